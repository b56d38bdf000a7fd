/*
 * Saves a downloaded response body to a file under the external storage directory and tells the
 * QuestionDataLoader's listener when the write finishes. The path joins the storage root, a fixed
 * folder, dirName and fileName with File.separator, and missing directories are created before the
 * file is opened. A completed write reports onSuccess(null). An IOException is only printed, so
 * that path makes no callback.
 */
package com.calsazo.tutor.request;

import android.os.Environment;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

final class FileDownloadHandler extends AsyncHttpResponseHandler {
    final String dirName;
    final String fileName;
    final QuestionDataLoader loader;

    FileDownloadHandler(QuestionDataLoader loader, String dirName, String fileName) {
        this.loader = loader;
        this.dirName = dirName;
        this.fileName = fileName;
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        File dir = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("xuexibaoWB").append(File.separator).append(dirName).toString());
        // mkdirs creates every missing parent and its result is not checked; a failure here
        // surfaces later as an IOException when the stream opens.
        if (!dir.exists()) new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("xuexibaoWB").append(File.separator).append(dirName).toString()).mkdirs();
        File file = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("xuexibaoWB").append(File.separator).append(dirName).append(File.separator).append(fileName).toString());
        // The file is pre-created only if absent. FileOutputStream truncates an existing file, so
        // an earlier download with the same name is overwritten.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fileoutputstream = null;
        try {
            fileoutputstream = new FileOutputStream(file);
            fileoutputstream.write(responseBody);
            fileoutputstream.close();
            Logger.e("下载中", "下载了一个");
            loader.listener.onSuccess(null);
        } catch (IOException e) {
            e.printStackTrace();
            LoginUtil.closeQuietly(fileoutputstream);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) {
        // Failure passes the error's text, not null.
        if (loader.listener != null)
            loader.listener.onFailure(error.toString());
    }
}
