/*
 * Provides one shared ResourceBundle-backed message lookup, created on first use. initial must be
 * called with non-empty resource, webType and languageType before the first getInstance, or
 * getInstance throws. The bundle base name is resource + "_" + webType, and the locale is en_US or
 * zh_CN. Once the instance exists, later initial calls no longer change it.
 */
package allanor.inter;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class I18NHandler {
    private Locale currentLocale;
    private ResourceBundle messages;

    private static I18NHandler singleton_instance = null;
    private static String resource = null;
    private static String webType = null;
    private static String languageType = null;

    /**
     * Being synchronized keeps two threads from each creating an instance. If the constructor
     * throws, the field stays null, so the next call tries again.
     */
    public synchronized static I18NHandler getInstance()
            throws Exception {
        if (singleton_instance == null) {
            if (resource == null || "".equals(resource)) {
                throw new Exception("resource not config!");
            }
            if (webType == null || "".equals(webType)) {
                throw new Exception("webType not config!");
            }
            if (languageType == null || "".equals(languageType)) {
                throw new Exception("languageType not config!");
            }
            singleton_instance = new I18NHandler();
        }
        return singleton_instance;
    }

    public synchronized static void initial(String resource, String webType, String languageType) {
        I18NHandler.resource = resource;
        I18NHandler.webType = webType;
        I18NHandler.languageType = languageType;
    }

    private I18NHandler() {
        String i18nResource = resource
                + "_" + webType;
        String i18nLanguage = null;
        String i18nCountry = null;
        // Only "en" selects en_US; "zh" and every other value select zh_CN. For example, resource
        // "msg", webType "web" and "en" look up bundle "msg_web" for en_US, so
        // msg_web_en_US.properties is tried before its fallbacks.
        if ("zh".equals(languageType)) {
            i18nLanguage = "zh";
            i18nCountry = "CN";
        } else if ("en".equals(languageType)) {
            i18nLanguage = "en";
            i18nCountry = "US";
        } else {
            i18nLanguage = "zh";
            i18nCountry = "CN";
        }
        currentLocale = new Locale(i18nLanguage, i18nCountry);
        // A missing bundle throws MissingResourceException, which passes out of getInstance.
        messages = ResourceBundle.getBundle(i18nResource, currentLocale);
    }

    public String getString(String key) {
        // An unknown key throws MissingResourceException. This overload does not trim the key,
        // unlike the formatting one.
        return messages.getString(key);
    }

    public String getString(String key, Object[] arguments) {
        // Placeholders are filled in order. For example, the pattern "{0} rows" with arguments {5}
        // gives "5 rows".
        return MessageFormat.format(
                messages.getString(key.trim()), arguments);
    }
}
