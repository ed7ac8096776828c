package oracle.sysman.am.restfulapi.service.internal.replication.addPolicyWizard;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.ResourceBundle;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfoFactory;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.restfulapi.service.internal.AmInternalRestError;
import oracle.sysman.am.restfulapi.service.internal.AmInternalRestException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("zdlra/internal")
public class AddPolicyWizardApi
{
  private final Logger                        s_log                                  = Logger.getLogger(AddPolicyWizardApi.class);

  private static final String       CRED_NAMED                                        = "NAMED";
  private static final String       CRED_PREFERRED                                    = "PREFERRED";

  // Queries run against the ZDLRA target database
  static private final String       GET_ALL_PDBS_VIEW                                 = "SELECT db_unique_name, policy_name FROM ra_database WHERE db_unique_name != 'RACATALOG'";
  static private final String       GET_ALL_PDBS_PRODUCTION                           = "SELECT db_unique_name, policy_name FROM ra_database";
  static private final String       GET_ALL_PDBS_FOR_POLICY_VIEW                      = "SELECT db_unique_name FROM ra_database WHERE policy_name = ? AND db_unique_name != 'RACATALOG'";
  static private final String       GET_ALL_PDBS_FOR_POLICY_PRODUCTION                = "SELECT db_unique_name FROM ra_database WHERE policy_name = ?";
  /**
   * The first parameter is the downstream target and the second the upstream target. The join
   * matches the replication destination host against either VIP address of the upstream
   * configuration.
   */
  static private final String       GET_DOWNSTREAM_REPLICATION_SERVER_NAME            = "SELECT UNIQUE rep.replication_server_name FROM cm$am_ha_rep_to_ecm rep LEFT JOIN cm$am_ha_config_ecm dblra ON (dblra.vip_address1 = rep.destination_host_name OR dblra.vip_address2 = rep.destination_host_name) WHERE rep.cm_target_name = ? AND dblra.cm_target_name = ? AND rep.cm_target_type = 'oracle_dblra' AND dblra.cm_target_name IS NOT NULL";
  static private final String       GET_POLICIES                                      = "SELECT policy_name FROM ra_protection_policy ORDER BY policy_name";

  // Invalid value of downstreamRepServerName
  static private final String       DS_REP_SERVER_NAME_NOT_SET                        = "-1";

  /**
   * These name the isRequired argument of validateCredentialHeader at its call sites.
   */
  private static final boolean      IS_REQUIRED                                       = true;
  private static final boolean      NOT_REQUIRED                                      = false;

  private static final String       ADMIN_AUTHORIZATION                               = "ORCL-EM-ZDLRATARGET-AUTHORIZATION";
  private static final String       US_ADMIN_AUTHORIZATION                            = "ORCL-EM-ZDLRATARGET-US-AUTHORIZATION";
  private static final String       DS_ADMIN_AUTHORIZATION                            = "ORCL-EM-ZDLRATARGET-DS-AUTHORIZATION";
  private ResourceBundle            m_bundle                                          = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.service.internal.replication.addPolicyWizard.AddPolicyWizardMsg",
                                                                                                              NLSUtil.getClientLocale());

  /**
   * Given RA connection details and an optional policy name,
   * obtains the databases enrolled on the RA, grouped by policy.
   *
   * @param raTargetName
   * @param raDbName
   * @param raDbType
   * @param credType
   * @param credValue
   * @param policyName policy to restrict the lookup to, or null for all policies
   * @return map of policy name to the set of database names enrolled with it
   * @throws Exception
   */
  private Map<String, Set<String>> getPdbsForRa(String raTargetName, String raDbName, String raDbType, String credType, String credValue, String policyName) throws Exception
  {
    Map<String, Set<String>> databaseMap = new HashMap<>(); // databaseMap: key->policy, value->set<PDB>
    String getDbsSql;

    // rac_database targets read ra_database directly. Other types exclude the RACATALOG row, so
    // the same policy can return different counts per target type.
    if ("rac_database".equals(raDbType)) {
      getDbsSql = (policyName == null ? GET_ALL_PDBS_PRODUCTION : GET_ALL_PDBS_FOR_POLICY_PRODUCTION);
    } else {
      getDbsSql = (policyName == null ? GET_ALL_PDBS_VIEW : GET_ALL_PDBS_FOR_POLICY_VIEW);
    }

    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    Connection conn = null;

    try {
      JdbcConnectionInfo jdbc;

      if (CRED_NAMED.equals(credType)) {
        EMCredentialReference credRef = EMSecurityContext.getCredentialService().getCredentialReference(credValue);
        jdbc = JdbcConnectionInfoFactory.createConnectionInfo(raDbName, raDbType, credRef, "EM ZDLRA Admin Connection");
      } else {
        HashMap<String, String> map = new HashMap<>();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet credRef;

        credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_dblra", credValue, extraInfo, activity);
        credRef.setTargetName(raTargetName);
        jdbc = JdbcConnectionInfoFactory.createConnectionInfo(raDbName, raDbType, credRef, "EM ZDLRA Admin Connection");
      }

      EmDataSource dbDataSource = EmDataSourceFactory.createTargetDataSource(jdbc);
      conn = dbDataSource.getConnection();
      if (conn == null) { // arguably, this is redundant
        String errorMsg = "Null connection for RA target database " + raTargetName + ", database: " + raDbName + " (" + raDbType + ")";
        s_log.severe(errorMsg);
        throw new Exception(errorMsg);
      }

      stmt = conn.prepareStatement(getDbsSql);
      // Parameter 1 exists only in the per-policy queries, so it is bound only when a policy name
      // is given.
      if (policyName != null)
        stmt.setString(1, policyName);

      resultSet = stmt.executeQuery();
      while (resultSet.next()) {
        String dbName = resultSet.getString("db_unique_name");
        // When a policy filter is given, the query selects no policy_name column, so the requested
        // name is used as the key. The returned map then has at most that one key.
        String polName = (policyName == null ? resultSet.getString("policy_name") : policyName);
        Set<String> dbNames = databaseMap.get(polName);

        if (dbNames == null) {
          dbNames = new HashSet<>();
          databaseMap.put(polName, dbNames);
        }

        dbNames.add(dbName);
      }
    } finally {
      // Statement and result set are closed before the connection, and both close even when the
      // query or connection step throws.
      JDBCUtil.close(stmt, resultSet);
      JDBCUtil.close(conn);
    }

    return databaseMap;
  }

  /**
   * Used to validate if credential authorization header is provided and in expected format.
   * 
   * Credential authorization header is expected in the format: NAMED:credential_name or PREFERRED:preferred_credential_set_name.
   * 
   * @param isRequired indicates if the header is required
   * @param headerName name of the credential header
   * @param headerValue value of the credential header
   * 
   * @throws Exception
   */
  private void validateCredentialHeader(boolean isRequired, String headerName, String headerValue) throws Exception
  {
    // A missing header is only an error when the header is required
    if (AmBrUtil.isEmpty(headerValue)) {
      // An optional header that is missing or empty is accepted with no further checks, so callers
      // must not split a value that may be absent.
      if (isRequired) {
        String errorMsg = MessageFormat.format(m_bundle.getString("MISSING_CREDENTIAL_HEADER"), headerName);
        s_log.severe(errorMsg);
        throw new AmInternalRestException("MissingParameter", errorMsg);
      }
      return;
    }

    // Only the first two colon-separated parts are checked. With "NAMED:a:b", extra parts are
    // ignored and callers use "a" as the credential name.
    String tmp[] = headerValue.split(":");
    if (tmp.length < 2 || (! CRED_NAMED.equals(tmp[0]) && ! CRED_PREFERRED.equals(tmp[0]))
        || AmBrUtil.isEmpty(tmp[1])) {
      // Credential authorization value MUST be one of:
      // NAMED:credential_name
      // PREFERRED:preferred_credential_set_name
      String errorMsg = MessageFormat.format(m_bundle.getString("INVALID_CREDENTIAL_HEADER"), headerName, headerValue);
      s_log.severe(errorMsg);
      throw new AmInternalRestException("InvalidParameter", errorMsg);
    }
  }

  /**
   * Given a source RA target name and downstream RA target name, find the downstream replication server name.
   *
   * @param usRaName Name of source RA target
   * @param dsRaName Name of downstream RA target
   * @return Downstream replication server name (which may be the empty string if none can be found)
   */
  private String getDownstreamReplicationServerName(String usRaName, String dsRaName)
  {
    // The empty string is returned both when no row matches and when the lookup throws, so callers
    // cannot tell failure from no result; errors are only logged.
    String dsRepServerName = "";
    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    try {
      // This uses the repository connection from the execution context rather than the RA target,
      // and it is not closed here, since the context owns it.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();

      stmt = conn.prepareStatement(GET_DOWNSTREAM_REPLICATION_SERVER_NAME);
      stmt.setString(1, dsRaName);
      stmt.setString(2, usRaName);
      resultSet = stmt.executeQuery();
      // Only the first row is used even though the query can return several distinct names.
      if (resultSet.next())
        dsRepServerName = resultSet.getString("replication_server_name");
    } catch (Exception e) {
      s_log.severe("Error getting downstream replication server name, usRaName: " + usRaName + ", dsRaName: " + dsRaName, e);
    } finally {
      JDBCUtil.close(stmt, resultSet);
    }

    return dsRepServerName;
  }

  /**
   * Builds a normalized error response in case of unexpected failure.
   * 
   * @param e exception that needs to be converted to error response.
   * @param prefix prefix that needs to be added in the error
   * @return error response built from the exception
   */
  private Response buildErrorResponse(Exception e, String prefix)
  {
    // create JSON message
    String errorCode = null;
    // Default to InternalServerError status code (500) for all errors without
    // a specific code.
    Response.Status httpStatusCode = Response.Status.INTERNAL_SERVER_ERROR;
    // Only AmInternalRestException maps to 400 with its own code; every other exception, and null,
    // maps to 500 with InternalServerError.
    if (e instanceof AmInternalRestException) {
      httpStatusCode = Response.Status.BAD_REQUEST;
      errorCode = ((AmInternalRestException) e).getCode();
    } else {
      errorCode = "InternalServerError";
    }
    s_log.severe(MessageFormat.format("{0}: httpStatusCode:{1}", prefix, httpStatusCode.getStatusCode()));

    Response.ResponseBuilder response = Response.status(httpStatusCode);
    response.type(MediaType.APPLICATION_JSON);
    response.entity(new AmInternalRestError(errorCode, prefix));
    return response.build();
  }
  
  /**
   * Validates required web service parameter is not null or empty.
   * 
   * @param parameterName name of the parameter
   * @param parameterValue value of the parameter
   * 
   * @throws AmInternalRestException in case of empty or null parameter value.
   */
  private void validateRequiredParameter(String parameterName, String parameterValue) throws AmInternalRestException
  {
    if (AmBrUtil.isEmpty(parameterValue)) {
      // throw error if parameterValue is null or empty
      String errorMsg = MessageFormat.format(m_bundle.getString("MISSING_REQUIRED_PARAM"), parameterName);
      throw new AmInternalRestException("MissingParameter", errorMsg);
    }
  }

  /**
   * Validates required web service parameter allowing empty but not null value.
   * 
   * @param parameterName name of the parameter
   * @param parameterValue value of the parameter
   * 
   * @throws AmInternalRestException in case of null parameter value.
   */
  private void validateRequiredParameterAllowEmpty(String parameterName, String parameterValue) throws AmInternalRestException
  {
    if (parameterValue == null) {
      // throw error if parameterValue is null
      String errorMsg = MessageFormat.format(m_bundle.getString("MISSING_REQUIRED_PARAM"), parameterName);
      throw new AmInternalRestException("MissingParameter", errorMsg);
    }
  }

  /**
   * Gets all the protection policies available in a ZDLRA target database. To access target database connection
   * details are extracted from input parameters. Allows excluding policies in excludePolicyNames parameter.
   * 
   * Example Output:
   * 
   * <pre>
   * {
   *    "policies": [
   *      {
   *        "name": "CRITICAL_POLICY"
   *      }
   *    ]
   * }
   * </pre>
   * 
   * @param credHeaderValue credential authorization header (NAMED:credential_name or PREFERRED:preferred_credential_set_name)
   * @param raTargetName name of RA target
   * @param raDbName database name from the RA target
   * @param raDbType RA target type name (view/rac)
   * @param excludePolicyNames set of policy names to be excluded from the output.
   * @return response which is a list of policy objects of all the protection policies in target database.
   */
  @Path("{ra_target_name}/protectionPolicies")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getProtectionPolicies(@HeaderParam(ADMIN_AUTHORIZATION) String credHeaderValue, @PathParam("ra_target_name") String raTargetName,
                                        @QueryParam("raDbName") String raDbName, @QueryParam("raDbType") String raDbType, @QueryParam("exclude") Set<String> excludePolicyNames) {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    ObjectMapper mapper = new ObjectMapper();

    try {
      validateCredentialHeader(IS_REQUIRED, ADMIN_AUTHORIZATION, credHeaderValue);
      validateRequiredParameter("raDbName", raDbName);
      validateRequiredParameter("raDbType", raDbType);
      // The header was already validated as required, so it holds at least two parts here and the
      // indexing cannot fail.
      String[] tmp = credHeaderValue.split(":");
      String credType = tmp[0];
      String credValue = tmp[1];
      JdbcConnectionInfo jdbc;

      if (CRED_NAMED.equals(credType)) {
        EMCredentialReference credRef = EMSecurityContext.getCredentialService().getCredentialReference(credValue);
        jdbc = JdbcConnectionInfoFactory.createConnectionInfo(raDbName, raDbType, credRef, "EM ZDLRA Admin Connection");
      } else {
        HashMap<String, String> map = new HashMap<>();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet credRef;

        credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_dblra", credValue, extraInfo, activity);
        credRef.setTargetName(raTargetName);
        jdbc = JdbcConnectionInfoFactory.createConnectionInfo(raDbName, raDbType, credRef, "EM ZDLRA Admin Connection");
      }

      EmDataSource dbDataSource = EmDataSourceFactory.createTargetDataSource(jdbc);
      conn = dbDataSource.getConnection();
      if (conn == null) { // arguably, this is redundant
        String errorMsg = "Null connection for RA target database " + raTargetName + ", database: " + raDbName + " (" + raDbType + ")";
        // Passing null yields a 500 response whose message is this text.
        return buildErrorResponse(null, errorMsg);
      }

      stmt = conn.prepareStatement(GET_POLICIES);
      resultSet = stmt.executeQuery();

      // JSON response
      ArrayNode policiesArray = mapper.createArrayNode();

      // convert result set into array nodes
      while (resultSet.next()) {
        String pName = resultSet.getString("policy_name");

        // When no exclude list is supplied, every policy is returned; otherwise a policy is
        // dropped only on an exact, case-sensitive name match.
        if (AmBrUtil.isEmpty(excludePolicyNames) || !excludePolicyNames.contains(pName)) {
          ObjectNode policyObject = mapper.createObjectNode();
          policyObject.put("name", pName);
          policiesArray.add(policyObject);
        }
      }

      // add array node to final result object
      ObjectNode outerObject = mapper.createObjectNode();
      outerObject.putPOJO("policies", policiesArray);

      return Response.ok(outerObject.toString()).build();
    } catch (Exception e) {
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      String logErrorMsg = MessageFormat.format(m_bundle.getString("GET_POLICIES_ERROR"), raTargetName, raDbName,
          raDbType, e.getClass().getName(), msg);
      s_log.severe(logErrorMsg, e);

      return buildErrorResponse(e, logErrorMsg);
    } finally {
      JDBCUtil.close(stmt, resultSet);
      JDBCUtil.close(conn);
    }
  }

  /**
   * This method tells whether step 2 of add protection policy wizard is needed.
   * Used to decide if step 2 needs to be shown in the wizard UI. Step 2 is needed if upstream policy has
   * PDBs which are not enrolled on a downstream RA ZDLRA target.
   * 
   * @param usCredHeaderValue preferred credential for upstream target
   * @param dsCredHeaderValue preferred credential for downstream target
   * @param usRaName upstream zdlra target name
   * @param dsRepServerName downstream replication server name
   * @param dsRaName downstream zdlra target name
   * @param usPolicy upstream protection policy name
   * @param usRaDbName upstream db name of the zdlra target
   * @param dsRaDbName downstream db name of the zdlra target
   * @param raDbType zdlra target type (view/rac)
   * 
   * @return response which includes a JSON object to let caller know if step 2 is needed for protection policy enrollment.
   */
  @Path("{ra_target_name}/addPolicyWizard/step2Needed")
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getStep2Needed(@HeaderParam(US_ADMIN_AUTHORIZATION) String usCredHeaderValue,
                                 @HeaderParam(DS_ADMIN_AUTHORIZATION) String dsCredHeaderValue,
                                 @PathParam("ra_target_name") String usRaName,
                                 @QueryParam("dsRepServerName") String dsRepServerName,
                                 @QueryParam("dsRaName") String dsRaName,
                                 @QueryParam("usPolicy") String usPolicy,
                                 @QueryParam("usRaDbName") String usRaDbName,
                                 @QueryParam("dsRaDbName") String dsRaDbName,
                                 @QueryParam("raDbType") String raDbType)
  {

    try {
      validateCredentialHeader(IS_REQUIRED, US_ADMIN_AUTHORIZATION, usCredHeaderValue);
      validateCredentialHeader(IS_REQUIRED, DS_ADMIN_AUTHORIZATION, dsCredHeaderValue);

      validateRequiredParameterAllowEmpty("dsRepServerName", dsRepServerName);
      validateRequiredParameter("dsRaName", dsRaName);
      validateRequiredParameter("usPolicy", usPolicy);
      validateRequiredParameter("usRaDbName", usRaDbName);
      validateRequiredParameter("dsRaDbName", dsRaDbName);
      validateRequiredParameter("raDbType", raDbType);

      String[] tmp = usCredHeaderValue.split(":");
      String usCredType = tmp[0];
      String usCredValue = tmp[1];
      tmp = dsCredHeaderValue.split(":");
      String dsCredType = tmp[0];
      String dsCredValue = tmp[1];
      Integer dsDbsToBeEnrolledCount = 0;
      String twoWayDsPolicy = null;

      // The literal "-1" asks the server to look up the downstream replication server name; an
      // empty value is accepted and means no downstream replication, which skips the two-way check
      // below.
      if (DS_REP_SERVER_NAME_NOT_SET.equals(dsRepServerName))
        dsRepServerName = getDownstreamReplicationServerName(usRaName, dsRaName);

      // get PDBs for this policy from this (upstream) RA
      Map<String, Set<String>> usDbMap = getPdbsForRa(usRaName, usRaDbName, raDbType, usCredType, usCredValue, usPolicy);
      Set<String> usDbs = usDbMap.get(usPolicy);
      // A missing entry means the policy has no enrolled databases, so the count is 0 and the
      // downstream comparisons below are skipped.
      Integer usDbsCount = (AmBrUtil.isEmpty(usDbs) ? 0 : usDbs.size());

      // now obtain downstream RA PDB map for use later
      Map<String, Set<String>> dsDbMap = getPdbsForRa(dsRaName, dsRaDbName, raDbType, dsCredType, dsCredValue, null);

      if (usDbsCount > 0) {
        // get PDBs for each policy from the target (downstream) RA
        Set<String> allDsDbs = new HashSet<>();

        for (Entry<String, Set<String>> entry : dsDbMap.entrySet()) {
          Set<String> dbNames = entry.getValue();
          allDsDbs.addAll(dbNames);
        }

        if (!AmBrUtil.isEmpty(dsRepServerName)) {
          // if downstream replication is set up, check if a two-way replication can be set up;
          // only the first downstream policy fully contained in the upstream policy is considered
          for (Entry<String, Set<String>> entry : dsDbMap.entrySet()) {
            Set<String> dbNames = entry.getValue();
            // An empty downstream policy is never treated as contained, because containsAll on an
            // empty set is always true and would otherwise pick a policy with no databases.
            boolean allDsPolicyDbsInUsPolicy = ! dbNames.isEmpty() && usDbs.containsAll(dbNames);

            if (allDsPolicyDbsInUsPolicy) {
              Set<String> otherUsDbs = new HashSet<>();

              for (String db : usDbs)
                if (! dbNames.contains(db))
                  otherUsDbs.add(db);

              // Two-way replication is offered only if none of the upstream databases outside this
              // downstream policy are already enrolled in any downstream policy. For example, with
              // upstream {A,B,C}, downstream policy P={A} and downstream Q={B}, the remaining set
              // {B,C} meets {A,B}, so P is rejected.
              if (Collections.disjoint(allDsDbs, otherUsDbs)) {
                twoWayDsPolicy = entry.getKey();
              }
              // The loop stops at the first contained downstream policy even when the disjoint
              // check fails, so twoWayDsPolicy stays null and no later policy is tried; HashMap
              // iteration order decides which policy counts as first.
              break;
            }
          }
        }

        // Each upstream database that is in no downstream policy adds one to the count; a nonzero
        // count means step 2 is needed.
        for (String db : usDbs) {
          if (!allDsDbs.contains(db)) {
            // this DB is missing from any downstream policy
            dsDbsToBeEnrolledCount++;
            s_log.info("Database " + db + " enrolled with policy " + usPolicy + " on upstream RA " + usRaName
                + " needs to be enrolled on downstream RA " + dsRaName);
          }
        }
      }

      // pass downstreamDbsToBeEnrolledCount back to the UI
      ObjectMapper mapper = new ObjectMapper();
      ObjectNode outerObject = mapper.createObjectNode();
      outerObject.put("upstreamDbCount", usDbsCount);
      outerObject.put("upstreamDbCount", usDbsCount);
      outerObject.put("downstreamDbsToBeEnrolledCount", dsDbsToBeEnrolledCount);
      // The resolved name is returned, so the UI can reuse it instead of sending the "-1" marker
      // again.
      outerObject.put("downstreamReplicationServerName", dsRepServerName);

      if (twoWayDsPolicy != null)
        outerObject.put("twoWayDownstreamPolicy", twoWayDsPolicy);

      // flag telling whether copying all backups is supported between these RAs
      Boolean isCopyAllBackupsSupported = AmBrUtil.isVerEqlOrAbove23_1(usRaName, true) && AmBrUtil.isVerEqlOrAbove23_1(dsRaName, true);
      outerObject.put("copyAllBackupsSupported", isCopyAllBackupsSupported);

      return Response.ok(outerObject.toString()).build();
    } catch (Exception e) {
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      String logErrorMsg = MessageFormat.format(m_bundle.getString("STEP2_NEEDED_ERROR"), usPolicy, usRaName, dsRaName,
          usRaDbName, dsRaDbName, e.getClass().getName(), msg);
      s_log.severe(logErrorMsg, e);

      return buildErrorResponse(e, logErrorMsg);
    }

  }

  /**
   * When enrolling a protection policy downstream using an existing policy, it is possible for the downstream policy
   * chosen to include databases which are not part of the source (upstream) protection policy. This method is used
   * to decide whether or not to allow a simplified "enable replication" option (rather than a "two-way replication"
   * option, which allows bringing the databases into that new protection policy). This method tells whether this
   * option ("just enable replication", not "two-way replication") should be shown or not.
   * 
   * @param usCredHeaderValue preferred credential for upstream RA target
   * @param dsCredHeaderValue preferred credential for downstream RA target
   * @param usRaName name of upstream RA target
   * @param dsRepServerName replication server name for downstream RA target
   * @param dsRaName name of downstream RA target
   * @param usPolicy protection policy name on upstream RA target
   * @param dsPolicy protection policy name on downstream RA target
   * @param usRaDbName database name for the upstream zdlra target
   * @param dsRaDbName database name for the downstream zdlra target
   * @param raDbType zdlra target type (view/rac)
   * @return Response which is a JSON object having to let caller know if "Enable Replication" option should be supported for the given policy.
   */
  @Path("{ra_target_name}/addPolicyWizard/showEnableTwoWayReplicationOption")
  @GET
  @Produces(MediaType.APPLICATION_JSON)

  public Response getShowEnableTwoWayReplicationOption(@HeaderParam(US_ADMIN_AUTHORIZATION) String usCredHeaderValue,
                                                       @HeaderParam(DS_ADMIN_AUTHORIZATION) String dsCredHeaderValue,
                                                       @PathParam("ra_target_name") String usRaName,
                                                       @QueryParam("dsRepServerName") String dsRepServerName,
                                                       @QueryParam("dsRaName") String dsRaName,
                                                       @QueryParam("usPolicy") String usPolicy,
                                                       @QueryParam("dsPolicy") String dsPolicy,
                                                       @QueryParam("usRaDbName") String usRaDbName,
                                                       @QueryParam("dsRaDbName") String dsRaDbName,
                                                       @QueryParam("raDbType") String raDbType)
  {

    try {
      validateCredentialHeader(IS_REQUIRED, US_ADMIN_AUTHORIZATION, usCredHeaderValue);
      validateCredentialHeader(IS_REQUIRED, DS_ADMIN_AUTHORIZATION, dsCredHeaderValue);

      validateRequiredParameterAllowEmpty("dsRepServerName", dsRepServerName);
      validateRequiredParameter("dsRaName", dsRaName);
      validateRequiredParameter("usPolicy", usPolicy);
      validateRequiredParameter("usRaDbName", usRaDbName);
      validateRequiredParameter("dsRaDbName", dsRaDbName);
      validateRequiredParameter("raDbType", raDbType);

      String[] tmp = usCredHeaderValue.split(":");
      String usCredType = tmp[0];
      String usCredValue = tmp[1];
      tmp = dsCredHeaderValue.split(":");
      String dsCredType = tmp[0];
      String dsCredValue = tmp[1];
      Boolean retval = false;
      ObjectMapper oMapper = new ObjectMapper();

      // Without a downstream replication server name the option is never shown and no database is
      // queried.
      if (! AmBrUtil.isEmpty(dsRepServerName)) {
        // get PDBs for upstream policy
        Map<String, Set<String>> usDbMap = getPdbsForRa(usRaName, usRaDbName, raDbType, usCredType, usCredValue, usPolicy);
        Set<String> usDbs = usDbMap.get(usPolicy);

        if (! AmBrUtil.isEmpty(usDbs)) {
          // get PDBs for downstream RA
          Map<String, Set<String>> dsDbMap = getPdbsForRa(dsRaName, dsRaDbName, raDbType, dsCredType, dsCredValue, null);
          Set<String> allDsDbs = new HashSet<>();

          for (Entry<String, Set<String>> entry : dsDbMap.entrySet()) {
            Set<String> dbNames = entry.getValue();
            allDsDbs.addAll(dbNames);
          }

          // dsPolicy may be null or empty; HashMap.get(null) returns null, so both cases take the
          // two-way branch below.
          Set<String> dsDbs = dsDbMap.get(dsPolicy); // may be null for a two-way policy enrollment

          if (AmBrUtil.isEmpty(dsPolicy) || dsDbs == null) {
            // enrolling in a two-way policy; just check for empty intersection
            retval = Collections.disjoint(usDbs, allDsDbs);
          } else {
            // if any PDBs not enrolled on the downstream RA, these are what we are going to enroll, so don't offer
            // the "enable replication" option
            boolean dsContainsNonUsDbs = false;

            for (String dsDb : dsDbs) {
              if (! usDbs.contains(dsDb)) {
                dsContainsNonUsDbs = true;
                break;
              }
            }

            if (! dsContainsNonUsDbs) {
              // at this point, the "enable replication" option is still possible; but not if the next statement is true
              boolean noDbsInUsPolicyOnOtherDsPolicies = true;

              // dsDbs is never empty here, since getPdbsForRa creates a set only when it adds a
              // row, so this check always passes.
              if (! AmBrUtil.isEmpty(dsDbs)) {
                // if upstream policy has a PDB which exists in a downstream policy, but not the same chosen down strm policy, don't offer the "enable only" option
                for (String usDb : usDbs) {
                  // An upstream database already placed in a different downstream policy hides the
                  // option; for example, with upstream {A,B}, chosen downstream policy {A} and
                  // another downstream policy {B}, B rules it out.
                  if (allDsDbs.contains(usDb) && ! dsDbs.contains(usDb)) {
                    noDbsInUsPolicyOnOtherDsPolicies = false;
                    break;
                  }
                }
              }

              retval = noDbsInUsPolicyOnOtherDsPolicies;
            }
          }
        }
      }

      ObjectNode outerObject = oMapper.createObjectNode();
      outerObject.put("isShowEnableTwoWayReplicationOption", retval);

      return Response.ok(outerObject.toString()).build();
    } catch (Exception e) {
      String msg = AmBrUtil.getSingleLineExceptionMessage(e);
      String logErrorMsg = MessageFormat.format(m_bundle.getString("STEP3_ENABLE_TWO_WAY_CHECK_ERROR"), usPolicy, usRaName, dsPolicy, dsRaName, e.getClass().getName(), msg);
      s_log.severe(logErrorMsg, e);

      return buildErrorResponse(e, logErrorMsg);
    }

  }
}
