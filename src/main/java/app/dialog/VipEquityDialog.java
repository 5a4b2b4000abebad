/*
 * Shows a bottom-anchored sheet listing VIP benefits with confirm, cancel and close buttons. The
 * constructor inflates dialog_vip_equity, finds the views and attaches VipEquityClickListener with
 * codes 0 for close, 1 for confirm and 2 for cancel. onCreate sets up the window, and show fills
 * the optional title and message and reloads the benefit list, so callers set title and message
 * before calling show.
 */
package app.dialog;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.VipEquityEnum;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dub.adapter.VipEquityAdapter;

// 展示会员权益
public class VipEquityDialog extends Dialog
{
	public String title;
	public String message;

	public TextView titleView;
	public TextView messageView;
	public TextView confirmButton;
	public TextView cancelButton;
	public ImageView closeButton;
	public RecyclerView recyclerView;

	public VipEquityDialogListener listener;

	public Context context;
	public boolean cancelable;
	public VipEquityAdapter adapter;

	public VipEquityDialog( final Context context, VipEquityDialogListener listener, final boolean canceledOnTouchOutside )
	{
		super( context );
		this.context = context;
		this.listener = listener;
		this.cancelable = canceledOnTouchOutside;
		// Any exception while inflating or wiring is printed and not rethrown, which leaves the
		// dialog without content and later view fields unset.
		try
		{
			final LayoutInflater layoutInflater = LayoutInflater.from( context );
			final View contentView = layoutInflater.inflate( R.layout.dialog_vip_equity, null );
			requestWindowFeature( Window.FEATURE_NO_TITLE );

			closeButton = contentView.findViewById( R.id.iv_close );
			// tv_item_title becomes titleView and tv_title becomes messageView, and show writes
			// title and message into them respectively.
			titleView = contentView.findViewById( R.id.tv_item_title );
			messageView = contentView.findViewById( R.id.tv_title );
			confirmButton = contentView.findViewById( R.id.tv_equity_confirm );
			cancelButton = contentView.findViewById( R.id.tv_equity_cancel );
			recyclerView = contentView.findViewById( R.id.rv_equity );
			closeButton.setOnClickListener( new VipEquityClickListener( this, 0 ) );
			confirmButton.setOnClickListener( new VipEquityClickListener( this, 1 ) );
			cancelButton.setOnClickListener( new VipEquityClickListener( this, 2 ) );

			this.setContentView( contentView );
		}

		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		getWindow().setGravity( Gravity.BOTTOM );
		getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		// The one canceledOnTouchOutside flag drives both back-key and outside-touch cancelling.
		setCancelable( cancelable );
		setCanceledOnTouchOutside( cancelable );
	}

	@Override
	public void show()
	{
		super.show();
		// A null or empty title or message leaves the layout's own text in place.
		if ( !TextUtils.isEmpty( title ) )
		{
			titleView.setText( title );
		}
		if ( !TextUtils.isEmpty( message ) )
		{
			messageView.setText( message );
		}
		// A new adapter is set on every show, and clearing before addAll means its list holds
		// exactly the values from VipEquityEnum.getAllEnum, in that order.
		this.adapter = new VipEquityAdapter( context );
		recyclerView.setAdapter( adapter );
		final List<VipEquityEnum> allEnum = VipEquityEnum.getAllEnum();
		adapter.vipEquities.clear();
		adapter.vipEquities.addAll( allEnum );
		adapter.notifyDataSetChanged();
	}

	public interface VipEquityDialogListener
	{
		void onConfirmClick();

		void onCancelClick();
	}
}
