/*
 * Lets a logged-in user write a feedback message, choose a category, attach photos from a picker,
 * and send them. A submit tap first checks the text, then resets the upload state. If photos are
 * selected, submitWithPics starts one upload per photo, and each onUploadSuccess adds a URL and
 * counts it until all are done. submitMessage then posts the text, the joined URLs and the chosen
 * category. Both paths need an API token. When none is held, TokenFetcher is asked for one, and
 * getToken resumes whichever path sendMode records. The fields selectedPics, uploadedUrls,
 * uploadCount, token, sendMode and feedbackCate are shared by these callbacks.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.adapter.AddPicAdapter;
import com.veltavel.chinlab.listener.PicActionListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.listener.UploadCallback;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.QuestionTypeBean;
import com.veltavel.chinlab.bean.UpBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.RegisterBean;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.util.StringUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.QiniuUploader;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 留言
 */
public class LeaveMessageActivity extends BaseAcitivity implements TokenCallback, UploadCallback, PicActionListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_setting_setLangue)
    TextView tvSettingSetLangue;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ArrayList<String> selectedPics = new ArrayList<>();
    private AddPicAdapter picAdapter;
    private ApiService api;
    private String token;
    /**
     * getToken reads this to decide which path to restart once a token arrives. submitMessage sets
     * it to 1 even when reached after uploads.
     */
    private int sendMode;//0为带着图片提交，1为直接提交
    /**
     * These five strings are the picker's labels. The picked position indexes both this array and
     * the server's category list, so that list needs an entry at each position the user can pick.
     */
    private int[] typeNameResIds = new int[]{R.string.fb_1, R.string.fb_2, R.string.fb_3, R.string.fb_4,
            R.string.fb_5};
    /**
     * Counts successful uploads for the current submit attempt. It is compared with the number of
     * selected photos to decide when to send.
     */
    private int uploadCount = 0;
    /**
     * Stays empty until a category is picked, and is sent as-is in either case.
     */
    private String feedbackCate = "";
    private List<String> uploadedUrls = new ArrayList<>();


    /**
     * The emptiness check trims, so a message of only spaces is refused. Accepted text is sent
     * untrimmed.
     */
    @OnClick({R.id.tv_submit, R.id.rl_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit: {
                if ("".equals(et.getText().toString().trim())) {
                    SnackbarUtils.showErrorMessage(this, getResources().getString(R.string.message_cannot_empty));
                } else {
                    // Upload state is reset on every attempt, so a retry after a failed upload
                    // re-uploads all photos and counts from zero.
                    uploadedUrls.clear();
                    uploadCount = 0;
                    if (selectedPics.size() > 0) {
                        submitWithPics();
                    } else {
                        submitMessage();
                    }
                }
            }
            break;
            case R.id.rl_question: {
                loadQuestionTypes();
            }
            break;
        }
    }

    /**
     * Requests the category list for the app's version name. The call runs on the IO scheduler,
     * results arrive on the main thread, and the subscription is disposed when the activity is
     * destroyed.
     */
    private void loadQuestionTypes() {
        api.getFeedbackCategories(MyApplication.getInstance().getVersionName()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(
                cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY)).subscribe(new Observer<QuestionTypeBean>() {
            // Not an Observer callback itself; onNext delegates here. Only a state equal to
            // codeZero opens the picker.
            public void handleQuestionTypes(QuestionTypeBean question) {
                if (question.getState().equals(ConstantCodes.codeZero)) {
                    List<QuestionTypeBean.QuestionType> list = question.getData();
                    showQuestionTypePicker(list);
                } else {
                    SnackbarUtils.showErrorMessage(LeaveMessageActivity.this, getResources().getString(R.string
                            .net_base_wrong));
                }
            }

            @Override
            public void onError(Throwable e) {
                SnackbarUtils.showErrorMessage(LeaveMessageActivity.this, getResources().getString(R.string
                        .net_base_wrong));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QuestionTypeBean question) {
                handleQuestionTypes(question);
            }
        });
    }

    /**
     * Progress is shown before the login check. Without user info it goes to login and returns.
     * Without a token it fetches one, and getToken re-enters here with sendMode 0.
     */
    private void submitWithPics() {
        sendMode = 0;
        showProgress();
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(api, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        } else {
            for (int i = 0; i < selectedPics.size(); i++) {
                String filePath = selectedPics.get(i);
                // The index keeps names distinct when uploads start within the same millisecond.
                // With time T, photo 2 is named "feedback" + T + "2".
                String fileName = "feedback" + System.currentTimeMillis() + i;
                QiniuUploader.fetchTokenAndUpload(api, token, filePath, fileName, null, this, "1");
            }
        }
    }

    @Override
    public void onUploadSuccess(String fileUrl, UpBean upBean) {
        if (ApiUrls.isTestServer)
            Log.e("LeaveMessageActivity", "success" + fileUrl);
        uploadedUrls.add(fileUrl);
        uploadCount++;
        //全部图片传完就可以提交留言内容了
        if (uploadCount >= selectedPics.size()) {
            submitMessage();
        }
    }

    @Override
    public void onUploadFailed(String s, UpBean upBean) {
        SnackbarUtils.showErrorMessage(LeaveMessageActivity.this, getResources().getString(R.string.net_base_wrong));
        hideProgress();
    }

    /**
     * Also reached directly when no photos are selected, with uploadedUrls empty. It needs user
     * info and a token just as the upload path does.
     */
    private void submitMessage() {
        sendMode = 1;
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(api, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
        } else {
            RegisterBean.DataBean dataBean = UserBean.getInfor();
            // Joins URLs with commas, so two uploads "a" and "b" give "a,b". With none it sends an
            // empty string.
            String pics = uploadedUrls.size() > 0 ? StringUtil.join(uploadedUrls, ",") : "";
            // The sender is the user name, or the phone number when the name is empty.
            api.submitFeedback(token, dataBean.getUser_id(), TextUtils.isEmpty(dataBean.getUser_name()) ? dataBean
                    .getUser_phone() : dataBean.getUser_name(), pics, et.getText().toString(), feedbackCate)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen
                    (LifecycleEvent.DESTROY))
                    .subscribe(new Observer<HttpBaseBean>() {
                        // On success it shows thanks and finishes half a second later, posted via
                        // llBack, so the message can be seen first. Progress is hidden in every
                        // outcome.
                        public void handleResult(HttpBaseBean bean) {
                            if (bean.getState().equals(ConstantCodes.codeZero)) {
                                SnackbarUtils.showInfoMessage(LeaveMessageActivity.this, getResources().getString(R.string
                                        .thanks_for_leave_message));
                                llBack.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            } else {
                                SnackbarUtils.showErrorMessage(LeaveMessageActivity.this, getResources().getString(R
                                        .string.net_base_wrong));
                            }
                            hideProgress();
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A ResultException whose state is code9001 gets the error dialog.
                            // Every other failure gets the generic network message.
                            if (e instanceof ResultException && ((ResultException) e).getState().equals
                                    (ConstantCodes.code9001)) {
                                showErrorDialog();
                            } else {
                                SnackbarUtils.showErrorMessage(LeaveMessageActivity.this, getResources().getString(R
                                        .string.net_base_wrong));
                            }
                            hideProgress();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(HttpBaseBean bean) {
                            handleResult(bean);
                        }
                    });
        }
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard through the decor view's window token if the input method is
        // active.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Labels come from local strings, not from the server list. The current label text preselects
     * the matching entry.
     */
    public void showQuestionTypePicker(final List<QuestionTypeBean.QuestionType> questionTypes) {
        List<String> types = new ArrayList<String>();
        types.clear();
        for (int i = 0; i < typeNameResIds.length; i++) {
            types.add(getResources().getString(typeNameResIds[i]));
        }
        cn.qqtheme.framework.picker.OptionPicker picker = new cn.qqtheme.framework.picker.OptionPicker(this, types);
        picker.setSelectedItem(tvSettingSetLangue.getText().toString());
        picker.setCanceledOnTouchOutside(true);
        picker.setOffset(2);
        picker.setCancelTextColor(getResources().getColor(R.color.color_999));
        picker.setCancelTextSize(16);
        picker.setSubmitTextColor(getResources().getColor(R.color.color_0066FF));
        picker.setTopLineColor(Color.WHITE);
        picker.setSubmitTextSize(16);
        picker.setBackgroundColor(getResources().getColor(R.color.white));
        picker.setTopBackgroundColor(getResources().getColor(R.color.color_f0));
        picker.setCycleDisable(true);
        picker.setLineSpaceMultiplier(3.0f);
        picker.setDividerColor(getResources().getColor(R.color.color_cccccc));
        picker.setTextSize(16);
        picker.setTextColor(Color.WHITE);
        picker.setTextColor(getResources().getColor(R.color.text_color), getResources().getColor(R.color.color_999));
        picker.setCanceledOnTouchOutside(true);
        WheelView.DividerConfig divider = new WheelView.DividerConfig();
        divider.setRatio(0f);
        divider.setAlpha(100);
        divider.setThick(1.0f);
        picker.setOnOptionPickListener(new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                // The label is set from the local resource, while the category sent is the server
                // entry at the same position.
                tvSettingSetLangue.setText(typeNameResIds[position]);
                feedbackCate = questionTypes.get(position).getFeedback_cate();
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
     * Reuses a token stored earlier under "authorization", so a fetched token serves later visits
     * without a new fetch.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        api = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        token = PrefsHelper.getInstance(this).getString("authorization");
        picAdapter = new AddPicAdapter(this, selectedPics, this);
        api = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // A five-column grid whose own vertical scrolling is turned off.
        GridLayoutManager manager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(picAdapter);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The submit button is enabled for any non-empty text, including spaces. The trimmed
            // check in onViewClicked catches that case.
            @Override
            public void afterTextChanged(Editable s) {
                if (et.getText().toString().length() > 0) {
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_0066FF));
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setTextColor(getResources().getColor(R.color.color_999));
                    tvSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onPicDelete(int position) {
        uploadedUrls.clear();
        selectedPics.remove(position);
        picAdapter.setPicPaths(selectedPics);
    }

    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(this, false);
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
        SessionManager.clearUserData();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onPicSelected(int index) {

    }

    @Override
    public void getToken(String token) {
        this.token = token;
        PrefsHelper.getInstance(this).putString("authorization", token);
        if (sendMode == 0) {
            submitWithPics();
        } else {
            submitMessage();
        }
    }

    @Override
    public void onAddClick() {
        //选照片
        me.iwf.photopicker.PhotoPicker.builder().setPhotoCount(5 - selectedPics.size()).setShowCamera(false).setPreviewEnabled(false).start(this, 233);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos.size() > 0) {
                    selectedPics.addAll(photos);
                    picAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
