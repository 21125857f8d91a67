// Stand-in for the PackageList that React Native's autolinking generates: no library is
// autolinked in this build, so the list starts empty and the app adds its packages to it.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {}

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>();
  }
}
