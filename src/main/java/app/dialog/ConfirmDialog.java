package app.dialog;

import android.content.Context;

/**
 * The generic confirm dialog with a title, a message and two buttons whose words the caller
 * chooses; the listener decides what each button does (including closing the dialog).
 */
public class ConfirmDialog extends ConfirmDialog2 {

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText, Listener listener) {
        super(context, null, listener, true);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.showMessage = true;
        this.showCancel = true;
        confirmButton.setText(confirmText);
    }

    /** Both buttons do nothing unless the listener says otherwise. */
    public interface Listener extends ConfirmDialog2.ConfirmDialogListener {
        @Override
        default void onConfirmClick() {
        }

        @Override
        default void onCancelClick() {
        }
    }
}
