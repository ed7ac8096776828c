package oracle.sysman.assistants.common.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.rsc.CommonMsg;

/**
 * This class offers access to message strings.
 * These strings are retrieved from resource bundles. This class offers the
 * main mechanism for accessing the strings.
 * 
 * The textual messages can have parameters.
 * Those parameters are variables in a message identified by
 * a number in curly braces {0} for example.
 * If the message has parameters, a further argument is added to the getMessage()
 * method. This argument is an array of arguments.
 * A parameter can be in any order in a message. Its sequentiel position in the
 * arguments array gives it a number in the {x} format.
 * 
 * The resource bundles can have strings in different locales. If so, the
 * locale parameter needs to be given. If it is null, the default locale
 * will be used.
 */

public class Resource
{
  // stores all the bundle references for this class
  protected static HashMap<String,ResourceBundle> m_resBundleMap =
    new HashMap<String,ResourceBundle>();

  private static ResourceBundle s_msgBundle;

  /**
   * <code>ERROR</code> constant.
   */
  public static final String ERROR;

  /**
   * <code>CAUSE</code> constant.
   */
  public static final String CAUSE;

  /**
   * <code>ACTION</code> constant.
   */
  public static final String ACTION;

  /**
   * Runs once at class load. If the bundle or any of the ERROR, CAUSE or ACTION keys is missing,
   * MissingResourceException makes class initialization fail.
   */
  static
  {
    s_msgBundle =
        ResourceBundle.getBundle(CommonMsg.class.getName(),
                                 Locale.getDefault());
    // These localized words serve both as labels in the output and as suffixes of bundle keys. If
    // ERROR resolves to "ERROR", key "RCU-1" looks up "RCU-1-ERROR", so the key suffix depends on
    // the bundle's value.
    ERROR = s_msgBundle.getString("ERROR");
    CAUSE = s_msgBundle.getString("CAUSE");
    ACTION = s_msgBundle.getString("ACTION");
  }

  /**
   * Method to retrieve a textual message without arguments from the
   * common message bundle.
   * @param key Key for message string.
   * @return Message from properties or null if not found.
   */
  public static final String getMessage(String key)
  {
    return getMessage(s_msgBundle, key);
  }

  public static final String getMessage(String key, Object[] arguments)
  {
    return getMessage(s_msgBundle, key, arguments);
  }

  public static final String getMessage(ResourceBundle bundle, String key)
  {
    // With an empty argument array MessageFormat still parses the pattern. Single quotes act as
    // quoting and "{0}" stays as literal text.
    return getMessage(bundle, key, new Object[0]);
  }

  /**
   * Method to retrieve formatted textual message for given
   * properties.
   * For keys starting with "RCU-" the error, cause and action messages
   * ("Key-ERROR", "Key-CAUSE", "Key-ACTION") are combined when present.
   * @param bundle Properties bundle.
   * @param key Key for message string.
   * @param args Format parameters.
   * @return Message from properties or null if not found.
   */
  public static final String getMessage(ResourceBundle bundle, String key,
                                        Object[] args)
  {
    // Returns null when a needed key is missing, because MissingResourceException is swallowed.
    // Other exceptions, such as IllegalArgumentException from a malformed pattern, still
    // propagate.
    String res = null;

    try
    {
      // message arguments
      if (key.startsWith("RCU-"))
      {

        // For "RCU-" keys the three-part form is used whenever "<key>-<ERROR>" exists; CAUSE and
        // ACTION are each added only if present. The result starts with a newline, for example
        // "\nERROR - RCU-1 text".
        if (bundle.containsKey(key + "-" + ERROR))
        {
          res =
              "\n" + ERROR + " - " + key + " " +
              MessageFormat.format(bundle.getString(key + "-" + ERROR), args);
          if (bundle.containsKey(key + "-" + CAUSE))
            res += "\n" + CAUSE + " - " + key + " " +
                MessageFormat.format(bundle.getString(key + "-" + CAUSE),
                                     args);
          if (bundle.containsKey(key + "-" + ACTION))
            res += "\n" + ACTION + " - " + key + " " +
                MessageFormat.format(bundle.getString(key + "-" + ACTION),
                                     args);
        }
        else
        {
          // Without the ERROR entry, the plain message is prefixed with its key, as in
          // "RCU-1:text". If the plain key is missing too, the result is null.
          res = MessageFormat.format(bundle.getString(key), args);
          res = key + ":" + res;
        }
      }
      else
      {
        // message arguments
        res = MessageFormat.format(bundle.getString(key), args);
      }

    }
    catch (MissingResourceException mre)
    {
      // ignore
    }

    return res;
  }

  /**
   * Use this where error, cause and action need to be specified with
   * different formattable arguments.
   * @param bundle Properties bundle.
   * @param msgId messageid
   * @param errorArgs Formatable arguments for Error message
   * @param causeArgs Formatable arguments for Cause
   * @param actionArgs Formatable arguments for Action
   * @return String with error, cause and action
   * @see #getErrorCauseAction(String, Object[], Object[], Object[])
   */
  public static final String getErrorCauseAction(ResourceBundle bundle,
                                                 String msgId,
                                                 Object[] errorArgs,
                                                 Object[] causeArgs,
                                                 Object[] actionArgs)
  {
    // All three entries are required. A missing one makes the whole result null, even if earlier
    // parts were already built. Each part is formatted with its own argument array.
    String res = null;
    try
    {
      res =
          "\n" + ERROR + " - " + msgId + " " +
          MessageFormat.format(bundle.getString(msgId + "-" + ERROR),
                               errorArgs);

      res +=
          "\n" + CAUSE + " - " + msgId + " " +
          MessageFormat.format(bundle.getString(msgId + "-" + CAUSE),
                               causeArgs);

      res +=
          "\n" + ACTION + " - " + msgId + " " +
          MessageFormat.format(bundle.getString(msgId + "-" + ACTION),
                               actionArgs);
    }
    catch (MissingResourceException mre)
    {
      // ignore
    }
    return res;

  }

  public static final String getErrorCauseAction(String msgId,
                                                 Object[] errorArgs,
                                                 Object[] causeArgs,
                                                 Object[] actionArgs)
  {
    return getErrorCauseAction(s_msgBundle, msgId, errorArgs, causeArgs,
                               actionArgs);
  }

  /**
   * Method to retrieve formatted textual message for given
   * properties.
   * Use this method when the message only takes one variable
   * to be passed as parameter.
   * @param bundle Properties bundle.
   * @param key Key for message string.
   * @param arg Format parameter.
   * @return Message from properties or null if not found.
   */
  public static final String getMessage(ResourceBundle bundle, String key,
                                        String arg)
  {
    String res = null;

    try
    {
      // A null arg is formatted by MessageFormat as the text "null".
      Object[] arguments = new Object[1];
      arguments[0] = arg;
      res = getMessage(bundle, key, arguments);
    }
    catch (MissingResourceException mre)
    {
      // ignore
    }

    return res;

  }

  /**
   * Method to retrieve formatted textual message.
   * @param rscClassName --> class Name for resource bundle
   * @param locale --> locale
   * @param key - message id
   * @param arguments - arguments to be formatted
   * @return A message String
   */
  public static final String getMessage(String rscClassName, Locale locale,
                                        String key, Object[] arguments)
  {
    // Bundles are cached by class name only, so a later call with another locale reuses the first
    // bundle loaded. Failed loads are not cached and are retried on each call.
    ResourceBundle bundle = null;
    if ((bundle = m_resBundleMap.get(rscClassName)) == null)
    {
      if (locale == null)
      {
        locale = Locale.getDefault();
      }
      try
      {
        // getBundle throws rather than returning null, so bundle stays null only through the catch
        // below.
        bundle = ResourceBundle.getBundle(rscClassName, locale);
      }
      catch (MissingResourceException mre)
      {
        // ignore
      }
      if (bundle == null)
      {
        return null;
      }
      // store the bundle in the map so that it can be reused
      m_resBundleMap.put(rscClassName, bundle);
    }

    return getMessage(bundle, key, arguments);
  }

  /**
   * Method to retrieve formatted textual message.
   * Use this method when the message only takes one variable
   * to be passed as parameter.
   * @param rscClassName --> class Name for resource bundle
   * @param locale
   * @param key - message id
   * @param arg - argument to be formatted
   * @return A message String
   */
  public static final String getMessage(String rscClassName, Locale locale,
                                        String key, String arg)
  {
    Object[] arguments = new Object[1];
    arguments[0] = arg;
    ResourceBundle bundle = null;
    if ((bundle = m_resBundleMap.get(rscClassName)) == null)
    {
      if (locale == null)
      {
        locale = Locale.getDefault();
      }
      try
      {
        bundle = ResourceBundle.getBundle(rscClassName, locale);
      }
      catch (MissingResourceException mre)
      {
        // ignore
      }
      if (bundle == null)
      {
        return null;
      }
      // store the bundle in the map so that it can be reused
      m_resBundleMap.put(rscClassName, bundle);
    }

    return getMessage(bundle, key, arguments);
  }

  /**
   * Method to retrieve formatted textual message without any arguments.
   * @param rscClassName --> class Name for resource bundle
   * @param locale
   * @param key - message id
   * @return A message String
   */
  public static final String getMessage(String rscClassName, Locale locale,
                                        String key)
  {
    ResourceBundle bundle = null;
    if ((bundle = m_resBundleMap.get(rscClassName)) == null)
    {
      if (locale == null)
      {
        locale = Locale.getDefault();
      }
      try
      {
        bundle = ResourceBundle.getBundle(rscClassName, locale);
      }
      catch (MissingResourceException mre)
      {
        // ignore
      }
      if (bundle == null)
      {
        return null;
      }
      // store the bundle in the map so that it can be reused
      m_resBundleMap.put(rscClassName, bundle);
    }

    return getMessage(bundle, key);
  }

  /**
   * Given a key and Class name. This method would first look for the key in
   * the passed in Class name If message is not found it would try and get it
   * from backup Class name.
   * 
   * @param customAppClassName
   *          Class name
   * @param backupClassName
   *          Backup Class name
   * @param key
   *          to be found
   * @return Messae if found, null otherwise
   */
  public static final String getMessageWithCustomResource(String customAppClassName,
                                                          String backupClassName,
                                                          String key)
  {
    // An empty key returns null without any lookup. Otherwise the custom bundle is tried first,
    // and a missing key or missing bundle there falls back to the backup bundle.
    boolean found = false;
    String msg = null;
    // Check for valid key
    if (StringUtil.isEmpty(key))
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                     "NLS Key is empty");
      return null;
    }
    // first check if it is in the customAppClassName
    if (customAppClassName != null)
    {
      msg = getMessage(customAppClassName, null, key);
      if (msg == null)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Message not available in custom resource class " +
                                           customAppClassName + " for key " +
                                           key);
      }
      else
      {
        found = true;// message found , no need to look further
      }
    }
    else
    {
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,
                                       "Custom resource class is not specified");
    }
    // Reached also when customAppClassName is null.
    if (!found)
    {
      // now look at the backup CLass
      msg = getMessage(backupClassName, null, key);
    }
    return msg;
  }
}
