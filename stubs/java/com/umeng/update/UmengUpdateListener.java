// Stand-in for the Umeng update SDK (UmengUpdateListener): the callback the stand-in agent calls with its "no update" answer.
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int status, UpdateResponse response);
}
