/*
 * Gson target in MyJifenActivity for the my_jifen reply when the stored isEmployee flag is true.
 * Each entry has name, guige and jifen strings, and getData is null if data is absent.
 */
package com.selnolin.mama.bean;

import java.util.List;

public class MyJifenD {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String guige;
        private String jifen;

        public String getName() {
            return name;
        }

        public String getGuige() {
            return guige;
        }

        public String getJifen() {
            return jifen;
        }
    }
}
