/*
 * Holds the name, creator, creation date and state of one item, all set by the constructor and
 * each replaceable by its own setter, with no checks on any value.
 */
package oracle.sysman.core.groups.uimodel;

import java.util.Date;

public class TCInfo
{
  private String m_tcName;
  private String m_createdBy;
  private Date   m_creationDate;
  private String m_state;
  
  /**
   * The Date reference is stored as given, so later changes to that object show through
   * getCreationDate.
   */
  public TCInfo(String tcName,
                String createdBy,
                Date creationDate,
                String state)
  {
    m_tcName = tcName;
    m_createdBy = createdBy;
    m_creationDate = creationDate;
    m_state = state;
  }
  
  public String getTcName()
  {
    return m_tcName;
  }
  public void setTcName(String tcName)
  {
    m_tcName = tcName;
  }
  public String getCreatedBy()
  {
    return m_createdBy;
  }
  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }
  public Date getCreationDate()
  {
    return m_creationDate;
  }
  public void setCreationDate(Date creationDate)
  {
    m_creationDate = creationDate;
  }
  public String getState()
  {
    return m_state;
  }
  public void setState(String m_state)
  {
    this.m_state = m_state;
  }
}
