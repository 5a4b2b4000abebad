/*
 * Shows model categories in a single row layout, with each ModelTypeBean's dis_type as the label.
 * The row at selectedPosition is highlighted with a selected label and a visible indicator. A tap
 * goes to ItemClickListener with the row position and bean. selectedPosition is public and read
 * only while binding, so a new selection shows after the adapter is notified.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.ModelTypeBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

/**
 * 模型分类适配器
 */
public class TypeAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first category is highlighted until this value is changed.
     */
    public int selectedPosition;

    public List<ModelTypeBean> types;

    public TypeListener listener;

    public LayoutInflater inflater;


    public TypeAdapter(Context context, TypeListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.types = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_type, parent, false);
        return new TypeHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TypeHolder mHolder = (TypeHolder) holder;
        final ModelTypeBean mTypeBean = types.get(position);

        mHolder.label.setText(mTypeBean.dis_type);
        // Selected state and indicator are set on every bind, so recycled rows never keep a stale
        // highlight.
        mHolder.label.setSelected(selectedPosition == position);
        mHolder.indicator.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        mHolder.itemView.setOnClickListener(new ItemClickListener(this, position, mTypeBean));

    }


    /**
     * Empty marker type for the listener passed to the constructor.
     */
    public interface TypeListener {

    }

    public class TypeHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public View indicator;

        public TypeHolder(View convertView) {
            super(convertView);

            indicator = convertView.findViewById(R.id.v_indicator);
            label = (TextView) convertView.findViewById(R.id.tv_name);

        }
    }
}
