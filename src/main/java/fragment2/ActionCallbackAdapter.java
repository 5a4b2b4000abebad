package fragment2;

import dialog.ActionDialog;

/**
 * Action dialog listener that only holds the edit activity.
 */
public class ActionCallbackAdapter implements ActionDialog.Listener
{
    public final DubEditActivity target;
    
    public ActionCallbackAdapter(final DubEditActivity target) {
        this.target = target;
    }
}
