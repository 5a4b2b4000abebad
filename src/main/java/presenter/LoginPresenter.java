package presenter;

import android.app.Dialog;
import android.content.Context;

/**
 * What the login screen shows over itself while a login completes (the login-success card).
 */
public class LoginPresenter extends Dialog {

    public LoginPresenter(Context context, int themeResId) {
        super(context, themeResId);
    }
}
