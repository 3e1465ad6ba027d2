/*
 * Wraps a report response whose data groups results under named entries. There are two dictation
 * entries, each with a rate, an update time, a word list and a tone list. There are also
 * recognition, user_double and user_single entries, each carrying finish, unfinish, rate, tone and
 * update time strings. A result is read by walking data, then the named entry, then its fields or
 * lists, and any step may be null because no field has a default.
 */
package com.veltavel.chinlab.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Same envelope shape as the other responses. Only the nested Dictation1Bean (with its list element
 * types) and Single implement Serializable, so the report as a whole is not serializable.
 */
public class ZyReportBean {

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

    public static class DataBean {

        /**
         * dictation1 and dictation2 share the Dictation1Bean type, so both carry the same fields
         * despite the name.
         */
        private Dictation1Bean dictation1;
        private Dictation1Bean dictation2;
        /**
         * recognition, user_double and user_single all use Single, so one routine can read any of
         * the three.
         */
        private Single recognition;
        private Single user_double;
        private String user_id;
        private Single user_single;

        public Dictation1Bean getDictation1() {
            return dictation1;
        }

        public Dictation1Bean getDictation2() {
            return dictation2;
        }

        public Single getRecognition() {
            return recognition;
        }

        public Single getUser_double() {
            return user_double;
        }

        public String getUser_id() {
            return user_id;
        }

        public Single getUser_single() {
            return user_single;
        }

        public void setDictation1(Dictation1Bean dictation1) {
            this.dictation1 = dictation1;
        }

        public void setDictation2(Dictation1Bean dictation2) {
            this.dictation2 = dictation2;
        }

        public void setRecognition(Single recognition) {
            this.recognition = recognition;
        }

        public void setUser_double(Single user_double) {
             this.user_double = user_double;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_single(Single user_single) {
            this.user_single = user_single;
        }

        /**
         * Static nested, so it holds no hidden reference to the non-serializable DataBean that
         * encloses it; an inner, non-static class would make serializing it fail.
         */
        public static class Dictation1Bean implements Serializable {

            /**
             * Changing this value makes dictation entries written earlier fail to deserialize with
             * InvalidClassException.
             */
            private static final long serialVersionUID = 6713614237486840397L;
            /**
             * The rate is kept as text, so any comparison or arithmetic needs parsing first, and a
             * malformed value fails only at that point.
             */
            private String rate;
            private String update_time;
            /**
             * For serialization to succeed, the list objects stored here must themselves be
             * Serializable, as ArrayList is, besides holding Serializable elements.
             */
            private List<WordsBean> words;
            private List<ToneBean> tone;

            public String getRate() {
                return rate;
            }

            public List<ToneBean> getTone() {
                return tone;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setTone(List<ToneBean> tone) {
                this.tone = tone;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            /**
             * Stores the caller's list reference as is, so later changes to that list show up in
             * this entry.
             */
            public void setWords(List<WordsBean> words) {
                this.words = words;
            }

            /**
             * Declares no serialVersionUID, so the JVM derives one from the class structure, and
             * any change to these members breaks reading objects serialized before.
             */
            public static class WordsBean implements Serializable {

                /**
                 * Primitive int, defaulting to 0 when never set.
                 */
                private int num;
                private String word;

                public int getNum() {
                    return num;
                }

                public String getWord() {
                    return word;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setWord(String word) {
                    this.word = word;
                }
            }

            /**
             * Like WordsBean, it relies on a computed stream identifier, so its shape must stay
             * fixed for stored data to remain readable.
             */
            public static class ToneBean implements Serializable {

                private String phone;
                private String pinyin;
                /**
                 * A string, not a boolean, so callers compare its text rather than testing a flag.
                 */
                private String right;

                public String getPhone() {
                    return phone;
                }

                public String getPinyin() {
                    return pinyin;
                }

                public String getRight() {
                    return right;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public void setPinyin(String pinyin) {
                    this.pinyin = pinyin;
                }

                public void setRight(String right) {
                    this.right = right;
                }
            }
        }

        /**
         * Static nested and Serializable, so a single entry can be stored apart from the report
         * that delivered it.
         */
        public static class Single implements Serializable {
            private static final long serialVersionUID = -962179787777850235L;

            /**
             * finish, unfinish, rate and tone are all strings, so counts or percentages must be
             * parsed before use.
             */
            private String finish;
            private String rate;
            private String tone;
            private String unfinish;
            private String update_time;

            public String getFinish() {
                return finish;
            }

            public String getRate() {
                return rate;
            }

            public String getTone() {
                return tone;
            }

            public String getUnfinish() {
                return unfinish;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setFinish(String finish) {
                this.finish = finish;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public void setTone(String tone) {
                this.tone = tone;
            }

            public void setUnfinish(String unfinish) {
                this.unfinish = unfinish;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }
        }
    }
}
