package ai.cyvato.dub.ui.activity.mine;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dub.adapter.CouponAdapter;
import app.dub.callback.ActionHandler;
import app.dub.callback.HttpClient;
import app.mine.MineNoviceGiftCallback;

/**
 * The coupon wallet: the user's coupons as cards, used and expired ones greyed out. The list comes
 * from the service ("queryUserCoupons") through MineNoviceGiftCallback and ResponseTask case 13.
 */
public class MineNoviceGiftActivity extends BaseActivity {
    /** Main-thread handler: the reply task touches the adapter. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public GeneralTitleLayout titleLayout;
    public RecyclerView couponList;
    public CouponAdapter couponAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_novice_gift_layout);
        titleLayout = (GeneralTitleLayout) findViewById(R.id.title_general);
        titleLayout.setClickListener(new ActionHandler(this));
        couponList = (RecyclerView) findViewById(R.id.rv_mine_coupon);
        couponList.setLayoutManager(new LinearLayoutManager(selfRef));
        couponAdapter = new CouponAdapter(selfRef);
        couponList.setAdapter(couponAdapter);
        HttpClient.getInstance().get("https://tts.dubbing.example/api/user_coupons", new MineNoviceGiftCallback(this, this));
    }
}
