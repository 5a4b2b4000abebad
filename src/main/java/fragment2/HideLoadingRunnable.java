package fragment2;

public class HideLoadingRunnable implements Runnable
{
    public final KeyboardCallbackAdapter owner;
    
    public HideLoadingRunnable(final KeyboardCallbackAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Calls showLoading with false on the service adapter's target.
        DubEditActivity.showLoading(this.owner.target, false);
    }
}
