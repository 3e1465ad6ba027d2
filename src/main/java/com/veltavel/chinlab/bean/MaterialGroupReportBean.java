/*
 * Holds a server reply for a material-group report as plain mutable state: an outer envelope
 * carrying a payload plus message, nowtime and state strings, and a nested DataBean carrying the
 * report figures. Nothing here validates or converts values, every getter returns exactly what was
 * last set, and fields never assigned keep their Java defaults.
 */
package com.veltavel.chinlab.bean;

public class MaterialGroupReportBean {

    private DataBean data;
    private String message;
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
     * Report figures. Most are strings, so a numeric-looking score or stars value must be parsed
     * by the reader; only rate and time are held as numbers.
     */
    public static class DataBean {

        private String comGroupTime;
        private String listen;
        /**
         * A float defaults to 0.0f when never set, so an absent rate reads the same as a real rate
         * of zero.
         */
        private float rate;
        private String read;
        private String score;
        private String speck;
        private String stars;
        /**
         * Stays 0 until assigned; an int cannot express a missing value, whereas the String fields
         * stay null.
         */
        private int time;
        private String write;

        public String getComGroupTime() {
            return comGroupTime;
        }

        public String getListen() {
            return listen;
        }

        public float getRate() {
            return rate;
        }

        public String getRead() {
            return read;
        }

        public String getScore() {
            return score;
        }

        public String getSpeck() {
            return speck;
        }

        public String getStars() {
            return stars;
        }

        public int getTime() {
            return time;
        }

        public String getWrite() {
            return write;
        }

        public void setComGroupTime(String comGroupTime) {
            this.comGroupTime = comGroupTime;
        }

        public void setListen(String listen) {
            this.listen = listen;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSpeck(String speck) {
            this.speck = speck;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setWrite(String write) {
            this.write = write;
        }
    }
}
