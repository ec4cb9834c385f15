/*
 * Fills plain objects from JSON by reflection, matching each public instance field name to a JSON
 * key. Only String, int, Integer, boolean and long fields are set; fields of other types keep
 * their defaults. getListByReflect applies the same mapping to each element of a named array.
 */
package com.fenrero.sdk.base;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实体基类：按 public 字段名从 JSON 取值
 */
public class BaseEntity implements Serializable {

	/**
	 * 用 JSON 创建实体，json 为 null 时返回 null
	 */
	public static <T> T createEntityFromJson(JSONObject json, Class<T> clazz) {
		if (json == null) {
			return null;
		}
		try {
			// The class needs a public no-argument constructor; otherwise the exception is printed
			// and null is returned.
			T entity = clazz.newInstance();
			for (Field field : clazz.getFields()) {
				String name = field.getName();
				// A missing key and an explicit JSON null both leave the field at its default.
				if (Modifier.isStatic(field.getModifiers()) || json.isNull(name)) {
					continue;
				}
				Class<?> type = field.getType();
				if (type == String.class) {
					// optString converts other JSON types to text, so the number 5 becomes "5".
					field.set(entity, json.optString(name));
				} else if (type == Integer.class || type == int.class) {
					field.set(entity, json.optInt(name));
				} else if (type == boolean.class) {
					field.set(entity, json.optBoolean(name));
				} else if (type == long.class) {
					field.set(entity, json.optLong(name));
				}
			}
			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取 json 中 key 对应的数组，每项转成实体
	 */
	public static <T> List<T> getListByReflect(JSONObject json, String key, Class<T> clazz) throws JSONException {
		JSONArray array = json.getJSONArray(key);
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// An element that fails to map adds null, so the list length equals the array length;
			// a missing key or an element that is not an object throws JSONException.
			list.add(createEntityFromJson(array.getJSONObject(i), clazz));
		}
		return list;
	}
}
