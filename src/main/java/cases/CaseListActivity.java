/*
 * Picker screen: it sets up a horizontal category strip backed by BgmCategoryAdapter and a
 * vertical script list, then requests the case list, whose reply CaseListCallback handles.
 * Category taps switch the shown scripts through CaseAdapter.showCategory. A script tap returns
 * its text to the caller and closes the screen.
 */
package cases;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.BgmBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.BgmCategoryAdapter;
import app.dub.callback.HttpClient;

/**
 * Sample-script picker, opened for result by the dub page: a category strip over the scripts of
 * /api/case_list; tapping a script returns its text as INTENT_KEY_CASE_CONTENT.
 */
public class CaseListActivity extends BaseActivity
        implements BgmCategoryAdapter.OnCategoryClickListener, GeneralTitleLayout.TitleClickListener {
    public GeneralTitleLayout titleLayout;
    public RecyclerView categoryView;
    public RecyclerView caseList;
    public BgmCategoryAdapter adapter;
    /**
     * Category names in tab order; CaseAdapter's constructor opens the first one.
     */
    public List<String> caseNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        titleLayout = findViewById(R.id.title_case);
        categoryView = findViewById(R.id.rv_case_category);
        caseList = findViewById(R.id.rv_case);
        titleLayout.setClickListener(this);
        adapter = new BgmCategoryAdapter(this, this);
        categoryView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        categoryView.setAdapter(adapter);
        caseList.setLayoutManager(new LinearLayoutManager(this));
        // The request starts only after both RecyclerViews have their layout managers.
        HttpClient.getInstance().get("https://tts.example/api/case_list", new CaseListCallback(this));
    }

    @Override
    public void onTitleTabSelected(String name, int index) {
        // Until the reply has set the list adapter there is nothing to switch, so a tab tap does
        // nothing.
        if (caseList.getAdapter() != null) {
            ((CaseAdapter) caseList.getAdapter()).showCategory(name);
        }
    }

    /** The title bar's back. */
    @Override
    public void onClick() {
        finish();
    }

    public void onCaseSelected(BgmBean bean) {
        Intent intent = new Intent();
        // The key the calling screen reads the script text from.
        intent.putExtra("INTENT_KEY_CASE_CONTENT", bean.CaseContent);
        setResult(RESULT_OK, intent);
        // Finishing right after setResult delivers RESULT_OK with the text to the caller.
        finish();
    }
}
