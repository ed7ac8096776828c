/*
 * Wraps a list of metadata columns and turns it into the column part of a SQL select, each name
 * prefixed with "ci.".
 */
package oracle.sysman.core.ecm.uimodel.browser;

import java.util.List;

import oracle.sysman.core.ecm.uimodel.util.MetaColumn;

public class SnapshotTblMDColumns {
  private List<MetaColumn> m_list;
  
  public SnapshotTblMDColumns()
  {
  }
  
  public SnapshotTblMDColumns(List<MetaColumn> list)
  {
    m_list = list;
  }
  
  public boolean isColumnListEmpty() {
    return m_list == null || m_list.isEmpty();
  }
  
  public String getSelectColumns() {
    StringBuilder select = new StringBuilder();
    if (m_list != null) {
      for (MetaColumn col : m_list) {
        // Commas go only between names, e.g. [A, B] gives "ci.A,ci.B"; a null or empty list gives
        // "".
        if(select.length() > 0) {
          select.append(",");
        }
        select.append("ci.").append(col.getName());
      }
    }
    return select.toString();
  }
  
  public List<MetaColumn> getMetaColumnList() {
    return m_list;
  }
}
