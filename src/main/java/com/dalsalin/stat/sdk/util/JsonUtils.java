package com.dalsalin.stat.sdk.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JsonUtils {

    /**
     * 通用 JsonToJava 实体类
     *
     * @param jsonString jsonString
     * @param clazz 反射
     * @param <T> clazz T
     * @return Object
     */
    public static <T> T parseJson(String jsonString, Class<T> clazz) {
        T t = null;
        // Null or empty input is still handed to fastjson, as null text.
        if (jsonString == null || jsonString.equals("")) {
            try {
                t = JSON.parseObject(null, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                t = JSON.parseObject(jsonString, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 通用 JavaToJson 实体类   不带有空字段
     *
     * @param object (解析可能是Map || List || Set ||  JavaBean || Properties)
     * @return JsonString
     */
    public static String toJson(Object object) {
        String jsonString = null;
        try {
            jsonString = JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 通用 JavaToJsonWithNulls 实体类  带有空字段
     *
     * @param object (解析可能是Map || List || Set ||  JavaBean || Properties)
     * @return JsonString
     */
    public static String toJsonWithNulls(Object object) {
        String jsonString = null;
        try {
            jsonString = JSONObject.toJSONString(object,
                    SerializerFeature.WriteMapNullValue);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return jsonString;
    }


}
