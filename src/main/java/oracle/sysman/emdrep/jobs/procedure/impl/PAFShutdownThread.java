/*
 * Daemon thread whose run asks the PAF depot singleton to stop its daemon threads.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

public class PAFShutdownThread extends Thread
{
  PAFShutdownThread()
  {
    super("PAFShutdownThread");  
    setDaemon(true);
  }
  
  public void run()
  { 
    PAFDepot.instance().shutdownDaemonThreads();
  }
}
