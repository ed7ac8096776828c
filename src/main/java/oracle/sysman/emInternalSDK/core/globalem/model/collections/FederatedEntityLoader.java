/*
 * Abstract sink that takes a list of federated entities to load and may report a failure by
 * throwing CollectionProcessingError.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.io.Serializable;
import java.util.List;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.errors.CollectionProcessingError;

public abstract class FederatedEntityLoader {

      public abstract void loadFederatedEntities(List<FederatedEntity<? extends Serializable>> entities)throws CollectionProcessingError;
}
