package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * The list manager class for all columns
 */
public class ColumnManager
{

  private ColumnComment          m_comment_col         = new ColumnComment();
  private ColumnCompliance       m_compliance_col      = new ColumnCompliance();
  private ColumnContact          m_contact_col         = new ColumnContact();
  private ColumnCostCenter       m_costcenter_col      = new ColumnCostCenter();
  private ColumnCSI              m_csi_col             = new ColumnCSI();
  private ColumnDepartment       m_department_col      = new ColumnDepartment();
  private ColumnLifecycleStatus  m_lifecyclestatus_col = new ColumnLifecycleStatus();
  private ColumnLOB              m_lob_col             = new ColumnLOB();
  private ColumnLocation         m_location_col        = new ColumnLocation();
  private ColumnName             m_name_col            = new ColumnName();
  private ColumnStatus           m_status_col;
  private ColumnType             m_type_col;
  private ColumnVersion          m_version_col;
  private ColumnSite             m_site_col            = new ColumnSite();

  private List<Column>           m_columns;
  private Map<String, Column>    m_label2Column;
  private List<Column>           m_selectedColumns;

  public ColumnManager()
  {
    m_status_col = new ColumnStatus();
    m_type_col = new ColumnType();
    m_version_col = new ColumnVersion();

    //initialize available columns
    m_columns = new ArrayList<Column>();
    // The label map is keyed by getLabelKey(), so two columns with the same key leave only the
    // later one reachable through getColumn, while both stay in m_columns.
    m_label2Column = new HashMap<String, Column>();

    //add columns
    addColumn(m_type_col);
    addColumn(m_version_col);
    addColumn(m_status_col);
    addColumn(m_site_col);
    addColumn(m_comment_col);
    addColumn(m_compliance_col);
    addColumn(m_contact_col);
    addColumn(m_costcenter_col);
    addColumn(m_csi_col);
    addColumn(m_department_col);
    addColumn(m_lifecyclestatus_col);
    addColumn(m_lob_col);
    addColumn(m_location_col);
    addColumn(m_name_col);

    //Initialize the initial selected columns
    m_selectedColumns = new ArrayList<Column>();
    // The type column starts selected and removeSelectedColumn refuses to drop it, so it stays in
    // the selection.
    m_selectedColumns.add(m_type_col);
  }

  /**
   * Add a column to the managed columns
   * @param column
   */
  public void addColumn(Column column)
  {
    m_columns.add(column);
    // A column whose label key is already mapped replaces the earlier mapping, while the earlier
    // column stays in the list.
    m_label2Column.put(column.getLabelKey(), column);
  }

  /**
   * Add a column at an index
   * 
   * @param index
   * @param column
   */
  public void addColumn(int index, Column column)
  {
    // The index follows List.add rules: anything outside 0..size throws IndexOutOfBoundsException,
    // and the label map is left unchanged.
    m_columns.add(index, column);
    m_label2Column.put(column.getLabelKey(), column);
  }

  /**
   * Remove a column from the list
   */
  public void removeColumn(Column column)
  {
    m_columns.remove(column);
    // The label key is unmapped even if another column with the same key was mapped last, so a
    // duplicate key can drop that other column from getColumn.
    m_label2Column.remove(column.getLabelKey());
  }

  /**
   * Get the list of managed columns.
   * 
   * @return
   */
  public List<Column> getColumns()
  {
    // This returns the live list, so callers that change it bypass the label map.
    return m_columns;
  }

  /**
   * Get the list of managed columns. We only care about list
   * columns
   * 
   * @return
   */
  public List<Column> getListColumns()
  {
    List<Column> answer = new ArrayList<Column>();
    for (Column column : getColumns())
    {
      // Only list-style columns are returned; value columns such as ColumnName are skipped.
      if (column instanceof ColumnAbstractList)
      {
        answer.add(column);
      }
    }
    return answer;
  }

  /**
   * Add a selected column
   * 
   * @param column
   * @return
   */
  public boolean addSelectedColumn(Column column)
  {
    // Membership is tested with Column.equals, and a duplicate is never added.
    if (m_selectedColumns.contains(column))
    {
      //already added
      return false;
    }
    //add it to the list
    return m_selectedColumns.add(column);
  }

  /**
   * Remove a column
   * 
   * @param column
   * @return
   */
  public boolean removeSelectedColumn(Column column)
  {
    //The type is part of the search filter and must be displayed unconditionally.
    if (column.getLabelKey().equals(getType_col().getLabelKey()))
    {
      // Columns are matched by label key, not identity, so any column sharing the type key is also
      // kept.
      return false;
    }
    
    //For filterable columns with search nodes, we cannot allow the removal of 
    //the column while the search node exists.
    if (column instanceof ColumnAbstractList)
    {
        // A list column that still shows search nodes stays selected until those nodes are
        // cleared.
        if (((ColumnAbstractList) column).isDisplaySearchNodes())
        {
            return false;
        }
    }
    
    return m_selectedColumns.remove(column);
  }

  /**
   * Get the list of selected columns
   * 
   * @return
   */
  public List<Column> getSelectedColumns()
  {
    // This returns the live list, so direct changes skip the duplicate and type checks.
    return m_selectedColumns;
  }

  /**
   * Check if there are any modified columns
   * 
   * @return
   */
  public boolean hasModifiedColumns()
  {
    for (Column column : getColumns())
    {
      if (column.getShowResetImage())
      {
        return true;
      }
    }
    return false;
  }

  public boolean isUseHierarchy()
  {
    //Use the hierarchy unless the type column has exactly one choice
    if (this.getType_col().getChoices().size() != 1)
    {
      // Zero choices also count as "not exactly one", so an empty type list still uses the
      // hierarchy.
      return true;
    }
    return false;
  }

  public Column getColumn(String key)
  {
    // Returns null when no column has this label key.
    return m_label2Column.get(key);
  }

  public ColumnComment getComment_col()
  {
    return m_comment_col;
  }

  public ColumnCompliance getCompliance_col()
  {
    return m_compliance_col;
  }

  public ColumnContact getContact_col()
  {
    return m_contact_col;
  }

  public ColumnCostCenter getCostcenter_col()
  {
    return m_costcenter_col;
  }

  public ColumnCSI getCsi_col()
  {
    return m_csi_col;
  }

  public ColumnDepartment getDepartment_col()
  {
    return m_department_col;
  }

  public ColumnLifecycleStatus getLifecyclestatus_col()
  {
    return m_lifecyclestatus_col;
  }

  public ColumnLOB getLob_col()
  {
    return m_lob_col;
  }

  public ColumnLocation getLocation_col()
  {
    return m_location_col;
  }

  public ColumnName getName_col()
  {
    return m_name_col;
  }

  public ColumnSite getSite_col()
  {
    return m_site_col;
  }

  public ColumnStatus getStatus_col()
  {
    return m_status_col;
  }

  public ColumnType getType_col()
  {
    return m_type_col;
  }

  public ColumnVersion getVersion_col()
  {
    return m_version_col;
  }
}
