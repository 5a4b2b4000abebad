/*
 * Applies a network result on the UI thread in one of two shapes, chosen by kind. Kind 0 finishes
 * a novice-gift claim: it toasts the server message, clears the fragment's gift list, hides the
 * gift entry, refills the gift dialog's coupon adapter and flips the dialog to its bottom layout.
 * Any other kind finishes a phone bind or unbind: it parses the raw response, stores the phone and
 * broadcasts a user-data event on code 0, toasts the outcome, and then dismisses the dialog. The
 * loosely typed target, text and data are cast back according to kind.
 */
package app.dub.callback;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.UserCouponBean;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.dialog.NoviceGiftDialog;
import app.dub.adapter.CouponAmountAdapter;
import app.ui.dialog.BindPhoneDialog;
import app.ui.dialog.ChangePhoneCallback;
import app.util.ToastUtils;
import com.alibaba.fastjson.util.TypeUtils;
import com.alibaba.fastjson.JSON;
import fragment2.DubEditFragment;

import java.util.List;

public final class GiftResultTask implements Runnable {
    /**
     * Set only by the constructors, to 0 for the gift claim or 1 for the phone result. run treats
     * any non-zero value as the phone case.
     */
    public final int kind;
    public final String text;
    public final Object target,data;

    @Override public final void run() {
        switch (kind) {
            case 0:
                NoviceGiftManager.Listener listener = (NoviceGiftManager.Listener) this.target;
                List<UserCouponBean> list = (List) this.data;
                ToastUtils.showToastText(text);
                if (listener != null) {
                    // The listener must be a DubEditFragment. Its coupon list is emptied and the
                    // gift entry hidden before the dialog switches to the result view.
                    DubEditFragment activity = (DubEditFragment) listener;
                    List<UserCouponBean> giftList = activity.giftList;
                    if (giftList != null) {
                        giftList.clear();
                    }
                    activity.giftView.setVisibility(View.GONE);
                    NoviceGiftDialog noviceGiftDialog = activity.giftDialog;
                    // A null coupon list leaves the adapter's old contents in place, but the two
                    // layouts are still switched below.
                    if (list != null) {
                        CouponAmountAdapter couponAmountAdapter = noviceGiftDialog.adapter;
                        couponAmountAdapter.coupons.clear();
                        couponAmountAdapter.coupons.addAll(list);
                        couponAmountAdapter.notifyDataSetChanged();
                    }
                    // The top layout becomes INVISIBLE rather than GONE, so it keeps its space
                    // while the bottom layout shows the claimed coupons.
                    noviceGiftDialog.layoutTop.setVisibility(View.INVISIBLE);
                    noviceGiftDialog.layoutBottom.setVisibility(View.VISIBLE);
                }
                break;
            default:
                ChangePhoneCallback phoneCallback = (ChangePhoneCallback) this.target;
                String response = this.text;
                String phone = (String) this.data;
                try {
                    JSONObject json = JSON.parseObject(response);
                    // Any parse or cast failure in this block lands in the catch, which toasts the
                    // exception's message instead of the server's.
                    if (TypeUtils.castToInt(json.get("code")).intValue() == 0) {
                        LoginManager.getInstance().setPhone(phone);
                        LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_SET_USER_DATA_SUCCESS, null);
                        BindPhoneDialog changePhoneDialog = phoneCallback.controller;
                        ToastUtils.showToast(changePhoneDialog.context, changePhoneDialog.isUnbind ? R.string.unbind_phone_success : R.string.bind_phone_success);
                    } else {
                        Context context = phoneCallback.controller.context;
                        ToastUtils.showToastText(json.getString("msg"));
                    }
                    // Cleared only on the path where parsing succeeded; the catch path skips this
                    // line.
                    phoneCallback.controller.isRequesting = false;
                } catch (Exception e) {
                    Context context2 = phoneCallback.controller.context;
                    ToastUtils.showToastText(e.getMessage());
                }
                // Reached after both the success path and the exception path, so the dialog closes
                // whatever the response was.
                phoneCallback.controller.dismiss();
                break;
        }
    }

    /**
     * Kind 0: message is the server message, and coupons holds the claimed coupons, possibly null.
     */
    public GiftResultTask(String message, NoviceGiftManager.Listener listener, List coupons) {
        super();
        kind = 0;
        this.text = message;
        this.target = listener;
        this.data = coupons;
    }

    /**
     * Kind 1: response is the raw response body, and phone is the phone number stored on success.
     */
    public GiftResultTask(ChangePhoneCallback phoneCallback, String response, String phone) {
        super();
        kind = 1;
        this.target = phoneCallback;
        this.text = response;
        this.data = phone;
    }
}
