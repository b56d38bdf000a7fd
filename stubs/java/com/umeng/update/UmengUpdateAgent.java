// Small working replacement of the Umeng update SDK (UmengUpdateAgent): asks the replacement backend
// (update.service.example) for the latest release and compares its version code with the app's.
// With a newer one, the listener hears status 0 with the release; with no listener and the popup
// on, the agent asks the user itself, downloads the package and hands it to the system's
// installer. The app is current: status 1; no answer: status 3. silentUpdate only downloads the
// newer package, without asking (downloadedFile then has it).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UmengUpdateAgent {

    private static final String SERVER = "http://update.service.example/api/update/";
    private static final int UPDATE = 0;
    private static final int NO_UPDATE = 1;
    private static final int TIMEOUT = 3;

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;

    public static void update(Context context) {
        check(context, false);
    }

    public static void forceUpdate(Context context) {
        check(context, false);
    }

    public static void silentUpdate(Context context) {
        check(context, true);
    }

    public static void setUpdateAutoPopup(boolean updateAutoPopup) {
        autoPopup = updateAutoPopup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** The release's package once it has been downloaded, else null. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        File apk = packageFile(context.getCacheDir(), response);
        return apk.isFile() ? apk : null;
    }

    /** Hands the package to the system's installer. */
    public static void startInstall(Context context, File apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }

    private static void check(final Context context, final boolean download) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String packageName = context.getPackageName();
        final int current;
        try {
            current = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        final File apkDir = context.getCacheDir();
        new Thread(() -> {
            UpdateResponse response = null;
            int status = NO_UPDATE;
            try {
                JSONObject latest = new JSONObject(new String(read(SERVER + "latest?package=" + packageName),
                        StandardCharsets.UTF_8)).getJSONObject("result");
                if (latest.getInt("version_code") > current) {
                    response = new UpdateResponse();
                    response.version = latest.getString("version");
                    response.updateLog = latest.optString("update_log");
                    status = UPDATE;
                    if (download) {
                        fetch(apkDir, response);
                    }
                }
            } catch (Exception e) {
                status = TIMEOUT;
            }
            final int answer = status;
            final UpdateResponse release = response;
            main.post(() -> answer(context, answer, release, download));
        }).start();
    }

    private static void answer(final Context context, int status, final UpdateResponse response, boolean silent) {
        UmengUpdateListener current = listener;
        if (current != null) {
            current.onUpdateReturned(status, response);
        } else if (status == UPDATE && autoPopup && !silent) {
            new AlertDialog.Builder(context).setTitle("发现新版本")
                    .setMessage("最新版本:" + response.version + "\n" + response.updateLog)
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", (dialog, which) -> install(context, response))
                    .show();
        }
    }

    /** Downloads the package unless it is there already, then installs it. */
    private static void install(final Context context, final UpdateResponse response) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File apkDir = context.getCacheDir();
        new Thread(() -> {
            try {
                fetch(apkDir, response);
                main.post(() -> startInstall(context, packageFile(apkDir, response)));
            } catch (IOException e) {
                // the download failed: the next check asks again
            }
        }).start();
    }

    private static void fetch(File apkDir, UpdateResponse response) throws IOException {
        File apk = packageFile(apkDir, response);
        if (apk.isFile()) {
            return;
        }
        byte[] data = read(SERVER + "package?version=" + URLEncoder.encode(response.version, "UTF-8"));
        File part = new File(apk.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            out.write(data);
        }
        if (!part.renameTo(apk)) {
            throw new IOException("cannot keep " + apk);
        }
    }

    private static File packageFile(File apkDir, UpdateResponse response) {
        return new File(apkDir, "update-" + response.version + ".apk");
    }

    private static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
