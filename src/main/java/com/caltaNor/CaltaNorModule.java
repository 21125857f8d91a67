/*
 * Bridges a server-sent-event stream to JavaScript: fetchEvent POSTs a JSON body to a URL through
 * a shared OkHttp client and relays each stream callback as a device event. Every relayed event is
 * a map whose "type" field is the callback name ("onOpen", "onEvent", "onClosed" or "onFailure").
 * Only "onEvent" also carries "data". The event name is "onNativeSse" followed by the caller's
 * name, so JavaScript listeners must subscribe to that joined string. Only one stream is kept open
 * per module, since each call cancels the stream before it.
 */
package com.caltaNor;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

public class CaltaNorModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;
    /**
     * Built once in the constructor and shared by every stream this module opens.
     */
    private OkHttpClient okHttpClient;
    /**
     * Holds only the latest stream; each fetchEvent call cancels the earlier one and replaces it.
     */
    private RealEventSource realEventSource;

    public CaltaNorModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Connect and read timeouts of one day keep a long, mostly idle stream from being dropped
        // by the client's default timeouts.
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.DAYS)
                .readTimeout(1, TimeUnit.DAYS)
                .build();
    }


    /**
     * Prefixes the caller's name, so a name of "chat" emits "onNativeSsechat".
     */
    private void sendEvent(String name, WritableMap map) {
        this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onNativeSse" + name, map);
    }

    @Override
    public String getName() {
        return "CaltaNor";
    }

    @ReactMethod
    public void fetchEvent(final String urlStr, String jsonData, final String name) {
        // The body is sent as UTF-8 JSON exactly as the caller passed it; jsonData is not parsed
        // here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        Request request = new Request.Builder()
                .url(urlStr)
                .post(requestBody)
                .build();
        // Each callback captures the name given to this call, so events from this stream always go
        // to that call's JavaScript event name.
        final EventSourceListener eventSourceListener = new EventSourceListener() {
            private long startNs;

            // Prints the seconds elapsed since startNs, which is reset only when the message is
            // "callStart".
            private void printEvent(String msg) {
                long now = System.nanoTime();
                if (msg.equals("callStart")) {
                    startNs = now;
                }
                long elapsedNs = now - startNs;
                System.out.printf("=====> %.3f %s%n", elapsedNs / 1000_000_000d, msg);
            }

            @Override
            public void onOpen(EventSource eventSource, Response response) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("type", "onOpen");
                CaltaNorModule.this.sendEvent(name, writableMap);
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                System.out.println(data);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("type", "onEvent");
                writableMap.putString("data", data);
                CaltaNorModule.this.sendEvent(name, writableMap);
            }

            @Override
            public void onClosed(EventSource eventSource) {
                printEvent("onClosed");
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("type", "onClosed");
                CaltaNorModule.this.sendEvent(name, writableMap);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                System.out.println(t);
                System.out.println(response);
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("type", "onFailure");
                CaltaNorModule.this.sendEvent(name, writableMap);
            }
        };
        // Cancels any stream still held from an earlier call before this one replaces it in the
        // field.
        if (this.realEventSource != null) {
            this.realEventSource.cancel();
        }
        this.realEventSource = new RealEventSource(request, eventSourceListener);
        // connect starts the request on the shared client, and the listener's callbacks then drive
        // all later events.
        this.realEventSource.connect(this.okHttpClient);
    }

}
