package oracle.sysman.db.dg.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.dg.ConfigBean;

/**
 * A broker configuration as the pages see it: its name, protection mode, fast-start failover
 * settings and observers, state, and its databases (DBInfo) of which one is the primary. Its
 * release is its primary's.
 */
public class ConfigInfo
{
  /** The members as the configuration lists them (name, id, enabled). */
  public EnumInfo[] dbEnum;

  private ConfigBean m_configBean;
  private Vector<DBInfo> m_dbList = new Vector<DBInfo>();

  private String m_name;
  private String m_protectionMode;
  private String m_curProtectionMode;
  private String m_afoMode;
  private List<String> m_afoTargets = new ArrayList<String>();
  private List<String> m_afoObservers = new ArrayList<String>();
  private List<String> m_afoObserverHosts = new ArrayList<String>();
  private Vector m_logXptModeList;
  private String m_state;
  private String m_status;
  private String m_enabled;
  private boolean m_is102;
  private boolean m_is110;

  public ConfigInfo()
  {
  }

  public ConfigBean getConfigBean()
  {
    return m_configBean;
  }

  public void setConfigBean(ConfigBean configBean)
  {
    m_configBean = configBean;
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /** The broker's id of the configuration: the broker addresses it by name. */
  public String getObjectID()
  {
    return m_name;
  }

  // ---------------------------------------------------------------- databases

  public void addDB(DBInfo db)
  {
    db.setParent(this);
    m_dbList.addElement(db);
  }

  /** The number of databases. */
  public int getDBSize()
  {
    return m_dbList.size();
  }

  /** The databases. */
  public Vector<DBInfo> getDBList()
  {
    return m_dbList;
  }

  /** The databases (DBInfo each), in the configuration's order. */
  public Enumeration getDBEnum()
  {
    return m_dbList.elements();
  }

  /** The database of that target name or broker name (any case), or null. */
  public DBInfo getDB(String name)
  {
    if (name == null)
      return null;
    for (DBInfo db : m_dbList)
    {
      if (name.equalsIgnoreCase(db.getName()) || name.equalsIgnoreCase(db.getBrokerName()))
        return db;
    }
    return null;
  }

  /** The database of that DB_UNIQUE_NAME (any case), or null. */
  public DBInfo getDbInfo(String dbUniqueName)
  {
    if (dbUniqueName == null)
      return null;
    for (DBInfo db : m_dbList)
    {
      String name = db.getDbUniqueName() != null ? db.getDbUniqueName() : db.getBrokerName();
      if (dbUniqueName.equalsIgnoreCase(name))
        return db;
    }
    return null;
  }

  /** The instance of that instance name or SID, of any of the databases, or null. */
  public InstanceInfo getInstanceInfo(String instance)
  {
    if (instance == null)
      return null;
    for (DBInfo db : m_dbList)
    {
      for (Object o : db.getInstanceList())
      {
        InstanceInfo inst = (InstanceInfo) o;
        if (instance.equalsIgnoreCase(inst.getInstanceName()) || instance.equalsIgnoreCase(inst.getSid()))
          return inst;
      }
    }
    return null;
  }

  /** The primary database, or null. */
  public DBInfo getPrimary()
  {
    for (DBInfo db : m_dbList)
    {
      if (db.isPrimary())
        return db;
    }
    return null;
  }

  // ---------------------------------------------------------------- protection and failover

  /** The protection mode: "1" maximum protection, "2" maximum availability, "3" maximum performance. */
  public String getProtectionMode()
  {
    return m_protectionMode;
  }

  public void setProtectionMode(String mode)
  {
    m_protectionMode = mode;
  }

  /** The protection mode as last set from the pages, else the configuration's. */
  public String getCurProtectionMode()
  {
    return m_curProtectionMode != null ? m_curProtectionMode : m_protectionMode;
  }

  public void setCurProtectionMode(String mode)
  {
    m_curProtectionMode = mode;
  }

  /** "DISABLED", "ENABLED" or "ENABLED_OBSERVE_ONLY". */
  public String getAfoMode()
  {
    return m_afoMode;
  }

  public void setAfoMode(String mode)
  {
    m_afoMode = mode;
  }

  public List<String> getAfoTargets()
  {
    return m_afoTargets;
  }

  public void setAfoTargets(List<String> targets)
  {
    m_afoTargets = targets;
  }

  /** The registered observers, the master first. */
  public List<String> getAfoObservers()
  {
    return m_afoObservers;
  }

  public void setAfoObservers(ArrayList<String> observers)
  {
    m_afoObservers = observers;
  }

  /** The hosts of the observers, in the same order. */
  public List<String> getAfoObserverHosts()
  {
    return m_afoObserverHosts;
  }

  public void setAfoObserverHosts(ArrayList<String> hosts)
  {
    m_afoObserverHosts = hosts;
  }

  /** The redo transport modes the pages chose for the databases. */
  public void setLogXptModeList(Vector list)
  {
    m_logXptModeList = list;
  }

  public Vector getLogXptModeList()
  {
    return m_logXptModeList;
  }

  // ---------------------------------------------------------------- state

  public void setState(String state)
  {
    m_state = state;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  /** Whether the broker has the configuration enabled, as it says it. */
  public String getEnabledString()
  {
    return m_enabled;
  }

  public void setEnabled(String enabled)
  {
    m_enabled = enabled;
  }

  // ---------------------------------------------------------------- release (the primary's)

  public boolean is10i()
  {
    DBInfo p = getPrimary();
    return p != null && p.is10i();
  }

  public boolean is102()
  {
    DBInfo p = getPrimary();
    return m_is102 || (p != null && p.is102());
  }

  /** Marks the configuration 10.2 or later whatever its primary says (a configuration without broker). */
  public void setIs102(boolean value)
  {
    m_is102 = value;
  }

  public boolean is10203()
  {
    DBInfo p = getPrimary();
    return p != null && p.is10203();
  }

  public boolean is10204()
  {
    DBInfo p = getPrimary();
    return p != null && p.is10204();
  }

  public boolean is110()
  {
    DBInfo p = getPrimary();
    return m_is110 || (p != null && p.is110());
  }

  public void setIs110(boolean value)
  {
    m_is110 = value;
  }

  public boolean is112()
  {
    DBInfo p = getPrimary();
    return p != null && p.is112();
  }

  public boolean is11204()
  {
    DBInfo p = getPrimary();
    return p != null && p.is11204();
  }

  public boolean is120()
  {
    DBInfo p = getPrimary();
    return p != null && p.is120();
  }

  public boolean is12102()
  {
    DBInfo p = getPrimary();
    return p != null && p.is12102();
  }

  public boolean is122()
  {
    DBInfo p = getPrimary();
    return p != null && p.is122();
  }

  public boolean is21c()
  {
    DBInfo p = getPrimary();
    return p != null && p.is21c();
  }

  /** The level that the configuration runs at when it differs from its protection mode (the
   *  current mode in brackets), else empty. */
  public String getProtectionLevel()
  {
    if (m_curProtectionMode == null || m_curProtectionMode.equals(m_protectionMode))
      return "";
    return "(" + m_curProtectionMode + ")";
  }

  private String m_afoLevel;

  /** What the broker adds to the fast-start failover mode (such as its observer state), or null. */
  public String getAFOLevel()
  {
    return m_afoLevel;
  }

  public void setAFOLevel(String level)
  {
    m_afoLevel = level;
  }
}
