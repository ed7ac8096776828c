/*
 * Static helpers for the log viewer: a repository-mode flag read once, a partition check that
 * always returns false, and builders for LogMgmtInvalidTargetError. The builders take one target
 * or a list, with a message given as text or looked up by id in the MASLogViewerMsg bundle. The
 * lookup uses the client locale, or the JVM default when there is none, and fills placeholders
 * with MessageFormat.
 */
package oracle.sysman.emas.model.logmgmt;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg;

/**
 * This class holds static utility methods
 */
public class MASUtil
{
  // Logging
  private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logmgmt", "oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg");

  /**
   * Read once when the class loads, so a later change in the servlet's repository mode is not
   * seen.
   */
  private static final boolean m_isRepolessMode = EMServletUtil.isEMRepositoryless();

  /**
   * Check if the model is running in repository-less mode.
   * 
   * @return true if the MAS Model is running withOUT a repository otherwise false.
   */
  public static boolean isRepolessMode()
  {
    return m_isRepolessMode;
  }

  /**
   * Check if the user is logged in to a partition context.
   * 
   * @return always false
   */
  public static boolean isPartitionUserLogin()
  {
    boolean isPartitionContext = false;
    return isPartitionContext;
  }

  /**
   * Resolves messageId in the bundle for the client locale; args may be null when the message has
   * no placeholders.
   */
  public static LogMgmtInvalidTargetError createInvalidTargetError(List<TargetInstance> targets,
                                                                   LogMgmtInvalidTargetError.ERROR_TYPE errorType,
                                                                   String messageId,
                                                                   String[] args)
  {
    LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
    error.setErrorType(errorType);
    error.addTargets(targets);
    LocalizedMessage lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(messageId, args));
    error.setErrorMessage(lm);

    return error;
  }

  public static LogMgmtInvalidTargetError createInvalidTargetError(TargetInstance target,
                                                                   LogMgmtInvalidTargetError.ERROR_TYPE errorType,
                                                                   String messageId,
                                                                   String[] args)
  {
    LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
    error.setErrorType(errorType);
    error.addTarget(target);
    LocalizedMessage lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(messageId, args));
    error.setErrorMessage(lm);

    return error;
  }

  /**
   * Uses message as given, with no bundle lookup or formatting.
   */
  public static LogMgmtInvalidTargetError createInvalidTargetError(List<TargetInstance> targets,
                                                                   LogMgmtInvalidTargetError.ERROR_TYPE errorType,
                                                                   String message)
  {
    LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
    error.setErrorType(errorType);
    error.addTargets(targets);
    LocalizedMessage lm = new LocalizedMessage(message);
    error.setErrorMessage(lm);

    return error;
  }

  public static LogMgmtInvalidTargetError createInvalidTargetError(TargetInstance target,
                                                                   LogMgmtInvalidTargetError.ERROR_TYPE errorType,
                                                                   String message)
  {
    LogMgmtInvalidTargetError error = new LogMgmtInvalidTargetError();
    error.setErrorType(errorType);
    error.addTarget(target);
    LocalizedMessage lm = new LocalizedMessage(message);
    error.setErrorMessage(lm);

    return error;
  }

  public static String getResourceBundleMsg(ResourceBundle bundle, String id, Object[] args)
  {
    String message = null;

    // A null bundle or id gives an empty string instead of an exception.
    if (bundle == null || id == null)
    {
      message = "";
    }
    else
    {
      // With no arguments the raw bundle string is returned without passing through MessageFormat,
      // so quotes and braces stay exactly as written.
      if (args == null || args.length == 0)
      {
        message = bundle.getString(id);
      }
      else
      {
        // Replace null arguments with empty strings
        for (int i = 0; i < args.length; i++)
        {
          if (args[i] == null)
          {
            args[i] = "";
          }
        }

        message = MessageFormat.format(bundle.getString(id), args);
      }
    }

    if (message == null)
    {
      message = "";
    }

    return message;
  }

  public static String getResourceBundleMsg(Locale locale, String id, Object[] args)
  {
    // Loads the MASLogViewerMsg bundle for the given locale on each call.
    ResourceBundle m_bundle = ResourceBundle.getBundle(MASLogViewerMsg.class.getName(), locale);

    return getResourceBundleMsg(m_bundle, id, args);
  }

  public static String getResourceBundleMsg(String id, Object[] args)
  {
    Locale l = NLSUtil.getClientLocale();
    // Falls back to the JVM default locale when no client locale is set.
    if (l == null)
    {
      l = Locale.getDefault();
    }

    return getResourceBundleMsg(l, id, args);
  }
}
