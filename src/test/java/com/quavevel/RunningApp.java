package com.quavevel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.facebook.react.ReactHost;
import com.facebook.react.bridge.JavaScript;
import com.quavevel.splash.CustomSplash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Starts the app as Android does and calls its modules as JavaScript does. */
final class RunningApp {
    static ActivityController<MainActivity> launch(Intent intent) {
        CustomSplash.hide();
        // FileProvider keeps its roots in a static cache, and each test has its own data folder.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        JavaScript.received.clear();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static ActivityController<MainActivity> launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    static ReactHost host() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactHost();
    }

    /** What JavaScript received last, once the call and the main looper's work are done. */
    static JavaScript.Message js(String module, String method, Object... args) throws Exception {
        JavaScript.call(host().getCurrentReactContext(), module, method, args);
        return last();
    }

    static JavaScript.Message last() {
        shadowOf(Looper.getMainLooper()).idle();
        int size = JavaScript.received.size();
        return size == 0 ? null : JavaScript.received.get(size - 1);
    }
}
