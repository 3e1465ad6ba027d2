/*
 * Builds, once per process, the app's study data: on first use it resets two saved progress
 * records to empty, reads comma-separated asset files into lists of word entries and
 * tone-statistics entries, and hands both lists to LearnRecordDao for storage. The constructor
 * drives everything. loadFile opens one asset, skips its header, filters lines by field count and
 * passes each line to one of two parsers, which append to the shared lists. The reader fields are
 * shared across loadFile calls, so loads must run one at a time.
 */
package com.veltavel.chinlab.utils;

import android.content.Context;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.TestChinesePraciticeBean;
import com.veltavel.chinlab.bean.TestResultBean;
import com.veltavel.chinlab.db.LearnRecordDao;
import com.veltavel.chinlab.studychinese.model.TextRecultBean;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppDataLoader {
    private Context context = null;
    private InputStreamReader reader = null;
    private BufferedReader bufferedReader = null;
    /**
     * Filled by parseAppDataLine; the constructor passes the whole list to insertAppDataList once
     * all thirteen word-format files are read.
     */
    private List<AppDataBean> appDataList = null;
    /**
     * Filled only from the tone-knowledge file, by parseTestResultLine.
     */
    private List<TestResultBean> testResultList = null;
    final String consonantsFile = "consonants.txt";
    final String doublePhoneFile = "doublePhone.txt";
    final String exciseFile = "excise.txt";
    final String exciseFirstFile = "exciseFirst.txt";
    final String exciseSecondFile = "exciseSecond.txt";
    final String noticeFile = "noticeMatters.txt";
    final String singlePhoneFile = "singlePhone.txt";
    final String toneKnowledgeFile = "toneKnowledges.txt";
    final String vowelsFile = "vowels.txt";
    final String exciseListeningFile="exciselistening.txt";
    final String exciseListeningSingleFile="exciselisteningsingle.txt";
    final String constructionFile="consruction.txt";
    final String chinaPracticeFile="chinapracitice.txt";
    final String readFile="read.txt";


    private static AppDataLoader instance = null;

    /**
     * Runs once, inside getInstance. Each time, both saved records are overwritten with state 0
     * and an empty list, so anything stored under those keys before is replaced. These saves go
     * through the application instance, not the given context.
     */
    private AppDataLoader(Context content) {
        TextRecultBean testResultBean = new TextRecultBean();
        testResultBean.setState(0);
        testResultBean.setData(new ArrayList<>());

        SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "testResultBean", "testResultBean", testResultBean);

        TestChinesePraciticeBean testChinesePraciticeBean=new TestChinesePraciticeBean();
        testChinesePraciticeBean.setState(0);
        testChinesePraciticeBean.setData(new ArrayList<>());

        SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "testChinesePraciticeBean", "testChinesePraciticeBean", testChinesePraciticeBean);



        // The lists must exist before any loadFile call, since both parsers append to them.
        context = content;
        appDataList = new ArrayList<AppDataBean>();
        testResultList = new ArrayList<TestResultBean>();
        // Thirteen files share the nine-field word format; the order here is the order entries
        // reach the list and the database insert.
        loadFile(consonantsFile, true);
        loadFile(doublePhoneFile, true);
        loadFile(exciseFile, true);
        loadFile(exciseFirstFile, true);
        loadFile(exciseSecondFile, true);
        loadFile(noticeFile, true);
        loadFile(singlePhoneFile, true);
        loadFile(vowelsFile, true);
        loadFile(exciseListeningFile, true);
        loadFile(exciseListeningSingleFile,true);
        loadFile(constructionFile,true);
        loadFile(chinaPracticeFile,true);
        loadFile(readFile,true);

        // Only the tone-knowledge file uses the six-field statistics format.
        loadFile(toneKnowledgeFile, false);
        PronunciationLog.logError("devlog-mAppData size: " + appDataList.size());
        PronunciationLog.logError("devlog-mTestResultList size: " + testResultList.size());
        // Runs after all loads, so the DAO receives the full lists; a file that failed to open
        // contributes no entries.
        LearnRecordDao.getInstance(content).insertAppDataList(appDataList);
        LearnRecordDao.getInstance(content).insertTestResultList(testResultList);
    }

    /**
     * Locking on the class keeps two threads from building the loader twice; only the first
     * caller's context is kept, and later arguments are ignored.
     */
    public static AppDataLoader getInstance(Context context) {
        synchronized (AppDataLoader.class) {
            if (instance == null) {
                instance = new AppDataLoader(context);
            }
            return instance;
        }
    }

    private void parseAppDataLine(String line) {
        AppDataBean bean = new AppDataBean();
        // 汉字,拼音,音素,声调,音频名字,图片名字,类型,分组ID,权重
        String[] strs = line.split(",", -1);
        if (strs[0] != null && !strs[0].isEmpty()) {
            bean.setChinese(strs[0]);
        }
        if (strs[1] != null && !strs[1].isEmpty()) {
            bean.setPinyin(strs[1]);
        }
        if (strs[2] != null && !strs[2].isEmpty()) {
            bean.setPhone(strs[2]);
        }
        if (strs[3] != null && !strs[3].isEmpty()) {
            bean.setTone(strs[3]);
        }
        if (strs[4] != null && !strs[4].isEmpty()) {
            bean.setAudioName(strs[4]);
        }
        if (strs[5] != null && !strs[5].isEmpty()) {
            bean.setPicName(strs[5]);
        }
        // Type, group ID and weight must be integer text. Anything else throws
        // NumberFormatException, which loadFile's catch turns into the end of that file, keeping
        // entries parsed before it. Empty fields leave the bean's default.
        if (strs[6] != null && !strs[6].isEmpty()) {
            bean.setType(Integer.valueOf(strs[6]));
        }
        if (strs[7] != null && !strs[7].isEmpty()) {
            bean.setGroupID(Integer.valueOf(strs[7]));
        }
        if (strs[8] != null && !strs[8].isEmpty()) {
            bean.setWeight(Integer.valueOf(strs[8]));
        }
        appDataList.add(bean);
    }

    private void parseTestResultLine(String line) {
        TestResultBean bean = new TestResultBean();
        // Same -1 split as the word lines; loadFile ensures exactly 6 fields.
        String[] strs = line.split(",", -1);
        // 声调,正确次数,错误次数,错误声调,类别,权重
        if (strs[0] != null && !strs[0].isEmpty()) {
            bean.setTone(strs[0]);
        }
        // Fields 1 to 5 must be integer text, with the same failure rule as in parseAppDataLine.
        if (strs[1] != null && !strs[1].isEmpty()) {
            bean.setRightTimes(Integer.valueOf(strs[1]));
        }
        if (strs[2] != null && !strs[2].isEmpty()) {
            bean.setWrongTimes(Integer.valueOf(strs[2]));
        }
        if (strs[3] != null && !strs[3].isEmpty()) {
            bean.setWrongTones(Integer.valueOf(strs[3]));
        }
        if (strs[4] != null && !strs[4].isEmpty()) {
            bean.setType(Integer.valueOf(strs[4]));
        }
        if (strs[5] != null && !strs[5].isEmpty()) {
            bean.setWeight(Integer.valueOf(strs[5]));
        }
        testResultList.add(bean);
    }

    /**
     * Public, so a later call appends to the same lists, but only the constructor's calls reach
     * the database. Lines with the wrong number of fields, and empty lines, are skipped without
     * notice.
     */
    public void loadFile(String fileName, boolean isAppData) {
        try {
            reader = new InputStreamReader(context.getResources().getAssets()
                    .open(fileName));
            bufferedReader = new BufferedReader(reader);
            String line = null;
            // the first line is a header and is skipped
            boolean dropTitle = true;
            while ((line = bufferedReader.readLine()) != null) {
                if (dropTitle) {
                    dropTitle = false;
                } else {
                    if (line != null && !line.isEmpty()) {
                        if (isAppData) {
                            if (line.split(",", -1).length != 9)
                                continue;
                            parseAppDataLine(line);
                        } else {
                            if (line.split(",", -1).length != 6)
                                continue;
                            PronunciationLog.logError("devlog - line: " + line);
                            parseTestResultLine(line);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or a bad number, prints the trace and stops
            // this file; the finally block still closes the readers.
            e.printStackTrace();
            return;
        } finally {
            try {
                if (reader != null)
                    reader.close();
                if (bufferedReader != null)
                    bufferedReader.close();
                // Nulling the shared fields keeps a later call whose open fails from closing these
                // streams again.
                reader = null;
                bufferedReader = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
