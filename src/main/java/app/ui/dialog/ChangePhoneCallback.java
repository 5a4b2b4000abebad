/*
 * Handles the HTTP result of a phone-number change for BindPhoneDialog. Failure only clears the
 * dialog's isRequesting flag. Success logs the response and posts a GiftResultTask, carrying the
 * response and the number, to phoneView so it runs on that view's UI thread.
 */
package app.ui.dialog;

import android.util.Log;

import app.dub.callback.GiftResultTask;
import app.dub.callback.HttpClient;

public class ChangePhoneCallback implements HttpClient.ResponseCallback {

    public final BindPhoneDialog controller;

    public final String phone;

    public ChangePhoneCallback(BindPhoneDialog controller, String number) {
      super();
      this.controller = controller;
      this.phone = number;
    }

    @Override
    public void onFailure(String errorCause) {
      this.controller.isRequesting = false;
    }

    @Override
    public void onSuccess(String result) {
      String TAG = "123";
      Log.e(TAG, "changePhone onResult: " + result);
      this.controller.phoneView.post(new GiftResultTask(this, result, this.phone));
    }

}
