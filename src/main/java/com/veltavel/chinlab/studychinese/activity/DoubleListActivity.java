/*
 * Shows the item grid for one lesson type read from the intent (0, 2, 4, 5 or 6) in a
 * RecyclerView, marking each item learned or not. initView leads to loadData, which needs a
 * logged-in user and a token; without a token it fetches one and re-enters through getToken. The
 * progress reply is unpacked by loadProgress into learnStates, and setupAdapter builds or
 * refreshes the FirstAdapter; every failure path falls back to fillPlaceholders, which builds
 * all-"0" states shaped like the lesson's static table. startStudy opens StudyNewActivity with a
 * flattened position, the states as JSON and the rate, and onPause stores the time spent since
 * onResume.
 */
package com.veltavel.chinlab.studychinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.rxlifecycle.LifecycleEvent;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.activity.StudyNewActivity;
import com.veltavel.chinlab.adapter.FirstAdapter;
import com.veltavel.chinlab.bean.LearnState;
import com.veltavel.chinlab.bean.LearnStateBean;
import com.veltavel.chinlab.bean.ProgressDataBean;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.bean.ZyProgressBean;
import com.veltavel.chinlab.listener.LoginHandler;
import com.veltavel.chinlab.listener.TokenCallback;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.constant.ConstantCodes;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.http.ApiService;
import com.veltavel.chinlab.studychinese.http.ResultException;
import com.veltavel.chinlab.studychinese.http.RetrofitClient;
import com.veltavel.chinlab.studychinese.message.EventRefreshMessage;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.studychinese.util.SessionManager;
import com.veltavel.chinlab.studychinese.util.SnackbarUtils;
import com.veltavel.chinlab.utils.GsonUtil;
import com.veltavel.chinlab.utils.PrefsHelper;
import com.veltavel.chinlab.utils.TokenFetcher;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DoubleListActivity extends BaseAcitivity implements TokenCallback, LoginHandler {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    ImageView tvTitle;
    /**
     * Read once in initView; every branch in this class handles only 0, 2, 4, 5 and 6.
     */
    private int lessonType;
    private FirstAdapter adapter;
    /**
     * Set in onResume and onPause; their difference is the time recorded in each statistics row.
     */
    private long resumeTime,pauseTime;
    private RecordStore statisticsDatabase;
    private String token;
    private ApiService apiService;
    /**
     * One inner list per row of the lesson's table, one LearnState per item; getLearned() equal to
     * "0" means not yet learned.
     */
    private List<List<LearnState>> learnStates = new ArrayList<>();
    /**
     * Passed on to StudyNewActivity; the learn button only searches for an unlearned item when
     * this contains "/".
     */
    private String rate = "";
    /**
     * The row lengths of these static tables fix both the shape of placeholder states and the flat
     * position sent to StudyNewActivity.
     */
    private static final String[] simpleVowels = {"a", "i", "u"};
    private static final String[] doubledVowels = {"aa", "ii", "uu"};
    private static final String[] specialSounds = {"[ɤ]", "[ɛ]", "[e]", "[ә]", "[i]", "[ɿ]", "[ʅ]", "[u]",
            "[y]", "[a]", "[ɛ]", "[æ]", "[o]", "[ә]", "[u]"};
    private static final String[][] syllableGroups = {{"e", "ge", "se"}, {"ie", "üe"}, {"bei", "hei"},
            {"en", "wen", "geng"}, {"bi", "di", "ji"}, {"zi", "ci", "si"}, {"zhi", "chi", "shi", "shi"},
            {"bu", "du", "su", "chu"}, {"ju", "qun", "xuan", "yue"}, {"ba", "da", "sa"},
            {"ian", "xian", "bian"}, {"yuan", "xuan", "juan"}, {"bo", "po", "mo"},{"ou", "gou", "you"},
            {"dong", "song", "zhong"}};

    private static final String[][] vowelGroups = {{"a","i","u","ü","o","e","er"},
            {"ia","ie","ua","uo","ai","ei","ao","ou"},
            {"iao","iou","uai","uei"}};

    private static final String[][] consonantGroups = {{"b",
            "p", "m", "f"}, {"d", "t", "n", "l"}, {"g", "k", "h"}, {"j", "q", "x"},
            {"zh", "ch", "sh"}, {"r", "z", "c", "s"}};

    /**
     * Three rows of four; used here for its shape and handed to the adapter for type 0.
     */
    private static final int[][] singleDrawables = new int[][]{{R.drawable.sd_1_finish, R.drawable.sd_2_finish,
            R.drawable.sd_3_finish, R.drawable.sd_4_finish},
            {R.drawable.sd_1_finish, R.drawable.sd_2_finish,
                    R.drawable.sd_3_finish, R.drawable.sd_4_finish},
            {R.drawable.sd_1_finish, R.drawable.sd_2_finish,
                    R.drawable.sd_3_finish, R.drawable.sd_4_finish}};

    /**
     * Three rows of twenty, used the same way for type 2.
     */
    private static final int[][] doubleDrawables = new int[][]{{R.drawable.sd_11_finish,R.drawable.sd_12_finish,
            R.drawable.sd_13_finish,R.drawable.sd_14_finish,
            R.drawable.sd_10_finish,
            R.drawable.sd_21_finish,R.drawable.sd_22_finish,
            R.drawable.sd_23_finish,R.drawable.sd_24_finish,
            R.drawable.sd_20_finish,
            R.drawable.sd_31_finish,R.drawable.sd_32_finish,
            R.drawable.sd_33_finish,R.drawable.sd_34_finish,
            R.drawable.sd_30_finish,
            R.drawable.sd_41_finish,R.drawable.sd_42_finish,
            R.drawable.sd_43_finish,R.drawable.sd_44_finish,
            R.drawable.sd_40_finish
    },
            {R.drawable.sd_11_finish,R.drawable.sd_12_finish,
                    R.drawable.sd_13_finish,R.drawable.sd_14_finish,
                    R.drawable.sd_10_finish,
                    R.drawable.sd_21_finish,R.drawable.sd_22_finish,
                    R.drawable.sd_23_finish,R.drawable.sd_24_finish,
                    R.drawable.sd_20_finish,
                    R.drawable.sd_31_finish,R.drawable.sd_32_finish,
                    R.drawable.sd_33_finish,R.drawable.sd_34_finish,
                    R.drawable.sd_30_finish,
                    R.drawable.sd_41_finish,R.drawable.sd_42_finish,
                    R.drawable.sd_43_finish,R.drawable.sd_44_finish,
                    R.drawable.sd_40_finish
            },
            {R.drawable.sd_11_finish,R.drawable.sd_12_finish,
                    R.drawable.sd_13_finish,R.drawable.sd_14_finish,
                    R.drawable.sd_10_finish,
                    R.drawable.sd_21_finish,R.drawable.sd_22_finish,
                    R.drawable.sd_23_finish,R.drawable.sd_24_finish,
                    R.drawable.sd_20_finish,
                    R.drawable.sd_31_finish,R.drawable.sd_32_finish,
                    R.drawable.sd_33_finish,R.drawable.sd_34_finish,
                    R.drawable.sd_30_finish,
                    R.drawable.sd_41_finish,R.drawable.sd_42_finish,
                    R.drawable.sd_43_finish,R.drawable.sd_44_finish,
                    R.drawable.sd_40_finish
            }};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_double_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent.
        lessonType = getIntent().getIntExtra("lessonType",0);
        apiService = RetrofitClient.getInstance(this).getRetrofit().create(ApiService.class);
        // May be null or empty before the first login; loadData then fetches one.
        token = PrefsHelper.getInstance(this).getString("authorization");
        statisticsDatabase = RecordStore.getInstance();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        // The layout manager must be set before loadData can attach an adapter.
        loadData();
    }

    // Sets the title for the lesson type and creates the adapter, or refreshes its states if it already exists
    private void setupAdapter() {
        // A type outside the five handled leaves the list without an adapter.
        if (lessonType == 0) {
            tvTitle.setImageResource(R.drawable.title_t_1);
            if (adapter == null) {
                // The same first-time/refresh split repeats in every branch, so reloads reuse one
                // adapter instead of replacing it.
                adapter = new FirstAdapter(this, 4, simpleVowels, singleDrawables, null, lessonType,
                        this,learnStates);
                rv.setAdapter(adapter);
            }
            else {
                adapter.updateStates(learnStates);
            }
        } else if (lessonType == 2) {
            tvTitle.setImageResource(R.drawable.title_t_2);
            if (adapter == null) {
                adapter = new FirstAdapter(this, 5, doubledVowels, doubleDrawables, null, lessonType,
                        this,learnStates);
                rv.setAdapter(adapter);
            }
            else {
                adapter.updateStates(learnStates);
            }
        }
        else if (lessonType == 4){
            tvTitle.setImageResource(R.drawable.title_t_3);
            if (adapter == null) {
                adapter = new FirstAdapter(this, 4, null, null, vowelGroups, lessonType,
                        this,learnStates);
                rv.setAdapter(adapter);
            }
            else {
                adapter.updateStates(learnStates);
            }

        } else if (lessonType == 5) {
            tvTitle.setImageResource(R.drawable.title_t_4);
            if (adapter == null) {
                adapter = new FirstAdapter(this, 4, null, null, consonantGroups, lessonType,
                        this,learnStates);
                rv.setAdapter(adapter);
            }
            else {
                adapter.updateStates(learnStates);
            }
        }
        else if (lessonType == 6){
            tvTitle.setImageResource(R.drawable.title_t_7);
            if (adapter == null) {
                // Type 6 is the only one that passes both a String array and a row-group table.
                adapter = new FirstAdapter(this, 4, specialSounds, null,
                        syllableGroups,
                        lessonType,
                        this, learnStates);
                rv.setAdapter(adapter);
            }
            else {
                adapter.updateStates(learnStates);
            }
        }
    }

    private void loadData() {

        // Without a logged-in user nothing is requested; toLogin tears down the screen stack.
        if (UserBean.getInfor() == null) {
            toLogin();
            return;
        }

        // getToken stores the fetched token and calls loadData again, so this early return
        // continues there.
        if (token == null || TextUtils.isEmpty(token)) {
            TokenFetcher.fetchToken(apiService,UserBean.getInfor().getSession_key(), UserBean.getInfor().getUser_id(),this);
            return;
        }


        // The request runs on the io scheduler, results arrive on the main thread, and the
        // subscription is disposed on DESTROY so no callback reaches a destroyed activity.
        apiService.getUserProgress(token,
                UserBean.getInfor().getUser_id())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(cn.nekocode.rxlifecycle.RxLifecycle.bind(this).disposeObservableWhen(LifecycleEvent.DESTROY))
                .subscribe(new Observer<ZyProgressBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ZyProgressBean bean) {
                        // Only a codeZero state is treated as real progress; any other state shows
                        // all items as not learned.
                        if (bean.getState().equals(ConstantCodes.codeZero)){
                            loadProgress(bean.getData());
                            // If loadProgress already fell back to placeholders, the adapter
                            // exists by now and this call only refreshes its states.
                            setupAdapter();
                        }
                        else {
                            fillPlaceholders();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ResultException carries the server's state string, which picks the
                        // recovery: new token, login, error dialog or placeholders.
                        if (e instanceof ResultException){
                            String s = ((ResultException) e).getState();
                            if (s.equals(ConstantCodes.code10021)) {
                                // The new token arrives in getToken, which retries loadData.
                                TokenFetcher.fetchToken(apiService,UserBean.getInfor().getSession_key(), UserBean
                                        .getInfor().getUser_id(),DoubleListActivity.this);
                                }
                                else if (s.equals(ConstantCodes.code10004)) {
                                    toLogin();
                                }
                                else if (s.equals(ConstantCodes.code9001)){
                                    showErrorDialog();
                                }
                                else {
                                    s.equals("10074");
                                    fillPlaceholders();
                                }
                        }
                        else {
                            // Any other error, such as a failed connection, shows not-learned
                            // placeholders plus a network message.
                            fillPlaceholders();
                            SnackbarUtils.showErrorMessage(DoubleListActivity.this,getResources().getString(R.string.net_base_wrong));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Picks the progress section that matches lessonType, keeps its rate and points learnStates at
     * its rows; a missing section falls back to placeholders and returns.
     */
    private void loadProgress(ZyProgressBean.Data data) {
        ProgressDataBean progressDataBean = null;
        LearnStateBean learnStateBean = null;
        if (lessonType == 0) {

            if (data.getUser_single() == null) {
                fillPlaceholders();
                return;
            }
            rate = data.getUser_single().getRate();
            progressDataBean = data.getUser_single();
            learnStateBean = progressDataBean.getData();

        } else if (lessonType == 2) {
            if (data.getUser_double() == null) {
                fillPlaceholders();
                return;
            }
            rate = data.getUser_double().getRate();
            progressDataBean = data.getUser_double();
            learnStateBean = progressDataBean.getData();

        } else if (lessonType == 4) {

            if (data.getVowel() == null) {
                fillPlaceholders();
                return;
            }

            rate = data.getVowel().getRate();
            progressDataBean = data.getVowel();
            learnStateBean = progressDataBean.getData();

        } else if (lessonType == 5) {

            // The consonant section also needs at least six rows, the row count of
            // consonantGroups, which positionOffset walks for this type.
            if (data.getConsonant() == null || (data.getConsonant().getData().getLists().size()<6)) {
                fillPlaceholders();
                return;
            }
            rate = data.getConsonant().getRate();
            progressDataBean = data.getConsonant();
            learnStateBean = progressDataBean.getData();
        }
        else if (lessonType == 6) {
            if (data.getSpecific() == null) {
                fillPlaceholders();
                return;
            }
            rate = data.getSpecific().getRate();
            progressDataBean = data.getSpecific();
            learnStateBean = progressDataBean.getData();
        }

        // Empties the current list before the field is pointed at the server's lists.
        learnStates.clear();
        learnStates = learnStateBean.getLists();
    }

    // Without server progress every item is shown as not learned
    private void fillPlaceholders() {
        // "0/0" contains "/", so the learn button still searches these all-"0" states and lands on
        // row 0, column 0.
        rate = "0/0";
        learnStates = new ArrayList<>();
        if (lessonType == 0) {
            // For type 0 this builds three lists of four "0" states; type 4 would give rows of 7,
            // 8 and 4.
            initLearnStates(singleDrawables);
        } else if (lessonType == 2) {
            initLearnStates(doubleDrawables);
        } else if (lessonType == 4) {
            initLearnStates(vowelGroups);
        } else if (lessonType == 5) {
            initLearnStates(consonantGroups);
        }
        else if (lessonType == 6) {
            initLearnStates(syllableGroups);
        }
        setupAdapter();
    }

    /**
     * Builds one row of "0" states per table row, matching each row's length; appends to
     * learnStates, so the caller resets it first.
     */
    private void initLearnStates(String[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            List<LearnState> learnStateList = new ArrayList<>();
            for (int j = 0; j < rows[i].length; j++) {
                learnStateList.add(new LearnState("0"));
            }
            learnStates.add(learnStateList);
        }
    }

    /**
     * Same as the String overload, for the drawable tables.
     */
    private void initLearnStates(int[][] rows) {
        for (int i = 0; i < rows.length; i++) {
            List<LearnState> learnStateList = new ArrayList<>();
            for (int j = 0; j < rows[i].length; j++) {
                learnStateList.add(new LearnState("0"));
            }
            learnStates.add(learnStateList);
        }
    }

    @Override
    public void startStudy(int finalRow, int finalColumn) {
        Intent intent = new Intent(this,StudyNewActivity.class);
        intent.putExtra("lesson",lessonType);
        if (lessonType == 0){
            int position = positionOffset(singleDrawables, finalRow, finalColumn);
            intent.putExtra("position",position);
        }
        else if (lessonType == 2){
            int position = positionOffset(doubleDrawables, finalRow, finalColumn);
            intent.putExtra("position",position);
        }
        else if (lessonType == 4){
            int position = positionOffset(vowelGroups, finalRow, finalColumn);
            intent.putExtra("position",position);
        }
        else if (lessonType == 5){
            int position = positionOffset(consonantGroups, finalRow, finalColumn);
            intent.putExtra("position",position);
        }
        else if (lessonType == 6){
            int position = positionOffset(syllableGroups, finalRow, finalColumn);
            intent.putExtra("position",position);
        }
        // The current states travel as JSON under "studyStates", so StudyNewActivity gets a
        // snapshot rather than this list.
        LearnStateBean learnStateBean = new LearnStateBean(learnStates);
        intent.putExtra("studyStates",GsonUtil.getInstance().toJson2(learnStateBean));
        intent.putExtra("rate",rate);
        startActivity(intent);
    }

    // Index of the item in the flattened list of all rows
    private int positionOffset(int[][] yData, int finalRow, int finalColumn) {
        // Example for consonantGroups, row 2, column 1: rows 0 and 1 hold 4 items each, so 4 + 4 +
        // 1 = 9. finalRow must not exceed the table's row count.
        int position = 0;
        for (int i = 0; i < finalRow; i++) {
            position += yData[i].length;
        }
        position += finalColumn;
        return position;
    }

    private int positionOffset(String[][] yData, int finalRow, int finalColumn) {
        // Same sum for the String tables; for vowelGroups, row 1, column 3 gives 7 + 3 = 10.
        int position = 0;
        for (int i = 0; i < finalRow; i++) {
            position += yData[i].length;
        }
        position += finalColumn;
        return position;
    }

    @Override
    public void getToken(String token1) {
        token = token1;
        PrefsHelper.getInstance(this).putString("authorization", token);
        loadData();
    }

    @Override
    public void get7Token(String url, String fileName, ImageView imageView) {

    }

    @Override
    public void toLogin() {
        SessionManager.setLoggedIn(this, false);
        SessionManager.clearUserData();
        MyApplication.getInstance().finishActivitiesExceptClass(LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The isRegistered check keeps a second registration of the same instance from happening.
        super.onCreate(savedInstanceState);
        immersionBar.fitsSystemWindows(false).transparentStatusBar().init();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)){
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshMessage bean) {
        if (bean.isState()){
            loadData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        if (statisticsDatabase != null && UserBean.getInfor() != null){
            // Whole seconds, truncated: 12500 ms between resume and pause is stored as 12.
            int different = (int) ((pauseTime - resumeTime)/1000);
            StatisticsFatherBean statisticsFatherBean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("2");
            statisticsBean.setTime_difference(""+different);
            statisticsBean.setReport_time("");
            statisticsFatherBean.setIs_local(1);
            statisticsFatherBean.setUser_id(UserBean.getInfor().getUser_id());
            statisticsFatherBean.setStatistics(statisticsBean);
            statisticsFatherBean.setLocal_time(""+System.currentTimeMillis());
            statisticsFatherBean.setUp_state(0);
            boolean state = statisticsDatabase.insertStatistics(statisticsFatherBean);
            // The insert result is logged only when the test-server flag is on.
            if (ApiUrls.isTestServer) {
                if (state) {
                    Log.e("StatisticsService", "正字学习了" + different + "s");
                }
                else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to measure the visible time.
        resumeTime = System.currentTimeMillis();
    }

    @OnClick({R.id.btn_learn, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_learn:
                if (!TextUtils.isEmpty(rate) && rate.contains("/") && learnStates != null && learnStates.size() != 0) {
                    int[] firstUnlearned = findFirstUnlearned();
                    startStudy(firstUnlearned[0], firstUnlearned[1]);
                }
                else {
                    startStudy(0, 0);
                }
                break;
        }
    }

    // Row and column of the first item not learned yet, or 0/0 if there is none
    private int[] findFirstUnlearned() {
        // The flag stops the outer loop after the first hit. Example: row 0 all "1", row 1 "1","0"
        // gives {1, 1}. Any value other than "0" counts as learned.
        boolean flag = false;
        int[] position = new int[2];
        for (int i = 0; i < learnStates.size(); i++) {
            if (flag){
                break;
            }
            else {
                for (int j = 0; j < learnStates.get(i).size(); j++) {
                    if (learnStates.get(i).get(j).getLearned().equals("0")){
                        position[0] = i;
                        position[1] = j;
                        flag = true;
                        break;
                    }
                }
            }
        }
        return position;
    }
}
