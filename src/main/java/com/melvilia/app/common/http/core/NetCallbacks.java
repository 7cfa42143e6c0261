/*
 * Callback types that RequestManager reports to on the main thread: one outcome and then
 * onFinished, byte counts during downloads through ProgressCallback, and NetError for HTTP and
 * transport failures, whose message reads "HTTP 0" for the latter.
 */
package com.melvilia.app.common.http.core;

import java.io.IOException;

public class NetCallbacks {

    public interface Callback<T> {
        void onSuccess(T result);

        void onFinished();

        void onNetError(NetError error);

        void onError(Throwable t, boolean fromSuccess);
    }

    public interface ProgressCallback<T> extends Callback<T> {
        void onLoading(long total, long current);
    }

    // status: 服务器返回的错误状态, 无法连接或传输出错时为 0
    public static class NetError extends IOException {
        public final int status;

        public NetError(int status, Throwable cause) {
            super("HTTP " + status, cause);
            this.status = status;
        }
    }

    public interface NetResult {
        void cancel();
    }
}
