package com.quavevel;

import static com.quavevel.RunningApp.js;
import static com.quavevel.RunningApp.launch;
import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.JavaScript;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaltaNorTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() {
        launch();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The event maps that JS received under onNativeSseChat, once the stream has ended. */
    private List<Object> events(String endType) throws Exception {
        List<Object> events = new ArrayList<>();
        for (int i = 0; i < 100 && !events.toString().contains(endType); i++) {
            Thread.sleep(100);
            events.clear();
            for (JavaScript.Message message : JavaScript.received) {
                if (message.kind.equals("emit") && message.name.equals("onNativeSseChat")) {
                    events.add(message.value);
                }
            }
        }
        return events;
    }

    @Test
    public void fetchEventPostsJsonAndStreamsEventsToJs() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/event-stream")
                .setBody("data: first\n\ndata: second\n\n"));

        js("CaltaNor", "fetchEvent", server.url("/chat").toString(), "{\"q\":\"hi\"}", "Chat");

        assertEquals("[{type=onOpen}, {data=first, type=onEvent}, {data=second, type=onEvent},"
                + " {type=onClosed}]", events("onClosed").toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("{\"q\":\"hi\"}", request.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"));
    }

    @Test
    public void failedStreamSendsOnlyOnFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));

        js("CaltaNor", "fetchEvent", server.url("/chat").toString(), "{}", "Chat");

        assertEquals("[{type=onFailure}]", events("onFailure").toString());
    }
}
