package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;
import oracle.sysman.emInternalSDK.core.globalem.model.util.Md5HashUtil;

/**
 * Simple or composite ID of a federated entity
 * that provides a unique ID for the entity
 *
 */
public class FederatedEntityId {

    /*To hold the key/value pair as entityId */
    private Map<String, String > entityId;

    /* To hold simple value */
    private String simpleValue = null;

    /* To hold simple key */
    private String simpleKey = null;

    /* To determine the type of the data */
    private boolean isCompositeValue = false;

    /* To hold the unique id generated */
    private String uniqueId = null;

    /*No parameter constructor*/
    public FederatedEntityId() {

    }

    /*Constructor with simple key/value*/
    private FederatedEntityId(String simpleValue, String simpleID) {
      this.simpleValue = simpleValue;
      this.simpleKey = simpleID;
    }

    /*Constructor with composite key/value*/
    private FederatedEntityId(Map<String, String> keyValuePair) {
      entityId = keyValuePair;
      isCompositeValue = true;
    }

    /** static method to create simple key/value pair */
    public static FederatedEntityId getFederatedEntityId(String idKey, String idValue) {
      return new FederatedEntityId(idValue, idKey);
    }

    /** static method create composite key/value pair */
    public static FederatedEntityId getFederatedEntityId(Map<String, String> keyValuePair) {
      return new FederatedEntityId(keyValuePair);
    }

    /**
     * Generate the composite unique Id.
     *
     * @param federationType federation metadata
     */
    private void generateUniqueEntityId(FederatedEntityType federationType) {

        if(isCompositeValue) {

          // The entity type comes first in the hashed string, so the same key values under
          // different types give different ids.
          StringBuffer inputString = new StringBuffer(federationType.getEntityType());

          // The order of the key values follows the map's key iteration, so a map without a stable
          // order can give different hashes for the same pair set. Only the values are joined, not
          // the key names.
          for (String keyId : entityId.keySet()) {

            inputString.append("#"+  entityId.get(keyId));

          }
            // getBytes() uses the platform default charset, so non-ASCII values may hash
            // differently on different machines.
            Md5HashUtil md5util = Md5HashUtil.getMd5HashUtil(inputString.toString().getBytes());
            uniqueId = md5util.getDigest();

        } else {
	    // A simple id is its bare value, with no type prefix.
	    uniqueId = simpleValue;
        }
    }

    /**
     * To get the generated unique id
     *
     */
    public String getUniqueId(FederatedEntityType entityType) {

        // The id is computed once and cached. A later call with a different type, or after the
        // setters, still returns the first result.
        if(uniqueId == null) {
	    generateUniqueEntityId(entityType);
        }

        return uniqueId;
    }

    /**
     * Get compositeId as key value pair
     *
     * @return entityId Composite key/value
     */
    public Map<String, String> getCompositeId() {
      return entityId;
    }

    public void setCompositeId(Map<String, String> entityId) {
      this.entityId = entityId;
    }

    public boolean isComposite() { return isCompositeValue;}

    /* SimpleKey getter method */
    public String getSimpleKey(){
      return simpleKey;
    }

    /* SimpleKey setter method */
    public void setSimpleKey(String simpleKey){
      this.simpleKey = simpleKey;
    }

    /* SimpleValue getter method */
    public String getSimpleValue(){
      return simpleValue;
    }

    /* SimpleValue setter method */
    public void setSimpleValue(String simpleValue){
      this.simpleValue = simpleValue;
    }

    /**
     * For composite ids the key names and their values are compared. For simple
     * ids the value is compared and the key is ignored.
     */
    public boolean equals(Object id) {
      if(!(id instanceof FederatedEntityId)) {
        return false;
      }
      FederatedEntityId eId = (FederatedEntityId)id;
      if(isCompositeValue != eId.isCompositeValue) {
        return false;
      }
      if(isCompositeValue) {
        if(!Objects.equals(entityId, eId.entityId)) {
          return false;
        }
      } else if(!Objects.equals(simpleValue, eId.simpleValue)){
        return false;
      }
      return true;
    }

    public int hashCode() {
      return isCompositeValue ? Objects.hashCode(entityId) : Objects.hashCode(simpleValue);
    }
}
