/*
 * Non-cancelable dialog that downloads the APK from AppConstants.downloadUrl to DownloadHelper's
 * APK path, shows percent progress and opens the installer on success. Errors are ignored, and
 * since onFinished follows every outcome, the dialog closes either way.
 */
package com.melvilia.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.melvilia.app.R;
import com.melvilia.app.common.http.core.NetCallbacks;
import com.melvilia.common.AppConstants;
import com.melvilia.common.AppUtils;
import com.melvilia.helper.DownloadHelper;

import java.io.File;

public class ProgressDialog extends Dialog implements NetCallbacks.ProgressCallback<File> {
    private final Activity activity;
    private final ProgressBar progressBar;

    public ProgressDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        // Back cannot close the dialog while the download runs.
        setCancelable(false);
        setContentView(R.layout.dialog_progress);
        progressBar = findViewById(R.id.progress_bar);
    }

    public void startDownload() {
        DownloadHelper.download(AppConstants.downloadUrl, DownloadHelper.getApkPath(activity), this);
    }

    @Override
    public void onLoading(long total, long current) {
        // For example, 10000 of 20000 bytes gives 50; an unknown or non-positive total leaves the
        // bar at 0.
        progressBar.setProgress(total > 0 ? (int) (current * 100 / total) : 0);
    }

    @Override
    public void onSuccess(File file) {
        AppUtils.installApk(activity, file.getPath());
    }

    @Override
    public void onFinished() {
        dismiss();
    }

    @Override
    public void onNetError(NetCallbacks.NetError error) {}

    @Override
    public void onError(Throwable t, boolean fromSuccess) {}
}
