package oracle.sysman.emInternalSDK.core.globalem.model.entitytypes;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.globalem.model.collections.CollectionManager;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.errors.CollectionProcessingError;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProvider;

/**
 * FederatedEntityType represents a type for a federation entity. 
 * The security end points are checked to see if the entity type is registered
 * with a Site
 * 
 */
public class FederatedEntityType implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null after the no-arg constructor until setEntityType is called.
	 */
	private String entityType = null;
  
  /**
   * FederatedEntityType represents the Entity Type that can be added to Federation entity 
   * during element registration. Unless the type check is ignored, the entity type must
   * already be registered with the CollectionManager of the native Site, otherwise a
   * CollectionProcessingError is thrown.
   */
  public FederatedEntityType() {}
    
  /**
   * When the check is on, the type must already be known to the native site's CollectionManager.
   * The exception is thrown before the field is assigned, so no half-built instance escapes.
   */
  private FederatedEntityType(String entityType, boolean ignoreTypeCheck) throws CollectionProcessingError {
    // Skipping the check accepts any string, including one that no CollectionManager knows.
    if (!ignoreTypeCheck) {
      Site site = Site.getNativeSite();
      SiteProvider provider = site.getProvider();
      CollectionManager mgr = provider.getCollectionManagerInstance();

      EntityTypeInfo info = mgr.getEntityForName(entityType);
      // The error carries BAD_ENTITY_SPECIFIED so callers can tell it apart from queue failures.
      if (info == null) throw new CollectionProcessingError ("Invalid entitytype specified", CollectionProcessingError.ErrorCode.BAD_ENTITY_SPECIFIED);
    }
    this.entityType = entityType ;
  }
  
  /**
   * Always runs the registration check.
   */
  public static FederatedEntityType getFederatedEntityType(String entityType) throws CollectionProcessingError {
    return new FederatedEntityType(entityType, false) ;
  }

  /**
   * 
   * @param entityType if ignoreTypeCheck is passed as true, the supplied entity Type
   *                               does not neet to be registered with the CollectionManager
   * @param ignoreTypeCheck
   * @return FederatedEntityType instance
   * @throws CollectionProcessingError
   */
    public static FederatedEntityType getFederatedEntityType(String entityType, boolean ignoreTypeCheck) throws CollectionProcessingError {
      return new FederatedEntityType(entityType, ignoreTypeCheck) ;
    }

    public String getEntityType() {
        return entityType ;
    }
    
    public void setEntityType(String type) {
      this.entityType = type ;
    }
    
    // hashCode uses only entityType, consistent with equals
    @Override
    public int hashCode() {
        return entityType == null ? 0 : entityType.hashCode();
    }

    @Override
    public boolean equals(Object type) {
        // Compares only the entityType strings of the two objects.
        if (!(type instanceof FederatedEntityType)) {
            return false ;
        }
        FederatedEntityType etype = (FederatedEntityType) type;
        String other = etype.getEntityType();
        if (other == null ? this.getEntityType() == null : other.equals(this.getEntityType())) {
            return true ;
        }
        return false ;
    }
}
