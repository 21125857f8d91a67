package com.quavevel;

import static com.quavevel.RunningApp.js;
import static com.quavevel.RunningApp.last;
import static com.quavevel.RunningApp.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private String apk;

    @Before
    public void start() throws Exception {
        controller = launch();
        File file = new File(app.getFilesDir(), "update.apk");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        apk = file.getPath();
    }

    private void allowInstalls(boolean allowed) {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(allowed);
    }

    /** Checks the installer request that the activity started, then returns from it. */
    private String installerOpenedThenReturned() {
        ShadowActivity activity = shadowOf(controller.get());
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        assertEquals("content://com.quavevel.provider/files/update.apk", started.intent.getDataString());
        assertEquals("application/vnd.android.package-archive", started.intent.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION,
                started.intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.receiveResult(started.intent, Activity.RESULT_OK, null);
        return last().toString();
    }

    @Test
    public void installApkOpensTheInstallerOnAContentUri() throws Exception {
        allowInstalls(true);

        js("ApkInstaller", "installApk", apk);

        assertEquals("resolve ApkInstaller.installApk Install completed", installerOpenedThenReturned());
    }

    @Test
    public void installApkAsksForThePermissionFirst() throws Exception {
        allowInstalls(false);
        js("ApkInstaller", "installApk", apk);
        ShadowActivity activity = shadowOf(controller.get());
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(1001, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("package:com.quavevel", settings.intent.getDataString());

        allowInstalls(true);
        activity.receiveResult(settings.intent, Activity.RESULT_OK, null);

        assertEquals("resolve ApkInstaller.installApk Install completed", installerOpenedThenReturned());
    }

    @Test
    public void installApkRejects() throws Exception {
        assertEquals("reject ApkInstaller.installApk E_INSTALL_FAILED: APK file does not exist: /none.apk",
                js("ApkInstaller", "installApk", "/none.apk").toString());

        allowInstalls(false);
        js("ApkInstaller", "installApk", apk);
        ShadowActivity activity = shadowOf(controller.get());
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("reject ApkInstaller.installApk E_NO_PERMISSION: User denied install permission",
                last().toString());

        controller.pause().stop().destroy();
        assertEquals("reject ApkInstaller.installApk E_NO_PERMISSION: Cannot request permission without activity",
                js("ApkInstaller", "installApk", apk).toString());
    }

    @Test
    public void installApkWithoutActivityStartsTheInstallerFromTheContext() throws Exception {
        allowInstalls(true);
        controller.pause().stop().destroy();

        assertEquals("resolve ApkInstaller.installApk Install initiated",
                js("ApkInstaller", "installApk", apk).toString());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("content://com.quavevel.provider/files/update.apk", started.getDataString());
    }

    @Test
    public void permissionChecksFollowThePackageManager() throws Exception {
        allowInstalls(true);
        assertEquals(true, js("ApkInstaller", "checkInstallPermission").value);
        assertEquals(true, js("ApkInstaller", "requestInstallPermission").value);
        assertEquals(true, js("ApkInstaller", "canInstallApk", apk).value);
        assertEquals(false, js("ApkInstaller", "canInstallApk", "/none.apk").value);

        allowInstalls(false);
        assertEquals(false, js("ApkInstaller", "checkInstallPermission").value);
        assertEquals(false, js("ApkInstaller", "canInstallApk", apk).value);
        js("ApkInstaller", "requestInstallPermission");
        ShadowActivity activity = shadowOf(controller.get());
        ShadowActivity.IntentForResult settings = activity.getNextStartedActivityForResult();
        assertEquals(1001, settings.requestCode);

        allowInstalls(true);
        activity.receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("resolve ApkInstaller.requestInstallPermission true", last().toString());
    }
}
