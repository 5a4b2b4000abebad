/*
 * Handles sign-in by phone number and SMS code, plus a second login path whose result arrives
 * through onObserverEvent. onCreate binds the views and gives each control a LoginClickListener
 * built with its own index. Taps on the clear and agreement controls call refreshButtons, which
 * enables send-code and login only when the inputs have the right lengths. Network calls go
 * through HttpClient with callbacks, and the requesting flag blocks a new request while one is
 * marked in progress. saveLoginInfo stores the signed-in profile on LoginManager and in the device
 * preferences, then hands a ResponseTask to the UI thread.
 */
package ai.cyvato.dub.ui.activity.login;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.common.WebActivity;
import ai.cyvato.dub.wxapi.WXEntryActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.dub.callback.ResponseTask;
import app.glide.RefreshRunnable;
import app.login.LoginClickListener;
import app.login.LoginCodeCallback;
import app.login.LoginStateCallback;
import app.login.UserLoginCallback;
import app.login.WechatLoginCallback;
import presenter.LoginPresenter;
import app.util.ClickThrottle;
import app.util.ToastUtils;

import observer.UserObserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements UserObserver {

    public TextView loginButton;
    public View clearButton;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView agreementText;
    public ImageView passwordToggle;
    /**
     * Toggled by the passwordToggle view, which shows the agreement image; login is refused while
     * this is false.
     */
    public boolean agreementChecked;
    public LoginPresenter loginPresenter;
    /**
     * Set before each post and checked before the next one; it is not cleared within this class.
     */
    public boolean requesting;

    /**
     * Count shown on the send-code button; while it is above 0, refreshButtons disables the
     * button.
     */
    public int countdown;

    public LoginActivity() {
        countdown = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.closeButton).setOnClickListener(new LoginClickListener(this, 0));
        phoneInput = findViewById(R.id.phoneInput);
        clearButton = findViewById(R.id.clearButton);
        clearButton.setOnClickListener(new LoginClickListener(this, 1));
        codeInput = findViewById(R.id.codeInput);
        sendCodeButton = findViewById(R.id.sendCodeButton);
        sendCodeButton.setOnClickListener(new LoginClickListener(this, 2));
        agreementText = findViewById(R.id.agreementText);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this, 3));
        passwordToggle = findViewById(R.id.passwordToggle);
        passwordToggle.setOnClickListener(new LoginClickListener(this, 4));
        findViewById(R.id.wechatLoginButton).setOnClickListener(new LoginClickListener(this, 5));
        // Underlines the send-code label through its paint.
        TextPaint paint = sendCodeButton.getPaint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneInput.addTextChangedListener(new TextWatcherAdapter(new LoginStateCallback(this, 0)));
        codeInput.addTextChangedListener(new TextWatcherAdapter(new LoginStateCallback(this, 1)));
        // Two clickable spans are laid over this string at fixed char offsets, so those offsets
        // must match the resource text in every locale.
        String agreement_head = selfRef.getString(R.string.login_agreement_head);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(agreement_head);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebActivity with a title and a page key, not a full address.
                Intent intent = new Intent(selfRef, WebActivity.class);
                intent.putExtra("title", getString(R.string.login_vip_agreement));
                intent.putExtra("INTENT_KEY_WEB_URL_TUTORIAL", "subscriber_agreement");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#525cfb"));
            }
        };
        // Covers chars 7 to 12, since the end index is exclusive.
        stringBuilder.setSpan(agreementSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(selfRef, WebActivity.class);
                intent.putExtra("title", getString(R.string.login_vip_privacy));
                intent.putExtra("INTENT_KEY_WEB_URL_TUTORIAL", "user_privacy");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#525cfb"));
            }
        };
        // Covers chars 14 to 19; the char at 13, between the two spans, stays plain.
        stringBuilder.setSpan(privacySpan, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the spans respond to taps; the transparent highlight below
        // hides the press color.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(stringBuilder);
        agreementText.setHighlightColor(Color.TRANSPARENT);
        LoginManager.getInstance().listeners.add(this);// 订阅用户状态变更
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginManager.getInstance().listeners.remove(this); // 取消订阅用户状态变更
    }

    public static void saveLoginInfo(LoginActivity activity, String uid, String token, String phone, String nickname,
                                     String face, String openid, int level, String endTime, int loginType) {
        // Expiry is now plus 3*24*60*60*1000 = 259,200,000 ms; the product is computed in int,
        // where it fits, and then added to the long.
        long now = new Date().getTime();
        // the login expires after three days
        LoginManager.UserProfile userProfile = new LoginManager.UserProfile(uid, token, phone, nickname, face, openid,
                loginType, now + 3 * 24 * 60 * 60 * 1000, level, endTime);
        // The in-memory profile is set before the preferences are written, so readers of
        // currentUser see the new user at once.
        LoginManager.getInstance().currentUser = userProfile;
        // Each key gets its own edit and apply; apply updates the in-memory preferences at once
        // and writes to disk in the background.
        SharedPreferences glb = DubApp.getDevicePrefs();
        glb.edit().putString("phone", userProfile.phone).apply();
        glb.edit().putString("token", userProfile.token).apply();
        glb.edit().putString("nickname", userProfile.nickname).apply();
        glb.edit().putString("face", userProfile.face).apply();
        glb.edit().putInt("login_type", userProfile.loginType).apply();
        glb.edit().putString("uid", userProfile.uid).apply();
        glb.edit().putString("openid", userProfile.openid).apply();
        glb.edit().putLong("expire_time", userProfile.expireTime).apply();
        glb.edit().putInt("level", userProfile.level).apply();
        glb.edit().putString("endTime", userProfile.endTime).apply();
        // runOnUiThread runs the task immediately when called on the UI thread and otherwise posts
        // it there.
        activity.runOnUiThread(new ResponseTask(activity, userProfile));
    }

    @Override
    public void onObserverEvent(Constant.OBSERVER_EVENT event, Object object) {
        // The object is cast before the event is checked. Only the login-result event with a
        // non-null profile leads to a request.
        LoginManager.UserProfile result = (LoginManager.UserProfile) object;
        if (event == Constant.OBSERVER_EVENT.OBSERVER_EVENT_WECHAT_LOGIN_RESULT && result != null) {
            // The pending value is sent as the code field of the login request.
            String code = result.pending;
            // Drops the event while another request is marked in progress, so one result cannot
            // start two logins.
            if (requesting) {
                return;
            }
            requesting = true;
            JSONObject json = new JSONObject();
            json.put("code", code);
            HttpClient.getInstance().post("https://tts.example/api/wx_app_login", json.toJSONString(), new WechatLoginCallback(this), -1);
        }
    }

    /**
     * A tap is handled only when isClickAllowed returns true.
     */
    public static void onClick(LoginActivity activity, View v) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.closeButton) {
            activity.finish();
        } else if (id == R.id.sendCodeButton) {
            if (activity.requesting) {
                return;
            }
            // 后台请求验证码
            String phone = activity.phoneInput.getText().toString();
            // Must be "1" followed by exactly ten digits, e.g. "12345" fails, and so does an
            // 11-digit string starting with 2.
            boolean phoneResult = Pattern.matches("^1[0-9]{10}$", phone);
            if (!phoneResult) {
                ToastUtils.showToast(activity.selfRef, R.string.login_input_phone_please);
                return;
            }
            // The flag is set only after validation passes, so a rejected number leaves sending
            // available.
            activity.requesting = true;
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            HttpClient.getInstance().post("https://tts.example/api/send_sms", json.toJSONString(), new LoginCodeCallback(activity), -1);
        } else if (id == R.id.clearButton) {
            activity.phoneInput.setText("");
            activity.refreshButtons();
        } else if (id == R.id.passwordToggle) {
            activity.agreementChecked = !activity.agreementChecked;
            activity.passwordToggle.setImageResource(activity.agreementChecked ? R.mipmap.agreement_selected : R.mipmap.agreement_not_select);
            activity.refreshButtons();
        } else if (id == R.id.loginButton) {
            if (activity.requesting) {
                return;
            }
            // Checks run in a fixed order: empty fields, then the agreement, then the formats.
            // Each failure shows one toast and returns before any request.
            String phone = activity.phoneInput.getText().toString();
            String code = activity.codeInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(activity.selfRef, R.string.login_input_phone_numnber);
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(activity.selfRef, R.string.login_input_code);
                return;
            }
            if (!activity.agreementChecked) {
                ToastUtils.showToast(activity.selfRef, R.string.login_agree_pact);
                return;
            }
            // The phone only needs at least 11 chars here, while the code must be exactly six
            // digits, e.g. "12345" fails and "123456" passes.
            boolean phoneResult = phone.length() >= 11;
            boolean codeResult = Pattern.matches("^[0-9]{6}$", code);
            if (!phoneResult) {
                ToastUtils.showToast(activity.selfRef, R.string.login_input_phone_please);
                return;
            }
            if (!codeResult) {
                ToastUtils.showToast(activity.selfRef, R.string.login_input_code_please);
                return;
            }
            activity.requesting = true;
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("code", code);
            HttpClient.getInstance().post("https://tts.example/api/login_by_sms", json.toJSONString(), new UserLoginCallback(activity, phone), -1);
        } else if (id == R.id.wechatLoginButton) {
            // Hands off to WXEntryActivity; no request flag is set on this path.
            WXEntryActivity.loginWithWechat(activity.selfRef);
        }
    }

    /**
     * Recomputes three controls from the current inputs. For example, 11 chars with countdown 5
     * keeps send-code disabled and shows the count. Login needs an 11-char phone, a 6-char code
     * and the agreement turned on.
     */
    public final void refreshButtons() {
        String phone = phoneInput.getText().toString();
        clearButton.setVisibility(phone.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        sendCodeButton.setEnabled(phone.length() == 11 && countdown <= 0);
        sendCodeButton.setText(countdown > 0 ? getString(R.string.login_code_second, countdown) : getString(R.string.login_send_code));
        String code = codeInput.getText().toString();
        loginButton.setEnabled(phone.length() == 11 && code.length() == 6 && agreementChecked);
    }

    /**
     * Each run passes this activity and this same Runnable to a RefreshRunnable executed on the UI
     * thread.
     */
    public final Runnable loginUiTask = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new RefreshRunnable(LoginActivity.this, this));
        }
    };
}
