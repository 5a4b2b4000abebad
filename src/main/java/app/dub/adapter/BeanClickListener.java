package app.dub.adapter;

import android.content.Intent;
import android.view.View;

import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.bean.UserCouponBean;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

/**
 * Click on a row's button, built with the adapter and the row's item; the constructor picks the
 * kind, and each kind hands the item to its adapter's listener. Kind 1, a coupon: use it on the VIP
 * screen, on the tier and plan it names (JumpTo, jumpto_bid).
 */
public class BeanClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object item;

    public BeanClickListener(PointMealAdapter adapter, PointMealBean item) {
        this(0, adapter, item);
    }

    public BeanClickListener(CouponAdapter adapter, UserCouponBean coupon) {
        this(1, adapter, coupon);
    }

    private BeanClickListener(int kind, Object adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((PointMealAdapter) adapter).listener.onMealClick((PointMealBean) item);
                break;
            case 1: {
                UserCouponBean coupon = (UserCouponBean) item;
                Intent intent = new Intent(((CouponAdapter) adapter).context, VipOpenActivity.class);
                intent.putExtra("couponJumpTo", coupon.JumpTo);
                intent.putExtra("couponJumpToSec", coupon.jumpto_bid);
                ((CouponAdapter) adapter).context.startActivity(intent);
                break;
            }
        }
    }
}
