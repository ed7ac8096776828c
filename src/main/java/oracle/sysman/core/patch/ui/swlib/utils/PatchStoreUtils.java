package oracle.sysman.core.patch.ui.swlib.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PatchStoreUtils
{
  protected static Logger LOGGER = Logger.getLogger(PatchStoreUtils.class);//$NON-NLS-1$
  
  public PatchStoreUtils()
  {
    super();
  }

  /**
   * Marks the component with the given client id for partial refresh; when no such component
   * exists in the current view, it only logs a warning.
   */
  public static void addPartialTriggers(String comp)
  {
    UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(comp);
    if (component != null)
    {
      AdfFacesContext.getCurrentInstance().addPartialTarget(component);
    }
    else
    {
      LOGGER.warning("Could not find component " + comp);
    }
  }

  /**
   * args may be null, which MessageFormat formats with no substitution.
   */
  public static String getFormattedString(String bundle, String key, Object[] args, Locale locale)
  {
    String text = getLocalizedString(bundle, key, locale);
    MessageFormat mf = new MessageFormat(text);
    return mf.format(args);
  }

  public static String getLocalizedString(String bundle, String key, Locale locale)
  {
    // ResourceBundle.getBundle throws MissingResourceException instead of returning null, and
    // getString throws for an unknown key, so the null fallbacks to the key never run.
    ResourceBundle rb = ResourceBundle.getBundle(bundle, locale);
    if (rb != null)
    {
      String localizedStr = rb.getString(key);
      if (localizedStr == null)
      {
        return key;
      }
      else
      {
        return localizedStr;
      }
    }
    else
    {
      return key;
    }
  }

  /**
   * Only PatchStoreException supplies a localized message; any other exception, or one without an
   * external message, gets the generic unknown-error text.
   */
  public static String localErrorMsg(Exception e)
  {
    String msg = null;
    if (e instanceof PatchStoreException)
    {
      msg = ((PatchStoreException) e).getExternalMessage(AdfUtil.getClientLocale());
      if (msg == null)
      { // no external message, fall back to the generic "unknown error" message
        msg = getFormattedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
            "ERROR_MSG_FOR_UNKNOW", null,
            AdfUtil.getClientLocale());
      }
    }
    else
    {
      msg = getFormattedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg",
          "ERROR_MSG_FOR_UNKNOW", null,
          AdfUtil.getClientLocale());
    }

    return msg;
  }

  /**
   * This is the method to be called by controller or other part of application to navigate to a new
   * view from an existing view
   *
   * @param localViewId
   *          This is the view ID <viewId> in task-flow descriptor
   * @param paramsMap
   *          Null parameter is expected.
   */

  public static void redirect(String localViewId, Map<String, String> paramsMap)
  {
    ControllerContext controllerCtx = ControllerContext.getInstance();

    // Keeps the URL only up to the first occurrence of the view id and drops anything the
    // controller appended after it; the id has to appear in the URL, otherwise substring throws.
    String activityURL = controllerCtx.getGlobalViewActivityURL(localViewId);
    activityURL = activityURL.substring(0, activityURL.indexOf(localViewId));
    activityURL = activityURL + localViewId;

    // Leaving paramsMap null means no query string is appended; an empty map still adds a bare
    // "?".
    if (paramsMap != null)
    {
      activityURL = activityURL + "?";
      activityURL = activityURL + convertToHttpQuery(paramsMap);
    }
    FacesContext fctx = FacesContext.getCurrentInstance();
    ExternalContext ectx = fctx.getExternalContext();
    LOGGER.fine("The URL to redirect is " + activityURL);

    try
    {
      ectx.redirect(activityURL);
    }
    catch (IOException e)
    {
      LOGGER.severe(e.getMessage(), e);
    }
  }

  /**
   * Used to convert name-value pairs in paramsMap to HTTP query format (can appear after question
   * mark in URL)
   *
   * @param paramsMap
   * @return String Query format of name-value pairs as String
   */
  public static String convertToHttpQuery(Map<String, String> paramsMap)
  {
    // Joins pairs as key=value with "&" in map iteration order, e.g. {a=1, b=x y} gives
    // "a=1&b=x+y".
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    String key,
    value;
    for (Map.Entry<String, String> entry : paramsMap.entrySet())
    {
      if (first == true)
      {
        first = false;
      }
      else
      {
        sb.append("&");
      }
      // HTTP-encode each name and value
      key = entry.getKey();
      key = encodeForHttp(key);
      value = entry.getValue();
      value = encodeForHttp(value);

      sb.append(key + "=" + value);
    }
    return sb.toString();
  }

  /**
   * Used to convert special charectors in a URL parameter value to encoded format.
   *
   * @param aString
   * @return Encoded string as a URL parameter value
   */
  public static String encodeForHttp(String aString)
  {
    // Null and empty strings are returned as they are, so a null value shows up as "null" in the
    // query.
    if ((aString == null) || aString.isEmpty() == true)
    {
      return aString;
    }

    try
    {
      // URLEncoder uses form encoding, so spaces become "+" instead of "%20".
      aString = URLEncoder.encode(aString, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      LOGGER.severe(e.getMessage(), e);
    }

    return aString;
  }
}
