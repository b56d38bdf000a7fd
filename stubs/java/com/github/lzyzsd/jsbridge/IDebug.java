// Small working replacement for JsBridge (com.github.lzyzsd.jsbridge): the log hook a BridgeWebView writes its traffic to.
package com.github.lzyzsd.jsbridge;

public interface IDebug {

    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
