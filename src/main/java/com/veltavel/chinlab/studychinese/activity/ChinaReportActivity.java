/*
 * Shows the result of a Chinese practice session. It reads the session data held by UserBean, sets
 * a correct-answer percentage header, fills a grid with the answers and lists the wrong words as
 * tags. The share icon calls loadResult, which asks the server for a share link; when a token must
 * be fetched first, getToken stores it and calls loadResult again. A successful reply stores the
 * link in shareUrl and opens the bottom share dialog that onCreate built, and each dialog button
 * passes shareUrl to shareTo for Facebook or WeChat. onResume and onPause bracket each visit so
 * that onPause can save the time spent as a local statistics record.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;
import cn.nekocode.rxlifecycle.RxLifecycle;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.BaseActivity;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.SharingLinksBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.TestChinesePraciticeBean;
import com.veltavel.chinlab.bean.WrongWord;
import com.veltavel.chinlab.studychinese.adapters.GvResultchinaAdapter;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.ImageUtils;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.PercentFormatter;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.LineGridView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements TokenCallback so TokenFetcher can hand a fresh token back through getToken.
 */
public class ChinaReportActivity extends BaseActivity implements TokenCallback {

    @BindView(R.id.left_img)
    ImageView leftImg;
    @BindView(R.id.center_img_china)
    ImageView centerImgChina;
    @BindView(R.id.right_img_china)
    ImageView rightImgChina;
    @BindView(R.id.right_tv_china)
    TextView rightTvChina;
    @BindView(R.id.rl_title_china)
    RelativeLayout rlTitleChina;
    @BindView(R.id.tv_head_resultpinyin)
    TextView tvHeadResultpinyin;
    @BindView(R.id.rl_headresult_pinyin)
    RelativeLayout rlHeadresultPinyin;
    @BindView(R.id.lv_result_pinyin)
    LineGridView lvResultPinyin;
    @BindView(R.id.iv_wrong_pinyin)
    ImageView ivWrongPinyin;
    @BindView(R.id.fl_native_whystuday_cz)
    TagFlowLayout flNativeWhystudayCz;
    private IWXAPI wxApi;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    private Dialog bottomDialog;
    /**
     * Stays null until loadResult receives a link, and shareTo reads it. The share buttons can
     * only be reached through bottomDialog, which opens only after the link is stored.
     */
    private String shareUrl;
    private TagAdapter<String> flowAdapter;
    /**
     * Starts as the value stored under the "authorization" preference key and is replaced in
     * getToken.
     */
    private String authToken;
    private ApiService apiService;
    private RecordStore statisticsDao;
    /**
     * resumeTime and pauseTime are wall-clock milliseconds; onPause turns their difference into
     * seconds spent on the screen.
     */
    private long resumeTime;
    private long pauseTime;
    /**
     * Counted only in onCreate, over the items of the finished session.
     */
    private int rightCount;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_china);
        ButterKnife.bind(this);
        // A single service instance is built here and reused by every request and token fetch in
        // this screen.
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        authToken = PrefsHelper.getInstance(this).getString("authorization");
        centerImgChina.setImageResource(R.mipmap.xuexibaogao);
        lvResultPinyin.setFocusable(false);
        statisticsDao = RecordStore.getInstance();
        // 获取当前用户这次考试的所有信息
        TestChinesePraciticeBean testChinesePraciticeBean = UserBean.getChinesePraciceInfor();
        List<TestChinesePraciticeBean.DataBean> dataBeans = testChinesePraciticeBean.getData();
        // The score is shown only when state + 1 equals totalcount, for example totalcount 20 and
        // state 19. Otherwise the list is emptied, so the grid shows nothing, showWrongWords
        // returns early, the header reads 0% and the share icon is hidden.
        if (testChinesePraciticeBean.getTotalcount() != testChinesePraciticeBean.getState() + 1) {
            dataBeans.clear();
            tvHeadResultpinyin.setText("0" + "%");
            rightImgChina.setVisibility(View.GONE);
        } else {
            // Counts the items whose isRight flag is true.
            for (int a = 0; a < dataBeans.size(); a++) {
                if (dataBeans.get(a).isRight()) {
                    rightCount++;
                }
            }
            String percent = PercentFormatter.formatPercent(rightCount - 1, dataBeans.size());
            tvHeadResultpinyin.setText(percent + "%");
            rightImgChina.setVisibility(View.VISIBLE);
            rightImgChina.setImageResource(R.mipmap.ic_share);
        }
        // The adapter gets the same list object, so in the unfinished case it receives the emptied
        // list.
        GvResultchinaAdapter gvResultchinaAdapter = new GvResultchinaAdapter(dataBeans, this);
        lvResultPinyin.setAdapter(gvResultchinaAdapter);
        lvResultPinyin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        // The callbacks fire only if results reach callbackManager, which onActivityResult
        // forwards to.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                //分享成功
            }

            @Override
            public void onCancel() {
                //分享取消
            }

            @Override
            public void onError(FacebookException error) {
                //分享错误
            }
        });
        // The dialog is built here, before any share link can arrive, because onNext in loadResult
        // calls bottomDialog.show().
        initShareDialog();
        showWrongWords(dataBeans);
    }

    /**
     * A way of 1 sends to the WeChat timeline and 3 to a WeChat chat. Any other value, such as the
     * 2 sent by the Facebook button, shares shareUrl as a Facebook link.
     */
    private void shareTo(int way) {
        // 1、3 分享到微信（朋友圈/会话），其余分享到 Facebook
        if (way != 1 && way != 3) {
            ShareLinkContent shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(this.shareUrl))
                    .build();
            ShareDialog.show(this, shareContent);
        } else {
            WXWebpageObject object = new WXWebpageObject();
            WXMediaMessage msg = new WXMediaMessage(object);
            Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            // Scales the launcher icon to a 120x120 thumbnail and then recycles the full-size
            // bitmap, since only the scaled copy is encoded into thumbData.
            Bitmap bmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            thumb.recycle();
            msg.thumbData = ImageUtils.bitmapToPngBytes(bmp, true);
            object.webpageUrl = this.shareUrl;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            if (way == 1) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            wxApi.sendReq(req);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results to the Facebook SDK so the callback registered in onCreate can receive the
        // share outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    private void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The data argument is only checked for null or empty; the tag words come from
     * UserBean.getListWrongChain(), and a null or empty list there gives an empty tag row.
     */
    private void showWrongWords(List<TestChinesePraciticeBean.DataBean> data) {
        if (data == null) {
            return;
        }
        if (data.size() == 0) {
            return;
        }
        List<WrongWord> listWrongChain = UserBean.getListWrongChain();
        List<String> wrongWords = new ArrayList<String>();
        if (listWrongChain != null && listWrongChain.size() > 0) {
            for (int i = 0; i < listWrongChain.size(); i++) {
                wrongWords.add(listWrongChain.get(i).getWord());
            }
        }
        flowAdapter = new TagAdapter<String>(wrongWords) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against the flow layout with attachToRoot false gives the tag the
                // parent's layout params, while TagFlowLayout adds the view itself.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv_result_pinyin, flNativeWhystudayCz, false);
                tv.setText(s);
                return tv;
            }
        };
        flNativeWhystudayCz.setAdapter(flowAdapter);
        flowAdapter.notifyDataChanged();
        // Returning true consumes the tap, so tags do nothing when tapped.
        flNativeWhystudayCz.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
    }

    /**
     * Builds the bottom share sheet once. The Facebook, WeChat and moment buttons map to shareTo
     * codes 2, 3 and 1, and each one dismisses the sheet after sharing.
     */
    private void initShareDialog() {
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        ImageView ib_facebook = contentView.findViewById(R.id.ib_facebook);
        ImageView ib_wechat = contentView.findViewById(R.id.ib_wechat);
        ImageView ib_moment = contentView.findViewById(R.id.ib_moment);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        ib_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(2);
                bottomDialog.dismiss();
            }
        });

        ib_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(3);
                bottomDialog.dismiss();
            }
        });

        ib_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(1);
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(contentView);
        // The params are read after setContentView has attached the view. Setting their width to
        // the screen width makes the sheet span the full screen.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void getToken(String token) {
        // The token is kept both in memory and under the preference key that onCreate reads, and
        // loadResult is then retried with it.
        this.authToken = token;
        PrefsHelper.getInstance(this).putString("authorization", token);
        loadResult();
    }

    /**
     * Fetches the share link for the current user and stores it through setShareUrl when the state
     * equals codeZero, then opens the share sheet.
     */
    private void loadResult() {
        // A non-null token that is an empty string triggers a token fetch, and the request waits
        // for getToken to call back in. A null or non-empty token goes straight to the request.
        if (authToken != null && TextUtils.isEmpty(authToken)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        apiService.getSharingLinks(authToken, UserBean.getInfor().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<SharingLinksBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SharingLinksBean sharingLinksBean) {
                        // Any state other than codeZero shows the generic network error, and the
                        // share sheet stays closed.
                        if (sharingLinksBean.getState().equals(ConstantCodes.codeZero)) {
                            setShareUrl(sharingLinksBean.getData());
                            bottomDialog.show();
                        } else {
                            SnackbarUtils.showErrorMessage(ChinaReportActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // code10021 fetches a new token, which leads back here through getToken.
                        // code10004 clears the stored session, marks the user logged out and calls
                        // toLogin. Every other error, including a ConnectException, falls through
                        // to the error snackbar.
                        if (e instanceof ResultException) {
                            String errorCode = ((ResultException) e).getState();
                            if (errorCode.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), ChinaReportActivity.this);
                                return;
                            } else if (errorCode.equals(ConstantCodes.code10004)) {
                                SessionManager.clearUserData();
                                SessionManager.setLoggedIn(ChinaReportActivity.this, false);
                                toLogin();
                                return;
                            }
                        } else if (e instanceof ConnectException) {

                        }
                        SnackbarUtils.showErrorMessage(ChinaReportActivity.this, getResources().getString(R.string.net_base_wrong));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void toLogin() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseTime is set before the early return, so it is recorded even when no statistics
        // record is written.
        pauseTime = System.currentTimeMillis();
        if (statisticsDao == null || UserBean.getInfor() == null) {
            return;
        }
        // Integer division drops the fraction of a second: a resume at 1000 ms and a pause at 6500
        // ms give a stay of 5 seconds.
        int stayTime = ((int) ((pauseTime - resumeTime) / 1000));
        StatisticsFatherBean body = new StatisticsFatherBean();
        StatisticsBean statistics = new StatisticsBean();
        statistics.setModule_id("3");
        statistics.setTime_difference(stayTime + "");
        statistics.setReport_time("");
        body.setIs_local(1);
        body.setUser_id(UserBean.getInfor().getUser_id());
        body.setStatistics(statistics);
        body.setLocal_time(System.currentTimeMillis() + "");
        body.setUp_state(0);
        // insertStatistics reports success as a boolean, which is used only for the log below.
        boolean state = statisticsDao.insertStatistics(body);
        // The result is logged only when ApiUrls.isTestServer is set.
        if (ApiUrls.isTestServer) {
            if (state) {
                Log.e("StatisticsService", "正字学习了" + stayTime + "s");
            } else {
                Log.e("StatisticsService", "正字学习了插入失败");
            }
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, ll_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    /**
     * Reached through the debouncing listeners that the view binding installs on these two ids.
     */
    @OnClick({R.id.left_img, R.id.right_img_china})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.right_img_china:
                // The share sheet opens once the share link has arrived.
                loadResult();
                break;
        }
    }
}
