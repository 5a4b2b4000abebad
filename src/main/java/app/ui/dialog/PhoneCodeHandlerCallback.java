/*
 * Handles the dialog's message codes. 1001 toasts that the code was sent and starts a count of 60.
 * 1002 toasts the text in obj. 1003 refreshes the countdown and reschedules itself.
 */
package app.ui.dialog;

import ai.cyvato.dub.R;

import android.os.Handler;
import android.os.Message;

import app.util.ToastUtils;

public final class PhoneCodeHandlerCallback implements Handler.Callback {

    public final BindPhoneDialog controller;

    public PhoneCodeHandlerCallback(BindPhoneDialog phoneController) {
      super();
      this.controller = phoneController;
    }

    @Override
    public final boolean handleMessage(Message message) {
      BindPhoneDialog dialog = this.controller;
      int what = message.what;
      if (what == 1001) {
        ToastUtils.showToast(dialog.context, R.string.tips_indentify_code_has_send);
        dialog.countdown = 60;
        dialog.handler.sendEmptyMessage(1003);
      } else if (what == 1002) {
        ToastUtils.showToastText((String) message.obj);
      } else if (what == 1003) {
        dialog.updateCountdown();
        // The post-decrement tests the old value. At 60 it reschedules and leaves 59. At 0 the
        // view still updates once, the test fails and countdown ends at -1, giving 61 updates over
        // 60 seconds.
        if (dialog.countdown-- > 0) {
          dialog.handler.sendEmptyMessageDelayed(1003, 1000L);
        }
      }

      // Returning false lets the Handler's own handleMessage run as well.
      return false;
    }
  }
