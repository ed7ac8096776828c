package oracle.sysman.core.common.activity;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

/**
 * The startup service of activity tracking: marks the starting thread as the server's startup.
 */
public class ActivityManagerSvc implements Service
{
  public void init(ServletContext context)
  {
    ActivityManager.setActivity("ServerStartup", new String[] { Thread.currentThread().getName() });
  }

  public void destroy()
  {
  }
}
