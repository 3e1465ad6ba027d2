package com.veltavel.chinlab.bean;

/**
 * Reply of register_uploadTokenJson.php: data.uptoken is the upload token handed to Qiniu.
 */
public class UptokenBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String uptoken;

        public String getUptoken() {
            return uptoken;
        }
    }
}
