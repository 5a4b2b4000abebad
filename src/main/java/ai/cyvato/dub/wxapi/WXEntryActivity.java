/*
 * Handles WeChat OpenSDK callbacks and offers two static entry points, one to launch a mini
 * program and one to request a login authorization. WeChat delivers results to this activity,
 * where handleIntent routes them to onResp. A successful login passes the auth code to
 * LoginManager as a profile event; other login results and mini program replies show a toast. The
 * activity finishes after every response.
 */
package ai.cyvato.dub.wxapi;

import ai.cyvato.dub.Constant.OBSERVER_EVENT;
import ai.cyvato.dub.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dub.callback.LoginManager;

import app.util.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    // IWXAPI 是第三方app和微信通信的 OpenApi 接口
    public IWXAPI wxApi;
    // 为微信拉起小程序提供支持
    public static void launchMiniProgram(Context context, String path) {
        // IWXAPI 是第三方app和微信通信的 OpenApi 接口
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // The installed WeChat's supported API level is compared with a fixed threshold; below it,
        // a toast is shown instead of a request.
        boolean canLaunchMiniProgram = wxApi.getWXAppSupportAPI() >= 620823808;
        if (canLaunchMiniProgram) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始 id
            req.path = path; // 启动时携带的路径
            // Opens the released build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req
                    .MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            wxApi.sendReq(req);

        } else {
            ToastUtils.showToastText(context.getString(R.string.no_wechat));
        }
    }


    /**
     * Requests user-info scope authorization; the result comes back through onResp as a SendAuth
     * response.
     */
    public static void loginWithWechat(Context context) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID",true);
        boolean isWxInstalled = wxApi.isWXAppInstalled();
        if(isWxInstalled){
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_cc";
            wxApi.sendReq(req);
        }else{
            ToastUtils.showToastText(context.getString(R.string.no_wechat));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument is the SDK's signature check, turned off here.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // Exceptions from handleIntent are caught, so a bad launch intent cannot crash the
        // activity before it finishes.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
            // extMsg carries the data the mini program returns; here it is only shown in a toast.
            String extraData = launchMiniProResp.extMsg; // 对应小程序组件
            ToastUtils.showToastText("extraData: "+extraData);
        } else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showToastText(getString(R.string.tv_wechat_login_denied));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToastText(getString(R.string.tv_wechat_login_cancel));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // On success the response is a SendAuth.Resp. Its code goes into the profile
                    // both through the constructor and the pending field before observers are
                    // notified.
                    final String code = ((SendAuth.Resp) baseResp).code;
                    Log.e("123", "wechat auth code received");
                    LoginManager.UserProfile profile = new LoginManager.UserProfile(code);
                    profile.pending = code;
                    LoginManager.getInstance().notifyEvent(OBSERVER_EVENT.OBSERVER_EVENT_WECHAT_LOGIN_RESULT, profile);
                    break;
                default:
                    ToastUtils.showToastText(getString(R.string.tv_wechat_login_error)+": " +baseResp.errStr);
                    break;
            }
        }
        // This runs for every response type, including ones matched by neither branch.
        finish();
    }

}
