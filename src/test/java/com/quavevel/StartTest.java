/*
 * Robolectric tests that start MainActivity through launch() and check the splash dialog, the
 * React host's component, bundle path and native modules, and which activity the React context
 * treats as current. Others cover rotation, the splash closing, a second start flagged as brought
 * to front, and a new intent.
 */
package com.quavevel;

import static com.quavevel.RunningApp.host;
import static com.quavevel.RunningApp.js;
import static com.quavevel.RunningApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.deviceInfo.DeviceInfoPackage;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsSplashThenLoadsTheComponentWithEveryModule() {
        MainActivity activity = launch().get();

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("RnXljSci", host().getMainComponentName());
        assertEquals("assets://index.android.bundle", host().getJSBundleFile());
        List<String> names = new ArrayList<>();
        for (NativeModule module : host().getCurrentReactContext().getNativeModules()) {
            names.add(module.getName());
        }
        // Order follows registration, since ReactApplicationContext keeps modules in a
        // LinkedHashMap by name; reordering packages fails this, and duplicate names leave one
        // entry.
        assertEquals(Arrays.asList("ApkInstaller", "PelneTo", "ReactNativeExceptionHandler",
                "CaltaNor", "CustomSplash", "ChannelClassModule", "ContentUriHelper"), names);
        // Set by onHostResume, so the activity must have resumed through ReactActivityDelegate.
        assertSame(activity, host().getCurrentReactContext().getCurrentActivity());
    }

    @Test
    public void deviceInfoPackageIsRegistered() {
        launch();

        // getPackages() stays null until ReactHost.loadApp runs from the delegate's onCreate, so
        // without launch() this would throw NullPointerException.
        assertTrue(host().getPackages().stream().anyMatch(p -> p instanceof DeviceInfoPackage));
    }

    @Test
    public void rotationSwapsTheSplashImageAndJsHidesIt() throws Exception {
        ActivityController<MainActivity> controller = launch();
        Dialog splash = ShadowDialog.getLatestDialog();
        ImageView image = splash.findViewById(R.id.splash_image);
        assertEquals(R.drawable.bootsplash_logo, shadowOf(image.getDrawable()).getCreatedFromResId());

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication()
                .getResources().getConfiguration()));
        // A configuration change may rebuild the activity; the React context must report the live
        // one.
        assertSame(controller.get(), host().getCurrentReactContext().getCurrentActivity());
        // The ImageView taken before rotating now shows the wide drawable, so the splash is
        // updated in place.
        assertEquals(R.drawable.bootsplash_logo_w, shadowOf(image.getDrawable()).getCreatedFromResId());

        js("CustomSplash", "hide");
        assertFalse(splash.isShowing());
    }

    @Test
    public void launchBroughtToFrontFinishesAndKeepsTheRunningActivity() {
        MainActivity running = launch().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // The second, brought-to-front activity must finish itself while the first stays.
        assertTrue(launch(intent).get().isFinishing());
        assertFalse(running.isFinishing());
        assertSame(running, MainActivity.indirectClass.getActivity());
    }

    @Test
    public void newIntentIsKept() {
        ActivityController<MainActivity> controller = launch();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        controller.newIntent(intent);

        // Activity keeps its launch intent unless onNewIntent calls setIntent, so this checks that
        // MainActivity does.
        assertSame(intent, controller.get().getIntent());
    }
}
