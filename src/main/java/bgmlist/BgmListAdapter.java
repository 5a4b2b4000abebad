/*
 * Lists one BGM category's tracks with title, time and a check mark. selectedPosition is the
 * single checked row, read by binding and by every holder's click handler. Clicks report the row
 * and its new checked state to OnBgmSelectListener; only un-checking clears selectedPosition here,
 * and setting it after a check is left to the listener's side.
 */
package bgmlist;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Tracks of one BGM category. The row at selectedPosition is checked; tapping a row checks it
 * (the listener then marks it through the activity) or, when already checked, unchecks it.
 */
public class BgmListAdapter extends RecyclerView.Adapter<BgmListAdapter.BgmHolder> {
    public final List<BgmBean> items;
    public final OnBgmSelectListener listener;
    public final LayoutInflater inflater;
    /**
     * -1 means no row is checked; it never equals a bound position, so no row shows the mark.
     */
    public int selectedPosition = -1;

    public BgmListAdapter(Context context, List<BgmBean> items, OnBgmSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public BgmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BgmHolder(inflater.inflate(R.layout.item_bgm, parent, false));
    }

    @Override
    public void onBindViewHolder(BgmHolder holder, int position) {
        BgmBean bean = items.get(position);
        holder.title.setText(bean.CaseTitle);
        holder.time.setText(bean.CaseTime);
        // Every bind rewrites the mark, so a recycled row never keeps a stale one.
        holder.check.setText(position == selectedPosition ? "✓" : "");
    }

    public interface OnBgmSelectListener {
        void onBgmSelected(BgmBean item, boolean checked, int position);
    }

    public class BgmHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView time;
        public final TextView check;

        public BgmHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_bgm_name);
            time = itemView.findViewById(R.id.tv_bgm_time);
            check = itemView.findViewById(R.id.tv_bgm_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder's row is no longer in the adapter, so the tap is
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Example: with selectedPosition 2, tapping row 2 gives checked false and clears the
            // selection; tapping row 5 gives checked true and leaves selectedPosition at 2 for the
            // listener's side to change.
            boolean checked = position != selectedPosition;
            if (!checked) {
                selectedPosition = -1;
                // Rebinds the whole list because the adapter does not track which row held the
                // mark.
                notifyDataSetChanged();
            }
            listener.onBgmSelected(items.get(position), checked, position);
        }
    }
}
