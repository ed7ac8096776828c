package oracle.sysman.emInternalSDK.cfw.core.serviceinstance;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;

/**
 * Reads the service instances of the cloud framework.
 */
public interface ServiceInstanceManager
{
  /**
   * The service instance of the given target guid.
   */
  CfwServiceInstance getServiceInstance(String serviceInstanceGUID) throws Exception;

  /**
   * The service instances that match the filter.
   */
  List<CfwServiceInstance> getServiceInstances(CfwServiceInstanceFilterParam filterParam) throws Exception;
}
