package com.calsazo.tutor.model;

/**
 * Reply of the file upload (api/file/uploadupy_v2): status 0 with result.url of the stored file.
 */
public class BindModel {
    public int status;
    public String msg;
    public BindResult result;
}
