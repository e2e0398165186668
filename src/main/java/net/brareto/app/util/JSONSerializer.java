/*
 * Wraps fastjson so that a parse failure comes back as null rather than an exception.
 */
package net.brareto.app.util;

import com.alibaba.fastjson.JSON;

public class JSONSerializer {
	/** JSON 无法解析时返回 null */
	public static <T> T deserialize(String json, Class<T> clazz) {
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
