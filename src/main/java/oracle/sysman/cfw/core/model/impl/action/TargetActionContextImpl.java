/*
 * Action context for target types that overrides the entity-list and source accessors of
 * CfwAbstractActionContext to hold nothing: entities read back as an immutable empty list, source
 * as null, and both setters ignore their arguments. Details and action still come from the
 * superclass constructor, and the managed entity always reads back null.
 */
package oracle.sysman.cfw.core.model.impl.action;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.action.TargetActionContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.EntityIdentifier;

public class TargetActionContextImpl extends CfwAbstractActionContext implements TargetActionContext {

    public TargetActionContextImpl(OperationDetails opDtls, CfwAction action) {
        super(opDtls, action);
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext#getAssociatedEntities()
     */
    public List<EntityIdentifier> getAssociatedEntities() {
        // Returns the same empty list even for the entityIds passed in by
        // TargetActionManagerImpl.createContext.
        return Collections.emptyList();
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext#setAssociatedEntities(java.util.List)
     */
    public void setAssociatedEntities(
            List<EntityIdentifier> entities) {
        
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext#getSource()
     */
    public String getSource() {
        return null;
    }

    /* (non-Javadoc)
     * @see oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext#setSource(java.lang.String)
     */
    public void setSource(String source) {

    }

	@Override
	public CfwManagedEntityInfo getAssociatedManagedEntity() {
		return null;
	}

}
