/*
 * An about screen that shows the app's version name from the package manager and wires a click
 * listener on the regard text.
 */
package com.calsazo.tutor;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.util.Logger;

public class CopyrightActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_copy_right);
        super.onCreate(savedInstanceState);
        // If the version cannot be read or is empty, the layout's default text is kept.
        TextView textVersion = (TextView) findViewById(R.id.text_version);
        TextView textRegard = (TextView) findViewById(R.id.text_regard);
        textRegard.setOnClickListener(new CopyrightClickListener(this));
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if(null != pInfo && !TextUtils.isEmpty(pInfo.versionName))
                textVersion.setText("版本 " + "V" + pInfo.versionName);
        } catch (Exception e) {
            // Any failure looking up the app's own package is only logged.
            Logger.error("CopyRightActivity", "empty packetInfo");
        }

    }

    @Override
    public int titleRes() {
        return R.string.about;
    }
}
