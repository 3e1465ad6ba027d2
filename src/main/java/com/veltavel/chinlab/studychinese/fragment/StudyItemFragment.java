/*
 * Shows one study stage and makes sure its files sit under AppConstants.corpusDir plus stage_id
 * before opening StudyStageListActivity. A tap on rl_back opens the stage list at once when the
 * prefs flag kept under stage_id is true and the folder exists; otherwise it asks to download, and
 * confirm checks storage and Wi-Fi before handing off to StudyItemFragmentPermissions.
 * fetchDownloadList gets the file list with the cached token, fetching one through TokenFetcher
 * when none is held. startDownloads queues a FileDownloader task for each safe path, and one
 * listener counts finished and failed tasks; at taskCount it writes the flag and opens the stage
 * list.
 */
package com.veltavel.chinlab.studychinese.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.DownLoadBean;
import com.veltavel.chinlab.bean.DownLoadListBean;
import com.veltavel.chinlab.bean.StudyStageBean;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.activity.HomeActivity;
import com.veltavel.chinlab.studychinese.activity.StudyStageListActivity;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.constant.DimensionConfig;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.util.ImageUtils;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.receiver.NetworkChange;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AppUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own click handler for rl_back, as the TokenCallback passed to TokenFetcher, and as
 * the ConfirmListener of the need_download dialog opened in onClick.
 */
public class StudyItemFragment extends BaseFragment implements View.OnClickListener, TokenCallback, ConfirmListener {
    private StudyStageBean stageBean;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    private ProgressDialog progressDialog;
    private ProgressDialog loadingDialog;
    private ApiService apiService;
    /**
     * Entries of the current stage's download plan; handleDownloadList points this at the server's
     * list, and positions here line up with downloadIndex and with the downloadPaths list built in
     * startDownloads.
     */
    private List<DownLoadBean> downloadList = new ArrayList<>();
    private int processedCount;
    private String token;
    private BaseAcitivity activity;
    private CustomDialog errorDialog;
    /**
     * Registered with NetworkChange in onActivityCreated. Any change rewinds the per-file token
     * walk. When current equals the none code both dialogs close, and when it equals the wifi code
     * only the loading spinner closes.
     */
    private NetworkChange.NetworkListener networkListener = new NetworkChange.NetworkListener() {
        @Override
        public void onNetworkChanged(int mobile, int wifi, int none, int previous, int current) {
            downloadIndex = 0;
            completedDownloads = 0;
            tokens.clear();
            links.clear();
            linkUrls.clear();
            if (current == none) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
            if (current == wifi) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }
    };
    /**
     * Cursor of the per-file token walk: get7Token and requestFileToken each advance it once per
     * entry, and reaching downloadList.size() starts the downloads.
     */
    int downloadIndex = 0;
    int pendingCount = 0;
    private String planId, isLastStage, lastStage;
    private long downloadStartTime;
    /**
     * tokens collects the url of each get7Token callback and links the matching file names, in
     * callback order; linkUrls is a set, so repeats collapse, and startDownloads clears and
     * refills it with link URLs.
     */
    private List<String> tokens = new ArrayList<>();
    private List<String> links = new ArrayList<>();
    private Set<String> linkUrls = new HashSet<>();

    /**
     * Values go into the arguments Bundle so they survive the framework recreating the fragment;
     * onActivityCreated reads them back by the same keys, which is why studyStageBean has to be
     * Serializable.
     */
    public static StudyItemFragment newInstance(int position, StudyStageBean studyStageBean, String plan_id, String is_lastStage, String last_stage) {
        StudyItemFragment fragment = new StudyItemFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("plan_id", plan_id);
        args.putString("is_lastStage", is_lastStage);
        args.putString("last_stage", last_stage);
        args.putSerializable("studyStageBean", studyStageBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_study_item, viewGroup, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Shows the service error dialog at most once at a time; before initErrorDialog has run,
     * errorDialog is null and the call does nothing.
     */
    public void showErrorDialog() {
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * completedDownloads counts finished and failed tasks alike so a batch ends even when some
     * fail; taskCount is the number of entries startDownloads actually queued; downloadFailed
     * records whether any task of the batch reported an error.
     */
    private int completedDownloads = 0;
    private int taskCount = 0;
    private boolean downloadFailed;

    /**
     * Every download path is resolved under the stage folder, so the folder must exist before the
     * list is fetched; when mkdirs returns false the method stops silently and makes no request.
     */
    void prepareStageDirectory() {
        String stageDir = AppConstants.corpusDir + stageBean.getStage_id();
        File stageFolder = new File(stageDir);
        boolean folderExists = stageFolder.exists();
        if (folderExists) {
            fetchDownloadList();
        } else {
            boolean folderCreated = stageFolder.mkdirs();
            if (folderCreated) {
                fetchDownloadList();
            }
        }
    }

    void onPermissionDenied() {

    }

    /**
     * Runs when the need_download dialog is confirmed. On API 18 and up, a free-space string
     * containing MB is cut at its first M and parsed, so 512.3MB gives 512.3. A value below
     * DimensionConfig.defaultDimension shows available_memory_less and stops, and a string without
     * MB skips the check.
     */
    @Override
    public void confirm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String availableStorage = ImageUtils.getAvailableStorage(getContext());
            if (availableStorage.contains("MB")) {
                int mIndex = availableStorage.indexOf("M");
                if (Float.parseFloat(availableStorage.substring(0, mIndex)) < DimensionConfig.defaultDimension) {
                    CustomDialog customDialog = new CustomDialog(getContext(), R.style.mystyle, R.layout.back_dialog_layout);
                    customDialog.setText(getResources().getString(R.string.available_memory_less), "", R.string.i_know);
                    customDialog.setLeftGone();
                    customDialog.show();
                    return;
                }
            }
        }
        // A true result from logNetworkType is treated as Wi-Fi and goes straight to the
        // permission request after resetting completedDownloads and tokens; otherwise the not_wifi
        // dialog asks first, and its continue button makes the same request without that reset.
        boolean wifi = AppUtils.logNetworkType(getContext());
        if (wifi) {
            completedDownloads = 0;
            tokens.clear();
            StudyItemFragmentPermissions.requestStoragePermission(this);
        } else {
            CustomDialog customDialog = new CustomDialog(getContext(), R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.not_wifi, R.string.btn_cancel, R.string.btn_continue);
            customDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    StudyItemFragmentPermissions.requestStoragePermission(StudyItemFragment.this);
                }
            });
            customDialog.show();
        }
    }

    void showPermissionError() {
        SnackbarUtils.showErrorMessage(getContext(), getResources().getString(R.string.define_permission));
    }

    @Override
    public void toLogin() {

    }

    /**
     * TokenCallback result for one file of the walk, recording url and fileName before moving on.
     * With three entries and no empty names, the callbacks raise downloadIndex to 1, 2 and 3: the
     * first two request the next token, and the third matches downloadList.size() and calls
     * startDownloads, whose exceptions are only printed.
     */
    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {
        downloadIndex++;
        if (ApiUrls.isTestServer) {
            Log.e("get7Tokenposition", downloadIndex + "get7Token");
        }
        this.tokens.add(url);
        this.links.add(fileName);
        linkUrls.add(fileName);
        if (downloadIndex == downloadList.size()) {
            try {
                startDownloads();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestFileToken();
        }
    }

    /*申请文件Token*/
    private void requestFileToken() {
        // Does nothing once downloadIndex has passed the end. An entry with an empty name gets no
        // token: it is counted in processedCount and skipped, and the method recurses to the next
        // entry, one call frame per skipped entry. If the last entry is empty, the skip itself
        // starts the downloads.
        if (downloadIndex <= downloadList.size() - 1) {
            String name = downloadList.get(downloadIndex).getName();
            if (!TextUtils.isEmpty(name)) {
                TokenFetcher.fetchUploadToken(apiService, name, StudyItemFragment.this, "1");
            } else {
                downloadIndex++;
                processedCount++;
                if (downloadIndex == downloadList.size()) {
                    try {
                        startDownloads();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    requestFileToken();
                }
            }
        }
    }

    /**
     * TokenCallback result with a session token. It is kept in memory and saved under the
     * authorization key that onActivityCreated reads on the next start, and then the list request
     * is retried with it.
     */
    @Override
    public void getToken(String token) {
        this.token = token;
        PrefsHelper.getInstance(getContext()).putString("authorization", this.token);
        fetchDownloadList();
    }

    /**
     * Without a usable token this first asks TokenFetcher for one, and getToken calls back into
     * this method. With a token, getDownloadPlan runs on the io scheduler and its result is
     * handled on the main thread. The subscription is disposed when the host activity reaches
     * DESTROY.
     */
    private void fetchDownloadList() {
        if (token != null && !TextUtils.isEmpty(token)) {
            apiService.getDownloadPlan(token, stageBean.getStage_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(getActivity()).disposeObservableWhen(LifecycleEvent.DESTROY))
                    .subscribe(new Observer<DownLoadListBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The spinner stays up while the request runs; startDownloads
                            // dismisses it after a successful list, and onError dismisses it on
                            // failure.
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onNext(DownLoadListBean downLoadListBean) {
                            handleDownloadList(downLoadListBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only ResultException states are acted on. code10028 opens the stage
                            // list without a rate extra, code10021 asks TokenFetcher for a new
                            // token with this fragment as callback, code10004 calls toLogin, and
                            // code9001 shows errorDialog. Any other error only closes the spinner
                            // below.
                            if (e instanceof ResultException) {
                                ResultException exception = (ResultException) e;
                                String state = exception.getState();
                                if (state.equals(ConstantCodes.code10028)) {
                                    startActivity(new Intent(getContext(), StudyStageListActivity.class).putExtra("stage_id", stageBean.getStage_id()).putExtra("stage_no", stageBean.getStage_no()).putExtra("is_lastStage", isLastStage).putExtra("plan_id", planId));
                                } else if (state.equals(ConstantCodes.code10021)) {
                                    TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyItemFragment.this);
                                } else if (state.equals(ConstantCodes.code10004)) {
                                    toLogin();
                                } else if (state.equals(ConstantCodes.code9001)) {
                                    showErrorDialog();
                                }
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyItemFragment.this);
        }
    }

    /**
     * Touches outside the service error dialog and the back key are ignored, so only its button
     * closes it, and that button calls finishActivitiesExceptClass with HomeActivity.
     */
    private void initErrorDialog() {
        errorDialog = new CustomDialog(getContext(), R.style.mystyle, R.layout.back_dialog_layout);
        errorDialog.setText(getResources().getString(R.string.service_error), "", R.string.i_know);
        errorDialog.setLeftGone();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        errorDialog.setListener(new ConfirmListener() {
            @Override
            public void confirm() {
                MyApplication.getInstance().finishActivitiesExceptClass(HomeActivity.class);
            }
        });
    }

    /**
     * progressDialog is a horizontal bar whose maximum startDownloads sets to taskCount and whose
     * progress follows completedDownloads; loadingDialog is a spinner for the list request. Both
     * ignore outside touches and swallow the back key, so the user cannot dismiss either while
     * work runs.
     */
    private void initDialogs() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        progressDialog.setMessage(getContext().getResources().getString(R.string.downloading));

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Accepts the plan only when the response state equals ConstantCodes.codeZero; the old list is
     * emptied and the field then points at the server's list before the downloads start.
     */
    private void handleDownloadList(DownLoadListBean downLoadListBean) {
        String state = downLoadListBean.getState();
        if (state.equals(ConstantCodes.codeZero)) { // 请求成功
            List<DownLoadBean> data = downLoadListBean.getData();
            downloadList.clear();
            this.downloadList = data;
            startDownloads();
        }
    }

    /**
     * Returns the target path for a file name, or null when it would not land inside the stage
     * folder. Both paths are made canonical, and the target must start with the folder plus a
     * separator: a/b.mp3 passes, while ../x resolves outside and . resolves to the folder itself,
     * so both give null, as does an IOException.
     */
    private String resolveDownloadPath(String name) {
        String stageDir = AppConstants.corpusDir + stageBean.getStage_id();
        String path = stageDir + "/" + name;
        try {
            String basePath = new File(stageDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nulls stay in downloadPaths so its indexes match downloadList in the enqueue loop below, and
     * only entries with a path count toward taskCount. The counters and the failure flag are reset
     * because the listener compares against them for this batch.
     */
    private void startDownloads() {
        linkUrls.clear();
        completedDownloads = 0;
        taskCount = 0;
        downloadFailed = false;
        List<String> downloadPaths = new ArrayList<>();
        for (int i = 0; i < downloadList.size(); i++) {
            String path = resolveDownloadPath(downloadList.get(i).getName());
            downloadPaths.add(path);
            if (path != null) {
                // Every entry with a path counts toward the total; linkUrls keeps the distinct links.
                linkUrls.add(downloadList.get(i).getLink_url());
                taskCount++;
            }
        }

        // The list request is over, so the spinner closes first; if no entry has a usable path,
        // the method returns without a progress dialog, downloads or navigation.
        loadingDialog.dismiss();
        if (taskCount == 0) {
            return;
        }
        progressDialog.setMax(taskCount);
        progressDialog.show();
        downloadStartTime = System.currentTimeMillis();
        // One listener serves every task of the batch; only completed and error act.
        FileDownloadListener taskListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            // Every finished task adds one under the fragment's lock. Reaching the task count
            // marks stage_id as downloaded in prefs unless a task failed, which onClick checks,
            // and opens the stage list.
            @Override
            protected void completed(BaseDownloadTask task) {
                synchronized (StudyItemFragment.this) {
                    completedDownloads++;
                    progressDialog.setProgress(completedDownloads);
                }
                if (ApiUrls.isTestServer) {
                    Log.e("BaseDownloadnum", completedDownloads + "num");
                }

                // The batch ends on the callback that brings the count to taskCount. With
                // taskCount 3 and one failure, the third callback reaches 3 and stores false
                // because downloadFailed is set. A detached fragment returns before touching prefs
                // or starting an activity.
                if (completedDownloads >= taskCount) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    PrefsHelper.getInstance(getActivity()).putBoolean(stageBean.getStage_id(), !downloadFailed);
                    startActivity(new Intent(getContext(), StudyStageListActivity.class).putExtra("stage_id", stageBean.getStage_id()).putExtra("stage_no", stageBean.getStage_no()).putExtra("is_lastStage", isLastStage).putExtra("plan_id", planId).putExtra("rate", stageBean.getRate()));
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            // A failed task counts toward the total like a completed one. Failures still advance
            // progress, but the stage is not marked downloaded once the count is reached.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (ApiUrls.isTestServer) {
                    Log.e("BaseDownloadTask", String.valueOf(e.getMessage()));
                }

                synchronized (StudyItemFragment.this) {
                    completedDownloads++;
                    downloadFailed = true;
                    progressDialog.setProgress(completedDownloads);
                }

                if (completedDownloads >= taskCount) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Stores false outright, since this callback is itself a failure.
                    PrefsHelper.getInstance(getActivity()).putBoolean(stageBean.getStage_id(), false);
                    startActivity(new Intent(getContext(), StudyStageListActivity.class).putExtra("stage_id", stageBean.getStage_id()).putExtra("stage_no", stageBean.getStage_no()).putExtra("is_lastStage", isLastStage).putExtra("plan_id", planId).putExtra("rate", stageBean.getRate()));
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }
        };

        // Up to ten network threads run the queue. Each task gets its destination path and the
        // shared listener, setCallbackProgressTimes(0) suppresses progress callbacks, and
        // asInQueueTask().enqueue() only adds the task to the queue bound to that listener.
        FileDownloader downloader = FileDownloader.getImpl();
        downloader.setMaxNetworkThreadCount(10);
        for (int i = 0; i < downloadList.size(); i++) {
            String path = downloadPaths.get(i);
            if (path == null) {
                continue;
            }
            downloader.create(downloadList.get(i).getLink_url())
                    .setCallbackProgressTimes(0)
                    .setListener(taskListener)
                    .setPath(path)
                    .asInQueueTask().enqueue();
        }

        // Starts the queued tasks bound to taskListener; false asks FileDownloader for parallel
        // rather than serial running.
        downloader.start(taskListener, false);
    }

    /**
     * Reads the arguments, sets the title, and prepares what the click path uses: the network
     * listener, the cached token, the Retrofit ApiService, the error dialog and both progress
     * dialogs. onClick and confirm depend on stageBean, apiService and these dialogs being set
     * here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        planId = arguments.getString("plan_id");
        isLastStage = arguments.getString("is_lastStage");
        lastStage = arguments.getString("last_stage");
        stageBean = (StudyStageBean) arguments.getSerializable("studyStageBean");
        tvTitle.setText(String.format(getResources().getString(R.string.no_stage), stageBean.getStage_no()));
        NetworkChange.getInstance().addListener(networkListener);
        token = PrefsHelper.getInstance(getContext()).getString("authorization");
        apiService = RetrofitClient.getInstance(getContext()).getRetrofit().create(ApiService.class);
        activity = (BaseAcitivity) getActivity();
        initErrorDialog();
        initDialogs();
        // stagelock 1 shows the go icon, which is replaced by the complete icon when rate parses
        // to at least 0.6, for example 0.75. A value of 0 shows the lock icon, and any other
        // number keeps the layout's image.
        if (Integer.parseInt(stageBean.getStagelock()) == 1) {//unlock
            ivState.setImageResource(R.drawable.splan_big_go);
            if (stageBean.getRate()!=null&& Float.parseFloat(stageBean.getRate()) >= 0.6f) {
                ivState.setImageResource(R.drawable.splan_stage_complete);
            }
        } else if (Integer.parseInt(stageBean.getStagelock()) == 0) {
            ivState.setImageResource(R.drawable.splan_stage_lock);
        }
        rl_back.setOnClickListener(this);
    }

    /**
     * For an unlocked stage with a stage_id, the list opens only when both the prefs flag and the
     * folder show the files are present. Otherwise the flag is cleared and need_download is shown
     * with this fragment as its confirm listener, which leads to confirm.
     */
    @Override
    public void onClick(View v) {
        if (Integer.parseInt(stageBean.getStagelock()) == 1) {
            if (stageBean != null && !TextUtils.isEmpty(stageBean.getStage_id())) {
                boolean b = PrefsHelper.getInstance(getContext()).getBoolean(stageBean.getStage_id(), false);
                if (b && new File(AppConstants.corpusDir + stageBean.getStage_id()).exists()) {
                    startActivity(new Intent(getContext(), StudyStageListActivity.class).putExtra("stage_id", stageBean.getStage_id()).putExtra("stage_no", stageBean.getStage_no()).putExtra("is_lastStage", isLastStage).putExtra("plan_id", planId).putExtra("rate", stageBean.getRate()));
                } else {
                    PrefsHelper.getInstance(getActivity()).putBoolean(stageBean.getStage_id(), false);
                    CustomDialog customDialog = new CustomDialog(getContext(), R.style.mystyle, R.layout.back_dialog_layout);
                    customDialog.setText(R.string.need_download, R.string.btn_cancel, R.string.btn_continue);
                    customDialog.setListener(StudyItemFragment.this);
                    customDialog.setCanceledOnTouchOutside(false);
                    customDialog.show();
                }
            }
        } else {
            // A locked stage only explains why: the need_download text set first is always
            // replaced below. An empty lastStage, or one that parses to 0.6 or more, picks
            // need_unlock; a lower value such as 0.5 picks need_unlock_1.
            CustomDialog customDialog = new CustomDialog(getContext(), R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.need_download, R.string.btn_cancel, R.string.btn_confirm);
            customDialog.setLeftGone();
            if (!TextUtils.isEmpty(lastStage)) {
                float rate = Float.parseFloat(lastStage);
                if (rate >= 0.6f) {
                    customDialog.setText(getResources().getString(R.string.need_unlock), "", R.string.i_know);
                } else {
                    customDialog.setText(getResources().getString(R.string.need_unlock_1), "", R.string.i_know);
                }
            } else {
                customDialog.setText(getResources().getString(R.string.need_unlock), "", R.string.i_know);
            }
            customDialog.show();
        }
    }

    /**
     * Unregisters from NetworkChange.getInstance(), which would otherwise keep calling this
     * fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkChange.getInstance().removeListener(networkListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Passes the permission result to StudyItemFragmentPermissions after the default handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StudyItemFragmentPermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
