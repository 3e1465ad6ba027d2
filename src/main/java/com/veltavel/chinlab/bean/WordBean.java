/*
 * Holds a list of character entries. Each entry has two bihua strings, an int bihuashu, bushou and
 * obushou strings, pinyin, English and Korean text, the word itself and an untyped gif value. The
 * outer class only wraps the list, and neither class implements Serializable.
 */
package com.veltavel.chinlab.bean;

import java.util.List;

public class WordBean{

    /**
     * Null until setData runs; getData returns this same list reference, so changes made through
     * it show up in the bean.
     */
    private List<Word> data;

    public List<Word> getData() {
        return data;
    }

    public void setData(List<Word> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built and held without a WordBean instance.
     */
    public static class Word {

        private String bihua_jiegou;
        private String bihua_mingcheng;
        /**
         * Primitive int, so an entry that never had a value set reads as 0.
         */
        private int bihuashu;
        private String bushou;
        private String english;
        /**
         * Typed Object, so any value can be stored here; callers must check its runtime type
         * before casting, or a ClassCastException follows.
         */
        private Object gif;
        private String korean;
        private String obushou;
        private String pinyin;
        private String word;

        public String getBihua_jiegou() {
            return bihua_jiegou;
        }

        public String getBihua_mingcheng() {
            return bihua_mingcheng;
        }

        public int getBihuashu() {
            return bihuashu;
        }

        public String getBushou() {
            return bushou;
        }

        public String getEnglish() {
            return english;
        }

        public Object getGif() {
            return gif;
        }

        public String getKorean() {
            return korean;
        }

        public String getObushou() {
            return obushou;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getWord() {
            return word;
        }

        public void setBihua_jiegou(String bihua_jiegou) {
            this.bihua_jiegou = bihua_jiegou;
        }

        public void setBihua_mingcheng(String bihua_mingcheng) {
            this.bihua_mingcheng = bihua_mingcheng;
        }

        public void setBihuashu(int bihuashu) {
            this.bihuashu = bihuashu;
        }

        public void setBushou(String bushou) {
            this.bushou = bushou;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public void setGif(Object gif) {
            this.gif = gif;
        }

        public void setKorean(String korean) {
            this.korean = korean;
        }

        public void setObushou(String obushou) {
            this.obushou = obushou;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
