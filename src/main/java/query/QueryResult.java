package query;

import fragment2.QueryContentCallback;

/** The voice list request failed: stop the voice library's pull-to-refresh spinner. */
public class QueryResult implements Runnable {
    public final QueryContentCallback callback;

    public QueryResult(QueryContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.refreshLayout.setRefreshing(false);
    }
}
