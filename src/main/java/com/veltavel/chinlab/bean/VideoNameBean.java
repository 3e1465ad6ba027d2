/*
 * Uses the same data, message, nowtime and state envelope as the time-node response, with data
 * holding four strings: a title, a video name and two weChar values.
 */
package com.veltavel.chinlab.bean;

public class VideoNameBean {

    private DataBean data;
    private String message;
    /**
     * nowtime and state are kept as strings, so any time arithmetic or status check works on the
     * text as received.
     */
    private String nowtime;
    private String state;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getNowtime() {
        return nowtime;
    }

    public String getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Static nested, so it can be created without a VideoNameBean instance; its string fields are
     * null until their setters run.
     */
    public static class DataBean {

        private String title;
        private String video_name;
        private String weChar_high;
        private String weChar_low;

        public String getTitle() {
            return title;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getWeChar_high() {
            return weChar_high;
        }

        public String getWeChar_low() {
            return weChar_low;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public void setWeChar_high(String weChar_high) {
            this.weChar_high = weChar_high;
        }

        public void setWeChar_low(String weChar_low) {
            this.weChar_low = weChar_low;
        }
    }
}
