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

    /**
     * 无法连接, 传输出错 (status 0), 或服务器返回的错误状态
     */
    public static class NetError extends IOException {
        public final int status;

        public NetError(int status, Throwable cause) {
            super(cause != null ? cause.getMessage() : "HTTP " + status, cause);
            this.status = status;
        }
    }

    public interface NetResult {
        void cancel();
    }
}
