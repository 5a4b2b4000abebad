/*
 * Receives WeChat payment results and forwards the error code to the activity class cached in
 * AppUtils, then finishes.
 */
package ai.cyvato.dub.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppUtils;
import ai.cyvato.dub.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // When no class is cached, the result is dropped and this activity stays open.
        if (AppUtils.cachedClass != null) {
            Intent intent = new Intent(WXPayEntryActivity.this, AppUtils.cachedClass);
            // The receiving activity reads the payment error code under this extra key.
            intent.putExtra("INTENT_WX_PAY_RESULT", baseResp.errCode);
            startActivity(intent);
            WXPayEntryActivity.this.finish();
        }
    }


}
