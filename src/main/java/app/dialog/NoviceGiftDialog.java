/*
 * Shows a centred, title-less novice gift popup built from dialog_novice_gift. The constructor
 * inflates the layout and looks up its views, and onCreate sizes the window and applies the cancel
 * flag. show then attaches a NoviceGiftClickListener to the close, novice gift and get gift
 * buttons with action codes 0, 1 and 2, and gives the coupon list a fresh CouponAmountAdapter. The
 * listener passed in is the object those click handlers reach the hosting screen through.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dub.adapter.CouponAmountAdapter;
import ai.cyvato.dub.R;

public class NoviceGiftDialog extends Dialog
{
	public ImageView closeButton;
	public ImageView imageBanner;
	public RelativeLayout layoutTop;
	public RelativeLayout layoutBottom;
	public ImageView buttonNoviceGift;
	public ImageView buttonGetGift;

	public RecyclerView recyclerView;

	public String titleText;
	public String subtitleText;

	public NoviceGiftDialogListener listener;

	public Context context;

	public boolean cancelable;

	public CouponAmountAdapter adapter;

	/**
	 * canceledOnTouchOutside controls both back-key and outside-touch cancelling, because onCreate
	 * passes the one stored flag to setCancelable and setCanceledOnTouchOutside.
	 */
	public NoviceGiftDialog( final Context context, final NoviceGiftDialogListener listener, final boolean canceledOnTouchOutside )
	{
		super( context );
		this.context = context;
		this.listener = listener;
		this.cancelable = canceledOnTouchOutside;
		final LayoutInflater l_layoutInflater = LayoutInflater.from( context );
		final View contentView = l_layoutInflater.inflate( R.layout.dialog_novice_gift, null );
		// Android requires the title feature to be requested before setContentView, which is why
		// this call comes before the content is set below.
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );

		layoutTop = contentView.findViewById( R.id.layout_top );
		layoutBottom = contentView.findViewById( R.id.layout_bottom );
		buttonGetGift = contentView.findViewById( R.id.iv_get_gift );
		imageBanner = contentView.findViewById( R.id.iv_banner );
		closeButton = contentView.findViewById( R.id.iv_close );
		buttonNoviceGift = contentView.findViewById( R.id.iv_novice_gift );
		recyclerView = contentView.findViewById( R.id.rv_coupon );

		this.setContentView( contentView );
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		getWindow().setGravity( Gravity.CENTER );
		// With a transparent window background, only what the inflated layout draws is visible,
		// not a default dialog frame.
		getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		setCancelable( cancelable );
		setCanceledOnTouchOutside( cancelable );
	}

	@Override
	public void show()
	{
		super.show();
		// Listeners and the adapter are created anew on every show, so each call replaces the
		// previous adapter and any coupons it held.
		closeButton.setOnClickListener( new NoviceGiftClickListener( this, 0 ) );
		buttonNoviceGift.setOnClickListener( new NoviceGiftClickListener( this, 1 ) );
		buttonGetGift.setOnClickListener( new NoviceGiftClickListener( this, 2 ) );
		this.adapter = new CouponAmountAdapter( context );
		recyclerView.setAdapter( adapter );
	}

	public interface NoviceGiftDialogListener
	{
	}
}
