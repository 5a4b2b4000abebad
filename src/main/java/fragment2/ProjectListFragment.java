/*
 * Lists the logged-in user's projects and lets them open, re-dub, download, rename or delete each
 * one. Every onResume, and each pull-to-refresh, asks create_list for the full list;
 * QueryCreateCallback stores the reply in projects, and showList copies the rows whose title
 * matches the search text into the adapter. Row taps reach onItemAction through
 * HostCallbackAdapter. Rename and delete first store the chosen project in pending, open a dialog,
 * and post its session_id once the dialog is confirmed. Network callbacks come back on other
 * threads and use runOnUi to touch views.
 */
package fragment2;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.activity.create.CreateDetailActivity;
import ai.cyvato.dub.ui.activity.download.DownloadActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;

import app.dialog.ConfirmDialog;
import app.dub.adapter.CharacterAdapter;
import app.dub.callback.ActionHandler;
import app.dub.callback.HttpClient;
import app.dub.callback.LoginManager;
import app.listener.ClickHandler;
import dialog.ActionDialog;
import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * "My works", tab 2 of MainActivity: the user's composed projects, loaded from create_list each
 * time the tab shows and on pull-to-refresh, filtered by the search box, renamed and deleted.
 */
public class ProjectListFragment extends BaseFragment implements ActionDialog.ActionListener {
    public final String logTag = tag;
    /**
     * Taken with requireContext in onCreateView, so it is set before any list or dialog code runs.
     */
    public Context context;
    public EditText searchInput;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView listView;
    public View emptyView;
    public CharacterAdapter adapter;
    /**
     * The same listener is given to the adapter for row taps and wrapped by ConfirmCallbackAdapter
     * for the delete confirmation.
     */
    public HostCallbackAdapter rowListener;
    /** Every project of the last reply; the adapter shows those matching the search box. */
    public List<CreateBean> projects = new ArrayList<>();
    /** The project a rename or delete dialog is open for. */
    public CreateBean pending;
    public ConfirmDialog deleteDialog;
    /**
     * Read again in onClick to fetch the typed title, so it must be the dialog that called
     * onClick.
     */
    public ActionDialog renameDialog;

    /**
     * Runs r on the UI thread (callers are network threads), and only while the page is added.
     */
    public static void runOnUi(ProjectListFragment fragment, Runnable r) {
        // The activity field is null when the fragment is detached, in which case r is dropped
        // without running.
        BaseActivity activity = fragment.activity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the fragment can be removed between
                    // posting and running.
                    if (fragment.isAdded()) {
                        r.run();
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = requireContext();
        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        searchInput = view.findViewById(R.id.et_create_search);
        refreshLayout = view.findViewById(R.id.srl_create);
        listView = view.findViewById(R.id.rv_create);
        emptyView = view.findViewById(R.id.layout_create_empty);
        rowListener = new HostCallbackAdapter(this);
        adapter = new CharacterAdapter(context, rowListener);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        // Pull-to-refresh goes through ActionHandler, which wraps this fragment.
        refreshLayout.setOnRefreshListener(new ActionHandler(this));
        searchInput.setOnFocusChangeListener(new FocusGravityListener(this));
        // Every text change re-runs showList over the already loaded projects; no request is sent.
        searchInput.addTextChangedListener(new BaseActivity.TextWatcherAdapter(this::showList));
        view.findViewById(R.id.tv_create_go_dub).setOnClickListener(new ClickHandler(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginManager.getInstance().isLoggedIn()) {
            // false means no refresh spinner is shown for this load.
            load(false);
        } else {
            // Logged out, the old list is dropped so the empty view shows instead of the previous
            // user's projects.
            projects.clear();
            showList();
        }
    }

    /** Pull-to-refresh, and after a rename or delete: reload with the spinner showing. */
    public void refresh() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            // The pull gesture has already started the spinner, so it is stopped here when there
            // is nothing to load.
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshLayout.setRefreshing(true);
        load(true);
    }

    public void load(boolean isRefresh) {
        // isRefresh is passed to QueryCreateCallback alongside the fragment and activity.
        HttpClient.getInstance().get("https://tts.example/api/create_list", new QueryCreateCallback(this, activity, isRefresh));
    }

    /** Shows the projects whose title holds the search text; the empty view when none does. */
    public void showList() {
        // Trimmed, so a keyword of only spaces counts as empty and shows every project.
        String keyword = searchInput.getText().toString().trim();
        adapter.items.clear();
        for (CreateBean bean : projects) {
            // && binds tighter than ||, so an empty keyword keeps all rows; otherwise a null title
            // never matches, and the case-sensitive contains matches "abc" in "my abc" but not in
            // "My ABC".
            if (TextUtils.isEmpty(keyword) || bean.title != null && bean.title.contains(keyword)) {
                adapter.items.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows both when nothing is loaded and when the search matches nothing.
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A row's buttons (CharacterClickListener): 0 the row opens the detail, 1 edit re-dubs it on the
     * dub page, 2 delete, 3 rename, 4 more downloads it.
     */
    public void onItemAction(CreateBean bean, int action) {
        Intent intent;
        // Actions 0, 1 and every value other than 0 to 3 build an intent; 2 and 3 open a dialog
        // and return before an intent is started.
        switch (action) {
            case 0:
                intent = new Intent(context, CreateDetailActivity.class);
                break;
            case 1:
                intent = new Intent(context, MainActivity.class);
                // Clear-top brings the existing MainActivity forward with the extra set to 3.
                intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case 2:
                confirmDelete(bean);
                return;
            case 3:
                showRename(bean);
                return;
            default:
                intent = new Intent(context, DownloadActivity.class);
                break;
        }
        // Every started screen, detail, dub page or download, receives the project as this extra.
        intent.putExtra("INTENT_KEY_CREATE_BEAN", bean);
        startActivity(intent);
    }

    public void confirmDelete(CreateBean bean) {
        // Stored before the dialog opens because delete() reads pending, not the bean passed here.
        pending = bean;
        deleteDialog = new ConfirmDialog(context, null, new ConfirmCallbackAdapter(rowListener), true);
        deleteDialog.title = getString(R.string.tv_dialog_delete_tip);
        deleteDialog.cancelText = getString(R.string.tv_cancel);
        deleteDialog.showCancel = true;
        deleteDialog.confirmButton.setText(R.string.tv_dialog_delete_confirm);
        deleteDialog.show();
    }

    public void delete() {
        // The dialog is closed before the request, so a reply, good or failed, arrives with no
        // dialog open.
        deleteDialog.dismiss();
        JSONObject body = new JSONObject();
        // Only session_id identifies the project to delete.
        body.put("session_id", pending.session_id);
        HttpClient.getInstance().post("https://tts.example/api/create_delete", body.toJSONString(), new DeleteResultCallback(this, activity), 0);
    }

    public void showRename(CreateBean bean) {
        // The same pending field is shared with delete, so the last dialog opened decides which
        // project is changed.
        pending = bean;
        renameDialog = new ActionDialog(context, getString(R.string.tv_dialog_rename_title),
                getString(R.string.tv_dialog_rename_edit_hint), getString(R.string.tv_dialog_rename_confirm), this);
        renameDialog.show();
        // Pre-fills the input with the current title once the dialog is shown.
        renameDialog.input.setText(bean.title);
    }

    /** The rename dialog's confirm: send the new title. */
    @Override
    public void onClick() {
        JSONObject body = new JSONObject();
        body.put("session_id", pending.session_id);
        // The typed title is trimmed and sent as it stands, even when empty.
        body.put("title", renameDialog.input.getText().toString().trim());
        HttpClient.getInstance().post("https://tts.example/api/create_rename", body.toJSONString(), new RenameResultCallback(this, activity), 0);
    }
}
