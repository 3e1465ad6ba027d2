/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, mother
 * language, country, study purposes and planned study time. onResume calls loadUserInfo, which
 * fills the screen from the cached UserBean record and creates the token and the ApiService. Each
 * edit either goes straight to the server or is handed to UserChangeInfoActivity. When no auth
 * token is held, an edit records what it was doing in pendingAction and asks TokenFetcher for a
 * token, and getToken replays that step. A new avatar goes through camera or gallery, then crop,
 * then a circular bitmap, then QiniuUploader; onUploadSuccess then reports the new image name to
 * the server.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.listener.UploadCallback;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.UpBean;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventChangeMessage;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UpdataPersonInfoBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.model.WhyStudayCZFBean;
import com.veltavel.chinlab.studychinese.util.DateUtils;
import com.veltavel.chinlab.studychinese.util.ImageUtils;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.ImageCropper;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.QiniuUploader;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.GlideCircleTransform;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 个人信息 界面
 */
public class PersonalInformationActivity extends BaseAcitivity implements TokenCallback, UploadCallback {

    /**
     * toolbar
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * 头像
     */
    @BindView(R.id.iv_personinformation_icon)
    ImageView ivPersoninformationIcon;

    /**
     * 名字
     */
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * 性别
     */
    @BindView(R.id.tv_personin_sex)
    TextView tvPersoninSex;

    /**
     * 生日
     */
    @BindView(R.id.tv_personin_birthday)
    TextView tvPersoninBirthday;

    /**
     * 母语
     */
    @BindView(R.id.tv_mother_language)
    TextView tvMotherLanguage;

    /**
     * 国籍
     */
    @BindView(R.id.tv_country)
    TextView tvCountry;

    /**
     * 要去中文的目的 , 可多选
     */
    @BindView(R.id.tv_intent)
    TextView tvIntent;

    /**
     * 计划学习的时长
     */
    @BindView(R.id.tv_learn_time)
    TextView tvLearnTime;

    /**
     * icon1
     */
    @BindView(R.id.iv_person_fanhui1)
    ImageView ivPersonFanhui1;

    /**
     * icon2
     */
    @BindView(R.id.iv_person_fanhui2)
    ImageView ivPersonFanhui2;

    @BindView(R.id.iv_person_fanhui)
    ImageView ivPersonFanhui;

    /**
     * Static URI of the camera output or crop source, set by takePhotoWithCamera and startCrop.
     * handleCropResult and setCroppedAvatar pass it to ImageUtils.cropToCircle.
     */
    protected static Uri imageUri;
    /**
     * URI returned by imageProcessor.cropPickedImage for a gallery pick; the 0x24 result branch
     * loads the bitmap from it.
     */
    private Uri pickedUri;
    /**
     * Last circular avatar bitmap. It is kept so getToken (pendingAction 2) and the 1001/2001
     * result branch can upload it again.
     */
    private Bitmap avatarBitmap;
    /**
     * Field kind (1 nickname, 2 gender, 3 birthday, 4 learn time) of the last updatePersonalInfo
     * call, replayed by getToken.
     */
    private int updateType;
    /**
     * Value of the last updatePersonalInfo call, replayed together with updateType once a token
     * arrives.
     */
    private String pendingValue;
    /**
     * Step to resume after a token fetch: 1 updatePersonalInfo, 2 avatar upload, 3
     * updateUserImage, 5 loadLearnTimeList. Each of those methods sets it before checking the
     * token.
     */
    private int pendingAction;

    /**
     * Reused by both bottom dialogs. onViewClicked clears it and refills it with two labels before
     * each showPhotoDialog call.
     */
    private List<String> dialogOptions = new ArrayList<>();
    /**
     * Purpose labels addressed by 1-based codes: loadUserInfo reads code n from the stored
     * interest string at index n-1.
     */
    private int[] interestStringIds = {R.string.choose_1, R.string.choose_2, R.string.choose_3, R.string.choose_4,
            R.string.choose_5, R.string.choose_6, R.string.choose_7, R.string.choose_8,
            R.string.choose_9, R.string.choose_10, R.string.choose_11, R.string.choose_12,
            R.string.choose_13, R.string.choose_14};
    /**
     * Labels shown in the learn-time picker. The index the user picks is looked up in the server's
     * list, so both lists must line up position by position.
     */
    private int[] learnTimeStringIds = {R.string.time_1, R.string.time_2, R.string.time_4, R.string.time_5,
            R.string.time_6, R.string.time_7, R.string.time_8};
    /**
     * Raw profile values copied from UserBean in loadUserInfo. onViewClicked reads them to build
     * the extras for the edit screen.
     */
    private String userAge, userGender, userNickname, countryId, interests, motherLanguage, learnTime;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * authToken is loaded from prefs under "authorization" and replaced in getToken.
     * uploadedImageUrl holds the last uploaded image name so pendingAction 3 can resend it.
     */
    private String authToken, uploadedImageUrl;
    /**
     * Built in initView and used by loadUserInfo and get7Token, so initView has to run before
     * either of them.
     */
    private RequestOptions avatarOptions;
    /**
     * Created in loadUserInfo. Every network method here therefore depends on onResume having run
     * first.
     */
    private ApiService apiService;
    ImageCropper imageProcessor = new ImageCropper(this);

    private String placeholderW = "";
    private String placeholderX = "";
    private String placeholderY = "";

    /**
     * 布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initView() {
        // Binding has to happen before any @BindView field is touched, including the toolbar setup
        // just below.
        ButterKnife.bind(this);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both memory and disk caching are off, so each load reads the avatar anew. The circle
        // transform and the default placeholder match the local and remote loads in loadUserInfo.
        avatarOptions = new RequestOptions()
                .centerCrop().placeholder(R.mipmap.my_photo_normal).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(this))
                .priority(Priority.NORMAL);
    }


    @Override
    public void onUploadSuccess(String imageName, UpBean imageInfo) {
        // Keeps the name for a token-refetch replay, writes it into the cached user record, and
        // then reports it to the server.
        uploadedImageUrl = imageName;
        RegisterBean.DataBean dataBean = UserBean.getInfor();
        dataBean.setUser_image(imageName);
        UserBean.putUserBean(dataBean);
        updateUserImage(imageName);
    }


    @Override
    public void onUploadFailed(String fileKey, UpBean upBean) {

    }

    /**
     * 更新用户头像
     *
     * @param fileKey
     */
    private void updateUserImage(String fileKey) {
        // Drops the call when the screen is closing, since the reply would only update a finishing
        // activity.
        if (isFinishing()) {
            return;
        }

        // Set before the token check so that getToken calls this method again with
        // uploadedImageUrl.
        pendingAction = 3;
        // Without a token, nothing is sent now. The fetch ends in getToken, which resumes through
        // pendingAction 3.
        if (authToken == null || TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), PersonalInformationActivity.this);
        } else {
            // Sends the image name for the user. The subscription is disposed on DESTROY, and the
            // reply is handled on the main thread.
            apiService.uploadImage(authToken, UserBean.getInfor().getUser_id(), fileKey)
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(PersonalInformationActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((HttpBaseBean) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Code 10021 asks for a new token, and getToken then retries because
                            // pendingAction is still 3. Code 10004 clears the session and goes to
                            // login. Every other failure shows the generic network error.
                            if (throwable instanceof ResultException) {
                                String code = ((ResultException) throwable).getState();
                                if (code.equals(ConstantCodes.code10021)) {  // 获取token
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                            UserBean.getInfor().getUser_id(), PersonalInformationActivity.this);
                                } else if (code.equals(ConstantCodes.code10004)) { // 用户未登录。
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(PersonalInformationActivity.this, false);
                                    toLogin();
                                } else {// 其他错误
                                    SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                                }
                            } else if (throwable instanceof ConnectException) {  // 网络错误
                                SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                            } else {
                                SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                            }

                        }

                        @Override
                        public void onComplete() {

                        }

                        private void handleResponse(HttpBaseBean bean) {
                            // State codeZero means success. The avatar is then fetched again
                            // through fetchUploadToken, which ends in get7Token, and an
                            // EventChangeMessage tells other screens the profile changed.
                            if (bean.getState().equals(ConstantCodes.codeZero)) {
                                SnackbarUtils.showInfoMessage(PersonalInformationActivity.this, getResources().getString(R.string.up_image_success));
                                TokenFetcher.fetchUploadToken(apiService, fileKey, PersonalInformationActivity.this, "1");
                                EventBus.getDefault().post(new EventChangeMessage(true));
                            } else {
                                SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        }
                    });
        }
    }

    /**
     * 更新用户信息
     *
     * @param value
     * @param type
     */
    private void updatePersonalInfo(final String value, final int type) {

        // Stored before any check so that getToken can replay exactly this update after a token
        // fetch.
        pendingValue = value;
        updateType = type;
        pendingAction = 1;

        RegisterBean.DataBean dataBean = UserBean.getInfor();
        // No cached user means no session, so the flow goes to login instead of the request.
        if (dataBean == null) {
            toLogin();
            return;
        }
        if ((authToken == null) || (TextUtils.isEmpty(authToken))) {
            TokenFetcher.fetchToken(apiService, dataBean.getSession_key(),
                    dataBean.getUser_id(), PersonalInformationActivity.this);
        } else {
            // Picks the endpoint by type. Gender is sent as "1" or "2", and learn time is sent as
            // the server id of the picked entry.
            Observable<UpdataPersonInfoBean> observable = null;
            if (type == 1) { //昵称
                observable = apiService.updateNickname(authToken, dataBean.getUser_id(), value);
            } else if (type == 2) { //性别
                observable = apiService.updateUserAgent(authToken, dataBean.getUser_id(), value);
            } else if (type == 3) {  //生日
                observable = apiService.updateUserAge(authToken, dataBean.getUser_id(), value);
            } else if (type == 4) { // 学中文时长
                observable = apiService.updateLearnTime(authToken, dataBean.getUser_id(), value);
            }

            // Runs on the io scheduler, delivers on the main thread, and is disposed on DESTROY.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(PersonalInformationActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((UpdataPersonInfoBean) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Code 10021 refetches the token and replays through pendingAction 1.
                            // Code 10004 goes to login, code 9001 opens showErrorDialog, and
                            // anything else shows the generic error.
                            if (throwable instanceof ResultException) {
                                String code = ((ResultException) throwable).getState();
                                if (code.equals(ConstantCodes.code10021)) {  // 获取token
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                            UserBean.getInfor().getUser_id(), PersonalInformationActivity.this);
                                } else if (code.equals(ConstantCodes.code10004)) { // 用户未登录。
                                    toLogin();
                                } else if (code.equals(ConstantCodes.code9001)) {
                                    showErrorDialog();
                                } else {// 其他错误
                                    SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                                }
                            } else if (throwable instanceof ConnectException) {  // 网络错误
                                SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                            } else {
                                SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        private void handleResponse(UpdataPersonInfoBean updataPersonInfoBean) {
                            // On success, the four editable fields come back from the response and
                            // overwrite the cached user record, so the cache follows the server's
                            // values. Only a nickname change (type 1) is broadcast on EventBus.
                            if (updataPersonInfoBean.getState().equals(ConstantCodes.codeZero)) {
                                UpdataPersonInfoBean.DataBean dataBean = updataPersonInfoBean.getData();
                                RegisterBean.DataBean infor = UserBean.getInfor();
                                infor.setUser_nickname(dataBean.getUser_nickname());
                                infor.setUser_age(dataBean.getUser_age());
                                infor.setUser_agent(dataBean.getUser_agent());
                                infor.setLearn_time(dataBean.getLearn_time());
                                UserBean.putUserBean(infor);
                                if (type == 1) {
                                    EventBus.getDefault().post(new EventChangeMessage(true));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 选择拍照/相册 或 修改性别
     *
     * @param dialogOptions
     * @param hideCameraOption
     */
    private void showPhotoDialog(List<String> dialogOptions, boolean hideCameraOption) {

        // One bottom-sheet dialog serves two modes. With hideCameraOption true it offers camera or
        // gallery for the avatar; with false it offers male or female.
        final Dialog dialog = new Dialog(PersonalInformationActivity.this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(PersonalInformationActivity.this).inflate(
                R.layout.dialog_seletephoto, null);
        TextView tvFirstOption = (TextView) contentView.findViewById(R.id.tv_dialog_seletphoto_paizhao);
        TextView tvSecondOption = (TextView) contentView.findViewById(R.id.tv_dialog_seletphoto_xiangce);
        TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_dialog_cancle);

        // Labels are replaced only when at least two options are given; otherwise the layout's own
        // texts stay.
        if (dialogOptions.size() > 1) {
            tvFirstOption.setText(dialogOptions.get(0));
            tvSecondOption.setText(dialogOptions.get(1));
        }
        // The camera row is hidden only in avatar mode, and only when build.prop carries one of
        // the properties checked in isMiuiRom.
        if (hideCameraOption && isMiuiRom()) {
            tvFirstOption.setVisibility(View.GONE);
        }
        tvFirstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In avatar mode, the first row asks for camera and storage permission. In gender
                // mode, it saves "1" (male) and updates the label right away, without waiting for
                // the server.
                if (hideCameraOption) {
                    PersonalInformationPermissions.askCameraStoragePermission(PersonalInformationActivity.this);
                } else {
                    updatePersonalInfo("1", 2);
                    tvPersoninSex.setText(R.string.male);
                }
                dialog.dismiss();
            }
        });

        tvSecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In avatar mode, the second row asks for storage permission only (gallery). In
                // gender mode, it saves "2" (female).
                if (hideCameraOption) {
                    PersonalInformationPermissions.askStoragePermission(PersonalInformationActivity.this);
                } else {
                    tvPersoninSex.setText(R.string.female);
                    updatePersonalInfo("2", 2);
                }
                dialog.dismiss();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);

        // The inflated view gets layout params only once setContentView has attached it, so this
        // width change has to come after that call. Widening it to the screen width lets the sheet
        // span the whole bottom edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * Keeps the bitmap and marks pendingAction 2, so a missing token can be fetched first and the
     * upload resumed in getToken.
     */
    private void uploadAvatar(Bitmap bitmap) {

        avatarBitmap = bitmap;
        pendingAction = 2;

        if (authToken == null || TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), this);
        } else {
            // The file name joins the user id and the current millis; for user 42 it becomes
            // "user_img42<millis>.jpg". This gives each upload its own key.
            String name = "user_img" + UserBean.getInfor().getUser_id() + System.currentTimeMillis() + ".jpg";
            // Writes the bitmap to AppConstants.rootDir under that name and uploads from the
            // returned path.
            String imagePath = ImageUtils.saveBitmapAsPng(bitmap, AppConstants.rootDir, name);

            // The result comes back through onUploadSuccess or onUploadFailed.
            QiniuUploader.fetchTokenAndUpload(apiService, authToken, imagePath, name, null, this, "1");
        }
    }

    /**
     * 加载 个人信息
     */

    private void loadUserInfo() {
        // Without a cached user nothing can be shown, so the session is dropped and login opens.
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }

        userAge = UserBean.getInfor().getUser_age();
        userGender = UserBean.getInfor().getUser_agent();
        userNickname = UserBean.getInfor().getUser_nickname();
        countryId = UserBean.getInfor().getCountry_id();
        interests = UserBean.getInfor().getInterest();
        motherLanguage = UserBean.getInfor().getLang();
        learnTime = UserBean.getInfor().getLearn_time();
        // Creation time is read only for the fallback nickname below.
        long createTime = UserBean.getInfor().getCreate_time();
        UserBean.getInfor().getUser_image();

        // Token and ApiService are set up on each resume, before any edit can use them.
        authToken = PrefsHelper.getInstance(this).getString("authorization");
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);

        File f = new File(AppConstants.rootDir + "/" + UserBean.getInfor().getUser_image());
        if (!TextUtils.isEmpty(UserBean.getInfor().getUser_image())) {
            if (UserBean.getInfor().getUser_image().contains("http://")) {
                Glide.with(PersonalInformationActivity.this).load(UserBean.getInfor().getUser_image()).apply(avatarOptions).into(ivPersoninformationIcon);
            } else if (!f.exists()) {
                if (UserBean.getInfor().getUser_image() != null && !TextUtils.isEmpty(UserBean.getInfor().getUser_image())) {
                    TokenFetcher.fetchUploadToken(apiService, UserBean.getInfor().getUser_image(), this, "1");
                }
            } else {
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.my_photo_normal).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(PersonalInformationActivity.this))
                        .priority(Priority.HIGH);
                Glide.with(PersonalInformationActivity.this).load(new File(AppConstants.rootDir +
                        "/" + UserBean.getInfor().getUser_image()))
                        .apply(options).into(ivPersoninformationIcon);
            }
        } else {
            ivPersoninformationIcon.setImageResource(R.mipmap.my_photo_normal);
        }

        // With no nickname, a name is built from the account's creation time, "user" plus
        // DateUtils.formatDateCompact of it.
        if (userNickname != null && !userNickname.equals("")) {
            tvName.setText(userNickname);
        } else {
            String data = DateUtils.formatDateCompact(createTime);
            tvName.setText("user" + data);
        }

        // Gender is stored as a code: "1" male, "2" female. Anything else shows the not-set label.
        if (userGender != null && userGender.equals("1")) {//男
            tvPersoninSex.setText(R.string.male);

        } else if (userGender != null && userGender.equals("2")) {//女
            tvPersoninSex.setText(R.string.female);

        } else {
            tvPersoninSex.setText(R.string.un_edit);
        }

        // Empty and "0" mean no birthday. Otherwise the string is parsed as a long timestamp and
        // formatted.
        if (userAge != null && !userAge.equals("") && !userAge.equals("0")) {
            tvPersoninBirthday.setText(DateUtils.formatDate(Long.parseLong(userAge)));
        } else {
            tvPersoninBirthday.setText(R.string.choose);
        }

        // Mother language and country are shown as the raw stored strings. Empty or "0" shows the
        // choose prompt.
        if (motherLanguage != null && !motherLanguage.equals("") && !motherLanguage.equals("0")) {
            tvMotherLanguage.setText(motherLanguage);
        } else {
            tvMotherLanguage.setText(R.string.choose);
        }

        if (countryId != null && !countryId.equals("") && !countryId.equals("0")) {
            tvCountry.setText(countryId);
        } else {
            tvCountry.setText(R.string.choose);
        }

        // The stored learn time is put into the learn_hour format string.
        if (learnTime != null && !TextUtils.isEmpty(learnTime) && !learnTime.equals("0")) {
            tvLearnTime.setText(String.format(getResources().getString(R.string.learn_hour), learnTime));
        } else {
            tvLearnTime.setText(R.string.choose);
        }

        // Interests are comma-separated 1-based codes. For "2,5", the loop adds choose_2's text,
        // then ",", then choose_5's text, with no comma after the last entry.
        if (interests != null && !interests.equals("") && !interests.equals("0")) {
            String[] res = interests.split(",");
            String interestsText = "";
            for (int i = 0; i < res.length; i++) {
                interestsText = interestsText + getResources().getString(interestStringIds[Integer.parseInt(res[i]) - 1]);
                if (res.length > 1 && i < res.length - 1) {
                    interestsText = interestsText + ",";
                }
            }
            tvIntent.setText(interestsText);
        } else {
            tvIntent.setText(R.string.choose);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from loadUserInfo, for example a failed number parse, is printed and the
        // screen keeps whatever was already set.
        try {
            loadUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载 学习时长列表
     */
    private void loadLearnTimeList() {
        // Marks pendingAction 5 so that getToken reloads the list once a token arrives.
        pendingAction = 5;
        if ((authToken == null) || (TextUtils.isEmpty(authToken))) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                    UserBean.getInfor().getUser_id(), PersonalInformationActivity.this);
        } else {
            // Asks the server for the learn-time options. Only a codeZero reply opens the picker.
            apiService.getLearnTime(authToken).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(PersonalInformationActivity.this).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((WhyStudayCZFBean) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Code 10021 refetches the token and replays through pendingAction 5.
                            // Code 10004 clears the session and goes to login. Any other failure
                            // shows the generic error.
                            if (throwable instanceof ResultException) {
                                String code = ((ResultException) throwable).getState();
                                if (code.equals(ConstantCodes.code10021)) {  // 获取token
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(),
                                            UserBean.getInfor().getUser_id(), PersonalInformationActivity.this);
                                } else if (code.equals(ConstantCodes.code10004)) { // 用户未登录。
                                    SessionManager.clearUserData();
                                    SessionManager.setLoggedIn(PersonalInformationActivity.this, false);
                                    toLogin();
                                } else {// 其他错误
                                    SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                                }
                            } else {
                                SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        private void handleResponse(WhyStudayCZFBean learnTimeBean) {
                            if (learnTimeBean.getState().equals(ConstantCodes.codeZero)) {
                                List<WhyStudayCZFBean.DataBean> learnTimeList = learnTimeBean.getData();
                                showLearnTimePicker(learnTimeList);
                            } else {
                                SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        }
                    });
        }
    }

    /**
     * 修改昵称
     */
    private void showNicknameDialog() {
        // Plain dialog with one text field. The new nickname is sent only when the keyboard's Done
        // action fires.
        final Dialog dialog = new Dialog(PersonalInformationActivity.this);
        View contentView = LayoutInflater.from(PersonalInformationActivity.this).inflate(R.layout.create_edittext_dialog, null);
        final EditText etNikeName = (EditText) contentView.findViewById(R.id.text_info_nikename);

        etNikeName.setFocusable(true);
        etNikeName.setFocusableInTouchMode(true);
        etNikeName.requestFocus();
        etNikeName.setInputType(InputType.TYPE_CLASS_TEXT);
        etNikeName.setImeOptions(EditorInfo.IME_ACTION_DONE);//键盘显示"完成"字样

        // Pre-fills the field with the name on screen and puts the cursor after its last
        // character.
        etNikeName.setText(tvName.getText().toString());
        etNikeName.requestFocus();
        etNikeName.setSelection(tvName.getText().length());

        etNikeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done, the text is sent as a type-1 update and the label changes at once. The
                // keyboard is then hidden and the dialog closed, and true marks the action as
                // handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String content = etNikeName.getText().toString();
                    updatePersonalInfo(content, 1);
                    tvName.setText(content);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        etNikeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Limits the nickname to 20 characters: pasting 25 characters keeps the first 20
                // and deletes positions 20 to 24.
                if (editable.length() > 20) {
                    editable.delete(20, editable.length());
                }
            }
        });

        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        // Hides the keyboard however the dialog closes, including a tap outside it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //隐藏输入法⌨
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //隐藏软键盘
                }
            }
        });
        dialog.show();
    }

    @OnClick({R.id.iv_personinformation_icon, R.id.rl_slearning_nikename, R.id.rl_mother_language, R.id.rl_country, R.id.rl_intent,
            R.id.rl_slearning_birthday, R.id.rl_slearning_sex, R.id.rl_learn_time})
    public void onViewClicked(View view) {

        // Rows that open the edit screen break out of the switch and share the startActivity call
        // at the end. Rows handled here return early.
        Intent intent;
        String key, value;
        switch (view.getId()) {
            case R.id.rl_slearning_nikename:
                showNicknameDialog();
                return;

            case R.id.rl_mother_language://母语
                intent = new Intent(this, UserChangeInfoActivity.class).putExtra("from_mine", true).putExtra("position", 0);
                key = "lang";
                // "0", empty and null are all sent as an empty value, so the edit screen starts
                // with nothing chosen.
                value = (motherLanguage == null || motherLanguage.equals("0") || TextUtils.isEmpty(motherLanguage) ? "" : motherLanguage);
                break;

            case R.id.rl_country: //国籍
                intent = new Intent(this, UserChangeInfoActivity.class).putExtra("from_mine", true).putExtra("position", 1);
                key = "country_id";
                value = (countryId == null || countryId.equals("0") || TextUtils.isEmpty(countryId) ? "" : countryId);
                break;

            case R.id.rl_intent: //目的
                intent = new Intent(this, UserChangeInfoActivity.class).putExtra("from_mine", true).putExtra("position", 3);
                key = "why_study";
                // Unlike the other rows, purposes are passed as the label text shown on screen,
                // not as the stored codes.
                value = (interests == null || interests.equals("0") || TextUtils.isEmpty(interests) ? "" : tvIntent.getText().toString());
                break;

            case R.id.rl_slearning_birthday: //出生年月
                intent = new Intent(this, UserChangeInfoActivity.class).putExtra("from_mine", true).putExtra("position", 2);
                key = "user_age";
                // Birthday is passed as the raw stored string; only null becomes empty.
                value = (userAge == null ? "" : userAge);
                break;

            case R.id.rl_slearning_sex:// 修改性别
                dialogOptions.clear();
                dialogOptions.add(getResources().getString(R.string.male));
                dialogOptions.add(getResources().getString(R.string.female));
                showPhotoDialog(dialogOptions, false);
                return;

            case R.id.iv_personinformation_icon:  //头像
                dialogOptions.clear();
                dialogOptions.add(getResources().getString(R.string.take_photo));
                dialogOptions.add(getResources().getString(R.string.album));
                showPhotoDialog(dialogOptions, true);
                return;

            case R.id.rl_learn_time://计划学习的时长
                loadLearnTimeList();
                return;

            default:
                return;
        }
        // Sends the field's key and current value, and UserChangeInfoActivity does the edit.
        startActivity(intent.putExtra(key, value));
    }

    /**
     * Opens the system image picker. The result arrives in onActivityResult under request code
     * 0x00.
     */
    void pickFromGallery() {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, 0x00);
    }

    /**
     * The camera writes to image.jpg in the external storage root, and its result arrives under
     * request code 0x01.
     */
    void takePhotoWithCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri dataUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(PersonalInformationActivity.this, "com.veltavel.chinlab.fileprovider",
                    (new File(Environment.getExternalStorageDirectory(), "image.jpg")));
            dataUri = FileProvider.getUriForFile(PersonalInformationActivity.this, "com.veltavel.chinlab.fileprovider",
                    (new File(Environment.getExternalStorageDirectory(), "image.jpg")));
        } else {
            imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
            dataUri = imageUri;
        }

        // EXTRA_OUTPUT makes the camera save the full picture to that URI instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dataUri);
        startActivityForResult(intent, 0x01);
    }

    /**
     * Callback from the avatar URL lookup. The fileName and imageView arguments are not used; the
     * URL is always drawn into the avatar view.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
        Glide.with(PersonalInformationActivity.this).load(url).apply(avatarOptions).into(ivPersoninformationIcon);
    }

    /**
     * The new token is stored in memory and in prefs, and then the step recorded in pendingAction
     * is run again.
     */
    @Override
    public void getToken(String token) {
        authToken = token;
        PrefsHelper.getInstance(PersonalInformationActivity.this).putString("authorization", token);

        if (pendingAction == 1) {
            updatePersonalInfo(pendingValue, updateType);
        } else if (pendingAction == 2) {
            // Same as the token-present branch of uploadAvatar, using the bitmap kept in
            // avatarBitmap.
            String name = "user_img" + UserBean.getInfor().getUser_id() + System.currentTimeMillis() + ".jpg";
            String imagePath = ImageUtils.saveBitmapAsPng(avatarBitmap, AppConstants.rootDir, name);

            QiniuUploader.fetchTokenAndUpload(apiService, authToken, imagePath, name, null, this, "1");

        } else if (pendingAction == 3) {
            updateUserImage(uploadedImageUrl);
        } else if (pendingAction == 5) {
            loadLearnTimeList();
        }
    }

    /**
     * Fills the picker from the local label list. The server list supplies the id that is sent and
     * the time that is displayed.
     */
    public void showLearnTimePicker(final List<WhyStudayCZFBean.DataBean> learnTimeList) {
        List<String> learn_time = new ArrayList<>();
        learn_time.clear();
        for (int i = 0; i < learnTimeStringIds.length; i++) {
            learn_time.add(getResources().getString(learnTimeStringIds[i]));
        }

        cn.qqtheme.framework.picker.OptionPicker picker = new cn.qqtheme.framework.picker.OptionPicker(PersonalInformationActivity.this, learn_time);
        String learn_time_length = tvLearnTime.getText().toString();
        // Tries to pre-select the label on screen. This works only if that text matches one of the
        // picker labels.
        if (!learn_time_length.equals("")) {
            picker.setSelectedItem(learn_time_length);
        }
        picker.setCanceledOnTouchOutside(true);

        // Offset 2 shows two items above and below the selected one.
        picker.setOffset(2);
        picker.setCancelTextColor(getResources().getColor(R.color.color_999));
        picker.setCancelTextSize(16);
        picker.setSubmitTextColor(getResources().getColor(R.color.color_0066FF));
        picker.setTopLineColor(Color.WHITE);
        picker.setSubmitTextSize(16);
        picker.setBackgroundColor(getResources().getColor(R.color.white));
        picker.setTopBackgroundColor(getResources().getColor(R.color.color_f0));
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(getResources().getColor(R.color.color_cccccc));
        picker.setTextSize(16);
        picker.setTextColor(Color.WHITE);
        picker.setTextColor(getResources().getColor(R.color.text_color), getResources().getColor(R.color.color_999));
        picker.setCanceledOnTouchOutside(true);

        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(0.0f);
        config.setAlpha(100);
        config.setThick(1.0f);
        picker.setOnOptionPickListener(new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // Sends the picked entry's server id as a type-4 update and shows its time in the
                // learn_hour format.
                updatePersonalInfo(learnTimeList.get(index).getId(), 4);
                tvLearnTime.setText(String.format(getResources().
                        getString(R.string.learn_hour), learnTimeList.get(index).getTime()));
            }
        });
        picker.setOnWheelListener(new cn.qqtheme.framework.picker.OptionPicker.OnWheelListener() {
            @Override
            public void onWheeled(int index, String item) {

            }
        });

        picker.show();
    }

    /**
     * The crop intent sets return-data, so the cropped bitmap arrives in the "data" extra. It is
     * made circular, shown, and uploaded.
     */
    protected void handleCropResult(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            bitmap = ImageUtils.cropToCircle(bitmap, imageUri);
            ivPersoninformationIcon.setImageBitmap(bitmap);
            uploadAvatar(bitmap);
        }
    }

    /**
     * Gallery path: the bitmap loaded from pickedUri is made circular, shown right away, and then
     * uploaded.
     */
    protected void setCroppedAvatar(Bitmap bitmap) {
        Bitmap circleBitmap = ImageUtils.cropToCircle(bitmap, imageUri);
        ivPersoninformationIcon.setImageBitmap(circleBitmap);
        uploadAvatar(circleBitmap);
    }

    protected void startCrop(Uri imageUri) {
        if (imageUri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        // Stored in the static field so that handleCropResult can use the same URI when the crop
        // returns.
        PersonalInformationActivity.imageUri = imageUri;

        // Requests a square 1:1 crop scaled to 150x150, returned as a bitmap. The result arrives
        // under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置数据uri和类型为图片类型
        intent.setDataAndType(imageUri, "image/*");
        //显示view可裁剪
        intent.putExtra("crop", "true");
        //X方向上的比例
        intent.putExtra("aspectX", 1);
        //Y方向上的比例
        intent.putExtra("aspectY", 1);
        //裁剪区的宽
        intent.putExtra("outputX", 150);
        //裁剪区的高
        intent.putExtra("outputY", 150);
        //是否将数据保留在Bitmap中返回
        intent.putExtra("return-data", true);
        // The crop app must be allowed to read and write the URI, since a FileProvider content URI
        // is not open to other apps without a grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //开启一个带有返回值的Activity，请求码为2
        startActivityForResult(intent, 2);
    }

    /**
     * Reads build.prop from the system root directory into a Properties object. It returns true if
     * any of the three property keys is present, and false when the file cannot be read.
     */
    public boolean isMiuiRom() {
        Properties properties = new Properties();
        FileInputStream in = null;
        try {
            File file = new File(Environment.getRootDirectory(), "build.prop");
            in = new FileInputStream(file);
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on both the success and the failure path, and a failed close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        boolean isMiUi = properties.getProperty("ro.miui.ui.version.code", null) != null
                || properties.getProperty("ro.miui.ui.version.name", null) != null
                || properties.getProperty("ro.miui.internal.storage", null) != null;

        return isMiUi;
    }

    /**
     * Routes results by request code, but only when the result is RESULT_OK. The 1001/2001 check
     * below is separate from that.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x00://图库
                    // Gallery pick: the image is handed to imageProcessor for a 150x150 crop, and
                    // the returned URI is kept for the 0x24 branch.
                    pickedUri = imageProcessor.cropPickedImage(data.getData(), 150, 150);
                    break;
                case 0x01://拍照
                    // Camera: the picture saved at imageUri is sent to the crop intent.
                    startCrop(imageUri);
                    break;
                case 0x02://裁剪
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
                case 0x24://修改头像
                    if (pickedUri != null) {
                        // Loads the cropped image from pickedUri and passes it to
                        // setCroppedAvatar.
                        setCroppedAvatar(imageProcessor.loadBitmap(pickedUri));
                    }
                    break;
            }
        }
        // Checked apart from RESULT_OK: this pair of codes uploads the last avatar bitmap again,
        // if one exists.
        if (requestCode == 1001 && resultCode == 2001) {
            if (avatarBitmap != null) {
                uploadAvatar(avatarBitmap);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is handed to PersonalInformationPermissions, which picks the
        // camera or gallery path.
        PersonalInformationPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    void onPermissionDenied() {
    }

    /**
     * Snackbar explaining that a permission is needed.
     */
    void showPermissionHint() {
        SnackbarUtils.showErrorMessage(PersonalInformationActivity.this, getResources().getString(R.string.define_permission));
    }

    @Override
    public void toLogin() {
        // Marks the session logged out, finishes every activity except LoginActivity, clears the
        // stored user data, and then opens login.
        SessionManager.setLoggedIn(PersonalInformationActivity.this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(PersonalInformationActivity.this, LoginActivity.class));
    }
}
