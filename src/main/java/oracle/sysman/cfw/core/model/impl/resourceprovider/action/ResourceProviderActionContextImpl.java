/*
 * Extends the shared action context with two values that are set after construction: a parent
 * action context and a resource owner. Both start as null, and each getter returns whatever its
 * setter last stored.
 */
package oracle.sysman.cfw.core.model.impl.resourceprovider.action;

import oracle.sysman.cfw.core.model.impl.action.CfwAbstractActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionContext;
import oracle.sysman.emInternalSDK.cfw.core.action.OperationDetails;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionContext;

/**
 * This class represents the ResourceProviderActionContextImpl.
 * 
 */
public class ResourceProviderActionContextImpl extends CfwAbstractActionContext implements ResourceProviderActionContext {
	
	/**
	 * Package-private, so classes in the same package can read or assign it without the setter.
	 */
	CfwActionContext _parentActionContext;
	String _resourceOwner;
	
    public ResourceProviderActionContextImpl(OperationDetails opDtls,
            CfwAction cfwAction) {
        // Only the operation details and the action reach the superclass; the parent context and
        // owner stay null until set.
        super(opDtls, cfwAction);
      }        
 
	@Override
	public CfwActionContext getParentContext() {    
		return _parentActionContext;
	}
	
	public void setParentActionContext(CfwActionContext context){
		this._parentActionContext = context;
	}
	
	public void setResourceOwner(String owner){
		this._resourceOwner = owner;
	}
	
	@Override
	public String getResourceOwner(){
		return _resourceOwner;
	}

}
