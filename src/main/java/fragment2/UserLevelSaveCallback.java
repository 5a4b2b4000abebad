/*
 * Processes the user level reply for MineFragment. On code 0 with data, it copies the level and
 * end time into LoginManager's current user and into device preferences, and stores a non-empty
 * phone. It then posts a UiTask to the UI thread if the fragment is attached. Other codes and
 * failures change nothing.
 */
package fragment2;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.bean.UserLevelBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.util.TypeUtils;
import app.dub.callback.JsonLogger;
import app.dub.callback.LoginManager;
import com.alibaba.fastjson.JSON;
import shared.UiTask;

public class UserLevelSaveCallback extends BaseActivity.NetworkCallback {
    public final MineFragment host;

    public UserLevelSaveCallback(final MineFragment host, final BaseActivity baseActivity) {
        baseActivity.super();
        this.host = host;
    }

    @Override
    public void onFailure(final String s) {
    }

    @Override
    public void onResult(final JSONObject json) {
        final MineFragment host = this.host;
        JsonLogger.logJson("getUserLevel onResult: ", json, host.logTag);
        try {
            // A missing or non-numeric code ends in the catch before anything is written.
            final int code = TypeUtils.castToInt(json.get("code"));
            json.getString("msg");
            if (code == 0 && json.getString("data") != null) {
                final UserLevelBean bean = JSON.parseObject(json.getString("data"), UserLevelBean.class);
                final LoginManager manager = LoginManager.getInstance();
                final int level = bean.level;
                final String endtime = bean.endtime;
                // A null profile would throw here. The catch would then skip the preference
                // writes, the phone and the UI task.
                final LoginManager.UserProfile profile = manager.getUser();
                profile.level = level;
                profile.endTime = endtime;
                // The profile and the preferences receive the same level and end time, so both
                // agree after this.
                final SharedPreferences preferences = DubApp.getDevicePrefs();
                // Each value uses its own editor and apply(), so the two writes are queued to disk
                // as separate asynchronous commits.
                preferences.edit().putInt("level", level).apply();
                preferences.edit().putString("endTime", endtime).apply();
                if (!TextUtils.isEmpty(bean.phone)) {
                    LoginManager.getInstance().setPhone(bean.phone);
                }
                final Fragment hostFragment = this.host;
                final UiTask task = new UiTask(this);
                // requireActivity throws when the fragment is not attached. This check makes a
                // detached fragment skip the UI task instead.
                if (hostFragment.isAdded()) {
                    hostFragment.requireActivity().runOnUiThread(task);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
