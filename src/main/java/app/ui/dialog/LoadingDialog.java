/*
 * Centered, full-width loading dialog whose content is set in the constructor, with a transparent
 * window background so only the inflated layout shows.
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
import android.view.ViewGroup;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
      super(context);

      setContentView(LayoutInflater.from(context)
          .inflate(R.layout.loading_dialog_layout, null));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      getWindow().setGravity(Gravity.CENTER);
      getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

      // Neither back nor an outside touch closes it, so whoever shows it must also call dismiss,
      // or it stays on screen.
      setCancelable(false);
      setCanceledOnTouchOutside(false);
    }

}
