package oracle.sysman.db.dg.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * One database of a broker configuration (primary, standby, far sync instance or recovery
 * appliance): its broker name and properties, its instances, its state as the broker reports
 * it, and the Enterprise Manager target it is, once looked up.
 */
public class DBInfo
{
  private static final String ENABLED_YES = "YES";
  private static final String STATE_OFFLINE = "OFFLINE";

  public ResourceBundle m_DGBundle;

  /** The last transaction count the pages read for the database (its charts). */
  public String transactions;

  /** The last value of the standby's dg_fot metric column that the pages read. */
  public String fot;

  private ConfigInfo m_parent;
  private Vector m_instances = new Vector();
  private StandbyTargetInfo m_targetInfo;
  private InstanceInfo m_masterEMDInfo;

  private String m_name;
  private String m_displayName;
  private String m_dbUniqueName;
  private String m_connectDescriptor;
  private String m_clusterName;
  private String m_standbyType;
  private String m_status;
  private String m_statusMessage;
  private String m_severity;
  private String m_state;
  private String m_defaultState;
  private String m_enabled;
  private String m_redoSource;
  private String m_gProp2;
  private String m_gProp3;
  private boolean m_primary;
  private boolean m_rac;

  // Release flags: each says the database is of that release or later.
  private boolean m_is10i;
  private boolean m_is102;
  private boolean m_is10203;
  private boolean m_is10204;
  private boolean m_is110;
  private boolean m_is111;
  private boolean m_is112;
  private boolean m_is120;
  private boolean m_is12102;
  private boolean m_is180;
  private boolean m_is19c;
  private boolean m_is20c;
  private boolean m_is21c;
  private boolean m_is23c;

  public DBInfo()
  {
  }

  public DBInfo(ResourceBundle bundle)
  {
    m_DGBundle = bundle;
  }

  public void setBundle(ResourceBundle bundle)
  {
    m_DGBundle = bundle;
  }

  /** The configuration of the database. */
  public void setParent(ConfigInfo parent)
  {
    m_parent = parent;
  }

  /** The page bean of the configuration of the database, or null. */
  public ConfigBean getConfigBean()
  {
    return m_parent == null ? null : m_parent.getConfigBean();
  }

  // ---------------------------------------------------------------- instances

  public void addInstance(InstanceInfo inst)
  {
    inst.setParent(this);
    m_instances.addElement(inst);
  }

  /** The instances (InstanceInfo each). */
  public Vector getInstanceList()
  {
    return m_instances;
  }

  public int getInstanceSize()
  {
    return m_instances.size();
  }

  /** The instance of a single-instance database: its first one, added when it has none. */
  public InstanceInfo getSingleInstance()
  {
    if (m_instances.isEmpty())
      addInstance(new InstanceInfo());
    return (InstanceInfo) m_instances.elementAt(0);
  }

  /**
   * The instance that the database's management agent is reached through: the one set, else the
   * first one.
   */
  public InstanceInfo getMasterEMDInfo()
  {
    if (m_masterEMDInfo != null)
      return m_masterEMDInfo;
    return m_instances.isEmpty() ? null : (InstanceInfo) m_instances.elementAt(0);
  }

  public void setMasterEMDInfo(InstanceInfo inst)
  {
    m_masterEMDInfo = inst;
  }

  /** The instance that applies redo: the master instance. */
  public InstanceInfo getActualApplyInstanceInfo()
  {
    return getMasterEMDInfo();
  }

  /** The name of the instance that applies redo, or null. */
  public String getActualApplyInstanceName()
  {
    InstanceInfo inst = getActualApplyInstanceInfo();
    return inst == null ? null : inst.getInstanceName();
  }

  /** The host of the database: its first instance's. */
  public String getHostName()
  {
    InstanceInfo inst = getMasterEMDInfo();
    return inst == null ? null : inst.getHostName();
  }

  /** The SID of the database: its first instance's. */
  public String getSid()
  {
    InstanceInfo inst = getMasterEMDInfo();
    return inst == null ? null : inst.getSid();
  }

  // ---------------------------------------------------------------- names

  /** The member's name in the broker configuration. */
  public String getBrokerName()
  {
    return m_name;
  }

  /** The broker's id of the member: the broker addresses members by name. */
  public String getObjectID()
  {
    return m_name;
  }

  public String getDBObjectID()
  {
    return getObjectID();
  }

  public void setName(String name)
  {
    m_name = name;
  }

  /** The database's name in Enterprise Manager: its display name, else its broker name. */
  public String getName()
  {
    return (m_displayName == null || m_displayName.length() == 0) ? m_name : m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDbUniqueName()
  {
    return m_dbUniqueName;
  }

  public void setDbUniqueName(String dbUniqueName)
  {
    m_dbUniqueName = dbUniqueName;
  }

  public String getConnectDescriptor()
  {
    return m_connectDescriptor;
  }

  public void setConnectDescriptor(String connectDescriptor)
  {
    m_connectDescriptor = connectDescriptor;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public void setClusterName(String clusterName)
  {
    m_clusterName = clusterName;
  }

  public void setRedoSource(String redoSource)
  {
    m_redoSource = redoSource;
  }

  public void setGProp2(String value)
  {
    m_gProp2 = value;
  }

  /** The pages' own mark on the database (GUIProperty3), such as a test in progress. */
  public String getGProp3()
  {
    return m_gProp3;
  }

  public void setGProp3(String value)
  {
    m_gProp3 = value;
  }

  // ---------------------------------------------------------------- role and kind

  /** "physical", "logical", "snapshot", "far_sync_instance", "recovery_appliance", or the role. */
  public String getStandbyType()
  {
    return m_standbyType;
  }

  public void setStandbyType(String standbyType)
  {
    m_standbyType = standbyType;
  }

  public boolean isPrimary()
  {
    return m_primary;
  }

  public void setPrimary(boolean primary)
  {
    m_primary = primary;
  }

  public boolean isPhysicalStandby()
  {
    return !m_primary && "physical".equalsIgnoreCase(m_standbyType);
  }

  public boolean isLogicalStandby()
  {
    return !m_primary && "logical".equalsIgnoreCase(m_standbyType);
  }

  public boolean isFarSyncStandby()
  {
    return "far_sync_instance".equalsIgnoreCase(m_standbyType);
  }

  /** A recovery appliance that receives redo of the configuration. */
  public boolean isDBLRA()
  {
    return "recovery_appliance".equalsIgnoreCase(m_standbyType);
  }

  /** The kind of the database as the pages name it: primary, standby, recovery appliance or far sync. */
  public String getTypeString()
  {
    if (m_primary)
      return m_DGBundle.getString("SITE_TYPE_PRIMARY");
    if (isDBLRA())
      return m_DGBundle.getString("SITE_TYPE_DBLRA");
    if (isFarSyncStandby())
      return m_DGBundle.getString("SITE_TYPE_FARSYNC");
    return m_DGBundle.getString("SITE_TYPE_STANDBY");
  }

  /** A primary that generates redo in several threads: one of several instances. */
  public boolean isMultiThreadedPrimary()
  {
    return m_primary && m_instances.size() > 1;
  }

  public boolean isRAC()
  {
    return m_rac;
  }

  public void setRAC(boolean rac)
  {
    m_rac = rac;
  }

  /** The Enterprise Manager target type of the database. */
  public String getTargetType()
  {
    if (m_rac)
      return StandbyTargetService.RAC;
    if (isFarSyncStandby())
      return "oracle_farsync";
    return StandbyTargetService.DATABASE;
  }

  // ---------------------------------------------------------------- state

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  /**
   * Reads the member's status, its message and severity as the broker on the primary reports
   * them (V$DG_BROKER_CONFIG), through the page's connection to the primary.
   */
  public void updateDGStatus(EMSecurityContext secCtx, OracleConnection repsess, DBInfo primary)
    throws SQLException, VxxStandbyException
  {
    if (secCtx != null)
      EMSecurityContext.setSecurityContext(secCtx);
    ConfigBean configBean = getConfigBean();
    if (configBean == null || primary == null)
      return;
    primary.getDBTargetInfo(repsess);
    EMConnection conn = configBean.getTargetConnection(primary);
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DGUtil.GET_STATUS_SQL);
      stmt.setString(1, m_name);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        m_status = rs.getString(1);
        m_statusMessage = rs.getString(2);
        m_severity = rs.getString(3);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The status as the pages show it: Normal, Warning, Error, or Unavailable when unknown. */
  public String getStatusString()
  {
    if (m_status == null)
      return m_DGBundle.getString("NOT_AVAILABLE");
    if (DGUtil.SEVERITY_WARNING.equalsIgnoreCase(m_severity) || DGUtil.SEVERITY_WARNING.equalsIgnoreCase(m_status))
      return m_DGBundle.getString("WARNING");
    if ("SUCCESS".equalsIgnoreCase(m_status) || "0".equals(m_status))
      return m_DGBundle.getString("NORMAL");
    return m_DGBundle.getString("ERROR");
  }

  /** The broker's message about the status, else the status as the pages show it. */
  public String getErrorString()
  {
    return (m_statusMessage == null || m_statusMessage.length() == 0) ? getStatusString() : m_statusMessage;
  }

  /** The state the broker holds the member in (intended state). */
  public void setState(String state)
  {
    m_state = state;
  }

  /** The state the member takes in its role by default. */
  public void setDefaultState(String state)
  {
    m_defaultState = state;
  }

  public boolean isDBOffline()
  {
    return STATE_OFFLINE.equalsIgnoreCase(m_state);
  }

  public boolean isDBOnline()
  {
    return m_state != null && !isDBOffline();
  }

  /** "YES" or "NO". */
  public String getEnabledString()
  {
    return m_enabled;
  }

  public void setEnabled(String enabled)
  {
    m_enabled = enabled;
  }

  public boolean isEnabled()
  {
    return ENABLED_YES.equalsIgnoreCase(m_enabled);
  }

  public boolean isDBEnabled()
  {
    return isEnabled();
  }

  // ---------------------------------------------------------------- target

  /** The target the database is in Enterprise Manager, when looked up; else null. */
  public StandbyTargetInfo getDBTargetInfo()
  {
    return m_targetInfo;
  }

  public void setDBTargetInfo(StandbyTargetInfo targetInfo)
  {
    m_targetInfo = targetInfo;
  }

  /** The target, looked up in the repository on the connection when not yet known. */
  public StandbyTargetInfo getDBTargetInfo(OracleConnection repConn)
    throws SQLException, VxxStandbyException
  {
    if (m_targetInfo != null || repConn == null)
      return m_targetInfo;
    return StandbyTargetService.getDBTargetInfo(repConn, this);
  }

  /** The target, looked up in the repository of the page when not yet known. */
  public StandbyTargetInfo getDBTargetInfo(PageInfo pageInfo)
    throws SQLException, VxxStandbyException
  {
    if (m_targetInfo != null || pageInfo == null)
      return m_targetInfo;
    return getDBTargetInfo(StandbyUtil.getRepConnection(pageInfo));
  }

  // ---------------------------------------------------------------- release

  public boolean is10i()
  {
    return m_is10i;
  }

  public void set10iVer(boolean value)
  {
    m_is10i = value;
  }

  public boolean is102()
  {
    return m_is102;
  }

  public void setIs102(boolean value)
  {
    m_is102 = value;
  }

  public boolean is10203()
  {
    return m_is10203;
  }

  public void setIs10203(boolean value)
  {
    m_is10203 = value;
  }

  public boolean is10204()
  {
    return m_is10204;
  }

  public void setIs10204(boolean value)
  {
    m_is10204 = value;
  }

  public boolean is110()
  {
    return m_is110;
  }

  public void setIs110(boolean value)
  {
    m_is110 = value;
  }

  public void setIs111(boolean value)
  {
    m_is111 = value;
  }

  public boolean is112()
  {
    return m_is112;
  }

  public void setIs112(boolean value)
  {
    m_is112 = value;
  }

  /** 11.2.0.4 or later: 12.1 and later are. */
  public boolean is11204()
  {
    return m_is120;
  }

  public boolean is120()
  {
    return m_is120;
  }

  public void setIs120(boolean value)
  {
    m_is120 = value;
  }

  public boolean is12102()
  {
    return m_is12102;
  }

  public void setIs12102(boolean value)
  {
    m_is12102 = value;
  }

  /** 12.2 or later: 18c, the release after 12.2, and later are. */
  public boolean is122()
  {
    return m_is180;
  }

  public boolean is180()
  {
    return m_is180;
  }

  public void setIs180(boolean value)
  {
    m_is180 = value;
  }

  public void setIs19c(boolean value)
  {
    m_is19c = value;
  }

  public void setIs20c(boolean value)
  {
    m_is20c = value;
  }

  public boolean is21c()
  {
    return m_is21c;
  }

  public void setIs21c(boolean value)
  {
    m_is21c = value;
  }

  public void setIs23c(boolean value)
  {
    m_is23c = value;
  }

  private String m_currentLog;
  private double m_potentialDataLoss = -1.0;
  private double m_actualApplyDelay = -1.0;

  /** The current online log of a primary (thread and sequence), as the broker reports it. */
  public String getCurrentLog()
  {
    return m_currentLog;
  }

  public void setCurrentLog(String currentLog)
  {
    m_currentLog = currentLog;
  }

  /** The standby's potential data loss in seconds; negative when not known. */
  public double getPotentialDataLoss()
  {
    return m_potentialDataLoss;
  }

  public void setPotentialDataLoss(double seconds)
  {
    m_potentialDataLoss = seconds;
  }

  /** The standby's apply delay in seconds; negative when not known. */
  public double getActualApplyDelay()
  {
    return m_actualApplyDelay;
  }

  public void setActualApplyDelay(double seconds)
  {
    m_actualApplyDelay = seconds;
  }

  /** A standby whose creation job still runs (its state CREATING). */
  public boolean isCreating()
  {
    return "CREATING".equalsIgnoreCase(m_state);
  }

  /** A standby whose creation job failed (its state CREATE_FAILED). */
  public boolean isCreateFailed()
  {
    return "CREATE_FAILED".equalsIgnoreCase(m_state);
  }

  /** A standby whose creation job's outcome is not known (its state CREATE_UNKNOWN). */
  public boolean isCreateUnknown()
  {
    return "CREATE_UNKNOWN".equalsIgnoreCase(m_state);
  }

  /** The image of the member's status on the page of its configuration. */
  public String getStatusIcon()
  {
    ConfigBean bean = getConfigBean();
    return StandbyUtil.getStatusIcon(bean == null ? null : bean.getPageInfo(), m_status, m_DGBundle);
  }
}
