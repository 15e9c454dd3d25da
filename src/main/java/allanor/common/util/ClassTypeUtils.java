/*
 * Type tests that JSONGenerator uses to pick an encoding path; each one is an instanceof check or
 * a check on the runtime class name of its argument.
 */
package allanor.common.util;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ClassTypeUtils {
	/**
	 * Only arrays with reference elements match; a primitive array such as int[] is not an
	 * Object[].
	 */
	public static boolean isArray(Object obj) {
		return obj instanceof Object[];
	}

	public static boolean isMap(Object obj) {
		return obj instanceof Map;
	}

	public static boolean isSet(Object obj) {
		return obj instanceof Set;
	}

	public static boolean isCollection(Object obj) {
		return obj instanceof Collection;
	}

	public static boolean isList(Object obj) {
		return obj instanceof List;
	}

	public static boolean isDate(Object obj) {
		return obj instanceof Date;
	}

	/**
	 * Calls getClass(), so a null argument throws NullPointerException, as it does in isBase and
	 * isSimple.
	 */
	public static boolean isEnum(Object obj) {
		return obj.getClass().isEnum();
	}

	/**
	 * Any class whose name starts with "java.lang" counts, which takes in String and the wrapper
	 * types as well as other classes in that package.
	 */
	public static boolean isBase(Object obj) {
		String className = obj.getClass().getName();
		return className.startsWith("java.lang")
				&& !className.endsWith("[]");
	}

	public static boolean isSimple(Object obj) {
		String className = obj.getClass().getName();
		return className.equals("byte")
				|| className.equals("int")
				|| className.equals("float")
				|| className.equals("short")
				|| className.equals("long")
				|| className.equals("double")
				|| className.equals("boolean");
	}

	/**
	 * Maps a primitive type name to its wrapper class name, so "int" gives "java.lang.Integer";
	 * any other name returns null.
	 */
	public static String convertType(String className) {
		if (className.equals("byte"))
			return "java.lang.Byte";
		if (className.equals("int"))
			return "java.lang.Integer";
		if (className.equals("float"))
			return "java.lang.Float";
		if (className.equals("short"))
			return "java.lang.Short";
		if (className.equals("long"))
			return "java.lang.Long";
		if (className.equals("double"))
			return "java.lang.Double";
		if (className.equals("boolean"))
			return "java.lang.Boolean";

		return null;
	}
}
