/*
 * Gson target in MessagesActivity. Data is a list of entries with content and date strings, and
 * getData is null when the reply has no data key.
 */
package com.selnolin.mama.bean;

import java.util.List;

public class MessageD {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String date;

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }
    }
}
