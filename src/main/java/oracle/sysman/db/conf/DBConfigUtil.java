/*
 * Provides helpers for configuring database targets in a management repository: opening a target
 * connection with a time limit, checking a preferred connect string through an agent, finding
 * parent and PDB targets, and registering pluggable-database targets under a container database.
 * getConnection and validateAgentPreferredConnectString each start a worker thread. The worker
 * writes its result or SQLException into volatile fields of this instance, and the caller polls
 * those fields every 100 ms, so two such calls running at once on one instance would share that
 * state. PDB registration goes from addPluggableDatabaseTarget or syncPluggableDbTargets into
 * addPluggableDBTarget, which creates the entities and associations through EntityManager and then
 * re-saves the CDB's monitoring credential.
 */
package oracle.sysman.db.conf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.rac.mbrfrsh.MemberRefreshREPUtil;

/**
 * An instance is needed only for the timed connection and agent checks, whose state lives in the
 * instance fields; every other member is static.
 */
public class DBConfigUtil {
  protected static final Log4jLogger m_log = Log4jLogger.getLogger(DBConfigUtil.class);
  
  /**
   * Property keys of a PDB target; syncPluggableDbTargets and getPluggableDbTargets use the same
   * literal strings when building and matching PDB targets.
   */
  public static final String PDB_PROP_NAME = "Name";
  
  public static final String PDB_PROP_SERVICENAME = "ServiceName";
  
  public static final String PDB_PROP_PDBGUID = "PDBGuid";
  
  public static final String PDB_PROP_CDBTARGETGUID = "CDBTargetGuid";
  
  /**
   * Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900000, the same value getParent passes as
   * its cache lifetime.
   */
  public static final long CACHE_TIME = 15L * 60L * 1000L;
  
  /**
   * Written by the worker in threadedGetConnection and read, then cleared, by getConnection;
   * volatile so the polling thread sees the worker's write.
   */
  private volatile EMConnection m_threadedGetConnectionResult = null;
  
  /**
   * Error counterpart of the result field. getConnection clears it before rethrowing so a later
   * call does not see a stale failure.
   */
  private volatile SQLException m_threadedGetConnectionException = null;
  
  /**
   * Set under the instance lock once getConnection stops waiting. threadedGetConnection reads it
   * under the same lock, so a connection that arrives late is closed instead of being published.
   */
  private boolean m_connectionAbandoned = false;
  
  /**
   * Three states: null while the agent check is still running, otherwise the worker's verdict.
   */
  private volatile Boolean m_threadedAgentPCSValidationResult = null;
  
  private volatile SQLException m_threadedAgentPCSException = null;
  
  /**
   * Finds the InstanceName property of the database instance target on a given host that a
   * rac_database target contains through cluster_contains. Its first parameter is the RAC target
   * name and its second is the host name. getRACInstanceNameonHost runs the same text inline.
   */
  public static final String GET_RAC_INSTANCE_NAME = " SELECT mtp.property_value \n" + 
    "                    FROM  GC_ASSOC_INSTANCES rac_to_db_assoc, mgmt_targets rac_db ,mgmt_targets rac_instance ,mgmt$target_properties mtp\n" + 
    "                   WHERE rac_db.target_name = ? and rac_db.target_type = 'rac_database'  \n" + 
    "                   AND rac_to_db_assoc.assoc_type  = 'cluster_contains'  \n" + 
    "                   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid  \n" + 
    "                   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid  \n" + 
    "                   AND rac_instance.target_type  in ('oracle_database') and rac_instance.host_name=?\n" + 
    "                   and mtp.property_name='InstanceName'  and rac_instance.target_guid=mtp.target_guid";
  
  private static ConnectionFactory m_connFactory = new ConnectionFactory();
  
  /**
   * Outcomes of validateIfClusterDBExistForSameCRS, from a failed lookup to a RAC target that
   * already exists on the same cluster as the given host.
   */
  public static enum ValidateResponse {
    INVALID, RAC_TGT_NOT_EXIST, RAC_TGT_EXIST_DIFF_CRS, RAC_TGT_EXIST_SAME_CRS;
  }
  
  /**
   * Waits at most maxChecksForCompletion times 100 ms for the worker. For example,
   * getDbTargetConnection passes 300, which is about 30 seconds. With zero or a negative count the
   * loop never runs, so unless the worker has already published a connection, the call fails at
   * once with CONNECT_FAIL_FIREWALL.
   */
  public EMConnection getConnection(String userName, String password, String role, String prefConnectString, String connectString, int maxChecksForCompletion) throws SQLException {
    EMConnection connection = null;
    // Reset the shared state before starting the worker; a result, error or abandon flag left over
    // from an earlier call would otherwise decide this one.
    this.m_threadedGetConnectionException = null;
    this.m_threadedGetConnectionResult = null;
    this.m_connectionAbandoned = false;
    Thread connectionThread = new Thread(
        new ConnectionThread(this, userName, password, 
          role, prefConnectString, connectString));
    connectionThread.start();
    int MAX_CHECKS_FOR_COMPLETION = maxChecksForCompletion;
    int i;
    // Poll every 100 ms until the worker thread delivers a connection or an error.
    for (i = 0; i < MAX_CHECKS_FOR_COMPLETION; i++) {
      // The result is checked before the error, so a connection already delivered wins over a late
      // error.
      if (null != this.m_threadedGetConnectionResult)
        break; 
      if (null != this.m_threadedGetConnectionException) {
        SQLException e = this.m_threadedGetConnectionException;
        this.m_threadedGetConnectionException = null;
        throw e;
      } 
      try {
        Thread.sleep(100L, 0);
      } catch (InterruptedException e) {
        // An interrupt ends the wait as a timeout and keeps the interrupt flag set.
        Thread.currentThread().interrupt();
        break;
      }
    } 
    // The worker never finished in time. If it has not set an error, the timeout is reported as a
    // SQLException with the message key CONNECT_FAIL_FIREWALL. The worker thread is not stopped;
    // a connection it opens later is closed by threadedGetConnection.
    synchronized (this) {
      // This lock pairs with the one in threadedGetConnection. Either this check sees the
      // published connection, or the worker later sees the flag and closes its connection, so a
      // connection opened by the worker is always either returned or closed.
      this.m_connectionAbandoned = (null == this.m_threadedGetConnectionResult);
    }
    if (this.m_connectionAbandoned) {
      if (null == this.m_threadedGetConnectionException) {
        String connectFailMsg = "CONNECT_FAIL_FIREWALL";
        this.m_threadedGetConnectionException = new SQLException(connectFailMsg);
      } 
      SQLException e = this.m_threadedGetConnectionException;
      this.m_threadedGetConnectionException = null;
      throw e;
    } 
    // Hand the connection to the caller and drop the instance's reference, so the next call starts
    // empty.
    connection = this.m_threadedGetConnectionResult;
    this.m_threadedGetConnectionResult = null;
    return connection;
  }
  
  /**
   * Carries the credentials into the worker thread. The security context is captured when this
   * object is built on the calling thread and installed on the worker for the length of the
   * connection attempt.
   */
  private class ConnectionThread implements Runnable {
    private DBConfigUtil m_bean;
    
    private String m_username;
    
    private String m_password;
    
    private String m_role;
    
    private String m_prefConnectString;
    
    private String m_connectString;
    
    /**
     * Field initializers run in the constructor, so this reads the caller's security context, not
     * the worker's.
     */
    private EMSecurityContext secCntxt = EMSecurityContext.getSecurityContext();
    
    ConnectionThread(DBConfigUtil bean, String username, String password, String role, String prefConnectString, String connectString) {
      this.m_bean = bean;
      this.m_username = username;
      this.m_password = password;
      this.m_role = role;
      this.m_prefConnectString = prefConnectString;
      this.m_connectString = connectString;
    }
    
    public void run() {
      EMSecurityContext.setSecurityContext(this.secCntxt);
      try {
        this.m_bean.threadedGetConnection(this.m_username, this.m_password, this.m_role, this.m_prefConnectString, this.m_connectString);
      } finally {
        // Clears the context even when the connection attempt throws, so it does not stay on a
        // thread that ends.
        EMSecurityContext.clearSecurityContext();
      } 
    }
  }
  
  /**
   * Uses the preferred connect string unless it is null or blank, then falls back to connString
   * and trims the result. For example, a preferred string of "  " with connString "h1:1521:orcl"
   * connects to "h1:1521:orcl". The connection is also returned directly to a caller that invokes
   * this without the polling wrapper.
   */
  public EMConnection threadedGetConnection(String userName, String password, String role, String prefConnectString, String connString) {
    EMConnection connection = null;
    String connectString = prefConnectString;
    if (connectString == null || connectString.trim().length() == 0)
      connectString = connString; 
    connectString = connectString.trim();
    this.m_threadedGetConnectionException = null;
    this.m_threadedGetConnectionResult = null;
    // Only SYSDBA, SYSOPER and SYSDG, in any case, are kept as the role. Anything else, for
    // example "NORMAL", "" or the text "null", becomes null and connects without an administrative
    // role.
    if (null == role || (
      !role.equalsIgnoreCase("SYSDBA") && !role.equalsIgnoreCase("SYSOPER") && !role.equalsIgnoreCase("SYSDG")))
      role = null; 
    try {
      // The last argument is the read-only flag, in the same position getDbConnection passes its
      // readOnly parameter, so this connection is not read-only.
      connection = (EMConnection)DBConnectionUtil.getConnection(connectString, userName, password, role, false);
    } catch (SQLException e) {
      // The failure is left for the polling caller to rethrow, and connection stays null.
      this.m_threadedGetConnectionException = e;
    } 
    synchronized (this) {
      // getConnection has already given up, so nobody will read the result field; the new
      // connection is closed here and null is returned.
      if (this.m_connectionAbandoned && null != connection) {
        JDBCUtil.close(connection);
        return null;
      }
      // Publishes the connection, or null after a failure, under the lock that getConnection uses
      // to decide abandonment.
      this.m_threadedGetConnectionResult = connection;
    }
    return connection;
  }
  
  /**
   * Uses the same polling scheme as getConnection, but the worker yields a Boolean. Only true is
   * ever produced by threadedAgentPCValidation, so this method either returns true or throws: the
   * worker's SQLException, or CONNECT_FAIL_FIREWALL on timeout. Unlike getConnection, there is no
   * abandon flag, because no resource is handed back.
   */
  public boolean validateAgentPreferredConnectString(String agentURL, String targetType, String userName, String password, String role, String agentPCS, int maxChecksForCompletion) throws SQLException {
    boolean result = false;
    // Clear state from an earlier check before the new worker can write into it.
    this.m_threadedAgentPCSValidationResult = null;
    this.m_threadedAgentPCSException = null;
    Thread agentPCSThread = new Thread(
        new AgentPCSThread(this, 
          agentURL, targetType, userName, password, role, agentPCS));
    agentPCSThread.start();
    int MAX_CHECKS_FOR_COMPLETION = maxChecksForCompletion;
    int i;
    for (i = 0; i < MAX_CHECKS_FOR_COMPLETION; i++) {
      if (null != this.m_threadedAgentPCSValidationResult)
        break; 
      if (null != this.m_threadedAgentPCSException) {
        SQLException e = this.m_threadedAgentPCSException;
        this.m_threadedAgentPCSException = null;
        throw e;
      } 
      try {
        Thread.sleep(100L, 0);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        break;
      }
    } 
    // On timeout with no worker error, this reports the same CONNECT_FAIL_FIREWALL key as
    // getConnection. An interrupt counts as a timeout.
    if (null == this.m_threadedAgentPCSValidationResult) {
      if (null == this.m_threadedAgentPCSException) {
        String connectFailMsg = "CONNECT_FAIL_FIREWALL";
        this.m_threadedAgentPCSException = new SQLException(connectFailMsg);
      } 
      SQLException e = this.m_threadedAgentPCSException;
      this.m_threadedAgentPCSException = null;
      throw e;
    } 
    // Unbox, and clear the field so the next call starts from null.
    result = this.m_threadedAgentPCSValidationResult.booleanValue();
    this.m_threadedAgentPCSValidationResult = null;
    return result;
  }
  
  /**
   * Same security-context handover as ConnectionThread, for the agent-side connect string check.
   */
  private class AgentPCSThread implements Runnable {
    private DBConfigUtil m_bean;
    
    private String m_agentURL;
    
    private String m_targetType;
    
    private String m_username;
    
    private String m_password;
    
    private String m_role;
    
    private String m_prefConnectString;
    
    private EMSecurityContext secCntxt = EMSecurityContext.getSecurityContext();
    
    AgentPCSThread(DBConfigUtil bean, String agentURL, String targetType, String username, String password, String role, String prefConnectString) {
      this.m_bean = bean;
      this.m_agentURL = agentURL;
      this.m_targetType = targetType;
      this.m_username = username;
      this.m_password = password;
      this.m_role = role;
      this.m_prefConnectString = prefConnectString;
    }
    
    public void run() {
      EMSecurityContext.setSecurityContext(this.secCntxt);
      try {
        this.m_bean.threadedAgentPCValidation(this.m_agentURL, this.m_targetType, this.m_username, this.m_password, this.m_role, this.m_prefConnectString);
      } finally {
        EMSecurityContext.clearSecurityContext();
      } 
    }
  }
  
  /**
   * Asks the agent to run "select 1 from dual" through its QueryDB metric against a host target
   * named after the agent's host, using the given connect descriptor and credentials. The check
   * counts as passed when getMetricCollectionResult returns without throwing; its returned content
   * is not inspected. A null or empty agentPCS passes without contacting the agent.
   */
  public Boolean threadedAgentPCValidation(String agentURL, String targetType, String userName, String password, String role, String agentPCS) {
    if (agentPCS != null && !agentPCS.isEmpty()) {
      String strSQL = "select 1 from dual";
      TMMetricInput metricInput = new TMMetricInput();
      metricInput.setUserProperty("STATEMENT", strSQL);
      metricInput.setUserProperty("ConnectDescriptor", agentPCS);
      metricInput.setUserPropertyValue("UserName", 
          new TMPropertyValue(userName, Boolean.valueOf(true)));
      metricInput.setUserPropertyValue("password", 
          new TMPropertyValue(password, Boolean.valueOf(true)));
      // Role is sent only when given; UserName and password are always set, even when null.
      if (role != null)
        metricInput.setUserPropertyValue("Role", 
            new TMPropertyValue(role, Boolean.valueOf(true))); 
      try {
        String agentHostName = DBSQLUtil.getAgentHostName(agentURL);
        // The metric is addressed to the host target whose name DBSQLUtil derives from the agent
        // URL.
        TargetID tID = TargetID.generateID("host", agentHostName);
        MetricID metricID = MetricID.generateID(tID, "QueryDB");
        TMClient tmClient = null;
        TMCollectionResult tmResult = null;
        tmClient = TMClientFactory.getTMClient(agentURL);
        tmResult = tmClient.getMetricCollectionResult(metricID, metricInput, false);
        this.m_threadedAgentPCSValidationResult = Boolean.valueOf(true);
        this.m_threadedAgentPCSException = null;
      } catch (Exception e) {
        // Any failure, including one building the target IDs, becomes a SQLException for the
        // polling caller. The return value is then whatever the result field already holds,
        // normally null.
        this.m_threadedAgentPCSException = new SQLException("Agent test connection failed with error: " + 
            e.getMessage());
      } 
      return this.m_threadedAgentPCSValidationResult;
    } 
    // Nothing to validate, so the empty connect string is accepted as valid.
    this.m_threadedAgentPCSValidationResult = Boolean.valueOf(true);
    this.m_threadedAgentPCSException = null;
    return this.m_threadedAgentPCSValidationResult;
  }
  
  /**
   * Compares only the part before the first dot, ignoring case. For example, "pdb1.dom" and "PDB1"
   * reduce to "pdb1" and "PDB1" and match. Either argument being null gives false, and a string
   * without a dot is compared whole.
   */
  public static boolean equalsIgnoreDomain(String first, String second) {
    if (first == null)
      return false; 
    if (second == null)
      return false; 
    // Limit 2 stops splitting after the first dot, which is all that is needed for the leading
    // segment.
    String firstName = first.split("\\.", 2)[0];
    String secondName = second.split("\\.", 2)[0];
    return firstName.equalsIgnoreCase(secondName);
  }
  
  /**
   * Prefers the label from the resource bundle under the property's NLS id. A missing key is
   * swallowed and the raw label is kept. With no bundle or no NLS id, the raw label is returned; a
   * null property gives null.
   */
  public static String getDisplay(InstanceProperty prop, ResourceBundle rb) {
    if (prop == null)
      return null; 
    String display = prop.getDisplayLabel();
    String nlsid = prop.getDisplayLabelNLSID();
    if (rb != null && 
      nlsid != null) {
      try {
        display = rb.getString(nlsid);
      } catch (MissingResourceException e) {}
      if (display == null)
        display = prop.getDisplayLabel(); 
      return display;
    } 
    return display;
  }
  
  /**
   * Cached front for the repository lookup. The key is name, type and "Parent" joined together,
   * for example "db1" and "oracle_pdb" give "db1oracle_pdbParent". A found parent is kept for
   * 900000 ms. A null result is not cached, so a missing repository connection is retried on the
   * next call.
   */
  public static String[] getParent(PageInfo pageInfo, String targetName, String targetType) throws Exception {
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    String key = targetName + targetType + "Parent";
    String[] parent = (String[])cacheManager.getCachedObject(key);
    if (parent == null) {
      Connection conn = RacTargetUtil.getRepConnection(pageInfo);
      if (conn == null)
        return null; 
      parent = getParent(conn, targetName, targetType);
      if (parent != null)
        cacheManager.setCachedObject(key, parent, 900000L); 
    } 
    return parent;
  }
  
  /**
   * Finds the target whose type ends in "database" and that contains the given target through
   * app_composite_contains. It returns its name, type and agent URL in slots 0 to 2. Null input
   * gives null, but no matching row gives an array of three nulls, so callers must check the
   * elements. Only the first row is read.
   */
  public static String[] getParent(Connection conn, String targetName, String targetType) throws Exception {
    String[] parent = null;
    PreparedStatement stmt = null;
    Exception ex = null;
    ResultSet resultSet = null;
    try {
      if (conn == null || targetName == null || targetType == null)
        return parent; 
      stmt = conn.prepareCall("SELECT  srctgt.target_name, srctgt.target_type, srctgt.emd_url  \nFROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt \nWHERE desttgt.target_name = ? \nAND desttgt.target_type = ? \nAND desttgt.target_guid = assoc.dest_me_guid  \nAND assoc.assoc_type = 'app_composite_contains'\nAND assoc.source_me_guid = srctgt.target_guid \nAND srctgt.target_type like '%database'");
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      resultSet = stmt.executeQuery();
      // Guards a null result set by returning null before the array is created.
      if (resultSet == null)
        return null; 
      parent = new String[3];
      if (resultSet.next()) {
        parent[0] = resultSet.getString(1);
        parent[1] = resultSet.getString(2);
        parent[2] = resultSet.getString(3);
      } 
    } finally {
      JDBCUtil.close(stmt, resultSet);
    } 
    return parent;
  }
  
  /**
   * Moves the first element whose IS_ROOT property is "Yes", in any case, to the front by swapping
   * it with the current first element. For example, [A, B, ROOT, C] becomes [ROOT, B, A, C]. With
   * no root, the index stays 0 and the swap changes nothing. The list must allow set, which
   * Collections.swap uses.
   */
  public static void reArrangePDBTargets(List<?> pdbTargetsList) {
    if (pdbTargetsList == null)
      return; 
    if (pdbTargetsList.size() <= 0)
      return; 
    int rootPDBIndex = 0;
    for (int i = 0; i < pdbTargetsList.size(); i++) {
      Object pdbTgt = pdbTargetsList.get(i);
      String isRoot = null;
      // TargetInstance, Target and PDBConfigObject are each checked independently; an element of
      // any other type never counts as the root.
      if (pdbTgt instanceof TargetInstance)
        isRoot = ((TargetInstance)pdbTgt).getProperty("IS_ROOT"); 
      if (pdbTgt instanceof Target)
        isRoot = ((Target)pdbTgt).getPropertyValue("IS_ROOT"); 
      if (pdbTgt instanceof PDBConfigObject)
        isRoot = ((PDBConfigObject)pdbTgt).getProperty("IS_ROOT"); 
      if ("Yes".equalsIgnoreCase(isRoot)) {
        rootPDBIndex = i;
        break;
      } 
    } 
    Collections.swap(pdbTargetsList, 0, rootPDBIndex);
  }
  
  /**
   * Returns the type's instance properties from agent metadata with the computed ones removed. It
   * returns null, not an empty vector, when the metadata has no property list.
   */
  public static Vector<InstanceProperty> getFilteredInstanceProperties(String emdUrl, String targetType) throws Exception {
    Vector<InstanceProperty> filteredTypeInstprops = new Vector<>();
    TargetMetadata md = Utils.getTargetMetadata(targetType, emdUrl);
    Vector<InstanceProperty> typeInstprops = md.getInstanceProperties();
    if (typeInstprops == null)
      return null; 
    for (InstanceProperty instProp : typeInstprops) {
      if (instProp.isComputed())
        continue; 
      filteredTypeInstprops.addElement(instProp);
    } 
    return filteredTypeInstprops;
  }
  
  /**
   * Appends "_sys" and then makes the name unique among oracle_dbsys targets. For example, "orcl"
   * gives "orcl_sys", or "orcl_sys1" if that name is taken.
   */
  public static String getDbSystemName(String targetName) {
    String dbSysName = targetName + "_sys";
    dbSysName = getUniqueTargetName(dbSysName, "oracle_dbsys", null);
    return dbSysName;
  }
  
  /**
   * An error while fetching the existing target is logged and treated as no target, so
   * RAC_TGT_NOT_EXIST is returned before the host is examined. Otherwise, the values ClusterUtil
   * returns for the given host and for the existing target's host must both be valid, else
   * INVALID. Equal values give SAME_CRS and different ones give DIFF_CRS, compared
   * case-sensitively.
   */
  public static ValidateResponse validateIfClusterDBExistForSameCRS(Connection conn, String targetName, String targetType, String host) throws SQLException {
    TargetInstance existingTgtInstance = null;
    try {
      existingTgtInstance = MemberRefreshREPUtil.getTargetFromRep(conn, targetType, 
          targetName, false, false);
    } catch (Exception ex) {
      m_log.error(ex);
    } 
    if (existingTgtInstance == null)
      return ValidateResponse.RAC_TGT_NOT_EXIST; 
    String clsTargetName = ClusterUtil.isRacInstanceOrHost(conn, host, "host");
    if (!Utils.isValidStringValue(clsTargetName))
      return ValidateResponse.INVALID; 
    String exitingTgtHost = existingTgtInstance.getHost();
    String clsTgtNameForExistingRac = ClusterUtil.isRacInstanceOrHost(conn, exitingTgtHost, "host");
    if (!Utils.isValidStringValue(clsTgtNameForExistingRac))
      return ValidateResponse.INVALID; 
    if (!clsTgtNameForExistingRac.equals(clsTargetName))
      return ValidateResponse.RAC_TGT_EXIST_DIFF_CRS; 
    return ValidateResponse.RAC_TGT_EXIST_SAME_CRS;
  }
  
  /**
   * Tries the name as is, then the name plus dupTgtSuffix, then the name plus 1, 2 and so on. For
   * example, if "db" and "db_dup" are taken and "db1" is taken, it returns "db2". An invalid name
   * gives "", and a null or blank suffix skips the second step. The counting loop has no upper
   * bound.
   */
  public static String getUniqueTargetName(String targetName, String targetType, String dupTgtSuffix) {
    if (!Utils.isValidStringValue(targetName))
      return ""; 
    TargetUtilFactory factory = TargetUtilFactory.instance();
    if (!factory.isTargetExist(targetName, targetType))
      return targetName; 
    if (Utils.isValidStringValue(dupTgtSuffix) && !factory.isTargetExist(targetName + dupTgtSuffix, targetType))
      return targetName + dupTgtSuffix; 
    int i;
    // The loop body is empty; the condition alone advances i until a free name is found.
    for (i = 1; factory.isTargetExist(targetName + i, targetType); i++);
    return targetName + i;
  }
  
  /**
   * Checks the three arguments, then delegates with a one-element list.
   */
  public static void addPluggableDBTarget(Connection repConn, ManageableEntity cdbMe, ManageableEntity pdbMe) throws Exception {
    if (repConn == null || 
      cdbMe == null || pdbMe == null)
      throw new Exception("Invalid input params - either conn or cdbMe passed is null or pdbMe is null"); 
    addPluggableDBTarget(repConn, cdbMe, Arrays.asList(new ManageableEntity[] { pdbMe }));
  }
  
  /**
   * Gives each PDB entity a one-element association array with the CDB as source, using
   * app_composite_contains. It then creates all entities in one createEntities call and re-saves
   * the CDB's monitoring credential. The passed entities are modified in place. A creation failure
   * is logged and rethrown, and in that case the credential step is skipped.
   */
  public static void addPluggableDBTarget(Connection repConn, ManageableEntity cdbMe, List<ManageableEntity> pdbMeList) throws Exception {
    if (repConn == null || 
      cdbMe == null || !Utils.isValidCollectionObject(pdbMeList))
      throw new Exception("Invalid input params - either conn or cdbMe passed is null or pdbMeList is null or empty"); 
    List<ManageableEntity> entities = new ArrayList<>();
    for (ManageableEntity pdbMe : pdbMeList) {
      AssocInstance pdbassoc = new AssocInstance();
      pdbassoc.setSource(cdbMe);
      pdbassoc.setAssocType("app_composite_contains");
      pdbassoc.setDestination(pdbMe);
      pdbMe.setAssociations(new AssocInstance[] { pdbassoc });
      entities.add(pdbMe);
      m_log.info("addPluggableDBTarget api : PDB target added - " + pdbMe.getName());
    } 
    try {
      EntityManager em = EntityManager.instance();
      em.createEntities(repConn, entities.<ManageableEntity>toArray(new ManageableEntity[0]), true);
      resaveTargetMonitoringCredential(repConn, cdbMe.getName(), cdbMe.getType());
    } catch (Exception ex) {
      m_log.error("Exception caught while adding pdbs to cdb ", ex);
      throw ex;
    } 
  }
  
  public static void addPluggableDatabaseTarget(Connection conn, String cdbTargetName, String cdbTargetType, List<NVPair> pdbProperties) throws Exception {
    addPluggableDatabaseTarget(conn, cdbTargetName, cdbTargetType, pdbProperties, null);
  }
  
  /**
   * The CDB must have an agent URL in the repository, or an exception is thrown. The PDB's target
   * name is the CDB name, "_" and the value of the "Name" property, for example "cdb1" and "PDB1"
   * give "cdb1_PDB1". If "Name" appears more than once, the last value wins. Both the PDB and CDB
   * entities get the agent URL and the CDB's host name.
   */
  public static void addPluggableDatabaseTarget(Connection conn, String cdbTargetName, String cdbTargetType, List<NVPair> pdbProperties, String pdbDisplayName) throws Exception {
    m_log.info("cdbTargetName - " + cdbTargetName + " cdbTargetType - " + cdbTargetType);
    if (!Utils.isValidStringValue(new String[] { cdbTargetName, cdbTargetType }))
      throw new Exception("invalid cdb target name/type passed"); 
    if (!Utils.isValidCollectionObject(pdbProperties))
      throw new Exception("pdb properties list passed is either null or empty"); 
    String emdUrl = ClusterUtil.getEMDFromRep(conn, cdbTargetName, cdbTargetType);
    if (!Utils.isValidStringValue(emdUrl))
      throw new Exception("cdb target not is either not managed or does not exist"); 
    String pdbName = null;
    List<TargetProperty> props = new ArrayList<>(pdbProperties.size());
    for (NVPair nvPair : pdbProperties) {
      String name = nvPair.getName();
      String value = nvPair.getValue();
      m_log.info("Name : " + name + " Value : " + value);
      if ("Name".equals(name))
        pdbName = value; 
      props.add(new TargetProperty(name, value));
    } 
    Database database = TargetUtils.getDatabase(cdbTargetName, cdbTargetType);
    List<String> pdbNames = new ArrayList<>();
    pdbNames.add(pdbName);
    HashMap<String, String> pdbTargetNamesMap = getPluggableDbTargetNames(cdbTargetName, pdbNames);
    String pdbTargetName = pdbTargetNamesMap.get(pdbName);
    ManageableEntity pdbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
    pdbEntity.setAgent(emdUrl);
    pdbEntity.setHostName(database.getDbHost().getName());
    pdbEntity.setProperties(props.<TargetProperty>toArray(new TargetProperty[0]));
    // The display name is set only when it is a valid string; otherwise the entity keeps its
    // default.
    if (Utils.isValidStringValue(pdbDisplayName))
      pdbEntity.setDisplayName(pdbDisplayName); 
    ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType, cdbTargetName);
    cdbEntity.setAgent(emdUrl);
    cdbEntity.setHostName(database.getDbHost().getName());
    m_log.info("About to invoke pdb create call");
    addPluggableDBTarget(conn, cdbEntity, pdbEntity);
  }
  
  /**
   * Reads the target's monitoring credential from the store and writes it back under the
   * "DBCredsMonitoring" set. Bad input and every failure are only logged, never thrown, so
   * addPluggableDBTarget succeeds even if this step fails.
   */
  public static void resaveTargetMonitoringCredential(Connection repConn, String name, String type) {
    if (repConn == null || !Utils.isValidStringValue(new String[] { name, type })) {
      m_log.error("invalid input passed, either conn is null or name/type null/blank");
      return;
    } 
    try {
      EMCredential moncreds = TargetUtilFactory.instance().getMonitoringCredentialFromStore(name, type);
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      String credSetName = "DBCredsMonitoring";
      credService.setMonitoringCredential(repConn, name, type, credSetName, moncreds);
    } catch (Exception e) {
      m_log.error("Error occured during re-save of cdb mon crede", e);
    } 
  }
  
  /**
   * Builds each PDB target name as the CDB name, "_" and the PDB name, without checking the
   * repository for clashes. Duplicate PDB names collapse into one map entry.
   */
  public static HashMap<String, String> getPluggableDbTargetNames(String cdbTargetName, List<String> pdbNames) throws Exception {
    if (!Utils.isValidStringValue(cdbTargetName) || !Utils.isValidCollectionObject(pdbNames))
      throw new Exception("Invalid input params - either cdbTargetName passed is null or pdbNames is null or empty"); 
    HashMap<String, String> pdbTargetNamesMap = new HashMap<>();
    for (String pdbName : pdbNames) {
      String pdbTargetName = cdbTargetName + "_" + pdbName;
      pdbTargetNamesMap.put(pdbName, pdbTargetName);
    } 
    return pdbTargetNamesMap;
  }
  
  /**
   * Opens its own repository connection for the sync and closes it in finally, whether or not the
   * sync succeeds.
   */
  @Deprecated
  public static List<ManageableEntity> syncPluggableDbTargets(String cdbTargetName, String cdbTargetType) throws Exception {
    m_log.info("cdbTargetName - " + cdbTargetName + " cdbTargetType - " + cdbTargetType);
    if (!Utils.isValidStringValue(new String[] { cdbTargetName, cdbTargetType }))
      throw new Exception("invalid cdb target name/type passed"); 
    List<ManageableEntity> pdbMeList = new ArrayList<>();
    Connection repConn = Utils.getReposConnection();
    if (repConn == null) {
      m_log.error("Invalid repos connection object found");
      throw new Exception("Invalid repos connection object found");
    } 
    try {
      m_log.info("About to get list of pdb manageable entities");
      pdbMeList = syncPluggableDbTargets(repConn, cdbTargetName, cdbTargetType);
    } finally {
      JDBCUtil.close(repConn);
    } 
    return pdbMeList;
  }
  
  /**
   * Reads the live containers from the CDB over its monitoring connection and compares them with
   * the PDB targets already in the repository. Unmatched, non-RELOCATED containers are registered
   * in one addPluggableDBTarget call. The returned entities are new objects that carry only type
   * and name, separate from the ones passed for creation.
   */
  @Deprecated
  public static List<ManageableEntity> syncPluggableDbTargets(Connection repConn, String cdbTargetName, String cdbTargetType) throws Exception {
    m_log.info("cdbTargetName - " + cdbTargetName + " cdbTargetType - " + cdbTargetType);
    if (!Utils.isValidStringValue(new String[] { cdbTargetName, cdbTargetType }))
      throw new Exception("invalid cdb target name/type passed"); 
    if (repConn == null)
      throw new Exception("invalid repos connection object passed"); 
    List<ManageableEntity> pdbMeListToBeReturned = new ArrayList<>();
    Connection targetConn = DBConnectionUtil.getMonitoringConnection(cdbTargetName, cdbTargetType, repConn);
    if (targetConn == null) {
      m_log.error("Invalid target connection object found");
      throw new Exception("Invalid target connection object found");
    } 
    List<TargetInstance> existingPdbs = null;
    try {
      existingPdbs = getPluggableDbTargets(repConn, cdbTargetName, cdbTargetType);
    } catch (Exception ex) {
      m_log.error("Exception occurred while gettting existing pdbs to cdb from repos: ", ex);
      throw ex;
    } 
    // getCDBTargetGuid returns null on a failed lookup, and that null is then stored as each new
    // PDB's CDBTargetGuid property.
    String cdbTargetGuid = getCDBTargetGuid(repConn, cdbTargetName, cdbTargetType);
    List<ManageableEntity> pdbMeList = new ArrayList<>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      boolean isMounted = false;
      try {
        // The loop keeps the status from the last row returned; any status other than MOUNTED
        // selects the open-database query.
        stmt = targetConn.prepareStatement("SELECT status, instance_name, version FROM v$instance");
        for (result = stmt.executeQuery(); result != null && result.next(); )
          isMounted = "MOUNTED".equals(result.getString(1)); 
      } catch (Exception e) {
        m_log.error("DBConfigUtil.syncPluggableDbTargets: Exception occurred while obtaining the status of the database open mode:", e);
        throw e;
      } finally {
        // This statement is closed before stmt is reused for the container query.
        JDBCUtil.close(stmt, result);
      } 
      // A mounted database cannot query dba_pdbs, so the PDB status is reported as UNDEFINED.
      if (isMounted) {
        // Returns the root container's row plus one row per other container except PDB$SEED. When
        // no matching service exists, the service name is built from the container name and
        // DB_DOMAIN, for example "PDB1" with domain "dom" gives "PDB1.dom". The regexp keeps only
        // services named exactly after the container or starting with its name and a dot.
        stmt = targetConn.prepareStatement("SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, 'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, 'UNDEFINED' as status   from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \nunion \n select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID,'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, 'UNDEFINED' as status   from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))");
      } else {
        stmt = targetConn.prepareStatement("SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, 'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, ( select status from dba_pdbs where pdb_name=cont.name)   from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \nunion \n select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID,'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, ( select status from dba_pdbs where pdb_name=a.name)   from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))");
      } 
      for (result = stmt.executeQuery(); result != null && result.next(); ) {
        String name = result.getString(1);
        String serviceName = result.getString(2);
        String pdbGuid = result.getString(3);
        // Column 7 is the status, UNDEFINED for a mounted database and the status from dba_pdbs
        // otherwise.
        String status = result.getString(7);
        boolean unmatched = true;
        for (TargetInstance pdb : existingPdbs) {
          String pdbName = pdb.getProperty("Name");
          String pdbServiceName = pdb.getProperty("ServiceName");
          // The name must match exactly, while the service names only need to match before their
          // first dot, for example a stored "PDB1.dom" and a live "PDB1".
          if (equalsIgnoreDomain(pdbServiceName, serviceName) && pdbName.equals(name)) {
            unmatched = false;
            break;
          } 
        } 
        m_log.info("pdb name : " + name + " serviceName : " + serviceName + " pdbGuid : " + pdbGuid + " unmatched : " + unmatched);
        // RELOCATED containers are skipped even when unmatched, so no target is created for them.
        if (status != null && "RELOCATED".equals(status)) {
          m_log.info("PDB : " + name + " is RELOCATED. Target will not be added for monitoring.");
          continue;
        } 
        if (unmatched) {
          List<TargetProperty> props = new ArrayList<>();
          props.add(new TargetProperty("Name", name));
          props.add(new TargetProperty("ServiceName", serviceName));
          props.add(new TargetProperty("PDBGuid", pdbGuid));
          props.add(new TargetProperty("CDBTargetGuid", cdbTargetGuid));
          // The target name comes from the repository helper rather than
          // getPluggableDbTargetNames, so it is made unique against existing targets.
          String pdbTargetName = oracle.sysman.emInternalSDK.db.TargetUtils.getUniquePDBTargetName(Utils.getReposConnection(), cdbTargetName, name);
          ManageableEntity pdbEntity = new ManageableEntity("oracle_pdb", pdbTargetName);
          pdbEntity.setProperties(props.<TargetProperty>toArray(new TargetProperty[0]));
          pdbMeList.add(pdbEntity);
          ManageableEntity pdbMe = new ManageableEntity("oracle_pdb", pdbTargetName);
          pdbMeListToBeReturned.add(pdbMe);
        } 
      } 
    } catch (Exception ex) {
      m_log.error("Exception occurred while gettting pdbs to cdb: ", ex);
      throw ex;
    } finally {
      // Closes the monitoring connection as well, so it is not used after this point.
      JDBCUtil.close(targetConn, stmt, result);
    } 
    if (pdbMeList.size() == 0)
      m_log.info("No pdbs need to be added"); 
    if (pdbMeList.size() > 0) {
      // The CDB entity carries only type and name, enough to serve as the association source.
      ManageableEntity cdbEntity = new ManageableEntity(cdbTargetType, cdbTargetName);
      m_log.info("About to make call to addPluggableDBTarget api");
      try {
        addPluggableDBTarget(repConn, cdbEntity, pdbMeList);
      } catch (Exception ex) {
        m_log.error("Exception occurred while saving pdbs to repos: ", ex);
        throw ex;
      } 
    } 
    return pdbMeListToBeReturned;
  }
  
  /**
   * Returns the GUID of the first matching target, or null when there is no row or the query
   * fails; the failure is logged at info level.
   */
  private static String getCDBTargetGuid(Connection p_repoConn, String targetName, String targetType) {
    String sql = "select target_guid from gc$target where target_name = ? and target_type = ? ";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String l_cdbTargetGuid = null;
    try {
      stmt = p_repoConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs != null && rs.next())
        l_cdbTargetGuid = rs.getString(1); 
    } catch (SQLException e) {
      m_log.info("Unable to get Target guid from repos", e);
      return l_cdbTargetGuid;
    } finally {
      JDBCUtil.close(stmt, rs);
    } 
    return l_cdbTargetGuid;
  }
  
  /**
   * The query yields one row per property, ordered by target name. Consecutive rows for the same
   * PDB are merged, so rows (p1, Name), (p1, ServiceName), (p2, Name) give two targets, p1 with
   * two properties. A SQL error is logged and the list built so far is returned.
   */
  public static List<TargetInstance> getPluggableDbTargets(Connection conn, String cdbTargetName, String cdbTargetType) {
    String sql = "SELECT  desttgt.target_name, desttgt.target_type, tgt_props.property_name, tgt_props.property_value FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props WHERE srctgt.target_name = ? AND srctgt.target_type = ? AND srctgt.target_guid = assoc.source_me_guid AND assoc.dest_me_guid = desttgt.target_guid AND assoc.assoc_type = 'app_composite_contains' AND desttgt.target_type = 'oracle_pdb' AND desttgt.target_guid = tgt_props.target_guid ORDER BY desttgt.target_name";
    PreparedStatement stmt = null;
    ResultSet rst = null;
    List<TargetInstance> pluggableDbTargets = new ArrayList<>();
    TargetInstance lastPDBTarget = null;
    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, cdbTargetName);
      stmt.setString(2, cdbTargetType);
      rst = stmt.executeQuery();
      // Rows are ordered by target name, so consecutive rows of one PDB are merged into a single target.
      while (rst != null && rst.next()) {
        String tgt_name = rst.getString(1);
        String tgt_type = rst.getString(2);
        String prop_name = rst.getString(3);
        String prop_value = rst.getString(4);
        String lastPDBTargeName = (lastPDBTarget != null) ? lastPDBTarget.getName() : null;
        // This grouping depends on the ORDER BY; unordered rows would split one PDB into several
        // TargetInstance objects.
        if (tgt_name.equals(lastPDBTargeName)) {
          lastPDBTarget.addProperty(new TargetProperty(prop_name, prop_value));
          continue;
        } 
        TargetInstance pdbTarget = new TargetInstance(tgt_type, tgt_name);
        pdbTarget.addProperty(new TargetProperty(prop_name, prop_value));
        pluggableDbTargets.add(pdbTarget);
        lastPDBTarget = pdbTarget;
      } 
    } catch (SQLException e) {
      m_log.error(e.getMessage(), e);
      return pluggableDbTargets;
    } finally {
      JDBCUtil.close(stmt, rst);
    } 
    return pluggableDbTargets;
  }
  
  /**
   * Connects with the stored monitoring credential through the timed getConnection, waiting up to
   * 300 checks, about 30 seconds. rac_database uses the RAC default connect string, and
   * oracle_database uses "MachineName:Port:SID", for example "h1:1521:orcl". Any other type gets a
   * null fallback, leaving only PreferredConnectString.
   */
  public static Connection getDbTargetConnection(Connection repConn, String targetName, String targetType) throws Exception {
    EMCredential monCred = 
      TargetUtilFactory.instance().getMonitoringCredentialFromStore(repConn, 
        targetName, targetType);
    if (monCred == null) {
      m_log.error("Invalid monitoring credentials object for cdb found");
      throw new Exception("Invalid monitoring credentials object for cdb found");
    } 
    String userName = String.valueOf(monCred.getAttributeValue("DBUserName"));
    String password = String.valueOf(monCred.getAttributeValue("DBPassword"));
    // String.valueOf turns a missing attribute into the text "null"; for the role,
    // threadedGetConnection then treats it as no role.
    String role = String.valueOf(monCred.getAttributeValue("DBRole"));
    Hashtable<String, String> targetProps = ClusterUtil.getPropValues(repConn, targetName, targetType);
    String prefConnectString = targetProps.get("PreferredConnectString");
    String connectString = null;
    if ("rac_database".equals(targetType)) {
      connectString = RACDBConnection.getInstance(targetName, targetType, repConn).getDefaultConnectString();
    } else if ("oracle_database".equals(targetType)) {
      connectString = (new StringBuilder(targetProps.get("MachineName"))).append(":").append(targetProps.get("Port")).append(":").append(targetProps.get("SID")).toString();
    } 
    int maxChecksForCompletion = 300;
    DBConfigUtil dbUtil = new DBConfigUtil();
    Connection targetConn = null;
    try {
      targetConn = dbUtil.getConnection(userName, password, role, prefConnectString, connectString, maxChecksForCompletion);
    } catch (Exception ex) {
      m_log.error("Exception occurred while gettting connection from target: ", ex);
      throw ex;
    } 
    return targetConn;
  }
  
  /**
   * Resolves the entities against the repository. It keeps those that received a GUID, have manage
   * status 2 and whose name differs from the discovered name, renames them in place to the
   * discovered name and returns them. Any failure is logged, and the entities matched so far are
   * returned.
   */
  public static List<ManageableEntity> determineExistingEntitesBasedOnIdAttrs(List<ManageableEntity> entities) {
    if (m_log.isDebugEnabled())
      m_log.debug("Entering determineExistingEntitesBasedOnIdAttrs"); 
    List<ManageableEntity> matchedEntities = new ArrayList<>();
    Connection repCon = null;
    try {
      repCon = EMExecutionContext.getExecutionContext().getConnection();
      EntityManager.instance().resolveEntities(repCon, entities);
      for (int i = 0; i < entities.size(); i++) {
        ManageableEntity me = entities.get(i);
        if (me.getEntityGuid() != null && me.getManageStatus() == 2 && 
          !me.getName().equals(me.getDiscoveredName())) {
          me.setName(me.getDiscoveredName());
          matchedEntities.add(me);
        } 
      } 
    } catch (Exception ex) {
      m_log.error("Exception occured at determineExistingEntitesBasedOnIdAttrs", ex);
    } finally {
      JDBCUtil.close(repCon);
    } 
    m_log.info("determineExistingEntitesBasedOnIdAttrs-matchedEntities size : " + matchedEntities.size());
    if (m_log.isDebugEnabled())
      m_log.debug("Exiting determineExistingEntitesBasedOnIdAttrs"); 
    return matchedEntities;
  }
  
  /**
   * Builds a descriptor builder from the SID, MachineName, Port and Protocol properties, only for
   * oracle_database; other types get null. A rejected listener is logged and the builder is still
   * returned.
   */
  private static DBConnectionStringBuilder getConnStrBuilder(String targetType, List<NVPair> allProperties) {
    DBConnectionStringBuilder connStrBuilder = null;
    if (targetType.equals("oracle_database")) {
      connStrBuilder = DBConnectionStringBuilder.getInstance();
      connStrBuilder.setSid(getPropertyValue("SID", allProperties));
      try {
        connStrBuilder.addListener(getPropertyValue("MachineName", allProperties), 
            getPropertyValue("Port", allProperties), getPropertyValue("Protocol", allProperties));
      } catch (InvalidArgumentException e) {
        m_log.severe("DBConfigUtil:InvalidArgumentException in getConnStrBuilder", e);
      } 
    } 
    return connStrBuilder;
  }
  
  /**
   * Returns the value of the first property whose name matches exactly, or null when none does.
   */
  private static String getPropertyValue(String propName, List<NVPair> allProperties) {
    for (NVPair prop : allProperties) {
      if (prop.getName().equals(propName))
        return prop.getValue(); 
    } 
    return null;
  }
  
  /**
   * Returns "" when the builder rejects its input while producing the descriptor.
   */
  public static String getDbConnectString(String targetType, List<NVPair> allProperties) {
    String connStr = "";
    try {
      connStr = getConnStrBuilder(targetType, allProperties).getConnectDescriptor();
    } catch (InvalidArgumentException e) {
      m_log.error("DBConfigUtil:getDbConnectString-error", e);
    } 
    return connStr;
  }
  
  /**
   * Passes all arguments straight through, including the read-only flag.
   */
  public static Connection getDbConnection(String connectDescriptor, String userName, String password, String role, boolean readOnly) throws SQLException {
    return DBConnectionUtil.getConnection(connectDescriptor, userName, password, role, readOnly);
  }
  
  /**
   * Runs the GET_RAC_INSTANCE_NAME query with the RAC target name first and the host second, and
   * returns the first InstanceName found. It returns null when nothing matches or the query fails,
   * in which case the error is logged rather than thrown.
   */
  public static String getRACInstanceNameonHost(Connection conn, String hostName, String targetName) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String instanceName = null;
    try {
      pStmt = conn.prepareStatement(" SELECT mtp.property_value \n                    FROM  GC_ASSOC_INSTANCES rac_to_db_assoc, mgmt_targets rac_db ,mgmt_targets rac_instance ,mgmt$target_properties mtp\n                   WHERE rac_db.target_name = ? and rac_db.target_type = 'rac_database'  \n                   AND rac_to_db_assoc.assoc_type  = 'cluster_contains'  \n                   AND rac_to_db_assoc.source_me_guid = rac_db.target_guid  \n                   AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid  \n                   AND rac_instance.target_type  in ('oracle_database') and rac_instance.host_name=?\n                   and mtp.property_name='InstanceName'  and rac_instance.target_guid=mtp.target_guid");
      pStmt.clearParameters();
      pStmt.setString(1, targetName);
      pStmt.setString(2, hostName);
      rs = pStmt.executeQuery();
      if (rs != null && rs.next())
        instanceName = rs.getString(1); 
    } catch (SQLException e) {
      m_log.error("Exception occured whle fetching instance name", e);
      return instanceName;
    } finally {
      JDBCUtil.close(pStmt, rs);
    } 
    return instanceName;
  }
}
