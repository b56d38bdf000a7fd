// Stand-in for the WeChat SDK (the base response, under the name the callers use): a type only; with no WeChat app none arrives.
package com.tencent.mm.sdk.d;

public abstract class b {
}
