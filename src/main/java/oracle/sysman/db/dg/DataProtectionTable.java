package oracle.sysman.db.dg;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;

/**
 * The standby databases of a configuration as the protection mode and fast-start failover pages
 * list them, one row a database (column 0 its broker name), with the row the user selected. For
 * fast-start failover only the databases that can be its target are listed: physical and logical
 * standbys.
 */
public class DataProtectionTable
{
  private ResourceBundle m_bundle;
  private Vector<DBInfo> m_rows = new Vector<DBInfo>();
  private int m_selectedIndex = 0;

  public DataProtectionTable(ConfigInfo configInfo, ResourceBundle bundle)
  {
    this(configInfo, bundle, false);
  }

  public DataProtectionTable(ConfigInfo configInfo, ResourceBundle bundle, boolean isAfo)
  {
    m_bundle = bundle;
    if (configInfo == null)
      return;
    for (DBInfo db : configInfo.getDBList())
    {
      if (db.isPrimary())
        continue;
      if (isAfo && !(db.isPhysicalStandby() || db.isLogicalStandby()))
        continue;
      m_rows.addElement(db);
    }
  }

  public void setBundle(ResourceBundle bundle)
  {
    m_bundle = bundle;
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  /** Column 0: the database's broker name. */
  public Object getDataAt(int row, int column)
  {
    return column == 0 ? m_rows.elementAt(row).getBrokerName() : null;
  }

  /** The database of the row, or null when there is no such row. */
  public DBInfo getSelectedDBInfo(int row)
  {
    return (row < 0 || row >= m_rows.size()) ? null : m_rows.elementAt(row);
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int index)
  {
    m_selectedIndex = index;
  }
}
