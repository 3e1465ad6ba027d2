/*
 * Lists the locally stored words of lesson type 14 in a ListView, split into three groups by their
 * groupId. Tapping a word records the word and its position and asks RecognitionPermissions for
 * the needed permissions, and the permission result is forwarded to the same helper.
 * startStudyActivity opens the content screen with that word's type, position and group. Like the
 * content screen, each resume stamps a start time and each pause stores the elapsed seconds as a
 * local statistics record.
 */
package com.veltavel.chinlab.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.StudayRecogintionListAdapter;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.listener.OnAppDataClickListener;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.ListViewItem;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.studychinese.constant.AppConfig;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

//识记界面
public class StudayRecognitionActivity extends BaseActivity implements OnAppDataClickListener {

    @BindView(R.id.center_img_china)
    ImageView centerImgChina;
    @BindView(R.id.lv_recogniton_studay)
    ListView lvRecognitonStuday;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    private List wordList;

    private Cursor cursor;

    private AppDataBean selectedWord;
    private int selectedPosition;

    private long startTime;
    private long endTime;
    //正字学习数据记录
    private RecordStore statisticsDb;

    /**
     * The type value used to filter the learn-record query; it is also the type the content screen
     * builds a view for.
     */
    private static int lessonType = 14;

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        endTime = System.currentTimeMillis();
        if (statisticsDb != null && UserBean.getInfor() != null) {
            //统计学习时间
            int distanceTime = (int) ((endTime - startTime) / 1000);
            StatisticsFatherBean bs = new StatisticsFatherBean();
            StatisticsBean bean = new StatisticsBean();
            bean.setModule_id("3");
            bean.setTime_difference("" + distanceTime);
            bean.setReport_time("");
            bs.setIs_local(1);
            bs.setUser_id(UserBean.getInfor().getUser_id());
            bs.setStatistics(bean);
            //本地插入时间
            bs.setLocal_time("" + System.currentTimeMillis());
            bs.setUp_state(0);
            boolean isSuccce = statisticsDb.insertStatistics(bs);
            if (AppConfig.isDebug) {
                if (isSuccce) {
                    Log.e("StatisticsService", "正字学习了" + distanceTime + "s");
                } else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }
        }
    }

    @OnClick(R.id.left_img)
    public void onViewClicked() {
        finish();
    }

    /**
     * Always returns exactly three items, groups 1, 2 and 3 in that order, even when a group is
     * empty; rows with any other groupId are dropped.
     */
    private List<ListViewItem> loadWordGroups() {
        List<ListViewItem> groups = new ArrayList<>();

        ListViewItem group1 = new ListViewItem();
        ListViewItem group2 = new ListViewItem();
        ListViewItem group3 = new ListViewItem();

        wordList = new ArrayList();
        LearnRecordDao dao = LearnRecordDao.getInstance(this);
        // The placeholder is bound to the string form of lessonType, "14".
        cursor = dao.query(LearnRecordDao.TABLE_NAME, " type=? ", new String[]{"" + lessonType});

        if (cursor != null) {
            PronunciationLog.logError("devlog-cursor: " + cursor.getCount());
        }
        // Each row is read by column name into a new AppDataBean, and the cursor is closed once
        // every row has been read.
        while (cursor.moveToNext()) {
            AppDataBean wordBean = new AppDataBean();
            wordBean.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            wordBean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            wordBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            wordBean.setTone(cursor.getString(cursor.getColumnIndex("tone")));
            wordBean.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
            wordBean.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
            wordBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            wordBean.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
            wordBean.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
            if (wordBean.getGroupID() == 1) {
                group1.mWords.add(wordBean);
            } else if (wordBean.getGroupID() == 2) {
                group2.mWords.add(wordBean);
            } else if (wordBean.getGroupID() == 3) {
                group3.mWords.add(wordBean);
            }
        }
        groups.add(group1);
        groups.add(group2);
        groups.add(group3);
        cursor.close();
        return groups;
    }

    private void showTitleImage() {
        centerImgChina.setImageResource(R.mipmap.title_rendu);
    }

    void startStudyActivity() {
        Intent intent = new Intent(this, StudayREcognitionContentActivity.class);
        // These keys match the extras that the content activity reads; selectedWord must already
        // be set, which onAppDataClick does before requesting permissions.
        intent.putExtra("lesson", selectedWord.getType());
        intent.putExtra("position", selectedPosition);
        intent.putExtra("groupID", selectedWord.getGroupID());
        startActivity(intent);
    }

    @Override
    public void onAppDataClick(AppDataBean wordBean, int position) {
        // Word and position are saved before the request because the permission result arrives
        // later in a separate callback.
        selectedWord = wordBean;
        selectedPosition = position;
        RecognitionPermissions.requestRecognitionPermissions(this);
    }

    void onPermissionDeniedCanAskAgain() {

    }

    void showPermissionDenied() {
        Toast.makeText(this, R.string.define_permission, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, ll_back);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code and grant results are passed on so the helper can decide what follows.
        RecognitionPermissions.handleRecognitionPermissionResult(this, requestCode, grantResults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studay_recognition);
        ButterKnife.bind(this);
        statisticsDb = RecordStore.getInstance();
        showTitleImage();
        // Groups are loaded from the database on the calling thread before the adapter is built.
        List<ListViewItem> wordGroup = loadWordGroups();
        // This activity is the click listener, so word taps reach onAppDataClick.
        StudayRecogintionListAdapter adapter = new StudayRecogintionListAdapter(wordGroup, this, this);
        lvRecognitonStuday.setAdapter(adapter);

    }


}
