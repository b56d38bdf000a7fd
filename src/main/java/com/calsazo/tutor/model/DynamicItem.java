/*
 * Groups one dynamic entry's three parts: common fields, the host as a DynamicHost and the payload
 * as a DynamicData. Each part is stored as given, and its getter returns null until the matching
 * setter is called.
 */
package com.calsazo.tutor.model;

/**
 * Description: 我的动态条目
 */
public class DynamicItem {
    private DynamicItemCommon common;
    private DynamicHost host;
    private DynamicData data;

    public DynamicItemCommon getDynamicItemCommon() {
        return common;
    }

    public void setItemCommon(DynamicItemCommon itemCommon) {
        this.common = itemCommon;
    }

    public DynamicHost getDynamicHost() {
        return host;
    }

    public void setHost(DynamicHost host) {
        this.host = host;
    }

    public DynamicData getDynamicData() {
        return data;
    }

    public void setData(DynamicData dnamicData) {
        this.data = dnamicData;
    }

}
