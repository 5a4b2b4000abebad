/*
 * Shows a centred, title-less confirmation dialog built from the dialog_confirm layout. The
 * constructors inflate the layout and keep its views. The public fields (title, message, icon,
 * cancel text, visibility flags) are read only in show(), so set them before calling it. onCreate
 * makes the window full width with a transparent background and applies the cancel flag. show()
 * fills the views and attaches the two button listeners.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import ai.cyvato.dub.R;

// 通用确认框
public class ConfirmDialog extends Dialog
{
	public ImageView iconView;

	public TextView titleView;
	public TextView messageView;

	public TextView confirmButton;
	public TextView cancelButton;

	public ConfirmDialogListener callback;

	public String title;
	public String message;

	/**
	 * 0, the default, keeps the layout's own image; only a positive id replaces it.
	 */
	public int iconResId;

	public String cancelText;
	/**
	 * Both flags are false by default, so with the four-argument constructor the message and
	 * cancel button stay hidden unless set to true before show().
	 */
	public boolean showMessage;
	public boolean showCancel;

	/**
	 * Applied in onCreate to both back-key cancelling and touch-outside cancelling; the second
	 * constructor passes true.
	 */
	public boolean cancelable;

	public ConfirmDialog( final Context context, final Handler workerHandler, final ConfirmDialogListener confirmDialogListener, final boolean canceledOnTouchOutside )
	{
		super( context );
		this.callback = confirmDialogListener;
		this.cancelable = canceledOnTouchOutside;
		final LayoutInflater l_layoutInflater = LayoutInflater.from( context );
		final View contentView = l_layoutInflater.inflate( R.layout.dialog_confirm, null );
		// requestWindowFeature has to come before setContentView, or the window throws.
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );

		iconView = contentView.findViewById( R.id.iv_icon );
		titleView = contentView.findViewById( R.id.tv_title );
		messageView = contentView.findViewById( R.id.tv_message );
		confirmButton = contentView.findViewById( R.id.tv_confirm );
		cancelButton = contentView.findViewById( R.id.tv_cancel );

		this.setContentView( contentView );
	}

	/**
	 * A dialog with a title, a message and two buttons whose words the caller chooses; the listener
	 * decides what each button does (including closing the dialog).
	 */
	public ConfirmDialog( final Context context, final String title, final String message, final String confirmText, final String cancelText, final Listener listener )
	{
		this( context, null, listener, true );
		this.title = title;
		this.message = message;
		this.cancelText = cancelText;
		this.showMessage = true;
		this.showCancel = true;
		// The confirm text goes straight to the view, unlike the cancel text, which waits for
		// show().
		confirmButton.setText( confirmText );
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		getWindow().setGravity( Gravity.CENTER );
		getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		setCancelable( cancelable );
		setCanceledOnTouchOutside( cancelable );
	}

	@Override
	public void show()
	{
		// super.show() runs first, so on the first call onCreate has already set up the window
		// before the views are filled; later calls fill the views again from the current fields.
		super.show();
		if ( iconResId > 0 )
		{
			iconView.setImageResource( iconResId );
		}
		messageView.setVisibility( showMessage ? View.VISIBLE : View.GONE );
		cancelButton.setVisibility( showCancel ? View.VISIBLE : View.GONE );
		// An empty text leaves whatever the layout or an earlier show() put there.
		if ( !TextUtils.isEmpty( cancelText ) )
		{
			cancelButton.setText( cancelText );
		}
		if ( !TextUtils.isEmpty( title ) )
		{
			titleView.setText( title );
		}
		if ( !TextUtils.isEmpty( message ) )
		{
			SpannableStringBuilder l_spannableStringBuilder = new SpannableStringBuilder( message );
			// Colours everything from index 6 to the end; for example, a 10-character message has
			// characters 6 to 9 coloured. A message of 6 characters or fewer has none coloured.
			l_spannableStringBuilder.setSpan( new ForegroundColorSpan( 0xFF525CFB ), Math.min( 6, message.length() ), message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
			messageView.setText( l_spannableStringBuilder );
		}
		// The listeners are made anew on each show, tagged 0 for confirm and 1 for cancel.
		confirmButton.setOnClickListener( new ConfirmDialogClickListener( this, 0 ) );
		cancelButton.setOnClickListener( new ConfirmDialogClickListener( this, 1 ) );
	}

	/**
	 * Callers of the first constructor implement both methods; Listener gives empty defaults.
	 */
	public interface ConfirmDialogListener
	{
		void onConfirmClick();

		void onCancelClick();
	}

	/** Both buttons do nothing unless the listener says otherwise. */
	public interface Listener extends ConfirmDialogListener
	{
		@Override
		default void onConfirmClick()
		{
		}

		@Override
		default void onCancelClick()
		{
		}
	}
}
