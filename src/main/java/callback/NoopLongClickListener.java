package callback;

import android.view.View;

/**
 * Consumes long clicks so the WebView shows no text selection or context menu.
 */
public final class NoopLongClickListener implements View.OnLongClickListener {
    public static final NoopLongClickListener INSTANCE = new NoopLongClickListener();

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
