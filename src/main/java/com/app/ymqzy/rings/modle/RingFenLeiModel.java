/*
 * Gson fills this class from the category groups. response.tag_list holds the groups, and each
 * group's son list holds entries with a numeric tag_id, a name and an icon address. The field
 * names must equal the JSON keys, because Gson maps them by name.
 */
package com.app.ymqzy.rings.modle;

import java.util.List;

/** Ring category groups: response.tag_list[].son[].tag_id/name/icon. */
public class RingFenLeiModel {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private List<TagListDTO> tag_list;

        public List<TagListDTO> getTag_list() {
            return tag_list;
        }

        public static class TagListDTO {
            private List<SonDTO> son;

            public List<SonDTO> getSon() {
                return son;
            }

            public static class SonDTO {
                /**
                 * An int field, so an entry without tag_id reads as 0 rather than null.
                 */
                private int tag_id;
                private String name;
                private String icon;

                public int getTag_id() {
                    return tag_id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
