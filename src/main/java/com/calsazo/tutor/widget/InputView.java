/*
 * A text-and-picture input bar that binds to an image view, edit text and submit button found in a
 * layout the caller passes in, and sends what the user entered. It restores and saves a text draft
 * in shared preferences, under a key built from the type and user key. For pictures,
 * showPickDialog leads to the camera (request 2) or the gallery (request 99). The host activity
 * must forward its results to onActivityResult, which crops the picture and calls showBitmap.
 * submit checks the input, then sends it by type: to sendListener, to inputCallback, or by an
 * image upload through TopicApi. The sending flag blocks a second submit until reset or a failed
 * check clears it.
 */
package com.calsazo.tutor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.util.ImageStreamParser;
import com.calsazo.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import song.image.crop.CropImageActivity;

public class InputView extends RelativeLayout {

    private final String logTag = "InputView";

    /**
     * View whose keyboard is hidden when useEditText is false and again on reset(true).
     */
    private View focusView = null;
    private boolean useEditText = false;
    private ImageView imageView;
    /**
     * Numeric string that picks the length limit and the submit path: "4" gives 60, "1" gives 150,
     * "5"/"6" give 60 and hide the picture, anything else keeps 800.
     */
    String type;
    public EditText editText;
    private String userKey;
    Button submitButton;
    TextView tipView;
    Context context;
    Activity activity;
    protected ActionBarCallback sendListener;
    protected InputCallback inputCallback;
    /**
     * Set only for type "1" gallery picks, from ImageStreamParser's result on the picked file.
     */
    boolean isGif = false;
    /**
     * hasImage lets submit accept empty text; sending stays true after a hand-off until reset, and
     * is cleared at once on a failed check or a missing listener.
     */
    boolean hasImage = false, sending = false;
    /**
     * Camera output path, then the gallery file path or the cropped path; submit uploads whenever
     * it is non-empty.
     */
    String imagePath = null;
    private String cropPath;
    /**
     * Static, so every instance shares one preferences handle, reassigned by each constructor.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    private String emptyHint = "请上传解答图片，或输入解答文字";

    /**
     * Checked only in submit, not while typing: type "4" with 61 characters is refused there.
     */
    int maxLength = 800;

    public String submitText = null;

    public final void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

    /**
     * activity stays null when the context is not an Activity, and openCamera and the gallery
     * branch of onActivityResult use it.
     */
    private InputView(Context context) { super(context); this.context = context;
    	if(context instanceof Activity){
    		activity = (Activity)context;
    	}
	}

    public InputView(Context context, RelativeLayout layout, String type, View focusView, String userKey) {
        this(context, layout, type, focusView, false, userKey);
    }

    /**
     * Reads the child views from layout rather than inflating its own, so layout must contain
     * these three ids (plus the tips id for types "5"/"6").
     */
    public InputView(Context context, RelativeLayout layout, String type, View focusView, boolean useEditText, String userKey) {
        this(context);
        this.type = type;
        this.focusView = focusView;
        this.useEditText = useEditText;
        this.userKey = userKey;

        imageView = (ImageView) layout.findViewById(R.id.inputView_image);
        editText = (EditText) layout.findViewById(R.id.inputView_editText);
        submitButton = (Button) layout.findViewById(R.id.inputView_button);
        if("4".equals(type)){
        	maxLength = 60;
        }
        if("1".equals(type)){
        	maxLength = 150;
        }
        if("5".equals(type) || "6".equals(type)){
        	imageView.setVisibility(View.GONE);
        	tipView = (TextView) layout.findViewById(R.id.inputView_tips);
        	emptyHint = "输入内容后才能留言哟~~";
        	maxLength = 60;
        	// Both branches hide the tip; only type "5" also gets a click listener on it.
        	if("5"==type){
        		tipView.setVisibility(View.GONE);
                tipView.setOnClickListener(new TipClickListener(this));
        	}else{
        		tipView.setVisibility(View.GONE);
        	}

        }
        // The button starts disabled and gray; showBitmap and a crop result of 11 turn it on.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.btn_submit_bg);
        submitButton.setTextColor(context.getResources().getColor(R.color.text_gray));

        // 添加监听事件
        editText.addTextChangedListener(new TextChangeListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));

        // Either opens the keyboard on the edit text or hides it for focusView, so the bar can
        // open focused or passive.
        if (this.useEditText) {
            ViewUtils.showKeyboard(context, editText);
        } else {
            ViewUtils.hideKeyboard(context, focusView);
        }

        imageView.setOnClickListener(new ImageClickListener(this));

        // Loads the draft saved by saveDraft for this type and user; with none stored the box gets
        // "".
        prefs = context.getSharedPreferences("InputView", Context.MODE_PRIVATE);
        String content = "";
        if(prefs != null){
        	content = prefs.getString(getStorageKey(), "");
        	setText(content);
        }
        setText(content);
    }

    /**
     * For type "4" and userKey "u1" this gives "InputView_4_u1", so drafts of different types or
     * users never mix.
     */
    private String getStorageKey(){
    	return "InputView_" + type + "_" + userKey;
    }

    public final void setSendListener(ActionBarCallback sendListener) {
        this.sendListener = sendListener;
    }

    public final void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    /**
     * PickChoiceListener gets the user's choice between the camera and the gallery.
     */
    protected final void showPickDialog() {

        String[] contents = {"拍照", "从相册选择" };
        ActionSheetDialog dialog = new ActionSheetDialog(context, "选择图片", contents, new PickChoiceListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The path is saved in imagePath before launch so the request 2 result can crop it; the photo
     * goes to external storage when mounted, else to the app's files dir.
     */
    public final void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            imagePath = Environment.getExternalStorageDirectory() + "/realimg.jpg";
        } else {
            imagePath = context.getFilesDir() + "/realimg.jpg";
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Builds content, rejects empty, unchanged or too-long input, then sends it on by type.
     */
    public final void submit() {

        if (sending) {
            ViewUtils.showToast(context, "已经有内容在发送了");
        } else {

            sending = true;

            // With a hint and an original text both set, the hint becomes a prefix: hint "A" and
            // typed " b " give content "Ab".
            if (!TextUtils.isEmpty(editText.getHint()) && !TextUtils.isEmpty(originalText)) {
                content = editText.getHint() + editText.getText().toString().trim();
            } else {
                content = editText.getText().toString().trim();
            }

            if (!hasImage && TextUtils.isEmpty(content)) {
                ViewUtils.showToast(context, emptyHint);
                sending = false;
            } else if (!hasImage && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(originalText) && content.equalsIgnoreCase(originalText.trim())) {
                ViewUtils.showToast(context, emptyHint);
                sending = false;
            } else {
            	if(content != null && content.length() > maxLength){
            		ViewUtils.showToast(context, "您不能输入超过" + maxLength + "个字");
            		sending = false;
            	} else {
            		// Type "4" with a picture and text calls onSend for the text first, clears
            		// content, then uploads; a picture alone is only uploaded.
            		if("4" == type){
                        if (!StringUtils.isEmpty(imagePath)) {
                            if (!StringUtils.isEmpty(content)) {
                                // 既有图片，又有文字
                                if (sendListener != null) {
                                    submitText = "";
                                    sendListener.onSend();
                                } else {
                                    sending = false;
                                }
                                content = "";
                            }

                            submitToServer();
                        } else {
                            if (sendListener != null) {
                                submitText = "";
                                sendListener.onSend();
                            } else {
                                sending = false;
                            }
                        }
                    } else if("5" == type || "6" == type){
                    	if(inputCallback != null){
                    		inputCallback.onInput(editText.getText().toString());
                    	}else{
                    		sending = false;
                    	}

                    } else {
                        if (!StringUtils.isEmpty(imagePath)) {
                            submitToServer();
                        } else if (sendListener != null) {
                            sendListener.onSend();
                        } else {
                            sending = false;
                        }
                    }
            	}

            }
        }

    }

    /**
     * UploadCallback receives the result of uploading imagePath, with type passed on to the server
     * call.
     */
    private void submitToServer() {
        TopicApi api = new TopicApi(context);
        api.setListener(new UploadCallback(this));
        api.uploadImage(imagePath, type);
    }

    /**
     * Always allows a new submit; removePic also clears picture, text and originalText and saves
     * the draft, and since the text is now empty that removes the stored draft.
     */
    public final void reset(boolean removePic) {
        sending = false;
        if (removePic) {
            hasImage = false;
            imagePath = "";
            imageView.setImageResource(R.drawable.photo_btn);
            editText.setText("");
            submitText = "";
            originalText = "";
            saveDraft();
            ViewUtils.hideKeyboard(context, focusView);
        }
    }

    public final void setHintAndButtonText(String hint, String buttonText) {
        editText.setHint(hint);
        submitButton.setText(buttonText);
    }

    /**
     * Marks a picture as present, so submit accepts it even with an empty text box.
     */
    public final void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        submitButton.setClickable(true);
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.btn_submit_bg_pressed);
        submitButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
        hasImage = true;
    }

    /**
     * 设置内容到输入框，并把光标移到末尾
     *
     * @param content 内容
     */
    public final void setText(String content) {
        editText.setText(content);
        CharSequence text = editText.getText();
        // The cast holds because EditText keeps its text as an Editable, which is Spannable.
        Selection.setSelection((Spannable) text, text.length());
    }


    /**
     * Last text composed by submit; type "4" clears it after sending the text part.
     */
    public String content;

    /**
     * When non-empty, submit both adds the hint as a prefix and refuses text equal to it.
     */
    public String originalText;

    /**
     * Request 2 is checked on its own; the rest form one chain: 99 gallery pick, 222 picture
     * removal, 10 crop with result 11, 6709 crop finish while CropImageActivity.b is true.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == 2) {

            if (resultCode == Activity.RESULT_OK) {
            	// A camera result with no path is reported as an error and not cropped.
            	if(TextUtils.isEmpty(imagePath)){
                    if(activity != null){
                        ViewUtils.showToast(activity, "拍摄图片失败，请重试");
                    }

            		MobclickAgent.reportError(EDUApplication.getInstance(), "inputView onActivityResult filePath null model " + Build.MODEL);
            		return;
            	}
                // Only starts the crop; the picture is shown later, when request 6709 returns.
                cropPath = LoginUtil.cropImage(context, imagePath.toString());
            }
        }
        if (requestCode == 99) {
            // Handles the pick only while CropImageActivity.b is false; otherwise, or with no
            // data, the flag is reset to false.
            if (intent != null && intent.getData() != null && !CropImageActivity.b) {
                Uri originalUri = intent.getData();

                try {

                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        imagePath = Environment.getExternalStorageDirectory() + "/realimg.jpg";
                    } else {
                        imagePath = activity.getFilesDir() + "/realimg.jpg";
                    }

                    // The preview is loaded by way of realimg.jpg, then imagePath is replaced by
                    // the picked file's own path.
                    Bitmap bitmap = LoginUtil.loadBitmap(activity, originalUri, imagePath);
                    imagePath = LoginUtil.getImagePath(activity, originalUri);

                    // Type "1" keeps the first preview and checks whether the file is a GIF; other
                    // types reload the preview from the cropped file.
                    if ("1" == type) {
                        File file = new File(imagePath);
                        FileInputStream is = new FileInputStream(file);
                        try {
                            ImageStreamParser parser = new ImageStreamParser();
                            isGif = parser.parse(is);
                        } finally {
                            is.close();
                        }
                        cropPath = LoginUtil.cropImage(context, imagePath);

                    } else {

                        cropPath = LoginUtil.cropImage(context, imagePath);
                        bitmap = LoginUtil.loadBitmap(activity, originalUri, cropPath);

                    }
                    showBitmap(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                CropImageActivity.b = false;
            }
        } else if (222 == requestCode) { //删除图片
            if (Activity.RESULT_OK == resultCode) {
                // Removing the picture turns the button off only when the text box is empty too.
                if ("delete".equals(intent.getExtras().getString("result"))) { // 删除选择的图片
                    imagePath = "";
                    hasImage = false;

                    if (editText.getText().toString().length() == 0) {
                        submitButton.setEnabled(false);
                        submitButton.setClickable(false);
                        submitButton.setBackgroundResource(R.drawable.btn_submit_bg);
                        submitButton.setTextColor(context.getResources().getColor(R.color.text_gray));
                    }

                    imageView.setImageResource(R.drawable.photo_btn);

                }
            }
        } else if (10 == requestCode) { // 裁剪图片
            // Shows the cropped file and turns on the button but leaves hasImage as it was.
            if (11 == resultCode) {
                Bitmap img = BitmapFactory.decodeFile(intent.getStringExtra("croppath"));
                imageView.setImageBitmap(img);

                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.btn_submit_bg_pressed);
                submitButton.setTextColor(getResources().getColorStateList(R.color.btn_text_color));
            }
        } else if (6709 == requestCode && CropImageActivity.b) {
            if (cropPath != null) {
                showBitmap(LoginUtil.loadBitmap(cropPath));
                imagePath = cropPath;
            }
            CropImageActivity.b = false;
        }

    }

	/**
	 * Saves the full untrimmed text, or removes the key when the box is empty; commit writes at
	 * once.
	 */
	public final void saveDraft(){
		if(prefs != null){
			prefsEditor = prefs.edit();
			String content = editText.getText().toString();
			if(TextUtils.isEmpty(content)){
				if(prefs.contains(getStorageKey())){
					prefsEditor.remove(getStorageKey());
					prefsEditor.commit();
				}
			} else {
				prefsEditor.putString(getStorageKey(), content).commit();
			}
		}
	}

}
