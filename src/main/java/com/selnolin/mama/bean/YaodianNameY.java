/*
 * Holds a parsed response whose data field is a list of entries carrying only a name string.
 */
package com.selnolin.mama.bean;

import java.util.List;

public class YaodianNameY {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
