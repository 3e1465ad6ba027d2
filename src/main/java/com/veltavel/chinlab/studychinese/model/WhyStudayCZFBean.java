package com.veltavel.chinlab.studychinese.model;

import com.veltavel.chinlab.bean.HttpBaseBean;

import java.util.List;

/**
 * Reply of register_userLearnTime.php: the daily learn-time options. time is the number the plan
 * estimate works with, content the encouragement shown for that option.
 */
public class WhyStudayCZFBean extends HttpBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String time;
        private String content;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
