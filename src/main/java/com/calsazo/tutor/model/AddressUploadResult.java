/*
 * Response whose result is a list of address ids as strings.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

/**
 * Description 获得地址id集合
 */
public class AddressUploadResult {
    public int status;
    public String msg;
    public ArrayList<String> result;
}
