/*
 * Click handler that dismisses a ConfirmDialog. The which tag selects a switch branch, but both
 * the 0 branch and the default call dismiss, so the tag does not change behavior.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final int which;

    public final ConfirmDialog dialog;

  public DismissClickListener(ConfirmDialog dialogController, int which) {
    this.which = which;
    this.dialog = dialogController;
  }

  @Override
  public final void onClick(View view) {
    switch (which) {
      case 0:
        this.dialog.dismiss();
        return;
      default:
        this.dialog.dismiss();
        return;
    }
  }
}
