/*
 * Binds rows of a post cursor into list item views, choosing one of four layouts by viewType,
 * which both newView and bindView read. newView inflates a layout and stores a ViewHolder as the
 * view's tag; bindView reads columns by name, fills that holder and attaches listener objects
 * built with this adapter and the row's post id. Replies from topic and friend API calls come back
 * to onSuccess and onFailure, which branch on the result's class. The constructor starts a
 * repeating 4-second Timer task that keeps running until stopTimer is called. Static helpers take
 * the adapter explicitly and drive the heart animation, image saving, support toggling and delete
 * confirmation.
 */
package com.calsazo.tutor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.tutor.CircleDetailActivity;
import com.calsazo.tutor.CircleFragment;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.MyPostActivity;
import com.calsazo.tutor.R;
import com.calsazo.tutor.RankListActivity;
import com.calsazo.tutor.ShareCallback;
import com.calsazo.tutor.data.CircleDataStore;
import com.calsazo.tutor.model.CircleModel;
import com.calsazo.tutor.model.DeletePostModel;
import com.calsazo.tutor.model.PraiseMode;
import com.calsazo.tutor.model.PraiseRequest;
import com.calsazo.tutor.model.SupportAction;
import com.calsazo.tutor.model.SupportDetail;
import com.calsazo.tutor.model.SupportDetailV2;
import com.calsazo.tutor.model.TopicListModel;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.ApiListener;
import com.calsazo.tutor.request.TopicApi;
import com.calsazo.tutor.request.FriendApi;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.SupportActionHandler;
import com.calsazo.tutor.util.StringUtils;
import com.calsazo.tutor.util.TimeUtils;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.ProfileActionListener;
import com.calsazo.tutor.widget.UserProfileDialog;
import com.calsazo.util.ViewPool;
import com.calsazo.util.ViewUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

/**
 * Acts as its own list item click listener, API reply listener and profile dialog listener, so
 * every request it starts reports back into the same onSuccess and onFailure methods.
 */
public final class TopicPostAdapter extends SimpleCursorAdapter implements
		AdapterView.OnItemClickListener, ApiListener, ProfileActionListener {

	private final int typeTwo = 2;
	private final int typeOne = 1;
	/** 刷新周期 */
	private final int refreshInterval = 4 * 1000;

	/**
	 * Holds the heart view launched most recently; each showHeartAnimation call overwrites it.
	 */
	ImageView heartView;
	String clickedUserId;
	private boolean loading = false;

	/**
	 * Selects the layout in newView: 0 is the main list, 1 the topic layout (or the main one when
	 * fromMyPost is set), 2 the layout with the reply text and 3 the question layout. Other values
	 * leave newView with nothing to inflate, so callers keep to 0 to 3.
	 */
	private int viewType = 0;

	/**
	 * Read only by dispatchBundle, so setCallback has to be called before any share is dispatched.
	 */
	private ShareCallback callback;

	/**
	 * Told to show its empty state after a delete reply arrives in onSuccess.
	 */
	private CircleFragment circleFragment;
	Context context;
	private LayoutInflater inflater;
	private FriendApi praiseRequester;
	/**
	 * While true, onItemClick ignores taps instead of opening the detail screen.
	 */
	boolean clickBlocked = false;

	/**
	 * Pending praise batch; both collections are cleared whenever a PraiseMode result arrives, on
	 * success or on failure alike.
	 */
	ArrayList<PraiseRequest> praiseRequests;
	HashMap<String, Integer> praiseMap;
	/**
	 * Exactly ten frames, because showHeartAnimation picks one with random.nextInt(10); changing
	 * the count means changing that bound too.
	 */
	int[] heartImages = {R.drawable.doulist_anim_1, R.drawable.doulist_anim_2,
			R.drawable.doulist_anim_3, R.drawable.doulist_anim_4,
			R.drawable.doulist_anim_5, R.drawable.doulist_anim_6,
			R.drawable.doulist_anim_7, R.drawable.doulist_anim_8,
			R.drawable.doulist_anim_9, R.drawable.doulist_anim_10, };
	/**
	 * Also indexed by random.nextInt(10), so it must keep ten entries; there is no zero, so every
	 * heart ends tilted between 10 and 50 degrees either way.
	 */
	float[] rotationAngles = { -50, -40, -30, -20, -10, 10, 20, 30, 40, 50 };
	long touchDownTime = 0;
	long touchUpTime = 0;
	private DisplayMetrics displayMetrics;
	private float density;
	/**
	 * Heart side length in pixels, set to 60dp in the constructor; at density 2.0 that is 120
	 * pixels.
	 */
	int heartSize;
	Handler handler = new PraiseHandler(this);
	/**
	 * With viewType 1, makes newView, bindView and the photo touch handling behave as in viewType
	 * 0.
	 */
	boolean fromMyPost;
	SupportActionHandler supportHandler;
	private SupportDetailV2 supportDetail;
	/**
	 * Hearts are polled from here before a new ImageView is created; a null poll means the pool is
	 * empty.
	 */
	ViewPool<ImageView> viewPool;
	/**
	 * Parent of every heart; the tap coordinates become its margins, so x and y must be given in
	 * this layout's coordinate space.
	 */
	RelativeLayout heartContainer;
	/**
	 * Created on a SupportDetail reply; a SupportAction reply calls into it, so the detail reply
	 * has to arrive first.
	 */
	private UserProfileDialog supportDialog;
	private Timer refreshTimer;

	/**
	 * 在点击位置播放飘起的图标动画
	 */
	static void showHeartAnimation(TopicPostAdapter adapter, float x, float y) {
		// A pooled view already carries RelativeLayout params from an earlier run, so only its
		// margins and image change; a new view gets fresh params.
		adapter.heartView = adapter.viewPool.poll();
		Random random = new Random();
		if (adapter.heartView == null) {
			adapter.heartView = new ImageView(adapter.context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					adapter.heartSize, adapter.heartSize);
			// Centres the heart on the tap: with heartSize 120 and x = 300, leftMargin = 300 - 60
			// = 240.
			params.leftMargin = (int) x - adapter.heartSize / 2;
			params.topMargin = (int) y - adapter.heartSize / 2;
			adapter.heartView.setLayoutParams(params);
			adapter.heartView.setImageResource(adapter.heartImages[random.nextInt(10)]);
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adapter.heartView
					.getLayoutParams();
			layoutParams.leftMargin = (int) x - adapter.heartSize / 2;
			layoutParams.topMargin = (int) y - adapter.heartSize / 2;
			adapter.heartView.setImageResource(adapter.heartImages[random.nextInt(10)]);
		}
		adapter.heartContainer.addView(adapter.heartView);
		// The animators below use the nineoldandroids property animation classes, which animate
		// the view by property name.
		com.nineoldandroids.animation.ObjectAnimator fadeIn = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "alpha", new float[] { 0.0F, 0.8F });
		fadeIn.setDuration(500L);
		com.nineoldandroids.animation.ObjectAnimator scaleUpX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "scaleX", new float[] { 0.0F, 1.2F, 1.0F });
		scaleUpX.setDuration(500L);
		com.nineoldandroids.animation.ObjectAnimator scaleUpY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "scaleY", new float[] { 0.0F, 1.2F, 1.0F });
		scaleUpY.setDuration(500L);
		com.nineoldandroids.animation.ObjectAnimator fadeOut = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "alpha", new float[] { 0.8F, 0.3F });
		fadeOut.setDuration(1500L);
		com.nineoldandroids.animation.ObjectAnimator shrinkX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "scaleX", new float[] { 1.0F, 0.0F });
		shrinkX.setDuration(300L);
		com.nineoldandroids.animation.ObjectAnimator shrinkY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "scaleY", new float[] { 1.0F, 0.0F });
		shrinkY.setDuration(300L);
		com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "alpha", new float[] { 0.3F, 0.0F }).setDuration(300L);
		com.nineoldandroids.animation.ObjectAnimator rotate = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "rotation",
				new float[] { 0.0F, adapter.rotationAngles[random.nextInt(10)] });
		rotate.setDuration(500L);
		// Rise distance is a random part of y plus two thirds of y. For y = 300: nextInt(150)
		// gives 0 to 149, plus 200, so the heart climbs 200 to 349 pixels. y must be at least 2,
		// since nextInt needs a positive bound.
		float distance = random.nextInt((int) (y / 2.0F)) + 2.0F * y / 3.0F;
		com.nineoldandroids.animation.ObjectAnimator rise = com.nineoldandroids.animation.ObjectAnimator.ofFloat(adapter.heartView, "translationY", new float[] { 0.0F, -distance });
		rise.setInterpolator(new AccelerateInterpolator());
		rise.setDuration(2000L);
		com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
		// Timeline: fade-in and scale-up run 0 to 500 ms while the 2000 ms rise starts; rotation
		// (500 ms) and fade-out (1500 ms) begin when fade-in ends; the 300 ms shrink starts after
		// the rise, for about 2300 ms in all.
		animatorSet.play(fadeIn).with(scaleUpX).with(scaleUpY).with(rise);
		animatorSet.play(rotate).with(fadeOut).after(fadeIn);
		animatorSet.play(shrinkX).with(shrinkY).after(rise);
		// The listener gets the view and container captured now, because adapter.heartView may
		// already point to a later heart when this set's events fire.
		animatorSet.addListener(new RemoveViewCallback(adapter, adapter.heartView, adapter.heartContainer));
		animatorSet.start();
	}

	/**
	 * Builds a fresh TopicApi per batch with the adapter as listener, so the reply lands in
	 * onSuccess or onFailure.
	 */
	static void sendPraiseRequests(TopicPostAdapter adapter, Context context, ArrayList list) {
		TopicApi api = new TopicApi(context);
		api.setListener(adapter);
		api.praiseTopics(list);
	}

	/**
	 * 保存图片到相册
	 */
	static void saveImageToAlbum(TopicPostAdapter adapter, Bitmap bitmap) {
		Date date = new Date();
		// Names carry a 14-digit yyyyMMddHHmmss stamp, so two saves in the same second map to the
		// same file name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// mkdir creates only the last directory, so this relies on the DCIM folder already
		// existing on external storage.
		if (!new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
				.exists()) {
			new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera")
					.mkdir();
		}
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator
				+ "Camera" + File.separator + "photo" + format.format(date).toString() + ".jpg");
		// An older file with the same name is removed so the new image replaces it rather than
		// failing.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			// Writes JPEG at quality 90 before the stream is flushed and closed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
			stream.flush();
			stream.close();
			Uri uri = Uri.fromFile(file);
			// The media scanner broadcast makes the new file visible to gallery apps.
			Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
			adapter.mContext.sendBroadcast(intent);
			ViewUtils.showToast(adapter.mContext, "已保存到相册");
		} catch (FileNotFoundException e) {
			// The file was never opened here, so unlike the IOException branch nothing is deleted.
			ViewUtils.showToast(adapter.mContext, "保存失败");
			e.printStackTrace();
		} catch (IOException e) {
			ViewUtils.showToast(adapter.mContext, "保存失败");
			// Removes the partial file left by a failed write.
			file.delete();
			e.printStackTrace();
		} finally {
			// Covers the error paths, where the close inside the try was never reached.
			LoginUtil.closeQuietly(stream);
		}
	}

	/**
	 * 切换当前用户对帖子的点赞状态
	 */
	static void toggleSupport(TopicPostAdapter adapter, String postId, int isSupport) {
		// Maps 1 to 0 and any other value to 1.
		int newSupport;
		if (isSupport == 1) {
			newSupport = 0;
		} else {
			newSupport = 1;
		}
		CircleModel model = CircleDataStore.getPost(adapter.mContext, postId);
		// Proceeds only when a stored post exists and its stored state differs from the requested
		// one. Example: the bound row had isSupport 1, so newSupport is 0; if the store already
		// holds 0 (an earlier tap already went through), nothing happens. This guards against
		// repeated taps on a stale row.
		if (model != null && (model.isSupport != 1 || newSupport != 1)
				&& (model.isSupport != 0 || newSupport != 0)) {
			// The analytics event is chosen from the stored state, so it describes the change
			// about to be made.
			if (model.isSupport == 1) {
				MobclickAgent.onEvent(adapter.mContext, "Cir_UnFavour");
				TCAgent.onEvent(adapter.mContext, "Cir_UnFavour");
			} else {
				MobclickAgent.onEvent(adapter.mContext, "Cir_Favour");
				TCAgent.onEvent(adapter.mContext, "Cir_Favour");
			}
			// The local store is updated before the request is sent, so the list shows the new
			// state and count at once. The count flag is true exactly when support is being
			// removed.
			CircleDataStore.setSupport(adapter.mContext, postId, newSupport);
			CircleDataStore.updateCount(adapter.mContext, postId, "postUpCount", newSupport == 0);
			TopicApi api = new TopicApi(adapter.mContext, adapter.fromMyPost);
			api.setListener(adapter);
			// The request is sent with the pre-toggle value isSupport, not newSupport.
			api.supportTopic(postId, isSupport);
		}
	}

	static void showConfirmDialog(TopicPostAdapter adapter, String postId) {
		// The listener carries the post id that is deleted once the user confirms.
		ConfirmClickListener listener = new ConfirmClickListener(adapter, postId);
		new ConfirmDialog(adapter.mContext, adapter.mContext.getResources().getString(R.string.confirm_title),
				adapter.mContext.getResources().getString(R.string.confirm_delete_message),
				adapter.mContext.getResources().getString(R.string.confirm_delete), listener).show();
	}

	/**
	 * cxt must be an Activity, because the constructor casts it to read display metrics and
	 * onFollowClicked casts it again.
	 */
	public TopicPostAdapter(Context cxt, CircleFragment fragment, Cursor c,
			String[] from, int[] to, boolean loading,
			RelativeLayout heartContainer, boolean fromMyPost) {
		// The layout passed to the base class is not what gets used; newView inflates its own
		// layout from viewType.
		super(cxt, R.layout.list_item_post_new, c, from, to);
		this.circleFragment = fragment;
		this.context = cxt;
		this.inflater = (LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.loading = loading;
		viewPool = new ViewPool<ImageView>();
		this.heartContainer = heartContainer;
		praiseRequests = new ArrayList<PraiseRequest>();
		praiseMap = new HashMap<String, Integer>();
		displayMetrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		density = displayMetrics.density;
		heartSize = (int) (60 * density);

		this.fromMyPost = fromMyPost;
		// Each adapter owns its own Timer; its first run comes after 4 seconds and then repeats
		// every 4 seconds on the timer thread until stopTimer is called.
		refreshTimer = new Timer();
		PraiseSyncTask praiseSyncTask = new PraiseSyncTask(this);
		// 4秒刷新
		refreshTimer.schedule(praiseSyncTask, refreshInterval, refreshInterval);
	}

	/**
	 * 设置回调
	 * 
	 * @param callback
	 *            委托
	 */
	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	/**
	 * Only views created after this call get the new layout; recycled views keep the layout they
	 * were inflated with.
	 */
	public void setViewType(int type) {
		this.viewType = type;
	}

	/**
	 * Reuses any convertView without checking its layout, since the adapter reports a single view
	 * type; this is why viewType has to be fixed before rows appear.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!mDataValid)
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		if (!mCursor.moveToPosition(position))
			throw new IllegalStateException("couldn't move cursor to position "
					+ position);
		if (convertView == null) {
			convertView = newView(mContext, mCursor, parent);
		}
		bindView(convertView, mContext, mCursor);
		return convertView;
	}

	public void stopLoading() {
		this.loading = false;
	}

	/**
	 * Empties the list until the reload brings the first page; the loader keeps its cursor.
	 */
	public void clearData() {
		swapCursor(null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The holder was attached by newView; fields that the chosen layout lacks stay null.
		ViewHolder holder = (ViewHolder) view.getTag();
		// Columns are read by name, so the cursor's projection must include every column named
		// below.
		String userName = cursor.getString(cursor.getColumnIndex("userName"));
		String userAvatar = cursor.getString(cursor.getColumnIndex("userAvatar"));
		String userId = cursor.getString(cursor.getColumnIndex("userId"));
		String postContent = cursor.getString(cursor.getColumnIndex("postContent"));
		String postPic = cursor.getString(cursor.getColumnIndex("postPic"));
		String imageUrls = cursor.getString(cursor.getColumnIndex("imageUrls"));
		long createTime = cursor.getLong(cursor.getColumnIndex("postCreateTime"));
		long upCount = cursor.getLong(cursor.getColumnIndex("postUpCount"));
		long commentCount = cursor.getLong(cursor.getColumnIndex("postCommentCount"));
		long praiseCount = cursor.getLong(cursor.getColumnIndex("postPraiseCount"));
		int isSupport = cursor.getInt(cursor.getColumnIndex("isSupport"));
		String postId = cursor.getString(cursor.getColumnIndex("postId"));
		int gender = cursor.getInt(cursor.getColumnIndex("userGender"));
		int topType = cursor.getInt(cursor.getColumnIndex("topType"));
		String myReplyContent = cursor.getString(cursor.getColumnIndex("myReplyContent"));
		// 是否是朋友
		String isFriend = cursor.getString(cursor.getColumnIndex("is_friend"));
		String userGrade = cursor.getString(cursor.getColumnIndex("userGrade"));
		String userSchool = cursor.getString(cursor.getColumnIndex("userSchool"));

		// The row's images, text and id travel on the name view's tag, so listeners can read them
		// from that view.
		Bundle bundle = new Bundle();
		bundle.putString("image_urls", imageUrls);
		bundle.putString("image_url", postPic);
		bundle.putString("content", postContent);
		bundle.putString("topic_id", postId);
		holder.nameView.setTag(bundle);
		// Only viewType 2 sets actionTextView in newView, so the reply text is written only there;
		// an empty reply shows the image placeholder.
		if (this.viewType == 2) {
			if (TextUtils.isEmpty(myReplyContent)) {
				holder.actionTextView.setText("[图片]");
			} else {
				holder.actionTextView.setText(myReplyContent);
			}
		}
		holder.actionLayout.setOnClickListener(new TagClickListener(this,
				holder));
		// Non-empty content hides the counter. Empty content hides the text, and for types 1 to 3
		// the counter is then shown again below.
		if (TextUtils.isEmpty(postContent)) {
			holder.contentView.setVisibility(View.GONE);
		} else {
			// 存在内容，隐藏计数器
			holder.countTextView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(postContent);
		}
		if ((this.viewType == 1  || this.viewType == 2 || this.viewType == 3)
				&& TextUtils.isEmpty(postContent)) {
			holder.countTextView.setVisibility(View.VISIBLE);
		}
		// 设置是否是好友
		if (!StringUtils.isEmpty(isFriend) && holder.overlayImageView != null) {
			if ("true".equals(isFriend)) {
				holder.overlayImageView.setVisibility(View.VISIBLE);
			} else if ("false".equals(isFriend)) {
				holder.overlayImageView.setVisibility(View.GONE);
			}
		}
		// Names longer than 8 characters are cut: "ABCDEFGHIJ" becomes "ABCDEFGH...".
		if (!com.tencent.c.q.e(userName) && userName.length() > 8) {
			holder.nameView.setText(userName.substring(0, 8) + "...");
		} else {
			holder.nameView.setText(userName);
		}
		if (TextUtils.isEmpty(userAvatar)) {
			// With no avatar URL, gender picks the default drawable: 2 the female one, 1 the
			// standard one, anything else the generic icon.
			if (gender == 2) {
				holder.avatarView.setImageResource(R.drawable.avatar_default_female);
			} else if (gender == 1) {
				holder.avatarView.setImageResource(R.drawable.avatar_default);
			} else {
				holder.avatarView.setImageResource(R.drawable.com_default_icon);
			}
		} else {
			ViewUtils.loadImage(userAvatar, holder.avatarView,EDUApplication.listOptions);
		}
		holder.frameLayout.setOnClickListener(new FriendClickListener(this, userId,
				isFriend));
		ArrayList<String> imageList = new ArrayList<String>();
		StringBuffer buffer = new StringBuffer();
		buffer.append(imageUrls);
		// imageUrls is expected in bracketed form such as "[u1, u2]"; the brackets are stripped
		// and the rest split on ", ", giving u1 and u2. The null check matters because appending
		// null to the buffer adds the four characters "null". "[]" yields no images.
		if (buffer.length() > 2 && imageUrls != null && imageUrls.length() > 2) {
			buffer.deleteCharAt(imageUrls.length() - 1).deleteCharAt(0);
			String[] array = buffer.toString().split(", ");
			for (int index = 0; index < array.length; index++) {
				imageList.add(array[index].trim());
			}
		}
		// 多张图片
		if (imageList.size() > 1) {
			holder.photoView.setVisibility(View.GONE);
			holder.bestLayout.setVisibility(View.VISIBLE);
			if(holder.bottomRightLayout != null){
				holder.bottomRightLayout.setVisibility(View.GONE);
			}
			int size = imageList.size();
			for (int index = 0; index < 4; index++) {
				final ImageView imageView = holder.photoViews.get(index);
				if (index < size) {
					imageView.setVisibility(View.VISIBLE);
					// The grid loads each URL with a "v2" suffix, while the click listener keeps
					// the plain URL.
					ViewUtils.loadImage(imageList.get(index) + "v2", imageView, EDUApplication.rgbImageOptions);
					String imgUrl = imageList.get(index);
					imageView.setOnClickListener(new UrlClickListener(this,
							imgUrl));
				} else {
					// Empty slots stay INVISIBLE rather than GONE so the grid keeps its spacing,
					// and they get a different click listener.
					imageView.setVisibility(View.INVISIBLE);
					imageView.setOnClickListener(new ShowAcceptClickListener(
							this, postId));
				}
			}
			// 一张大图或者没图
		} else {
			if (imageList.size() != 1 && TextUtils.isEmpty(postPic)) {
				if(holder.bottomRightLayout != null){
					holder.bottomRightLayout.setVisibility(View.GONE);
				}
				holder.photoView.setVisibility(View.GONE);
				holder.bestLayout.setVisibility(View.GONE);
				// 不是空
			} else {
				holder.bestLayout.setVisibility(View.GONE);
				holder.photoView.setVisibility(View.VISIBLE);
				if(holder.bottomRightLayout != null){
					holder.bottomRightLayout.setVisibility(View.VISIBLE);
				}
				// A single parsed image takes precedence over the postPic column.
				if (imageList.size() == 1) {
					postPic = imageList.get(0);
				} else {
					if (TextUtils.isEmpty(postPic))
						postPic = "";
				}
				if (!TextUtils.isEmpty(postPic)) {
					holder.photoView.setClickable(true);
					// 设置显示大图和缩小后小图的逻辑
					if (viewType == 0 || (1 == viewType && fromMyPost)) { // 列表
						holder.photoView
								.setOnTouchListener(new PraiseTouchListener(
										this, holder, postId, context, (byte) 0));
					} else { // 详情
						String smallImg = postPic + "v2";
						holder.photoView.setOnClickListener(new UrlOpenListener(
								this, postPic));
						postPic = smallImg;
					}
					ViewUtils.loadImage(postPic, holder.photoView, EDUApplication.rgbImageOptions);
				} else {
					holder.photoView.setClickable(false);
					holder.photoView.setVisibility(View.GONE);
					holder.bestLayout.setVisibility(View.GONE);
				}
			}
		}
		// 性别图标
		if (viewType != 1 || (1 == viewType && fromMyPost)) {
			if (gender == 2) {
				holder.bestImageView.setVisibility(View.VISIBLE);
				holder.bestImageView.setImageResource(R.drawable.female);
			} else if (gender == 1) {
				holder.bestImageView.setVisibility(View.VISIBLE);
				holder.bestImageView.setImageResource(R.drawable.male);
			} else {
				holder.bestImageView.setVisibility(View.GONE);
			}
		}
		// 发帖时间
		holder.timeView.setText(TimeUtils.format(this.mContext, createTime, 1));
		if(upCount == 0){
			holder.bestTimeView.setVisibility(View.VISIBLE);
			holder.bestTimeView.setText("0");
		} else {
			holder.bestTimeView.setVisibility(View.VISIBLE);
			holder.bestTimeView.setText(String.valueOf(upCount));
		}
		if(commentCount == 0){
			holder.bestContentView.setVisibility(View.VISIBLE);
			holder.bestContentView.setText("0");
		} else {
			holder.bestContentView.setVisibility(View.VISIBLE);
			holder.bestContentView.setText(String.valueOf(commentCount));
		}
		// 设置当前用户点赞
		if (isSupport == 0) {
			holder.ownAvatarView.setImageResource(R.drawable.praise);
		} else {
			holder.ownAvatarView.setImageResource(R.drawable.praise_accept);
		}
		// The listener keeps the isSupport value read at bind time; toggleSupport checks the store
		// again, so a stale value cannot apply the same change twice.
		RetryClickListener supportListener = new RetryClickListener(this, postId, isSupport);
		holder.ownLayout.setOnClickListener(supportListener);
		PhotoClickListener listener = new PhotoClickListener(this, postId);
		holder.thumbView.setOnClickListener(listener);
		// The delete thumb shows only on the user's own posts, in types 0 and 1, and only while
		// the static MyPostActivity.isMyPost flag is set.
		String myId = UserPrefs.getUserId(this.mContext);
		if (myId != null && myId.equals(userId)) {
			// 我答的问题
			if (this.viewType == 2 || this.viewType == 3) {
				holder.thumbView.setVisibility(View.GONE);
			} else {
				if (MyPostActivity.isMyPost) {
					holder.thumbView.setVisibility(View.VISIBLE);
				} else {
					holder.thumbView.setVisibility(View.GONE);
				}
			}
		} else {
			holder.thumbView.setVisibility(View.GONE);
		}
		// 加精, 活动标签
		holder.likeIconView.setText(postContent);
		// "加精，活动，精华"
		if (topType == 4 && viewType == 0) {
			holder.likeLayout.setVisibility(View.VISIBLE);
			holder.praiseLayout.setVisibility(View.GONE);
			holder.likeCountView.setText("置顶");
			if (holder.praiseIconView != null) {
				holder.praiseIconView.setVisibility(View.GONE);
			}
		} else if (topType == 2 && viewType == 0) {
			holder.likeLayout.setVisibility(View.VISIBLE);
			holder.praiseLayout.setVisibility(View.GONE);
			holder.likeCountView.setText("精华");
			if (holder.praiseIconView != null) {
				holder.praiseIconView.setVisibility(View.GONE);
			}
		} else if (topType == 3 && viewType == 0) {
			holder.likeLayout.setVisibility(View.VISIBLE);
			holder.praiseLayout.setVisibility(View.GONE);
			holder.likeCountView.setText("活动");
			if (holder.praiseIconView != null) {
				holder.praiseIconView.setVisibility(View.GONE);
			}
		} else if (topType == 5) {
			if (holder.praiseIconView != null) {
				holder.praiseIconView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.likeLayout.setVisibility(View.GONE);
			holder.praiseLayout.setVisibility(View.VISIBLE);
			if (holder.praiseIconView != null) {
				holder.praiseIconView.setVisibility(View.GONE);
			}
		}
		// Missing school or grade falls back to fixed placeholder text, so the line is never
		// blank.
		StringBuffer sb = new StringBuffer();
		if (!StringUtils.isEmpty(userSchool)) {
			sb.append(userSchool + " ");
		} else {
			sb.append("未知学校 ");
		}
		if (!StringUtils.isEmpty(userGrade)) {
			sb.append(userGrade);
		} else {
			sb.append("未知年级");
		}
		holder.bestNameView.setText(sb.toString());
		sb.delete(0, sb.length() - 1);

		if(holder.bottomLeftLayout != null){
			holder.bottomLeftLayout.setOnClickListener(new AcceptClickListener(this, postId));
		}
		// 打赞的数量
		if (holder.praiseCountView != null) {
			holder.praiseCountView.setText(LoginUtil.formatCount(praiseCount));
		}
	}

	protected void dispatchBundle(Bundle bundle) {
		// Throws if setCallback was never called.
		callback.showShare(bundle);
	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		ViewHolder holder = new ViewHolder(this);
		View view = null;
		// The main layout is also used for viewType 1 when fromMyPost is set. Only this branch
		// looks up the overlay, bottom-right, share and praise-count views, which is why bindView
		// checks them for null.
		if (this.viewType == 0 || ( 1 == this.viewType && fromMyPost)) {
			view = inflater.inflate(R.layout.list_item_post_new, null);
			holder.overlayImageView = (ImageView) view
					.findViewById(R.id.circle_topic_comment_overlay);
			holder.bottomRightLayout = (LinearLayout) view
					.findViewById(R.id.circle_list_update_bottom_right_layout);
			holder.shareIconView = (ImageView) view
					.findViewById(R.id.circle_list_share_icon);
			holder.praiseCountView = (TextView) view
					.findViewById(R.id.circle_list_praise_count);
		} else if (this.viewType == 1) {
			view = inflater.inflate(R.layout.list_item_post_topic_new, null);
		} else if (this.viewType == 3) {
			view = inflater.inflate(R.layout.list_item_question_list, null);
		} else if(this.viewType == 2){
			view = inflater.inflate(R.layout.list_item_post_wait_new, null);
			holder.actionTextView = (TextView) view
					.findViewById(R.id.action_textView);
		}

		// These ids are looked up in every layout, so each of the four layouts must define them;
		// the footer in particular is dereferenced at once.
		holder.bottomLeftLayout = (LinearLayout) view
				.findViewById(R.id.circle_list_update_praise_layout);
		holder.frameLayout = (FrameLayout) view
				.findViewById(R.id.circle_topic_avatar);
		holder.footerLayout = (LinearLayout) view
				.findViewById(R.id.circle_load_more);
		holder.footerLayout.setVisibility(View.GONE);
		holder.avatarView = (ImageView) view
				.findViewById(R.id.accessibility_avatar);
		holder.praiseButtonLayout = (RelativeLayout) view
				.findViewById(R.id.praise_button_layout);
		holder.nameView = (TextView) view.findViewById(R.id.accessibility_name);
		holder.subjectView = (TextView) view.findViewById(R.id.postTime);
		holder.contentView = (TextView) view
				.findViewById(R.id.accessibility_content);
		holder.thumbView = (ImageView) view
				.findViewById(R.id.iv_photo_viewabler_thumb);
		holder.photoView = (ImageView) view.findViewById(R.id.postPhoto);
		holder.bestImageView = (ImageView) view
				.findViewById(R.id.accessibility_imageGender);
		holder.timeView = (TextView) view.findViewById(R.id.subject);
		holder.bestTimeView = (TextView) view.findViewById(R.id.accessibility_time_result);
		holder.bestContentView = (TextView) view.findViewById(R.id.accessibility_content_result);
		holder.ownLayout = (LinearLayout) view
				.findViewById(R.id.own_zan_layout);
		holder.ownAvatarView = (ImageView) view
				.findViewById(R.id.own_zan_avatar);
		holder.ownNameView = (TextView) view
				.findViewById(R.id.accessibility_name_result);
		// 加精和活动标签
		holder.likeLayout = (LinearLayout) view
				.findViewById(R.id.like_layout);
		holder.likeCountView = (TextView) view
				.findViewById(R.id.like_count);
		holder.likeIconView = (TextView) view.findViewById(R.id.like_icon);
		// 点赞
		holder.praiseLayout = (LinearLayout) view.findViewById(R.id.praise_layout);
		holder.actionLayout = (LinearLayout) view
				.findViewById(R.id.qa_first_layout);
		holder.countTextView = (TextView) view
				.findViewById(R.id.circle_topic_comment_count);
		holder.bestLayout = (LinearLayout) view
				.findViewById(R.id.best_photo_layout);
		holder.bestAvatarView = (ImageView) view
				.findViewById(R.id.first_best_image);
		holder.bestThumbView = (ImageView) view
				.findViewById(R.id.second_best_image);
		holder.bestIconView = (ImageView) view
				.findViewById(R.id.third_best_image);
		holder.bestPhotoView = (ImageView) view
				.findViewById(R.id.fourth_best_image);
		// List order matches the parsed image order, so image index 0 goes to the first grid slot.
		holder.photoViews = new ArrayList<ImageView>();
		holder.photoViews.add(holder.bestAvatarView);
		holder.photoViews.add(holder.bestThumbView);
		holder.photoViews.add(holder.bestIconView);
		holder.photoViews.add(holder.bestPhotoView);
		holder.bestNameView = (TextView) view.findViewById(R.id.user_school_grade);
		holder.praiseIconView = (ImageView) view.findViewById(R.id.praise_icon);
		view.setTag(holder);
		return view;
	}

	@Override
	public void onSuccess(Object result) {
		// A delete reply removes the post from the local store before the fragment is told to
		// update its empty state.
		if (result instanceof DeletePostModel) {
			DeletePostModel deleteModel = (DeletePostModel) result;
			String topicId = deleteModel.topicId;
			CircleDataStore.deletePost(mContext, topicId);
			ViewUtils.showToast(mContext, "删除成功");
			circleFragment.showEmptyState();
		} else if (result instanceof TopicListModel) {
			TopicListModel topicModel = (TopicListModel) result;
			int status = ((TopicListModel) result).status;
			// Status 0 opens the detail screen for the first returned topic, and only when there
			// is one; -1 shows the server message; other statuses are ignored.
			if (status == 0) {
				Intent intent = new Intent(this.mContext,
						CircleDetailActivity.class);
				CircleModel circle = new CircleModel();
				if (topicModel.result != null && topicModel.result.topics.size() > 0) {
					circle.postId = topicModel.result.topics.get(0).topic._id;
					Bundle bundle = new Bundle();
					bundle.putParcelable("object", circle);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			} else if (status == -1) {
				ViewUtils.showToast(this.mContext, ((TopicListModel) result).msg);
			}
		} else if (result instanceof SupportDetail) {
			// Each detail reply builds a new dialog with this adapter as its listener, so
			// onSupport and onFollowClicked come back here.
			this.supportDetail = (SupportDetailV2) result;
			this.supportDialog = new UserProfileDialog(this.mContext,
					this.supportDetail);
			supportDialog.setCanceledOnTouchOutside(true);
			supportDialog.setListener(this);
			supportDialog.show();
		} else if (result instanceof SupportAction) {
			// Needs supportDialog to exist from an earlier SupportDetail reply.
			supportDialog.onSupportClicked();
		} else if (result instanceof PraiseMode) {
			// Clearing on both success and failure means praises that fail are dropped, not
			// retried by this adapter.
			praiseRequests.clear();
			praiseMap.clear();
		}
	}

	@Override
	public void onFailure(Object reason) {
		// Failure types other than these two are ignored.
		if (reason instanceof TopicListModel) {
			ViewUtils.showToast(this.mContext, ((TopicListModel) reason).msg);
		} else if (reason instanceof PraiseMode) {
			praiseRequests.clear();
			praiseMap.clear();
		}
	}

	final void openTopicDetail(String topicId, boolean isFromCircleComment) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(mContext, CircleDetailActivity.class);
		bundle.putString("topic_id", topicId);
		bundle.putBoolean("keyboard", false);
		// This path always marks the launch as coming from a notification and keeps the keyboard
		// hidden.
		bundle.putBoolean("fromNotification", true);
		bundle.putBoolean("isFromCircleComment", isFromCircleComment);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!clickBlocked) {
			// The adapter's getItem returns the cursor moved to that row, so postId is read
			// straight from it.
			Cursor cursor = (Cursor) parent.getAdapter().getItem(position);
			String postId = cursor.getString(cursor.getColumnIndex("postId"));
			openTopicDetail(postId, false);
		}
	}

	@Override
	public void onSupport(String userId) {
		// Each call makes a fresh FriendApi in mode 0 and keeps it in praiseRequester; its reply
		// returns through onSuccess.
		praiseRequester = new FriendApi(mContext, 0);
		praiseRequester.setListener(this);
		praiseRequester.supportFriend(userId);
	}

	@Override
	public void onChat(String userId) {
	}

	@Override
	public void onFollowClicked() {
		// The hosting Activity is finished before the ranking screen starts, so the user does not
		// come back to it; mContext must be an Activity.
		Activity activity = (Activity) mContext;
		activity.finish();
		Intent intent = new Intent(activity, RankListActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	public void stopTimer() {
		// Safe to call more than once. A cancelled Timer cannot be rescheduled, so this adapter
		// stops refreshing for good once it is called.
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer=null;
		}
	}
}
