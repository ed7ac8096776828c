package oracle.sysman.emSDK.util.jdk;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.cabo.share.url.EncoderUtils;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * URLUtil.java
 *
 * This class, URLUtil, provides some generally useful utility functions for
 * manipulating URLs.
 */
public class URLUtil
{

  /**
   * Logger
   */
  private static final Log4jLogger m_log = Log4jLogger.getLogger(URLUtil.class);

  /**
   * private constructor to prevent instantiation
   */
  private URLUtil()
  {
  }

  /**
   * Calls the encode method using "UTF-8" as default
   * 
   * @param str
   *          the unencoded input string
   * 
   * @return the encoded String
   */
  public static final String encode(String str)
  {
    return encode(str, "UTF-8");
  }

  /**
   * Calls the encode method using the character encoding specified on the
   * supplied response
   * 
   * @param str
   *          the unencoded input string
   * @param response
   *          the response containing the character encoding to use
   * 
   * @return the encoded String
   */
  public static final String encode(String str, ServletResponse response)
  {
    // The response's character encoding is used as is; when it is null, the three-argument encode
    // receives null.
    return encode(str, response.getCharacterEncoding());
  }

  /**
   * Return the URL encoded version of the unencoded string
   * 
   * @param str
   *          the unencoded input string
   * @param charEncoding
   *          the character encoding to use
   * 
   * @return the encoded String
   */
  public static final String encode(String str, String charEncoding)
  {

    String value = null;
    try
    {
      // On any failure the input is returned unencoded and only a warning is logged, so callers
      // never see an exception.
      value = EncoderUtils.encodeString(str, charEncoding);
    }
    catch (Exception e)
    {
      value = str;
      m_log.warn("Error " + e.getMessage(), e);
    }
    return value;
  }

  /**
   * Calls the decode method using "UTF-8" as default
   * 
   * @param str
   *          the encoded input string
   * 
   * @return the decoded String
   */
  public static final String decode(String str)
  {
    return decode(str, "UTF-8");
  }

  /**
   * Calls the decode method using the character encoding specified on the
   * supplied response
   * 
   * @param str
   *          the encoded input string
   * @param response
   *          the response containing the character encoding to use
   * 
   * @return the decoded String
   */
  public static final String decode(String str, ServletResponse response)
  {
    return decode(str, response.getCharacterEncoding());
  }

  /**
   * Return the decoded version of the encoded string
   * 
   * @param str
   *          the encoded input string
   * @param charEncoding
   *          the character encoding to use
   * 
   * @return the decoded String
   */
  public static final String decode(String str, String charEncoding)
  {

    String value = null;
    try
    {
      // As with encode, any decoding failure returns the input unchanged and logs a warning.
      value = EncoderUtils.decodeString(str, charEncoding);
    }
    catch (Exception e)
    {
      value = str;
      m_log.warn("Error " + e.getMessage(), e);
    }
    return value;
  }

  /**
   * Constructs a URL from the path and the given parameters.
   * 
   * '?' is used before the first parameter and '&' between the following
   * ones. Query parameter keys should not be empty or contain special chars
   * as defined by HTML as they will not be encoded (query parameter values
   * that are non-null will be UTF-8 encoded).
   * 
   * @param path
   *          the path part of the URL that specifies the app-specific resource
   *          to serve, should not include query part.
   * @param pageProperties
   *          page properties that are converted into query parameters,
   *          values may be Strings or String[] (values that are not are
   *          ignored).
   * @param queryParameters
   *          the query parameters (key-values) to include in the URL, values
   *          may be Strings or String[] (values that are not of the supported
   *          types are ignored). Pass in null if no query parameters need to be
   *          included.
   * 
   * @return the URL with query parameters
   * 
   */
  public static final String getURL(String path, Map pageProperties)
  {
    return getURL(path, pageProperties, null);
  }

  /**
   * Constructs a URL from the path and the given parameters.
   * 
   * '?' is used before the first parameter and '&' between the following
   * ones. Query parameter keys should not be empty or contain special chars
   * as defined by HTML as they will not be encoded (query parameter values
   * that are non-null will be UTF-8 encoded).
   * 
   * @param path
   *          the path part of the URL that specifies the app-specific resource
   *          to serve, should not include query part.
   * @param pageProperties
   *          page properties that are converted into query parameters,
   *          values may be Strings or String[] (values that are not are
   *          ignored).
   * @param queryParameters
   *          the query parameters (key-values) to include in the URL, values
   *          may be Strings or String[] (values that are not of the supported
   *          types are ignored). Pass in null if no query parameters need to be
   *          included.
   * 
   * @return the URL with query parameters
   * 
   */
  public static final String getURL(String path, Map pageProperties,
      Map queryParameters)
  {
    return getURL(path, pageProperties, queryParameters, true);
  }

  /**
   * Constructs a URL from the path and the given parameters.
   * 
   * '?' is used before the first parameter and '&' between the following
   * ones. Query parameter keys should not be empty or contain special chars
   * as defined by HTML as they will not be encoded (query parameter values
   * that are non-null will be UTF-8 encoded if encodeValues is set).
   * 
   * @param path
   *          the path part of the URL that specifies the app-specific resource
   *          to serve, should not include query part.
   * @param pageProperties
   *          page properties that are converted into query parameters,
   *          values may be Strings or String[] (values that are not are
   *          ignored).
   * @param queryParameters
   *          the query parameters (key-values) to include in the URL, values
   *          may be Strings or String[] (values that are not of the supported
   *          types are ignored). Pass in null if no query parameters need to be
   *          included.
   * @param encodeValues
   *          Determines whether the values should be encoded.
   * 
   * @return the URL with query parameters
   * 
   */
  public static final String getURL(String path, Map pageProperties,
      Map queryParameters, boolean encodeValues)
  {
    StringBuffer url = new StringBuffer(path);
    boolean firstValue = true;
    // The page properties are copied so the caller's map is left untouched by the merge.
    HashMap tmp = (pageProperties == null) ? new HashMap()
        : new HashMap(pageProperties);
    if (queryParameters != null)
    {
      // Query parameters are put in last, so a key present in both maps takes the query
      // parameter's value.
      tmp.putAll(queryParameters);
    }

    // HashMap order is unspecified, so parameter order in the URL can differ between runs.
    for (Iterator iter = tmp.entrySet().iterator(); iter.hasNext();)
    {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = (String) entry.getKey();
      Object value = entry.getValue();

      // Null values, empty arrays and values that are neither String nor String[] are skipped
      // before any separator is written, so no empty "key=" pair appears.
      if (!(value instanceof String)
          && !(value instanceof String[] && ((String[]) value).length > 0))
        continue;

      // determine if we need an query identifier or query separator
      if (firstValue)
      {
        // The path is assumed to have no query part yet; a path that already holds '?' gets a
        // second one here.
        url.append('?');
        firstValue = false;
      }
      else
      {
        url.append('&');
      }

      // Only String and String[] values reach this point.
      if (value instanceof String)
      {
        // Keys are appended without encoding, so they must already be URL-safe.
        url.append(key);
        url.append('=');
        if (encodeValues)
        {
          value = encode((String) value);
        }
        url.append((String) value);
      }
      else if (value instanceof String[])
      {
        String[] values = (String[]) value;
        // An array value repeats the key once per element, e.g. {"a","b"} gives k=a&k=b.
        for (int i = 0; i < values.length; i++)
        {
          if (i > 0)
          {
            // need a new query separator if multiple values
            url.append('&');
          }
          url.append(key);
          url.append('=');
          String paramValue = values[i];
          if (encodeValues)
          {
            // A null element in the array is passed to encode; whatever that returns is appended.
            paramValue = encode(paramValue);
          }
          url.append(paramValue);
        }
      }
    }

    return url.toString();
  }

  /**
   * Appends the specified query parameters to the specified URL using default
   * separators. Query parameter keys should not be empty or contain special
   * chars as defined by HTML as they will not be encoded (query parameter
   * values that are non-null will be UTF-8 encoded).
   * 
   * @param url
   *          the URL to append the query parameters to
   * @param queryParams
   *          the query parameters (key-values) to append to the url, values may
   *          be Strings or String[] (values that are not of the supported types
   *          are ignored)
   * 
   * @return the URL with appended query parameters
   * 
   */
  public static final String appendQueryParams(String url, Map queryParams)
  {
    return appendQueryParams(url, queryParams, true);
  }

  /**
   * Appends the specified query parameters to the specified URL using default
   * separators. Query parameter keys should not be empty or contain special
   * chars as defined by HTML as they will not be encoded (query parameter
   * values that are non-null will be UTF-8 encoded if encode is set).
   * 
   * @param url
   *          the URL to append the query parameters to
   * @param queryParams
   *          the query parameters (key-values) to append to the url, values may
   *          be Strings or String[] (values that are not of the supported types
   *          are ignored)
   * @param encode
   *          Determines whether the values should be encoded.
   * 
   * @return the URL with appended query parameters
   * 
   */
  public static final String appendQueryParams(String url, Map queryParams,
      boolean encode)
  {
    // A null or empty map returns the URL unchanged, with no trailing '?'.
    if (queryParams == null || queryParams.size() == 0)
      return url;

    StringBuffer sb = new StringBuffer(url);

    // do we have existing query params (i.e., a '?')
    int tmpInt = url.indexOf("?");

    if (tmpInt < 0)
    {
      // URL is not query string based
      // append query parameters and exit
      return getURL(url, null, queryParams, encode);

    }
    else
    {
      // URL is a query string based URL

      // add query parameters
      for (Iterator iter = queryParams.entrySet().iterator(); iter.hasNext();)
      {
        Map.Entry entry = (Map.Entry) iter.next();
        String key = (String) entry.getKey();
        Object value = entry.getValue();

        if (!(value instanceof String)
            && !(value instanceof String[] && ((String[]) value).length > 0))
          continue;

        // we have sure have an existing query identifier
        sb.append('&');

        if (value instanceof String)
        {
          sb.append(key);
          sb.append('=');
          if (encode)
          {
            value = encode((String) value);
          }
          sb.append(value);
        }
        else if (value instanceof String[])
        {
          String[] values = (String[]) value;
          for (int i = 0; i < values.length; i++)
          {
            if (i > 0)
            {
              // need a new query separator if multiple values
              sb.append('&');
            }
            sb.append(key);
            sb.append('=');
            String paramValue = values[i];
            if (encode)
            {
              paramValue = encode(paramValue);
            }
            sb.append(paramValue);
          }
        }
      }

      return sb.toString();
    }
  }

  /**
   * Appends the specified event (a query parameter) to the specified URL using
   * default separators.
   * 
   * @param url
   *          the URL to append the query parameters to
   * @param eventName
   *          the name of the event to append
   * 
   * @return the URL with appended event
   */
  public static final String appendEvent(String url, String eventName)
  {
    return appendEvent(url, eventName, true);
  }

  /**
   * Appends the specified event (a query parameter) to the specified URL using
   * default separators.
   * 
   * @param url
   *          the URL to append the query parameters to
   * @param eventName
   *          the name of the event to append
   * @param encode
   *          Determines whether the values should be encoded.
   * 
   * @return the URL with appended event
   */
  public static final String appendEvent(String url, String eventName,
      boolean encode)
  {
    Map map = new HashMap();
    // The event is sent as a query parameter named "event"; a null eventName is dropped by
    // appendQueryParams.
    map.put("event", eventName);
    return appendQueryParams(url, map, encode);
  }

  /**
   * Constructs a UIX page URL for the application.
   * 
   * '?' is used before the first query parameter and '&' between the
   * following ones.
   * 
   * @param req
   *          the HttpServletRequest containing the current EM servlet, if it
   *          is not passed in as an attribute named
   *          "oracle.sysman.emSDK.svlt.EMServlet" this method will fail.
   * @param resp
   *          the HttpServletResponse (required to generate a Baja context)
   * @param context
   *          the ServletContext (unused)
   * @param pageName
   *          the name of the page to encode in the returned URL, passed to
   *          UIXPageBroker, which ultimately results in a resource to serve in
   *          the application WAR file.
   * @param pageProperties
   *          page properties encoded into the page, values should be
   *          specified as Strings; entries with null values are removed
   *          from this map.
   * @param queryParameters
   *          the query parameters (key-values) to include in the URL, values
   *          may be Strings or String[] (values that are not of the supported
   *          types are ignored). Pass in null if no query parameters need to be
   *          included.
   * 
   * @return the URL with query parameters
   * 
   */
  public static final String getUixURL(HttpServletRequest req,
      HttpServletResponse resp, ServletContext context, String pageName,
      Map pageProperties, Map queryParameters)
  {
    // A missing request attribute gives a null servlet here, which is then passed on to the Baja
    // context.
    Servlet svlt = (Servlet) req
        .getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
    // A new Baja context and page broker are built on every call.
    BaseBajaContext bbctx = new BaseBajaContext(svlt, new UIXPageBroker(), req,
        resp);

    return getUixURL(bbctx, pageName, pageProperties, queryParameters);
  }

  /**
   * Constructs a UIX page URL for the application.
   * 
   * '?' is used before the first query parameter and '&' between the
   * following ones.
   * 
   * @param ctx
   *          the Baja context representing the current application's context.
   * @param pageName
   *          the name of the page to encode in the returned URL, passed to
   *          UIXPageBroker, which ultimately results in a resource to serve in
   *          the application WAR file.
   * @param pageProperties
   *          page properties encoded into the page, values should be
   *          specified as Strings; entries with null values are removed
   *          from this map.
   * @param queryParameters
   *          the query parameters (key-values) to include in the URL, values
   *          may be Strings or String[] (values that are not of the supported
   *          types are ignored). Pass in null if no query parameters need to be
   *          included.
   * 
   * @return the URL with query parameters, or null if ctx is null
   * 
   */
  public static final String getUixURL(BajaContext ctx, String pageName,
      Map pageProperties, Map queryParameters)
  {
    if (ctx == null)
    {
      return null;
    }
    // Null ctx returns null before any encoding is done.
    PageEncoder pgEncoder = new DefaultPageEncoder(ctx, null);

    Page newPage = null;
    if (pageProperties != null)
    {
      // We need to remove all the values that are null
      // when encoding a page. If not the encodePage
      // puts in null and causes failures later on.
      HashMap tmp = new HashMap(pageProperties);
      for (Iterator iter = tmp.entrySet().iterator(); iter.hasNext();)
      {
        Map.Entry entry = (Map.Entry) iter.next();
        String key = (String) entry.getKey();
        // Every page property value must be a String; any other type throws a ClassCastException
        // here.
        String value = (String) entry.getValue();
        if (value == null)
        {
          // Null entries are removed from the caller's own map, so the caller sees that change
          // after the call.
          pageProperties.remove(key);
        }
      }

      // Hashtable rejects null values, so the removal above must run before this copy.
      Hashtable ht = new Hashtable(pageProperties);
      // An empty map after removal creates a page with no properties.
      if (pageProperties.size() > 0)
      {
        newPage = new Page(pageName, ht);
      }
      else
      {
        newPage = new Page(pageName);
      }
    }
    else
    {
      newPage = new Page(pageName);
    }
    // Query parameters are appended after the encoded page; they are assumed to start the query,
    // so encodePage must not already have added one.
    StringBuffer url = new StringBuffer(pgEncoder.encodePage(newPage));

    if (queryParameters != null)
    {
      HashMap tmp = new HashMap(queryParameters);
      boolean firstValue = true;
      for (Iterator iter = tmp.entrySet().iterator(); iter.hasNext();)
      {
        Map.Entry entry = (Map.Entry) iter.next();
        String key = (String) entry.getKey();
        Object value = entry.getValue();

        if (!(value instanceof String)
            && !(value instanceof String[] && ((String[]) value).length > 0))
          continue;

        // determine if we need an query identifier or query separator
        if (firstValue)
        {
          url.append('?');
          firstValue = false;
        }
        else
        {
          url.append('&');
        }

        if (value instanceof String)
        {
          // Keys and values here go through the UIX encoder instead of encode, so both are
          // escaped.
          EncoderUtils.appendUIXQueryParameter(url, key);
          url.append('=');
          EncoderUtils.appendUIXQueryParameter(url, (String) value);
        }
        else if (value instanceof String[])
        {
          String[] values = (String[]) value;
          for (int i = 0; i < values.length; i++)
          {
            if (i > 0)
            {
              // need a new query separator if multiple values
              url.append('&');
            }
            EncoderUtils.appendUIXQueryParameter(url, key);
            url.append('=');
            EncoderUtils.appendUIXQueryParameter(url, values[i]);
          }
        }
      }
    }

    return url.toString();

  }

  /**
   * Constructs a UIX page URL for the application
   * 
   * @param ctx
   *          the Baja context representing the current application's context.
   * @param page
   *          the page with encoded properties
   * 
   * @return the encoded page URL
   * 
   */
  public static final String getUixURL(BajaContext ctx, Page page)
  {
    // No null check is made here; a null ctx is passed straight to the page encoder.
    PageEncoder pgEncoder = new DefaultPageEncoder(ctx, null);
    StringBuffer url = new StringBuffer(pgEncoder.encodePage(page));

    return url.toString();

  }

  /**
   * Decode the URL and get the property page
   * 
   * @param req
   *          - Http servlet request
   * @param resp
   *          - Http servlet response
   * @param pathInfo
   *          - Encoded path
   * 
   * @return Page - Properties page
   */
  public static final Page getDecodedPropertyPage(HttpServletRequest req,
      HttpServletResponse resp, String pathInfo)
  {
    Servlet svlt = (Servlet) req
        .getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
    /*
     * Create bajacontext object for the servlet, using the baja
     * libraries.
     */
    BaseBajaContext bbctx = new BaseBajaContext(svlt, new UIXPageBroker(), req,
        resp);

    /*
     * Get a DefaultPageEncoder. Using the same encoder to encode and decode
     * the page. The path is decoded and page object containing the information
     * about the page is returned.
     */
    DefaultPageEncoder encoder = new DefaultPageEncoder(bbctx, null);
    // Decoding uses the same encoder type as getUixURL, so a path built there can be read back
    // into a Page.
    Page newPage = encoder.decodePage(pathInfo);

    return newPage;
  }

}
