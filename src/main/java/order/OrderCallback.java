/*
 * Fills the order history screen in two steps: once the plan list arrives it is copied into the
 * activity and handed to the adapter, then the order list is fetched and parsed into OrderBean
 * rows. The activity's lists, adapter and header are only touched inside Runnables given to
 * postToView, and a failed or refused request only shows a toast.
 */
package order;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.OrderBean;
import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.ui.activity.point.PointChangeListActivity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.dub.callback.HttpClient;
import app.dub.callback.JsonLogger;
import app.dub.callback.PointChangeMealManager;
import app.util.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * The order history: first the plans (for each row's title), then the user's orders
 * (GET api/order_list). Every UI step is posted through PointChangeListActivity.postToView.
 */
public final class OrderCallback implements PointChangeMealManager.PointChangeMealCallback {
    public final PointChangeListActivity activity;

    public OrderCallback(PointChangeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final List<PointMealBean> meals) {
        PointChangeListActivity.postToView(activity, new Runnable() {
            @Override
            public void run() {
                // Clearing before addAll makes a repeated callback replace the plans rather than
                // append them; the adapter then holds the activity's own list object.
                activity.pointMealList.clear();
                activity.pointMealList.addAll(meals);
                activity.pointAdapter.mealList = activity.pointMealList;
            }
        });
        // The order request goes out right after the plan update is posted, without waiting for
        // that Runnable to run.
        HttpClient.getInstance().get("https://tts.example/api/order_list", activity.new NetworkCallback() {
            @Override
            public void onResult(JSONObject response) {
                JsonLogger.logJson("getOrderList onResult: ", response, activity.tag);
                // The reply's fields are read here on the callback thread and captured as finals
                // by the posted Runnable.
                final int code = TypeUtils.castToInt(response.get("code"));
                final String msg = response.getString("msg");
                final String data = response.getString("data");
                PointChangeListActivity.postToView(activity, new Runnable() {
                    @Override
                    public void run() {
                        // A nonzero code or missing data shows the service's msg and leaves the
                        // previously shown orders as they were.
                        if (code != 0 || data == null) {
                            ToastUtils.showToastText(msg);
                            return;
                        }
                        activity.pointList.clear();
                        activity.pointList.addAll(JSON.parseArray(data, OrderBean.class));
                        activity.pointAdapter.orders = activity.pointList;
                        activity.pointAdapter.notifyDataSetChanged();
                        // With zero orders the header is hidden and the no-records toast is shown;
                        // with at least one order the header is visible.
                        activity.headerLayout.setVisibility(activity.pointList.isEmpty() ? View.GONE : View.VISIBLE);
                        if (activity.pointList.isEmpty()) {
                            ToastUtils.showToastText(activity.getString(R.string.tv_no_point_change_list));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onFailure() {
        PointChangeListActivity.postToView(activity, new Runnable() {
            @Override
            public void run() {
                // A failed request shows the generic network failure text.
                ToastUtils.showToastText(activity.getString(R.string.si_base_net_fail));
            }
        });
    }

    @Override
    public void onError(final String error) {
        PointChangeListActivity.postToView(activity, new Runnable() {
            @Override
            public void run() {
                // The error text is shown as received.
                ToastUtils.showToastText(error);
            }
        });
    }
}
