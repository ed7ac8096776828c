package oracle.sysman.emSDK.util.rsc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.core.model.util.NLSUtilImpl;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Utilities for Supporting Resource Bundle Proxies
 *
 */

public class ProxyUtil {


    private static final Log4jLogger s_log = Log4jLogger.getLogger("emSDK.util.rsc.ProxyUtil");

    /**
     * Prefix string for constructing resource bundle names that have a delimited string containing proxy context data.
     */
    public static final String PREFIX = "REPOS";


    /**
     * Default item delimiter for constructing resource bundle names that have a delimited string containing proxy context data.
     */
    public static final String DELIM = ":";

    /**
     * Determine if the string is a resource name for a resource bundle that is to be returned via a resource bundle proxy.<br>
     * Returns a resource bundle constructed from the specified name and a Locale.
     * @param bundleName Normal resource bundle name indicating the desired resource bundle or a specially formatted string defining the appropriate resource bundle proxy
     * @param locale Locale
     * @return ResourceBundle A resource bundle
     */
    public static ResourceBundle getBundle(String bundleName, Locale locale) {
        return getBundle(bundleName, locale, DELIM);
    }

    /**
     * Determine if the string is a resource name for a resource bundle that is to be returned via a resource bundle proxy.<br>
     * Use the delimiter string passed to the method to tokenize the resource name.<br>
     * Returns a resource bundle constructed from the specified name and a Locale.
     * @param bundleName Normal resource bundle name indicating the desired resource bundle or a specially formatted string defining the appropriate resource bundle proxy
     * @param locale Locale
     * @return ResourceBundle A resource bundle
     */
    public static ResourceBundle getBundle(String bundleName, Locale locale, String delim) {
        // The locale is normalized before any lookup, so the proxy path and the plain bundle path
        // both see the same locale.
        locale = NLSUtilImpl.getDLFLocale(locale);
        // Only names beginning with PREFIX are parsed as proxy context data; every other name is
        // treated as an ordinary bundle name.
        if (bundleName.startsWith(PREFIX)) { //check if it is a recognized string to create a proxy context
            return getBundle(getContext(bundleName, delim), locale);
        }
        //for plugin we still use the MPPluginRscBundles class
        ResourceBundle rscBundle = MPPluginsRscBundles.getMPPluginBundle(bundleName, locale);
        // A plugin bundle takes precedence; the standard ResourceBundle lookup is used only when
        // no plugin bundle is returned, and it throws MissingResourceException if that also fails.
        return rscBundle != null ? rscBundle : ResourceBundle.getBundle(bundleName, locale);
    }

    /**
     * Returns a resource bundle constructed from the specified ProxyContext and Locale.
     * @param pc The ProxyContext
     * @param locale Locale
     * @return ResourceBundle A resource bundle, i.e. a DynamicProxy object
     */
    public static ResourceBundle getBundle(ProxyContext pc, Locale locale) {
        // Normalized again here because this overload is also public and can be called directly.
        locale = NLSUtilImpl.getDLFLocale(locale);
        DynamicProxy dp = new DynamicProxy(pc, locale);
        //add parent resource bundle in English, if non-English Locale is required
        //so that keys missing in the Locale's bundle fall back to English
        if (!Locale.ENGLISH.getLanguage().equals(locale.getLanguage()))
            dp.initParent(new DynamicProxy(pc, Locale.ENGLISH));
        return dp;
    }

    /**
     * Parse a string which represents proxy context data, validates and returns a ProxyContext object appropriately constructed.<br>
     * Use the default delimiter <i>:</i> for parsing the resource bundle string representation.<br>
     * The implementation does not currently do any validation of the data or determine if everything in the string can be parsed or ignored.<br>
     * The general format of the string is:
     * <PREFIX>:proxy type:param1:param2:...:paramN
     * @param pcStr Resource bundle string for which to return a parsed proxy context.
     * @return parsed proxy context, if any.
     */
    public static ProxyContext getContext(String pcStr) {
        //assume delimiter ':'
        return getContext(pcStr, DELIM);
    }

     /**
     * Parse a string which represents proxy context data, validates and returns a ProxyContext object appropriately constructed.<br>
     * Use the string passed for the delimiter parsing the resource bundle string representation.<br>
     * The implementation does not currently do any validation of the data or determine if everything in the string can be parsed or ignored.<br>
     * The general format of the string is:
     * <PREFIX>:proxy type:param1:param2:...:paramN
     * @param pcStr Resource bundle string for which to return a parsed proxy context.
     * @return parsed proxy context, if any.
     */
    public static ProxyContext getContext(String pcStr, String delim) {
        return getContext(pcStr, delim, PREFIX);
    }

    /**
     * Parse a string which represents proxy context data, validates and returns a ProxyContext object appropriately constructed.<br>
     * Use the string passed for the delimiter and prefix for parsing the String representation.<br>
     * The implementation does not currently do any validation of the data or determine if everything in the string can be parsed or ignored.<br>
     * The general format of the string is:
     * <PREFIX>:proxy type:param1:param2:...:paramN
     * @param pcStr Resource bundle string for which to return a parsed proxy context.
     * @return parsed proxy context, if any.
     */
    public static ProxyContext getContext(String pcStr, String delim, String prefix) {
        // A string without the prefix yields null rather than an exception; getBundle then passes
        // that null context on to DynamicProxy.
        if (!pcStr.startsWith(prefix))
            return null;

        String pType = null;
        List<String> params = new ArrayList<String>();
        // The delimiter is a regular expression for String.split, so characters such as "." or "|"
        // must be escaped by the caller. Trailing empty items are dropped.
        String[] parts = pcStr.split(delim);
        // Item 0 is the prefix itself and item 1 is the proxy type. For example, "REPOS:t:a:b"
        // gives the type "t" and the params [a, b].
        pType = parts.length > 1 ? parts[1] : null;//get proxy type
        for (int i = 2; i < parts.length; i++)
            params.add(parts[i]);

        // A string made of the prefix alone, such as "REPOS", has no type and yields null.
        if (pType == null)
            return null;
        return ProxyManager.getManager().getContext(pType, params);
    }

}
