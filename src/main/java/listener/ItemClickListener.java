package listener;

import android.view.View;

import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.bean.ModelTypeBean;
import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.bean.SoundBean;

import app.dub.adapter.CharacterAdapter;
import app.dub.adapter.ImageAdapter;
import app.dub.adapter.PointMealSelectAdapter;
import app.dub.adapter.SoundPickerAdapter;
import app.dub.adapter.TypeAdapter;
import ai.cyvato.dub.ui.activity.MainActivity;
import fragment2.DubEditFragment;
import fragment2.ReloadListener;

/**
 * Row click of the list adapters, built with the adapter, the bound position and the row's item.
 * The constructor picks the kind; each kind moves its adapter's selection to the tapped row.
 */
public class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final int position;
    public final Object item;

    public ItemClickListener(CharacterAdapter adapter, int position, CreateBean item) {
        this(0, adapter, position, item);
    }

    public ItemClickListener(TypeAdapter adapter, int position, ModelTypeBean item) {
        this(1, adapter, position, item);
    }

    public ItemClickListener(ImageAdapter adapter, int position, String item) {
        this(2, adapter, position, item);
    }

    public ItemClickListener(PointMealSelectAdapter adapter, int position, PointMealBean item) {
        this(3, adapter, position, item);
    }

    public ItemClickListener(SoundPickerAdapter adapter, int position, SoundBean item) {
        this(4, adapter, position, item);
    }

    private ItemClickListener(int kind, Object adapter, int position, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((CharacterAdapter) adapter).selectedPosition = position;
                ((CharacterAdapter) adapter).notifyDataSetChanged();
                // The row view is the item view, so this replaces the row's own listener: open it.
                ((CharacterAdapter) adapter).listener.onItemAction((CreateBean) item, 0);
                break;
            case 1:
                ((TypeAdapter) adapter).selectedPosition = position;
                ((TypeAdapter) adapter).notifyDataSetChanged();
                ((ReloadListener) ((TypeAdapter) adapter).listener).host.pager.setCurrentItem(position);
                break;
            case 2:
                ((ImageAdapter) adapter).selectedPosition = position;
                ((ImageAdapter) adapter).notifyDataSetChanged();
                break;
            case 3:
                ((PointMealSelectAdapter) adapter).selectedPosition = position;
                ((PointMealSelectAdapter) adapter).notifyDataSetChanged();
                ((PointMealSelectAdapter) adapter).listener.onSelected(position, (PointMealBean) item);
                break;
            default:
                SoundPickerAdapter sounds = (SoundPickerAdapter) adapter;
                // The last row is the "add" entry, not a sound to select.
                if (position < sounds.getItemCount() - 1) {
                    sounds.selectedIndex = position;
                    sounds.notifyDataSetChanged();
                } else {
                    // The "add" row opens the voice library tab, where a voice is chosen for the page.
                    ((MainActivity) ((DubEditFragment) sounds.listener).activity).selectTab(1);
                }
                break;
        }
    }
}
