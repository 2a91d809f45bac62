/*
 * Gson target in MyJifenActivity for the my_jifen reply when the stored isEmployee flag is false.
 * Each data entry carries name and jifen strings.
 */
package com.selnolin.mama.bean;

import java.util.List;

public class ShangwuJifenD {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String jifen;

        public String getName() {
            return name;
        }

        public String getJifen() {
            return jifen;
        }
    }
}
