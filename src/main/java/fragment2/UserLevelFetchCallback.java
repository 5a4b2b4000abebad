/*
 * Processes the user level reply for DubEditFragment. A successful reply with data is used only to
 * store a non-empty phone number in LoginManager. onFailure does nothing.
 */
package fragment2;

import ai.cyvato.dub.bean.UserLevelBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.util.TypeUtils;
import app.dub.callback.JsonLogger;
import app.dub.callback.LoginManager;
import com.alibaba.fastjson.JSON;

public class UserLevelFetchCallback extends BaseActivity.NetworkCallback
{
    public final DubEditFragment target;
    
    public UserLevelFetchCallback(final DubEditFragment target, final BaseActivity baseActivity) {
        baseActivity.super();
        this.target = target;
    }
    
    @Override
    public void onFailure(final String s) {
    }
    
    @Override
    public void onResult(final JSONObject json) {
        final DubEditFragment target = this.target;
        JsonLogger.logJson("getUserLevel onResult: ", json, target.logTag);
        try {
            // A missing or non-numeric code ends in the catch, and nothing is stored.
            final int code = TypeUtils.castToInt(json.get("code"));
            json.getString("msg");
            // Needs both code 0 and a data string. The data string is then parsed into a
            // UserLevelBean.
            if (code == 0 && json.getString("data") != null) {
                final UserLevelBean bean = JSON.parseObject(json.getString("data"), UserLevelBean.class);
                // An empty phone leaves the phone already stored in LoginManager unchanged.
                if (!TextUtils.isEmpty(bean.phone)) {
                    LoginManager.getInstance().setPhone(bean.phone);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
