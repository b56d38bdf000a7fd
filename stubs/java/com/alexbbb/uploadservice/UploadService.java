// Stand-in for uploadservice (UploadService): a background uploader that uploads nothing: each request it is handed is dropped and the service stops.
package com.alexbbb.uploadservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

public class UploadService extends Service {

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
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
