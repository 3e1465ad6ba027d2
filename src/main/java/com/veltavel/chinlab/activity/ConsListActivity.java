/*
 * Shows pronunciation groups as a list. The activity sets up the header and back handling and adds
 * ConsListFragment once. The fragment reads the app-data rows whose type equals lessonType, sorts
 * each row into a ListViewItem by its groupId and gives the items to WordListAdapter. lessonType 4
 * gives three vowel groups, and any other value gives six consonant groups. Opening this screen
 * finishes a running WordListActivity.
 */
package com.veltavel.chinlab.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.adapter.WordListAdapter;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.ListViewItem;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.widget.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 元音/辅音分组列表
 * 
 */
public class ConsListActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private Header header = null;
    /**
     * This field is private and only set here, so the fragment queries type 5 and buildItems takes
     * the consonant branch.
     */
    private static int lessonType = 5;
	/**
	 * Static reference to the live activity. onDestroy clears it only when it still points at this
	 * instance, so a newer instance created before the old one is destroyed keeps its reference.
	 */
	private static Context activityContext;
	private LinearLayout backLayout;

	/**
	 * 状态栏样式
	 */
	@Override
	protected void initStatusBar() {
		// Replaces the base's solid colour with a fully translucent bar (alpha 0) and passes
		// backLayout as the view to offset below it.
		com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0,backLayout);

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_list);
        fragmentManager = getSupportFragmentManager();
        activityContext = this;
		// instance is a static on WordListActivity. Finishing it here closes that list screen
		// before this one is shown.
		if (WordListActivity.instance != null){
			WordListActivity.instance.finish();
		}

		header = (Header) findViewById(R.id.words_list_header);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);

        header.setTitle(getResources().getString(R.string.consonants_list_title));
        header.setTitleDraw(R.mipmap.yuanyin_s);

        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // On recreation the FragmentManager restores the fragment itself, so adding another would
        // put a second copy in the container.
        if (savedInstanceState == null) {
            Fragment fragment = new ConsListFragment();
            fragmentManager.beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
		// Calling finish here runs BaseActivity's removal from MyApplication's list even when the
		// activity is destroyed without a finish call.
		finish();
		if (activityContext == this) {
			activityContext = null;
		}
        super.onDestroy();
    }

    public static class ConsListFragment extends Fragment {

        private ListView listView;
        private int index = 0;
        private List<AppDataBean> wordList;
		/**
		 * Shared by both builders. Each one assigns a fresh query result to it and closes it after
		 * reading every row.
		 */
		private Cursor cursor;

        /**
         * Picks the group layout from lessonType: 4 builds the vowel groups, and any other value
         * builds the consonant groups.
         */
        private List<ListViewItem> buildItems() {

            if (lessonType == 4) {
                return buildVowelItems();
            } else {
                return buildConsonantItems();
            }
        }

        /**
         * Builds three vowel groups and fills them from one query for rows whose type matches
         * lessonType, passed as a string such as "4". Rows are routed by groupId 1, 2 or 3; rows
         * with any other groupId are read but not shown. All three items are returned even when a
         * group has no words.
         */
        private List<ListViewItem> buildVowelItems() {
            List<ListViewItem> dataItems = new ArrayList<ListViewItem>();
            ListViewItem item;

            // 单元音
            item = new ListViewItem();
            item.mText = getResources()
                    .getString(R.string.single_vowel);
            ListViewItem item2 = new ListViewItem();
            item2.mText = getResources().getString(R.string.double_vowel);
            String thirdWord = getResources().getString(
                    R.string.three_times_vowel);

            ListViewItem item3 = new ListViewItem();
            item3.mText = thirdWord;
            wordList = new ArrayList<AppDataBean>();
			cursor = LearnRecordDao.getInstance(getActivity()).query(LearnRecordDao.TABLE_APP_DATA," type=? ",new String[]{lessonType + ""});
            if (cursor != null) {
                PronunciationLog.logError(
                        "devlog-cursor: " + cursor.getCount());
            }
            while (cursor.moveToNext()) {
                AppDataBean appDataBean = new AppDataBean();
                appDataBean.setChinese(cursor.getString(cursor.getColumnIndex(
                        "chinese")));
                appDataBean.setPinyin(cursor.getString(cursor.getColumnIndex(
                        "pinyin")));
                appDataBean.setPhone(cursor.getString(cursor.getColumnIndex(
                        "phone")));
                appDataBean.setTone(cursor.getString(cursor.getColumnIndex(
                        "tone")));
                appDataBean.setAudioName(cursor.getString(cursor.getColumnIndex(
                        "audioName")));
                appDataBean.setPicName(cursor.getString(cursor.getColumnIndex(
                        "picName")));
                appDataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                appDataBean.setGroupID(cursor.getInt(cursor.getColumnIndex(
                        "groupId")));
                appDataBean.setWeight(cursor.getInt(cursor.getColumnIndex(
                        "weight")));

                if (appDataBean.getGroupID() == 1) {
                    item.mWords.add(appDataBean);
                } else if (appDataBean.getGroupID() == 2) {
                    item2.mWords.add(appDataBean);
                } else if (appDataBean.getGroupID() == 3) {
                    item3.mWords.add(appDataBean);
                }
            }

            dataItems.add(item);
            dataItems.add(item2);
            dataItems.add(item3);
			cursor.close();

            return dataItems;
        }

        /**
         * Builds six consonant groups from the same kind of query. groupId 5 goes to item6 and
         * groupId 6 goes to item5. Because item6 is added to the list before item5, the list order
         * still follows groupId. For example, a row with groupId 5 lands in the after-tone-tongue
         * group, which is shown fifth. Rows with a groupId outside 1 to 6 are dropped.
         */
        private List<ListViewItem> buildConsonantItems() {
            List<ListViewItem> dataItems = new ArrayList<ListViewItem>();
            ListViewItem item;

            // 唇音
			item = new ListViewItem();
			item.mText = getResources().getString(R.string.consonants_labial);
            ListViewItem item2 = new ListViewItem();
            item2.mText = getResources().getString(R.string.consonants_alveolar);
            ListViewItem item3 = new ListViewItem();
            item3.mText = getResources().getString(R.string.consonants_shegenyin);
            ListViewItem item4 = new ListViewItem();
            item4.mText = getResources().getString(R.string.consonants_tongue_tone);
            ListViewItem item5 = new ListViewItem();
            item5.mText = getResources().getString(R.string.consonants_before_the_tone_tongue);
            ListViewItem item6 = new ListViewItem();
            item6.mText = getResources().getString(R.string.consonants_after_the_tone_tongue);
			cursor = LearnRecordDao.getInstance(getActivity()).query(LearnRecordDao.TABLE_APP_DATA," type=? ",new String[]{lessonType + ""});
			if (cursor != null) {
				PronunciationLog.logError(
						"devlog-cursor: " + cursor.getCount());
			}
			while (cursor.moveToNext()) {
				AppDataBean appDataBean = new AppDataBean();
				appDataBean.setChinese(cursor.getString(cursor.getColumnIndex(
						"chinese")));
				appDataBean.setPinyin(cursor.getString(cursor.getColumnIndex(
						"pinyin")));
				appDataBean.setPhone(cursor.getString(cursor.getColumnIndex(
						"phone")));
				appDataBean.setTone(cursor.getString(cursor.getColumnIndex(
						"tone")));
				appDataBean.setAudioName(cursor.getString(cursor.getColumnIndex(
						"audioName")));
				appDataBean.setPicName(cursor.getString(cursor.getColumnIndex(
						"picName")));
				appDataBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
				appDataBean.setGroupID(cursor.getInt(cursor.getColumnIndex(
						"groupId")));
				appDataBean.setWeight(cursor.getInt(cursor.getColumnIndex(
						"weight")));

				if (appDataBean.getGroupID() == 1) {
					item.mWords.add(appDataBean);
				} else if (appDataBean.getGroupID() == 2) {
					item2.mWords.add(appDataBean);
				} else if (appDataBean.getGroupID() == 3) {
					item3.mWords.add(appDataBean);
				} else if (appDataBean.getGroupID() == 4) {
					item4.mWords.add(appDataBean);
				} else if (appDataBean.getGroupID() == 5) {
					item6.mWords.add(appDataBean);
				} else if (appDataBean.getGroupID() == 6) {
					item5.mWords.add(appDataBean);
				}
			}

            dataItems.add(item);
            dataItems.add(item2);
            dataItems.add(item3);
            dataItems.add(item4);
            // Added in groupId order: item6 holds group 5 and item5 holds group 6.
            dataItems.add(item6);
            dataItems.add(item5);
			// Closed only after the loop. Each bean holds the strings and ints read from the row,
			// so nothing refers to the cursor afterwards.
			cursor.close();

            return dataItems;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.word_fragment_main, container, false);
            listView = (ListView) view.findViewById(R.id.words_listview);
            // The items are built each time the view is created, so the database is queried again
            // whenever the fragment's view is recreated, such as after a configuration change.
            listView.setAdapter(new WordListAdapter(getActivity(), buildItems()));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {

                }
            });
            return view;
        }

    }
}
