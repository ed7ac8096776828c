package oracle.sysman.emas.mwc.common.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Common utilities used across the entire model.
 */
public class CommonUtil
{
  private static final Logger LOGGER = Logger.getLogger(CommonUtil.class);

  /**
   * Name of the credential used to represent the Host-level credential for WLS Management.
   */
  private static final String MWC_HOST_CRED_NAME = "MWC_HOSTCRED_INTERNAL";

  /**
   * Utility method to reconstitute a lightweight ManageableEntity from just its GUID .
   *
   * @param conn connection used for the query
   * @param entityGuid GUID for ManageableEntity
   * @return ManageableEntity instance including name, type, GUID, host name
   * @throws SQLException
   */
  public static ManageableEntity getManageableEntity(Connection conn,
                                                     String entityGuid) throws SQLException {

    OraclePreparedStatement ps = null;
    ResultSet rs = null;

    try {

      String query =
        "SELECT ENTITY_NAME, ENTITY_TYPE, HOST_NAME FROM GC_MANAGEABLE_ENTITIES WHERE ENTITY_GUID = HEXTORAW(?)";
      ps = (OraclePreparedStatement)conn.prepareStatement(query);
      // entityGuid must be an even-length hex string; it is converted to bytes and bound as RAW to
      // match the RAW column.
      ps.setRAW(1, new RAW(RAW.hexString2Bytes(entityGuid)));
      rs = ps.executeQuery();
      // No matching row returns null rather than throwing, so callers must check for null.
      if (rs == null || (!rs.next())) {
        return null;
      }

      String entityName = rs.getString("ENTITY_NAME");
      String entityType = rs.getString("ENTITY_TYPE");
      String hostName = rs.getString("HOST_NAME");

      ManageableEntity entity = new ManageableEntity(entityType, entityName);
      entity.setUniqueId(entityGuid);
      entity.setHostName(hostName);

      return entity;
    } finally {
      // Closing happens on every path, including the early null return and SQL failures, which
      // still reach the caller.
      JDBCUtil.close(ps, rs);
    }
  }


  /**
   * Fetch list of namedcredentials for the EM user for a passed cred type
   *
   * @param credTypeName     cred type
   * @param targetType       target type to fetch associatedc redentials for
   * @param returnOnlyOwnedCreds whether we should return credentials owned only by the current user
   * @return list of named credentials for the passed cred type
   */
  public static List<EMCredentialInfo> getNamedCredentialsForCurrentUser(String credTypeName, String targetType,
                                                                         boolean returnOnlyOwnedCreds)
  {
    List<String> credTypeList = new ArrayList<String>();
    // A null type gives an empty type list that is still passed to the search.
    if (credTypeName != null) {
      credTypeList.add(credTypeName);
    }
    return getNamedCredentialsForCurrentUser(credTypeList, targetType, returnOnlyOwnedCreds);

  }

  /**
   * Private method to fetch the named credentials for the passed cred types.
   */
  private static List<EMCredentialInfo> getNamedCredentialsForCurrentUser(List<String> credTypeList, String targetType,
                                                                          boolean returnOnlyOwnedCreds)
  {
    List<EMCredentialInfo> tmpCredList = null;
    try {
      EMSecurityContext ecxt = EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // On EMCredentialException tmpCredList stays null, so the caller gets null rather than an
      // empty list.
      tmpCredList = cs.searchNamedCredentials("TARGETS", "", targetType, targetType, credTypeList);

    }
    catch (EMCredentialException emce) {
      LOGGER.warning("Unable to get list of named credentials for current user", emce);
    }
    // Filtering runs only when ownership is requested and the list is non-empty; otherwise the
    // search result is returned as is, including null.
    if (tmpCredList != null && tmpCredList.size() > 0 && returnOnlyOwnedCreds == true) {
      //trim the list to return only private credentials
      List<EMCredentialInfo> trimmedList = new ArrayList<EMCredentialInfo>();
      for (EMCredentialInfo info : tmpCredList) {
        // The owner is compared against the current execution-context user, so a credential with a
        // null owner is dropped.
        if (EMExecutionContext.getExecutionContext().getEMUser().equals(info.getCredOwner())) {
          trimmedList.add(info);
        }
      }
      return trimmedList;
    }
    return tmpCredList;
  }

  /**
   * Retrieve Host-level credential for WLS Servers managed via SSH.
   *
   * @param currentUser  user for which to retrieve the associated host-level credentials
   * @return             credGuid of host-level credentials
   */
  public static String getHostCredGuid(String currentUser)
  {
    String credGuid = null;

    EMSecurityContext ecxt = EMSecurityContext.getSecurityContext();
    EMCredentialService svc = EMSecurityContext.getCredentialService();

    try{
      // Retrieve host-level credential.
        credGuid = svc.getCredentialId(currentUser, MWC_HOST_CRED_NAME);
    }
    catch(Exception e)
    {
      if (LOGGER.isFinestEnabled()) {
        LOGGER.finest("Exception occurred getting credential object: " + MWC_HOST_CRED_NAME + " for user: " + currentUser,
                      e);
      }
    }
    return credGuid;
  }

  /**
   * Returns null when the user has no host credential or it cannot be read. The GUID is appended
   * to hostCredGuidBuf as soon as it is found, even if reading the credential then fails.
   */
  public static EMCredential getHostCred(String emUser, StringBuffer hostCredGuidBuf)
  {
    EMCredential hostCred = null;

    String credGuid = CommonUtil.getHostCredGuid(emUser);

    if (credGuid != null) {
      // A null buffer is allowed for callers that do not need the GUID.
      if (hostCredGuidBuf != null) {
        hostCredGuidBuf.append(credGuid);
      }

      EMSecurityContext ecxt = EMSecurityContext.getSecurityContext();
      EMCredentialService svc =
        EMSecurityContext.getCredentialService();

      try{
        EMCredentialReference credRef = svc.getCredentialReference(credGuid);
        hostCred = credRef.getCredential();
      }
      catch(Exception e)
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("Error getting Host Credential for user: ", e);
        }
      }
    }
    return hostCred;
  }


  /**
   * Same lookup as getHostCred, but returns the reference without reading the credential; null on
   * any failure.
   */
  public static EMCredentialReference getHostCredReference(String emUser)
  {
    EMCredentialReference credRef = null;

    String credGuid = CommonUtil.getHostCredGuid(emUser);

    if (credGuid != null) {
      EMSecurityContext ecxt = EMSecurityContext.getSecurityContext();
      EMCredentialService svc =
        EMSecurityContext.getCredentialService();

      try{
        credRef = svc.getCredentialReference(credGuid);
      }
      catch(Exception e)
      {
        if (LOGGER.isFineEnabled())
        {
          LOGGER.fine("Error getting Host Credential for user: ", e);
        }
      }

    }
    return credRef;
  }

  /**
   * Creates cred using username, pwd
   *
   * @param userName username
   * @param password pwd
   */
  public static void createHostCred(String userName, String password)
  {
    // The credential is created for the user of the current execution context, not one passed in.
    EMExecutionContext ecxt = EMExecutionContext.getExecutionContext();
    String currentUser = ecxt.getEMUser();

    EMSecurityContext ec = EMSecurityContext.getSecurityContext();
    EMCredentialService svc = EMSecurityContext.getCredentialService();
    try{
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setCredName(MWC_HOST_CRED_NAME);
      info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);

      HostCreds cred = HostCreds.createHostCreds(userName, password);

      OracleConnection conn = (OracleConnection)ecxt.getConnection();
      // Creation and the privilege grant use the same connection, so the grant refers to the GUID
      // just created.
      String credGuid = svc.createCredential(conn, info, cred);
      PrivilegesUtil.grantPrivilegesOnCredential(conn, credGuid);
    }
    catch(Exception e) {
      // Failures are only logged at finest level and not rethrown, so callers cannot tell if
      // creation succeeded.
      if (LOGGER.isFinestEnabled()) {
        LOGGER.finest("Error creating host credential object: " + MWC_HOST_CRED_NAME + " for user: " + currentUser, e);
      }
    }

  }


  /**
   * Update creds with new UN/pwd
   *
   * @param hostCred existing encapsulation of Host Credential
   * @param hostCredGuid GUID for existing Host Credential
   * @param emUser current user
   * @param userName new nsername
   * @param password new pwd
   */
  public static void updateHostCred(EMCredential hostCred,
                                    String hostCredGuid,
                                    String emUser,
                                    String userName,
                                    String password)
  {
    EMSecurityContext ec = EMSecurityContext.getSecurityContext();
    EMCredentialService svc = EMSecurityContext.getCredentialService();
    try{
      EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
      info.setCredName(MWC_HOST_CRED_NAME);

      info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);

      // hostCred must be non-null, and userName and password must be non-null; a null throws
      // inside the try and the update is silently skipped.
      hostCred.setAttributeValue("HostUserName", userName.toCharArray());
      hostCred.setAttributeValue("HostPassword", password.toCharArray());

      OracleConnection conn =
        (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
      // The update targets hostCredGuid, so it must be the GUID of the same credential as
      // hostCred.
      svc.updateCredential(conn, hostCredGuid, info, hostCred);
    }
    catch(Exception e){
      if (LOGGER.isFinestEnabled())
      {
        LOGGER.finest("Error updating host credential object: " + MWC_HOST_CRED_NAME + " for user: " + emUser, e);
      }
    }

  }

  /**
   * Determines whether the WLS pool has been upgraded or not by using the the 'member_target_version'
   * property, which is only set if the pool has been upgraded.
   *
   * @return boolean true if 'member_target_version' is not empty.
   */
  public static boolean isUpgradedPool(String poolName,Connection conn){

    boolean upgradedPool = false;

    try{
      TargetManager tm = TargetManager.getInstance();
      // The pool is looked up as a "mwaas_zone" target; a missing target or property error ends in
      // the catch and gives false.
      TargetInstance target = tm.getTargetInstance(poolName, "mwaas_zone", conn);
      String version = target.getProperty("member_target_version");
      // Both null and empty versions count as not upgraded.
      if ( !(version == null || version.isEmpty())){
        upgradedPool = true;
        LOGGER.fine("upgradedPool evaluated to true.");
      }
    } catch (Exception e){
      LOGGER.fine("Exception in isUpdatedPool, will return false.", e );
    }

    return upgradedPool;
  }


  /*
  * Key - version displayed in UI, value - what is in the SYSMAN repositoy in the properties table
  * So have to count on this version not being a finer grained one than what is displayed.  i.e. this will not
  * break out minor patch versions from major versions.
   */
  public static Map<String, String> versionMap = new HashMap<String, String>();
  static {
    // Values are LIKE patterns, so "%12.2.1%" matches any stored version containing 12.2.1, such
    // as 12.2.1.3.0; patch levels below the displayed key are not told apart.
    versionMap.put("12.2.1.0.0", "%12.2.1%");
    versionMap.put("12.1.3.0.0", "%12.1.3%");
    versionMap.put("12.1.2.0.0", "%12.1.2%");
    versionMap.put("12.1.1.0", "%12.1.1%");
    versionMap.put("10.3.6.0", "%10.3.6%");
    versionMap.put("10.3.5.0", "%10.3.5%");
    versionMap.put("10.3.4.0", "%10.3.4%");
    versionMap.put("10.3.3.0", "%10.3.3%");
    versionMap.put("10.3.2.0", "%10.3.2%");
    versionMap.put("10.3.1.0", "%10.3.1%");

  }

  /**
   * Method to get the MiddlewarePool/Weblogic_Domain name for the current topology under cosideration. Basically this should get the name of the
   * topology for a topology in a descriptor file, a pool if the topology contains it or the domain if the topology
   * contains only that.
   * This method can be used to do this operation when the modelling methods are not initialised and hence
   * the contextual pool name cannot be used.
   *
   * @throws SQLException
   */
  public static String getMiddlewarePoolName( Connection con, String zoneType, String zoneName, String requestId) throws SQLException{

    // The two UNION branches match the template either on this request or on its parent request,
    // so a pool defined by a parent request's template is still found; UNION also removes
    // duplicate names.
    String query = "(SELECT TP.RSC_PROV_NAME FROM GP_CFW_REQUESTS R, GP_CFW_TMPL_RSC_PROV_PURPOSE TP"
                   + " WHERE R.ACTION_TEMP_GUID= TP.TEMPLATE_GUID AND TP.PARENT_RSC_PROV_TYPE = ? AND TP.PARENT_RSC_PROV_NAME =? AND R.REQUEST_ID = ?)"
                   + " UNION (SELECT TP.RSC_PROV_NAME FROM GP_CFW_REQUESTS R, GP_CFW_REQUESTS PR, GP_CFW_TMPL_RSC_PROV_PURPOSE TP "
                   + "WHERE PR.ACTION_TEMP_GUID = TP.TEMPLATE_GUID AND TP.PARENT_RSC_PROV_TYPE = ? AND TP.PARENT_RSC_PROV_NAME = ? AND R.REQUEST_ID = ? AND R.PARENT_REQUEST_ID = PR.REQUEST_ID)";

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    String poolName = null;

        try {
            pStmt = con.prepareStatement(query);

            pStmt.setString(1, zoneType);
            pStmt.setString(2, zoneName);
            // requestId must be a decimal integer string; a null or non-numeric value throws
            // NumberFormatException before the query runs, and it is not caught here.
            pStmt.setInt(3, Integer.parseInt(requestId));

            pStmt.setString(4, zoneType);
            pStmt.setString(5, zoneName);
            // Parameters 4 to 6 repeat 1 to 3 in the same order because each UNION branch has its
            // own placeholders.
            pStmt.setInt(6, Integer.parseInt(requestId));

            rSet = pStmt.executeQuery();

            // Only the first row is used; if several names match, which one is returned depends on
            // the row order of the UNION, and no row yields null.
            if (rSet.next()) {
                poolName = rSet.getString(1);
            }
        } finally {
            JDBCUtil.close(pStmt, rSet);
        }
        return poolName;
  }

}
