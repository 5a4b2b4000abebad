/*
 * Applies the result of a finished network or login call to the screen waiting for it. Each
 * constructor stores a fixed type code, the receiving callback or screen, and the payload. run()
 * switches on that code, casts target and data back to the types that constructor accepted, and
 * updates views, adapters, dialogs or preferences. Most JSON replies carry code, msg and data:
 * code 0 means success, data is a JSON string parsed into beans, and failures show msg or a reason
 * string as a toast. Because run() touches views, instances belong on Android's main thread.
 */
package app.dub.callback;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.ModelTypeBean;
import ai.cyvato.dub.bean.PromoteInfo;
import ai.cyvato.dub.bean.SoundBean;
import ai.cyvato.dub.bean.TtsComposeResultBean;
import ai.cyvato.dub.bean.UpgradeBean;
import ai.cyvato.dub.bean.UserLevelBean;
import ai.cyvato.dub.ui.activity.SplashActivity;
import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;
import ai.cyvato.dub.ui.activity.login.LoginActivity;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;
import ai.cyvato.dub.ui.activity.vip.PriceCheckCallback;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import app.glide.RefreshRunnable;
import app.listener.BgmResultCallback;
import app.ui.dialog.LoginSuccessDialog;
import app.util.AppUtils;
import app.util.ToastUtils;
import app.util.VersionUtils;
import app.login.LoginCodeCallback;
import app.login.UserLoginCallback;
import app.login.WechatLoginCallback;
import app.mine.MineAboutCallback;
import app.mine.MineAboutTask;
import app.mine.MineNoviceGiftCallback;
import app.mine.MineSecretCardCallback;
import app.vip.handlers.PointMealCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import prefs.AppPrefs;
import sdk.SdkInitializer;
import splash.VersionCallback;
import cases.CaseAdapter;
import cases.CaseListCallback;
import download.DownloadCallback;
import personal.PersonalRowClickListener;
import personal.LevelCallback;
import personal.WxLoginCallback;
import voice.SoundCallback;
import voice.SoundWidget;
import fragment2.DubEditFragment;
import fragment2.PageFragmentAdapter;
import fragment2.PersonalFragmentCallback;
import fragment2.QueryContentCallback;
import fragment2.SoundSelectCallback;
import fragment2.ActivityApiCallback;
import jsbridge.JsBridge;
import webview.ActivityCallback;

/**
 * Delivers a callback result to its handler; the constructor used selects which handler runs.
 */
public final class ResponseTask implements Runnable {

    /**
     * Picks the branch in run(). Each constructor sets one value from 0 to 25, and no two
     * constructors share a value, so the overload used at construction fully decides the
     * behaviour.
     */
    public final int type;
    /**
     * The receiver of the result, kept as Object and cast in run() according to type. For type 3
     * it holds the message string instead of a receiver.
     */
    public final Object target;
    /**
     * The payload for the receiver, also untyped. For type 3 it holds the gift listener instead of
     * a result.
     */
    public final Object data;

    @Override
    public final void run() {
        // Each case casts target and data to exactly the classes its constructor took. Changing a
        // constructor's parameter types without changing its case makes run() throw
        // ClassCastException.
        switch (type) {
            case 0:
            {
                // Voice list for the dub editor. The loading indicator is hidden before the reply
                // is inspected, so it goes away on success and on failure alike.
                DubComposeCallback callback = (DubComposeCallback) target;
                JSONObject response = (JSONObject) data;
                DubComposeManager.HolderListener listener = callback.manager.listener;
                if (listener != null) {
                    ((DubEditFragment)listener).hideLoading();
                }
                // The reply must contain code: castToInt returns null for a missing value, and
                // unboxing that into int throws NullPointerException.
                int code = TypeUtils.castToInt(response.get("code"));
                String msg = response.getString("msg");
                String dataStr = response.getString("data");
                if (code == 0 && dataStr != null) {
                    List<SoundBean> voices = JSON.parseArray(dataStr, SoundBean.class);
                    if (callback.manager.listener != null) {
                        DubEditFragment editor = (DubEditFragment) callback.manager.listener;
                        editor.soundList.clear();
                        editor.soundList.addAll(voices);
                        // An empty SoundBean is appended after the server voices, so the list
                        // always ends with one entry that did not come from the reply.
                        SoundBean add = new SoundBean();
                        editor.soundList.add(add);
                        // A size above 1 means at least one real voice arrived. For example, 3
                        // voices give a size of 4 and select index 0. An empty reply leaves only
                        // the appended entry and keeps the earlier selectedSound.
                        if (editor.soundList.size() > 1) {
                            editor.selectedSound = editor.soundList.get(0);
                        }

                        editor.soundAdapter.setSounds(editor.soundList, 0);
                    }
                } else {
                    ToastUtils.showToastText(msg);
                }
            } break;
            case 1: {
                // TTS compose result for the dub editor. A null bean reports failure. Otherwise
                // composeResult is stored before onComposeSuccess runs, so the field is already
                // set during that call, and the progress view stops loading only on this success
                // path.
                TtsComposeCallback callback = (TtsComposeCallback) target;
                TtsComposeResultBean data = (TtsComposeResultBean) this.data;
                DubComposeManager.HolderListener listener = callback.manager.listener;
                if (listener != null) {
                    DubEditFragment editor = (DubEditFragment)listener;
                    if (data == null) {
                        editor.onComposeFailed();
                    } else {
                        editor.composeResult = data;
                        editor.onComposeSuccess();
                        editor.composeProgress.setLoading(false);
                    }
                }
            } break;
            case 2:
                {
                // Novice gift list for the dub editor. The listener is cast straight to
                // DubEditFragment, so only that class may register here.
                NoviceGiftManager.Listener listener = (NoviceGiftManager.Listener) target;
                List gifts = (List) data;
                if (listener != null) {
                    DubEditFragment editor = (DubEditFragment) listener;
                    // giftList is created on first use and then refilled in place, so other
                    // holders of the same list object see the new contents.
                    if (editor.giftList == null) {
                        editor.giftList = new ArrayList<>();
                    }
                    editor.giftList.clear();
                    editor.giftList.addAll(gifts);
                    // An empty list hides the gift icon. Otherwise the icon shows only when
                    // shouldShowGift() holds and the device flag is_show_gift (false when unset)
                    // is true, with the picture loaded from NoviceGiftManager.dockerPic.
                    if (editor.giftList.size() == 0) {
                        editor.giftView.setVisibility(View.GONE);
                    } else {
                        // When shouldShowGift() is false, giftView keeps whatever visibility it
                        // already had.
                        if (editor.shouldShowGift()) {
                            SharedPreferences prefs = DubApp.getDevicePrefs();
                            boolean isShow = prefs.getBoolean("is_show_gift", false);
                            if (isShow) {
                                editor.giftView.setVisibility(View.VISIBLE);
                                Glide.with(editor.activity).load(NoviceGiftManager.dockerPic).into(editor.giftView);
                            } else {
                                editor.hideGift();
                            }
                        }
                    }
                }
            } break;
            case 4: {
                // Version check on the splash screen. Every path ends by showing the upgrade
                // dialog or scheduling the next screen, including a non-zero code and any
                // exception, so a bad reply still moves the splash on.
                VersionCallback callback = (VersionCallback) target;
                JSONObject response = (JSONObject) data;
                try {
                    Log.e("123", "requestVersion: " + response);
                    int code = TypeUtils.castToInt(response.get("code"));
                    String msg = response.getString("msg");
                    if (code == 0) {
                        response = response.getJSONObject("data");
                        String newVer = response.getString("Version");
                        String minVer = response.getString("MinVersion");
                        String upInfo = response.getString("UpdateInfo");
                        String apkUrl = response.getString("Url");

                        // Versions become integers by dropping every non-digit. For example,
                        // "1.2.3" becomes 123. A version string with no digits leaves "", and
                        // parseInt then throws, which the catch below handles as a parse error.
                        Pattern patrn = Pattern.compile("[^0-9]");
                        int newInt = Integer.parseInt(patrn.matcher(newVer).replaceAll("").trim());
                        int minInt = Integer.parseInt(patrn.matcher(minVer).replaceAll("").trim());
                        int currentVersion = Integer.parseInt(patrn.matcher(VersionUtils.getVersionName(callback.activity.selfRef)).replaceAll("").trim());
                        Log.e("123", "newInt: " + newInt);
                        Log.e("123", "minInt: " + minInt);
                        Log.e("123", "currentVersion: " + currentVersion);

                        // An upgrade is offered only when the server version is strictly higher.
                        // It is forced when the installed version is below the minimum. For
                        // example, current 120 with minimum 130 gives force true, and with minimum
                        // 110 gives false.
                        if (newInt > currentVersion) {
                            UpgradeBean info = new UpgradeBean();
                            info.version = newVer;
                            info.feature = upInfo;
                            info.force = currentVersion < minInt;
                            info.url = apkUrl;
                            // showUpgradeDialog receives only the activity, so the upgrade details
                            // reach it through the upgradeInfo field, which must be set first.
                            callback.activity.upgradeInfo = info;
                            SplashActivity.showUpgradeDialog(callback.activity);
                        } else {
                            Log.e("123", "version ok, gogogo!");
                            SplashActivity.scheduleNextScreen(callback.activity);
                        }
                    } else {
                        ToastUtils.showToastText(msg);
                        SplashActivity.scheduleNextScreen(callback.activity);
                    }
                } catch (Exception e) {
                    // Missing data fields, absent JSON keys or unparsable versions all land here
                    // and still lead to the next screen.
                    e.printStackTrace();
                    Log.e("123", "json parse error!" + e);
                    SplashActivity.scheduleNextScreen(callback.activity);
                }
            } break;
            case 5: {
                // Background-music categories. The keys of the data object become display names,
                // and the whole parsed object is handed to populate for the per-category contents.
                BgmResultCallback callback = (BgmResultCallback) target;
                JSONObject response = (JSONObject) data;
                try {
                    String dataStr = response.getString("data");
                    JSONObject dataObj = JSON.parseObject(dataStr);
                    Set<String> keys = dataObj.keySet();
                    // Names are appended to the existing bgmNames without clearing it first.
                    for (String key: keys) {
                        callback.activity.bgmNames.add(key);
                    }
                    if (callback.activity.bgmNames != null) {
                        callback.activity.adapter.items = callback.activity.bgmNames;
                        callback.activity.adapter.notifyDataSetChanged();
                        BgmListActivity.populate(callback.activity, dataObj);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or reading keys is only printed. The list keeps
                    // whatever names were added before the failure.
                    e.printStackTrace();
                }
            }
            break;
            case 6: {
                // Case categories. Unlike the music branch, caseNames is replaced by a fresh list,
                // and there is no try block, so a malformed reply throws out of run().
                CaseListCallback callback = (CaseListCallback) target;
                JSONObject data = (JSONObject) this.data;
                String caseStr = data.getString("data");
                JSONObject caseObj = JSON.parseObject(caseStr);
                Set<String> keys = caseObj.keySet();
                callback.activity.caseNames = new ArrayList<>();
                for (String key: keys) {
                    callback.activity.caseNames.add(key);
                }
                callback.activity.adapter.items = callback.activity.caseNames;
                callback.activity.adapter.notifyDataSetChanged();
                // Two adapters are fed here: adapter gets only the key names, while caseList gets
                // a new CaseAdapter built from the whole parsed object.
                CaseAdapter adapter = new CaseAdapter(callback.activity, callback.activity.selfRef, caseObj);
                callback.activity.caseList.setAdapter(adapter);
            } break;
            case 7: {
                // Download gate. Fee type A needs level 1 and labels VIP; B needs level 2 and
                // labels SVIP; empty or any other fee type needs 0 and leaves levelName unchanged.
                // For example, level 1 with fee B gives 1 < 2, so the locked state shows.
                DownloadCallback callback = (DownloadCallback) target;
                UserLevelBean userLevel = (UserLevelBean) data;
                try {
                    int level = userLevel.level;
                    int requiredLevel = 0;
                    String feeType = callback.activity.feeInfo.fee_type;
                    if (!TextUtils.isEmpty(feeType)) {
                        // equalsIgnoreCase means lowercase "a" and "b" select the same tiers.
                        if ("A".equalsIgnoreCase(feeType)) {
                            callback.activity.levelName = "VIP";
                            requiredLevel = 1;
                        } else if ("B".equalsIgnoreCase(feeType)) {
                            callback.activity.levelName = "SVIP";
                            requiredLevel = 2;
                        }
                    }
                    if (level < requiredLevel) {
                        callback.activity.showLockedState();
                    } else {
                        callback.activity.showUnlockedState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            case 8: {
                // Login success. The privacy agreement flag is saved and SDKs are initialised
                // before observers receive the login event, so listeners run with both already in
                // place.
                LoginActivity target = (LoginActivity)this.target;
                LoginManager.UserProfile user = (LoginManager.UserProfile) data;
                SharedPreferences sharedPreferences = AppPrefs.get(target.getApplicationContext()).prefs;
                sharedPreferences.edit().putBoolean("privacy_agreement", true).apply();
                SdkInitializer.init(target.getApplicationContext());
                LoginManager.getInstance().notifyEvent(Constant.OBSERVER_EVENT.OBSERVER_EVENT_LOGIN_SUCCESS, user);
                // An earlier dialog still showing is dismissed before the field is replaced, so
                // two dialogs never stack.
                if (target.loginPresenter != null && target.loginPresenter.isShowing()) {
                    target.loginPresenter.dismiss();
                }
                target.loginPresenter = null;
                target.loginPresenter = new LoginSuccessDialog(target.selfRef);
                target.loginPresenter.show();
                // RefreshRunnable for the login screen runs 1500 ms later on workerHandler, while
                // the success dialog is on screen.
                target.workerHandler.postDelayed(new RefreshRunnable(target), 1500);
            } break;
            case 9: {
                // Login error branches (types 9 to 11) only toast the reason or the reply's msg.
                // The cast callback is not used further.
                LoginCodeCallback callback = (LoginCodeCallback) target;
                String reason = (String) data;
                ToastUtils.showToastText(reason);
            } break;
            case 10: {
                UserLoginCallback callback = (UserLoginCallback) target;
                JSONObject response = (JSONObject) data;
                String msg = response.getString("msg");
                ToastUtils.showToastText(msg);
            } break;
            case 11: {
                WechatLoginCallback callback = (WechatLoginCallback) target;
                JSONObject response = (JSONObject) data;
                String msg = response.getString("msg");
                ToastUtils.showToastText(msg);
            } break;
            case 12: {
                // Same version parsing as on the splash screen, but for the about screen. The
                // outcome is passed on by posting a MineAboutTask to titleLayout, with 2 when a
                // newer version exists and 3 otherwise. A non-zero code or an exception only
                // toasts or logs, and nothing is posted.
                MineAboutCallback callback = (MineAboutCallback) target;
                JSONObject response = (JSONObject) data;
                try {
                    Log.e("123", "requestVersion: " + response);
                    int code = TypeUtils.castToInt(response.get("code"));
                    String msg = response.getString("msg");
                    if (code == 0) {
                        response = response.getJSONObject("data");
                        String newVer = response.getString("Version");
                        String minVer = response.getString("MinVersion");
                        String upInfo = response.getString("UpdateInfo");
                        String apkUrl = response.getString("Url");

                        Pattern patrn = Pattern.compile("[^0-9]");
                        int newInt = Integer.parseInt(patrn.matcher(newVer).replaceAll("").trim());
                        int minInt = Integer.parseInt(patrn.matcher(minVer).replaceAll("").trim());
                        int currentVersion = Integer.parseInt(patrn.matcher(VersionUtils.getVersionName(callback.activity.selfRef)).replaceAll("").trim());
                        Log.e("123", "newInt: " + newInt);
                        Log.e("123", "minInt: " + minInt);
                        Log.e("123", "currentVersion: " + currentVersion);

                        if (newInt > currentVersion) {
                            // The update row becomes clickable only when the server offers a newer
                            // version.
                            callback.activity.updateLayout.setClickable(true);
                            UpgradeBean info = new UpgradeBean();
                            info.version = newVer;
                            info.feature = upInfo;
                            info.force = currentVersion < minInt;
                            info.url = apkUrl;
                            callback.activity.titleLayout.post(new MineAboutTask(callback, 2));
                        } else {
                            Log.e("123", "version ok, gogogo!");
                            callback.activity.titleLayout.post(new MineAboutTask(callback, 3));
                        }
                    } else {
                        ToastUtils.showToastText(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("123", "json parse error!" + e);
                }
            } break;
            case 13: {
                MineNoviceGiftCallback callback = (MineNoviceGiftCallback) target;
                List gifts = (List) data;
                // The coupon list is refilled in place rather than replaced, so the adapter keeps
                // the same list object before it is notified.
                callback.activity.couponAdapter.coupons.clear();
                callback.activity.couponAdapter.coupons.addAll(gifts);
                callback.activity.couponAdapter.notifyDataSetChanged();
            } break;
            case 14: {
                MineSecretCardCallback callback = (MineSecretCardCallback) target;
                JSONObject response = (JSONObject) data;
                // Secret card redemption. Code 0 toasts the server message and closes the screen.
                // Code -1 shows the invalid text. Every other code shows the already-used text.
                int code = TypeUtils.castToInt(response.get("code"));
                String msg = response.getString("msg");
                if (code == 0) {
                    ToastUtils.showToastText(msg);
                    callback.activity.finish();
                } else if (-1 == code) {
                    ToastUtils.showToastText(callback.activity.getString(R.string.mine_secret_invalid));
                } else if (-2 == code) {
                    ToastUtils.showToastText(callback.activity.getString(R.string.mine_secret_used));
                } else {
                    ToastUtils.showToastText(callback.activity.getString(R.string.mine_secret_used));
                }
            } break;
            case 15: {
                LevelCallback callback = (LevelCallback) target;
                JSONObject response = (JSONObject) data;
                // User details. A reply without a data object leaves every row untouched.
                JSONObject userJson = response.getJSONObject("data");
                if (userJson != null) {
                    String phone = userJson.getString("phone");
                    Object isWxUserObj = userJson.get("is_wx_user");
                    Boolean isWxUserValue = isWxUserObj != null ? TypeUtils.castToBoolean(isWxUserObj) : null;
                    // A reply without is_wx_user counts as not a WeChat user.
                    boolean isWxUser = isWxUserValue != null && isWxUserValue;
                    // For loginType 0 the locally stored phone is shown. Otherwise the reply's
                    // phone is shown when AppUtils.isZeroValue rejects it. If not, the grey unbind
                    // text appears.
                    if (callback.activity.userInfo.loginType == 0) {
                        callback.activity.phoneText.setText(callback.activity.userInfo.phone);
                        callback.activity.phoneText.setTextColor(0xFF333333);
                    } else if (!AppUtils.isZeroValue(phone)) {
                        callback.activity.phoneText.setText(phone);
                        callback.activity.phoneText.setTextColor(0xFF333333);
                    } else {
                        callback.activity.phoneText.setText(R.string.common_unbind);
                        callback.activity.phoneText.setTextColor(0xFF999999);
                    }

                    // The about row's click listener is set again on each delivery, replacing any
                    // earlier one.
                    callback.activity.aboutRow.setOnClickListener(new PersonalRowClickListener(callback.activity, 4));

                    // The bound state appears when loginType is 1 or the reply marks a WeChat
                    // user. For example, loginType 0 with no is_wx_user shows unbind, makes the
                    // logout row visible, and wires the top divider to action 5.
                    if (callback.activity.userInfo.loginType != 1 &&
                            !isWxUser) {
                        callback.activity.levelText.setText(R.string.common_unbind);
                        callback.activity.levelText.setTextColor(0xFF999999);
                        callback.activity.logoutRow.setVisibility(View.VISIBLE);
                        callback.activity.findViewById(R.id.common_row_divider_top).setOnClickListener(new PersonalRowClickListener(callback.activity, 5));
                    } else {
                        callback.activity.levelText.setText(R.string.common_binded);
                        callback.activity.levelText.setTextColor(0xFF333333);
                        callback.activity.logoutRow.setVisibility(View.GONE);
                    }
                }
            } break;
            case 16: {
                LevelCallback callback = (LevelCallback) target;
                // Failure counterpart of the user details branch. It only toasts the reason and
                // leaves the rows as they were.
                String reason = (String) data;
                ToastUtils.showToastText(reason);
            } break;
            case 17: {
                WxLoginCallback callback = (WxLoginCallback) target;
                JSONObject response = (JSONObject) data;
                String msg = response.getString("msg");
                ToastUtils.showToastText(msg);
            } break;
            case 18: {
                PriceCheckCallback callback = (PriceCheckCallback)target;
                PromoteInfo event = (PromoteInfo) data;
                // An empty or null detail_reason shows no toast, but event itself must be non-null
                // or reading the field throws.
                if (!TextUtils.isEmpty(event.detail_reason)) {
                    ToastUtils.showToastText(event.detail_reason);
                }
                // Both price-check outcomes finish with the same applyCoupon(false, true, -1)
                // call. Only the toast text differs.
                callback.activity.applyCoupon(false, true, -1);
            } break;
            case 19: {
                PriceCheckCallback callback = (PriceCheckCallback)target;
                // Failure counterpart of the price check. It toasts the reason unconditionally.
                String reason = (String) data;
                ToastUtils.showToastText(reason);
                callback.activity.applyCoupon(false, true, -1);
            } break;
            case 20: {
                PointMealCallback callback = (PointMealCallback)target;
                String reason = (String) data;
                // The progress dialog is dismissed only when it exists and is showing, then the
                // reason is toasted.
                if (callback.activity.progressDialog != null &&
                        callback.activity.progressDialog.isShowing()) {
                    callback.activity.progressDialog.dismiss();
                }
                ToastUtils.showToastText(reason);
            } break;
            case 21: {
                SoundCallback callback = (SoundCallback) target;
                JSONObject response = (JSONObject) data;
                int code = TypeUtils.castToInt(response.get("code"));
                String dataStr = response.getString("data");
                if (code == 0 && dataStr != null) {
                    // On success, the parsed voices replace sounds, and groups are rebuilt from
                    // getSounds() before being handed to the adapter. A non-zero code or missing
                    // data changes nothing and shows no message.
                    List<SoundBean> voices = JSON.parseArray(dataStr, SoundBean.class);
                    callback.target.sounds = voices;
                    callback.target.groups = callback.target.buildGroups(callback.target.getSounds());
                    callback.target.adapter.items = callback.target.groups;
                    callback.target.adapter.notifyDataSetChanged();
                }
            } break;
            case 22: {
                ActivityApiCallback callback = (ActivityApiCallback) target;
                JSONObject response = (JSONObject) data;
                // The whole branch holds the callback's monitor, so it cannot interleave with
                // other code that synchronizes on the same callback object.
                synchronized (callback) {
                    int code = TypeUtils.castToInt(response.get("code"));
                    String msg = response.getString("msg");
                    String dataStr = response.getString("data");
                    if (code == 0 && dataStr != null) {
                        // modelTypes is replaced here. The own-voice branch below may later insert
                        // an entry at its front.
                        callback.host.modelTypes = JSON.parseArray(dataStr, ModelTypeBean.class);
                        // When logged in, the user's own models are requested next. The
                        // PersonalFragmentCallback passed along is the receiver type that type 23
                        // handles.
                        if (LoginManager.getInstance().isLoggedIn()) {
                            HttpClient.getInstance().get("https://tts.voice-service.example/api/user_model_list",
                                    new PersonalFragmentCallback(callback.host));
                        } else {
                            // When logged out, the refresh is posted on rootLayout. If rootLayout
                            // is null, no refresh is scheduled.
                            Runnable refresh = new RefreshRunnable(callback.host);
                            if (callback.host.rootLayout != null) {
                                callback.host.rootLayout.post(refresh);
                            }
                        }
                    } else {
                        // On failure, the pull-to-refresh spinner is stopped here. The success
                        // path leaves it for a later step.
                        callback.host.refreshLayout.setRefreshing(false);
                        ToastUtils.showToastText(msg);
                    }
                }
            } break;
            case 23: {
                PersonalFragmentCallback callback = (PersonalFragmentCallback) target;
                JSONObject response = (JSONObject) data;
                int code = TypeUtils.castToInt(response.get("code"));
                String dataStr = response.getString("data");
                if (code == 0 && dataStr != null) {
                    List<SoundBean> sounds = JSON.parseArray(dataStr, SoundBean.class);
                    // When the user owns at least one voice, an entry named from my_vc with id -1
                    // goes to index 0 of modelTypes, shifting every server type by one. An empty
                    // or missing list adds nothing.
                    if (sounds != null && sounds.size() > 0) {
                        ModelTypeBean bean = new ModelTypeBean();
                        bean.dis_type = callback.host.activity.getString(R.string.my_vc);
                        bean.id = -1;
                        callback.host.modelTypes.add(0, bean);
                    }
                }
            } break;
            case 24: {
                QueryContentCallback callback = (QueryContentCallback) target;
                JSONObject response = (JSONObject) data;
                // The spinner is stopped before the reply is checked, so it ends on both outcomes.
                callback.host.refreshLayout.setRefreshing(false);
                int code = TypeUtils.castToInt(response.get("code"));
                String msg = response.getString("msg");
                String dataStr = response.getString("data");
                if (code == 0 && dataStr != null) {
                    callback.host.allSounds = JSON.parseArray(dataStr, SoundBean.class);
                    callback.host.widgets.clear();
                    // One SoundWidget is built per model type, in modelTypes order, with index i
                    // and that type's id. Widgets are cleared first, so a repeat delivery does not
                    // stack them.
                    for (int i=0; i < callback.host.modelTypes.size(); i++) {
                        String type = callback.host.modelTypes.get(i).dis_type;
                        List<SoundBean> sounds = new ArrayList<>();
                        for (int j=0; j < callback.host.allSounds.size(); j++) {
                            SoundBean sound = callback.host.allSounds.get(j);
                            // Matching is by substring, so one sound can appear under several
                            // types. For example, the type "news" matches a dis_type of "news,ad"
                            // or a scenes value containing "news".
                            if (sound.dis_type.contains(type) || sound.scenes.contains(type)) {
                                sounds.add(sound);
                            }
                        }
                        callback.host.widgets.add(new SoundWidget(
                                sounds, new SoundSelectCallback(callback.host),
                                i, callback.host.modelTypes.get(i).id));
                    }
                    callback.host.pager.setAdapter(new PageFragmentAdapter(callback.host, callback.host.getChildFragmentManager(), callback.host.getLifecycle()));
                    // The saved tab position is restored when it is 0 or more. A value of -1 or
                    // lower falls back to the first tab.
                    callback.host.pager.setCurrentItem(callback.host.tabState.position > - 1 ? callback.host.tabState.position : 0);
                } else {
                    ToastUtils.showToastText(msg);
                }
            } break;
            case 3:
                {
                // Gift-load failure. Its constructor takes the message first, so target holds the
                // text and data holds the listener, the reverse of the gift-list branch.
                String msg = (String) target;
                NoviceGiftManager.Listener listener = (NoviceGiftManager.Listener) data;
                ToastUtils.showToastText(msg);
                // The editor is told about the failure only when a listener exists. The toast
                // shows either way.
                if (listener != null) {
                    ((DubEditFragment)listener).onLoadFailed();
                }
            } break;
            case 25:
            {
                // Web bridge message. The string is parsed with org.json, and a type of 1 finishes
                // the activity behind the bridge callback. Nothing runs without a webView or
                // callback, and bad JSON or a missing type key is only printed.
                JsBridge bridge = (JsBridge) target;
                String result = (String) data;
                if (bridge.webView != null) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject(result);
                        int eventType = json.getInt("type");
                        if (bridge.callback != null) {
                            if (eventType == 1) {
                                ((ActivityCallback)bridge.callback).activity.finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } break;
        }
    }

    /**
     * Overload resolution picks the type code from the static argument types. For example,
     * PriceCheckCallback with PromoteInfo gives 18, and with String gives 19.
     */
    public ResponseTask(LoginActivity target, LoginManager.UserProfile data) {
        this.type = 8;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(PriceCheckCallback target, PromoteInfo data) {
        this.type = 18;
        this.target = target;
        this.data = data;
    }

    /**
     * Calling this with a bare null as data does not compile, because the PromoteInfo overload
     * also matches. A typed null selects one of the two.
     */
    public ResponseTask(PriceCheckCallback target, String data) {
        this.type = 19;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(DubComposeCallback target, JSONObject data) {
        this.type = 0;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(TtsComposeCallback target, TtsComposeResultBean data) {
        this.type = 1;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(NoviceGiftManager.Listener target, List data) {
        this.type = 2;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(VersionCallback target, JSONObject data) {
        this.type = 4;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(BgmResultCallback target, JSONObject data) {
        this.type = 5;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(CaseListCallback target, JSONObject data) {
        this.type = 6;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(DownloadCallback target, UserLevelBean data) {
        this.type = 7;
        this.target = target;
        this.data = data;
    }

    /**
     * The only constructor whose first argument is the payload rather than the receiver.
     */
    public ResponseTask(String target, NoviceGiftManager.Listener data) {
        this.type = 3;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(LoginCodeCallback target, String data) {
        this.type = 9;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(UserLoginCallback target, JSONObject data) {
        this.type = 10;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(WechatLoginCallback target, JSONObject data) {
        this.type = 11;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(MineAboutCallback target, JSONObject data) {
        this.type = 12;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(MineNoviceGiftCallback target, List data) {
        this.type = 13;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(MineSecretCardCallback target, JSONObject data) {
        this.type = 14;
        this.target = target;
        this.data = data;
    }

    /**
     * With a JSONObject this gives 15, and with a String (next overload) 16. A bare null data
     * argument is ambiguous between them.
     */
    public ResponseTask(LevelCallback target, JSONObject data) {
        this.type = 15;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(LevelCallback target, String data) {
        this.type = 16;
        this.target = target;
        this.data = data;
    }


    public ResponseTask(WxLoginCallback target, JSONObject data) {
        this.type = 17;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(PointMealCallback target, String data) {
        this.type = 20;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(SoundCallback target, JSONObject data) {
        this.type = 21;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(ActivityApiCallback target, JSONObject data) {
        this.type = 22;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(PersonalFragmentCallback target, JSONObject data) {
        this.type = 23;
        this.target = target;
        this.data = data;
    }

    public ResponseTask(QueryContentCallback target, JSONObject data) {
        this.type = 24;
        this.target = target;
        this.data = data;
    }

    /**
     * Carries the raw string from the page. Parsing into JSON happens later, inside run().
     */
    public ResponseTask(JsBridge target, String data) {
        this.type = 25;
        this.target = target;
        this.data = data;
    }
}
