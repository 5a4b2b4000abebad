/*
 * Click listener for MineFragment that passes each click and its view to MineFragment.handleClick.
 * The only switch branch is the default, so kind has no effect.
 */
package fragment2;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener
{
    public final MineFragment target;
    public final int kind;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                MineFragment.handleClick(this.target, view);
            }
        }
    }

    public ShareClickListener(final MineFragment target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
