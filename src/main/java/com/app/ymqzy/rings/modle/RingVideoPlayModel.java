/*
 * Gson fills this class from an answer that carries only the play address, at response.url.
 * response is null when absent, so it needs a check before getUrl().
 */
package com.app.ymqzy.rings.modle;

/** Ring video play address: response.url. */
public class RingVideoPlayModel {

    private ResponseDTO response;

    public ResponseDTO getResponse() {
        return response;
    }

    public static class ResponseDTO {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
