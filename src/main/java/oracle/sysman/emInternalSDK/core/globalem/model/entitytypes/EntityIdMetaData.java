package oracle.sysman.emInternalSDK.core.globalem.model.entitytypes;

/**<h3><div class="jd-descr"> The EntityIdMetaData represents information about the EntityID.
 * The information is a combination of name and value. The names and value parts
 * are available as separate strings.
 *  <p> 
 * The second part of this capture represents the type of the second part
 * (name) of the value.
 * <p>
 * Examples are the following 
 * <p>
 * host=&lt;host name&gt; is a Host Metric SE. Here the name key is host and value key 
* is the host name and type represents String.
 * <p>
 final EntityIdMetaData dataAttr =
 * EntityIdMetaData.getEntityId("host","hashed_value");
 * <p>
 * name=oracle.sysman.db is a target type. Here the Name is name and value is
 * oracle.sysman.db and the type represents String. i.e. 
<p>
 * final EntityIdMetaData dataAttr =
 * EntityIdMetaData.getEntityId("name","oracle.sysman.db");
 * <p>
 */
public class EntityIdMetaData {
  /**
   * The second field is the value's type, not the value itself; getEntityIdValueType returns it.
   */
  private String name;
  private String type;
  public EntityIdMetaData(String name, String type) {
    this.name =name;
    this.type = type;
  }
    
  /**
   * Factory that gives the same result as the public constructor.
   */
  public static EntityIdMetaData getEntityId(String name, String type) {
    return new EntityIdMetaData(name, type);
  }
  
  public String getEntityIdKeyName() {
    return name ;
  }
  
  public String getEntityIdValueType() {
    return type ;
  }
}
