package oracle.sysman.core.common.notification;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The notification system's performance log: its own logger, so the delivery statistics can be
 * traced (at FINE) apart from the delivery's own messages.
 */
public final class PerfUtil
{
  private static final Logger s_perfLog = Logger.getLogger(PerfUtil.class);

  private PerfUtil()
  {
  }

  public static Logger getPerfLogger()
  {
    return s_perfLog;
  }
}
