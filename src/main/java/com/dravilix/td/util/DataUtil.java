/*
 * Converts between JSON text and Java objects with the xidea JSONDecoder and JSONEncoder. Each
 * call creates its own decoder.
 */
package com.dravilix.td.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xidea.el.json.JSONDecoder;
import org.xidea.el.json.JSONEncoder;

/**
 * 数据转换类
 */
public class DataUtil {
    /**
     * 转换JSON到Map
     */
    public static Map jsonToObject(String json) {
        JSONDecoder decoder = new JSONDecoder(false);
        // Decodes into a LinkedHashMap, so iteration follows the order in which keys were
        // inserted.
        return decoder.decode(json, LinkedHashMap.class);
    }

    /**
     * 转换JSON到javabean
     *
     * @param json       json字符串
     * @param objectClazz 要转换成的bean对象
     */
    public static <T> T jsonToObject(String json, Class<T> objectClazz) {
        JSONDecoder decoder = new JSONDecoder(false);
        return decoder.decode(json, objectClazz);
    }

    /**
     * 转换Object到JSON
     */
    public static String objectToJSON(Object object) {
        return JSONEncoder.encode(object);
    }
}
