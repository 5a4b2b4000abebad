package fragment2;

import ai.cyvato.dub.bean.CreateBean;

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

    @Override
    public void onItemAction(CreateBean bean, int action) {
        host.onItemAction(bean, action);
    }
}
