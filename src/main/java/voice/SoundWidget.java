package voice;

import ai.cyvato.dub.bean.ModelMapBean;
import ai.cyvato.dub.bean.SoundBean;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dub.adapter.SoundAdapter;
import app.dub.callback.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the voice library: the voices of one category, grouped by parent into rows that
 * expand. The "my voices" page (type id -1) asks the server for the user's own voices itself.
 */
public class SoundWidget extends Fragment {
    public List<SoundBean> sounds;
    public List<ModelMapBean> groups;
    public SoundAdapter adapter;
    public final SoundSelectListener listener;
    public final int tabIndex;
    public final int typeId;

    public SoundWidget(List<SoundBean> sounds, SoundSelectListener listener, int tabIndex, int typeId) {
        this.sounds = sounds;
        this.listener = listener;
        this.tabIndex = tabIndex;
        this.typeId = typeId;
        this.groups = buildGroups(sounds);
    }

    /** For the fragment manager when it restores pages; the library rebuilds them on its next load. */
    public SoundWidget() {
        this(new ArrayList<SoundBean>(), null, 0, 0);
    }

    public List<SoundBean> getSounds() {
        return sounds;
    }

    /** A voice whose parent is another voice of the list becomes that one's child row. */
    public List<ModelMapBean> buildGroups(List<SoundBean> list) {
        List<ModelMapBean> rows = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (SoundBean s : list) {
            ids.add(s.id);
        }
        for (SoundBean s : list) {
            if (!ids.contains(s.parent)) {
                ModelMapBean row = new ModelMapBean(s, ModelMapBean.TYPE_PARENT);
                for (SoundBean c : list) {
                    if (c.parent == s.id && c != s) {
                        row.getmChildList().add(new ModelMapBean(c, ModelMapBean.TYPE_CHILD));
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new SoundAdapter(requireContext(), listener, tabIndex);
        adapter.items = groups;
        list.setAdapter(adapter);
        if (typeId == -1) {
            HttpClient.getInstance().get("https://tts.voice-service.example/api/user_model_list", new SoundCallback(this));
        }
        return list;
    }

    /** "Use" (row tap) and "play/stop the sample" (icon tap) of a voice row. */
    public interface SoundSelectListener {
        void onSoundUse(SoundBean sound);

        void onSoundSelect(SoundBean sound, boolean selected, int position);
    }
}
