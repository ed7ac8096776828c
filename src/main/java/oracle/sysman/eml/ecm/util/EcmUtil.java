package oracle.sysman.eml.ecm.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;

/**
 * Helpers of the configuration management pages: their message bundles, in the locale of the
 * request (the server's default locale where there is no request), and the errors that a page
 * reports.
 */
public class EcmUtil
{
    /** The request attribute under which a page's errors are handed to its view. */
    public static final String ERRORS_ATTRIBUTE = "errors";

    /** The message with the arguments in its places {0}, {1}... */
    public static String formatMessage(String msg, Object[] args)
    {
        return java.text.MessageFormat.format(msg, args);
    }

    public static ResourceBundle getEcmResourceBundle(ServletRequest request)
    {
        return ResourceBundle.getBundle(EcmResourceBundle.class.getName(), localeOf(request));
    }

    public static ResourceBundle getPatchResourceBundle(ServletRequest request)
    {
        return ResourceBundle.getBundle(PatchResourceBundle.class.getName(), localeOf(request));
    }

    static Locale localeOf(ServletRequest request)
    {
        return (request == null || request.getLocale() == null) ? Locale.getDefault() : request.getLocale();
    }

    public static void addErrorsToRequest(HttpServletRequest request, Hashtable errors)
    {
        request.setAttribute(ERRORS_ATTRIBUTE, errors);
    }

    /**
     * The search value for the repository's LIKE match: with wildcards true, the characters that
     * LIKE reads as wildcards ('%', '_') and the escape character '\' are escaped with '\', so the
     * value matches as typed; with false (an exact match compared with '=') it is unchanged.
     */
    public static String getStringWithEscapeChars(String value, boolean wildcards)
    {
        if (value == null || !wildcards)
        {
            return value;
        }
        StringBuilder escaped = new StringBuilder(value.length());
        for (char c : value.toCharArray())
        {
            if (c == '\\' || c == '%' || c == '_')
            {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }
}
