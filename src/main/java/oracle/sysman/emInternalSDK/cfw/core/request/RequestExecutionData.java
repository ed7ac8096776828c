package oracle.sysman.emInternalSDK.cfw.core.request;

import java.io.Serializable;
import java.util.List;

/**
 * The execution of a request: the request, the job or procedure submitted for it, its service
 * configuration, its steps and the request's status.
 */
public interface RequestExecutionData extends Serializable
{
  Integer getRequestId();

  String getSubmissionGuid();

  String getServiceConfigRef();

  List<RequestExecutionStepData> getStepsData();

  RequestStatus getRequestStatus();

  String getExecutionStatus();
}
