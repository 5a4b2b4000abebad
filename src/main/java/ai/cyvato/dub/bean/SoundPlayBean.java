/*
 * Playback state for one sound: a status from the four STATUS_ constants that starts at
 * STATUS_NOTREADY, plus curPos and during, which both start at 0.
 */
package ai.cyvato.dub.bean;

public class SoundPlayBean {
    public static final int STATUS_NOTREADY = 0;
    public static final int STATUS_ISREADY = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_PLAYING = 3;

    public int status = STATUS_NOTREADY;
    public int curPos = 0;
    public int during = 0;
}
