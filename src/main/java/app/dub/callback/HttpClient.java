/*
 * Builds and sends the app's HTTP requests with OkHttp and turns the replies into callbacks. get
 * and post both rebase the URL, attach the same headers (token, device ID, version, channel), log
 * the final URL and enqueue the call asynchronously, so results arrive on an OkHttp worker thread
 * rather than the caller's. A new OkHttpClient is built for every request, with 5-second timeouts
 * unless post is given its own value. JsonCallback sits on top of ResponseCallback: it parses each
 * body as JSON and routes it by its code field to logout, forced-update or normal result handling.
 */
package app.dub.callback;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.DubApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import app.util.VersionUtils;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.fastjson.JSON;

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
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    /**
     * Created on the first getInstance call. The class has no instance fields, so a request does
     * not depend on which instance sends it.
     */
    public static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Connect, read and write timeouts are each 5000 ms. A fresh client, with its own connection
     * pool, is built for each call.
     */
    public final OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(5000L, timeUnit);
        builder.readTimeout(5000L, timeUnit);
        builder.writeTimeout(5000L, timeUnit);
        return builder.build();
    }

    public final Headers buildHeaders() {
        Context context = DubApp.instance;
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        String uuid;
        if (TextUtils.isEmpty(androidId)) {
            uuid = null;
        } else {
            // The ID hash fills the high half of the UUID, and the same hash shifted left by 32
            // fills the low half, so one ANDROID_ID always maps to one ID. Example: a hash of 1
            // gives 00000000-0000-0001-0000-000100000000. A negative hash is sign-extended, which
            // sets the upper 32 bits of the high half to ones.
            uuid = new UUID(androidId.hashCode(), ((long) androidId.hashCode()) << 32).toString();
        }
        // Reached when ANDROID_ID is empty. The stored random UUID is reused, so the ID stays the
        // same across launches, and apply writes a new one in the background.
        if (TextUtils.isEmpty(uuid)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            uuid = sharedPreferences.getString("UUID", null);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                sharedPreferences.edit().putString("UUID", uuid).apply();
            }
        }
        Headers.Builder builder = new Headers.Builder();
        // OkHttp's Headers.Builder.add throws on a null value, so a user without a token fails
        // here, before any request is built.
        builder.add("x-app-token", LoginManager.getInstance().getUser().token);
        builder.add("deviceType", "2");
        builder.add("deviceID", uuid);
        builder.add("version", VersionUtils.getVersionName(DubApp.instance));
        builder.add("x-channel", "ali");
        return builder.build();
    }

    public void get(String url, ResponseCallback responseCallback) {
        HashMap<String, String> hashMap = new HashMap<>();

        OkHttpClient client = buildClient();
        // HttpUrl.parse returns null for a string that is not an http or https URL, so such a url
        // throws a NullPointerException at newBuilder.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(rebase(url)).newBuilder();
        for (String name : hashMap.keySet()) {
            String value = hashMap.get(name);
            Objects.requireNonNull(name, "name == null");
            urlBuilder.addQueryParameter(name, value);
        }

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlBuilder.build());
        requestBuilder.headers(buildHeaders());
        requestBuilder.method("GET", null);

        Request request = requestBuilder.build();
        StringBuilder logText = new StringBuilder("request: get ");
        HttpUrl httpUrl = request.url();
        URL requestUrl;
        try {
            requestUrl = new URL(httpUrl.toString());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        Log.e("HttpHelper", logText.append(requestUrl.toString()).toString());
        Call call = client.newCall(request);
        // The adapter gets the caller's url, not the rebased one, so failure logs show the URL as
        // it was passed in.
        call.enqueue(new HttpCallbackAdapter(this,url,responseCallback));
    }

    public void post(String url, String body, ResponseCallback callback, int timeoutMillis) {
        MediaType mediaType = MediaType.get("application/json;charset=utf-8");

        // String.valueOf turns a null body into the four-character text null, which is then sent
        // as the request body.
        String bodyText = String.valueOf(body);
        Charset charset = null;
        Charset bodyCharset = java.nio.charset.StandardCharsets.UTF_8;
        if (mediaType != null) {
            try {
                // MediaType.get above already names utf-8, so this normally yields UTF-8 and the
                // else branch below is the one taken.
                String charsetName = mediaType.charset() != null ? mediaType.charset().name() : null;
                if (charsetName != null) {
                    charset = Charset.forName(charsetName);
                }
            } catch (IllegalArgumentException unused) {
            }
            // Without a usable charset, "; charset=utf-8" is appended to the type, and the body is
            // encoded with bodyCharset's initial value.
            if (charset == null) {
                mediaType = MediaType.get(mediaType + "; charset=utf-8");
            } else {
                bodyCharset = charset;
            }
        }
        byte[] bytes = bodyText.getBytes(bodyCharset);
        int length = bytes.length;
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(mediaType, bytes, 0, length);
        Request.Builder builder = new Request.Builder();
        builder.url(rebase(url));
        builder.headers(buildHeaders());
        builder.method("POST", requestBody);
        Request request = builder.build();
        OkHttpClient client;
        // A positive timeoutMillis sets all three timeouts to that value; 0 or less falls back to
        // the 5000 ms client. Example: 15000 gives 15-second connect, read and write timeouts.
        if (timeoutMillis > 0) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            long timeout = timeoutMillis;
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            clientBuilder.connectTimeout(timeout, timeUnit);
            clientBuilder.readTimeout(timeout, timeUnit);
            clientBuilder.writeTimeout(timeout, timeUnit);
            client = clientBuilder.build();
        } else {
            client = buildClient();
        }
        StringBuilder logText = new StringBuilder("request: post ");
        HttpUrl httpUrl = request.url();
        URL requestUrl;
        try {
            requestUrl = new URL(httpUrl.toString());
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
        Log.e("HttpHelper", logText.append(requestUrl.toString()).toString());
        Call call = client.newCall(request);
        // Does the same work as HttpCallbackAdapter, inline, and logs failures with the url as
        // passed rather than the rebased one.
        okhttp3.Callback responseCallback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                Log.d("HttpHelper", new StringBuilder("onFailure: ").append(url).append(" ").append(e.getMessage()).toString());
                HttpClient.ResponseCallback listener = callback;
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call finishedCall, Response response) throws IOException {
                Log.d("HttpHelper", response.protocol() + " " + response.code() + " " + response.message());
                HttpClient.ResponseCallback listener = callback;
                if (listener != null) {
                    listener.onSuccess(response.body().string());
                }
            }
        };
        call.enqueue(responseCallback);
    }
    /** Same as get. */
    public void request(String url, ResponseCallback responseCallback) {
        get(url, responseCallback);
    }

    /**
     * With the system property dub.api.base set (e.g. http://127.0.0.1:8080), the request goes to
     * that base with the URL's path and query kept; unset, the URL is used as written.
     */
    public static String rebase(String url) {
        // Read on every call, so setting or clearing the property takes effect from the next
        // request.
        String base = System.getProperty("dub.api.base");
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (base == null || base.isEmpty() || httpUrl == null) {
            return url;
        }
        String query = httpUrl.encodedQuery();
        // Trailing slashes on the base are stripped before the encoded path, which starts with a
        // slash. Any fragment in url is dropped. Example: a base ending in a slash, with a url
        // whose path is /a/b and query is x=1, gives the base without its slash followed by
        // /a/b?x=1.
        return base.replaceAll("/+$", "") + httpUrl.encodedPath() + (query != null ? "?" + query : "");
    }
    public interface ResponseCallback {
        void onSuccess(String body);

        void onFailure(String message);
    }

    /**
     * Routes each JSON body by its code field before subclasses see it. A body that does not
     * parse, has no usable code, or makes a handler throw reaches onFailure with the text json
     * error!.
     */
    public static abstract class JsonCallback implements ResponseCallback {

        @Override
        public void onSuccess(String responseString) {
            try {
                JSONObject object = JSON.parseObject(responseString);
                int code = TypeUtils.castToInt(object.get("code"));
                // A code of 401 clears the stored user and broadcasts logout before onLogout runs,
                // so the handler already sees the user as logged out.
                if (401 == code) {
                    //登录失效
                    LoginManager.getInstance().clearUser();
                    LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_LOGOUT_SUCCESS, null);
                    onLogout(object);
                } else if (100012 == code || 100013 == code) {
                    Log.i("HttpHelper", "update:" + object.toJSONString());
                    onUpdateRequired(object);
                } else {
                    onResult(object);
                }
            } catch (Exception e) {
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
