package oracle.sysman.core.common.workmanager;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

/**
 * The startup service of the work managers: creates the system work manager when the server
 * starts and shuts every work manager down when it stops.
 */
public class WorkManagerSvc implements Service
{
  public void init(ServletContext context)
  {
    WorkManager.getSystemWorkManager();
  }

  public void destroy()
  {
    WorkManager.markAsShuttingDown();
    WorkManager.shutdownAll();
  }
}
