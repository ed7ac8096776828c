package oracle.sysman.core.proxy.uimodel.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class ResourceBundleUtils 
{
	// resource bundle constants
	public static final String NO_RESOURCE_FOUND="Missing resource: ";
	public static final String DEFAULT_RB = "oracle.sysman.core.proxy.ui.resource.CoreProxyUiMsg";
	//private variables
	private static Locale m_locale=null;
	
	
	/**
	 * Sets the locale for the resource bundles.
	 * @param locale
	 */
	public static void setLocale(Locale locale)
	{
		m_locale=locale;
	}

	/**
	 * Returns the locale that is currently in use for resource bundles.
	 * @return locale
	 */
	public static Locale getLocale()
	{
		return m_locale;
	}
	
	/**
	 * Gets the bundle for the current locale, falling back to the client locale
	 * when none has been set.
	 * @param resourceBundle
	 * @return the bundle, or null if no bundle name was given
	 */
	private static ResourceBundle getBundle(String resourceBundle)
	{
		// The context loader lets bundles packaged with the running application be found.
		ClassLoader ldr = Thread.currentThread().getContextClassLoader();
		ResourceBundle rb = null;
		
		if(resourceBundle != null)
		{   
		    // The client locale of the current request is used until setLocale sets one.
		    Locale locale = m_locale;
		    if(locale==null)
		    {
    		    // Get the client locale if none was specified
                locale = AdfUtil.getClientLocale();
		    }
			rb = ResourceBundle.getBundle(resourceBundle, locale, ldr);
		}
		return rb;
	}

	public static String getMessage(String resourceBundle, String msgKey, String[] msgParams)
	{
		String message = getStringFromBundle(resourceBundle, msgKey);
		
		// Parameters are applied only when present, so messages without placeholders are returned
		// unformatted.
		if(msgParams != null && msgParams.length > 0)
			message  = MessageFormat.format(message, (Object[]) msgParams);
		
		return message;
	}

	
	/**
	 * Method gets a string from a resourcebundle
	 * @param resourceBundle
	 * @param key
	 * @return
	 */
	public static String getStringFromBundle(String resourceBundle, String key)
	{
		// Passing null skips formatting and returns the raw bundle text.
		return getStringFromBundle(resourceBundle, key, (String[])null);
	}
	
	/**
	 * Method gets a string from a resourcebundle passing also parameters
	 * @param resourceBundle
	 * @param key
	 * @return
	 */
	public static String getStringFromBundle(String resourceBundle, String key, String[] msgParams)
	{
		ResourceBundle bundle = getBundle(resourceBundle);
		
		String message = getStringSafely(bundle, key, (String) null);

		if(null != msgParams && msgParams.length > 0)
			message  = MessageFormat.format(message, (Object[]) msgParams);
		
		return message;
	}
	
	private static String getStringSafely(ResourceBundle prepareBuilderResourceBundle, String msgKey, String defaultMsg) 
	{
		String resource = null;
		try
		  {
			// A null bundle (no bundle name given) throws here and, like a missing key, is caught
			// below, so callers get text instead of an exception.
			resource = prepareBuilderResourceBundle.getString(msgKey);
		  }
		catch(Exception mrex)
		  {
			if(defaultMsg != null)
			{
				resource = defaultMsg;
			}
			else
			{
				// With no default, the result names the missing key, e.g. "Missing resource: foo"
				// for key "foo".
				resource = NO_RESOURCE_FOUND + msgKey;
			}
		}
		return resource;
	}
}
