/*
 * Forwards each project list item action, with its bean and action code, straight to
 * ProjectListFragment.onItemAction.
 */
package fragment2;

import ai.cyvato.dub.bean.CreateBean;

import app.dub.adapter.CharacterAdapter;

/**
 * Project list item listener that only holds its ProjectListFragment.
 */
public class HostCallbackAdapter implements CharacterAdapter.ItemListener
{
    public final ProjectListFragment host;
    
    public HostCallbackAdapter(final ProjectListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemAction(CreateBean bean, int action) {
        // ConfirmCallbackAdapter reaches the same fragment through this object's host field.
        host.onItemAction(bean, action);
    }
}
