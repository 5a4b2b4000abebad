package fragment2;

public class ShowLoadingRunnable implements Runnable
{
    public final KeyboardCallbackAdapter owner;
    
    public ShowLoadingRunnable(final KeyboardCallbackAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Calls showLoading with true on the service adapter's target.
        DubEditActivity.showLoading(this.owner.target, true);
    }
}
