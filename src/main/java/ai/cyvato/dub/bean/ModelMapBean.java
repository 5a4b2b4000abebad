/*
 * Node of a two-level list of voices. Each node wraps a SoundBean, is marked TYPE_PARENT or
 * TYPE_CHILD, holds its child nodes in mChildList and carries an expand flag that the caller
 * toggles.
 */
package ai.cyvato.dub.bean;

import java.util.ArrayList;
import java.util.List;

public class ModelMapBean {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    private SoundBean soundBean;

    private List<ModelMapBean> mChildList = new ArrayList<>();

    private int type;

    private boolean isExpand;

    public ModelMapBean(SoundBean soundBean, int type) {
        this.soundBean = soundBean;
        this.type = type;
    }

    public SoundBean getSoundBean() {
        return soundBean;
    }

    public int getType() {
        return type;
    }

    public List<ModelMapBean> getmChildList() {
        return mChildList;
    }

    /**
     * Returns false both for an empty list and for a list set to null through setmChildList.
     */
    public boolean ifHasChild() {
        return mChildList != null && mChildList.size() > 0;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Replaces the list reference. getmChildList returns this same live list, so changes a caller
     * makes to it show up here.
     */
    public void setmChildList(List<ModelMapBean> mChildList) {
        this.mChildList = mChildList;
    }
}
