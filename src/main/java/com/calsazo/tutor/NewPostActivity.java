/*
 * Lets the user write a post with text and images and hands the result to EventBus subscribers.
 * Images come from the camera (request 2), whose file is sent to cropping (request 6709), or from
 * a picker (request 1000); request 222 returns from the preview screen and may delete one image.
 * Each branch that changes the image list rebuilds the grid adapter and sets the submit button's
 * clickable state, colour and background together. The submit tap posts an ImageUploadEvent and
 * closes without waiting. onSuccess and onFailure handle an API result when this activity is used
 * as an ApiListener. Back asks for confirmation when text or images would be lost.
 */
package com.calsazo.tutor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.tutor.adapter.ImageGridAdapter;
import com.calsazo.tutor.event.ImageUploadEvent;
import com.calsazo.tutor.model.CreatePostModel;
import com.calsazo.tutor.model.Post;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.NoScrollGirdView;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import song.image.crop.CropImageActivity;

public class NewPostActivity extends BaseFragmentActivity implements View.OnClickListener, ApiListener {
	

	EditText contentEdit;
	TextView counterText;
	
	Button submitButton;
	
	private NoScrollGirdView imageGrid;
	private ImageGridAdapter imageAdapter;
	private String imagePath;
	private Post post = new Post();
	String cameraPath = null;
	
	private boolean pending = false;

	// 调用相机拍照，存储可用时照片保存到相机目录，否则保存到应用私有目录
	static void takePhoto(NewPostActivity activity) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		intent.addCategory("android.intent.category.DEFAULT");
		if ("mounted".equals(Environment.getExternalStorageState())) {
			activity.cameraPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera"
					+ File.separator + "photo" + format.format(date).toString() + ".jpg";
		} else {
			activity.cameraPath = activity.getFilesDir() + "/realimg.jpg";
		}
		// "output" is the extra camera apps read as the file to write the picture to.
		intent.putExtra("output", Uri.fromFile(new File(activity.cameraPath)));
		// Request code 2 is matched in onActivityResult, which crops the captured file.
		activity.startActivityForResult(intent, 2);
	}

	@Override
	public int titleRes() {
		return R.string.stv_new_post_title;
	}
	
	@Override
	public String rightTextView() {
		return "取消";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_post);
		
		submitButton = (Button)findViewById(R.id.surel_btn_evaluate);
		imageGrid = (NoScrollGirdView)findViewById(R.id.surel_gv_image);
		submitButton.setOnClickListener(this);
		
		contentEdit = (EditText)findViewById(R.id.in_et_content);
		counterText = (TextView)findViewById(R.id.in_tv_content);

		// Submit starts unclickable with the pressed style; the same three calls recur wherever
		// the button state changes.
		submitButton.setClickable(false);
		submitButton.setTextColor(getResources().getColorStateList(R.color.hs_white_angle_circlecolor));
		submitButton.setBackgroundResource(R.drawable.register_press);
		contentEdit.addTextChangedListener(new NewPostTextWatcher(this));

		refreshImageGrid();
		imageGrid.setOnItemClickListener(new NewPostImageClickListener(this));
		tagId = getIntent().getStringExtra("tag_id");
		// The tag_id extra is required and must be numeric; a missing or non-numeric value makes
		// parseInt throw.
		post.tag_id = Integer.parseInt(tagId);
		if (null != getIntent().getStringExtra("filepath")) {
			// A filepath extra seeds cameraPath, the field the camera branch of onActivityResult
			// reads.
			cameraPath = getIntent().getStringExtra("filepath");
		}
		
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	private String tagId;
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * A new adapter is built each time because several branches replace imagePaths with a new list
	 * object.
	 */
	private void refreshImageGrid() {
		imageAdapter = new ImageGridAdapter(this, imagePaths);
		imageGrid.setAdapter(imageAdapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			if (resultCode == Activity.RESULT_OK) {
				// The crop result path is held in imagePath until the crop screen returns with
				// 6709.
				imagePath = LoginUtil.cropImage(this, cameraPath.toString());
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancelled capture clears both paths, so a later crop result adds no image.
				imagePath = null;
				cameraPath = null;
			}
		}
		
		//在切图页面裁切图片，跳回来后刷新页面视图
		if(requestCode == 6709){
			if(CropImageActivity.cropped){
				// The list is replaced by the cropped image alone, and the flag is reset so the
				// next result does not see a stale true.
				imagePaths = new ArrayList<String>();
					if(null != imagePath){
						imagePaths.add(imagePath);
						submitButton.setClickable(true);
		                submitButton.setTextColor(getResources().getColorStateList(R.color.hs_white_angle_default));
		                submitButton.setBackgroundResource(R.drawable.register_select);
					}
				refreshImageGrid();
				CropImageActivity.cropped = false;
			}else{
				//取消裁剪图片，清空图片并刷新页面
				imagePaths = new ArrayList<String>();
				refreshImageGrid();
			}
		}
		
		//点编辑后跳回来，刷新列表 
		if(222 == requestCode && -1 == resultCode){
			String result = data.getExtras().getString("result");
			if("delete".equals(result)){
				// selectedIndex starts at 0 and names the image the preview screen was opened for.
				imagePaths.remove(selectedIndex);
				refreshImageGrid();
				
				//删除一张图片，判断是否未输入文字
				if(imagePaths.size()==0&&contentEdit.getText().length()<=0){
					submitButton.setClickable(false);
	                submitButton.setTextColor(getResources().getColorStateList(R.color.hs_white_angle_circlecolor));
	                submitButton.setBackgroundResource(R.drawable.register_press);
				}else{
					submitButton.setClickable(true);
	                submitButton.setTextColor(getResources().getColorStateList(R.color.hs_white_angle_default));
	                submitButton.setBackgroundResource(R.drawable.register_select);
				}
			}
		}
		
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// The picker returns its chosen paths; the first is sent to cropping, and the
					// grid is not rebuilt in this branch.
					imagePaths = data.getStringArrayListExtra("select_result");
					if(imagePaths.size()>0){
						imagePath = LoginUtil.cropImage(this, imagePaths.get(0));
					}
				} 
			} else if (CropImageActivity.cropped) {
				// When a crop was saved, the image path comes from UserPrefs rather than from the
				// intent.
				String path = UserPrefs.getSelectedImagePath(this);
				imagePaths = new ArrayList<String>();
					if(null != path){
						imagePaths.add(path);
						submitButton.setClickable(true);
		                submitButton.setTextColor(getResources().getColorStateList(R.color.hs_white_angle_default));
		                submitButton.setBackgroundResource(R.drawable.register_select);
					}
				refreshImageGrid();
				CropImageActivity.cropped = false;
			} 
			else {
				String path = UserPrefs.getSelectedImagePath(this);
				// A GIF from UserPrefs is shown without cropping, and the stored path is cleared
				// so a later result does not pick it up again.
				if(TopicApi.isGifPath(path)){
					imagePaths = new ArrayList<String>();
					imagePaths.add(path);
					refreshImageGrid();
					imageAdapter.notifyDataSetChanged();

					UserPrefs.setSelectedImagePath(getApplicationContext(),"");
					submitButton.setClickable(true);
	                submitButton.setTextColor(getResources().getColorStateList(R.color.hs_white_angle_default));
	                submitButton.setBackgroundResource(R.drawable.register_select);
				}
			}
		}
			

	};
	
	@Override
	public final void onSuccess(Object resultObj) {
		// RESULT_OK lets the calling screen know the post went through.
		setResult(RESULT_OK);
		ViewUtils.showToast((Context)this, "发帖成功");
		finish();
	}

	@Override
	public final void onFailure(Object resultObj) {
		if(resultObj instanceof CreatePostModel) {
			CreatePostModel model = (CreatePostModel) resultObj;
			// Status 1 gets a fixed message; any other status shows the server's msg, and a result
			// of another type shows nothing.
			if(model.status == 1){
				ViewUtils.showToast((Context)this, "萌图秀发帖必须有图片哦~");
			}else {
				ViewUtils.showToast((Context)this, model.msg);
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.surel_btn_evaluate:
					// post.content gets the trimmed text, while the event below carries the
					// untrimmed text.
					post.content = contentEdit.getText().toString().trim();
					MobclickAgent.onEvent(this, "Cir_Topic_New");
					TCAgent.onEvent(this, "Cir_Topic_New");

					ImageUploadEvent imageUpload = new ImageUploadEvent();
					imageUpload.imagePaths = imagePaths;
					imageUpload.isReplace = false;
					imageUpload.content = contentEdit.getText().toString();
					// Subscribers receive the paths and text; the activity finishes without
					// waiting for them.
					EventBus.getDefault().post(imageUpload);
					finish();
				break;
			default:
				break;
		}
	}
	
	int selectedIndex = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed;
		// Back closes at once only when there is no text and no image; otherwise a confirm dialog
		// decides. Either way the key is consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (contentEdit.getText().toString().isEmpty() && imagePaths.size() <= 0) {
					finish();
				} else {
					new ConfirmDialog(this, "退出新建帖子？", "取消", "退出", new NewPostExitListener(this)).show();
				}
			}
			consumed = true;
		}
		else {
			consumed = super.onKeyDown(keyCode, event);
		}	
		return consumed;
	}
	
}
