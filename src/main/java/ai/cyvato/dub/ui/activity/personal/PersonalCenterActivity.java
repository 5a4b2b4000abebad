/*
 * Shows the current user's account screen. onCreate wires the title bar and account rows to click
 * listeners, shows the avatar (circle-cropped by Glide) and name of the stored user, requests the
 * user level and registers with LoginManager; onDestroy closes dialogs and unregisters. Observer
 * events either refresh the screen on the UI thread after user data changes or, on a WeChat login
 * result, post the stored phone and received code to the login endpoint. onItemClick drops
 * throttled clicks, then opens a confirm, logout or bind-phone dialog, starts WeChat login, or
 * logs out and closes. onResume opens the bind-phone dialog once when the intent asks.
 */
package ai.cyvato.dub.ui.activity.personal;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;
import ai.cyvato.dub.wxapi.WXEntryActivity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.ui.dialog.BindPhoneDialog;
import app.ui.dialog.LogoutDialog;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import observer.UserObserver;
import com.bumptech.glide.request.RequestOptions;
import personal.ConfirmListener;
import personal.LevelCallback;
import personal.PersonalClickListener;
import personal.PersonalRowClickListener;
import personal.WxLoginCallback;
import app.dialog.ConfirmDialog;
import app.glide.RefreshRunnable;
import app.util.AppUtils;
import app.util.ClickThrottle;

import com.alibaba.fastjson.JSONObject;

public class PersonalCenterActivity extends BaseActivity implements UserObserver {
    /**
     * Snapshot of LoginManager's current user taken in onCreate; its phone is read later by the
     * WeChat login branch and by the phone row.
     */
    public LoginManager.UserProfile userInfo;
    public LogoutDialog logoutDialog;
    public BindPhoneDialog bindPhoneDialog;
    public ImageView avatarImage;
    public TextView nicknameText;
    public TextView phoneText;
    public TextView levelText;
    public View aboutRow;
    public View logoutRow;
    public ConfirmDialog confirmDialog;

    @Override
    public void onObserverEvent(Constant.OBSERVER_EVENT event, Object payload) {
        // The cast runs for every event. A null payload casts to null and is read only in the
        // WeChat branch, which checks it first.
        LoginManager.UserProfile data = (LoginManager.UserProfile) payload;
        if (event == Constant.OBSERVER_EVENT.OBSERVER_EVENT_SET_USER_DATA_SUCCESS) {
            this.runOnUiThread(new RefreshRunnable(this));
        } else if (event == Constant.OBSERVER_EVENT.OBSERVER_EVENT_WECHAT_LOGIN_RESULT && data != null) {
            // The payload's pending field is sent as the login code; with the phone, the body
            // looks like {"phone":"...","code":"..."}.
            String code = data.pending;
            // Without a stored phone nothing is sent; only an error is logged.
            if (AppUtils.isZeroValue(this.userInfo.phone)) {
                Log.e("123", "user phone is empty!");
            } else {
                String phone = this.userInfo.phone;
                JSONObject params = new JSONObject();
                params.put("phone", phone);
                params.put("code", code);
                HttpClient.getInstance().post("https://api.voiceapp.example/api/wx_app_login", params.toJSONString(), new WxLoginCallback(this), -1);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_layout);
        ((GeneralTitleLayout) findViewById(R.id.title_general)).setClickListener(new PersonalClickListener(this, 0));
        findViewById(R.id.ll_account_logout).setOnClickListener(new PersonalRowClickListener(this, 0));
        findViewById(R.id.ll_account_wx).setOnClickListener(new PersonalRowClickListener(this, 1));
        findViewById(R.id.ll_account_cancel).setOnClickListener(new PersonalRowClickListener(this, 2));
        findViewById(R.id.tv_account_exit).setOnClickListener(new PersonalRowClickListener(this, 3));
        this.logoutRow = findViewById(R.id.btn_account_logout);
        this.nicknameText = (TextView) findViewById(R.id.tv_account_name);
        this.avatarImage = (ImageView) findViewById(R.id.iv_account_header);
        this.phoneText = (TextView) findViewById(R.id.tv_account_phone);
        this.levelText = (TextView) findViewById(R.id.tv_account_level);
        this.aboutRow = findViewById(R.id.ll_mine_about_phone);
        // LoginManager must already hold a user, since its fields are read below with no null
        // check.
        this.userInfo = LoginManager.getInstance().getUser();
        // Falls back to the local face image when the user has no avatar
        com.bumptech.glide.Glide.with(this.selfRef)
                .load(AppUtils.isZeroValue(this.userInfo.face) ? Integer.valueOf(R.drawable.local_face) : this.userInfo.face)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(this.avatarImage);
        // A loginType of 0 shows a fixed name string in place of the nickname.
        if (this.userInfo.loginType == 0) {
            this.nicknameText.setText(R.string.personal_center_normal_name);
        } else {
            this.nicknameText.setText(this.userInfo.nickname);
        }
        HttpClient.getInstance().get("https://api.voiceapp.example/api/user_level", new LevelCallback(this));
        // Registered last and removed in onDestroy, so the manager stops calling back into a
        // destroyed screen.
        LoginManager.getInstance().listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from staying attached to the destroyed activity's
        // window.
        this.clearDialogs();
        LoginManager.getInstance().listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean show = this.getIntent().getBooleanExtra("isShowBindPhone", false);
        // The extra is removed once read, so a later resume with the same intent does not open the
        // dialog again.
        this.getIntent().removeExtra("isShowBindPhone");
        if (show) {
            this.clearDialogs();
            this.bindPhoneDialog = new BindPhoneDialog(this.selfRef);
            this.bindPhoneDialog.show();
        }
    }
    /**
     * Dismisses whichever of the three dialogs is showing and nulls all three fields; every place
     * that opens a dialog calls it first, so at most one is held at a time. Null fields are
     * skipped.
     */
    public final void clearDialogs() {
        Dialog dialog = this.logoutDialog;
        if (dialog != null && dialog.isShowing()) {
            this.logoutDialog.dismiss();
        }
        this.logoutDialog = null;
        dialog = this.bindPhoneDialog;
        if (dialog != null && dialog.isShowing()) {
            this.bindPhoneDialog.dismiss();
        }
        this.bindPhoneDialog = null;
        dialog = this.confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = null;
    }

    public final void onItemClick(View view) {
        // The click is handled only when ClickThrottle.isClickAllowed() returns true; otherwise it is
        // ignored.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_account_cancel) {
            this.clearDialogs();
            this.confirmDialog = new ConfirmDialog(
                    this.selfRef,
                    this.selfRef.getString(R.string.promote_confirm_title),
                    this.selfRef.getString(R.string.personal_center_cancel_tip),
                    this.selfRef.getString(R.string.promote_confirm_title),
                    this.selfRef.getString(R.string.cancel),
                    new ConfirmListener(this)
            );
            this.confirmDialog.show();
        } else if (id == R.id.ll_account_logout) {
            this.clearDialogs();
            this.logoutDialog = new LogoutDialog(this.selfRef, new PersonalClickListener(this, 1));
            this.logoutDialog.show();
        } else if (id == R.id.common_row_divider_top) {
            WXEntryActivity.loginWithWechat(this.selfRef);
        } else if (id == R.id.ll_mine_about_phone) {
            String phoneText = this.phoneText.getText().toString();
            // The shown phone counts as unbound when it is blank or equals the "mobile empty"
            // placeholder string; then a plain bind dialog opens, otherwise one in change mode.
            if (AppUtils.isZeroValue(phoneText) || this.selfRef.getString(R.string.person_center_mobile_empty).equals(phoneText)) {
                this.clearDialogs();
                this.bindPhoneDialog = new BindPhoneDialog(this.selfRef);
                this.bindPhoneDialog.show();
            } else {
                // The current number comes from the stored user, not from the text shown on
                // screen.
                String currentPhone = this.userInfo.phone;
                this.clearDialogs();
                this.bindPhoneDialog = new BindPhoneDialog(this.selfRef);
                BindPhoneDialog dialog = this.bindPhoneDialog;
                // Both fields are set before show(), so the dialog opens already in change mode.
                dialog.isChangeMode = true;
                dialog.currentPhone = currentPhone;
                dialog.show();
            }
        } else if (id == R.id.tv_account_exit) {
            LoginManager.getInstance().clearUser();
            // This screen is itself a listener; with the logout event and a null payload its
            // onObserverEvent matches neither branch and does nothing.
            LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_LOGOUT_SUCCESS,null);
            finish();
        }
    }
}
