package oracle.sysman.emInternalSDK.cfw.core.serviceoffering;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * The self-service catalog of the cloud framework: the published offerings of a service type and
 * family (all when they are null), with the quota of each type, the recently published or the most
 * requested of the last days.
 */
public interface ServiceCatalogManager
{
  ServiceCatalog getServiceCatalog(String serviceType) throws CfwException;

  ServiceCatalog getServiceCatalog(String serviceType, String serviceFamily) throws CfwException;

  ServiceCatalog getServiceCatalog(String serviceType, String serviceFamily, boolean fetchQuota) throws CfwException;

  ServiceCatalog getServiceCatalog(String serviceType, String serviceFamily, boolean fetchQuota, int num_of_days,
                                   boolean recentlyPublished, boolean mostRequested) throws CfwException;
}
