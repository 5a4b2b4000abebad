package app.dub.callback;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.DubApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import app.glide.TextBuilder;
import app.util.AppUtils2;
import json.JsonUtils;
import json.JsonArrayParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RealCall;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds and sends API requests with the app's common headers. Every request builds its own
 * client, so a timeout set for one call never affects another.
 */
public class HttpClient {

    public static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Default client: the same 5000 ms value goes into all three timeout fields the builder sets.
     */
    public final OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.s = e3.c_2.d("timeout", 5000L, timeUnit);
        builder.t = e3.c_2.d("timeout", 5000L, timeUnit);
        builder.u = e3.c_2.d("timeout", 5000L, timeUnit);
        return new OkHttpClient(builder);
    }

    public final Headers buildHeaders() {
        Context context = DubApp.instance;
        // The device id is derived from android_id when that is set. Otherwise it is a random UUID
        // kept in the "device" preferences, so it stays stable across launches.
        String string = Settings.System.getString(context.getContentResolver(), "android_id");
        String uuid;
        if (TextUtils.isEmpty(string)) {
            uuid = null;
        } else {
            // Both halves come from the same 32-bit hash. For example, hash 1 gives most bits 1
            // and least bits 1<<32, i.e. 00000000-0000-0001-0000-000100000000. A negative hash
            // sign-extends into the top of the most bits.
            uuid = new UUID(string.hashCode(), ((long) string.hashCode()) << 32).toString();
        }
        // This fallback runs only when android_id is empty, because the derived string is never
        // empty.
        if (TextUtils.isEmpty(uuid)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("device", 0);
            uuid = sharedPreferences.getString("UUID", null);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                // apply() persists in the background. uuid already holds the value, so the headers
                // do not wait for the write.
                sharedPreferences.edit().putString("UUID", uuid).apply();
            }
        }
        Headers.Builder builder = new Headers.Builder();
        // The token is read from the current user on every request, so headers follow login
        // changes.
        builder.a("x-app-token", LoginManager.getInstance().getUser().token);
        builder.c("deviceType", "2");
        builder.a.add("deviceType");
        builder.a.add("2");
        builder.a("deviceID", uuid);
        builder.a("version", AppUtils2.getVersionName(DubApp.instance));
        builder.c("x-channel", "ali");
        builder.a.add("x-channel");
        builder.a.add("ali");
        return new Headers(builder);
    }

    /**
     * Sends a GET with the common headers. The callback may be null and gets the outcome through
     * HttpCallbackAdapter.
     */
    public void get(String str, ResponseCallback responseCallback) {
        HashMap<String, String> hashMap = new HashMap<>();

        OkHttpClient client = buildClient();
        HttpUrl.Builder builder = new HttpUrl.Builder();
        HttpUrl.Builder urlBuilder = (builder.parse(null, str) == HttpUrl.Builder.ParseResult.SUCCESS ? builder.build() : null).newBuilder();
        for (String name : hashMap.keySet()) {
            String value = hashMap.get(name);
            Objects.requireNonNull(name, "name == null");
            if (urlBuilder.g == null) {
                urlBuilder.g = new ArrayList<>();
            }
            // Each name is followed by its value, so the list alternates name, value. A null value
            // is stored as null.
            urlBuilder.g.add(HttpUrl.b(name, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, true));
            urlBuilder.g.add(value != null ? HttpUrl.b(value, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, true) : null);
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build());
        requestBuilder.headers(buildHeaders());
        requestBuilder.method("GET", null);

        Request request = requestBuilder.build();
        StringBuilder logText = TextBuilder.of("request: get ");
        HttpUrl httpUrl = request.url;
        URL requestUrl;
        // The URL is built only for logging. Its checked exception is rethrown unchecked on the
        // caller's thread, before anything is enqueued.
        try {
            requestUrl = new URL(httpUrl.h);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        Log.e("HttpHelper", logText.append(requestUrl.toString()).toString());
        d3.b_2 call = client.newCall(request);
        ((RealCall) call).enqueue(new HttpCallbackAdapter(this,str,responseCallback));
    }

    /**
     * POST with a JSON body. A timeoutMillis above 0 sets all three timeouts to that value; 0 or
     * less uses the 5000 ms defaults.
     */
    public void post(String url, String body, ResponseCallback callback, int timeoutMillis) {
        MediaType mediaType = MediaType.a("application/json;charset=utf-8");

        // String.valueOf turns a null body into the text "null", so a body is always sent.
        String str = String.valueOf(body);
        Charset charset = null;
        Charset charset2 = e3.c_2.i;
        if (mediaType != null) {
            // Charset.forName throws IllegalArgumentException subclasses for illegal or
            // unsupported names. These are ignored and treated like a missing charset.
            try {
                String str2 = mediaType.b;
                if (str2 != null) {
                    charset = Charset.forName(str2);
                }
            } catch (IllegalArgumentException unused) {
            }
            // Without a usable charset, "; charset=utf-8" is appended to the type, and the body is
            // encoded with charset2's initial value.
            if (charset == null) {
                mediaType = MediaType.a(mediaType + "; charset=utf-8");
            } else {
                charset2 = charset;
            }
        }
        byte[] bytes = str.getBytes(charset2);
        int length = bytes.length;
        e3.c_2.e(bytes.length, 0, length);
        d3.h_2 requestBody = new d3.h_2(mediaType, length, bytes, 0);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(buildHeaders());
        builder.method("POST", requestBody);
        Request request = builder.build();
        OkHttpClient client;
        if (timeoutMillis > 0) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            long timeout = timeoutMillis;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            clientBuilder.s = e3.c_2.d("timeout", timeout, timeUnit);
            clientBuilder.t = e3.c_2.d("timeout", timeout, timeUnit);
            clientBuilder.u = e3.c_2.d("timeout", timeout, timeUnit);
            client = new OkHttpClient(clientBuilder);
        } else {
            client = buildClient();
        }
        StringBuilder logText = TextBuilder.of("request: post ");
        HttpUrl httpUrl = request.url;
        URL requestUrl;
        try {
            requestUrl = new URL(httpUrl.h);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        Log.e("HttpHelper", logText.append(requestUrl.toString()).toString());
        d3.b_2 call = client.newCall(request);
        // Same handling as HttpCallbackAdapter, using the captured url and callback.
        d3.c_2 responseCallback = new d3.c_2() {
            @Override
            public void b(d3.b_2 failedCall, IOException e) {
                Log.d("HttpHelper", TextBuilder.of("onFailure: ").append(url).append(" ").append(e.getMessage()).toString());
                HttpClient.ResponseCallback listener = callback;
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void a(d3.b_2 finishedCall, Response response) {
                Log.d("HttpHelper", response.b + " " + response.c + " " + response.d);
                HttpClient.ResponseCallback listener = callback;
                if (listener != null) {
                    listener.onSuccess(response.g.d());
                }
            }
        };
        ((RealCall) call).enqueue(responseCallback);
    }
    public interface ResponseCallback {
        void onSuccess(String str);

        void onFailure(String str);
    }

    /**
     * Decodes the reply and routes it by its code field before subclasses see it.
     */
    public static abstract class JsonCallback implements ResponseCallback {

        @Override
        public void onSuccess(String responseString) {
            try {
                JSONObject object = JsonArrayParser.parseObject(responseString);
                int intValue = JsonUtils.toInteger(object.get("code"));
                // On 401, the stored user is cleared and the logout event sent before onLogout
                // runs, so subclasses already see a logged-out state.
                if (401 == intValue) {
                    //登录失效
                    LoginManager.getInstance().clearUser();
                    LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_LOGOUT_SUCCESS, null);
                    onLogout(object);
                } else if (100012 == intValue || 100013 == intValue) {
                    Log.i("HttpHelper", "update:" + object.a());
                    onUpdateRequired(object);
                } else {
                    onResult(object);
                }
            } catch (Exception e) {
                // Any exception, including one thrown inside onResult, onLogout or
                // onUpdateRequired, is reported as this failure. A subclass can therefore get
                // onFailure after its result handler has started.
                onFailure("json error!");
            }
        }

        @Override
        public abstract void onFailure(String message);

        public abstract void onResult(JSONObject jsonObject);

        public abstract void onLogout(JSONObject jsonObject);

        public abstract void onUpdateRequired(JSONObject jsonObject);
    }

}
