/*
 * Turns a key into localized text for the current request. The PageInfo overloads unwrap the
 * servlet request, NLSUtil picks the bundle per request, and the args overloads pass the looked-up
 * text to MessageFormat.
 */
package oracle.sysman.resources.eml.formsapp;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FormsappStr implements FormsappResourceBundleID
{
  public static final String getMessage(PageInfo pageInfo, String key)
  {
    return getMessage(pageInfo.getServletRequest(), key);
  }
  
  public static final String getMessage(HttpServletRequest req, String key)
  {
    try
    {
      return getBundle(req).getString(key);
    }
    catch (MissingResourceException ex)
    {    
      // A key with no entry comes back unchanged, so the page shows the key instead of failing.
      return key;
    }
  }

  public static final String getMessage(PageInfo pageInfo, String key, Object[] args)
  {
    return getMessage(pageInfo.getServletRequest(), key, args);
  }
  
  public static final String getMessage(HttpServletRequest req, String key, Object[] args)
  {
    // A missing key becomes the pattern itself. For example, key "X" with args {1} yields "X".
    return MessageFormat.format(getMessage(req, key), args);
  }
  
  private static final ResourceBundle getBundle(HttpServletRequest req) 
  {
    return NLSUtil.getBundle(FormsappResourceBundle.class.getName(), req);    
  }
}
