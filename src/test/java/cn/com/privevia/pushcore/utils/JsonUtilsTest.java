/*
 * Checks that JsonUtils.toMap turns a JSONObject into plain Java values, recursing into nested
 * objects and arrays so no org.json types remain.
 */
package cn.com.privevia.pushcore.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void nestedJsonBecomesMapsAndLists() throws Exception {
        Map<String, Object> map = JsonUtils.toMap(new JSONObject(
                "{\"url\":\"http://a\",\"n\":3,\"ok\":true,\"none\":null,\"page\":{\"id\":5},\"tags\":[\"x\",{\"y\":1}]}"));
        assertEquals("http://a", map.get("url"));
        assertEquals(3, map.get("n"));
        assertEquals(true, map.get("ok"));
        // A JSON null keeps its key but maps to a real Java null, so assertNull passes where
        // JSONObject.NULL would fail it.
        assertTrue(map.containsKey("none"));
        assertNull(map.get("none"));
        assertEquals(5, ((Map<?, ?>) map.get("page")).get("id"));
        // Arrays become lists, and objects inside them are converted to maps as well.
        assertEquals(Arrays.asList("x", java.util.Collections.singletonMap("y", 1)), map.get("tags"));
    }
}
