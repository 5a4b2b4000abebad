/*
 * Covers PersonalCenterActivity for a user signed in by phone. The tests check the shown phone and
 * the WeChat binding label, binding WeChat through WXEntryActivity, changing the phone in
 * BindPhoneDialog with an SMS code, logging out and cancelling the account. setUp signs in, opens
 * the screen and waits for the profile reply to fill levelText, so each test starts from a loaded
 * screen.
 */
package ai.cyvato.dub.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.TestSupport;
import personal.LevelCallback;
import ai.cyvato.dub.wxapi.WXEntryActivity;
import app.dialog.ConfirmDialog;
import app.dub.callback.LoginManager;
import app.ui.dialog.BindPhoneDialog;
import app.ui.dialog.LogoutDialog;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private static final String PHONE = "13800000011";
    private PersonalCenterActivity personal;

    @Before
    public void setUp() {
        TestSupport.start();
        TestSupport.login(PHONE);
        personal = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // levelText holds the WeChat binding label; empty text means the profile reply has not
        // been applied yet.
        assertTrue(TestSupport.waitFor(() -> personal.levelText.getText().length() > 0));
    }

    @Test
    public void showsThePhoneAndTheWechatState() {
        assertEquals(PHONE, personal.phoneText.getText().toString());
        // A user just signed in by phone is not bound to WeChat, so the unbind label shows.
        assertEquals(personal.getString(R.string.common_unbind), personal.levelText.getText().toString());
        assertEquals(View.VISIBLE, personal.logoutRow.getVisibility());
        // A profile reply without is_wx_user reads as not bound.
        personal.levelText.setText("");
        new LevelCallback(personal).onSuccess("{\"code\":0,\"msg\":\"\",\"data\":{\"phone\":\"" + PHONE + "\"}}");
        assertTrue(TestSupport.waitFor(() -> personal.getString(R.string.common_unbind).equals(personal.levelText.getText().toString())));
    }

    @Test
    public void bindingWechatMarksTheAccountBound() {
        // This row starts the WeChat bind. The auth response then arrives through WXEntryActivity,
        // the way the WeChat app delivers it.
        TestSupport.click(personal.findViewById(R.id.common_row_divider_top));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code-2";
        Robolectric.buildActivity(WXEntryActivity.class, TestSupport.wechatIntent(personal, WXEntryActivity.class, resp)).setup();

        assertTrue(TestSupport.waitFor(() -> personal.getString(R.string.common_binded).equals(personal.levelText.getText().toString())));
        // The bind is recorded at StubServer too, not just shown in the label.
        assertTrue(StubServer.user(PHONE).getBooleanValue("is_wx_user"));
    }

    @Test
    public void changingThePhoneWithAnSmsCodeChangesItInTheAppAndTheService() {
        // The uid is kept to show that the same account moves to the new phone, rather than a new
        // account being made.
        String uid = LoginManager.getInstance().getUser().uid, other = "13900000011";
        TestSupport.click(personal.findViewById(R.id.ll_mine_about_phone));
        BindPhoneDialog dialog = personal.bindPhoneDialog;
        // isChangeMode means the dialog replaces the current phone instead of adding one.
        assertTrue(dialog.isShowing() && dialog.isChangeMode);
        dialog.phoneView.setText(other);
        TestSupport.click(dialog.codeButton);
        assertTrue(TestSupport.waitFor(() -> dialog.countdown > 0));
        // Uses the code issued for the new number, not for the old one.
        dialog.codeView.setText(StubServer.smsCode(other));
        TestSupport.click(dialog.findViewById(R.id.tv_bind_confirm));

        assertTrue(TestSupport.waitFor(() -> !dialog.isShowing()));
        assertEquals(other, LoginManager.getInstance().getUser().phone);
        // StubServer now finds the user under the new phone, still with the same uid.
        assertEquals(uid, StubServer.user(other).getString("uid"));
        assertTrue(TestSupport.waitFor(() -> other.equals(personal.phoneText.getText().toString())));
    }

    @Test
    public void loggingOutClearsTheStoredUser() {
        TestSupport.click(personal.findViewById(R.id.ll_account_logout));
        LogoutDialog dialog = (LogoutDialog) ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.confirmButton);

        // Logging out finishes the screen during the click itself, with no wait needed.
        assertTrue(personal.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // The default "x" tells an emptied token apart from a missing key, so this proves the
        // token was cleared to empty.
        assertEquals("", DubApp.getDevicePrefs().getString("token", "x"));
    }

    @Test
    public void cancellingTheAccountRemovesItAtTheService() {
        TestSupport.click(personal.findViewById(R.id.ll_account_cancel));
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.confirmButton);

        assertTrue(TestSupport.waitFor(personal::isFinishing));
        // A null record shows the user was removed at StubServer.
        assertNull(StubServer.user(PHONE));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }
}
