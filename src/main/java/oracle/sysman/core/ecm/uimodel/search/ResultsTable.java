package oracle.sysman.core.ecm.uimodel.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.ecm.uimodel.search.Results.ResultColumn;
import oracle.sysman.core.ecm.uimodel.search.Results.TableRow;
import oracle.sysman.core.ecm.uimodel.search.Results.TableRows;

/**
 * Class representing a {@link Results.TableRows} instance for display. The bean is similar in structure. This POJO is
 * created to convert data contained in {@link Results.TableRows} to a format acceptable by XMLs components, allowing
 * XMLs to directly access it.
 * 
 */
public class ResultsTable implements Serializable
{

  private String[] m_columnNames;
  private String[] m_columnDisplayNames;
  private String[] m_targetTypesOfColumns;
  private int[]    m_istargetColumns;
  /**
   * Number of rows in a results table
   */
  private int rowCount;

  /**
   * List containing Hashmaps representing a row in the Results table. These have been converted to {@Code ResultTableCell} objects for the purpose of rendering.
   */
  private List<HashMap<String, ResultsTableCell>>               m_tableRowList;
  
  /**
   * list of indexes of clob columns
   */
  private int[] m_clobColumns;

  /**
   * No argument constructor for this POJO.
   */
  public ResultsTable()
  {
    super();
  }

  /**
   * Constructor used to create POJO object from {@link Results.TableRows} object. Both these objects have similar
   * structure, and the data in the original object is converted to an acceptable structure. {@link ResultsTableCell} is
   * a one to one mapping of {@link Results.ResultColumn} containing cell data for a result's table. In each Hashamp
   * object, the cell is mapped to a string key, which is the column name for the row.
   * 
   * @param tableRows Original {@link Results.TableRows} object.
   */
  public ResultsTable(final TableRows tableRows)
  {
    super();
    // Display names are copied from the headers, while column names come from the first row's keys
    // further down, so the two arrays are not guaranteed to line up by index.
    this.m_columnDisplayNames = tableRows.getHeaders().toArray(new String[0]);
    // Convert tableRows to a form suitAble for xmls
    final List<TableRow> rows = tableRows.getRows();
    // An empty row list still yields a non-null, empty list here, but column names then stay null.
    this.m_tableRowList = new ArrayList<HashMap<String, ResultsTableCell>>();
    for (final TableRow row : rows)
    {
      // reform rows here
      final Map<String, ResultColumn> rowMap = row.getRow();
      final HashMap<String, ResultsTableCell> cells = new HashMap<String, ResultsTableCell>();
      // Cells are keyed by the source map's key rather than by the cell's own column name, so a
      // lookup by key always matches the source row.
      for (final String key : rowMap.keySet())
      {
        cells.put(key, new ResultsTableCell(rowMap.get(key)));
      }
      this.m_tableRowList.add(cells);
      // reform columns here
      if (null == this.m_columnNames)
      {
        this.m_columnNames = rowMap.keySet().toArray(new String[0]);
      }
    }

  }

  /**
   * @param columnNames the columnNames to set
   */
  public void setColumnNames(final String[] columnNames)
  {
    this.m_columnNames = columnNames;
  }

  /**
   * @return the columnNames
   */
  public String[] getColumnNames()
  {
    return this.m_columnNames;
  }

  /**
   * @param tableRowList the tableRowList to set
   */
  public void setTableRowList(final List<HashMap<String, ResultsTableCell>> tableRowList)
  {
    this.m_tableRowList = tableRowList;
  }

  /**
   * @return the tableRowList
   */
  public List<HashMap<String, ResultsTableCell>> getTableRowList()
  {
    return this.m_tableRowList;
  }

  /**
   * @param columnDisplayNames the columnDisplayNames to set
   */
  public void setColumnDisplayNames(final String[] columnDisplayNames)
  {
    this.m_columnDisplayNames = columnDisplayNames;
  }

  /**
   * @return the columnDisplayNames
   */
  public String[] getColumnDisplayNames()
  {
    return this.m_columnDisplayNames;
  }

  /**
   * @param rowCount the rowCount to set
   */
  public void setRowCount(final int rowCount)
  {
    // The row count is never set by the conversion constructor, so it stays zero unless a caller
    // sets it.
    this.rowCount = rowCount;
  }

  /**
   * @return the rowCount
   */
  public int getRowCount()
  {
    return this.rowCount;
  }

  /**
   * @param targetTypesOfColumns the targetTypesOfColumns to set
   */
  public void setTargetTypesOfColumns(final String[] targetTypesOfColumns)
  {
    // Also rebuilds the flag array from scratch: a null entry gives 0 and any non-null entry gives
    // 1. For example, {null, "host"} gives {0, 1}. A null array throws a NullPointerException
    // before anything is assigned.
    this.m_targetTypesOfColumns = targetTypesOfColumns;
    this.m_istargetColumns = new int[targetTypesOfColumns.length];
    int i = 0;
    for (final String col : targetTypesOfColumns)
    {
      if (col == null)
      {
        this.m_istargetColumns[i++] = 0;
      }
      else
      {
        this.m_istargetColumns[i++] = 1;
      }
    }
  }

  /**
   * @return the targetTypesOfColumns
   */
  public String[] getTargetTypesOfColumns()
  {
    return this.m_targetTypesOfColumns;
  }

  /**
   * @param istargetColumns the istargetColumns to set
   */
  public void setIstargetColumns(final int[] istargetColumns)
  {
    // Setting the flags directly does not touch the target types, so the two arrays can then
    // disagree.
    this.m_istargetColumns = istargetColumns;
  }

  /**
   * @return the istargetColumns
   */
  public int[] getIstargetColumns()
  {
    return this.m_istargetColumns;
  }

  /**
   * @param clobColumns the clobColumns to set
   */
  public void setClobColumns(int[] clobColumns)
  {
    // Holds column indexes, not names, so they depend on the column order.
    this.m_clobColumns = clobColumns;
  }

  /**
   * @return the clobColumns
   */
  public int[] getClobColumns()
  {
    return this.m_clobColumns;
  }
}
