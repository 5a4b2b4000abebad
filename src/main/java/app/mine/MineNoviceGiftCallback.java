/*
 * Parses the reply to the user-coupon query and hands the coupon list to the activity's handler. A
 * reply is used only when code is 0 and data is a non-null string. Any other reply, and any
 * exception while reading or parsing, ends with nothing posted.
 */
package app.mine;

import ai.cyvato.dub.bean.UserCouponBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.mine.MineNoviceGiftActivity;

import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import com.alibaba.fastjson.JSON;

public class MineNoviceGiftCallback extends BaseActivity.NetworkCallback {
    public final MineNoviceGiftActivity activity;

    public MineNoviceGiftCallback(MineNoviceGiftActivity activity, BaseActivity enclosingActivity) {
        // The enclosing instance is enclosingActivity. Results still go to activity.
        enclosingActivity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        JsonLogger.logJson("queryUserCoupons onResult: ", response, activity.tag);
        try {
            int code = TypeUtils.castToInt(response.get("code"));
            response.getString("msg");
            // Both conditions must hold; for example, {code:0, data:null} fails the second check,
            // so no list is posted.
            if ((code == 0) && (response.getString("data") != null)) {
                // The list is built on the callback's thread, and only the finished list crosses
                // to the handler.
                List<UserCouponBean> list = JSON.parseArray(response.getString("data"), UserCouponBean.class);
                this.activity.handler.post(new ResponseTask(this, list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
