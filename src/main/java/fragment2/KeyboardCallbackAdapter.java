package fragment2;

import app.util.KeyboardVisibilityObserver;

/**
 * Keyboard-visibility callback that only holds the DubEditActivity it reports to.
 */
public class KeyboardCallbackAdapter implements KeyboardVisibilityObserver.KeyboardCallback
{
    public final DubEditActivity target;
    
    public KeyboardCallbackAdapter(final DubEditActivity target) {
        this.target = target;
    }
}
