// Small working replacement for the song.image.crop library (CropImageActivity): the crop screen shows the picture it was given
// (the intent's data) with a confirm button, which leaves the picture as it is (there is no rectangle to drag) and returns RESULT_OK
// with the output URI; Back returns RESULT_CANCELED. Its two static flags are the app's own, set and read by the app.
package song.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageActivity extends Activity {

    public static boolean cropped;

    public static boolean b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        Uri picture = getIntent().getData();
        if (picture != null && picture.getPath() != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
        }
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                setResult(RESULT_OK, new Intent().setData(output != null ? output : getIntent().getData()));
                finish();
            }
        });
        layout.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
    }
}
