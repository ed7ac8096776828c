package oracle.sysman.emInternalSDK.sdkas.general.pojo.model;

import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The audit of an audited change of a middleware page (its module and event): records the
 * outcome of the change in the audit log, and hands on the error of a failed one.
 */
public class AuditHelper
{
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.audit");

  private final String m_eventName;
  private final String m_moduleName;

  public AuditHelper(String eventName, String moduleName)
  {
    m_eventName = eventName;
    m_moduleName = moduleName;
  }

  /** Records that the change succeeded. */
  public void logSuccess()
  {
    s_log.info(m_moduleName + ": " + m_eventName + ": SUCCESS");
  }

  /** Records that the change failed. */
  public void logFailure()
  {
    s_log.info(m_moduleName + ": " + m_eventName + ": FAILURE");
  }

  /**
   * Throws the error of the failed change: the console's own exceptions as they are, any other
   * wrapped in a system error.
   */
  public void throwError(Throwable t)
  {
    if (t instanceof Error)
      throw (Error) t;
    if (t instanceof EMSystemException || t instanceof EMApplicationException)
      throw (RuntimeException) t;
    throw new EMSystemException(MessageType.ERROR,
                                new LocalizedMessage(m_moduleName + ": " + m_eventName + ": " + t), null, t);
  }
}
