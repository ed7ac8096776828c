/*
 * Builds the home page data for a cluster target of Oracle Identity Manager members: the member
 * deployments with status and load, the backing stores (database, OVD and SOA), the database
 * settings and credentials, and a diagnostic message. initializeData is the entry point. It looks
 * up the target instance and version, takes a repository connection from the security context,
 * checks the orchestration metric only for R2PS2, then calls fetchAllData and closes the
 * connection. fetchAllData runs the member, RAC, store, credential and test steps in a fixed
 * order, and they pass results to each other through the instance fields. Most steps log their own
 * exceptions, so a failure leaves partial data rather than aborting the page.
 */
package oracle.sysman.emas.model.iam.oim;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.diag.TestResult;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.iam.common.FetchStoreInfo;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.model.iam.diag.IDMTgtsMngr;
import oracle.sysman.emas.model.iam.diag.Test.DBAssocTest;
import oracle.sysman.emas.model.iam.diag.Test.OimMetricCollectionErrorTest;

public class OIMClusterHomeModel extends EMASObject {

  public static final String BEAN_NAME = "viewScope.emas_model_iam_oim_OIMClusterHomeModel";

  private final static Logger m_log = Logger.getLogger(OIMClusterHomeModel.class);

  /**
   * initializeData and fetchDBInfo set this to false; setMissingProperties is the only other
   * writer.
   */
  private boolean missingProperties;

  /**
   * Version codes compared against oimVersion; in this class only R2PS2 changes behavior, by
   * enabling the orchestration check.
   */
  public static final int OIM = 0;
  public static final int R2PS2 = 2;
  public static final int R2PS3 = 3;

  /**
   * Starts equal to OIM and is replaced in initializeData by the value OIMHomeModel derives from
   * the target instance.
   */
  private int oimVersion = 0;

  /**
   * Loaded once per model for the client locale; metricCollectionErrorTest reads its user messages
   * from this bundle by key.
   */
  protected ResourceBundle m_rbDisc = ResourceBundle.getBundle("oracle.sysman.emas.rsc.iam.OIMMsg", NLSUtil.getClientLocale());

  /**
   * Stays null until initializeData looks it up, and every fetch method dereferences it, so those
   * methods must not run before initializeData.
   */
  private TargetInstance instance = null;

  /**
   * Rebuilt by fetchMembersInfo with one entry per oracle_oim member; members whose step throws
   * are not added.
   */
  private List<OIMDeploymentInfo> deployments;
  /**
   * Rebuilt by fetchDBInfo in the order database, OVD, SOA; each entry is added only if its own
   * try block gets that far.
   */
  private List<StoreInfo> dataIdentityStores;
  // check for ORCH Metric status for target
  private boolean isOrchEnabled = false;

  /**
   * Bound with the cluster's target name and type; checkIsOrchEnabled treats any row whose
   * is_enabled is "1" as enabled.
   */
  public static final String IS_ORCH_METRIC_ENABLED_SQL = "select is_enabled from GC$TARGET_METRIC_COLLECTIONS " + "where target_name = ? and target_type = ? "
      + "and metric_name = 'OIMOrchestration'";

  /**
   * The plain and SSL queries differ only in the listener name; getOVDPort chooses between them
   * from the URL protocol.
   */
  public static final String OVD_NONSSL_LSNR_CONFIG_SQL = "select LSNR_PORT from CM$MGMT_IAS_OVD_LSNR_CONFIG where CM_TARGET_NAME=? \n"
      + "and CM_TARGET_TYPE=? and LSNR_NAME='LDAP Endpoint' ";

  public static final String OVD_SSL_LSNR_CONFIG_SQL = "select LSNR_PORT from CM$MGMT_IAS_OVD_LSNR_CONFIG where CM_TARGET_NAME=? \n"
      + "and CM_TARGET_TYPE=? and LSNR_NAME='LDAP SSL Endpoint' ";

  /**
   * Read in grid mode (a repository is present): the first row gives memory and CPU percentages
   * for each deployment.
   */
  private final String RESOURCE_USAGE_METRIC = "ResourceUsage";
  private final String[] RESOURCE_USAGE_COLS = {"memoryPercentage.component", "cpu.component"};
  // used when there is no GC repository
  private final String METRIC_OVERALL = "Overall";
  /**
   * Read in real time when there is no repository; the three counts are shown as strings on each
   * deployment.
   */
  private final String[] METRIC_OVERALL_COLS = {"CompletedAdapterExec", "CompletedEventExec","CompletedJMSMsg"};

  /**
   * A store URL whose host is exactly this value is rewritten to the OIM target's own host, so it
   * can match that host.
   */
  private final String LOCAL_HOST = "localhost";

  /**
   * All four start empty and are filled by fetchDBInfo and fetchCredentials; a failed step leaves
   * the earlier value.
   */
  private String m_dbTargetName = "";
  private String m_dbSchemaName = "";
  private String m_dbRole = "";
  private String m_jdbcDriver = "";
  /**
   * This field is static, so setIsRac, getIsRac and isRacDB read and write one value shared by
   * every instance of this model. This model itself reads its own m_isRacDB.
   */
  private static boolean m_isRac = false;
  private boolean m_isRacDB = false;
  /**
   * isTestPassed and dbAssociated start true and metricCollectionErrorTest only ever sets them
   * false, so once false they stay false for this object unless a setter resets them.
   */
  private Boolean isTestPassed = true;
  private String messageTest = "";
  private Boolean dbAssociated = true;
  /**
   * Both are set in initializeData, and the connection is closed when fetchAllData returns, so
   * every method that queries through it must run inside that window.
   */
  EMSecurityContext sc ;
  Connection connection ;

  public OIMClusterHomeModel() {
  }

  public void setDbAssociated(Boolean dbAssociated) {
    this.dbAssociated = dbAssociated;
  }

  public Boolean getDbAssociated() {
    return dbAssociated;
  }

  /**
   * Exceptions from any step, including the target lookup, are logged here and leave the fields as
   * far as they were filled.
   */
  public void initializeData() {
    try {
      super.initializeData();
      setMissingProperties(false);

      instance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
      // Needs the instance just fetched; the result decides whether the orchestration check runs.
      oimVersion = OIMHomeModel.getOIMVersion(this, instance);

      this.sc = EMSecurityContext.getSecurityContext();

      connection = sc.getConnection();
      if (oimVersion == R2PS2) {
        checkIsOrchEnabled();
      }
      fetchAllData();
      // Reached only when fetchAllData returns normally.
      connection.close();
    }
    catch (Exception e) {
      m_log.severe("Exception while Fetching Data for OIM cluster " + this.getTargetName() + ": ", e);
    }
  }

  /**
   * This copies the target's "is_rac" property into m_isRacDB and m_isRac. A missing or
   * non-"true" value gives false.
   */
  public void isRacDB() throws TargetException {
    String isRac = instance.getProperty("is_rac");
    m_isRacDB = Boolean.valueOf(isRac);
    m_isRac = m_isRacDB;
  }

  /**
   * True when an EM repository is present; fetchMembersInfo uses this to choose between repository
   * metrics and real-time metrics.
   */
  public boolean isGridMode() {
    return !EMServletUtil.isEMRepositoryless();
  }

  public void fetchAllData() throws TargetException, SQLException, AssociationException, EMCredentialException, Exception {
    // Order matters here. isRacDB must run before fetchDBInfo, which picks the RAC or
    // single-instance lookup from m_isRacDB. fetchDBInfo then sets m_dbTargetName, which
    // fetchCredentials uses as the database target whose monitoring credentials it reads.
    fetchMembersInfo();
    // Cleared so that a database name from an earlier run is not reused when fetchDBInfo finds no
    // database target this time.
    m_dbTargetName = "";
    this.isRacDB();
    // The test runs on both paths, so a message is produced even when the database lookup or
    // credential reading throws; the caught exception itself is not logged.
    try{
      fetchDBInfo();
      fetchCredentials();
      metricCollectionErrorTest();
    }
    catch(Exception ex){
      metricCollectionErrorTest();
    }
  }
  
   /**
    * Sets messageTest to null first, so null afterwards means no problem was found or the check
    * threw. The database association test runs first. If it fails, dbAssociated becomes false and
    * the metric test is skipped. Otherwise a missing credential takes precedence over a general
    * metric collection failure in choosing the message.
    */
   public void metricCollectionErrorTest() {
    IDMTgtsMngr mngr = new IDMTgtsMngr(NLSUtil.getClientLocale(), instance);
    DBAssocTest lDBAssocTest = new DBAssocTest(mngr, instance);
    OimMetricCollectionErrorTest lMCDbtest = new OimMetricCollectionErrorTest(mngr, instance);

    messageTest = null;
    try {
      TestResult lDBTest = lDBAssocTest.run(connection);
      if (!lDBTest.isTestPassed()) {

        dbAssociated = false; // no DB target is present
        messageTest = m_rbDisc.getString("NO_DB_FOUND");
      } else {
        TestResult lTResult = lMCDbtest.run(connection);
        if (lMCDbtest.getCredentialMissing()) {
          isTestPassed = false; // credential not set
          messageTest = m_rbDisc.getString("NON_NORMAL_ROLE_NEW");
        } else if (!lTResult.isTestPassed()) {
          isTestPassed = false; // error msg to show
          messageTest = m_rbDisc.getString("METRIC_COLL_ERROR_HOME_PAGE");
        }
      }
    } catch (Exception ex1) {

      m_log.severe("Exception while doing credentials check for OIM Cluster", ex1);
    }
  }

  /**
   * Builds the three store entries in separate try blocks, so a failure in the database, OVD or
   * SOA step skips only that entry. The shared host and targetFound locals carry over between the
   * blocks.
   */
  private void fetchDBInfo() {

    String host = "";
    boolean targetFound = false;
    dataIdentityStores = new ArrayList<StoreInfo>();
    // The RAC and non-RAC lookups below take an Oracle JDBC connection; a connection of another
    // type fails this cast, and the database entry is skipped and logged.
    OracleConnection conn = (OracleConnection)connection;
    try {
      host = instance.getHost();
      // Mapped to empty so that the trim and equals calls in the OVD and SOA blocks cannot fail on
      // a missing host.
      if (host == null) {
        host = "";
      }
      m_jdbcDriver = instance.getProperty("jdbcdriver");
      String hostName = instance.getProperty("dbHost");
      String port = instance.getProperty("dbPort");
      String SID = instance.getProperty("dbSid");
      // fetch database target name
      String dbTargetName = null;
      // A RAC database is found through the cluster target itself; a single instance is found by
      // the dbHost and dbPort properties.
      if (m_isRacDB) {
        dbTargetName = FetchStoreInfo.getRacDBTargetNameFetch(getTargetType(), this.getTargetName(), conn);
      } else {
        dbTargetName = FetchStoreInfo.getDBTargetName("MachineName", hostName, "Port", port, conn);
      }
      StoreInfo dbStoreInfo = new StoreInfo();
      // With no matching database target, a placeholder entry is built from the raw properties
      // with the SID as its name, and m_dbTargetName stays empty.
      if (dbTargetName == null) {
        dbStoreInfo.setHost(hostName);
        dbStoreInfo.setHostTarget(true);
        dbStoreInfo.setPort(port);
        if (!m_isRacDB) {
          dbStoreInfo.setType("oracle_database");
          dbStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_database"));
        } else {
          dbStoreInfo.setType("rac_database");
          dbStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("rac_database"));
        }
        dbStoreInfo.setName(SID);
        dataIdentityStores.add(dbStoreInfo);
      } else
      {
        // A found target gets its full entry from FetchStoreInfo, and its name is kept for
        // fetchCredentials to read that database's monitoring credentials.
        if (!m_isRacDB) {
          dbStoreInfo = FetchStoreInfo.dbSysAdd(dbTargetName, this.getTargetName(), getTargetType(), conn);
        } else {
          dbStoreInfo = FetchStoreInfo.dbRacSysAdd(dbTargetName, this.getTargetName(), getTargetType(), conn);
        }
        dataIdentityStores.add(dbStoreInfo);
        m_dbTargetName = dbTargetName;
        setMissingProperties(false);
      }
    }
    catch (Exception e) {
      m_log.severe("Cannot obtain DB info for OIM cluster " + this.getTargetName() + ": ", e);
    }
    try {
      String ovdUrl = instance.getProperty("ovd_url");
      if (ovdUrl != null && !ovdUrl.trim().equals("")) {
        int ovd_hostStartIndex = ovdUrl.indexOf("//") + 2;
        int ovd_hostEndIndex = ovdUrl.indexOf(":", ovd_hostStartIndex);
        if (ovd_hostEndIndex < 0) {
          ovd_hostEndIndex = ovdUrl.length();
        }
        int ovd_portStartIndex = Math.min(ovd_hostEndIndex + 1, ovdUrl.length());
        String ldapProtocol = ovdUrl.substring(0, ovdUrl.indexOf("//"));

        StoreInfo ovdStoreInfo = new StoreInfo();
        ovdStoreInfo.setHost(ovdUrl.substring(ovd_hostStartIndex, ovd_hostEndIndex));

        // Marks the store as on the OIM host only when the OIM host is known and not "n/a", after
        // a localhost URL has been mapped to that host.
        if (!host.trim().equals("")) {
          if (ovdStoreInfo.getHost().equals(LOCAL_HOST)) {
            ovdStoreInfo.setHost(host);
          }
          if (ovdStoreInfo.getHost().equals(host)) {
            if (host.compareToIgnoreCase("n/a") != 0) {
              // ovd host is same as oim host
              ovdStoreInfo.setHostTarget(true);
            }
          }
        }
        ovdStoreInfo.setPort(ovdUrl.substring(ovd_portStartIndex).trim());
        ovdStoreInfo.setType("oracle_ovd");
        ovdStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_ovd"));
        targetFound = false;
        // Scans every oracle_ovd target and matches on its HTTPMachine property and its listener
        // port. Each candidate costs one port query, and the first match stops the scan.
        Collection<TargetInstance> ovdTargets = TargetManager.getInstance().getTargetsByType("oracle_ovd");
        java.util.Iterator itr = ovdTargets.iterator();

        while (itr.hasNext()) {
          TargetInstance ovdInstance = (TargetInstance)itr.next();
          String ovdHost = ovdInstance.getProperty("HTTPMachine") ;
          String ovdPort = getOVDPort(ovdInstance.getName(),ovdInstance.getType(), ldapProtocol);
          if(ovdStoreInfo.getHost().equals(ovdHost) && ovdStoreInfo.getPort().equals(ovdPort)){
            ovdStoreInfo.setName(ovdInstance.getName()) ;	
            MetricTargetDetail mtd = new MetricTargetDetail(ovdInstance.getName(), "oracle_ovd");
            // If reading the status throws, targetFound stays false, so the name set above is
            // replaced by the URL below.
            try{
            Map<MetricTargetDetail, Integer> responseMap = MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
            if (responseMap.get(mtd) != null) {
              ovdStoreInfo.setStatus(responseMap.get(mtd));
            }
            ovdStoreInfo.setTarget(true);
            targetFound = true;
            }catch(Exception e){
            m_log.severe( "oracle_ovd target definition is not found for OIM Cluster "+ this.getTargetName(), e);
              
            }
            break;
          }
        }
        // The raw URL is shown as the name whenever no target matched or its status could not be
        // read.
        if (!targetFound) {
          // no matching target, use the ovd url as name
          String ovdTargetName = ovdUrl;
          ovdStoreInfo.setName(ovdTargetName);

        }
        dataIdentityStores.add(ovdStoreInfo);
      }
    } catch (Exception e) {

      m_log.severe( "Cannot obtain OVD info for OIM cluster " + this.getTargetName() + ":", e);
    }
    try {
      String soaUrl = instance.getProperty("soa_rmi_url");
      String soaHostAddress = "";

      if (soaUrl != null && !soaUrl.trim().equals("")) {

        int soa_hostStartIndex = soaUrl.indexOf("//") + 2;
        int soa_hostEndIndex = soaUrl.indexOf(":", soa_hostStartIndex);
        if (soa_hostEndIndex < 0) {
          soa_hostEndIndex = soaUrl.length();
        }
        int soa_portStartIndex = Math.min(soa_hostEndIndex + 1, soaUrl.length());

        StoreInfo soaStoreInfo = new StoreInfo();
        soaStoreInfo.setHost(soaUrl.substring(soa_hostStartIndex, soa_hostEndIndex));

        if (!host.trim().equals("")) {
          if (soaStoreInfo.getHost().equals(LOCAL_HOST)) {
            soaStoreInfo.setHost(host);
          }
          if (soaStoreInfo.getHost().equals(host)) {
            if (host.compareToIgnoreCase("n/a") != 0) {
              // soa host is same as oim host
              soaStoreInfo.setHostTarget(true);
            }
          }
        }
        soaStoreInfo.setPort(soaUrl.substring(soa_portStartIndex).trim());
        soaStoreInfo.setType("oracle_soainfra");
        soaStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_soainfra"));
        // An unresolvable SOA host throws here, which drops the whole SOA entry into the catch
        // below.
        soaHostAddress = InetAddress.getByName(soaStoreInfo.getHost()).getHostAddress();

        targetFound = false;

        // Unlike OVD, no host or port match is done: the first target associated through
        // "provided_by" is taken, and the loop always stops after it.
        Collection<TargetInstance> soaTargets = TargetManager.getInstance().getAssociatedTargets(this.getTargetName(), getTargetType(), "provided_by");
        for (Iterator iterator = soaTargets.iterator(); iterator.hasNext();) {

          TargetInstance soaInstance = (TargetInstance)iterator.next();
          String soaTgtName = soaInstance.getName();

          // The name is set before the status read; if that read throws, the block below replaces
          // it with the URL.
          soaStoreInfo.setName(soaTgtName);

          MetricTargetDetail mtd = new MetricTargetDetail(soaInstance.getName(), "oracle_soainfra");
          try{
          Map<MetricTargetDetail, Integer> responseMap = MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
          if (responseMap.get(mtd) != null) {
            soaStoreInfo.setStatus(responseMap.get(mtd));
          }
          soaStoreInfo.setTarget(true);
          targetFound = true;
          }catch(Exception e){
          m_log.severe( "Cannot obtain oracle_soainfra target status for OIM cluster " + this.getTargetName() + ": ", e);
            
          }
          break;
        }
        if (!targetFound) {
          soaStoreInfo.setName(soaUrl);
        }
        dataIdentityStores.add(soaStoreInfo);
      }
    }
    catch (Exception e) {
      m_log.severe( "Cannot obtain SOA info for OIM cluster " + this.getTargetName() + ": ", e);
    }
  }

  /**
   * Chooses the SSL listener query when the protocol, trimmed, equals "ldaps" ignoring case, and
   * the plain one otherwise. If several rows come back the last one wins, and with no rows the
   * result is null, which never equals a parsed port. Only the statement and result set are
   * closed; the shared connection stays open.
   */
  private String getOVDPort(String targetName, String targetType, String protocol) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String port = null;
    try {
      if (protocol != null && protocol.trim().equalsIgnoreCase("ldaps")) {
        stmt = connection.prepareStatement(OVD_SSL_LSNR_CONFIG_SQL);
      } else {
        stmt = connection.prepareStatement(OVD_NONSSL_LSNR_CONFIG_SQL);
      }
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      while (rs.next()) {
        port = rs.getString("LSNR_PORT");
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return port;
  }

  /**
   * Reads the OIM schema user, upper-cased with Locale.US so the client locale cannot change it. A
   * missing OIMDBCredsSet or database credential propagates to fetchAllData. When the OIM
   * monitoring credential is unset or names a different user from the database monitoring
   * credential, the database user and password are written into the target's properties and
   * promoted.
   */
  private void fetchCredentials() throws TargetException, SQLException, AssociationException, EMCredentialException, Exception {
    EMSecurityContext sc = this.sc;
    EMCredentialService cs = sc.getCredentialService();
    EMCredential oimDBCred = cs.getMonitoringCredential(connection, this.getTargetName(), getTargetType(), "OIMDBCredsSet");
    m_dbSchemaName = new String((char[])oimDBCred.getAttributeValue("oimdb_schema_user")).toUpperCase(Locale.US);

    String oimdb_mon_user = "";
    String oimdb_mon_password = "";
    try {
      EMCredential oimDBMonCred = cs.getMonitoringCredential(connection, this.getTargetName(), getTargetType(), "OIMDBMonCredsSet");
      oimdb_mon_user = new String((char[])oimDBMonCred.getAttributeValue("oimdb_mon_user"));
      oimdb_mon_password = new String((char[])oimDBMonCred.getAttributeValue("oimdb_mon_password"));

    } catch (EMCredentialException e) {
      // Only the not-set error turns the values into null; any other credential error is swallowed
      // and leaves them empty, which still differs from a non-empty database user and leads to the
      // update below.
      if (e.getErrorCode().equals(EMCredentialException.ErrorCode.MonitoringCredNotSet)) {
        oimdb_mon_user = null;
        oimdb_mon_password = null;
      }
    }

    EMCredential dbCred;
    if (!m_isRacDB) {
      dbCred = cs.getMonitoringCredential(connection, m_dbTargetName, "oracle_database", "DBCredsMonitoring");
    } else {
      dbCred = cs.getMonitoringCredential(connection, m_dbTargetName, "rac_database", "DBCredsMonitoring");
    }
    String db_username = new String((char[])dbCred.getAttributeValue("DBUserName"));
    m_dbRole = new String((char[])dbCred.getAttributeValue("DBRole"));
    // For example, with monitoring user "A" and database user "B", both monitoring properties are
    // rewritten to "B" and B's password; equal users skip the update.
    if (oimdb_mon_user == null || oimdb_mon_password == null || !oimdb_mon_user.equals(db_username)) {

      String db_pwd = new String((char[])dbCred.getAttributeValue("DBPassword"));
      TargetProperties targetProps = instance.getProperties();
      ArrayList<TargetProperty> targetPropList = new ArrayList<TargetProperty>();
      Set<String> targetPropSet = new HashSet<String>();
      TargetProperty tp = null;
      // Copies every existing property, replacing the two monitoring entries, and the set records
      // names so that missing entries are appended once below.
      Enumeration els = targetProps.elements();
      // existing monitoring user/password properties are over-written
      while (els.hasMoreElements()) {
        tp = (TargetProperty)els.nextElement();
        targetPropSet.add(tp.getName());
        if (tp.getName().equals("oimdb_mon_user")) {
          tp = new TargetProperty("oimdb_mon_user", db_username);
        } else if (tp.getName().equals("oimdb_mon_password")) {
          tp = new TargetProperty("oimdb_mon_password", db_pwd);
        }
        targetPropList.add(tp);
      }
      if (!targetPropSet.contains("oimdb_mon_user")) {
        tp = new TargetProperty("oimdb_mon_user", db_username);
        targetPropList.add(tp);
      }
      if (!targetPropSet.contains("oimdb_mon_password")) {
        tp = new TargetProperty("oimdb_mon_password", db_pwd);
        targetPropList.add(tp);
      }
      TargetProperty[] targetPropArray = new TargetProperty[targetPropList.size()];
      for (int i = 0; i < targetPropArray.length; i++) {
        targetPropArray[i] = targetPropList.get(i);
      }
      ManageableEntity me = new ManageableEntity(getTargetType(), this.getTargetName());
      me.setProperties(targetPropArray);
      EntityManager emgr = EntityManager.instance();
      // The target is promoted with the full property list, not only the two changed entries.
      emgr.promoteEntities(connection, new ManageableEntity[] {me});
    }
  }

  /**
   * Only oracle_oim members become deployments. An exception ends the whole loop in the outer
   * catch, so members after the failing one are missing, while those already added are kept.
   */
  private void fetchMembersInfo() {
    try {
      deployments = new ArrayList<OIMDeploymentInfo>();
      Collection<TargetInstance> instances = TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
      java.util.Iterator iter = instances.iterator();

      while (iter.hasNext()) {
        TargetInstance memberInstance = (TargetInstance)iter.next();
        String hostName = null;
        String port = null;

        if (memberInstance.getType().equals("oracle_oim")) {
          OIMDeploymentInfo deployment = new OIMDeploymentInfo();
          deployment.setInstanceName(memberInstance.getDisplayName());
          deployment.setTargetName(memberInstance.getName());
          deployment.setType(memberInstance.getType());
          MetricTargetDetail mtd = new MetricTargetDetail(deployment.getTargetName(), deployment.getType());
          // The status is whatever the response map holds for this target; without an entry the
          // default stays.
          Map<MetricTargetDetail, Integer> responseMap = MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
          if (responseMap.get(mtd) != null) {
            deployment.setStatus(responseMap.get(mtd));
          }

          deployment.setServerDisplayName(memberInstance.getProperty("ServerNames"));

          Collection<TargetInstance> servers = TargetManager.getInstance().getAssociatedTargets(deployment.getTargetName(), deployment.getType(),
              "managedServer");

          // Each associated managed server overwrites the name, host and port, so with several
          // servers the last one iterated is shown.
          if (servers != null) {
            java.util.Iterator iter2 = servers.iterator();
            while (iter2.hasNext()) {
              TargetInstance serverInstance = (TargetInstance)iter2.next();
              deployment.setServerName(serverInstance.getName());

              hostName = serverInstance.getProperty("HostName");
              // SSL counts as enabled when the property is "true" ignoring case; the port then
              // comes from SSLListenPort instead of ListenPort.
              if ((serverInstance.getProperty("SSLListenPortEnabled") == "true")
                  || ("true".equalsIgnoreCase(serverInstance.getProperty("SSLListenPortEnabled")))) {
                port = serverInstance.getProperty("SSLListenPort");
              } else {
                port = serverInstance.getProperty("ListenPort");
              }
              // The host is resolved and replaced by its canonical name; an unresolvable name
              // throws and ends member processing.
              deployment.setHost(InetAddress.getByName(hostName).getHostName());
              deployment.setPort(port);
            }
          }
          if (isGridMode()) {
            List<Map<String, Object>> resourceUsage =
              MetricUtil.getMetrics(new EMASObjectImpl("oracle_oim", deployment.getTargetName()), RESOURCE_USAGE_METRIC, RESOURCE_USAGE_COLS,
                MetricUtil.Duration.HOME_PAGE_DEFAULT);

            // Only the first row is used, and its values are cast to Float; a missing column gives
            // null.
            if (resourceUsage != null && !resourceUsage.isEmpty()) {
              deployment.setServerMemory((Float)resourceUsage.get(0).get("memoryPercentage.component"));
              deployment.setServerCPU((Float)resourceUsage.get(0).get("cpu.component"));
            }
          } else {
            List<Map<String, Object>> overallList =
              MetricUtil.getMetrics(new EMASObjectImpl("oracle_oim", deployment.getTargetName()), METRIC_OVERALL, METRIC_OVERALL_COLS,
                MetricUtil.Duration.REALTIME);
            if (overallList != null && !overallList.isEmpty()) {
              deployment.setEventExec(OIMUtils.getMetricValueToString(overallList.get(0), "CompletedEventExec", true));
              deployment.setAdapterExec(OIMUtils.getMetricValueToString(overallList.get(0), "CompletedAdapterExec", true));
              deployment.setJmsMsg(OIMUtils.getMetricValueToString(overallList.get(0), "CompletedJMSMsg", true));
            }
          }
          deployments.add(deployment);
        }
      }
    } catch (Exception e) {
      m_log.severe( "Error while fetching members info for OIM cluster " + this.getTargetName() + ": ", e);
    }
  }

  public void setOimVersion(int oimVersion) {
    this.oimVersion = oimVersion;
  }

  public int getOimVersion() {
    return this.oimVersion;
  }

  public static void setIsRac(Boolean m_isRac) {
    OIMClusterHomeModel.m_isRac = m_isRac;
  }

  public static Boolean getIsRac() {
    return m_isRac;
  }

  public void setIsTestPassed(Boolean isTestPassed) {
    this.isTestPassed = isTestPassed;
  }

  public Boolean getIsTestPassed() {
    return isTestPassed;
  }

  public void setMessageTest(String messageTest) {
    this.messageTest = messageTest;
  }

  public String getMessageTest() {
    return messageTest;
  }

  /**
   * A minimal EMASObject that carries only a target type and name, so MetricUtil.getMetrics can be
   * called for each member deployment.
   */
  class EMASObjectImpl extends EMASObject {
    public EMASObjectImpl(String type, String tgt) {
      setTargetType(type);
      setTargetName(tgt);
    }
  }

  public void setMissingProperties(boolean param) {
    missingProperties = param;
  }

  public boolean getMissingProperties() {
    return missingProperties;
  }

  public void setDeployments(List<OIMDeploymentInfo> deployments) {
    this.deployments = deployments;
  }

  public List<OIMDeploymentInfo> getDeployments() {

    return deployments;
  }

  public void setDataIdentityStores(List<StoreInfo> dataIdentityStores) {
    this.dataIdentityStores = dataIdentityStores;
  }

  public List<StoreInfo> getDataIdentityStores() {
    return dataIdentityStores;
  }

  public String getDbTargetName() {
    return m_dbTargetName;
  }

  public String getDbSchemaName() {
    return m_dbSchemaName;
  }

  public String getDbRole() {
    return m_dbRole;
  }

  public String getJdbcDriver() {
    return m_jdbcDriver;
  }

  /**
   * Sets the flag to true when any returned row has is_enabled "1" and never sets it back to
   * false. Only SQLException is caught here; a null is_enabled value raises a different exception,
   * which escapes to initializeData and skips fetchAllData.
   */
  public void checkIsOrchEnabled() {
    java.sql.PreparedStatement orchStmt = null;
    java.sql.ResultSet orchSet = null;

    try {
      orchStmt = connection.prepareStatement(IS_ORCH_METRIC_ENABLED_SQL);
      orchStmt.setString(1, this.getTargetName());
      orchStmt.setString(2, this.getTargetType());
      orchSet = orchStmt.executeQuery();
      if (orchSet != null) {
        while (orchSet.next()) {
          String orchEnabled = orchSet.getString("is_enabled");
          if (orchEnabled.equalsIgnoreCase("1")) {
            this.setIsOrchEnabled(true);
          }
        }
      }
    } catch (SQLException e) {
      m_log.severe("SQLException: Unable to read table", e);
    } finally {
      JDBCUtil.close(orchStmt, orchSet);
    }
  }

  public void setIsOrchEnabled(boolean isOrchEnabled) {
    this.isOrchEnabled = isOrchEnabled;
  }

  public boolean getIsOrchEnabled() {
    return isOrchEnabled;
  }
}
