package fragment2;

import popup.ConfirmDialog;

/**
 * Confirm dialog listener that only holds the project list callback adapter.
 */
public class ConfirmCallbackAdapter implements ConfirmDialog.Listener
{
    public final HostCallbackAdapter owner;
    
    public ConfirmCallbackAdapter(final HostCallbackAdapter owner) {
        this.owner = owner;
    }
}
