/*
 * Adds a composite instance id to the fault filter; it stays null until set, and
 * CompositeFaultModel copies it into the locator filter.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.sysman.emai.model.sca.fault.FaultFilter;

public class CompositeFaultFilter extends FaultFilter {
	public CompositeFaultFilter() {
	}
	public void setCompositeInstanceId(String compInstId) {
		_compInstId=compInstId;
	}
	public String getCompositeInstanceId() {
		return _compInstId;
	}
	
	private String _compInstId=null;
}
