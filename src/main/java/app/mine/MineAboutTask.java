/*
 * Runs one numbered step of the about screen's version display and close sequence on the owner's
 * activity. Step 0 re-posts step 1 onto the UI thread, step 1 finishes the activity, step 2 shows
 * the new-version tip and makes the update row clickable, and every other step shows the
 * tv_about_is_new_version text.
 */
package app.mine;

import ai.cyvato.dub.R;

import app.listener.ClickHandler;

public final class MineAboutTask implements Runnable {
    public final int step;
    public final MineAboutCallback owner;

    @Override
    public final void run() { switch (this.step) {
            // Every step other than 0, 1 or 2 lands here; for example, step 3 sets this text and
            // leaves updateLayout untouched.
            default:
                owner.activity.tipText.setText(owner.activity.getString(R.string.tv_about_is_new_version));
                break;
            case 2:
                owner.activity.tipText.setText(owner.activity.getString(R.string.tv_about_new_version_tip));
                // Step 2 sets the text first and then makes updateLayout clickable.
                owner.activity.updateLayout.setOnClickListener(new ClickHandler(owner));
                break;
            case 1:
                owner.activity.finish();
                break;
            case 0:
                // Closes the screen from the UI thread
                owner.activity.runOnUiThread(new MineAboutTask(owner, 1));
                break;
        } }

    public MineAboutTask(MineAboutCallback owner, int step) { this.step = step;
        this.owner = owner; }
}
