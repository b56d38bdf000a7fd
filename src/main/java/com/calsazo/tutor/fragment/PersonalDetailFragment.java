/*
 * Shows the signed-in user's profile (avatar, login name, mobile, gender, grade, region and
 * school) and lets each item be edited, plus password change and logout. The profile is read from
 * UserPrefs into the shared userInfo field and drawn by onResumeView; clicks open dialogs or
 * activities under distinct request codes, and onActivityResult routes the answers first by
 * request code and then by result code. Most edits are written onto userInfo and the visible
 * views, then sent through UserApi, usually via updateUserField. On success the cached prefs are
 * cleared and the profile is fetched again. The needsRefresh flag carries a logout or 401 over to
 * a redraw in onResume after the next login.
 */
package com.calsazo.tutor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.check.NetworkUtils;
import com.calsazo.tutor.AreaChoiceActivity;
import com.calsazo.tutor.ChangePwdActivity;
import com.calsazo.tutor.EDUApplication;
import com.calsazo.tutor.R;
import com.calsazo.tutor.SelectSchoolActivity;
import com.calsazo.tutor.UpdateNameAndSchoolActivity;
import com.calsazo.tutor.model.GradeItem;
import com.calsazo.tutor.model.UserInfo;
import com.calsazo.tutor.prefs.UserPrefs;
import com.calsazo.tutor.request.AccountManager;
import com.calsazo.tutor.request.UserApi;
import com.calsazo.tutor.util.AppConfig;
import com.calsazo.tutor.util.ImageUtil;
import com.calsazo.tutor.util.LoginUtil;
import com.calsazo.tutor.util.Logger;
import com.calsazo.tutor.widget.ActionSelectListener;
import com.calsazo.tutor.widget.ActionSheetDialog;
import com.calsazo.tutor.widget.ConfirmDialog;
import com.calsazo.tutor.widget.FrameFragment;
import com.calsazo.tutor.widget.GradeDialog;
import com.calsazo.util.ViewUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every row registered in loadData, switching on the clicked view's id.
 */
public class PersonalDetailFragment extends FrameFragment implements View.OnClickListener {
    /**
     * Carries -1 as its default; only that starting value is set in this class.
     */
    int pendingGradeId = -1;
    /**
     * Position of the current grade in the grade list, or -1 while not yet resolved; it is cached
     * after the first lookup and after each dialog choice, so later dialogs preselect it without
     * scanning again.
     */
    int gradeIndex = -1;
    private View rootView;
    private TextView mobileView;
    /**
     * Tag used for every log call in this class.
     */
    static String TAG = PersonalDetailFragment.class.getName();

    /**
     * Label of the last gender picked in the dialog; applyGender reads it.
     */
    String gender;
    /**
     * Copied from userInfo.isIs_info_complete() on each onResumeView.
     */
    Boolean infoComplete = false;
    /**
     * When non-null, its "result" object is handed to the area picker as a JSON string.
     */
    JSONObject accountJson;
    UserInfo userInfo = null;
    ImageView avatarView;
    TextView loginNameView, genderView, gradeView;
    private TextView cityView, schoolView;
    ImageView genderIcon;
    /**
     * Where the camera is told to write its photo; case 2 of onActivityResult reads it back, so it
     * must still hold the same path when the camera returns.
     */
    String photoPath = "";
    /**
     * Login name most recently returned by the name editor; updateUserField(2) sends it only when
     * it differs from the current one.
     */
    String newLoginName = null;

    String pendingGradeName = "";
    /**
     * Set on logout or a 401 so that onResume redraws the profile once the user is logged in
     * again.
     */
    boolean needsRefresh = false;

    @Override
    protected final View createContentView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent; the FrameFragment base receives the returned view.
        rootView = inflater.inflate(R.layout.fragment_personal_detail, null);
        // Cleared on every new content view, so a pending redraw does not carry over into a fresh
        // view.
        needsRefresh = false;

        int uid = LoginUtil.getUserId(getActivity());
        // A user id of zero or less means no logged-in user is stored, and the application is
        // asked to fetchData(0).
        if (uid <= 0) {
            EDUApplication.getInstance().fetchData(0);
        }

        return rootView;
    }

    @Override
    protected final void loadData() {
        // getArguments() must be non-null here, or the next line throws a NullPointerException.
        Bundle bundle = this.getArguments();
        Serializable serializable = bundle.getSerializable("userInfo");
        // The "userInfo" argument only acts as a flag: when it is present, the profile is loaded
        // from UserPrefs and the argument's value is not used.
        if (serializable != null) {
            userInfo = UserPrefs.getUserInfo(getActivity());
        }

        rootView.findViewById(R.id.personal_detail_modify_image).setOnClickListener(this);
        rootView.findViewById(R.id.settings_change_name_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.personal_detail_set_mobile_tip).setOnClickListener(this);
        rootView.findViewById(R.id.user_info_grade_layout).setOnClickListener(this);
        rootView.findViewById(R.id.settings_change_school_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.user_info_sex_layout).setOnClickListener(this);
        rootView.findViewById(R.id.personal_detail_school_layout).setOnClickListener(this);
        rootView.findViewById(R.id.user_info_change_pwd).setOnClickListener(this);
        rootView.findViewById(R.id.personal_detail_school_layout).setOnClickListener(this);

        // These view fields must be bound before onResumeView, applyGender or onClick touch them.
        avatarView = (ImageView) rootView.findViewById(R.id.user_info_photo_img);
        loginNameView = (TextView) rootView.findViewById(R.id.user_info_name_value);
        mobileView = (TextView) rootView.findViewById(R.id.user_info_phone_value);
        gradeView = (TextView) rootView.findViewById(R.id.user_info_grade_value);
        cityView = (TextView) rootView.findViewById(R.id.personal_detail_school_city_txt);
        genderView = (TextView) rootView.findViewById(R.id.user_info_sex_value);
        genderIcon = (ImageView) rootView.findViewById(R.id.personal_detail_sex_img);
        schoolView = (TextView) rootView.findViewById(R.id.personal_detail_school_txt);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public final void onResumeView() {
        // Re-read from prefs on each call, so changes fetched after an edit show up here; with no
        // stored profile the views keep their current contents.
        userInfo = UserPrefs.getUserInfo(getActivity());
        if (userInfo == null) {
            return;
        }

        // With no avatar URL, the default picture follows the gender code: -1 unknown, 1 male, 2
        // female. Any other code leaves the current image.
        if (TextUtils.isEmpty((userInfo.getProfile_image_url()))) {

            /**设置默认头像*/
            if (userInfo.getGender() == -1) {
                avatarView.setImageResource(R.drawable.profile_pic_default_normal);
            } else if (userInfo.getGender() == 1) {
                avatarView.setImageResource(R.drawable.profile_pic_default_normal_male);
            } else if (userInfo.getGender() == 2) {
                avatarView.setImageResource(R.drawable.profile_pic_default_normal_famale);
            }

        } else {
            ImageLoader.getInstance().displayImage(userInfo.getProfile_image_url(), avatarView, EDUApplication.avatarOptions, null);
        }


        // A school name of two or more characters counts as set and is drawn dark grey (51,51,51);
        // otherwise a light grey (174,174,174) prompt is shown.
        if (userInfo.getEdu_school() != null && userInfo.getEdu_school().toString().length() > 1) {//有学校的情况下
            schoolView.setText(userInfo.getEdu_school().toString());
            schoolView.setTextColor(Color.rgb(51, 51, 51));

        } else {//没有学校
            // A province shorter than two characters means the region is unset, so the user is
            // first asked for grade and region; otherwise only the school is missing.
            // getEdu_province() must be non-null here.
            if (userInfo.getEdu_province().length() < 2) {
                schoolView.setText("请先设置年级和地区");
                schoolView.setTextColor(Color.rgb(174, 174, 174));

            } else {
                schoolView.setText("请设置学校");
                schoolView.setTextColor(Color.rgb(174, 174, 174));
            }
        }

        // With no login name, the masked mobile number is shown instead.
        if (userInfo.getLoginname() != null) {
            loginNameView.setText(userInfo.getLoginname() + "");
            loginNameView.setTextColor(getResources().getColor(R.color.blue));

        } else {
            String mobile = userInfo.getMobile();
            // Keeps the first three and the characters from index 7 on: "13812345678" becomes
            // "138****5678". The mobile must have at least 7 characters, or substring throws.
            String mobileSecret = mobile.substring(0, 3) + "****" + mobile.substring(7);
            loginNameView.setText(mobileSecret);
        }


        // Any mobile of two or more characters is shown in full; shorter values get the
        // placeholder "用户手机号".
        if (userInfo.getMobile().length() > 1) {
            mobileView.setText(userInfo.getMobile() + "");
        } else {
            mobileView.setText("用户手机号");
        }


        // Gender codes as above. For -1 only the icon changes and the label keeps its text; any
        // code outside -1, 1 and 2 hides both label and icon.
        if (userInfo.getGender() == -1) {
            genderIcon.setBackgroundResource(R.drawable.user_info_sex_unknow);
        } else if (userInfo.getGender() == 1) {
            genderView.setText("男");
            genderIcon.setBackgroundResource(R.drawable.common_login_male_icon_normal);
        } else if (userInfo.getGender() == 2) {
            genderView.setText("女");
            genderIcon.setBackgroundResource(R.drawable.common_login_female_icon_normal);
        } else {
            genderView.setVisibility(View.GONE);
            genderIcon.setVisibility(View.GONE);
        }

        // getEdu_grade() must be non-null; an empty grade shows the "set grade" prompt in the
        // default color.
        if (userInfo.getEdu_grade().length() <= 0) {
            gradeView.setText("请设置年级");
        } else {
            gradeView.setText(userInfo.getEdu_grade());
            gradeView.setTextColor(getResources().getColor(R.color.blue));
        }

        if (userInfo.getEdu_city().length() <= 0) {
            cityView.setText("请设置地区");
        } else {
            // Shown as province and city joined by a dash, e.g. province "A" and city "B" give
            // "A-B".
            cityView.setText(userInfo.getEdu_province() + "-" + userInfo.getEdu_city());
            cityView.setTextColor(getResources().getColor(R.color.blue));
        }
        // 完善资料的时候传入这个值 是否完善过资料
        infoComplete = userInfo.isIs_info_complete();

    }

    /**
     * 提交新头像地址
     */
    private void submitProfileImage(String url) {
        // Skipped when the fragment is no longer attached, since both UserApi and the callbacks
        // need the activity.
        if (getActivity() != null) {
            UserApi api = new UserApi(getActivity());
            api.setListener(new UserApi.OnResponseListener() {
                @Override
                public void onFailed(Throwable t, String strMsg) {
                    ViewUtils.showToast(getActivity(), strMsg);
                }

                @Override
                public void onSuccess(int statusCode, int code, String message, JSONObject result) {
                    // Clears the cached profile, then fetches it again, so the new avatar URL
                    // comes from the server rather than from local state.
                    UserPrefs.clearData();
                    UserPrefs.fetchPersonalInfo(getActivity());
                }
            });
            api.updateProfileImage(url);
        }
    }

    /**
     * 按选择的性别刷新界面并提交
     */
    void applyGender() {
        // Marks the profile as changed for other screens reading AppConfig.
        AppConfig.userInfoChanged = true;
        // The label must be set before updateUserField(3) runs, because that call derives the
        // gender code from this label's text.
        genderView.setText(gender);
        genderView.setVisibility(View.VISIBLE);
        if (gender.equals("男")) {
            genderIcon.setBackgroundResource(R.drawable.common_login_male_icon_normal);
        } else if (gender.equals("女")) {
            genderIcon.setBackgroundResource(R.drawable.common_login_female_icon_normal);
        } else {
            genderIcon.setVisibility(View.GONE);
        }
        // 没有头像时换成对应性别的默认头像
        if (TextUtils.isEmpty(userInfo.getProfile_image_url())) {
            if (gender.equals("男")) {
                genderIcon.setBackgroundResource(R.drawable.common_login_male_icon_normal);
                avatarView.setImageResource(R.drawable.profile_pic_default_normal_male);
            } else if (gender.equals("女")) {
                genderIcon.setBackgroundResource(R.drawable.common_login_female_icon_normal);
                avatarView.setImageResource(R.drawable.profile_pic_default_normal_famale);
            } else {
                genderIcon.setVisibility(View.GONE);
                avatarView.setImageResource(R.drawable.profile_pic_default_normal);
            }
        }
        // Sends gender code 1 for "男" and 2 for anything else.
        updateUserField(3);
    }

    /**
     * Starts the camera under request code 2; onActivityResult case 2 then imports the photo and
     * sends it on to cropping.
     */
    final void openCamera() {
        Intent cameraIntent = new Intent();
        cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);

        String status = Environment.getExternalStorageState();
        // Uses external storage when it is mounted, otherwise the app's private files directory.
        // Either way the same file name is reused, so each capture overwrites the last.
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            photoPath = Environment.getExternalStorageDirectory() + "/realimg.jpg";
        } else {
            photoPath = getActivity().getFilesDir() + "/realimg.jpg";
        }
        // EXTRA_OUTPUT makes the camera write the full image to photoPath instead of returning a
        // thumbnail.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));

        startActivityForResult(cameraIntent, 2);
    }

    final void openAlbum() {
        //判断 当前系统 是否为 4.4 及以上
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        Intent intent;
        // API 19 and up use ACTION_PICK on the external image store; older versions use
        // ACTION_GET_CONTENT with an image MIME type.
        if (isKitKat) {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            boolean pickAvailable = LoginUtil.isIntentAvailable(getActivity(), Intent.ACTION_PICK);
            // When no picker can handle the intent, the user gets a toast and the device model is
            // reported to analytics; nothing is started.
            if (!pickAvailable) {
                ViewUtils.showToast(getActivity(), "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
                String model = Build.MODEL;
                String msg = "openSystemAlbum fail model " + model;
                MobclickAgent.reportError(EDUApplication.getInstance(), msg);
                return;
            }
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                ViewUtils.showToast(getActivity(), "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
                String model = Build.MODEL;
                String msg = "openSystemAlbum fail model " + model;
                MobclickAgent.reportError(EDUApplication.getInstance(), msg);
                return;
            }
        }
        // Request code 5; the chosen image's URI comes back in the result data and goes to
        // cropImage.
        startActivityForResult(intent, 5);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更改名字
            case R.id.settings_change_name_arrow:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), UpdateNameAndSchoolActivity.class);
                    intent.putExtra("type", "name");
                    intent.putExtra("phone", userInfo.getMobile());
                    intent.putExtra("login_name", userInfo.getLoginname());
                    startActivityForResult(intent, 0);
                } else {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
                }
                break;
            case R.id.personal_detail_modify_image:
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    final String[] photoOptions = {"拍照", "从相册选择"};
                    // Index 0 is "拍照" (take photo), which opens the camera; index 1 is "从相册选择"
                    // (choose from album), which opens the album.
                    ActionSheetDialog pictureDialog = new ActionSheetDialog(getActivity(), "选择图片", photoOptions, new ActionSelectListener() {
                        @Override
                        public void onActionSelected(int which) {

                            if (which == 0) {//拍照
                                openCamera();
                            } else if (which == 1) {//从相册选择
                                openAlbum();
                            }
                        }
                    });
                    pictureDialog.setCanceledOnTouchOutside(true);
                    pictureDialog.show();
                } else {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
                }
                break;
            //更改学校
            case R.id.personal_detail_school_layout://选择学校
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Intent schoolIntent = new Intent(getActivity(), SelectSchoolActivity.class);

                    // Request code 20; on return the school is re-read from prefs rather than from
                    // the result intent.
                    startActivityForResult(schoolIntent, 20);
                } else {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查一下吧！");
                }
                break;
            case R.id.user_info_sex_layout://设置性别
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    // The dialog offers only the two images, so gender is always "男" or "女" when
                    // set from here.
                    View genderSelectView = getLayoutInflater(getArguments()).inflate(R.layout.personal_detail_gender_select, null);
                    builder.setView(genderSelectView);

                    final AlertDialog dialog = builder.show();
                    ImageView manImg = (ImageView) genderSelectView.findViewById(R.id.personal_detail_gender_man);
                    ImageView womanImg = (ImageView) genderSelectView.findViewById(R.id.personal_detail_gender_women);

                    manImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gender = "男";
                            applyGender();
                            dialog.dismiss();
                        }
                    });
                    womanImg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            gender = "女";
                            applyGender();
                            dialog.dismiss();
                        }
                    });
                } else {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查下吧！");
                }
                break;
            case R.id.user_info_grade_layout://更改年级
                // Ignores rapid repeated taps so only one grade dialog opens.
                if (!LoginUtil.isFastDoubleClick()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        ArrayList<GradeItem> gradeItems = LoginUtil.getGradeList(getActivity());
                        // Resolves the stored grade's position only once. Example: list [一年级, 二年级,
                        // 三年级] with stored grade "二年级" gives gradeIndex 1. With no match or no
                        // stored grade, it stays -1.
                        if (-1 == gradeIndex) {
                            String grade = null;
                            // This local shadows the field only inside this lookup block; the
                            // dialog callback below writes to the field userInfo.
                            UserInfo userInfo = UserPrefs.getUserInfo(getActivity());
                            if (userInfo != null) {
                                grade = userInfo.getEdu_grade();
                            }
                            if (!TextUtils.isEmpty(grade)) {
                                int size = gradeItems.size();
                                for (int i = 0; i < size; i++) {
                                    GradeItem item = gradeItems.get(i);
                                    if (item.name != null) {
                                        if (item.name.equals(grade)) {
                                            gradeIndex = i;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                gradeIndex = -1;
                            }
                        }
                        GradeDialog gradeDialog = new GradeDialog(getActivity(), "选择年级", gradeIndex, "取消", "确定", gradeItems, new GradeDialog.OnCallback(){
                            @Override
                            public void click(int which, GradeItem gradeItem) {
                                // Remembers the choice so the next dialog opens on it.
                                gradeIndex = which;
                                String edu_grade = gradeItem.name;
                                // Built from an int, so it is never empty and parseInt below
                                // always succeeds.
                                String grade_id = gradeItem.id + "";
                                gradeView.setText(edu_grade);
                                gradeView.setTextColor(getResources().getColor(R.color.blue));
                                userInfo.setEdu_grade(edu_grade);
                                if (!TextUtils.isEmpty(grade_id)) {
                                    userInfo.setEdu_grade_id(Integer.parseInt(grade_id));
                                }
                                // Sends edu_grade and edu_grade_id taken from userInfo, which were
                                // set just above.
                                updateUserField(5);
                            }
                        });
                        gradeDialog.show();
                    } else {
                        ViewUtils.showToast(getActivity(), "没有网络了，检查下吧！");
                    }
                }
                break;
            case R.id.user_info_change_pwd://更改密码
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Intent changePwdIntent = new Intent();
                    changePwdIntent.setClass(getActivity(), ChangePwdActivity.class);
                    startActivity(changePwdIntent);
                } else {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查下吧！");
                }
                break;
            case R.id.settings_change_school_arrow://选择地区
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    Intent areaIntent = new Intent(getActivity(), AreaChoiceActivity.class);
                    if (accountJson != null) {
                        try {
                            // Passes only the "result" object of accountJson. On a JSONException
                            // the error is logged and the picker still opens without the extra.
                            areaIntent.putExtra("account_json", ((JSONObject) accountJson.get("result")).toString());
                        } catch (JSONException e) {
                            Logger.logException(TAG, String.valueOf(e));
                        }
                    }
                    // Request code 100; the chosen region comes back with result code 100 and is
                    // handled after the switch in onActivityResult.
                    startActivityForResult(areaIntent, 100);
                } else {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查下吧！");
                }
                break;
            case R.id.personal_detail_logout://退出登录
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "确定要退出当前账号？", "取消", "退出", new ConfirmDialog.OnCallback() {
                        @Override
                        public void click(int id) {
                            if (id == ConfirmDialog.BTN_OK) {
                                // Clears the cached profile before logging out and flags a redraw
                                // for after the next login.
                                UserPrefs.clearData();
                                LoginUtil.exitLogin(getActivity(), null);
                                // 重新登录回来后刷新资料
                                needsRefresh = true;
                            }
                        }
                    }, (byte) 0);
                    confirmDialog.show();
                } else {
                    ViewUtils.showToast(getActivity(), "没有网络了，检查下吧！");
                }


                break;
            default:
                break;
        }
    }

    /**
     * 修改用户信息 头像 性別 等共有的方法
     */
    public final void updateUserField(int fieldType) {

        // fieldType picks which fields are sent: 1 avatar URL, 2 login name, 3 gender, 4 region
        // and school, 5 grade. Any other value sends an empty parameter set.
        RequestParams param = new RequestParams();
        if (fieldType == 1) {
            AppConfig.userInfoChanged = true;
            param.put("profile_image_url", userInfo.getProfile_image_url());
        } else if (fieldType == 2) {
            // Sends the name only when it is non-empty and differs from the stored one;
            // userInfo.getLoginname() must be non-null here.
            if (!TextUtils.isEmpty(newLoginName) && !userInfo.getLoginname().equals(newLoginName)) {
                param.put("loginname", newLoginName);
            }
        } else if (fieldType == 3) {
            // Reads the code from the visible label, so the label must already show the new
            // gender.
            if (genderView.getText().equals("男")) {
                param.put("gender", 1 + "");
            } else {
                param.put("gender", 2 + "");
            }
        } else if (fieldType == 4) {
            // Sends province, city, area and school together, all read from userInfo. The school
            // label is reset to the "set school" prompt after a region change.
            param.put("edu_province", userInfo.getEdu_province());
            param.put("province_id", userInfo.getProvince_id() + "");

            param.put("edu_city", userInfo.getEdu_city());
            param.put("city_id", userInfo.getCity_id() + "");

            param.put("area_id", userInfo.getArea_id() + "");
            param.put("edu_area", userInfo.getEdu_area() + "");

            param.put("edu_school", userInfo.getEdu_school() + "");
            param.put("edu_school_id", userInfo.getEdu_school_id() + "");
            schoolView.setText("请设置学校");
            schoolView.setTextColor(Color.rgb(174, 174, 174));
        } else if (fieldType == 5) {
            param.put("edu_grade", userInfo.getEdu_grade());
            param.put("edu_grade_id", userInfo.getEdu_grade_id());
        }

        UserApi api = new UserApi(getActivity());
        api.setListener(new UserApi.OnResponseListener() {
            @Override
            public void onFailed(Throwable t, String strMsg) {
                ViewUtils.showToast(getActivity(), strMsg);
            }

            @Override
            public void onSuccess(int statusCode, int code, String message, JSONObject result) {
                // Same refresh as after an avatar change: clear the cache, then fetch the profile
                // again.
                UserPrefs.clearData();
                UserPrefs.fetchPersonalInfo(getActivity());
            }
        });
        api.updatePersonalInfo(param);
    }

    /**
     * 登录名修改后重新获取个人资料
     */
    public final void submitLoginName() {
        // Does not send the name. It requests the personal info, and on success clears the cache
        // and fetches again, passing a null context.
        UserApi api = new UserApi(getActivity());
        api.setListener(new UserApi.OnResponseListener() {
            @Override
            public void onFailed(Throwable t, String strMsg) {
                Logger.e(TAG, "登录名提交失败，error：" + strMsg);
            }

            @Override
            public void onSuccess(int statusCode, int code, String message, JSONObject result) {
                Logger.e(TAG, "登录名提交成功！");
                UserPrefs.clearData();
                UserPrefs.fetchPersonalInfo(null);
            }
        });
        api.fetchPersonalInfo();
    }

    /**
     * Shows the given login name, stores it on userInfo and fetches the profile again, like the
     * resultCode 0 branch of onActivityResult.
     */
    final void applyLoginName(String loginName) {
        newLoginName = loginName;
        // The runnable is posted to the UI thread; userInfo and the fetch are updated right away,
        // without waiting for it.
        getActivity().runOnUiThread(new UpdateCountRunnable(this));
        userInfo.setLoginname(newLoginName);
        submitLoginName();
    }

    /**
     * The server answered 401 (signed in elsewhere or expired): the session ends here too, and the
     * profile reloads once the user has logged in again.
     */
    final void handleUnauthorized() {
        // Ends the session through AccountManager instead of clearing UserPrefs directly as logout
        // does.
        AccountManager.logout(getActivity());
        needsRefresh = true;
    }

    private void cropImage(Uri uri) {
        // Asks a crop activity for a square 100x100 JPEG. "return-data" makes the bitmap come back
        // in the result extras under "data", read by request code 4.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        try {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);//宽高的比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 100);//设置输出的大小
            intent.putExtra("outputY", 100);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("scaleUpIfNeeded", true);
            intent.setData(uri);
            startActivityForResult(intent, 4);
        } catch (ActivityNotFoundException ex) {
            ViewUtils.showToast(getActivity(), "您的手机不支持图片裁剪功能，请安装图片裁剪软件。");
            String model = Build.MODEL;
            String msg = "cropImage ActivityNotFound model " + model;
            MobclickAgent.reportError(EDUApplication.getInstance(), msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics can time the
        // page.
        MobclickAgent.onPageStart(PersonalDetailFragment.class.getName());

        if (UserPrefs.isLoggedIn(getActivity()) && needsRefresh)
        {
            // Cleared before redrawing so a pending refresh runs only once.
            needsRefresh = false;
            onResumeView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonalDetailFragment.class.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        final String url;
        // Cases 2 through 5 return early. Codes 20, 0 and 100 fall through to the result-code
        // checks at the end.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Copies the captured file into the media store to get a content URI for
                        // the crop activity; a null result skips cropping.
                        final String insertImage = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                                photoPath, "temp", "");
                        if (insertImage != null) {
                            uri = Uri.parse(insertImage);
                            cropImage(uri);
                        }
                    } catch (FileNotFoundException e) {
                        ViewUtils.showToast(getActivity(), "保存图片出现问题");
                    }

                }
                return;
            case 3:
                // 拍照
                if (resultCode == 1001){
                    openCamera();
                }
                // 选择图片
                else if (resultCode == 0){
                    openAlbum();

                }
                // 上传返回的url
                else if (resultCode == Activity.RESULT_OK){
                    // Stores the URL on userInfo first, because updateUserField(1) reads it from
                    // there.
                    if (intent != null && intent.getStringExtra("url") != null){
                        url = intent.getStringExtra("url");
                        userInfo.setProfile_image_url(url);
                        updateUserField(1);
                    }

                    if (intent != null && intent.getData() != null){
                        // Shows the returned image as the avatar through createAvatarBitmap, after
                        // loading it with loadBitmap.
                        avatarView.setImageBitmap(ImageUtil.createAvatarBitmap(loadBitmap(intent.getData())));
                    }
                }
                return;
            case 4:
                if (intent != null) {
                    final Bundle extras = intent.getExtras();

                    if (extras != null) {
                        // Cropped bitmap from the "return-data" extra. It is shown at once, then
                        // uploaded; the upload's "url" answer is submitted as the new avatar.
                        final Bitmap data = (Bitmap) extras.getParcelable("data");
                        if (data != null) {
                            final Bitmap avatar = ImageUtil.createAvatarBitmap(data);
                            avatarView.setImageBitmap(avatar);
                            UserApi api = new UserApi(getActivity());
                            api.setListener(new UserApi.OnResponseListener() {
                                @Override
                                public void onFailed(Throwable t, String strMsg) {
                                    ViewUtils.showToast(getActivity(),strMsg);
                                }

                                @Override
                                public void onSuccess(int statusCode, int code, String message, JSONObject result) {
                                    if (result != null) {
                                        // optString returns "" when "url" is absent, and that
                                        // empty string is still submitted.
                                        submitProfileImage(result.optString("url"));
                                    }
                                }
                            });
                            api.uploadFile(data);
                        }
                    }
                }
                return;
            case 5:
                // 相册
                if (intent != null && intent.getData() != null) {
                    if (intent != null && intent.getData() != null) {
                        uri = intent.getData();
                        cropImage(uri);
                        return;
                    }
                }
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            case 20:
                if (UserPrefs.isLoggedIn(this.getActivity())) {
                    userInfo = UserPrefs.getUserInfo(this.getActivity());
                    // Re-reads the school from prefs. Any non-empty name counts as set here,
                    // unlike the two-character rule in onResumeView.
                    if(userInfo.getEdu_school().toString().length() > 0){
                        schoolView.setText(userInfo.getEdu_school().toString());
                        schoolView.setTextColor(Color.rgb (51,51,51));

                    }else{
                        schoolView.setText("请设置学校");
                        schoolView.setTextColor(Color.rgb (174,174,174));
                    }
                }
                break;
            default:
                break;
        }

        if (intent != null) {
            // Result code 10001 carries a grade name and id as string extras. The views and
            // userInfo are updated, but nothing is sent to the server here.
            if (resultCode == 10001) {
                final String gradeName = intent.getStringExtra("edu_grade");
                final String gradeId = intent.getStringExtra("grade_id");
                gradeView.setText(gradeName);
                gradeView.setTextColor(getResources().getColor(R.color.blue));
                userInfo.setEdu_grade(gradeName);
                if (!TextUtils.isEmpty(gradeId)) {
                    userInfo.setEdu_grade_id(Integer.parseInt(gradeId));
                }
            } else if (resultCode == 0) {
                // The edited name arrives under "str". It is drawn on the UI thread, stored on
                // userInfo, and then the profile is fetched again.
                newLoginName = intent.getStringExtra("str");
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        loginNameView.setText(newLoginName);
                    }
                });
                userInfo.setLoginname(newLoginName);
                submitLoginName();
            }
            //修改所在城市成功
            else if (resultCode == 100) {
                final Bundle extras = intent.getExtras();
                if (extras != null) {
                    final String eduProvince = extras.getString("edu_province");
                    final String province_id = extras.getString("province_id");

                    final String eduCity = extras.getString("edu_city");
                    final String city_id = extras.getString("city_id");

                    // Both ids must be numeric strings; a null or non-numeric extra makes parseInt
                    // throw.
                    userInfo.setProvince_id(Integer.parseInt(province_id));
                    userInfo.setCity_id(Integer.parseInt(city_id));

                    userInfo.setEdu_province(eduProvince);
                    userInfo.setEdu_city(eduCity);
                    cityView.setText(eduProvince + "-" + eduCity);
                    cityView.setTextColor(getResources().getColor(R.color.blue));
                    // Sends the new region together with the stored area and school fields.
                    updateUserField(4);
                    schoolView.setText("请设置学校");
                    schoolView.setTextColor(Color.rgb (174,174,174));
                }
            }
        }
    }

    /**
     * 加载图片
     */
    private Bitmap loadBitmap(Uri imgUri) {
        Bitmap bitmap = null;
        try {
            // Returns null on any failure after logging the error and the URI, so callers may
            // receive null.
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imgUri);
        } catch (Exception e) {
            Logger.e("[Android]", e.getMessage());
            Logger.e("[Android]", "目录为：" + imgUri);
            Logger.logException(TAG, String.valueOf(e));
        }
        return bitmap;
    }
}
