// Stand-in for the WeChat SDK (WXAPIFactory): hands out a client that finds no WeChat app: it registers nothing and
// sends nothing. WeChat's answer, which its app hands to the entry screens, is read from the intent's extras
// wx_resp_type (2 share, 5 pay) and wx_resp_errcode (0 done, -2 cancelled), as a start's open: gives them.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_resp_type")) {
                    return false;
                }
                final int type = intent.getIntExtra("wx_resp_type", 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra("wx_resp_errcode", 0);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }
        };
    }
}
