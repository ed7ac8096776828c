/*
 * Holds a fault raised at composite level by adding, on top of the base fault, the composite's DN,
 * the composite and component instance DNs, and the assembly member that was the source. Each
 * accessor pair stores or returns one field without checks, so null is kept as given;
 * EMFaultModel.validateRecovery casts each fault to ICompositeFault and reads getCompositeDN to
 * choose which composites to check.
 */
package oracle.sysman.emai.model.sca.fault;

import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;

/**
 * This class represents a Composite level Fault.
 */
public class CompositeFault extends Fault implements ICompositeFault {

	private CompositeDN _compositeDN = null;
	private AssemblyMemberInfo _source;
	private CompositeInstanceDN _compositeInstanceDN;
	private ComponentInstanceDN _componentInstanceDN;

	@Override
	public CompositeDN getCompositeDN() {
		return _compositeDN;
	}

	@Override
	public void setCompositeDN(CompositeDN compositeDN) {
		// Replaces the DN without validation; this is the value validateRecovery groups faults by
		// before checking composite states.
		_compositeDN = compositeDN;
	}

	@Override
	public AssemblyMemberInfo getSource() {
		return _source;
	}

	@Override
	public void setSource(AssemblyMemberInfo source) {
		_source = source;
	}

	@Override
	public CompositeInstanceDN getCompositeInstanceDN() {
		return _compositeInstanceDN;
	}

	@Override
	public void setCompositeInstanceDN(CompositeInstanceDN compositeInstanceDN) {
		_compositeInstanceDN = compositeInstanceDN;
	}

	@Override
	public ComponentInstanceDN getComponentInstanceDN() {
		return _componentInstanceDN;
	}

	@Override
	public void setComponentInstanceDN(ComponentInstanceDN componentInstanceDN) {
		_componentInstanceDN = componentInstanceDN;
	}

}
