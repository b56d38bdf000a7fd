// Small working replacement for MultiImageSelector (MultiImageSelectorActivity): lists the pictures in the device's pictures folder
// (Environment.DIRECTORY_PICTURES), newest first, by name. In single mode (select_count_mode 0) a tap returns that picture; in multi
// mode (1) taps mark up to max_select_count pictures and 完成 returns them. The result is RESULT_OK with their paths under
// "select_result"; Back returns RESULT_CANCELED.
package me.nereo.imagechoose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {

    private final ArrayList<String> selected = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean single = getIntent().getIntExtra("select_count_mode", 1) == 0;
        final int max = getIntent().getIntExtra("max_select_count", 9);
        final List<File> pictures = pictures();
        List<String> names = new ArrayList<String>();
        for (File f : pictures) {
            names.add(f.getName());
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<String>(this, single ? android.R.layout.simple_list_item_1
                : android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = pictures.get(position).getAbsolutePath();
                if (single) {
                    selected.add(path);
                    done();
                } else if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < max) {
                    selected.add(path);
                } else {
                    list.setItemChecked(position, false);
                }
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (!single) {
            Button finish = new Button(this);
            finish.setText("完成");
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done();
                }
            });
            layout.addView(finish);
        }
        setContentView(layout);
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }

    /**
     * This stub lists the files directly inside the public Pictures folder (subfolders and
     * non-pictures included), offers no camera tile and ignores any list of pictures to preselect,
     * unlike MultiImageSelector, which reads the device's pictures from MediaStore.
     */
    private static List<File> pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> pictures = new ArrayList<File>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        Collections.sort(pictures, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return pictures;
    }
}
