/*
 * Holds the data for one compare-result table: the left and right column name lists, the key and
 * surrogate key column lists, and the rows, each a map from string keys to cell beans. The setters
 * store the lists passed to them as they are.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompareResultTblData
{
  private ArrayList<String> m_leftColumnNames;
  private ArrayList<String> m_rightColumnNames;

  private ArrayList<String> m_tblKeyColumns;
  private ArrayList<String> m_tblSurrogateKeyColumns;

  private List<HashMap<String, CompareResTableCellBean>> m_tableRowList;
  
  public CompareResultTblData()
  {
  }
  
  public ArrayList<String> getLeftColumnNames()
  {
    return m_leftColumnNames;
  }

  public void setLeftColumnNames(ArrayList<String> columnNames)
  {
    m_leftColumnNames = columnNames;
  }

  public ArrayList<String> getRightColumnNames()
  {
    return m_rightColumnNames;
  }

  public void setRightColumnNames(ArrayList<String> columnNames)
  {
    m_rightColumnNames = columnNames;
  }

  public List<HashMap<String, CompareResTableCellBean>> getTableRowList()
  {
    return m_tableRowList;
  }

  public void setTableRowList(List<HashMap<String, CompareResTableCellBean>> tableRowList)
  {
    m_tableRowList = tableRowList;
  }

  public void setTblKeyColumns(ArrayList<String> tblKeyColumns)
  {
    this.m_tblKeyColumns = tblKeyColumns;
  }

  public ArrayList<String> getTblKeyColumns()
  {
    return m_tblKeyColumns;
  }

  public ArrayList<String> getKeyColumnNames()
  {
    // The explicit key columns win whenever the list is not null, even when it is empty. Only a
    // null key list falls back to the surrogate key columns, which may themselves be null.
    if ((m_tblKeyColumns != null))
    {
      return m_tblKeyColumns;
    }
    return m_tblSurrogateKeyColumns;
  }

  public void setTblSurrogateKeyColumns(ArrayList<String> tblSurrogateKeyColumns)
  {
    this.m_tblSurrogateKeyColumns = tblSurrogateKeyColumns;
  }

  public ArrayList<String> getTblSurrogateKeyColumns()
  {
    return m_tblSurrogateKeyColumns;
  }
}
