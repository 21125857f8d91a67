package com.quavevel;

import static com.quavevel.RunningApp.js;
import static com.quavevel.RunningApp.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelClassModuleTest {
    private MainActivity activity;

    @Before
    public void start() {
        ShadowEnvironment.addExternalDir("sdcard");
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        activity = launch().get();
    }

    private static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), mode);
    }

    /** Taps the dialog's positive button and returns the activity that it started. */
    private Intent openSettings(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Denies the request that checkStorePermissions made and returns the dialog that follows. */
    private AlertDialog deny() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE}, request.requestedPermissions);
        activity.onRequestPermissionsResult(0, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void checkStorePermissionsResolvesTrueWhenGranted() throws Exception {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);

        assertEquals(true, js("ChannelClassModule", "checkStorePermissions", "").value);
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedRequestShowsTheDialogWhoseButtonOpensSettings() throws Exception {
        assertEquals(false, js("ChannelClassModule", "checkStorePermissions", "Files please").value);
        AlertDialog dialog = deny();
        assertEquals("Files please", message(dialog));

        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, openSettings(dialog).getAction());

        js("ChannelClassModule", "checkStorePermissions", "");
        assertEquals("我们需要获取存储权限，以便您能够方便地上传和管理文件", message(deny()));
    }

    @Test
    public void huaweiBelowAndroid11OpensTheDialogAtOnce() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        Intent settings;
        try {
            assertEquals(false, js("ChannelClassModule", "checkStorePermissions", "").value);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            settings = openSettings(dialog);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.quavevel", settings.getDataString());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void simpleQueriesResolve() throws Exception {
        assertEquals("home", js("ChannelClassModule", "getData").value);
        assertEquals(true, js("ChannelClassModule", "checkIsUpper").value);
        assertEquals(false, js("ChannelClassModule", "checkManageStore").value);
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        assertEquals(true, js("ChannelClassModule", "checkManageStore").value);
    }
}
