package allanor.common.constants;

import java.util.LinkedHashMap;
import java.util.Map;

/** An application's constants class, as the code-map tags read it: enumClass="TagConstants.Color". */
public class TagConstants {
	public static class Color {
		public static final Map<String, String> codeMap = new LinkedHashMap<String, String>();
		static {
			// "10" goes in first, and the tags list the keys as 1, 2, 10, so their order is
			// neither insertion order nor text order.
			codeMap.put("10", "blue");
			codeMap.put("1", "red");
			codeMap.put("2", "green");
		}
	}
}
