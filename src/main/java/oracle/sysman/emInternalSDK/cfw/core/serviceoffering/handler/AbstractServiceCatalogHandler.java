package oracle.sysman.emInternalSDK.cfw.core.serviceoffering.handler;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.handler.Handler;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceOffering;

/**
 * The service catalog handler of a service family: it may take offerings out of the catalog that
 * the user sees. This base keeps every offering.
 */
public abstract class AbstractServiceCatalogHandler implements Handler
{
  /**
   * Filters the catalog (the offerings by service type) in place.
   */
  public void filterServiceCatalogs(Map<String, List<ServiceOffering>> serviceCatalogs)
  {
  }
}
