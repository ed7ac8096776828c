package oracle.sysman.db.system.model.beans;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * An instance of a cluster database or of an ASM cluster in a database system, with the
 * listeners added for it.
 */
public class InstMemTarget implements Serializable
{
  private DbSystemMemTarget m_target;
  private List<DbSystemMemTarget> m_listeners = new LinkedList<DbSystemMemTarget>();

  public InstMemTarget(DbSystemMemTarget target)
  {
    m_target = target;
  }

  /** The database as an instance: its target, and a copy of its listener list. */
  public InstMemTarget(DbTarget db)
  {
    m_target = db.getTarget();
    m_listeners.addAll(db.getListeners());
  }

  public DbSystemMemTarget getTarget()
  {
    return m_target;
  }

  public List<DbSystemMemTarget> getListeners()
  {
    return m_listeners;
  }

  public void setListeners(List<DbSystemMemTarget> listeners)
  {
    m_listeners = listeners;
  }
}
