/*
 * Holds a parsed response whose data field is a list of records, each with id, name, address,
 * date, lianxiren, tel and coordinate strings. No setters exist, so a JSON parser fills the fields
 * reflectively.
 */
package com.selnolin.mama.bean;

import java.util.List;

public class MyhuiyuanS {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String address;
        private String date;
        private String lianxiren;
        private String tel;
        /**
         * Latitude and longitude are kept as received text, and nothing here converts them to
         * numbers.
         */
        private String lat;
        private String lng;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDate() {
            return date;
        }

        public String getLianxiren() {
            return lianxiren;
        }

        public String getTel() {
            return tel;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
