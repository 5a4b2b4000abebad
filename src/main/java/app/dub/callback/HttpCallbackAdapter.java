/*
 * Bridges an asynchronous OkHttp call to a HttpClient.ResponseCallback. A response body is read to
 * a string and passed to onSuccess whatever the status code, and an I/O failure passes only its
 * message to onFailure. The URL is kept just for the failure log line, and a null callback reduces
 * both paths to logging.
 */
package app.dub.callback;


import android.util.Log;

import java.io.IOException;

import okhttp3.Response;

public class HttpCallbackAdapter implements okhttp3.Callback {

    public final String requestUrl;
    public final HttpClient.ResponseCallback callback;

    public HttpCallbackAdapter(HttpClient client, String url, HttpClient.ResponseCallback callback) {
        this.requestUrl = url;
        this.callback = callback;
    }

    @Override public void onResponse(okhttp3.Call call, Response response) throws IOException {
        Log.d("HttpHelper", response.protocol() + " " + response.code() + " " + response.message());
        HttpClient.ResponseCallback listener = this.callback;
        if (listener != null) {
            listener.onSuccess(response.body().string());
        }
    }

    @Override public void onFailure(okhttp3.Call call, IOException e) {
        Log.d("HttpHelper", new StringBuilder("onFailure: ").append(this.requestUrl).append(" ").append(e.getMessage()).toString());
        HttpClient.ResponseCallback listener = this.callback;
        if (listener != null) {
            listener.onFailure(e.getMessage());
        }
    }
}
