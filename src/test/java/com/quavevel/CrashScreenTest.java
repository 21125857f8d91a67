package com.quavevel;

import static com.quavevel.RunningApp.js;
import static com.quavevel.RunningApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.react.bridge.JavaScript;
import com.masteratul.exceptionhandler.DefaultErrorScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    @Test
    public void uncaughtNativeExceptionOpensTheErrorScreen() throws Exception {
        MainActivity activity = launch().get();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        try {
            js("ReactNativeExceptionHandler", "setHandlerforNativeException", false, false);
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        JavaScript.Message handled = JavaScript.received.get(0);
        assertEquals("invoke ReactNativeExceptionHandler.setHandlerforNativeException", handled.kind + " " + handled.name);
        String trace = (String) ((List<?>) handled.value).get(0);
        assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultErrorScreen.class.getName(), started.getComponent().getClassName());

        DefaultErrorScreen screen = Robolectric.buildActivity(DefaultErrorScreen.class, started).setup().get();
        TextView details = screen.findViewById(R.id.eh_stack_trace_text_view);
        assertEquals(trace, details.getText().toString());
        Button show = screen.findViewById(R.id.eh_show_details_button);
        show.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("HIDE DETAILS", show.getText().toString());
        assertEquals("RELAUNCH", ((Button) screen.findViewById(R.id.eh_restart_button)).getText().toString());
    }
}
