package app.ui.dialog;

import ai.cyvato.dub.R;

import android.content.Context;
import android.os.Bundle;

import presenter.LoginPresenter;

/**
 * A short "logged in" card, shown until the login screen closes 1.5 s later.
 */
public class LoginSuccessDialog extends LoginPresenter {

    public LoginSuccessDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_success);
        setCancelable(false);
    }
}
