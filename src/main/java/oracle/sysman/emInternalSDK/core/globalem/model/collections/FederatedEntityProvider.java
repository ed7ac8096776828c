package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.errors.CollectionProcessingError;

/**
 * This interface provides methods to populate federated entities instance fetching
 * metric collection data from a metric source.
 * 
 *
 */
public abstract class FederatedEntityProvider {

	/**
	 * Populates federated entity instances fetching metric values from metric source.
	 * The entities list contains federated entity instances with no metric data
	 * @param entities
	 */
	public abstract void fillFederatedEntities(List<FederatedEntity> entities) throws CollectionProcessingError;
  /**
   * The keys and values in the criteria map are left to each implementation to interpret.
   */
  public abstract List<FederatedEntity> getEntities(Map<String,String>criteria) throws CollectionProcessingError;
}
