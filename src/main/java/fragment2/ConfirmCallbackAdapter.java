/*
 * Routes a confirm dialog's two buttons to the ProjectListFragment reached through the
 * HostCallbackAdapter owner. Confirm deletes the project and cancel closes the delete dialog.
 */
package fragment2;

import app.dialog.ConfirmDialog;

public class ConfirmCallbackAdapter implements ConfirmDialog.ConfirmDialogListener
{
    public final HostCallbackAdapter owner;
    
    public ConfirmCallbackAdapter(final HostCallbackAdapter owner) {
        this.owner = owner;
    }

    /** Delete the project the dialog asks about. */
    @Override
    public void onConfirmClick() {
        owner.host.delete();
    }

    @Override
    public void onCancelClick() {
        // Cancel only closes the dialog and deletes nothing.
        owner.host.deleteDialog.dismiss();
    }
}
