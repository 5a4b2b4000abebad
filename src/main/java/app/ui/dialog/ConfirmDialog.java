/*
 * Bottom-anchored, full-width confirmation dialog. It inflates its layout once in the constructor,
 * styles its window in onCreate and attaches click handlers on each show. Both the confirm and the
 * close button simply dismiss it.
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
import android.widget.ImageView;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {

    public View contentView;

    public TextView confirmButton;

    public ImageView closeButton;

    public ConfirmDialog(Context context) {
      super(context);

      // Inflated with no parent, so the root's XML layout params are ignored; onCreate sets the
      // window size instead.
      contentView = LayoutInflater.from(context)
          .inflate(R.layout.confirm_dialog_layout, null);
      confirmButton =
          contentView.findViewById(R.id.btn_get_tryout_time);
      closeButton = contentView.findViewById(R.id.close_button);
      setContentView(contentView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Transparent background lets the layout's own shape show at the bottom edge; back and
      // outside touches may close it.
      getWindow().setGravity(Gravity.BOTTOM);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      setCancelable(true);
      setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
      super.show();
      // Set after super.show(). Each show installs fresh listeners that replace the earlier ones,
      // with tags 0 and 1 that both lead to dismiss.
      confirmButton.setOnClickListener(new DismissClickListener(this, 0));
      closeButton.setOnClickListener(new DismissClickListener(this, 1));
    }

}
