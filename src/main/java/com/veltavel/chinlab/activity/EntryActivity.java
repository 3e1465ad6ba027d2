/*
 * Main menu. A two-page ViewPager of pre-inflated pages holds tiles that start StudyActivity with
 * a lesson number or open the word-list, about and report screens. The page indicators and a
 * language-specific subtitle follow the current page. On each creation the activity also reads all
 * stored answer and learn records from the local database and, when any exist, posts them to the
 * learning service through Volley. The local delete calls run only in the success callbacks.
 */
package com.veltavel.chinlab.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.veltavel.chinlab.R;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.bean.AnswerRecordBean;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.studychinese.constant.ApiUrls;
import com.veltavel.chinlab.utils.Md5Util;
import com.veltavel.chinlab.utils.MiscUtils;
import com.veltavel.chinlab.utils.PronunciationLog;
import com.veltavel.chinlab.utils.UserPrefs;
import com.veltavel.chinlab.utils.VolleyManager;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * menu界面
 */
public class EntryActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView page1Icon;
    private ImageView page2Icon;
    private ImageView aboutIcon;
    private ImageView testResultIcon;
    private ImageView title1;
    private ImageView title2;
    /**
     * Filled by initPages before the adapter is set. EntryPagerAdapter reads its size and entries,
     * so the list must not change while the pager shows it.
     */
    private List<View> pageViews = null;
    private UserPrefs userManager;

    /**
     * Serves the two pre-inflated page views instead of creating new ones. instantiateItem
     * attaches the view and returns that same view as the page key, which is why isViewFromObject
     * is an identity check. destroyItem only detaches the view, so it can be attached again later.
     */
    class EntryPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    /**
     * Index 0 highlights the first dot, and every other index highlights the second, which covers
     * the two pages. The subtitle is switched in the same call so that both stay in step.
     */
    private void updateIndicator(final int index) {
        if (index == 0) {
            page1Icon.setImageResource(R.drawable.ic_page_focus);
            page2Icon.setImageResource(R.drawable.ic_page_unfocus);
        } else {
            page2Icon.setImageResource(R.drawable.ic_page_focus);
            page1Icon.setImageResource(R.drawable.ic_page_unfocus);
        }
        updateSubtitle(index);
    }

    /**
     * Loads the pinyin font from assets and applies it to the three labels on the first page.
     * createFromAsset throws if the font file is missing under assets/fonts.
     */
    private void setupFonts(View page1, View page2) {
        TextView singlePhone1 = (TextView) page1.findViewById(R.id.entry_icon_1);
        TextView singlePhone2 = (TextView) page1.findViewById(R.id.entry_icon_2);
        TextView doublePhone = (TextView) page1.findViewById(R.id.entry_icon_3);

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/hanyupinyin.ttf");
        singlePhone1.setTypeface(type);
        singlePhone2.setTypeface(type);
        doublePhone.setTypeface(type);
    }

    /**
     * Serializes the records into one string. Fields are joined with "|" in the order id, chinese,
     * right count, wrong count, result, timestamp, and records are joined with ",". Two records
     * give "a|x|3|1|r1|t1,b|y|0|2|r2|t2". userAnswer is read from the database but not sent.
     */
    private void uploadAnswerRecords(List<AnswerRecordBean> records) {
        String recordsArg = "";
        for (int i = 0; i < records.size(); ++i) {
            AnswerRecordBean record = records.get(i);
            if (i != 0) {
                recordsArg += ",";
            }
            recordsArg += record.getRecordID() + "|" +
                    record.getChinese() + "|" +
                    record.getRightTimes() + "|" +
                    record.getWrongTimes() + "|" +
                    record.getResult() + "|" +
                    record.getTimestamp();
        }
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        String userId = userPrefs.getUserInfo().getUid();
        String email = userPrefs.getUserInfo().getEmail();
        String apkey = null;
        // apkey is the MD5 of the user's email plus a fixed salt. If MD5 is unavailable, the
        // exception is only printed and apkey stays null in the argument map.
        try {
            apkey = Md5Util.md5(email + "YOUR_APKEY_SALT");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        final Map<String, String> args = new HashMap<String, String>();
        args.put("apkey", apkey);
        args.put("uID", userId);
        args.put("pointID", "");
        args.put("language", MiscUtils.getLanguage2(this));
        args.put("records", recordsArg);
        args.put("productVersion", "" + MiscUtils.getVersionCode(this));
        args.put("productID", "YOUR_PRODUCT_ID");

        // deleteAnswerRecords is called only in the success callback, and the error callback does
        // nothing. After a failed request the rows are read and sent again the next time onCreate
        // runs.
        VolleyManager.getInstance(this).postRequest(ApiUrls.getLearningServiceUrl() + "talk/practice/records",
                args, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PronunciationLog.logError("devlog - upload result: " + response);
                        LearnRecordDao.getInstance(EntryActivity.this).deleteAnswerRecords();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.entry_view_pager);
        title1 = (ImageView) findViewById(R.id.entry_title1);
        title2 = (ImageView) findViewById(R.id.entry_title2);
        page1Icon = (ImageView) findViewById(R.id.entry_page1_icon);
        page2Icon = (ImageView) findViewById(R.id.entry_page2_icon);
        aboutIcon = (ImageView) findViewById(R.id.entry_about);
        testResultIcon = (ImageView) findViewById(R.id.entry_test_result_r);

        page1Icon.setOnClickListener(this);
        page2Icon.setOnClickListener(this);
        aboutIcon.setOnClickListener(this);
        testResultIcon.setOnClickListener(this); 

        updateHeaderImage();
    }

    /**
     * Sets the second title image from the page index and the code from MiscUtils.getLanguage2.
     * Page 0 gets the tones image, and any other page gets the pinyin scheme image. A code other
     * than ja, zh-hans, ko or en leaves the image as it was.
     */
    private void 
    updateSubtitle(int pageIdx) {
        String la = MiscUtils.getLanguage2(this);
        PronunciationLog.logError(
                "devlog - EntryActivity la: " + la);
        if (pageIdx == 0) {
            if ("ja".equals(la)) {
                title2.setImageResource(R.drawable.ic_entry_shengdiao_ja);
            } else if ("zh-hans".equals(la)) {
                title2.setImageResource(R.drawable.ic_entry_shengdiao);
            } else if ("ko".equals(la)) {
                title2.setImageResource(R.drawable.ic_entry_shengdiao_ko);
            } else if ("en".equals(la)) {
                title2.setImageResource(R.drawable.ic_entry_shengdiao_en);
            }
        } else {
            if ("ja".equals(la)) {
                title2.setImageResource(R.drawable.ic_hanyupinyinfangan_ja);
            } else if ("zh-hans".equals(la)) {
                title2.setImageResource(R.drawable.ic_hanyupinyinfangan);
            } else if ("ko".equals(la)) {
                title2.setImageResource(R.drawable.ic_hanyupinyinfangan_ko);
            } else if ("en".equals(la)) {
                title2.setImageResource(R.drawable.ic_hanyupinyinfangan_en);
            }
        }

    }
    
    /**
     * Same scheme as uploadAnswerRecords, with five fields per record: id, chinese, learned count,
     * learn type, timestamp. Here apkey is hashed from the user id plus the salt, not from the
     * email.
     */
    private void uploadLearnRecords(List<LearnRecordBean> records) {
        String recordsArg = "";
        for (int i = 0; i < records.size(); ++i) {
            LearnRecordBean record = records.get(i);
            if (i != 0) {
                recordsArg += ",";
            }
            recordsArg += record.getRecordID() + "|" +
                    record.getChinese() + "|" +
                    record.getLearnedTimes() + "|" +
                    record.getLearnType() + "|" +
                    record.getTimestamp();
        }
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        String userId = userPrefs.getUserInfo().getUid();
        userPrefs.getUserInfo().getEmail();
        String apkey = null;
        try {
            apkey = Md5Util.md5(userId + "YOUR_APKEY_SALT");
            
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        final Map<String, String> args = new HashMap<String, String>();
        args.put("apkey", apkey);
        args.put("uID", userId);
        args.put("language", MiscUtils.getLanguage2(this));
        args.put("records", recordsArg);
        args.put("productVersion", "" + MiscUtils.getVersionCode(this));
        args.put("productID", "YOUR_PRODUCT_ID");

        // deleteLearnRecords runs only after a successful response, so a failed post leaves the
        // rows for the next creation of this activity.
        VolleyManager.getInstance(this).postRequest(
                ApiUrls.getLearningServiceUrl() + "talk/learn/records",
                args, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PronunciationLog.logError("devlog - upload learn record result: " + response);
                        LearnRecordDao.getInstance(EntryActivity.this).deleteLearnRecords();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Chooses the header image using the same four language codes as updateSubtitle. Any other
     * code keeps the current image.
     */
    private void updateHeaderImage() {
        String la = MiscUtils.getLanguage2(this);

        if ("ja".equals(la)) {
            title1.setImageResource(R.drawable.ic_about_t_ja);
        } else if ("zh-hans".equals(la)) {
            title1.setImageResource(R.drawable.ic_about_t);
        } else if ("ko".equals(la)) {
            title1.setImageResource(R.drawable.ic_about_t_ko);
        } else if ("en".equals(la)) {
            title1.setImageResource(R.drawable.ic_about_t_en);
        }
    }

    /**
     * StudyActivity receives the lesson number in the "lesson" extra. onClick shows which tile
     * sends which number.
     */
    private void startStudy(int index) {
        Intent intent = new Intent(EntryActivity.this, StudyActivity.class);
        intent.putExtra("lesson", index);
        startActivity(intent);
    }

    /**
     * Inflates both pages with no parent, because the ViewPager attaches them later through
     * instantiateItem. Every listener points at this activity's onClick, which dispatches on the
     * view id. pageViews is filled before the adapter is created and set, because getCount reads
     * that list.
     */
    private void initPages() {
        pageViews = new ArrayList<View>();
        /* Inflate the two pages */
        LayoutInflater inflater = LayoutInflater.from(this);
        View page1 = inflater.inflate(R.layout.entry_page1, null);
        View page2 = inflater.inflate(R.layout.entry_page2, null);

        View singlePhone = page1.findViewById(R.id.entry_single_phone);
        View doublePhone = page1.findViewById(R.id.entry_double_phone);
        View phonePractise = page1.findViewById(R.id.entry_single_phone_practise);
        View doublePhonePractise = page1.findViewById(R.id.entry_double_phone_practise);
        View twoTone = page1.findViewById(R.id.tv_add_two);
        View threeTone = page1.findViewById(R.id.tv_add_one);

        singlePhone.setOnClickListener(this);
        doublePhone.setOnClickListener(this);
        phonePractise.setOnClickListener(this);
        doublePhonePractise.setOnClickListener(this);
        twoTone.setOnClickListener(this);
        threeTone.setOnClickListener(this);

        View vowels = page2.findViewById(R.id.entry_vowels);
        View consonants = page2.findViewById(R.id.entry_consonants);
        View ba = page2.findViewById(R.id.entry_ba);
        View tonePractise = page2.findViewById(R.id.entry_pronunciation_practise);

        vowels.setOnClickListener(this);
        consonants.setOnClickListener(this);
        ba.setOnClickListener(this);
        tonePractise.setOnClickListener(this);

        setupFonts(page1, page2);
        pageViews.add(page1);
        pageViews.add(page2);

        pagerAdapter = new EntryPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Only onPageSelected is used. It does not fire for the initial page, which is why
        // onCreate calls updateIndicator(0) itself.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                updateIndicator(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private EntryPagerAdapter pagerAdapter;

    /**
     * Reads every row of the answer table into beans and uploads them in one request when at least
     * one row exists. The records string is built before this method returns, so closing the
     * cursor afterwards does not affect the pending upload.
     */
    private void loadAndUploadAnswers() {
        List<AnswerRecordBean> answers = new ArrayList<>();
        LearnRecordDao dao = LearnRecordDao.getInstance(getApplicationContext());
        Cursor cursor = dao.query(LearnRecordDao.TABLE_ANSWER_RECORD, null, null);
        while (cursor.moveToNext()) {
            AnswerRecordBean record = new AnswerRecordBean();
            record.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            record.setRightTimes(cursor.getInt(cursor.getColumnIndex("rightTimes")));
            record.setResult(cursor.getString(cursor.getColumnIndex("result")));
            record.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
            record.setUserAnswer(cursor.getString(cursor.getColumnIndex("userAnswer")));
            record.setWrongTimes(cursor.getInt(cursor.getColumnIndex("wrongTimes")));
            record.setRecordID(cursor.getString(cursor.getColumnIndex("recordID")));
            answers.add(record);

            PronunciationLog.logError("devlog --- " + record.toString());
        }
        if (answers.size() > 0) {
            uploadAnswerRecords(answers);
        }

        if (cursor != null) {
            cursor.close();
        }
    }
    
    /**
     * Same flow for the learn-record table: an upload is sent only when rows exist.
     */
    private void loadAndUploadLearnRecords() {
        List<LearnRecordBean> learns = new ArrayList<>();
        LearnRecordDao dao = LearnRecordDao.getInstance(getApplicationContext());
        Cursor cursor = dao.query(LearnRecordDao.TABLE_LEARN_RECORD, null, null);
        while (cursor.moveToNext()) {
            LearnRecordBean record = new LearnRecordBean();
            record.setRecordID(cursor.getString(cursor.getColumnIndex("recordID")));
            record.setChinese(cursor.getString(cursor.getColumnIndex("chinese")));
            record.setLearnedTimes(cursor.getInt(cursor.getColumnIndex("learnedTimes")));
            record.setLearnType(cursor.getString(cursor.getColumnIndex("learnType")));
            record.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
            learns.add(record);
            PronunciationLog.logError("devlog --- " + record.toString());
        }
        if (learns.size() > 0) {
            uploadLearnRecords(learns);
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    /**
     * The first three checks are separate ifs and the rest form one else-if chain. Because the ids
     * differ, one click triggers at most one action. Lesson numbers: entry_single_phone 0,
     * entry_single_phone_practise 1, entry_double_phone 2, entry_double_phone_practise 3, entry_ba
     * 6, entry_pronunciation_practise 7, tv_add_one 8, tv_add_two 9. The vowel and consonant tiles
     * open WordListActivity with lessonType 4 and 5.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.entry_single_phone) {
            startStudy(0);
        }   
        if (id == R.id.tv_add_two) {
            startStudy(9);
        }
        if (id == R.id.tv_add_one) {
            startStudy(8);
        }
        if (id == R.id.entry_single_phone_practise) {
            startStudy(1);
        } else if (id == R.id.entry_double_phone) {
            startStudy(2);
        } else if (id == R.id.entry_double_phone_practise) {
            startStudy(3);
        } else if (id == R.id.entry_vowels) {
            Intent vowelList = new Intent(EntryActivity.this, WordListActivity.class);
            vowelList.putExtra("lessonType", 4);
            startActivity(vowelList);
        } else if (id == R.id.entry_consonants) {
            Intent consonantList = new Intent(EntryActivity.this, WordListActivity.class);
            consonantList.putExtra("lessonType", 5);
            startActivity(consonantList);
        } else if (id == R.id.entry_ba) {
            startStudy(6);
        } else if (id == R.id.entry_pronunciation_practise) {
            startStudy(7);
        } else if (id == R.id.entry_about) {
            Intent about = new Intent(EntryActivity.this, MoreActivity.class);
            startActivity(about);
        } else if (id == R.id.entry_test_result_r) {
            Intent report = new Intent(EntryActivity.this, ToneCheckReportActivity.class);
            report.putExtra("lessonType", "lessonType");
            startActivity(report);
        }

    }

    /**
     * The order matters. Views are looked up after setContentView, and initViews binds viewPager
     * and the title images before initPages and updateIndicator use them. The uploads start last
     * and run on every creation of the activity, including recreation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);

        userManager = UserPrefs.getInstance(this);
        initViews();
        initPages();
        updateIndicator(0);
        loadAndUploadAnswers();
        loadAndUploadLearnRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
