/*
 * Holds a sharing-configuration reply mapped by Gson: the outer envelope carries message, nowtime,
 * state and a DataBean, and DataBean holds a key, a title, per-locale terms links and per-locale
 * share cards for Facebook and WeChat. Each locale is reached through an en, ko or zhcn field,
 * where zhcn is bound to the JSON key "zh-cn" by @SerializedName because a hyphen cannot appear in
 * a Java field name. Gson skips JSON keys that match no field, so a locale other than these three
 * is dropped silently, and a locale missing from the reply leaves its field null.
 */
package com.veltavel.chinlab.bean;

import com.google.gson.annotations.SerializedName;

public class ShareDataBean {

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
     * Payload of the share reply; any of its five fields is null when the reply lacks the matching
     * key, so callers must check the platform object and then the locale object before reading a
     * link.
     */
    public static class DataBean {

        private FacebookBean facebook;
        private String key;
        private String title;
        /**
         * Unlike the Facebook and WeChat blocks, each locale here is a bare string, the terms link
         * itself, not an object.
         */
        private TosLinkBean tos_link;
        private WechatBean wechat;

        public FacebookBean getFacebook() {
            return facebook;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public TosLinkBean getTos_link() {
            return tos_link;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public void setFacebook(FacebookBean facebook) {
            this.facebook = facebook;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTos_link(TosLinkBean tos_link) {
            this.tos_link = tos_link;
        }

        public void setWechat(WechatBean wechat) {
            this.wechat = wechat;
        }

        /**
         * Per-locale Facebook share cards; a lookup such as getFacebook().getZhcn().getLink()
         * reads the "zh-cn" entry and throws a NullPointerException if that locale or the whole
         * block is absent.
         */
        public static class FacebookBean {

            private EnBeanX en;
            private KoBeanX ko;
            @SerializedName("zh-cn")
            private ZhcnBeanX zhcn;

            public EnBeanX getEn() {
                return en;
            }

            public KoBeanX getKo() {
                return ko;
            }

            public ZhcnBeanX getZhcn() {
                return zhcn;
            }

            public void setEn(EnBeanX en) {
                this.en = en;
            }

            public void setKo(KoBeanX ko) {
                this.ko = ko;
            }

            public void setZhcn(ZhcnBeanX zhcn) {
                this.zhcn = zhcn;
            }

            /**
             * Has the same three fields as every other per-locale class here, link, pic and
             * share_title, but is a distinct type, so a card from one platform or locale cannot be
             * assigned to another's field without copying the values.
             */
            public static class EnBeanX {

                private String link;
                private String pic;
                private String share_title;

                public String getLink() {
                    return link;
                }

                public String getPic() {
                    return pic;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }
            }

            /**
             * Korean-locale Facebook card; its shape matches EnBeanX field for field, so a change
             * to one has to be repeated in each sibling class to keep the locales alike.
             */
            public static class KoBeanX {

                private String link;
                private String pic;
                private String share_title;

                public String getLink() {
                    return link;
                }

                public String getPic() {
                    return pic;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }
            }

            /**
             * Filled from the "zh-cn" object through the annotated zhcn field in FacebookBean; its
             * own field names map directly.
             */
            public static class ZhcnBeanX {

                private String link;
                private String pic;
                private String share_title;

                public String getLink() {
                    return link;
                }

                public String getPic() {
                    return pic;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }
            }
        }

        /**
         * Terms links keyed by locale and read as plain strings: en and ko match their JSON keys
         * by name, zhcn by annotation.
         */
        public static class TosLinkBean {

            private String en;
            private String ko;
            /**
             * Without this annotation Gson would look for a key named "zhcn", and the Chinese link
             * would stay null.
             */
            @SerializedName("zh-cn")
            private String zhcn;

            public String getEn() {
                return en;
            }

            public String getKo() {
                return ko;
            }

            public String getZhcn() {
                return zhcn;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setKo(String ko) {
                this.ko = ko;
            }

            public void setZhcn(String zhcn) {
                this.zhcn = zhcn;
            }
        }

        /**
         * WeChat share cards per locale, laid out exactly like FacebookBean but with its own
         * EnBean, KoBean and ZhcnBean types.
         */
        public static class WechatBean {

            private EnBean en;
            private KoBean ko;
            /**
             * Binds the "zh-cn" JSON object to this field; renaming the Java field is harmless,
             * but changing the string breaks the mapping.
             */
            @SerializedName("zh-cn")
            private ZhcnBean zhcn;

            public EnBean getEn() {
                return en;
            }

            public KoBean getKo() {
                return ko;
            }

            public ZhcnBean getZhcn() {
                return zhcn;
            }

            public void setEn(EnBean en) {
                this.en = en;
            }

            public void setKo(KoBean ko) {
                this.ko = ko;
            }

            public void setZhcn(ZhcnBean zhcn) {
                this.zhcn = zhcn;
            }

            /**
             * English WeChat card; keeps the link, pic and share_title values as given, with no
             * check on their format.
             */
            public static class EnBean {

                private String link;
                private String pic;
                private String share_title;

                public String getLink() {
                    return link;
                }

                public String getPic() {
                    return pic;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }
            }

            public static class KoBean {

                private String link;
                private String pic;
                private String share_title;

                public String getLink() {
                    return link;
                }

                public String getPic() {
                    return pic;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }
            }

            /**
             * The "zh-cn" WeChat card; all three strings are null when the reply omits them.
             */
            public static class ZhcnBean {

                private String link;
                private String pic;
                private String share_title;

                public String getLink() {
                    return link;
                }

                public String getPic() {
                    return pic;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }
            }
        }
    }
}
