/*
 * Stand-in for the application server's HTTP parsing helpers (its library is
 * not served by a registry): escaping of text for a URL and back, handed on to
 * the JDK's URL encoder and decoder in the given character set.
 */
package weblogic.utils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class HttpParsing
{
    public static String escape(String text, String charset)
    {
        try
        {
            return URLEncoder.encode(text, charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    public static String unescape(String text, String charset)
    {
        try
        {
            return URLDecoder.decode(text, charset);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}
