package oracle.sysman.emSDK.tgt;

/**
 * This class represents an association object.
 */
public class Association 
{

  /**
   * Relationship type constant used when a target depends on some other target. 
   * This states that the behaviour of the target that depends on others can 
   * happen only if the others that it depends on are functional.
   */
  public final static String ASSOC_DEPENDS_ON = "depends_on";

  /**
   * Relationship type constant used when a target runs on some other target. 
   * This states that the target runs as a part of or underneath some other
   * target.
   */
  public final static String ASSOC_RUNS_ON = "runs_on";  

  /**
   * Relationship type constant used when a target is hosted by some other target. 
   * This states that the target provides the resources that a target that is 
   * higher in its spat2 hierarchy needs.
   */
  public final static String ASSOC_HOSTED_BY = "hosted_by";
  
  /**
   * Relationship type constant used when a target is managed by some other target. 
   * This states that the target that is managed needs another target that 
   * performs certain management operations for it to operate.
   */
  public final static String ASSOC_MANAGED_BY = "managed_by";

  /**
   * Relationship type 
   */
  private String type; 

  /**
   * GUID of the target association relationship
   */
  private String guid;

  /**
   * The source target type
   */
  private String sourceTargetType; 

  /**
   * The source target name 
   */
  private String sourceTargetName; 

  /**
   * The source target guid 
   */
  private String sourceTargetGuid; 

  /**
   * The associated target type
   */
  private String associatedTargetType; 

  /**
   * The associated target name 
   */
  private String associatedTargetName; 

  /**
   * The associated target guid 
   */
  private String associatedTargetGuid; 


  /**
   * Determines whether the association is a global or target-specific association.
   */
  private boolean global;

  /**
   * Sets the type of the association.
   * @param type The type of the association
   */
  public void setType(String type)
  {
    // No check is made against the ASSOC_ constants, so any string, including null, is stored as
    // the type.
    this.type = type;
  }

  /**
   * Gets the type of the association.
   * @return The type of the association
   */
  public String getType()
  {
    // Returns null until setType has been called, because the field has no default value.
    return type;
  }

  /**
   * Sets the GUID of the association.
   * @param guid The GUID of the association
   */
  public void setGuid(String guid)
  {
    // The value is stored as given, with no format check on the GUID.
    this.guid = guid;
  }
  
  /**
   * Gets the GUID of the association.
   * @return The GUID of the association
   */
  public String getGuid()
  {
    // Returns null until setGuid has been called.
    return guid;
  }

  /**
   * Sets the source target's type.
   * @param sourceTargetType The source target's type
   */
  public void setSourceTargetType(String sourceTargetType)
  {
    // The source fields are set independently, so the type, name and GUID may describe different
    // targets if callers mix them up.
    this.sourceTargetType = sourceTargetType;
  }

  /**
   * Gets the source target's type.
   * @return The source target's type
   */
  public String getSourceTargetType()
  {
    return sourceTargetType;
  }

  /**
   * Sets the source target's name.
   * @param sourceTargetName The source target's name
   */
  public void setSourceTargetName(String sourceTargetName)
  {
    this.sourceTargetName = sourceTargetName;
  }

  /**
   * Gets the source target's name.
   * @return The source target's name
   */
  public String getSourceTargetName()
  {
    return sourceTargetName;
  }

  /**
   * Sets the source target's GUID.
   * @param sourceTargetGuid The source target's GUID
   */
  public void setSourceTargetGuid(String sourceTargetGuid)
  {
    // Nothing keeps this GUID in step with the source name and type set separately.
    this.sourceTargetGuid = sourceTargetGuid;
  }

  /**
   * Gets the source target's GUID.
   * @return The source target's GUID
   */
  public String getSourceTargetGuid()
  {
    return sourceTargetGuid;
  }

  /**
   * Sets the associated target's type.
   * @param associatedTargetType The associated target's type
   */
  public void setAssociatedTargetType(String associatedTargetType)
  {
    // The associated target fields are independent of the source fields, and nothing stops both
    // sides naming the same target.
    this.associatedTargetType = associatedTargetType;
  }

  /**
   * Gets the associated target's type.
   * @return The associated target's type
   */
  public String getAssociatedTargetType()
  {
    return associatedTargetType;
  }

  /**
   * Sets the associated target's name.
   * @param associatedTargetName The associated target's name
   */
  public void setAssociatedTargetName(String associatedTargetName)
  {
    this.associatedTargetName = associatedTargetName;
  }

  /**
   * Gets the associated target's name.
   * @return The associated target's name
   */
  public String getAssociatedTargetName()
  {
    return associatedTargetName;
  }


  /**
   * Sets the associated target's GUID.
   * @param associatedTargetGuid The associated targets's GUID
   */
  public void setAssociatedTargetGuid(String associatedTargetGuid)
  {
    // Nothing keeps this GUID in step with the associated name and type.
    this.associatedTargetGuid = associatedTargetGuid;
  }
  
  /**
   * Gets the associatedTarget's GUID.
   * @return The associated target's GUID
   */
  public String getAssociatedTargetGuid()
  {
    return associatedTargetGuid;
  }


  /**
   * Determines if an association is a global or target-specific association.
   * @return <tt>true</tt> if the association is a global association, <tt>false</tt> otherwise.
   */
  public boolean isGlobal()
  {
    // Defaults to false, so an association is target-specific unless setGlobal(true) is called.
    return global;
  }

  /**
   * Sets whether the association is a global association.
   * @param flag Set to <tt>true</tt> if the association is a global association, <tt>false</tt> otherwise.
   */
  public void setGlobal(boolean flag)
  {
    // Only this flag decides global versus target-specific; the target fields stay as they are
    // whichever value is set.
    this.global = flag;
  }

}
