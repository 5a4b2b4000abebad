package personal;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import app.dialog.ConfirmDialog;
import app.dub.callback.LoginManager;

/**
 * Kind 0: the title bar's back button closes the personal centre. Kind 1: the logout dialog's
 * buttons; confirm signs out (clears the stored user, tells the observers) and closes the screen.
 */
public final class PersonalClickListener implements GeneralTitleLayout.TitleClickListener, ConfirmDialog.ConfirmDialogListener {
    public final int kind;
    public final PersonalCenterActivity activity;

    public PersonalClickListener(PersonalCenterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }

    @Override
    public void onConfirmClick() {
        LoginManager.getInstance().clearUser();
        LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_LOGOUT_SUCCESS, null);
        activity.finish();
    }

    @Override
    public void onCancelClick() {
        activity.clearDialogs();
    }
}
