package fragment2;

import app.util.KeyboardVisibilityObserver;

/**
 * Keyboard-visibility callback that only holds the DubEditActivity it reports to.
 */
public class ServiceCallbackAdapter implements KeyboardVisibilityObserver.KeyboardCallback
{
    public final DubEditActivity target;
    
    public ServiceCallbackAdapter(final DubEditActivity target) {
        this.target = target;
    }
}
