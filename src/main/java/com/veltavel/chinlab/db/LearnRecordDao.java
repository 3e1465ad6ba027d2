package com.veltavel.chinlab.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltavel.chinlab.bean.AnswerRecordBean;
import com.veltavel.chinlab.bean.AppDataBean;
import com.veltavel.chinlab.bean.LearnRecordBean;
import com.veltavel.chinlab.bean.TestResultBean;

import java.util.List;

/**
 * Local store of the pronunciation and character courses. appData holds the bundled word lists
 * that AppDataLoader reads from the assets; testResult holds the right and wrong counts per tone
 * (seeded from toneKnowledges.txt) and per missed word; learnRecord and answerRecord keep what
 * the legacy trainer has studied and answered until it is uploaded. Column names are the ones the
 * screens read back from the cursors.
 */
public class LearnRecordDao extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "LearnRecord.db";
    private static final int DATABASE_VERSION = 1;

    /** The bundled content: one row per word, keyed by type, groupId and weight. */
    public static final String TABLE_APP_DATA = "appData";
    public static final String TABLE_NAME = TABLE_APP_DATA;
    public static final String APP_DATA_TABLE = TABLE_APP_DATA;
    public static final String CONTENT_TABLE = TABLE_APP_DATA;
    /** Right and wrong counts, one row per tone or per missed word, looked up by tone. */
    public static final String TEST_RESULT_TABLE = "testResult";
    public static final String ERROR_TABLE = TEST_RESULT_TABLE;
    public static final String TABLE_LEARN_RECORD = "learnRecord";
    public static final String TABLE_ANSWER_RECORD = "answerRecord";

    private static LearnRecordDao instance;

    private LearnRecordDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized LearnRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new LearnRecordDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_APP_DATA + " (id integer primary key autoincrement,"
                + " chinese text, pinyin text, phone text, tone text, audioName text, picName text,"
                + " type integer, groupId integer, weight integer)");
        db.execSQL("create table " + TEST_RESULT_TABLE + " (id integer primary key autoincrement,"
                + " tone text, rightTimes integer, wrongTimes integer, wrongTones integer,"
                + " type integer, weight integer)");
        db.execSQL("create table " + TABLE_LEARN_RECORD + " (id integer primary key autoincrement,"
                + " recordID text, chinese text, learnedTimes integer, learnType text,"
                + " timestamp text)");
        db.execSQL("create table " + TABLE_ANSWER_RECORD + " (id integer primary key autoincrement,"
                + " recordID text, chinese text, userAnswer text, rightTone text, wrongTone text,"
                + " result text, rightTimes integer, wrongTimes integer, timestamp text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    /**
     * All columns of the rows of table that match selection; null selection returns every row.
     * The caller closes the cursor.
     */
    public Cursor query(String table, String selection, String[] selectionArgs) {
        return getReadableDatabase().query(table, null, selection, selectionArgs, null, null, null);
    }

    public void insertAppDataList(List<AppDataBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (AppDataBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("chinese", bean.getChinese());
                values.put("pinyin", bean.getPinyin());
                values.put("phone", bean.getPhone());
                values.put("tone", bean.getTone());
                values.put("audioName", bean.getAudioName());
                values.put("picName", bean.getPicName());
                values.put("type", bean.getType());
                values.put("groupId", bean.getGroupID());
                values.put("weight", bean.getWeight());
                db.insert(TABLE_APP_DATA, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertTestResultList(List<TestResultBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (TestResultBean bean : list) {
                db.insert(TEST_RESULT_TABLE, null, testResultValues(bean));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds a row for bean to table (a test-result table).
     */
    public long insert(String table, TestResultBean bean) {
        return getWritableDatabase().insert(table, null, testResultValues(bean));
    }

    /**
     * Writes the counts and type of bean into the rows of table with the same tone; the other
     * columns keep their values. Returns the number of rows changed.
     */
    public int update(String table, TestResultBean bean) {
        ContentValues values = new ContentValues();
        values.put("rightTimes", bean.getRightTimes());
        values.put("wrongTimes", bean.getWrongTimes());
        values.put("type", bean.getType());
        return getWritableDatabase().update(table, values, "tone=?", new String[]{bean.getTone()});
    }

    /**
     * Stores the counts of bean for its tone: updates the existing row, or adds one when none has
     * that tone.
     */
    public void saveTestResult(String table, TestResultBean bean) {
        if (update(table, bean) == 0) {
            insert(table, bean);
        }
    }

    public long insert(LearnRecordBean bean) {
        return insertLearnRecord(bean);
    }

    public long insert(AnswerRecordBean bean) {
        return insertAnswerRecord(bean);
    }

    public long insertLearnRecord(LearnRecordBean bean) {
        ContentValues values = new ContentValues();
        values.put("recordID", bean.getRecordID());
        values.put("chinese", bean.getChinese());
        values.put("learnedTimes", bean.getLearnedTimes());
        values.put("learnType", bean.getLearnType());
        values.put("timestamp", bean.getTimestamp());
        return getWritableDatabase().insert(TABLE_LEARN_RECORD, null, values);
    }

    public long insertAnswerRecord(AnswerRecordBean bean) {
        ContentValues values = new ContentValues();
        values.put("recordID", bean.getRecordID());
        values.put("chinese", bean.getChinese());
        values.put("userAnswer", bean.getUserAnswer());
        values.put("rightTone", bean.getRightTone());
        values.put("wrongTone", bean.getWrongTone());
        values.put("result", bean.getResult());
        values.put("rightTimes", bean.getRightTimes());
        values.put("wrongTimes", bean.getWrongTimes());
        values.put("timestamp", bean.getTimestamp());
        return getWritableDatabase().insert(TABLE_ANSWER_RECORD, null, values);
    }

    /** Removes every learn record, after they have been uploaded. */
    public void deleteLearnRecords() {
        getWritableDatabase().delete(TABLE_LEARN_RECORD, null, null);
    }

    /** Removes every answer record, after they have been uploaded. */
    public void deleteAnswerRecords() {
        getWritableDatabase().delete(TABLE_ANSWER_RECORD, null, null);
    }

    private ContentValues testResultValues(TestResultBean bean) {
        ContentValues values = new ContentValues();
        values.put("tone", bean.getTone());
        values.put("rightTimes", bean.getRightTimes());
        values.put("wrongTimes", bean.getWrongTimes());
        values.put("wrongTones", bean.getWrongTones());
        values.put("type", bean.getType());
        values.put("weight", bean.getWeight());
        return values;
    }
}
