/*
 * Supplies the list of point exchange packages, fetching it from the server and serving later
 * requests from a static cache. requestMeals answers from the cache when it holds at least one
 * entry. Otherwise it sends a GET, and the response callback parses the data array, replaces the
 * cache and reports success, an error message or a failure to the caller. Update-required and
 * logout responses are left unhandled.
 */
package app.dub.callback;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.PointMealBean;

import android.util.Log;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

public class PointChangeMealManager {
    public static volatile PointChangeMealManager instance = null;
    /**
     * Shared by every caller; a successful fetch replaces the whole list rather than adding to it.
     */
    public static List<PointMealBean> cachedMeals = new ArrayList<PointMealBean>();

    public static PointChangeMealManager getInstance() {
        if (instance == null) {
            synchronized (PointChangeMealManager.class) {
                if (instance == null) {
                    instance = new PointChangeMealManager();
                }
            }
        }
        return instance;
    }
    public interface PointChangeMealCallback {
        void onSuccess(List<PointMealBean> meals);
        void onFailure();
        void onError(String error);
    }
    public static void requestMeals(PointChangeMealCallback callback) {
        // callback must be non-null when the cache has entries, since this path calls onSuccess
        // synchronously without a null check.
        if(cachedMeals!=null&&cachedMeals.size()>0){
            callback.onSuccess(cachedMeals);
            return;
        }
        String url = "https://tts.example/api/benefit";
        HttpClient.getInstance().get(url, new HttpClient.JsonCallback() {
            @Override
            public void onResult(JSONObject response) {
                JsonLogger.logJson("getPointChangeMealList onResult: ", response, "PointChangeMealManager");
                try {
                    // A missing or non-numeric code throws inside the try, which reports
                    // server_error through onError.
                    int code = TypeUtils.castToInt(response.get("code"));
                    String msg = response.getString("msg");
                    if(code == 0 && response.getString("data")!=null){
                        // An empty parsed list still replaces the cache, so the next call requests
                        // again. A null parse result leaves the cache null and reports server_error.
                        cachedMeals = JSON.parseArray(response.getString("data"),PointMealBean.class);
                        if(cachedMeals==null){
                            if(callback!=null) {
                                callback.onError(DubApp.instance.getString(R.string.server_error));
                            }
                            return;
                        }
                        if(callback!=null) {
                            callback.onSuccess(cachedMeals);
                        }
                    }else{
                        if(callback!=null) {
                            callback.onError(msg);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(callback!=null) {
                        callback.onError(DubApp.instance.getString(R.string.server_error));
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("PointChangeMealManager", "onFailure: ");
                if(callback!=null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onUpdateRequired(JSONObject response) {

            }

            @Override
            public void onLogout(JSONObject response) {

            }
        });
    }

}
