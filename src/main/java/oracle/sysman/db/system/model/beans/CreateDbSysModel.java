package oracle.sysman.db.system.model.beans;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.target.properties.TargetPropertiesBean;

/**
 * The model of the create (or edit) database system flow, kept in its page flow scope: the
 * primary database and the standbys, the tree of the system's members, the rows chosen for the
 * next operation, and the system's target properties.
 */
public class CreateDbSysModel implements Serializable
{
  public static final String REGISTERED_BEAN_NAME = "model_createDbSys";

  private DbTarget m_primaryDB;
  private List<DbTarget> m_standByDBs = new LinkedList<DbTarget>();
  private List<DbSystemTree> m_dbSysTree = new LinkedList<DbSystemTree>();
  private DbSystemTree m_selTargetTreeNodeForOp;
  private ASMStorageTarget m_selectedStrTgtForOp;
  private List<DbTarget> m_selectedStdBysForOp;
  private TargetPropertiesBean m_tgtPropsBean = new TargetPropertiesBean();

  public DbTarget getPrimaryDB()
  {
    return m_primaryDB;
  }

  public void setPrimaryDB(DbTarget primaryDB)
  {
    m_primaryDB = primaryDB;
  }

  public List<DbTarget> getStandByDBs()
  {
    return m_standByDBs;
  }

  public void setStandByDBs(List<DbTarget> standByDBs)
  {
    m_standByDBs = standByDBs;
  }

  /** The primary database (when chosen) and then the standbys. */
  public List<DbTarget> getAllDBs()
  {
    List<DbTarget> all = new LinkedList<DbTarget>();
    if (m_primaryDB != null)
      all.add(m_primaryDB);
    all.addAll(m_standByDBs);
    return all;
  }

  /**
   * The storage row of each database, in the order of getAllDBs: its storage, or an empty row of
   * that database when it has none yet.
   */
  public List<ASMStorageTarget> getAllStorage()
  {
    List<ASMStorageTarget> all = new LinkedList<ASMStorageTarget>();
    for (DbTarget db : getAllDBs())
    {
      ASMStorageTarget storage = db.getDbStorage();
      if (!db.isStrExist() || storage == null)
      {
        storage = new ASMStorageTarget();
        storage.setDbName(db.getTarget().getTargetName());
        storage.setDbType(db.getTarget().getTargetType());
      }
      all.add(storage);
    }
    return all;
  }

  public List<DbSystemTree> getDbSysTree()
  {
    return m_dbSysTree;
  }

  public void setDbSysTree(List<DbSystemTree> dbSysTree)
  {
    m_dbSysTree = dbSysTree;
  }

  public DbSystemTree getSelTargetTreeNodeForOp()
  {
    return m_selTargetTreeNodeForOp;
  }

  public void setSelTargetTreeNodeForOp(DbSystemTree node)
  {
    m_selTargetTreeNodeForOp = node;
  }

  public ASMStorageTarget getSelectedStrTgtForOp()
  {
    return m_selectedStrTgtForOp;
  }

  public void setSelectedStrTgtForOp(ASMStorageTarget storage)
  {
    m_selectedStrTgtForOp = storage;
  }

  public List<DbTarget> getSelectedStdBysForOp()
  {
    return m_selectedStdBysForOp;
  }

  public void setSelectedStdBysForOp(List<DbTarget> standbys)
  {
    m_selectedStdBysForOp = standbys;
  }

  public TargetPropertiesBean getTgtPropsBean()
  {
    return m_tgtPropsBean;
  }
}
