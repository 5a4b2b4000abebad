/*
 * Notice dialog listener that only stores its SoundSelectFragment and declares no methods.
 */
package fragment2;

import dialog.NoticeDialog;

public class ListenerAdapter implements NoticeDialog.Listener
{
    public final SoundSelectFragment host;
    
    public ListenerAdapter(final SoundSelectFragment host) {
        this.host = host;
    }
}
