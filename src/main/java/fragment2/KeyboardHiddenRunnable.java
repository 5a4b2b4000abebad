package fragment2;

public class KeyboardHiddenRunnable implements Runnable
{
    public final KeyboardCallbackAdapter owner;
    
    public KeyboardHiddenRunnable(final KeyboardCallbackAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Calls onKeyboardShown with false on the keyboard adapter's target.
        DubEditFragment.onKeyboardShown(this.owner.target, false);
    }
}
