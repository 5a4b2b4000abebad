/*
 * Shows selectable plans in item_point_meal_select rows. The row at selectedPosition gets a check
 * mark and the selected state, and its Backup2 text moves from the subtitle to the discount view.
 * Each price is BenefitPrice divided by 100.0 with two decimals. Backup1 is shown struck through
 * as the original price. Callers set meals and notify, and after changing selectedPosition they
 * notify again to move the highlight.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.PointMealBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;
import app.util.AppUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PointMealSelectAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;

    public List<PointMealBean> meals;
    public SelectListener listener;
    /**
     * Defaults to 0, so the first row shows as selected before any tap.
     */
    public int selectedPosition;
    public DecimalFormat priceFormat = new DecimalFormat("0.00");

    public PointMealSelectAdapter(Context context, SelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.meals = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        // HALF_DOWN rounds an exact tie down, so 0.125 formats as "0.12". Other values round to
        // the nearest.
        priceFormat.setRoundingMode(RoundingMode.HALF_DOWN);
    }

    @Override
    public int getItemCount() {
        if (meals == null) {
            return 0;
        }

        return meals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PointMealSelectViewHolder svh = (PointMealSelectViewHolder) holder;
        PointMealBean bean = meals.get(position);
        svh.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        svh.row.setSelected(selectedPosition == position);
        svh.timeText.setText(bean.TimeLimitShow);
        // Dividing by 100.0 forces floating-point division, so 1990 becomes 19.9 and is formatted
        // as "19.90" before trimming.
        svh.priceText.setText(AppUtils.trimTrailingZeros(priceFormat.format(bean.BenefitPrice / 100.0)));
        svh.originalPriceText.setText(bean.Backup1);
        // When Backup2 is present, an unselected row shows it as the subtitle and the selected row
        // shows it as the discount. When it is empty, both views are hidden.
        if (!TextUtils.isEmpty(bean.Backup2)) {
            svh.subtitleText.setText(bean.Backup2);
            svh.discountText.setText(bean.Backup2);
            svh.subtitleText.setVisibility(selectedPosition == position ? View.GONE : View.VISIBLE);
            svh.discountText.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        } else {
            svh.subtitleText.setVisibility(View.GONE);
            svh.discountText.setVisibility(View.GONE);
        }
        // The tap listener carries this bind's position and bean.
        svh.itemView.setOnClickListener(new ItemClickListener(PointMealSelectAdapter.this, position, bean));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointMealSelectViewHolder(inflater.inflate(R.layout.item_point_meal_select, parent, false));
    }

    public class PointMealSelectViewHolder extends RecyclerView.ViewHolder {

        public View row;
        public TextView subtitleText;
        public ImageView selectedMark;
        public TextView timeText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView discountText;

        public PointMealSelectViewHolder(@NonNull View itemView) {
            super(itemView);

            row = itemView.findViewById(R.id.cl_meal);
            subtitleText = itemView.findViewById(R.id.txt_subtitle);
            selectedMark = itemView.findViewById(R.id.img_check);
            timeText = itemView.findViewById(R.id.txt_time);
            priceText = itemView.findViewById(R.id.txt_money);
            originalPriceText = itemView.findViewById(R.id.txt_original_price);
            // setFlags replaces the paint's whole flag set with the strike-through flag. It is
            // applied once per holder, since every row shows its original price struck through.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            discountText = itemView.findViewById(R.id.txt_discount);
        }
    }

    public interface SelectListener {

        /** A plan row was tapped. */
        void onSelected(int position, PointMealBean meal);
    }
}
