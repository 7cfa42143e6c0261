/*
 * Robolectric tests of the start screen, title bar, update check, red-bag dialog, APK download and
 * ping, run against an UpdateServer that serves a temporary folder. setUp points the version and
 * download URLs at that server and serves a 20000-byte app.apk. Each test writes the files it
 * needs with serve and calls drain, so that background requests and their main-thread callbacks
 * have completed before it asserts.
 */
package com.melvilia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvilia.app.MainActivity;
import com.melvilia.app.R;
import com.melvilia.app.common.http.RequestManager;
import com.melvilia.app.common.http.core.NetCallbacks;
import com.melvilia.app.common.http.request.HttpRequest;
import com.melvilia.app.dialog.ProgressDialog;
import com.melvilia.common.AppConstants;
import com.melvilia.common.ChannelUrls;
import com.melvilia.common.Dialogs;
import com.melvilia.common.NetPinger;
import com.melvilia.helper.DownloadHelper;
import com.melvilia.helper.ListStore;
import com.melvilia.helper.TitleBar;
import com.melvilia.helper.UpdateChecker;
import com.melvilia.stubs.UpdateServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;
    private Activity activity;
    private final byte[] apk = new byte[20000];

    @Before
    public void setUp() throws IOException {
        server = new UpdateServer(folder.getRoot());
        ChannelUrls.versionUrl = server.url("newversion.txt");
        AppConstants.downloadUrl = server.url("app.apk");
        serve("app.apk", apk);
        // A bare Activity hosts the dialogs, so they are tested apart from MainActivity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void startShowsTitleLoadsListAndOffersUpdate() throws Exception {
        // The update_url has a leading space and one inside it; the final assertion expects both
        // to be stripped from the stored download URL.
        serve("newversion.txt", "{\"isupdate\":1,\"update_url\":\" http://cdn.example/a b.apk\"}".getBytes());
        // The list is cleared first, so the later non-null check proves that MainActivity's
        // onCreate loaded it.
        ListStore.getInstance().list = null;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drain();
        TextView title = main.findViewById(R.id.title_text);
        // Mapping an invisible title to "hidden" makes a failure show why it failed.
        assertEquals("Melvilia", title.getVisibility() == View.VISIBLE ? title.getText().toString() : "hidden");
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_back).getVisibility());
        assertNotNull(ListStore.getInstance().list);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("http://cdn.example/ab.apk", AppConstants.downloadUrl);
    }

    @Test
    public void titleBarBackFinishesAndCustomViewGetsTitle() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View custom = LayoutInflater.from(main).inflate(R.layout.activity_main, null);
        TitleBar.of(main).setCustomView(custom).setTitle("Custom");
        assertEquals("Custom", ((TextView) custom.findViewById(R.id.title_text)).getText().toString());
        View back = main.findViewById(R.id.title_back);
        back.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nothingShownWhenChannelSaysNoOrBadJsonOrNetError() throws Exception {
        // A response with qq 0, one with isupdate 0 and a non-JSON body, followed by a closed
        // server that gives a network error: none of these may show a dialog.
        for (String body : new String[] {"{\"qq\":0,\"isupdate\":1}", "{\"isupdate\":0}", "<html>"}) {
            serve("newversion.txt", body.getBytes());
            UpdateChecker.checkUpdate(activity);
            drain();
        }
        server.close();
        UpdateChecker.checkUpdate(activity);
        drain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void redBagLaunchesInstalledAppAndBackKeyClosesIt() {
        ComponentName main = new ComponentName(AppConstants.packageName, "com.melvilia.zuan.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for AppConstants.packageName makes that app appear
        // installed, so Get now launches it instead of downloading.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        Dialog dialog = clickGetNow();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        // A new activity replaces the finished one for the back-key part of the test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialogs.showRedBagDialog(activity);
        dialog = ShadowDialog.getLatestDialog();
        // A volume key leaves the dialog open; only back closes it and finishes the activity.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redBagDownloadsToFilesDirThenInstallsApk() throws Exception {
        // With external storage unmounted, the APK path falls under the files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File file = new File(DownloadHelper.getApkPath(activity));
        assertEquals(new File(activity.getFilesDir(), "zhuanqian"), file.getParentFile());
        clickGetNow();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        drain();
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertInstallerStarted(file);
        assertFalse(progress.isShowing());
        // The APK now exists, so the second click starts the installer at once, with no drain, and
        // keeps the activity open.
        clickGetNow();
        assertInstallerStarted(file);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void missingApkInstallsNothing() throws Exception {
        // missing.apk answers 404: the download fails and no file or installer appears, yet
        // onFinished still dismisses the dialog.
        AppConstants.downloadUrl = server.url("missing.apk");
        Dialogs.showProgressDialog(activity);
        drain();
        assertFalse(new File(DownloadHelper.getApkPath(activity)).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void partialDownloadIsResumedOnExternalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(DownloadHelper.getApkPath(activity));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zhuanqian"), file.getParentFile());
        file.getParentFile().mkdirs();
        // A 4-byte .tmp is left over. The expected file is the served bytes with the first four
        // replaced by PART, which holds only if the download asked for bytes=4- and appended the
        // rest.
        Files.write(new File(file.getPath() + ".tmp").toPath(), "PART".getBytes());
        Dialogs.showProgressDialog(activity);
        drain();
        System.arraycopy("PART".getBytes(), 0, apk, 0, 4);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertInstallerStarted(file);
    }

    @Test
    public void pingsLoopbackAndGivesNullForEmptyDomain() throws Exception {
        // The assertions expect no loss and decimal delays from loopback, and null for an empty
        // domain.
        JSONObject rs = NetPinger.ping("127.0.0.1");
        assertEquals("127.0.0.1 127.0.0.1 0%", rs.get("host") + " " + rs.get("ip") + " " + rs.get("lostRatio"));
        assertTrue((rs.get("minDelay") + "/" + rs.get("avtDelay") + "/" + rs.get("maxDelay")).matches("[\\d.]+/[\\d.]+/[\\d.]+"));
        assertNull(NetPinger.ping(""));
    }

    private Dialog clickGetNow() {
        Dialogs.showRedBagDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.fast_get_now).performClick();
        return dialog;
    }

    /**
     * This consumes the next started activity, so each call checks a new installer launch.
     */
    private void assertInstallerStarted(File file) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    /**
     * Files in the temporary folder are served by the UpdateServer under their names.
     */
    private void serve(String name, byte[] data) throws IOException {
        Files.write(new File(folder.getRoot(), name).toPath(), data);
    }

    /** Waits for the earlier requests' callbacks on the main thread. */
    private void drain() throws InterruptedException {
        // An array, so the anonymous callback can set it.
        final boolean[] finished = {false};
        // Requests the server root, which is a directory and so answers 404; the outcome is
        // ignored because only onFinished matters. The single request thread runs this request
        // after all earlier ones and posts its onFinished after theirs.
        RequestManager.getInstance().execute(new HttpRequest(server.url("")), new NetCallbacks.Callback<Object>() {
            @Override
            public void onSuccess(Object result) {}

            @Override
            public void onFinished() {
                finished[0] = true;
            }

            @Override
            public void onNetError(NetCallbacks.NetError error) {}

            @Override
            public void onError(Throwable t, boolean fromSuccess) {}
        });
        // Runs the queued main-looper tasks every 10 ms, for up to about 10 seconds, until the
        // probe's onFinished has run.
        for (int i = 0; i < 1000 && !finished[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(finished[0]);
    }
}
