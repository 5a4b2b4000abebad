/*
 * Passes a click on a ConfirmDialog button to that dialog's callback, using the action code fixed
 * at construction: code 0 means confirm and any other value means cancel.
 */
package app.dialog;

import android.view.View;

public final class ConfirmDialogClickListener implements View.OnClickListener
{
	public final int action;
	public final ConfirmDialog dialog;

	public ConfirmDialogClickListener( ConfirmDialog dialog, final int action )
	{
		this.action = action;
		this.dialog = dialog;
	}

	@Override
	public final void onClick( final View view )
	{
		switch ( this.action )
		{
			case 0:
			{
				// The callback is read from the dialog on each click, so a null callback makes the
				// click do nothing.
				final ConfirmDialog.ConfirmDialogListener callback = dialog.callback;
				if ( callback != null )
				{
					callback.onConfirmClick();
				}
				break;
			}
			default:
			{
				final ConfirmDialog.ConfirmDialogListener callback = dialog.callback;
				if ( callback != null )
				{
					callback.onCancelClick();
				}
				break;
			}
		}
	}
}
