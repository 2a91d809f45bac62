/*
 * Holds a parsed response whose data field is a list of entries with code and date strings, both
 * kept exactly as received.
 */
package com.selnolin.mama.bean;

import java.util.List;

public class WuxiaoSaomaD {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String date;

        public String getCode() {
            return code;
        }

        public String getDate() {
            return date;
        }
    }
}
