/*
 * A TimerTask that asks the given patch service to refresh resolution requests each time the
 * owning Timer runs it, and writes any failure to the severe log.
 */
package oracle.sysman.csp.services.patch;

import java.util.TimerTask;

import oracle.sysman.csp.common.CommUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class ResolutionRequestRefreshTask extends TimerTask
{
  // Creating a logger to use in the class
  protected static Logger s_logger = 
    Logger.getLogger(ResolutionRequestRefreshTask.class, 
                     "resources/CommonMsg");

  protected PatchService m_service;

  public ResolutionRequestRefreshTask(PatchService service)
  {
    m_service = service;
  }

  @Override
  public void run()
  {
    // Every exception is caught here because one escaping run() would end the Timer thread and
    // cancel all later refreshes.
    try
    {
      m_service.refreshResolutionRequests();
    
      if(s_logger.isFineEnabled())
        s_logger.info("Successfully Refreshed Requests", null);
    }
    catch(Exception cspe)
    {
      String thisMethodName = "ResolutionRequestRefreshTask.run()";
      String supportErrorDesc =
       CommUtils.formatSupportErrorMessage(cspe.getClass(), thisMethodName);
      s_logger.severe(supportErrorDesc, cspe);
    }
  }	
}
