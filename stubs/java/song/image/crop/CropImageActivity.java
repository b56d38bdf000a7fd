// Stand-in for the song.image.crop library (CropImageActivity): only its two static flags, which the app sets and reads itself; nothing here crops.
package song.image.crop;

import android.app.Activity;

public class CropImageActivity extends Activity {

    public static boolean cropped;

    public static boolean b;
}
