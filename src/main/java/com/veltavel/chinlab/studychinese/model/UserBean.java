/*
 * Static helpers that persist app state through SharedPrefsUtil and read it back: the logged-in
 * user, tips, the last test result, practice data, four lists of wrongly answered words and the
 * chosen language. Each item is saved under one string used as both the store name and the key,
 * and every getter must use the same pair as its writer, or reads miss. Writers take a Context
 * while most readers use MyApplication.getInstance(). Except putLanguage, writers ignore null, so
 * a null argument leaves the previous entry in place rather than clearing it.
 */
package com.veltavel.chinlab.studychinese.model;

import android.content.Context;

import com.veltavel.chinlab.activity.MyApplication;
import com.veltavel.chinlab.bean.LangueBean;
import com.veltavel.chinlab.bean.TestChinesePraciticeBean;
import com.veltavel.chinlab.bean.TipsBean;
import com.veltavel.chinlab.bean.WrongWord;
import com.veltavel.chinlab.studychinese.util.SharedPrefsUtil;

import java.util.List;

/**
 * 文件描述：用户信息保存
 *
 */
public class UserBean {

    /**
     * 入库
     *
     * @param userBean
     */
    public static void putUserBean(RegisterBean.DataBean userBean) {
        // A null user is dropped silently, and whatever userInfo was stored before stays.
        if (userBean != null) {
            SharedPrefsUtil.putSerialized(MyApplication.getInstance(), "userInfo", "userInfo", userBean);
        }
    }

    /**
     * Blanks every field of the given bean and then saves it as userInfo, overwriting the stored
     * profile. The bean is used before putUserBean's null check, so a null argument throws
     * NullPointerException.
     */
    public static void setPerson(RegisterBean.DataBean dataBean) {
        dataBean.setLearn_time("");
        dataBean.setUser_image("");
        dataBean.setInterest("");

        dataBean.setCountry_id("");
        dataBean.setLang("");
        dataBean.setUser_age("");
        dataBean.setUser_agent("");

        dataBean.setUser_targetlevel("");
        dataBean.setUser_initlevel("");
        dataBean.setUser_curlevel("");

        dataBean.setUser_name("");
        dataBean.setUser_nickname("");
        dataBean.setUser_passwd("");
        dataBean.setUser_phone("");
        dataBean.setUser_email("");
        dataBean.setUser_id("");
        dataBean.setUserclass_identify("");
        dataBean.setWeChar("");
        // The count becomes 0 and subscribe_status becomes null rather than an empty string, so
        // readers of these two must handle those values.
        dataBean.setQkt_count(0);
        dataBean.setSubscribe_status(null);
        // Saves the same object that was just blanked, so the caller's reference also holds the
        // cleared values.
        putUserBean(dataBean);
    }

    /**
     * 获取信息
     */
    public static RegisterBean.DataBean getInfor() {
        // Reads back whatever putUserBean or setPerson last stored under the same "userInfo" pair.
        return SharedPrefsUtil.getObject(MyApplication.getInstance(), "userInfo", "userInfo", RegisterBean.DataBean.class);

    }

    public static String getUId() {
        // The result of getObject is used at once, so this needs a stored userInfo; a null from
        // getObject would throw NullPointerException here, whereas getInfor hands it back to the
        // caller.
        return SharedPrefsUtil.getObject(MyApplication.getInstance(), "userInfo", "userInfo", RegisterBean.DataBean.class).getUser_id();
    }


    /**
     * 入库
     *
     * @param context
     * @param tipsBean
     */

    public static void putTips(Context context, TipsBean tipsBean) {
        if (tipsBean != null) {
            // Writes with the caller's Context, while getTips reads through the application
            // instance.
            SharedPrefsUtil.putSerialized(context, "tipsBean", "tipsBean", tipsBean);
        }
    }


    /**
     * 获取信息
     */
    public static TipsBean getTips() {
        return SharedPrefsUtil.getObject(MyApplication.getInstance(), "tipsBean", "tipsBean", TipsBean.class);
    }


    /**
     * 入库
     *
     * @param context
     * @param testResultBean
     */

    public static void putTetResultInfor(Context context, TextRecultBean testResultBean) {
        if (testResultBean != null) {
            // The whole result is saved, including its list of DataBean entries.
            SharedPrefsUtil.putSerialized(context, "testResultBean", "testResultBean", testResultBean);
        }
    }


    /**
     * 获取信息
     */
    public static TextRecultBean getTetResultInfor() {
        return SharedPrefsUtil.getObject(MyApplication.getInstance(), "testResultBean", "testResultBean", TextRecultBean.class);
    }


    /**
     * 入库
     *
     * @param context
     * @param testChinesePraciticeBean
     */

    public static void putChinesePraciceInfor(Context context, TestChinesePraciticeBean testChinesePraciticeBean) {
        if (testChinesePraciticeBean != null) {
            SharedPrefsUtil.putSerialized(context, "testChinesePraciticeBean", "testChinesePraciticeBean", testChinesePraciticeBean);
        }
    }


    /**
     * 获取信息
     */
    public static TestChinesePraciticeBean getChinesePraciceInfor() {
        return SharedPrefsUtil.getObject(MyApplication.getInstance(), "testChinesePraciticeBean", "testChinesePraciticeBean", TestChinesePraciticeBean.class);
    }

    /**
     * 入库
     * 拼音测试，，测试，错误的汉字
     *
     * @param context
     * @param wrongWordList
     */
    public static void putListWrongChain(Context context, List<WrongWord> wrongWordList) {
        if (wrongWordList != null) {
            // Lists go through putList and getList instead of putSerialized and getObject; a list
            // must be read back with the same pair of calls it was written with.
            SharedPrefsUtil.putList(context, "ListWrongChain", "ListWrongChain", wrongWordList);
        }
    }


    /**
     * 获取信息
     * 拼音测试，，测试，错误的汉字
     */
    public static List<WrongWord> getListWrongChain() {
        // The four wrong-word lists differ only in key: ListWrongChain, ListWrongChainTest,
        // ListWrongPinyin and ListWrongPinyinTest; swapping two keys returns another test's list
        // with no error.
        return SharedPrefsUtil.getList(MyApplication.getInstance(), "ListWrongChain", "ListWrongChain");
    }

    /**
     * 入库
     * 汉字测试，，测试，错误的汉字
     *
     * @param context
     * @param wrongWordList
     */
    public static void putListWrongChainTest(Context context, List<WrongWord> wrongWordList) {
        if (wrongWordList != null) {
            SharedPrefsUtil.putList(context, "ListWrongChainTest", "ListWrongChainTest", wrongWordList);
        }
    }


    /**
     * 获取信息
     * 汉字测试，，测试，错误的汉字
     */
    public static List<WrongWord> getListWrongChainTest() {
        return SharedPrefsUtil.getList(MyApplication.getInstance(), "ListWrongChainTest", "ListWrongChainTest");
    }


    /**
     * 入库
     * 拼音测试，，测试，错误的拼音
     *
     * @param context
     * @param wrongWordList
     */
    public static void putListWrongPinyin(Context context, List<WrongWord> wrongWordList) {
        if (wrongWordList != null) {
            SharedPrefsUtil.putList(context, "ListWrongPinyin", "ListWrongPinyin", wrongWordList);
        }
    }


    /**
     * 获取信息
     * 拼音测试，，测试，错误的拼音
     */
    public static List<WrongWord> getListWrongPinyin() {
        return SharedPrefsUtil.getList(MyApplication.getInstance(), "ListWrongPinyin", "ListWrongPinyin");
    }

    /**
     * 入库
     * 汉字测试，，测试，错误的拼音
     *
     * @param context
     * @param wrongWordList
     */
    public static void putListWrongPinyinTest(Context context, List<WrongWord> wrongWordList) {
        if (wrongWordList != null) {
            SharedPrefsUtil.putList(context, "ListWrongPinyinTest", "ListWrongPinyinTest", wrongWordList);
        }
    }


    /**
     * 获取信息
     * 汉字测试，，测试，错误的拼音
     */
    public static List<WrongWord> getListWrongPinyinTest() {
        return SharedPrefsUtil.getList(MyApplication.getInstance(), "ListWrongPinyinTest", "ListWrongPinyinTest");
    }


    /**
     * 入库
     *
     * @param context
     * @param langueBean
     */
    public static void putLanguage(Context context, LangueBean langueBean) {
        // No null check here, unlike the other writers, so a null langueBean is passed straight to
        // putSerialized.
        SharedPrefsUtil.putSerialized(context, "setLangue", "setLangue", langueBean);
    }

    /**
     * 拿到language
     *
     * @param context
     * @return
     */
    public static LangueBean getLanguage(Context context) {
        // Reads with the caller's Context rather than the application instance, using the same
        // "setLangue" pair that putLanguage writes.
        return SharedPrefsUtil.getObject(context, "setLangue", "setLangue", LangueBean.class);
    }


}
