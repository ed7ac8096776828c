/*
 * Static helpers that pull parameters out of a URL into a HashMap, either from a UIX-encoded page
 * URL through the cabo DefaultPageEncoder or from a plain query string. Both return null for a
 * null URL and an empty map when there is nothing to parse. Without allowMultipleVals a repeated
 * key keeps its last value. With it, repeats are gathered into a String[] in order.
 */
package oracle.sysman.core.navigation;

import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class URLUtil {
    private static Log4jLogger s_log = Log4jLogger.getInstance(URLUtil.class);
    /**
     * Base URL given to the encoder when the request carries no EM servlet attribute.
     */
    static final String EM_CONSOLE_BASE_URL =
        "/em/console";

    public URLUtil() {
        super();
    }

    public static HashMap parseUIXPageProperties(HttpServletRequest request, HttpServletResponse response,
                                                 String url) {
        return parseUIXPageProperties(request, response, url, false);
    }

    public static HashMap parseUIXPageProperties(HttpServletRequest request, HttpServletResponse response,
                                                 String url, boolean allowMultipleVals) {
        if (url == null) {
            return null;
        }
        BaseBajaContext bbctx = null;
        DefaultPageEncoder encoder = null;
        // When the EM servlet is stored on the request, the encoder is built on a BaseBajaContext
        // wrapping that servlet, request and response; otherwise it works from the fixed console
        // base URL alone.
        Servlet svlt =
            (Servlet)request.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
        if (svlt != null) {
            bbctx =
                    new BaseBajaContext(svlt, new UIXPageBroker(), request, response);
            encoder = new DefaultPageEncoder(bbctx, null);
        } else {
            encoder = new DefaultPageEncoder(null, EM_CONSOLE_BASE_URL);
        }
        // Only URLs containing '$' are decoded as UIX pages; "/em/console/home", for instance,
        // gives an empty map.
        int index = url.indexOf((int)'$');

        HashMap map = new HashMap();
        if (index >= 0) {
            Page page = encoder.decodePage(url);

            Enumeration theEnum = page.getProperties().keys();
            while (theEnum.hasMoreElements()) {                
                String key = (String)theEnum.nextElement();
                String val = (String)page.getProperty(key);
                if (key != null && val != null) {
                    // Each value is cut at its first "?", so "abc?x=1" is stored as "abc".
                    int i = val.indexOf("?");
                    if (i >= 0)
                        val = val.substring(0,i);                
                    // A repeated key turns a String into a two-element array, and each later
                    // repeat copies into an array one longer: "a", then ["a","b"], then
                    // ["a","b","c"].
                    if (allowMultipleVals && map.containsKey(key)) {
                        Object value = map.get(key);
                        if (value instanceof String[]) {
                            String[] values = (String[])value;
                            String[] newValArray = new String[values.length + 1];
                            System.arraycopy(values, 0, newValArray, 0, values.length);
                            newValArray[values.length] = val;
                            map.put(key, newValArray);
                        } else if (value instanceof String) {
                            String[] valArray = new String[2];
                            valArray[0] = (String)value;
                            valArray[1] = val;
                            map.put(key, valArray);
                        }
                    } else {
                        map.put(key, val);
                    }   
                } 
                
            }
        }
        return map;
    }  
    
    public static HashMap parseQueryParams(String url) {
        return parseQueryParams(url, false);
    }
    
    public static HashMap parseQueryParams(String url, boolean allowMultipleVals) {
        if (url == null) {
            return null;
        }
        HashMap map = new HashMap();
        String queryString = null;
        // The query string is everything after the first "?"; a URL without one gives an empty
        // map.
        int index = url.indexOf("?");
        if (index >= 0) {
            queryString = url.substring(index + 1); 
        }
        // The first "=" must come after position 0, so "?=x" or "?flag" give an empty map.
        if( queryString != null && queryString.indexOf("=") > 0)
        {
            try
            {
                StringTokenizer st = new StringTokenizer(queryString, "&");
                StringTokenizer st1 = null;
                String token = null;
                while (st.hasMoreTokens()) {
                    token = st.nextToken();
                    // Each "&"-separated token is split on "="; the first piece is the undecoded
                    // key, and every later piece is URL-decoded as UTF-8 and stored as a value for
                    // that key. So "a=1=2" records 1 then 2, and a bare token "k" adds nothing.
                    st1 = new StringTokenizer(token, "=");
                    while (st1.hasMoreTokens()) {
                        String key = st1.nextToken();
                        while (st1.hasMoreTokens()) {                    
                            String val = URLDecoder.decode(st1.nextToken(), "UTF-8");
                            if (allowMultipleVals && map.containsKey(key)) {
                                Object value = map.get(key);
                                if (value instanceof String[]) {
                                    String[] values = (String[])value;
                                    String[] newValArray = new String[values.length + 1];
                                    System.arraycopy(values, 0, newValArray, 0, values.length);
                                    newValArray[values.length] = val;
                                    map.put(key, newValArray);
                                } else if (value instanceof String) {
                                    String[] valArray = new String[2];
                                    valArray[0] = (String)value;
                                    valArray[1] = val;
                                    map.put(key, valArray);
                                }
                            } else {
                                map.put(key, val);
                            }                                    
                        }
                    }
                }            
            }
            catch( Exception ex)
            {
                // Any exception, such as a malformed percent escape rejected by URLDecoder, is
                // only logged, and the entries parsed before it are still returned.
                s_log.warn("Exception Occured" + ex.getMessage());
            }
        } 
        return map;
    }
}
