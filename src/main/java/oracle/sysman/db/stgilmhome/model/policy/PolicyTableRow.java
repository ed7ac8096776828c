/*
 * Holds one row about a policy and the object it applies to as a mutable bean, with a setter and
 * getter for each of thirteen fields. Values are stored as given with no checks; every String
 * field starts null and the object count starts at 0.
 */
package oracle.sysman.db.stgilmhome.model.policy;

public class PolicyTableRow 
{
  // Setters and getters
  // -------------------------------------------------
  public void setPolicyName(String value) 
  {
    m_policyName = value;
  }
  
  public String getPolicyName() 
  {
    return m_policyName;
  }
  
  public void setActionType(String value) 
  {
    m_actionType = value;
  }
  
  public String getActionType() 
  {
    return m_actionType;
  }
  
  public void setScope(String value) 
  {
    m_scope = value;
  }
  
  public String getScope() 
  {
    return m_scope;
  }
  
  /**
   * The object count is a plain int set by the caller and is not derived from this row's object
   * fields.
   */
  public void setObjCount(int value) 
  {
    m_objCount = value;
  }
  
  public int getObjCount() 
  {
    return m_objCount;
  }
  
  public void setEnabled(String value) 
  {
    m_enabled = value;
  }
  
  public String getEnabled() 
  {
    return m_enabled;
  }
  
  /**
   * The level is free text; nothing here limits it to a set of values.
   */
  public void setLevel(String value)
  {
    m_level = value;
  }

  public String getLevel()  
  {
    return m_level;
  }
  
  public void setTablespace(String value) 
  {
    m_tablespace = value;
  }
  
  public String getTablespace() 
  {
    return m_tablespace;
  }
  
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
  
  /**
   * The full name is stored separately, so after changing owner, name, part or sub name the caller
   * must update it too or the two will disagree.
   */
  public void setFullObjectName(String value) 
  {
    m_fullObjectName = value;
  }
  
  public String getFullObjectName() 
  {
    return m_fullObjectName;
  }
  
  /**
   * A row with no action clause returns null here, not an empty string.
   */
  public void setActionClause(String value) 
  {
    m_actionClause = value;
  }
  
  public String getActionClause() 
  {
    return m_actionClause;
  }

  // Variables
  // -------------------------------------------------  
  private String m_policyName     ; 
  private String m_actionType     ; 
  private String m_scope          ; 
  private int    m_objCount       ; 
  private String m_enabled        ; 
  private String m_level          ; 
  private String m_tablespace     ; 
  private String m_objectOwner    ;
  private String m_objectName     ;
  private String m_partName       = null;
  private String m_subName        = null;
  private String m_fullObjectName ;
  private String m_actionClause   = null;
}
