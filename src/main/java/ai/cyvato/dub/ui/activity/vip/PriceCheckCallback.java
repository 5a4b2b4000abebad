/*
 * Handles a price-check response for VipOpenActivity, posting each outcome as a task through
 * VipOpenActivity.postToView. A success parses the data as PromoteInfo and hands it, its price and
 * the useCoupon flag to a PromoteInfoApplier; other codes send a ResponseTask either the parsed
 * data or the message. Every path through onResult, onFailure and onLogout also posts a
 * DismissAndFinishTask with its own index from 0 to 4. dismissDialog closes the activity's loading
 * dialog if it is showing.
 */
package ai.cyvato.dub.ui.activity.vip;

import ai.cyvato.dub.bean.PromoteInfo;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.app.Dialog;

import com.alibaba.fastjson.util.TypeUtils;
import app.dub.callback.JsonLogger;
import app.dub.callback.ResponseTask;
import com.alibaba.fastjson.JSON;
import app.glide.RefreshRunnable;
import app.vip.handlers.DismissAndFinishTask;
import app.vip.handlers.PromoteInfoApplier;

import com.alibaba.fastjson.JSONObject;

public class PriceCheckCallback extends BaseActivity.NetworkCallback {
    public final boolean useCoupon;

    public final VipOpenActivity activity;

    public PriceCheckCallback(VipOpenActivity vipOpenActivity, BaseActivity baseActivity, boolean useCoupon) {
        // NetworkCallback is an inner class of BaseActivity, so this qualified super call is
        // needed to bind the enclosing instance.
        baseActivity.super();
        this.activity = vipOpenActivity;
        this.useCoupon = useCoupon;
    }

    @Override
    public void onFailure(String err) {
        activity.runOnUiThread(new RefreshRunnable(this));
        VipOpenActivity.postToView(activity, new DismissAndFinishTask(this, 1));
    }

    @Override
    public void onLogout(com.alibaba.fastjson.JSONObject response) {
        VipOpenActivity.postToView(activity,
                new DismissAndFinishTask(this, 0)
        );
        super.onLogout(response);
    }

    @Override
    public void onResult(com.alibaba.fastjson.JSONObject result) {
        JsonLogger.logJson("doCheckPrice onResult: ", result, this.activity.tag);
        try {
            // A code that castToInt cannot turn into an int throws into the catch below, which
            // posts task index 3.
            int resultCode = TypeUtils.castToInt(result.get("code"));
            String message = result.getString("msg");
            // Success needs both code 0 and data present: code 0 with no data still takes the
            // message path, while code 5 with data gives the parsed PromoteInfo to a ResponseTask.
            if (resultCode != 0 || result.getString("data") == null) {
                if (result.getString("data") != null) {
                    VipOpenActivity.postToView(this.activity,
                            new ResponseTask(this, JSON.parseObject(result.getString("data"), PromoteInfo.class)));
                } else {
                    VipOpenActivity.postToView(this.activity,
                            new ResponseTask(this, message));
                }
            } else {
                PromoteInfo promoteInfo = JSON.parseObject(result.getString("data"), PromoteInfo.class);
                int price = promoteInfo.price;
                VipOpenActivity.postToView(this.activity,
                        new PromoteInfoApplier(this, promoteInfo, this.useCoupon, price));
            }

        } catch (Exception e) {
            e.printStackTrace();
            VipOpenActivity.postToView(this.activity,
                    new DismissAndFinishTask(this, 3));
            return;
        } catch (Throwable t) {
            VipOpenActivity.postToView(this.activity,
                    new DismissAndFinishTask(this, 4));
            throw t;
        }
        VipOpenActivity.postToView(this.activity,
                new DismissAndFinishTask(this, 2));
    }
    public static void dismissDialog(PriceCheckCallback callback) {
        Dialog dialog = callback.activity.loadingDialog;
        if (dialog != null && dialog.isShowing())
            callback.activity.loadingDialog.dismiss();
    }



}
