/*
 * Serializable synthesis result: code, reason text, uid, fee type, word count, and mp3, wav, srt
 * and mp4 URLs. It matches CreateBean.Resp except that it has detail_reason where Resp has msg.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TtsComposeResultBean implements Serializable {

    public int code;
    public String mp3_url;
    public String fee_type;
    public int word_num;
    public String uid;
    public String detail_reason;
    public String wav_url;
    public String srt_url;
    public String mp4_url;
}
