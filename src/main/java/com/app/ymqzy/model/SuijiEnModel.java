/*
 * Holds a single data object with three strings, zh, en and pic, read through getters only.
 * getData stays null unless the input contained data.
 */
package com.app.ymqzy.model;

/** Random English sentence: data.zh/en/pic. */
public class SuijiEnModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String zh;
        private String en;
        private String pic;

        public String getZh() {
            return zh;
        }

        public String getEn() {
            return en;
        }

        public String getPic() {
            return pic;
        }
    }
}
