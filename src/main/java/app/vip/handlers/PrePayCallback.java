/*
 * Handles the prepay reply for a chosen plan. A success code with data becomes a WxPrePayBean kept
 * on the activity and handed to AppUtils.sendWeChatPay; code -5 opens the kefu dialog; other
 * replies show the server message or a promo refresh. UI steps are posted as VipOpenUiTask kinds,
 * and dismissDialog is the shared helper those tasks call to close the loading dialog.
 */
package app.vip.handlers;

import ai.cyvato.dub.bean.WxPrePayBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.text.TextUtils;
import android.util.Log;

import app.dub.callback.ToastRunnable;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.fastjson.JSON;
import app.glide.RefreshRunnable;
import app.util.AppUtils;

import com.alibaba.fastjson.JSONObject;

/** Callback for prepay (wechat pay): starts the WeChat payment or shows promo info. */
public class PrePayCallback extends BaseActivity.NetworkCallback {

    public final VipOpenActivity activity;

    public PrePayCallback(VipOpenActivity activity) {
        // NetworkCallback is an inner class of BaseActivity, so it needs the activity as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject resultObject) {
        try {
            Log.i(this.activity.tag, "onResult: " + resultObject.toJSONString());
            int code = TypeUtils.castToInt(resultObject.get("code"));
            String msg = resultObject.getString("msg");
            if (code == 0 && resultObject.getString("data") != null) {
                this.activity.prePayBean = JSON.parseObject(resultObject.getString("data"), WxPrePayBean.class);
                if (this.activity.prePayBean != null) {
                    // cachedClass is set before the WeChat request is sent; if sendWeChatPay
                    // returns false the user gets the server-error toast (kind 1).
                    AppUtils.cachedClass = VipOpenActivity.class;
                    if (AppUtils.sendWeChatPay(this.activity.selfRef, this.activity.prePayBean)) {
                        return;
                    } else {
                        VipOpenActivity.postTask(this.activity, new VipOpenUiTask(this, 1));
                        return;
                    }
                } else {
                    return;
                }
            }
            // Also reached when code is 0 but data is null, which then falls through to the
            // message toast below.
            if (-5 == code) {
                VipOpenActivity.postTask(this.activity, new VipOpenUiTask(this, 2));
                return;
            }
            if (resultObject.getString("data") == null) {
                VipOpenActivity.postTask(this.activity, new ToastRunnable(msg, 9));
                return;
            }
            WxPrePayBean promoInfo = JSON.parseObject(resultObject.getString("data"), WxPrePayBean.class);
            if (!TextUtils.isEmpty(promoInfo.detail_reason)) {
                VipOpenActivity.postTask(this.activity, new RefreshRunnable(promoInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finally runs even after the early returns and after a caught exception, so kind 3
            // always closes the loading dialog.
            VipOpenActivity.postTask(this.activity, new VipOpenUiTask(this, 3));
        }
    }

    public static void dismissDialog(PrePayCallback cb) {
        if (cb.activity.loadingDialog != null && cb.activity.loadingDialog.isShowing()) {
            cb.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String msg) {
        this.activity.runOnUiThread(new RefreshRunnable(this));
        VipOpenActivity.postTask(this.activity, new VipOpenUiTask(this, 7));
    }

    @Override
    public void onLogout(JSONObject resultObject) {
        // Kind 8 lands in the default branch, which closes the loading dialog and finishes the
        // activity, before the base logout handling runs.
        VipOpenActivity.postTask(this.activity, new VipOpenUiTask(this, 8));
        super.onLogout(resultObject);
    }
}
