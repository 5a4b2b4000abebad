package duoyin;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;

import app.dub.adapter.StringListAdapter;
import handler.CharActivityHolder;

/**
 * Tap on a character cell of DuoYinCharActivity. A polyphonic character opens a dialog listing its
 * readings from duoYin.json and a cancel entry; RenameClickListener applies the tapped reading to
 * the word at this position.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final DuoYinCharActivity.WordAdapter adapter;
    public final DuoYinCharActivity.Word word;
    public final int position;

    public ItemClickListener(DuoYinCharActivity.WordAdapter adapter, DuoYinCharActivity.Word word, int position) {
        this.adapter = adapter;
        this.word = word;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!word.isDuoYin) {
            return;
        }
        // The cells are inflated from the activity, so their context is the activity.
        DuoYinCharActivity activity = (DuoYinCharActivity) view.getContext();
        // After a reading was added the text is "char(reading)"; the key is its first character.
        JSONArray readings = activity.duoYinJson.getJSONArray(word.character.substring(0, 1));
        StringListAdapter listAdapter = new StringListAdapter(activity, new CharActivityHolder(activity));
        for (int i = 0; readings != null && i < readings.size(); i++) {
            listAdapter.items.add(readings.getString(i));
        }
        listAdapter.items.add(activity.getString(R.string.tv_insert_dialog_cancel));
        listAdapter.extraArgs = new Object[]{position};
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(listAdapter);
        activity.dialog = new Dialog(activity);
        activity.dialog.setContentView(list);
        activity.dialog.show();
    }
}
