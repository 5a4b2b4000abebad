package app.dub.adapter;

import android.view.View;

import ai.cyvato.dub.bean.PointMealBean;

/**
 * Click on a row's button, built with the adapter and the row's item; the constructor picks the
 * kind, and each kind hands the item to its adapter's listener.
 */
public class BeanClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final Object item;

    public BeanClickListener(PointMealAdapter adapter, PointMealBean item) {
        this(0, adapter, item);
    }

    private BeanClickListener(int kind, Object adapter, Object item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((PointMealAdapter) adapter).listener.onMealClick((PointMealBean) item);
                break;
        }
    }
}
