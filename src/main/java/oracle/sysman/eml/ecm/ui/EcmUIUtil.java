package oracle.sysman.eml.ecm.ui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers of the configuration management pages' views.
 */
public class EcmUIUtil
{
    /**
     * The text of the key in the named bundle, in the locale of the request, with the arguments
     * put into its {n} places when there are any.
     */
    public static String getResourceString(HttpServletRequest request, String bundleName, String key, Object[] args)
    {
        Locale locale = (request == null || request.getLocale() == null) ? Locale.getDefault() : request.getLocale();
        return getResourceString(locale, bundleName, key, args);
    }

    /** The named bundle in the locale of the request. */
    public static ResourceBundle getBundle(HttpServletRequest request, String bundleName)
    {
        Locale locale = (request == null || request.getLocale() == null) ? Locale.getDefault() : request.getLocale();
        return ResourceBundle.getBundle(bundleName, locale);
    }

    public static String getResourceString(Locale locale, String bundleName, String key, Object[] args)
    {
        String text = ResourceBundle.getBundle(bundleName, locale).getString(key);
        return (args == null || args.length == 0) ? text : MessageFormat.format(text, args);
    }
}
