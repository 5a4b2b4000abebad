/*
 * Renders VipMealEnum values as benefit cards in item_vip_meal, each with an icon, a title, a
 * content text and a thrones text. The enum's type picks one of two colour schemes. The list is
 * final and created with the field, so callers add or remove items in place and notify.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.VipMealEnum;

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

public class VipMealAdapter extends RecyclerView.Adapter {

    public Object[] extras;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Final, so the list is changed in place rather than replaced.
     */
    public final List<VipMealEnum> meals = new ArrayList<>();

    @SuppressLint("SimpleDateFormat")
    public VipMealAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // meals is final and initialised, so this returns its size.
        if (meals != null) {
            return meals.size();
        }
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VipMealViewHolder vvh = (VipMealViewHolder) holder;
        VipMealEnum vme = meals.get(position);
        // Type 0 uses dark text with shape_vip_desc_bg_1, and any other type uses light text with
        // shape_vip_desc_bg_2. Both branches set all three views, so a recycled card never keeps
        // the other scheme.
        if (vme.getType() == 0) {
            vvh.titleText.setTextColor(context.getResources().getColor(R.color.color_FF0C0514));
            vvh.contentText.setTextColor(context.getResources().getColor(R.color.color_FF0C0514));
            vvh.thronesText.setBackgroundResource(R.drawable.shape_vip_desc_bg_1);
        } else {
            vvh.titleText.setTextColor(context.getResources().getColor(R.color.color_FFFFFBF0));
            vvh.contentText.setTextColor(context.getResources().getColor(R.color.color_FFFFFBF0));
            vvh.thronesText.setBackgroundResource(R.drawable.shape_vip_desc_bg_2);
        }
        // The icon and the three texts come straight from the enum value on every bind.
        vvh.iconView.setImageResource(vme.getIcon());
        vvh.titleText.setText(vme.getTitle());
        vvh.contentText.setText(vme.getContent_des());
        vvh.thronesText.setText(vme.getContent_thrones());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipMealViewHolder(inflater.inflate(R.layout.item_vip_meal, parent, false));
    }

    public static class VipMealViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleText;
        public TextView contentText;
        public TextView thronesText;

        public VipMealViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            titleText = itemView.findViewById(R.id.title);
            contentText = itemView.findViewById(R.id.txt_desc);
            thronesText = itemView.findViewById(R.id.txt_thrones);
        }
    }
}
