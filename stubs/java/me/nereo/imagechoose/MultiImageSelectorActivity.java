// Stand-in for MultiImageSelector (MultiImageSelectorActivity): there is no picture gallery to choose from, so it closes at once and returns no selection.
package me.nereo.imagechoose;

import android.app.Activity;
import android.os.Bundle;

public class MultiImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
