package oracle.sysman.util.cabo;

import java.util.Dictionary;
import java.util.Enumeration;

import oracle.cabo.servlet.Page;
import oracle.cabo.share.url.EncoderUtils;
import oracle.cabo.ui.data.MessageData;

/**
 * Page destinations and page properties in their encoded form. A destination is the page's path,
 * its properties as "$key=value" and its request parameters as a query string. In the encoded form
 * of a property each character other than a letter, a digit, '.', '_' and '-' is written as '~'
 * and its four hexadecimal digits, so the form passes through URL encoding unchanged.
 */
public class PageUtil {
    /**
     * Static helpers only; never instantiated.
     */
    private PageUtil() {
    }

    /**
     * Checks that the page carries each of the named properties, adding an error to msgData for
     * each one missing or empty; true when one is.
     */
    public static boolean checkParams(Page page, String[] params, MessageData msgData) {
        boolean error = false;
        for (int i = 0; i < params.length; i++) {
            String value = page.getProperty(params[i]);
            if (value == null || value.length() == 0) {
                msgData.addError(null, "The page property " + params[i] + " is missing.", null);
                error = true;
            }
        }
        return error;
    }

    /**
     * The page's path, then each page property as "$key=value" in its encoded form, then the
     * request parameters URL-encoded as a query string. A String[] value gives one pair per
     * element; either dictionary may be null.
     */
    public static String getDestination(String pageId, Dictionary initArgs, Dictionary reqParms) {
        StringBuffer props = new StringBuffer();
        if (initArgs != null)
        {
            for (Enumeration e = initArgs.keys(); e.hasMoreElements(); )
            {
                Object key = e.nextElement();
                for (Object value : _values(initArgs.get(key)))
                {
                    props.append('$');
                    _appendPagePropertyEncodedForm(props, key.toString(), true);
                    props.append('=');
                    _appendPagePropertyEncodedForm(props, value.toString(), true);
                }
            }
        }
        StringBuffer url = new StringBuffer(pageId).append(__encodePathInfoWorkaround(props.toString()));
        char sep = (pageId.indexOf('?') < 0) ? '?' : '&';
        if (reqParms != null)
        {
            for (Enumeration e = reqParms.keys(); e.hasMoreElements(); )
            {
                Object key = e.nextElement();
                for (Object value : _values(reqParms.get(key)))
                {
                    url.append(sep).append(EncoderUtils.encodeString(key.toString(), "UTF-8")).append('=')
                       .append(EncoderUtils.encodeString(value.toString(), "UTF-8"));
                    sep = '&';
                }
            }
        }
        return url.toString();
    }

    /**
     * The destination of the page: its name as the path, with its properties.
     */
    public static String getDestination(Page page) {
        return getDestination(page.getName(), page.getProperties(), null);
    }

    /**
     * Replaces each of the page's properties by its decoded value.
     */
    public static void decodePageProperties(Page page)
    {
        Dictionary props = page.getProperties();
        for (Enumeration e = props.keys(); e.hasMoreElements(); )
        {
            String name = (String)e.nextElement();
            page.setProperty(name, _decode(page.getProperty(name)));
        }
    }

    /**
     * The decoded value of the page's property, or null when it has none.
     */
    public static String getDecodedProperty(Page page, String name)
    {
        return _decode(page.getProperty(name));
    }

    /**
     * Appends the value in its encoded form, or as it is when encode is false.
     */
    public static void _appendPagePropertyEncodedForm(StringBuffer sb,
                                                      String value,
                                                      boolean encode)
    {
        if (!encode)
        {
            sb.append(value);
            return;
        }
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || c == '.' || c == '_' || c == '-')
                sb.append(c);
            else
                sb.append('~').append(String.format("%04x", (int)c));
        }
    }

    /**
     * Servlet containers decode "%XX" escapes in the path info and cut it at ';'. Escaping '%'
     * and ';' once more lets a path built here reach the page encoder as it was written.
     */
    public static String __encodePathInfoWorkaround(String r)
    {
        return r.replace("%", "%25").replace(";", "%3B");
    }

    private static Object[] _values(Object value)
    {
        return (value instanceof Object[]) ? (Object[])value : new Object[] { value };
    }

    private static String _decode(String value)
    {
        if (value == null || value.indexOf('~') < 0)
            return value;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '~' && _isHex(value, i + 1))
            {
                sb.append((char)Integer.parseInt(value.substring(i + 1, i + 5), 16));
                i += 4;
            }
            else
                sb.append(c);
        }
        return sb.toString();
    }

    private static boolean _isHex(String s, int from)
    {
        if (from + 4 > s.length())
            return false;
        for (int i = from; i < from + 4; i++)
            if (Character.digit(s.charAt(i), 16) < 0)
                return false;
        return true;
    }
}
