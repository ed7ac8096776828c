package oracle.sysman.emInternalSDK.cfw.core.request.execution;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;

/**
 * The request that a step of its processing works on, the step, and the repository connection.
 */
public interface RequestProcessingCtx
{
  RequestDetails getRequestDetails();

  RequestExecutionInfoCtx getExecutonCtx();

  Connection getConnection();
}
