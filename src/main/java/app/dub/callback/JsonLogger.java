package app.dub.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

/**
 * 统一 Fastjson 日志输出的公共代码。
 */
public final class JsonLogger {

    /**
     * 打印带前缀的 JSONObject 日志
     *
     * @param message 日志前缀
     * @param json    要打印的 JSONObject
     * @param tag     日志 TAG
     */
    public static void logJson(String message, JSONObject json, String tag) {
        // The JSON is appended through string concatenation, so a null object logs as "null".
        Log.i(tag, message + json);
    }
}
