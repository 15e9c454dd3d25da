/*
 * Builds a JSON-like string by recursion: addObject sorts each value into an array, map, list,
 * date, base or bean path, and each path calls addObject again for nested values. Map and bean
 * keys are lowercased, and bean values come from public getters that take no arguments.
 */
package allanor.common.util;

import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class JSONGenerator {
	private static final LoggerService logger = LoggerAdapter
			.getLoggerService(JSONGenerator.class);
	private static final DateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String toJSON(Object obj) {
		return addObject(obj);
	}

	/**
	 * A null becomes "" and is therefore written as a quoted empty string. Maps and Lists are
	 * tested before the base check, and anything left unmatched, a Set included, falls through to
	 * addComplex.
	 */
	public static String addObject(Object obj) {
		if (obj == null) {
			obj = "";
		}

		if (ClassTypeUtils.isArray(obj))
			return addArray((Object[]) obj);
		if (ClassTypeUtils.isMap(obj))
			return addMap((Map) obj);
		if (ClassTypeUtils.isList(obj))
			return addList((List) obj);
		if (ClassTypeUtils.isDate(obj))
			return addDate((Date) obj);
		if (ClassTypeUtils.isBase(obj) || ClassTypeUtils.isSimple(obj)
				|| ClassTypeUtils.isEnum(obj))
			return addBase(obj);
		return addComplex(obj);
	}

	private static String addArray(Object[] objArray) {
		String json = "[";
		int i = 0;
		// Items are separated by ", ", and an empty array gives "[]".
		for (Object obj : objArray) {
			if (i > 0) {
				json = json + ", ";
			}
			i++;
			json = json + addObject(obj);
		}
		json = json + "]";
		return json;
	}

	/**
	 * A comma follows every entry except the last, which is found by comparing the running index
	 * with size() - 1; each entry ends with CRLF.
	 */
	private static String addMap(Map map) {
		String json = "{\r\n";
		int i = 0;
		for (Object key : map.keySet()) {
			Object value = map.get(key);
			json = json + "\"" + escape(key.toString().toLowerCase()) + "\" : ";
			json = json + addObject(value);
			if (i < map.keySet().size() - 1) {
				json = json + ",";
			}
			i++;
			json = json + "\r\n";
		}
		json = json + "}\r\n";
		return json;
	}

	private static String addList(List list) {
		String json = "[";
		int i = 0;
		for (Object value : list) {
			if (i > 0) {
				json = json + ", ";
			}
			i++;
			json = json + addObject(value);
		}
		json = json + "]";
		return json;
	}

	private static String addDate(Date date) {
		String value;
		// SimpleDateFormat is not thread-safe, and df is shared by every call.
		synchronized (df) {
			value = df.format(date);
		}
		return "\"" + value + "\"";
	}

	private static String addBase(Object obj) {
		String json = "";
		try {
			Method method = obj.getClass().getMethod("toString");

			// CRLF pairs become "<br>" before escaping, so a lone newline still reaches escape and
			// is written as a backslash-u escape.
			String value = replaceRNChar(method.invoke(obj)
					.toString());

			// Numbers and booleans are written as their toString() value; strings, enums and the
			// rest are quoted and escaped.
			json = (obj instanceof Number || obj instanceof Boolean) ? value : "\"" + escape(value) + "\"";
		} catch (Exception e) {
			logger.error("not a base type", e);
		}
		return json;
	}

	/**
	 * A quote or backslash gets a leading backslash, and each char below 0x20 becomes a
	 * six-character backslash-u escape, so a tab becomes backslash-u0009.
	 */
	private static String escape(String value) {
		StringBuilder escaped = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				escaped.append('\\').append(c);
			} else if (c < 0x20) {
				escaped.append(String.format("\\u%04x", (int) c));
			} else {
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private static String replaceRNChar(String source) {
		if (source == null)
			return null;
		return source.replaceAll("\\r\\n", "<br>");
	}

	/**
	 * A getter named getTaskID gives the key "taskid", and getClass is skipped. Field order
	 * follows Class.getMethods, which has no fixed order.
	 */
	private static String addComplex(Object obj) {
		String json = "{\r\n";
		Method[] methods = obj.getClass().getMethods();

		int i = 0;
		for (Method method : methods) {
			String methodName = method.getName();
			if (methodName.startsWith("get")
					&& !methodName.equals("getClass")
					&& method.getParameterTypes().length == 0) {
				if (i > 0) {
					json = json + ", ";
				}
				i++;
				json = json + "\"" + methodName.substring(3).toLowerCase()
						+ "\" : ";
				try {
					Object value = method.invoke(obj);
					json = json + addObject(value);
				} catch (Exception e) {
					logger.error(
							"can not invoke method : " + methodName, e);
				}
			}
		}

		json = json + "\r\n}";
		return json;
	}
}
