package oracle.sysman.assistants.rcu.util;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.RCUExecutionException;

/**
 * Ends a run with a status (validate mode reports its result so) after logging and printing
 * why. Run through the API (system property RCU_API_MODE), where the caller's process must go
 * on, it throws RCUExecutionException with the message instead of ending the process.
 */
public class ProcessExitAssistant
{
  public static void exitWithStatus(int status, String message) throws RCUExecutionException
  {
    if (message != null)
    {
      LoggingManager.getLogger().log(status == 0 ? LoggingManager.LEVEL_NOTIFICATION : LoggingManager.LEVEL_ERROR, message);
      System.out.println(message);
    }
    if (Boolean.getBoolean("RCU_API_MODE"))
      throw new RCUExecutionException(message);
    LoggingManager.getInstance().close();
    System.exit(status);
  }
}
