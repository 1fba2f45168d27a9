/*
 * Gson fills this class from the ring video categories under response.category_list. Each category
 * has an id, a display name cname and two picture addresses, cimg and cimg_icon.
 */
package com.app.ymqzy.rings.modle;

import java.util.List;

/** Ring video categories: response.category_list[].id/cname/cimg/cimg_icon. */
public class RingvideoFenleiModel {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private List<CategoryListDTO> category_list;

        public List<CategoryListDTO> getCategory_list() {
            return category_list;
        }

        public static class CategoryListDTO {
            /**
             * id stays text as the JSON gives it, unlike the int tag_id of RingFenLeiModel, so a
             * missing id is null rather than 0.
             */
            private String id;
            private String cname;
            private String cimg;
            private String cimg_icon;

            public String getId() {
                return id;
            }

            public String getCname() {
                return cname;
            }

            public String getCimg() {
                return cimg;
            }

            public String getCimg_icon() {
                return cimg_icon;
            }
        }
    }
}
