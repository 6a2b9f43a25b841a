/*
 * Stand-in replacement for the app base library's JSON helper.
 */
package com.yy.base.utils.json;

import org.json.JSONObject;

public class JsonParser {
    public static JSONObject obtainJSONObject() {
        return new JSONObject();
    }
}
