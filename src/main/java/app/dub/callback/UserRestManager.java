/*
 * Handles a JSON reply: on code 0 with data, it parses a LastComposeResultBean and publishes it as
 * ComposeAvailability.latestResult, which isTypeAvailable then reads.
 */
package app.dub.callback;

import ai.cyvato.dub.bean.LastComposeResultBean;

import android.util.Log;

import com.alibaba.fastjson.util.TypeUtils;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.JSON;

public class UserRestManager extends HttpClient.JsonCallback {

    @Override
    public void onResult(JSONObject response) {
        JsonLogger.logJson("getUserRest onResult: ", response, "UserRestManager");
        try {
            int code = TypeUtils.castToInt(response.get("code"));
            String msg = response.getString("msg");
            // A non-zero code, missing data or any exception leaves the previous latestResult in
            // place.
            if (code == 0 && response.getString("data") != null) {
                LastComposeResultBean data = JSON.parseObject(response.getString("data"), LastComposeResultBean.class);
                ComposeAvailability.latestResult = data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        Log.i("UserRestManager", "onFailure: ");

    }

    @Override
    public void onUpdateRequired(JSONObject response) {

    }

    @Override
    public void onLogout(JSONObject response) {

    }

}
