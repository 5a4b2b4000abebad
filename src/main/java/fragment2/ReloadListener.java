/*
 * Pull-to-refresh and type listener for SoundSelectFragment. A refresh gesture calls the
 * fragment's reload().
 */
package fragment2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dub.adapter.TypeAdapter;

public final class ReloadListener implements SwipeRefreshLayout.OnRefreshListener, TypeAdapter.TypeListener {
    public final SoundSelectFragment host;

    @Override
    public void onRefresh() {
        final SoundSelectFragment host = this.host;
        host.reload();
    }

    public ReloadListener(final SoundSelectFragment host, final int kind) {
        this.host = host;
    }
}
