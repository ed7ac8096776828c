/*
 * Adds to the base column settings the name and type of a target property whose value the column
 * shows; both are stored as given.
 */
package oracle.sysman.core.app.conf;

import oracle.sysman.emSDK.util.logging.Logger;

public class ContextPaneTargetPropertyColumnDef extends ContextPaneColumnDef
{

  private static Logger log = Logger.getLogger (ContextPaneTargetPropertyColumnDef.class);

  private String m_propertyName;
  
  //default to an instance property
  private String m_propertyType = "INSTANCE";

  public ContextPaneTargetPropertyColumnDef()
  {
  }
  
  public void setPropertyName(String propertyName)
  {
    m_propertyName = propertyName;
  }
  
  public String getPropertyName()
  {
    return m_propertyName;
  }
  
  /**
   * No check is made on the value, so any string, or null, replaces the default of INSTANCE.
   */
  public void setPropertyType(String propertyType)
  {
    m_propertyType = propertyType;
  }
  
  public String getPropertyType()
  {
    return m_propertyType;
  }
}
