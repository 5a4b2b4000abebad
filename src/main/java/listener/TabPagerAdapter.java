package listener;

import ai.cyvato.dub.ui.activity.MainActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import fragment2.DubEditFragment;
import fragment2.MineFragment;
import fragment2.ProjectListFragment;
import fragment2.SoundSelectFragment;

/**
 * The main screen's four pages: 0 the dub page, 1 the voice library, 2 my works (asks for login),
 * 3 the mine menu. The fragments live in the activity's fragment manager, where
 * MainActivity.onNewIntent looks for the dub page.
 */
public class TabPagerAdapter extends FragmentStateAdapter {

    public final MainActivity activity;

    public TabPagerAdapter(MainActivity activity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new DubEditFragment();
            case 1:
                return new SoundSelectFragment();
            case 2:
                return new ProjectListFragment();
            default:
                return new MineFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
