/*
 * Read-only shape of value.blocks[].data[], where each entry has a numeric id and a logo URL. All
 * values are reached through getters only.
 */
package com.app.ymqzy.model;

import java.util.List;

/** Theme blocks of asset mzzt.json: value.blocks[].data[].id/logo. */
public class MeizuZhuanTiModle {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<BlocksBean> blocks;

        public List<BlocksBean> getBlocks() {
            return blocks;
        }

        public static class BlocksBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * Unlike the String ids in the other models, this id is an int, so a missing key
                 * reads as 0 rather than null and has to be converted before it is joined into a
                 * string.
                 */
                private int id;
                private String logo;

                public int getId() {
                    return id;
                }

                public String getLogo() {
                    return logo;
                }
            }
        }
    }
}
