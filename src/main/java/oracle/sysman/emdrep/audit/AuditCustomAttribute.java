package oracle.sysman.emdrep.audit;

/**
 * One custom audit attribute: its name, display name, description, whether it is required, and an
 * optional value.
 */
public class AuditCustomAttribute implements Cloneable
{
  private String m_caName         = null;
  private String m_caDisplayName  = null;
  private String m_caDescription  = null;
  private int    m_caRequired     = 0;
  private String m_caValue        = null;
 
  public AuditCustomAttribute(String caName, String caDisplayName, String caDescription, int caRequired)
  {
    m_caName        = caName;
    m_caDisplayName = caDisplayName;
    m_caDescription = caDescription;
    m_caRequired    = caRequired;
  }

  public AuditCustomAttribute(String caName, String caDisplayName, int caRequired)
  {
    m_caName        = caName;
    m_caDisplayName = caDisplayName;
    // This constructor stores an empty description rather than null.
    m_caDescription = "";
    m_caRequired    = caRequired;
  }
  
  /**
   * The copy holds the same definition fields but not m_caValue, so a clone starts with no value.
   */
  protected Object clone()
  {
    AuditCustomAttribute obj = new  AuditCustomAttribute

    (m_caName, m_caDisplayName, m_caDescription, m_caRequired);

    return obj;
  }

  /**
   * Getter method to retrieve the value of attribute_name
   * 
   * @return Value of attribute name set in the AuditCustomAttribute instance
   */
  public String getCAName()
  {
    return m_caName;
  }
  
  /**
   * Setter method to set the value of attribute_name
   * 
   * @param caName Attribute name
   */
  public void setCAName(String caName)
  {
    m_caName = caName;
  }

  /**
   * Getter method to retrieve display name of attribute
   * 
   * @return Value of attribute display name set in the AuditCustomAttribute instance
   */
  public String getCADisplayName()
  {
    return m_caDisplayName;
  }
  
  /**
   * Setter method to set the value of display name of attribute
   * 
   * @param caDisplayName Display name of the attribute
   */
  public void setCADisplayName(String caDisplayName)
  {
    m_caDisplayName = caDisplayName;
  }

  /**
   * Getter method to retrieve description name of attribute
   * 
   * @return Value of attribute description name set in the AuditCustomAttribute instance
   */
  public String getCADescription()
  {
    return m_caDescription;
  }

  /**
   * Setter method to set the value of attribute description name 
   * 
   * @param caDescription Description of the attribute name
   */
  public void setCADescription(String caDescription)
  {
    m_caDescription = caDescription;
  }

  /**
   * Check whether attribute is required or not
   * 
   * @return boolean true if attribute is required
   */
  public boolean isCARequired()
  {
    // Only exactly 1 means required; 0, 2 or any other value means not required.
    if (m_caRequired == 1)
      return true;
    else
      return false;
  }
  
  /**
   * Setter method to set whether attribute is required or not
   * 
   * @param caRequired 1 if the attribute is required
   */
  public void setCARequired(int caRequired)
  {
    m_caRequired = caRequired;
  }

  /**
   * Getter method to retrieve the value of a custom attribute
   * 
   * @return Value of the custom attribute set in the AuditCustomAttribute instance
   */
  public String getCAValue()
  {
    return m_caValue;
  }
  
  /**
   * Setter method to set the value of custom attribute
   * 
   * @param caValue  Value of an attribute
   */
  public void setCAValue(String caValue)
  {
    m_caValue = caValue;
  }
  
}
