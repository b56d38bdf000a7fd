package com.calsazo.tutor.model;

/**
 * What the special-topic page hands the bridge when one of its requests fails.
 */
public class JsRequestFailModel {
    public String dataMsg;
}
