package listener;

/** Page callbacks of ViewPagerLayoutManager: a page left the screen. */
public interface PagerListener {
    void onPageRelease(boolean isNext, int position);
}
