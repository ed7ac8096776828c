package oracle.sysman.emdrep.jobs;

import java.util.Map;

import oracle.sysman.emSDK.job.AbortException;

/**
 * Interface used so stop executor that does not extend JavaCommand can be
 * invoked in a synchronous manner.
 *
 */

public interface StoppableJobCommand
{
  /**
   * Stops command
   * @throws AbortException if there is a problem running command
   */

  void stopCommand(oracle.sysman.emSDK.job.CommandManager cm, String command, Map parms) throws AbortException;

}
