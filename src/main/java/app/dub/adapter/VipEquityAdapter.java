/*
 * Renders a list of VipEquityEnum values as rows with an icon and a detail text in
 * item_vip_equity. Callers fill vipEquities and notify the adapter. No click handling is attached.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.VipEquityEnum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VipEquityAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<VipEquityEnum> vipEquities;

    public VipEquityAdapter(Context context) {
        this.context = context;
        this.vipEquities = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (vipEquities == null) {
            return 0;
        }
        return vipEquities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VipEquityViewHolder cvh = (VipEquityViewHolder) holder;
        VipEquityEnum vee = vipEquities.get(position);
        // Each enum value supplies both the row's text and its icon. Every bind sets both views,
        // so a recycled row keeps nothing from before.
        cvh.detailText.setText(vee.getDetail());
        cvh.iconView.setImageResource(vee.getIcon());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipEquityViewHolder(inflater.inflate(R.layout.item_vip_equity, parent, false));
    }

    public class VipEquityViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView detailText;

        public VipEquityViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
            detailText = itemView.findViewById(R.id.txt_detail);
        }
    }
}
