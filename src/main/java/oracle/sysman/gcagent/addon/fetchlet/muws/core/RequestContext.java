package oracle.sysman.gcagent.addon.fetchlet.muws.core;

import java.util.logging.Logger;

/**
 * The context of the fetchlet's requests in this process, and the log they write to.
 */
public class RequestContext
{
  private static final RequestContext INSTANCE = new RequestContext();

  private final Logger logger = Logger.getLogger(RequestContext.class.getPackage().getName());

  private RequestContext()
  {
  }

  public static RequestContext getInstance()
  {
    return INSTANCE;
  }

  public Logger getLogger()
  {
    return logger;
  }
}
