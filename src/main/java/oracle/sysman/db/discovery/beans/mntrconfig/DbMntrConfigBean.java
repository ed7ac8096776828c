/*
 * Holds a single-instance database's monitoring configuration for the mntrconfig pages, reusing
 * the static helpers of RacDbMntrConfigBean. The target name and type must be set before init(),
 * which fills the property and credential maps and the PDB edit list in one pass over a repository
 * connection from the execution context. The add and remove lists start empty on each init().
 * Connect string builders come from the loaded service name or SID, machine, port and protocol
 * properties, plus an agent URL looked up on each call.
 */
package oracle.sysman.db.discovery.beans.mntrconfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.cnst.DiscoveryConstants;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils.PDBManageMode;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The monitoring configuration of a single-instance database, as the mntrconfig pages edit it and
 * DbMntrConfigSaveManager saves it: its properties and monitoring credentials, and its pluggable
 * databases with what was added, edited and removed, found again through the database.
 */
public class DbMntrConfigBean
{
  private static final Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");

  private static final String PDB_TYPE = "oracle_pdb";

  /**
   * Name and type are the key of every repository lookup in init() and getAgentUrl(), so they must
   * be set first.
   */
  private String m_targetName;
  private String m_targetType;
  private PDBManageMode m_pdbManageMode;

  /**
   * Keyed by property name, in the order the repository returns them; a repeated name keeps its
   * first position but takes the later value.
   */
  private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;
  private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;

  /**
   * PDBs the repository already held at init(); the add and remove lists track the user's pending
   * changes against it.
   */
  private List<PDBTargetEntity> m_pluggableDbsEditList;
  private List<PDBTargetEntity> m_pluggableDbsAddList;
  private List<PDBTargetEntity> m_pluggableDbsRemoveList;
  private PDBTargetEntity m_selectedPdb;

  /** The host given to the pages, in the inter-page parameters. */
  public String getHost()
  {
    // Map.get gives null when the pages passed no such parameter; a non-String value fails the
    // cast.
    return (String) InterPageMessageBean.getCurrentInstance().getParams().get("hostName");
  }

  /** The agent given to the pages, in the inter-page parameters. */
  public String getEmdUrl()
  {
    return (String) InterPageMessageBean.getCurrentInstance().getParams().get("emdUrl");
  }

  /**
   * Reads the database, its monitoring credentials and its PDBs from the repository.
   */
  public void init()
  {
    // Fresh collections on every call, so re-running init() drops any pending adds and removes.
    m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_pluggableDbsEditList = new ArrayList<PDBTargetEntity>();
    m_pluggableDbsAddList = new ArrayList<PDBTargetEntity>();
    m_pluggableDbsRemoveList = new ArrayList<PDBTargetEntity>();
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The helper catches its own read errors and always returns user, password and role entries;
      // the empty map above stays only if getConnection fails first.
      m_dbMntrCredsMap = RacDbMntrConfigBean.readCredentialProperties(conn, m_targetName, m_targetType);
      for (TargetEntityProperty prop : DiscoverySQLUtil.getTargetStaticProperties(conn, m_targetName, m_targetType))
      {
        m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
      }
      m_pluggableDbsEditList.addAll(RacDbMntrConfigBean.getRepositoryPluggableDbs(conn, m_targetName, m_targetType));
      // Left at its earlier value, null on a first call, when any step before it throws.
      m_pdbManageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(conn, m_targetName, m_targetType);
    }
    catch (Exception ex)
    {
      // A failure leaves whatever was loaded before it and is only logged; the pages see partial
      // data, not an exception.
      m_log.severe("DbMntrConfigBean-init-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
    }
    finally
    {
      // The repository connection is closed on both the success and the failure path.
      JDBCUtil.close(conn);
    }
  }

  private String getPropertyValue(String name)
  {
    TargetEntityProperty prop = m_dbStaticPropertiesMap.get(name);
    return prop == null ? null : prop.getPropertyValue();
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  /** The database's own properties, without the monitoring credentials. */
  public List<TargetEntityProperty> getDbProperties()
  {
    // A new list holding the same property objects, so reordering it leaves the map alone but
    // value edits reach it.
    return new ArrayList<TargetEntityProperty>(m_dbStaticPropertiesMap.values());
  }

  public List<TargetEntityProperty> getMntrCredsProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
  }

  public ManageableEntity getManageableEntity()
  {
    // Built from the static properties only; the monitoring credentials are not part of this
    // entity.
    ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);
    List<TargetProperty> props = new ArrayList<TargetProperty>();
    for (TargetEntityProperty prop : m_dbStaticPropertiesMap.values())
    {
      props.add(new TargetProperty(prop.getPropertyName(), prop.getPropertyValue()));
    }
    dbMe.setProperties(props.toArray(new TargetProperty[props.size()]));
    return dbMe;
  }

  public String getAgentUrl() throws SQLException
  {
    // Opens its own repository connection for each call; an SQLException from the lookup reaches
    // the caller after the close.
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    try
    {
      return TargetUtils.getAgentUrl(m_targetName, m_targetType, conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  public PDBManageMode getPdbManageMode()
  {
    return m_pdbManageMode;
  }

  public List<PDBTargetEntity> getPluggableDbsEditList()
  {
    return m_pluggableDbsEditList;
  }

  public List<PDBTargetEntity> getPluggableDbsAddList()
  {
    return m_pluggableDbsAddList;
  }

  public List<PDBTargetEntity> getPluggableDbsRemoveList()
  {
    return m_pluggableDbsRemoveList;
  }

  public PDBTargetEntity getSelectedPdb()
  {
    return m_selectedPdb;
  }

  public void setSelectedPdb(PDBTargetEntity selectedPdb)
  {
    m_selectedPdb = selectedPdb;
  }

  /**
   * A connect string builder for the database's own service (its SID when it has no service name).
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder()
  {
    String serviceName = getPropertyValue(DiscoveryConstants.SERVICE_NAME_PROP_NAME);
    // The builder is first made with the service name even when it is blank, then switched to the
    // SID below.
    DBConnectionStringBuilder builder = getPdbConnStrBuilder(serviceName);
    // Example: a blank service name and SID value "orcl" give a builder with no service name and
    // SID "orcl".
    if (!Utils.isValidStringValue(serviceName))
    {
      builder.setServiceName(null);
      builder.setSid(getPropertyValue(DiscoveryConstants.SID_PROP_NAME));
    }
    return builder;
  }

  /**
   * A connect string builder for the given service, through the database's listener.
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder(String serviceName)
  {
    String agentUrl = null;
    try
    {
      agentUrl = getAgentUrl();
    }
    catch (SQLException e)
    {
      // A failed agent lookup is only logged, and the builder is still made with a null agent URL.
      m_log.severe("DbMntrConfigBean-getPdbConnStrBuilder-error", e);
    }
    return RacDbMntrConfigBean.connStrBuilder(serviceName, getPropertyValue(DiscoveryConstants.MACHINE_NAME_PROP_NAME),
                                              getPropertyValue(DiscoveryConstants.PORT_PROP_NAME),
                                              getPropertyValue(DiscoveryConstants.PROTOCOL_PROP_NAME), agentUrl);
  }

  public String getPdbConnectString()
  {
    try
    {
      return getPdbConnStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("DbMntrConfigBean-getPdbConnectString-error", e);
      // Callers get null rather than an exception when the descriptor can't be built.
      return null;
    }
  }
}
