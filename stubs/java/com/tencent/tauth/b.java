// Stand-in for the QQ SDK (the UI listener, under the name the callers use): complete, error and cancel callbacks; the stand-in only ever calls cancel.
package com.tencent.tauth;

public interface b {

    /** complete */
    void a(Object response);

    /** error */
    void a(d error);

    /** cancel */
    void a();
}
