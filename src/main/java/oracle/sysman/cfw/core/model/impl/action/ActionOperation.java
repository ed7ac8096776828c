package oracle.sysman.cfw.core.model.impl.action;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionStatus;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * ActionOperation represents the encapsulation of all the extra information a plugin may need to perform verification / validation of the resource or operation
 *
 * @see ActionValidator#validateResumeAction(ActionOperation)
 * @see ActionValidator#validateExecutionDeletion(ActionOperation)
 * @see ActionValidator#validateSuspendAction(ActionOperation)
 * @see ActionValidator#validateReschedule(ActionOperation)
 */
public class ActionOperation{

    /**
     * Null when built through the single-argument constructor.
     */
    private OperationDetails opDetails;

    private OperationContext operationContext = null;

    private CfwActionStatus status = null;
    
    private Schedule newSchedule = null;

    /**
     * Request details and new schedule start out null.
     */
    public ActionOperation(OperationContext operationContext) {
        this(null, operationContext, null);
    }
    
    public ActionOperation(OperationDetails opDetails, OperationContext operationContext) {
    	this(opDetails, operationContext, null);
    }
    
    /**
     * Every argument may be null; nothing is checked here.
     */
    public ActionOperation(OperationDetails opDetails, OperationContext operationContext, Schedule newSchedule) {
        this.opDetails = opDetails;
        this.operationContext = operationContext;
        this.newSchedule = newSchedule;
    }
    
    /**
     * Set the Operation Details Request for the Operation.
     * 
     * @param opDetails the Operation Information for the submission.
     */
    public void setRequestDetails(OperationDetails opDetails) {
        this.opDetails = opDetails;
    }

    /**
     * @see ActionOperation#setRequestDetails(OperationDetails)
     */
    public OperationDetails getRequestDetails() {
        return opDetails;
    }

	public void setOperationContext(OperationContext operationContext) {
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

	public void setStatus(CfwActionStatus status) {
		this.status = status;
	}

	public CfwActionStatus getStatus() {
		return status;
	}
}
