/*
 * Holds one row about an object and its policy state as a mutable bean, with a setter and getter
 * for each of thirteen fields. Setters store values unchanged; String fields start null, the
 * policy count at 0 and the size at 0.0. The full name is set on its own and is not built from the
 * owner, name, part or sub name.
 */
package oracle.sysman.db.stgilmhome.model.policy;

public class ObjectTableRow 
{
  // Setters and getters
  // -------------------------------------------------
  public void setObjectOwner(String value) 
  {
    m_objectOwner = value;
  }
  
  public String getObjectOwner() 
  {
    return m_objectOwner;
  }
  
  public void setObjectName(String value) 
  {
    m_objectName = value;
  }
  
  public String getObjectName() 
  {
    return m_objectName;
  }
  
  public void setPartName(String value) 
  {
    m_partName = value;
  }
  
  public String getPartName() 
  {
    return m_partName;
  }
  
  public void setSubName(String value) 
  {
    m_subName = value;
  }
  
  public String getSubName() 
  {
    return m_subName;
  }
  
  public void setFullObjectName(String value) 
  {
    m_fullObjectName = value;
  }
  
  public String getFullObjectName() 
  {
    return m_fullObjectName;
  }
  
  public void setObjectType(String value) 
  {
    m_objectType = value;
  }
  
  public String getObjectType() 
  {
    return m_objectType;
  }
  
  public void setTablespace(String value) 
  {
    m_tablespace = value;
  }
  
  public String getTablespace() 
  {
    return m_tablespace;
  }
  
  public void setInheritedFrom(String value) 
  {
    m_inheritedFrom = value;
  }
  
  public String getInheritedFrom() 
  {
    return m_inheritedFrom;
  }
  
  /**
   * The enabled flag is a String, not a boolean, so comparisons must match whatever text the
   * caller stored.
   */
  public void setEnabled(String value) 
  {
    m_enabled = value;
  }
  
  public String getEnabled() 
  {
    return m_enabled;
  }
  
  public void setPolicyName(String value) 
  {
    m_policyName = value;
  }
  
  public String getPolicyName() 
  {
    return m_policyName;
  }
  
  public void setSelectedForExecution(String value) 
  {
    m_selectedForExecution = value;
  }
  
  public String getSelectedForExecution() 
  {
    return m_selectedForExecution;
  }
  
  public void setPolicyCount(int value) 
  {
    m_policyCount = value;
  }
  
  public int getPolicyCount() 
  {
    return m_policyCount;
  }
  
  /**
   * A float keeps about seven significant digits, so a size of 12345678.9 is stored as 12345679.0.
   */
  public void setSizeMB(float value) 
  {
    m_sizeMB = value;
  }
  
  public float getSizeMB() 
  {
    return m_sizeMB;
  }
  
  private String m_objectOwner           ; 
  private String m_objectName            ; 
  /**
   * This explicit null, like the one on the selection field, is the same default every other
   * String field here gets.
   */
  private String m_partName               = null; 
  private String m_subName                = null; 
  private String m_fullObjectName        ; 
  private String m_objectType            ; 
  private String m_tablespace            ; 
  private String m_inheritedFrom         ; 
  private String m_enabled               ; 
  private String m_policyName            ; 
  private String m_selectedForExecution   = null; 
  /**
   * The primitive fields default to 0 and 0.0f, so an unset count or size cannot be told apart
   * from a real zero.
   */
  private int    m_policyCount           ;
  private float  m_sizeMB                ; 
}
