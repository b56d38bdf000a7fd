// Small working replacement for JsBridge (com.github.lzyzsd.jsbridge): takes the page's messages that name no registered
// handler, and answers them with no data so that the page's callback is not left waiting.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(null);
        }
    }
}
