/*
 * Looks up a text entry by case-insensitive title in a process-wide list, and fetches that list
 * over HTTP only when it is empty. getConstantByType scans the static markCache first and answers
 * at once on a hit or a miss. An empty cache instead starts a request whose parsed reply replaces
 * the cache and is then scanned the same way. Results reach a MarkCallback in one of two ways:
 * directly on the current or HTTP thread, or posted through a given View so they run on its UI
 * thread.
 */
package app.dub.callback;

import ai.cyvato.dub.bean.ConstantMarkBean;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * 数据管理类：根据字符串type名称返回对应的标签信息
 */
public class ConstantDataManager {
    /**
     * Created lazily with double-checked locking. volatile keeps other threads from seeing a
     * half-built instance.
     */
    public static volatile ConstantDataManager instance;

    public static ConstantDataManager getInstance() {
        if (instance == null) {
            synchronized (ConstantDataManager.class) {
                if (instance == null) {
                    instance = new ConstantDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and shared by every caller. Once it holds any entry, lookups stop going to the
     * network. A reply that parses to an empty list leaves it empty, so the next call fetches
     * again.
     */
    public static List<ConstantMarkBean> markCache = new ArrayList<>();

    /**
     * 定义回调接口，用于将数据传递给外部
     */
    public interface MarkCallback {
        /**
         * 数据获取成功回调
         *
         * @param content 匹配的标签内容
         * @param type    查询的类型
         */
        void onMarkFound(String content, String type);

        /**
         * 数据获取失败回调
         */
        void onFailure();
    }

    /**
     * 根据type名称获取对应的标签内容 - 优先从内存缓存获取
     *
     * @param type          要查询的类型字符串
     * @param uiThreadView  初始化UI线程上的View类
     * @param callback      回调接口，用于传递获取结果
     * @param isNeedMessage 是否需要提示
     */
    public void getConstantByType(String type, View uiThreadView, MarkCallback callback, boolean isNeedMessage) {
        // 检查内存缓存
        if (markCache != null && markCache.size() > 0) {
            Log.i("ConstantDataManager", "getConstantByType: has data " + "type = " + type);
            for (ConstantMarkBean bean : markCache) {
                if (!TextUtils.isEmpty(bean.MarkTitle)) {
                    // type must not be null, since it is the receiver of equalsIgnoreCase. Entries
                    // with an empty title are skipped and the first match wins, so type "voice"
                    // matches title "Voice".
                    if (type.equalsIgnoreCase(bean.MarkTitle)) {
                        if (uiThreadView != null) {
                            // Mode 0 marks a cache hit. Without a View the callback is called
                            // right here, so callback must be non-null on this path.
                            uiThreadView.post(new MarkResultRunnable(callback, bean, type, 0));
                        } else {
                            callback.onMarkFound(bean.MarkContent, type);
                        }
                        return;
                    }
                }
            }
            // No entry for this type: the caller is told it failed.
            if (uiThreadView != null) {
                uiThreadView.post(new CallbackRunnable(callback, 0));
            } else if (callback != null) {
                callback.onFailure();
            }
            return;
        } else {
            Log.i("ConstantDataManager", "getConstantByType: http start " + type);
        }
        // The request is asynchronous, so this method returns at once. Outcomes arrive through
        // onResult or onFailure, while onUpdateRequired and onLogout do nothing and leave the
        // callback uncalled.
        HttpClient.getInstance().get("https://tts.example/api/constant", new HttpClient.JsonCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                try {
                    Log.i("ConstantDataManager", "getConstantByType onResult: " + type + " " + jsonObject);
                    // Success needs code 0 and a non-null data field holding a JSON array of
                    // ConstantMarkBean. msg is kept for failure reporting.
                    int code = TypeUtils.castToInt(jsonObject.get("code"));
                    String msg = jsonObject.getString("msg");
                    if (code == 0 && jsonObject.getString("data") != null) {
                        // The parsed list replaces the shared cache even when it lacks the
                        // requested type, so later calls for other types are served from it.
                        markCache = JSON.parseArray(jsonObject.getString("data"), ConstantMarkBean.class);
                        for (ConstantMarkBean bean : markCache) {
                            if (!TextUtils.isEmpty(bean.MarkTitle)) {
                                if (type.equalsIgnoreCase(bean.MarkTitle)) {
                                    // 使用传入的UI线程View进行线程切换
                                    if (callback != null) {
                                        if (uiThreadView != null) {
                                            uiThreadView.post(new MarkResultRunnable(callback, bean, type, 1));
                                        } else {
                                            callback.onMarkFound(bean.MarkContent, type);
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                        // The reply holds no entry for this type: reported as a failed request.
                        onFailure(msg);
                    } else {
                        if (uiThreadView != null) {
                            // Only this branch passes isNeedMessage and msg on. Without a View it
                            // just calls onFailure.
                            uiThreadView.post(new FailureMessageRunnable(isNeedMessage, msg, callback));
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catch also takes an exception thrown by onMarkFound when it was called
                    // directly, so the callback then gets onFailure as well.
                    e.printStackTrace();
                    Log.e("ConstantDataManager", "getConstantByType onResponse: json error!");
                    if (uiThreadView != null) {
                        uiThreadView.post(new CallbackRunnable(callback, 1));
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                }
            }

            @Override
            public void onUpdateRequired(JSONObject data) {

            }

            @Override
            public void onLogout(JSONObject data) {

            }

            @Override
            public void onFailure(String message) {
                // Reached on transport failure and, through the call in onResult, when the reply
                // has no matching title.
                if (uiThreadView != null) {
                    uiThreadView.post(new CallbackRunnable(callback, 0));
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }
}
