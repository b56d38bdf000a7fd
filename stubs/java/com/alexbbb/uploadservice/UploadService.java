// Small working replacement for uploadservice (UploadService), as the app uses it: the re-upload of question photos whose upload failed.
// a() queues a photo of the app's Upload table by its local id; the service sends it to the question upload as the app's own upload
// does (the photo as files[], blur_val, the push host, ver_client) and records the outcome in that table: uploaded with the server's
// image id, or failed again.
package com.alexbbb.uploadservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calsazo.check.AsyncHttpHelper;
import com.calsazo.tutor.data.UploadFilesDao;
import com.calsazo.tutor.xmpp.XmppSettings;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class UploadService extends Service {

    static final String UPLOAD_URL = "https://webapi.tutor-app.example/api/file/uploadquestion_v2";

    /** Queues the upload with this local id again: hands it to the service like the app's own upload intent. */
    public static void a(Context context, String localId) {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(localId);
        Intent intent = new Intent(context, UploadService.class);
        intent.setAction("com.alexbbb.uploadservice.action.upload");
        intent.putExtra("upload_local_id", ids);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ArrayList<String> ids = intent == null ? null : intent.getStringArrayListExtra("upload_local_id");
        if (ids != null) {
            for (String localId : ids) {
                upload(localId);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void upload(final String localId) {
        final Context context = getApplicationContext();
        String[] info = UploadFilesDao.getUploadInfo(context, localId);
        String blurVal = info[2];
        File file = new File("1".equals(blurVal) ? String.valueOf(info[3]) : String.valueOf(info[4]));
        RequestParams params = new RequestParams();
        try {
            params.put("files[]", file, "image/jpeg", "realimg.jpg");
        } catch (FileNotFoundException e) {
            UploadFilesDao.markFailed(context, localId);
            return;
        }
        XmppSettings.getInstance(context);
        params.put("blur_val", blurVal);
        params.put("pushapi", XmppSettings.getPushServerHost());
        params.put("ver_client", "2");
        AsyncHttpHelper.post(null, false, UPLOAD_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String imageId = "";
                try {
                    imageId = new JSONObject(new String(responseBody)).optString("image_id");
                } catch (Exception e) {
                    // not a reply of the upload: the photo stays failed
                }
                if (imageId.isEmpty()) {
                    UploadFilesDao.markFailed(context, localId);
                } else {
                    UploadFilesDao.markUploaded(context, localId, imageId, System.currentTimeMillis());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                UploadFilesDao.markFailed(context, localId);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
