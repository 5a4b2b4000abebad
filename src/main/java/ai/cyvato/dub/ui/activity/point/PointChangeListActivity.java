/*
 * Shows a RecyclerView backed by an OrderAdapter. The views, adapter and meal request are set up
 * in the first onResume after onCreate, gated by needsLoad so later resumes do not repeat them;
 * the request's result goes to an OrderCallback holding this activity. postToView lets other code
 * run a task on the UI thread through the back button.
 */
package ai.cyvato.dub.ui.activity.point;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.OrderBean;
import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.dub.adapter.OrderAdapter;
import app.dub.callback.PointChangeMealManager;
import app.listener.ClickHandler;
import order.OrderCallback;

import java.util.ArrayList;
import java.util.List;

public class PointChangeListActivity extends BaseActivity {
    public List<OrderBean> pointList;
    public OrderAdapter pointAdapter;
    public List<PointMealBean> pointMealList;
    public RecyclerView recyclerView;
    public LinearLayout headerLayout;
    public ImageView backButton;
    public boolean needsLoad;

    /**
     * Both lists start empty rather than null, and needsLoad starts true.
     */
    public PointChangeListActivity() {
        this.needsLoad = true;
        this.pointList = new ArrayList<>();
        this.pointMealList = new ArrayList<>();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_change_layout);
        this.needsLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.needsLoad) {
            this.recyclerView = (RecyclerView) findViewById(R.id.rv_point_change_list);
            this.backButton = (ImageView) findViewById(R.id.iv_common_back);
            this.headerLayout = (LinearLayout) findViewById(R.id.ll_point_change_header);
            this.backButton.setOnClickListener(new ClickHandler(this));
            this.pointAdapter = new OrderAdapter(this.selfRef);
            this.recyclerView.setAdapter(this.pointAdapter);
            PointChangeMealManager.requestMeals(new OrderCallback(this));
            // Cleared only after the request is issued, so set-up and request run once per
            // onCreate.
            this.needsLoad = false;
        }
    }


    // Runs the task on the UI thread through the back button, once it exists
    public static void postToView(PointChangeListActivity activity, Runnable task) {
        ImageView backButton = activity.backButton;
        // Before the first onResume the button is null and the task is dropped, not queued.
        if (backButton != null) {
            backButton.post(task);
        }
    }
}
