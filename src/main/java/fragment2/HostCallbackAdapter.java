package fragment2;

import adapter.ProjectAdapter;

/**
 * Project list item listener that only holds its ProjectListActivity.
 */
public class HostCallbackAdapter implements ProjectAdapter.ItemListener
{
    public final ProjectListActivity host;
    
    public HostCallbackAdapter(final ProjectListActivity host) {
        this.host = host;
    }
}
