package fragment2;

import dialog.NoticeDialog;

/**
 * Notice dialog listener that only holds the sound select activity.
 */
public class ListenerAdapter implements NoticeDialog.Listener
{
    public final SoundSelectActivity host;
    
    public ListenerAdapter(final SoundSelectActivity host) {
        this.host = host;
    }
}
