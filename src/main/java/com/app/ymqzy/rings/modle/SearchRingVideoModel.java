/*
 * Gson fills this class from a ring video search answer, response.video_list, whose items have the
 * same three string fields as a category page. Unlike RingVideoFenleiDetailModel, it has no
 * nextPage field.
 */
package com.app.ymqzy.rings.modle;

import java.util.List;

/** Ring video search page: response.video_list[]. */
public class SearchRingVideoModel {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        /**
         * This is null when the answer has no video_list key, so the code must check it before
         * iterating.
         */
        private List<VideoListDTO> video_list;

        public List<VideoListDTO> getVideo_list() {
            return video_list;
        }

        public static class VideoListDTO {
            private String video_hash;
            private String video_id;
            private String cover_url;

            public String getVideo_hash() {
                return video_hash;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getCover_url() {
                return cover_url;
            }
        }
    }
}
