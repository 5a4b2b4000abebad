package fragment2;

public class KeyboardShownRunnable implements Runnable
{
    public final KeyboardCallbackAdapter owner;
    
    public KeyboardShownRunnable(final KeyboardCallbackAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Calls onKeyboardShown with true on the keyboard adapter's target.
        DubEditFragment.onKeyboardShown(this.owner.target, true);
    }
}
