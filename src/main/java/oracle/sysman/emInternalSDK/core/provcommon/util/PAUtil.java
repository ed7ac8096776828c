/*
 * Static helpers for the provisioning UI layer: they read request values from a PageInfo, look up
 * localized strings, format dates and decide which controller handles an event. String lookups
 * pass through many overloads into getResourceString(Locale, ...), which can take the bundle name
 * from a "key@bundle" resource ID instead of its own argument. Controllers call getEventToHandle
 * first, then forwardPage or redirectPage. Those two mark the request as handled in a request
 * attribute, so later controllers in the same request get no event. The "@" parsing helpers split
 * on the first "@" only, while the resource lookup splits on every one.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emInternalSDK.core.provcommon.ui.rb.ProvCommonRB;
import oracle.sysman.emSDK.core.paf.ProcedureType;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;

import org.apache.log4j.Category;

public
class PAUtil extends oracle.sysman.emSDK.core.paf.util.PAUtil
{
  private static final Category LOGGER = Category.getInstance(PAUtil.class);

  private static final Object SYNC = new Object();
  private static final String PRIV_ENABLED_PROP = "paf.ui.checkPrivileges";
  private static Boolean s_applyPrivChecks = null;
  /**
   * Request attribute name under which setRequestHandled stores Boolean.TRUE; isRequestHandled
   * reads the same name, so both must agree.
   */
  private static final String PAF_REQUEST_HANDLED_ATTRIBUTE = "pafRequestHandled";

  /**
   * Looks the key up in four places and returns the first non-null hit: the page properties map,
   * the page query parameters (via getQueryParamAsString), the raw servlet request parameter, then
   * a request attribute. Returns null when pageInfo is null or nothing is found.
   */
  public static String getProperty(PageInfo pageInfo, String key)
  {
    String property = null;

    if (pageInfo != null)
    {
      if (pageInfo.getProperties() != null)
      {
        // The cast assumes property values are Strings; any other type throws ClassCastException.
        property = (String)pageInfo.getProperties().get(key);
      }

      if (property == null)
      {
        property = getQueryParamAsString(pageInfo, key);
        if (property == null)
        {
          // Reaching here requires pageInfo to carry a servlet request, since request is used
          // without a null check.
          HttpServletRequest request = pageInfo.getServletRequest();
          property = request.getParameter(key);
          if (property == null)
          {
            property = (String)request.getAttribute(key);
          }
        }
      }
    }

    return property;
  }

  /**
   * Accepts either a single String value or a String[]. For an array it returns the first element
   * whose trimmed text is non-empty, returned untrimmed: {"", "  ", "a "} gives "a ". Any other
   * value type, a missing key or an all-blank array yields null, and pageInfo itself must not be
   * null.
   */
  public static String getQueryParamAsString(PageInfo pageInfo, String key)
  {
    Map pageQueryParams = pageInfo.getQueryParams();

    if (pageQueryParams != null)
    {
      Object result = pageQueryParams.get(key);
      if (result instanceof String)
      {
        return (String)result;
      }
      else if (result instanceof String[])
      {
        String[] resultArray = (String[])result;

        if (resultArray != null)
        {
          for (int i = 0; i < resultArray.length; ++i)
          {
            if ((resultArray[i] != null) && (resultArray[i].trim().length() > 0))
            {
              return resultArray[i];
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * Returns the value only when it is stored as a String[]; a single String value gives null here,
   * unlike getQueryParamOrStringAsStringArray.
   */
  public static String[] getQueryParamAsStringArray(PageInfo pageInfo, String key)
  {
    Map pageQueryParams = pageInfo.getQueryParams();

    if (pageQueryParams != null)
    {
      Object result = pageQueryParams.get(key);
      if (result instanceof String[])
      {
        return (String[])result;
      }
    }

    return null;
  }

  public static String[] getQueryParamOrStringAsStringArray(PageInfo pageInfo, String key)
  {
    Map pageQueryParams = pageInfo.getQueryParams();

    if (pageQueryParams != null)
    {
      Object result = pageQueryParams.get(key);
      if (result instanceof String[])
      {
        return (String[])result;
      }
      else if (result instanceof String)
      {
        // A single String is wrapped in a new one-element array so callers can treat both shapes
        // alike.
        String[] resultArray = new String[1];
        resultArray[0] = new String((String)result);
        return resultArray;
      }
    }

    return null;
  }

  /**
   * Copies the given types into a new list and appends the Any entry, so the result has one more
   * element than the input and the input array is left as it is.
   */
  public static Enumerated[]
  addAnyType(Enumerated[] baseTypes)
  {
    ArrayList baseTypeOptions = new ArrayList(Arrays.asList(baseTypes));
    baseTypeOptions.add(AnyType.getAny());
    return  (Enumerated[])baseTypeOptions.toArray(new Enumerated[baseTypeOptions.size()]);
  }

  public static String getEventName(PageInfo pageInfo)
  {
    return getQueryParamAsString(pageInfo, "event");
  }

  /**
   * The selection is read from the request through a data set keyed by name; the index is whatever
   * SelectionUtils reports for it.
   */
  public static int getSelectedIndex(HttpServletRequest request, String name)
  {
    ServletRequestDataSet procDataSet = new ServletRequestDataSet(request, name);

    return SelectionUtils.getSelectedIndex(procDataSet);
  }

  public static void setRequestHandled(HttpServletRequest request)
  {
    request.setAttribute(PAF_REQUEST_HANDLED_ATTRIBUTE, Boolean.TRUE);
  }

  public static boolean isRequestHandled(HttpServletRequest request)
  {
    // Reference comparison against Boolean.TRUE, the exact object setRequestHandled stores; an
    // attribute holding some other Boolean object would not count.
    return (Boolean.TRUE == request.getAttribute(PAF_REQUEST_HANDLED_ATTRIBUTE));
  }

  public static void setHeaderTextDirectly(HttpServletRequest request, String text)
  {
    request.setAttribute("headerText", text);
  }

  /**
   * The key is resolved in the ProvCommonRB bundle with returnKey false, so an unknown key sets
   * the header attribute to null.
   */
  public static void setHeaderTextResourceKey(HttpServletRequest request, String resourceID)
  {
    String headerText = getPAResourceString(request, resourceID);
    setHeaderTextDirectly(request, headerText);
  }

  public static void setInfoMsgTextDirectly(HttpServletRequest request, String text)
  {
    request.setAttribute("infoMsg", text);
  }

  /**
   * Same lookup as setHeaderTextResourceKey, so an unknown key leaves infoMsg null.
   */
  public static void setInfoMsgTextResourceKey(HttpServletRequest request, String resourceID)
  {
    String infoMsg = getPAResourceString(request, resourceID);
    setInfoMsgTextDirectly(request, infoMsg);
  }

  public static String getResourceString(HttpServletRequest request, Class bundleClass, String resourceID)
  {
    return getResourceString(request, bundleClass.getName(), resourceID);
  }

  public static String getPAResourceString(HttpServletRequest request, String resourceID)
  {
    return getResourceString(request, ProvCommonRB.class, resourceID);
  }

  public static String getResourceString(HttpServletRequest request, String bundleClassName, String resourceID)
  {
    return getResourceString(request, bundleClassName, resourceID, false);
  }

  /**
   * Null args skip MessageFormat, so text containing braces or quotes comes back literally.
   */
  public static String getResourceString(HttpServletRequest request, String bundleClassName, String resourceID, boolean returnKey)
  {
    return getResourceString(request, bundleClassName, resourceID, returnKey, (String[])null);
  }

  public static String getResourceString(HttpServletRequest request, String bundleClassName, String resourceID, boolean returnKey, String arg0)
  {
    // The single argument becomes the {0} value of the message.
    String[] args = {arg0};
    return getResourceString(request, bundleClassName, resourceID, returnKey, args);
  }

  public static String getPAResourceString(HttpServletRequest request, String resourceID, String arg0)
  {
    return getResourceString(request, ProvCommonRB.class.getName(), resourceID, false, arg0);
  }

  public static String getResourceString(HttpServletRequest request, String bundleClassName, String resourceID, boolean returnKey, String[] args)
  {
    // The locale comes from the client request through NLSUtil, then the locale-based overload
    // does the lookup.
    return getResourceString(NLSUtil.getClientLocale(request), bundleClassName, resourceID, returnKey, args);
  }

  public static String getPAResourceString(HttpServletRequest request, String resourceID, String[] args)
  {
    return getResourceString(request, ProvCommonRB.class.getName(), resourceID, false, args);
  }

  public static String getPAResourceString(Locale locale, String resourceID, String[] args)
  {
    return getResourceString(locale, ProvCommonRB.class.getName(), resourceID, false, args);
  }

  /**
   * The translate variants pass returnKey true, so a missing string yields the resource ID instead
   * of null.
   */
  public static String translate(HttpServletRequest request, String bundleClassName, String resourceID)
  {
    return getResourceString(request, bundleClassName, resourceID, true, (String[])null);
  }

  public static String translate(HttpServletRequest request, String bundleClassName, String resourceID, String arg0)
  {
    String[] args = {arg0};
    return getResourceString(request, bundleClassName, resourceID, true, args);
  }

  public static String translate(HttpServletRequest request, String defName, ProcedureType procType)
  {
    return translate(NLSUtil.getClientLocale(request), defName, procType);
  }

  public static String translate(HttpServletRequest request, String bundleClassName, String resourceID, String[] args)
  {
    return translate(NLSUtil.getClientLocale(request), bundleClassName, resourceID, args);
  }

  public static String PATranslate(HttpServletRequest request, String resourceID, String arg0)
  {
    return getResourceString(request, ProvCommonRB.class.getName(), resourceID, true, arg0);
  }

  public static String PATranslate(HttpServletRequest request, String resourceID, String[] args)
  {
    return getResourceString(request, ProvCommonRB.class.getName(), resourceID, true, args);
  }

  public static String PATranslate(HttpServletRequest request, String resourceID)
  {
    // A null request returns the key itself before any locale lookup is attempted.
    if (request == null)
    {
      return resourceID;
    }

    return PATranslate(request, resourceID, (String[])null);
  }

  public static String PATranslate(Locale locale, String resourceID)
  {
    return getResourceString(locale, ProvCommonRB.class.getName(), resourceID, true, (String[])null);
  }

  public static String getPAResourceString(Locale locale, String resourceID)
  {
    return getPAResourceString(locale, resourceID, (String)null);
  }

  /**
   * Unlike the request-based getPAResourceString overloads, these locale variants pass returnKey
   * true, so a missing key comes back as the key. A null arg0 skips MessageFormat entirely.
   */
  public static String getPAResourceString(Locale locale, String resourceID, String arg0)
  {
    if(arg0 == null)
    {
      return getResourceString(locale, ProvCommonRB.class.getName(), resourceID, true, (String[])null);
    }

    return getResourceString(locale, ProvCommonRB.class.getName(), resourceID, true, new String[]{arg0});

  }

  public static String getResourceString(Locale locale, String bundleClassname, String resourceID, boolean returnKey, String[] args)
  {
    LOGGER.debug("0=bundleClassName=" + bundleClassname + " resourceID=" + resourceID);

    if (resourceID == null)
    {
      return null;
    }

    String ret = null;
    String origResourceID = resourceID;
    String[] parts = splitResourceID(resourceID);

    if (parts[1] != null)
    {
      resourceID = parts[0];
      bundleClassname = parts[1];
     }
    if (parts[2] != null)
    {
     bundleClassname = bundleClassname+"@"+parts[2];

    }

    // With no bundle from either source, the original ID is returned even when returnKey is false.
    if (bundleClassname == null)
    {
      return origResourceID;
    }
    LOGGER.debug("1=bundleClassName=" + bundleClassname + " resourceID=" + resourceID);

    try
    {
      ResourceBundle rb = PAFImplUtil.getResourceBundle(bundleClassname, locale);

      if (rb != null)
      {
        // getString throws MissingResourceException for an unknown key; it is caught below and ret
        // stays null, as it does when PAFImplUtil returns no bundle.
        ret = rb.getString(resourceID);
        if (args != null)
        {
          // Args fill the {0}, {1}, ... placeholders in order.
          ret = MessageFormat.format(ret, (Object[])args);
        }
      }
    }
    catch (MissingResourceException mrex)
    {
      if (LOGGER.isDebugEnabled())
      {
        LOGGER.debug("getResourceString: unable to get resource string for " + locale + ": [" + bundleClassname + ", " + resourceID + "]");
      }
    }

    // On failure the fallback is the original unsplit ID, including any "@bundle" suffix, when
    // returnKey is true, else null.
    if (ret == null)
    {
      if (returnKey)
      {
          LOGGER.debug("ResourceStringOrig="+origResourceID);
        return origResourceID;
      }
      else
      {
        return null;
      }
    }

      LOGGER.debug("ResourceString="+ret);
    return ret;
  }

  /**
   * A null locale falls back to the JVM default locale instead of being passed to
   * ResourceBundle.getBundle.
   */
  public static final ResourceBundle getBundle(String basename, Locale aLocale)
  {
    if (aLocale != null)
    {
      return ResourceBundle.getBundle(basename, aLocale);
    }
    else
    {
      return ResourceBundle.getBundle(basename, Locale.getDefault());
    }
  }

  public static String translate(Locale locale, String defName)
  {
    return translate(locale, defName, (String[])null);
  }

  public static String translate(Locale locale, String defName, String[] args)
  {
    return translate(locale, defName, (ProcedureType)null, args);
  }

  public static String translate(Locale locale, String defName, ProcedureType procType)
  {
    return translate(locale, defName, procType, null);
  }

  public static String translate(Locale locale, String defName, ProcedureType procType, String[] args)
  {
    if (procType != null)
    {
      if (procType.getResourceBundleClass() != null)
      {
        return translate(locale, procType.getResourceBundleClass(), defName, (String[])null);
      }
    }

    return translate(locale, (String)null, defName, args);
  }

  public static String translate(HttpServletRequest request, String defName)
  {
    return translate(request, defName, (ProcedureType)null);
  }

  public static String translate(Locale locale, String bundleClassName, String resourceID, String[] args)
  {
    return getResourceString(locale, bundleClassName, resourceID, true, args);
  }

  public
  static
  String formatDate(final Date date)
  {
  	return formatDate(Locale.getDefault(), date, null);
  }

  public
  static
  String formatDate(HttpServletRequest request, final Date date)
  {
  	return formatDate(NLSUtil.getClientLocale(request), date, null);
  }

  public
  static
  String formatDate(final Locale locale, final Date date)
  {
  	return formatDate(locale, date, null);
  }

  public
  static
  String formatDate(final Date date, final TimeZone tz)
  {
  	return formatDate(Locale.getDefault(), date, tz);
  }

  public
  static
  String formatDate(HttpServletRequest request, final Date date, final TimeZone tz)
  {
  	return formatDate(NLSUtil.getClientLocale(request), date, tz);
  }

  /**
   * A null tz falls back to the JVM default time zone, so every overload formats in some zone;
   * NLSUtil receives the zone by its ID string.
   */
  public
  static
  String formatDate(final Locale locale, final Date date, final TimeZone tz) {
	  if (tz != null) {
	    return NLSUtil.getFormattedDateWithTZ(locale, date, tz.getID());
	  }
	  return NLSUtil.getFormattedDateWithTZ(locale, date, TimeZone.getDefault().getID());
	}

  /**
   * True only when the requestController query parameter exactly equals this class's fully
   * qualified name.
   */
  public static boolean isProperController(Class thisClass, PageInfo pageInfo)
  {
    return thisClass.getName().equals(getQueryParamAsString(pageInfo, "requestController"));
  }

  /**
   * Returns the event name only to the controller named in the request, and only while no earlier
   * controller has marked the request handled; otherwise null.
   */
  public static String getEventToHandle(PageInfo pageInfo, Class thisClass)
  {
    String eventName = PAUtil.getEventName(pageInfo);
    if (!isRequestHandled(pageInfo.getServletRequest()) && isProperController(thisClass, pageInfo))
    {
      return eventName;
    }

    return null;
  }

  /**
   * Marks the request handled before building the forward, so getEventToHandle returns null to any
   * controller consulted afterwards in the same request.
   */
  public static PageForward forwardPage(HttpServletRequest request, String pageName)
  {
    setRequestHandled(request);
    return getPAPageForward(pageName);
  }

  public static PageForward redirectPage(HttpServletRequest request, String pageName)
  {
    setRequestHandled(request);
    return getPAPageForward(pageName, true);
  }

  private static PageForward getPAPageForward(String pageName)
  {
    return getPAPageForward(pageName, false);
  }

  /**
   * Redirect targets become absolute. "home" becomes "/em/console/home", while "em/console/home"
   * already has an em segment and becomes "/em/console/home". Forward targets are used unchanged.
   */
  private static PageForward getPAPageForward(String pageName, boolean isRedirect)
  {
    if (isRedirect)
    {
      if (!hasEMPrefix(pageName))
      {
        pageName = "em/console/" + pageName;
      }

      return new PageForward("/" + pageName, true);
    }
    else
    {
      return new PageForward(pageName);
    }
  }


  /**
   * Checks every "/"-separated segment case-insensitively, not just the first, so "app/EM/page"
   * also counts as prefixed and gets no "em/console/" added.
   */
  private static boolean hasEMPrefix(String pageName)
  {
    StringTokenizer tokenizer = new StringTokenizer(pageName, "/");
    while (tokenizer.hasMoreTokens())
    {
      String token = tokenizer.nextToken();
      if (token.equalsIgnoreCase("em"))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * True exactly when the string contains at least one "@", since splitString returns two pieces
   * then and none otherwise.
   */
  public static boolean getIsTranslateable(String strToCheck)
  {
    boolean isTranslateable = false;

    //Parse for resource id and bundle
    if (strToCheck != null)
    {
      String[] result = splitString(strToCheck, "@");
      if (result.length >= 2)
      {
        String resourceID = result[0];
        String resourceBundle = result[1];
        isTranslateable = true;
      }
    }

    return isTranslateable;
  }

  public static String getResourceID(String strToCheck)
  {
    String resourceID =  null;

    //Parse for resource id
    if (getIsTranslateable(strToCheck))
    {
      String result[] = splitString(strToCheck, "@");
      resourceID = result[0];
    }

    return resourceID;
  }

  public static String getResourceBundle(String strToCheck)
  {
    String resourceBundle =  null;

    //Parse for resource bundle
    if (getIsTranslateable(strToCheck))
    {
      String result[] = splitString(strToCheck, "@");
      resourceBundle = result[1];
    }

    return resourceBundle;
  }

  /**
   * True only when the text after the first "@" is exactly "DB": "SUB@DB" is true, while
   * "SUB@DB@x" and "SUB@db" are false.
   */
  public static boolean getIsDLFSubsystem(String strToCheck)
  {
    boolean isDLFSubsystem = false;

    if (strToCheck != null)
    {
      String[] result = splitString(strToCheck, "@");
      if (result.length >= 2)
      {
        String dlfSubSystem = result[0];
        String dbName = result[1];
        if ("DB".equals(dbName))
        {
          isDLFSubsystem = true;
        }
      }
    }

    return isDLFSubsystem;
  }

  /**
   * Returns the part before the first "@" when there is one, else the input unchanged (null stays
   * null).
   */
  public static String getDLFSubsystem(String strToCheck)
  {
    String dlfSubsystem = strToCheck;

    //Parse for dlf subsystem
    if (strToCheck != null)
    {
      String[] result = splitString(strToCheck, "@");
      if (result.length == 2)
      {
        dlfSubsystem = result[0];
      }
    }

    return dlfSubsystem;
  }

  /**
   * Splits at the first occurrence only and skips one character after it, which fits the
   * one-character "@" every caller here passes: "A@B@C" gives {"A","B@C"}. No match gives an empty
   * array, never a one-element one, and the input must not be null.
   */
  protected static String[] splitString(String input, String delimeter)
  {
    //Split at the first delimiter only
    int index = input.indexOf(delimeter);

    if (index >= 0)
    {
      String before = input.substring(0, index);
      String after = input.substring(index + 1);

      return new String[] {before, after};
    }
    else
    {
      return new String[0];
    }
  }

  /**
   * Splits on every "@". A resourceID with more than two "@" separators yields four or more pieces;
   * only the first three are kept in the three-slot result.
   */
  private static String[] splitResourceID(String resourceID)
  {
    // Missing pieces stay null, and getResourceString uses that to tell whether a bundle or a
    // suffix was given. "KEY@" splits to {"KEY"} because String.split drops trailing empty pieces,
    // so it counts as having no bundle.
    String[] result = new String[3];

    if (resourceID != null)
    {
      String[] split = resourceID.split("@");

      for (int i = 0; i < split.length && i < result.length; i++)
      {
        result[i] = split[i];
      }
    }

    return result;
  }

}
