// Stand-in for the WeChat SDK (the API factory, under the name the callers use): hands out a client that finds no WeChat app: not installed, API level 0, nothing sent.
package com.tencent.mm.sdk.f;

import android.app.Activity;

import com.tencent.mm.sdk.modelmsg.h;

public class c {

    public static a_2 a(Activity activity, String appId) {
        return new NoWeChat();
    }

    public static a_2 b(Activity activity, String appId) {
        return new NoWeChat();
    }

    private static final class NoWeChat implements a_2 {
        @Override
        public boolean a(String appId) {
            return false;
        }

        @Override
        public boolean b() {
            return false;
        }

        @Override
        public int c() {
            return 0;
        }

        @Override
        public boolean a(h req) {
            return false;
        }

        @Override
        public void a() {
        }
    }
}
