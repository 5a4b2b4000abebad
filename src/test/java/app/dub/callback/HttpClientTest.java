/*
 * Starts a JDK HttpServer on a free loopback port and points HttpClient at it through the
 * dub.api.base system property. It checks that GET and POST reach that base with only the path and
 * query of the given URL, send the common headers, and pass the reply body to the callback. The
 * handler records each request as one line in a bounded queue, and the callback pushes replies
 * into a second queue. Both are polled with a timeout because replies arrive on the client's own
 * threads. A second test calls JsonCallback directly to check how it routes by code and what it
 * does to LoginManager and the stored token.
 */
package app.dub.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.DubApp;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android application behind DubApp's device prefs and
 * LoginManager.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    /**
     * Capacity 4; add throws if the queue is full. Each test polls a line before sending the next
     * request, so at most one waits at a time.
     */
    private final BlockingQueue<String> seen = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<String> replies = new ArrayBlockingQueue<>(4);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // Line format: method, URI and body, then |-separated fields: deviceType, x-channel
            // and version header values, whether x-app-token is present, and whether deviceID is
            // non-empty.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8")
                    + " |" + exchange.getRequestHeaders().getFirst("deviceType") + "|" + exchange.getRequestHeaders().getFirst("x-channel")
                    + "|" + exchange.getRequestHeaders().getFirst("version") + "|" + exchange.getRequestHeaders().containsKey("x-app-token")
                    + "|" + !exchange.getRequestHeaders().getFirst("deviceID").isEmpty());
            byte[] reply = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The exact length is sent before the body, so the reply is not chunked; close() ends
            // the exchange.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The tests rely on HttpClient reading this property as the base for every request,
        // whatever host the URL passed to it names.
        System.setProperty("dub.api.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so later tests do not inherit a base pointing at a stopped server.
        System.clearProperty("dub.api.base");
        server.stop(0);
    }

    /**
     * Success bodies go in as they are; failures get a "failure " prefix, so a poll tells the two
     * apart.
     */
    private final HttpClient.ResponseCallback collect = new HttpClient.ResponseCallback() {
        @Override public void onSuccess(String str) { replies.add(str); }
        @Override public void onFailure(String str) { replies.add("failure " + str); }
    };

    @Test
    public void getAndPostReachTheBaseWithCommonHeaders() throws Exception {
        HttpClient.getInstance().get("https://tts.example/api/version?from=app", collect);
        // A GET has an empty body, which leaves two spaces between the URI and the first "|". The
        // host of the given URL is dropped and only /api/version?from=app arrives.
        assertEquals("GET /api/version?from=app  |2|ali|1.0.0|true|true", seen.poll(10, TimeUnit.SECONDS));
        assertEquals("{\"code\":0,\"msg\":\"ok\"}", replies.poll(10, TimeUnit.SECONDS));

        HttpClient.getInstance().post("https://service.example/api/send_sms", "{\"phone\":\"13800000000\"}", collect, 3000);
        assertEquals("POST /api/send_sms {\"phone\":\"13800000000\"} |2|ali|1.0.0|true|true", seen.poll(10, TimeUnit.SECONDS));
        assertEquals("{\"code\":0,\"msg\":\"ok\"}", replies.poll(10, TimeUnit.SECONDS));
    }

    /**
     * No network is involved: onSuccess is fed raw bodies and the routing is read from the
     * recorded calls.
     */
    @Test
    public void jsonCallbackRoutesByCode() {
        List<String> calls = new ArrayList<>();
        HttpClient.JsonCallback callback = new HttpClient.JsonCallback() {
            @Override public void onFailure(String message) { calls.add("failure"); }
            @Override public void onResult(JSONObject json) { calls.add("result " + json.getIntValue("code")); }
            @Override public void onLogout(JSONObject json) { calls.add("logout " + LoginManager.getInstance().getUser().token); }
            @Override public void onUpdateRequired(JSONObject json) { calls.add("update " + json.getIntValue("code")); }
        };
        // Clearing the singleton makes getInstance build a new one, which is expected to read the
        // uid and token just committed.
        LoginManager.INSTANCE = null;
        DubApp.getDevicePrefs().edit().putString("uid", "u1").putString("token", "t1").commit();
        List<Constant.OBSERVER_EVENT> events = new ArrayList<>();
        LoginManager.getInstance().listeners.add((event, data) -> events.add(event));

        callback.onSuccess("{\"code\":0,\"data\":{}}");
        // The result expected for code 401 is "logout " with an empty token, so the user is
        // already logged out before onLogout runs.
        callback.onSuccess("{\"code\":401,\"msg\":\"expired\"}");
        // Code 100012 is expected to go to onUpdateRequired; "not json" below goes to onFailure.
        callback.onSuccess("{\"code\":100012}");
        callback.onSuccess("not json");

        assertEquals(List.of("result 0", "logout ", "update 100012", "failure"), calls);
        // The logout produces exactly one event, and the other three bodies produce none.
        assertEquals(List.of(Constant.OBSERVER_EVENT.OBSERVER_EVENT_LOGOUT_SUCCESS), events);
        // The token is expected as an empty string, not removed; a removed key would return the
        // null default here.
        assertEquals("", DubApp.getDevicePrefs().getString("token", null));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // The LoginManager instance is static and outlives this test, so its listener is removed
        // here.
        LoginManager.getInstance().listeners.clear();
    }
}
