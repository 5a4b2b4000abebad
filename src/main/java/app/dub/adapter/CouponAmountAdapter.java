/*
 * Shows user coupons as compact item_coupon_amount rows. Each row gets an amount or a free label,
 * a short description and the display name from its UserCouponBean. Callers fill the public
 * coupons list and notify the adapter. Each bind then reads the coupon at that position. No click
 * handling is attached.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.UserCouponBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAmountAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public List<UserCouponBean> coupons;

    /**
     * Formats with two fixed decimals. AppUtils.trimTrailingZeros then works on the resulting
     * text.
     */
    public DecimalFormat priceFormat = new DecimalFormat("0.00");

    public CouponAmountAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        coupons = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of failing.
        if (coupons == null) {
            return 0;
        }
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponAmountViewHolder cvh = (CouponAmountViewHolder) holder;
        UserCouponBean uc = coupons.get(position);
        // TtsTimes above zero shows the _free string and hides amountLabel. Otherwise Amount / 100
        // is shown with two decimals, then trimmed. The label's visibility is set in both branches
        // because a recycled row may carry the other state.
        if (uc.Coupon.TtsTimes > 0) {
            cvh.amountLabel.setVisibility(View.GONE);
            cvh.amountText.setText(R.string._free);
        } else {
            cvh.amountLabel.setVisibility(View.VISIBLE);
            cvh.amountText.setText(AppUtils.trimTrailingZeros(priceFormat.format(uc.Coupon.Amount / 100)));
        }
        cvh.shortDescText.setText(uc.Coupon.ShortDesc);
        cvh.nameText.setText(uc.Coupon.DisName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponAmountViewHolder(inflater.inflate(R.layout.item_coupon_amount, parent, false));
    }

    public class CouponAmountViewHolder extends RecyclerView.ViewHolder {

        public TextView amountText;
        public TextView shortDescText;
        public TextView nameText;
        public TextView amountLabel;

        public CouponAmountViewHolder(@NonNull View itemView) {
            super(itemView);

            amountText = itemView.findViewById(R.id.txt_amount);
            shortDescText = itemView.findViewById(R.id.txt_short_des);
            nameText = itemView.findViewById(R.id.txt_dis_name);
            amountLabel = itemView.findViewById(R.id.txt_label_amount);
        }
    }
}
