package app.dub.adapter;

import ai.cyvato.dub.bean.UserCouponBean;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.content.Intent;
import android.view.View;

/**
 * A row's action button, built with the adapter and the row's bean; the constructor picks the kind.
 * Kind 0, a coupon: use it on the VIP screen, on the tier and plan it names (JumpTo, jumpto_bid).
 */
public class BeanClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object bean;

    public BeanClickListener(CouponAdapter adapter, UserCouponBean coupon) {
        this(0, adapter, coupon);
    }

    private BeanClickListener(int kind, Object adapter, Object bean) {
        this.kind = kind;
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                UserCouponBean coupon = (UserCouponBean) bean;
                Intent intent = new Intent(((CouponAdapter) adapter).context, VipOpenActivity.class);
                intent.putExtra("couponJumpTo", coupon.JumpTo);
                intent.putExtra("couponJumpToSec", coupon.jumpto_bid);
                ((CouponAdapter) adapter).context.startActivity(intent);
                break;
            }
        }
    }
}
