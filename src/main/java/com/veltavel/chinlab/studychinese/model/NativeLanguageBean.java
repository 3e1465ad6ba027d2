package com.veltavel.chinlab.studychinese.model;

import com.veltavel.chinlab.bean.HttpBaseBean;

import java.util.List;

/**
 * Reply of register_userMotherTongue.php: the mother tongues a user can pick, each an id and a
 * display name.
 */
public class NativeLanguageBean extends HttpBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
