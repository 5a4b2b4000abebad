/*
 * Draws tab rows for a list of VipMealEnum values and marks the tab at selectedTab with an
 * indicator. Only positions 0 and 1 switch their left and right frames. Rows beyond those update
 * only the indicator. Callers set selectedTab and notify to move the selection.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.VipMealEnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VipMealTabAdapter extends RecyclerView.Adapter {

    public Object[] extras;
    public final LayoutInflater inflater;
    public final List<VipMealEnum> tabs = new ArrayList<>();
    /**
     * Defaults to 0, so the first tab starts as selected.
     */
    public int selectedTab = 0;

    @SuppressLint("SimpleDateFormat")
    public VipMealTabAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (tabs != null) {
            return tabs.size();
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VipMealTabViewHolder vvh = (VipMealTabViewHolder) holder;
        // Skips all view changes for positions outside the list or for null entries.
        if (tabs.size() > position && tabs.get(position) != null) {
            // With selectedTab 1, row 0 hides its left frame and shows its right one, and row 1
            // does the same. With selectedTab 0, both rows show the left frame.
            if (position == 0) {
                vvh.tabLeft.setVisibility(selectedTab == position ? View.VISIBLE : View.INVISIBLE);
                vvh.tabRight.setVisibility(selectedTab == position ? View.INVISIBLE : View.VISIBLE);
            } else if (position == 1) {
                vvh.tabLeft.setVisibility(selectedTab == position ? View.INVISIBLE : View.VISIBLE);
                vvh.tabRight.setVisibility(selectedTab == position ? View.VISIBLE : View.INVISIBLE);
            }
            // Only the row equal to selectedTab shows the indicator. INVISIBLE keeps its layout
            // space.
            vvh.tabIndicator.setVisibility(selectedTab == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipMealTabViewHolder(inflater.inflate(R.layout.item_vip_meal_tab, parent, false));
    }

    public static class VipMealTabViewHolder extends RecyclerView.ViewHolder {
        public View tabLeft;
        public View tabRight;
        public View tabIndicator;

        public VipMealTabViewHolder(@NonNull View itemView) {
            super(itemView);
            tabLeft = itemView.findViewById(R.id.frame_tab_left);
            tabRight = itemView.findViewById(R.id.frame_tab_right);
            tabIndicator = itemView.findViewById(R.id.frame_tab_indicator);
        }
    }

}
