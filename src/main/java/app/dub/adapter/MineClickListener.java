/*
 * Forwards a tap on a MineAdapter row to the adapter's listener as handleMenuClick(item,
 * extraArgs). Action 0 and any other action code take the same path.
 */
package app.dub.adapter;

import ai.cyvato.dub.bean.MineEnum;

import android.view.View;

import app.dub.callback.ActionHandler;

public final class MineClickListener implements View.OnClickListener {
    public final int actionType;
    public final MineAdapter owner;
    public final MineEnum item;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                MineAdapter.MineListener listener = owner.listener;
                // The listener must implement ActionHandler, or this cast throws
                // ClassCastException. With no listener the tap is ignored.
                if (listener != null) ((ActionHandler) listener).handleMenuClick(item, owner.extraArgs);
                break;
            }
            default: {
                MineAdapter.MineListener listener = owner.listener;
                if (listener != null) ((ActionHandler) listener).handleMenuClick(item, owner.extraArgs);
            }
        }
    }

    public MineClickListener(MineAdapter owner, MineEnum item, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
        this.item = item;
    }
}
