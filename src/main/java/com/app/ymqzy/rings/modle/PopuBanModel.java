/*
 * Gson fills this class from one page of a ring ranking board. nextPage is the paging value, kept
 * as text, and response.musicInfo lists the rings, each with an address, names, a duration, a
 * description and a head image. The field names must equal the JSON keys, because Gson maps them
 * by name. A missing key leaves its field null, or 0 for duration.
 */
package com.app.ymqzy.rings.modle;

import java.util.List;

/** Ring ranking board page: nextPage, response.musicInfo[]. */
public class PopuBanModel {

    private String nextPage;
    private ResponseDTO response;

    public String getNextPage() {
        return nextPage;
    }

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private List<MusicInfoDTO> musicInfo;

        public List<MusicInfoDTO> getMusicInfo() {
            return musicInfo;
        }

        public static class MusicInfoDTO {
            private String url;
            private String ringName;
            private String singerName;
            /**
             * Because this is a primitive int, a missing duration reads as 0, which cannot be told
             * apart from a real 0.
             */
            private int duration;
            private String ringDesc;
            /**
             * This is null when the JSON has no image, so getImage().getHead() needs a null check
             * first.
             */
            private ImageDTO image;

            public String getUrl() {
                return url;
            }

            public String getRingName() {
                return ringName;
            }

            public String getSingerName() {
                return singerName;
            }

            public int getDuration() {
                return duration;
            }

            public String getRingDesc() {
                return ringDesc;
            }

            public ImageDTO getImage() {
                return image;
            }

            public static class ImageDTO {
                private String head;

                public String getHead() {
                    return head;
                }
            }
        }
    }
}
