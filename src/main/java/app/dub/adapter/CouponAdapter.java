/*
 * Shows a user's coupons as item_coupon rows in a RecyclerView. Callers fill the public coupons
 * list and notify the adapter. onCreateViewHolder inflates a row, CouponViewHolder looks up its
 * child views once, and onBindViewHolder sets every view from the coupon at that position. Coupons
 * whose State is 2 or 3 get a mask, a state icon, no arrow and no description. Other coupons show
 * the arrow and, when Desc is not empty, the description panel. Click handling goes to listener
 * objects that are built again on each bind.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.UserCouponBean;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickHandler;
import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<UserCouponBean> coupons;

    /**
     * Formats an amount with two fixed decimals before AppUtils.trimTrailingZeros is applied to
     * the text.
     */
    public DecimalFormat priceFormat = new DecimalFormat("0.00");

    public CouponAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        coupons = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing in
        // size().
        if (coupons == null) {
            return 0;
        }

        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CouponViewHolder.
        CouponViewHolder cvh = (CouponViewHolder) holder;

        UserCouponBean uc = coupons.get(position);
        // TextUtils.isEmpty treats a null Desc as empty, so the panel also hides when the coupon
        // has no description.
        cvh.container.setVisibility(uc.State == 3 || uc.State == 2 || TextUtils.isEmpty(uc.Coupon.Desc) ? View.GONE : View.VISIBLE);
        cvh.descText.setText(uc.Coupon.Desc);
        // Visibility is set in both directions on every bind. Rows are recycled, so a holder last
        // bound to an expired coupon must have its mask and icon hidden again for an active one.
        cvh.maskView.setVisibility(uc.State == 3 || uc.State == 2 ? View.VISIBLE : View.GONE);
        cvh.stateIcon.setVisibility(uc.State == 3 || uc.State == 2 ? View.VISIBLE : View.GONE);
        // For states other than 2 and 3 the icon keeps its old image, but the line above has
        // already hidden it.
        if (uc.State == 3) {
            cvh.stateIcon.setImageResource(R.mipmap.ic_used);
        } else if (uc.State == 2) {
            cvh.stateIcon.setImageResource(R.mipmap.ic_expired);
        }
        cvh.arrowButton.setVisibility(uc.State == 3 || uc.State == 2 ? View.GONE : View.VISIBLE);
        // A coupon with TtsTimes above zero shows the free_num string and hides ttsLabel.
        // Otherwise Amount is divided by 100 and formatted, so Amount is read in hundredths.
        if (uc.Coupon.TtsTimes > 0) {
            cvh.ttsLabel.setVisibility(View.GONE);
            cvh.nameText.setText(R.string.free_num);
        } else {
            cvh.ttsLabel.setVisibility(View.VISIBLE);
            cvh.nameText.setText(AppUtils.trimTrailingZeros(priceFormat.format(uc.Coupon.Amount / 100)));
        }
        cvh.shortDescText.setText(uc.Coupon.ShortDesc);
        cvh.titleText.setText(uc.Coupon.DisName);
        // EndAt is substituted into the deduction format string. The span below starts at index 5
        // of the result.
        String s = context.getString(R.string.deduction, uc.EndAt);
        if (!TextUtils.isEmpty(s)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(s);
            // Color everything after the first five characters
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")),
                    5, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cvh.endTimeText.setText(ssb);
        }
        // Fresh listeners on each bind capture this row's coupon and holder, not those of an
        // earlier row that used the same recycled view.
        cvh.arrowButton.setOnClickListener(new BeanClickListener(CouponAdapter.this, uc));
        cvh.statusMark.setOnClickListener(new ClickHandler(cvh));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(inflater.inflate(R.layout.item_coupon, parent, false));
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public TextView nameText;
        public TextView ttsLabel;
        public TextView titleText;
        public TextView shortDescText;
        public TextView endTimeText;
        public ImageView arrowButton;
        public TextView descText;
        public View statusMark;
        public ImageView stateIcon;
        public View maskView;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.cl_container);
            nameText = itemView.findViewById(R.id.txt_money);
            ttsLabel = itemView.findViewById(R.id.txt_label_tts);
            titleText = itemView.findViewById(R.id.txt_coupon_name);
            shortDescText = itemView.findViewById(R.id.txt_content);
            endTimeText = itemView.findViewById(R.id.txt_end_time);
            arrowButton = itemView.findViewById(R.id.frame_arrow);
            descText = itemView.findViewById(R.id.txt_des);
            statusMark = itemView.findViewById(R.id.mark_status);
            stateIcon = itemView.findViewById(R.id.img_state);
            maskView = itemView.findViewById(R.id.view_mask);
        }
    }
}
