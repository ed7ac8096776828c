package oracle.sysman.emInternalSDK.cfw.core.servicetype.handler;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;

/**
 * The handler of a service type, which the service type's plug-in gives the framework.
 */
public abstract class AbstractServiceTypeHandler implements Handler
{
  /**
   * The service type's 48 pixel icon in the self-service catalog; null when the type has none of
   * its own.
   */
  public String getServiceTypeIcon48x()
  {
    return null;
  }
}
