/*
 * Handles the HTTP result of a verification-code request. It turns the outcome into a message for
 * the dialog's handler, 1001 on success or 1002 with the error text on failure, for
 * PhoneCodeHandlerCallback to read. It then clears isRequesting either way.
 */
package app.ui.dialog;

import android.os.Message;

import app.dub.callback.HttpClient;

public class PhoneCodeCallback implements HttpClient.ResponseCallback {

    public final BindPhoneDialog controller;

  public PhoneCodeCallback(BindPhoneDialog phoneController) {
    super();
    this.controller = phoneController;
  }

  @Override
  public void onFailure(String error) {
    Message message = new Message();
    message.obj = error;
    message.what = 1002;
    this.controller.handler.sendMessage(message);
    this.controller.isRequesting = false;
  }

  @Override
  public void onSuccess(String response) {
    this.controller.handler.sendEmptyMessage(1001);
    this.controller.isRequesting = false;
  }
}
