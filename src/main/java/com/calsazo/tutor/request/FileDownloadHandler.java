package com.calsazo.tutor.request;

import android.os.Environment;

import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.util.LoginUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

/**
 * Writes a downloaded body to dirName/fileName under the xuexibaoWB folder on external storage,
 * then reports onSuccess(null) to the loader's listener.
 */
final class FileDownloadHandler extends AsyncHttpResponseHandler {
    final String dirName;
    final String fileName;
    final QuestionDataLoader presenter;

    FileDownloadHandler(QuestionDataLoader qpresenter, String s, String s1) {
        presenter = qpresenter;
        dirName = s;
        fileName = s1;
    }

    @Override
    public final void onSuccess(int i, Header ah[], byte by[]) {
        File file = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("xuexibaoWB").append(File.separator).append(dirName).toString());
        // The folder and any missing parents are created before the file, so a first download into
        // a new dirName can still open its output stream.
        if (!file.exists()) new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("xuexibaoWB").append(File.separator).append(dirName).toString()).mkdirs();
        File file1 = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("xuexibaoWB").append(File.separator).append(dirName).append(File.separator).append(fileName).toString());
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException ioexception1) {
                ioexception1.printStackTrace();
            }
        }
        // An existing file is overwritten, not appended to. The listener is told only after the
        // bytes are written and the stream is closed. A write error is just printed and no
        // callback follows.
        FileOutputStream fileoutputstream = null;
        try {
            fileoutputstream = new FileOutputStream(file1);
            fileoutputstream.write(by);
            fileoutputstream.close();
            Logger.e("下载中", "下载了一个");
            presenter.listener.onSuccess(null);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            LoginUtil.closeQuietly(fileoutputstream);
        }
    }

    @Override
    public final void onFailure(int i, Header ah[], byte by[], Throwable throwable) {
        // Failure passes the throwable's text, not null.
        if (presenter.listener != null)
            presenter.listener.onFailure(throwable.toString());
    }
}
