// Stand-in for the Alipay SDK (the parsed pay result, under the names the callers use): the result status and memo read from a pay answer.
package com.alipay.android.app.a;

public class b {

    /** resultStatus */
    public String a;

    /** memo */
    public String c;

}
