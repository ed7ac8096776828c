/*
 * Holds the user's segment activity search criteria as a mutable bean with one getter and setter
 * per field. It keeps text filters for tablespace, schema, name and partition, a selected type, an
 * access type, and start and end date pairs for look, write, full and access activity plus a
 * general range. No setter validates the text or checks that a start date precedes its end date.
 */
package oracle.sysman.db.stgilmhome.ui.beans.common;

import java.util.Date;

/**
 * A structure for holding the inputs used in searching for segment activity data
 **/
public class DbILMHomeSegActSearchInputsBean
{
  //////////////////////////////////////////////////////////////////////////
  // Attributes
  //////////////////////////////////////////////////////////////////////////
  private String m_tablespaceTextBox = "";
  private String m_schemaTextBox = "";
  private String m_nameTextBox = "";
  
  /**
   * Starts as "ALL" and is protected, so subclasses can read or replace it directly.
   */
  protected String m_selectedType = "ALL";
 
  /**
   * Unlike the other text filters, which start as empty strings, this one starts as null, so
   * readers must handle both.
   */
  private String m_partitionTextBox;
  
  /**
   * Starts as "access", and setAccessType never replaces it with null.
   */
  protected String m_accessType = "access";
  
  /**
   * All date fields start null and stay null until their setter is called; a start and end may be
   * set in either order.
   */
  private Date startLookDate, endLookDate;
  private Date startWriteDate, endWriteDate;
  private Date startFullDate, endFullDate;
  private Date startAccessDate, endAccessDate;
  private Date startDate;
  private Date endDate;
  
  // Setters and getters
  public void setTablespaceTextBox(String _tablespace_textbox)
  {
    m_tablespaceTextBox = _tablespace_textbox;
  }
  
  public String getTablespaceTextBox()
  {
    return m_tablespaceTextBox;
  }
  
  public void setAccessType(String _accessType)
  {
    // A null argument keeps the previous value: after setAccessType(x), a later
    // setAccessType(null) still leaves x.
    if (_accessType != null)
    {
      m_accessType = _accessType;
    }
  }
  
  public String getAccessType()
  {
    return m_accessType;
  }
  
  public void setStartLookDate(Date _startLookDate)
  {
    this.startLookDate = _startLookDate;
  }
  
  public Date getStartLookDate()
  {
    return startLookDate;
  }
  
  public void setEndLookDate(Date _endLookDate)
  {
    this.endLookDate = _endLookDate;
  }
  
  public Date getEndLookDate()
  {
    return endLookDate;
  }
  
  public void setStartWriteDate(Date _startWriteDate)
  {
    this.startWriteDate = _startWriteDate;
  }
  
  public Date getStartWriteDate()
  {
    return startWriteDate;
  }
  
  public void setEndWriteDate(Date _endWriteDate)
  {
    this.endWriteDate = _endWriteDate;
  }
  
  public Date getEndWriteDate()
  {
    return endWriteDate;
  }
  
  public void setStartFullDate(Date _startFullDate)
  {
    this.startFullDate = _startFullDate;
  }
  
  public Date getStartFullDate()
  {
    return startFullDate;
  }
  
  public void setEndFullDate(Date _endFullDate)
  {
    this.endFullDate = _endFullDate;
  }
  
  public Date getEndFullDate()
  {
    return endFullDate;
  }
  
  public void setStartAccessDate(Date _startAccessDate)
  {
    this.startAccessDate = _startAccessDate;
  }
  
  public Date getStartAccessDate()
  {
    return startAccessDate;
  }
  
  public void setEndAccessDate(Date _endAccessDate)
  {
    this.endAccessDate = _endAccessDate;
  }
  
  public Date getEndAccessDate()
  {
    return endAccessDate;
  }
  
  public void setStartDate(Date _startDate)
  {
    this.startDate = _startDate;
  }
  
  public Date getStartDate()
  {
    return startDate;
  }
  
  public void setEndDate(Date _endDate)
  {
    this.endDate = _endDate;
  }
  
  public Date getEndDate()
  {
    return endDate;
  }

  public void setSchemaTextBox(String _schema_textbox)
  {
    this.m_schemaTextBox = _schema_textbox;
  }
  
  public String getSchemaTextBox()
  {
    return m_schemaTextBox;
  }
  
  public void setNameTextBox(String _name_textbox)
  {
    this.m_nameTextBox = _name_textbox;
  }
  
  public String getNameTextBox()
  {
    return m_nameTextBox;
  }
  
  /**
   * There is no null check here, unlike setAccessType, so the type can become null.
   */
  public void setSelectedType(String _type)
  {
    this.m_selectedType = _type;
  }
  
  public String getSelectedType()
  {
    return m_selectedType;
  }
  
  public void setPartitionTextBox(String m_partitionTextBox)
  {
    // The parameter shares the field's name, so "this." is what makes this assign the field rather
    // than the parameter to itself.
    this.m_partitionTextBox = m_partitionTextBox;
  }
  
  public String getPartitionTextBox()
  {
    return m_partitionTextBox;
  }
}
