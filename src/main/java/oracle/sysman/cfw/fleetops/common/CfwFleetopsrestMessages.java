package oracle.sysman.cfw.fleetops.common;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;

/**
 * Message keys and bundle lookups for the fleet operations REST layer, all resolved against one
 * properties bundle.
 */
public class CfwFleetopsrestMessages
{
  public static final String CFW_CLOUD_API_POJO_PROPERTIES_FILE = "oracle.sysman.cfw.fleetops.CfwFleetopsrestfulapiPojoMsg";
  public static final String RBK_INTERNAL_ERROR = "INTERNAL_ERROR";

  /**
   * Shorthand to build a LocalizableString for a given resource key.
   *
   * @param resourceKey   Resource bundle key
   * @return LocalizableString
   */
  public static LocalizableString getLocalizableString(String resourceKey)
  {
    return LocalizableString.getLocalizableString(resourceKey, CFW_CLOUD_API_POJO_PROPERTIES_FILE);
  }

  /**
   * Create a LocalizableString for a given resource key with params.
   *
   * @param resourceKey   Resource bundle key
   * @param args Message parameters
   * @return LocalizableString
   */
  public static LocalizableString getLocalizableStringWithParams(String resourceKey, Serializable...args)
  {
    return LocalizableString.getLocalizableStringWithParams(resourceKey, CFW_CLOUD_API_POJO_PROPERTIES_FILE, args);
  }

  /**
   * Retrieve a string from a resource bundle given passed locale.
   *
   * @param resourceKey    Bundle key
   * @param locale Locale in which we want the message
   * @return String
   */
  public static String getResourceString(String resourceKey, Locale locale)
  {
    // An empty string, not null, is returned for a null or empty key, so callers can format the
    // result without a null check.
    String  resourceString = "";

    if (resourceKey != null && !resourceKey.isEmpty())
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(CFW_CLOUD_API_POJO_PROPERTIES_FILE, locale);

      // ResourceBundle throws MissingResourceException for an unknown key, and getBundle throws it
      // for a missing bundle; neither is caught here.
      resourceString = resourceBundle.getString(resourceKey);
    }

    return resourceString;
  }

  /**
   * Retrieve a string from a resource bundle given passed locale.
   *
   * @param resourceKey Bundle key
   * @param args Args
   * @param locale Locale in which we want the message
   * @return String containing message text
   */
  public static String getResourceString(String resourceKey, Locale locale, Object...args)
  {
    String  resourceString    = getResourceString(resourceKey, locale);
    String  returnString      = null;

    // Without args the text is returned unformatted, so quotes and braces in the bundle text are
    // kept as written rather than read as MessageFormat syntax.
    if (args != null && args.length != 0)
    {
      // MessageFormat fills {0}, {1} and so on from args; with an empty key this formats "" and
      // returns "".
      returnString = MessageFormat.format(resourceString, args);
    }
    else
    {
      returnString = resourceString;
    }

    return returnString;
  }

  public static final String CFW_SCHEDULE_INVALID_GRACE_PERIOD = "SCHEDULE_INVALID_GRACE_PERIOD";

  public static final String CFW_SCHEDULE_INVALID_INTERVAL_PERIOD = "SCHEDULE_INVALID_INTERVAL_PERIOD";

  public static final String CFW_SCHEDULE_INVALID_TIMEZONE = "SCHEDULE_INVALID_TIMEZONE";

  public static final String CFW_SCHEDULE_INVALID_TIME = "SCHEDULE_INVALID_TIME";

  public static final String CFW_SCHEDULE_INVALID_DATE = "SCHEDULE_INVALID_DATE";

  public static final String CFW_ACTION_INVALID = "ACTION_INVALID";
}
