/*
 * Shows a list of strings as selectable rows. Binding marks the row whose position equals
 * selectedPosition. A click in CategoryHolder stores that row's position there, rebinds every row,
 * and then passes the name and index to OnCategoryClickListener. items and selectedPosition are
 * public, and the adapter does not notify itself when either is reassigned.
 */
package adapter;

import ai.cyvato.dub.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of category names (BGM categories, sample-script categories). The row at
 * selectedPosition is shown selected; tapping a row selects it and tells the listener.
 */
public class BgmCategoryAdapter extends RecyclerView.Adapter<BgmCategoryAdapter.CategoryHolder> {
    public List<String> items = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as selected until a tap or the caller changes it; a
     * value outside the list marks no row.
     */
    public int selectedPosition;
    public final LayoutInflater inflater;
    public final OnCategoryClickListener listener;

    public BgmCategoryAdapter(Context context, OnCategoryClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(inflater.inflate(R.layout.item_bgm_category, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.label.setText(items.get(position));
        holder.label.setSelected(position == selectedPosition);
    }

    public interface OnCategoryClickListener {
        void onTitleTabSelected(String name, int index);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;

        public CategoryHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_category);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION comes back while the row is being removed or the data is waiting for
            // layout; the tap is then dropped rather than indexing items with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = position;
            // A full rebind is needed because the row that was selected before must lose its mark
            // too, and its position is not kept anywhere.
            notifyDataSetChanged();
            // The listener may be null; the selection still moves.
            if (listener != null) {
                listener.onTitleTabSelected(items.get(position), position);
            }
        }
    }
}
