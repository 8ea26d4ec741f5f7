/*
 * Thin fastjson2 wrappers; parseObject takes a TypeReference so that generic element types survive
 * parsing.
 */
package common.json;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.TypeReference;

public class JsonUtils {

    public static String toJsonString(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return JSON.parseObject(text, type);
    }
}
