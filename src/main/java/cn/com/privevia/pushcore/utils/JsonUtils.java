/*
 * Converts org.json trees into plain Java collections; toMap and toValue call each other down
 * through every nested level.
 */
package cn.com.privevia.pushcore.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    /**
     * JSON 对象转为键值对，嵌套的对象和数组也转为 Map 和 List
     */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(json.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // Other values such as strings, numbers and booleans pass through unchanged, and
        // JSONObject.NULL becomes a real null; for example, {"a":[1,{"b":null}]} becomes {a=[1,
        // {b=null}]}.
        return value == JSONObject.NULL ? null : value;
    }
}
