/*
 * One pager page showing a track list: the fragment builds a vertical RecyclerView in code and
 * attaches whatever adapter was set on it from outside.
 */
package bgmlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of BgmListActivity's pager: the track list of one category.
 */
public class BgmPageFragment extends Fragment {
    /**
     * Must be assigned before the view is created, because onCreateView attaches whatever this
     * holds, null included.
     */
    public BgmListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }
}
