/*
 * One listener class serves two VIP-page buttons by kind. Kind 0 validates the chosen plan and
 * price, then either prompts for login when the user has no phone or posts a prepay request
 * handled by PrePayCallback; any other kind flips the coupon choice and re-runs the price check.
 */
package app.vip.handlers;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import popup.LoginPromptDialog;
import app.util.ToastUtils;

/** Click listener of the VIP page (kind 0: pay, any other kind: coupon toggle). */
public final class VipOpenClickListener implements View.OnClickListener {

    public final int kind;
    public final VipOpenActivity activity;

    public VipOpenClickListener(VipOpenActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                VipOpenActivity a = this.activity;
                // A plan must be chosen and a price shown before paying; otherwise a toast
                // explains which is missing and nothing is sent.
                if (a.selectedMeal == null) {
                    ToastUtils.showToastText(a.getString(R.string.string_select_meal));
                } else if (TextUtils.isEmpty(a.priceView.getText().toString())) {
                    ToastUtils.showToastText(a.getString(R.string.txt_price_check_out));
                } else {
                    // The loading dialog opens before the phone check, so the no-phone branch
                    // below must close it again.
                    a.showLoadingDialog();
                    int id = a.selectedMeal.ID;
                    if (TextUtils.isEmpty(LoginManager.getInstance().getUser().phone)) {
                        if (a.loadingDialog != null && a.loadingDialog.isShowing()) {
                            a.loadingDialog.dismiss();
                        }
                        // The prompt is built once and reused; the isShowing check stops a second
                        // show on repeated taps.
                        if (a.loginPromptDialog == null) {
                            a.loginPromptDialog = new LoginPromptDialog(a.selfRef, new DialogActionCallback(a));
                        }
                        if (!a.loginPromptDialog.isShowing()) {
                            a.loginPromptDialog.show();
                        }
                    } else {
                        JSONObject params = new JSONObject();
                        params.put("type", Integer.valueOf(0));
                        params.put("benefitId", Integer.valueOf(id));
                        // Coupon ids are sent only when the coupon is switched on and at least one
                        // id is held; type is always 0.
                        if (a.useCoupon && a.couponIds.size() > 0) {
                            params.put("coupons_ids", a.couponIds);
                        }
                        HttpClient.getInstance()
                                .post("https://tts.service.example/api/prepay_app", params.toJSONString(), new PrePayCallback(a), -1);
                    }
                }
                break;
            }
            default: {
                VipOpenActivity a = this.activity;
                // Expects selectedMeal to be set, since its ID is read right after the toggle to
                // request a new price with the new coupon choice.
                a.useCoupon = !a.useCoupon;
                a.couponCheckView.setImageResource(a.useCoupon ? R.mipmap.coupon_check_small : R.mipmap.coupon_check_small_none);
                a.checkPrice(a.selectedMeal.ID, a.useCoupon);
                break;
            }
        }
    }
}
