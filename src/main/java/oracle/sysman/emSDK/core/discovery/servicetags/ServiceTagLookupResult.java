package oracle.sysman.emSDK.core.discovery.servicetags;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * Outcome of a service tag lookup: a status plus the entities it refers to; status and list are
 * never null after construction.
 */
public class ServiceTagLookupResult
{
  public enum Status
  {
    /**
     * Lookup indicates that the information from the possible
     * Service Tag should be used to generate a new Target.
     */
    CREATE,
    
    /**
     * The discovery status of the possible Service Tag should be
     * discarded.
     */
    DISCARD,
    
    /**
     * The Service Tag was not found. 
     */
    UNKNOWN_SERVICETAG,
    
    /**
     * Default state to indicate this is an 'empty' object.
     */
    NO_VALUE
  }
  
  private Status status;
  private List<ManageableEntity> manageableEntities;
  
  public Status getStatus()                           {   return this.status;                           }
  public List<ManageableEntity> getManageableEntities() {   return this.manageableEntities;   }
  
  void setStatus(Status value) 
  {
    this.status = value;
  }
  
  /**
   * Null entities are dropped silently, so the list never holds null.
   */
  void addManageableEntity(ManageableEntity value)
  {
    if (value != null)
    {
      this.manageableEntities.add(value);
    }
  }
  
  /**
   * A null list throws NullPointerException; null elements inside it are skipped.
   */
  void addManageableEntities(List<ManageableEntity> values)
  {
    for (ManageableEntity value : values)
    {
      this.addManageableEntity(value);
    }
  }
  
  /**
   * A null status becomes NO_VALUE and a null list becomes a new empty list; a non-null list is
   * kept as the same object, so later adds change the caller's list.
   */
  ServiceTagLookupResult(Status status, List<ManageableEntity> manageableEntities)
  {
    this.status = (status == null) ? Status.NO_VALUE : status;
    this.manageableEntities = (manageableEntities == null) ? new ArrayList<ManageableEntity>() : manageableEntities;
  }
  
  ServiceTagLookupResult()
  { 
    this.status = Status.NO_VALUE;
    this.manageableEntities = new ArrayList<ManageableEntity>();
  }
  
}
