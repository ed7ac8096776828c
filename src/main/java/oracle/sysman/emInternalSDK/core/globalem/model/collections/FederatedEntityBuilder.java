/*
 * Abstract fluent builder: each option method returns a builder so calls can chain, and build()
 * then yields the federated entity.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.io.Serializable;
import java.util.Set;

public abstract class FederatedEntityBuilder {

	/**
	 * Builds and return the entity
	 * @return
	 */
	public abstract FederatedEntity build();

	public abstract FederatedEntityBuilder groupordertype(String groupName);

	public abstract FederatedEntityBuilder realtime(boolean isReal);

	public abstract  FederatedEntityBuilder dependents(Set<FederatedEntity<? extends Serializable>>dependents);

}
