package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.io.Serializable;

/**
 * This class provides abstract implementation for FederatedEntity. 
 * FederatedEntity Interface Gives common contract across Federated entities
 * 
 */
public abstract class AbstractFederatedEntity<E extends Serializable> implements FederatedEntity {

}
