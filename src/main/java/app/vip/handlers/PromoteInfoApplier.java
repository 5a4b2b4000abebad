/*
 * Runnable that pushes a price check's result into the VIP activity: coupon selection and checkbox
 * clickability, the price label and the user-type badge.
 */
package app.vip.handlers;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.PromoteInfo;
import ai.cyvato.dub.bean.UserCouponBean;
import ai.cyvato.dub.ui.activity.vip.PriceCheckCallback;

import android.text.TextUtils;

import app.util.AppUtils;

import java.util.List;

/** Applies coupon info to the UI: sets the clickable flag, applies the discounted price, and updates the type badge. */
public final class PromoteInfoApplier implements Runnable {

    public final PriceCheckCallback owner;
    public final PromoteInfo info;
    public final boolean useCoupon;
    public final int amount;

    public PromoteInfoApplier(PriceCheckCallback owner, PromoteInfo info, boolean useCoupon, int amount) {
        this.owner = owner;
        this.info = info;
        this.useCoupon = useCoupon;
        this.amount = amount;
    }

    @Override
    public final void run() {
        PriceCheckCallback cb = this.owner;
        PromoteInfo pi = this.info;
        boolean useCoupon = this.useCoupon;
        int priceFen = this.amount;
        List<UserCouponBean> coupons = pi.coupons;
        // Only the first coupon is used: couponIds is cleared so it holds just that id, and its
        // Coupon.Amount goes to applyCoupon with the caller's useCoupon choice. A null or empty
        // list disables the checkbox and applies no coupon.
        if (coupons != null && coupons.size() > 0) {
            cb.activity.couponIds.clear();
            cb.activity.couponIds.add(Integer.valueOf(pi.coupons.get(0).ID));
            cb.activity.couponCheckView.setClickable(true);
            cb.activity.applyCoupon(useCoupon, false, pi.coupons.get(0).Coupon.Amount);
        } else {
            cb.activity.couponCheckView.setClickable(false);
            cb.activity.applyCoupon(false, false, 0);
        }
        // amount is in fen and divided by 100.0, so 1990 becomes 19.9 before priceFormat and
        // trimTrailingZeros build the text for string_buy_point.
        cb.activity.priceView.setText(cb.activity.getString(R.string.string_buy_point, new Object[]{AppUtils.trimTrailingZeros(cb.activity.priceFormat.format(priceFen / 100.0))}));
        // An empty type leaves the badge unchanged; otherwise a case-insensitive match against the
        // two fixed strings picks text_new_user or text_time_update, and any other type gets
        // text_time_out.
        if (!TextUtils.isEmpty(pi.type)) {
            cb.activity.typeView.setText(cb.activity.getString("新用户".equalsIgnoreCase(pi.type) ? R.string.text_new_user : "续费".equalsIgnoreCase(pi.type) ? R.string.text_time_update : R.string.text_time_out));
        }
    }
}
