/*
 * Builds its views in onCreate rather than in the constructor, so nothing is inflated and the
 * image is not requested until the dialog is first shown; the save button passes the loaded
 * ImageView to the listener, while close only dismisses.
 */
package dialog;

import ai.cyvato.dub.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one image from a URL (the customer-service QR code) with a save button and a close
 * button. Saving is left to the listener.
 */
public class PhotoDialog extends Dialog {
    public final String imageUrl;
    public final OnSaveListener listener;
    /**
     * Null until onCreate runs; the save click reads it only after that.
     */
    public ImageView imageView;

    public PhotoDialog(Context context, String imageUrl, OnSaveListener listener) {
        super(context, R.style.DialogStyle);
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo);
        // Full screen width, with the height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView = findViewById(R.id.iv_photo);
        // Glide loads the URL asynchronously, so save can be tapped before the image appears.
        Glide.with(getContext()).load(imageUrl).into(imageView);
        findViewById(R.id.tv_photo_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the save button does nothing.
                if (listener != null) {
                    listener.onSave(imageView);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnSaveListener {
        void onSave(ImageView imageView);
    }
}
