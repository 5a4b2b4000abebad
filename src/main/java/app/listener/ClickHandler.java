/*
 * Serves as one click listener for several screens. Each constructor stores a target and a fixed
 * kind, and onClick casts the target back according to that kind and runs its action. The actions
 * clear the BGM selection, open the app-store page, close the points list, fold or unfold a coupon
 * description, finish the phone-binding step of dub generation and start playback, return to the
 * main screen, or forward a throttled title-bar click.
 */
package app.listener;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;
import ai.cyvato.dub.ui.activity.point.PointChangeListActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.dub.adapter.CouponAdapter;
import app.dub.callback.LoginManager;
import app.mine.MineAboutCallback;
import app.ui.dialog.PhoneBindingDialog;
import app.util.ClickThrottle;
import app.util.ToastUtils;

import java.util.Objects;

import fragment2.DubEditFragment;
import fragment2.MainActionHandler;
import fragment2.ProjectListFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Set only by the constructors. Kinds 0 to 5 each have a case, and the title-bar constructor's
     * 6 falls to the default branch.
     */
    public final int kind;
    /**
     * Its real type must match kind, as each constructor ensures, or the cast in onClick fails.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BgmListActivity bgmActivity = (BgmListActivity) target;
                // This is the same clearing as unchecking an item in BgmSelectCallback, plus a
                // reset of the selected position.
                bgmActivity.selectedBgm = null;
                bgmActivity.soundPath = "";
                bgmActivity.setSelectedState(false);
                bgmActivity.pausePlayback();
                bgmActivity.setSelectedPosition(-1);
                return;
            }
            case 1: {
                MineAboutCallback callback = (MineAboutCallback) target;
                Log.i(callback.activity.tag, "rl_version: click");
                Activity activity = callback.activity;
                // The market scheme with this app's own package asks for its store page. If no app
                // handles it, the catch shows a toast instead of crashing.
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(activity, R.string.no_app_market);
                }
                return;
            }
            case 2: {
                Activity pointActivity = (PointChangeListActivity) target;
                pointActivity.finish();
                return;
            }
            case 3: {
                CouponAdapter.CouponViewHolder holder = (CouponAdapter.CouponViewHolder) target;
                try {
                    // Toggles on the current layout. Text wrapping to three lines collapses to one
                    // ellipsized line, and a single line, which includes the collapsed state, is
                    // allowed to wrap again on the next click.
                    if (holder.descText.getLineCount() > 1) {
                        holder.descText.setSingleLine(true);
                        holder.descText.setEllipsize(TextUtils.TruncateAt.END);
                    } else {
                        holder.descText.setSingleLine(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                PhoneBindingDialog.ConfirmListener listener = ((PhoneBindingDialog) target).listener;
                if (listener != null) {
                    // The listener is assumed to be a MainActionHandler whose target is the edit
                    // fragment.
                    DubEditFragment editActivity = ((MainActionHandler) listener).target;
                    Dialog dialog = editActivity.phoneBindingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        editActivity.phoneBindingDialog.dismiss();
                    }
                    LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_CREATE_UPDATE, null);
                    editActivity.loadingView.setVisibility(View.GONE);
                    editActivity.playView.setVisibility(View.VISIBLE);
                    editActivity.durationView.setVisibility(View.VISIBLE);
                    editActivity.playButton.setImageResource(R.mipmap.ic_dub_pause);
                    editActivity.isGenerated = true;
                    // The composed wav_url becomes the source, and pendingTrack is zeroed, before
                    // startPlayback is called.
                    editActivity.sourcePath = editActivity.composeResult.wav_url;
                    editActivity.pendingTrack = 0;
                    editActivity.startPlayback();
                }
                return;
            }
            case 5: {
                ProjectListFragment projectActivity = (ProjectListFragment) target;
                Intent intent = new Intent(projectActivity.context, MainActivity.class);
                intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task
                // instead of stacking them under a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                projectActivity.startActivity(intent);
                return;
            }
            default: {
                GeneralTitleLayout titleLayout = (GeneralTitleLayout) target;
                // A null title layout fails here with a NullPointerException before any
                // throttling.
                Objects.requireNonNull(titleLayout);
                if (ClickThrottle.isClickAllowed()) { // 过滤快速连续点击
                    GeneralTitleLayout.TitleClickListener listener = titleLayout.clickListener;
                    if (listener != null) {
                        listener.onClick(); // 标题栏点击事件
                    }
                }
            }
        }
    }

    public ClickHandler(BgmListActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ClickHandler(PointChangeListActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ClickHandler(GeneralTitleLayout titleLayout) {
        this.kind = 6;
        this.target = titleLayout;
    }

    public ClickHandler(MineAboutCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    public ClickHandler(CouponAdapter.CouponViewHolder holder) {
        this.kind = 3;
        this.target = holder;
    }

    public ClickHandler(PhoneBindingDialog dialog) {
        this.kind = 4;
        this.target = dialog;
    }

    public ClickHandler(ProjectListFragment activity) {
        this.kind = 5;
        this.target = activity;
    }

}
