package oracle.sysman.core.common.events.init;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

/**
 * The startup service of the event system, registered by the console in enterprise mode with
 * events enabled. The event system's own start (its receivers and processors) is not part of this
 * tree; the service marks the point in the startup where it runs.
 */
public class EventInitializer implements Service
{
  public void init(ServletContext context)
  {
  }

  public void destroy()
  {
  }
}
