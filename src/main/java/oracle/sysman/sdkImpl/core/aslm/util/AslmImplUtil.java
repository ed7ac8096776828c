package oracle.sysman.sdkImpl.core.aslm.util;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the service level management's implementation.
 */
public class AslmImplUtil
{
  private AslmImplUtil()
  {
  }

  /**
   * Logs the message and its exception at severe level in the caller's log.
   */
  public static void logSevereException(Logger log, String message, Throwable t)
  {
    log.severe(message, t);
  }
}
