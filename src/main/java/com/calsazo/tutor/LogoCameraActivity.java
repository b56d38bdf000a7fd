/*
 * Plain Activity that only calls the base onCreate and sets no content view.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.os.Bundle;

public class LogoCameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
