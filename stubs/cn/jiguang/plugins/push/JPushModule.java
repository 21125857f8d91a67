// Stand-in for JPush, a push service that is not rebuilt here: registering does nothing.
package cn.jiguang.plugins.push;

import android.app.Application;

public class JPushModule {
  public static void registerActivityLifecycle(Application application) {}
}
