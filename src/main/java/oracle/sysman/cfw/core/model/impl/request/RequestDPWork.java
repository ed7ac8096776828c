/*
 * Unit of work that deletes or reschedules the DP instance of a request submission. The operation
 * type in the OperationContext decides which of the two it does.
 */
package oracle.sysman.cfw.core.model.impl.request;

import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;

public class RequestDPWork implements EMWork {

	 OperationContext operationContext;
	 String submissionGuid;
	 Schedule schedule;
	
	public RequestDPWork(OperationContext operationContext,String submissionGuid, Schedule schedule) {
	 this.operationContext = operationContext;
	 this.submissionGuid = submissionGuid;
	 this.schedule = schedule;
	}
	
	/**
	 * The schedule stays null here, so an UPDATE built with this constructor reschedules with a
	 * null schedule.
	 */
	public RequestDPWork(OperationContext operationContext,String submissionGuid) {
		 this.operationContext = operationContext;
		 this.submissionGuid = submissionGuid;
	}

	@Override
	public void doWork() throws Exception {
	 // Nothing happens if the context or its operation type is null, or if the type is neither
	 // DELETE nor UPDATE.
	 if(null != operationContext && null != operationContext.getOperationType()){
		if(OperationContext.OPERATION_TYPE.DELETE.equals(operationContext.getOperationType())){
			RequestUtil.removeRequestDpInstance(submissionGuid);
		}
		else if(OperationContext.OPERATION_TYPE.UPDATE.equals(operationContext.getOperationType())){
			RequestUtil.rescheduleDpInstance(submissionGuid, schedule);
		}
	 }
	}

}
