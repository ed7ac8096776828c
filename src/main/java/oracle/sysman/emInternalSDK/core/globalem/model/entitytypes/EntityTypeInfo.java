package oracle.sysman.emInternalSDK.core.globalem.model.entitytypes;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**<h3><div class="jd-descr"> EntityTypeInfo is  the metadata that defines the 
 * information about an entity : The EntityType
 * api can be used to get the following information about EntityType:
 * <ul>Functional category: Resource meter Home { </ul>
 * <ul>Entity type.: oracle_host</ul>
 * <ul>Entity ID #1. : host</ul>
 * <ul>Entity ID #2 : user (name)</ul>
 * <ul>Entity ID #3 : cluster</ul>
 * <ul>Entity ID #4 : homeidlocation 
* </ul>
 * <ul>Entity Provider Java class: AgentManagerEntityProvider</ul>
 * <ul>Entity Data Loader Java class: TargetProductPropertyDL</ul>
 * <ul>Initial Load Procedure: setup_baseline</ul>
 * <ul>Dependencies= {host_metric metric, host_property metric}</ul> 
 * <p>
 * The usage of the EntityTypeInfo is to meaningfully categorize collection
 * items in UI etc
 */
public class EntityTypeInfo implements  Serializable{
  private static final long serialVersionUID = 3367653491060394677L ;
  private String name ;
  private String functionalCategory ;
  private String entityProviderClass;
  private String entityLoaderClass;
  private FederatedEntityType entityType ;
  private CollectionType collType ;
  private List<DependentRef> dependencies ;
  private List<EntityIdMetaData> entityIds ;
  private String version ;
  
  private String initialLoadProcedure ;
  private boolean isRealTimeEnabled ;
  private boolean isGroupOrderEnabled ;
  
 /**
  * Only the factory calls this. It never sets name, collType or version; version can be set later
  * only through setVersion.
  */
 private EntityTypeInfo(String functionalCategory,
                         String entityProviderClass,
                         String entityLoaderClass,
                         List<DependentRef> dependencies,
                         List<EntityIdMetaData> entityIds,
                         String  initialLoadProcedure,
                         FederatedEntityType entityType ,
                         boolean isRealTimeEnabled, 
                         boolean isGroupOrderEnabled)
  {
    this.functionalCategory = functionalCategory ;
    this.entityProviderClass = entityProviderClass ;
    this.entityLoaderClass = entityLoaderClass ;
    this.dependencies = dependencies ;
    this.entityIds = entityIds ;
    this.initialLoadProcedure= initialLoadProcedure ;
    this.entityType  = entityType ;
    this.isRealTimeEnabled = isRealTimeEnabled ;
    this.isGroupOrderEnabled = isGroupOrderEnabled ;
  }
  
  /**
   * getEntityInfo will return the EntityInfo that is used to identify the various
   * facets of the entity, encapsulated by the entityType
   * @param functionalCategory  The nlsid for the functional grouping 
   * @param entityProviderClass  The entity provider that will be called to 
   * to get source resource
   * @param entityLoaderClass   The loaer class that can be called to load the entitytype attributes 
   * into the database
   * @param dependencies  The dependent entities for this entitytype
   * @param entityIds    The EntityIds consists of the MetaData about the EntityID portion of 
   * the entity
   * @param initialLoadProcedure  the initialLoadProcedure that will be stored in the database for 
   * the entity during baseline
   * @param entityType  The entitytype of the entity or topic
   
   */
  
  public static EntityTypeInfo getEntityInfo(String functionalCategory,
                         String entityProviderClass,
                         String entityLoaderClass,
                         List<DependentRef> dependencies,
                         List<EntityIdMetaData> entityIds,
                         String  initialLoadProcedure,
                         FederatedEntityType entityType , 
                         boolean isRealtimeEnabled, 
                         boolean isGroupOrderEnabled)
  {
    return new EntityTypeInfo(functionalCategory,
                                        entityProviderClass,
                                        entityLoaderClass,
                                        dependencies,
                                                                                        entityIds,
                                        initialLoadProcedure,
                                        entityType, isRealtimeEnabled, isGroupOrderEnabled) ;                                                                           
  }
  
  /**
   * No-arg form leaves every field null or false. getEntityType, hashCode and equals then have no
   * entity type to use.
   */
  public EntityTypeInfo() {}
  
  @Override
  public boolean equals(Object o) {
    // Equality goes only by comparing the entity type strings of both entities' FederatedEntityType;
    // other fields, including version, play no part.
    if (! (o instanceof EntityTypeInfo))
      return false;
    EntityTypeInfo e = (EntityTypeInfo)o;
    return Objects.equals(e.getEntityType(), getEntityType()) ;
  }

  /**
   * Tells how a collection was triggered. Each request carries one of these as collType.
   */
  public  enum CollectionType {
    //implying entity change is based on schedule
      SCHEDULED_COLLECTION,   
    //implying entity change is based on realtime changes, such as job, incident etc
      REALTIME_COLLECTION,   
    //implying that a User collection is made e.g from UI
      USER_COLLECTION,
      ADMINISTRATIVE_COLLECTION,
      /**
       * This is used to ping the remote site for availability
       */
      PING_COLLECTION
      ;
    private static final long serialVersionUID = 3367653491060394677L ;
            }
  
   /**
    * Index is zero-based into entityIds. An index outside the list throws
    * IndexOutOfBoundsException.
    */
   public EntityIdMetaData getEntityID(int index) {
     return entityIds.get(index);
   }
  
  public FederatedEntityType getEntityType() {
   return entityType;
  }
  
  /**
   * Hash is built from the entity type only, matching equals.
   */
  @Override
 public int hashCode() { return Objects.hashCode(getEntityType());}
  
  public String getFunctionalCategory() {
    return functionalCategory ;
  }
  
  public String getEntityProviderImpl() {
    return entityProviderClass ;
  }
  
  public String getEntityLoaderImpl() {
    return entityLoaderClass ;
  }
  
  public List<DependentRef> getDependencies() {
    return dependencies ;
  }
  
  public FederatedEntityType getFederatedEntityType() {
    return entityType 
    ;
  }

  public void setFunctionalCategory(String functionalCategory) {
    this.functionalCategory = functionalCategory;
  }

  public void setEntityProviderClass(String entityProviderClass) {
    this.entityProviderClass = entityProviderClass;
  }

  public void setEntityLoaderClass(String dataLoaderClass) {
    this.entityLoaderClass = dataLoaderClass;
  }

  public void setDependencies(List<DependentRef> dependencies) {
    this.dependencies = dependencies;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

}
