package app.dub.adapter;

import ai.cyvato.dub.bean.CreateBean;

import android.view.View;

/**
 * The buttons of a CharacterAdapter row. The action code says which was tapped: 0 the row, 1 edit,
 * 2 delete, 3 rename, 4 more; the adapter's listener acts on the row's bean.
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
        if (adapter.listener != null) {
            adapter.listener.onItemAction(bean, action);
        }
    }
}
