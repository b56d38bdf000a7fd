// Stand-in for the QQ SDK (the share API, under the name the callers use): a type only; nothing is shared.
package com.tencent.connect.c;

public class a_2 {
}
