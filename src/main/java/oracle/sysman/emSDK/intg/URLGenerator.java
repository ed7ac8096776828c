/*
 * Builds a page URL from a page name, an optional servlet path, selected entries of a caller's map
 * and a list of extra name/value pairs. A generator is set up through the setters or the static
 * create methods, then getURL is called, possibly many times. The fields are read on each call but
 * never changed by it. getURL first forms the base: the page name itself when it starts with
 * "http", otherwise the servlet path plus the page name. It then adds the map entries as a query
 * string or a path-info segment, and finally the extra pairs as query parameters.
 */
package oracle.sysman.emSDK.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.cabo.PageUtil;

public class URLGenerator
{
  protected String pageName           = null;
  private String   servletName        = null;
  /**
   * getURL acts only on "REQUEST_PARAMETER" and "PATHINFO". Any other value leaves the map entries
   * out of the URL, but the extra request pairs are still added.
   */
  protected String encodeType         = "REQUEST_PARAMETER";
  /**
   * Used only by REQUEST_PARAMETER encoding: when true, map values go through URLUtil.encode.
   * PATHINFO always uses PageUtil's encoder, and the extra request pairs are never encoded.
   */
  protected boolean encodeCharacter   = true;
  /**
   * Each element is a two-element String array {key, value}; null means there are no extra pairs.
   */
  protected ArrayList reqParams       = null;
  /**
   * When null, every map entry is emitted; otherwise only the console context plus the entries
   * whose key equals one of these names.
   */
  protected String[] propertyNames    = null;
  
  /**
   * getURL compares this with servletName to choose the Faces servlet path over the console
   * servlet path.
   */
  public static final String FACES_SERVLET_NAME = "FACES";
  
  public void setPageName(String value)
  {
    pageName = value;
  }
  
  public String getPageName()
  {
    return pageName;
  }
  
  public void setServletName(String value)
  {
    servletName = value;
  }

  public void setEncodeType(String value)
  {
    encodeType = value;
  }
  
  public void setEncodeCharacter(boolean value)
  {
    encodeCharacter = value;
  }
  
  /**
   * Pairs keep their call order and duplicates are kept, so a key added twice appears twice in the
   * query.
   */
  public void addRequestParam(String key, String value)
  {
    if (reqParams == null)
    {
      reqParams = new ArrayList(3);
    }
    
    reqParams.add(new String[]{key, value});  
  }
  
  public void clearRequestParams()
  {
    reqParams = null;
  }
  
  public void setProperties(String[] names)
  {
    propertyNames = names;
  }
  
  public String getURL(ServletContext servletContext, ServletRequest servletRequest, Map map)
  {
    return getURL(servletContext, servletRequest, map, reqParams);
  }
  
  /**
   * Map keys must be Strings because they are cast. The reqParams argument replaces the field for
   * this call only.
   */
  public String getURL(ServletContext servletContext, ServletRequest servletRequest, Map map, ArrayList reqParams)
  {
    StringBuffer urlBuf     = new StringBuffer(100);
    Map          properties = null;
    String       tmpStr     = null;
    
    // A page name starting with "http" is taken as the whole base, and no servlet path is put in
    // front of it.
    if (pageName.startsWith("http"))
    {
      urlBuf.append(pageName);
    }
    else
    {
      if (FACES_SERVLET_NAME.equals(servletName))
      {
        tmpStr = EMServletUtil.getFacesServletPath(servletContext);
      }
      else
      {
        tmpStr = EMServletUtil.getConsoleServletPath(servletContext);
      }
      
      if (tmpStr != null)
      {
        urlBuf.append(tmpStr);
      }
      
      // A slash is added only when neither side supplies one. For example, path "/em/console" with
      // page "home" gives "/em/console/home", and page "/home" gives the same result.
      if (pageName.startsWith("/") || tmpStr == null || tmpStr.endsWith("/"))
      {
        urlBuf.append(pageName);
      }
      else
      {
        urlBuf.append("/").append(pageName);
      }
    }
    
    if (map != null)
    {
      if (propertyNames == null)
      {
        // With no name filter, every entry of map is kept.
        properties = new HashMap(map);
      }
      else
      {
        properties = new HashMap();
      
        // first put in the console context
        ContextUtil.setContext(properties, ContextUtil.getContext(map));
      
        String key   = null;
        Object value = null;
        // Each key is matched linearly against propertyNames. A listed key overwrites any
        // same-named entry placed by ContextUtil.setContext.
        for (Iterator i=map.keySet().iterator(); i.hasNext(); )
        {
          key   = (String)i.next();
          value = map.get(key);
          for (int j=0; j<propertyNames.length; j++)
          {
            if (key.equals(propertyNames[j]))
            {
              properties.put(key, value);
              break;
            }
          }
        }
      }
    }
    
    // An empty properties map adds nothing here, not even a '?'.
    if (properties != null && properties.size() > 0)
    {
      if ("REQUEST_PARAMETER".equals(encodeType))
      {
        // Create GET url e.g. http://<server>:<port>/.../pagename?key1=value1&key2=value2 etc.
        boolean startSep = false;
        String  key      = null;
        Object  value    = null;
      
        // We assume URL has query parameters in it if the '?' char exists and is not the
        // last character.  No need to add the start separator then.  Otherwise, we need to
        // add the start separator and the parms will be the first element.
        //
        int idx = pageName.indexOf('?');
        // This test looks at pageName, not at the built URL. For example, "list?x=1" leaves
        // startSep false, so the first entry is written as "&a=b", while "list?" sets it true and
        // gives "list?a=b".
        if (idx < 0)
        {
          urlBuf.append('?');
          startSep = true;
        }
        else if (idx == pageName.length() - 1)
        {
          startSep = true;
        }
      
        // HashMap iteration order is unspecified, so the order of parameters in the URL is not
        // fixed.
        for (Iterator i=properties.keySet().iterator(); i.hasNext(); )
        {
          key   = (String)i.next();
          value = properties.get(key);

          // Values that are neither String nor a non-empty String[] are skipped, with no separator.
          if (!(value instanceof String) && !(value instanceof String[] && ((String[])value).length > 0))
          {
            continue;
          }

          if (!startSep)
          {
            urlBuf.append('&');
          }
          // Cleared after the first written entry, so every later entry is preceded by '&'.
          startSep = false;
          
          if (value instanceof String)
          {
            urlBuf.append(key).append('=');
            if (encodeCharacter)
            {
              urlBuf.append(URLUtil.encode((String)value));
            }
            else
            {
              urlBuf.append(value);
            }
          }
          else if (value instanceof String[])
          {
            String[] parms = (String[])value;
            // Each element repeats the key: key "t" with {"a","b"} gives "t=a&t=b".
            for (int j=0; j<parms.length; j++)
            {
              if (j > 0)
              {
                urlBuf.append('&');
              }
              urlBuf.append(key).append('=');
              if (encodeCharacter)
              {
                urlBuf.append(URLUtil.encode(parms[j]));
              }
              else
              {
                urlBuf.append(parms[j]);
              }
            }          
          }
        }
      }
      else if ("PATHINFO".equals(encodeType))
      {
        // Each value becomes "$key=value", with both parts encoded by PageUtil. A String[] yields
        // one segment per element, and an empty array yields none. The joined segments are
        // appended straight after the page with no separator added here.
        StringBuffer props = new StringBuffer();
        String       key   = null;
        Object       value = null;
        String[]     parms = null;
        
        for (Iterator i=properties.keySet().iterator(); i.hasNext(); )
        {
          key   = (String)i.next();
          value = properties.get(key);
          
          if (value instanceof String)
          {
            props.append('$');
            PageUtil._appendPagePropertyEncodedForm(props, key, true);
            
            props.append('=');
            PageUtil._appendPagePropertyEncodedForm(props, (String)value, true);
          }
          else if (value instanceof String[])
          {
            parms = (String[])value;
            
            for (int j=0; j<parms.length; j++)
            {
              props.append('$');
              PageUtil._appendPagePropertyEncodedForm(props, key, true);
            
              props.append('=');
              PageUtil._appendPagePropertyEncodedForm(props, parms[j], true);
            }
          }
        }
        
        urlBuf.append(PageUtil.__encodePathInfoWorkaround(props.toString()));
      }
    }
    
    if (reqParams != null)
    {
      tmpStr = urlBuf.toString();
      
      // Here the whole built URL is searched, so a '?' from the page name or from the property
      // step counts. "/p?a=1" gets '&', "/p?" gets nothing, and "/p" gets '?'.
      int idx = tmpStr.indexOf('?');
      if (idx >= 0)
      {
        if (idx != tmpStr.length() - 1)
        {
          urlBuf.append('&');
        }
      }
      else
      {
        urlBuf.append('?');
      }
      
      for (int i=0; i<reqParams.size(); i++)
      {
        String[] params = (String[])reqParams.get(i);
        if (i > 0) urlBuf.append('&');
        // Keys and values are appended as given, without URL encoding.
        urlBuf.append(params[0]).append('=').append(params[1]);
      }
    }
    
    return urlBuf.toString();
  }
  
  // Convenience methods to create a new url generator object (for the console page)
  
  public static URLGenerator create(String pageName)
  {
    // The factories set the page name, encoding type, character flag and property filter, but not
    // the servlet name. The console servlet path is therefore used unless setServletName is called
    // afterwards.
    return create(pageName, "REQUEST_PARAMETER", true, null);
  }
 
  public static URLGenerator create(String pageName, String[] propertyNames)
  {
    return create(pageName, "REQUEST_PARAMETER", true, propertyNames);
  }
  
  public static URLGenerator create(String pageName, String encodeType)
  {
    // Character encoding is turned on only for REQUEST_PARAMETER; encodeType must not be null.
    return (encodeType.equals("REQUEST_PARAMETER")) ? create(pageName, encodeType, true, null) :
                                                      create(pageName, encodeType, false, null);
  }
  
  public static URLGenerator create(String pageName, String encodeType, String[] propertyNames)
  {
    return (encodeType.equals("REQUEST_PARAMETER")) ? create(pageName, encodeType, true, propertyNames) :
                                                      create(pageName, encodeType, false, propertyNames);
  }
  
  public static URLGenerator create(String pageName, String encodeType, boolean encodeCharacter)
  {
    return create(pageName, encodeType, encodeCharacter, null);
  }
  
  public static URLGenerator create(String pageName, String encodeType, boolean encodeCharacter, String[] propertyNames)
  {
    URLGenerator ug = new URLGenerator();
    ug.setPageName(pageName);
    ug.setEncodeType(encodeType);
    ug.setEncodeCharacter(encodeCharacter);
    ug.setProperties(propertyNames);
    return ug;
  }
}
