/*
 * Lists orders in item_order rows, each with a title, a price line and an update time. The title
 * comes from looking up the order's Bid in mealList. mealList starts empty, so an order whose Bid
 * matches no meal gets an empty title. Callers therefore set mealList before or together with
 * orders and then notify.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.OrderBean;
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

public class OrderAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<OrderBean> orders;

    public List<PointMealBean> mealList = new ArrayList<>();

    public OrderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        orders = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null orders list is reported as zero rows.
        if (orders == null) {
            return 0;
        }

        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder ovh = (OrderViewHolder) holder;
        OrderBean order = orders.get(position);
        ovh.titleText.setText(getProduct(order.Bid));
        // Type 2 shows Point with a leading minus, so Point 30 becomes "-30". Any other type shows
        // Price as it is.
        ovh.priceText.setText(order.Type == 2 ? new StringBuilder("-").append(order.Point).toString() : new StringBuilder().append(order.Price).toString());
        ovh.timeText.setText(order.UpdateTime);
    }

    /**
     * A linear scan returns the TimeLimitShow of the first meal whose ID equals bid. With
     * duplicate IDs the first one wins, and a null list or no match gives an empty string.
     */
    private String getProduct(int bid) {
        if (mealList != null) {
            for (PointMealBean meal : mealList) {
                if (meal.ID == bid) {
                    return meal.TimeLimitShow;
                }
            }
        }

        return "";
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(inflater.inflate(R.layout.item_order, parent, false));
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView timeText;
        public TextView priceText;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txt_content);
            timeText = itemView.findViewById(R.id.txt_create_time);
            priceText = itemView.findViewById(R.id.txt_price);
        }
    }
}
