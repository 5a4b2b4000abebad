/*
 * Maps the VIP equity dialog's buttons to actions: 0 just dismisses the dialog, 1 calls the
 * listener's onConfirmClick, and any other value calls onCancelClick.
 */
package app.dialog;

import android.view.View;

public final class VipEquityClickListener implements android.view.View.OnClickListener
{
	public final int action;
	public final VipEquityDialog dialog;

	public VipEquityClickListener( VipEquityDialog dialog, final int action )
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
				// Close dismisses without notifying the listener, while confirm and cancel leave
				// dismissing to the listener.
				dialog.dismiss();
				break;
			}
			case 1:
			{
				final VipEquityDialog.VipEquityDialogListener callback = dialog.listener;
				if ( callback != null )
				{
					callback.onConfirmClick();
				}
				break;
			}
			default:
			{
				final VipEquityDialog.VipEquityDialogListener callback = dialog.listener;
				if ( callback != null )
				{
					callback.onCancelClick();
				}
				break;
			}
		}
	}
}
