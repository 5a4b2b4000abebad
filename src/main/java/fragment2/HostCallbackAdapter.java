package fragment2;

import app.dub.adapter.CharacterAdapter;

/**
 * Project list item listener that only holds its ProjectListActivity.
 */
public class HostCallbackAdapter implements CharacterAdapter.ItemListener
{
    public final ProjectListActivity host;
    
    public HostCallbackAdapter(final ProjectListActivity host) {
        this.host = host;
    }
}
