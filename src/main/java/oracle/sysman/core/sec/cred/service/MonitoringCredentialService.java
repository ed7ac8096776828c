/*
 * Provides monitoring-credential operations for targets through a single shared instance: set,
 * clear, test and paged search. Set and clear validate the payload, turn a target GUID into a
 * target name and type, run an EMCLI verb through CommandInvoker, and map non-zero response codes
 * to ApiException codes. Reads call the PL/SQL function EM_CREDENTIAL.get_target_monitoring_cred
 * and unpack the returned object into a MonitoringCredential with links and masked sensitive
 * attributes; set and test both run this read. Search fills the placeholder tokens of shared SQL
 * fragments with WHERE, ORDER BY and offset/limit text, binds values by position in the order they
 * were collected, and encodes self, previous and next page tokens from copies of the criteria.
 */
package oracle.sysman.core.sec.cred.service;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.cred.model.ClearMonitoringCredentialDetails;
import oracle.sysman.core.sec.cred.model.CursorField;
import oracle.sysman.core.sec.cred.model.Link;
import oracle.sysman.core.sec.cred.model.MonitoringCredential;
import oracle.sysman.core.sec.cred.model.MonitoringCredentialCollection;
import oracle.sysman.core.sec.cred.model.MonitoringCredentialCommon;
import oracle.sysman.core.sec.cred.model.MonitoringCredentialQueryCriteria;
import oracle.sysman.core.sec.cred.model.SetMonitoringCredentialDetails;
import oracle.sysman.core.sec.cred.model.TargetAndSetCommon;
import oracle.sysman.core.sec.cred.model.TestMonitoringCredentialDetails;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

/**
 * Has no instance fields. Every method works only from its arguments, the static configuration
 * below and connections from CommonServices.
 */
public class MonitoringCredentialService {

    private static Logger logger = Logger
            .getLogger(MonitoringCredentialService.class);
    /**
     * Created when the class loads. Because the constructor is private, getInstance is the only
     * way to obtain an instance.
     */
    private static MonitoringCredentialService instance = 
            new MonitoringCredentialService();

    /**
     * Appears only in the text of the limit error in buildCriteriaSql. The comparison there is
     * made against RestfulUtil.getMaxNumRows().
     */
    public static int MAX_LIMIT = 2000;
    public static final boolean USE_OFFSET_PAGINATION = 
            true;

    /**
     * Appended to the filtered query. Its two placeholders take the offset and limit+1, which
     * buildCriteriaSql adds as the last two bind values.
     */
    private static final String OFFSET_LIMIT_CLAUSE_NO_CURSOR =
            "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
    private static final String OFFSET_LIMIT_CLAUSE_CURSOR =
            "FETCH NEXT ? ROWS ONLY";


    /**
     * Passed as the base path to MonitoringCredentialCollection, together with the encoded page
     * tokens.
     */
    public static String MONITORING_CREDENTIAL_API_PREFIX =
            "/em/api/namedCredentials/actions/searchMonitoringCredential";

    /**
     * Joins stored target credentials and named credentials with an inline view ts. The view pairs
     * each target with every credential set of its type that has MONITORING usage and TARGET
     * context, keeping only the type's newest metadata version. The outer-join predicates that let
     * a target appear without a stored credential are not part of this text; buildCriteriaSql adds
     * them in the WHERE text.
     */
    private static final String FROM_MONITORING_CRED_SQL =
            " FROM em_target_creds tc, em_Nc_creds ec,\n" + 
            "               (SELECT t.target_guid, t.target_name, t.target_type, s.set_name, s.target_type_meta_ver, \n" + 
            "                       s.set_display_nlsid, s.set_display_name, s.credential_type_name\n" + 
            "                  FROM em_targets t, mgmt_credential_sets s\n" + 
            "                 WHERE t.target_type = s.target_type\n" + 
            "                   AND target_type_meta_ver=(select max_type_meta_ver from em_target_types b where s.target_type=b.target_type)\n" + 
            "                   AND set_usage='MONITORING'\n" + 
            "                   AND set_context_type='TARGET'        \n" + 
            "                   AND t.target_type = s.target_type) ts";
            
    /**
     * Count query for the total. WHERE_CLAUSE is a literal token that buildCriteriaSql replaces.
     * This query has no ORDER BY or paging tokens, so only the filter bind values apply to it.
     */
    private static final String GET_MONITORING_CREDENTIAL_TOTAL_SQL =
               "SELECT count(*) " + FROM_MONITORING_CRED_SQL + " WHERE_CLAUSE ";
    

    /**
     * The aliases display_name and nc_target_type are part of the set of names that
     * searchMonitoringCredential reads back by column label. That set also includes set_name,
     * target_name, target_type, user_name, target_guid and credential_type_name.
     */
    private static final String SELECT_MONITORING_CREDENTIAL_SQL =
            "SELECT ts.set_name, ts.target_type, ts.target_name, ec.user_name, ts.set_display_name display_name, tc.cred_guid, ts.target_guid," + 
            "       ts.credential_type_name, ec.target_type nc_target_type ";

    /**
     * buildCriteriaSql replaces the three tokens with replaceFirst. Each token appears once in
     * this text, so each replacement lands on its own token.
     */
    private static final String GET_MONITORING_CREDENTIAL_FILTERED_SQL =
            SELECT_MONITORING_CREDENTIAL_SQL +
            FROM_MONITORING_CRED_SQL +
            " WHERE_CLAUSE " + 
            " ORDER_BY_CLAUSE " + 
            " OFFSET_LIMIT_CLAUSE";
    private static final String GET_A_MONITORING_CREDENTIAL_SQL =
    		  SELECT_MONITORING_CREDENTIAL_SQL + 
    		  FROM_MONITORING_CRED_SQL +
    		  " WHERE  tc.target_guid(+) = ts.target_guid \n" + 
    		  "   AND tc.set_name(+) = ts.set_name \n" + 
    		  "   AND tc.cred_guid = ec.cred_guid(+) \n" + 
    		  "   AND ts.target_guid = tca.target_guid(+)    AND ec.cred_guid = ? ";

    /* Allowed query parameters and their mapped column names */
    public static Set<String> allowedFields;
    /**
     * Maps request field names to the columns used in ORDER BY text and in cursor predicates.
     */
    public static Map<String, String> fieldColumnMapping =
        new HashMap<String, String>();

    static {
        fieldColumnMapping.put("setName", "ts.set_name");
        fieldColumnMapping.put("targetTypeName", "ts.target_type");
        allowedFields = new HashSet<String>();
        allowedFields.addAll(fieldColumnMapping.keySet());
        // allowedFields is copied from the mapping before id is added. As a result, only setName
        // and targetTypeName are accepted from sortBy, while id can still be resolved to a column
        // through the mapping.
        fieldColumnMapping.put("id", "tc.cred_guid");
    }

    private MonitoringCredentialService() {

    }


    public static MonitoringCredentialService getInstance() {
        return instance;
    }

    /**
     * Validates the payload and, when a GUID was given, fills the target name and type from it. It
     * then checks that a MONITORING credential set with this name and credential type exists for
     * the target type, runs the EMCLI set verb, and reads the credential back. The response
     * therefore reflects what was stored, with sensitive values masked. A missing set is reported
     * as InvalidParameter before any EMCLI call is made.
     */
    public MonitoringCredential setMonitoringCredential(SetMonitoringCredentialDetails payload)
            throws ApiException {
        validateSetMonitoringCredentialDetailsPayload(payload);
        // Must run after validation. Validation rejects a target name or type given together with
        // a GUID, and this call overwrites both from the GUID.
        setTargetDetailsForPayload(payload);
        if(!CommonServices.credSetExists(payload.getTargetTypeName(), payload.getCredentialType(),
                payload.getSetName(), "MONITORING")) {
            logger.warning("Credential Set Does not Exists : setName = " + payload.getSetName() 
                + " targetType = " + payload.getTargetTypeName()
                + " credType = " + payload.getCredentialType(), new Object[0]);
                throw new ApiException(ErrorCode.InvalidParameter,
                                       RestfulUtil.getLocalized("NO_CRED_SET_FOUND",payload.getSetName(),
                                                                payload.getTargetTypeName(), payload.getCredentialType()));
          }
        setMonCred(payload);
        // The read must follow the set. It throws NotAuthorizedOrNotFound when the database
        // reports that no monitoring credential is set.
        MonitoringCredential monCred =  getMonitoringCredential(payload);
        logger.fine("Setted monitoring credential");
        return monCred;
    }

    /**
     * clearMonCred sends the target name and type, not the GUID. When a GUID was given, the name
     * and type filled in by setTargetDetailsForPayload are the ones sent to EMCLI.
     */
    public void clearMonitoringCredential(ClearMonitoringCredentialDetails payload) throws ApiException {
        validateClearMonitoringCredentialDetailsPayload(payload);
        setTargetDetailsForPayload(payload);
        if(LangUtil.isEmpty(payload.getTargetGuid())) {
            CommonServices.getTargetGuid(payload.getTargetTypeName(), payload.getTargetName());
        }

        clearMonCred(payload);
    }

    /**
     * Reads the stored credential first, which fails when none is set, and then tests it. A
     * passing test returns normally; a failing test throws ImplementationTestError.
     */
    public void testMonitoringCredential(TestMonitoringCredentialDetails payload) throws ApiException {
        validateTestMonitoringCredentialDetailsPayload(payload);
        setTargetDetailsForPayload(payload);
        MonitoringCredential monCred =  getMonitoringCredential(payload);
        testMonCred(monCred);
    }

	/**
	 * Runs the page query with limit+1 rows so that one extra row signals a further page. Each row
	 * becomes a MonitoringCredential, the count query runs when requested, and page tokens are
	 * built last. The criteria object is changed in place: invert is forced to false, and its
	 * cursor fields are replaced by the sort fields parsed from sortBy.
	 */
	public MonitoringCredentialCollection searchMonitoringCredential(MonitoringCredentialQueryCriteria criteria) throws ApiException {
	    // The finally block closes only the statement and the result set; the connection from
	    // CommonServices is not closed here.
	    Connection conn = CommonServices.getConnection();
	    PreparedStatement stmt = null;
	    ResultSet rset = null;
	    if (criteria.getInvert() != null) {
	      
	    }

	    // Forces forward ordering. The paging branch below and the ORDER BY built in
	    // buildCriteriaSql both read this flag, so it must be non-null before they run.
	    criteria.setInvert(Boolean.valueOf(false));

	    List<CursorField> cursorFields = null;
	    // Offset paging is fixed on. The cursor predicate is therefore never added to the SQL, and
	    // only the else branch of the paging logic below runs.
	    boolean useOffset = true;
	    criteria.setCursorField(cursorFields);
	    try {
	      List<Object> bindVars = new ArrayList<Object>();
	      // Bind values are collected in the same order as their placeholders appear in the SQL.
	      // The loop below binds them from index 1 in that order.
	      String sql = buildCriteriaSql(criteria, bindVars, false, useOffset);
	      
	      logger.fine("XXXXX getMonitoringCredentialsSQL = " + sql);
	      logger.fine("XXXXXX number of bindvars = " + bindVars.size());
	      stmt = conn.prepareStatement(sql);
	      int i = 1;
	      for (Object bindVar : bindVars) {
	        stmt.setObject(i++, bindVar);
	      }
	      rset = stmt.executeQuery();

	      List<MonitoringCredential> items = new ArrayList<MonitoringCredential>();
	      while (rset.next()) {
	        i = 1;
	        String setName = rset.getString("set_name");
	        String targetName = rset.getString("target_name");
			String targetTypeName = rset.getString("target_type");
			String targetUserName = rset.getString("user_name");
			String targetGuid = rset.getString("target_guid");
			String credentialType = rset.getString("credential_type_name");
			String NcTargetType = rset.getString("nc_target_type");
	        
	        MonitoringCredential monCred = new MonitoringCredential();
	        // Rows that have a user name, or whose named credential has target type <system>, are
	        // reloaded through the PL/SQL reader to get attributes and masked values. This costs
	        // one extra database call per such row, and that call can throw, which aborts the
	        // whole search. Other rows are built from the row columns alone, with links but
	        // without a user name or attributes.
	        if(targetUserName != null)  {
            	monCred = getMonitoringCredential(targetName,targetTypeName,setName);
            } else if ((NcTargetType != null) && NcTargetType.equalsIgnoreCase("<system>")) {
            	monCred = getMonitoringCredential(targetName,targetTypeName,setName);
            } else {
				monCred.setSetName(setName);
				monCred.setTargetName(targetName);
				monCred.setTargetTypeName(targetTypeName);
				monCred.setTargetGuid(targetGuid);

				Map<String, Link> links = new HashMap<String, Link>();
				links.put("target", new Link("/em/api/targets/" + targetGuid));
				links.put("credentialSet",new Link("/em/api/targetTypes/" + targetTypeName + "/credentialSets/" + setName));
				monCred.setLinks(links);
				monCred.setCredentialType(credentialType);
            }
	        items.add(monCred);
	      }

	      Integer totalCount = null;
	      // Closes the first statement and result set before the variables are reused. A fresh
	      // bind list is needed because the count query takes only the filter values, not the
	      // trailing offset and limit.
	      if (criteria.getIncludeTotal())
	      {
	        JDBCUtil.close(stmt, rset);
	        bindVars = new ArrayList<Object>();
	        sql = buildCriteriaSql(criteria, bindVars, true, useOffset);
	        stmt = conn.prepareStatement(sql);
	        i = 1;
	        for (Object bindVar : bindVars) {
	          stmt.setObject(i++, bindVar);
	        }
	        rset = stmt.executeQuery();
	        // A count(*) query returns exactly one row, so next() is called once without checking
	        // its result.
	        rset.next();
	        totalCount = Integer.valueOf(rset.getInt(1));
	      }

	      // The self token is encoded from a copy with cursor fields cleared, so the shared
	      // criteria keeps its parsed sort fields for the tokens built below.
	      MonitoringCredentialQueryCriteria selfCriteria = criteria.copy();
	      if (useOffset) {
	        selfCriteria.setCursorField(null);
	      }

	      String selfPage = MonitoringCredentialQueryCriteria.encodePage(selfCriteria);
	      String prevPage = null;
	      String nextPage = null;

	      // Must match the default in buildCriteriaSql. With a limit of 20, the query fetched up
	      // to 21 rows, and a 21st row means another page exists.
	      int limit = (criteria.getLimit() == null) || (criteria.getLimit().intValue() <= 0) ? 20 : criteria
	          .getLimit().intValue();
	      int offset = criteria.getOffset() == null ? 0 : criteria.getOffset().intValue();

	      // Cursor-mode paging. Because useOffset is fixed to true, this branch is never taken.
	      if (criteria.getInvert().booleanValue() && !useOffset) {
			Collections.reverse(items);
			if (items.size() > limit) {
				items.remove(0);
				prevPage = getPageToken(criteria, true, items.get(0));
			}
			if (items.size() > 0) {
				nextPage = getPageToken(criteria, false, items.get(items.size() - 1));
			}
	      } else {
			// Example: limit 20, offset 40 and 21 rows fetched. The 21st row is dropped, nextPage
			// carries offset 60, and prevPage carries offset 20.
			if (items.size() > limit) {
				items.remove(limit);
				if (useOffset) {
					criteria.setOffset(Integer.valueOf(limit));
				}

				nextPage = getOffsetPageToken(criteria, offset + limit);
			}
			// Under offset paging, a previous page exists only when the page is non-empty and the
			// offset is above 0. getOffsetPageToken clamps a negative result to 0: offset 10 with
			// limit 20 gives a previous offset of 0.
			if ((items.size() > 0) && ((!useOffset) || ((useOffset) && (offset > 0)))) {
				prevPage = getOffsetPageToken(criteria, offset - limit);
			}
	      }

	      return new MonitoringCredentialCollection(items, MONITORING_CREDENTIAL_API_PREFIX, selfPage, prevPage, nextPage, totalCount);
	    }
	    catch (SQLException ex) {
	      logger.severe("Error in get monitoring credentials : SQLException", ex);
	      throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
	    } catch (IOException ex) {
	      logger.severe("Error in get monitoring credentials : IOException", ex);
	      throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
	    } finally {
	      JDBCUtil.close(stmt, rset);
	    }
	}

	/**
	 * Shared checks: the body is present, the set name is non-empty, and a GUID is not combined
	 * with a target name or type. The last rule exists because setTargetDetailsForPayload
	 * overwrites name and type from the GUID.
	 */
	private void validateTargetAndSetCommonPayload(TargetAndSetCommon payload)
            throws ApiException {
        if (payload == null) {
            throw new ApiException(ErrorCode.MissingParameter,
                                   RestfulUtil.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
        }

        if (LangUtil.isEmpty(payload.getSetName())) {
            throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("SET_NAME_MISSING"));
        }

        if (!LangUtil.isEmpty(payload.getTargetGuid()) && (!LangUtil.isEmpty(payload.getTargetName()) || !LangUtil.isEmpty(payload. getTargetTypeName())))
        {
            throw new ApiException(ErrorCode.InvalidParameter,
                                   RestfulUtil.getLocalized("TARGET_NAME_WITH_TARGET_GUID"));
        }
    }
    
    /**
     * Adds two checks: the credential type must be non-empty, and the attributes map must be
     * non-null. An empty attributes map passes.
     */
    private void validateMonitoringCredentialCommonPayload(MonitoringCredentialCommon payload)
      throws ApiException
    {
      validateTargetAndSetCommonPayload(payload);

      if (LangUtil.isEmpty(payload.getCredentialType())) {
        throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("CRED_TYPE_MISSING"));
      }

      if (payload.getAttributes() == null)
        throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("MISSING_ATTRIBUTES_PROPERTY_ERROR"));
    }

    /**
     * Requires either a GUID, or a target type together with at least one target name given singly
     * or as a list. A non-empty target name list combined with a GUID is rejected, and this case
     * is reported as MissingParameter.
     */
    private void validateSetMonitoringCredentialDetailsPayload(SetMonitoringCredentialDetails payload)
            throws ApiException {
        validateMonitoringCredentialCommonPayload(payload);
        if (LangUtil.isEmpty(payload.getTargetGuid()) && (LangUtil.isEmpty(payload.getTargetTypeName()) || (LangUtil.isEmpty(payload.getTargetNames()) &&
                                                                                 LangUtil.isEmpty(payload.getTargetName()))))
        {
            throw new ApiException(ErrorCode.MissingParameter,
                                   RestfulUtil.getLocalized("CRED_TARGET_MISSING"));
        }
        if (payload.getTargetNames() != null && !payload.getTargetNames().isEmpty() && !LangUtil.isEmpty(payload.getTargetGuid())) {
            throw new ApiException(ErrorCode.MissingParameter,
                                   RestfulUtil.getLocalized("TARGET_NAME_WITH_TARGET_GUID"));
        }
    }

    /**
     * Requires a GUID, or both a target type and a target name. A list of names is not accepted
     * here.
     */
    private void validateClearMonitoringCredentialDetailsPayload(ClearMonitoringCredentialDetails payload)
            throws ApiException {
        validateTargetAndSetCommonPayload(payload);

        if ((LangUtil.isEmpty(payload.getTargetTypeName()) || LangUtil.isEmpty(payload.getTargetName())) && LangUtil.isEmpty(payload.getTargetGuid())) {
            throw new ApiException(ErrorCode.MissingParameter,
                                   RestfulUtil.getLocalized("CRED_TARGET_MISSING"));
        }
    }

    /**
     * Same target rule as clear: a GUID, or both a target type and a target name.
     */
    private void validateTestMonitoringCredentialDetailsPayload(TestMonitoringCredentialDetails payload)
            throws ApiException {
        validateTargetAndSetCommonPayload(payload);

        if ((LangUtil.isEmpty(payload.getTargetTypeName()) || LangUtil.isEmpty(payload.getTargetName())) && LangUtil.isEmpty(payload.getTargetGuid())) {
            throw new ApiException(ErrorCode.MissingParameter,
                                   RestfulUtil.getLocalized("CRED_TARGET_MISSING"));
        }
    }

    /**
     * Requires that getTargetDetails returns the name at index 0 and the type at index 1. Without
     * a GUID, the payload is left unchanged.
     */
    private void setTargetDetailsForPayload(TargetAndSetCommon payload)
            throws ApiException {
        if (!LangUtil.isEmpty(payload.getTargetGuid())) {
            ArrayList<String> targetDetails = CommonServices.getTargetDetails(payload.getTargetGuid());
            payload.setTargetName(targetDetails.get(0));
            payload.setTargetTypeName(targetDetails.get(1));
        }
    }

    /**
     * Runs the get_credset_metadata_internal verb and checks only whether it succeeded; its output
     * is not kept. Code 1 maps to InvalidParameter, and codes 2, 110 and 210 map to
     * NotAuthorizedOrNotFound. Any other code gives InternalServerError with a generic message,
     * and the EMCLI details go only to the log.
     */
    private void getCredentialSetDetails(SetMonitoringCredentialDetails payload)
            throws ApiException {
        CommandBuilder builder =
            CommandBuilder.For("get_credset_metadata_internal").pass("auth_target_type",
                                                                     payload.getTargetTypeName()).
            pass("target_type", payload.getTargetTypeName()).pass("set_name",
                                                                  payload.getSetName()).
            pass("cred_type", payload.getCredentialType());


        CLIResponse response = CommandInvoker.getInstance().invoke(builder);

        if (!response.isSuccess()) {
            logger.severe("Error gettting a monitoring credential, status code = " +
                        response.getResponseCode() + ", output = " +
                        response.getOutput() + ", error = " +
                        response.getError(), new Object[0]);
            switch (response.getResponseCode()) {
            case 1:
                throw new ApiException(ErrorCode.InvalidParameter,
                                       response.getError());
            case 2:
            case 110:
            case 210:
                throw new ApiException(ErrorCode.NotAuthorizedOrNotFound,
                                       response.getError());
            default:
                throw new ApiException(ErrorCode.InternalServerError,
                                         RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
            }
        }
    }

    /**
     * Builds the set_monitoring_credential verb. The attributes map goes through
     * VerbUtil.addSeparated with the separator string ';:'. A non-empty target name list takes
     * precedence over the single target name.
     */
    private void setMonCred(SetMonitoringCredentialDetails payload)
            throws ApiException {
        logger.fine("Creating and invoking EMCLI command set_monitoring_credential");
        CommandBuilder builder =
            CommandBuilder.For("set_monitoring_credential").pass("target_type",
                                                                     payload.getTargetTypeName()).
            pass("set_name", payload.getSetName()).pass("cred_type",
                                                        payload.getCredentialType());
        VerbUtil.addSeparated(builder, "attributes", payload.getAttributes(),
                              ";:");
        if (payload.getTargetNames() != null && payload.getTargetNames().size() > 0) {
            VerbUtil.addSeparated(builder, "target_names", payload.getTargetNames(), ";");
        } else {
            builder.pass("target_name", payload.getTargetName());
        }
        // Adds the authentication test only when the flag is explicitly true. The test argument
        // receives the authentication target type value, and auth_target_type is added only when
        // that value is non-empty.
        if (payload.getIsAuthenticationRequired() != null && payload.getIsAuthenticationRequired()) {
            builder.pass("test", payload.getAuthenticationTargetType());
            if (!LangUtil.isEmpty(payload.getAuthenticationTargetType())) {
                builder.pass("auth_target_type",
                                      payload.getAuthenticationTargetType());
            }
        }
        CLIResponse response = CommandInvoker.getInstance().invoke(builder);

        if (!response.isSuccess()) {
            logger.severe("Error creating/updating a monitoring credential, status code = " +
                        response.getResponseCode() + ", output = " +
                        response.getOutput() + ", error = " +
                        response.getError(), new Object[0]);
            // Codes 1 and 223 map to InvalidParameter, 2 to NotAuthorizedOrResourceAlreadyExists,
            // 3 to ServiceUnavailable and 21 to NotAuthorized. Any other code gives a generic
            // InternalServerError, with the EMCLI text only in the log.
            switch (response.getResponseCode()) {
            case 1:
                throw new ApiException(ErrorCode.InvalidParameter,
                                       response.getError());
            case 2:
                throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists,
                                       response.getError());
            case 3:
                throw new ApiException(ErrorCode.ServiceUnavailable,
                                       response.getError());
            case 21:
                throw new ApiException(ErrorCode.NotAuthorized,
                                       response.getError());
            case 223:
                throw new ApiException(ErrorCode.InvalidParameter,
                                       response.getError());
            default:
                throw new ApiException(ErrorCode.InternalServerError,
                                         RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
            }
        }
    }

    /**
     * When a target name list is present, only its first target is read back, and as a side effect
     * the payload's target name is set to that entry. The result is then rewritten to report the
     * whole list: targetName is set to null and the single-target link is removed.
     */
    private MonitoringCredential getMonitoringCredential(SetMonitoringCredentialDetails payload)
            throws ApiException {
        if (payload.getTargetNames() != null && payload.getTargetNames().size() > 0) {
            payload.setTargetName(payload.getTargetNames().get(0));
        }
        MonitoringCredential monCred = getMonitoringCredential(payload.getTargetName(), payload.getTargetTypeName(), payload.getSetName());
        if (payload.getTargetNames() != null && payload.getTargetNames().size() > 0) {
            monCred.setTargetNames(payload.getTargetNames());
            monCred.setTargetName(null);
            monCred.getLinks().remove("target");
        }
        return monCred;
    }

  /**
   * Reads using whatever target name and type the payload holds after setTargetDetailsForPayload
   * has run.
   */
  private MonitoringCredential getMonitoringCredential(TargetAndSetCommon payload)
    throws ApiException
  {
    return getMonitoringCredential(payload.getTargetName(), payload.getTargetTypeName(), payload.getSetName() );
  }

  /**
   * Calls the PL/SQL function and unpacks the returned GC_CREDENTIAL_OBJ struct by attribute
   * position. Position 0 holds the credential GUID bytes, 3 the credential type, 9 the user name
   * and 10 the scope, and 13 the attribute array. The value at position 5 is passed to the
   * sensitivity check.
   */
  private MonitoringCredential getMonitoringCredential(String targetName, String targetType, String setName)
      throws ApiException
    {
      logger.fine("Entry: targetName:" + targetName + " targetType:" + targetType + " setname:" + setName);
      OracleCallableStatement cstmt = null;
      MonitoringCredential monCred = null;
      Connection conn = CommonServices.getConnection();
      try {
        List resultsList = new ArrayList();
        String sql = "BEGIN ? := EM_CREDENTIAL.get_target_monitoring_cred(?, ?, ?); END;";
        cstmt = (OracleCallableStatement)conn.prepareCall(sql);
        cstmt.registerOutParameter(1, 2002, "GC_CREDENTIAL_OBJ");
        cstmt.setString(2, targetName);
        cstmt.setString(3, targetType);
        cstmt.setString(4, setName);
        cstmt.execute();

        monCred = new MonitoringCredential();
        monCred.setSetName(setName);
        monCred.setTargetTypeName(targetType);
        monCred.setTargetName(targetName);

        // A null attribute array from the struct is reported as InternalServerError. This
        // ApiException is not caught by the SQLException handler below, so it reaches the caller
        // unchanged.
        Object[] credObj = (Object[])cstmt.getSTRUCT(1).getAttributes();
        if (credObj == null) {
          logger.severe("Could not find Monitoring credential with targetName = " + targetName 
              + " , targetType = " + targetType + " , setName = " + setName, new Object[0]);
          throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
        }

        // Each element is a STRUCT, read by the loop below with the attribute name first and the
        // value second.
        Object[] attList = (Object[])((ARRAY)credObj[13]).getArray();

        String credType = (String)credObj[3];
        monCred.setCredentialType(credType);

        String targetUser = (String)credObj[9];

        monCred.setTargetUserName(targetUser);
        // Looks up the GUID separately by type and name, which is one more database access per
        // read.
        String targetGuid = CommonServices.getTargetGuid(targetType, targetName);
        monCred.setTargetGuid(targetGuid);
        int scope = Integer.parseInt(credObj[10].toString());
        if (scope == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE.getValue())
        {
          String inst_tn = (String)credObj[6];
          String inst_tt = (String)credObj[7];
          if ((inst_tn == null) || (inst_tn.length() == 0))
            inst_tt = inst_tn;
        }
        byte[] guid_array = (byte[])credObj[0];
        String cre_Guid = null;
        if (guid_array != null) {
          cre_Guid = StringUtil.byteArrayToAsciiString(guid_array).toUpperCase();
        }

        Map<String, Link> links = new HashMap();
        links.put("target", new Link("/em/api/targets/" + targetGuid));
        links.put("credentialSet", new Link("/em/api/targetTypes/" + targetType + "/credentialSets/" + setName));
        monCred.setLinks(links);

        Map<String, String> attributes = new HashMap();

        // A null attribute value becomes an empty string before the sensitivity check. Values that
        // are masked replace the stored value in the returned map.
        for (int i = 0; i < attList.length; ++i) {
          Object[] attb = ((STRUCT)attList[i]).getAttributes();
          String val = (String)attb[1];
          if (val == null) {
            val = "";
          }

          // sensitive attribute values are masked
          boolean sensitive = CommonServices.isColumnSentitive((String)credObj[5], monCred.getCredentialType(), (String)attb[0]);
          attributes.put((String)attb[0], sensitive ? "******" : val);
        }

        monCred.setAttributes(attributes);
      } catch (SQLException e) {
        if (logger.isFineEnabled())
          logger.fine("SQLException error: " + e.getMessage(), e);
        if (e.getErrorCode() == 20221)
          throw new ApiException(ErrorCode.NotAuthorized, RestfulUtil.getLocalized("UNAUTHORIZED_MON_CRED_ACCESS"));
        if (e.getErrorCode() == 20206) {
          throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR"));
        }
        if ((e.getErrorCode() == 20411) && ((e.getMessage().contains("is not a monitoring credential set")) || (e.getMessage().contains("Monitoring credentials not set")))) {
          throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, RestfulUtil.getLocalized("MON_CRED_NOT_SET_ERROR", targetName, targetType, setName));
        }
        throw new ApiException(ErrorCode.InvalidParameter, e.getMessage());
      } finally {
        // The exit log entry is written only when the credential object was built, so it is
        // skipped on every failure path.
        JDBCUtil.close(cstmt);
        if ((logger.isFineEnabled()) && (monCred != null)) {
          logger.fine("Exit: return username:" + monCred.getTargetUserName());
        }
      }
      return monCred;
    }

    /**
     * Builds the clear_monitoring_credential verb from the set name, target name and target type.
     * Codes 2 and 21 map to NotAuthorized, 3 to NotAuthorizedOrNotFound and 4 to InvalidParameter.
     * Code 38 maps to NotAuthorized with the localized NOT_CLEAR_OUT_OF_BOX message. Any other
     * code gives InternalServerError carrying the EMCLI error text, whereas setMonCred uses a
     * generic message.
     */
    private void clearMonCred(ClearMonitoringCredentialDetails payload)
            throws ApiException {
        CommandBuilder builder =
        CommandBuilder.For("clear_monitoring_credential").pass("set_name",
                payload.getSetName()).pass("target_name",
                        payload.getTargetName()).pass("target_type",
                                payload.getTargetTypeName());
        
        CLIResponse response = CommandInvoker.getInstance().invoke(builder);

        if (!response.isSuccess()) {
          logger.severe("Error deleting (clearing) a monitoring credential, status code = " + response.getResponseCode() + ", output = " + response.getOutput() + ", error = " + response.getError(), new Object[0]);
          
          int returnCode = response.getResponseCode();
          switch(returnCode) {
              case 2:
                  throw new ApiException(ErrorCode.NotAuthorized, response.getError()); 
              case 3:
            	  throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, response.getError());
              case 4:
            	  throw new ApiException(ErrorCode.InvalidParameter, response.getError()); 
              case 21:
            	  throw new ApiException(ErrorCode.NotAuthorized, response.getError()); 
              case 38:
            	  throw new ApiException(ErrorCode.NotAuthorized, RestfulUtil.getLocalized("NOT_CLEAR_OUT_OF_BOX")); 
              default:
            	  throw new ApiException(ErrorCode.InternalServerError, response.getError()); 
              }
        }
    }

    /**
     * Fetches the credential through EMCredentialService and runs the test class registered for
     * its target type and credential type. Only the target name, type and set name are taken from
     * cred, not its masked attributes. throwException is fixed to true, so every mapped branch
     * throws, and the break statements are never reached.
     */
    private void testMonCred(MonitoringCredential cred)
            throws ApiException {
        boolean throwException = true;
        logger.fine("Entry : Testing monitoring cred : " + cred );
       
        try {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            Connection conn = CommonServices.getConnection();
            EMCredential ec = cs.getMonitoringCredential(conn, cred.getTargetName(),cred.getTargetTypeName(),cred.getSetName());
            EMCredTypeMetadataService cm = 
                EMCredTypeMetadataService.getInstance();
            EMTestCredentials obj = 
                cm.getTestClass(ec.getTargetType(), ec.getCredTypeName());
            // No registered test class for the credential's target type and credential type means
            // testing is unsupported. This is reported as ImplementationTestError.
            if (obj == null) {
                throw new ApiException(ErrorCode.ImplementationTestError,
                                       RestfulUtil.getLocalized("TESTING_NOT_SUPPORTED"));
            }
            EMTestResult result =
                obj.testCredential(cred.getTargetName(),cred.getTargetTypeName(),ec);
            
            // Any non-zero exit code fails the test, and the tester's own error text is passed on.
            if (result.getExitCode() != 0) {
                logger.fine("Non zero exit code while testing : " + 
                            result.getExitCode() + " : " + result.getError());
                if (throwException) {
                    throw new ApiException(ErrorCode.ImplementationTestError,
                                           result.getError());
                }
            }
        } catch (EMCredentialException ex) {
            String msg = null;
            logger.severe("Error occurred here 1: ", ex);
            switch (ex.getErrorCode()) {
            case InsufficientPrivilege:
                if (throwException) {
                    throw new ApiException(ErrorCode.NotAuthorized,
                                           RestfulUtil.getLocalized("UNAUTHORIZED_NAMED_CRED_ACCESS"));

                }
                break;
            case TargetNotFound:
                if (throwException) {
                    throw new ApiException(ErrorCode.InvalidParameter,
                                           RestfulUtil.getLocalized("UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR"));

                }
                break;
            case TargetTypeNotFound:
                if (throwException) {
                    throw new ApiException(ErrorCode.InvalidParameter,
                                           RestfulUtil.getLocalized("INVALID_TARGET_TYPE_ERROR"));

                }
                break;
            case TargetNameNotSet:
                msg = "Target Name is not set for the test";
                if (throwException) {
                    throw new ApiException(ErrorCode.InvalidParameter, msg);
                }
                break;
            case InvalidInput:
                if (throwException) {
                    throw new ApiException(ErrorCode.InvalidParameter,
                                           RestfulUtil.getLocalized("INVALID_PROPERTY_ERROR"));

                }
                break;
            case CredentialNotFound:
                if (throwException) {
                    throw new ApiException(ErrorCode.NotAuthorizedOrNotFound,
                                           RestfulUtil.getLocalized("NO_MON_CRED_FOUND"));
                }
                break;
            default:

                // For SQLError the cause is cast directly to SQLException. Database code 1 maps to
                // NotAuthorizedOrResourceAlreadyExists, and every other code maps to a generic
                // InternalServerError.
                if (ex.getErrorCode() == 
                    EMCredentialException.ErrorCode.SQLError) {
                    SQLException sqle = (SQLException)ex.getCause();
                    int code = sqle.getErrorCode();
                    if (code == 1) {
                        if (throwException) {
                            throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists,
                                                   RestfulUtil.getLocalized("UNAUTHORIZED_OR_CREDENTIAL_EXIST_ERROR"));
                        }
                        break;
                    }
                    if (throwException) {
                        throw new ApiException(ErrorCode.InternalServerError,
                                               RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
                    }
                    break;
                }
                if (throwException) {
                    throw new ApiException(ErrorCode.InternalServerError,
                                           RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
                }
                break;
            }
        }
    }


	    /**
	     * Cursor-mode token: encodes a copy of the criteria with the given direction flag and with
	     * cursor values taken from the given credential. Only the invert branch of the search
	     * calls it.
	     */
	    private static String getPageToken(MonitoringCredentialQueryCriteria criteria, boolean invert, MonitoringCredential credential)
	      throws ApiException
	    {
	      MonitoringCredentialQueryCriteria crit = criteria.copy();
	      crit.setInvert(Boolean.valueOf(invert));
	      crit.setCursorField(buildCursorFields(crit, credential));
	      try
	      {
	        return MonitoringCredentialQueryCriteria.encodePage(crit);
	      } catch (Exception ex) {
	        logger.severe("Can not encode cursor criteria", ex);
	        throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
	      }
	    }



    /**
     * For each sort field, takes the matching value from the credential and keeps the field's
     * direction. The setName, targetName and targetType cases emit the filter names name,
     * targetName and targetTypeName. Any other field name gives INVALID_PAGE_TOKEN_ERROR.
     */
    private static List<CursorField> buildCursorFields(MonitoringCredentialQueryCriteria criteria, MonitoringCredential credential)
      throws ApiException
    {
      List fields = new ArrayList();

      for(CursorField field: criteria.getCursorField() ) {

        switch (field.getFilterName()) {
        case "setName": 
        	fields.add(new CursorField("name", credential.getSetName(), Boolean.valueOf(field.isAscending())));
        	break;
        case "targetName":
        	fields.add(new CursorField("targetName", credential.getTargetName(), Boolean.valueOf(field.isAscending())));
        	break;
        case "targetType":
        	fields.add(new CursorField("targetTypeName", credential.getTargetTypeName(), Boolean.valueOf(field.isAscending())));
        	break;
        default:
        	throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
        }
        
      }

      return fields;
    }

    /**
     * Works on a copy, so the caller's criteria are not changed. The copy has its cursor fields
     * cleared and its offset clamped at 0: an offset of -20 is encoded as 0.
     */
    private static String getOffsetPageToken(MonitoringCredentialQueryCriteria criteria, int offset)
    		 throws ApiException
    {
      MonitoringCredentialQueryCriteria crit = criteria.copy();
      crit.setCursorField(null);
      crit.setOffset(Integer.valueOf(offset < 0 ? 0 : offset));
      try {
		return MonitoringCredentialQueryCriteria.encodePage(crit);
	} catch (Exception ex) {
		logger.severe("Can not encode offset criteria", ex);
		throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
	}
    }

    /**
     * Validates the limit against RestfulUtil.getMaxNumRows() and rejects a negative offset, both
     * with status 400. It then fills the SQL tokens. Bind values are appended in this order: the
     * set name, target name and target type filter values, then any cursor values, then offset and
     * limit+1.
     */
    private static String buildCriteriaSql(MonitoringCredentialQueryCriteria criteria, List<Object> bindVars, boolean forTotals, boolean useOffset)
      throws ApiException
    {
      
      // A null or non-positive limit defaults to 20 here. The caller applies its own default when
      // it trims the results, so both defaults must stay in step.
      int limit = (criteria.getLimit() == null) || (criteria.getLimit().intValue() <= 0) ? 20 : criteria
          .getLimit().intValue();
      int offset = criteria.getOffset() == null ? 0 : criteria
    		  .getOffset().intValue();

      int maxNumRows = RestfulUtil.getMaxNumRows();
      if (limit > maxNumRows) {
        throw new ApiException(400, "IllegalArgument", "Limit parameter exceeded maximum allowed limit of " + MAX_LIMIT);
      }

      if (offset < 0) {
        throw new ApiException(400, "IllegalArgument", "Offset must not be a negative number");
      }

      String sql = forTotals ? 
    		  GET_MONITORING_CREDENTIAL_TOTAL_SQL : GET_MONITORING_CREDENTIAL_FILTERED_SQL;

      // Replaces the criteria's cursor fields with the sort fields parsed from sortBy, restricted
      // to allowedFields. The ORDER BY text and buildCursorClause read them back from the criteria
      // afterwards.
      List<CursorField> fields = CommonServices.extractCursorFields(criteria.getSortBy(), allowedFields);
      criteria.setCursorField(fields);

      StringBuilder whereClause = new StringBuilder();
      // The three join predicates are always present. Their (+) marks make tc and ec optional, so
      // a target and set pair with no stored credential still produces a row, with a null
      // user_name.
      whereClause.append(" tc.target_guid(+) = ts.target_guid");	
      whereClause.append(" AND tc.set_name(+) = ts.set_name ");
      whereClause.append(" AND tc.cred_guid = ec.cred_guid(+)");

      String sep= " AND ";
      // Each getClause call receives bindVars, so these calls must stay in the same order as their
      // fragments appear in the SQL.
      String clause = CommonServices.getClause("ts.set_name", criteria.getSetName(), criteria.getSetNameContains(), "OR", bindVars);
      if (!clause.isEmpty()) {
        whereClause.append(sep).append(clause);
        sep = " AND ";
      }
      
      clause = CommonServices.getClause("ts.target_name", criteria.getTargetName(), criteria.getTargetNameContains(), "OR", bindVars);
      if (!clause.isEmpty()) {
        whereClause.append(sep).append(clause);
        sep = " AND ";
      }
      
      clause = CommonServices.getClause("ts.target_type", criteria.getTargetTypeName(), criteria.getTargetTypeNameContains(), "OR", bindVars);
      if (!clause.isEmpty()) {
        whereClause.append(sep).append(clause);
        sep = " AND ";
      }

      if ((!forTotals) && (!useOffset)) {
        clause = buildCursorClause(criteria, bindVars);
        if (!clause.isEmpty()) {
          whereClause.append(sep).append(clause);
          sep = " AND ";
        }
      }

      // sep starts as " AND " and is never emptied, so the WHERE branch is always the one taken.
      if (!sep.isEmpty())
        sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
      else {
        sql = sql.replaceFirst("WHERE_CLAUSE", "");
      }

      if (!forTotals) {
        // The ORDER BY text is built from the parsed sort fields, the invert flag and the column
        // mapping. The count query skips this step because it has no ORDER BY or paging tokens.
        sql = sql.replaceFirst("ORDER_BY_CLAUSE", CommonServices.getOrderByClause(criteria.getCursorField(), criteria.getInvert(), fieldColumnMapping));
        sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);

        // Offset and limit+1 go last because the paging placeholders end the SQL. The extra row
        // lets the caller detect a further page. Example: offset 40 and limit 20 bind 40 and 21.
        bindVars.add(new Integer(offset));
        bindVars.add(new Integer(limit + 1));
      }
      return sql;
 	
    }

   /**
    * Builds a keyset predicate over the sort fields f1..fn: (f1 > ?) OR (f1 = ? AND f2 > ?) and so
    * on. A comparison becomes < when that field's ascending flag equals invert. Example with
    * setName and targetTypeName both ascending and invert false: ( ( ts.set_name > ?) OR (
    * ts.set_name = ? AND ts.target_type > ?)), bound with the set value, the set value again, then
    * the type value.
    */
   private static String buildCursorClause(MonitoringCredentialQueryCriteria criteria, List<Object> bindVars)
      throws ApiException
    {
      logger.fine("CursorField : " + criteria.getCursorField());

      // With no cursor fields there is no position to continue from, so an empty string is
      // returned and the caller adds nothing.
      if (LangUtil.isEmpty(criteria.getCursorField())) {
        return "";
      }

      boolean hasValue = true;

      StringBuilder clause = new StringBuilder();
      clause.append("(");
      String sep="";
      List<CursorField> fields = criteria.getCursorField();

      for (int i = 0; i < fields.size(); ++i)
      {
        clause.append(sep).append(" ( ");
        String sep2="";

        for (int j = 0; j < i; ++j) {
          clause.append(sep2).append(CommonServices.getColumnName(fields.get(j).getFilterName(), fieldColumnMapping));
          clause.append(" = ? ");
          logger.fine("Line 966:  bindVar : " + fields.get(j).getFilterValue());
          bindVars.add(fields.get(j).getFilterValue());
          sep2 = " AND ";
        }
        clause.append(sep2).append(CommonServices.getColumnName(fields.get(i).getFilterName(), fieldColumnMapping));

        clause.append(fields.get(i).isAscending() == criteria.getInvert().booleanValue() ? " < ?)" : " > ?)");

        // A null cursor value stops the loop, and the method then returns an empty string instead
        // of the partial predicate.
        if (fields.get(i).getFilterValue() == null) {
          hasValue = false;
          break;
        }
        logger.fine("Line 977 :  bindVar : " + fields.get(i).getFilterValue());
        bindVars.add(fields.get(i).getFilterValue());
        sep = " OR ";
      }

      clause.append(")");

      if (hasValue) {
        return clause.toString();
      }

      return "";
    }
}
