package oracle.sysman.db.dg.crt;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.db.util.dbclone.DBCloneBean;

/**
 * A file table of the standby wizard (such as its log files): each source file and its name on
 * the standby, which the user may change; a new name left empty is an error of the page, kept
 * under the table's name.
 */
public class DGCloneDataSource extends DBCloneBean.FileItemDataSource
{
  private final String m_name;
  private final Hashtable m_errors;

  public DGCloneDataSource(CreateBean bean, String name, ArrayList list, Hashtable errors)
  {
    super(list == null ? new ArrayList() : list);
    m_name = name;
    m_errors = errors;
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    if (columnIndex == 1 && (obj == null || obj.toString().trim().length() == 0) && m_errors != null)
    {
      m_errors.put(m_name, getDataAt(rowIndex, 0));
      return;
    }
    super.setDataAt(rowIndex, columnIndex, obj == null ? null : obj.toString().trim());
  }
}
