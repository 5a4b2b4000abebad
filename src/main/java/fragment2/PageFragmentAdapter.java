/*
 * Feeds SoundSelectFragment's pages to a FragmentStateAdapter. The page count comes from tabList,
 * and each page's fragment is taken from the fragments list at the same index.
 */
package fragment2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class PageFragmentAdapter extends FragmentStateAdapter
{
    public final SoundSelectFragment host;
    
    public PageFragmentAdapter(final SoundSelectFragment host, final FragmentManager fragmentManager, final Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.host = host;
    }
    
    @Override
    public Fragment createFragment(final int position) {
        // fragments must hold at least as many entries as tabList. Otherwise a position past its
        // end throws.
        return this.host.fragments.get(position);
    }
    
    @Override
    public int getItemCount() {
        return this.host.tabList.size();
    }
}
