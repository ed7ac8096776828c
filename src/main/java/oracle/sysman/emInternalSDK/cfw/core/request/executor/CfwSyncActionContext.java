package oracle.sysman.emInternalSDK.cfw.core.request.executor;

import java.sql.Connection;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;

/**
 * What a request action that runs at once (not as a job) works on: the service instance, the
 * request, the data of its context and the repository connection of the request's transaction.
 */
public interface CfwSyncActionContext
{
  CfwServiceInstance getCurrentServiceInstance();

  RequestDetails getCurrentRequestDetails();

  Map<String, Object> customData();

  Connection getConnection();
}
