/*
 * Turns off the refresh spinner of the ProjectListFragment reached through its
 * QueryCreateCallback.
 */
package fragment2;

public final class RefreshRunnable implements Runnable
{
    public final QueryCreateCallback owner;
    public final int kind;

    @Override
    public final void run() {
        // Case 0 and the default branch do the same thing. QueryCreateCallback passes 0 after a
        // failure and 1 after a logout.
        switch (this.kind) {
            case 0: {
                this.owner.host.refreshLayout.setRefreshing(false);
                break;
            }
            default:
                this.owner.host.refreshLayout.setRefreshing(false);
                break;
        }
    }

    public RefreshRunnable(final QueryCreateCallback owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
