package ai.cyvato.dub.ui.activity.vip;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.bean.UserLevelBean;
import ai.cyvato.dub.bean.VipMealEnum;
import ai.cyvato.dub.bean.WxPrePayBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.CenterLayoutManager;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;
import ai.cyvato.dub.ui.view.ViewPagerLayoutManager;
import ai.cyvato.dub.wxapi.WXEntryActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import app.dialog.ConfirmDialog;
import app.dub.adapter.PointMealSelectAdapter;
import app.dub.adapter.VipMealAdapter;
import app.dub.adapter.VipMealTabAdapter;
import app.dub.callback.ConstantDataManager;
import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.ui.dialog.BindPhoneDialog;
import app.ui.dialog.LoadingDialog;
import app.util.AppUtils;
import app.util.ToastUtils;
import app.vip.handlers.ActivityFinisher;
import app.vip.handlers.ScrollToPositionTask;
import app.vip.handlers.VipLevelCallback;
import app.vip.handlers.VipOpenClickListener;
import popup.LoginPromptDialog;
import vip.VipPagerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Opening VIP or SVIP: the two tiers in a pager, each tier's plans from the benefit catalogue, the
 * price the service checks for the chosen plan with the user's coupon, and "open", which asks the
 * service for a prepay and hands it to WeChat pay. WeChat's result comes back in onNewIntent (from
 * WXPayEntryActivity); only the level the service then reports counts.
 */
public class VipOpenActivity extends BaseActivity implements ConstantDataManager.MarkCallback {
    /** One loading dialog; progressDialog is the same object. */
    public Dialog loadingDialog;
    public Dialog progressDialog;
    public ConfirmDialog kefuDialog;
    public LoginPromptDialog loginPromptDialog;
    public BindPhoneDialog bindPhoneDialog;
    /** The view whose thread answers constant look-ups. */
    public View mainHandler;
    public WxPrePayBean prePayBean;
    public PointMealBean selectedMeal;
    /** Price checked by the service for selectedMeal; empty while unchecked, and pay waits for it. */
    public TextView priceView;
    public TextView typeView;
    public TextView couponView;
    public TextView levelView;
    public ImageView couponCheckView;
    public DecimalFormat priceFormat = new DecimalFormat("0.00");
    public boolean useCoupon = true;
    public final List<Integer> couponIds = new ArrayList<>();
    /** BenefitID 1 (VIP) and 2 (SVIP) plans; vipMeals and svipMeals are the same two lists. */
    public final List<PointMealBean> benefitOneMeals = new ArrayList<>();
    public final List<PointMealBean> benefitTwoMeals = new ArrayList<>();
    public final List<PointMealBean> vipMeals = benefitOneMeals;
    public final List<PointMealBean> svipMeals = benefitTwoMeals;
    /** The tier shown: VipMealEnum type, equal to the pager position. */
    public int mealType;
    /** Plan ID a coupon points at, or -1. */
    public int vipJumpToSec = -1;
    public int svipJumpToSec = -1;
    public VipMealTabAdapter tabAdapter;
    public PointMealSelectAdapter mealAdapter;
    public RelativeLayout contentLayout;
    public RecyclerView pagerView;
    public VipPagerListener pagerListener;
    public CenterLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_open);
        loadingDialog = progressDialog = new LoadingDialog(this);
        contentLayout = findViewById(R.id.rl_vip_content);
        mainHandler = contentLayout;
        ((GeneralTitleLayout) findViewById(R.id.title_general)).setClickListener(new ActivityFinisher(this, 0));
        levelView = findViewById(R.id.tv_vip_level);
        priceView = findViewById(R.id.tv_vip_price);
        typeView = findViewById(R.id.tv_vip_type);
        couponView = findViewById(R.id.tv_vip_coupon);
        couponCheckView = findViewById(R.id.iv_vip_coupon_check);
        couponCheckView.setOnClickListener(new VipOpenClickListener(this, 1));
        findViewById(R.id.tv_vip_pay).setOnClickListener(new VipOpenClickListener(this, 0));

        RecyclerView tabView = findViewById(R.id.rv_vip_tab);
        tabView.setLayoutManager(new GridLayoutManager(this, 2));
        tabAdapter = new VipMealTabAdapter(this);
        tabAdapter.tabs.addAll(VipMealEnum.getAllEnum());
        tabView.setAdapter(tabAdapter);

        pagerView = findViewById(R.id.rv_vip_pager);
        ViewPagerLayoutManager pager = new ViewPagerLayoutManager(this, RecyclerView.HORIZONTAL);
        pager.pageListener = pagerListener = new VipPagerListener(this);
        pagerView.setLayoutManager(pager);
        VipMealAdapter cards = new VipMealAdapter(this);
        cards.meals.addAll(VipMealEnum.getAllEnum());
        pagerView.setAdapter(cards);

        RecyclerView mealView = findViewById(R.id.rv_vip_meal);
        layoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false, mealView);
        mealView.setLayoutManager(layoutManager);
        mealAdapter = new PointMealSelectAdapter(this, new ActivityFinisher(this, 2));
        mealView.setAdapter(mealAdapter);
        applyCoupon(false, true, -1);
        LoginManager.UserProfile user = LoginManager.getInstance().getUser();
        showLevel(user.level, user.endTime);
    }

    /** WeChat pay's result (WXPayEntryActivity): on success the level is read again from the service. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!intent.hasExtra("INTENT_WX_PAY_RESULT")) {
            return;
        }
        int errCode = intent.getIntExtra("INTENT_WX_PAY_RESULT", BaseResp.ErrCode.ERR_COMM);
        Log.i(tag, "onNewIntent: pay result " + errCode);
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            showLoadingDialog();
            HttpClient.getInstance().get("https://tts.service.example/api/user_level", new VipLevelCallback(this));
        } else {
            ToastUtils.showToastText(getString(errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.txt_pay_cancel : R.string.tv_buy_vip_fail));
        }
    }

    /** The level the service reports after a payment; a change is the only sign the order was paid. */
    public void onLevelRead(UserLevelBean bean) {
        dismissLoading();
        if (bean == null) {
            return;
        }
        LoginManager.UserProfile user = LoginManager.getInstance().getUser();
        boolean changed = bean.level != user.level || !TextUtils.equals(bean.endtime, user.endTime);
        user.level = bean.level;
        user.endTime = bean.endtime;
        DubApp.getDevicePrefs().edit().putInt("level", bean.level).putString("endTime", bean.endtime).apply();
        showLevel(bean.level, bean.endtime);
        if (changed && bean.level > 0) {
            ToastUtils.showToastText(getString(R.string.tv_buy_vip_success));
            LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_SET_USER_DATA_SUCCESS, user);
        } else {
            ToastUtils.showToastText(getString(R.string.txt_pay_checking));
        }
    }

    public void showLevel(int level, String endTime) {
        levelView.setText(level > 0 ? getString(R.string.txt_vip_level_until, VipMealEnum.getVip(Math.min(level, 2) - 1).getTitle(), endTime)
                : getString(R.string.tv_open_vip_no_level_tip));
    }

    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void startLoading() {
        showLoadingDialog();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** A plan was chosen (by tap or on load): its price is unknown until the service checks it. */
    public void onMealSelected(int position, PointMealBean meal) {
        selectedMeal = meal;
        mealAdapter.selectedPosition = position;
        mealAdapter.notifyDataSetChanged();
        priceView.setText("");
        contentLayout.post(new ScrollToPositionTask(this, position, 0));
        checkPrice(meal.ID, useCoupon);
    }

    public void checkPrice(int benefitId, boolean useCoupon) {
        showLoadingDialog();
        JSONObject params = new JSONObject();
        params.put("benefitId", benefitId);
        params.put("use_coupon", useCoupon);
        Log.i(tag, "doCheckPrice: " + params.toJSONString());
        HttpClient.getInstance().post("https://tts.service.example/api/check_price", params.toJSONString(), new PriceCheckCallback(this, this, useCoupon), -1);
    }

    /**
     * The coupon line after a price check: a coupon worth amountFen, used or not. No coupon
     * (amountFen 0) or a reset after a failed check (reset, -1) holds no coupon id; a reset also
     * empties the price, so pay waits for a good check, and takes the coupon toggle off until then.
     */
    public void applyCoupon(boolean use, boolean reset, int amountFen) {
        if (reset) {
            priceView.setText("");
            couponCheckView.setClickable(false);
        }
        if (reset || amountFen <= 0) {
            couponIds.clear();
            couponView.setText(getString(R.string.tv_vip_open_coupon_status_unselect));
            couponCheckView.setImageResource(R.mipmap.coupon_check_small_none);
            return;
        }
        couponView.setText(getString(R.string.tv_vip_open_coupon_user, AppUtils.trimTrailingZeros(priceFormat.format(amountFen / 100.0))));
        couponCheckView.setImageResource(use ? R.mipmap.coupon_check_small : R.mipmap.coupon_check_small_none);
    }

    /** Shows the plans of a tier; none is selected or priced until one is chosen. */
    public static void switchMealType(VipOpenActivity activity, int mealType) {
        activity.mealType = mealType;
        activity.mealAdapter.meals = mealType == VipMealEnum.VIP.getType() ? activity.vipMeals : activity.svipMeals;
        activity.mealAdapter.selectedPosition = 0;
        activity.selectedMeal = null;
        activity.applyCoupon(false, true, -1);
    }

    /** Refills the plan list, then runs the task once the list has been laid out. */
    public static void loadMealList(VipOpenActivity activity, Runnable task) {
        activity.mealAdapter.notifyDataSetChanged();
        activity.contentLayout.post(task);
    }

    public static void postTask(VipOpenActivity activity, Runnable task) {
        activity.contentLayout.post(task);
    }

    public static void postToView(VipOpenActivity activity, Runnable task) {
        postTask(activity, task);
    }

    @Override
    public void onMarkFound(String content, String type) {
        if ("mini_kefu_path".equals(type)) {
            WXEntryActivity.launchMiniProgram(this, content);
        }
    }

    @Override
    public void onFailure() {
        Log.i(tag, "onFailure: constant not found");
    }
}
