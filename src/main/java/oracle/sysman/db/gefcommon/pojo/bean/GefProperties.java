package oracle.sysman.db.gefcommon.pojo.bean;

public class GefProperties extends oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefProperties
{
  /**
   * Default constructor.
   */
  public GefProperties()
  {
    // Adds no state of its own, so this type behaves the same as its SDK superclass.
    super();
  }

  /**
   * Creates a new instance of properties
   * 
   * @param propertyCategory
   * @param propertyName
   * @param propertyValue
   * @param propertyType
   */
  public GefProperties(String propertyCategory, String propertyName,String propertyValue, String propertyType)
  {
    // Passes the four values straight to the SDK superclass constructor in the order category,
    // name, value and type.
    super(propertyCategory, propertyName, propertyValue, propertyType);
  }

}
