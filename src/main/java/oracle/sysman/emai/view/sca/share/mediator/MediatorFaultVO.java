/*
 * Fault row for a mediator fault. It copies the case name and group id from the MediatorFaultObj
 * once, at construction, so the fault passed in must be of that type.
 */
package oracle.sysman.emai.view.sca.share.mediator;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.share.mediator.MediatorFaultObj;
import oracle.sysman.emai.view.sca.fault.CompositeFaultVO;

public class MediatorFaultVO extends CompositeFaultVO {
    private String  _caseName;
    private String  _groupId;

	public MediatorFaultVO(IFault fault) {
		super(fault);
		MediatorFaultObj mediatorFault = (MediatorFaultObj)fault;
		_caseName = mediatorFault.getCaseName();
		_groupId= mediatorFault.getGroupId();
	}

	public String getCaseName() {
		return _caseName;
	}
	
	public String getGroupId() {
	    return _groupId;
	}	
	
}
