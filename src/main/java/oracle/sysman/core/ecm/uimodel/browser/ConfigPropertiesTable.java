package oracle.sysman.core.ecm.uimodel.browser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;

/**
 * This class has details of the properties table
 * 
 */

public class ConfigPropertiesTable implements Serializable
{
  /**
   * The name list and the display name list are set separately and nothing here checks that they
   * line up; callers keep them index-aligned.
   */
  private List<String>                   m_columnNames; // column names

  private List<String>                   m_columnDisplayNames; // column
  // display names

  private int                     rowCount;

  private Date                    collectedDate;

  private Date                    savedDate;

  /**
   * Each row maps a column name to its cell; the keys are expected to match m_columnNames.
   */
  private List<HashMap<String, ConfigPropertiesTableCell>>
                                        m_tableRowList; // table rows

  /**
   * Supplies the select column list used when building the table SQL.
   */
  private SnapshotTblMDColumns          m_metaColumnData; // metadata

  private String                  sql;
  private String                  snapshotType;
  /**
   * Raw is the ADF Business Components domain type for RAW GUID columns.
   */
  private Raw               targetGuid;
  private String                  targetType;
  private Raw               snapshotGuid;


  /**
   *Set static List of column names in the table
   * @param columnNames List<String>
   */
  public void setColumnNames(List<String> columnNames)
  {
    // Stores the caller's list reference as is, so later changes by the caller show up here.
    m_columnNames = columnNames;
  }

  /**
   * Get static List of column names in the table
   * @return columnNames
   */

  public List<String> getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Set List of table rows which are populated with data.
   * @param tableRowList List<HashMap<String, ConfigPropertiesTableCell>>
   */
  public void setTableRowList(List<HashMap<String, ConfigPropertiesTableCell>> tableRowList)
  {
    // Stores the reference as is; callers that change the list after setting it change this table.
    m_tableRowList = tableRowList;
  }

  /**
   * Get List of table rows which are populated with data.
   * @return List<HashMap<String, ConfigPropertiesTableCell>>
   */

  public List<HashMap<String, ConfigPropertiesTableCell>> getTableRowList()
  {
    return m_tableRowList;
  }


  /**
   *Set static List of column display names in the table
   * No spaces for column names hence display name
   * @param columnDisplayNames List<String>
   */
  public void setColumnDisplayNames(List<String> columnDisplayNames)
  {
    m_columnDisplayNames = columnDisplayNames;
  }

  /**
   * Get static List of column display names in the table
   * No spaces for column names hence display name
   * @return columnDisplayNames
   */
  public List<String> getColumnDisplayNames()
  {
    return m_columnDisplayNames;
  }

  /**
   * Set Number of rows in the table
   * @param rowCount int
   */
  public void setRowCount(int rowCount)
  {
    this.rowCount = rowCount;
  }

  /**
   * Get Number of rows in the table.
   * @return rowCount
   */

  public int getRowCount()
  {
    return rowCount;
  }


  /**
   * Set metadata columns for this table.
   * @param metaColumnData SnapshotTblMDColumns
   */
  public void setMetaColumnData(SnapshotTblMDColumns metaColumnData)
  {
    this.m_metaColumnData = metaColumnData;
  }

  /**
   * Get metadata columns for this table.
   * @return metaColumnData SnapshotTblMDColumns
   */
  public SnapshotTblMDColumns getMetaColumnData()
  {
    return m_metaColumnData;
  }

  /**
   * Set SQL to collect table data
   * @param sql String
   */
  public void setSql(String sql)
  {
    // Stored as given; this class neither builds nor checks the text.
    this.sql = sql;
  }

  /**
   * Get SQL to collect table data
   * @return SQL String
   */

  public String getSql()
  {
    return sql;
  }

  /**
   * Set snapshot type for this table
   * @param snapshotType String
   */
  public void setSnapshotType(String snapshotType)
  {
    this.snapshotType = snapshotType;
  }

  /**
   * Get snapshot type for this table
   * @return snapshotType
   */

  public String getSnapshotType()
  {
    return snapshotType;
  }

  /**
   * Set Target type of the CI for this page
   * @param targetType String
   */
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * Get Target type of the CI for this page
   * @return targetType
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Set Snapshot guid
   * @param snapshotGuid
   */
  public void setSnapshotGuid(Raw snapshotGuid)
  {
    this.snapshotGuid = snapshotGuid;
  }

  /**
   * Get snapshot Guid
   * @return snapshotGuid
   */

  public Raw getSnapshotGuid()
  {
    return snapshotGuid;
  }

  /**
   * Set last collection date
   * @param collectedDate
   */
  public void setCollectedDate(Date collectedDate)
  {
    // Uses the ADF domain Date, not java.util.Date, to match what view object rows return.
    this.collectedDate = collectedDate;
  }

  /**
   * Get last collection date
   * @return collectedDate
   */

  public Date getCollectedDate()
  {
    return collectedDate;
  }

  /**
   * Set last table saved date
   * @param savedDate
   */
  public void setSavedDate(Date savedDate)
  {
    this.savedDate = savedDate;
  }

  /**
   * Get last saved table date
   * @return savedDate
   */

  public Date getSavedDate()
  {
    return savedDate;
  }

  /**
   * Set target Guid of the CI for this table
   * @param targetGuid
   */
  public void setTargetGuid(Raw targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  /**
   * Get target Guid of the CI for this table
   * @return targetGuid
   */

  public Raw getTargetGuid()
  {
    return targetGuid;
  }

}
