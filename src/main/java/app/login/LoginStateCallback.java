package app.login;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;

public final class LoginStateCallback implements BaseActivity.Action {
    public final int kind;
    public final LoginActivity activity;

    public LoginStateCallback(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        // Every kind value falls to the default branch, so kind never changes behaviour and each
        // run only refreshes the buttons.
        switch (this.kind) {
            default:
                LoginActivity loginActivity = this.activity;
                int i = LoginActivity.DEFAULT_VALUE;
                loginActivity.refreshButtons();
                return;
        }
    }
}
