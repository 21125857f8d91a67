// Stand-in for React Native's JavaScript side, which cannot run on a JVM. call() reaches a native
// module's @ReactMethod by module and method name, as the bridge does for a JavaScript call, and
// what JavaScript receives (emitted events, promise outcomes, callback calls) is kept in
// `received` and printed.
package com.facebook.react.bridge;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JavaScript {
  /** What JavaScript received: "emit" and the event's name, "resolve", "reject" or "invoke" and the call's name. */
  public static class Message {
    public final String kind;
    public final String name;
    public final @Nullable Object value;

    Message(String kind, String name, @Nullable Object value) {
      this.kind = kind;
      this.name = name;
      this.value = value;
    }

    @Override
    public String toString() {
      return kind + " " + name + " " + value;
    }
  }

  public static final List<Message> received = new CopyOnWriteArrayList<>();

  static void receive(String kind, String name, @Nullable Object value) {
    Message message = new Message(kind, name, value);
    received.add(message);
    System.out.println("JS <- " + message);
  }

  /**
   * Calls moduleName.methodName as JavaScript does: args fill the plain parameters in order, and
   * each Promise or Callback parameter gets one that reports to JavaScript as
   * "moduleName.methodName".
   */
  public static void call(
      ReactApplicationContext context, String moduleName, String methodName, Object... args)
      throws Exception {
    NativeModule module = context.getNativeModule(moduleName);
    String name = moduleName + "." + methodName;
    for (Method method : module.getClass().getDeclaredMethods()) {
      if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) {
        continue;
      }
      Class<?>[] types = method.getParameterTypes();
      Object[] values = new Object[types.length];
      for (int i = 0, next = 0; i < types.length; i++) {
        if (types[i] == Promise.class) {
          values[i] = promise(name);
        } else if (types[i] == Callback.class) {
          values[i] = (Callback) callbackArgs -> receive("invoke", name, Arrays.asList(callbackArgs));
        } else {
          // Extra args are ignored and too few throw ArrayIndexOutOfBoundsException; the bridge
          // checks the count and rejects a mismatch.
          values[i] = args[next++];
        }
      }
      method.setAccessible(true);
      // Runs on the caller's thread before call() returns; React Native queues such calls on its
      // native modules thread.
      method.invoke(module, values);
      return;
    }
    throw new NoSuchMethodException(name);
  }

  private static Promise promise(String name) {
    return new Promise() {
      @Override
      public void resolve(@Nullable Object value) {
        receive("resolve", name, value);
      }

      @Override
      public void reject(String code, @Nullable String message) {
        receive("reject", name, code + ": " + message);
      }

      @Override
      public void reject(Throwable throwable) {
        reject("EUNSPECIFIED", throwable.getMessage());
      }
    };
  }
}
