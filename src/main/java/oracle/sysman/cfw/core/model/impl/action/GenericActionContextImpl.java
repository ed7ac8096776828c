/*
 * Action context for generic entities: the superclass constructor stores the details, the action
 * and the CFW_ACTION source, and the managed entity always reads back null, whatever
 * setAssociatedManagedEntity was given.
 */
package oracle.sysman.cfw.core.model.impl.action;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.GenericActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;

public class GenericActionContextImpl extends CfwAbstractActionContext implements GenericActionContext {

    public GenericActionContextImpl(OperationDetails opDtls, CfwAction action) {
        super(opDtls, action);
    }

	@Override
	public CfwManagedEntityInfo getAssociatedManagedEntity() {
		return null;
	}
}
