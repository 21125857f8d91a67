// Stand-in for CodePush: its update server cannot be had, so no update is ever installed and the
// bundle is the one shipped in the app, as CodePush answers when no update is installed.
package com.microsoft.codepush.react;

public class CodePush {
  public static String getJSBundleFile() {
    return "assets://index.android.bundle";
  }
}
