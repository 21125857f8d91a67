// Stand-in for React Native's ViewManager: no package of this app makes one.
package com.facebook.react.uimanager;

public abstract class ViewManager {}
