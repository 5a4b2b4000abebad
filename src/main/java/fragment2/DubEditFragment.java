package fragment2;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;
import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.bean.LastComposeResultBean;
import ai.cyvato.dub.bean.SoundBean;
import ai.cyvato.dub.bean.SoundPlayBean;
import ai.cyvato.dub.bean.TtsComposeResultBean;
import ai.cyvato.dub.bean.UserCouponBean;
import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;
import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.contract.StartActivityContract;
import app.dialog.NoviceGiftDialog;
import app.dialog.VipEquityDialog;
import app.drag.DragTouchListener;
import app.dub.adapter.SoundPickerAdapter;
import app.dub.callback.ComposeAvailability;
import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.dub.callback.NoviceGiftManager;
import app.dub.callback.DubComposeManager;
import app.ui.dialog.BindPhoneDialog;
import app.ui.dialog.PhoneBindingDialog;
import app.ui.dialog.SoundSettingDialog;
import app.util.AppUtils;
import app.util.KeyboardVisibilityObserver;
import app.util.ToastUtils;
import cases.CaseListActivity;
import fragment.DubFragment;

/**
 * The dub page, tab 0 of MainActivity: type a script, pick a voice, tune the settings and the
 * background music, compose speech on the service and play the result. New users also get a
 * draggable gift icon that opens the novice gift dialog. Other screens hand it a voice (jump 1) or
 * a project to dub again (jump 3) through its arguments, read when it resumes.
 */
public class DubEditFragment extends DubFragment implements DubComposeManager.HolderListener, NoviceGiftManager.Listener, SoundPickerAdapter.SoundListener {

    public String logTag = tag;
    public Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DubComposeManager composeController;
    public final ActivityResultLauncher<Intent> duoYinLauncher, caseLauncher, bgmLauncher;

    public SwipeRefreshLayout refreshLayout;
    public EditText contentInput;
    public RecyclerView soundView;
    public SoundPickerAdapter soundAdapter;
    public LoadingSwitch soundPicker;
    public final List<SoundBean> soundList = new ArrayList<>();
    public SoundBean selectedSound;
    public BgmBean bgmBean;
    public TextView bgmText;
    public TextView restText;
    public View bottomBar;

    /** Volume, speed, pitch and BGM volume, each -10..20 (SoundSettingDialog's order). */
    public final int[] soundSettings = new int[4];
    public SoundSettingDialog soundSettingDialog;
    public VipEquityDialog vipDialog;
    public BindPhoneDialog bindPhoneDialog;

    public TextView composeButton;
    public LoadingSwitch composeProgress;
    public TtsComposeResultBean composeResult;
    public PhoneBindingDialog phoneBindingDialog;
    public boolean isGenerated;

    public View loadingView, playView;
    public TextView durationView;
    public ImageView playButton;
    public SeekBar seekBar;
    public boolean seeking, playing;
    public int duration;

    public ImageView giftView;
    public List<UserCouponBean> giftList;
    public NoviceGiftDialog giftDialog;

    public DubEditFragment() {
        super();
        // Result launchers have to be registered before the fragment is created.
        duoYinLauncher = registerForActivityResult(new StartActivityContract(), new MainActionHandler(this, 0));
        caseLauncher = registerForActivityResult(new StartActivityContract(), new MainActionHandler(this, 1));
        bgmLauncher = registerForActivityResult(new StartActivityContract(), new MainActionHandler(this, 2));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_dub_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.srl_dub);
        contentInput = view.findViewById(R.id.et_dub_content);
        soundView = view.findViewById(R.id.rv_dub_sound);
        bgmText = view.findViewById(R.id.tv_dub_bgm);
        restText = view.findViewById(R.id.tv_dub_rest);
        bottomBar = view.findViewById(R.id.ll_dub_bottom);
        composeButton = view.findViewById(R.id.tv_dub_compose);
        loadingView = view.findViewById(R.id.pb_dub_loading);
        playView = view.findViewById(R.id.ll_dub_player);
        durationView = view.findViewById(R.id.tv_dub_duration);
        playButton = view.findViewById(R.id.iv_dub_play);
        seekBar = view.findViewById(R.id.sb_dub_progress);
        giftView = view.findViewById(R.id.iv_dub_gift);

        refreshLayout.setOnRefreshListener(new MainActionHandler(this, 3));
        soundAdapter = new SoundPickerAdapter(context, this);
        soundView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        soundView.setAdapter(soundAdapter);
        soundPicker = new LoadingSwitch(soundView, view.findViewById(R.id.pb_dub_sound));
        composeProgress = new LoadingSwitch(composeButton, loadingView);
        int[] buttons = {R.id.tv_dub_pinyin, R.id.tv_dub_case, R.id.tv_dub_clear, R.id.ll_dub_bgm, R.id.tv_dub_setting, R.id.tv_dub_compose, R.id.iv_dub_play};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).setOnClickListener(new RecordClickListener(this, i));
        }
        // SeekBarListener scales the bar's 0..100 onto the duration.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The gift icon starts at the right edge; dragging moves it and snaps it to a side.
        DragTouchListener drag = new DragTouchListener(true);
        drag.listener = new DragCallback(this);
        giftView.setOnTouchListener(drag);
        FrameLayout.LayoutParams giftParams = (FrameLayout.LayoutParams) giftView.getLayoutParams();
        giftParams.leftMargin = getResources().getDisplayMetrics().widthPixels - giftParams.width;
        new KeyboardVisibilityObserver(activity).callback = new KeyboardCallbackAdapter(this);

        composeController = new DubComposeManager(activity, view, this);
        loadSounds();
        // The gift icon is on for a new install until something turns the preference off.
        SharedPreferences prefs = DubApp.getDevicePrefs();
        if (!prefs.contains("is_show_gift")) {
            prefs.edit().putBoolean("is_show_gift", true).apply();
        }
        NoviceGiftManager.getInstance().queryAllGifts(giftView, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.getInstance().isLoggedIn()) {
            composeController.loadRest(false);
            HttpClient.getInstance().get("https://tts.dubbing.example/api/user_level", new UserLevelFetchCallback(this, activity));
        }
        // MainActivity sets the arguments on this (already added) page: read them once.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        int jump = args.getInt("INTENT_KEY_NEED_JUMP_TO_MAIN", 0);
        if (jump == 1 && args.getSerializable("INTENT_KEY_MODEL_BEAN") != null) {
            selectSound((SoundBean) args.getSerializable("INTENT_KEY_MODEL_BEAN"));
        } else if (jump == 3 && args.getSerializable("INTENT_KEY_CREATE_BEAN") != null) {
            redub((CreateBean) args.getSerializable("INTENT_KEY_CREATE_BEAN"));
        }
        args.clear();
    }

    /** Re-dub a project: its text, voice, background music and pitch come back. */
    public void redub(CreateBean project) {
        CreateBean.Req req = project.req;
        contentInput.setText(req.text);
        SoundBean sound = new SoundBean();
        sound.id = req.speaker_id;
        sound.speaker = req.speaker;
        sound.display = project.display;
        sound.img_url = project.img_url;
        sound.fee_type = project.resp != null ? project.resp.fee_type : null;
        selectSound(sound);
        bgmBean = null;
        bgmText.setText(R.string.tv_background_music);
        if (req.bgm_names != null && !req.bgm_names.isEmpty()) {
            bgmBean = new BgmBean();
            bgmBean.CaseTitle = req.bgm_names.get(0);
            bgmBean.CaseURL = req.bgm != null && !req.bgm.isEmpty() ? req.bgm.get(0) : "";
            bgmText.setText(bgmBean.CaseTitle);
        }
        soundSettings[2] = req.pitch;
    }

    /** Selects the voice in the strip, adding it in front when the strip does not have it. */
    public void selectSound(SoundBean sound) {
        int index = -1;
        for (int i = 0; i < soundList.size() - 1; i++) {
            if (soundList.get(i).id == sound.id) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            if (soundList.isEmpty()) {
                soundList.add(new SoundBean());
            }
            soundList.add(0, sound);
            index = 0;
        }
        selectedSound = soundList.get(index);
        soundAdapter.setSounds(soundList, index);
    }

    /** The voice chosen in the strip (the last row is "add", not a voice). */
    public SoundBean currentSound() {
        int index = soundAdapter.selectedIndex;
        if (index >= 0 && index < soundAdapter.sounds.size() - 1) {
            selectedSound = soundAdapter.sounds.get(index);
        }
        return selectedSound;
    }

    public void loadSounds() {
        soundPicker.setLoading(true);
        composeController.loadSounds();
    }

    /** Every button of the page; the kind of RecordClickListener does not matter. */
    public static void onRecordClick(DubEditFragment f, View v) {
        int id = v.getId();
        String text = f.contentInput.getText().toString();
        if (id == R.id.tv_dub_pinyin) {
            if (TextUtils.isEmpty(text.trim())) {
                ToastUtils.showToast(f.context, R.string.string_dub_script_tip);
                return;
            }
            f.duoYinLauncher.launch(new Intent(f.context, DuoYinCharActivity.class).putExtra("INTENT_KEY_DUOYIN_CONTENT", text));
        } else if (id == R.id.tv_dub_case) {
            f.caseLauncher.launch(new Intent(f.context, CaseListActivity.class));
        } else if (id == R.id.tv_dub_clear) {
            f.contentInput.setText("");
        } else if (id == R.id.ll_dub_bgm) {
            f.bgmLauncher.launch(new Intent(f.context, BgmListActivity.class).putExtra("INTENT_KEY_BGM_BEAN", f.bgmBean));
        } else if (id == R.id.tv_dub_setting) {
            f.soundSettingDialog = new SoundSettingDialog(f.context, new MainActionHandler(f, 4));
            f.soundSettingDialog.setVolumes(f.soundSettings[0], f.soundSettings[1], f.soundSettings[2], f.soundSettings[3]);
            f.soundSettingDialog.show();
        } else if (id == R.id.tv_dub_compose) {
            f.compose(text.trim());
        } else if (id == R.id.iv_dub_play) {
            if (f.playing) {
                f.pausePlayback();
                f.onIdle();
            } else if (f.isGenerated) {
                f.startPlayback();
                f.playing = true;
                f.playButton.setImageResource(R.mipmap.ic_dub_pause);
            }
        }
    }

    /**
     * Sends the script with the chosen voice, settings and music to the service. A voice whose fee
     * type the user's plan does not cover opens the VIP dialog instead.
     */
    public void compose(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(context, R.string.string_dub_script_tip);
            return;
        }
        SoundBean sound = currentSound();
        if (sound == null) {
            ToastUtils.showToast(context, R.string.tv_dub_no_sound);
            return;
        }
        ComposeAvailability.getInstance();
        if (ComposeAvailability.isTypeAvailable(sound.fee_type)) {
            vipDialog = new VipEquityDialog(context, new MembershipDialogCallback(this), true);
            vipDialog.show();
            return;
        }
        JSONObject request = new JSONObject();
        request.put("text", text);
        request.put("speaker_id", sound.id);
        request.put("speaker", sound.speaker);
        request.put("volume", soundSettings[0]);
        request.put("speed", soundSettings[1]);
        request.put("pitch", soundSettings[2]);
        request.put("bgm_volume", soundSettings[3]);
        JSONArray names = new JSONArray(), urls = new JSONArray();
        if (bgmBean != null) {
            names.add(bgmBean.CaseTitle);
            urls.add(bgmBean.CaseURL);
        }
        request.put("bgm_names", names);
        request.put("bgm", urls);
        request.put("format", "wav");
        composeProgress.setLoading(true);
        composeController.compose(request);
    }

    /** Keyboard shown (true) or hidden: the bottom bar gives the editor the room. */
    public static void onKeyboardShown(DubEditFragment f, boolean shown) {
        f.bottomBar.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    // ---- replies of the compose controller ----

    /** The voice list arrived (or failed): the strip stops its spinner. */
    public void hideLoading() {
        soundPicker.setLoading(false);
    }

    /** The voice-list request ended. */
    public void onComposeFinished() {
        refreshLayout.setRefreshing(false);
    }

    /** The voice-list request failed on the network. */
    public void onSoundsFailed() {
        soundPicker.setLoading(false);
        refreshLayout.setRefreshing(false);
    }

    public void onComposeFailed() {
        composeProgress.setLoading(false);
    }

    /**
     * The service composed the script: the old audio stops, and a notice with the result opens;
     * its button shows the player and plays the new audio (ClickHandler kind 4). The quota is read
     * again.
     */
    public void onComposeSuccess() {
        if (controller != null) {
            controller.stop();
        }
        state = SoundPlayBean.STATUS_NOTREADY;
        playing = false;
        seekBar.setProgress(0);
        phoneBindingDialog = new PhoneBindingDialog(context, new MainActionHandler(this, 5));
        phoneBindingDialog.phoneNumber = LoginManager.getInstance().getUser().phone;
        phoneBindingDialog.count = composeResult.word_num;
        phoneBindingDialog.show();
        if (LoginManager.getInstance().isLoggedIn()) {
            composeController.loadRest(true);
        }
    }

    /** A compose request (or the quota read after it) ended. */
    public void onRequestFinished() {
        composeProgress.setLoading(false);
    }

    public void showRest(LastComposeResultBean rest) {
        restText.setText(getString(R.string.tv_dub_last_times, rest.GeneralRest, rest.GoldRest));
    }

    public void onLastResultFailed() {
        restText.setText("");
    }

    // ---- the player (DubFragment's hooks) ----

    @Override
    public void onDurationKnown(int duration) {
        this.duration = duration;
        showPosition(0);
        // State 3: playback was asked for, and DubFragment starts it now.
        if (state == SoundPlayBean.STATUS_PLAYING) {
            playing = true;
            playButton.setImageResource(R.mipmap.ic_dub_pause);
        }
    }

    /** A tick of the player: the bar and the time follow, unless the user is dragging the bar. */
    @Override
    public void onPlayTick() {
        if (!seeking && duration > 0 && controller != null) {
            int position = controller.getPosition();
            seekBar.setProgress((int) (position * 100L / duration));
            showPosition(position);
        }
    }

    public void showPosition(int position) {
        durationView.setText(AppUtils.formatDuration(position / 1000) + "/" + AppUtils.formatDuration(duration / 1000));
    }

    @Override
    public void onPlayCompleted() {
        onIdle();
        seekBar.setProgress(100);
    }

    @Override
    public void onIdle() {
        playing = false;
        if (playButton != null) {
            playButton.setImageResource(R.mipmap.ic_dub_play);
        }
    }

    // ---- the novice gift ----

    /** Not while the gift dialog is open. */
    public boolean shouldShowGift() {
        return giftDialog == null || !giftDialog.isShowing();
    }

    public void hideGift() {
        giftView.setVisibility(View.GONE);
    }

    /** A tap on the gift icon opens the gift dialog with its banner. */
    public void onFloatViewClick() {
        giftDialog = new NoviceGiftDialog(context, new GiftDialogCallback(this), true);
        giftDialog.show();
        Glide.with(context).load(NoviceGiftManager.packagePic).into(giftDialog.imageBanner);
    }

    /** Claiming the gift failed (the message is already shown). */
    public void onLoadFailed() {
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
    }

    public void showBindPhone() {
        bindPhoneDialog = new BindPhoneDialog(activity);
        bindPhoneDialog.show();
    }

    /** The gift dialog's listener: NoviceGiftClickListener reaches the page through it. */
    public static class GiftDialogCallback implements NoviceGiftDialog.NoviceGiftDialogListener {
        public final DubEditFragment activity;

        public GiftDialogCallback(DubEditFragment activity) {
            this.activity = activity;
        }
    }

    /** A view that gives way to a spinner while its request runs: the voice strip, the compose button. */
    public static class LoadingSwitch {
        public final View content;
        public final View spinner;

        public LoadingSwitch(View content, View spinner) {
            this.content = content;
            this.spinner = spinner;
        }

        public void setLoading(boolean loading) {
            content.setEnabled(!loading);
            spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        public void reset() {
            setLoading(true);
        }
    }
}
