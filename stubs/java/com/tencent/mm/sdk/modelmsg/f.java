// Stand-in for the WeChat SDK (a message read from the extras WeChat sends, under the name the callers use): no WeChat app sends any, so it reads nothing.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class f {

    public f(Bundle extras) {
    }
}
