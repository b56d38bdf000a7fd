/*
 * Holds a list of model strings that starts empty rather than null.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class UseSystemCameraModel {
    public ArrayList<String> models;

    public UseSystemCameraModel() {
        models = new ArrayList<String>();
    }

}
