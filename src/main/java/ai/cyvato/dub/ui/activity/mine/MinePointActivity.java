/*
 * Shows the user's point balance and the packages points can buy. Two requests fill them, both
 * started in onCreate: requestPoints asks user_level through MinePersonalPointCallback, and
 * PointChangeMealManager.requestMeals answers through PointMealCallback. exchange posts the chosen
 * package's ID to pay_by_point with MinePointPayCallback. requestPoints is public so the balance
 * can be read again after a purchase.
 */
package ai.cyvato.dub.ui.activity.mine;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import app.dub.adapter.PointMealAdapter;
import app.dub.callback.ActionHandler;
import app.dub.callback.HttpClient;
import app.dub.callback.PointChangeMealManager;
import app.mine.MinePersonalPointCallback;
import app.mine.MinePointClickListener;
import app.mine.MinePointPayCallback;
import app.mine.PointMealCallback;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Points: the user's points, the packages points buy (from the benefit catalogue) and buying one,
 * after which the points are read again; a link to the exchange records.
 */
public class MinePointActivity extends BaseActivity {
    /**
     * The balance that exchange checks. It stays 0 until the points reply fills it, so until then
     * any package with a positive price is refused.
     */
    public int points;
    public List<PointMealBean> meals = new ArrayList<>();
    public TextView pointsView;
    public PointMealAdapter pointAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_point);
        // The int selects the action inside MinePointClickListener: 0 for the back icon, 1 for the
        // record link.
        findViewById(R.id.iv_point_back).setOnClickListener(new MinePointClickListener(this, 0));
        findViewById(R.id.tv_point_record).setOnClickListener(new MinePointClickListener(this, 1));
        pointsView = findViewById(R.id.tv_point_value);
        RecyclerView mealView = findViewById(R.id.rv_point_meal);
        mealView.setLayoutManager(new LinearLayoutManager(this));
        // Taps on package rows go through ActionHandler with this activity.
        pointAdapter = new PointMealAdapter(this, new ActionHandler(this));
        mealView.setAdapter(pointAdapter);
        requestPoints();
        PointChangeMealManager.requestMeals(new PointMealCallback(this));
    }

    public void requestPoints() {
        Log.i(tag, "requestPersonalPoint");
        HttpClient.getInstance().get("https://tts.example/api/user_level", new MinePersonalPointCallback(this, this));
    }

    /** Buys a package with points; one the points do not cover is not asked for. */
    public void exchange(PointMealBean meal) {
        // The check happens locally before any request. With 80 points, a 100-point package shows
        // the not-enough toast and sends nothing; with exactly 100 it goes through.
        if (points < meal.BenefitPrice) {
            ToastUtils.showToastText(getString(R.string.tv_unEnough));
            return;
        }
        JSONObject params = new JSONObject();
        params.put("benefitId", meal.ID);
        Log.i(tag, "doPayByPoint: " + params.toJSONString());
        HttpClient.getInstance().post("https://tts.example/api/pay_by_point", params.toJSONString(), new MinePointPayCallback(this, this), -1);
    }

    /**
     * Runs task on the main thread, where views such as pointsView can be touched.
     */
    public static void postRunnable(MinePointActivity activity, Runnable task) {
        activity.runOnUiThread(task);
    }
}
