/*
 * Pairs a service instance with a request status for one batch operation. The constructor sets
 * both values and each setter replaces one of them; the class holds no other state and does no
 * checking.
 */
package oracle.sysman.cfw.core.model.impl.request;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;

public class ServiceInstanceBatchOpDetails
{

  private CfwServiceInstance serviceInstance;
  private RequestStatus status;
  
  public ServiceInstanceBatchOpDetails(CfwServiceInstance instance, RequestStatus status) {
    this.serviceInstance = instance;
    this.status = status;
  }

  public void setServiceInstance( CfwServiceInstance serviceInstance)
  {
    this.serviceInstance = serviceInstance;
  }

  public CfwServiceInstance getServiceInstance()
  {
    return serviceInstance;
  }

  public void setStatus( RequestStatus status)
  {
    this.status = status;
  }

  public RequestStatus getStatus()
  {
    return status;
  }
  
}
