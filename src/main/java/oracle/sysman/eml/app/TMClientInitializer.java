package oracle.sysman.eml.app;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.svc.Service;

/**
 * Start-up service that loads the agent communication client, so that the server's clients of
 * the management agents (TMClient) can be created.
 */
public class TMClientInitializer implements Service
{
  public void init(ServletContext context)
  {
    TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
  }

  public void destroy()
  {
  }
}
