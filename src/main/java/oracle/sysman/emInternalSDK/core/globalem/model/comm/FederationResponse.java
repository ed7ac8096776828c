package oracle.sysman.emInternalSDK.core.globalem.model.comm;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;

/**
 * FederationResponse represents the pullable resource obtained by querying. A PullableResource is 
 * contained inside the pull Response sent as a result of a query.
 */
public abstract class FederationResponse implements Serializable {
    /**
     * The no-arg constructor leaves group and status null until their setters are called.
     */
    private static final long serialVersionUID = 3567653491050394677L ;
    private FederationGroup group;
    private FederationRequestStatus status ;
    
    public FederationResponse(FederationGroup group, FederationRequestStatus status) {
       this.group = group;
       this.status = status;
    }
    
    /**
     * Leaves group and status null until set.
     */
    public FederationResponse() {}
    
    public FederationRequestStatus getStatus() { return status ;}
    
    public void setStatus(FederationRequestStatus status)  { 
      this.status = status ;
    }
    
    public void setFederationGroup(FederationGroup group) {
      this.group =group ;
    }
    public FederationGroup getFederationGroup() { return group ;}
}
