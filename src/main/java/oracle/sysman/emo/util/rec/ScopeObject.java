package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;

/**
 * The scope of a backup or recovery: the tablespaces, pluggable databases and datafiles of the
 * database, which of them the user selected, and which tablespaces are excluded from whole
 * database backups. The lists are read from the target on first use and kept until reset; a
 * search filter limits the tablespaces read to those whose name holds it.
 */
public class ScopeObject
{
  private final EMLogger m_logger;

  private TablespaceItem[] m_tablespaces;
  private PdbItem[] m_pdbs;
  private DatafileItem[] m_datafiles;
  private String m_searchFilter;
  private boolean m_blockIdSpecified;
  private boolean m_dbaSpecified;

  public ScopeObject(EMLogger logger)
  {
    m_logger = logger;
  }

  /** Reads the tablespaces of the target database. */
  public void initializeTablespaces(RmanObject rman)
  {
    boolean cdb = rman.isCDB();
    ArrayList<TablespaceItem> items = new ArrayList<TablespaceItem>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = rman.getTargetConnection().prepareStatement(cdb ? BackupSQLList.getTablespaceNamesCDB
                                                             : BackupSQLList.getTablespaceNames);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TablespaceItem item = new TablespaceItem(rs.getString(2), cdb ? rs.getString(5) : null);
        item.setExcluded("NO".equalsIgnoreCase(rs.getString(3)));
        addFiltered(items, item);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("ScopeObject.initializeTablespaces: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    m_tablespaces = items.toArray(new TablespaceItem[items.size()]);
  }

  /**
   * Reads the tablespaces of the database known to the recovery catalog, dropped ones included,
   * for a point-in-time recovery that restores them.
   */
  public void initializeTablespaces(RmanObject rman, Connection rcConn, long dbid, ResourceBundle bundle)
  {
    initializeTablespaces(rman);
    boolean cdb = rman.isCDB();
    ArrayList<TablespaceItem> items = new ArrayList<TablespaceItem>(java.util.Arrays.asList(m_tablespaces));
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = rcConn.prepareStatement(cdb ? BackupSQLList.getDroppedTSNamesCDB : BackupSQLList.getDroppedTSNames);
      stmt.setLong(1, dbid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        TablespaceItem item = new TablespaceItem(rs.getString(2), cdb ? rs.getString(4) : null);
        if (findTablespace(item, cdb) == null)
          addFiltered(items, item);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("ScopeObject.initializeTablespaces (dropped): " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    m_tablespaces = items.toArray(new TablespaceItem[items.size()]);
  }

  private void addFiltered(ArrayList<TablespaceItem> items, TablespaceItem item)
  {
    if (m_searchFilter == null || m_searchFilter.length() == 0
        || item.getName().toUpperCase().contains(m_searchFilter.toUpperCase()))
      items.add(item);
  }

  /** Reads the pluggable databases of the target container database. */
  public void initializePdbs(RmanObject rman)
  {
    ArrayList<PdbItem> items = new ArrayList<PdbItem>();
    if (rman.isCDB())
    {
      for (String name : queryNames(rman.getTargetConnection(), BackupSQLList.cdbGetPDBInfoMount))
        items.add(new PdbItem(name));
    }
    m_pdbs = items.toArray(new PdbItem[items.size()]);
  }

  /** Reads the datafiles of the target database. */
  public void initializeDatafiles(RmanObject rman)
  {
    ArrayList<DatafileItem> items = new ArrayList<DatafileItem>();
    for (String name : queryNames(rman.getTargetConnection(), BackupSQLList.getDatafiles))
      items.add(new DatafileItem(name));
    m_datafiles = items.toArray(new DatafileItem[items.size()]);
  }

  private ArrayList<String> queryNames(Connection conn, String sql)
  {
    ArrayList<String> names = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      while (rs.next())
        names.add(rs.getString(1));
    }
    catch (SQLException e)
    {
      m_logger.error("ScopeObject.queryNames: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return names;
  }

  public TablespaceItem[] getTablespaces()
  {
    return m_tablespaces;
  }

  public PdbItem[] getPdbs()
  {
    return m_pdbs;
  }

  public DatafileItem[] getDatafiles()
  {
    return m_datafiles;
  }

  /** Drops the tablespaces read, so that they are read again on next use. */
  public void resetTablespaces()
  {
    m_tablespaces = null;
  }

  public String getSearchFilter()
  {
    return m_searchFilter;
  }

  public void setSearchFilter(String filter)
  {
    m_searchFilter = filter;
    resetTablespaces();
  }

  public void clearSearchFilter()
  {
    setSearchFilter(null);
  }

  public boolean isBlockIdSpecified()
  {
    return m_blockIdSpecified;
  }

  public boolean isDbaSpecified()
  {
    return m_dbaSpecified;
  }

  /** The tablespaces excluded from whole database backups, as a comma separated list (PDB1:USERS in a CDB). */
  public String getExcludedTablespaces()
  {
    StringBuffer list = new StringBuffer();
    if (m_tablespaces != null)
      for (TablespaceItem ts : m_tablespaces)
        if (ts.getExcluded())
          list.append(list.length() == 0 ? "" : ",").append(ts.getFullyQualifiedName(""));
    return list.toString();
  }

  /** The tablespaces excluded from whole database backups. */
  public ArrayList getExcludedTablespaces(String dbStatus)
  {
    ArrayList list = new ArrayList();
    if (m_tablespaces != null)
      for (TablespaceItem ts : m_tablespaces)
        if (ts.getExcluded())
          list.add(ts);
    return list;
  }

  /** The tablespaces selected for the operation. */
  public ArrayList getSelectedTablespaces(String type, RmanObject rman, boolean embeddedMode, String dbStatus)
  {
    return selected(m_tablespaces, true);
  }

  /** The tablespaces that can still be selected. */
  public ArrayList getAvailableTablespaces()
  {
    return selected(m_tablespaces, false);
  }

  public ArrayList getSelectedPdbs(String type, String dbStatus)
  {
    return selected(m_pdbs, true);
  }

  public ArrayList getAvailablePdbs()
  {
    return selected(m_pdbs, false);
  }

  /** The datafiles selected for the operation; with init, the selection starts empty. */
  public ArrayList getSelectedDatafiles(RmanObject rman, String type, boolean init, boolean embeddedMode, String dbStatus)
  {
    if (init && m_datafiles != null)
      for (DatafileItem df : m_datafiles)
        df.setSelected(false);
    return selected(m_datafiles, true);
  }

  public ArrayList getAvailableDatafiles()
  {
    return selected(m_datafiles, false);
  }

  private static ArrayList selected(Object[] items, boolean selected)
  {
    ArrayList list = new ArrayList();
    if (items != null)
      for (Object item : items)
      {
        boolean isSelected = item instanceof TablespaceItem ? ((TablespaceItem)item).getSelected()
                           : item instanceof PdbItem ? ((PdbItem)item).getSelected()
                           : ((DatafileItem)item).getSelected();
        if (isSelected == selected)
          list.add(item);
      }
    return list;
  }

  /** The tablespace read that has the item's name (and, in a CDB, its container); null when none. */
  public TablespaceItem findTablespace(TablespaceItem item, boolean isCDB)
  {
    if (m_tablespaces != null)
      for (TablespaceItem ts : m_tablespaces)
        if (ts.getName().equals(item.getName())
            && (!isCDB || String.valueOf(ts.getContainer()).equals(String.valueOf(item.getContainer()))))
          return ts;
    return null;
  }

  public PdbItem findPdb(String name)
  {
    if (m_pdbs != null)
      for (PdbItem pdb : m_pdbs)
        if (pdb.getName().equals(name))
          return pdb;
    return null;
  }

  public void setTablespaceItemSelection(TablespaceItem item, boolean selected, boolean isCDB)
  {
    TablespaceItem ts = findTablespace(item, isCDB);
    if (ts != null)
      ts.setSelected(selected);
  }

  public void setTablespaceItemExclusion(TablespaceItem item, boolean excluded, boolean isCDB)
  {
    TablespaceItem ts = findTablespace(item, isCDB);
    if (ts != null)
      ts.setExcluded(excluded);
  }

  public void setPdbItemSelection(PdbItem item, boolean selected)
  {
    PdbItem pdb = findPdb(item.getName());
    if (pdb != null)
      pdb.setSelected(selected);
  }

  public void setDatafileItemSelection(DatafileItem item, boolean selected)
  {
    if (m_datafiles != null)
      for (DatafileItem df : m_datafiles)
        if (df.getName().equals(item.getName()))
          df.setSelected(selected);
  }

  /** Selects the tablespaces named (NAME, or PDB:NAME in a CDB) and no other. */
  public void setTablespacesToBackup(ArrayList<String> names)
  {
    if (m_tablespaces != null)
      for (TablespaceItem ts : m_tablespaces)
        ts.setSelected(names.contains(ts.getFullyQualifiedName("")) || names.contains(ts.getName()));
  }

  /** Selects the pluggable databases named and no other. */
  public void setPdbsToBackup(ArrayList<String> names)
  {
    if (m_pdbs != null)
      for (PdbItem pdb : m_pdbs)
        pdb.setSelected(names.contains(pdb.getName()));
  }

  /** Selects the datafiles named and no other. */
  public void setDatafilesToBackup(ArrayList<String> names)
  {
    if (m_datafiles != null)
      for (DatafileItem df : m_datafiles)
        df.setSelected(names.contains(df.getName()));
  }

  /** Copies the tablespaces' excluded status into the configuration's excluded list. */
  public void resetExcludedTSList(BackupConfig config, boolean db901orHigher)
  {
    if (db901orHigher)
      config.setExcludedTSList(getExcludedTablespaces());
  }

  /** Sets the tablespaces' excluded status from the configuration's excluded list. */
  public void resetExcludedInTablespaces(BackupConfig config, boolean db901orHigher)
  {
    if (!db901orHigher || m_tablespaces == null)
      return;
    java.util.List<String> excluded = java.util.Arrays.asList(config.getExcludedTSList().split(","));
    for (TablespaceItem ts : m_tablespaces)
      ts.setExcluded(excluded.contains(ts.getFullyQualifiedName("")));
  }

  public void printTablespacesForDebug(int id)
  {
    if (m_tablespaces != null && m_logger.isDebugEnabled())
      for (TablespaceItem ts : m_tablespaces)
        m_logger.debug("rmanobject " + id + " tablespace " + ts.getFullyQualifiedName("") + " selected=" + ts.getSelected()
                       + " excluded=" + ts.getExcluded());
  }

  public void printPdbsForDebug(int id)
  {
    if (m_pdbs != null && m_logger.isDebugEnabled())
      for (PdbItem pdb : m_pdbs)
        m_logger.debug("rmanobject " + id + " pdb " + pdb.getName() + " selected=" + pdb.getSelected());
  }
}
