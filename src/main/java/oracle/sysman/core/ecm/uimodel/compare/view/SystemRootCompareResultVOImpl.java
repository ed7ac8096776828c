/*
 * Keeps a comparison result id in this view object's named bind variable "compResultId". When a
 * view link accessor row set is built, it first copies the id from the application module's root
 * instance into the member view object.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.Row;
import oracle.jbo.server.AssociationDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.ecm.uimodel.compare.applicationModule.ComparisonResultAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SystemRootCompareResultVOImpl extends EMViewObjectImpl
{
	/**
	 * The cast requires whatever was stored under "compResultId" to be an
	 * oracle.jbo.domain.Number.
	 */
	public oracle.jbo.domain.Number getcompResultId()
	{
		return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("compResultId");
	}

	// Passes the root's comparison result id on to the member view object before building the accessor row set.
	@Override
	protected ViewRowSetImpl createViewLinkAccessorRS(AssociationDefImpl associationDefImpl,
			ViewObjectImpl viewObjectImpl, Row row, Object[] object) {
		// The id is read from the application module's root instance, not from this one, and the
		// destination is cast to the member type, so the link's target must be that member view
		// object.
		ComparisonResultAMImpl am = (ComparisonResultAMImpl)viewObjectImpl.getApplicationModule();
		SystemRootCompareResultVOImpl rootVO = am.getSystemRootCompareResult1();
		((SystemMemberCompareResultVOImpl)viewObjectImpl).setcompareResultId(rootVO.getcompResultId());
		ViewRowSetImpl viewRowSetImpl = super.createViewLinkAccessorRS(associationDefImpl, viewObjectImpl, row, object);
		return viewRowSetImpl;
	}

	public void setcompResultId(oracle.jbo.domain.Number value)
	{
		ensureVariableManager().setVariableValue("compResultId", value);
	}

}
