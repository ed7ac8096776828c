package oracle.sysman.db.system.model.beans;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/**
 * A database of a database system (its primary or a standby): the database target, who added it,
 * its Data Guard role, its listeners, the instances of a cluster database, and its storage.
 */
public class DbTarget implements Serializable
{
  private DbSystemMemTarget m_target;
  private String m_createdBy;
  private String m_dgRole;
  private List<DbSystemMemTarget> m_listeners = new LinkedList<DbSystemMemTarget>();
  private List<InstMemTarget> m_racInsts = new LinkedList<InstMemTarget>();
  private ASMStorageTarget m_dbStorage;
  private boolean m_strExist;

  protected DbTarget()
  {
  }

  /** The target chosen in the target selector. */
  public DbTarget(TargetSelectorTarget target)
  {
    m_target = new DbSystemMemTarget(target.getTargetName(), target.getDisplayName(),
                                     target.getTargetType(), target.getHostName());
  }

  public DbSystemMemTarget getTarget()
  {
    return m_target;
  }

  public String getCreatedBy()
  {
    return m_createdBy;
  }

  public void setCreatedBy(String createdBy)
  {
    m_createdBy = createdBy;
  }

  public String getDgRole()
  {
    return m_dgRole;
  }

  public void setDgRole(String dgRole)
  {
    m_dgRole = dgRole;
  }

  /** Whether the database is a cluster database. */
  public boolean isRac()
  {
    return m_target != null && "rac_database".equals(m_target.getTargetType());
  }

  public List<DbSystemMemTarget> getListeners()
  {
    return m_listeners;
  }

  public void setListeners(List<DbSystemMemTarget> listeners)
  {
    m_listeners = listeners;
  }

  public List<InstMemTarget> getRacInsts()
  {
    return m_racInsts;
  }

  public ASMStorageTarget getDbStorage()
  {
    return m_dbStorage;
  }

  /** The storage of this database: the storage records this database as its own. */
  public void setDbStorage(ASMStorageTarget dbStorage)
  {
    m_dbStorage = dbStorage;
    dbStorage.setDbName(m_target.getTargetName());
    dbStorage.setDbType(m_target.getTargetType());
  }

  public boolean isStrExist()
  {
    return m_strExist;
  }

  public void setStrExist(boolean strExist)
  {
    m_strExist = strExist;
  }
}
