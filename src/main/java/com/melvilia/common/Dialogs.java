package com.melvilia.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.melvilia.app.R;
import com.melvilia.app.dialog.ProgressDialog;
import com.melvilia.helper.DownloadHelper;

import java.io.File;

public class Dialogs {

    public static void showProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
            progressDialog.show();
            progressDialog.startDownload();
        }
    }

    public static void showRedBagDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_red_bag_layout, null);
            final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        activity.finish();
                    }
                    return false;
                }
            });

            layout.findViewById(R.id.fast_get_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (AppUtils.isAppInstalled(activity, AppConstants.packageName)) {
                        AppUtils.launchApp(activity, AppConstants.packageName);
                        dialog.dismiss();
                        activity.finish();
                    } else {
                        File file = new File(DownloadHelper.getApkPath(activity));
                        if (file.exists()) {
                            AppUtils.installApk(activity, file.getPath());
                        } else {
                            showProgressDialog(activity);
                        }
                    }
                }
            });

            dialog.setContentView(layout);
            dialog.show();
        }
    }
}
