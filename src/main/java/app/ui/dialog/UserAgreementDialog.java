/*
 * Full-width agreement dialog. Its message text carries two clickable spans that report link 0 or
 * 1 to the listener, and its agree and exit buttons share clickListener. Agreeing records
 * agreement version 1 in device preferences, starts a version request and picture preloading, then
 * dismisses. Declining shows a toast and finishes the hosting activity. The listener must be an
 * AgreementClickHandler, since every path casts it to that type.
 */
package app.ui.dialog;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.SplashActivity;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.dub.callback.HttpClient;
import app.dub.callback.NoviceGiftManager;
import app.util.ClickThrottle;
import app.util.ToastUtils;
import splash.AgreementClickHandler;
import splash.VersionCallback;

public class UserAgreementDialog extends Dialog {

  public AgreementListener listener;

  public TextView titleView;

  public TextView messageView;

  public TextView agreeButton;

  public TextView exitButton;

  public UserAgreementDialog(Context context, AgreementListener listener) {
    super(context, R.style.AppTheme_AgreementDialog);

    View view = getLayoutInflater().inflate(R.layout.user_agreement_dialog_layout, null);

    titleView = view.findViewById(R.id.dialog_title);

    messageView = view.findViewById(R.id.dialog_message);

    exitButton = view.findViewById(R.id.exit_button);

    agreeButton = view.findViewById(R.id.agree_button);

    // Fake bold draws heavier strokes with the regular typeface instead of loading a bold font.
    titleView.getPaint().setFakeBoldText(true);

    agreeButton.getPaint().setFakeBoldText(true);

    exitButton.getPaint().setFakeBoldText(true);

    // clickListener is already set here, because field initializers run after super(...) and
    // before this constructor body.
    exitButton.setOnClickListener(clickListener);

    agreeButton.setOnClickListener(clickListener);


    //for message text view
    String contentText = messageView.getText().toString();
    // Wraps the message text from the layout so spans can be added. The text must be at least 18
    // characters long, or setSpan throws IndexOutOfBoundsException.
    SpannableStringBuilder contentBuilder = new SpannableStringBuilder(contentText);

    UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);

    PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);

    /*
     *  first char in content is index 0
     *  规定区间为：前闭后开，即 [start, end)
     */
    contentBuilder.setSpan(userAgreementSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Ranges are end-exclusive, so characters 5 to 10 and 12 to 17 become links, while index 11
    // between them stays plain.
    contentBuilder.setSpan(privacyPolicySpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    messageView.setMovementMethod(LinkMovementMethod.getInstance());
    messageView.setText(contentBuilder);
    //transparent highlight, so tapping a link shows no background
    messageView.setHighlightColor(Color.parseColor("#00000000"));
    //must invoke this, or click event can't work
    messageView.setMovementMethod(LinkMovementMethod.getInstance());

    // Must run before setContentView, because requesting a window feature after content is added
    // throws AndroidRuntimeException.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(view);

    // Assigned last. Both spans and clickListener return early while this is null.
    this.listener = listener;
  }

  public View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        // Drops the tap unless ClickThrottle.isClickAllowed() returns true; both buttons pass through
        // this gate.
        if(!ClickThrottle.isClickAllowed())
        {
            return;
        }

        if(listener == null) {
            return;
        }

        if(v.getId() == R.id.agree_button) {
            //同意用户使用协议
            AgreementClickHandler handler = (AgreementClickHandler) listener;
            // Records acceptance with apply, which writes asynchronously, before the version
            // request and picture preload start.
            DubApp.getDevicePrefs().edit().putInt("agreement_version", 1).apply();
            SplashActivity activity = handler.activity;
            HttpClient.getInstance().request("https://tts.example/api/version",
                new VersionCallback(activity));
            NoviceGiftManager.getInstance().preloadPics(handler.activity.workerHandler);
            dismiss();
        } else if(v.getId() == R.id.exit_button) {
            // 用户不同意协议,直接退出
            AgreementClickHandler handler = (AgreementClickHandler) listener;
            BaseActivity activity = handler.activity;
            ToastUtils.showToast(activity.selfRef, R.string.agree_toast);
            handler.activity.finish();

            dismiss();
        }

    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setGravity(Gravity.CENTER);
    // Sets the window width to the default display's width in pixels, leaving height to the theme.
    Display display = getWindow().getWindowManager().getDefaultDisplay();
    Point outSize = new Point();
    display.getSize(outSize); 
    WindowManager.LayoutParams params = getWindow().getAttributes(); 
    params.width = outSize.x; 
    getWindow().setAttributes(params);

    // Back and outside taps are disabled, so within this class only the agree and exit paths
    // dismiss the dialog.
    setCancelable(false);
    setCanceledOnTouchOutside(false);
  }

  /**
   * Empty marker type; clickListener and both spans cast it to AgreementClickHandler.
   */
  public interface AgreementListener {

  }

}
