/*
 * Sorts changed federated entities into lists keyed by the entity type string from each entity's
 * metadata, and carries a flag saying whether more data remains. The map is created lazily by the
 * getter or by the add method. After either has run it is non-null unless the setter later
 * replaces it with null, in which case the next add or get creates a new one.
 */
package oracle.sysman.emInternalSDK.core.globalem.model.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *This class holds FederatedEntities category wise as a group
 *
 *
 */
public class FederationGroup implements  Serializable {

    private Map<String, List<FederatedEntity<? extends Serializable>>> changedEntities = null;

    /**
     * Package-private and false by default, so a new group reports no further data until
     * setMoreData(true) is called.
     */
    boolean moreData = false;

  public static FederationGroup getFederationGroup() {
      return new FederationGroup();
  }

  public boolean isMoreDataAvailable() {
      return moreData;
  }

  public void setMoreData(boolean moreData) {
      this.moreData = moreData;
  }

  public Map<String, List<FederatedEntity<? extends Serializable>>> getChangedEntities() {
      // Lazy creation lets callers put into the returned map directly, with no separate null
      // check.
      if(changedEntities == null) {
           changedEntities = new HashMap<String,List<FederatedEntity<? extends Serializable>>>();

      }
      return changedEntities;
  }

  public void setChangedEntities(
      Map<String, List<FederatedEntity<? extends Serializable>>> changedEntities) {
      this.changedEntities = changedEntities;
  }

  /**
   * Add federated entities to cateory specific list
   * @param entity
   */
  public void addFederatedEntityToGrp(FederatedEntity<? extends Serializable> entity) {

      List<FederatedEntity<? extends Serializable>> listEntities = null;

      if(changedEntities == null) {

	  changedEntities = new HashMap<String, List<FederatedEntity<? extends Serializable>>>();
      }

      // The entity and its metadata must be non-null here. Example: adding e1 of type "A" creates
      // the list [e1] under "A"; adding e2 of type "A" then makes it [e1, e2].
      if(!changedEntities.containsKey(entity.getFederatedEntityType().getEntityType())) {
	  listEntities = new ArrayList<FederatedEntity<? extends Serializable>>();
	  listEntities.add(entity);
	  changedEntities.put(entity.getFederatedEntityType().getEntityType(), listEntities);
      } else {
	  listEntities =  changedEntities.get(entity.getFederatedEntityType().getEntityType());
	  // The list fetched is the one held in the map, so appending to it updates the group without
	  // another put.
	  listEntities.add(entity);
      }

  }

}
