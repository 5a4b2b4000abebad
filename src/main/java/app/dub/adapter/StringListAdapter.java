/*
 * Shows a list of plain strings, one item_string row each. The label's color and the side marks
 * are chosen by comparing the string with string resources and by the row's position. A tap on a
 * label creates a RenameClickListener with that row's index, which reads the string back from
 * items along with extraArgs.
 */
package app.dub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import ai.cyvato.dub.R;

/**
 * 字符串列表适配器
 */
public class StringListAdapter extends RecyclerView.Adapter {

    /**
     * Final and created here, so callers fill it in place and then notify the adapter.
     */
    public final List<String> items = new ArrayList<>();

    /**
     * Read by RenameClickListener. Its first element, when it is an Integer, picks the word to
     * change.
     */
    public Object[] extraArgs;

    public final Context context;

    public final LayoutInflater inflater;

    /**
     * Must be a CharActivityHolder for RenameClickListener's cast to succeed.
     */
    public StringListAdapter.ItemListener listener;

    /**
     * @param context：上下文
     * @param listener：回调
     */
    @SuppressLint("SimpleDateFormat")
    public StringListAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_string, parent, false);
        return new StringHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StringHolder mHolder = (StringHolder) holder;
        String item = items.get(position);

        mHolder.label.setText(item);
        // Only the entry equal to the tv_delete string gets the selected color.
        mHolder.label.setTextColor(ContextCompat.getColor(context, context.getString(R.string.tv_delete).equals(item) ? R.color.color_label_selected : R.color.color_label_normal));
        // The left mark is hidden for the cancel entry and for the second-to-last row. For
        // example, with 4 items, row 2 has no left mark.
        mHolder.leftMark.setVisibility(context.getString(R.string.tv_insert_dialog_cancel).equals(item) || position== items.size()-2 ? View.GONE : View.VISIBLE);
        // The right mark appears only on the cancel entry.
        mHolder.rightMark.setVisibility(context.getString(R.string.tv_insert_dialog_cancel).equals(item) ? View.VISIBLE : View.GONE);

        mHolder.label.setOnClickListener(new RenameClickListener(this, position));
    }

    public interface ItemListener {

    }

    public static class StringHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public View leftMark;
        public View rightMark;

        public StringHolder(View itemView) {
            super(itemView);

            label = (TextView) itemView.findViewById(R.id.tv_content);
            leftMark = itemView.findViewById(R.id.v_left_mark);
            rightMark = itemView.findViewById(R.id.v_right_mark);
        }
    }
}
