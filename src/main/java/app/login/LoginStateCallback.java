/*
 * Acts as a BaseActivity.Action that tells LoginActivity to refresh its buttons, whatever kind it
 * was built with.
 */
package app.login;

import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;

public final class LoginStateCallback implements BaseActivity.Action {
    public final int kind;
    public final LoginActivity activity;

    public LoginStateCallback(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // kind is stored, but every value takes the default branch.
        switch (this.kind) {
            default:
                this.activity.refreshButtons();
                return;
        }
    }
}
