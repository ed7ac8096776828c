/*
 * Holds the description of one object-id column, namely its name, display name, order, default
 * value and case-sensitivity flag, as mutable fields behind the ObjectIdColumnInfo getters and
 * setters.
 */
package oracle.sysman.core.sec.authz;

import oracle.sysman.emSDK.core.sec.authz.ObjectIdColumnInfo;

public class ObjectIdColumnInfoImpl implements ObjectIdColumnInfo
{
  private String  m_objectIdColumnName;

  private String  m_objectIdColumnDispName;

  /**
   * The order starts at 0 until its setter changes it.
   */
  private int     m_objectIdColumnOrder    = 0;

  private String  m_objectIdColumnDefValue;

  /**
   * Case sensitivity is an int flag that starts at 1; the setter stores any int without checking
   * it.
   */
  private int     m_objectIdColCaseSensitive = 1;

  public String getObjectIdColumnName()
  {
    return m_objectIdColumnName;
  }

  public void setObjectIdColumnName(String objectIdColumnName)
  {
    this.m_objectIdColumnName = objectIdColumnName;
  }

  public String getObjectIdColumnDispName()
  {
    return m_objectIdColumnDispName;
  }

  public void setObjectIdColumnDispName(String objectIdColumnDispName)
  {
    this.m_objectIdColumnDispName = objectIdColumnDispName;
  }

  public int getObjectIdColumnOrder()
  {
    return m_objectIdColumnOrder;
  }

  public void setObjectIdColumnOrder(int objectIdColumnOrder)
  {
    this.m_objectIdColumnOrder = objectIdColumnOrder;
  }

  public String getObjectIdColumnDefValue()
  {
    return m_objectIdColumnDefValue;
  }
  
  public void setObjectIdColumnDefValue(String objectIdColumnDefValue)
  {
    this.m_objectIdColumnDefValue = objectIdColumnDefValue;
  }
  
  public void setObjectIdColCaseSensitive(int m_objectIdColCaseSensitive)
  {
    this.m_objectIdColCaseSensitive = m_objectIdColCaseSensitive;
  }      
    
  public int getObjectIdColCaseSensitive()
  {
   return m_objectIdColCaseSensitive ;
  }

}
