/*
 * Adds a BPEL activity label and a list of recovery actions to the generic composite fault;
 * BPELComponentFaultModel fills both when it copies a management API fault.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.List;

import oracle.sysman.emai.model.sca.fault.CompositeFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;

public class BPELFault extends CompositeFault
{
	private String _activity;
	/**
	 * Null unless the source fault was recoverable and reported at least one action type; the list
	 * may be empty when none of the codes mapped.
	 */
	private List<RecoveryAction> _recoveryActions;
	
	public String getActivity() {
		return _activity;
	}
	public void setActivity( String activity ) {
		_activity = activity;
	}
	public List<RecoveryAction> getRecoveryActions() {
		return _recoveryActions;
	}
	public void setRecoveryActions( List<RecoveryAction> recoveryActions ) {
		_recoveryActions = recoveryActions;
	}
	
}
