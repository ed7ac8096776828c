/*
 * Holds one overridable policy attribute: its name, the value read from the policy, a separately
 * set value, and a modified flag. No setter updates the flag, so callers must set it themselves.
 */
package oracle.sysman.emas.model.wsm.config;

public class OverridePropertyInfo
{
  private String  m_attrName       = null;
  private String  m_value          = null;
  private String  m_valueFromPolicy = null;
  private boolean m_modified       = false;
  
  /**
   * Only the name and policy value are set here; the value stays null and the flag stays false
   * until their setters are called.
   */
  public OverridePropertyInfo(String name, String originalValue)
  {
    m_attrName = name;
    m_valueFromPolicy = originalValue;
  }
  
  public String getName()
  {
    return m_attrName;
  }
  
  public void setName(String strValue)
  {
    m_attrName = strValue;
  }
  
  public String getValue()
  {
    return m_value;
  }

  public void setValue(String strValue)
  {
    m_value = strValue;
  }

  public String getValueFromPolicy()
  {
    return m_valueFromPolicy;
  }

  public void setValueFromPolicy(String strValue)
  {
    m_valueFromPolicy = strValue;
  }
  
  public boolean getHasBeenModified()
  {
    return m_modified;
  }
  
  public void setHasBeenModified(boolean bValue)
  {
    m_modified = bValue;
  }
  
}
