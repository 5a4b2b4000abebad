package app.login;

import ai.cyvato.dub.ui.activity.login.LoginActivity;

import android.view.View;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only a default branch exists, so any kind sends the click to LoginActivity.onClick with
        // this activity.
        switch (this.kind) {
            default:
                LoginActivity.onClick(this.activity, view);
                return;
        }
    }
}
