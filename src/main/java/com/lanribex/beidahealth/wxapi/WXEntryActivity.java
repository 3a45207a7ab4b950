/*
 * Receives callbacks from the WeChat OpenSDK: on creation it builds an IWXAPI and hands it the
 * launching intent, which the SDK turns into a call to onReq or onResp on this activity.
 */
package com.lanribex.beidahealth.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// This activity is the handler, so the parsed request or response arrives in the methods
		// below.
		api.handleIntent(getIntent(), this);
	}
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
    public void onResp(BaseResp resp) {
		// Success (0) and user cancel (-2) both call finish(), while any other error code falls to
		// default and keeps the activity open.
		switch (resp.errCode){
            case 0:
                //发送成功
				finish();
                break;
            case -2:
				finish();
                break;
            default:
                break;
        }
    }
}
