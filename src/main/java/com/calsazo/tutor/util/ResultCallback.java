/*
 * Abstract callback with one method that receives an int result; what the value means is left to
 * each caller and subclass.
 */
package com.calsazo.tutor.util;

public abstract class ResultCallback {

    public abstract void onResult(int result);

}
