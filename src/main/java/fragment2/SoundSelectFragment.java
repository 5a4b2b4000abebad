package fragment2;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.ModelTypeBean;
import ai.cyvato.dub.bean.SoundBean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import ai.cyvato.dub.ui.view.CenterLayoutManager;
import app.dub.adapter.SoundAdapter;
import app.dub.adapter.TypeAdapter;
import app.dub.callback.HttpClient;
import app.glide.RefreshRunnable;
import dialog.NoticeDialog;
import fragment.DubFragment;
import pager.CategoryPageCallback;
import voice.SoundWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice library, tab 1 of MainActivity: category tabs over a pager of SoundWidget pages. Loading
 * runs model types, then (logged in) the user's own models, then the content list.
 */
public class SoundSelectFragment extends DubFragment {

    public final String logTag = tag;
    public View rootLayout;
    public EditText searchInput;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView typeList;
    public CenterLayoutManager layoutManager;
    public TypeAdapter typeAdapter;
    public ViewPager2 pager;
    public List<ModelTypeBean> modelTypes = new ArrayList<>();
    /** The types the current pages were built for; set when the content list is asked for. */
    public List<ModelTypeBean> tabList = new ArrayList<>();
    public final List<SoundWidget> widgets = new ArrayList<>();
    public final List<? extends Fragment> fragments = widgets;
    public List<SoundBean> allSounds = new ArrayList<>();
    public final TabState tabState = new TabState();
    public SoundBean selectedSound;
    /** Set only by a list outside the pages; stays null here. */
    public SoundAdapter soundAdapter;
    public int selectedPage = -1;

    public static class TabState {
        public int position = -1;
    }

    /** Posts r to the UI thread; throws when the fragment is no longer attached. */
    public static void runOnUi(SoundSelectFragment f, Runnable r) {
        f.requireActivity().runOnUiThread(r);
    }

    /** The "my models" step is over: go on with the content list. */
    public static void finishLoading(SoundSelectFragment f) {
        if (f.isAdded()) {
            runOnUi(f, new RefreshRunnable(f));
        }
    }

    /** The voice's fee type is not open to this user: tell them, with the way to VIP. */
    public static void useSound(SoundSelectFragment f, SoundBean s) {
        new NoticeDialog(f.requireContext(), new ListenerAdapter(f)).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_sound_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view;
        searchInput = view.findViewById(R.id.et_sound_search);
        searchInput.setOnFocusChangeListener(new FocusGravityListener(this));
        refreshLayout = view.findViewById(R.id.srl_sound);
        refreshLayout.setOnRefreshListener(new ReloadListener(this, 0));
        typeList = view.findViewById(R.id.rv_sound_type);
        layoutManager = new CenterLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false, typeList);
        typeList.setLayoutManager(layoutManager);
        typeAdapter = new TypeAdapter(requireContext(), new ReloadListener(this, 1));
        typeList.setAdapter(typeAdapter);
        pager = view.findViewById(R.id.vp_sound);
        pager.registerOnPageChangeCallback(new CategoryPageCallback(this));
        refreshLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootLayout = null;
    }

    /** Pull-to-refresh: the whole chain again, back on the same tab. */
    public void reload() {
        tabState.position = pager.getCurrentItem();
        HttpClient.getInstance().get("https://tts.voice-service.example/api/model_type_list",
                new ActivityApiCallback(this, activity));
    }

    /** Model types (and "my" tab) are known: show them and ask for the voices. */
    public void loadContent() {
        tabList = modelTypes;
        typeAdapter.types = modelTypes;
        typeAdapter.notifyDataSetChanged();
        HttpClient.getInstance().get("https://tts.voice-service.example/api/model_list",
                new QueryContentCallback(this, activity));
    }

    /** The page that held the playing voice shows no selection any more. */
    public void resetPage(int page) {
        if (page >= 0 && page < widgets.size() && widgets.get(page).adapter != null) {
            SoundAdapter adapter = widgets.get(page).adapter;
            adapter.selectedPosition = -1;
            adapter.playing = false;
            adapter.notifyDataSetChanged();
        }
    }

    /** Playback paused, failed or ended: the playing row goes back to its idle icon. */
    @Override
    public void onIdle() {
        if (selectedPage >= 0 && selectedPage < widgets.size() && widgets.get(selectedPage).adapter != null) {
            SoundAdapter adapter = widgets.get(selectedPage).adapter;
            adapter.playing = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayCompleted() {
        onIdle();
    }
}
