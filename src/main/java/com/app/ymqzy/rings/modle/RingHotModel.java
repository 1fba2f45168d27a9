/*
 * Gson fills this class from the hot search keywords, read as response.keyword_list[i].keyword.
 * Any level is null when its key is missing.
 */
package com.app.ymqzy.rings.modle;

import java.util.List;

/** Hot search keywords: response.keyword_list[].keyword. */
public class RingHotModel {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        /**
         * The snake_case name must equal the JSON key for Gson to fill it.
         */
        private List<KeywordListDTO> keyword_list;

        public List<KeywordListDTO> getKeyword_list() {
            return keyword_list;
        }

        public static class KeywordListDTO {
            private String keyword;

            public String getKeyword() {
                return keyword;
            }
        }
    }
}
