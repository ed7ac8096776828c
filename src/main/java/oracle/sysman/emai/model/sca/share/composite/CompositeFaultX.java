/*
 * Decides which recovery actions a composite fault supports from the implementation type of its
 * source component.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.sysman.emai.model.sca.fault.CompositeFault;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.model.sca.share.common.SCAEntityType;

public final class CompositeFaultX extends CompositeFault {
	
	// BPEL and BPMN sources support every action, Mediator sources only retry and abort.
	public boolean hasSupport(RecoveryAction recoveryAction) {
		AssemblyMemberInfo source = getSource();
		// A fault with no source supports no action.
		if (source != null) {
			SCAEntityType implType = source.getImplType();
			if (implType.equals(ComponentType.BPEL) || implType.equals(ComponentType.BPMN)) {
				return true;
			}
			if (implType.equals(ComponentType.MEDIATOR)) {
				switch(recoveryAction) {
				case ACTION_RETRY:
					return true;
				case ACTION_ABORT:
					return true;
				// Mediator sources fall through to false for any other action, as do sources of
				// every other implementation type.
				default:
					break;
				}
			}
		}
		
		return false;
	}
}
