/*
 * Bundles what an operation on a request needs: the request details, the operation context that
 * carries the operation type, and an optional new schedule. RequestManagerWork passes this object
 * to RequestValidator for deletion or reschedule checks. Every field can also be replaced
 * afterwards through its setter.
 */
package oracle.sysman.cfw.core.model.impl.request;

import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestDetails;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class RequestOperation {
	
	private static final Logger LOGGER = Logger.getLogger(RequestOperation.class);
	
	private RequestDetails requestDetails;
	
	private OperationContext operationContext=null;
	
	/**
	 * Stays null unless the three-argument constructor or setNewSchedule supplies a schedule.
	 */
	private Schedule newSchedule=null;

	/**
	 * Builds an operation with no new schedule.
	 */
	public RequestOperation(RequestDetails requestDetails,	OperationContext operationContext) {
		super();
		this.requestDetails = requestDetails;
		this.operationContext = operationContext;
	}
	/**
	 * Builds an operation that carries a replacement schedule, as used for an update.
	 */
	public RequestOperation(RequestDetails requestDetails,	OperationContext operationContext, Schedule newSchedule) {
		super();
		this.requestDetails = requestDetails;
		this.operationContext = operationContext;
		this.newSchedule = newSchedule;
	}
	public void setRequestDetails(RequestDetails requestDetails){
	  this.requestDetails = requestDetails;
	}
	public RequestDetails getRequestDetails() {
		return requestDetails;
	}
	public void setOperationContext(OperationContext operationContext){
	  this.operationContext = operationContext;
	}
	public OperationContext getOperationContext() {
		return operationContext;
	}

	public void setNewSchedule(Schedule newSchedule) {
		this.newSchedule = newSchedule;
	}

	public Schedule getNewSchedule() {
		return newSchedule;
	}
	
	
	
 
}
