/*
 * Exercises LoginActivity's SMS and WeChat sign-in against StubServer. A good code stores uid,
 * token and phone and closes the screen; a wrong code leaves them unset; a malformed number is
 * refused with no request sent; a WeChat auth response routed through WXEntryActivity signs in
 * with login type 1. requestCode and submit stand for the user's typing and taps, and each code is
 * read back from StubServer.
 */
package ai.cyvato.dub.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import ai.cyvato.dub.wxapi.WXEntryActivity;
import app.dub.callback.LoginManager;
import app.ui.dialog.LoginSuccessDialog;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000010";
    private LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the phone, asks for a code (the countdown starts) and ticks the agreement. */
    private void requestCode(String phone) {
        ((EditText) login.findViewById(R.id.phoneInput)).setText(phone);
        TestSupport.click(login.findViewById(R.id.sendCodeButton));
        // Waiting for a positive countdown lets the send reply arrive before the next tap.
        TestSupport.waitFor(() -> login.countdown > 0);
        TestSupport.click(login.findViewById(R.id.passwordToggle));
    }

    private void submit(String code) {
        ((EditText) login.findViewById(R.id.codeInput)).setText(code);
        TestSupport.click(login.findViewById(R.id.loginButton));
    }

    @Test
    public void smsLoginWithTheSentCodeStoresTheUserAndCloses() {
        requestCode(PHONE);
        // The send button shows the remaining seconds through the login_code_second format string.
        assertEquals(login.getString(R.string.login_code_second, login.countdown), login.sendCodeButton.getText().toString());
        // Submits the code StubServer issued for this phone.
        submit(StubServer.smsCode(PHONE));

        // Both the dialog and the finish follow the network reply, so each is polled rather than
        // checked at once.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginSuccessDialog));
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(PHONE, DubApp.getDevicePrefs().getString("phone", ""));
        assertEquals(StubServer.user(PHONE).getString("uid"), DubApp.getDevicePrefs().getString("uid", ""));
        assertFalse(DubApp.getDevicePrefs().getString("token", "").isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheServiceMessageAndStoresNothing() {
        requestCode(PHONE);
        String code = StubServer.smsCode(PHONE);
        // Picks a six-digit code sure to differ from the issued one: 000000, or 111111 if 000000
        // was the code issued.
        submit(code.equals("000000") ? "111111" : "000000");

        // The toast carries the service's message text as returned, so it is matched literally.
        assertTrue(TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // An empty token means nothing was written to the device prefs.
        assertEquals("", DubApp.getDevicePrefs().getString("token", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aMalformedPhoneSendsNoRequest() {
        ((EditText) login.findViewById(R.id.phoneInput)).setText("23800000010");
        TestSupport.click(login.findViewById(R.id.sendCodeButton));
        // The 200 ms idle gives a request time to reach StubServer, had one been sent.
        TestSupport.idle(200);

        assertEquals(login.getString(R.string.login_input_phone_please), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StubServer.hits("/api/send_sms"));
    }

    @Test
    public void aWechatResponseHandedToTheEntryActivityLogsIn() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code-1";
        resp.state = "wx_cc";
        // The login screen from setUp stays open underneath; the entry activity is expected to
        // finish at once and pass the auth code on, so that the login screen then finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                TestSupport.wechatIntent(login, WXEntryActivity.class, resp)).setup().get();

        assertTrue(entry.isFinishing());
        assertTrue(TestSupport.waitFor(login::isFinishing));
        LoginManager.UserProfile user = LoginManager.getInstance().getUser();
        assertEquals(1, user.loginType);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        // A WeChat user is looked up at StubServer by openid rather than by phone, and the uid the
        // app stored must match it.
        assertEquals(StubServer.user(user.openid).getString("uid"), user.uid);
    }
}
