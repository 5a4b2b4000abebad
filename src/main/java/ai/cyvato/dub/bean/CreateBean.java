/*
 * Serializable record that pairs a synthesis request (Req) with its response (Resp), plus display
 * fields: session id, audition and image URLs, display name, title and creation time. Req carries
 * the uid, speaker, text, pitch, speaker id, normalization flag, bgm lists and format. Resp
 * carries the code, message, mp3, wav, srt and mp4 URLs, uid, fee type and word count.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class CreateBean implements Serializable {

    public Req req;
    public Resp resp;
    public String session_id;
    public String audition_url;
    public String display;
    public String img_url;
    public String title;
    public String create_time;

    public static class Req implements Serializable {

        public String uid;
        public String speaker;
        public String text;
        public int pitch;
        public int speaker_id;
        public boolean normalization;
        /**
         * Both bgm lists start empty rather than null when a Req is built with new.
         */
        public List<String> bgm_names = new ArrayList<>();
        public List<String> bgm = new ArrayList<>();
        public String format;

    }

    public static class Resp implements Serializable {

        public int code;
        public String msg;
        public String mp3_url;
        public String wav_url;
        public String srt_url;
        public String mp4_url;
        public String uid;
        public String fee_type;
        public int word_num;

    }
}
