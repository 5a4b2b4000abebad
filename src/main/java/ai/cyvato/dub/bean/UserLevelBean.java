/*
 * Account summary: code and message, uid, nickname, avatar URL, phone, is_wx_user flag, level,
 * points and endtime.
 */
package ai.cyvato.dub.bean;

import androidx.annotation.Keep;

@Keep
public class UserLevelBean {

    public String endtime;
    public String nickName;
    public String msg;
    public String avatarUrl;
    public int code;
    public String uid;
    public boolean is_wx_user;
    public int level;
    public String phone;
    public int points;
}
