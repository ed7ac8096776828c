package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;

/**
 * This class is responsible for managing the overall data collection activities.
 * Common contract defined for type of collection (push/pull) and type of federated entity   
 * 
 */
public abstract class CollectionManager {
	/**
	 * Entity definitions are expected to be loaded before getEntityForName is used to look types
	 * up by name.
	 */
	public abstract void loadFederatedEntityDefs();
	public abstract EntityTypeInfo getEntityForName(String entityName);
}
