/*
 * Handles the three buttons of the novice gift dialog, choosing by the action code given when
 * NoviceGiftDialog.show attaches the listener: 0 closes the dialog and shows the gift image, 1
 * opens the novice gift screen, and any other value tries to claim a gift. Every branch reaches
 * the hosting screen through the dialog's listener and reads that screen's giftDialog, giftView,
 * giftList and contentInput fields.
 */
package app.dialog;

import ai.cyvato.dub.ui.activity.mine.MineNoviceGiftActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.dub.callback.NoviceGiftGetCallback;
import app.dub.callback.NoviceGiftManager;

import fragment2.DubEditFragment;

public final class NoviceGiftClickListener implements View.OnClickListener
{
	public final int action;
	public final NoviceGiftDialog dialog;

	public NoviceGiftClickListener( NoviceGiftDialog dialog, final int action )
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
				// The dialog's listener must be a DubEditFragment.GiftDialogCallback, because
				// any other non-null listener makes the cast throw ClassCastException. With no
				// listener the click does nothing.
				final NoviceGiftDialog.NoviceGiftDialogListener callback = dialog.listener;
				if ( callback != null )
				{
					final DubEditFragment.GiftDialogCallback l_giftDialogCallback = ( DubEditFragment.GiftDialogCallback ) callback;
					// The null and isShowing check lets this step run whether the screen never
					// created giftDialog, already closed it or still shows it.
					if ( l_giftDialogCallback.activity.giftDialog != null && l_giftDialogCallback.activity.giftDialog.isShowing() )
					{
						l_giftDialogCallback.activity.giftDialog.dismiss();
					}
					l_giftDialogCallback.activity.giftView.setVisibility( View.VISIBLE );
					// The floating gift view is made visible before Glide loads
					// NoviceGiftManager.dockerPic into it, using the hosting activity's context
					// for the load.
					Glide.with( l_giftDialogCallback.activity.context ).load( NoviceGiftManager.dockerPic ).into( l_giftDialogCallback.activity.giftView );
				}
				break;
			}
			case 1:
			{
				final NoviceGiftDialog.NoviceGiftDialogListener callback = dialog.listener;
				if ( callback != null )
				{
					final DubEditFragment.GiftDialogCallback l_giftDialogCallback = ( DubEditFragment.GiftDialogCallback ) callback;
					if ( l_giftDialogCallback.activity.giftDialog != null && l_giftDialogCallback.activity.giftDialog.isShowing() )
					{
						l_giftDialogCallback.activity.giftDialog.dismiss();
					}
					// The novice gift screen is started from the hosting activity only after the
					// dialog has been closed.
					final Intent l_intent = new Intent( l_giftDialogCallback.activity.context, MineNoviceGiftActivity.class );
					l_giftDialogCallback.activity.startActivity( l_intent );
				}
				break;
			}
			default:
			{
				final NoviceGiftDialog.NoviceGiftDialogListener callback = dialog.listener;
				if ( callback != null )
				{
					final DubEditFragment.GiftDialogCallback l_giftDialogCallback = ( DubEditFragment.GiftDialogCallback ) callback;
					// Claiming needs a logged-in user with a phone number. A logged-out user is
					// sent to login, and a logged-in user without a phone is sent to
					// showBindPhone, with the dialog closed first in both cases. Only a user with
					// both reaches the request below.
					if ( LoginManager.getInstance().isLoggedIn() )
					{
						if ( TextUtils.isEmpty( LoginManager.getInstance().getUser().phone ) )
						{
							if ( l_giftDialogCallback.activity.giftDialog != null && l_giftDialogCallback.activity.giftDialog.isShowing() )
							{
								l_giftDialogCallback.activity.giftDialog.dismiss();
							}
							l_giftDialogCallback.activity.showBindPhone();
						}
						else
						{
							// With no gifts loaded the click returns without closing the dialog or
							// sending anything.
							if ( l_giftDialogCallback.activity.giftList == null || l_giftDialogCallback.activity.giftList.size() == 0 )
							{
								return;
							}
							NoviceGiftManager.getInstance();
							// Only the first gift in giftList is claimed, so a list whose first
							// entry has ID 7 produces the body {"gift_id":7}.
							final int l_giftId = l_giftDialogCallback.activity.giftList.get( 0 ).ID;
							final EditText inputEdit = l_giftDialogCallback.activity.contentInput;
							final JSONObject l_jsonObject = new JSONObject();
							l_jsonObject.put( "gift_id", l_giftId );
							// The fastjson body is posted, and NoviceGiftGetCallback receives the
							// response together with the input field and the hosting activity.
							HttpClient.getInstance().post( "https://tts.dubbing.example/api/get_gift", l_jsonObject.toJSONString(), new NoviceGiftGetCallback( inputEdit, l_giftDialogCallback.activity ), -1 );
						}
					}
					else
					{
						if ( l_giftDialogCallback.activity.giftDialog != null && l_giftDialogCallback.activity.giftDialog.isShowing() )
						{
							l_giftDialogCallback.activity.giftDialog.dismiss();
						}
						LoginManager.openLogin( l_giftDialogCallback.activity.context );
					}
				}
				break;
			}
		}
	}
}
