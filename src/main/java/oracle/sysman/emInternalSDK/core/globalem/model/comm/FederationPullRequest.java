package oracle.sysman.emInternalSDK.core.globalem.model.comm;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;

/**
 * 
 * FederationRequest represents a pull request for a given resource address. Subclasses which implement this
 * FederationRequest are usually created by the EntityProvider and sent to either the local Site or a remote Site
 *  
 */
public abstract class FederationPullRequest {
     /**
      * Fields are final and set only by the constructor, so a request's address and type are fixed
      * once built.
      */
     private final String   resourceAddress;
     private final EntityTypeInfo.CollectionType collType; //COLLECTION TYPE-SCHEDULED REALTIME etc
     private final Map<String, String> parameters;
     public FederationPullRequest(String resourceAddress, EntityTypeInfo.CollectionType collType, Map<String, String> parameters) {
       this.resourceAddress = resourceAddress;
       this.collType        = collType;
       // The map reference is stored as given, so later changes the caller makes to it show
       // through getParameters().
       this.parameters      = parameters;
     }
     public String getResourceAddress() { return resourceAddress; }
     public Map<String, String> getParameters() { return parameters;}
     public EntityTypeInfo.CollectionType getCollType() {
       return collType;
     }
}
