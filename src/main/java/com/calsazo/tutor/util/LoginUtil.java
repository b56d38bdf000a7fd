package com.calsazo.tutor.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.AbsListView;

import com.calsazo.tutor.CWACCameraActivity;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.HomeActivity;
import com.calsazo.tutor.PayOrderPoller;
import com.calsazo.tutor.R;
import com.calsazo.tutor.adapter.PurchaseCallback;
import com.calsazo.tutor.model.Answer;
import com.calsazo.tutor.model.ClassModel;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.Item;
import com.calsazo.tutor.pay.PayType;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.AudioBuyRequest;
import com.calsazo.tutor.request.QuestionDataLoader;
import com.calsazo.tutor.request.TeacherRequest;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.ConfirmDialogListener;
import com.calsazo.tutor.widget.LoadingDialog;
import com.calsazo.tutor.xmpp.PushService;
import com.calsazo.util.FileUtil;
import com.calsazo.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import song.image.crop.CropImageActivity;

/**
 * Static helpers shared by the screens: sign-in state, the click guard, purchases paid from the
 * gold wallet, cached grade/subject lists, images and small text helpers.
 */
public final class LoginUtil {

    /**
     * Purchase kinds, the third argument of showPayDialog: 3 an item of an answer page or
     * exercise book, 4 a teacher's explanation, 5 a paid question to a teacher, 6 a teacher's
     * audio.
     */
    private static final int KIND_ITEM = 3;
    private static final int KIND_ASK = 5;
    private static final int KIND_AUDIO = 6;

    /**
     * The request code the recharge screen answers to; the screens pass its result to
     * handleResult.
     */
    static final int REQUEST_RECHARGE = 1;

    /** The crop screen's request code, which InputView and NewPostActivity check. */
    private static final int REQUEST_CROP = 6709;

    private static final long CLICK_INTERVAL = 500L;
    private static final int MAX_IMAGE_SIDE = 1280;

    // Starts one interval in the past, so the very first tap always passes.
    private static long lastClickTime = -CLICK_INTERVAL;

    private static final String[] SUBJECT_NAMES = {"语文", "数学", "英语", "物理", "化学", "生物", "政治", "历史", "地理"};
    private static final int[] SUBJECT_ICONS = {R.drawable.subject_yuwen_bg, R.drawable.subject_shuxue_bg,
            R.drawable.subject_yingyu_bg, R.drawable.subject_wuli_bg, R.drawable.subject_huaxue_bg,
            R.drawable.subject_shengwu_bg, R.drawable.subject_zhengzhi_bg, R.drawable.subject_lishi_bg,
            R.drawable.subject_dili_bg};

    private static final int[] STAR_ICONS = {R.drawable.star_level_0, R.drawable.star_level_1,
            R.drawable.star_level_2, R.drawable.star_level_3, R.drawable.star_level_4, R.drawable.star_level_5};
    private static final int[] STAR_ICONS_LIGHT = {R.drawable.star_level_light_0, R.drawable.star_level_light_1,
            R.drawable.star_level_light_2, R.drawable.star_level_light_3, R.drawable.star_level_light_4,
            R.drawable.star_level_light_5};

    // ---------------------------------------------------------------- sign-in and account

    /**
     * The password as the sign-in, register and password calls send it: the UTF-8 password is
     * AES-encrypted (ECB, PKCS5 padding) with a key made of the 32 hex characters of the MD5 of
     * the salt code the server handed out for this mobile (AES-256), and the cipher text is sent
     * Base64-encoded without line breaks. The server, which issued the salt, decrypts it the same
     * way. Returns null when either value is missing or the cipher fails.
     */
    public static String encryptPassword(String password, String salt) {
        try {
            SecretKeySpec key = new SecretKeySpec(Md5Util.md5(salt).getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs once the sign-in has stored the new token: the push service reconnects for this user
     * and the wallet balance is fetched again.
     */
    public static void afterLogin(Context context) {
        Intent service = new Intent(context, PushService.class);
        service.setAction("com.calsazo.tutor.xmpp.START_SERVICE");
        context.startService(service);
        refreshGold(context);
    }

    /**
     * Signs out on this device and opens the sign-in screens; listener, when given, is told
     * before they open.
     */
    public static void exitLogin(Activity activity, ApiListener listener) {
        UserPrefs.setLoggedIn(activity, false);
        HomeActivity.refreshSession();
        if (listener != null) {
            listener.onSuccess(null);
        }
        ViewUtils.startLogin(activity);
    }

    /**
     * Stored user id as a number; 0 when there is none or it is not numeric.
     */
    public static int getUserId(Context context) {
        try {
            return Integer.parseInt(UserPrefs.getUserId(context));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when userId is the signed-in user's id.
     */
    public static boolean isSelf(String userId, Context context) {
        return UserPrefs.isLoggedIn(context) && !TextUtils.isEmpty(userId)
                && userId.equals(UserPrefs.getUserId(context));
    }

    /**
     * Member state "2" is an active membership ("3" and "4" are lapsed ones, "0" none). Members
     * buy without the confirm dialog, ask teachers without paying and see members' content.
     */
    public static boolean isMember(Context context) {
        return "2".equals(UserPrefs.getVipType(context));
    }

    /**
     * The profile's completeness changed, so screens showing it reload it.
     */
    public static void notifyInfoComplete(Activity activity) {
        AppConfig.userInfoChanged = true;
    }

    // ---------------------------------------------------------------- navigation

    /**
     * Guards buttons against a double tap: true (ignore the tap) within 500 ms of the last tap
     * that was let through. Checks made again while handling the same tap, at the same
     * millisecond, are let through.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        if (elapsed > 0 && elapsed < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Opens the camera screen, the first step of asking a question by photo.
     */
    public static void openCamera(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, CWACCameraActivity.class));
        }
    }

    /**
     * Brings the existing home screen to the front, or starts one when there is none.
     */
    public static void goHome(HomeActivity home) {
        Context context = home != null ? home : EDUApplication.getInstance();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (home == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Lets the user pick a picture from the gallery; the result comes back under requestCode.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isIntentAvailable(Context context, String action) {
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    // ---------------------------------------------------------------- wallet and purchases

    /**
     * Fetches the wallet balance and stores it (GoldQueryCallback).
     */
    public static void refreshGold(Context context) {
        QuestionDataLoader loader = new QuestionDataLoader(context);
        loader.setListener(new GoldQueryCallback(context));
        loader.fetchTotalGold();
    }

    /**
     * Asks to confirm a purchase of price yuan from the wallet. ids are what is bought: for
     * KIND_ITEM and kind 4 the item's id; for KIND_AUDIO the audio id and the teacher's name;
     * for KIND_ASK the subject, grade and teacher ids. Confirming checks the balance and buys, and
     * callback hears of the purchase.
     */
    public static void showPayDialog(Activity activity, int price, int kind, PurchaseCallback callback, String... ids) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int balance = UserPrefs.getBalance(activity);
        String cost = "消费<font color='#3689d5'>" + price + "</font>元" + "(钱包余额<font color='#3689d5'>" + balance + "</font>元)";
        String title;
        if (kind == KIND_ITEM) {
            title = "购买该习题集？";
        } else if (kind == KIND_ASK) {
            title = "向老师提问？";
        } else if (kind == KIND_AUDIO && ids.length > 1) {
            title = ids[1] + "老师讲解";
        } else {
            title = "现在购买该讲解？";
        }
        String message = "<p>" + title + "</p>" + (price == 0 ? "此项免费" : cost);
        ConfirmDialogListener listener = kind == KIND_ITEM
                ? new ExerciseConfirmListener(activity, price, kind, callback, ids)
                : new MediaConfirmListener(activity, price, kind, callback, ids);
        new ConfirmDialog(activity, "取消", "确定", message, listener).show();
    }

    /**
     * showPayDialog for a teacher's audio at the configured request price.
     */
    public static void showBuyAudioDialog(Activity activity, PurchaseCallback callback, String audioId) {
        int price = 1;
        try {
            price = Math.max(0, Integer.parseInt(HomeActivity.priceConfig));
        } catch (NumberFormatException e) {
            // keeps the default price
        }
        showPayDialog(activity, price, KIND_AUDIO, callback, audioId);
    }

    /**
     * Fetches the balance; when it covers price the purchase is made (purchase), otherwise the
     * recharge dialog is offered, whose screen answers to rechargeRequestCode. payType is the
     * answer page's item type (1 audio, 2 board, 3 exercise) or the dialog's kind.
     */
    public static void checkGoldAndBuy(Activity activity, int price, int rechargeRequestCode, int kind, int payType,
                                       PurchaseCallback callback, String... ids) {
        QuestionDataLoader loader = new QuestionDataLoader(activity);
        loader.setListener(new GoldCheckCallback(activity, price, kind, payType, callback, ids, rechargeRequestCode));
        loader.fetchTotalGold();
    }

    /**
     * Makes the purchase once the balance is known to cover it. A question to a teacher is sent
     * with the ids subject, grade and teacher; everything else is bought through the buy request,
     * exercises (payType 3) as buy type 2 and all else as type 1. Bought audio is recorded in the
     * user's history.
     */
    public static void purchase(Activity activity, int kind, int payType, PurchaseCallback callback, String... ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        if (kind == KIND_ASK) {
            if (ids.length < 3) {
                return;
            }
            TeacherRequest request = new TeacherRequest(activity);
            request.setListener(new PurchaseCompleteCallback(callback, activity));
            request.requestLesson(ids[0], ids[1], ids[2]);
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        AudioBuyRequest request = new AudioBuyRequest(activity);
        if (kind == KIND_ITEM) {
            request.setListener(new BuyCallback(activity, loadingDialog, callback));
        } else {
            request.setListener(new SubscribeCallback(activity, loadingDialog, ids[0], callback));
        }
        request.buy(ids[0], payType == 3 ? 2 : 1, false);
    }

    /**
     * Tells the wallet is too low and offers the recharge screen under requestCode.
     */
    public static void showRechargeDialog(Activity activity, int requestCode) {
        if (activity != null && !activity.isFinishing()) {
            new ConfirmDialog(activity, "取消", "去充值", "目前的余额不足，请先充值",
                    new RechargeConfirmListener(activity, requestCode)).show();
        }
    }

    /**
     * Result of the recharge screen (REQUEST_RECHARGE). A card top-up (1001) has already changed
     * the balance; a paid order (20000, 20001) is checked with the pay service until it is
     * settled, and PayCallback then refreshes the balance.
     */
    public static void handleResult(Activity activity, int resultCode, Intent data) {
        if (resultCode == 1001) {
            refreshGold(activity);
        } else if (resultCode == 20000 || resultCode == 20001) {
            PayOrderPoller poller = new PayOrderPoller(activity, PayType.WALLET);
            poller.setListener(new PayCallback(poller));
            poller.onActivityResult(activity, resultCode, data);
        }
    }

    // ---------------------------------------------------------------- cached lists

    /**
     * The grades a student can pick for the profile (stored as GradeWhole type 0).
     */
    public static ArrayList<GradeItem> getGradeList(Context context) {
        return loadGradeItems(context, "user_grade_pref", "user_gradeItem_id", "user_gradeItem_name", "user_grade_count");
    }

    /**
     * The grades of the teacher filters, stored by TeacherRequest.requestGradeList.
     */
    public static ArrayList<GradeItem> getGradeItems(Context context) {
        return loadGradeItems(context, "teacherSubjectPref", "teacher_grade_id", "teacher_grade_name", "teacher_grade_count");
    }

    /**
     * The subjects fetched at start (EDUApplication.fetchData).
     */
    public static ArrayList<GradeItem> getSubjectList(Context context) {
        return loadGradeItems(context, "grade_subject", "subject_id", "subject_name", "subject_name_count");
    }

    private static ArrayList<GradeItem> loadGradeItems(Context context, String file, String idKey, String nameKey, String countKey) {
        SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        ArrayList<GradeItem> items = new ArrayList<GradeItem>();
        int count = prefs.getInt(countKey, 0);
        for (int i = 0; i < count; i++) {
            GradeItem item = new GradeItem();
            item._id = prefs.getString(idKey + i, "");
            item.id = item._id;
            item.name = prefs.getString(nameKey + i, "");
            items.add(item);
        }
        return items;
    }

    /**
     * The knowledge-point lists SelectKnowledgePointFragment keeps in the "knowledge" file under
     * prefix + "_id" + i, prefix + "_name" + i and prefix + "_count".
     */
    public static ArrayList<Item> loadPrefItems(Context context, String prefix) {
        SharedPreferences prefs = context.getSharedPreferences("knowledge", Context.MODE_PRIVATE);
        ArrayList<Item> items = new ArrayList<Item>();
        int count = prefs.getInt(prefix + "_count", 0);
        for (int i = 0; i < count; i++) {
            Object id = prefs.getAll().get(prefix + "_id" + i);
            Item item = new Item();
            item.id = id == null ? null : String.valueOf(id);
            item.name = prefs.getString(prefix + "_name" + i, "");
            items.add(item);
        }
        return items;
    }

    /**
     * Position of the item with the same id, or -1.
     */
    public static int findItemIndex(ArrayList<Item> items, Item selected) {
        if (items == null || selected == null || selected.id == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (selected.id.equals(items.get(i).id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Position of the entry whose "_id" or "name" equals key; 0, the first entry, when none does.
     */
    public static int findIndex(JSONArray array, Object key) {
        String value = String.valueOf(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null && (value.equals(object.optString("_id")) || value.equals(object.optString("name")))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The subject at a 0-based index of the server's subject numbering, or null.
     */
    public static ClassModel getClassModel(int index) {
        if (index < 0 || index >= SUBJECT_NAMES.length) {
            return null;
        }
        return new ClassModel(index, SUBJECT_NAMES[index], SUBJECT_ICONS[index]);
    }

    /**
     * A teacher's star rating (0 to 5) as an image; colored false gives the white form for dark
     * headers.
     */
    public static int getStarIcon(int star, boolean colored) {
        int level = Math.max(0, Math.min(5, star));
        return colored ? STAR_ICONS[level] : STAR_ICONS_LIGHT[level];
    }

    // ---------------------------------------------------------------- answers and stored text

    /**
     * The machine answers of a photo as the answer page reads them, one object per answer.
     */
    public static JSONArray buildAnswerJson(List<Answer> answers, int status) {
        JSONArray array = new JSONArray();
        for (Answer answer : answers) {
            try {
                JSONObject object = new JSONObject();
                object.put("status", status);
                object.put("questionId", answer.questionId);
                object.put("index", answer.questionIndex);
                object.put("kind", answer.kind);
                object.put("body", answer.questionHtml);
                object.put("text", answer.questionBody);
                object.put("answer", answer.questionAnswer);
                object.put("analysis", answer.quesitonAnalysis);
                object.put("tags", answer.questionTags);
                object.put("score", answer.questionScore);
                JSONObject audio = new JSONObject();
                audio.put("id", answer.audio_id);
                audio.put("gold", answer.audio_gold);
                audio.put("duration", answer.audio_duration);
                audio.put("url", answer.audio_url);
                audio.put("status", answer.audio_status);
                audio.put("hasCommentAudio", answer.audio_has_comment);
                object.put("audio", audio);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * Text as it is kept in the database and caches: Base64 of its UTF-8 bytes. null stays null.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reverses encode; null for null or text that is not Base64.
     */
    public static String decode(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), "UTF-8");
        } catch (IllegalArgumentException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Puts value unless it is null, so the column keeps its default.
     */
    public static void putValue(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    // ---------------------------------------------------------------- text

    public static void showToast(Context context, String text) {
        ViewUtils.showToast(context, text);
    }

    public static int dip2px(Context context, int dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    /**
     * A count as shown under posts: up to 9999 as it is, above in 万 with one decimal (12345
     * gives "1.2万"); negative counts show 0.
     */
    public static String formatCount(long count) {
        if (count < 0) {
            return "0";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        return (count / 10000) + "." + (count % 10000 / 1000) + "万";
    }

    /**
     * The nickname, or the name when there is no nickname.
     */
    public static String getDisplayName(String nickname, String name) {
        return !TextUtils.isEmpty(nickname) ? nickname : (name == null ? "" : name);
    }

    public static boolean containsChinese(String text) {
        return text != null && text.matches(".*[\\u4e00-\\u9fa5].*");
    }

    // ---------------------------------------------------------------- lists

    /**
     * True while the list shows its first row from the top.
     */
    public static boolean isAtTop(AbsListView view) {
        if (view.getChildCount() == 0) {
            return true;
        }
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    // ---------------------------------------------------------------- images and files

    /**
     * The folder the camera's photos are kept in (FileUtil's cache folder).
     */
    public static String getImageCachePath() {
        return FileUtil.getCacheFile(".").getParent();
    }

    /**
     * A JPEG copy of the image scaled to at most 1280 pixels a side, in the app's cache folder;
     * the original path when the image can't be read.
     */
    public static String compressImage(String path) {
        Bitmap bitmap = loadBitmap(path);
        if (bitmap == null) {
            return path;
        }
        File out = new File(EDUApplication.getInstance().getCacheDir(), UUID.randomUUID().toString() + ".jpg");
        return saveJpeg(bitmap, out) ? out.getPath() : path;
    }

    /**
     * Makes the compressed copy and opens the crop screen on it (REQUEST_CROP), which crops it in
     * place. Until then the copy itself is the result, so both crop flags are set. Returns the
     * copy's path.
     */
    public static String cropImage(Context context, String path) {
        String output = compressImage(path);
        CropImageActivity.b = true;
        CropImageActivity.cropped = true;
        if (context instanceof Activity) {
            Uri uri = Uri.fromFile(new File(output));
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.setData(uri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
        }
        return output;
    }

    /**
     * The image file scaled down to at most 1280 pixels a side, or null.
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Reads the picked image, writes it as a JPEG (at most 1280 pixels a side) to path and returns
     * it for the preview; null when it can't be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            closeQuietly(in);
            if (bitmap != null && path != null) {
                saveJpeg(bitmap, new File(path));
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path of a picked image: the file itself, the media store's path for it, or else a
     * copy in the app's cache folder. null when it can't be read.
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no path column: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = new File(context.getCacheDir(), UUID.randomUUID().toString());
            out = new FileOutputStream(file);
            StreamUtils.copy(in, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Saves the picture as JPEG file name in folder dir (dir ends with a separator).
     */
    public static void saveFile(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            return;
        }
        new File(dir).mkdirs();
        saveJpeg(bitmap, new File(dir, name));
    }

    /**
     * Closes the stream when there is one (StreamUtils.closeQuietly).
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            StreamUtils.closeQuietly(closeable);
        }
    }

    private static boolean saveJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    // ---------------------------------------------------------------- plain HTTP

    /**
     * The body of a GET to url, or null when the request fails. Blocks: call it off the main
     * thread.
     */
    public static byte[] httpGet(String url) {
        return request(url, null);
    }

    /**
     * The body of a POST of entity (UTF-8) to url, or null when the request fails. Blocks.
     */
    public static byte[] httpPost(String url, String entity) {
        return request(url, entity == null ? "" : entity);
    }

    private static byte[] request(String url, String entity) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (entity != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(entity.getBytes("UTF-8"));
                closeQuietly(out);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            StreamUtils.copy(in, body);
            closeQuietly(in);
            return body.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
