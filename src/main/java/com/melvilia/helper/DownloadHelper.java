package com.melvilia.helper;

import android.content.Context;
import android.os.Environment;

import com.melvilia.common.AppUtils;
import com.melvilia.app.common.http.RequestManager;
import com.melvilia.app.common.http.core.NetCallbacks;
import com.melvilia.app.common.http.request.HttpRequest;

public class DownloadHelper {
    public static String getApkPath(Context context) {
        return buildPath(context, "" + AppUtils.getVersionCode(context), ".apk");
    }

    public static String buildPath(Context context, String name, String fileSuffix) {
        String prefix = context != null ? context.getPackageName() : "app";
        return getBaseDir(context) + "/" + prefix + name + fileSuffix;
    }

    public static String getBaseDir(Context context) {
        if (AppUtils.isExternalStorageAvailable()) {
            return Environment.getExternalStorageDirectory() + "/zhuanqian/";
        }
        return context.getFilesDir().getPath() + "/zhuanqian/";
    }

    public static NetCallbacks.NetResult download(String url, String filePath, NetCallbacks.Callback callback) {
        HttpRequest request = new HttpRequest(url);
        request.setAutoResume(true);
        request.setAutoRename(false);
        request.setSaveFilePath(filePath);
        request.setCancelFast(true);

        return RequestManager.getInstance().execute(request, callback);
    }
}
