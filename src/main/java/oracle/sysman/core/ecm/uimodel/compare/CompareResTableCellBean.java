/*
 * Holds one cell of a compare-result table: its column name and value, a compare-result column
 * flag that starts as "NO" in both constructors, a hide flag, sync flags and the reason sync is
 * disabled.
 */
package oracle.sysman.core.ecm.uimodel.compare;

public class CompareResTableCellBean
{
  private String m_columnName;
  private String m_value;
  private String m_compResColFlag;
  private boolean m_hideColumn;
  private boolean m_syncFile;
  private boolean m_isSyncable;
  private String m_syncDisabledCause;
  
  public CompareResTableCellBean()
  {
    m_compResColFlag = "NO";
  }
  
  public CompareResTableCellBean(String columnName, String value)
  {
    m_columnName = columnName;
    m_value = value;
    m_compResColFlag = "NO";
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public String getValue()
  {
    // A null value comes back as an empty string, so callers never receive null here.
    if (m_value == null)
      return "";
    else
      return this.m_value;
  }

  public String getCompResColFlag()
  {
    return m_compResColFlag;
  }

  public void setCompResColFlag(String m_compResColFlag)
  {
    this.m_compResColFlag = m_compResColFlag;
  }

  public void setHideColumnFlag(boolean hideColumnFlag)
  {
    this.m_hideColumn = hideColumnFlag;
  }

  public boolean getHideColumnFlag()
  {
    return m_hideColumn;
  }

  public void setSyncFile(boolean syncFile)
  {
    this.m_syncFile = syncFile;
  }

  public boolean getSyncFile()
  {
    return this.m_syncFile;
  }

  public void setIsSyncable(boolean isSyncable)
  {
    this.m_isSyncable = isSyncable;
  }

  public boolean isSyncable()
  {
    return m_isSyncable;
  }

  public void setSyncDisabledCause(String syncDisabledCause)
  {
    this.m_syncDisabledCause = syncDisabledCause;
  }

  public String getSyncDisabledCause()
  {
    return m_syncDisabledCause;
  }
}
