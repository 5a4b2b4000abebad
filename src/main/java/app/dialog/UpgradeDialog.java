/*
 * Shows a non-cancellable upgrade notice with the new version and its release notes. The
 * constructor only stores the text and callback. onCreate builds the window, fills the views, and
 * wires the update button to UpgradeClickListener action 0 and the close button to action 1, both
 * of which call back into the splash screen.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import ai.cyvato.dub.R;

// 更新 dialog
public class UpgradeDialog extends Dialog
{
	public TextView versionView;
	public TextView contentView;
	public TextView updateButton;
	public View closeButton;

	public String version;    // 版本号
	public String content;    //  版本内容
	public UpgradeDialogListener callback;


	public Context context;


	public UpgradeDialog( final Context context, final String version, final String content, final boolean forceUpdate, final UpgradeDialogListener upgradeDialogListener )
	{
		super( context, R.style.DialogStyle );
		this.context = context;
		this.version = version;
		this.content = content;
		this.callback = upgradeDialogListener;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		//去掉标题
		this.requestWindowFeature( Window.FEATURE_NO_TITLE );
		//绑定布局
		this.setContentView( R.layout.dialog_upgrade );
		//设置dialog在界面中的属性
		getWindow().setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		// Back and outside taps cannot dismiss the dialog, so it closes only through the close
		// button, whose handler decides between continuing and finishing.
		setCancelable( false );
		setCanceledOnTouchOutside( false );
		//控制界面
		versionView = findViewById( R.id.tv_version );
		contentView = findViewById( R.id.tv_content );
		updateButton = findViewById( R.id.tv_update );
		closeButton = findViewById( R.id.iv_close );

		// tip_new_version is formatted with the version as its argument, so the stored version
		// string is inserted into the resource text.
		versionView.setText( context.getString( R.string.tip_new_version, version ) );
		contentView.setText( content );

		// The close button is shown even when an upgrade is forced, and the click handler decides
		// what closing means.
		closeButton.setVisibility( View.VISIBLE );

		updateButton.setOnClickListener( new UpgradeClickListener( this, 0 ) );
		closeButton.setOnClickListener( new UpgradeClickListener( this, 1 ) );
	}

	public interface UpgradeDialogListener
	{
	}
}
