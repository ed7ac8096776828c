/*
 * Loads three resource bundles once, when the class is first used, and hands keys and arguments to
 * Resource for lookup and formatting. getMessage and getErrorCauseAction read RCUMsg, getString
 * reads RCUString, and getErrorString reads CustomErrorMsg.
 */
package oracle.sysman.assistants.rcu.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.util.Resource;
import oracle.sysman.assistants.rcu.rsc.CustomErrorMsg;
import oracle.sysman.assistants.rcu.rsc.RCUMsg;
import oracle.sysman.assistants.rcu.rsc.RCUString;

/**
 * The assistant's messages (RCUMsg), display strings (RCUString) and the texts of the
 * database errors it names (CustomErrorMsg), formatted through Resource.
 */
public class RCUResource
{
  /**
   * Resolved once for the locale in force at class load, so a later change of the default locale
   * has no effect; a missing bundle makes getBundle throw MissingResourceException and class
   * initialization fail.
   */
  private static ResourceBundle s_msgBundle = ResourceBundle.getBundle(RCUMsg.class.getName(), Locale.getDefault());
  private static ResourceBundle s_strBundle = ResourceBundle.getBundle(RCUString.class.getName(), Locale.getDefault());
  private static ResourceBundle s_errBundle = ResourceBundle.getBundle(CustomErrorMsg.class.getName(), Locale.getDefault());

  public static final String getMessage(String key)
  {
    return Resource.getMessage(s_msgBundle, key);
  }

  public static final String getMessage(String key, Object[] arguments)
  {
    return Resource.getMessage(s_msgBundle, key, arguments);
  }

  public static final String getMessage(String key, String argument)
  {
    return Resource.getMessage(s_msgBundle, key, argument);
  }

  public static final String getString(String key)
  {
    return Resource.getMessage(s_strBundle, key);
  }

  public static final String getString(String key, Object[] arguments)
  {
    return Resource.getMessage(s_strBundle, key, arguments);
  }

  public static final String getErrorString(String key)
  {
    return Resource.getMessage(s_errBundle, key);
  }

  /**
   * The error, its cause and its action each take their own arguments, and all three come from the
   * message bundle, not the error bundle.
   */
  public static final String getErrorCauseAction(String msgId, Object[] errorArgs, Object[] causeArgs, Object[] actionArgs)
  {
    return Resource.getErrorCauseAction(s_msgBundle, msgId, errorArgs, causeArgs, actionArgs);
  }
}
