// Stand-in for the Sina Weibo SDK (the auth listener, under the name the callers use): complete, error, cancel and exception callbacks; the stand-in only ever calls cancel.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface g {

    /** complete */
    void a(Bundle values);

    /** error */
    void a(k error);

    /** cancel */
    void a();

    /** exception */
    void a(l exception);
}
