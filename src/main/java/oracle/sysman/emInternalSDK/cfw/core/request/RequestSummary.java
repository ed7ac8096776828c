package oracle.sysman.emInternalSDK.cfw.core.request;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;

/**
 * A request of the cloud framework as lists show it: its id, name and description, its action,
 * status and lifetime, who made it, its parent request, the service instances it made, its
 * service family and type, and its destination target.
 */
public interface RequestSummary extends Serializable
{
  Integer getRequestId();

  String getName();

  void setName(String name);

  String getDescription();

  void setDescription(String description);

  RequestActionSummary getAction();

  RequestStatus getStatus();

  RequestLifeTime getLifeTime();

  String getCreatedBy();

  Date getCreatedDate();

  Integer getParentRequestId();

  List<CfwServiceInstance> getServiceInstances();

  String getServiceFamily();

  String getServiceType();

  /**
   * The name and type of the target that the request made or acted on.
   */
  String getDestTargetName();

  String getDestTargetType();
}
