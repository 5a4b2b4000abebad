/*
 * Click handler whose switch has only a default branch, so every which value forwards the clicked
 * view to BindPhoneDialog.handleClick.
 */
package app.ui.dialog;

import android.view.View;

public final class PhoneCodeClickListener implements View.OnClickListener {

    public final int which;

    public final BindPhoneDialog controller;

  public PhoneCodeClickListener(BindPhoneDialog phoneController, int which) {
    super();
    this.which = which;
    this.controller = phoneController;
  }

  @Override
  public final void onClick(View view) {
    switch (which) {
      default:
        BindPhoneDialog.handleClick(this.controller, view);
        return;
    }
  }
}
