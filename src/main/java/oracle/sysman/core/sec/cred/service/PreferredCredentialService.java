/*
 * Serves the preferred-credential REST operations: set, clear, test and search. Set, clear and
 * test each validate the request payload, resolve a target GUID into name and type, and then run a
 * command verb through CommandInvoker; set also reads the stored row back with a direct SQL query.
 * Search builds one SQL statement from fixed fragments and placeholder tokens, binds values in
 * placeholder order, pages with OFFSET/FETCH and encodes self, previous and next page tokens.
 * Search rows with no stored credential take one from a broader scope through
 * getEffectivePrefCred. All fields are static, and payloads and criteria are changed in place as
 * they pass through these steps.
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

import oracle.sysman.core.sec.cred.model.ClearPreferredCredentialDetails;
import oracle.sysman.core.sec.cred.model.CursorField;
import oracle.sysman.core.sec.cred.model.Link;
import oracle.sysman.core.sec.cred.model.PreferredCredential;
import oracle.sysman.core.sec.cred.model.PreferredCredentialCollection;
import oracle.sysman.core.sec.cred.model.PreferredCredentialCommon;
import oracle.sysman.core.sec.cred.model.PreferredCredentialQueryCriteria;
import oracle.sysman.core.sec.cred.model.SetPreferredCredentialDetails;
import oracle.sysman.core.sec.cred.model.TestPreferredCredentialDetails;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Singleton with no instance fields; the private constructor and getInstance give every caller the
 * one instance created when the class loads.
 */
public class PreferredCredentialService {
		
	private static Logger logger = Logger.getLogger(PreferredCredentialService.class);
	private static PreferredCredentialService instance = new PreferredCredentialService();
	/**
	 * Number shown in the error message when buildCriteriaSql rejects an oversized limit.
	 */
	public static int MAX_LIMIT = 2000;
	/**
	 * Base path handed to PreferredCredentialCollection together with the page tokens of each
	 * search result.
	 */
	public static String PREFERRED_CREDENTIALS_API_PREFIX = "/em/api/namedCredentials/actions/searchPreferredCredential";

	/**
	 * Fixed at true, so searchPreferredCredential pages by row offset and skips the cursor clause;
	 * the cursor paths there run only when this is false.
	 */
	public static final boolean USE_OFFSET_PAGINATION = true;
	/**
	 * Two placeholders: buildCriteriaSql appends the offset and then limit + 1 as the last two
	 * bind values, in this order.
	 */
	private static final String OFFSET_LIMIT_CLAUSE_NO_CURSOR = "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	private static final String OFFSET_LIMIT_CLAUSE_CURSOR = "FETCH NEXT ? ROWS ONLY";

	/**
	 * Sort fields a client may name; the static block fills it from the mapping keys before id is
	 * added, so it holds setName, targetTypeName and targetName only.
	 */
	public static Set<String> allowedFields; 
	/**
	 * Maps sort field names to the SQL columns used in the ORDER BY and cursor clauses.
	 */
	public static Map<String, String> fieldColumnMapping = new HashMap<String, String>(); 
	
	
	/*****
	 * Maps the sort fields of preferred credentials to their columns. 
	 *****/
	static {
		// Keys are the API sort names; values use the aliases of the list query, s for the
		// credential set and ts for the target list.
		fieldColumnMapping.put("setName", "s.set_name");
		fieldColumnMapping.put("targetTypeName", "s.target_type");
		fieldColumnMapping.put("targetName", "ts.target_name");

		// Copying the keys at this point fixes the allowed set before the id entry below, so id
		// gets a column mapping but is not in the set handed to extractCursorFields.
		allowedFields = new HashSet<String> ();
		allowedFields.addAll(fieldColumnMapping.keySet());

		//Should always be at the end of fieldColumnMapping
		fieldColumnMapping.put("id", "tc.cred_guid");
	}

	
	/*****
	 * Get preferred credential when both set and target name are provided. 
	 *****/
	static private String QUERY_GET_SINGLE_TARGET_PREF_CRED =
		"WITH CredSet AS\n"
		+ "(SELECT s.set_name,\n"
		+ "        s.set_display_nlsid,\n"
		+ "        s.set_display_name,\n"
		+ "        s.target_type,\n"
		+ "        s.set_usage,\n"
		+ "        s.set_context_type\n"
		+ "   FROM mgmt_credential_sets s,\n"
		+ "        mgmt_target_types b\n"
		+ "  WHERE b.target_type = ?\n"
		+ "    AND s.set_name = ?\n"
		+ "    AND s.target_type_meta_ver = b.max_type_meta_ver\n"
		+ "    AND s.set_usage = 'PREFERRED_CRED'\n"
		+ "    AND s.set_context_type = 'TARGET')\n"
		+ "SELECT ts.target_name,\n"
		+ "       ts.target_type,\n"
		+ "       s.set_name,\n"
		+ "       ts.target_guid,\n"
		+ "       ec.cred_guid,\n"
		+ "       ec.cred_owner,\n"
		+ "       ec.cred_name,\n"
		+ "       ec.user_name,\n"
		+ "       s.set_display_nlsid setname_nlsid,\n"
		+ "       s.set_display_name display_name\n"
		+ "  FROM em_target_creds tc,\n"
		+ "       em_Nc_creds ec,\n"
		+ "       CredSet s,\n"
		+ "       (SELECT t.target_guid,\n"
		+ "               t.target_name,\n"
		+ "               t.target_type\n"
		+ "          FROM mgmt_targets t\n"
		+ "         WHERE t.target_type = ?\n"
		+ "         AND t.target_name = ?\n"
		+ "       ) ts\n"
		+ " WHERE tc.target_guid = ts.target_guid\n"
		+ "   AND tc.set_name = s.set_name\n"
		+ "   AND tc.cred_guid = ec.cred_guid\n"
		+ "   AND tc.user_name = ?";
	
	/*****
	 * Get default preferred credential when just set is provided. 
	 *****/
	static private String QUERY_GET_SINGLE_TARGET_TYPE_PREF_CRED =
		"SELECT ts.target_type, \n"
		+ "       ts.set_name set_name, \n"
		+ "       ec.cred_guid cred_guid, \n"
		+ "       ec.cred_owner cred_owner,\n"
		+ "       ec.cred_name cred_name, \n"
		+ "       ec.user_name user_name,\n"
		+ "       ts.set_display_nlsid setname_nlsid, \n"
		+ "       ts.set_display_name display_name\n"
		+ "FROM em_target_creds tc, \n"
		+ "     em_Nc_creds ec,\n"
		+ "     (SELECT s.target_type, \n"
		+ "             s.set_name, \n"
		+ "             s.set_display_nlsid, \n"
		+ "             s.set_display_name\n"
		+ "      FROM mgmt_credential_sets s\n"
		+ "      WHERE target_type_meta_ver=(select max_type_meta_ver from mgmt_target_types b where b.target_type=?)\n"
		+ "            AND set_usage='PREFERRED_CRED'\n"
		+ "            AND SET_CONTEXT_TYPE='TARGET'\n"
		+ "            AND s.set_name = ?\n"
		+ "            AND s.target_type = ?\n"
		+ "      ) ts\n"
		+ "      WHERE tc.is_default = 1\n"
		+ "            AND tc.set_name = ts.set_name\n"
		+ "            AND tc.target_type = ts.target_type\n"
		+ "            AND tc.cred_guid = ec.cred_guid\n"
		+ "            AND tc.user_name = ?";

	/*****
	 * Preferred credential sets of the latest target type metadata version.
	 *****/
	static private String QUERY_GET_LIST_OF_CRED_SET = 	
		"WITH CredSet AS\n"
		+ "    (SELECT s.set_name,\n"
		+ "            s.target_type,\n"
		+ "            s.set_display_name,\n"
		+ "            s.set_display_nlsid,\n"
		+ "            s.set_usage,\n"
		+ "            s.set_context_type\n"
		+ "       FROM mgmt_credential_sets s,\n"
		+ "            mgmt_target_types b\n"
		+ "      WHERE s.target_type = b.target_type\n"
		+ "        AND s.target_type_meta_ver = b.max_type_meta_ver\n"
		+ "        AND s.set_usage = 'PREFERRED_CRED'\n"
		+ "        AND s.set_context_type = 'TARGET')\n";

	/*****
	 * Targets, listed as non-default entries
	 *****/
	static private String QUERY_GET_LIST_OF_TARGET = 
		"SELECT t.target_guid,\n"
			+ "                   t.target_name,\n"
			+ "                   t.target_type,\n"
			+ "                   0 is_default\n"
			+ "              FROM mgmt_targets t\n";

	/**
	 * Type rows take the same shape as target rows so the two selects can be combined by UNION:
	 * the type GUID fills target_guid, target_name is null and is_default is 1, while target rows
	 * carry 0.
	 */
	static private String QUERY_GET_LIST_OF_TARGET_TYPE =
		"SELECT b.target_type_guid target_guid,\n"
			+ "                   null target_name,\n"
			+ "                   b.target_type,\n"
			+ "                   1 is_default\n"
			+ "              FROM mgmt_target_types b\n";

	/**
	 * Template with four tokens, TARGET_LIST_TABLE, WHERE_CLAUSE, ORDER_BY_CLAUSE and
	 * OFFSET_LIMIT_CLAUSE, each replaced once in buildCriteriaSql; the count query shares the
	 * CredSet block and the first two tokens, so both match the same rows.
	 */
	static private String QUERY_GET_LIST_OF_PREF_CRED = 
		QUERY_GET_LIST_OF_CRED_SET 
		+ "\n"
		+ "SELECT ts.target_type,\n"
		+ "           s.set_name,\n"
		+ "           s.set_display_nlsid,\n"
		+ "           s.set_display_name,\n"
		+ "           ts.target_name,\n"
		+ "           ec.cred_guid,\n"
		+ "           ec.cred_owner,\n"
		+ "           ec.cred_name,\n"
		+ "           ts.is_default,\n"
		+ "           tc.user_name,\n"
		+ "           ts.target_guid\n"
		+ "      FROM em_target_creds tc,\n"
		+ "           em_Nc_creds ec,\n"
		+ "           CredSet s,\n"
		+ "           TARGET_LIST_TABLE \n"
		+ "       WHERE_CLAUSE \n"
		+ "ORDER_BY_CLAUSE \n"
		+ "OFFSET_LIMIT_CLAUSE ";

	/*****
	 * Get the total number of matching Preferred Credentials
	 *****/
	static private String QUERY_TOTAL_PREF_CRED = 
		QUERY_GET_LIST_OF_CRED_SET 
		+ "\n"
		+ "SELECT count(*)" 
		+ "      FROM em_target_creds tc,\n"
		+ "           em_Nc_creds ec,\n"
		+ "           CredSet s,\n"
		+ "           TARGET_LIST_TABLE \n"
		+ "       WHERE_CLAUSE";
	
	/**
	 * Private so that getInstance is the only way to reach the service.
	 */
	private PreferredCredentialService() {
	}

	public static PreferredCredentialService getInstance() {
		return instance;
	}

	/**
	 * Runs validation, target and credential GUID resolution, credential lookup and the
	 * credential-set check in that order, then stores the credential and returns it as read back
	 * from the database.
	 */
	public PreferredCredential setPreferredCredential(SetPreferredCredentialDetails payload) throws ApiException {
		ArrayList<String> credDetails = new ArrayList<String> ();

		validateSetPrefCredPayload(payload);
		// Runs after validation, which has already refused a GUID given alongside a target name or
		// type, so the fields this overwrites were empty.
		setTargetDetailsForPayload(payload);
		// When a credential GUID was given, this fills name, owner and credential type, so the
		// name lookup below is skipped and credSetExists still sees the type.
		setCredDetailsForPayload(payload);

		// Credential Details
		if (LangUtil.isEmpty(payload.getCredGuid())) {
			// Without a GUID the credential is searched for under credOwner when present, else
			// forUser, else the current user. Example: a request with credName and forUser but no
			// owner searches under forUser.
			if (!LangUtil.isEmpty(payload.getForUser())) {
								
				if (!LangUtil.isEmpty(payload.getCredOwner())) {
					//User and Owner both are given. forUser and credOwner can be different
					credDetails = CommonServices.getCredGuid(payload.getCredName(), payload.getCredOwner());
				}else {
					//Without an owner the credential is looked up under forUser
					credDetails = CommonServices.getCredGuid(payload.getCredName(), payload.getForUser());
				}

			}else {
				if (!LangUtil.isEmpty(payload.getCredOwner())) {

					credDetails = CommonServices.getCredGuid(payload.getCredName(), payload.getCredOwner());

				}else {

					credDetails = CommonServices.getCredGuid(payload.getCredName(), CommonServices.getCurrentUser());

				}
			}
			// The second element of the lookup result is taken as the credential type, which the
			// set check below needs.
			payload.setCredentialType(credDetails.get(1));
		}

		// Validate CredSet
		if (!CommonServices.credSetExists(payload.getTargetTypeName(), payload.getCredentialType(), payload.getSetName(), "PREFERRED_CRED")){
			// Reached when no PREFERRED_CRED set with this name exists for the target type and
			// credential type; the request fails as an invalid parameter before any command runs.
			logger.warning("Credential Set Does not Exists : setName = "+payload.getSetName()+
					" targetType = "+payload.getTargetTypeName()+" credType = "+payload.getCredentialType(), new Object[0]);
			throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("NO_CRED_SET_FOUND", payload.getSetName(), payload.getTargetTypeName(), payload.getCredentialType()));
		}

		//Set Pref Cred
		PreferredCredential prefCred = setPrefCred(payload);
		return prefCred;
	}
	
	/**
	 * Validates, turns a target GUID into name and type, then runs the clear verb; nothing is
	 * returned and any failure surfaces as ApiException.
	 */
	public void clearPreferredCredential(ClearPreferredCredentialDetails payload) throws ApiException {
		validateClearPrefCredPayload(payload);
		setTargetDetailsForPayload(payload);
		clearPrefCred(payload);
	}

	/**
	 * Same order as clear; the target name and type must be filled in before testPrefCred looks up
	 * the stored credential by them.
	 */
	public void testPreferredCredential(TestPreferredCredentialDetails payload) throws ApiException {
		validateTestPrefCredPayload(payload);
		setTargetDetailsForPayload(payload);
		testPrefCred(payload);
	}
	
	/**
	 * Reads one page: runs the list query, maps each row to a PreferredCredential, runs the count
	 * query when includeTotal is set, and encodes self, previous and next page tokens.
	 */
	public PreferredCredentialCollection searchPreferredCredential(PreferredCredentialQueryCriteria criteria) throws ApiException
	{
		Connection conn = CommonServices.getConnection();
		PreparedStatement stmt = null;
		ResultSet rset = null;

		if (criteria.getInvert() != null) {

		}
		// Pages are always read forward
		criteria.setInvert(false);

		List<CursorField> cursorFields = null;
		boolean useOffset = USE_OFFSET_PAGINATION;
		// Cursor fields carried in from a decoded page token are dropped here; buildCriteriaSql
		// sets them again from the sort-by text, so ordering comes from sortBy alone.
		criteria.setCursorField(cursorFields);
		try
		{
			List<Object> bindVars = new ArrayList<Object>();
			// Fills bindVars in the same order as the ? placeholders appear in sql, so the loop
			// below binds them by position starting at 1.
			String sql = buildCriteriaSql(criteria, bindVars, false, useOffset);

			logger.fine("XXXXX getPrefCredentialsSQL = "+sql);
			logger.fine("XXXXXX number of bindvars = "+bindVars.size());
			stmt = conn.prepareStatement(sql);
			int i = 1;
			for(Object bindVar: bindVars) { 
				stmt.setObject(i++, bindVar); 
			}

			rset = stmt.executeQuery();
			List<PreferredCredential> items = new ArrayList<PreferredCredential> ();
			PreferredCredential prefCred;
			String credGuid, targetTypeName, targetName, targetGuid, setName ;
			boolean isDefault, isGlobal, isCredSetConfigured;
			targetGuid = setName = credGuid = targetTypeName = targetName = null;
			PreferredCredential effectivePrefCred;
			// Each row pairs one credential set with one target or target type; where the outer
			// joins found no stored credential, cred_guid is null.
			while (rset.next()){	
				i = 1;
				prefCred = new PreferredCredential();
				Map<String, Link> links;	

				credGuid = rset.getString("cred_guid");

				setName = rset.getString("set_name");
				targetName = rset.getString("target_name");
				targetTypeName = rset.getString("target_type");
				// is_default is the literal from the target list subquery: 0 for a target row, 1
				// for a target type row.
				isDefault = (rset.getInt("is_default") == 0? false : true);
				// The global flag comes from the criteria rather than the row, because the WHERE
				// clause already limited rows to the <SYSTEM> user or to the current user.
				isGlobal = criteria.getIsGlobal();
				String setDispName =rset.getString("set_display_name");

				// Reset for each row so a type row never keeps the previous target's GUID; only
				// target rows set it below.
				targetGuid =  null;
				isCredSetConfigured = true;

				links = new HashMap<String, Link>();
				// Example: target type host and set HostCreds give
				// /em/api/targetTypes/host/credentialSets/HostCreds.
				links.put("credentialSet", new Link(("/em/api/targetTypes/"+targetTypeName+"/"+"credentialSets"+"/"+setName)));
				
				// Check if Default or Target Pref Cred 
				if (rset.getInt("is_default") == 0) {
					targetGuid = rset.getString("target_guid");
					links.put("target", new Link(("/em/api/targets/"+targetGuid)));
				}
				//Check if Set is not Configured
				if (credGuid == null) {
					// No stored credential for this set and scope: the row is marked unconfigured
					// but still shows the credential inherited from a broader scope when
					// getEffectivePrefCred finds one; otherwise credGuid and the namedCredential
					// link stay absent.
					isCredSetConfigured = false;
					effectivePrefCred = getEffectivePrefCred(setName, targetTypeName, targetName, isDefault, isGlobal);
					if (effectivePrefCred != null) {
						credGuid = effectivePrefCred.getCredGuid();
						links.put("namedCredential", new Link(("/em/api/namedCredentials/" + credGuid)));
					}
					
				}else {
					//Set the Named Credential Link (only when the Set is configured)
					links.put("namedCredential", new Link(("/em/api/namedCredentials/" + credGuid)));
				}

				prefCred.setLinks(links);
				
				// Set the details of Pref Credential
				prefCred.setIsCredSetConfigured(isCredSetConfigured);
				prefCred.setCredGuid(credGuid);
				prefCred.setSetName(setName);
				prefCred.setIsDefault(isDefault);
				prefCred.setTargetGuid(targetGuid);
				prefCred.setTargetTypeName(targetTypeName);
				prefCred.setIsGlobal(isGlobal);
				prefCred.setTargetName(targetName);

				items.add(prefCred);
			}

			// Stays null when the client did not ask for a total.
			Integer totalCount = null;
			if (criteria.getIncludeTotal())
			{
				//close old stmt and result set
				JDBCUtil.close(stmt, rset);
				
				// A fresh list is needed because buildCriteriaSql appends to it; the count query
				// has no cursor, offset or limit binds, so this list holds only the user and
				// filter values. The first statement and result set were closed above because the
				// finally block closes only what these variables hold last.
				bindVars = new ArrayList<Object>();
				sql = buildCriteriaSql(criteria, bindVars, true, useOffset);
				
				logger.fine("total Count SQL for pref Cred : "+ sql);
				stmt = conn.prepareStatement(sql);
				
				i=1;
				for(Object bindVar: bindVars) { 
					stmt.setObject(i++, bindVar); 
				}

				rset = stmt.executeQuery();
				// count(*) without GROUP BY yields exactly one row, so the result of next() is not
				// checked.
				rset.next();
				totalCount = rset.getInt(1);
			}
			// The self token describes the request as received; in offset mode the cursor fields
			// set by buildCriteriaSql are removed so the token carries only offset state.
			PreferredCredentialQueryCriteria selfCriteria = criteria.copy();

			if (useOffset) {
				selfCriteria.setCursorField(null);
			}
			String selfPage = PreferredCredentialQueryCriteria.encodePage(selfCriteria);

			String prevPage = null, nextPage = null;

			int limit, offset;
			// Same default page size as buildCriteriaSql: a missing limit, or one of zero or less,
			// is read as 20.
			limit =  (criteria.getLimit() != null && criteria.getLimit() > 0) ? criteria.getLimit() : 20;
			// A missing offset counts as 0; buildCriteriaSql has already rejected negative
			// offsets.
			offset = (criteria.getOffset() == null) ? 0 : criteria.getOffset();

			// Cursor mode read backwards: the rows came in reverse sort order, so reversing
			// restores display order and moves the surplus row, fetched last, to index 0 where it
			// is dropped. The previous token starts from the new first row and the next token from
			// the last row.
			if (criteria.getInvert() && !useOffset) {
				Collections.reverse(items);

				if (items.size() > limit) {
					items.remove(0);
					prevPage = getPageToken(criteria, true, items.get(0));
				}

				if (items.size() > 0) {
					nextPage = getPageToken(criteria, false, items.get(items.size() - 1)); 
				}
			}
			else {
				// The query asks for limit + 1 rows, so a surplus row shows that another page
				// exists. Example: limit 20, offset 40 and 21 rows returned leave 20 items and a
				// next token with offset 60.
				if (items.size() > limit) {
					items.remove(limit);

					if (useOffset) {
						// Changes only the criteria object; the local offset and the offsets
						// written into both tokens are not affected.
						criteria.setOffset(limit);
					}

					nextPage = getOffsetPageToken(criteria, offset+limit);
				}

				// In offset mode a previous token needs a non-empty page and an offset above 0; in
				// cursor mode a non-empty page is enough. Example: offset 10 with limit 20 gives
				// 10 - 20 = -10, which getOffsetPageToken raises to 0.
				if (items.size() > 0 && (!useOffset || useOffset && offset > 0)) {
					prevPage = getOffsetPageToken(criteria, offset-limit);
				}
			}

			return new PreferredCredentialCollection (items, PREFERRED_CREDENTIALS_API_PREFIX, selfPage, prevPage, nextPage, totalCount);
		}
		catch (SQLException ex)
		{
			// Database and page-encoding failures are logged in full but reach the client only as
			// the generic see-log-files message.
			logger.severe("Error in get preferred credentials : SQLException", ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));

		}catch (IOException ex) {
			logger.severe("Error in get preferred credentials : IOException", ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
		}finally {
			// Closes whatever statement and result set are current, which after a count query are
			// the second pair.
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Adds credential rules to the common checks: a credential name or GUID is required, a global
	 * credential cannot name forUser, and a GUID cannot be combined with a name or owner. Only the
	 * first failure found is reported.
	 */
	private void validateSetPrefCredPayload(SetPreferredCredentialDetails payload) throws ApiException {
		validatePrefCredCommonPayload(payload);
		if (LangUtil.isEmpty(payload.getCredName()) && LangUtil.isEmpty(payload.getCredGuid())) {
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("PREF_CRED_NAME_MISSING"));
		}else{
			if (payload.getIsGlobal() && !LangUtil.isEmpty(payload.getForUser())){
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("USER_FOR_GLOBAL_PREF_CRED"));
			}
			if ((!LangUtil.isEmpty(payload.getCredName()) || !LangUtil.isEmpty(payload.getCredOwner())) && !LangUtil.isEmpty(payload.getCredGuid())){
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("CRED_NAME_WITH_CRED_GUID"));
			}
		}
	}
	
	/**
	 * One else-if chain, so only the first failure is reported. Set name is required; isDefault
	 * and isGlobal must be non-null; a target credential needs target name and type or a GUID; a
	 * default credential needs a type and no target name; name or type together with a GUID is
	 * refused. So a default request with only a GUID fails on the missing type, and one with type
	 * and GUID fails the last rule.
	 */
	private void validatePrefCredCommonPayload(PreferredCredentialCommon payload) throws ApiException {
		if (payload == null) {
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
		}

		if (LangUtil.isEmpty(payload.getSetName())) {

			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("SET_NAME_MISSING"));

		} else if (payload.getIsDefault() == null || payload.getIsGlobal() == null) {

			// Checked before the target rules because those unbox getIsDefault(), which would
			// throw on null.
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("PREF_CRED_DEFAULT_GLOBAL_FLAG_MISSING"));

		} else if (((LangUtil.isEmpty(payload.getTargetName()) || LangUtil.isEmpty(payload.getTargetTypeName())) 
				&& LangUtil.isEmpty(payload.getTargetGuid())) && !payload.getIsDefault()) {

			throw new ApiException(ErrorCode.MissingParameter,	RestfulUtil.getLocalized("CRED_TARGET_MISSING"));				

		}else if (payload.getIsDefault() && LangUtil.isEmpty(payload.getTargetTypeName())) {

			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("TARGET_TYPE_REQUIRED_ERROR"));
		
		}else if (payload.getIsDefault()  && !LangUtil.isEmpty(payload.getTargetName())) {
			
			throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("TARGET_NAME_FOR_DEFAULT_PREF_CRED"));

		}else if ((!LangUtil.isEmpty(payload.getTargetName()) || !LangUtil.isEmpty(payload.getTargetTypeName())) && !LangUtil.isEmpty(payload.getTargetGuid())) {

			throw new ApiException(ErrorCode.InvalidParameter,	RestfulUtil.getLocalized("TARGET_NAME_WITH_TARGET_GUID"));				
		}
	}

	/**
	 * Overwrites target name and type with the first two elements of the GUID lookup; without a
	 * GUID the payload keeps what the client sent.
	 */
	private void setTargetDetailsForPayload(PreferredCredentialCommon payload) throws ApiException {
		if (!LangUtil.isEmpty(payload.getTargetGuid())) {

			ArrayList<String> targetDetails = CommonServices.getTargetDetails(payload.getTargetGuid());
			payload.setTargetName(targetDetails.get(0));
			payload.setTargetTypeName(targetDetails.get(1));
		}
	}
	
	/**
	 * Overwrites credential name, owner and type with elements 0, 1 and 3 of the GUID lookup;
	 * element 2 is not used here.
	 */
	private void setCredDetailsForPayload(SetPreferredCredentialDetails payload) throws ApiException {
		if (!LangUtil.isEmpty(payload.getCredGuid())) {

			ArrayList<String> credDetails = CommonServices.getCredentialDetails(payload.getCredGuid());
			payload.setCredName(credDetails.get(0));
			payload.setCredOwner(credDetails.get(1));
			payload.setCredentialType(credDetails.get(3));

		}
	}
	
	/**************************************
	 * Sets the preferred credential through the matching emcli verb
	 * and reads the stored credential back.
	 **************************************/
	private PreferredCredential setPrefCred(
			SetPreferredCredentialDetails payload) throws ApiException {
		CommandBuilder builder = null;
		CLIResponse response = null;
		logger.fine("setting preferred credential for credName = " + payload.getCredName());

		// Default credentials use the type-level verb with no target_name, target credentials the
		// per-target verb. In both, global_scope takes precedence over for_user, and validation
		// has already refused requests that give both.
		if (payload.getIsDefault()) {
			builder = CommandBuilder.For("set_default_pref_cred")
					.pass("set_name", payload.getSetName())
					.pass("target_type", payload.getTargetTypeName())
					.pass("credential_name", payload.getCredName());

			if (payload.getIsAuthenticationRequired() != null) {
				// Omitted when the client left the flag null.
				builder.pass("test", payload.getIsAuthenticationRequired());
			}

			if (!LangUtil.isEmpty(payload.getCredOwner())) {
				builder.pass("credential_owner", payload.getCredOwner());
			}

			if (!LangUtil.isEmpty(payload.getAuthenticationTargetName())) {
				// Only the default verb receives an authentication target name.
				builder.pass("test_target_name", payload.getAuthenticationTargetName());
			}

			if (payload.getIsGlobal()) {
				builder.pass("global_scope", true);	
			} else if (!LangUtil.isEmpty(payload.getForUser())) {
				builder.pass("for_user", payload.getForUser());
			}


			response = CommandInvoker.getInstance().invoke(builder);
			if (!response.isSuccess()) {
				logger.severe("Error creating a default preferred credential, status code = " 
						+ response.getResponseCode() + ", output = " + response.getOutput() 
						+ ", error = " + response.getError(), new Object[] {});

				// Codes 4001 to 4005 become InvalidParameter; 4004 uses the localized
				// invalid-target message instead of the command's error text, and any other code
				// is reported as an internal error.
				switch (response.getResponseCode()) {

				case 4001:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				case 4002:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				case 4003:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				case 4004:
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_TARGET_GUID"));
				case 4005:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());

					//Any other failure of setting a Preferred Credential
				default:
					throw new ApiException(ErrorCode.InternalServerError, response.getError());
				}	
			}			
			
		} 
		else
		{
			builder = CommandBuilder.For("set_preferred_credential")
					.pass("set_name", payload.getSetName())
					.pass("target_type", payload.getTargetTypeName())
					.pass("target_name", payload.getTargetName())
					.pass("credential_name", payload.getCredName());

			if (payload.getIsAuthenticationRequired() != null) {
				builder.pass("test", payload.getIsAuthenticationRequired());
			}

			if (!LangUtil.isEmpty(payload.getCredOwner())) {
				builder.pass("credential_owner", payload.getCredOwner());
			}

			if (payload.getIsGlobal()) {
				builder.pass("global_scope", true);	
			} else if (!LangUtil.isEmpty(payload.getForUser())) {
				builder.pass("for_user", payload.getForUser());
			}

			response = CommandInvoker.getInstance().invoke(builder);
			if (!response.isSuccess()) {
				logger.severe("Error creating a preferred credential, status code = " 
						+ response.getResponseCode() + ", output = " + response.getOutput() 
						+ ", error = " + response.getError(), new Object[] {});

				// Here 254 maps to the invalid-target message, 4001 to 4003 pass the command's
				// error text through, and any other code, 4004 and 4005 included, becomes an
				// internal error.
				switch (response.getResponseCode()) {

				case 254:
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_TARGET_GUID"));

				case 4001:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				case 4002:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				case 4003:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());

					//Any other failure of setting a Preferred Credential
				default:
					throw new ApiException(ErrorCode.InternalServerError, response.getError());

				}			
			}
		}

		// Reads back what the command stored rather than echoing the payload; finding nothing
		// right after a successful command is treated as a server error.
		PreferredCredential prefCred = getPrefCred(payload);
		if (prefCred == null) {
			logger.severe("Error occured in retrieving created preferred credential details", new Object[] {});
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
		}
		
		return prefCred;
	}

	/**
	 * Common checks plus the rule that a global credential cannot be cleared for a named user.
	 */
	private void validateClearPrefCredPayload(ClearPreferredCredentialDetails payload) throws ApiException{

		validatePrefCredCommonPayload(payload);

		if (payload.getIsGlobal() && !(LangUtil.isEmpty(payload.getForUser()))) {
			throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("USER_FOR_GLOBAL_PREF_CRED"));
		}
	}
	
	private void clearPrefCred(ClearPreferredCredentialDetails payload) throws ApiException {
		CommandBuilder cmdBuilder = null;
		CLIResponse response = null;

		logger.fine("Clearing preferred credential for target type = " + payload.getTargetTypeName() + " setName = " + payload.getSetName());

		String currentUser = CommonServices.getCurrentUser();

		// Unlike setPrefCred, global_scope and for_user are added independently here; validation
		// has already refused a global request that names a user.
		if (payload.getIsDefault()) {
			
			cmdBuilder =CommandBuilder.For("clear_default_pref_cred")
				.pass("set_name", payload.getSetName())
				.pass("target_type", payload.getTargetTypeName());
			if (payload.getIsGlobal()) {
				cmdBuilder.pass("global_scope", true);	
			}
			if (!LangUtil.isEmpty(payload.getForUser())) {
				cmdBuilder.pass("for_user", payload.getForUser());
			}
		} else {		
			cmdBuilder =CommandBuilder.For("clear_preferred_credential")
				.pass("set_name", payload.getSetName())
				.pass("target_name", payload.getTargetName())
				.pass("target_type", payload.getTargetTypeName());
			if (payload.getIsGlobal()) {
				cmdBuilder.pass("global_scope", true);	
			}
			if (!LangUtil.isEmpty(payload.getForUser())) {
				cmdBuilder.pass("for_user", payload.getForUser());
			}
		} 
		
		response = CommandInvoker.getInstance().invoke(cmdBuilder);
		if (!response.isSuccess()) {
			logger.severe("Error while clearing preferred credential. ErrorCode : " + response.getResponseCode() + 
					", output = " + response.getOutput() + ", error = " + response.getError(), new Object[] {});

			// 4003 maps to NotAuthorized and 4004 to NotAuthorizedOrNotFound, both with the same
			// localized message; every other code becomes an internal error carrying the command's
			// error text.
			switch (response.getResponseCode()) {

			case 4003:
				throw new ApiException(ErrorCode.NotAuthorized, RestfulUtil.getLocalized("UNAUTHORIZED_OR_PREFERRED_CRED_NOT_EXIST_ERROR"));

			case 4004: 
				throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, RestfulUtil.getLocalized("UNAUTHORIZED_OR_PREFERRED_CRED_NOT_EXIST_ERROR"));

			default:
				throw new ApiException(ErrorCode.InternalServerError, response.getError());

			}			
		}

	}

	/**
	 * Differs from the common checks: a target is required even for a default credential, and the
	 * flag check comes last, so a body missing both target and flags reports the missing target.
	 */
	private void validateTestPrefCredPayload(TestPreferredCredentialDetails payload) throws ApiException{
		if (payload == null) {
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
		}

		if (LangUtil.isEmpty(payload.getSetName())) {

			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("SET_NAME_MISSING"));

		} else if (((LangUtil.isEmpty(payload.getTargetName()) || LangUtil.isEmpty(payload.getTargetTypeName())) 
				&& LangUtil.isEmpty(payload.getTargetGuid()))) {

			throw new ApiException(ErrorCode.MissingParameter,	RestfulUtil.getLocalized("CRED_TARGET_MISSING"));				

		}else if ((!LangUtil.isEmpty(payload.getTargetName()) || !LangUtil.isEmpty(payload.getTargetTypeName())) && !LangUtil.isEmpty(payload.getTargetGuid())) {

			throw new ApiException(ErrorCode.InvalidParameter,	RestfulUtil.getLocalized("TARGET_NAME_WITH_TARGET_GUID"));				

		}else if (payload.getIsDefault() == null || payload.getIsGlobal() == null) {

			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("PREF_CRED_DEFAULT_GLOBAL_FLAG_MISSING"));

		}
	}
	
	/********************************************************************************
	 * Reads the stored preferred credential of the given set for the given user,
	 * or for all users when it is global.
	 ********************************************************************************/
	
	private PreferredCredential getPrefCred(SetPreferredCredentialDetails payload) throws ApiException{

		// An empty forUser is replaced in the payload itself by the current user in upper case,
		// and the user is upper-cased again for the query, so the lookup always uses an upper-case
		// user name.
		if (LangUtil.isEmpty(payload.getForUser())) {
			payload.setForUser(CommonServices.getCurrentUser().toUpperCase());
		}

		return getPrefCred(payload.getSetName(), payload.getTargetName(), payload.getTargetTypeName(), payload.getForUser().toUpperCase(), payload.getIsDefault(), payload.getIsGlobal());
	}

	private PreferredCredential getPrefCred(PreferredCredentialCommon payload) throws ApiException{

	 	// This overload, used by testPrefCred, passes the current user exactly as returned,
	 	// without upper-casing.
	 	String user = CommonServices.getCurrentUser();

		return getPrefCred(payload.getSetName(), payload.getTargetName(), payload.getTargetTypeName(), user, payload.getIsDefault(), payload.getIsGlobal());
	}

	/**
	 * Binds values in the order of the chosen query's placeholders: target type, set name, target
	 * type, then target name for target lookups only, then the user. Example: a default lookup
	 * binds four values and a target lookup five. A global lookup binds the literal <SYSTEM>, so
	 * the user argument is ignored. Returns null when no row matches; SQL errors become an
	 * internal server error.
	 */
	private PreferredCredential getPrefCred(String setName, String targetName, String targetType, String user, Boolean isDefault, Boolean isGlobal) throws ApiException {
		
		String query = getPrefCredQuery(isDefault);
		logger.fine("QUERY for pref cred : "+query);

		Connection conn = CommonServices.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int bindVarIndex = 1;

		try{
			stmt = conn.prepareStatement(query);
			stmt.setString(bindVarIndex, targetType);
			++bindVarIndex;
			stmt.setString(bindVarIndex, setName);
			++bindVarIndex;
			stmt.setString(bindVarIndex, targetType);
			++bindVarIndex;

			// isDefault and isGlobal are unboxed here, so neither may be null.
			if (!isDefault){
				stmt.setString(bindVarIndex, targetName);
				++bindVarIndex;
			}

			if (isGlobal){
				stmt.setString(bindVarIndex, "<SYSTEM>");
			}else{
				stmt.setString(bindVarIndex, user);
			} 

			rs = stmt.executeQuery();

			PreferredCredential prefCred = new PreferredCredential();
			Map<String, Link> links = new HashMap<String, Link>();	
			
			// Only the first matching row is used.
			if (rs.next()){
				logger.fine("Got one resultset : " + rs.toString());

				prefCred.setSetName(rs.getString(rs.findColumn("set_name")));
				prefCred.setTargetTypeName(rs.getString(rs.findColumn("target_type")));
				prefCred.setIsDefault(isDefault);
				prefCred.setIsGlobal(isGlobal);

				// Check for a default or target preferred cred 
				if (!isDefault) {
					// The default-credential query selects no target_name or target_guid, and
					// findColumn throws SQLException for an unknown label, so these reads stay
					// inside the !isDefault checks.
					prefCred.setTargetName(rs.getString(rs.findColumn("target_name")));
				}

				prefCred.setCredGuid(rs.getString(rs.findColumn("cred_guid")));
				// Post links to resp.
				links.put("credentialSet", new Link(("/em/api/targetTypes/"+targetType+"/"+"credentialSets"+"/"+setName)));

				if (!isDefault) {
					String targetGuid = rs.getString(rs.findColumn("target_guid"));
					prefCred.setTargetGuid(targetGuid);
					prefCred.setTargetName(rs.getString(rs.findColumn("target_name")));
					links.put("target", new Link(("/em/api/targets/"+targetGuid)));
				}

				prefCred.setTargetTypeName(rs.getString(rs.findColumn("target_type")));
				// A matched row always has a cred_guid, since both single-row queries join
				// em_Nc_creds without an outer join.
				links.put("namedCredential", new Link(("/em/api/namedCredentials/" + rs.getString(rs.findColumn("cred_guid")))));

				prefCred.setLinks(links);

				prefCred.setIsCredSetConfigured(true);
				return prefCred;
			}

			logger.warning("Can't find pref cred instance with given data :  set_name =" + setName + " ,targetType = "+
					targetType + " ,user = "+ user + " ,isDefault = " + isDefault.toString() + " ,isGlobal = " + isGlobal.toString() + 
					" ,targetName = " + (targetName==null ? "null" : targetName) , new Object[]{});
			return null;
		}catch(SQLException ex){
			logger.severe("SQLException in getting pref Cred : "+ ex.getMessage(), ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
		}finally {
			JDBCUtil.close(stmt, rs);
		}

	}

	/**
	 * Picks the type-level default query or the per-target query; the bind sequence in getPrefCred
	 * depends on this choice.
	 */
	private String getPrefCredQuery(Boolean isDefault){
		StringBuilder queryBuilder = new StringBuilder();
		if (isDefault){
			queryBuilder.append(QUERY_GET_SINGLE_TARGET_TYPE_PREF_CRED);
		}else {
			queryBuilder.append(QUERY_GET_SINGLE_TARGET_PREF_CRED);
		}
		return queryBuilder.toString();
	}
	
	private void testPrefCred(TestPreferredCredentialDetails payload) throws ApiException {
		PreferredCredential prefCred = getPrefCred(payload);
		if (prefCred == null){
			throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_PREF_CRED_DETAILS"));
		} 
		
		// A default lookup leaves the target name unset, so the payload's target name is copied in
		// to give the test below a target.
		prefCred.setTargetName(payload.getTargetName());
		ArrayList<String> credDetails = CommonServices.getCredentialDetails(prefCred.getCredGuid());
		
		// When the third element of the credential details is non-null, the test runs with no
		// target type or name; otherwise it runs against the preferred credential's type and
		// target name.
		if (credDetails.get(2) != null){
			testNamedCred(null, null, credDetails.get(0), credDetails.get(1));
		}else {
			testNamedCred(prefCred.getTargetTypeName(), prefCred.getTargetName(), credDetails.get(0), credDetails.get(1));
		}
	}

		/**
		 * Passes the credential as name:owner and adds target name and type only when they are
		 * non-empty. Example: name PROD_CRED and owner ADMIN give cred_names PROD_CRED:ADMIN.
		 * Every case of the switch throws, so a failed command never returns normally.
		 */
		private void testNamedCred (String targetTypeName, String targetName, String credName, String credOwner) throws ApiException{
			String credNames = credName + ":" + credOwner;
			CommandBuilder builder = CommandBuilder.For("test_named_credential")
					.pass("cred_names", credNames);
			
			if (!LangUtil.isEmpty(targetName)){
				builder.pass("target_name", targetName);
			}
			
			if (!LangUtil.isEmpty(targetTypeName)){
				builder.pass("target_type", targetTypeName);
			}

			CLIResponse response =  CommandInvoker.getInstance().invoke(builder);
			if (!response.isSuccess())
			{
				String errorMessage = null;
				ErrorCode errorCode = null;

				int returnCode = response.getResponseCode();

				switch (returnCode){

				//Timeout Error
				case 1:
					errorMessage = response.getError();
					errorCode = ErrorCode.NotAuthorizedOrNotFound;
					throw new ApiException(errorCode, errorMessage);

					//Invalid Properties Error
				case 400:
					errorMessage = RestfulUtil.getLocalized("INVALID_PROPERTY_ERROR");
					errorCode = ErrorCode.InvalidParameter;
					throw new ApiException(errorCode, errorMessage);

					//Unauthorized Test Named Credentials
				case 403: 
					errorMessage = RestfulUtil.getLocalized("UNAUTHORIZED_NAMED_CRED_ACCESS");	
					errorCode = ErrorCode.NotAuthorized;
					throw new ApiException(errorCode, errorMessage);

					//Unknown target or not authorized for it
				case 4001:
					errorCode = ErrorCode.InvalidParameter;
					errorMessage = RestfulUtil.getLocalized("UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
					throw new ApiException(errorCode, errorMessage);
					
					//Auth Target Type Missing Error
				case 4002:
					errorCode = ErrorCode.InvalidParameter;
					errorMessage = RestfulUtil.getLocalized("AUTH_TARGET_TYPE_MISSING_ERROR");
					throw new ApiException(errorCode, errorMessage);
				
					//Auth Target Name Missing Error
				case 4003:
					errorCode = ErrorCode.InvalidParameter;
					errorMessage = RestfulUtil.getLocalized("AUTH_TARGET_NAME_MISSING_ERROR");
					throw new ApiException(errorCode, errorMessage);
				
					//Target information has been provided error
				case 4004:
					errorCode = ErrorCode.InvalidParameter;
					errorMessage = RestfulUtil.getLocalized("TARGET_INFO_PROVIDED");
					throw new ApiException(errorCode, errorMessage);

					//error while testing credentials
				case 4005:
					errorCode = ErrorCode.InvalidParameter;
					errorMessage = RestfulUtil.getLocalized("ERROR_OCCURRED_WHILE_TESTING",response.getError());
					throw new ApiException(errorCode, errorMessage);
					
					//InternalServerError Error
				case 500:
					logger.severe(response.getError(), new Object[]{});
					// A 500 whose error text contains both sufficient and privileges is reported
					// as NotAuthorized instead of an internal error.
					if (response.getError().contains("sufficient") && response.getError().contains("privileges"))
					{
						errorCode = ErrorCode.NotAuthorized;
						errorMessage = RestfulUtil.getLocalized("UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
					}
					else
					{
						errorCode = ErrorCode.InternalServerError;
						errorMessage = RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR");
					}
					throw new ApiException(errorCode, errorMessage);
					//Any other error
				default:
					logger.severe(response.getError(), new Object[]{});
					errorMessage = response.getError();
					errorCode = ErrorCode.InternalServerError;
					// The command's error text itself is used as the lookup key for getLocalized
					// here.
					throw new ApiException(errorCode, RestfulUtil.getLocalized(errorMessage));
				}
			}
		}
	
			
		/****************
		 * 	
		 *  List Section
		 * 
		 ***************/
		
		
		/*****
		 * Read the sort by fields and prepare the order by clause accordingly
		 * Get the bind variable list.
		 * Prepare the sql query string thereby.
		 * *****/
		private static String buildCriteriaSql(PreferredCredentialQueryCriteria criteria, List<Object> bindVars, boolean forTotals, boolean useOffset) throws ApiException {
			// A missing limit, or one of zero or less, defaults to 20. A limit above the configured
			// maximum row count is rejected.
			int limit = (criteria.getLimit() != null && criteria.getLimit() > 0) ? criteria.getLimit() : 20;
			int offset = (criteria.getOffset() == null ? 0 : criteria.getOffset());

			// Both checks run before any SQL is built, so an oversized limit or a negative offset
			// never reaches the database.
			int maxNumRows = RestfulUtil.getMaxNumRows();
			if (limit > maxNumRows) {
				throw new ApiException(400, "IllegalArgument", "Limit parameter exceeded maximum allowed limit of " + MAX_LIMIT);  
			}
			if (offset < 0) {
				throw new ApiException(400, "IllegalArgument", "Offset must not be a negative number");  
			}

			// One builder serves both queries: forTotals selects the count template and later
			// skips the cursor clause, ORDER BY, offset and limit.
			String sql = (forTotals ? QUERY_TOTAL_PREF_CRED : QUERY_GET_LIST_OF_PREF_CRED);

			// Side effect: the criteria now carry the parsed sort fields, which the ORDER BY step
			// and the self token in searchPreferredCredential read later.
			List<CursorField> fields = CommonServices.extractCursorFields(criteria.getSortBy(), allowedFields);
			criteria.setCursorField(fields);

			// start appending the target list query portion
			String targetListTable = "(";
			
			// isDefault null lists targets and target types together through UNION; true lists
			// types only, false targets only. Example: false yields an opening parenthesis, the
			// target select, then a closing parenthesis and the alias ts.
			if (criteria.getIsDefault() == null) {
				targetListTable += QUERY_GET_LIST_OF_TARGET + " \n UNION \n " + QUERY_GET_LIST_OF_TARGET_TYPE;
			}else {
				targetListTable += (criteria.getIsDefault() ? QUERY_GET_LIST_OF_TARGET_TYPE : QUERY_GET_LIST_OF_TARGET);
			}
			targetListTable += "\n ) ts";
			sql = sql.replaceFirst("TARGET_LIST_TABLE", targetListTable);

			criteria.setCursorField(fields);

			StringBuilder whereClause = new StringBuilder();
			// The (+) markers outer-join em_target_creds and em_Nc_creds, so a target or type
			// still yields a row for each matching credential set when nothing is stored, with a
			// null cred_guid; the join on target_type is inner, so only sets of the row's own type
			// appear.
			whereClause.append(" tc.target_guid(+) = ts.target_guid ");
			whereClause.append(" AND ts.target_type    = s.target_type ");
			whereClause.append(" AND tc.set_name(+)    = s.set_name ");
			whereClause.append(" AND tc.cred_guid      = ec.cred_guid(+) ");

			// The user condition also sits on the outer-joined side; a global search matches the
			// literal <SYSTEM> and binds nothing, while a user search makes the current user the
			// first bind value.
			if (criteria.getIsGlobal()) {
				whereClause.append(" AND tc.user_name(+) = '<SYSTEM>'");
			}else {
				whereClause.append(" AND tc.user_name(+) = ?");
				bindVars.add(CommonServices.getCurrentUser());
			}

			String sep = " AND ";
			String clause;

			// Each filter appends its bind values while it builds its clause, so the order of
			// these calls fixes the placeholder order: set name, then target name, then target
			// type.
			clause = CommonServices.getClause("s.set_name", criteria.getSetName(), criteria.getSetNameContains(), "OR", bindVars);
			if (!clause.isEmpty()) {
				whereClause.append(sep).append(clause);
				sep = " AND ";
			}

			clause = CommonServices.getClause("ts.target_name", criteria.getTargetName(), criteria.getTargetNameContains(), "OR", bindVars);
			if (!clause.isEmpty()) {
				whereClause.append(sep).append(clause);
				sep = " AND ";
			}

			clause = CommonServices.getClause("ts.target_type", criteria.getTargetTypeName(), null, "OR", bindVars);
			if (!clause.isEmpty()) {
				whereClause.append(sep).append(clause);
				sep = " AND ";
			}

			//cursor clause only applies to cursor based pages
			if (!forTotals && !useOffset) {
				// Cursor binds follow the filter binds because this clause is appended after them.
				clause = buildCursorClause(criteria, bindVars);
				if (!clause.isEmpty()) {
					whereClause.append(sep).append(clause);
					sep = " AND ";
				}
			}

			if (!sep.isEmpty()) {
				// replaceFirst treats $ and backslash specially in the replacement text, so the
				// generated clauses must not contain them.
				sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE "+ whereClause.toString());
			}
			else {
				sql = sql.replaceFirst("WHERE_CLAUSE", "");
			}

			if (!forTotals) {
				sql = sql.replaceFirst("ORDER_BY_CLAUSE", 
						CommonServices.getOrderByClause(criteria.getCursorField(), criteria.getInvert(), fieldColumnMapping));
				// The offset and limit + 1 binds come last because OFFSET ? and FETCH NEXT ? are
				// the final placeholders; the extra row lets the caller detect a further page.
				// Example: offset 40 and limit 20 bind 40 and 21.
				sql = sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);

				bindVars.add(new Integer(offset));

				bindVars.add(new Integer(limit + 1));
			}

			return sql;
		}

		private static String buildCursorClause(PreferredCredentialQueryCriteria criteria, List<Object> bindVars) throws ApiException
		{

			// Builds a keyset condition for the rows after the cursor: for fields f0, f1 and on it
			// emits (f0 > ?) OR (f0 = ? AND f1 > ?) and so on, each equality repeating an earlier
			// field's value. The operator is < when a field's ascending flag equals invert, else
			// >. Example: setName ascending at A and targetName ascending at t1, not inverted,
			// bind A, A, t1.
			if (LangUtil.isEmpty(criteria.getCursorField())) {
				return "";
			}

			boolean hasValue  = true;
			StringBuilder clause = new StringBuilder();
			clause.append("(");

			String sep = "";
			List<CursorField> fields = criteria.getCursorField();
			for (int i = 0; i < fields.size(); i++)
			{
				clause.append(sep).append(" ( ");

				String sep2 = "";
				for(int j = 0; j < i; j++) {
					clause.append(sep2).append(CommonServices.getColumnName(fields.get(j).getFilterName(), fieldColumnMapping));
					clause.append(" = ? ");
					bindVars.add(fields.get(j).getFilterValue());

					sep2 = " AND ";
				}

				clause.append(sep2).append(CommonServices.getColumnName(fields.get(i).getFilterName(), fieldColumnMapping));
				clause.append((fields.get(i).isAscending() == criteria.getInvert() ? " < ?)" : " > ?)"));
				// A null cursor value stops the loop, and the method then returns an empty clause
				// instead of the partial one.
				if (fields.get(i).getFilterValue() == null) {
					
					hasValue = false;
					break;
				}
				
				bindVars.add(fields.get(i).getFilterValue());
				sep = " OR ";
			}

			clause.append(")");

			if (hasValue) {
				return clause.toString();
			}
			else {
				return "";
			}
		}

		/**
		 * Encodes a cursor token for the page before or after the given row: the copy takes the
		 * requested direction and cursor fields carrying that row's values. An encoding failure
		 * becomes an internal server error.
		 */
		private static String getPageToken(PreferredCredentialQueryCriteria criteria, boolean invert, PreferredCredential credential) throws ApiException
		{
			PreferredCredentialQueryCriteria crit = criteria.copy();
			crit.setInvert(invert);

			crit.setCursorField(buildCursorFields(crit, credential));

			try {
				return PreferredCredentialQueryCriteria.encodePage(crit);

			} catch (Exception ex) {
				logger.severe("Can not encode cursor criteria", ex);
				throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
			}
		}

		/**
		 * Rebuilds each sort field with the row's value and the same direction; a field name
		 * outside the three handled cases makes the token invalid.
		 */
		private static List<CursorField> buildCursorFields(PreferredCredentialQueryCriteria criteria, PreferredCredential summary) throws ApiException
		{
			List<CursorField> fields = new ArrayList<CursorField> ();
			for(CursorField field : criteria.getCursorField())
			{
				switch (field.getFilterName()) 
				{
				case "setName":
					fields.add(new CursorField("name", summary.getSetName(), field.isAscending()));
					break;
				case "targetName":
					fields.add(new CursorField("targetName", summary.getTargetName(), field.isAscending()));
					break;
				case "targetType":
					fields.add(new CursorField("targetTypeName", summary.getTargetTypeName(), field.isAscending()));
					break;
				default:
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
				}
			}

			return fields;
		}

		/**
		 * Offset tokens carry no cursor fields, and a negative offset is raised to 0, as happens
		 * for the previous page when the offset is below the limit.
		 */
		private static String getOffsetPageToken(PreferredCredentialQueryCriteria criteria, int offset) throws ApiException
		{
			PreferredCredentialQueryCriteria crit = criteria.copy();
			crit.setCursorField(null);  //no cursor fields for offset based pages
			crit.setOffset(offset < 0 ? 0 : offset);
			try {
				return PreferredCredentialQueryCriteria.encodePage(crit);

			} catch (Exception ex) {
				logger.severe("Can not encode offset criteria", ex);
				throw new ApiException(ErrorCode.InternalServerError, RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
			}
		}
		
		/********************************************************************************
		 * Resolves the preferred credential that applies when the set itself
		 * is not configured, falling back to broader scopes.
		 ********************************************************************************/
		private PreferredCredential getEffectivePrefCred( String setName,
				String targetType, String targetName, boolean isDefault,
				boolean isGlobal) throws ApiException {
			// The fallback order depends on the row's scope. A user target credential tries the
			// user default, then the global target credential, then the global default. A global
			// target credential or a user default tries only the global default. A global default
			// has no broader scope and yields null. Global lookups pass null as the user because
			// getPrefCred binds <SYSTEM> for them.
			if (isGlobal && !isDefault){
				//Check for global default pref Cred
				PreferredCredential prefCred = getPrefCred(setName, targetName, targetType, null, true, true);
						if (prefCred != null){
							return prefCred;
						}
			}else if (!isGlobal && isDefault){
				//Check for global default pref Cred
				PreferredCredential prefCred = getPrefCred(setName, targetName, targetType, null, true, true);
				if (prefCred != null){
					return prefCred;
				}
			}else if (!isGlobal && !isDefault) {
				//Check for user default pref Cred
				PreferredCredential prefCred = getPrefCred(setName, targetName, targetType, CommonServices.getCurrentUser(), true, false);
				if (prefCred != null){
					return prefCred;
				}

				//Check for global target pref Cred
				prefCred = getPrefCred(setName, targetName, targetType, null, false, true);
				if (prefCred != null){
					return prefCred;
				}

				//Check for global default pref Cred
				prefCred = getPrefCred(setName, targetName, targetType, null, true, true);
				if (prefCred != null){
					return prefCred;
				}
			}
			return null;
		}

	}
