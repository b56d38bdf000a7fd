// Stand-in for the WeChat SDK (the base request, under the name the callers use): a type only; with no WeChat app none arrives.
package com.tencent.mm.sdk.d;

public abstract class a_2 {
}
