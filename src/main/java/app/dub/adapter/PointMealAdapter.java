/*
 * Lists point packages in item_point_meal rows with a title, a price and an action button. The
 * button's text and selected state come from comparing userPoints with each meal's BenefitPrice.
 * Callers set meals and userPoints, then notify. Changing userPoints alone does not rebind the
 * rows.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.PointMealBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

public class PointMealAdapter extends RecyclerView.Adapter {

    public Object[] extras;
    public Context context;
    public LayoutInflater inflater;
    public PointMealListener listener;

    public List<PointMealBean> meals;

    /**
     * Read on every bind to decide each row's button. A new value shows only after the rows are
     * bound again.
     */
    public int userPoints;

    public PointMealAdapter(Context context, PointMealListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        meals = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null meals list is reported as zero rows.
        if (meals == null) {
            return 0;
        }

        return meals.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PointMealViewHolder pvh = (PointMealViewHolder) holder;
        PointMealBean meal = meals.get(position);
        pvh.titleText.setText(meal.TimeLimitShow);
        // BenefitPrice is inserted unscaled into the price_unit format string.
        pvh.priceText.setText(context.getString(R.string.price_unit, new StringBuilder().append(meal.BenefitPrice).toString()));
        // At or above the price, the button is selected and reads buy_now, so 100 points against a
        // price of 100 gives buy_now. With 99 points the button reads free_points and is not
        // selected. Both branches set the state because rows are recycled.
        if (userPoints >= meal.BenefitPrice) {
            pvh.actionButton.setSelected(true);
            pvh.actionButton.setText(context.getString(R.string.buy_now));
        } else {
            pvh.actionButton.setSelected(false);
            pvh.actionButton.setText(context.getString(R.string.free_points));
        }
        // A new listener on each bind carries this row's meal.
        pvh.actionButton.setOnClickListener(new BeanClickListener(PointMealAdapter.this, meal));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointMealViewHolder(inflater.inflate(R.layout.item_point_meal, parent, false));
    }

    public class PointMealViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView priceText;
        public TextView actionButton;

        public PointMealViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txt_title);
            priceText = itemView.findViewById(R.id.txt_point_price);
            actionButton = itemView.findViewById(R.id.txt_action);
        }
    }

    public interface PointMealListener {
        /** A package's buy button was tapped. */
        void onMealClick(PointMealBean meal);
    }

}
