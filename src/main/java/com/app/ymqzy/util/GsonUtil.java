/*
 * Shares one Gson instance and checks text. Both isJson and isJsonString return true only for
 * non-blank text that parses to a JSON object.
 */
package com.app.ymqzy.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/** The app's Gson and the check that a body is a JSON object it can parse. */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson buildGson() {
        return gson;
    }

    public static boolean isJson(String json) {
        return isJsonString(json);
    }

    public static boolean isJsonString(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            // For example, "{}" gives true and "[1]" gives false, since an array is not an object.
            // Text that fails to parse throws JsonParseException and gives false.
            JsonElement element = gson.fromJson(json, JsonElement.class);
            return element != null && element.isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
