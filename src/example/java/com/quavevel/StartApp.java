package com.quavevel;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.facebook.react.ReactHost;
import com.facebook.react.bridge.JavaScript;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app under Robolectric as Android does: the application that the manifest names, then
 * MainActivity, with a VIEW intent on the file given as -Dapp.file (shared through the app's
 * FileProvider, as another app would share it), and prints what came up.
 * Run: mvn -q test-compile exec:exec [-Dapp.file=PATH]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class);
        String path = System.getProperty("app.file", "");
        if (!path.isEmpty()) {
            File shared = new File(app.getFilesDir(), new File(path).getName());
            Files.copy(new File(path).toPath(), shared.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Uri uri = FileProvider.getUriForFile(app, "com.quavevel.provider", shared);
            intent.setAction(Intent.ACTION_VIEW).setData(uri);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ReactHost host = app.getReactHost();
        System.out.println("Splash showing: " + ShadowDialog.getLatestDialog().isShowing());
        System.out.println("Component: " + host.getMainComponentName() + " from " + host.getJSBundleFile());
        System.out.print("Modules:");
        for (NativeModule module : host.getCurrentReactContext().getNativeModules()) {
            System.out.print(" " + module.getName());
        }
        System.out.println();
        if (!path.isEmpty()) {
            JavaScript.call(host.getCurrentReactContext(), "PelneTo", "getThirdPdfData");
        }
        JavaScript.call(host.getCurrentReactContext(), "CustomSplash", "hide");
        ShadowLooper.idleMainLooper();
        System.out.println("Splash showing after JS hide: " + ShadowDialog.getLatestDialog().isShowing());
    }
}
