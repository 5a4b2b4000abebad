package fragment2;

import util.ServiceHelper;

/**
 * ServiceHelper callback that only holds the DubEditActivity it reports to.
 */
public class ServiceCallbackAdapter implements ServiceHelper.Callback
{
    public final DubEditActivity target;
    
    public ServiceCallbackAdapter(final DubEditActivity target) {
        this.target = target;
    }
}
