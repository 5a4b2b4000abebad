/*
 * Dialog for binding or changing the account's phone number. onCreate gives each of the three
 * buttons a PhoneCodeClickListener, with codes 0, 1 and 2 for get-code, confirm and cancel.
 * handleClick takes the tapped view, checks the input and either asks for an SMS code or posts the
 * number with the code to bind it. isRequesting stops new sends while a request is out, and
 * countdown drives the get-code button through updateCountdown.
 */
package app.ui.dialog;

import ai.cyvato.dub.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.dub.callback.HttpClient;
import app.util.ClickThrottle;
import app.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

/**
 * Binds a phone number to the account, or in change mode replaces the bound one: the number, an
 * SMS code (60 s countdown on "get code") and confirm. The handler runs the code-sent, error and
 * countdown messages of PhoneCodeHandlerCallback; the bind reply is handled by GiftResultTask.
 */
public class BindPhoneDialog extends Dialog {
    public final Context context;
    public final Handler handler;
    /**
     * isChangeMode and currentPhone are read in onCreate, which runs when the dialog is first
     * shown, so set them before showing it.
     */
    public boolean isChangeMode;
    public String currentPhone;
    public boolean isUnbind;
    public boolean isRequesting;
    /**
     * Seconds left on the get-code countdown; zero or less means the button can be used.
     */
    public int countdown;
    public EditText phoneView;
    public EditText codeView;
    public TextView codeButton;

    public BindPhoneDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), new PhoneCodeHandlerCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone);
        // Stretches the dialog across the screen width, while its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_bind_title)).setText(isChangeMode ? R.string.tv_change_phone_number : R.string.tv_bind_phone_number);
        TextView current = findViewById(R.id.tv_bind_current);
        current.setVisibility(isChangeMode ? View.VISIBLE : View.GONE);
        // The text is filled in even in bind mode, where the view is hidden.
        current.setText(context.getString(R.string.tv_current_phone_number, currentPhone));
        phoneView = findViewById(R.id.et_bind_phone);
        codeView = findViewById(R.id.et_bind_code);
        codeButton = findViewById(R.id.tv_bind_get_code);
        codeButton.setOnClickListener(new PhoneCodeClickListener(this, 0));
        findViewById(R.id.tv_bind_confirm).setOnClickListener(new PhoneCodeClickListener(this, 1));
        findViewById(R.id.tv_bind_cancel).setOnClickListener(new PhoneCodeClickListener(this, 2));
        // Must run after codeButton is found; with countdown still 0, the button starts enabled
        // and shows the send-code text.
        updateCountdown();
    }

    /** The get-code button: the seconds left while counting down, otherwise its word. */
    public void updateCountdown() {
        // For example, countdown 45 gives a disabled button showing the 45-second text, and
        // countdown 0 gives an enabled one.
        codeButton.setEnabled(countdown <= 0);
        codeButton.setText(countdown > 0 ? context.getString(R.string.login_code_second, countdown) : context.getString(R.string.login_send_code));
    }

    public static void handleClick(BindPhoneDialog dialog, View view) {
        // Quick repeat taps are dropped by the shared throttle before anything else, cancel
        // included.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        // Cancel is handled before the isRequesting check, so the dialog can still be closed while
        // a request is out.
        if (id == R.id.tv_bind_cancel) {
            dialog.dismiss();
            return;
        }
        if (dialog.isRequesting) {
            return;
        }
        String phone = dialog.phoneView.getText().toString();
        // Eleven digits starting with 1: "12345678901" passes, while "0123456789" or a ten-digit
        // number is refused.
        if (!Pattern.matches("^1[0-9]{10}$", phone)) {
            ToastUtils.showToast(dialog.context, R.string.login_input_phone_please);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        if (id == R.id.tv_bind_get_code) {
            // Set before posting, so a second tap cannot send another request; this method never
            // clears it.
            dialog.isRequesting = true;
            HttpClient.getInstance().post("https://tts.example/api/send_sms", json.toJSONString(), new PhoneCodeCallback(dialog), -1);
        } else if (id == R.id.tv_bind_confirm) {
            String code = dialog.codeView.getText().toString();
            // Exactly six digits: "12345" or "12a456" is refused before any request is made.
            if (!Pattern.matches("^[0-9]{6}$", code)) {
                ToastUtils.showToast(dialog.context, R.string.login_input_code_please);
                return;
            }
            // Added to the same JSON object as the phone, so the bind body carries both; the phone
            // is also handed to ChangePhoneCallback.
            json.put("code", code);
            dialog.isRequesting = true;
            HttpClient.getInstance().post("https://tts.example/api/bind_phone", json.toJSONString(), new ChangePhoneCallback(dialog, phone), -1);
        }
    }
}
