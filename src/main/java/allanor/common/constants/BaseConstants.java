/*
 * Declares a contract returning a map of values for a language.
 */
package allanor.common.constants;

import java.util.Map;

public interface BaseConstants {

	public abstract Map<?,?> getValues(String lang);
}
