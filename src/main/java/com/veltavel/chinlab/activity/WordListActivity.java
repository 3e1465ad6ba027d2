/*
 * Lists the sounds of one lesson type grouped under headed sections. onCreate reads the integer
 * "lessonType" extra into a static field, titles the header to match, and adds a WordListFragment
 * only on a fresh start. The fragment reads that static field to build either three or six groups.
 * It fills them from LearnRecordDao rows whose type column equals the lesson type and hands them
 * to WordListAdapter. The time between each onResume and onPause is stored in RecordStore as a
 * statistics record.
 */
package com.veltavel.chinlab.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaeger.library.StatusBarUtil;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.adapter.WordListAdapter;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.ListViewItem;
import com.veltavel.chinlab.bean.StatisticsBean;
import com.veltavel.chinlab.bean.StatisticsFatherBean;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.studychinese.db.RecordStore;
import com.veltavel.chinlab.studychinese.model.UserBean;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.widget.Header;

import java.util.ArrayList;
import java.util.List;

public class WordListActivity extends BaseActivity {

    private Header header = null;
    private FragmentManager fragmentManager;
    /**
     * Static, so it outlives the instance; onDestroy clears it only when it still points at the
     * instance being destroyed.
     */
    private static Context context = null;
    public static WordListActivity instance;
    /**
     * Static so the static nested fragment can read it; the most recent onCreate of any instance
     * decides what every later fragment loads.
     */
    private static int lessonType = 4;

    private LinearLayout llBack;

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, llBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_list);
        instance = this;

        fragmentManager = getSupportFragmentManager();

        // A missing extra falls back to 4, the vowel_list_title case.
        lessonType = getIntent().getIntExtra("lessonType", 4);
        context = WordListActivity.this;

        header = (Header) findViewById(R.id.words_list_header);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        // Type 4 gets the vowel_list_title header; any other type gets the consonants title
        // together with an extra title drawable.
        if (lessonType == 4) {
            header.setTitle(getResources().getString(R.string.vowel_list_title));
        } else {
            header.setTitle(getResources().getString(R.string.consonants_list_title));
            header.setTitleDraw(R.mipmap.fuyin_s);
        }
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WordListActivity.this.finish();
            }
        });

        // On recreation the FragmentManager restores the existing fragment, so adding another here
        // would stack a duplicate in the container.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.container, new WordListFragment()).commit();
        }

        // Assigned at the end of onCreate; onPause checks it for null before writing.
        statisticsDatabase = RecordStore.getInstance();
    }

    @Override
    protected void onDestroy() {
        finish();
        // The reference comparison keeps a newer instance's assignment from being wiped when an
        // older instance is destroyed later.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    private RecordStore statisticsDatabase;

    private long resumeTime;
    private long pauseTime;
    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        if (statisticsDatabase != null && UserBean.getInfor() != null) {
            // Seconds are truncated; for example, a resume at 5,000 ms and a pause at 17,999 ms
            // store "12".
            int timeDifference = (int)((pauseTime - resumeTime)/1000);
            StatisticsFatherBean bean = new StatisticsFatherBean();
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setModule_id("2");
            statisticsBean.setTime_difference(""+timeDifference);
            statisticsBean.setReport_time("");
            // The record is marked local with up_state 0 under module id "2".
            bean.setIs_local(1);
            bean.setUser_id(UserBean.getInfor().getUser_id());
            bean.setStatistics(statisticsBean);
            bean.setLocal_time(""+System.currentTimeMillis());
            bean.setUp_state(0);
            boolean isInserted = statisticsDatabase.insertStatistics(bean);
            // The outcome is logged only against the test server.
            if (ApiUrls.isTestServer) {
                if (isInserted){
                    Log.e("StatisticsService", "正字学习了" + timeDifference + "s");
                }else {
                    Log.e("StatisticsService", "正字学习了插入失败");
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    /**
     * Static, so it keeps no outer-instance reference; it reaches the lesson type only through the
     * static lessonType field.
     */
    public static class WordListFragment extends Fragment {

        private ListView listView;

        private List<AppDataBean> words;
        /**
         * Shared by both loaders; each one reassigns it and closes it before returning.
         */
        private Cursor cursor;

        private int tabIndex = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.word_fragment_main, container, false);

            listView = (ListView) rootView.findViewById(R.id.words_listview);
            // Items are loaded from the database on the calling thread every time the view is
            // created.
            listView.setAdapter(new WordListAdapter(getActivity(), loadItems()));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                }
            });

            return rootView;
        }

        /**
         * Type 4 uses the three-group vowel layout; every other value uses the six-group consonant
         * layout.
         */
        private List<ListViewItem> loadItems() {

            if (lessonType == 4) {
                return loadVowelItems();
            } else {
                return loadConsonantItems();
            }

        }

        /**
         * 从数据库生成 lessonType=4 的 List<ListViewItem>
         */
        private List<ListViewItem> loadVowelItems() {

            List<ListViewItem> items = new ArrayList<>();

            ListViewItem item0 = new ListViewItem();
            item0.mText = getResources().getString(R.string.single_vowel);
            ListViewItem item1 = new ListViewItem();
            item1.mText = getResources().getString(R.string.double_vowel);
            ListViewItem item2 = new ListViewItem();
            item2.mText = getResources().getString(R.string.three_times_vowel);

            AppDataBean data;
            words = new ArrayList<>();
            // The query selects rows whose type equals lessonType passed as a string argument; for
            // example, type 4 becomes the argument "4".
            cursor = LearnRecordDao.getInstance(getActivity())
                    .query(LearnRecordDao.TABLE_NAME
                            , " type=? "
                            , new String[]{lessonType + ""});
            if (cursor != null) {
                PronunciationLog.logError("xionghy-cursor: " + cursor.getCount());
            }

            while (cursor.moveToNext()) {

                data = new AppDataBean();
                data.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
                data.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                data.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                data.setTone(cursor.getString(cursor.getColumnIndex("tone")));
                data.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                data.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
                data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                data.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
                data.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));

                // groupId values 1 to 3 go to the three sections in that order; rows with any
                // other groupId are left out of the list.
                if (data.getGroupID() == 1) {
                    item0.mWords.add(data);
                } else if (data.getGroupID() == 2) {
                    item1.mWords.add(data);
                } else if (data.getGroupID() == 3) {
                    item2.mWords.add(data);
                }

            }

            // All three sections are returned even when one has no words, so the list always shows
            // three headings.
            items.add(item0);
            items.add(item1);
            items.add(item2);

            cursor.close();
            return items;
        }

        /**
         * 从数据库生成 lessonType 不为 4 的 List<ListViewItem>
         */
        private List<ListViewItem> loadConsonantItems() {

            List<ListViewItem> items = new ArrayList<>();

            ListViewItem item0 = new ListViewItem();
            item0.mText = getResources().getString(R.string.consonants_labial);
            ListViewItem item1 = new ListViewItem();
            item1.mText = getResources().getString(R.string.consonants_alveolar);
            ListViewItem item2 = new ListViewItem();
            item2.mText = getResources().getString(R.string.consonants_shegenyin);
            ListViewItem item3 = new ListViewItem();
            item3.mText = getResources().getString(R.string.consonants_tongue_tone);
            ListViewItem item4 = new ListViewItem();
            item4.mText = getResources().getString(R.string.consonants_before_the_tone_tongue);
            ListViewItem item5 = new ListViewItem();
            item5.mText = getResources().getString(R.string.consonants_after_the_tone_tongue);


            AppDataBean data;
            cursor = LearnRecordDao.getInstance(getActivity())
                    .query(LearnRecordDao.TABLE_NAME
                            , " type=? "
                            , new String[]{lessonType + ""});
            if (cursor != null) {
                PronunciationLog.logError("xionghy-cursor: " + cursor.getCount());
            }

            while (cursor.moveToNext()) {

                data = new AppDataBean();
                data.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
                data.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                data.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                data.setTone(cursor.getString(cursor.getColumnIndex("tone")));
                data.setAudioName(cursor.getString(cursor.getColumnIndex("audioName")));
                data.setPicName(cursor.getString(cursor.getColumnIndex("picName")));
                data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                data.setGroupID(cursor.getInt(cursor.getColumnIndex("groupId")));
                data.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));

                // Group 5 goes to item5 and group 6 to item4; since item5 is added before item4
                // below, sections still appear in groupId order 1 through 6, while their headings
                // differ from what the item numbering suggests.
                if (data.getGroupID() == 1) {
                    item0.mWords.add(data);
                } else if (data.getGroupID() == 2) {
                    item1.mWords.add(data);
                } else if (data.getGroupID() == 3) {
                    item2.mWords.add(data);
                } else if (data.getGroupID() == 4) {
                    item3.mWords.add(data);
                } else if (data.getGroupID() == 5) {
                    item5.mWords.add(data);
                } else if (data.getGroupID() == 6) {
                    item4.mWords.add(data);
                }

            }

            // Six sections are always returned, in the order item0, item1, item2, item3, item5,
            // item4; groupIds outside 1 to 6 are dropped.
            items.add(item0);
            items.add(item1);
            items.add(item2);
            items.add(item3);
            items.add(item5);
            items.add(item4);

            // Closed only after the loop has drained every row.
            cursor.close();

            return items;
        }

    }
}
