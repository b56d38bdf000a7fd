// Stand-in for the Umeng update SDK (UpdateResponse): the description of a new version; the stand-in agent never has one to give.
package com.umeng.update;

public class UpdateResponse {

    public String version;

    public String updateLog;
}
