// Small working replacement for JsBridge (com.github.lzyzsd.jsbridge): a native handler that the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /** data is what the page sent; function sends the answer back to the page's callback. */
    void handler(String data, CallBackFunction function);
}
