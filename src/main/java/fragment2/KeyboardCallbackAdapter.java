package fragment2;

import app.util.KeyboardVisibilityObserver;

/**
 * Keyboard-visibility callback that only holds the DubEditFragment it reports to.
 */
public class KeyboardCallbackAdapter implements KeyboardVisibilityObserver.KeyboardCallback
{
    public final DubEditFragment target;
    
    public KeyboardCallbackAdapter(final DubEditFragment target) {
        this.target = target;
    }
}
