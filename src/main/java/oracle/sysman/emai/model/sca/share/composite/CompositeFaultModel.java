/*
 * Scopes fault queries to one composite. Both filter hooks write the context model's composite DN
 * in locator format, and the full query also adds the instance id from a CompositeFaultFilter. The
 * context model is resolved by id through AppModelUtil on every call, so setContextModelId must
 * come before any query. Faults are built as CompositeFaultX.
 */
package oracle.sysman.emai.model.sca.share.composite;

import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

public final class  CompositeFaultModel extends FaultModel {
	public CompositeFaultModel(IFaultAppModel appModel) {
		super(appModel);
	}

	@Override
	protected void setAdditionalFilterCriteria(IFaultFilter faultFilter,FaultFilter faultFilterLocator) {
		faultFilterLocator.setCompositeDN(getContextModel().getDN().getLocatorFormat());
		// The cast throws ClassCastException if the caller passes any IFaultFilter other than a
		// CompositeFaultFilter.
		CompositeFaultFilter compFilter = (CompositeFaultFilter)faultFilter;
		faultFilterLocator.setCompositeInstanceId(compFilter.getCompositeInstanceId());
	}

	@Override
	protected void setAdditionalRecentFaultFilter(IFaultFilter faultFilter,FaultFilter faultFilterLocator) {
		faultFilterLocator.setCompositeDN(getContextModel().getDN().getLocatorFormat());
	}

	@Override
	protected ICompositeFault getFaultObj() {
		return new CompositeFaultX();
	}

	public SCAEntity getContextModel() {
		return (SCAEntity) AppModelUtil.getModel(_contextModelId).getSharedModel();
	}

	public String getContextModelId() {
		return _contextModelId;
	}
	public void setContextModelId(String contextModelId) {
		_contextModelId=contextModelId;
	}
	
	private String _contextModelId;
}
