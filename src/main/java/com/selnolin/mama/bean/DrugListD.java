/*
 * Holds a parsed response whose data field is a list of entries with name, guige and logo strings.
 * No setters exist, so the fields are filled reflectively by a JSON parser.
 */
package com.selnolin.mama.bean;

import java.util.List;

public class DrugListD {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String guige;
        private String logo;

        public String getName() {
            return name;
        }

        public String getGuige() {
            return guige;
        }

        public String getLogo() {
            return logo;
        }
    }
}
