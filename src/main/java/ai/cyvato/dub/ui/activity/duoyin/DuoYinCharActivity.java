/*
 * Lets the user look over a text one character at a time, with characters that have more than one
 * reading picked out by color, and returns the text through setResult. On the first resume it
 * reads the duoYin.json asset into a string and parses it with fastjson. It then turns each char
 * of the incoming content into a Word, flagged by whether that char is a key of the parsed object.
 * WordAdapter binds the shared words list into a RecyclerView laid out by FlowLayoutManager.
 * Confirm joins every Word's character back into one string and returns it with RESULT_OK; back
 * finishes without setting a result.
 */
package ai.cyvato.dub.ui.activity.duoyin;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.FlowLayoutManager;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dict.DuoYinDict;
import app.util.ClickThrottle;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import duoyin.ButtonClickListener;
import duoyin.ItemClickListener;
import duoyin.ItemSpacingDecoration;
import ai.cyvato.dub.ui.view.TitleClickListener;

import com.alibaba.fastjson.JSON;

public class DuoYinCharActivity extends BaseActivity {

    /**
     * One-shot guard: the setup block in onResume runs only while this is true.
     */
    public boolean firstLoad = true;
    public GeneralTitleLayout titleLayout;
    public RecyclerView recyclerView;
    public String content;
    public TextView backButton;
    public TextView confirmButton;
    /**
     * One entry per char of content, in order; the adapter and the confirm handler both read it.
     */
    public List<Word> words;
    public WordAdapter wordAdapter;
    /**
     * Starts as an empty set and is replaced by the parsed object's key set; only containment
     * checks use it.
     */
    public Set<String> duoYinKeys;
    public JSONObject duoYinJson;
    public DuoYinDict duoYinDict;
    public android.app.Dialog dialog;

    public DuoYinCharActivity() {
        words = new ArrayList<>();
        duoYinKeys = new HashSet<>();
    }

    public static void onClick(DuoYinCharActivity activity, View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.backButton) {
            activity.finish();
        } else if (id == R.id.confirmButton) {
            // Rebuilds the text from the words list, e.g. words "a" and "b" give "ab". If the
            // asset gave nothing, the list is empty and the result is an empty string.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < activity.words.size(); i++) {
                builder.append(activity.words.get(i).character);
            }
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_DUOYIN_CONTENT", builder.toString());
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duoyin_characters);
        firstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            titleLayout = findViewById(R.id.titleLayout);
            recyclerView = findViewById(R.id.recyclerView);
            backButton = findViewById(R.id.backButton);
            confirmButton = findViewById(R.id.confirmButton);
            backButton.setOnClickListener(new ButtonClickListener(this, 0));
            confirmButton.setOnClickListener(new ButtonClickListener(this, 1));
            // This is the text to split. The loop below calls content.length(), so the extra must
            // be present whenever the asset parses.
            content = getIntent().getStringExtra("INTENT_KEY_DUOYIN_CONTENT");
            titleLayout.setClickListener(new TitleClickListener(this, 0));
            FlowLayoutManager layoutManager = new FlowLayoutManager();
            recyclerView.addItemDecoration(new ItemSpacingDecoration(this));
            recyclerView.setLayoutManager(layoutManager);
            wordAdapter = new WordAdapter();
            recyclerView.setAdapter(wordAdapter);
            // Lines are appended without their line breaks, which JSON parsing does not need.
            StringBuilder jsonBuilder = new StringBuilder();
            AssetManager assets = selfRef.getAssets();
            // The reader, and the asset stream under it, close when the block ends.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("duoYin.json")))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line);
                }
            } catch (IOException e) {
                // A read failure is only logged; whatever was read so far, possibly nothing, falls
                // through to the checks below.
                e.printStackTrace();
            }
            String duoYinString = jsonBuilder.toString();
            Log.i(tag, "duoYin: " + duoYinString);
            // An empty string skips parsing and leaves words empty, so the list shows nothing.
            if (!TextUtils.isEmpty(duoYinString)) {
                duoYinJson = JSON.parseObject(duoYinString);
                if (duoYinJson != null) {
                    duoYinKeys = duoYinJson.keySet();
                    // mark each character that has more than one reading
                    for (int i = 0; i < content.length(); i++) {
                        // Works per UTF-16 char, so a character outside the Basic Multilingual
                        // Plane becomes two Words, each looked up on its own.
                        String character = String.valueOf(content.charAt(i));
                        words.add(new Word(character, duoYinKeys.contains(character)));
                    }
                }
            }
            // One full refresh after the list is built, because the adapter was attached while
            // words was still empty.
            wordAdapter.notifyDataSetChanged();
            firstLoad = false;
        }
    }

    /**
     * One displayed char and whether it is a key of the duoYin.json object.
     */
    public static class Word {
        public String character;
        public boolean isDuoYin;

        public Word(String character, boolean isDuoyin) {
            this.character = character;
            this.isDuoYin = isDuoyin;
        }

        @Override
        public String toString() {
            return "Word{" +
                    "character='" + character + '\'' +
                    ", isDuoyi=" + isDuoYin +
                    '}';
        }
    }

    /**
     * Holds the single TextView found in item_layout_word.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public WordViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    public class WordAdapter extends RecyclerView.Adapter<WordViewHolder> {

        public final LayoutInflater inflater;

        public WordAdapter() {
            inflater = LayoutInflater.from(selfRef);
        }

        @Override
        public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordViewHolder(inflater.inflate(R.layout.item_layout_word, parent, false));
        }

        @Override
        public void onBindViewHolder(WordViewHolder holder, final @SuppressLint("RecyclerView") int position) {
            final Word word = words.get(position);
            holder.textView.setText(word.character);
            // Chars that are keys get colorRating; all others get colorAuthor.
            holder.textView.setTextColor(getResources().getColor(word.isDuoYin ? R.color.colorRating : R.color.colorAuthor));
            // A new listener is made on each bind, carrying this word and its position at bind
            // time.
            holder.textView.setOnClickListener(new ItemClickListener(this, word, position));
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public void onBindViewHolder(WordViewHolder holder, int position, List<Object> payloads) {
            if (!payloads.isEmpty()) {
                holder.textView.setText(words.get(position).character);
            } else {
                onBindViewHolder(holder, position);
            }
        }
    }
}
