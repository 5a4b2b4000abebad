/*
 * Dialog listener that only keeps a reference to the DubEditFragment it was built for and defines
 * no methods of its own.
 */
package fragment2;

import dialog.ActionDialog;

public class ActionCallbackAdapter implements ActionDialog.Listener
{
    public final DubEditFragment target;
    
    public ActionCallbackAdapter(final DubEditFragment target) {
        this.target = target;
    }
}
