/*
 * Read-only shape of res.category[], where each category has a name, id and cover. There are no
 * setters, so values come from deserialisation, and any absent key reads as null.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Wallpaper categories of androidbizhifenlei.txt. */
public class AndroidFLModel {

    private ResBean res;

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            private String name;
            /**
             * A String, the same type as the id that androidbzReFragment and androidbzZXFragment
             * put into their URLs.
             */
            private String id;
            private String cover;

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
