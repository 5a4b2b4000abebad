package app.dub.adapter;

import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.ui.activity.MainActivity;
import ai.cyvato.dub.ui.activity.create.CreateDetailActivity;
import ai.cyvato.dub.ui.activity.download.DownloadActivity;

import android.content.Intent;
import android.view.View;

import fragment2.HostCallbackAdapter;
import fragment2.ProjectListActivity;

/**
 * A project row's buttons, by action: 0 the row (open the detail), 1 edit (re-dub it on the dub
 * page), 2 delete, 3 rename, 4 more (download). The adapter's listener is the project list's
 * HostCallbackAdapter.
 */
public final class CharacterClickListener implements View.OnClickListener {
    public final CharacterAdapter adapter;
    public final CreateBean bean;
    public final int action;

    public CharacterClickListener(CharacterAdapter adapter, CreateBean bean, int action) {
        this.adapter = adapter;
        this.bean = bean;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ProjectListActivity host = ((HostCallbackAdapter) adapter.listener).host;
        switch (action) {
            case 0: {
                Intent intent = new Intent(host.context, CreateDetailActivity.class);
                intent.putExtra("INTENT_KEY_CREATE_BEAN", bean);
                host.startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(host.context, MainActivity.class);
                intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
                intent.putExtra("INTENT_KEY_CREATE_BEAN", bean);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                host.startActivity(intent);
                break;
            }
            case 2:
                host.confirmDelete(bean);
                break;
            case 3:
                host.showRename(bean);
                break;
            default: {
                Intent intent = new Intent(host.context, DownloadActivity.class);
                intent.putExtra("INTENT_KEY_CREATE_BEAN", bean);
                host.startActivity(intent);
                break;
            }
        }
    }
}
