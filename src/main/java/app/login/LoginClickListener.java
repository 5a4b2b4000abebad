package app.login;

import ai.cyvato.dub.ui.activity.login.LoginActivity;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.kind = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only a default branch exists, so any kind sends the click to LoginActivity.onClick2 with
        // this activity.
        switch (this.kind) {
            default:
                LoginActivity.onClick(this.activity, view);
                return;
        }
    }
}
