/*
 * Wraps a progress response in the same data, message, nowtime and state envelope. Its data groups
 * five ProgressDataBean values named consonant, specific, user_double, user_single and vowel.
 * Neither class implements Serializable, and every field stays null until its setter runs.
 */
package com.veltavel.chinlab.bean;

public class ZyProgressBean {

    /**
     * The nested type is named Data here rather than DataBean as in the sibling envelopes, so code
     * shared across them cannot refer to one nested name.
     */
    private Data data;
    private String message;
    private String nowtime;
    private String state;

    public Data getData() {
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

    public void setData(Data data) {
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
     * Static nested, so it carries no reference to an enclosing ZyProgressBean and can be created
     * on its own.
     */
    public static class Data {

        /**
         * All five groups share one type, so the same handling applies to each.
         */
        private ProgressDataBean consonant;
        private ProgressDataBean specific;
        private ProgressDataBean user_double;
        private ProgressDataBean user_single;
        private ProgressDataBean vowel;

        public ProgressDataBean getConsonant() {
            return consonant;
        }

        public ProgressDataBean getSpecific() {
            return specific;
        }

        public ProgressDataBean getUser_double() {
            return user_double;
        }

        public ProgressDataBean getUser_single() {
            return user_single;
        }

        public ProgressDataBean getVowel() {
            return vowel;
        }

        public void setConsonant(ProgressDataBean consonant) {
            this.consonant = consonant;
        }

        public void setSpecific(ProgressDataBean specific) {
            this.specific = specific;
        }

        public void setUser_double(ProgressDataBean user_double) {
            this.user_double = user_double;
        }

        public void setUser_single(ProgressDataBean user_single) {
            this.user_single = user_single;
        }

        public void setVowel(ProgressDataBean vowel) {
            this.vowel = vowel;
        }
    }
}
