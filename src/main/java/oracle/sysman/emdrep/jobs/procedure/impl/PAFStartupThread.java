/*
 * A single daemon thread, created when the class loads, that starts the PAF depot when run. When
 * EM runs without a repository it returns without starting anything.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.svlt.EMServletUtil;

public class PAFStartupThread extends Thread
{
  private static PAFStartupThread s_oPAFStartupThread = new PAFStartupThread();
  
  PAFStartupThread()
  {
    super("PAFStartupThread");
    setDaemon(true);
  }

  public static PAFStartupThread getInstance()
  {
    return s_oPAFStartupThread;
  }
  
  public void run()
  {    
    if (EMServletUtil.isEMRepositoryless())
    {
      // PAF is not started in repositoryless mode
      return;
    }
    
    PAFDepot.instance().startup();
  }
}
