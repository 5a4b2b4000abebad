/*
 * Handles the upgrade dialog's two buttons, reaching the splash screen through the dialog's
 * callback, which is cast to SplashUpgradeCallback. Action 0 opens the app's store page. Any other
 * action closes the dialog and then either resumes start-up or finishes the screen when the
 * upgrade is forced.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ai.cyvato.dub.R;
import app.glide.RefreshRunnable;
import app.util.ToastUtils;
import upgrade.SplashUpgradeCallback;

public final class UpgradeClickListener implements View.OnClickListener
{
	public final int action;
	public final UpgradeDialog dialog;

	public UpgradeClickListener( UpgradeDialog dialog, final int action )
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
				if ( dialog.callback != null )
				{
					SplashUpgradeCallback l_splashUpgradeCallback = (SplashUpgradeCallback) dialog.callback;
					final Activity l_activity = l_splashUpgradeCallback.activity;
					final Uri l_uri = Uri.parse( "market://details?id=" + l_activity.getPackageName() );
					final Intent l_intent = new Intent( Intent.ACTION_VIEW, l_uri );
					l_intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
					try
					{
						l_activity.startActivity( l_intent );
					}
					catch ( final ActivityNotFoundException l_exception )
					{
						ToastUtils.showToast( l_activity, R.string.no_app_market );
					}
				}
				break;
			}
			default:
			{
				if ( dialog.callback != null )
				{
					final SplashUpgradeCallback l_splashUpgradeCallback = (SplashUpgradeCallback) dialog.callback;
					if ( l_splashUpgradeCallback.activity.upgradeDialog != null && l_splashUpgradeCallback.activity.upgradeDialog.isShowing() )
					{
						l_splashUpgradeCallback.activity.upgradeDialog.dismiss();
					}
					// A missing upgradeInfo is treated as an optional upgrade, so a
					// RefreshRunnable is posted on workerHandler after 1500 ms. A forced upgrade
					// finishes the splash activity instead.
					if ( l_splashUpgradeCallback.activity.upgradeInfo == null || !l_splashUpgradeCallback.activity.upgradeInfo.force )
					{
						l_splashUpgradeCallback.activity.workerHandler.postDelayed( new RefreshRunnable( l_splashUpgradeCallback.activity ), 1500L );
					}
					else
					{
						l_splashUpgradeCallback.activity.finish();
					}
				}
				break;
			}
		}
	}
}
