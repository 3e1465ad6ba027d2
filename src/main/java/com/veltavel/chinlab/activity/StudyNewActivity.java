/*
 * Runs one study or practice session, chosen by the integer "lesson" intent extra, as a ViewPager
 * of ZyFragment pages built from rows of the local LearnRecordDao table. initView reads the
 * intent, the stored token and an optional learned-state grid, then calls one loader; each loader
 * fills list and calls buildPages, which creates one fragment per item together with a recording
 * file name, a PracticeBean, or both, depending on the lesson type. In learning types, moving
 * between pages marks cells in learnStateLists and uploads a new rate string through
 * uploadProgress. In practice types, pList holds one result per page, and tapping next on the last
 * page turns pList into a report sent by submitPracticeResult. Requests that fail with a token
 * code ask TokenFetcher for a new token, delivered to getToken; onPause stores study time locally
 * and onDestroy registers recorded voice files in RecordStore.
 */
package com.veltavel.chinlab.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.CancelListener;
import com.veltavel.chinlab.listener.ConfirmListener;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.HttpBaseBean;
import com.veltavel.chinlab.bean.LearnState;
import com.veltavel.chinlab.bean.LearnStateBean;
import com.veltavel.chinlab.bean.PracticeBean;
import com.veltavel.chinlab.bean.ProgressDataBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.UpRecordBean;
import com.veltavel.chinlab.bean.UpZyBean;
import com.veltavel.chinlab.bean.UpZyPracticeBean;
import com.veltavel.chinlab.bean.UpZyWrongWordBean;
import com.veltavel.chinlab.studychinese.activity.BaseAcitivity;
import com.veltavel.chinlab.studychinese.activity.DoubleListActivity;
import com.veltavel.chinlab.studychinese.activity.LoginActivity;
import com.veltavel.chinlab.studychinese.activity.ZyReportActivity;
import com.veltavel.chinlab.studychinese.constant.AppConfig;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.fragment.ZyFragment;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventRefreshMessage;
import com.veltavel.chinlab.studychinese.model.CustomDialog;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.AppConstants;
import com.veltavel.chinlab.utils.AudioHelper;
import com.veltavel.chinlab.utils.GsonUtil;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.TokenFetcher;
import com.veltavel.chinlab.widget.StudyNewActivityView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StudyNewActivity extends BaseAcitivity implements ViewPager.OnPageChangeListener, View.OnClickListener, TokenCallback {
    private static final String[] basicVowels = new String[]{"a", "i", "u"};
    private static final String[] longVowels = new String[]{"aa", "ii", "uu"};
    private static final String[] ipaSymbols = new String[]{"[ɤ]", "[ɛ]", "[e]", "[ə]", "[i]", "[ɿ]", "[ʅ]", "[u]", "[y]", "[a]", "[ɛ]", "[æ]", "[o]", "[ə]", "[u]"};
    /**
     * Cell map for lessonType 6, used only through locateInStringGrid, which reads just the row
     * lengths. A flat page index walks the rows in order: page 4 passes the three cells of row 0
     * and lands on row 1, column 1. The row lengths must match the row lengths of learnStateLists,
     * or the cell that gets marked is wrong.
     */
    private static final String[][] pinyinRimeGroups = {
            {"e", "ge", "se"},
            {"ie", "üe"},
            {"bei", "hei"},
            {"en", "wen", "geng"},
            {"bi", "di", "ji"},
            {"zi", "ci", "si"},
            {"zhi", "chi", "shi", "shi"},
            {"bu", "du", "su", "chu"},
            {"ju", "qun", "xuan", "yue"},
            {"ba", "da", "sa"},
            {"ian", "xian", "bian"},
            {"yuan", "xuan", "juan"},
            {"bo", "po", "mo"},
            {"ou", "gou", "you"},
            {"dong", "song", "zhong"}
    };
    /**
     * Cell map for lessonType 4, with rows of 7, 8 and 4 cells (19 pages). Page 8 skips the 7
     * cells of row 0 and maps to row 1, column 1.
     */
    private static final String[][] finalGroups = {
            {"a", "i", "u", "ü", "o", "e", "er"},
            {"ia", "ie", "ua", "uo", "ai", "ei", "ao", "ou"},
            {"iao", "iou", "uai", "uei"}
    };
    /**
     * Cell map for lessonType 5, with rows of 4, 4, 3, 3, 3 and 4 cells. Page 11 skips 4 + 4 + 3
     * cells and maps to row 3, column 0.
     */
    private static final String[][] initialGroups = {
            {"b", "p", "m", "f"},
            {"d", "t", "n", "l"},
            {"g", "k", "h"},
            {"j", "q", "x"},
            {"zh", "ch", "sh"},
            {"r", "z", "c", "s"}
    };
    /**
     * Cell map for lessonType 0, read by locateInIntGrid for its shape only: 3 rows of 4 cells, so
     * page 5 maps to row 1, column 1.
     */
    private static final int[][] stageIcons = {
            {R.drawable.sd_1_finish, R.drawable.sd_2_finish, R.drawable.sd_3_finish, R.drawable.sd_4_finish},
            {R.drawable.sd_1_finish, R.drawable.sd_2_finish, R.drawable.sd_3_finish, R.drawable.sd_4_finish},
            {R.drawable.sd_1_finish, R.drawable.sd_2_finish, R.drawable.sd_3_finish, R.drawable.sd_4_finish}
    };
    /**
     * Cell map for lessonType 2: 3 rows of 20 cells, so page 25 maps to row 1, column 5. Only the
     * shape is read, not the drawable ids.
     */
    private static final int[][] stageIconGrid = {
            {R.drawable.sd_11_finish, R.drawable.sd_12_finish, R.drawable.sd_13_finish, R.drawable.sd_14_finish, R.drawable.sd_10_finish,
                    R.drawable.sd_21_finish, R.drawable.sd_22_finish, R.drawable.sd_23_finish, R.drawable.sd_24_finish, R.drawable.sd_20_finish,
                    R.drawable.sd_31_finish, R.drawable.sd_32_finish, R.drawable.sd_33_finish, R.drawable.sd_34_finish, R.drawable.sd_30_finish,
                    R.drawable.sd_41_finish, R.drawable.sd_42_finish, R.drawable.sd_43_finish, R.drawable.sd_44_finish, R.drawable.sd_40_finish},
            {R.drawable.sd_11_finish, R.drawable.sd_12_finish, R.drawable.sd_13_finish, R.drawable.sd_14_finish, R.drawable.sd_10_finish,
                    R.drawable.sd_21_finish, R.drawable.sd_22_finish, R.drawable.sd_23_finish, R.drawable.sd_24_finish, R.drawable.sd_20_finish,
                    R.drawable.sd_31_finish, R.drawable.sd_32_finish, R.drawable.sd_33_finish, R.drawable.sd_34_finish, R.drawable.sd_30_finish,
                    R.drawable.sd_41_finish, R.drawable.sd_42_finish, R.drawable.sd_43_finish, R.drawable.sd_44_finish, R.drawable.sd_40_finish},
            {R.drawable.sd_11_finish, R.drawable.sd_12_finish, R.drawable.sd_13_finish, R.drawable.sd_14_finish, R.drawable.sd_10_finish,
                    R.drawable.sd_21_finish, R.drawable.sd_22_finish, R.drawable.sd_23_finish, R.drawable.sd_24_finish, R.drawable.sd_20_finish,
                    R.drawable.sd_31_finish, R.drawable.sd_32_finish, R.drawable.sd_33_finish, R.drawable.sd_34_finish, R.drawable.sd_30_finish,
                    R.drawable.sd_41_finish, R.drawable.sd_42_finish, R.drawable.sd_43_finish, R.drawable.sd_44_finish, R.drawable.sd_40_finish}
    };
    /**
     * Views injected by ButterKnife.bind in initView. They stay null until that call, so nothing
     * may touch them earlier.
     */
    @BindView(R.id.study_quit)
    ImageView mExitView;
    @BindView(R.id.study_main_view)
    StudyNewActivityView mMainView;
    @BindView(R.id.study_progress)
    ProgressBar mProgressbar;
    @BindView(R.id.ib_next)
    ImageButton ibNext;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Selects the loader, the upload endpoint, the per-page extras and the step after the last
     * page. It is read from the "lesson" extra and defaults to 0.
     */
    private int lessonType = 0;
    /**
     * Index of the page on screen. It starts from the "position" extra, buildPages opens the pager
     * there, and onPageSelected keeps it current.
     */
    private int currentPosition = 0;
    /**
     * Progress string received from the caller and sent back by uploadProgress. A value containing
     * "/" is a learned/total fraction; any other value is parsed as an integer count by
     * updateLearnState.
     */
    private String rate;
    private boolean isInitialLoad = true;
    /**
     * Items read from the database, in cursor order. Page i shows list.get(i).
     */
    private List<AppDataBean> list = new ArrayList<>();
    /**
     * Filled only for practice types (1, 3, 7, 8, 9), with one bean per page at the same index.
     * The report builders read every entry, so the index must stay aligned with the pages.
     */
    private List<PracticeBean> pList = new ArrayList<>();   //记录练习情况
    /**
     * The adapter keeps this same list object. That is why buildPages only needs
     * notifyDataSetChanged when the adapter already exists.
     */
    private List<ZyFragment> fragments = new ArrayList<>();
    private ZyPagerAdapter pagerAdapter;
    /**
     * Cleared to 0 when a report request completes or fails.
     */
    private int submitting;
    /**
     * Recording file names created for types 0, 2, 4, 5, 6 and 7, one per page. onDestroy looks
     * for these files under AppConstants.zyDir.
     */
    private List<String> voiceNames = new ArrayList<>();
    /**
     * Value of the "authorization" preference. An empty or null token makes both upload methods
     * fetch a new one first.
     */
    private String token;
    private ApiService apiService;
    /**
     * Cursor kept open by loadGroupedLesson, loadTypeLesson and loadGroupedItems and closed in
     * onDestroy. The other loaders use a local cursor and close it at once.
     */
    private Cursor cursor;
    /**
     * Last scroll state reported by the pager.
     */
    private int state;
    /**
     * RecordStore singleton, set in bindListeners. onPause writes nothing while it is null.
     */
    private RecordStore statisticsDb;
    /**
     * Set in onResume and read in onPause to measure each visible stretch of the session.
     */
    private long startTime;
    private long endTime;
    /**
     * Grid of learned flags parsed from the "studyStates" JSON extra. It stays null when the extra
     * is missing or fails to parse, and then updateLearnState does nothing.
     */
    private List<List<LearnState>> learnStateLists;

    /**
     * Builds the report for lessonType 3. Each item is counted under the pair formed by its first
     * and second tone, each from "1" to "4": the S counter counts items in that bucket, and the P
     * counter counts those with getRight() == 1. Items whose tones fall outside those 16 pairs
     * land in no bucket, but they still count in total.
     */
    private void submitToneStatsDetailed() {
        int total = pList.size();
        int pass = 0;
        int t11P = 0, t12P = 0, t13P = 0, t14P = 0, t21P = 0, t22P = 0, t23P = 0, t24P = 0,
                t31P = 0, t32P = 0, t33P = 0, t34P = 0, t41P = 0, t42P = 0, t43P = 0, t44P = 0;
        int t11S = 0, t12S = 0, t13S = 0, t14S = 0, t21S = 0, t22S = 0, t23S = 0, t24S = 0,
                t31S = 0, t32S = 0, t33S = 0, t34S = 0, t41S = 0, t42S = 0, t43S = 0, t44S = 0;

        for (int i = 0; i < pList.size(); i++) {
            PracticeBean practiceBean = pList.get(i);
            if (practiceBean.getRingt_tone_1().equals("1") && practiceBean.getRingt_tone_2().equals("1")) {
                t11S++;
                if (practiceBean.getRight() == 1) {
                    t11P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("1") && practiceBean.getRingt_tone_2().equals("2")) {
                t12S++;
                if (practiceBean.getRight() == 1) {
                    t12P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("1") && practiceBean.getRingt_tone_2().equals("3")) {
                t13S++;
                if (practiceBean.getRight() == 1) {
                    t13P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("1") && practiceBean.getRingt_tone_2().equals("4")) {
                t14S++;
                if (practiceBean.getRight() == 1) {
                    t14P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("2") && practiceBean.getRingt_tone_2().equals("1")) {
                t21S++;
                if (practiceBean.getRight() == 1) {
                    t21P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("2") && practiceBean.getRingt_tone_2().equals("2")) {
                t22S++;
                if (practiceBean.getRight() == 1) {
                    t22P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("2") && practiceBean.getRingt_tone_2().equals("3")) {
                t23S++;
                if (practiceBean.getRight() == 1) {
                    t23P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("2") && practiceBean.getRingt_tone_2().equals("4")) {
                t24S++;
                if (practiceBean.getRight() == 1) {
                    t24P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("3") && practiceBean.getRingt_tone_2().equals("1")) {
                t31S++;
                if (practiceBean.getRight() == 1) {
                    t31P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("3") && practiceBean.getRingt_tone_2().equals("2")) {
                t32S++;
                if (practiceBean.getRight() == 1) {
                    t32P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("3") && practiceBean.getRingt_tone_2().equals("3")) {
                t33S++;
                if (practiceBean.getRight() == 1) {
                    t33P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("3") && practiceBean.getRingt_tone_2().equals("4")) {
                t34S++;
                if (practiceBean.getRight() == 1) {
                    t34P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("4") && practiceBean.getRingt_tone_2().equals("1")) {
                t41S++;
                if (practiceBean.getRight() == 1) {
                    t41P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("4") && practiceBean.getRingt_tone_2().equals("2")) {
                t42S++;
                if (practiceBean.getRight() == 1) {
                    t42P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("4") && practiceBean.getRingt_tone_2().equals("3")) {
                t43S++;
                if (practiceBean.getRight() == 1) {
                    t43P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("4") && practiceBean.getRingt_tone_2().equals("4")) {
                t44S++;
                if (practiceBean.getRight() == 1) {
                    t44P++;
                }
            }
        }
        // Only bucketed items can add to pass, while total is the full pList size.
        pass = t11P + t12P + t13P + t14P + t21P + t22P + t23P + t24P + t31P + t32P + t33P + t34P + t41P + t42P + t43P + t44P;

        // Integer arithmetic truncates the percentage: 7 passes out of 9 gives 700 / 9 = 77. The
        // arithmetic runs before the string concatenation.
        String totalRate = pass * 100 / total + "";
        // A tone pair with no items reports "100". This also keeps its division from using a zero
        // divisor.
        String r11 = t11S == 0 ? "100" : t11P * 100 / t11S + "";
        String r12 = t12S == 0 ? "100" : t12P * 100 / t12S + "";
        String r13 = t13S == 0 ? "100" : t13P * 100 / t13S + "";
        String r14 = t14S == 0 ? "100" : t14P * 100 / t14S + "";
        String r21 = t21S == 0 ? "100" : t21P * 100 / t21S + "";
        String r22 = t22S == 0 ? "100" : t22P * 100 / t22S + "";
        String r23 = t23S == 0 ? "100" : t23P * 100 / t23S + "";
        String r24 = t24S == 0 ? "100" : t24P * 100 / t24S + "";
        String r31 = t31S == 0 ? "100" : t31P * 100 / t31S + "";
        String r32 = t32S == 0 ? "100" : t32P * 100 / t32S + "";
        String r33 = t33S == 0 ? "100" : t33P * 100 / t33S + "";
        String r34 = t34S == 0 ? "100" : t34P * 100 / t34S + "";
        String r41 = t41S == 0 ? "100" : t41P * 100 / t41S + "";
        String r42 = t42S == 0 ? "100" : t42P * 100 / t42S + "";
        String r43 = t43S == 0 ? "100" : t43P * 100 / t43S + "";
        String r44 = t44S == 0 ? "100" : t44P * 100 / t44S + "";

        UpZyBean bean = new UpZyBean();

        bean.setRate(totalRate);
        bean.setUpdate_time(System.currentTimeMillis() / 1000 + "");
        // Sixteen comma-separated percentages with the first tone as the outer order: 11, 12, 13,
        // 14, 21, and so on up to 44. The receiving side depends on this position order.
        bean.setTone(r11 + "," + r12 + "," + r13 + "," + r14 + "," + r21 + "," + r22 + "," + r23 + "," + r24 + "," + r31+ "," + r32 + "," + r33 + "," + r34 + "," + r41 + "," + r42 + "," + r43 + "," + r44);

        // Single-tone reports carry no word list, so the second payload is an empty string.
        submitPracticeResult(GsonUtil.getInstance().toJson2(bean), "");
    }

    /**
     * Builds the report for lessonType 1, bucketing by the first tone only. Any value other than
     * "1", "2" or "3" goes to the fourth bucket, so every item is counted and pass equals all
     * correct items.
     */
    private void submitToneStats() {
        int total = pList.size();
        int pass;

        int t1P = 0, t2P = 0, t3P = 0, t4P = 0;
        int t1S = 0, t2S = 0, t3S = 0, t4S = 0;

        for (int i = 0; i < pList.size(); i++) {
            PracticeBean practiceBean = pList.get(i);
            if (practiceBean.getRingt_tone_1().equals("1")) {
                t1S++;
                if (practiceBean.getRight() == 1) {
                    t1P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("2")) {
                t2S++;
                if (practiceBean.getRight() == 1) {
                    t2P++;
                }
            } else if (practiceBean.getRingt_tone_1().equals("3")) {
                t3S++;
                if (practiceBean.getRight() == 1) {
                    t3P++;
                }
            } else {
                t4S++;
                if (practiceBean.getRight() == 1) {
                    t4P++;
                }
            }
        }
        pass = t1P + t2P + t3P + t4P;


        // Example: tones 1, 1, 4 with right flags 1, 0, 1 give pass 2 of 3, so the total rate is
        // 66. The per-tone rates are r1 = 50, r2 = r3 = "100" because those buckets are empty, and
        // r4 = 100.
        String totalRate = pass * 100 / total + "";
        String r1 = t1S == 0 ? "100" : t1P * 100 / t1S + "";
        String r2 = t2S == 0 ? "100" : t2P * 100 / t2S + "";
        String r3 = t3S == 0 ? "100" : t3P * 100 / t3S + "";
        String r4 = t4S == 0 ? "100" : t4P * 100 / t4S + "";

        UpZyBean bean = new UpZyBean();

        bean.setRate(totalRate);
        bean.setUpdate_time(System.currentTimeMillis() / 1000 + "");
        bean.setTone(r1 + "," + r2 + "," + r3 + "," + r4);

        submitPracticeResult(GsonUtil.getInstance().toJson2(bean), "");
    }

    /**
     * Sends the learned grid and the current rate for learning types 0, 2, 4, 5 and 6. Without a
     * user it goes to login. Without a token it starts a token fetch and returns; getToken then
     * stores the token and calls this method again.
     */
    private void uploadProgress() {
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }
        ProgressDataBean bean = new ProgressDataBean();
        // The grid object itself is wrapped, so the upload reflects every cell already marked by
        // updateLearnState.
        LearnStateBean lb = new LearnStateBean(learnStateLists);

        bean.setRate(rate);
        bean.setData(lb);

        String req = GsonUtil.getInstance().toJson2(bean);
        // Types with no progress endpoint leave this null and return below without sending
        // anything.
        Observable<HttpBaseBean> observable = null;
        if (lessonType == 0) {
            observable = apiService.updateSingleProgress(token, UserBean.getInfor().getUser_id(), req);
        } else if (lessonType == 2) {
            observable = apiService.updateDoubleProgress(token, UserBean.getInfor().getUser_id(), req);
        } else if (lessonType == 4) {
            observable = apiService.updateVowelProgress(token, UserBean.getInfor().getUser_id(), req);
        } else if (lessonType == 5) {
            observable = apiService.updateConsonantProgress(token, UserBean.getInfor().getUser_id(), req);
        } else if (lessonType == 6) {
            observable = apiService.updateSpecificProgress(token, UserBean.getInfor().getUser_id(), req);
        }
        if (observable == null) {
            return;
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread. The
        // subscription is disposed at DESTROY, so no callback touches the activity after it is
        // destroyed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                        // Only the state codeZero triggers the refresh event, which other screens
                        // can use to reload progress. Any other state is ignored without a
                        // message.
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            //通知刷新进度
                            EventBus.getDefault().post(new EventRefreshMessage(true));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // code10021 starts a token fetch, code10004 logs the user out through
                        // toLogin, and code9001 shows the error dialog. Other server codes are
                        // ignored here, and errors that are not ResultException show the network
                        // error snackbar.
                        if (e instanceof ResultException) {
                            String code = ((ResultException) e).getState();
                            if (code.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyNewActivity.this);
                            } else if (code.equals(ConstantCodes.code10004)) {
                                toLogin();
                            } else if (code.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(StudyNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //计算当前学习进度
    private String calcLearnedProgress() {
        // Counts every cell of learnStateLists and the cells whose learned value is "1". It
        // returns "1" once all cells are learned, which also happens for an empty grid, where 0
        // equals 0. Otherwise it returns the fraction, for example "5/12". Because "1" has no "/",
        // later calls to updateLearnState take the integer-count branch.
        int total = 0, learned = 0;
        for (int i = 0; i < learnStateLists.size(); i++) {
            for (int j = 0; j < learnStateLists.get(i).size(); j++) {
                total++;
                if (learnStateLists.get(i).get(j).getLearned().equals("1")) {
                    learned++;
                }
            }
        }

        if (learned == total) {
            return "1";
        }

        return learned + "/" + total;
    }

    /**
     * Sends a practice report for types 1, 3, 7, 8 and 9. pBean is the JSON report. wBean is JSON
     * holding the wrong and right word lists for types 8 and 9, and an empty string for the
     * others. Login and token checks work as in uploadProgress.
     */
    private void submitPracticeResult(String pBean, String wBean) {
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), this);
            return;
        }

        Observable<HttpBaseBean> observable = null;
        if (lessonType == 1) {
            observable = apiService.createSingleReport(token, UserBean.getInfor().getUser_id(), pBean);
        } else if (lessonType == 3) {
            observable = apiService.createDoubleReport(token, UserBean.getInfor().getUser_id(), pBean);
        } else if (lessonType == 7) {
            observable = apiService.createTestReport(token, UserBean.getInfor().getUser_id(), pBean);
        } else if (lessonType == 8) {
            observable = apiService.createDictation1Report(token, UserBean.getInfor().getUser_id(), pBean, wBean);
        } else if (lessonType == 9) {
            observable = apiService.createDictation2Report(token, UserBean.getInfor().getUser_id(), pBean, wBean);
        }
        // Same threading and lifecycle binding as uploadProgress. Here the progress indicator is
        // shown from onSubscribe, before the request runs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<HttpBaseBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress();
                    }

                    @Override
                    public void onNext(HttpBaseBean value) {
                        // On success it shows the message, opens ZyReportActivity with the same
                        // lesson type, finishes this screen, and closes any open
                        // DoubleListActivity. A non-zero state only shows the network error.
                        if (value.getState().equals(ConstantCodes.codeZero)) {
                            SnackbarUtils.showInfoMessage(StudyNewActivity.this, "提交成功");
                            startActivity(new Intent(StudyNewActivity.this, ZyReportActivity.class).putExtra("lesson", lessonType));
                            finish();
                            MyApplication.getInstance().finishActivitiesOfClass(DoubleListActivity.class);
                        } else {
                            SnackbarUtils.showErrorMessage(StudyNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is hidden before the error is classified. Unlike
                        // uploadProgress, unknown server codes here also show the network error
                        // snackbar.
                        hideProgress();
                        if (e instanceof ResultException) {
                            String code = ((ResultException) e).getState();
                            if (code.equals(ConstantCodes.code10021)) {
                                TokenFetcher.fetchToken(apiService, UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(), StudyNewActivity.this);
                            } else if (code.equals(ConstantCodes.code10004)) {
                                toLogin();
                            } else if (code.equals(ConstantCodes.code9001)) {
                                showErrorDialog();
                            } else {
                                SnackbarUtils.showErrorMessage(StudyNewActivity.this, getResources().getString(R.string.net_base_wrong));
                            }
                        } else {
                            SnackbarUtils.showErrorMessage(StudyNewActivity.this, getResources().getString(R.string.net_base_wrong));
                        }
                        submitting = 0;
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        submitting = 0;
                    }
                });
    }

    /**
     * Turns a flat page index into a [row, column] pair by walking the rows in order and counting
     * cells until the count equals targetPos. Only row lengths are read. If targetPos is at or
     * beyond the total cell count, the loop ends without a match and the initial [0, 0] is
     * returned. Example: stageIcons with targetPos 5 counts the four cells of row 0 and stops at
     * [1, 1].
     */
    private int[] locateInIntGrid(int[][] arr, int targetPos) {
        int[] start = new int[2];
        int count = 0;
        boolean found = false;

        for (int i = 0; i < arr.length; i++) {
            // Stops the outer loop once the inner loop has found the cell, so the count does not
            // carry on past it.
            if (found) {
                break;
            }
            for (int k = 0; k < arr[i].length; k++) {
                if (count == targetPos) {
                    start[0] = i;
                    start[1] = k;
                    found = true;
                    break;
                } else {
                    count++;
                }
            }
        }
        return start;
    }

    /**
     * Same walk as locateInIntGrid but over String grids. For finalGroups, index 8 passes the 7
     * cells of row 0 and returns [1, 1].
     */
    private int[] locateInStringGrid(String[][] arr, int targetPos) {
        int[] start = new int[2];
        int count = 0;
        boolean found = false;

        for (int i = 0; i < arr.length; i++) {
            if (found) {
                break;
            }
            for (int k = 0; k < arr[i].length; k++) {
                if (count == targetPos) {
                    start[0] = i;
                    start[1] = k;
                    found = true;
                    break;
                } else {
                    count++;
                }
            }
        }
        return start;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_new;
    }

    /**
     * The name is "ZY", the current milliseconds, the last four characters of the user id, a
     * two-digit random number and the page index, followed by ".aac". For user id "u123456",
     * random 37 and index 2, the part after the milliseconds is "3456372.aac". It needs a
     * logged-in user whose id has at least four characters, or substring throws.
     */
    private String createVoiceName(int index) {
        String uid = UserBean.getInfor().getUser_id();
        return "ZY" + System.currentTimeMillis() + uid.substring(uid.length() - 4, uid.length()) + randomSuffix() + index + ".aac";
    }

    /**
     * For each item it optionally creates a recording name (types 0, 2, 4, 5, 6, 7) and a
     * PracticeBean (types 1, 3, 7, 8, 9); type 7 gets both. Types without them pass "" and null.
     * Only the fragment whose index equals currentPosition gets the true flag. pList entries are
     * added in page order, which getPracticeAt and setPracticeAt rely on.
     */
    private void buildPages() {
        String voiceName;
        for (int i = 0; i < list.size(); i++) {
            voiceName = "";
            if (lessonType == 0 || lessonType == 2 || lessonType == 4 || lessonType == 5
                    || lessonType == 6 || lessonType == 7) {
                voiceName = createVoiceName(i);
                voiceNames.add(voiceName);
            }
            PracticeBean practiceBean = null;
            if (lessonType == 1 || lessonType == 3
                    || lessonType == 7 || lessonType == 8
                    || lessonType == 9) {
                practiceBean = new PracticeBean(lessonType);
                pList.add(practiceBean);
            }
            ZyFragment zyFragment = ZyFragment.newInstance(lessonType, list.get(i), i == currentPosition, voiceName, practiceBean, i);
            fragments.add(zyFragment);
        }

        // The first call creates the adapter over the shared fragments list and registers this
        // activity for page events. A later call only notifies the adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new ZyPagerAdapter(getSupportFragmentManager(), fragments);
            vp.setAdapter(pagerAdapter);
            vp.addOnPageChangeListener(this);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        vp.setCurrentItem(currentPosition);

        // The bar counts pages from 1, so the first of 12 pages shows 1 of 12.
        mProgressbar.setMax(list.size());
        mProgressbar.setProgress(currentPosition + 1);
    }

    private int randomSuffix() {
        // Math.random is in [0, 1), so this yields 10 to 99 and always adds exactly two digits to
        // the file name.
        return 10 + (int) (Math.random() * 90);
    }

    /**
     * Both buttons are handled by onClick through the view id. The RecordStore set here is what
     * onPause checks before writing.
     */
    private void bindListeners() {
        mExitView.setOnClickListener(this);
        ibNext.setOnClickListener(this);
        statisticsDb = RecordStore.getInstance();
    }

    /**
     * Runs after next is tapped on the last page, once audio playback has stopped. Learning types
     * ask whether to go on: 0 opens lesson 1, 2 opens lesson 3 and 6 opens lesson 7 in a new
     * StudyNewActivity, while 4 and 5 open DoubleListActivity with lessonType 5 and 6. The cancel
     * callback, neverTip, just finishes. Practice types build and submit their report instead.
     */
    private void showNextDialog() {
        AudioHelper.getInstance(this).stopPlayback();
        if (lessonType == 0) {
            CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.learn_next_1, R.string.btn_cancel, R.string.btn_confirm);
            customDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(StudyNewActivity.this, StudyNewActivity.class);
                    // This screen reads "lesson", while DoubleListActivity below is given
                    // "lessonType"; each key must match what its target reads.
                    intent.putExtra("lesson", 1);
                    startActivity(intent);
                    StudyNewActivity.this.finish();
                }
            });
            customDialog.setCancelListener(new CancelListener() {
                @Override
                public void neverTip() {
                    finish();
                }
            });
            customDialog.show();

        } else if (lessonType == 1) {
            submitToneStats();
        } else if (lessonType == 2) {
            CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.learn_next_2, R.string.btn_cancel, R.string.btn_confirm);
            customDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(StudyNewActivity.this, StudyNewActivity.class);
                    intent.putExtra("lesson", 3);
                    startActivity(intent);
                    StudyNewActivity.this.finish();
                }
            });
            customDialog.setCancelListener(new CancelListener() {
                @Override
                public void neverTip() {
                    finish();
                }
            });
            customDialog.show();
        } else if (lessonType == 3) {
            submitToneStatsDetailed();
        } else if (lessonType == 4) {
            CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.learn_next_3, R.string.btn_cancel, R.string.btn_confirm);
            customDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(StudyNewActivity.this, DoubleListActivity.class);
                    intent.putExtra("lessonType", 5);
                    startActivity(intent);
                    StudyNewActivity.this.finish();
                }
            });
            customDialog.setCancelListener(new CancelListener() {
                @Override
                public void neverTip() {
                    finish();
                }
            });
            customDialog.show();
        } else if (lessonType == 5) {
            CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.learn_next_4, R.string.btn_cancel, R.string.btn_confirm);
            customDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(StudyNewActivity.this, DoubleListActivity.class);
                    intent.putExtra("lessonType", 6);
                    startActivity(intent);
                    StudyNewActivity.this.finish();
                }
            });
            customDialog.setCancelListener(new CancelListener() {
                @Override
                public void neverTip() {
                    finish();
                }
            });
            customDialog.show();
        } else if (lessonType == 6) {
            CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
            customDialog.setText(R.string.learn_next_5, R.string.btn_cancel, R.string.btn_confirm);
            customDialog.setListener(new ConfirmListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(StudyNewActivity.this, StudyNewActivity.class);
                    intent.putExtra("lesson", 7);
                    startActivity(intent);
                    StudyNewActivity.this.finish();
                }
            });
            customDialog.setCancelListener(new CancelListener() {
                @Override
                public void neverTip() {
                    finish();
                }
            });
            customDialog.show();
        } else if (lessonType == 7) {
            submitFinishUnfinish();
        } else if (lessonType == 8) {
            submitResultByInput1();
        } else if (lessonType == 9) {
            submitDetailedResult();
        }
    }

    /**
     * Builds the report for lessonType 9. Each item becomes an UpZyPracticeBean with the right
     * flag as text, phone set to input_1 and input_2 joined by a space, and pinyin set to the
     * result. Correct results go to rePinyin and the rest to wPinyin.
     */
    private void submitDetailedResult() {
        List<UpZyPracticeBean> pArr = new ArrayList<>();

        int total = pList.size();
        int pass = 0;

        String wPinyin = "", rePinyin = "";

        for (int i = 0; i < pList.size(); i++) {
            UpZyPracticeBean upZyPracticeBean = new UpZyPracticeBean();
            PracticeBean practiceBean = pList.get(i);
            if (practiceBean.getRight() == 1) {
                pass++;
                rePinyin += practiceBean.getResult() + ",";
            } else {
                wPinyin += practiceBean.getResult() + ",";
            }
            upZyPracticeBean.setRight(practiceBean.getRight() + "");
            upZyPracticeBean.setPhone(practiceBean.getInput_1() + " " + practiceBean.getInput_2());
            upZyPracticeBean.setPinyin(practiceBean.getResult());
            pArr.add(upZyPracticeBean);
        }

        // Example: results "ma" right, "ba" wrong and "ta" right give a rate of 200 / 3 = 66, rePs
        // "ma,ta" and wPs "ba".
        String rate = pass * 100 / total + "";

        UpZyBean bean = new UpZyBean();
        bean.setRate(rate);
        bean.setTone(pArr);
        bean.setUpdate_time(System.currentTimeMillis() / 1000 + "");

        //去完全正确的PinYin列表
        String rePs = rePinyin.length() > 0 ? rePinyin.substring(0, rePinyin.length() - 1) : rePinyin;
        //去错错误的PinYin列表
        String wPs = wPinyin.length() > 0 ? wPinyin.substring(0, wPinyin.length() - 1) : wPinyin;

        // The wrong-word list is passed first and the right-word list second, matching the
        // constructor's parameter order.
        UpZyWrongWordBean b = new UpZyWrongWordBean(wPs, rePs);
        submitPracticeResult(GsonUtil.getInstance().toJson2(bean), GsonUtil.getInstance().toJson2(b));
    }

    /**
     * Builds the report for lessonType 8. It is the same as submitDetailedResult except that phone
     * holds only input_1.
     */
    private void submitResultByInput1() {
        List<UpZyPracticeBean> pArr = new ArrayList<>();

        int total = pList.size();
        int pass = 0;
        String wPinyin = "", rePinyin = "";

        for (int i = 0; i < pList.size(); i++) {
            UpZyPracticeBean upZyPracticeBean = new UpZyPracticeBean();
            PracticeBean practiceBean = pList.get(i);
            if (practiceBean.getRight() == 1) {
                pass++;
                rePinyin += practiceBean.getResult() + ",";
            } else {
                wPinyin += practiceBean.getResult() + ",";
            }
            upZyPracticeBean.setRight(practiceBean.getRight() + "");
            upZyPracticeBean.setPhone(practiceBean.getInput_1());
            upZyPracticeBean.setPinyin(practiceBean.getResult());
            pArr.add(upZyPracticeBean);
        }
        String rate = pass * 100 / total + "";

        UpZyBean bean = new UpZyBean();
        bean.setRate(rate);
        //去完全正确的PinYin列表
        String rePs = rePinyin.length() > 0 ? rePinyin.substring(0, rePinyin.length() - 1) : rePinyin;
        //去错错误的PinYin列表
        String wPs = wPinyin.length() > 0 ? wPinyin.substring(0, wPinyin.length() - 1) : wPinyin;

        UpZyWrongWordBean b = new UpZyWrongWordBean(wPs, rePs);
        bean.setTone(pArr);
        bean.setUpdate_time(System.currentTimeMillis() / 1000 + "");
        String uploadStr = GsonUtil.getInstance().toJson2(bean);
        String uploadStr2 = GsonUtil.getInstance().toJson2(b);
        submitPracticeResult(uploadStr, uploadStr2);
    }

    /**
     * Sends the first inputs of correct items as finish and the rest as unfinish. Entries in each
     * list are separated by commas, with no trailing comma.
     */
    private void submitFinishUnfinish() {
        // Used for lessonType 7. Only input_1 of each item is sent, split by the right flag.
        int total = pList.size();
        int pass = 0;
        String fPinyin = "", unPinyin = "";
        for (int i = 0; i < pList.size(); i++) {
            PracticeBean practiceBean = pList.get(i);
            if (practiceBean.getRight() == 1) {
                fPinyin += practiceBean.getInput_1() + ",";
                pass++;
            } else {
                unPinyin += practiceBean.getInput_1() + ",";
            }
        }
        fPinyin = fPinyin.length() > 0 ? fPinyin.substring(0, fPinyin.length() - 1) : fPinyin;
        unPinyin = unPinyin.length() > 0 ? unPinyin.substring(0, unPinyin.length() - 1) : unPinyin;
        // Truncating percentage, for example 3 correct of 4 gives "75".
        String rate = pass * 100 / total + "";

        UpZyBean bean = new UpZyBean();
        bean.setRate(rate);
        bean.setUpdate_time(System.currentTimeMillis() / 1000 + "");
        bean.setFinish(fPinyin);
        bean.setUnfinish(unPinyin);

        submitPracticeResult(GsonUtil.getInstance().toJson2(bean), "");
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        lessonType = intent.getIntExtra("lesson", 0);
        currentPosition = intent.getIntExtra("position", 0);
        String bs = intent.getStringExtra("studyStates");
        rate = intent.getStringExtra("rate");

        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // Read under the same key that getToken writes, so a refreshed token survives to the next
        // screen.
        token = PrefsHelper.getInstance(this).getString("authorization");

        // A parse failure is only printed. learnStateLists then stays null, and progress tracking
        // is off for the session.
        try {
            if (bs != null && !TextUtils.isEmpty(bs)) {
                learnStateLists = ((LearnStateBean) GsonUtil.getInstance().fromJson2(bs, LearnStateBean.class)).getLists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps two pages on each side of the current one attached, so nearby fragments keep their
        // state while swiping.
        vp.setOffscreenPageLimit(2);
        vp.setPageMargin(getResources().getDimensionPixelSize(R.dimen.y20));
        bindListeners();
        isInitialLoad = false;

        if (lessonType == 0 || lessonType == 2) {
            loadLessonItems();
        } else if (lessonType == 1 || lessonType == 3) {
            loadSpecialLesson();
        } else if (lessonType == 4) {
            loadAllLessonItems();
        } else if (lessonType == 5 || lessonType == 7) {
            loadGroupedLesson();
        } else if (lessonType == 6) {
            loadTypeLesson();
        } else if (lessonType == 8 || lessonType == 9) {
            loadGroupedItems();
        }

        // Called with count true. A fraction rate marks the opening page as learned, and an
        // integer rate is raised by one for this visit.
        if (learnStateLists != null) {
            updateLearnState(currentPosition, true);
        }
    }

    /**
     * Used for lessonType 0 and 2. It loads every row whose type equals lessonType, copies each
     * column into an AppDataBean, and closes the cursor at once. With no rows, no pages are built
     * and the pager stays empty.
     */
    public void loadLessonItems() {
        Cursor cursor = LearnRecordDao.getInstance(this).query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{lessonType + ""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppDataBean dataBean = new AppDataBean();
                dataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
                dataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                dataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                dataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
                dataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                dataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
                dataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
                dataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                list.add(dataBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (list.size() <= 0) {
            return;
        }
        buildPages();
    }

    /**
     * Used for lessonType 1 and 3. It replaces list and picks one random group (randomInt(0, 5)
     * for type 1, randomInt(0, 6) for type 3), so each session practises a single group. The
     * fallback group 2 applies only to other types, which initView never sends here.
     */
    public void loadSpecialLesson() {
        list = new ArrayList<>();
        int groupID;

        if (lessonType == 1) {
            groupID = MiscUtils.randomInt(0, 5);
        } else if (lessonType == 3) {
            groupID = MiscUtils.randomInt(0, 6);
        } else {
            groupID = 2;
        }

        Cursor cursor = LearnRecordDao.getInstance(this).query(LearnRecordDao.TABLE_NAME, " type=? and groupID=?", new String[]{lessonType + "", groupID + ""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppDataBean dataBean = new AppDataBean();
                dataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
                dataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                dataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                dataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
                dataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                dataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
                dataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
                dataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                list.add(dataBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (list.size() <= 0) {
            return;
        }
        buildPages();
    }

    /**
     * Used for lessonType 4. It loads every row of that type and logs the row count before copying
     * the rows.
     */
    public void loadAllLessonItems() {
        Cursor cursor = LearnRecordDao.getInstance(this).query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{lessonType + ""});
        if (cursor != null) {
            PronunciationLog.logError("jdoe-cursor: " + cursor.getCount());
        }
        while (cursor.moveToNext()) {
            AppDataBean dataBean = new AppDataBean();
            dataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            dataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            dataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            dataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            dataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
            dataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
            dataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            dataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
            dataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
            list.add(dataBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (list.size() <= 0) {
            return;
        }
        buildPages();
    }

    /**
     * Used for lessonType 5 and 7. Type 5 loads all its rows; type 7 loads one random group from
     * randomInt(0, 4). Unlike the other loaders, it also copies the id column. The cursor stays in
     * the field until onDestroy.
     */
    public void loadGroupedLesson() {
        if (lessonType == 5) {
            cursor = LearnRecordDao.getInstance(this).query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{lessonType + ""});
        } else if (lessonType == 7) {
            int grouID = MiscUtils.randomInt(0, 4);
            cursor = LearnRecordDao.getInstance(this).query(LearnRecordDao.TABLE_NAME, " type=? and groupID=?", new String[]{lessonType + "", grouID + ""});
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppDataBean dataBean = new AppDataBean();
                dataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
                dataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                dataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                dataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
                dataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                dataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
                dataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
                dataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                dataBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                list.add(dataBean);
            }
        }
        if (list.size() <= 0) {
            return;
        }
        buildPages();
    }

    public void loadTypeLesson() {
        // Used for lessonType 6. It reads through the field cursor, which stays open until
        // onDestroy.
        cursor = LearnRecordDao.getInstance(this).query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{lessonType + ""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppDataBean dataBean = new AppDataBean();
                dataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
                dataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                dataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                dataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
                dataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                dataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
                dataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
                dataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                list.add(dataBean);
            }
        }
        if (list.size() <= 0) {
            return;
        }
        buildPages();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void getToken(String token) {
        this.token = token;
        PrefsHelper.getInstance(StudyNewActivity.this).putString("authorization", this.token);
        // The new token is saved under the same "authorization" key that initView reads, then the
        // progress upload is retried.
        uploadProgress();
    }

    /**
     * Used for lessonType 8 and 9. Both draw one random group with randomInt(0, 4) and keep the
     * cursor in the field until onDestroy.
     */
    public void loadGroupedItems() {
        int grouID = MiscUtils.randomInt(0, 4);
        cursor = LearnRecordDao.getInstance(this).query(LearnRecordDao.TABLE_NAME, " type=? and groupID=?", new String[]{lessonType + "", grouID + ""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppDataBean dataBean = new AppDataBean();
                dataBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
                dataBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                dataBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                dataBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
                dataBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                dataBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
                dataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                dataBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
                dataBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                list.add(dataBean);
            }
        }
        if (list.size() <= 0) {
            return;
        }
        buildPages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.study_quit:
                mMainView.hideInputMethod();
                if (lessonType == 0 || lessonType == 2
                        || lessonType == 4 || lessonType == 5
                        || lessonType == 6) {
                    if (PrefsHelper.getInstance(this).getBoolean("learn_exit", false)) {
                        finish();
                        return;
                    }
                    CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
                    customDialog.setText(R.string.learn_exit, R.string.btn_cancel, R.string.btn_confirm);
                    customDialog.setListener(new ConfirmListener() {
                        @Override
                        public void confirm() {
                            finish();
                            PrefsHelper.getInstance(StudyNewActivity.this).putBoolean("learn_exit", true);
                        }
                    });
                    customDialog.show();
                } else {
                    if (PrefsHelper.getInstance(this).getBoolean("test_exit", false)) {
                        return;
                    }
                    CustomDialog customDialog = new CustomDialog(this, R.style.mystyle, R.layout.back_dialog_layout);
                    customDialog.setText(R.string.test_exit, R.string.btn_cancel, R.string.btn_confirm);
                    customDialog.setListener(new ConfirmListener() {
                        @Override
                        public void confirm() {
                            finish();
                        }
                    });
                    customDialog.show();
                }
                break;
            case R.id.ib_next:
                // On the last page, next ends the session through showNextDialog instead of
                // paging. Otherwise onPageSelected updates currentPosition after the pager moves.
                if (currentPosition == fragments.size() - 1) {
                    //弹出结束
                    showNextDialog();
                    return;
                }
                vp.setCurrentItem(currentPosition + 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Makes the status bar transparent with immersionBar and does not fit the layout to the
        // system windows.
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only the field cursor; the other loaders have already closed their own.
        if (cursor != null) {
            cursor.close();
        }
        // The keyboard is hidden inside try, since focus and window token may be gone during
        // teardown.
        try {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);

        // On a background thread, each recording name whose file exists under AppConstants.zyDir
        // is updated in RecordStore if a record exists for this user and name, and inserted
        // otherwise. Pages never recorded have no file and are skipped. The thread still needs
        // UserBean.getInfor() to return the user.
        if (voiceNames != null && voiceNames.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < voiceNames.size(); i++) {
                        if (new File(AppConstants.zyDir + voiceNames.get(i)).exists()) {
                            //数据库有无此记录
                            if (RecordStore.getInstance().findUpRecord(UserBean.getInfor().getUser_id(), voiceNames.get(i)) != null) {
                                //更新
                                RecordStore.getInstance().updateRecord(new UpRecordBean(UserBean.getInfor().getUser_id(), voiceNames.get(i), AppConstants.zyDir + voiceNames.get(i)));
                            } else {
                                //插入
                                RecordStore.getInstance().insertRecord(new UpRecordBean(UserBean.getInfor().getUser_id(), voiceNames.get(i), AppConstants.zyDir + voiceNames.get(i)));
                            }
                        }
                    }
                }
            }).start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        mProgressbar.setProgress(currentPosition + 1);
        fragments.get(currentPosition).refreshCurrent();
        updateLearnState(position, false);
        if (currentPosition == fragments.size() - 1) {
            ibNext.setImageResource(R.drawable.button_right_right);
        } else {
            ibNext.setImageResource(R.drawable.ic_next_zy);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.state = state;
        Log.e("state", state + "");
    }

    /**
     * The index is the page index. pList is filled only for practice types, so for other types any
     * index is out of range.
     */
    public PracticeBean getPracticeAt(int index) {
        return pList.get(index);
    }

    public void updateLearnState(int position, boolean count) {
        // A null or empty grid means there is no progress to track.
        if (learnStateLists != null) {
            if (learnStateLists.size() == 0) {
                return;
            }
            String newRate;
            // The form of rate picks the mode. A value with "/" such as "7/12" is a learned/total
            // fraction, and each viewed page marks its cell as learned. A plain integer such as
            // "3" is a completion count. It is raised only when count is true, which is the call
            // from initView, so swiping pages never changes it.
            if (rate.contains("/")) {  //此次更新更新学字进度表
                // Maps the page to its grid cell using the table for the lesson type, for example
                // type 0 page 5 to [1, 1], and overwrites that cell with a learned state. Visiting
                // the same page again writes the same value.
                int[] start = null;
                if (lessonType == 0) {
                    start = locateInIntGrid(stageIcons, position);
                } else if (lessonType == 2) {
                    start = locateInIntGrid(stageIconGrid, position);
                } else if (lessonType == 4) {
                    start = locateInStringGrid(finalGroups, position);
                } else if (lessonType == 5) {
                    start = locateInStringGrid(initialGroups, position);
                } else if (lessonType == 6) {
                    start = locateInStringGrid(pinyinRimeGroups, position);
                }
                learnStateLists.get(start[0]).set(start[1], new LearnState("1"));
                //刷新进度
                newRate = calcLearnedProgress();
            } else {  //此次更新更新学完
                if (!count) {
                    return;
                }
                // Example: "3" becomes "4". This is reached only when count is true.
                newRate = (Integer.parseInt(rate) + 1) + "";
            }
            // The new rate is stored before the upload, so uploadProgress sends it, and a retry
            // after a token fetch sends the same value.
            rate = newRate;
            //更新服务器
            uploadProgress();
        }

    }

    /**
     * Replaces the result for a page, so the report builders read the newest bean for each page.
     */
    public void setPracticeAt(PracticeBean practiceBean, int index) {
        pList.set(index, practiceBean);
    }

    /**
     * getItem hands out the fragments built in buildPages instead of creating new ones. getCount
     * reads the shared list, so it follows appends made by buildPages.
     */
    class ZyPagerAdapter extends FragmentStatePagerAdapter {

        private final List<ZyFragment> fragments;

        public ZyPagerAdapter(FragmentManager fm, List<ZyFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on each resume, so each pause records only the time since the last resume.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();

        endTime = System.currentTimeMillis();

        if (statisticsDb != null && UserBean.getInfor() != null) {
            int value = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean bb = new StatisticsBean();
            bb.setModule_id("2");
            bb.setTime_difference(value + "");
            bb.setReport_time("");
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(bb);
            bean.setLocal_time(System.currentTimeMillis() + "");
            bean.setUp_state(0);
            boolean success = statisticsDb.insertStatistics(bean);
            if (AppConfig.isTestServer) {
                if (success) {
                    Log.e("StatisticsService", "正字学习了" + value + "s");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(this, false);
        SessionManager.clearUserData();
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }
}
