/*
 * Timer task that, on each firing, asks its ThreadPoolManager to enforce its resource policy.
 */
package oracle.sysman.util.threadPoolManager;

import java.util.TimerTask;

class PolicyTask extends TimerTask
{
  public PolicyTask(ThreadPoolManager tpm)
  {
    myTPM = tpm;
  }

  @Override
  public void run()
  {
    myTPM.enforceResourcePolicy();
  }

  private ThreadPoolManager myTPM = null;
}
