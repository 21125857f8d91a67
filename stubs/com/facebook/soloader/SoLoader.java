// Stand-in for React Native's SoLoader: on a JVM there are no Android native libraries to load.
package com.facebook.soloader;

import android.content.Context;

import com.facebook.react.soloader.OpenSourceMergedSoMapping;

public class SoLoader {
  public static void init(Context context, OpenSourceMergedSoMapping mapping) {}
}
