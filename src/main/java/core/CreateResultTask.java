package core;

import ai.cyvato.dub.bean.CreateBean;

import com.alibaba.fastjson.JSONObject;

import app.util.ToastUtils;
import fragment2.ProjectListFragment;
import fragment2.QueryCreateCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.ArrayList;

/**
 * The create_list reply on the UI thread: code 0 replaces the project list (data, a list of
 * CreateBean), any other code toasts msg. A pull-to-refresh's spinner stops either way.
 */
public final class CreateResultTask implements Runnable {
    public final QueryCreateCallback callback;
    public final JSONObject json;
    public final boolean isRefresh;

    public CreateResultTask(QueryCreateCallback callback, JSONObject json, boolean isRefresh) {
        this.callback = callback;
        this.json = json;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        ProjectListFragment host = callback.host;
        if (isRefresh) {
            host.refreshLayout.setRefreshing(false);
        }
        if (TypeUtils.castToInt(json.get("code")) == 0) {
            String data = json.getString("data");
            host.projects = data == null ? new ArrayList<>() : JSON.parseArray(data, CreateBean.class);
            host.showList();
        } else {
            ToastUtils.showToastText(json.getString("msg"));
        }
    }
}
