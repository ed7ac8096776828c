/*
 * Runs request validation as an EMWork unit. doWork reads the operation type from the context and
 * acts only when validateOnly is true. For DELETE it validates the request's deletion, and for
 * UPDATE it validates its reschedule. A null context or type, any other type, or validateOnly
 * being false makes doWork do nothing.
 */
package oracle.sysman.cfw.core.model.impl.request;

import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emSDK.core.util.misc.EMWork;

public class RequestManagerWork implements EMWork{
	/**
	 * Request operation to validate.
	 */
	RequestOperation requestOperation;
	
	
	/**
	 * whether validation only.
	 */
	boolean validateOnly;
	
	OperationContext operationContext;
	
	public RequestManagerWork(OperationContext operationContext,RequestOperation requestOperation, boolean validateOnly) {
		this.requestOperation = requestOperation;
		this.validateOnly = validateOnly;
		this.operationContext = operationContext;
	}

	/**
	 * Any exception thrown by the validator propagates to the caller of doWork.
	 */
	public void doWork() throws Exception{
	  if ((null != operationContext) && (null != operationContext.getOperationType())){
  		if(OperationContext.OPERATION_TYPE.DELETE.equals(operationContext.getOperationType())){
  			if(validateOnly) {
  				RequestValidator.validateRequestDeletion(requestOperation);
  			}
  		} else if (OperationContext.OPERATION_TYPE.UPDATE.equals(operationContext.getOperationType())){
  			if(validateOnly) {
  				RequestValidator.validateReschedule(requestOperation);
  			}
  		}
	  }
		
	}
	

}
