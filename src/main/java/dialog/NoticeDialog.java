package dialog;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import fragment2.ListenerAdapter;

/**
 * Notice from the voice library: the chosen voice needs a membership. Confirm opens the VIP
 * screen for the listener's page; cancel only closes.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {
    public final Listener listener;

    public NoticeDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(context, R.layout.dialog_confirm, null);
        ((TextView) contentView.findViewById(R.id.tv_message)).setText(R.string.sound_vip_notice);
        TextView confirm = contentView.findViewById(R.id.tv_confirm);
        confirm.setText(R.string.sound_vip_open);
        confirm.setOnClickListener(this);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(this);
        setContentView(contentView);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tv_confirm) {
            ListenerAdapter adapter = (ListenerAdapter) listener;
            adapter.host.startActivity(new Intent(adapter.host.activity, VipOpenActivity.class));
        }
    }

    /** Marks the page the notice was shown for; the dialog reaches it through ListenerAdapter. */
    public interface Listener {
    }
}
