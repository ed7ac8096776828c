package oracle.sysman.emInternalSDK.db;

import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.NVPair;

import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ssl.SSLSocketFactory;

import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.db.util.discover.DBUserUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.user.UserManagement;
import oracle.sysman.emInternalSDK.db.security.user.UserMonitoringEntitlements;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.paas.SSLProtocolsHelperJDKHttps;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.DBUtilsCache;
import oracle.sysman.emSDK.svc.cache.EMLRUCache;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

import org.xml.sax.SAXException;

/**
 * This class provides possible utility methods related to Target
 *
 */
public class TargetUtils
{

  private static final Logger s_log                                         = Logger.getLogger(TargetUtils.class);
  private static final String SYSDG_PRIVS                                   = "SYSDG";
  private static final String SYSDBA                                        = "SYSDBA";
  private static final String NORMAL                                        = "NORMAL";
  private static final String DEFAULT_MNTR_USERNAME                         = "DBSNMP";
  private static final String DATA_VAULT_COMP_ID                            = "DV";

  private static final EMLRUCache<String, String>  s_serviceNameCache       =
     DBUtilsCache.getServiceNameCache();

  private static final EMLRUCache<String, Boolean> s_secureTargetCache      =
    DBUtilsCache.getSecureTargetCache();

  private static final EMLRUCache<String, Boolean> s_paasTargetCache        =
    DBUtilsCache.getPaasTargetCache();
  private static final EMLRUCache<String, Boolean> s_paasAgentCache         =
    DBUtilsCache.getPaasAgentCache();
  private static final EMLRUCache<String, String>  s_targetGuidCache        =
    DBUtilsCache.getTargetGuidCache();
  private static final EMLRUCache<String, String>  s_agentUrlCache          =
    DBUtilsCache.getAgentUrlCache();
  private static final EMLRUCache<String, String>  s_prefConnectStringCache =
    DBUtilsCache.getPrefConnectStringCache();

  public static final String GET_ROOH_CONFIG                                = "select ISROOH, ORACLE_BASE, ORACLE_BASE_HOME, ORACLE_HOME_CONFIG from MGMT$OH_HOME_INFO where HOME_LOCATION=? and HOST_NAME=?";
  public static final String GET_ROOH_CONFIG_FOR_TARGET                     = "select oh.HOME_LOCATION, oh.ISROOH, oh.ORACLE_BASE, oh.ORACLE_BASE_HOME, oh.ORACLE_HOME_CONFIG from SYSMAN.MGMT$OH_HOME_INFO oh, SYSMAN.GC$ASSOC_INSTANCES assoc, SYSMAN.MGMT_TARGETS src where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid and assoc.dest_me_guid = oh.target_guid and assoc.assoc_type = 'installed_at'";

  private static final String SELECT_CDB_V$DATABASE                         = "SELECT CDB FROM V$DATABASE";
  /**
   * The count is greater than zero only when V$PDBS exists on the target.
   */
  private static final String SELECT_PDBS_COUNT_V$FIXED_TABLE               = " SELECT COUNT(*) AS COUNTER FROM V$FIXED_TABLE WHERE NAME= 'V$PDBS' ";
  private static final String SELECT_ROLES_TIED_TO_TARGET_USER             = " SELECT GRANTED_ROLE, ADMIN_OPTION  FROM SYS.DBA_ROLE_PRIVS WHERE GRANTEE = ? ";
  private static final String SELECT_PRIVILEGES_TIED_TO_TARGET_USER         = " SELECT PRIVILEGE, ADMIN_OPTION FROM SYS.DBA_SYS_PRIVS WHERE GRANTEE = ?  ";
  private static final String SELECT_OBJECT_PRIVS_TIED_TO_TARGET_USER       = " SELECT PRIVILEGE || ' ON ' || OWNER || '.' || TABLE_NAME AS GRANTED_OBJ_PRIV   FROM SYS.DBA_TAB_PRIVS WHERE GRANTEE = ? AND PRIVILEGE NOT LIKE '%INHERIT%'";
  private static final String SELECT_INHERIT_OBJECT_PRIVS_TIED_TO_TARGET_USER = " SELECT PRIVILEGE || ' ON USER ' || OWNER AS GRANTED_OBJ_PRIV   FROM SYS.DBA_TAB_PRIVS WHERE GRANTEE = ? AND PRIVILEGE LIKE '%INHERIT%'";
  private static final String SELECT_COMPONENT_FROM_DBA_REGISTRY            = "SELECT COMP_ID,COMP_NAME, VERSION, STATUS FROM DBA_REGISTRY WHERE COMP_ID = ?";
  private static final String SELECT_MAX_QUOTAS                             = " SELECT TABLESPACE_NAME, MAX_BYTES FROM SYS.DBA_TS_QUOTAS WHERE USERNAME = ? ";

  /**
   * Five placeholders, all bound to the same grantee: roles, system privileges, object privileges,
   * INHERIT privileges and the SYSDG password-file entry.
   */
  private static final String SELECT_MONITORING_ENTITLEMENTS_FROM_USER      = " SELECT GRANTED_ROLE  AS PRIV_DESC FROM SYS.DBA_ROLE_PRIVS WHERE GRANTEE = ?  UNION  SELECT PRIVILEGE AS PRIV_DESC FROM SYS.DBA_SYS_PRIVS WHERE GRANTEE = ? " +
        " UNION SELECT PRIVILEGE || ' ON ' || OWNER || '.' || TABLE_NAME AS PRIV_DESC  FROM SYS.DBA_TAB_PRIVS WHERE GRANTEE = ? AND PRIVILEGE NOT LIKE '%INHERIT%'  UNION " +
        " SELECT PRIVILEGE || ' ON USER ' || OWNER AS PRIV_DESC  FROM SYS.DBA_TAB_PRIVS WHERE GRANTEE = ? AND PRIVILEGE LIKE '%INHERIT%'  UNION SELECT (CASE WHEN SYSDG = 'TRUE' THEN 'CONNECT AS SYSDG' END) AS PRIV_DESC  FROM V$PWFILE_USERS WHERE USERNAME = ? ";

  public static final String DBCredsMonitoring                              = "DBCredsMonitoring";
  public static final String DBUSERNAME                                     = "DBUserName";
  public static final String GET_USERS_FOR_SCHEMA_MIGRATION                 = " SELECT USERNAME FROM DBA_USERS WHERE USERNAME IN (?,?) ";
  public static final String GET_TARGET_NAMES_FROM_REPOS                    = "select target_name from gc$target where target_name = ?";
  public static final String       ROOT_PDB_NAME                              = "CDB$ROOT";
  private static final String GET_INSTANCE_PROPERTY_SQL                     = "SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = prop.target_guid AND prop.property_name = ?";

  /**
   * The status strings are user-facing messages; callers read them through getStatus().
   */
  public enum MonitoringCreationStatus {
    SUCCESS("Monitoring user and its roles and privileges has been added succesfully."),
    ABORTED_INVALID_TARGET_TYPE(" Target type provided is not allowed. Only \"oracle_database\" & \"rac_database\" are supported."),
    ONLY_USER_CREATED("Monitoring user has been created but related monitoring roles and privileges has not been granted. "),
    CREATION_ABORTED_EM_NOT_AUTHORIZED(" EM user does not have enough privileges to update target-DB. "),
    CREATION_ABORTED_UNDEFINED_ISSUE("Error faced at monitoring user creation. Process has been aborted."),
    CREATION_ABORTED_DUPLICATE_USER("New monitoring user name conflicts with another user or role name. "),
    CREATION_ABORTED_TARGET_NOT_REGISTERED(" Listener does not currently know target DB specified in connect descriptor "),
    CREATION_ABORTED_NETWORK_ADAPTER_ISSUE(" Connectivity issue : The network adapter could not establish the connection.  Please check your port number, IP or DNS. Also verify if the listerner is running. "),
    CREATION_ABORTED_TARGET_NOT_FOUND(" Target DB not found. "),
    CREATION_ABORTED_INVALID_CREDENTIALS(" Invalid username/password. Target logon denied. "),
    CREATION_ABORTED_INVALID_NAME("Invalid common user or role name. If your DB is a CDB then user name should start with 'C##' prefix. If your DB is not a CDB then 'C##' prefix is not allowed. "),
    ONLY_USER_CREATED_SYSDG_FAILED("Monitoring user has been created but SYSDG privileges has not been granted. "),
    CREATION_ABORTED_INAVALID_ACCOUNT_ROLE("The specified role is invalid. Only NORMAL and SYSDG are supported."),
    CREATION_ABORTED_SYSDG_NOT_SUPPORTED("The specified role is invalid. Database version does not support SYSDG.");
    private String status = null;

    MonitoringCreationStatus (String status){this.status = status;}

    public String getStatus(){return status;}
  }

  public enum UpdateMonitoringCredsStatus {
    SUCCESS(" Monitoring credentials has been updated succesfully. "),
    ABORTED_INVALID_TARGET_TYPE(" Target type provided is not allowed. Only \"oracle_database\" & \"rac_database\" are supported."),
    ABORTED_EM_CONNECTION_EXCEPTION(" Unable to retrieve EM repository connection "),
    ABORTED_EM_NOT_AUTHORIZED(" EM user does not have enough privileges to update target-monitoring configuration. "),
    ABORTED_EM_MONITORING_SET_UP_FAILED(" Unable to update monitoring credentials. Issue faced at saving stage. "),
    CREATION_ABORTED_TARGET_NOT_FOUND(" Target DB not found. "),
    ABORTED_NOT_ENOUGH_PRIVILEGES(" Credentials provided doesn't have enough privileges to work as monitoring entity. "),
    ABORTED_INVALID_CREDENTIALS(" Invalid username/password. Target logon denied. "),
    ABORTED_NOT_ABLE_TO_VALIDATE_PRIVS(" Not able to determine if target credentials has or not required privileges to act as monitoring entity. ");

    private String status = null;
    UpdateMonitoringCredsStatus(String status){ this.status = status;}

    public String getStatus(){return status;}

  }

  public enum MigrateDBMonitoringStatus {
    VALID_PARAMS_FUNCTIONALITY_UNAVAILABLE(" Request is valid but migration functionality is not available yet. "),
    SUCCESS(" Schema objects has been migrated succesfully. "),
    ABORTED_INVALID_CREDS(" Invalid credentials. Please check that you're providing a valid SYSDBA user and its password."),
    ABORTED_INVALID_TARGET_TYPE(" Target type provided is not allowed. Only \"oracle_database\" & \"rac_database\" are supported."),
    ABORTED_TARGET_CONNECTION_EXCEPTION(" Issue faced while connecting to target DB. "),
    ABORTED_ORIGIN_DOES_NOT_EXISTS(" Origin schema does not exists within DB. "),
    ABORTED_DESTINATION_DOES_NOT_EXISTS(" Destination schema does not exists within DB. "),
    ABORTED_INVALID_CREDENTIALS(" Invalid username/password. Target logon denied. "),
    ABORTED_NONE_OF_SCHEMAS_EXISTS(" Neither origin schema nor destination schema exists. ");

    private String status = null;
    MigrateDBMonitoringStatus(String status) {this.status = status;}

    public String getStatus(){return status;}
  }

  /**
   * Selected by getConnectionPreferences; the declaration order is not used for precedence.
   */
  private enum TargetConnectionPreferences {
    CRED_NAME,
    PREF_CRED,
    LOGIN_DETAILS
  }

  /**
   * Maps the accepted monitoring account roles to the role text matched by findRoleByValue.
   */
  private enum MonitoringAccountRole {
    NORMAL(TargetUtils.NORMAL),
    SYSDG(SYSDG_PRIVS);

    private String role=null;
    private void setRole(String role){ this.role=role; }
    private String getRole(){return this.role;}
    MonitoringAccountRole(String role) {setRole(role);}
  }
  /**
   * <PRE>
   * Description - This method cleans all the caches, for the given (secondary) targetName and target Type.
   *               It also cleans agent url cache, if target is agent itself.
   * @proconds - The input params should not be null.
   * @postconds - Removes all the corresponding cache objects.
   * </PRE>
   * @param targetName       Name of the target.
   * @param targetType       Type of the target.
   */

  public static void cleanCache(String targetName, String targetType) {
    // removing agent url from cache by taking last monitoring agent.
    String agentUrl = null;
    try {
      EMSecurityContext.getSecurityContext();
      Connection reposConn = EMSecurityContext.getConnection();
      // passing targetName in place if targetType as we want to get agent URL
      agentUrl = TargetUtils.getAgentUrl(targetName, targetName, reposConn);
    }
    catch (Exception e) {
      if (s_log.isLoggable(Level.SEVERE)) {
        s_log.severe("Exception in TargetUtils.cleanCache()", e);
      }
    }
    DBUtilsCache.cleanCache(targetName, targetType, agentUrl);
  }

  /**
   * <PRE>
   * Description -  This method returns whether given (primary) target is secure target or not.
   * @param targetName - provide a non-null value for target name
   * @param targetType - provide a non-null vlaue for target type
   * @param reposConn - provide valid repository connection
   * @return a value of true, if the (primary) target is a secure target, otherwise false
   * Proconds-
   * Postconds-
   * </PRE>
   * @return true or false
   * @throws SQLException If there is some exception
   */
  public static boolean isSecureTarget(String targetName, String targetType, Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "isSecureTarget",
                     new Object[] {targetName, targetType, reposConn });
    }

    validateCommonInputParam(targetName, targetType, reposConn);

    String cacheKey = getKey(targetName, targetType);
    Boolean securedTarget = s_secureTargetCache.get(cacheKey);
    // A target with no Protocol property caches false. Only a value of "tcps", in any case, makes
    // it secure.
    if (securedTarget == null) {
      securedTarget = false;

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try {
        pstmt =
              reposConn.prepareStatement("SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt " +
                                         "WHERE tgt.target_name = ? AND tgt.target_type = ? " +
                                         "AND tgt.target_guid = prop.target_guid " +
                                         "AND prop.property_name = ?");
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        pstmt.setString(3, "Protocol");
        rset = pstmt.executeQuery();
        if (rset.next()) {
          String protocol = rset.getString(1);
          if ("tcps".equalsIgnoreCase(protocol)) {
            securedTarget = true;
          }
        }
        s_secureTargetCache.put(cacheKey, securedTarget);
      }
      catch (SQLException e) {
        if (s_log.isLoggable(Level.SEVERE)) {
          s_log.severe("Exception in TargetUtils.isSecureTarget()", e);
        }
        throw e;
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "isSecureTarget", securedTarget);
    }
    return securedTarget;
  }

  /**
   * <PRE>
   * Description -  This method returns whether DB target is configured for OS Auth or not
   * @param targetName - provide a non-null value for target name
   * @param targetType - provide a non-null vlaue for target type
   * @param reposConn - provide valid repository connection
   * @return a value of true, if DB target is configured for OS Auth, otherwise false
   * Proconds-
   * Postconds-
   * </PRE>
   * @return true or false
   * @throws SQLException If there is some exception
   */

  public static boolean isPasswordLessDBTarget(String targetName, String targetType, Connection reposConn) throws SQLException {

    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "isPasswordLessDBTarget",
                     new Object[] {targetName, targetType, reposConn });
    }
    validateCommonInputParam(targetName, targetType, reposConn);

    // Always false. The arguments are validated but not otherwise used.
    boolean passwordLess = false;
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "isPasswordLessDBTarget", passwordLess);
    }
    return passwordLess;
  }

  /**
   * <PRE>
   * Description -  This method returns the Service Name of the specified (primary) target.
   * @param targetName - provide a non-null value for target name
   * @param targetType - provide a non-null vlaue for target type
   * @param reposConn - provide valid repository connection
   * @return Service Name of the specified target
   * Proconds-
   * Postconds-
   * </PRE>
   * @return String
   * @throws SQLException If there is some exception
   */

  public static String getServiceName(String targetName, String targetType, Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getServiceName",
                     new Object[] {targetName, targetType, reposConn });
    }

    validateCommonInputParam(targetName, targetType, reposConn);

    String cacheKey = getKey(targetName, targetType);

    String serviceName = s_serviceNameCache.get(cacheKey);
    if (serviceName == null) {
      PreparedStatement pstmt = null;
      ResultSet rset = null;

      try {
        pstmt =
              reposConn.prepareStatement("SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt " +
                                         "WHERE tgt.target_name = ? AND tgt.target_type = ? " +
                                         "AND tgt.target_guid = prop.target_guid AND prop.property_name = ?");
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        pstmt.setString(3, "ServiceName");
        rset = pstmt.executeQuery();
        // A service name is cached only when the property row exists. Missing targets are queried
        // again each time and return null.
        if (rset.next()) {
          serviceName = rset.getString(1);
          s_serviceNameCache.put(cacheKey, serviceName);
        }
      }
      catch (SQLException e) {
        if (s_log.isLoggable(Level.SEVERE)) {
          s_log.severe("Exception in TargetUtils.getServiceName()", e);
        }
        throw e;
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "getServiceName", serviceName);
    }
    return serviceName;
  }

  public static ArrayList<String> getRacInstanceTargetNames(String racTargetName,
                                                               Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getRacInstanceTargetNames",
                     new Object[] { racTargetName, reposConn });
    }
    if (!Utils.isValidStringValue(racTargetName)) {
      throw new IllegalArgumentException("racTargetName must not be null or empty string.");
    }

    ArrayList<String> instanceTargetNames = new ArrayList<String>();

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String getRacInstTargets = "SELECT m.member_target_name FROM mgmt$rac_memberships m " +
        "WHERE m.member_target_type='oracle_database' AND m.composite_target_name=? AND m.composite_target_type='rac_database'";

    try {
      pstmt = reposConn.prepareStatement(getRacInstTargets);
      pstmt.setString(1, racTargetName);

      rset = pstmt.executeQuery();

      while (rset.next()) {
        instanceTargetNames.add(rset.getString(1));
      }
    }
    catch (SQLException e) {
      if (s_log.isLoggable(Level.SEVERE)) {
        s_log.severe("Exception in TargetUtils.getRacInstanceTargetName()", e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(pstmt, rset);
    }
    return instanceTargetNames;
  }

  public static String getRacInstanceTargetName(String racTargetName, String instanceName,
                                                Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getRacInstanceTargetName",
                     new Object[] { racTargetName, instanceName, reposConn });
    }
    if (!Utils.isValidStringValue(racTargetName)) {
      throw new IllegalArgumentException("racTargetName must not be null or empty string.");
    }
    if (!Utils.isValidStringValue(instanceName)) {
      throw new IllegalArgumentException("instanceName must not be null or empty string.");
    }
    if (reposConn == null) {
      throw new IllegalArgumentException("reposConn must not be null.");
    }

    String instanceTargetName = null;

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String getRacInstTarget = "SELECT m.member_target_name, m.member_target_type, m.member_target_guid FROM mgmt_target_properties p, mgmt$rac_memberships m WHERE m.member_target_guid=p.target_guid AND p.property_name ='SID' " +
                              "AND p.property_value=? AND m.member_target_type='oracle_database' AND m.composite_target_name=? AND m.composite_target_type='rac_database'";

    try {
      pstmt = reposConn.prepareStatement(getRacInstTarget);
      pstmt.setString(1, instanceName);
      pstmt.setString(2, racTargetName);
      rset = pstmt.executeQuery();
      // A SID may match several members; only the first row returned is used.
      if (rset.next()) {
        instanceTargetName = rset.getString(1);
      }
    }
    catch (SQLException e) {
      if (s_log.isLoggable(Level.SEVERE)) {
        s_log.severe("Exception in TargetUtils.getRacInstanceTargetName()", e);
      }
      throw e;
    }
    finally {
      JDBCUtil.close(pstmt, rset);
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "getRacInstanceTargetName", instanceTargetName);
    }
    return instanceTargetName;
  }

  // This method will interact with PaaSApi to fetch PaaS related infromtion
  /**
   * <PRE>
   * Description -  This method can be used to find if the DataBaseInstnce or RACTarget is on Paas VM or not.
   * @param targetName  DataBaseInstnce or RACTarget name
   * @param targetType  DataBaseInstnce or RACTarget type
   * @param reposConn repository connection
   * @return true - if the target is on Paas VM, false - if the target is not PaaS target
   * Proconds - targetName  and targetType must not be null or empty strings, connection must not be null
   * @throws SQLException If there is some exception
   *
   */
  public static boolean isPaaSTarget(String targetName, String targetType,
                                     Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "isPaaSTarget",
                     new Object[] { targetName, targetType });
    }
    validateCommonInputParam(targetName, targetType, reposConn);

    String cacheKey = getKey(targetName, targetType);
    Boolean paaSDB = s_paasTargetCache.get(cacheKey);
    if (paaSDB == null) {
      // A target with no GUID is cached as non-PaaS.
      String targetGuid = TargetUtils.getTargetGuid(targetName, targetType, reposConn);
      if (Utils.isValidStringValue(targetGuid)) {
        paaSDB = PaasApi.isPaasTarget(targetGuid, reposConn);
      }
      else {
        paaSDB = false;
      }
      // A null answer from PaasApi is not cached and is returned as null. Unboxing it into the
      // boolean return then throws NullPointerException.
      if (!(paaSDB == null)) {
        s_paasTargetCache.put(cacheKey, paaSDB);
      }
    }

    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "isPaaSTarget", paaSDB);
    }
    return paaSDB;
  }

  /**
   * <PRE>
   * Description -  This method can be used to find out if the agent is on PaaS vm or not.
   * @param agentUrl               agent URL
   * @param reposConn repository connection
   * @return true -if the agent is on PaaS VM, false otherwise
   * Proconds - agentURL must not be null or empty strings, connection must not be null
   *
   * @throws SQLException (if there is exception in getting information)
   */
  public static boolean isPaaSAgent(String agentUrl,
                                    Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "isPaaSAgent",
                     new Object[] { agentUrl });
    }
    if (!Utils.isValidStringValue(agentUrl)) {
      throw new IllegalArgumentException("agentUrl must not be null or empty string.");
    }
    if (reposConn == null) {
      throw new IllegalArgumentException("reposConn must not be null.");
    }

    Boolean paasAgent = s_paasAgentCache.get(agentUrl);
    if (paasAgent == null) {
      // The GUID cache is keyed here by agent URL and, in getTargetGuid, by name and type, so the
      // two kinds of key share one cache.
      String targetGuid = s_targetGuidCache.get(agentUrl);
      if (!Utils.isValidStringValue(targetGuid)) {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = "select target_guid from mgmt_targets where emd_url = ? and target_type = ? ";

        try {
          pstmt = reposConn.prepareStatement(sql);
          pstmt.setString(1, agentUrl);
          pstmt.setString(2, "oracle_emd");
          rset = pstmt.executeQuery();
          if (rset.next()) {
            targetGuid = rset.getString(1);
            if (Utils.isValidStringValue(targetGuid)) {
              s_targetGuidCache.put(agentUrl, targetGuid);
            }
          }
        }
        catch (SQLException e) {
          if (s_log.isLoggable(Level.SEVERE)) {
            s_log.severe("Exception in TargetUtils.isPaaSAgent()", e);
          }
          throw e;
        }
        finally {
          JDBCUtil.close(pstmt, rset);
        }
      }

      if (Utils.isValidStringValue(targetGuid)) {
        paasAgent = PaasApi.isPaasTarget(targetGuid, reposConn);
      }
      // A null answer (no GUID or no PaaS result) returns false without caching, so the lookup is
      // repeated next time.
      if (!(paasAgent == null)) {
        s_paasAgentCache.put(agentUrl, paasAgent);
      }
      else {
        paasAgent = false;
      }
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "isPaaSAgent",
                    paasAgent);
    }
    return paasAgent;
  }


  /**
   * <PRE>
   * Description -  This method is to be used to find GUID of the given target.
   * @param targetName  target name
   * @param targetType  target type
   * @param reposConn repository connection
   * @return GUID of the target, if not found null or an empty string is returned.
   * Proconds - targetname and targetType must not be null or empty strings, connection must not be null
   * @throws SQLException If any exception is thrown in this method call
   *
   */
  public static String getTargetGuid(String targetName, String targetType,
                                     Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getTargetGuid",  new Object[] {targetName, targetType });
    }

    validateCommonInputParam(targetName, targetType,  reposConn);

    String key = getKey(targetName, targetType);
    String guid = s_targetGuidCache.get(key);
    // Null or empty GUIDs are never cached, so unknown targets are queried again on every call.
    if (!Utils.isValidStringValue(guid)) {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      String sql =
        "select target_guid from mgmt_targets where target_name = ? and target_type = ? ";
      try {
        pstmt = reposConn.prepareStatement(sql);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        rset = pstmt.executeQuery();
        if (rset.next()) {
          guid = rset.getString(1);
          if (Utils.isValidStringValue(guid)) {
            s_targetGuidCache.put(key, guid);
          }
        }
      }
      catch (SQLException e) {
        if (s_log.isLoggable(Level.SEVERE)) {
          s_log.severe("Exception in TargetUtils.getTargetGuid()", e);
        }
        throw e;
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "getTargetGuid", guid);
    }
    return guid;
  }

  /**
   * <PRE>
   * Description - This method returns the agent URL of the specified (primary) target name and type
   * @param targetName - provide a non-null value for target name
   * @param targetType - provide a non-null value for target type
   * @param reposConn - provide valid repository connection
   * @return agent URL of the specified target
   * Proconds-
   * Postconds-
   * </PRE>
   * @return String
   * @throws SQLException If there is some exception
   */
  public static String getAgentUrl(String targetName, String targetType, Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getAgentUrl",
                     new Object[] {targetName, targetType });
    }

    validateCommonInputParam(targetName, targetType, reposConn);

    // This key is built as name@type rather than with getKey, and the same format must be used
    // wherever this cache is cleaned.
    String cacheKey = targetName + "@" + targetType;
    // no need to cache for RAC DB target and Osm clusters as agent State might change
    if (targetType.equals("rac_database") || targetType.equals("osm_cluster")) {
      s_agentUrlCache.remove(cacheKey);
    }
    String agentUrl = s_agentUrlCache.get(cacheKey);
    
    if (agentUrl == null) {

      String qString =
        "SELECT tgt.emd_url FROM mgmt_targets tgt WHERE tgt.target_name = ? AND tgt.target_type = ?";
      PreparedStatement pstmt = null;
      ResultSet rset = null;

      try {
        pstmt = reposConn.prepareStatement(qString);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        rset = pstmt.executeQuery();
        if (rset.next()) {
          agentUrl = rset.getString(1);
          // A row with a NULL emd_url stores null. It reads back as a miss, so it is queried again
          // next time.
          s_agentUrlCache.put(cacheKey, agentUrl);
        }
      }
      catch (SQLException e) {
        if (s_log.isLoggable(Level.SEVERE)) {
          s_log.severe("Exception in TargetUtils.getAgentUrl()", e);
        }
        throw e;
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "getAgentUrl", agentUrl);
    }
    return agentUrl;

  }

  /**
   * <PRE>
   * Description - This method returns the agent URL of the hostname
   * Proconds -- hostName and reposConn are not null
   *
   * @param hostName
   * @param reposConn - provide valid repository connection
   *
   * @return agent URL of the hostTarget
   * @throws SQLException If there is some exception
   *
   * </PRE>
   * @return Agent URL of the Host Target
   */
  public static String getAgentUrl(String hostName, Connection reposConn)
    throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getAgentUrl",
                     new Object[] { hostName });
    }

    String agentUrl = getAgentUrl(hostName, "host", reposConn);

    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "getAgentUrl", agentUrl);
    }
    return agentUrl;
  }

  /**
   * <PRE>
   * Description - This method returns the name of the agent target (oracle_emd) whose agent URL is given
   * @param reposConn - provide valid repository connection
   * @param agentUrl - provide a non-null agent URL
   * @return agent target name, null if no agent has that URL
   * </PRE>
   * @throws SQLException If there is some exception
   */
  public static String getAgentNameFromEMDURL(Connection reposConn, String agentUrl)
    throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = reposConn.prepareStatement("select target_name from mgmt_targets where emd_url = ? and target_type = ? ");
      pstmt.setString(1, agentUrl);
      pstmt.setString(2, "oracle_emd");
      rset = pstmt.executeQuery();
      return rset.next() ? rset.getString(1) : null;
    }
    finally {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * <PRE>
   * Description - This method tells whether the agent is a remote agent: its agent target has the
   *               property remote_agent set to true
   * @param reposConn - provide valid repository connection
   * @param agentName - agent target name
   * @return true if the agent is a remote agent, false otherwise
   * </PRE>
   * @throws SQLException If there is some exception
   */
  public static boolean isRemoteAgent(Connection reposConn, String agentName)
    throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try {
      pstmt = reposConn.prepareStatement("select p.property_value from mgmt_targets t, mgmt_target_properties p "
        + "where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? and p.property_name = ? ");
      pstmt.setString(1, agentName);
      pstmt.setString(2, "oracle_emd");
      pstmt.setString(3, "remote_agent");
      rset = pstmt.executeQuery();
      return rset.next() && "true".equalsIgnoreCase(rset.getString(1));
    }
    finally {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * <PRE>
   * Description - This method returns the preferred connect string of the specified (primary)
   *               target name and type
   * @param targetName - provide a non-null value for target name
   * @param targetType - provide a non-null value for target type
   * @param reposConn - provide valid repository connection
   * @return preferred connect string  of the specified target
   * Proconds-
   * Postconds-
   * </PRE>
   * @return String
   * @throws SQLException If there is some exception
   */
  public static String getPreferredConnectString(String targetName, String targetType,
                                                 Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getPreferredConnectString",
                     new Object[] {targetName, targetType });
    }

    validateCommonInputParam(targetName, targetType, reposConn);

    String cacheKey = getKey(targetName, targetType);
    String connectString = s_prefConnectStringCache.get(cacheKey);
    if (connectString == null) {

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try {
        pstmt =
              reposConn.prepareStatement("SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt " +
                                         "WHERE tgt.target_name = ? AND tgt.target_type = ? " +
                                         "AND tgt.target_guid = prop.target_guid AND prop.property_name = ?");
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        pstmt.setString(3, "PreferredConnectString");

        rset = pstmt.executeQuery();
        if (rset.next()) {
          connectString = rset.getString(1);
          s_prefConnectStringCache.put(cacheKey, connectString);
        }
      }
      catch (SQLException e) {
        if (s_log.isLoggable(Level.SEVERE)) {
          s_log.severe("Exception in TargetUtils.getPreferredConnectString()", e);
        }
        throw e;
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "getPreferredConnectString", connectString);
    }
    return connectString;
  }

  /**
   * <PRE>
   * Description - This method returns the preferred connect string of the specified agent for the target
   *
   * @param targetName - provide a non-null value for target name
   * @param targetType - provide a non-null value for target type
   * @param reposConn - provide valid repository connection
   * @return preferred connect string  of the specified agent
   */
  public static String getAgentPreferredConnectString(String targetName, String targetType,
                                                 Connection reposConn) throws SQLException {
    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getAgentPreferredConnectString",
                     new Object[] {targetName, targetType });
    }

    validateCommonInputParam(targetName, targetType, reposConn);

    // Always null here, so the repository is queried on every call and the result is never cached.
    String connectString = null;  //agent preferred connectstring is not cached

    if (connectString == null) {

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try {
        pstmt =
              reposConn.prepareStatement("SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt " +
                                         "WHERE tgt.target_name = ? AND tgt.target_type = ? " +
                                         "AND tgt.target_guid = prop.target_guid AND prop.property_name = ?");
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);

        // RAC targets keep the value under a different property name.
        if (targetType.equals("rac_database")) {
            pstmt.setString(3, "RACAgentPreferredConnectString");
        } else {
            pstmt.setString(3, "AgentPreferredConnectString");
        }

        rset = pstmt.executeQuery();
        if (rset.next()) {
          connectString = rset.getString(1);
        }
      }
      catch (SQLException e) {
        if (s_log.isLoggable(Level.SEVERE)) {
          s_log.severe("Exception in TargetUtils.getAgentPreferredConnectString()", e);
        }
        throw e;
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
    }
    if (s_log.isFineEnabled()) {
      s_log.exiting(TargetUtils.class.getName(), "getAgentPreferredConnectString", connectString);
    }
    return connectString;
  }

  public static Map<String, String> getTargetProperties(Connection repConn,
                                                              String targetName,
                                                              String targetType,
                                                              String ... args) throws SQLException {

    if (s_log.isFineEnabled()) {
      s_log.entering(TargetUtils.class.getName(), "getTargetProperties",
                     new Object[] {targetName, targetType});
    }
    
    validateCommonInputParam(targetName, targetType, repConn);
    
    // One bind placeholder per requested property name
    String properties = "";
    int i = 0;
    for (String arg: args) {
      if (i == args.length-1) {
        properties = properties + "?";
      }
      else {
        properties = properties + "?" + ",";
      }
      i++;
    }
    Map<String, String> targetProperities = new HashMap<String, String>();
    String sql = "SELECT prop.property_name, prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt " +
           "WHERE tgt.target_name = ? AND tgt.target_type =  ? " +
           "AND tgt.target_guid = prop.target_guid AND prop.property_name IN (" + properties + ")";
      PreparedStatement pstmt = null;
      ResultSet rset = null;

      try {
        if (repConn == null) {
          throw new SQLException("Given repository connection is null");
        }
        pstmt = repConn.prepareStatement(sql);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        for (int j = 0; j < args.length; j++) {
          // Property names start at bind index 3, after the target name and type.
          pstmt.setString(j + 3, args[j]);
        }
        
        rset = pstmt.executeQuery();
        while (rset.next()) {
          String propname = rset.getString(1);
          for (String arg: args) {
            // Names are compared ignoring case. The key stored is the name as it is spelled in the
            // repository, so lookups by the caller's spelling can miss when case differs.
            if (propname.equalsIgnoreCase(arg)) {
              String propval = rset.getString(2);
              targetProperities.put(propname, propval);
            }
          }
        }
      } catch (SQLException e) {
        s_log.severe("Unable to get the repository connection ", e);
        throw e;
      } catch (Throwable e) {
        s_log.severe("Unable to get the repository connection ", e);
        throw new SQLException(e.getMessage());
      } finally {
        JDBCUtil.close(pstmt);
        JDBCUtil.close(rset);
      }
    return targetProperities;
  }

  private static void validateCommonInputParam(String targetName, String targetType,
                                               Connection reposConn) {
    if (!Utils.isValidStringValue(targetName)) {
      throw new IllegalArgumentException("targetName must not be null or empty string.");
    }
    if (!Utils.isValidStringValue(targetType)) {
      throw new IllegalArgumentException("targetType must not be null or empty string.");
    }
    if (reposConn == null) {
      throw new IllegalArgumentException("reposConn must not be null.");
    }
  }

  private static String getKey(String targetName, String targetType) {
    return DBUtilsCache.getKey(targetName, targetType);
  }


  public static ROOHConfig getROOHConfigFromReposForDB(Connection reposConn, String dbTargetName, String dbTargetType) throws Exception {

      // A null connection gives null and no exception.
      if (reposConn == null) {
        s_log.severe("TargetUtils.getROOHConfigFromReposForDB() : EM Repository Connection is null, hence returning null.");
        return null;
      }

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try {
        pstmt = reposConn.prepareStatement(GET_ROOH_CONFIG_FOR_TARGET);
        pstmt.setString(1, dbTargetType);
        pstmt.setString(2, dbTargetName);
        rset = pstmt.executeQuery();
        // Only the first associated home is used. The home location column also serves as the
        // Oracle home of the returned config.
        if (rset.next()) {
          String oracleHome = rset.getString(1);
          String isROOH = rset.getString(2);
          ROOHConfig config = new ROOHConfig(oracleHome);
          config.setOracleBase(rset.getString(3));
          config.setOracleBaseHome(rset.getString(4));
          config.setOracleBaseConfig(rset.getString(5));

          // Only the exact value "Y" marks a read-only home. Anything else, null included, leaves
          // the default.
          if (isROOH != null && "Y".equals(isROOH))
            config.setROOH(true);

          return config;
        }
        else {
          s_log.severe("TargetUtils.getROOHConfigFromReposForDB(): The Oracle home for " +dbTargetName+":"+dbTargetType+ " is either not discovered or is not associated with the database target.");
        }
      }
      catch (SQLException es) {
        s_log.severe("Exception in TargetUtils.getROOHConfigFromReposForDB()", es);
        throw new Exception(es.getLocalizedMessage(), es);
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
      return null;
  }

  public static ROOHConfig getROOHConfigFromReposForOH(Connection reposConn, String oracleHome, String hostName) throws Exception {

      if (reposConn == null) {
        s_log.fine("TargetUtils.getROOHConfigFromReposForOH() : EM Repository Connection is null, hence returning null.");
        return null;
      }

      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try {
        // Remove any trailing slash before matching the home location
        oracleHome = DBCloneUtil.rmEndingSlash(oracleHome);
        pstmt = reposConn.prepareStatement(GET_ROOH_CONFIG);
        pstmt.setString(1, oracleHome);
        pstmt.setString(2, hostName);
        rset = pstmt.executeQuery();
        if (rset.next()) {
          String isROOH = rset.getString(1);
          ROOHConfig config = new ROOHConfig(oracleHome);
          config.setOracleBase(rset.getString(2));
          config.setOracleBaseHome(rset.getString(3));
          config.setOracleBaseConfig(rset.getString(4));

          if (isROOH != null && "Y".equals(isROOH))
            config.setROOH(true);

          return config;
        }
        else {
          s_log.severe("TargetUtils.getROOHConfigFromReposForOH(): The Oracle home "+oracleHome+" on host "+hostName+" is either not discovered in EM or has encountered error in running metric collections.");
        }
      }
      catch (SQLException es) {
        s_log.severe("Exception in TargetUtils.getROOHConfigFromReposForOH()", es);
        throw new Exception(es.getLocalizedMessage(), es);
      }
      finally {
        JDBCUtil.close(pstmt, rset);
      }
      return null;
    }

  /**
   * @param targetName
   * @param targetType
   * @param repConn
   * @return  true if source properties contains "standby"
   * @throws Exception
   */
  public static boolean isDataGuardStandby (String targetName, String targetType, Connection repConn) throws Exception{
    // The type and connection are validated inside getTargetProperties, which throws
    // IllegalArgumentException when they are invalid.
    Map<String, String> targetProps = null;

    targetProps = TargetUtils.getTargetProperties(repConn, targetName, targetType, "DataGuardStatus");

    String dataGuardStatus = targetProps.get("DataGuardStatus");

    // Any status text containing "standby", in any case, counts. A missing property gives false.
    return (dataGuardStatus!=null &&
            dataGuardStatus.toLowerCase().contains("standby"));
  }

  /**
   * Retrieves the monitoring credential of the given target from the credential service.
   *
   * @param targetName
   * @param targetType
   * @return monitoring credential, or null if it cannot be obtained
   * @throws EMCredentialException
   */
  public static EMCredential getMonitoringCredential(String targetName, String targetType) throws EMCredentialException{
    EMCredential emCred = null;
    Connection repoConn = null;
    try {
      EMCredentialService credSrv = EMSecurityContext.getCredentialService();
      repoConn = EMSecurityContext.getConnection();
      // A missing credential service gives null rather than an exception. SQL failures are
      // recorded as incidents and also give null.
      if(credSrv != null)
        emCred = credSrv.getMonitoringCredential(repoConn,targetName,targetType,DBCredsMonitoring);
    }catch (SQLException sqlEx){
      s_log.incident("Exception while retrieving Monitoring Credentials. ", sqlEx);
    }
    return emCred;
  }

  /**
   *
   * Description - This method retrieves the monitoring user for the (primary) DB target.
   *
   * @param targetName
   * @param targetType
   *
   * @return Name of monitoring user formatted as string.
   */
  public static String getMonitoringUserName(String targetName, String targetType) {

    String monitoringUserName = "";

    try {
      EMCredential emCred = getMonitoringCredential(targetName, targetType);
      // A credential without a user name attribute yields the text "null", which is then
      // upper-cased to "NULL".
      monitoringUserName = (emCred != null) ? String.valueOf(emCred.getAttributeValue(TargetUtils.DBUSERNAME)) : "";
    }
    catch (EMCredentialException emCredEx) {
      s_log.severe("Cannot obtain monitoring credentials. ", emCredEx);
    }

    return getUserNameFormatted(monitoringUserName);
  }


  /**
  * This method retrieves & combines three main privilege types (roles, system privileges and object privileges)
  * granted to specified (database) target-user.
  *
  * @param targetName           Name of the target. Can be EMD URL in case of local target.
  * @param targetType           Type of the target.
  * @param connDesc             Connect descriptor is needed in case of creation of monitoring user.
  * @param dbCredName           Name of EM credential used to connect (used together with dbCredOwner).
  * @param dbCredOwner          Owner of EM credential used to connect.
  * @param dbPrefCredName       Name of EM preferred credential used to connect (used together with dbCredOwner).
  * @param loginUserName        Login user is needed when specific user has no credentials stored (e.g. for new targets).
  * @param loginUserPassword    Login user is needed when specific user has no credentials stored (e.g. for new targets).
  * @param loginUserRole        Login user is needed when specific user has no credentials stored (e.g. for new targets).
  * @param targetUser           Name of target-user that is under inspection for its entitlements.
  *
  * @return Hashset object containing all privilege names granted to specified user.
  */
  public static HashSet<String> getMonitoringUserEntitlements(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String loginUserName, String loginUserPassword, String loginUserRole, String targetUser) {

    HashSet<String> entitlements = new HashSet<String>();

    EMConnection targetConnection = null;

    try {
      // Obtain new connection (to target-DB) object with credential type needed for instance connection.
      targetConnection = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, loginUserName, loginUserPassword, loginUserRole);
      entitlements = TargetUtils.getMonitoringUserEntitlements(targetConnection, targetUser);
    }
    catch (InvalidArgumentException | SQLException | EMCredentialException e) {
      // Nothing to do. Already logged inside getTargetConnection() method calls.
      return new HashSet<String>();
    }

    return entitlements;

  }

  /**
   * Description - This method retrieves & combines three main privilege types (roles, system privileges and object privileges)
   *               granted to specified (database) target-user.
   *
   * @param targetConnection  Object for target database account warehouse.
   * @param targetUser        Name of target-user that is under inspection for its entitlements.
   * @return Hashset object containing all privilege names granted to specified user.
   */
  public static HashSet<String> getMonitoringUserEntitlements(Connection targetConnection, String targetUser) {

    HashSet<String> entitlements = new HashSet<String>();
    PreparedStatement prepStatement = null;
    ResultSet resultSet = null;

    try {

      prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_MONITORING_ENTITLEMENTS_FROM_USER);

      // Binding the target user for each of the five sub-queries.
      for (int i = 1; i <= 5; i++)
        prepStatement.setString(i, targetUser);

      resultSet = prepStatement.executeQuery();

      while (resultSet.next()) {
        // The UNION removes duplicates. The SYSDG branch yields NULL for users without SYSDG, so
        // the set may contain a null element.
        entitlements.add(resultSet.getString("priv_desc"));
      }

    }
    catch (SQLException e) {
      // Entitlements could not be read, hence an empty set is returned.
      return new HashSet<String>();
    }
    finally {
      JDBCUtil.close(prepStatement, resultSet);
    }

    return entitlements;
  }
  /**
   *
   * Description - This method creates & grants all necessary entitlements/privileges to perform (primary) DB monitoring on target.
   *
   * @param targetName               Name of the target. Can be EMD URL in case of local target.
   * @param targetType               Type of the target.
   * @param connDesc                 Connect descriptor corresponds to specified metadata of targetName, targetType args.
   * @param loginUserName            Login credentials for accessing target instance.
   * @param loginUserPassword        Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param loginUserRole            Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param monitoringUserName       Name corresponds to created user that will get required monitoring privileges granted.
   * @param monitoringUserPassword   Password corresponds to created user.
   * @param tablespace               Default tablespace.
   * @param tempTablespace           Temporary tablespace.
   * @param profile                  Database assigned target properties.
   *
   * @return MonitoringCreationStatus with detailed status representing result attained at creation.
   *
   * @throws Exception exception thrown
   */
  public static MonitoringCreationStatus createMonitoringUser(String targetName, String targetType, String connDesc, String loginUserName, String loginUserPassword, String loginUserRole,
                                                  String monitoringUserName, String monitoringUserPassword, String tablespace, String tempTablespace, String profile) throws Exception {

    return createMonitoringUser(targetName, targetType, connDesc, loginUserName, loginUserPassword, loginUserRole, monitoringUserName, monitoringUserPassword, tablespace, tempTablespace,
        profile, false);

  }

  /**
   *
   * Description - This method creates & grants all necessary entitlements/privileges to perform (primary) DB monitoring on target.
   *
   * @param targetName               Name of the target. Can be EMD URL in case of local target.
   * @param targetType               Type of the target.
   * @param connDesc                 Connect descriptor corresponds to specified metadata of targetName, targetType args.
   * @param loginUserName            Login credentials for accessing target instance.
   * @param loginUserPassword        Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param loginUserRole            Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param monitoringUserName       Name corresponds to created user that will get required monitoring privileges granted.
   * @param monitoringUserPassword   Password corresponds to created user.
   * @param monitoringUserRole       Monitoring account role.
   * @param tablespace               Default tablespace.
   * @param tempTablespace           Temporary tablespace.
   * @param profile                  Database assigned target properties.
   * @param overrideExistingUser     Flag that indicates if an already existing user with same name is kept
   *                                 and granted the required monitoring privileges instead.
   *
   * @return MonitoringCreationStatus with detailed status representing result attained at creation.
   *
   * @throws Exception exception thrown
   */
  public static MonitoringCreationStatus createMonitoringUserByRole(String targetName, String targetType, String connDesc, String loginUserName, String loginUserPassword, String loginUserRole,
                                                 String monitoringUserName, String monitoringUserPassword, String monitoringUserRole, String tablespace, String tempTablespace, String profile, boolean overrideExistingUser)
                                                     throws Exception {

    MonitoringCreationStatus monitoringCredsStatus = null;

    String credName       = "";
    String credOwner      = "";
    String prefCredName   = "";

    int dbVersion = 0;
    MonitoringAccountRole requestRole = null;

    // NORMAL monitoring-account role is used when user is not specifying desired scope.
    if (monitoringUserRole == null || monitoringUserRole.isEmpty()) {
      monitoringUserRole = TargetUtils.MonitoringAccountRole.NORMAL.getRole();
    }

    try {
      // Preparation of class object for monitoring account role specified by request.
      requestRole = TargetUtils.findRoleByValue(monitoringUserRole.toUpperCase());
      dbVersion = TargetUtils.getTargetDBVersion(targetName, targetType, connDesc, credName, credOwner, prefCredName, loginUserName, loginUserPassword, loginUserRole);

      // credName, credOwner and prefCredName are always empty at this point, so every connection
      // opened from here uses the login details.
      switch (requestRole) {
        // Call of the default creation method, as monitoring role is considered as minimum requirement,
        // and also needed in all cases (even in SYSDG monitoring account is considered).
        case NORMAL:
          monitoringCredsStatus = createMonitoringUser(targetName, targetType, connDesc, loginUserName, loginUserPassword, loginUserRole, monitoringUserName, monitoringUserPassword, tablespace,
              tempTablespace, profile, overrideExistingUser);
          break;
        case SYSDG:
          if (dbVersion >= 12) {
            monitoringCredsStatus = createMonitoringUser(targetName, targetType, connDesc, loginUserName, loginUserPassword, loginUserRole, monitoringUserName, monitoringUserPassword, tablespace,
                tempTablespace, profile, overrideExistingUser);
            // SYSDG is granted only after the NORMAL-level creation returned SUCCESS. Any other
            // status is returned as it is, and no SYSDG grant is attempted.
            if (monitoringCredsStatus.equals(MonitoringCreationStatus.SUCCESS)) {
              try {
                // Call to the additional method in charge of exclusively adding SYSDG to created user.
                TargetUtils.grantSYSDGRole(targetName, targetType, connDesc, credName, credOwner, prefCredName, loginUserName, loginUserPassword, loginUserRole, monitoringUserName);
              }
              catch (SQLException e) {
                // SQL failures of the SYSDG grant propagate to the caller. Only credential or
                // argument failures are turned into ONLY_USER_CREATED_SYSDG_FAILED.
                throw e;
              }
              catch (EMCredentialException | InvalidArgumentException e) {
                monitoringCredsStatus = MonitoringCreationStatus.ONLY_USER_CREATED_SYSDG_FAILED;
              }
            }
          }
          else {
           monitoringCredsStatus = MonitoringCreationStatus.CREATION_ABORTED_SYSDG_NOT_SUPPORTED;
          }
          break;
      }
    }
    catch (IllegalArgumentException e) {
      monitoringCredsStatus = MonitoringCreationStatus.CREATION_ABORTED_INAVALID_ACCOUNT_ROLE;
    }

    return monitoringCredsStatus;
  }


  /**
   *
   * Description - This method creates & grants all necessary entitlements/privileges to perform (primary) DB monitoring on target.
   *
   * @param targetName               Name of the target. Can be EMD URL in case of local target.
   * @param targetType               Type of the target.
   * @param connDesc                 Connect descriptor corresponds to specified metadata of targetName, targetType args.
   * @param loginUserName            Login credentials for accessing target instance.
   * @param loginUserPassword        Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param loginUserRole            Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param monitoringUserName       Name corresponds to created user that will get required monitoring privileges granted.
   * @param monitoringUserPassword   Password corresponds to created user.
   * @param tablespace               Default tablespace.
   * @param tempTablespace           Temporary tablespace.
   * @param profile                  Database assigned target properties.
   * @param overrideExistingUser     Flag that indicates if an already existing user with same name is kept
   *                                 and granted the required monitoring privileges instead.
   *
   * @return MonitoringCreationStatus with detailed status representing result attained at creation.
   *
   * @throws Exception exception thrown

   */
  public static MonitoringCreationStatus createMonitoringUser(String targetName, String targetType, String connDesc, String loginUserName, String loginUserPassword, String loginUserRole,

      String monitoringUserName, String monitoringUserPassword, String tablespace, String tempTablespace, String profile, boolean overrideExistingUser) throws Exception {

    // Connect preferences unused because DB target at this point is not saved to repository.
    String connectUsingCredName     = "";
    String connectUsingCredOwner    = "";
    String connectUsingPrefCredName = "";

    // Not useful parameters for monitoring account-creation scope.
    String identified       = "BY";
    String globallyAs       = "";
    String externallyAs     = "";
    String password_expire  = "false";
    String lockAccount      = "false";

    boolean privsAndRolesGranted  = false;

    MonitoringCreationStatus resultStatus;

    try {

      try {
        UserManagement.createAccount(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner, connectUsingPrefCredName, loginUserName, loginUserPassword, loginUserRole, monitoringUserName, monitoringUserPassword,
            identified, globallyAs, externallyAs, tablespace, tempTablespace, profile, password_expire, lockAccount);
      }
      catch (SQLException e) {
        // A create failure whose message carries -01920 is the only one tolerated here, and only
        // when overrideExistingUser is set; the existing account is then kept and still receives
        // the monitoring grants below. Any other SQLException, or -01920 without the flag, goes to
        // the outer handler, which maps it to a status.
        if (e.getMessage().contains("-01920") && overrideExistingUser)
          s_log.warning(TargetUtils.MonitoringCreationStatus.CREATION_ABORTED_DUPLICATE_USER + " Indication from request is "
                                                                                                                + "to proceed and override privileges for existing user. ", e);
        else
          throw e;
      }

      // Monitoring user already was created in DB if this zone of code is reached.
      resultStatus = MonitoringCreationStatus.ONLY_USER_CREATED;

      // Granting of monitoring privileges via call to internal method.
      privsAndRolesGranted = TargetUtils.grantMonitoringPrivileges(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner, connectUsingPrefCredName, loginUserName, loginUserPassword,
          loginUserRole, monitoringUserName);

      if (privsAndRolesGranted)
        resultStatus = MonitoringCreationStatus.SUCCESS;

    }
    catch (SQLException e) {
      // SQL failures become statuses by matching substrings of the driver message, tested in this
      // order. A message matching none of them is rethrown, so callers still have to handle
      // SQLException. e.getMessage() is assumed to be non-null here.
      if (e.getMessage().contains("-65096") || (e.getMessage().contains("-65094")))
        resultStatus = MonitoringCreationStatus.CREATION_ABORTED_INVALID_NAME;
      else if (e.getMessage().contains("-01920"))
        resultStatus = MonitoringCreationStatus.CREATION_ABORTED_DUPLICATE_USER;
      else if (e.getMessage().contains("network adapter"))
        resultStatus = MonitoringCreationStatus.CREATION_ABORTED_NETWORK_ADAPTER_ISSUE;
      else if (e.getMessage().contains("lacks CONNECT privilege") || e.getMessage().contains("READONLY"))
        resultStatus = MonitoringCreationStatus.CREATION_ABORTED_EM_NOT_AUTHORIZED;
      else if (e.getMessage().contains("-12505") || e.getMessage().contains("-12514"))
        resultStatus = MonitoringCreationStatus.CREATION_ABORTED_TARGET_NOT_REGISTERED;
      else if (e.getMessage().contains("-01017"))
        resultStatus = MonitoringCreationStatus.CREATION_ABORTED_INVALID_CREDENTIALS;
      else
        throw e;
    }
    catch (InvalidArgumentException | EMCredentialException e) {
      resultStatus = MonitoringCreationStatus.CREATION_ABORTED_UNDEFINED_ISSUE;
    }
    catch (Exception e) {
      // Any other exception is mapped only when its message contains "Invalid method arguments".
      // Everything else is rethrown unchanged.
      if (e.getMessage().contains("Invalid method arguments"))
        resultStatus = MonitoringCreationStatus.CREATION_ABORTED_TARGET_NOT_FOUND;
      else
        throw e;
    }

    return resultStatus;
  }

  public static boolean grantMonitoringPrivileges(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                            String dbUserRole, String useraccount) throws SQLException, EMCredentialException,
      Exception {

          boolean privilegesGranted = true;

          EMConnection targetConnection                       = null;
          Statement privilegesStatement                = null;
          ResultSet resultSet                       = null;
          boolean isCDB                       = false;
          boolean isPDBSupported              = false;
          boolean isDVInstalled               = false;
          Integer dbVersion                   = null;
          List<String> entitlements       = new ArrayList<String>();
          CallableStatement cs = null;

          try {
              targetConnection = getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);
              // The account name is concatenated directly into the GRANT text below. It is passed
              // through DBMS_ASSERT.SIMPLE_SQL_NAME first, which makes the database raise an error
              // for any name that is not a simple SQL name before anything is granted.
              requireSimpleSqlName(targetConnection, useraccount);
              StringTokenizer token = new StringTokenizer(targetConnection.getDBVersion(), ".");

              if (token.hasMoreTokens()) {
                  String strVersion = token.nextToken();
                  dbVersion = Integer.parseInt(strVersion);
              }

              //Check if it is CDB and gather additional information to complete true creation of account
              isCDB = isContainerDB(targetName,targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);
              // The lambdas below can only capture effectively final locals, so this copy of isCDB
              // is the value they use.
              boolean isTargetCDB = isCDB;
              isPDBSupported = isPluggableDB(targetName,targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);

              isDVInstalled = isDataVaultInstalled(targetName,targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);

              // Build list of monitoring entitlements to be granted
              // Build default monitoring roles
              EnumSet.allOf(UserMonitoringEntitlements.DefaultMonitoringRoles.class)
              .forEach(entitlement -> {
                if(isTargetCDB) {
                  // On a CDB every grant carries CONTAINER=ALL, so it applies in all containers.
                  // Otherwise the statement is left without a container clause.
                  entitlements.add(" GRANT " + entitlement.getRole().replace("\"","") + " TO " + useraccount + " CONTAINER=ALL");
                }
                else {
                  entitlements.add(" GRANT " + entitlement.getRole().replace("\"","")  + " TO " + useraccount + " ");
                }
              });
              // Add additional roles if DB verion 12c
              if(dbVersion >= 12) {
                EnumSet.allOf(UserMonitoringEntitlements.MonitoringRoles12c.class)
                .forEach(entitlement -> {
                  if(isTargetCDB) {
                    entitlements.add(" GRANT " + entitlement.getRole().replace("\"","")  + " TO " + useraccount + " CONTAINER=ALL");
                  }
                  else {
                    entitlements.add(" GRANT " + entitlement.getRole().replace("\"","")  + " TO " + useraccount + " ");
                  }
                });
              }

              // Add additional roles if data vault installed
              if(isDVInstalled) {
                EnumSet.allOf(UserMonitoringEntitlements.MonitoringRolesDataVault.class)
                .forEach(entitlement -> {
                  if(isTargetCDB) {
                    entitlements.add(" GRANT " + entitlement.getRole().replace("\"","")  + " TO " + useraccount + " CONTAINER=ALL");
                  }
                  else {
                    entitlements.add(" GRANT " + entitlement.getRole().replace("\"","")  + " TO " + useraccount + " ");
                  }
                });
              }
              // Add default required system privileges
              EnumSet.allOf(UserMonitoringEntitlements.DefaultMonitoringPrivileges.class)
              .forEach(entitlement -> {
                if(isTargetCDB) {
                  entitlements.add(" GRANT " + entitlement.getPrivilege().replace("\"","") + " TO " + useraccount + " CONTAINER=ALL");
                }
                else {
                  entitlements.add(" GRANT " + entitlement.getPrivilege().replace("\"","")  + " TO " + useraccount + " ");
                }

              });

              // Add extended required system privileges
              EnumSet.allOf(UserMonitoringEntitlements.MonitoringPrivilegesExtended.class)
              .forEach(entitlement -> {
                if(isTargetCDB) {
                  entitlements.add(" GRANT " + entitlement.getPrivilege().replace("\"","") + " TO " + useraccount + " CONTAINER=ALL");
                }
                else {
                  entitlements.add(" GRANT " + entitlement.getPrivilege().replace("\"","")  + " TO " + useraccount + " ");
                }

              });

              // Add extended 12c required system privileges
              if(dbVersion >= 12) {
                EnumSet.allOf(UserMonitoringEntitlements.MonitoringPrivilegesExtended12c.class)
                .forEach(entitlement -> {
                  if(isTargetCDB) {
                    entitlements.add(" GRANT " + entitlement.getPrivilege().replace("\"","")  + " TO " + useraccount + " CONTAINER=ALL");
                  }
                  else {
                    entitlements.add(" GRANT " + entitlement.getPrivilege().replace("\"","")  + " TO " + useraccount + " ");
                  }
                });
              }
              // Add all required default Objects
              EnumSet.allOf(UserMonitoringEntitlements.DefaultMonitoringObjects.class)
              .forEach(entitlement -> {
                if(isTargetCDB) {
                  entitlements.add(" GRANT " + entitlement.getObject().replace("\"","") + " TO " + useraccount + " CONTAINER=ALL");
                }
                else {
                  entitlements.add(" GRANT " + entitlement.getObject().replace("\"","")  + " TO " + useraccount + " ");
                }
              });
              // MonitoringObjects21c entries are added only from major version 21.
              if(dbVersion >= 21) {
                  EnumSet.allOf(UserMonitoringEntitlements.MonitoringObjects21c.class)
                  .forEach(entitlement -> {
                    if(isTargetCDB) {
                      entitlements.add(" GRANT " + entitlement.getObject().replace("\"","")  + " TO " + useraccount + " CONTAINER=ALL");
                    }
                    else {
                      entitlements.add(" GRANT " + entitlement.getObject().replace("\"","")  + " TO " + useraccount + " ");
                    }
                  });
                }

              // Auto-commit is switched off so the batch and the queue grant below are committed
              // together by the explicit commit(). The previous auto-commit value is not restored
              // on this connection.
              boolean isAutoCommitUpdatable = targetConnection.getAutoCommit();
              if (isAutoCommitUpdatable)
                targetConnection.setAutoCommit(false); // To allow batch execution commit should be called by myself
              privilegesStatement = targetConnection.createStatement();
              for(String entitlement : entitlements) {
                privilegesStatement.addBatch(entitlement);
              }

              // Add public synonyms
              privilegesStatement.addBatch(" CREATE OR REPLACE PUBLIC SYNONYM PDB_MON_EVENT_TYPE$ FOR SYS.PDB_MON_EVENT_TYPE$ ");

              privilegesStatement.executeBatch();

              //Additional steps for 19c multitenant
              if(dbVersion >= 19 && isTargetCDB && targetConnection != null) {
                final String GRANT_QUEUE_PRIVILEGE_SQL =
                    "BEGIN DBMS_AQADM.GRANT_QUEUE_PRIVILEGE ( " +
                        "privilege => ?, " +
                        "queue_name => ?, " +
                        "grantee => ? ); " +
                        "END;";
                cs = targetConnection.prepareCall(GRANT_QUEUE_PRIVILEGE_SQL);
                cs.setString(1, "DEQUEUE");
                cs.setString(2, "SYS.PDB_MON_EVENT_QUEUE$");
                cs.setString(3, useraccount);
                cs.execute();
              }
              targetConnection.commit();
              // Container data is set only when the target is a CDB and V$PDBS is present. This
              // step runs on its own connection, after the commit above.
              if (isPDBSupported && isCDB)
                setContainerData(targetName,targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole, useraccount);
          }
          catch (EMCredentialException | SQLException e) {
              // privilegesGranted never reaches the caller as false. Failures surface only as the
              // rethrown exception, so a normal return always yields true.
              privilegesGranted = false;
              throw e;
          }
          finally {
              if (cs != null)
                  JDBCUtil.close(cs);
              // The connection opened at the start is owned and closed here. Each helper used
              // above (isContainerDB, isPluggableDB, isDataVaultInstalled, setContainerData) opens
              // and closes its own separate connection to the target.
              JDBCUtil.close(targetConnection, privilegesStatement, resultSet);
          }
      return privilegesGranted;
  }

  /**
   *
   * Description - This method duplicates & grants all necessary roles, privileges, and etc, to new user under creation from user with low privileges (DBSNMP)
   *
   * @param targetName               Name of the target. Can be EMD URL in case of local target.
   * @param targetType               Type of the target.
   * @param connDesc                 Connect descriptor corresponds to specified metadata of targetName, targetType args.
   * @param loginUserName            Login credentials for accessing target instance.
   * @param loginUserPassword        Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param loginUserRole            Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param useraccount              Name corresponds to created user that will get required monitoring privileges granted.
   *
   * @return boolean with detailed status representing result attained at creation.
   *
   * @throws Exception exception thrown

   */

  public static boolean grantPrivilegesLikeDBSNMPUser(String targetName, String targetType, String connDesc, String loginUserName, String loginUserPassword, String loginUserRole,
                                            String useraccount) throws SQLException, EMCredentialException, Exception {

    // Connect preferences unused because DB target at this point is not saved to repository.
    String connectUsingCredName     = "";
    String connectUsingCredOwner    = "";
    String connectUsingPrefCredName = "";

    return grantPrivilegesLikeDBSNMPUser(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner, connectUsingPrefCredName, loginUserName, loginUserPassword, loginUserRole, useraccount);
  }

  /**
   *
   * Description - This method duplicates & grants all necessary roles, privileges, and etc, to new user under creation from user with low privileges (DBSNMP)
   *
   * @param targetName               Name of the target. Can be EMD URL in case of local target.
   * @param targetType               Type of the target.
   * @param connDesc                 Connect descriptor corresponds to specified metadata of targetName, targetType args.
   * @param connectUsingCredName     Name of credential that will be used to grant the entitlements.
   * @param connectUsingCredOwner    Owner of credential that will be used to grant the entitlements.
   * @param connectUsingPrefCredName Preferred credential name that will be used to grant the entitlements.
   * @param connectUsingUserName     Login credentials for accessing target instance.
   * @param connectUsingUserPassword Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param connectUsingUserRole     Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param useraccount              Name corresponds to created user that will get required monitoring privileges granted.
   *
   * @return true when all entitlements have been granted.
   *
   * @throws Exception exception thrown

   */

  private static boolean grantPrivilegesLikeDBSNMPUser(String targetName, String targetType, String connDesc, String connectUsingCredName,
      String connectUsingCredOwner, String connectUsingPrefCredName, String connectUsingUserName, String connectUsingUserPassword,
      String connectUsingUserRole, String useraccount) throws SQLException, EMCredentialException, Exception {

    boolean privilegesGranted           = true;

    boolean isCDB                       = false;
    boolean isPDBSupported              = false;
    String dbsnmpUser                   = TargetUtils.DEFAULT_MNTR_USERNAME;

    try {

      // The role, privilege and quota copies below all read from the DBSNMP account and apply what
      // they find to useraccount, each on its own connection. The CDB flag decides whether the
      // grant goes through the CDB-wide variant.
      isCDB = TargetUtils.isContainerDB(targetName, targetType, connDesc, connectUsingUserName, connectUsingUserPassword, connectUsingUserRole);
      isPDBSupported = TargetUtils.isPluggableDB(targetName, targetType, connDesc, connectUsingUserName, connectUsingUserPassword, connectUsingUserRole);

      TargetUtils.grantRolesToTargetUser(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner, connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
          connectUsingUserRole, dbsnmpUser, useraccount, isCDB);

      TargetUtils.grantPrivilegesToTargetUser(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner, connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
          connectUsingUserRole, dbsnmpUser, useraccount, isCDB);

      TargetUtils.grantObjectPrivilegesToTargetUser(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner, connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
          connectUsingUserRole, dbsnmpUser, useraccount, isCDB);

      TargetUtils.grantInheritObjectPrivilegesToTargetUser(targetName, targetType, connDesc, connectUsingCredName, connectUsingCredOwner, connectUsingPrefCredName, connectUsingUserName, connectUsingUserPassword,
          connectUsingUserRole, dbsnmpUser, useraccount, isCDB);

      // Quotas are copied using login details only; named and preferred credentials are not passed
      // to this step.
      TargetUtils.setTablespaceQuotasAsBaseUser(targetName, targetType, connDesc, connectUsingUserName, connectUsingUserPassword, connectUsingUserRole, dbsnmpUser, useraccount);

      if(isPDBSupported && isCDB)
        setContainerData(targetName, targetType, connDesc, connectUsingUserName, connectUsingUserPassword, connectUsingUserRole, useraccount);

      return privilegesGranted;

    }
    catch (EMCredentialException | SQLException e) {
      privilegesGranted = false;
      throw e;
    }
  }

  private static boolean isContainerDB(String targetName, String targetType, String connDesc, String dbUserName, String dbUserPassword, String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    boolean isCDB                       = false;
    EMConnection targetConnection         = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);
    try {
      isCDB = isContainerDB(targetConnection);
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(targetConnection);
    }
    return isCDB;
  }

  private static boolean isContainerDB(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                       String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    boolean isCDB                       = false;
    EMConnection targetConnection         = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);
    try {
      isCDB = isContainerDB(targetConnection);
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(targetConnection);
    }
    return isCDB;
  }

  public static boolean isContainerDB(Connection targetConnection) throws SQLException {

    boolean isCDB = false;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet             = null;

    try {

      int dbVersion = getTargetDBVersion(targetConnection);

      // The CDB column is only queried from 12c onwards; older versions are never CDBs.
      if (dbVersion >= 12) {
        preparedStatement = targetConnection.prepareStatement(SELECT_CDB_V$DATABASE);
        resultSet = preparedStatement.executeQuery();
        // isBeforeFirst() is true only when the result has rows, so an empty V$DATABASE result
        // leaves isCDB false.
        if (resultSet.isBeforeFirst() && resultSet.next()) {
          // Account for differences with user expressiveness for both YES | TRUE values.
          String strIsCDB = resultSet.getString("cdb");
          // Both YES and TRUE are accepted, regardless of case. A null CDB value would throw
          // NullPointerException here.
          isCDB = strIsCDB.equalsIgnoreCase("YES") || strIsCDB.equalsIgnoreCase("TRUE");
        }
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }

    return isCDB;
  }

  /**
   *
   * Description - This method checks whether the target database supports pluggable databases.
   *
   * @param targetName                  Name of the target. Can be EMD URL in case of local target.
   * @param targetType                  Type of the target.
   * @param connDesc                    Connect descriptor corresponds to specified metadata of targetName, targetType args.
   * @param dbUserName                  Login credentials for accessing target instance.
   * @param dbUserPassword              Login user is needed when specific user has no credentials stored (e.g. for new targets).
   * @param dbUserRole                  Login user is needed when specific user has no credentials stored (e.g. for new targets).
   *
   * @return true if V$PDBS is available on the target database.
   *
   * @throws Exception exception thrown

   */
  private static boolean isPluggableDB(String targetName, String targetType, String connDesc, String dbUserName, String dbUserPassword, String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    boolean isPDBSupported                        = false;

    EMConnection targetConnection                 = null;
    PreparedStatement prepStatement               = null;
    ResultSet resultSet                           = null;

    try {

      targetConnection = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);

      prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_PDBS_COUNT_V$FIXED_TABLE);
      resultSet = prepStatement.executeQuery();
      // COUNTER is the number of V$FIXED_TABLE rows named V$PDBS, so PDB support means that view
      // exists.
      if (resultSet.isBeforeFirst()) {
        resultSet.next();
        isPDBSupported = resultSet.getInt("counter") > 0;
      }

    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(targetConnection, prepStatement, resultSet);
    }

    return isPDBSupported;

  }

  private static boolean isPluggableDB(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                       String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    boolean isPDBSupported                        = false;

    EMConnection targetConnection                 = null;
    PreparedStatement prepStatement               = null;
    ResultSet resultSet                           = null;

    try {
        targetConnection = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);

        prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_PDBS_COUNT_V$FIXED_TABLE);
        resultSet = prepStatement.executeQuery();
        if (resultSet.isBeforeFirst()) {
            resultSet.next();
            isPDBSupported = resultSet.getInt("counter") > 0;
        }
    }
    catch (SQLException e) {
        throw e;
    }
    finally {
        JDBCUtil.close(targetConnection, prepStatement, resultSet);
    }

    return isPDBSupported;

  }

  private static boolean isDataVaultInstalled(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                              String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    boolean isDataVaultSupported                        = false;

    EMConnection targetConnection                 = null;
    try {
      targetConnection = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);
      isDataVaultSupported = isDataVaultInstalled(targetConnection);
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(targetConnection);
    }
    return isDataVaultSupported;
  }

  public static boolean isDataVaultInstalled(Connection targetConnection) throws SQLException, EMCredentialException, InvalidArgumentException {

    boolean isDataVaultSupported                  = false;
    PreparedStatement prepStatement               = null;
    ResultSet resultSet                           = null;

    try {

      // With a null connection the check is skipped and false is returned.
      if(targetConnection != null)
      {
        prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_COMPONENT_FROM_DBA_REGISTRY);
        prepStatement.setString(1,TargetUtils.DATA_VAULT_COMP_ID);
        resultSet = prepStatement.executeQuery();
        // Any DBA_REGISTRY row with COMP_ID 'DV' counts as installed, whatever its STATUS.
        if (resultSet.next()) {
          isDataVaultSupported = true;
        }
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      JDBCUtil.close(prepStatement, resultSet);
    }

    return isDataVaultSupported;
  }

  private static void grantRolesToTargetUser(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                           String dbUserRole, String dbSourceUserAccount, String dbTargetUserAccount, boolean isCDB) throws SQLException, EMCredentialException, InvalidArgumentException, Exception {

    EMConnection targetConnection               = null;
    PreparedStatement prepStatement             = null;
    ResultSet resultSet                         = null;

    try {

      targetConnection   = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);
      prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_ROLES_TIED_TO_TARGET_USER);
      prepStatement.setString(1, dbSourceUserAccount);

      resultSet = prepStatement.executeQuery();
      while (resultSet.next()) {
        if(isCDB) {
          // The ADMIN OPTION of the source grant is carried over: "YES" in admin_option becomes
          // true.
          UserManagement.grantRoleOrPrivilegeCDB(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("granted_role"), false, (resultSet.getString("admin_option").equalsIgnoreCase("YES") ? true : false));
        }
        else {
          UserManagement.grantRoleOrPrivilege(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("granted_role"), false, (resultSet.getString("admin_option").equalsIgnoreCase("YES") ? true : false));
        }
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {

      JDBCUtil.close(targetConnection, prepStatement, resultSet);
    }
  }

  private static void grantPrivilegesToTargetUser(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                                  String dbUserRole, String dbSourceUserAccount, String dbTargetUserAccount, boolean isCDB) throws SQLException, EMCredentialException,
      InvalidArgumentException, Exception {

    EMConnection targetConnection               = null;
    PreparedStatement prepStatement             = null;
    ResultSet resultSet                         = null;

    try {

      targetConnection   = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);
      prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_PRIVILEGES_TIED_TO_TARGET_USER);
      prepStatement.setString(1, dbSourceUserAccount);

      resultSet = prepStatement.executeQuery();
      while (resultSet.next()) {
        if(isCDB) {
          UserManagement.grantRoleOrPrivilegeCDB(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("privilege"), false, (resultSet.getString("admin_option").equalsIgnoreCase("YES") ? true : false));
        }
        else {
          UserManagement.grantRoleOrPrivilege(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("privilege"), false, (resultSet.getString("admin_option").equalsIgnoreCase("YES") ? true : false));
        }
      }

    }
    catch (SQLException e) {
      throw e;
    }
    finally {

      JDBCUtil.close(targetConnection, prepStatement, resultSet);
    }
  }

  private static void grantObjectPrivilegesToTargetUser(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                                        String dbUserRole, String dbSourceUserAccount, String dbTargetUserAccount, boolean isCDB) throws SQLException, EMCredentialException,
      InvalidArgumentException, Exception {

    EMConnection targetConnection               = null;
    PreparedStatement prepStatement             = null;
    ResultSet resultSet                         = null;

    try {

      targetConnection   = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);
      prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_OBJECT_PRIVS_TIED_TO_TARGET_USER);
      prepStatement.setString(1, dbSourceUserAccount);

      resultSet = prepStatement.executeQuery();
      while (resultSet.next()) {
        if(isCDB)
          UserManagement.grantRoleOrPrivilegeCDB(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("granted_obj_priv"), true, false);
        else
          UserManagement.grantRoleOrPrivilege(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("granted_obj_priv"), true, false);
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {

      JDBCUtil.close(targetConnection, prepStatement, resultSet);
    }
  }

  private static void grantInheritObjectPrivilegesToTargetUser(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                                               String dbUserRole, String dbSourceUserAccount, String dbTargetUserAccount, boolean isCDB) throws SQLException, EMCredentialException,
      InvalidArgumentException, Exception {

    EMConnection targetConnection               = null;
    PreparedStatement prepStatement             = null;
    ResultSet resultSet                         = null;

    try {

      targetConnection   = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);
      prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_INHERIT_OBJECT_PRIVS_TIED_TO_TARGET_USER);
      prepStatement.setString(1, dbSourceUserAccount);

      resultSet = prepStatement.executeQuery();
      while (resultSet.next()) {
        // INHERIT privileges arrive as "PRIV ON USER OWNER", which is why they come from a
        // separate query from the other object privileges.
        if(isCDB)
          UserManagement.grantRoleOrPrivilegeCDB(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("granted_obj_priv"), true, false);
        else
          UserManagement.grantRoleOrPrivilege(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
              dbTargetUserAccount, resultSet.getString("granted_obj_priv"), true, false);
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {

      JDBCUtil.close(targetConnection, prepStatement, resultSet);
    }
  }

  private static void setContainerData(String targetName, String targetType, String connDesc, String dbUserName, String dbUserPassword,
                                       String dbUserRole, String dbUserAccount) throws SQLException, EMCredentialException,
      InvalidArgumentException, Exception {

    EMConnection targetConnection               = null;
    PreparedStatement prepStatement             = null;

    try {

      targetConnection   = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);
      requireSimpleSqlName(targetConnection, dbUserAccount);
      // Safe to concatenate only because the check above has already rejected any name that is not
      // a simple SQL name.
      prepStatement = targetConnection.prepareStatement(" ALTER USER " + dbUserAccount + " SET CONTAINER_DATA=ALL CONTAINER=CURRENT ");
      prepStatement.executeUpdate();
    }
    catch (SQLException e) {
      throw e;
    }
    finally {

      JDBCUtil.close(targetConnection, prepStatement);
    }
  }

  private static void setContainerData(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                          String dbUserRole, String dbUserAccount) throws SQLException, EMCredentialException,
      InvalidArgumentException, Exception {

    EMConnection targetConnection               = null;
    PreparedStatement prepStatement             = null;

    try {
        targetConnection   = TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);
        requireSimpleSqlName(targetConnection, dbUserAccount);
        prepStatement = targetConnection.prepareStatement(" ALTER USER " + dbUserAccount + " SET CONTAINER_DATA=ALL CONTAINER=CURRENT ");
        prepStatement.executeUpdate();
    }
    catch (SQLException e) {
        throw e;
    }
    finally {
        JDBCUtil.close(targetConnection, prepStatement);
    }
  }

  private static void requireSimpleSqlName(Connection conn, String name) throws SQLException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement("SELECT SYS.DBMS_ASSERT.SIMPLE_SQL_NAME(?) FROM DUAL");
      // The name is bound, never concatenated, so the check cannot itself be influenced by the
      // name. An invalid name makes the query raise SQLException, which propagates to the caller.
      // The selected value is discarded.
      stmt.setString(1, name);
      rs = stmt.executeQuery();
      rs.next();
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  public static void setTablespaceQuotasAsBaseUser(String targetName, String targetType, String connDesc, String loginUserName, String loginUserPassword,
                                                  String loginUserRole, String dbSourceUserAccount, String dbTargetUserAccount) throws SQLException, InvalidArgumentException, EMCredentialException {

    EMConnection targetConnection               = null;
    PreparedStatement prepStatement             = null;
    PreparedStatement prepStmntQuota            = null;
    ResultSet resultSet                         = null;
    String ALTER_TABLESPACE_QUOTA               = "";

    // A non-empty connect descriptor takes precedence over the target name and type.
    if(connDesc != null && !connDesc.isEmpty())
        targetConnection = TargetUtils.getTargetConnection(connDesc, loginUserName, loginUserPassword, loginUserRole);
    else
      targetConnection = TargetUtils.getTargetConnection(targetName, targetType, loginUserName, loginUserPassword, loginUserRole);

    requireSimpleSqlName(targetConnection, dbTargetUserAccount);
    prepStatement = targetConnection.prepareStatement(TargetUtils.SELECT_MAX_QUOTAS);
    prepStatement.setString(1, dbSourceUserAccount);

    resultSet = prepStatement.executeQuery();
    while (resultSet.next()) {
      // The target user name is concatenated into DDL, and it was checked by requireSimpleSqlName
      // above. The tablespace name comes from SYS.DBA_TS_QUOTAS of the source user and is appended
      // as read.
      ALTER_TABLESPACE_QUOTA = " ALTER USER " + dbTargetUserAccount + " QUOTA ";
      // MAX_BYTES of -1 becomes UNLIMITED. Any other value is copied as a byte count, e.g.
      // 10485760 gives "QUOTA 10485760 ON <tablespace>".
      if(resultSet.getInt("max_bytes") == -1)
        ALTER_TABLESPACE_QUOTA += " UNLIMITED ON ";
      else
        ALTER_TABLESPACE_QUOTA += String.valueOf(resultSet.getInt("max_bytes")) + " ON  ";
      ALTER_TABLESPACE_QUOTA += resultSet.getString("tablespace_name");
      // A new statement is prepared for every quota row and only the last one is held in this
      // variable. Only the connection, the select statement and its result set are closed at the
      // end, and only when no exception occurs before that point.
      prepStmntQuota = targetConnection.prepareStatement(ALTER_TABLESPACE_QUOTA);
      prepStmntQuota.executeUpdate();
    }

    JDBCUtil.close(targetConnection, prepStatement, resultSet);

  }


  public static UpdateMonitoringCredsStatus updateMonitoringCredentials(String targetName, String targetType, String monitoringUser, String monitoringPassword, String monitoringRole) {

    UpdateMonitoringCredsStatus isCredentialUpdated = UpdateMonitoringCredsStatus.SUCCESS;
    Connection emConnection = null;

    // A null targetType throws NullPointerException here before any status is returned. Matching
    // ignores case.
    if (!targetType.equalsIgnoreCase("oracle_database") && !targetType.equalsIgnoreCase("rac_database"))
      return UpdateMonitoringCredsStatus.ABORTED_INVALID_TARGET_TYPE;

    try {
      // The privilege check runs first, so unsuitable credentials are rejected before the
      // repository connection is taken or anything is saved.
      if (!userHasEnoughMonitoringPrivs(targetName, targetType, monitoringUser, monitoringPassword, monitoringRole))
        return UpdateMonitoringCredsStatus.ABORTED_NOT_ENOUGH_PRIVILEGES;

      emConnection =  EMExecutionContext.getExecutionContext().getConnection();
      EMCredentialService credService = EMSecurityContext.getCredentialService();
      NameValuePair<String,EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(targetType, monitoringUser, monitoringPassword, monitoringRole);
      credService.setMonitoringCredential(emConnection, targetName, targetType,credsObject.getName(),credsObject.getValue());
    }
    catch (SQLException e) {
      // As in creation, SQL failures are classified by message substring. Unmatched messages fall
      // back to ABORTED_EM_CONNECTION_EXCEPTION.
      if (e.getMessage().contains("lacks CONNECT privilege"))
        return UpdateMonitoringCredsStatus.ABORTED_EM_NOT_AUTHORIZED;
      else if (e.getMessage().contains("-01017"))
        return UpdateMonitoringCredsStatus.ABORTED_INVALID_CREDENTIALS;
      else if (e.getMessage().contains("-01045") || e.getMessage().contains("ORA-28000") || e.getMessage().contains("ORA-28001"))
        return UpdateMonitoringCredsStatus.ABORTED_NOT_ENOUGH_PRIVILEGES;
      else
        return UpdateMonitoringCredsStatus.ABORTED_EM_CONNECTION_EXCEPTION;
    }
    catch (InvalidArgumentException e) {
      return UpdateMonitoringCredsStatus.CREATION_ABORTED_TARGET_NOT_FOUND;
    }
    catch (EMCredentialException e) {
      return UpdateMonitoringCredsStatus.ABORTED_EM_MONITORING_SET_UP_FAILED;
    }
    catch (Exception e) {
      return UpdateMonitoringCredsStatus.ABORTED_NOT_ABLE_TO_VALIDATE_PRIVS;
    }
    finally {
      // Cleaning caches for given target.
      cleanCache(targetName, targetType);
      // Closing the repository connection.
      JDBCUtil.close(emConnection);
    }

    return isCredentialUpdated;
  }

  public static boolean userHasEnoughMonitoringPrivs(String targetName, String targetType, String monitoringCandidate, String candidatePassword, String candidateRole) throws SQLException, InvalidArgumentException, Exception {

    boolean hasEnoughEntitlements = true;
    try {
      if (monitoringCandidate == null || monitoringCandidate.trim().isEmpty() || candidatePassword == null ||
                                                                                           candidatePassword.trim().isEmpty() || candidateRole == null || candidateRole.trim().isEmpty()) {
        s_log.warning(" Error encountered in method TargetUtils.userHasEnoughMonitoringPrivs()  One or more of " +
                                                                                    "[monitoring candidate | password | role] were not provided.");
        return false;
      }
      else if (SYSDBA.equalsIgnoreCase(candidateRole) || (DEFAULT_MNTR_USERNAME.equalsIgnoreCase(monitoringCandidate) && NORMAL.equalsIgnoreCase(candidateRole))) {
        return true;
      }
      // Only database and RAC targets are checked against the database. Any other type counts as
      // insufficient.
      if (targetType == null || (!targetType.equalsIgnoreCase("oracle_database") && !targetType.equalsIgnoreCase("rac_database"))) {
        return false;
      }
      hasEnoughEntitlements = TargetUtils.accountHasMonitoringPrivs(targetName, targetType, null, null, null, null, monitoringCandidate, candidatePassword, candidateRole, monitoringCandidate);
    }
    catch (Exception e) {
      throw e;
    }

    return hasEnoughEntitlements;
  }

  public static boolean userHasEnoughMonitoringPrivs(String connDesc, String monitoringCandidate, String candidatePassword, String candidateRole) throws SQLException, InvalidArgumentException, Exception {

      boolean hasEnoughEntitlements = true;

      try {

          if (!isValidConnectDesc(connDesc)) {
              return false;
          }

          if (monitoringCandidate == null || monitoringCandidate.trim().isEmpty() ||
                  candidatePassword == null || candidatePassword.trim().isEmpty() ||
                  candidateRole == null || candidateRole.trim().isEmpty()) {
              s_log.warning(" Error encountered in method TargetUtils.userHasEnoughMonitoringPrivs() "
                      + " One or more of [monitoring candidate | password | role] were not provided.");
              return false;
          } else if (SYSDBA.equalsIgnoreCase(candidateRole) ||
                  (DEFAULT_MNTR_USERNAME.equalsIgnoreCase(monitoringCandidate) && NORMAL.equalsIgnoreCase(candidateRole))) {
              return true;
          }

          hasEnoughEntitlements = TargetUtils.accountHasMonitoringPrivs(null, null, connDesc, null, null,
                  null, monitoringCandidate, candidatePassword, candidateRole,
                  monitoringCandidate);

      } catch (SQLException sqlEx) {

          // Unable to reach given connect-descriptor, hence return false (insufficient).
          return false;

      } catch (Exception e) {
          throw e;
      }

      return hasEnoughEntitlements;
  }

  protected static boolean isValidConnectDesc(String connDesc) throws InvalidArgumentException {

      boolean isValidDesc = true;
      String connDescUpper = ((connDesc != null) ? connDesc.toUpperCase() : "");

      if (connDesc == null || connDesc.isEmpty()) {
          isValidDesc = false;
          s_log.warning(" Error encountered in method TargetUtils.isValidConnectDesc() "
                  + " The connect descriptor parameter cannot be empty.");
      }
      else if (!connDescUpper.contains("DESCRIPTION") ||
              !connDescUpper.contains("ADDRESS") ||
              !connDescUpper.contains("PROTOCOL") ||
              !connDescUpper.contains("HOST") ||
              !connDescUpper.contains("PORT") ||
              !connDescUpper.contains("CONNECT_DATA")) {
          isValidDesc = false;
          s_log.warning(" Error encountered in method TargetUtils.isValidConnectDesc() "
                  + " The connect descriptor parameter is invalid.");
      }

      return isValidDesc;
  }

  public static boolean accountHasMonitoringPrivs(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                           String dbUserRole, String targetUserAccount) throws SQLException, InvalidArgumentException, Exception {

    boolean hasEnoughEntitlements              = true;
    EMConnection targetConnection = null;

    try {
        targetConnection =  TargetUtils.getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);
        // Both the connecting user and the checked account are the candidate itself, so the
        // candidate is checked for its own privileges.
        if (!DBUserUtil.instance().hasSufficientDBMonPrivileges(targetConnection, targetUserAccount, dbUserRole, targetName, targetType, null))
          hasEnoughEntitlements = false;
    }
    catch (Exception e) {
      throw e;
    }
    finally {
      // Closing the target connection.
      JDBCUtil.close(targetConnection);
    }

    return hasEnoughEntitlements;

  }

  @SuppressWarnings("unused")
  public static boolean userHasMinimumMonitoringPrivs(String targetName, String targetType, String monitoringUser, String monitoringPassword, String monitoringRole) {

    boolean hasEnoughEntitlements = true;
    Connection targetConn = null;

    try {
      // Any failure while connecting or checking counts as not having the minimum privileges.
      targetConn = DBConnectionUtil.getConnection(targetName, targetType, monitoringUser, monitoringPassword, monitoringRole);
      if (!DBUserUtil.instance().hasBasicDBPrivileges(targetConn, monitoringUser, monitoringRole, targetType))
        hasEnoughEntitlements = false;
    }
    catch (InvalidArgumentException | SQLException e) {

      hasEnoughEntitlements = false;
      return hasEnoughEntitlements;
    }
    catch (Exception e) {

      hasEnoughEntitlements = false;
      return hasEnoughEntitlements;
    }
    finally {

      // Closing the target connection.
      JDBCUtil.close(targetConn);
    }

    return hasEnoughEntitlements;

  }

  public static MigrateDBMonitoringStatus migrateDBMonitoringSchema(String targetName, String targetType, String fromSchema,
                                               String toSchema, String sysDBAUserName, String sysDBAPassword, String sysDBARole) throws SQLException, InvalidArgumentException {

    MigrateDBMonitoringStatus migrationStatus = MigrateDBMonitoringStatus.SUCCESS;

    EMConnection conn = null;
    DBCreds cred = null;
    PreparedStatement usersStatement = null;
    ResultSet resulsetUsers = null;
    boolean originExists = false;
    boolean destinationExists = false;

    if (!targetType.equalsIgnoreCase("oracle_database") && !targetType.equalsIgnoreCase("rac_database"))
      return MigrateDBMonitoringStatus.ABORTED_INVALID_TARGET_TYPE;

    try {
      cred = DBCreds.createDBCreds(sysDBAUserName, sysDBAPassword, sysDBARole);
      conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, cred);
      usersStatement = conn.prepareStatement(TargetUtils.GET_USERS_FOR_SCHEMA_MIGRATION);
      // Names are upper-cased for the lookup, which is an exact match on DBA_USERS.
      usersStatement.setString(1,fromSchema.toUpperCase());
      usersStatement.setString(2,toSchema.toUpperCase());
      resulsetUsers = usersStatement.executeQuery();

      // isBeforeFirst() is false when the result has no rows, meaning neither user exists.
      if (!resulsetUsers.isBeforeFirst())
        return MigrateDBMonitoringStatus.ABORTED_NONE_OF_SCHEMAS_EXISTS;
      else {
        while (resulsetUsers.next()) {
          if (resulsetUsers.getString("username").equalsIgnoreCase(fromSchema))
            originExists = true;
          else if (resulsetUsers.getString("username").equalsIgnoreCase(toSchema))
            destinationExists = true;
        }
        // If both users exist the parameters are valid, but VALID_PARAMS_FUNCTIONALITY_UNAVAILABLE
        // is returned and nothing is migrated.
        if (!originExists || !destinationExists) {
          migrationStatus = originExists ? MigrateDBMonitoringStatus.ABORTED_DESTINATION_DOES_NOT_EXISTS : MigrateDBMonitoringStatus.ABORTED_ORIGIN_DOES_NOT_EXISTS;
          return migrationStatus;
        }
      }

      return MigrateDBMonitoringStatus.VALID_PARAMS_FUNCTIONALITY_UNAVAILABLE;

    }
    catch (EMCredentialException e) {
      migrationStatus = MigrateDBMonitoringStatus.ABORTED_INVALID_CREDS;
      return migrationStatus;
    }
    catch (InvalidArgumentException | SQLException e) {
      // Only the -01017 message is mapped to invalid credentials. Other connection and SQL errors
      // are rethrown.
      if (e.getMessage().contains("-01017")) {
        migrationStatus = MigrateDBMonitoringStatus.ABORTED_INVALID_CREDS;
        return migrationStatus;
      }
      else
        throw e;
    }
    finally {
      //Make sure resources are closed
      JDBCUtil.close(conn, usersStatement, resulsetUsers);
    }
  }

  /**
   * <PRE>
   * Description - Method that provides a connection to the database described by the given connect descriptor.
   *
   * @param connDesc         Contains information needed for connecting into the database.
   * @param dbUserName       Login credentials for accessing database instance.
   * @param dbUserPassword   Login credentials for accessing database instance.
   * @param dbUserRole       Login credentials for accessing database instance.
   *
   * @return Returns connection object for database based on given connDesc.
   * </PRE>
   * @param connDesc
   * @param dbUserName
   * @param dbUserPassword
   * @param dbUserRole
   * @return  EM Connection
   * @throws SQLException If there is some exception
     */
  public static EMConnection getTargetConnection(String connDesc, String dbUserName, String dbUserPassword, String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    EMConnection conn = null;
    DBCreds cred = null;

    // When any of user, password or role is null or empty, no connection is attempted and null is
    // returned. Callers that dereference the result then fail with NullPointerException.
    if (dbUserName != null && !dbUserName.isEmpty() && dbUserPassword != null && !dbUserPassword.isEmpty() && dbUserRole != null && !dbUserRole.isEmpty()) {
      try {

        cred = DBCreds.createDBCreds(dbUserName, dbUserPassword, dbUserRole);
        conn = (EMConnection) DBConnectionUtil.getConnection(connDesc, cred, false);
      }
      catch (EMCredentialException | InvalidArgumentException | SQLException e) {
        s_log.severe(" Inside getTargetConnection - Exception block - while connecting to target database" + e.toString(), e);
        throw e;
      }
    }
    return conn;
  }

  /**
   * <PRE>
   * Description - Method that provides ability to easily obtain connection-object
   * for database represented by metadata given as args.
   *
   * @param targetName       Name of the target. Can be EMD URL in case of local target.
   * @param targetType       Type of the target.
   * @param dbUserName       Login credentials for accessing database instance.
   * @param dbUserPassword   Login credentials for accessing database instance.
   * @param dbUserRole       Login credentials for accessing database instance.
   *
   * @return Returns connection object for database based on given target metadata.
   * </PRE>
   * @param targetName
   * @param targetType
   * @param dbUserName
   * @param dbUserPassword
   * @param dbUserRole
   * @return EM Connection
   * @throws SQLException If there is some exception
     */
  public static EMConnection getTargetConnection(String targetName, String targetType, String dbUserName, String dbUserPassword, String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    EMConnection conn = null;
    DBCreds cred = null;

    if (dbUserName != null && !dbUserName.isEmpty() && dbUserPassword != null && !dbUserPassword.isEmpty() && dbUserRole != null && !dbUserRole.isEmpty()) {
      try {

        cred = DBCreds.createDBCreds(dbUserName, dbUserPassword, dbUserRole);
        conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, cred);
      }
      catch (EMCredentialException | InvalidArgumentException | SQLException e) {
        s_log.severe(" Inside getTargetConnection - Exception block - while connecting to target database" + e.toString(), e);
        throw e;
      }
    }

    return conn;

  }

  public static EMConnection getTargetConnection(String targetName, String targetType, String connDesc, String dbUserName, String dbUserPassword, String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {

    EMConnection conn = null;

    if (connDesc !=null && !connDesc.isEmpty())
      conn = getTargetConnection(connDesc, dbUserName, dbUserPassword, dbUserRole);
    else
      conn = getTargetConnection(targetName, targetType, dbUserName, dbUserPassword, dbUserRole);

    return conn;

  }

  /**
   * <PRE>
   * Description - Method that provides a connection to the target database, using either
   *               a named credential, a preferred credential or the given login details.
   *
   * @param targetName                  Name of the target. Can be EMD URL in case of local target.
   * @param targetType                  Type of the target.
   * @param connDesc                    Contains information needed for connecting into the database.
   * @param dbCredName                  Corresponds to name of EM credential used before creation of target (optional arg).
   * @param dbCredOwner                 Corresponds to name of EM credential owner used before creation of target (optional arg).
   * @param dbPrefCredName              Corresponds to name of EM preferred credential used before creation of target (optional arg).
   * @param dbUserName                  Login credentials for accessing database instance.
   * @param dbUserPassword              Login credentials for accessing database instance.
   * @param dbUserRole                  Login credentials for accessing database instance.
   *
   * @return Returns connection object for database based on given connDesc.
   * </PRE>
   */
  public static EMConnection getTargetConnection(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword, String dbUserRole)
  throws SQLException, EMCredentialException, InvalidArgumentException, IllegalArgumentException {

    EMConnection conn                     = null;
    DBCreds cred                          = null;
    String credGuid                       = "";
    EMCredentialReference credRef         = null;
    TargetConnectionPreferences connPref = null;

    try {

      // Precedence: a preferred credential wins over a named credential, and both need a non-empty
      // owner. Login details are used only when no owner is given. When nothing fits,
      // IllegalArgumentException is thrown.
      connPref = getConnectionPreferences(dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole);

      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      // An owner with neither name set yields a null preference, and switching on null throws
      // NullPointerException. That exception is logged and rethrown by the generic catch below.
      switch (connPref) {
      case PREF_CRED:
        credGuid = cs.getCredentialId(dbCredOwner, dbPrefCredName);
        credRef = cs.getCredentialReference(credGuid);
        cred = (DBCreds) credRef.getCredential();
        break;
      case CRED_NAME:
        credGuid = cs.getCredentialId(dbCredOwner, dbCredName);
        credRef = cs.getCredentialReference(credGuid);
        cred = (DBCreds) credRef.getCredential();
        break;
      case LOGIN_DETAILS:
        cred = DBCreds.createDBCreds(dbUserName, dbUserPassword, dbUserRole);
        break;
        default:
      }

      // As elsewhere, a non-empty connect descriptor is preferred over the target name and type.
      if (connDesc != null && !connDesc.isEmpty())
        conn = (EMConnection) DBConnectionUtil.getConnection(connDesc, cred, false);
      else
        conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, cred);

      return conn;

    }
    catch (SQLException e) {
      s_log.severe(" Inside getTargetConnection - SQLException block while connecting to target database" + e.getMessage());
      throw e;
    }
    catch (Exception e) {
      s_log.severe(" Inside getTargetConnection - Exception block - while connecting to target database" + e.toString());
      throw e;
    }

  }

  public static String getUserNameFormatted(String userName) {

    if (userName != null && !userName.isEmpty()) {

      char userPrefix =  userName.charAt(0);
      char userSuffix =  userName.charAt((userName.length()-1));

      // A name wrapped in double quotes is returned with the quotes removed and its case kept. Any
      // other name is upper-cased, e.g. "\"MyUser\"" gives MyUser and "dbsnmp" gives DBSNMP. Null
      // or empty input gives "". A single '"' counts as both prefix and suffix, so substring(1, 0)
      // throws.
      return (userPrefix == '"' && userSuffix == '"') ? userName.substring(1, userName.length()-1) : userName.toUpperCase();

    }

    return "";
  }

  private static TargetConnectionPreferences getConnectionPreferences(String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword, String dbUserRole)
    throws IllegalArgumentException {

  TargetConnectionPreferences connPref = null;

    // Login details are ignored whenever an owner is supplied, even if neither credential name is
    // set.
    if (dbCredOwner != null && !dbCredOwner.isEmpty()) {
      if (dbPrefCredName != null && !dbPrefCredName.isEmpty()) {
        connPref = TargetConnectionPreferences.PREF_CRED;
      }
      else if (dbCredName != null && !dbCredName.isEmpty()) {
        connPref = TargetConnectionPreferences.CRED_NAME;
      }
    }
    else if (dbUserName != null && !dbUserName.isEmpty() && dbUserPassword != null && !dbUserPassword.isEmpty() && dbUserRole != null && !dbUserRole.isEmpty()) {
      connPref = TargetConnectionPreferences.LOGIN_DETAILS;
    }
    else {
      throw new IllegalArgumentException(" None of the target connection choices are valid. ");
    }

    return connPref;

  }

  public static void grantSYSDGRole(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                          String dbUserRole, String targetUserAccount) throws SQLException, EMCredentialException,
      InvalidArgumentException, Exception {

    boolean isCDB = false;
    isCDB = TargetUtils.isContainerDB(targetName, targetType, connDesc, dbUserName, dbUserPassword, dbUserRole);
    if(isCDB) {
      UserManagement.grantRoleOrPrivilegeCDB(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
          targetUserAccount, TargetUtils.SYSDG_PRIVS, false, false);
    }
    else {
      UserManagement.grantRoleOrPrivilege(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole,
          targetUserAccount, TargetUtils.SYSDG_PRIVS, false, false);
    }
  }

  public static int getTargetDBVersion(String targetName, String targetType, String connDesc, String dbCredName, String dbCredOwner, String dbPrefCredName, String dbUserName, String dbUserPassword,
                                       String dbUserRole) throws SQLException, EMCredentialException, InvalidArgumentException {
    // The connection opened here is never closed by this method.
    return getTargetDBVersion(getTargetConnection(targetName, targetType, connDesc, dbCredName, dbCredOwner, dbPrefCredName, dbUserName, dbUserPassword, dbUserRole));
  }

  public static int getTargetDBVersion(Connection targetConnection) {

    int dbVersion = 0;

    if (targetConnection != null) {
      StringTokenizer dbVersionTokenizer = new StringTokenizer(((EMConnection)targetConnection).getDBVersion(), ".");
      if (dbVersionTokenizer.hasMoreTokens()) {
        dbVersion = Integer.parseInt(dbVersionTokenizer.nextToken());
      }
    }

    return dbVersion;

  }

  /**
   * <PRE>
   * Description -  Obtains valid MonitoringAccountRole enumeration representing expectedRole as parameter.
   *
   * @param expectedRole Expected role as parameter
   * @return MonitoringAccountRole
   * @throws IllegalArgumentException If there is some exception
     * </PRE>
   */
  public static MonitoringAccountRole findRoleByValue ( String expectedRole ) throws IllegalArgumentException
  {
    // The match ignores case and returns the first enum constant whose role text equals the input.
    // No match throws IllegalArgumentException.
    return Arrays.stream(MonitoringAccountRole.values ()).filter(
        role -> role.getRole ().equalsIgnoreCase (expectedRole)).findFirst ()
                 .orElseThrow (IllegalArgumentException :: new);
  }

  /**
   * <PRE>
   * Description - Method that provides unique PDB target name given CDB and PDB names as parameter.
   *
   * @param repoConn Repository connection
   * @param cdbName Name of the CDB.
   * @param pdbName Name of the PDB.
   *
   * @return Returns unique PDB name for specified connection.
   *
   * @throws SQLException If there is some exception
     * </PRE>
   */
  public static synchronized String getUniquePDBTargetName(Connection repoConn, String cdbName, String pdbName) throws SQLException {

    return getUniquePDBTargetName(repoConn, cdbName, pdbName, false);
  }

  /**
   * <PRE>
   * Description -  Method that provides unique PDB target name given CDB and PDB names as parameter.
   *                Removes "$" sign if removeDollarSign=true.
   *
   * @param repoConn Repository connection
   * @param cdbName Name of the CDB.
   * @param pdbName Name of the PDB.
   * @param removeDollarSign Specifies whether or not remove $ sign from the target name generated.
   *
   * @return Returns unique PDB name for specified connection.
   *
   * @throws SQLException If there is some exception
     * </PRE>
   */
  public static synchronized String getUniquePDBTargetName(Connection repoConn, String cdbName, String pdbName, boolean removeDollarSign) throws SQLException {
    // Root detection is done on the original name, before any '$' is removed, so "CDB$ROOT" is
    // still recognised when removeDollarSign is set.
    boolean isRoot = ROOT_PDB_NAME.equalsIgnoreCase(pdbName);

    if (removeDollarSign) {
      pdbName = removeDollarSign(pdbName);
    }

    // By default the name is <cdb>_<pdb>. With decoupling enabled, every PDB except CDB$ROOT keeps
    // its bare name.
    String uniquePDBTargetName = cdbName + "_" + pdbName;

    if (isCDBDecouplingEnabled() && !isRoot) {
      uniquePDBTargetName = pdbName;
    }

    int index = 1;
    String pdbTargetName = uniquePDBTargetName;

    // Suffixes are tried in increasing order until an unused name is found in gc$target. For
    // example, if "db1_pdb1" and "db1_pdb1_1" exist, the result is "db1_pdb1_2". Each suffix is
    // added to the base name, so suffixes never stack.
    while(checkIfExists(repoConn, uniquePDBTargetName)) {
      uniquePDBTargetName = pdbTargetName + "_" + index;
      index++;
    }

    return uniquePDBTargetName;
  }


  /**
   * <PRE>
   * Description -  Method that provides the modified target name.
   *
   * @param name Name of the target. Can be EMD URL in case of local target.
   *
   * @return Returns modified name.
     * </PRE>
   */
  public static String removeDollarSign(String name) {
    String modifiedName = name;

    if (modifiedName != null) {
      // replaceAll takes a regex, so '$' has to be escaped to be removed literally.
      modifiedName = modifiedName.replaceAll("\\$", "");
    }

    return modifiedName;
  }

  /**
   * <PRE>
   * Description - Method that checks whether given target name already exists in repos.
   *
   * @param repoConn Repository connection
   * @param targetName target name
   *
   * @return Returns whether target name already exists in repos.
   *
   * @throws SQLException If there is some exception
     * </PRE>
   */
  private static boolean checkIfExists(Connection repoConn, String targetName) throws SQLException {
    String sql = GET_TARGET_NAMES_FROM_REPOS;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean exists = false;

    try {
      stmt = repoConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      if (rs.next()) {
        exists = true;
      }
    }
    catch (SQLException e) {
      s_log.severe("Unable to check if the given target name already exists in repos.",e);
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return exists;
  }

  /**
   * <PRE>
   * Description -  Whether CDB-PDB decoupling feature is enabled.
   *
   * @return Returns enablement of CDB-PDB decoupling.
     * </PRE>
   */
  public static boolean isCDBDecouplingEnabled() {
    boolean isFeatureEnabled = false;

    ConfigManager confMgr = ConfigManager.getInstance();
    String enableCDBDecoupling = confMgr.getProperty("oracle.sysman.db.enable_pdb_cdb_decouple");
    // A missing or non-"true" property value leaves the feature disabled.
    isFeatureEnabled = Boolean.parseBoolean(enableCDBDecoupling);

    return isFeatureEnabled;
  }

  public static boolean isOCITenancyMonitoringEnabled() {
    ConfigManager confMgr = ConfigManager.getInstance();
    return Boolean.parseBoolean(confMgr.getProperty("oracle.sysman.db.enable_oci_tenancy_monitoring"));
  }

  /** Whether the type is one whose service name the setting oracle.sysman.db.show_servicename hides: a database or a far sync. */
  public static boolean isTargetOracleDBType(String targetType) {
    return "oracle_database".equals(targetType) || "oracle_farsync".equals(targetType);
  }

  public static boolean isServiceNameEnabled() {
    boolean result = false;
    String propName = "oracle.sysman.db.show_servicename";
    try {
      ConfigManager confMgr = ConfigManager.getInstance();
      // Any failure while reading the property is logged and treated as disabled.
      result = confMgr.getBooleanProperty(propName, false);
    } catch (Exception ex) {
      s_log.severe("getOMSProperty - failed for property:" + propName, ex);
      result = false;
    }

    return result;
  }

  public static void removeUnsupportedProperties(ManageableEntity me) {
    if (me != null) {
      TargetProperty[] tgtProperties = me.getProperties();
      removeUnsupportedProperties(me, tgtProperties);
    }
  }

  private static void removeUnsupportedProperties(ManageableEntity me, Connection repoConn) throws SQLException,
                                                                                                 InvalidEntityException,
                                                                                                 EntityException {
    if (me != null) {
    EntityManager mgr = EntityManager.instance();
    TargetProperty[] tgtProperties = mgr.getStaticProperties(repoConn,me);
      removeUnsupportedProperties(me, tgtProperties);
    }
  }

  private static void removeUnsupportedProperties(ManageableEntity me, TargetProperty[] tgtProperties) {
    if (tgtProperties != null && tgtProperties.length > 0) {
      List<TargetProperty> tgtProps = new ArrayList<TargetProperty>(Arrays.asList(tgtProperties));
      // When service names are hidden, only database and far-sync targets are affected. The first
      // ServiceName property is blanked rather than removed, so the property list keys stay the
      // same.
      if (!isServiceNameEnabled() && (me.getType().equals("oracle_database") ||
                                      me.getType().equals("oracle_farsync"))) {
        for (TargetProperty tgtProperty : tgtProps) {
          if (tgtProperty.getName().equals("ServiceName")) {
            tgtProperty.setValue("");
            break;
          }
        }
      }
      me.setProperties(tgtProps.toArray(new TargetProperty[0]));
    }
  }

  public static void removeUnsupportedProperties(TargetInstance tgt) throws SAXException {
    if (tgt != null) {
      TargetProperties tgtProperties = tgt.getProperties();
      if (tgtProperties != null) {
        if (!isServiceNameEnabled() && (tgt.getType().equals("oracle_database") || tgt.getType().equals("oracle_farsync")) && tgtProperties.getValue("ServiceName") != null) {
          tgtProperties.setValue("ServiceName", "");
        }
        tgt.setProperties(tgtProperties);
      }
    }
  }

  public static void removeUnsupportedProperties(List<ManageableEntity> meList) {
    for (ManageableEntity me : meList) {
      removeUnsupportedProperties(me);
    }
  }

  public static void updateSpecialProperties(List<ManageableEntity> meList) {
    for (ManageableEntity me : meList) {
      TargetProperty[] tgtProperties = me.getProperties();
      if (tgtProperties != null && tgtProperties.length > 0) {
        List<TargetProperty> tgtProps = new ArrayList<TargetProperty>(Arrays.asList(tgtProperties));
        if (!isServiceNameEnabled() && (me.getType().equals("oracle_database") || me.getType().equals("oracle_farsync"))) {
          boolean isServiceNameFound = false;
          for (TargetProperty tgtProperty : tgtProps) {
            if (tgtProperty.getName().equals("ServiceName")) {
              tgtProperty.setValue("");
              isServiceNameFound = true;
              break;
            }
          }
          // Unlike the remove variants, this adds an empty ServiceName when the property is
          // missing, so such targets always carry the key.
          if (!isServiceNameFound) {
            tgtProps.add(new TargetProperty("ServiceName", ""));
          }
        }
        me.setProperties(tgtProps.toArray(new TargetProperty[0]));
      }
    }
  }

  public static void removeUnsupportedProperties(List<ManageableEntity> meList, Connection repoConn) throws SQLException,
                                                                                                            EntityException,
                                                                                                            InvalidEntityException,
                                                                                                            InvalidPropertyException,
                                                                                                            InsufficientPrivilegesException {
    List<ManageableEntity> meListToUpd = new ArrayList<ManageableEntity>();
    for (ManageableEntity me : meList) {
      // Only database and far-sync entities are reloaded and saved. Their static properties are
      // read from the repository before the filtering is applied.
      if (me.getType().equals("oracle_database") || me.getType().equals("oracle_farsync")) {
        removeUnsupportedProperties(me, repoConn);
        meListToUpd.add(me);
      }
    }
    //Now save updated properties
    if (!meListToUpd.isEmpty()) {
      EntityManager mgr = EntityManager.instance();
      mgr.saveProperties(repoConn, meListToUpd.toArray(new ManageableEntity[0]));
      // The save is committed here, on the caller's repository connection.
      repoConn.commit();
    }
  }

  public static void removeUnsupportedProperties(Vector<TargetInstance> targetList) throws SAXException {
    for (TargetInstance tgt : targetList) {
      removeUnsupportedProperties(tgt);
    }
  }

  public static boolean isCDPConfigured(String urlString, String username, String password, boolean trustConnection) {
    try {
      URL url = new URL(urlString);
      HTTPConnection connection = new HTTPConnection(url);
      if (trustConnection) {
        final StringWriter finalCertString = new StringWriter();
        // The custom socket factory is installed only when trustConnection is set. Otherwise the
        // HTTP client's default TLS handling applies.
        SSLSocketFactory factory = SSLProtocolsHelperJDKHttps.createSSLSocketFactory(url, "", "", finalCertString);
        // Looked up at run time: the HTTP library in the build has no SSL members, and then https fails here.
        HTTPConnection.class.getMethod("setSSLSocketFactory", SSLSocketFactory.class).invoke(connection, factory);
      }
      // Basic authentication: "user:pass" is UTF-8 encoded and then Base64 encoded into the
      // Authorization header.
      final String authStr = username + ":" + password;
      final byte[] encodedAuth = Base64.getEncoder().encode(authStr.getBytes(StandardCharsets.UTF_8));
      final String authorization = "Basic " + new String(encodedAuth);
      final NVPair[] headers = {new NVPair("Accept", "application/json"), new NVPair("Content-Type", "application/json"), new NVPair("Authorization", authorization)};
      // Looked up at run time: the HTTP library in the build has no connect() and connects on the request.
      try {
        HTTPConnection.class.getMethod("connect").invoke(connection);
      } catch (NoSuchMethodException e) {
      }
      HTTPResponse response = connection.Get(url.getFile(), "", headers);
      // Only status 200 counts as configured. Any other status, or any exception including
      // connection and URL errors, gives false.
      if (response.getStatusCode() == 200) {
        return true;
      }
      s_log.warning("Invalid CDP configurations, server response: " + response.getStatusCode());
      return false;
    } catch (Exception e) {
      s_log.warning("Can not validate connection to API " + urlString, e);
      return false;
    }
  }
}
