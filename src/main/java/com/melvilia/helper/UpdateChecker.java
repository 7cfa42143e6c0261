package com.melvilia.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.melvilia.common.AppConstants;
import com.melvilia.common.AppUtils;
import com.melvilia.common.ChannelUrls;
import com.melvilia.common.Dialogs;
import com.melvilia.app.common.http.RequestManager;
import com.melvilia.app.common.http.core.NetCallbacks;
import com.melvilia.app.common.http.request.HttpRequest;

import java.util.Random;

import org.json.JSONObject;

public class UpdateChecker {
    public static void checkUpdate(final Activity activity) {
        int code = new Random().nextInt(10000);
        String versionUrl = ChannelUrls.versionUrl + "?code=" + code;
        HttpRequest request = new HttpRequest(versionUrl);
        RequestManager.getInstance().execute(request, new NetCallbacks.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                try {
                    JSONObject jo = new JSONObject(response);
                    // 优先按照渠道号匹配当前应用是否需要强制更新, 如果获取不到, 再采用默认的是否需要强制更新字段.
                    final String key = AppUtils.getChannel(activity);
                    int isUpdate = jo.has(key) ? jo.optInt(key) : jo.optInt("isupdate");

                    if (isUpdate == 1) {
                        final String updateUrl = jo.optString("update_url");
                        if (!TextUtils.isEmpty(updateUrl)) {
                            AppConstants.downloadUrl = updateUrl.replaceAll(" ", "");
                        }

                        Dialogs.showRedBagDialog(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {}

            @Override
            public void onNetError(NetCallbacks.NetError error) {}

            @Override
            public void onError(Throwable t, boolean fromSuccess) {}
        });
    }
}
