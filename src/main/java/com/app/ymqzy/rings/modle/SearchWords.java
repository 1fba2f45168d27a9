/*
 * Gson fills this class from search suggestions, read as response.list[i].hintInfo. Each level is
 * null when its key is missing.
 */
package com.app.ymqzy.rings.modle;

import java.util.List;

/** Search suggestions: response.list[].hintInfo. */
public class SearchWords {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String hintInfo;

            public String getHintInfo() {
                return hintInfo;
            }
        }
    }
}
