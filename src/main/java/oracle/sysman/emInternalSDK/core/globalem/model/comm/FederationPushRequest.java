/*
 * Serializable abstract base for a push request sent to a remote site. It carries the resource
 * address, the collection type, optional string parameters and the FederationGroup being pushed.
 * All of this is set in the constructor and read back through getters.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.comm;

import java.io.Serializable;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederationGroup;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;

/**
 * FederationPushRequest can be sent to a remote site in Account
 *   
 */
public abstract class FederationPushRequest implements Serializable {
  /**
   * Fixed serialVersionUID; changing it makes streams written with the old value fail to
   * deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 43L;
  private final String resourceAddress;
  private final EntityTypeInfo.CollectionType collType;  // Collection type SCHEDULED,REALTIME etc
  /**
   * The map is stored as passed, not copied, and may be null; the map object must itself be
   * serializable for the request to serialize.
   */
  private Map<String, String> parameters = null;
  private final FederationGroup grpentity ;
  

  public FederationPushRequest(String resourceAddress,
                                          EntityTypeInfo.CollectionType collType,
                                          Map<String, String> parameters,
                                          FederationGroup grpEntity) {
    this.resourceAddress = resourceAddress;
    this.collType = collType;
    this.grpentity = grpEntity ;
    this.parameters = parameters ;
  }

  public FederationGroup getFederationGroup() {
    return grpentity ;
  }
  
  public String getResourceAddress() {
    return resourceAddress;
  }
  public EntityTypeInfo.CollectionType getCollType() {
    return collType;
  }
  public Map<String, String> getParameters()  { return parameters;}

}
