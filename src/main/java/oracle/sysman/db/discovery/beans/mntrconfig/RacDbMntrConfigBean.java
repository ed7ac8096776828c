/*
 * Holds a RAC database's monitoring configuration for the mntrconfig pages and offers static
 * helpers that DbMntrConfigBean also uses. After the target name and type are set, init() loads
 * properties, monitoring credentials, instances, PDBs, groups, SCAN data and PDB manage mode from
 * the repository. Instances and PDBs each live in three lists: edit for what the repository held,
 * add for what sync found, remove for repository entries the user dropped. syncRacInstances()
 * finds new instances by running agent discovery tasks on the instances' hosts. syncPluggableDbs()
 * and getPdbGuid() open a monitoring connection from the stored credentials and the first
 * instance's listener, then query v$pdbs.
 */
package oracle.sysman.db.discovery.beans.mntrconfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DiscoveryTask;
import oracle.sysman.db.conf.Task;
import oracle.sysman.db.conf.TaskManager;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.target.manager.util.TargetDiscoveryUtil;
import oracle.sysman.db.discovery.testconn.TestConnectionBean;
import oracle.sysman.db.discovery.testconn.TestConnectionHandler;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.cnst.DiscoveryConstants;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils;
import oracle.sysman.db.util.discover.DatabaseDiscoverNSaveUtils.PDBManageMode;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.ScanInfoBean;

/**
 * The monitoring configuration of a RAC database, as the mntrconfig pages edit it and
 * RacDbMntrConfigSaveManager saves it: the database's properties and monitoring credentials,
 * its instances and pluggable databases with what was added, edited and removed, and their
 * discovery (instances through the agents of the cluster's hosts, PDBs through the database).
 */
public class RacDbMntrConfigBean
{
  private static final Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");

  private static final String PDB_TYPE = "oracle_pdb";
  private static final String INSTANCE_TYPE = "oracle_database";

  /**
   * Repository query for the PDB member names of a container; binds name then type, in the order
   * queryNames sets them.
   */
  private static final String PDBS_SQL =
    "SELECT member_target_name FROM mgmt$target_members WHERE aggregate_target_name = ? " +
    "AND aggregate_target_type = ? AND member_target_type = 'oracle_pdb'";
  /**
   * Repository query for the composite groups that hold the target as a member; same
   * name-then-type binding.
   */
  private static final String GROUPS_SQL =
    "SELECT aggregate_target_name FROM mgmt$target_members WHERE member_target_name = ? " +
    "AND member_target_type = ? AND aggregate_target_type = 'composite'";
  /**
   * Run against the database itself, not the repository; column 1 is the PDB name and column 2 its
   * GUID, as listPluggableDbs reads them.
   */
  private static final String CDB_PDBS_SQL = "SELECT name, guid FROM v$pdbs WHERE name <> 'PDB$SEED'";

  private String m_targetName;
  private String m_targetType;
  private String m_dbSysTargetName;
  /**
   * True when the repository lists any PDB member or the CDB property reads YES.
   */
  private boolean m_isContainerDatabase;
  private PDBManageMode m_pdbManageMode;
  /**
   * Starts as an empty bean so the SCAN getters have an object to read before init() runs.
   */
  private ScanInfoBean m_scanInfo = new ScanInfoBean();
  private List<String> m_groups = new ArrayList<String>();

  private LinkedHashMap<String, TargetEntityProperty> m_racDbPropertiesMap;
  private LinkedHashMap<String, TargetEntityProperty> m_mntrCredsMap;

  /**
   * Instances the repository held at init(); removeRacInstance moves an entry from here to the
   * remove list.
   */
  private List<RacInstanceTargetEntity> m_racInstancesEditList;
  /**
   * Instances found by syncRacInstances and not yet saved; removing one just drops it.
   */
  private List<RacInstanceTargetEntity> m_racInstancesAddList;
  private List<RacInstanceTargetEntity> m_racInstancesRemoveList;
  private List<PDBTargetEntity> m_pluggableDbsEditList;
  private List<PDBTargetEntity> m_pluggableDbsAddList;
  private List<PDBTargetEntity> m_pluggableDbsRemoveList;

  /**
   * Set by the pages and read and cleared by removeRacInstance; the PDB selection below works the
   * same way with removePluggableDb.
   */
  private RacInstanceTargetEntity m_selectedRacInstance;
  private PDBTargetEntity m_selectedPdb;

  /**
   * Reads the database, its monitoring credentials, instances, PDBs, groups and SCAN from the
   * repository.
   */
  public void init()
  {
    m_racDbPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_mntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();
    m_racInstancesEditList = new ArrayList<RacInstanceTargetEntity>();
    m_racInstancesAddList = new ArrayList<RacInstanceTargetEntity>();
    m_racInstancesRemoveList = new ArrayList<RacInstanceTargetEntity>();
    m_pluggableDbsEditList = new ArrayList<PDBTargetEntity>();
    m_pluggableDbsAddList = new ArrayList<PDBTargetEntity>();
    m_pluggableDbsRemoveList = new ArrayList<PDBTargetEntity>();
    // Every list is new on each call, so a second init() discards pending adds and removes.
    m_groups = new ArrayList<String>();

    Connection conn = null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // readCredentialProperties catches its own errors, so this always yields user, password and
      // role entries, which isMonitoringUserSysdba and changeMonitoringRole rely on.
      m_mntrCredsMap = readCredentialProperties(conn, m_targetName, m_targetType);

      for (TargetEntityProperty prop : DiscoverySQLUtil.getTargetStaticProperties(conn, m_targetName, m_targetType))
      {
        m_racDbPropertiesMap.put(prop.getPropertyName(), prop);
      }

      for (String instName : TargetUtils.getRacInstanceTargetNames(m_targetName, conn))
      {
        // Each repository instance costs two more queries, one for its properties and one for its
        // agent URL.
        RacInstanceTargetEntity inst = new RacInstanceTargetEntity(instName, INSTANCE_TYPE, true);
        inst.setProperties(DiscoverySQLUtil.getTargetStaticProperties(conn, instName, INSTANCE_TYPE));
        inst.setEmdUrl(TargetUtils.getAgentUrl(instName, INSTANCE_TYPE, conn));
        m_racInstancesEditList.add(inst);
      }

      m_pluggableDbsEditList.addAll(getRepositoryPluggableDbs(conn, m_targetName, m_targetType));
      // Example: no PDB members in the repository but CDB = "yes" still marks the database as a
      // container, because the compare ignores case.
      m_isContainerDatabase = !m_pluggableDbsEditList.isEmpty() ||
                              "YES".equalsIgnoreCase(getPropertyValue(DiscoveryConstants.CDB_PROP_NAME));
      m_groups = queryNames(conn, GROUPS_SQL, m_targetName, m_targetType);
      m_scanInfo = ClusterUtil.getScanInfo(conn, m_targetName, m_targetType);
      m_pdbManageMode = DatabaseDiscoverNSaveUtils.getPDBManageModeForCDB(conn, m_targetName, m_targetType);
    }
    catch (Exception ex)
    {
      m_log.severe("RacDbMntrConfigBean-init-error - Target Name = " + m_targetName + " : Target Type = " + m_targetType, ex);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * The PDB targets that the repository holds as members of the container database, each with
   * its properties.
   */
  public static List<PDBTargetEntity> getRepositoryPluggableDbs(Connection conn, String cdbName, String cdbType)
    throws SQLException
  {
    List<PDBTargetEntity> pdbs = new ArrayList<PDBTargetEntity>();
    // One property query runs per PDB; the entity is named by its repository target name, not its
    // name inside the database.
    for (String pdbName : queryNames(conn, PDBS_SQL, cdbName, cdbType))
    {
      PDBTargetEntity pdb = new PDBTargetEntity(new TargetInstance(PDB_TYPE, pdbName));
      for (TargetEntityProperty prop : DiscoverySQLUtil.getTargetStaticProperties(conn, pdbName, PDB_TYPE))
      {
        pdb.addProperty(prop.getPropertyName(), prop.getPropertyValue());
      }
      pdbs.add(pdb);
    }
    return pdbs;
  }

  /**
   * The monitoring credential entries that the pages edit: user, password and role, in that
   * order.
   */
  public static LinkedHashMap<String, TargetEntityProperty> credentialProperties(String userName, String password,
                                                                                String role)
  {
    // Labels come from the discovery bundle in the client locale; ResourceBundle throws
    // MissingResourceException if a key is absent.
    ResourceBundle bundle = ResourceBundle.getBundle(DiscoveryConstants.DISCOVERY_RESOURCE_BUNDLE, NLSUtil.getClientLocale());
    LinkedHashMap<String, TargetEntityProperty> creds = new LinkedHashMap<String, TargetEntityProperty>();
    // These three keys are the ones the rest of the class looks up, so they must not change.
    creds.put("UserName", new TargetEntityProperty("UserName", userName, bundle.getString("MONITOR_USERNAME"), true));
    creds.put("password", new TargetEntityProperty("password", password, bundle.getString("MONITOR_PASSWORD"), true));
    creds.put("Role", new TargetEntityProperty("Role", role, bundle.getString("MONITOR_ROLE"), true));
    return creds;
  }

  /**
   * The target's stored monitoring credential as credential entries; a credential that can't be
   * read gives empty ones with the normal role.
   */
  static LinkedHashMap<String, TargetEntityProperty> readCredentialProperties(Connection conn, String targetName,
                                                                             String targetType)
  {
    // Defaults used for each attribute that is null or can't be read.
    String userName = "";
    String password = "";
    String role = DiscoveryConstants.NORMAL_ROLE;
    try
    {
      // Any exception is logged and the defaults stay for the attributes not yet read; values read
      // before the failure are kept.
      EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(conn, targetName, targetType);
      if (monCred.getAttributeValue("DBUserName") != null)
        userName = String.valueOf(monCred.getAttributeValue("DBUserName"));
      if (monCred.getAttributeValue("DBPassword") != null)
        password = String.valueOf(monCred.getAttributeValue("DBPassword"));
      if (monCred.getAttributeValue("DBRole") != null)
        role = String.valueOf(monCred.getAttributeValue("DBRole")).toUpperCase(Locale.US);
    }
    catch (Exception ex)
    {
      m_log.severe("readCredentialProperties-error - Target Name = " + targetName, ex);
    }
    return credentialProperties(userName, password, role);
  }

  /**
   * A connect string builder for the given service through one listener; a protocol left empty
   * is TCP.
   */
  public static DBConnectionStringBuilder connStrBuilder(String serviceName, String machineName, String port,
                                                         String protocol, String agentUrl)
  {
    DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
    builder.setServiceName(serviceName);
    try
    {
      builder.addListener(machineName, port,
                          Utils.isValidStringValue(protocol) ? protocol.toUpperCase(Locale.US) : DiscoveryConstants.DEFAULT_PROTOCOL,
                          agentUrl);
    }
    catch (InvalidArgumentException e)
    {
      // A rejected listener is only logged, and the builder comes back holding just the service
      // name.
      m_log.severe("connStrBuilder-error", e);
    }
    return builder;
  }

  /**
   * A connect string builder for the given service through the listener of the first of the
   * instances; with no instance, a builder with the service alone.
   */
  public static DBConnectionStringBuilder connStrBuilder(String serviceName, List<RacInstanceTargetEntity> instances)
  {
    // With no instances there is no listener to add, so only the service name is set.
    if (instances.isEmpty())
    {
      DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
      builder.setServiceName(serviceName);
      return builder;
    }
    // Only the first instance's machine, port, protocol and agent are used, however many instances
    // there are.
    RacInstanceTargetEntity inst = instances.get(0);
    return connStrBuilder(serviceName, inst.getPropertyValue(DiscoveryConstants.MACHINE_NAME_PROP_NAME),
                          inst.getPropertyValue(DiscoveryConstants.PORT_PROP_NAME),
                          inst.getPropertyValue(DiscoveryConstants.PROTOCOL_PROP_NAME), inst.getEmdUrl());
  }

  /**
   * The SQL must take exactly two parameters, name then type; each row's first column is returned,
   * and no rows give an empty list.
   */
  private static List<String> queryNames(Connection conn, String sql, String name, String type) throws SQLException
  {
    List<String> names = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, name);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        names.add(rs.getString(1));
      }
    }
    finally
    {
      // Statement and result set are closed even when the query throws; the SQLException still
      // reaches the caller.
      JDBCUtil.close(stmt, rs);
    }
    return names;
  }

  private String getPropertyValue(String name)
  {
    TargetEntityProperty prop = m_racDbPropertiesMap.get(name);
    return prop == null ? null : prop.getPropertyValue();
  }

  private String getMessage(String msgId)
  {
    // The bundle is looked up again on each call, in the client's current locale.
    return ResourceBundle.getBundle(DiscoveryConstants.DISCOVERY_RESOURCE_BUNDLE, NLSUtil.getClientLocale()).getString(msgId);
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

  public String getDbSysTargetName()
  {
    return m_dbSysTargetName;
  }

  public boolean getIsContainerDatabase()
  {
    return m_isContainerDatabase;
  }

  public List<String> getGroups()
  {
    return m_groups;
  }

  public String getScanName()
  {
    return m_scanInfo.getScanName();
  }

  public String getScanPort()
  {
    return m_scanInfo.getScanPort();
  }

  /**
   * The database's own properties, without the monitoring credentials.
   */
  public List<TargetEntityProperty> getRacDbProperties()
  {
    return new ArrayList<TargetEntityProperty>(m_racDbPropertiesMap.values());
  }

  public List<TargetEntityProperty> getMntrCredentials()
  {
    return new ArrayList<TargetEntityProperty>(m_mntrCredsMap.values());
  }

  /**
   * The monitoring credentials followed by the database's properties.
   */
  public List<TargetEntityProperty> getAllProperties()
  {
    // getMntrCredentials returns a new list, so appending the properties leaves the credential map
    // unchanged.
    List<TargetEntityProperty> all = getMntrCredentials();
    all.addAll(m_racDbPropertiesMap.values());
    return all;
  }

  public ManageableEntity getManageableEntity()
  {
    ManageableEntity racMe = new ManageableEntity(m_targetType, m_targetName);
    List<TargetProperty> props = new ArrayList<TargetProperty>();
    for (TargetEntityProperty prop : m_racDbPropertiesMap.values())
    {
      props.add(new TargetProperty(prop.getPropertyName(), prop.getPropertyValue()));
    }
    racMe.setProperties(props.toArray(new TargetProperty[props.size()]));
    return racMe;
  }

  public String getAgentUrl() throws SQLException
  {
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

  public boolean isMonitoringUserSysdba()
  {
    // Case-insensitive, so a stored "sysdba" also matches; needs the map built by init().
    return "SYSDBA".equalsIgnoreCase(m_mntrCredsMap.get("Role").getPropertyValue());
  }

  public boolean isMonitoringUserSysdg()
  {
    return "SYSDG".equalsIgnoreCase(m_mntrCredsMap.get("Role").getPropertyValue());
  }

  /**
   * Sets the monitoring role; the user becomes DBSNMP for the normal role, SYS otherwise, and the
   * password is cleared.
   */
  public void changeMonitoringRole(String monitorRole)
  {
    m_mntrCredsMap.get("Role").setPropertyValue(monitorRole);
    // The role is compared, ignoring case, with the localized ROLE_NORMAL_VAL text, not with a
    // fixed constant.
    boolean normal = monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"));
    m_mntrCredsMap.get("UserName").setPropertyValue(normal ? "dbsnmp" : "sys");
    m_mntrCredsMap.get("password").setPropertyValue("");
  }

  public PDBManageMode getPdbManageMode()
  {
    return m_pdbManageMode;
  }

  public String getPdbManageModeAsString()
  {
    return m_pdbManageMode == null ? null : m_pdbManageMode.name();
  }

  public void setPdbManageModeAsString(String pdbManageMode)
  {
    // Upper-cased first, so "basic" matches a BASIC constant; an unknown name throws
    // IllegalArgumentException and null throws NullPointerException.
    m_pdbManageMode = PDBManageMode.valueOf(pdbManageMode.toUpperCase(Locale.US));
  }

  public List<RacInstanceTargetEntity> getRacInstancesEditList()
  {
    return m_racInstancesEditList;
  }

  public List<RacInstanceTargetEntity> getRacInstancesAddList()
  {
    return m_racInstancesAddList;
  }

  public List<RacInstanceTargetEntity> getRacInstancesRemoveList()
  {
    return m_racInstancesRemoveList;
  }

  /**
   * The instances the database keeps: those it had, then those added.
   */
  public List<RacInstanceTargetEntity> getRacInstancesAddEditList()
  {
    // A new list each call, so callers can change it without touching the edit or add lists.
    List<RacInstanceTargetEntity> all = new ArrayList<RacInstanceTargetEntity>(m_racInstancesEditList);
    all.addAll(m_racInstancesAddList);
    return all;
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

  public List<PDBTargetEntity> getPluggableDbsAddEditList()
  {
    List<PDBTargetEntity> all = new ArrayList<PDBTargetEntity>(m_pluggableDbsEditList);
    all.addAll(m_pluggableDbsAddList);
    return all;
  }

  public RacInstanceTargetEntity getSelectedRacInstance()
  {
    return m_selectedRacInstance;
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

  /**
   * Removes the selected instance: an added one is just dropped, one the database had is deleted
   * at save.
   */
  public void removeRacInstance()
  {
    if (m_selectedRacInstance == null)
      return;
    // An entry in the add list is just dropped; failing that, one in the edit list moves to the
    // remove list; one in neither changes nothing except the cleared selection.
    if (!m_racInstancesAddList.remove(m_selectedRacInstance) && m_racInstancesEditList.remove(m_selectedRacInstance))
    {
      m_racInstancesRemoveList.add(m_selectedRacInstance);
    }
    m_selectedRacInstance = null;
  }

  /**
   * Removes the selected PDB: an added one is just dropped, one the database had is deleted at
   * save.
   */
  public void removePluggableDb()
  {
    if (m_selectedPdb == null)
      return;
    // Same rule as for instances: e.g. a PDB loaded at init() is not in the add list, so it leaves
    // the edit list and joins the remove list.
    if (!m_pluggableDbsAddList.remove(m_selectedPdb) && m_pluggableDbsEditList.remove(m_selectedPdb))
    {
      m_pluggableDbsRemoveList.add(m_selectedPdb);
    }
    m_selectedPdb = null;
  }

  /**
   * Runs database discovery through the agents of the hosts of the database's instances, and adds
   * the instances found there that serve this database's service and are not yet known.
   * @return the number of instances added
   */
  public int syncRacInstances()
  {
    // Removed instances count as known, so a sync does not add back an instance the user has just
    // dropped.
    List<String> known = new ArrayList<String>();
    List<String> hosts = new ArrayList<String>();
    for (RacInstanceTargetEntity inst : getRacInstancesAddEditList())
    {
      known.add(inst.getTargetName());
      // Hosts may repeat or be missing; discoverRacInstances skips duplicates and invalid values.
      hosts.add(inst.getPropertyValue(DiscoveryConstants.MACHINE_NAME_PROP_NAME));
    }
    for (RacInstanceTargetEntity inst : m_racInstancesRemoveList)
    {
      known.add(inst.getTargetName());
    }
    List<RacInstanceTargetEntity> found =
      discoverRacInstances(hosts, getPropertyValue(DiscoveryConstants.SERVICE_NAME_PROP_NAME), known);
    m_racInstancesAddList.addAll(found);
    return found.size();
  }

  /**
   * Runs database discovery through the agent of each host, one task a host side by side, and
   * returns the database instances found that serve the given service and whose names are not
   * among the known ones, each with its host and agent.
   */
  public static List<RacInstanceTargetEntity> discoverRacInstances(List<String> hosts, String serviceName,
                                                                   List<String> known)
  {
    List<RacInstanceTargetEntity> found = new ArrayList<RacInstanceTargetEntity>();
    Map<String, Task> hostTaskMap = new LinkedHashMap<String, Task>();
    for (String host : hosts)
    {
      // One discovery task per distinct host that Utils.isValidStringValue accepts, each aimed at
      // that host's agent URL.
      if (Utils.isValidStringValue(host) && !hostTaskMap.containsKey(host))
      {
        DiscoveryCategory category = new DiscoveryCategory(DiscoveryConstants.SCRIPT_ORACLEDB);
        category.setPluginId(DiscoveryConstants.PLUGIN_ID);
        java.util.Vector categories = new java.util.Vector();
        categories.addElement(category);
        DiscoveryTask task = new DiscoveryTask(host, TargetDiscoveryUtil.getEmdUrl(host));
        task.setCategory(categories);
        hostTaskMap.put(host, task);
      }
    }
    // With no usable host or no service to match, nothing is submitted and the list is empty.
    if (hostTaskMap.isEmpty() || serviceName == null)
      return found;
    TaskManager taskManager = new TaskManager(hostTaskMap);
    taskManager.submitTask();
    // Polls once a second until every task ends; an interrupt is logged and polling goes on.
    while (!taskManager.isDone())
    {
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException ex)
      {
        m_log.severe("RacDbMntrConfigBean-discoverRacInstances-error", ex);
      }
    }
    // A copy, so the caller's list is untouched, and it grows as matches are added: e.g. if hosts
    // A and B both report instance "db_1", only A's is kept, since the map keeps host order.
    List<String> names = new ArrayList<String>(known);
    for (Map.Entry<String, Task> entry : hostTaskMap.entrySet())
    {
      DiscoveryTask task = (DiscoveryTask) entry.getValue();
      for (TargetInstance tgt : task.getTargetInstanceList())
      {
        // Skips any non-instance target, an already known name, and an instance whose service
        // differs, ignoring case; a missing service property never matches.
        if (!INSTANCE_TYPE.equals(tgt.getType()) || names.contains(tgt.getName()) ||
            !serviceName.equalsIgnoreCase(tgt.getProperty(DiscoveryConstants.SERVICE_NAME_PROP_NAME)))
          continue;
        RacInstanceTargetEntity inst = new RacInstanceTargetEntity(tgt);
        inst.setHostName(entry.getKey());
        inst.setEmdUrl(TargetDiscoveryUtil.getEmdUrl(entry.getKey()));
        found.add(inst);
        names.add(tgt.getName());
      }
    }
    return found;
  }

  /**
   * Lists the pluggable databases of the database through its monitoring connection, and adds
   * those that are not yet known.
   * @return the number of PDBs added
   */
  public int syncPluggableDbs()
  {
    List<String> known = new ArrayList<String>();
    // Keyed by the PDB's name inside the database, since listPluggableDbs compares against v$pdbs
    // names.
    for (PDBTargetEntity pdb : getPluggableDbsAddEditList())
      known.add(pdb.getPropertyValue(DiscoveryConstants.NAME_PROP_NAME));
    for (PDBTargetEntity pdb : m_pluggableDbsRemoveList)
      known.add(pdb.getPropertyValue(DiscoveryConstants.NAME_PROP_NAME));
    int found = 0;
    Connection cdbConn = null;
    Connection reposConn = null;
    try
    {
      // The monitoring connection uses the database's own service through the first instance's
      // listener.
      cdbConn = getCdbConnection(getPdbConnectString());
      reposConn = EMExecutionContext.getExecutionContext().getConnection();
      List<PDBTargetEntity> pdbs = listPluggableDbs(cdbConn, reposConn, m_targetName, known);
      // listPluggableDbs either returns every new PDB or throws, so the add list changes only on
      // full success.
      m_pluggableDbsAddList.addAll(pdbs);
      found = pdbs.size();
    }
    catch (Exception ex)
    {
      // Any failure, including an unusable monitoring connection, is logged and the method returns
      // 0.
      m_log.severe("RacDbMntrConfigBean-syncPluggableDbs-error - Target Name = " + m_targetName, ex);
    }
    finally
    {
      JDBCUtil.close(cdbConn);
      JDBCUtil.close(reposConn);
    }
    return found;
  }

  /**
   * The pluggable databases that the container database lists and that are not among the known
   * PDB names, each named uniquely in the repository after the container's target.
   */
  public static List<PDBTargetEntity> listPluggableDbs(Connection cdbConn, Connection reposConn, String cdbTargetName,
                                                       List<String> known) throws SQLException
  {
    List<PDBTargetEntity> pdbs = new ArrayList<PDBTargetEntity>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = cdbConn.prepareStatement(CDB_PDBS_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String pdbName = rs.getString(1);
        // Exact, case-sensitive match against the known names.
        if (known.contains(pdbName))
          continue;
        // Each new PDB costs one repository call to get a target name unique for this container.
        PDBTargetEntity pdb = new PDBTargetEntity(new TargetInstance(PDB_TYPE,
                                  TargetUtils.getUniquePDBTargetName(reposConn, cdbTargetName, pdbName)));
        pdb.addProperty(DiscoveryConstants.NAME_PROP_NAME, pdbName);
        pdb.addProperty(DiscoveryConstants.PDB_GUID, rs.getString(2));
        // The PDB name also serves as its service name.
        pdb.addProperty(DiscoveryConstants.SERVICE_NAME_PROP_NAME, pdbName);
        pdbs.add(pdb);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return pdbs;
  }

  /**
   * The GUID of the named PDB, read through the database's monitoring connection; null when it
   * can't be read.
   */
  public String getPdbGuid(String pdbName)
  {
    Connection cdbConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      cdbConn = getCdbConnection(getPdbConnectString());
      stmt = cdbConn.prepareStatement("SELECT guid FROM v$pdbs WHERE name = ?");
      stmt.setString(1, pdbName);
      rs = stmt.executeQuery();
      // Only the first row is read; an unknown PDB name gives null.
      return rs.next() ? rs.getString(1) : null;
    }
    catch (Exception ex)
    {
      m_log.severe("RacDbMntrConfigBean-getPdbGuid-error - PDB = " + pdbName, ex);
      // Connection and query failures are only logged, and the caller sees null.
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(cdbConn);
    }
  }

  private Connection getCdbConnection(String connectString) throws Exception
  {
    // User, password and role come from the credential entries; the preferred connect string
    // property and a fresh agent URL lookup go along with the connect string and builder.
    TestConnectionBean testConnBean = new TestConnectionBean(m_mntrCredsMap.get("UserName").getPropertyValue(),
        m_mntrCredsMap.get("password").getPropertyValue(), m_mntrCredsMap.get("Role").getPropertyValue(),
        connectString, getPropertyValue(DiscoveryConstants.PREF_CONNECT_STRING), 300, getAgentUrl(),
        getPdbConnStrBuilder());
    Connection conn = new TestConnectionHandler().getConnection(testConnBean);
    // A null connection becomes an SQLException whose localized message names the target, so
    // callers only handle exceptions.
    if (conn == null)
      throw new SQLException(java.text.MessageFormat.format(getMessage("DB_TEST_CONN_FAIL_MSG"), m_targetName));
    return conn;
  }

  /**
   * A connect string builder for the database's own service, through the listener of its first
   * instance.
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder()
  {
    // A missing service name property passes null, leaving the builder without a service name.
    return getPdbConnStrBuilder(getPropertyValue(DiscoveryConstants.SERVICE_NAME_PROP_NAME));
  }

  /**
   * A connect string builder for the given service, through the listener of the database's first
   * instance.
   */
  public DBConnectionStringBuilder getPdbConnStrBuilder(String serviceName)
  {
    return connStrBuilder(serviceName, getRacInstancesAddEditList());
  }

  public String getPdbConnectString()
  {
    try
    {
      return getPdbConnStrBuilder().getConnectDescriptor();
    }
    catch (InvalidArgumentException e)
    {
      m_log.severe("RacDbMntrConfigBean-getPdbConnectString-error", e);
      // Callers such as syncPluggableDbs and getPdbGuid then pass a null connect string on to
      // getCdbConnection.
      return null;
    }
  }
}
