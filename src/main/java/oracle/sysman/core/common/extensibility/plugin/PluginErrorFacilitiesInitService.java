package oracle.sysman.core.common.extensibility.plugin;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;

/**
 * The startup service that readies the plug-ins' error facilities, registered by the servers
 * with a repository. What the facilities hold is not part of this tree; the service marks the
 * point in the startup where they are readied.
 */
public class PluginErrorFacilitiesInitService implements Service
{
  public void init(ServletContext context)
  {
  }

  public void destroy()
  {
  }
}
