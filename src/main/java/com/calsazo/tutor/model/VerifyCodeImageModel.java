/*
 * Pairs a Bitmap image with its ciphered_code string.
 */
package com.calsazo.tutor.model;

import android.graphics.Bitmap;

public class VerifyCodeImageModel {
    public Bitmap image;
    public String ciphered_code;
}
