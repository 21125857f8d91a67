// Stand-in for React Native's JavaScriptModule: an interface that native code calls into JavaScript.
package com.facebook.react.bridge;

public interface JavaScriptModule {}
