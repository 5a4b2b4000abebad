/*
 * Holds the signed-in user in memory, loading it lazily from the device preferences on first
 * access, and answers whether a usable session exists. getUser builds the profile from stored
 * keys, and isLoggedIn checks the fields that the login type needs. setPhone and clearUser write
 * the same keys back, so memory and storage stay aligned. Observers held in listeners receive
 * whatever event and profile are passed to notifyEvent.
 */
package app.dub.callback;

import ai.cyvato.dub.Constant;
import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.ui.activity.login.LoginActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import observer.UserObserver;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    public static LoginManager INSTANCE = null;
    public final List<UserObserver<LoginManager.UserProfile>> listeners = new ArrayList<>();
    /**
     * Stays null until getUser first loads it. clearUser blanks its fields but keeps the object,
     * so later getUser calls return the blanked profile without rereading storage.
     */
    public LoginManager.UserProfile currentUser = null;

    public static LoginManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new LoginManager();
        }
        return INSTANCE;
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Resets the in-memory fields and the stored keys to empty or zero, so isLoggedIn returns
     * false afterwards whichever login type was in use.
     */
    public void clearUser() {
        if (null != currentUser) {
            currentUser.uid = "";
            currentUser.token = "";
            currentUser.phone = "";
            currentUser.nickname = "";
            currentUser.face = "";
            currentUser.openid = "";
            currentUser.loginType = 0;
            currentUser.expireTime = 0;
            currentUser.level=0;
            currentUser.endTime="";
        }
        // Each key is written through its own editor and apply call, so the writes are queued one
        // by one rather than as a single batch.
        SharedPreferences devicePrefs = DubApp.getDevicePrefs();
        devicePrefs.edit().putString("uid", "").apply();
        devicePrefs.edit().putString("openid", "").apply();
        devicePrefs.edit().putString("phone", "").apply();
        devicePrefs.edit().putString("token", "").apply();
        devicePrefs.edit().putString("nickname", "").apply();
        devicePrefs.edit().putString("face", "").apply();
        devicePrefs.edit().putInt("login_type", 0).apply();
        devicePrefs.edit().putLong("expire_time", 0).apply();
        devicePrefs.edit().putInt("level", 0).apply();
        devicePrefs.edit().putString("endTime", "").apply();
    }

    public UserProfile getUser() {
        if (null == currentUser) {
            // Missing keys fall back to empty strings and zero, and the constructor turns any null
            // into an empty string, so isLoggedIn can call length() on these fields.
            String uid = DubApp.getDevicePrefs().getString("uid", "");
            String openid = DubApp.getDevicePrefs().getString("openid", "");
            String phone = DubApp.getDevicePrefs().getString("phone", "");
            String token = DubApp.getDevicePrefs().getString("token", "");
            String nickname = DubApp.getDevicePrefs().getString("nickname", "");
            String face = DubApp.getDevicePrefs().getString("face", "");
            int loginType = DubApp.getDevicePrefs().getInt("login_type", 0);
            long expireTime = DubApp.getDevicePrefs().getLong("expire_time", 0);
            int level  = DubApp.getDevicePrefs().getInt("level", 0);
            String endTime = DubApp.getDevicePrefs().getString("endTime", "");
            currentUser = new LoginManager.UserProfile(uid, token, phone, nickname, face, openid, loginType, expireTime,level,endTime);
        }
        return currentUser;
    }

    /**
     * Type 0 needs both uid and token; any other type needs openid and token instead. For example,
     * loginType 1 with openid "a" and an empty token returns false.
     */
    public boolean isLoggedIn() {
        UserProfile user = getUser();
        if (user.loginType == 0) {
            if (user.uid.length() <= 0 || user.token.length() <= 0) {
                return false;
            }
        } else {
            if (user.openid.length() <= 0 || user.token.length() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls each observer in list order on the calling thread.
     */
    public void notifyEvent(Constant.OBSERVER_EVENT event, LoginManager.UserProfile userProfile) {
        for (UserObserver<LoginManager.UserProfile> observer : listeners) {
            observer.onObserverEvent(event, userProfile);
        }

    }

    /**
     * Loads the profile first if needed, so the new phone lands on the same cached object that
     * getUser returns.
     */
    public void setPhone(String phone) {
        UserProfile user = this.getUser();
        user.phone = phone;
        SharedPreferences devicePrefs = DubApp.getDevicePrefs();
        devicePrefs.edit().putString("phone", phone).apply();
    }

    public static class UserProfile {
        /**
         * Set only by the one-argument constructor, which leaves the other fields at their
         * defaults and endTime null.
         */
        public String pending;
        public String uid = "";
        public String token = "";
        public String phone = "";
        public String nickname = "";
        public String face = "";
        public String openid="";
        public int loginType=0;
        public long expireTime=0;
        public int level=0;
        public String endTime;

        public UserProfile(String pending) {
            this.pending = pending;
        }

        /**
         * Nulls become empty strings before assignment, so none of uid, token, phone, nickname,
         * face, openid or endTime is null on a profile built here.
         */
        public UserProfile(String uid, String token, String phone, String nickname, String face, String openid, int loginType,long expireTime,int level,String endTime) {
            if (null == uid) {
                uid = "";
            }
            if (null == token) {
                token = "";
            }
            if (null == phone) {
                phone = "";
            }
            if (null == nickname) {
                nickname = "";
            }
            if (null == face) {
                face = "";
            }
            if (null == openid) {
                openid = "";
            }
            if (null == endTime) {
                endTime = "";
            }
            this.uid = uid;
            this.token = token;
            this.phone = phone;
            this.nickname = nickname;
            this.face = face;
            this.openid=openid;
            this.loginType=loginType;
            this.expireTime=expireTime;
            this.level=level;
            this.endTime = endTime;
        }
    }

}
