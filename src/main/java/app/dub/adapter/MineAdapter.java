/*
 * Lists MineEnum entries and picks the row layout from each entry's type. The WEB_URL type gets a
 * link row with an arrow, and every other type gets a plain icon-and-title row. Binding sets the
 * icon and detail text from the enum and attaches a MineClickListener: action 0 on a plain row and
 * action 1 on the link arrow. Both forward the entry and extraArgs to the listener.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.MineEnum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-Adapter
 */
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MineEnum> items;

    /**
     * Passed unchanged with every click to the listener's handleMenuClick.
     */
    public Object[] extraArgs;

    public LayoutInflater inflater;

    /**
     * Must also be an ActionHandler, because MineClickListener casts it to one.
     */
    public MineListener listener;

    public MineAdapter(Context context, MineListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            // The view type is the entry's own getType() value, which onCreateViewHolder compares
            // with WEB_URL's.
            return items.get(position).getType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than WEB_URL gets the plain row layout.
        if (viewType == MineEnum.WEB_URL.getType()) {
            View view = inflater.inflate(R.layout.item_mine_link, parent, false);
            return new LinkHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_mine, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MineEnum item = items.get(position);

        if (holder instanceof ItemHolder) {
            final ItemHolder mHolder = (ItemHolder) holder;
            // The plain row's root view is visible only for type 4 and set to GONE for every other
            // type.
            mHolder.rootView.setVisibility(item.getType() == 4 ? View.VISIBLE : View.GONE);
            mHolder.iconView.setImageResource(item.getIcon());
            mHolder.titleView.setText(item.getDetail());

            //点击事件
            holder.itemView.setOnClickListener(new MineClickListener(this, item, 0));
        } else if (holder instanceof LinkHolder) {
            final LinkHolder linkHolder = (LinkHolder) holder;
            if (getItemViewType(position) == MineEnum.WEB_URL.getType()) {
                linkHolder.iconView.setImageResource(item.getIcon());
                linkHolder.titleView.setText(item.getDetail());

                //点击事件
                linkHolder.arrowView.setOnClickListener(new MineClickListener(this, item, 1));
            }
        }
    }

    /**
     * Empty marker type. The object passed in must also implement ActionHandler for clicks to
     * work.
     */
    public interface MineListener {

    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ImageView iconView;
        public TextView titleView;

        public ItemHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.layout_root);
            iconView = (ImageView) view.findViewById(R.id.iv_avatar);
            titleView = (TextView) view.findViewById(R.id.tv_item_title);
        }
    }


    public class LinkHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView arrowView;

        public LinkHolder(View view) {
            super(view);

            iconView = (ImageView) view.findViewById(R.id.iv_avatar);
            titleView = (TextView) view.findViewById(R.id.tv_item_title);
            arrowView = (TextView) view.findViewById(R.id.tv_arrow);

        }
    }
}
