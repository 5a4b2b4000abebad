/*
 * Handles the reply to claiming the novice gift. On code 0 with data, it reads the UserCoupon
 * array inside data and posts a GiftResultTask that shows the coupons. Any other code posts the
 * message through ResponseTask, and a parse error posts a RefreshRunnable for the listener.
 * Network failures are only logged, and logout and update replies are ignored here, although the
 * parent class has already cleared the user on a 401.
 */
package app.dub.callback;

import ai.cyvato.dub.bean.UserCouponBean;
import app.glide.RefreshRunnable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class NoviceGiftGetCallback extends HttpClient.JsonCallback {

    public final View view;

    public final NoviceGiftManager.Listener callback;

    public NoviceGiftGetCallback(View view, NoviceGiftManager.Listener listener) {
        super();
        this.view = view;
        this.callback = listener;
    }

    @Override
    public void onResult(JSONObject jsonObject) {
        JsonLogger.logJson("getGift onResult: ", jsonObject, "NoviceGiftManager");
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0 && jsonObject.getString("data") != null) {
                // data is itself a JSON string holding an object, and the coupon array is that
                // object's UserCoupon field.
                List<UserCouponBean> list = JSON.parseArray(JSON.parseObject(jsonObject.getString("data")).getString("UserCoupon"), UserCouponBean.class);
                this.view.post((new GiftResultTask(msg, this.callback, list)));
            } else {
                this.view.post((new ResponseTask(msg, this.callback)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.view.post(new RefreshRunnable(this.callback));
        }
    }

    @Override
    public void onFailure(String message) {
        Log.i("NoviceGiftManager", "getGift onFailure: ");
    }

    @Override
    public void onUpdateRequired(JSONObject jsonObject) {
    }

    @Override
    public void onLogout(JSONObject jsonObject) {
    }
}
