// Stand-in for React Native's DefaultNewArchitectureEntryPoint: there is no native entry point to
// load on a JVM, so load() only turns the new architecture's flag on.
package com.facebook.react.defaults;

public class DefaultNewArchitectureEntryPoint {
  public static boolean fabricEnabled;

  public static void load() {
    fabricEnabled = true;
  }
}
