package app.mine;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.mine.MineAboutActivity;

import app.listener.ClickHandler;

/**
 * One Runnable for several steps, chosen by step. Step 0 posts step 1 to the UI thread, and step 1
 * finishes the activity.
 */
public final class MineAboutTask implements Runnable {
    public final int step;
    public final MineAboutCallback owner;

    @Override
    public final void run() { switch (this.step) {
            // Every step outside 0, 1 and 2 lands here and only changes the status text.
            default:
                MineAboutActivity activity1 = owner.activity;
                activity1.tipText.setText(activity1.getString(R.string.tv_about_is_new_version));
                break;
            case 2:
                MineAboutActivity activity0 = owner.activity;
                activity0.tipText.setText(activity0.getString(R.string.tv_about_new_version_tip));
                MineAboutCallback aboutCallback1 = owner;
                // Step 2 sets the text first and then makes updateLayout clickable.
                aboutCallback1.activity.updateLayout.setOnClickListener(new ClickHandler(aboutCallback1));
                break;
            case 1:
                owner.activity.finish();
                break;
            case 0:
                // Closes the screen from the UI thread
                MineAboutCallback aboutCallback0 = owner;
                aboutCallback0.activity.runOnUiThread(new MineAboutTask(aboutCallback0, 1));
                break;
        } }

    public MineAboutTask(MineAboutCallback paramMineAboutCallback, int index) { this.step = index;
        this.owner = paramMineAboutCallback; }
}
