// Stand-in for the QQ SDK (the UI error, under the name the callers use): a type only; the stand-in never reports an error.
package com.tencent.tauth;

public class d {
}
