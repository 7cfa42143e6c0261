/*
 * Static helpers over PackageManager, Intent and storage state: checking for and launching another
 * package, opening the system installer for an APK, and reading the version code, an asset and the
 * CHANNEL meta-data, each of which falls back to a default on failure.
 */
package com.melvilia.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.melvilia.app.common.http.core.util.StreamUtils;

import java.io.File;
import java.io.InputStream;

public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        // This is null when the package is missing or has no launcher activity; nothing is started
        // then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // This flag is required when the context is not an Activity, because the intent then
        // starts a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String readFileContent(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return StreamUtils.readAsString(in, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing asset, returns the empty string, the same result as
            // an empty file.
            return "";
        }
    }

    public static String getChannel(Context context) {
        try {
            // metaData is null when the manifest declares none; the resulting NullPointerException
            // is caught as well, so the result is empty in that case too, just as when CHANNEL is
            // absent.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("CHANNEL", "");
        } catch (Exception e) {
            return "";
        }
    }
}
