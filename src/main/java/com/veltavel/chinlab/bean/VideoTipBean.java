package com.veltavel.chinlab.bean;

/**
 * Reply of user_videoUnlock.php: data.status is 1 when a video can be unlocked.
 */
public class VideoTipBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
