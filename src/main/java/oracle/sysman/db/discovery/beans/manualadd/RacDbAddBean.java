package oracle.sysman.db.discovery.beans.manualadd;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.cnst.DiscoveryConstants;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils.PDBManageMode;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * A RAC database being added by hand, as the manual-add pages fill it and RacDbAddSaveManager
 * saves it: its properties and monitoring credentials, its database system, its instances and
 * pluggable databases by target name, and their discovery (instances through the agents of the
 * cluster's hosts, PDBs through the database).
 */
public class RacDbAddBean
{
  private static final Logger m_log = Logger.getLogger(RacDbAddBean.class);

  private String m_targetName;
  private String m_targetType = "rac_database";
  private String m_dbSysTargetName;
  private boolean m_isContainerDatabase;
  private PDBManageMode m_pdbManageMode = PDBManageMode.AUTO;

  private String m_emdUrl;
  private String m_returnUrl;
  private String m_returnId;

  private LinkedHashMap<String, TargetEntityProperty> m_racDbStaticPropertiesMap;
  private LinkedHashMap<String, TargetEntityProperty> m_mntrCredsMap;
  private LinkedHashMap<String, TargetEntityProperty> m_racDbAllPropertiesMap;

  private LinkedHashMap<String, RacInstanceTargetEntity> m_racInstances;
  private LinkedHashMap<String, PDBTargetEntity> m_pluggableDbs;

  private RacInstanceTargetEntity m_selectedRacInstance;
  private PDBTargetEntity m_selectedPdb;

  /**
   * Starts an empty database: the type's properties, empty credentials with the normal role, no
   * instances and no PDBs.
   */
  public void init()
  {
    m_targetName = "";
    m_dbSysTargetName = "";
    m_racDbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_racInstances = new LinkedHashMap<String, RacInstanceTargetEntity>();
    m_pluggableDbs = new LinkedHashMap<String, PDBTargetEntity>();
    m_racDbStaticPropertiesMap = typeStaticProperties(m_targetType);
    m_mntrCredsMap = defaultCredentialProperties();
    m_racDbAllPropertiesMap.putAll(m_racDbStaticPropertiesMap);
    m_racDbAllPropertiesMap.putAll(m_mntrCredsMap);
  }

  /**
   * The type's properties from the repository, by name; none when they can't be read.
   */
  static LinkedHashMap<String, TargetEntityProperty> typeStaticProperties(String targetType)
  {
    LinkedHashMap<String, TargetEntityProperty> props = new LinkedHashMap<String, TargetEntityProperty>();
    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      for (TargetEntityProperty prop : DiscoverySQLUtil.getTypeStaticProperties(conn, targetType))
      {
        props.put(prop.getPropertyName(), prop);
      }
    }
    catch (Exception ex)
    {
      m_log.severe("typeStaticProperties-error - Target Type = " + targetType, ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return props;
  }

  /** Empty monitoring credentials of the default user, with the normal role. */
  static LinkedHashMap<String, TargetEntityProperty> defaultCredentialProperties()
  {
    return RacDbMntrConfigBean.credentialProperties(DiscoveryConstants.DEFAULT_MNTR_USERNAME.toLowerCase(Locale.US), "",
                                                    DiscoveryConstants.NORMAL_ROLE);
  }

  private String getMessage(String msgId)
  {
    return ResourceBundle.getBundle(DiscoveryConstants.DISCOVERY_RESOURCE_BUNDLE, NLSUtil.getClientLocale()).getString(msgId);
  }

  private String getPropertyValue(String name)
  {
    TargetEntityProperty prop = m_racDbAllPropertiesMap.get(name);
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

  public String getDbSysTargetName()
  {
    return m_dbSysTargetName;
  }

  public void setDbSysTargetName(String dbSysTargetName)
  {
    m_dbSysTargetName = dbSysTargetName;
  }

  public boolean getIsContainerDatabase()
  {
    return m_isContainerDatabase;
  }

  public void setIsContainerDatabase(boolean isContainerDatabase)
  {
    m_isContainerDatabase = isContainerDatabase;
  }

  public PDBManageMode getPdbManageMode()
  {
    return m_pdbManageMode;
  }

  public String getPdbManageModeAsString()
  {
    return m_pdbManageMode.name();
  }

  public void setPdbManageModeAsString(String pdbManageMode)
  {
    m_pdbManageMode = PDBManageMode.valueOf(pdbManageMode.toUpperCase(Locale.US));
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public void setEmdUrl(String emdUrl)
  {
    m_emdUrl = emdUrl;
  }

  public void setReturnUrl(String returnUrl)
  {
    m_returnUrl = returnUrl;
  }

  public void setReturnId(String returnId)
  {
    m_returnId = returnId;
  }

  /**
   * The database's own properties, without the monitoring credentials.
   */
  public List<TargetEntityProperty> getRacDbProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_racDbStaticPropertiesMap.values());
  }

  public List<TargetEntityProperty> getMntrCredentials()
  {
    return new ArrayList<TargetEntityProperty>(m_mntrCredsMap.values());
  }

  public LinkedHashMap<String, TargetEntityProperty> getRacDbAllPropertiesMap()
  {
    return m_racDbAllPropertiesMap;
  }

  /** The instances, by target name. */
  public LinkedHashMap<String, RacInstanceTargetEntity> getRacInstances()
  {
    return m_racInstances;
  }

  /** The pluggable databases, by target name. */
  public LinkedHashMap<String, PDBTargetEntity> getPluggableDbs()
  {
    return m_pluggableDbs;
  }

  public void setSelectedRacInstance(RacInstanceTargetEntity selectedRacInstance)
  {
    m_selectedRacInstance = selectedRacInstance;
  }

  public PDBTargetEntity getSelectedPdb()
  {
    return m_selectedPdb;
  }

  public void setSelectedPdb(PDBTargetEntity selectedPdb)
  {
    m_selectedPdb = selectedPdb;
  }

  public void removeRacInstance()
  {
    if (m_selectedRacInstance != null)
    {
      m_racInstances.remove(m_selectedRacInstance.getTargetName());
      m_selectedRacInstance = null;
    }
  }

  /**
   * Sets the monitoring role; the user becomes DBSNMP for the normal role, SYS otherwise, and the
   * password is cleared.
   */
  public void changeMonitoringRole(String monitorRole)
  {
    m_mntrCredsMap.get("Role").setPropertyValue(monitorRole);
    boolean normal = monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"));
    m_mntrCredsMap.get("UserName").setPropertyValue(normal ? "dbsnmp" : "sys");
    m_mntrCredsMap.get("password").setPropertyValue("");
  }

  /**
   * The database as the repository takes it: its properties, the agent it was added from, and
   * its monitoring credentials.
   */
  public ManageableEntity getManageableEntity() throws Exception
  {
    ManageableEntity racMe = new ManageableEntity(m_targetType, m_targetName);
    List<TargetProperty> props = new ArrayList<TargetProperty>();
    for (TargetEntityProperty prop : m_racDbStaticPropertiesMap.values())
    {
      props.add(new TargetProperty(prop.getPropertyName(), prop.getPropertyValue()));
    }
    racMe.setProperties(props.toArray(new TargetProperty[props.size()]));
    racMe.setAgent(m_emdUrl);
    NameValuePair<String, EMCredential> creds = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(
        m_targetType, getPropertyValue("UserName"), getPropertyValue("password"), getPropertyValue("Role"));
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    credMap.put(creds.getName(), creds.getValue());
    racMe.setMonitoringCredentials(credMap);
    return racMe;
  }

  /**
   * Runs database discovery through the agents of the cluster's hosts (the host of the agent the
   * database is added from, when the cluster is not named), and adds the instances found there
   * that serve the database's service.
   * @return the number of instances added
   */
  public int syncRacInstances()
  {
    String clusterName = getPropertyValue(DiscoveryConstants.CLUSTERNAME_PROP_NAME);
    List<String> hosts = new ArrayList<String>();
    if (Utils.isValidStringValue(clusterName))
    {
      hosts.addAll(TargetDiscoveryUtil.getClusterHosts(clusterName));
    }
    else if (m_emdUrl != null)
    {
      hosts.add(EntityUtil.getHostFromAgentUrl(m_emdUrl));
    }
    List<RacInstanceTargetEntity> found = RacDbMntrConfigBean.discoverRacInstances(hosts,
        getPropertyValue(DiscoveryConstants.SERVICE_NAME_PROP_NAME), new ArrayList<String>(m_racInstances.keySet()));
    for (RacInstanceTargetEntity inst : found)
    {
      m_racInstances.put(inst.getTargetName(), inst);
    }
    return found.size();
  }

  /**
   * Lists the pluggable databases through the database's monitoring connection and adds those
   * not yet listed.
   * @return the number of PDBs added
   */
  public int syncPluggableDbs()
  {
    List<String> known = new ArrayList<String>();
    for (PDBTargetEntity pdb : m_pluggableDbs.values())
      known.add(pdb.getPropertyValue(DiscoveryConstants.NAME_PROP_NAME));
    Connection cdbConn = null;
    Connection reposConn = null;
    try
    {
      TestConnectionBean testConnBean = new TestConnectionBean(getPropertyValue("UserName"), getPropertyValue("password"),
          getPropertyValue("Role"), getPdbConnectString(), getPropertyValue(DiscoveryConstants.PREF_CONNECT_STRING), 300,
          m_emdUrl, getPdbConnStrBuilder());
      cdbConn = new TestConnectionHandler().getConnection(testConnBean);
      if (cdbConn == null)
        throw new SQLException(java.text.MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName));
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      List<PDBTargetEntity> pdbs = RacDbMntrConfigBean.listPluggableDbs(cdbConn, reposConn, m_targetName, known);
      for (PDBTargetEntity pdb : pdbs)
      {
        m_pluggableDbs.put(pdb.getTargetName(), pdb);
      }
      return pdbs.size();
    }
    catch (Exception ex)
    {
      m_log.severe("RacDbAddBean-syncPluggableDbs-error - Target Name = " + m_targetName, ex);
      return 0;
    }
    finally
    {
      JDBCUtil.close(cdbConn);
      JDBCUtil.close(reposConn);
    }
  }

  /**
   * A connect string builder for the database's service, through the listener of its first
   * instance.
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder()
  {
    return RacDbMntrConfigBean.connStrBuilder(getPropertyValue(DiscoveryConstants.SERVICE_NAME_PROP_NAME),
                                              new ArrayList<RacInstanceTargetEntity>(m_racInstances.values()));
  }

  public String getPdbConnectString()
  {
    try
    {
      return getPdbConnStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("RacDbAddBean-getPdbConnectString-error", e);
      return null;
    }
  }
}
