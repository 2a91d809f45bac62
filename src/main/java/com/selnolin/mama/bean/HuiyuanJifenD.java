/*
 * Holds a parsed response whose data field is one object carrying a single jifen string.
 */
package com.selnolin.mama.bean;

public class HuiyuanJifenD {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String jifen;

        public String getJifen() {
            return jifen;
        }
    }
}
