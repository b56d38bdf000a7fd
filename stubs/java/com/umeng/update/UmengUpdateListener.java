// Replacement of the Umeng update SDK (UmengUpdateListener): told the result of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse response);
}
