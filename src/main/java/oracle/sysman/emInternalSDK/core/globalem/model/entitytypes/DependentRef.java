package oracle.sysman.emInternalSDK.core.globalem.model.entitytypes;

/**
 *  DependentRef captures the dependency of an entitytype to other entity type. for example
 * Host metric dependent ondt host 
 * 
 */
public class DependentRef {
  //A few examples for dependent entities are 
  // Host Metric Metric
  // Target Target Properties
  private String  referencedEntityType;  
  /**
   * Private, so instances come only from getDependentRef.
   */
  private DependentRef(String refEntityType)  {
    this.referencedEntityType = refEntityType ;
  }
  
  public static DependentRef getDependentRef(String refType ) {
    return new DependentRef(refType) ;
  }
  
  public String getReferenceEntity() { return referencedEntityType;} 
}
