/*
 * Shows a list of image URLs in item_temp_cover rows. Glide loads each image, and the row at
 * selectedPosition shows a mark. A selectedPosition of -1 means nothing is selected, and
 * getSelectedItem maps the position back to its URL. The constructor does not create imageUrls, so
 * getItemCount reports zero until a caller assigns a list.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.view.RoundedCornersImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import listener.ItemClickListener;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter{

    public final Context context;
    public final LayoutInflater inflater;
    public List<String> imageUrls;
    /**
     * -1 means no selection. Callers change this value and notify the adapter to move the mark.
     */
    public int selectedPosition = -1;
    public ImageAdapter.ImageListener listener;

    @SuppressLint("SimpleDateFormat")
    public ImageAdapter(Context context, ImageListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null for -1 or for a position past the end, for example selectedPosition 4 after the
     * list shrank to 3 items. It reads imageUrls.size(), so imageUrls must be assigned before this
     * is called.
     */
    public String getSelectedItem() {
        if (selectedPosition > -1 && selectedPosition < imageUrls.size()) {
            return imageUrls.get(selectedPosition);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        if (imageUrls == null) {
            return 0;
        }

        return imageUrls.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageViewHolder vvh = (ImageViewHolder) holder;
        String url = imageUrls.get(position);
        // Glide loads asynchronously into the view. Starting a new load on a recycled target
        // replaces the earlier request for that view.
        Glide.with(context).load(url).into(vvh.coverImage);
        // The listener is built with this bind's position and URL.
        vvh.coverImage.setOnClickListener(new ItemClickListener(ImageAdapter.this, position, url));
        // INVISIBLE rather than GONE keeps the mark's layout space, so the row does not shift when
        // the selection moves.
        vvh.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageAdapter.ImageViewHolder(inflater.inflate(R.layout.item_temp_cover, parent, false));
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public RoundedCornersImageView coverImage;
        public View selectedMark;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.img_cover);
            selectedMark = itemView.findViewById(R.id.frame_selected_mark);
        }
    }

    public interface ImageListener {

    }
}
