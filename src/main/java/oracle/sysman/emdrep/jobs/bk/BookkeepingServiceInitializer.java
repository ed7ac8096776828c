package oracle.sysman.emdrep.jobs.bk;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;

/**
 * Starts the jobs' bookkeeping service of the server and registers it, under its class name, where
 * BookkeepingService.getInstance finds it.
 */
public class BookkeepingServiceInitializer implements Service
{
  public void init(ServletContext context) throws Exception
  {
    BookkeepingService service = new BookkeepingService();
    service.init(context);
    EMServiceUtil.setEMService(BookkeepingService.class.getName(), service);
  }

  public void destroy()
  {
    BookkeepingService service = BookkeepingService.getInstance();
    if (service != null)
      service.destroy();
  }
}
