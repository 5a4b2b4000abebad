/*
 * Handles the reply to listing all novice gifts. Only code 0 with data does anything: data is
 * parsed as a UserCouponBean array, and a non-null list is posted through ResponseTask to the
 * listener on the UI thread. Other codes, parse errors and network failures end with at most a log
 * line.
 */
package app.dub.callback;

import ai.cyvato.dub.bean.UserCouponBean;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class NoviceGiftQueryCallback extends HttpClient.JsonCallback {

    public final View view;

    public final NoviceGiftManager.Listener callback;

    public NoviceGiftQueryCallback(View view, NoviceGiftManager.Listener listener) {
        super();
        this.view = view;
        this.callback = listener;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        JsonLogger.logJson("queryAllGifts onResult: ", jsonObject, "NoviceGiftManager");
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            jsonObject.getString("msg");
            if (code == 0 && jsonObject.getString("data") != null) {
                List<UserCouponBean> list = JSON.parseArray(jsonObject.getString("data"), UserCouponBean.class);
                // Returning here means the listener is never called with a null list.
                if (list == null) {
                    return;
                }
                this.view.post(new ResponseTask(this.callback,list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        Log.i("NoviceGiftManager", "queryAllGifts onFailure: ");
    }

    @Override
    public void onUpdateRequired(JSONObject jsonObject) {
    }

    @Override
    public void onLogout(JSONObject jsonObject) {
    }
}
