/*
 * Acts as a Struts message-resources factory that ignores the name Struts passes in. It builds the
 * name from the static settings stored by initial, as resource_webType_language_country, with
 * en_US for "en" and zh_CN for anything else, then hands that name to
 * PropertyMessageResourcesFactory.
 */
package allanor.inter;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;
import org.apache.struts.util.PropertyMessageResourcesFactory;

public class ResourceFactory extends MessageResourcesFactory {
	private static final long serialVersionUID = -5939090677989750299L;

    private static String resource = null;
    private static String webType = null;
    private static String languageType = null;

    public static synchronized void initial(String resource, String webType, String languageType) {
    	ResourceFactory.resource = resource;
    	ResourceFactory.webType = webType;
    	ResourceFactory.languageType = languageType;
    }

	@Override
	public MessageResources createResources(String resource) {
		// The parameter shadows the static field, so the field must be qualified here.
		String i18nResource = ResourceFactory.resource + "_" + webType;
        String i18nLanguage = null;
        String i18nCountry = null;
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
        
        // For example, "msg", "web" and "en" give "msg_web_en_US". If initial was never called,
        // the name becomes "null_null_zh_CN".
        String fullResource = i18nResource + "_" + i18nLanguage + "_" + i18nCountry;
        
        return new PropertyMessageResourcesFactory().createResources(fullResource);

	}

}
