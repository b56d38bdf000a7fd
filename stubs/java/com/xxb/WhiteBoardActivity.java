// Stand-in for the whiteboard player host program (WhiteBoardActivity): it cannot play a board; it opens, shows what it was given (the board's
// picture and the files it names) and closes when tapped, answering RESULT_OK as a finished viewing; Back closes it unanswered.
package com.xxb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WhiteBoardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        Bitmap picture = decode(intent.getStringExtra("image"));
        if (picture == null) {
            picture = decode(intent.getStringExtra("screen"));
        }
        if (picture != null) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(picture);
            imageView.setAdjustViewBounds(true);
            layout.addView(imageView);
        }

        TextView text = new TextView(this);
        text.setText("白板 (mode " + intent.getIntExtra("viewMode", 0) + ")\n"
                + "index: " + intent.getStringExtra("index") + "\n"
                + "audio: " + intent.getStringExtra("audio"));
        layout.addView(text);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(layout);
    }

    private static Bitmap decode(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
