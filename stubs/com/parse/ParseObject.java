// Stands in for the Parse SDK's ParseObject: one row returned by the server, read by key.
package com.parse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParseObject {

    private final Map<String, Object> values = new HashMap<>();

    /** Reads the row as the server sends it; a {"__type":"File"} value becomes a ParseFile. */
    ParseObject(JSONObject row) {
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = row.opt(key);
            // Only files are decoded; other typed values such as dates or pointers stay raw
            // JSONObjects, which the SDK would decode.
            if (value instanceof JSONObject && "File".equals(((JSONObject) value).optString("__type"))) {
                value = new ParseFile(((JSONObject) value).optString("url"));
            }
            values.put(key, value);
        }
    }

    /** The field's value, or null when the row has no such field. */
    public Object get(String key) {
        return values.get(key);
    }
}
