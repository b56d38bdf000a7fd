package com.calsazo.util;

import com.calsazo.tutor.EDUApplication;

import java.io.File;
import java.io.IOException;

/**
 * The app's file folders, under its external files folder (its internal one when there is no
 * external storage). Pictures and their working copies go to "ques_imgs".
 */
public final class FileUtil {

    private static final String IMAGE_DIR = "ques_imgs";

    private FileUtil() {
    }

    private static File root() {
        EDUApplication app = EDUApplication.getInstance();
        File dir = app.getExternalFilesDir(null);
        return dir != null ? dir : app.getFilesDir();
    }

    /** Makes the folder name (and its parents) under the app's folder. */
    public static void createDir(String name) {
        new File(root(), name).mkdirs();
    }

    /** A new empty file name in the picture folder (an existing one is kept). */
    public static File createFile(String name) throws IOException {
        File file = getCacheFile(name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** The file name in the picture folder; the file is not created. */
    public static File getCacheFile(String name) {
        File dir = new File(root(), IMAGE_DIR);
        dir.mkdirs();
        return new File(dir, name);
    }
}
