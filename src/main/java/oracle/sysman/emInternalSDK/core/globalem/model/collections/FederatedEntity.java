package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.io.Serializable;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.registration.ChangeType;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;

/**
 * This is the interface class for all entity that needs to be sent over the wire.
 * Common contract defined to carry command data and payload 
 * 
 * 
 */
public interface FederatedEntity<E extends Serializable> {

    /**
     * Gets the federated entity ID, which is a composite/simple key for the ID.
     * @return The federated entity ID
     */
	  FederatedEntityId getFederatedId();

    /**
	  *  CREATE/UPDATE/DELETE specifies the type of change.
	  *  
	  * @return enumeration identifying type of change 
	  */
	  ChangeType getChangeType();

	/**
     * Gets the federated entity metadata
     * @return  metadata
     */
     FederatedEntityType getFederatedEntityType();

    /**
     * Gets the dependent entities ranging from simple key to entire object dependencies
     * @return Set of dependent entities
     */
	  Set<FederatedEntity> getDependents();

	/**
	 * sets the Entity specific information
	 * 
	 * @param payload entity specific payload
	 */
	 void setPayload(E payload);

    /**
     * Gets the entity specific information
     * @return  entity specific payloads
     */
	  E getPayload();
  
	  
	  /**
	   * Every entity must declare an order.
	   * @return order type.
	   */
	  String getGroupOrderType();
	  
	  /**
	   * Gets the group name for the entity. 
	   * 
	   * @return group name
	   */
	  String getGroupName();
	  
	  /**
	   * 
	   * @return true if real time stats.
	   */
	  boolean isRealTime();
		  
}
