/*
 * Shows sound models as one flat list of ModelMapBean rows, where a group's children follow it
 * only while it is expanded. View type 0 uses the group layout and type 1 the item layout, and
 * both are bound through SoundHolder. Binding reads selectedPosition and playing to pick the play
 * or pause icon, and each group's expand flag to pick its toggle icon. ExpandClickListener,
 * attached to every row and toggle icon, edits items and these fields and then notifies the
 * adapter.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.ModelMapBean;
import ai.cyvato.dub.bean.SoundBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import voice.SoundWidget;

/**
 * 声音列表Adapter
 */
public class SoundAdapter extends RecyclerView.Adapter {

    /**
     * Context
     */
    public Context context;

    /**
     * 列表数据
     */
    public List<ModelMapBean> items;

    /**
     * 声音选择监听
     */
    public SoundWidget.SoundSelectListener listener;

    public LayoutInflater inflater;

    /**
     * Adapter index of the sound chosen for playback, or -1 when none is chosen. Set by
     * ExpandClickListener.
     */
    public int selectedPosition = -1;

    /**
     * Index of the open group, or -1 when none is open. ExpandClickListener reads it to collapse
     * the previous group and resets it to -1 on collapse.
     */
    public int expandedPosition = -1;

    /**
     * Not used for layout. It is passed through to SoundSelectListener.onSoundSelect.
     */
    public int depth;

    /**
     * Together with selectedPosition, decides which leaf shows the pause icon.
     */
    public boolean playing;

    /**
     * 声音适配器
     *
     * @param context  ：context
     * @param listener ：选择监听
     */
    public SoundAdapter(Context context, SoundWidget.SoundSelectListener listener, int depth) {
        this.context = context;
        this.listener = listener;
        this.depth = depth;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * @return 列表数量
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 获取itemType
     *
     * @param position ：位置
     * @return itemType
     */
    @Override
    public int getItemViewType(int position) {
        if (items != null && items.size() > 0) {
            return items.get(position).getType();
        } else return super.getItemViewType(position);
    }

    /**
     * 声音适配器
     *
     * @param parent   ：父布局
     * @param viewType :children类型
     * @return 声音Item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Any view type other than 0 or 1 leaves vh null.
        switch (viewType) {
            case 0:
                View parentView = inflater.inflate(R.layout.item_sound_group, parent, false);
                vh = new SoundHolder(parentView);
                break;
            case 1:
                View view = inflater.inflate(R.layout.item_sound, parent, false);
                vh = new SoundHolder(view);
                break;
        }
        return vh;
    }

    /**
     * Item渲染
     *
     * @param holder   ：Holder
     * @param position ：位置
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SoundHolder mHolder = (SoundHolder) holder;
        final ModelMapBean bean = items.get(position);
        // The bean must carry a SoundBean, because its fields fill every view below.
        SoundBean speakBean = bean.getSoundBean();

        //封面
        Glide.with(context).load(speakBean.img_url).into(mHolder.coverView);

        //播放状态/展开状态图标
        if (bean.ifHasChild()) {
            // A group row shows an expand or collapse icon. Only a leaf row can show play or
            // pause.
            mHolder.toggleIcon.setImageResource(!bean.isExpand() ? R.mipmap.ic_sound_expand : R.mipmap.ic_sound_collapse);
        } else {
            mHolder.toggleIcon.setImageResource(position == selectedPosition && playing ? R.mipmap.ic_sound_pause : R.mipmap.ic_sound_play);
        }

        //名称
        mHolder.titleView.setText(speakBean.display);

        mHolder.subtitleView.setText(speakBean.dis_type);

        //风格
        if (!TextUtils.isEmpty(speakBean.style)) {
            mHolder.styleView.setVisibility(View.VISIBLE);
            // A non-empty style must parse as an integer, or parseInt throws. Values above 999 are
            // capped in the text: "1500" shows as "999+", and "42" as "42".
            mHolder.styleView.setText(context.getString(R.string.tv_model_content_hot, Integer.parseInt(speakBean.style) > 999 ? "999+" : speakBean.style));
        } else {
            mHolder.styleView.setVisibility(View.INVISIBLE);
        }

        //收费规则
        if (!TextUtils.isEmpty(speakBean.fee_type)) {
            // Fee type "C" (in any case) shows the text badge, and "A" shows the VIP icon. Any
            // other non-empty value shows the free icon, and an empty value shows neither.
            if ("C".equalsIgnoreCase(speakBean.fee_type)) {
                mHolder.badgeView.setVisibility(View.VISIBLE);
                mHolder.feeIcon.setVisibility(View.GONE);
            } else {
                mHolder.badgeView.setVisibility(View.GONE);
                mHolder.feeIcon.setVisibility(View.VISIBLE);
                mHolder.feeIcon.setImageResource("A".equalsIgnoreCase(speakBean.fee_type) ? R.mipmap.ic_fee_vip : R.mipmap.ic_fee_free);
            }
        } else {
            mHolder.badgeView.setVisibility(View.GONE);
            mHolder.feeIcon.setVisibility(View.GONE);
        }

        //列表点击
        holder.itemView.setOnClickListener(new ExpandClickListener(this, bean, position, mHolder, speakBean, 0));

        //展开点击
        mHolder.toggleIcon.setOnClickListener(new ExpandClickListener(this, bean, position, mHolder, speakBean, 1));
    }

    /**
     * 声音ItemHolder
     */
    public class SoundHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView styleView;
        public ImageView feeIcon;
        public TextView badgeView;
        public ImageView toggleIcon;

        public SoundHolder(View view) {
            super(view);

            // Both layouts must provide these ids, because one holder class serves both view
            // types.
            coverView = view.findViewById(R.id.iv_avatar);
            toggleIcon = view.findViewById(R.id.iv_status);
            titleView = view.findViewById(R.id.tv_name);
            subtitleView = view.findViewById(R.id.tv_subtitle);
            styleView = view.findViewById(R.id.tv_style);
            badgeView = view.findViewById(R.id.tv_badge);
            feeIcon = view.findViewById(R.id.iv_fee);
        }
    }
}
