package app.dub.callback;

import app.glide.TextBuilder;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;

/**
 * Bridges a GET call's completion to a ResponseCallback. With a null callback, both outcomes are
 * only logged.
 */
public class HttpCallbackAdapter implements d3.c_2 {

    public final String requestUrl;
    public final HttpClient.ResponseCallback callback;

    public HttpCallbackAdapter(HttpClient client, String url, HttpClient.ResponseCallback callback1) {
        this.requestUrl = url;
        this.callback = callback1;
    }

    @Override public void a(d3.b_2 call, Response response) {
        Log.d("HttpHelper", response.b + " " + response.c + " " + response.d);
        HttpClient.ResponseCallback listener = this.callback;
        if (listener != null) {
            listener.onSuccess(response.g.d());
        }
    }

    @Override public void b(d3.b_2 call, IOException e) {
        // Only the exception message is passed on, and getMessage may return null.
        Log.d("HttpHelper", TextBuilder.of("onFailure: ").append(this.requestUrl).append(" ").append(e.getMessage()).toString());
        HttpClient.ResponseCallback listener = this.callback;
        if (listener != null) {
            listener.onFailure(e.getMessage());
        }
    }
}
