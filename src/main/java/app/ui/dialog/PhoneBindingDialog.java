/*
 * Centered dialog that fills its title, message and hint from public fields each time it is shown.
 * Callers set phoneNumber, count, minutes and seconds before calling show, because those values
 * are read into format strings only there; changing them later has no effect until the next show.
 * Back and outside touches do not close it, and the tryout-time button is handled by ClickHandler.
 */
package app.ui.dialog;

import ai.cyvato.dub.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listener.ClickHandler;

public class PhoneBindingDialog extends Dialog {

    public Context context;

    public View contentView;

    public TextView titleView;

    public TextView messageView;

    public TextView hintView;

    public String phoneNumber;

    public int count;

    public int seconds;

    public int minutes;

    public ConfirmListener listener;

    public PhoneBindingDialog(Context context,
                              ConfirmListener listener) {
      super(context);
      this.context = context;
      this.listener = listener;

      // Views are looked up once here and kept in fields so show can update their text.
      contentView = LayoutInflater.from(context)
          .inflate(R.layout.phone_binding_dialog_layout, null);
      titleView = contentView.findViewById(R.id.binding_dialog_title);
      messageView = contentView.findViewById(R.id.binding_dialog_message);
      hintView = contentView.findViewById(R.id.hint_message);
      TextView leftButton = contentView.findViewById(R.id.cancel_delete_button);

      ((TextView) contentView.findViewById(R.id.btn_get_tryout_time))
          .setOnClickListener(new ClickHandler(this));

      setContentView(contentView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().setGravity(Gravity.CENTER);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      setCancelable(false);
      setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
      super.show();

      // minutes and seconds are passed as strings and count as an int, so the string resources
      // need placeholders of matching kinds, or formatting throws. For example, minutes 5 becomes
      // the text "5".
      messageView.setText(context.getString(
          R.string.complete_info_for_resource_binding, phoneNumber,
          new StringBuilder()
            .append(minutes).toString()));

      titleView.setText(context.getString(
          R.string.resource_not_bind_title, count));

      hintView.setText(context.getString(
          R.string.tip_for_complete_info, new StringBuilder()
              .append(seconds).toString()));

    }

    /**
     * Empty marker type; the constructor only stores the instance.
     */
    public interface ConfirmListener {
    }

}
