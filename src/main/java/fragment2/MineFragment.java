/*
 * Shows the signed-in user's account page: avatar, name, ID, VIP level and end time, a points
 * entry and a menu built from every MineEnum value. Views are bound once in onViewCreated; each
 * onResume first redraws the header from the profile LoginManager already holds, then, when logged
 * in, asks for user_level through UserLevelSaveCallback. Header taps reach handleClick through
 * ShareClickListener, and menu taps go to ActionHandler. As a ConstantDataManager.MarkCallback it
 * receives a looked-up value with its type and either opens an image dialog or launches a
 * mini-program path.
 */
package fragment2;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.MineEnum;
import ai.cyvato.dub.ui.activity.common.WebActivity;
import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;
import ai.cyvato.dub.wxapi.WXEntryActivity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.dub.adapter.MineAdapter;
import app.dub.callback.ActionHandler;
import app.dub.callback.ConstantDataManager;
import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.util.ToastUtils;
import dialog.PhotoDialog;
import fragment.BaseFragment;

/**
 * Tab 3, the "mine" page: the account header with VIP level and
 * expiry (refreshed from user_level), the points entry and the MineEnum menu. Customer service
 * shows the WeChat QR image (PhotoDialog, saved by ImageSaveCallback); feedback opens the WeChat
 * mini-program.
 */
public class MineFragment extends BaseFragment implements ConstantDataManager.MarkCallback {
    public String logTag = tag;
    /**
     * Set in onAttach and used for intents, the adapter, the clipboard and toasts; null before the
     * fragment is attached.
     */
    public Context context;
    public Dialog loadingDialog;
    public PhotoDialog photoDialog;
    /**
     * The fragment's root view, stored when the view is created.
     */
    public View constantOwner;
    public ImageView avatarView;
    public TextView nameView;
    public TextView idView;
    public TextView vipView;
    public TextView vipButton;
    /**
     * handleClick reads this adapter's listener and extraArgs to send a points tap through the
     * same path as a menu row.
     */
    public MineAdapter adapter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        constantOwner = view;
        avatarView = view.findViewById(R.id.iv_mine_avatar);
        nameView = view.findViewById(R.id.tv_mine_name);
        idView = view.findViewById(R.id.tv_mine_id);
        vipView = view.findViewById(R.id.tv_mine_vip);
        vipButton = view.findViewById(R.id.tv_mine_vip_open);
        ((TextView) view.findViewById(R.id.tv_mine_point)).setText(MineEnum.POINT.getDetail());
        // The loop hands each listener its index in this array (0 to 3) along with the fragment,
        // so reordering these ids changes which index each view reports.
        int[] clickable = {R.id.layout_mine_user, R.id.tv_mine_id_copy, R.id.tv_mine_vip_open, R.id.tv_mine_point};
        for (int i = 0; i < clickable.length; i++) {
            view.findViewById(clickable[i]).setOnClickListener(new ShareClickListener(this, i));
        }
        adapter = new MineAdapter(context, new ActionHandler(this));
        // The menu rows are every MineEnum value, added straight into the adapter's list.
        adapter.items.addAll(MineEnum.getAllEnum());
        RecyclerView menu = view.findViewById(R.id.rv_mine_menu);
        menu.setLayoutManager(new LinearLayoutManager(context));
        menu.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawing the stored profile first means the header is filled at once; the user_level
        // reply can update it later.
        refreshUser();
        if (LoginManager.getInstance().isLoggedIn()) {
            // Logged-out users skip the request, so the header keeps the logged-out text set just
            // above.
            HttpClient.getInstance().get("https://tts.example/api/user_level", new UserLevelSaveCallback(this, activity));
        }
    }

    /**
     * Shows the stored profile: name and ID when logged in, the login prompt otherwise, and the
     * VIP level with its end time.
     */
    public void refreshUser() {
        // refreshUser can be called when there is no view, before it is created or after it is
        // destroyed; the bound view fields cannot be used then.
        if (getView() == null) {
            return;
        }
        LoginManager.UserProfile user = LoginManager.getInstance().getUser();
        boolean loggedIn = LoginManager.getInstance().isLoggedIn();
        // Logged out gives the login prompt; logged in with an empty nickname gives the phone
        // number, for example a user with no nickname sees their phone.
        nameView.setText(!loggedIn ? getString(R.string.tv_goto_login)
                : TextUtils.isEmpty(user.nickname) ? user.phone : user.nickname);
        // When logged out an empty uid is formatted in, and the ID row is hidden by the next line
        // anyway.
        idView.setText(getString(R.string.tv_fragment_mine_id, loggedIn ? user.uid : ""));
        getView().findViewById(R.id.layout_mine_id).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn && !TextUtils.isEmpty(user.face)) {
            Glide.with(this).load(user.face).into(avatarView);
        } else {
            avatarView.setImageResource(R.mipmap.icon_mine_avatar);
        }
        // A level of 1 gives the VIP label and 2 or more the SVIP label; with a non-empty endTime
        // the label is followed by two spaces and the formatted end-time text. Level 0 or less, or
        // logged out, shows the tip text.
        if (loggedIn && user.level > 0) {
            String level = getString(user.level >= 2 ? R.string.mine_level_svip : R.string.mine_level_vip);
            vipView.setText(TextUtils.isEmpty(user.endTime) ? level : level + "  " + getString(R.string.tv_vip_end_time_value, user.endTime));
            // Members see "upgrade" on the button, others see "recharge"; the click target is the
            // same either way.
            vipButton.setText(R.string.tv_fragment_mine_vip_upgrade);
        } else {
            vipView.setText(R.string.tv_mine_tip1);
            vipButton.setText(R.string.tv_fragment_mine_vip_recharge);
        }
    }

    /**
     * The header's clicks: the user row opens the personal centre (or login), copy puts the ID
     * on the clipboard, the VIP button opens the VIP screen (after login), and points go through
     * the menu's own login check.
     */
    public static void handleClick(MineFragment f, View v) {
        int id = v.getId();
        boolean loggedIn = LoginManager.getInstance().isLoggedIn();
        // The points check comes before the login check, so points are handled by the menu's
        // handler whether or not the user is logged in.
        if (id == R.id.tv_mine_point) {
            ((ActionHandler) f.adapter.listener).handleMenuClick(MineEnum.POINT, f.adapter.extraArgs);
        } else if (!loggedIn) {
            // Every other header tap sends a logged-out user to login instead of its own action.
            LoginManager.openLogin(f.context);
        } else if (id == R.id.layout_mine_user) {
            f.startActivity(new Intent(f.context, PersonalCenterActivity.class));
        } else if (id == R.id.tv_mine_id_copy) {
            ClipboardManager clipboard = (ClipboardManager) f.context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The current uid is copied as plain text with the label "uid".
            clipboard.setPrimaryClip(ClipData.newPlainText("uid", LoginManager.getInstance().getUser().uid));
            ToastUtils.showToastText(f.getString(R.string.tv_mine_id_copy_toast));
        } else if (id == R.id.tv_mine_vip_open) {
            f.startActivity(new Intent(f.context, VipOpenActivity.class));
        }
    }

    /**
     * Opens WebActivity with the "url" and "title" extras it reads.
     */
    public void openWebPage(String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void onMarkFound(String content, String type) {
        // The lookup answers asynchronously and may arrive after the fragment is detached, when
        // context-based dialogs must not be opened.
        if (!isAdded()) {
            return;
        }
        if ("kefu_weixin_pic".equals(type)) {
            // The returned content is passed both to the dialog to display and to
            // ImageSaveCallback, which saves that same image.
            photoDialog = new PhotoDialog(context, content, new ImageSaveCallback(this, content));
            photoDialog.show();
        } else if ("mini_kefu_path".equals(type)) {
            // For this type the content is a mini-program path; any other type is ignored.
            WXEntryActivity.launchMiniProgram(context, content);
        }
    }

    @Override
    public void onFailure() {
        // Any failed lookup only shows the network-failure toast.
        ToastUtils.showToast(context, R.string.si_base_net_fail);
    }
}
