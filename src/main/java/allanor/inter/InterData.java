/*
 * Holds public static locale, bundle-name and bundle fields that stay null until other code
 * assigns them.
 */
package allanor.inter;

import java.util.Locale;
import java.util.ResourceBundle;

public class InterData {
	public static Locale locale = null;
	public static String resouceName = null;
	public static ResourceBundle bundle = null;
}
