package com.quavevel;

import android.app.Activity;
import android.content.Context;

/**
 * Hands the newest MainActivity to modules that need the activity itself (see ChannelClassModule).
 */
public class IndirectClass {
    private final Context context;
    private final Activity activity;

    public IndirectClass(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }
}
