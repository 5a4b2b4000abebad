/*
 * Clickable span for the privacy-policy link. A tap is ignored until the dialog's listener is set;
 * otherwise the listener is cast to AgreementClickHandler and told link 1. updateDrawState skips
 * super, so the text is drawn in a fixed color without underline.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import splash.AgreementClickHandler;

public class PrivacyPolicySpan extends ClickableSpan {
        public final UserAgreementDialog dialog;

        public PrivacyPolicySpan(UserAgreementDialog controller) {
          this.dialog = controller;
        }

        @Override
        public void onClick(View widget) {

          if(this.dialog.listener == null) {
            return;
          }

          ((AgreementClickHandler) (this.dialog.listener))
              .onLinkClicked(1);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.setColor(Color.parseColor("#525cfb"));
        }
      }
