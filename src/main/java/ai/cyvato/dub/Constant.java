package ai.cyvato.dub;

/**
 * Constants shared across the app.
 */
public final class Constant {
    private Constant() {}

/**
 * Each constant names one event; no values or ordering meaning are attached here.
 */
public enum OBSERVER_EVENT {
    OBSERVER_EVENT_LOGIN_SUCCESS,// 登录成功
    OBSERVER_EVENT_LOGOUT_SUCCESS, //退出登录成功
    OBSERVER_EVENT_SET_USER_DATA_SUCCESS,//修改用户个人信息成功
    OBSERVER_EVENT_BIND_SUCCESS,
    OBSERVER_EVENT_WECHAT_LOGIN_RESULT,
    OBSERVER_EVENT_CREATE_UPDATE;
}
}
