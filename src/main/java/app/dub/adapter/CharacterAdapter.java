/*
 * Shows a list of CreateBean records, one item_create row each, with an avatar, a title, a display
 * line, a time and word-count line, and a play or pause icon. The hosting code fills the public
 * items list and sets playing and selectedPosition, then notifies the adapter. Binding reads those
 * two fields to decide which row shows the pause icon. Each row gets five CharacterClickListener
 * instances, one per action code, that report back through ItemListener, and an ItemClickListener
 * on the root view that also carries the row position.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.CreateBean;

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

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CharacterAdapter extends RecyclerView.Adapter {

    /**
     * Whether the row at selectedPosition is playing. It is read only during binding, so a change
     * shows only after the adapter is notified.
     */
    public boolean playing;

    /**
     * Starts at 0, so when playing is set before any selection is made, the first row shows the
     * pause icon.
     */
    public int selectedPosition;

    /**
     * Backing rows, never replaced here. After changing them, the caller must notify the adapter.
     */
    public List<CreateBean> items;

    public Context context;

    public ItemListener listener;

    public LayoutInflater inflater;

    public CharacterAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_create, parent, false);
        return new CharacterHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CharacterHolder mHolder = (CharacterHolder) holder;
        final CreateBean bean = items.get(position);

        // The background is set again on every bind, so a recycled row never keeps a background
        // that another row changed.
        mHolder.rootView.setBackground(context.getDrawable(R.drawable.bg_item_create));

        // With a null or empty img_url no load is started, and the avatar a recycled holder showed
        // is cleared.
        if (!TextUtils.isEmpty(bean.img_url)) {
            Glide.with(context).load(bean.img_url).into(mHolder.avatarView);
        } else {
            Glide.with(context).clear(mHolder.avatarView);
        }

        // A null or empty title falls back to the tv_create_name string.
        mHolder.titleView.setText(!TextUtils.isEmpty(bean.title) ? bean.title :
                context.getString(R.string.tv_create_name));

        mHolder.displayView.setText(context.getString(R.string.tv_item_create_name,
                !TextUtils.isEmpty(bean.display) ? bean.display : ""));

        // create_time is passed as "" when empty, and word_num is passed in its text form.
        // bean.resp must be non-null or this bind throws.
        mHolder.timeView.setText(context.getString(R.string.tv_create_time, !TextUtils.isEmpty(bean.create_time) ? bean.create_time : "", new StringBuilder().append(bean.resp.word_num).toString()));

        // Only the selected row can show pause, and only while playing. Every other row is reset
        // to play, which matters because holders are recycled.
        if (selectedPosition == position) {
            if (playing) {
                mHolder.statusIcon.setImageResource(R.mipmap.ic_create_pause);
            } else {
                mHolder.statusIcon.setImageResource(R.mipmap.ic_create_play);
            }
        } else {
            mHolder.statusIcon.setImageResource(R.mipmap.ic_create_play);
        }

        // Each listener gets the bean and a fixed action code that matches the codes listed on
        // ItemListener.onItemAction.
        mHolder.itemView.setOnClickListener(new CharacterClickListener(this, bean, 0));

        mHolder.editButton.setOnClickListener(new CharacterClickListener(this, bean, 1));

        mHolder.deleteView.setOnClickListener(new CharacterClickListener(this, bean, 2));

        mHolder.renameView.setOnClickListener(new CharacterClickListener(this, bean, 3));

        mHolder.moreView.setOnClickListener(new CharacterClickListener(this, bean, 4));

        // This listener captures the bind-time position, which stays correct only until rows are
        // inserted or removed without a rebind.
        mHolder.rootView.setOnClickListener(new ItemClickListener(this, position, bean));
    }

    public interface ItemListener {

        /** action: 0 row, 1 edit, 2 delete, 3 rename, 4 more (CharacterClickListener). */
        void onItemAction(CreateBean bean, int action);
    }

    /**
     * Holds the child views of one item_create row, looked up once when the holder is created so
     * binding can reuse them.
     */
    public class CharacterHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView avatarView;
        public ImageView statusIcon;
        public ImageView editButton;
        public TextView titleView;
        public TextView displayView;
        public TextView timeView;
        public TextView deleteView;
        public TextView renameView;
        public TextView moreView;

        public CharacterHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.layout_item_root);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
            editButton = (ImageView) itemView.findViewById(R.id.iv_edit);
            titleView = (TextView) itemView.findViewById(R.id.tv_create_title);
            displayView = (TextView) itemView.findViewById(R.id.tv_create_display);
            timeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            renameView = (TextView) itemView.findViewById(R.id.tv_rename);
            moreView = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }
}
