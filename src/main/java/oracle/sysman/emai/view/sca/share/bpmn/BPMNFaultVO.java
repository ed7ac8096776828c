/*
 * Fault row that adds the activity name, which is read once at construction from the fault cast to
 * BPMNFault, so the fault passed in must be of that type.
 */
package oracle.sysman.emai.view.sca.share.bpmn;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNFault;
import oracle.sysman.emai.view.sca.fault.CompositeFaultVO;

@SuppressWarnings("oracle.jdeveloper.java.insufficient-try-catch")
public class BPMNFaultVO extends CompositeFaultVO
{
	private String _activity;

	public BPMNFaultVO(IFault fault)
	{
		super(fault);
		BPMNFault bpmnFault = (BPMNFault) fault;
		_activity = bpmnFault.getActivity();
	}

	public String getActivity()
	{
		return _activity;
	}
}
