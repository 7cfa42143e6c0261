/*
 * Runs HTTP requests one at a time on a background thread and reports to each callback on the main
 * thread. With a save path, the response goes into a .tmp file, which is optionally resumed and is
 * renamed onto the path when complete; otherwise the body is read as a UTF-8 string. Unless the
 * call is cancelled, one of onNetError, onError or onSuccess is posted, and onFinished always
 * follows.
 */
package com.melvilia.app.common.http;

import android.os.Handler;
import android.os.Looper;

import com.melvilia.app.common.http.core.NetCallbacks;
import com.melvilia.app.common.http.core.util.StreamUtils;
import com.melvilia.app.common.http.request.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestManager {
    private static RequestManager instance = null;
    /**
     * A single worker keeps requests in submission order; since the main handler also posts in
     * order, a request's onFinished comes after all earlier requests' callbacks.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized RequestManager getInstance() {
        if (instance == null)
            instance = new RequestManager();
        return instance;
    }

    public NetCallbacks.NetResult execute(HttpRequest request, NetCallbacks.Callback callback) {
        Call call = new Call(request, callback);
        executor.execute(call);
        return call;
    }

    private class Call implements Runnable, NetCallbacks.NetResult {
        private final HttpRequest request;
        private final NetCallbacks.Callback callback;
        private volatile boolean cancelled;

        Call(HttpRequest request, NetCallbacks.Callback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            Object result = null;
            Throwable error = null;
            try {
                if (request.getSaveFilePath() != null) {
                    result = download(new File(request.getSaveFilePath()));
                } else {
                    try (InputStream in = connect(0).getInputStream()) {
                        result = StreamUtils.readAsString(in, "utf-8");
                    }
                }
            } catch (IOException e) {
                // Failures to connect or transfer become a NetError with status 0, so they reach
                // onNetError just as HTTP errors do; any other throwable goes to onError.
                error = e instanceof NetCallbacks.NetError ? e : new NetCallbacks.NetError(0, e);
            } catch (Throwable t) {
                error = t;
            }
            final Object finalResult = result;
            final Throwable finalError = error;
            handler.post(() -> {
                // This is checked at delivery time, so a cancel made after the work ended still
                // suppresses the outcome; onFinished runs regardless.
                if (!cancelled) {
                    if (finalError instanceof NetCallbacks.NetError) {
                        callback.onNetError((NetCallbacks.NetError) finalError);
                    } else if (finalError != null) {
                        callback.onError(finalError, false);
                    } else {
                        try {
                            callback.onSuccess(finalResult);
                        } catch (Throwable t) {
                            // An exception thrown by the caller's own onSuccess is reported
                            // through onError with fromSuccess true.
                            callback.onError(t, true);
                        }
                    }
                }
                callback.onFinished();
            });
        }

        private HttpURLConnection connect(long from) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            // Reading the status opens the connection; any status of 400 or above ends the request
            // as a NetError carrying that status.
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new NetCallbacks.NetError(connection.getResponseCode(), null);
            }
            return connection;
        }

        private File download(File file) throws IOException {
            File tmp = new File(file.getPath() + ".tmp");
            file.getParentFile().mkdirs();
            // With autoResume, a 4-byte .tmp makes the request ask for bytes=4-; any answer but
            // 206 resets from to 0, so the .tmp is overwritten rather than appended to.
            long from = request.isAutoResume() ? tmp.length() : 0;
            HttpURLConnection connection = connect(from);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                from = 0;
            }
            // For example, a 206 of 19996 bytes after a 4-byte .tmp gives a total of 20000 with
            // counting from 4; an unknown length (-1) gives a total of from - 1.
            long total = from + connection.getContentLengthLong();
            long current = from;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp, from > 0)) {
                // cancelled is checked before each read, so a cancel stops the loop after the
                // current 8 KiB chunk.
                for (int n; !cancelled && (n = in.read(buffer)) != -1; current += n) {
                    out.write(buffer, 0, n);
                    final long loaded = current + n;
                    if (callback instanceof NetCallbacks.ProgressCallback) {
                        handler.post(() -> ((NetCallbacks.ProgressCallback) callback).onLoading(total, loaded));
                    }
                }
            }
            // A cancel or a failed rename keeps the .tmp, so a later resumed request can continue
            // from it.
            if (cancelled || !tmp.renameTo(file)) {
                throw new IOException("download not completed: " + file);
            }
            return file;
        }
    }
}
