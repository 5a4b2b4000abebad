/*
 * Shows voices in item_sound_2 rows. The last entry of the list is always drawn as an add row, not
 * as a voice. setSounds copies the caller's list into the adapter's own list, stores the selected
 * index and redraws every row. The selected voice row shows an icon whose image depends on
 * highlightFirst. Taps on any row, including the add row, go to a listener built with the position
 * and bean.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.SoundBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SoundPickerAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public List<SoundBean> sounds;

    public SoundListener listener;

    /**
     * An index into sounds. It only marks a voice row, never the trailing add row.
     */
    public int selectedIndex;
    /**
     * Picks ic_sound_selected or ic_sound_unselect for the selected row's icon. A change shows
     * only after a rebind.
     */
    public boolean highlightFirst;

    public SoundPickerAdapter(Context context, SoundListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        sounds = new ArrayList<>();
    }

    /**
     * The adapter keeps its own list and does not hold the caller's. The caller's list must end
     * with the entry meant for the add row, because the last position is always drawn that way.
     */
    public void setSounds(List<SoundBean> sounds, int selectedIndex) {
        this.sounds.clear();
        this.sounds.addAll(sounds);
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Never null here, because the list is created in the constructor and after that only
        // cleared and refilled.
        return sounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SoundViewHolder svh = (SoundViewHolder) holder;
        SoundBean bean = sounds.get(position);

        // The last row is the "add" entry
        if (position < (sounds.size() - 1)) {
            // The background is set on every bind because a recycled holder may have shown the add
            // row.
            svh.rowView.setBackground(context.getDrawable(R.drawable.item_sound_bg));
            if (!TextUtils.isEmpty(bean.img_url)) {
                Glide.with(context).load(bean.img_url).into(svh.coverImage);
            }
            svh.nameText.setText(TextUtils.isEmpty(bean.display) ? "" : bean.display);
            // For 4 sounds with selectedIndex 3, no row shows the mark, because position 3 is the
            // add row.
            if (selectedIndex == position) {
                svh.selectedIcon.setVisibility(View.VISIBLE);
                svh.selectedIcon.setImageResource(highlightFirst ? R.mipmap.ic_sound_selected : R.mipmap.ic_sound_unselect);
            } else {
                svh.selectedIcon.setVisibility(View.GONE);
            }
        } else {
            svh.rowView.setBackground(context.getDrawable(R.mipmap.item_sound_add_bg));
            // A recycled holder may have shown a sound: its cover and selected mark go.
            Glide.with(context).clear(svh.coverImage);
            svh.selectedIcon.setVisibility(View.GONE);
            svh.nameText.setText(R.string.add);
        }

        // The add row also gets a listener, carrying the last bean in the list.
        svh.itemView.setOnClickListener(new ItemClickListener(SoundPickerAdapter.this, position, bean));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SoundViewHolder(inflater.inflate(R.layout.item_sound_2, parent, false));
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder {

        public View rowView;
        public ImageView coverImage;
        public ImageView selectedIcon;
        public TextView nameText;

        public SoundViewHolder(@NonNull View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.cl_row);
            coverImage = itemView.findViewById(R.id.img_avatar);
            selectedIcon = itemView.findViewById(R.id.img_selected);
            nameText = itemView.findViewById(R.id.txt_name);
        }
    }

    public interface SoundListener {

    }
}
