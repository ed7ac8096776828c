/*
 * Looks up localized messages in a resource bundle, formats them, and loads bundles from a
 * localization jar. A missing message id returns "id : reason" rather than throwing, and
 * MessageFormat is applied only when arguments are given. The getMessageIncludingFilename variants
 * append the LOG_FILE_LOCATION message when the log file named by Logging exists.
 * getPreSetupResourceBundle first tries a class loader over the jar in the emcli.dir directory and
 * falls back to the default lookup.
 */
package oracle.sysman.emSDK.emCLI;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

public class MessageUtil
{
  private static final String CLI_ERROR_PREFIX = "CLI-";
  private static final String EMCLI_INSTALL_DIR = "emcli.dir";
  private static final String EMCLI_I10N_JAR = "emcore-emcli-l10n.jar";
  
  public static String getMessage(ResourceBundle rb, String msgId)
  {
    return getMessage(rb, msgId, (Object[])null);
  }
  
  public static String getMessage(ResourceBundle rb, String msgId, String arg)
  {
    Object[] args = { arg };
    return getMessage(rb, msgId, args);
  }
  
  /**
   * With null args the pattern is returned as stored, so placeholders, braces and apostrophes stay
   * unprocessed.
   */
  public static String getMessage(ResourceBundle rb, String msgId, Object[] args)
  {
    String msgStr = null;
    String res = null;
    try
    {
      msgStr = rb.getString(msgId);
    }
    catch (MissingResourceException mre)
    {
      // For a missing id "X" the result is "X : " followed by the exception's message.
      res = msgId + " : " + mre.getMessage();
      return res;
    }
    if (args != null) {
      res = MessageFormat.format(msgStr, args);
    } else {
      res = msgStr;
    }
    return res;
  }
  
  /**
   * No arguments are applied to the main message; only the appended log location is formatted,
   * with the log file path.
   */
  public static String getMessageIncludingFilename(ResourceBundle rb, String msgId)
  {
    String msgStr = null;
    String res = null;
    File logfilechk = new File(Logging.logFile());
    try
    {
      if (logfilechk.exists()) {
        msgStr = rb.getString(msgId) + getMessage(rb, "LOG_FILE_LOCATION", logfilechk.toString());
      } else {
        msgStr = rb.getString(msgId);
      }
    }
    catch (MissingResourceException mre)
    {
      res = msgId + " : " + mre.getMessage();
      return res;
    }
    res = msgStr;
    return res;
  }
  
  public static String getMessageIncludingFilename(ResourceBundle rb, String msgId, Object[] args)
  {
    String msgStr = null;
    String res = null;
    File logfilechk = new File(Logging.logFile());
    try
    {
      msgStr = rb.getString(msgId);
      // The location text is appended before formatting, so args are applied to the combined text.
      if (logfilechk.exists()) {
        msgStr = msgStr + getMessage(rb, "LOG_FILE_LOCATION", logfilechk.toString());
      }
    }
    catch (MissingResourceException mre)
    {
      res = msgId + " : " + mre.getMessage();
      return res;
    }
    if (args != null) {
      res = MessageFormat.format(msgStr, args);
    } else {
      res = msgStr;
    }
    return res;
  }
  
  public static ResourceBundle getPreSetupCLIMsgResourceBundle(Locale locale, ClassLoader parentLoader)
  {
    // The class name of CLIMsg serves as the bundle base name.
    String msgClass = CLIMsg.class.getName();
    return getPreSetupResourceBundle(msgClass, locale, parentLoader);
  }
  
  public static ResourceBundle getPreSetupResourceBundle(String baseName, Locale locale, ClassLoader parentLoader)
  {
    ResourceBundle resourceBundle = null;
    if ((locale == null) || (parentLoader == null)) {
      throw new IllegalArgumentException(" Locale or parent loader can not be null");
    }
    try
    {
      // Look the bundle up in the localization jar of the install directory first
      String install_dir = System.getProperty("emcli.dir");
      // If emcli.dir is unset, string concatenation gives the path "null/emcore-emcli-l10n.jar".
      File file = new File(install_dir + "/" + "emcore-emcli-l10n.jar");
      URL jarfile = new URL("jar", "", "file:" + file.getAbsolutePath() + "!/");
      // URLClassLoader asks parentLoader first, so a bundle visible to the parent is found even
      // when the jar holds none.
      URLClassLoader childLoader = new URLClassLoader(new URL[] { jarfile }, parentLoader);
      try
      {
        resourceBundle = ResourceBundle.getBundle(baseName, locale, childLoader);
      }
      finally
      {
        // The loader is closed once the lookup has finished, on success and on failure.
        childLoader.close();
      }
    }
    catch (Exception e)
    {
      Logging.getLogger().log(Level.SEVERE, "Execpetion occured while loading presetup resource  bundle", e);
    }
    if (resourceBundle == null)
    {
      Logging.getLogger().log(Level.WARNING, "Unable to load presetup resource  bundle. Falling back to default method");
      // This lookup uses the caller's class loader and throws MissingResourceException if it also
      // fails.
      resourceBundle = ResourceBundle.getBundle(baseName, locale);
    }
    return resourceBundle;
  }
}
