/*
 * Handles taps on rows of SoundAdapter's flat list, in which a group row with children is followed
 * by those children while it is expanded. A tap on a group inserts or removes its children in
 * adapter.items directly after it. Expanding a group collapses the one recorded in
 * adapter.expandedPosition, and then updates that field. A tap on a leaf either hands the sound to
 * the listener for use or toggles playback. The position is fixed at bind time, so each change to
 * items is followed by a notify call that rebinds the rows and gives them fresh listeners.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.ModelMapBean;
import ai.cyvato.dub.bean.SoundBean;

import android.view.View;

import app.util.ClickThrottle;
import app.util.ConnectivityUtil;
import app.util.ToastUtils;
import voice.SoundWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ExpandClickListener implements View.OnClickListener {
    /**
     * 0 for a tap on the whole row. Any other value is a tap on the toggle icon, and SoundAdapter
     * passes 1 for that.
     */
    public final int actionType;
    public final SoundAdapter adapter;
    public final ModelMapBean bean;
    /**
     * Row index at bind time. It goes stale when rows above it are inserted or removed, until the
     * row is bound again.
     */
    public final int position;
    /**
     * Used to switch the toggle icon at once, before the rebind happens.
     */
    public final SoundAdapter.SoundHolder holder;
    public final SoundBean soundBean;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                // Throws at once if the adapter reference is null.
                Objects.requireNonNull(adapter);
                // Handled only when ClickThrottle.isClickAllowed() returns true.
                if (ClickThrottle.isClickAllowed()) {
                    if (bean.ifHasChild()) {
                        List<ModelMapBean> childList = bean.getmChildList();
                        List<ModelMapBean> expandList = new ArrayList<>();
                        int i;
                        int size;
                        // Expanding inserts the children at position + 1 from last to first, so
                        // they end up in their own order. For example, for children [a, b, c]
                        // under a group at 2, c, then b, then a go to index 3, giving g, a, b, c
                        // at indexes 2 to 5.
                        if (!bean.isExpand()) {
                            i = childList.size() - 1;
                            size = position + 1;
                            // The do-while runs with i from size - 1 down to 0. This guard skips
                            // it for an empty child list.
                            if (i >= 0) {
                                do {
                                    adapter.items.add(size, childList.get(i));
                                } while (i-- != 0);
                            }

                            holder.toggleIcon.setImageResource(R.mipmap.ic_sound_collapse);
                            bean.setExpand(true);
                            // collapse the group that was expanded before
                            if (position != adapter.expandedPosition && adapter.expandedPosition != -1) {
                                // The old group's index moved down by the new children only if it
                                // lay below this group. Example: the old group is at 1 with 3
                                // children and this group is at 6 with 2 children. The old group
                                // stays at 1, its children at 2 to 4 are removed, and this group
                                // moves to 3.
                                size = adapter.expandedPosition > position ? adapter.expandedPosition + childList.size() : adapter.expandedPosition;
                                ModelMapBean otherBean = adapter.items.get(size);
                                expandList = otherBean.getmChildList();
                                otherBean.setExpand(false);

                                i = 0;
                                int count = expandList.size();
                                // Each removal at size + 1 shifts the next child into that index,
                                // so count removals clear exactly the old group's children.
                                while (i < count) {
                                    i++;
                                    adapter.items.remove(size + 1);
                                }
                            }
                            // A full refresh is used because rows were both added and removed, and
                            // any bound position may have changed.
                            adapter.notifyDataSetChanged();
                            // Stores this group's index after the removal above. In the example, 6
                            // > 1 gives 6 - 3 = 3. When no group was open, expandList is still
                            // empty, so position is kept as it is.
                            adapter.expandedPosition = position > adapter.expandedPosition ? position - expandList.size() : position;
                        } else {
                            // Collapsing clears expandedPosition. Then each child is removed from
                            // position+1 with its own removal notice, and the rows below are bound
                            // again so their listeners hold their new positions.
                            adapter.expandedPosition = -1;
                            i = 0;
                            size = childList.size();
                            while (i < size) {
                                i++;
                                adapter.items.remove(position + 1);
                                adapter.notifyItemRemoved(position + 1);
                            }
                            // The count is the number of rows after the group once its children
                            // are gone. With 10 rows left and the group at 3, rows 4 to 9 (6 rows)
                            // are rebound.
                            adapter.notifyItemRangeChanged(position + 1, adapter.items.size() - position - 1);
                            holder.toggleIcon.setImageResource(R.mipmap.ic_sound_expand);
                            bean.setExpand(false);
                        }
                    } else {
                        // A row tap on a leaf only asks the listener to use the sound. Playback
                        // state is left unchanged.
                        SoundWidget.SoundSelectListener selectListener = adapter.listener;
                        if (selectListener != null) {
                            selectListener.onSoundUse(soundBean);
                        }
                    }
                    return;
                }
                return;
            }
            // Toggle-icon tap. The group branch repeats the row-tap logic above; only a leaf row
            // is handled differently.
            default: {
                Objects.requireNonNull(adapter);
                if (ClickThrottle.isClickAllowed()) {
                    if (bean.ifHasChild()) {
                        List<ModelMapBean> childList = bean.getmChildList();
                        List<ModelMapBean> expandList = new ArrayList<>();
                        int i;
                        int size;
                        if (!bean.isExpand()) {
                            i = childList.size() - 1;
                            size = position + 1;
                            if (i >= 0) {
                                do {
                                    adapter.items.add(size, childList.get(i));
                                } while (i-- != 0);
                            }

                            holder.toggleIcon.setImageResource(R.mipmap.ic_sound_collapse);
                            bean.setExpand(true);
                            // collapse the group that was expanded before
                            if (position != adapter.expandedPosition && adapter.expandedPosition != -1) {
                                size = adapter.expandedPosition > position ? adapter.expandedPosition + childList.size() : adapter.expandedPosition;
                                ModelMapBean otherBean = adapter.items.get(size);
                                expandList = otherBean.getmChildList();
                                otherBean.setExpand(false);

                                i = 0;
                                int count = expandList.size();
                                while (i < count) {
                                    i++;
                                    adapter.items.remove(size + 1);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            adapter.expandedPosition = position > adapter.expandedPosition ? position - expandList.size() : position;
                        } else {
                            adapter.expandedPosition = -1;
                            i = 0;
                            size = childList.size();
                            while (i < size) {
                                i++;
                                adapter.items.remove(position + 1);
                                adapter.notifyItemRemoved(position + 1);
                            }
                            adapter.notifyItemRangeChanged(position + 1, adapter.items.size() - position - 1);
                            holder.toggleIcon.setImageResource(R.mipmap.ic_sound_expand);
                            bean.setExpand(false);
                        }
                    } else if (adapter.playing || ConnectivityUtil.isNetworkAvailable(adapter.context)) {
                        // Tapping the selected row flips between play and pause. Tapping another
                        // row makes it the selected row and starts playing.
                        if (adapter.selectedPosition == position) {
                            adapter.playing = !adapter.playing;
                        } else {
                            adapter.playing = true;
                            adapter.selectedPosition = position;
                        }
                        SoundWidget.SoundSelectListener selectListener = adapter.listener;
                        if (selectListener != null) {
                            // Reports the new state along with the adapter's depth. The refresh
                            // that follows redraws every row, so the previously selected row loses
                            // its pause icon.
                            selectListener.onSoundSelect(soundBean, adapter.playing, adapter.depth);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToastText(adapter.context.getString(R.string.tts_sound_play_error));
                    }
                }
            }
        }
    }

    public ExpandClickListener(SoundAdapter adapter, ModelMapBean bean, int position, SoundAdapter.SoundHolder holder, SoundBean soundBean, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.holder = holder;
        this.soundBean = soundBean;
    }
}
