package pager;

import androidx.viewpager2.widget.ViewPager2;

import app.dub.adapter.TypeAdapter;
import app.listener.ScrollRunnable;
import fragment2.SoundSelectFragment;

/** Keeps the voice library's category strip on the page shown, and scrolls it into view. */
public class CategoryPageCallback extends ViewPager2.OnPageChangeCallback {
    public final SoundSelectFragment host;

    public CategoryPageCallback(SoundSelectFragment host) {
        this.host = host;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        TypeAdapter adapter = host.typeAdapter;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        host.typeList.post(new ScrollRunnable(this, position));
    }
}
