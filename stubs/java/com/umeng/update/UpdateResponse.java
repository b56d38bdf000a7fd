// Replacement of the Umeng update SDK (UpdateResponse): a newer release, as the update check found it.
package com.umeng.update;

public class UpdateResponse {

    public String version;

    public String updateLog;
}
