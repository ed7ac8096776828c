/*
 * Resolves message keys against one resource bundle, either as LocalizableString objects or as
 * plain strings for a given locale. The string lookup can also fill MessageFormat placeholders,
 * and that overload is built on the plain lookup. The RBK_ constants are key names in that bundle.
 */
package oracle.sysman.cfw.cloudapi.common;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

public class CfwRestMessages {
    
    /**
     * Base name of the bundle that every method here reads; ResourceBundle finds it on the
     * classpath as a properties file or a class.
     */
    public static final String CFW_CLOUD_API_POJO_PROPERTIES_FILE = "oracle.sysman.cfw.cloudapi.CfwRestfulapiPojoMsg";
         
    public static final String RBK_REQUEST_INVALID_REQUEST_STATUS                       = "REQUEST_INVALID_REQUEST_STATUS";
    public static final String RBK_REQUEST_INVALID_REQUEST_ID                            = "REQUEST_INVALID_REQUEST_ID";
    public static final String RBK_INTERNAL_ERROR                                        = "INTERNAL_ERROR";
    public static final String RBK_SERVICE_INSTANCES_FAILURE_GET_ATTRIBUTES              = "SERVICE_INSTANCES_FAILURE_GET_ATTRIBUTES";
    public static final String RBK_USAGES_GET_FAILURE                                    = "USAGES_GET_FAILURE";
    public static final String RBK_USAGES_GET_FAMILY_FAILURE                             = "USAGES_GET_FAMILY_FAILURE";
    public static final String RBK_RSC_PROVIDER_HOSTS_MISSING                            = "RSC_PROVIDER_HOSTS_MISSING";
    public static final String RBK_VMADAPTER_INVALID_ID                                  = "VMADAPTER_INVALID_ID";
    public static final String RBK_VMADAPTER_STGSERVER_CREATE_SUCCESS                                = "VMADAPTER_STGSERVER_CREATE_SUCCESS";


    
    public static LocalizableString getLocalizableString(String rbKey)
    {
        return
        LocalizableString.getLocalizableString(rbKey, CFW_CLOUD_API_POJO_PROPERTIES_FILE);
    }
    
    public static LocalizableString getLocalizableStringWithParams(String resourceID, Serializable... params)
    {
        return
        LocalizableString.getLocalizableStringWithParams(resourceID, CFW_CLOUD_API_POJO_PROPERTIES_FILE, params);
    }
    
    public static String getResourceString(String rbKey, Locale locale)
    {
        // A null or empty key returns an empty string without loading the bundle.
        if (rbKey == null || rbKey.isEmpty()) 
	      return "";
        
        // getBundle and getString throw MissingResourceException when the bundle or the key is
        // absent, and a null locale throws NullPointerException.
        ResourceBundle resourceBundle = ResourceBundle.getBundle(CFW_CLOUD_API_POJO_PROPERTIES_FILE, locale);        
        return resourceBundle.getString(rbKey);
        
    }
    
    public static String getResourceString(String rbKey, Locale locale, 
                                           Object... args)
    {
	 String base = getResourceString(rbKey,locale);		

	 String msg = null;		
	 // With no arguments the text is returned raw, so quotes and braces stay as written. With
	 // arguments MessageFormat fills the placeholders, treating single quotes as escapes: base
	 // "Request {0} failed" with argument "42" gives "Request 42 failed".
	 if ((args == null )||(args.length == 0))		
	 msg = base;		
	 else		
	 msg = MessageFormat.format(base, args);		
	 return msg;

    }
    
    /**
     * Same as the one-argument form, but also passes defaultStr to LocalizableString.
     */
    public static LocalizableString getLocalizableString(String resourceID, String defaultStr) {
        return LocalizableString.getLocalizableString(resourceID, CFW_CLOUD_API_POJO_PROPERTIES_FILE, defaultStr);
    }
    
}
