package oracle.sysman.db.dg.crt;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The databases that may be added as a standby, shown a page at a time: each row a database
 * (its name, host, Oracle home and version); the first row of the page shown is kept as the
 * user moves between pages.
 */
public class DBTableUI extends AbstractTwoDDataSource
{
  private final List<StandbyTargetInfo> m_dbs;
  private int m_firstVisibleRow;

  public DBTableUI(List<StandbyTargetInfo> dbs)
  {
    m_dbs = dbs == null ? new ArrayList<StandbyTargetInfo>() : dbs;
  }

  /**
   * The database of the row; null when there is no such row.
   */
  public StandbyTargetInfo getDbInfo(int row)
  {
    return row >= 0 && row < m_dbs.size() ? m_dbs.get(row) : null;
  }

  public int getIndexOfFirstVisibleRow()
  {
    return m_firstVisibleRow;
  }

  public void setIndexOfFirstVisibleRow(int row)
  {
    m_firstVisibleRow = row;
  }

  public int getColumnCount()
  {
    return 4;
  }

  public int getRowCount()
  {
    return m_dbs.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    StandbyTargetInfo db = m_dbs.get(rowIndex);
    switch (columnIndex)
    {
      case 0:
        return db.displayName != null ? db.displayName : db.targetName;
      case 1:
        return db.hostName;
      case 2:
        return db.oHome;
      default:
        return db.Version;
    }
  }
}
