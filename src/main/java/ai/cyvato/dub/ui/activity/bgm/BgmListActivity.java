package ai.cyvato.dub.ui.activity.bgm;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;
import ai.cyvato.dub.bean.SoundPlayBean;
import ai.cyvato.dub.ui.activity.common.BaseSoundPlayActivity;
import ai.cyvato.dub.ui.view.CenterLayoutManager;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adapter.BgmCategoryAdapter;
import app.dub.callback.HttpClient;
import app.listener.BgmListCallbacks;
import app.listener.BgmPageChangeCallback;
import app.listener.BgmPagerAdapter;
import app.listener.BgmResultCallback;
import app.listener.BgmSelectCallback;
import app.listener.ClickHandler;
import bgmlist.BgmListAdapter;
import bgmlist.BgmPageFragment;
import com.alibaba.fastjson.JSON;

/**
 * Background-music picker, opened for result by the dub page. Category strip over a pager of
 * track lists from /api/bgm_list; checking a track previews it, "cancel use" clears the choice,
 * and the title bar's back returns INTENT_KEY_BGM_BEAN (null: no BGM). It starts with the bean the
 * dub page passes in that extra, so leaving untouched keeps the page's choice.
 */
public class BgmListActivity extends BaseSoundPlayActivity {
    public GeneralTitleLayout titleLayout;
    public RecyclerView categoryView;
    public ViewPager2 viewPager;
    public TextView clearButton;
    public BgmBean selectedBgm;
    /** The category strip's adapter; both fields hold it. */
    public BgmCategoryAdapter categoryAdapter, adapter;
    public CenterLayoutManager categoryLayoutManager;
    /** Category names in the strip's order; categoryList is the same list. */
    public List<String> bgmNames = new ArrayList<>(), categoryList = bgmNames;
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<BgmListAdapter> pageAdapters = new ArrayList<>();

    public static void postToMain(BgmListActivity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * Builds one track page per category of data ({name: [BgmBean...]}), in bgmNames' order, with
     * the track of the chosen music (same CaseURL) marked.
     */
    public static void populate(BgmListActivity activity, JSONObject data) {
        activity.fragmentList.clear();
        activity.pageAdapters.clear();
        for (String name : activity.bgmNames) {
            List<BgmBean> beans = JSON.parseArray(data.getString(name), BgmBean.class);
            BgmListAdapter pageAdapter = new BgmListAdapter(activity, beans, new BgmSelectCallback(activity));
            for (int i = 0; activity.selectedBgm != null && i < beans.size(); i++) {
                if (TextUtils.equals(beans.get(i).CaseURL, activity.selectedBgm.CaseURL)) {
                    pageAdapter.selectedPosition = i;
                }
            }
            BgmPageFragment page = new BgmPageFragment();
            page.adapter = pageAdapter;
            activity.pageAdapters.add(pageAdapter);
            activity.fragmentList.add(page);
        }
        activity.viewPager.setAdapter(new BgmPagerAdapter(activity, activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgm_list);
        titleLayout = findViewById(R.id.title_bgm);
        categoryView = findViewById(R.id.rv_bgm_category);
        viewPager = findViewById(R.id.vp_bgm);
        clearButton = findViewById(R.id.tv_bgm_clear);
        selectedBgm = (BgmBean) getIntent().getSerializableExtra("INTENT_KEY_BGM_BEAN");
        setSelectedState(selectedBgm != null);
        titleLayout.setClickListener(new BgmListCallbacks(this, 0));
        categoryAdapter = adapter = new BgmCategoryAdapter(this, new BgmListCallbacks(this, 1));
        categoryLayoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false, categoryView);
        categoryView.setLayoutManager(categoryLayoutManager);
        categoryView.setAdapter(categoryAdapter);
        viewPager.registerOnPageChangeCallback(new BgmPageChangeCallback(this));
        clearButton.setOnClickListener(new ClickHandler(this));
        HttpClient.getInstance().get("https://tts.example/api/bgm_list", new BgmResultCallback(this, this));
    }

    /** Shows "cancel use" only while a track is chosen. */
    public void setSelectedState(boolean selected) {
        clearButton.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the row at position on the page shown and unmarks every other page (-1: none). A new
     * row is a new source, so the preview that follows plays it instead of resuming the last one.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < pageAdapters.size(); i++) {
            pageAdapters.get(i).selectedPosition = i == viewPager.getCurrentItem() ? position : -1;
            pageAdapters.get(i).notifyDataSetChanged();
        }
        playState = SoundPlayBean.STATUS_NOTREADY;
    }
}
