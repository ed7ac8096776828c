/*
 * Execution record of one request submission. It holds the request id, submission GUID and name, a
 * library GUID returned as the service configuration reference, a textual execution status,
 * per-step data, a completion percentage and a RequestStatus. All values except the completion
 * percentage come from the constructor, and steps can be added one at a time.
 */
package oracle.sysman.cfw.core.model.impl.request;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestExecutionStepData;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;

public class RequestExecutionDataImpl implements RequestExecutionData {

	private Integer requestId;
	private String submissionGuid;
	private String submissionName;
	private String libraryGuid;
	private String status;
	private List<RequestExecutionStepData> stepsData;
	/**
	 * Not set by the constructor, so it reads 0 until setCompletionPercentage is called; no range
	 * is enforced.
	 */
	private int completionPercentage;
	private RequestStatus requestStatus;

	public RequestExecutionDataImpl(Integer requestId, String submissionGuid, String submissionName,
			String libraryGuid, String status,
			List<RequestExecutionStepData> stepsData, RequestStatus reqStatus) {
		this.requestId = requestId;
		this.submissionGuid = submissionGuid;
		this.submissionName = submissionName;
		this.libraryGuid = libraryGuid;
		this.status = status;
		this.stepsData = stepsData;
		this.requestStatus = reqStatus;
	}
	
	@Override
	public Integer getRequestId() {
		return requestId;
	}

	@Override
	public String getSubmissionGuid() {
		return submissionGuid;
	}

	@Override
	public String getServiceConfigRef() {
		return libraryGuid;
	}
	
	public String getSubmissionName(){
		return submissionName;
	}

	public String getExecutionStatus(){
		return status;
	}

	@Override
	public List<RequestExecutionStepData> getStepsData() {
		return stepsData;
	}

	public void setStepData(RequestExecutionStepData stepData) {
		if (stepData != null) {
			// A null or empty list is replaced by a new ArrayList before the step is added, so an
			// empty list given to the constructor is not appended to. A non-empty list receives
			// the step in place, and a null step is ignored.
			if(stepsData==null || stepsData.isEmpty()){
				stepsData = new ArrayList<RequestExecutionStepData>();
			}
			stepsData.add(stepData);
		}
	}

	public void setCompletionPercentage(int completionPercentage) {
		this.completionPercentage = completionPercentage;
	}

	public int getCompletionPercentage() {
		return this.completionPercentage;
	}

	public void setRequestStatus(RequestStatus requestStatus)
	{
		this.requestStatus =requestStatus;
	}
	
	@Override
	public RequestStatus getRequestStatus() {
		return this.requestStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
