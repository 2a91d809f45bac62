/*
 * Holds a parsed response whose data field is a single object with id and name strings. The fields
 * are filled reflectively.
 */
package com.selnolin.mama.bean;

public class HuiyuanD {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
