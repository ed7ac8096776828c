/*
 * Serves the named-credential REST operations over two back ends: listing runs filtered, paged SQL
 * against em_nc_creds outer-joined to gc_manageable_entities on a connection from the current
 * security context, while create, modify, delete and test run command-line verbs through
 * CommandBuilder and CommandInvoker. Reading one credential goes through the credential store
 * reference API instead, and masks sensitive attribute values. Guid-based calls first resolve the
 * guid to a name and owner with RestfulUtil.getCredNameByGuid, and create and replace re-read the
 * stored credential afterwards so the caller gets its final state. Sorting and paging share the
 * static field-to-column tables filled by the static initializers near the end.
 */
package oracle.sysman.core.sec.cred.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;

import oracle.sysman.core.sec.cred.model.CreateNamedCredentialDetails;
import oracle.sysman.core.sec.cred.model.CredentialNameAndOwnerCollection;
import oracle.sysman.core.sec.cred.model.CredentialQueryCriteria;
import oracle.sysman.core.sec.cred.model.CursorField;
import oracle.sysman.core.sec.cred.model.Link;
import oracle.sysman.core.sec.cred.model.NameOwnerPair;
import oracle.sysman.core.sec.cred.model.NamedCredential;
import oracle.sysman.core.sec.cred.model.NamedCredentialCollection;
import oracle.sysman.core.sec.cred.model.NamedCredentialSummary;
import oracle.sysman.core.sec.cred.model.NamedCredentialTestResultCollection;
import oracle.sysman.core.sec.cred.model.NamedCredentialsTestResponse;
import oracle.sysman.core.sec.cred.model.NamedCredentialsTestResultsDetailsCollection;
import oracle.sysman.core.sec.cred.model.ReplaceNamedCredentialDetailsSummary;
import oracle.sysman.core.sec.cred.model.TestCredentialCriteria;
import oracle.sysman.core.sec.cred.model.TestCredentialCriteriaCollection;
import oracle.sysman.core.sec.cred.model.TestSingleCredentialCriteria;
import oracle.sysman.core.sec.credstore.EMCredentialInfoImpl;
import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetaData;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Keeps nothing per request in fields; each method works from its arguments, the current security
 * context and the static tables, so one eagerly built instance is shared by all callers.
 */
public class NamedCredentialsService {

	private static Logger logger = Logger.getLogger(NamedCredentialsService.class);


	private static NamedCredentialsService instance = new NamedCredentialsService();

	/**
	 * Count query for the same filters as the listing; WHERE_CLAUSE is replaced by
	 * buildCriteriaSql, and the join condition with its (+) outer-join marker lives in that
	 * generated clause, not in the FROM list.
	 */
	private static final String GET_CREDENTIALS_TOTAL_SQL =
			"SELECT COUNT(*)  "
					+" FROM em_nc_creds nc,  gc_manageable_entities me  "
					+" WHERE_CLAUSE";
	/**
	 * The column aliases (description, authenticating_target_type, target_type, target_name,
	 * target_username) are the names getCredentials reads back, so renaming one here means
	 * changing the matching getString call. The three upper-case placeholders are replaced by text
	 * in buildCriteriaSql.
	 */
	private static final String GET_CREDENTIALS_FILTERED_SQL =
			"SELECT nc.cred_guid, nc.cred_name, nc.cred_desc description, nc.cred_owner, me.display_name, "
					+"       nc.cred_type_name, nc.cred_scope, nc.target_type authenticating_target_type, me.entity_type target_type, me.entity_name target_name, "
					+"      nc.user_name target_username  "
					+" FROM em_nc_creds nc, gc_manageable_entities me "
					+" WHERE_CLAUSE "
					+" ORDER_BY_CLAUSE "
					+" OFFSET_LIMIT_CLAUSE";
	public static int MAX_LIMIT = 2000;

	//  offset pagination is used instead of the stateful cursor-based pagination.
	public static final boolean USE_OFFSET_PAGINATION = true;


	/**
	 * Takes two bind values, appended by buildCriteriaSql in this order: the row offset, then
	 * limit plus one.
	 */
	private static final String OFFSET_LIMIT_CLAUSE_NO_CURSOR = "OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	private static final String OFFSET_LIMIT_CLAUSE_CURSOR = "FETCH NEXT ? ROWS ONLY";
	/**
	 * Base path for the self links built from each credential guid.
	 */
	public static String CREDENTIALS_API_PREFIX="/em/api/namedCredentials";


	private NamedCredentialsService() {

	}

	public static NamedCredentialsService getInstance() {
		return instance;
	}

	/**
	 * Any failure to get a connection becomes ServiceUnavailable with a localized message; the
	 * underlying exception is neither logged nor attached.
	 */
	private Connection getConnection()
			throws ApiException {
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();

		Connection conn = null;
		try {
			conn = sc.getConnection();
			return conn;
		} catch (Exception ex) {

			throw new ApiException(ErrorCode.ServiceUnavailable,
					RestfulUtil.getLocalized("SERVICE_UNAVAILABLE_ERROR"));
		}
	}

	// Pages through the credentials by offset; the cursor logic is kept for the non-offset case.
	public NamedCredentialCollection getCredentials(CredentialQueryCriteria criteria)
			throws ApiException, SQLException {

		// Runs the page query, maps each row to a summary with a link, optionally runs the count
		// query, then builds self, previous and next page tokens. With offset paging a page is
		// read as limit plus one rows so the extra row reveals whether a next page exists.
		Connection conn = getConnection();
		PreparedStatement stmt = null;
		ResultSet rset = null;
		if (criteria.getInvert() == null) {
		}
		// Invert is forced to false before the SQL is built, so the ORDER BY follows the requested
		// direction and the non-inverted branch below is the one taken.
		criteria.setInvert(false);
		List<CursorField> cursorFields = null;
		boolean useOffset = USE_OFFSET_PAGINATION;
		if (useOffset) {
			//	offset pagination ignores any cursor fields
			if (criteria.getCursorField()!=null) {
				// Clearing the cursor fields here has no lasting effect on sorting, because
				// buildCriteriaSql sets them again from sortBy.
				criteria.setCursorField(null);
			}
		}


		try {
			//  organize/validate criteria
			List<Object> bindVars = new ArrayList<Object>();
			// Besides returning SQL, this fills bindVars in the same order as the ? marks and
			// stores the parsed sort fields back into criteria, which the ORDER BY and later token
			// building rely on.
			String sql = buildCriteriaSql(criteria, bindVars, false, useOffset);

			//debug ====
			logger.fine("XXXXX getCredentialsSQL = "+sql);
			// Only the number of bind values is logged, not the values themselves.
			logger.fine("XXXXXX number of bindvars = "+ bindVars.size());
			//debug end ====

			stmt = conn.prepareStatement(sql);

			// JDBC parameter indexes start at 1, and bind values are set purely by position, so
			// bindVars must stay aligned with the generated SQL.
			int i = 1;
			for (Object bindVar : bindVars) {
				stmt.setObject(i++, bindVar);
			}

			rset = stmt.executeQuery();
			List<NamedCredentialSummary> items = new ArrayList<NamedCredentialSummary>();
			while (rset.next()) {
				i = 1;
				NamedCredentialSummary summary = new NamedCredentialSummary();
				summary.setName(rset.getString("cred_name"));
				summary.setDescription(rset.getString("description"));
				summary.setOwner(rset.getString("cred_owner"));
				summary.setAuthenticatingTargetTypeName(rset.getString("authenticating_target_type"));
				summary.setType(rset.getString("cred_type_name")); // NC_TYPE
				// cred_scope is stored as a number: the global value yields the global scope
				// string and every other value the instance string. A null or non-numeric value
				// throws here and ends as the generic InternalServerError below.
				String credScope = Integer.valueOf(rset.getString("cred_scope")).intValue() ==
						EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.getValue() ? EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL
								.getStringValue() : EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE.getStringValue();
								summary.setScope(credScope.toUpperCase());

								summary.setTargetTypeName(rset.getString("target_type"));
								summary.setTargetName(rset.getString("target_name"));
								summary.setTargetUsername(rset.getString("target_username"));

								// The link uses the URL-encoded guid, so characters reserved in
								// URLs are escaped in the path.
								summary.setId(rset.getString("cred_guid"));
								// get new link
								summary.setLink(new Link(CREDENTIALS_API_PREFIX+"/"+encodeGuid(summary.getId())));

								items.add(summary);
			}
			Integer totalCount = null;
			if (criteria.getIncludeTotal()) {
				// The first statement and result set are closed before the variables are reused,
				// because the finally block only closes the last pair.
				JDBCUtil.close(stmt, rset);
				// run the totals query
				bindVars = new ArrayList<Object>();
				// Built into a fresh list because the totals SQL has no ORDER BY or OFFSET clause,
				// so it binds only the filter values.
				sql = buildCriteriaSql(criteria, bindVars, true, useOffset);
				stmt = conn.prepareStatement(sql);
				i = 1;
				for (Object bindVar : bindVars) {
					stmt.setObject(i++, bindVar);
				}
				rset = stmt.executeQuery();
				// COUNT(*) always yields exactly one row, so next() is not checked.
				rset.next();
				totalCount = rset.getInt(1);
			}

			// A copy is encoded so the self token reflects the request without later changes to
			// criteria.
			CredentialQueryCriteria selfCriteria = criteria.copy();
			if (useOffset) {
				//   in offset case do not include the page field in the "self" field
				selfCriteria.setCursorField(null);
			}
			String selfPage = CredentialQueryCriteria.encodePage(selfCriteria);
			String prevPage = null; String nextPage = null;

			// Uses the same default of 20 and the same positive-only rule as buildCriteriaSql, so
			// trimming here agrees with the limit plus one rows fetched there.
			int limit =  ((criteria.getLimit() != null) && (criteria.getLimit().intValue() > 0)) ? criteria.getLimit().intValue() : 20;
			int offset =  (criteria.getOffset() == null) ? 0 : criteria.getOffset().intValue();
			// Reversal and cursor tokens apply only when pages are read by cursor in inverted
			// order; the offset path never enters this branch.
			if (criteria.getInvert() && (!useOffset)) {
				Collections.reverse(items);
				if (items.size() > limit) {
					items.remove(0);
					prevPage = getPageToken(criteria, true, items.get(0));
				}
				if (items.size() > 0) {
					nextPage = getPageToken(criteria, false, items.get(items.size() - 1));
				}
			} else {
				//	offset case
				if (items.size() > limit) {
					// Index limit is the extra row fetched as a probe. Example: limit 20 and 21
					// rows returned, so row 20 is dropped, 20 items remain and a next page exists.
					items.remove(limit);
					if (useOffset) {
						// This changes the offset on criteria itself, but selfPage is already
						// encoded and the next token sets its own offset, so neither token takes
						// this value.
						criteria.setOffset(limit);
					}
					// Next page starts right after this one, e.g. offset 40 and limit 20 give a
					// token with offset 60.
					nextPage = getOffsetPageToken(criteria, offset+limit);
				}
				if (items.size() > 0) {
					// With offset paging a previous token is produced only past the first page and
					// only when this page has items. Example: offset 10, limit 20 gives -10, which
					// getOffsetPageToken clamps to 0.
					if ((!useOffset ) || (useOffset && offset > 0)) {
						prevPage = getOffsetPageToken(criteria, offset-limit);
					}
				}

			}
			// totalCount stays null unless includeTotal was requested.
			return new NamedCredentialCollection(items, CREDENTIALS_API_PREFIX, selfPage, prevPage, nextPage, totalCount);
		}
		catch (ApiException apiEx) {
			// Rethrown unchanged so validation errors such as LimitExceeded keep their own code
			// instead of becoming InternalServerError.
			throw apiEx;
		}
		catch (Exception ex) {
			// Any other failure, SQL errors included, is logged and reported only as a generic
			// error pointing to the log files.
			logger.severe("Error in getCredentials", ex);
			throw new ApiException(ErrorCode.InternalServerError,
					RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR"));
		}
		finally {
			// Closes whichever statement and result set were opened last.
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Builds either the listing or the count SQL from one set of filters. Every value that reaches
	 * a ? mark is appended to bindVars at the moment its text is appended, so the order of the
	 * steps below is the bind order. For the listing, ORDER BY and the OFFSET/FETCH clause are
	 * added, with offset and limit plus one bound last.
	 */
	private static String buildCriteriaSql(CredentialQueryCriteria criteria,
			List<Object> bindVars, boolean forTotals, boolean useOffset)
					throws ApiException {

		int limit = ((criteria.getLimit() != null) && (criteria.getLimit().intValue() > 0)) ? criteria.getLimit().intValue() : 20;
		int offset = (criteria.getOffset() == null) ? 0 : criteria.getOffset().intValue();
		int maxNumRows = RestfulUtil.getMaxNumRows();

		// Checked after defaulting, so a missing or non-positive limit becomes 20 and is never
		// rejected.
		if (limit > maxNumRows) {
			throw new ApiException(ErrorCode.LimitExceeded, RestfulUtil
					.getLocalized("LIMIT_EXCEEDED_ERROR", new Integer(maxNumRows)));
		}
		// A negative offset can only come from a tampered or broken page token, hence the
		// page-token message.
		if (offset < 0) {
			throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
		}
		String sql = forTotals ? GET_CREDENTIALS_TOTAL_SQL : GET_CREDENTIALS_FILTERED_SQL;

		// sortBy is parsed against allowedFields, which holds name, owner and targetType; id has a
		// column in fieldColumnMapping but is not in this set.
		List<CursorField> fields = CommonServices.extractCursorFields(criteria.getSortBy(), allowedFields);
		criteria.setCursorField(fields);

		StringBuilder whereClause = new StringBuilder();
		// This base condition is always present, so the WHERE keyword is always emitted and every
		// later filter is joined with AND.
		whereClause.append(" nc.cred_owner != '<SYSTEM>' ");
		// Oracle outer-join syntax: credentials with no matching entity still appear, with null
		// entity columns such as display_name and target_name.
		whereClause.append(" AND nc.target_guid = me.entity_guid(+) ");
		// GLOBAL in any letter case binds 1; any other non-null scope string binds 2.
		if (criteria.getScope() != null) {
			whereClause.append(" AND nc.cred_scope = ?");
			if (criteria.getScope().equalsIgnoreCase("GLOBAL")) {
				bindVars.add(1);
			} else {
				bindVars.add(2);
			}
		}
		// Starts as AND because the base condition is already in place; each non-empty clause
		// below is prefixed with it.
		String sep = " AND ";
		// Each getClause call may add its own bind values, so the calls must stay in the same
		// order as the ? marks they contribute.
		String clause = CommonServices.getClause("nc.cred_name", criteria.getName(), criteria
				.getNameContains(), "OR", bindVars);
		if (!clause.isEmpty()) {
			whereClause.append(sep).append(clause);
			sep = " AND ";
		}

		clause = CommonServices.getClause("nc.cred_owner", criteria.getOwner(), null, "OR", bindVars);
		if (!clause.isEmpty()) {
			whereClause.append(sep).append(clause);
			sep = " AND ";
		}

		clause = CommonServices.getClause("me.entity_name", criteria.getTargetName(), criteria
				.getTargetNameContains(), "OR", bindVars);
		if (!clause.isEmpty()) {
			whereClause.append(sep).append(clause);
			sep = " AND ";
		}


		clause = CommonServices.getClause("nc.user_name", criteria.getTargetUsername(),
				criteria.setTargetUsernameContains(), "OR", bindVars);
		if (!clause.isEmpty()) {
			whereClause.append(sep).append(clause);
			sep = " AND ";
		}

		clause = CommonServices.getClause("nc.target_type", criteria.getAuthenticatingTargetTypeName(), null,
				"OR", bindVars);
		if (!clause.isEmpty()) {
			whereClause.append(sep).append(clause);
			sep = " AND ";
		}

		clause = CommonServices.getClause("me.entity_type", criteria.getTargetTypeName(), null,
				"OR", bindVars);
		if (!clause.isEmpty()) {
			whereClause.append(sep).append(clause);
			sep = " AND ";
		}


		// the cursor clause is only used when offset pagination is off

		if (!forTotals && (!useOffset)) {
			// Adds a keyset condition from the cursor fields; it is skipped for counts, since
			// counts cover every matching row.
			clause = buildCursorClause(criteria, bindVars);
			if (!clause.isEmpty()) {
				whereClause.append(sep).append(clause);
				sep = " AND ";
			}
		}
		// sep is never empty at this point, so the WHERE branch is the one taken.
		if (!sep.isEmpty()) {
			sql = sql.replaceFirst("WHERE_CLAUSE", "WHERE " + whereClause.toString());
		} else {
			sql = sql.replaceFirst("WHERE_CLAUSE", "");
		}
		//replace the ORDER_BY_CLAUSE and OFFSET_LIMIT_CLAUSE
		if (!forTotals) {
			// Sort fields are translated to columns through fieldColumnMapping, and invert
			// reverses their direction.
			sql = sql.replaceFirst("ORDER_BY_CLAUSE",
					CommonServices.getOrderByClause(criteria.getCursorField(), criteria.getInvert(), fieldColumnMapping));
			sql=sql.replaceFirst("OFFSET_LIMIT_CLAUSE", OFFSET_LIMIT_CLAUSE_NO_CURSOR);
			bindVars.add(new Integer(offset));
			// One row more than the page size is fetched so getCredentials can tell whether a next
			// page exists.
			bindVars.add(new Integer(limit+1)); //  get limit + 1
		}
		return sql;
	}

	/**
	 * Builds a keyset condition that selects rows after the cursor row in sort order. For fields
	 * name and owner, both ascending and not inverted, it yields ((nc.cred_name > ?) OR
	 * (nc.cred_name = ? AND nc.cred_owner > ?)) and binds name, name, owner in that order.
	 */
	private static String buildCursorClause(CredentialQueryCriteria criteria,
			List<Object> bindVars) throws ApiException {

		// No cursor fields means no keyset condition.
		if (LangUtil.isEmpty(criteria.getCursorField())) {
			return "";
		}
		boolean hasValue = true;
		StringBuilder clause = new StringBuilder();
		clause.append("(");
		String sep = "";
		List<CursorField> fields = criteria.getCursorField();
		for (int i = 0; i < fields.size(); i++) {

			clause.append(sep).append(" ( ");
			String sep2 = "";
			for (int j = 0; j < i; j++) {
				clause.append(sep2).append(CommonServices.getColumnName(fields.get(j).getFilterName(), fieldColumnMapping));
				clause.append(" = ? ");
				bindVars.add(fields.get(j).getFilterValue());
				sep2 = " AND ";
			}
			clause.append(sep2).append(CommonServices.getColumnName(fields.get(i).getFilterName(), fieldColumnMapping));
			// The comparison is < when ascending equals invert; e.g. ascending with invert false
			// gives >, descending with invert false gives <.
			clause.append(fields.get(i).isAscending() == criteria.getInvert().booleanValue() ? " < ?)" : " > ?)");

			// A cursor field without a value drops the whole clause, so no keyset condition is
			// applied.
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
		} else {
			return "";
		}
	}

	/**
	 * Produces a cursor page token: a copy of the criteria with the given direction and cursor
	 * fields taken from the boundary item, so the next query starts just past that item.
	 */
	private static String getPageToken(CredentialQueryCriteria criteria, boolean invert,
			NamedCredentialSummary credential) throws ApiException {
		// Copied so the caller's criteria and the already encoded self token are left unchanged.
		CredentialQueryCriteria crit = criteria.copy();
		crit.setInvert(invert);
		crit.setCursorField(buildCursorFields(crit, credential));
		try {
			return CredentialQueryCriteria.encodePage(crit);
		} catch (Exception ex) {
			// Encoding failures are logged and surfaced only as a generic server error.
			logger.severe("Can not encode cursor criteria", ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil
					.getLocalized("SEE_LOG_FILES_ERROR"));
		}
	}

	/**
	 * Produces an offset page token from a copy of the criteria with cursor fields cleared and a
	 * negative offset clamped to 0.
	 */
	private static String getOffsetPageToken(CredentialQueryCriteria criteria, int offset)
			throws ApiException {
		CredentialQueryCriteria crit = criteria.copy();
		//  offset pages carry no cursor fields
		crit.setCursorField(null);
		crit.setOffset((offset<0)? 0 : offset);
		try {
			return CredentialQueryCriteria.encodePage(crit);
		} catch (Exception ex) {
			logger.severe("Can not encode offset criteria", ex);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil
					.getLocalized("SEE_LOG_FILES_ERROR"));
		}
	}

	/**
	 * Builds cursor fields holding the boundary item's value for each sort field, keeping each
	 * field's direction.
	 */
	private static List<CursorField> buildCursorFields(CredentialQueryCriteria criteria,
			NamedCredentialSummary summary) throws ApiException {
		List<CursorField> fields = new ArrayList<CursorField>();

		for (CursorField field : criteria.getCursorField()) {
			switch (field.getFilterName()) {
			case "name":
				fields.add(new CursorField("name", summary.getName(), field.isAscending()));
				break;
			case "id":
				fields.add(new CursorField("id", summary.getId(), field.isAscending()));
				break;
			case "owner":
				fields.add(new CursorField("owner", summary.getOwner(), field.isAscending()));
				break;
			case "authenticatingTargetType":
				fields.add(new CursorField("authenticatingTargetType",
						summary.getAuthenticatingTargetTypeName(), field.isAscending()));
				break;
			case "type":
				fields.add(new CursorField("type", summary.getType(), field.isAscending()));
				break;
			case "targetName":
				fields.add(new CursorField("targetName", summary.getTargetName(), field.isAscending()));
				break;
			case "username":
				fields.add(new CursorField("username", summary.getTargetUsername(), field.isAscending()));
				break;
			case "targetType":
				fields.add(new CursorField("targetType", summary.getTargetTypeName(), field.isAscending()));
				break;
			// An unknown field name can only come from a bad token or sort field, so it is
			// reported as an invalid page token.
			default:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("INVALID_PAGE_TOKEN_ERROR"));
			}

		}

		return fields;
	}

	/**
	 * UTF-8 is always supported by the JDK, so the declared exception does not arise in practice.
	 */
	private static String encodeGuid(String guid) throws UnsupportedEncodingException {
		return URLEncoder.encode(guid, "UTF-8");
	}

	/**
	 * Maps API sort and cursor field names to SQL columns; used to build ORDER BY and cursor
	 * conditions.
	 */
	public static Map<String, String> fieldColumnMapping = new HashMap<String, String>();



	static {
		fieldColumnMapping.put("name", "nc.cred_name");
		fieldColumnMapping.put("owner", "nc.cred_owner");
		fieldColumnMapping.put("targetType", "nc.target_type");
	}

	/**
	 * The static blocks run in source order, so this set copies name, owner and targetType before
	 * id is added to the column map, leaving id out of the accepted sort fields.
	 */
	public static Set<String> allowedFields = null;

	static {
		allowedFields = new HashSet<String>();
		allowedFields.addAll(fieldColumnMapping.keySet());
		fieldColumnMapping.put("id", "nc.cred_guid");
	}





	/**
	 * Delegates with no input file path.
	 */
	public NamedCredential createNamedCredential(CreateNamedCredentialDetails payload)
			throws ApiException, SQLException, EMCredentialException,
			InstanceNotFoundException, UnsupportedEncodingException, Exception {
		String inputFilePath = null;
		return createNamedCredential(payload, inputFilePath);
	}

	/**
	 * Validates the request, builds a create_named_credential verb from the payload, runs it, maps
	 * a failed return code to an ApiException and, on success, re-reads the new credential by
	 * owner and name.
	 */
	public NamedCredential createNamedCredential(CreateNamedCredentialDetails payload, String inputFilePath)
			throws  ApiException, SQLException, EMCredentialException, InstanceNotFoundException, UnsupportedEncodingException, Exception {
		if (payload == null) {
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil
					.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
		}

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		// The owner is always the effective user of the security context; any owner in the payload
		// is overwritten below.
		String owner = sc.getEffectiveUser();

		// Name, scope, authenticating target type and type are all required; if any is empty the
		// request ends with the error at the bottom of this method.
		if ((!LangUtil.isEmpty(payload.getName())) && (!LangUtil.isEmpty(payload.getScope()))
				&& (!LangUtil.isEmpty(payload.getAuthenticatingTargetTypeName()))
				&& (!LangUtil.isEmpty(payload.getType()))
				) {

			// attributes are required unless the alternate credential storage is used
			if  (payload.isIsAltCredStorage() == false && (LangUtil.isEmpty(payload.getAttributes())) ) {
				// Attributes may be empty only when alternate credential storage is used.
				throw new ApiException(ErrorCode.MissingParameter, RestfulUtil
						.getLocalized("REQUIRED_PROPERTIES_ON_CREATE_ERROR"));
			}

			payload.setOwner(owner);

			// The test flag is always passed, true or false; the remaining arguments are added
			// only when present.
			CommandBuilder builder = CommandBuilder.For("create_named_credential")
					.pass("cred_name", payload.getName())
					.pass("cred_type", payload.getType())
					.pass("auth_target_type", payload.getAuthenticatingTargetTypeName())
					.pass("test", Boolean.valueOf(payload.isIsAuthenticationTestRequired()))
					.pass("cred_scope", payload.getScope());

			if (!LangUtil.isEmpty(payload.getDescription())) {
				builder.pass("cred_desc", payload.getDescription());
			}

			if (!LangUtil.isEmpty(payload.getTargetName())) {
				// A target name or type cannot be combined with the global scope; the scope
				// comparison ignores case.
				if (EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.getStringValue()
						.equalsIgnoreCase(payload.getScope())) {
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
							.getLocalized("TARGET_NAME_ON_GLOBAL_CRED_ERROR"));
				}
				builder.pass("target_name", payload.getTargetName());
			}
			if (!LangUtil.isEmpty(payload.getTargetTypeName())) {
				if (EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL.getStringValue()
						.equalsIgnoreCase(payload.getScope())) {
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
							.getLocalized("TARGET_TYPE_ON_GLOBAL_CRED_ERROR"));
				}
				builder.pass("target_type", payload.getTargetTypeName());
			}

			if (!LangUtil.isEmpty(payload.getAuthenticationTestTargetName())) {
				builder.pass("test_target_name", payload.getAuthenticationTestTargetName());
			}

			if (!LangUtil.isEmpty(payload.getAuthenticationTestTargetTypeName())) {
				builder.pass("test_target_type", payload.getAuthenticationTestTargetTypeName());
			}

			// arguments for alt cred storage
			if (payload.isIsAltCredStorage()) {
				// Falls back to ScriptProvider when no provider is named.
				if (LangUtil.isEmpty(payload.getCredProvider())) {
					builder.pass("cred_provider", "ScriptProvider");
				} else {
					builder.pass("cred_provider", payload.getCredProvider());
				}

				if (!LangUtil.isEmpty(payload.getCredProviderKey())) {
					builder.pass("cred_key", payload.getCredProviderKey());
				}

				if (!LangUtil.isEmpty(payload.getCredMapping())) {
					builder.pass("cred_mapping", payload.getCredMapping());
				}

				// The flag is passed only in the alternate-storage case, so it is never sent as
				// false.
				builder.pass("alt_cred_storage", Boolean.valueOf(payload.isIsAltCredStorage()));
			}

			// Attribute values that name a local input file key are first replaced by that file's
			// content, then the map is added to the verb using the ;: separator string.
			if (!LangUtil.isEmpty(payload.getAttributes())) {

				Map<String, String> replacedAttributes = processLocalInputFiles(
						payload.getLocalInputFiles(), payload.getAttributes());
				VerbUtil.addSeparated(builder, "attributes", replacedAttributes, ";:");
			}
			CLIResponse response = CommandInvoker.getInstance().invoke(builder);
			if (!response.isSuccess()) {
				logger.severe("Error creating a named credential, status code = " + response
						.getResponseCode() + ", output = " + response.getOutput() + ", error = " + response
						.getError(), new Object[0]);
				// Most return codes throw directly. Code 224, and code 223 when its error text
				// does not mention -test_target_name, break out of the switch and reach the
				// InvalidParameter throw after it.
				switch (response.getResponseCode()) {
				case 1:
					throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, response.getError());
				case 2:
					throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, response
							.getError());
				case 3:
					throw new ApiException(ErrorCode.ServiceUnavailable, response.getError());
				case 4001:
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
							.getLocalized("TARGET_NAME_REQUIRED_ERROR"));
				case 4002:
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
							.getLocalized("TARGET_TYPE_REQUIRED_ERROR"));
				case 4003:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				case 4004:
					throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
							.getLocalized("CRED_PAM_KEY_REQUIRED_ERROR"));
				case 4005:
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				case 21:
					throw new ApiException(ErrorCode.NotAuthorized, response.getError());
				case 224:
					break;
				case 223 : 
					if (response.getError().contains("-test_target_name")) {
						throw new ApiException(ErrorCode.ImplementationTestError, RestfulUtil.getLocalized("MISSING_TEST_ARGS"));
					}
					break;
				default:
					// Unlisted codes are reported as a test failure with the command's own error
					// text when an authentication test was requested, otherwise as a generic
					// server error.
					if (payload.isIsAuthenticationTestRequired()) {
						throw new ApiException(ErrorCode.ImplementationTestError, response.getError());
					}
					logger.severe(response.getError(), new Object[0]);
					throw new ApiException(ErrorCode.InternalServerError, RestfulUtil
							.getLocalized("SEE_LOG_FILES_ERROR"));
				}
				// Reached only through the break statements of cases 224 and 223.
				throw new ApiException(ErrorCode.InvalidParameter, response.getError());
			}

			// Re-reading returns the stored state, including the generated guid, rather than
			// echoing the payload.
			NamedCredential namedCredential = getNamedCredential(new NameOwnerPair(payload.getOwner(),
					payload.getName()), true);
			return namedCredential;
		}
		// Reached when any of the four required properties is empty.
		throw new ApiException(ErrorCode.MissingParameter, RestfulUtil.getLocalized("REQUIRED_PROPERTIES_ON_CREATE_ERROR"));
	}

	/**
	 * Resolves the guid to name and owner, then runs delete_named_credential with both; an unknown
	 * guid gives InstanceNotFoundException before any command runs.
	 */
	public void deleteNamedCredential(String guid) throws SQLException,
	InstanceNotFoundException, ApiException {
		Connection conn = getConnection();
		NameOwnerPair credential = RestfulUtil.getCredNameByGuid(conn, guid);
		if(credential == null){
			throw new InstanceNotFoundException();
		}

		CommandBuilder builder = CommandBuilder.For("delete_named_credential")
				.pass("cred_name", credential.getName()).pass("cred_owner", credential.getOwner());

		CLIResponse response = CommandInvoker.getInstance().invoke(builder);

		if (!response.isSuccess()) {
			int returnCode = response.getResponseCode();

			// These mappings differ from create: here code 2 means NotAuthorized and code 1 an
			// internal error.
			switch (returnCode) {
			case 2:
				throw new ApiException(ErrorCode.NotAuthorized, response.getError());
			case 3:
				throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, response.getError());
			case 21:
				throw new ApiException(ErrorCode.NotAuthorized, response.getError());
			case 1:
				throw new ApiException(ErrorCode.InternalServerError, response.getError());
			default:
				logger.severe(response.getError(), new Object[0]);
				throw new ApiException(ErrorCode.InternalServerError, response.getError());
			}
		}
	}

	/**
	 * Resolves the guid to name and owner, then delegates; an unknown guid gives
	 * InstanceNotFoundException.
	 */
	public NamedCredential getNamedCredential(String credGuid, boolean shallowFetch) throws InstanceNotFoundException, SQLException, UnsupportedEncodingException, ApiException, Exception {
		Connection conn = getConnection();
		NameOwnerPair credential = RestfulUtil.getCredNameByGuid(conn, credGuid);
		if(credential == null){
			throw new InstanceNotFoundException();
		}

		return getNamedCredential(credential, shallowFetch);
	}

	/**
	 * Loads the credential through a credential store reference and copies its info and attributes
	 * into the API model. Attribute values that the type metadata marks sensitive are replaced by
	 * a fixed mask, so only non-sensitive values are returned in clear.
	 */
	public NamedCredential getNamedCredential(NameOwnerPair credential, boolean shallowfetch)
			throws InstanceNotFoundException, SQLException, UnsupportedEncodingException, ApiException, Exception {

		try {
			EMCredentialReferenceImpl ref = (EMCredentialReferenceImpl) EMCredentialUtil
					.getCredentialReference(2, null, credential.getOwner(), credential.getName(),
							shallowfetch, null, null);
			EMCredentialInfo info = ref.getCredentialInfo(shallowfetch);
			EMCredential cred = ref.getCredential(shallowfetch);
			List<String> attnames = cred.getAttributeNames();
			// look at the attributes in sorted order
			Object[] objs = attnames.toArray();
			// Values are read in sorted name order; the HashMap they are put into does not keep
			// that order.
			Arrays.sort(objs);
			EMCredTypeMetadataService mds = EMCredTypeMetadataService.getInstance();
			EMCredTypeMetaData md = mds.getCredTypeMetadata(cred.getTargetType(), cred.getCredTypeName());
			NamedCredential namedCred = new NamedCredential();
			namedCred.setName(info.getCredName());
			namedCred.setOwner(info.getCredOwner());
			namedCred.setType(cred.getCredTypeName());
			namedCred.setTargetUsername(cred.getTargetUsername());
			namedCred.setDescription(info.getCredDescription());
			namedCred.setScope(info.getCredScope().getStringValue().toUpperCase());
			namedCred.setId(info.getCredentialGuid());
			namedCred.setUpdatedDate(((EMCredentialInfoImpl) info).getLastUpdatedDateFormatted());
			namedCred.setUpdatedBy(((EMCredentialInfoImpl) info).getLastUpdatedBy());
			namedCred.setAuthenticatingTargetTypeName(cred.getTargetType());
			namedCred.setAuthenticatingTargetTypeName(cred.getTargetType());

			namedCred.setCredMapping(info.getStorageCredMapping());
			namedCred.setCredProviderKey(info.getStorageKey());
			namedCred.setCredProvider(info.getStorageProvider());

			// Target name and type are filled only for instance-scoped credentials.
			if (info.getCredScope() == EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE) {
				namedCred.setTargetName(info.getTargetName());
				namedCred.setTargetTypeName(info.getTargetType());
			}
			Map<String, String> attributes = new HashMap<String, String>();
			for (int i = 0; i < objs.length; i++) {
				String attname = (String) objs[i];
				char[] cval = cred.getAttributeValue(attname);
				String val = new String(cval);
				// Sensitivity is checked per attribute name against the metadata for this
				// credential's target type and credential type.
				if (md.isSensitive(attname)) {
					attributes.put(attname, "******");
				} else {
					attributes.put(attname, val);
				}
			}
			namedCred.setAttributes(attributes);

			Map<String, Link> links = new HashMap<String, Link>();
			links.put("self", new Link(CREDENTIALS_API_PREFIX
					+ "/" + encodeGuid(info.getCredentialGuid())));
			namedCred.setLinks(links);
			return namedCred;
	} catch (EMCredentialException ex) {
			if (EMCredentialException.ErrorCode.InsufficientPrivilege.equals(ex.getErrorCode())) {
				throw new ApiException(ErrorCode.NotAuthorized, RestfulUtil.getLocalized("UNAUTHORIZED_NAMED_CRED_ACCESS"));
			} else if (EMCredentialException.ErrorCode.CredentialNotFound.equals(ex.getErrorCode())) {
					throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, RestfulUtil.getLocalized("NAMED_CRED_NOT_EXIST_ERROR"));
			} else {
					throw new Exception(ex.getMessage());
			}
		}
	}

	/**
	 * Validates the payload, resolves the guid, builds a modify_named_credential verb addressed by
	 * the current name with only the supplied changes, runs it and re-reads the result by the
	 * possibly changed name and owner.
	 */
	public NamedCredential replaceNamedCredential(String guid,
			ReplaceNamedCredentialDetailsSummary payload) throws SQLException,
			InstanceNotFoundException, ApiException, UnsupportedEncodingException, Exception {
		if (payload == null) {
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil
					.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
		}
		// A payload with no update properties is rejected before any lookup.
		if(payload.checkIfEmpty()){
			throw new ApiException(ErrorCode.MissingParameter,RestfulUtil
					.getLocalized("MISSING_NC_UPDATE_PROPERTIES"));
		}
		Connection conn = getConnection();

		NameOwnerPair credential = RestfulUtil.getCredNameByGuid(conn, guid);
		if(credential == null){
			throw new InstanceNotFoundException();
		}


		// Removing the old attributes requires at least one new attribute to put in their place.
		if ((payload.isRemoveAttributes()) &&
				((payload.getAttributes() == null) || (payload.getAttributes().size() == 0))) {
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil
					.getLocalized("MISSING_ATTRIBUTES_PROPERTY_ERROR"));
		}

		// Test and remove_old_attributes are always passed, true or false.
		CommandBuilder builder = CommandBuilder.For("modify_named_credential")
				.pass("cred_name", credential.getName())
				.pass("test", Boolean.valueOf(payload.isIsAuthenticationTestRequired()))
				.pass("remove_old_attributes", Boolean.valueOf(payload.isRemoveAttributes()));

		if (!LangUtil.isEmpty(payload.getType())) {
			builder.pass("cred_type", payload.getType());
		}

		// A rename is sent only when the new name differs beyond letter case. The local pair is
		// updated so the final re-read finds the credential under its new name.
		if ((!LangUtil.isEmpty(payload.getName())) &&
				(!payload.getName().equalsIgnoreCase(credential.getName()))) {
			builder.pass("new_cred_name", payload.getName());
			credential.setName(payload.getName());
		}
		// Changing the owner also updates the local pair, for the same re-read.
		if (!LangUtil.isEmpty(payload.getOwner())) {
			builder.pass("cred_owner", payload.getOwner());
			credential.setOwner(payload.getOwner());
		}

		if (!LangUtil.isEmpty(payload.getDescription())) {
			builder.pass("cred_desc", payload.getDescription());
		}

		if (!LangUtil.isEmpty(payload.getScope())) {
			builder.pass("cred_scope", payload.getScope());
		}

		if (!LangUtil.isEmpty(payload.getTargetName())) {
			builder.pass("target_name", payload.getTargetName());
		}

		if (!LangUtil.isEmpty(payload.getTargetTypeName())) {
			builder.pass("target_type", payload.getTargetTypeName());
		}

		if (!LangUtil.isEmpty(payload.getAuthenticationTestTargetName())) {
			builder.pass("test_target_name", payload.getAuthenticationTestTargetName());
		}

		if (!LangUtil.isEmpty(payload.getAuthenticationTestTargetTypeName())) {
			builder.pass("test_target_type", payload.getAuthenticationTestTargetTypeName());
		}
		// arguments for alt cred storage

		if (payload.isIsAltCredStorage()) {
			// Falls back to ScriptProvider when no provider is named, as in create.
			if (LangUtil.isEmpty(payload.getCredProvider())) {
				builder.pass("cred_provider", "ScriptProvider");
			} else {
				builder.pass("cred_provider", payload.getCredProvider());
			}

			if (!LangUtil.isEmpty(payload.getCredProviderKey())) {
				builder.pass("cred_key", payload.getCredProviderKey());
			}

			if (!LangUtil.isEmpty(payload.getCredMapping())) {
				builder.pass("cred_mapping", payload.getCredMapping());
			}

			builder.pass("alt_cred_storage", Boolean.valueOf(payload.isIsAltCredStorage()));
		}

		// Unlike create, attributes are added on every replace, whether or not the payload has
		// any.
		Map<String, String> replacedAttributes = processLocalInputFiles(
				payload.getLocalInputFiles(), payload.getAttributes());
		VerbUtil.addSeparated(builder, "attributes", replacedAttributes, ";:");

		CLIResponse response = CommandInvoker.getInstance().invoke(builder);
		if (!response.isSuccess()) {
			int returnCode = response.getResponseCode();
			logger.warning("replace named cred return code is " + returnCode + " . Error message: " +
					response.getError(), new Object[0]);
			// Maps the modify command's return codes to API errors; unlisted codes are logged and
			// reported as a generic server error.
			switch (returnCode) {
			case -1:
				throw new ApiException(ErrorCode.InternalServerError, RestfulUtil
						.getLocalized("INVALID_SCOPE_PROPERTY_ERROR"));
			case 2:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("INVALID_SCOPE_PROPERTY_ERROR"));
			case 3:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("INVALID_ATTRIBUTES_PROPERTY_ERROR"));
			case 4:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR"));
			case 144:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("MISSING_ATTRIBUTES_PROPERTY_ERROR"));
			case 223: 
				// Code 223 becomes a missing-test-arguments error only when the error text
				// mentions -test_target_name; otherwise the command's text is returned.
				if (response.getError().contains("-test_target_name")) {
					throw new ApiException(ErrorCode.ImplementationTestError, RestfulUtil.getLocalized("MISSING_TEST_ARGS"));
				} else {
					throw new ApiException(ErrorCode.InvalidParameter, response.getError());
				}
			case 400:
				throw new ApiException(ErrorCode.InvalidParameter, response.getError());
			case 403:
				throw new ApiException(ErrorCode.NotAuthorized, RestfulUtil
						.getLocalized("UNAUTHORIZED_NAMED_CRED_ACCESS"));
			case 404:
				throw new ApiException(ErrorCode.NotAuthorizedOrNotFound, response.getError());
			case 409:
				throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists, RestfulUtil
						.getLocalized("UNAUTHORIZED_OR_CREDENTIAL_EXIST_ERROR"));
			case 500:
				logger.severe(response.getError(), new Object[0]);
				throw new ApiException(ErrorCode.InternalServerError, RestfulUtil
						.getLocalized("SEE_LOG_FILES_ERROR"));
			case 4003:
				throw new ApiException(ErrorCode.InvalidParameter, response.getError());
			case 4004:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("CRED_PROVIDER_REQUIRED_ERROR"));
			case 4005:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("CRED_PAM_KEY_REQUIRED_ERROR"));
			case 4006:
				throw new ApiException(ErrorCode.InvalidParameter, RestfulUtil
						.getLocalized("CRED_MAPPING_REQUIRED_ERROR"));
			default:
				logger.severe(response.getError(), new Object[0]);
			throw new ApiException(ErrorCode.InternalServerError, RestfulUtil
					.getLocalized("SEE_LOG_FILES_ERROR"));
			}
		}

		// Uses the pair updated above, so a renamed or re-owned credential is found.
		NamedCredential namedCredential = getNamedCredential(credential, true);
		return namedCredential;
	}

	public static String getAPIPrefix() {
		return CREDENTIALS_API_PREFIX;
	}

	/**
	 * For each criteria group, tests every named credential of every owner entry against that
	 * group's test target and collects the results without failing on a test failure. An empty
	 * list at any level fails the whole request, and since the checks run while iterating, tests
	 * of earlier groups may already have been run.
	 */
	public NamedCredentialTestResultCollection testCredentialsBulk(TestCredentialCriteriaCollection payload) throws ApiException {

		if (payload == null) {
			throw new ApiException(ErrorCode.MissingParameter, RestfulUtil
					.getLocalized("EMPTY_REQUEST_BODY_ERROR"));
		}


		NamedCredentialTestResultCollection testResultCollection = new NamedCredentialTestResultCollection();
		List<NamedCredentialsTestResultsDetailsCollection> items = new LinkedList<NamedCredentialsTestResultsDetailsCollection>();
		List<TestCredentialCriteria> testCredentials = payload.getItems();
		if (LangUtil.isEmpty(testCredentials)) {
			throw new ApiException(ErrorCode.MissingParameter,
					RestfulUtil.getLocalized("NO_NAMED_CREDS_TEST_ERROR"));

		}
		for (TestCredentialCriteria cred: testCredentials) {
			List<CredentialNameAndOwnerCollection> credNameOwnerPairs = cred.getCredentialNameAndOwnerCollection();
			NamedCredentialsTestResultsDetailsCollection resultDetails = new NamedCredentialsTestResultsDetailsCollection();

			resultDetails.setAuthenticationTestTargetName(cred.getAuthenticationTestTargetName());
			resultDetails.setAuthenticationTestTargetTypeName(cred.getAuthenticationTestTargetTypeName());
			List<NamedCredentialsTestResponse> namedCredentialTestResponses = new LinkedList<NamedCredentialsTestResponse>();
			resultDetails.setNamedCredentialTestResponses(namedCredentialTestResponses);
			if (LangUtil.isEmpty(credNameOwnerPairs)) {
				throw new ApiException(ErrorCode.MissingParameter,
						RestfulUtil.getLocalized("NO_NAMED_CREDS_TEST_ERROR"));

			}
			for (CredentialNameAndOwnerCollection credNameOwner : credNameOwnerPairs) {
				String credOwner = credNameOwner.getCredOwner();
				List<String> credNames = credNameOwner.getCredNames();
				if (LangUtil.isEmpty(credNames)) {
					throw new ApiException(ErrorCode.MissingParameter,
							RestfulUtil.getLocalized("NO_NAMED_CREDS_TEST_ERROR"));

				}

				for (String credName: credNames) {
					// An empty owner is replaced by the effective user once, and that value is
					// then reused for the remaining names of the same entry.
					if (LangUtil.isEmpty(credOwner)) {
						EMSecurityContext sc = EMSecurityContext.getSecurityContext();
						credOwner = sc.getEffectiveUser();
					}
					// False so a failed test is recorded in its response instead of ending the
					// bulk request.
					boolean throwException = false;
					NamedCredentialsTestResponse ncTestResponse = this.testNamedCredential(credName, credOwner, cred.getAuthenticationTestTargetName(), cred.getAuthenticationTestTargetTypeName(),  throwException);
					namedCredentialTestResponses.add(ncTestResponse);
				}
			}
			items.add(resultDetails);
		}
		// The count is the number of criteria groups, not the number of tests; e.g. one group
		// testing three names gives a count of 1.
		testResultCollection.setCount(items.size());
		testResultCollection.setItems(items);
		return testResultCollection;
	}

	
	/**
	 * Tests one credential by guid and throws on any failure; success is signalled only by
	 * returning normally. The payload is optional and supplies the test target.
	 */
	public void testCredential(String id, TestSingleCredentialCriteria payload) throws ApiException, InstanceNotFoundException, SQLException, UnsupportedEncodingException, Exception {
		NameOwnerPair credential = RestfulUtil.getCredNameByGuid(this.getConnection(), id);
		if(credential == null){
			throw new InstanceNotFoundException();
		}
		String authTestTargetType = null;
		String authTestTargetName= null;
		if (payload != null){
			authTestTargetType = payload.getAuthenticationTestTargetTypeName();
			authTestTargetName = payload.getAuthenticationTestTargetName();
		}
		boolean throwException = true;
		this.testNamedCredential(credential.getName(), credential.getOwner(), authTestTargetName, authTestTargetType,  throwException);
	}
	
	/**
	 * Runs test_named_credential for one credential and builds a pass/fail response. The name and
	 * owner are joined as name:owner, e.g. CRED1 and USER1 give CRED1:USER1. Target name and type
	 * are passed only when non-empty.
	 */
	private NamedCredentialsTestResponse testNamedCredential(String credName, String credOwner, String testTargetName, String testTargetType, boolean throwException) throws ApiException {
		String credNames = credName + ":" + credOwner;

		CommandBuilder builder = CommandBuilder.For("test_named_credential")
				.pass("cred_names", credNames);

		if (!LangUtil.isEmpty(testTargetName)) {
			builder.pass("target_name", testTargetName);
		}
		if (!LangUtil.isEmpty(testTargetType)) {
			builder.pass("target_type", testTargetType);
		}
		CLIResponse response = CommandInvoker.getInstance().invoke(builder);

		NamedCredentialsTestResponse ncTestResponse = new NamedCredentialsTestResponse();
		ncTestResponse.setCredentialName(credName);
		ncTestResponse.setIsPassed(false);
		ncTestResponse.setIsPassed(response.isSuccess());

		if (!response.isSuccess()) {
			String errorMessage = null;
			ErrorCode errorCode = null;

			int returnCode = response.getResponseCode();
			// Maps the return code to a message and API error code; code 4005 embeds the command's
			// error text in a localized message, and unlisted codes are logged and return the raw
			// error text.
			switch (returnCode) {
			case 1:
				errorMessage = response.getError();
				errorCode = ErrorCode.NotAuthorizedOrNotFound;
				break;
			case 400:
				// return code 400 carries no error text
				errorMessage = RestfulUtil.getLocalized("INVALID_PROPERTY_ERROR");
				errorCode = ErrorCode.InvalidParameter;
				break;
			case 403:
				errorMessage = RestfulUtil.getLocalized("UNAUTHORIZED_NAMED_CRED_ACCESS");
				errorCode = ErrorCode.NotAuthorized;
				break;
			case 500:
				logger.severe(response.getError(), new Object[0]);
				errorMessage = RestfulUtil.getLocalized("SEE_LOG_FILES_ERROR");
				errorCode = ErrorCode.InternalServerError;
				break;
			case 4001:
				errorMessage = RestfulUtil.getLocalized("UNAUTHORIZED_OR_TARGET_NOT_EXIST_ERROR");
				errorCode = ErrorCode.InvalidParameter;
				break;
			case 4002:
				errorMessage = RestfulUtil.getLocalized("AUTH_TARGET_TYPE_MISSING_ERROR");
				errorCode = ErrorCode.InvalidParameter;
				break;
			case 4003:
				errorMessage = RestfulUtil.getLocalized("AUTH_TARGET_NAME_MISSING_ERROR");
				errorCode = ErrorCode.InvalidParameter;
				break;
			case 4004:
				errorMessage = RestfulUtil.getLocalized("TARGET_INFO_PROVIDED");
				errorCode = ErrorCode.InvalidParameter;
				break;
			case 4005:
				errorMessage = RestfulUtil.getLocalized("ERROR_OCCURRED_WHILE_TESTING",response.getError());
				errorCode = ErrorCode.InvalidParameter;
				break;	
			default:
				logger.severe(response.getError(), new Object[0]);
				errorMessage = response.getError();
				errorCode = ErrorCode.InternalServerError;
				break;
			}
			ncTestResponse.setErrorMessage(errorMessage);
			// The bulk caller passes false and collects the response; the single-credential caller
			// passes true and gets the exception.
			if (throwException) {
				throw new ApiException(errorCode, errorMessage);
			}
		}

		return ncTestResponse;

	}

	/**
	 * Replaces attribute values that refer to local input files with the files' content. Files map
	 * keys to paths; each file is read, and any attribute whose value equals a key gets that
	 * file's content. Example: files {k1: a.pem} and attributes {KEY: k1} give {KEY: content of
	 * a.pem}.
	 */
	private Map<String, String> processLocalInputFiles(Map<String, String> localInputFilesMap, Map<String, String> attributes) throws ApiException{

		if(!LangUtil.isEmpty(localInputFilesMap)){
			Map<String, String> newAttributesMap = new HashMap<String, String>();
			for (Map.Entry<String, String> entry :localInputFilesMap.entrySet() ) {
				//read file to string and add it to map to be built
				String fileContent = VerbUtil.readFile(entry.getValue());
				// A file that reads as null is skipped, so attributes referring to it keep the key
				// as their value.
				if(fileContent != null){
					newAttributesMap.put(entry.getKey(), fileContent);
				}
			}

			// Works on a copy, so the caller's attribute map is not modified.
			Map<String, String> attributesResultMap = new HashMap<String, String>(attributes);

			for (Map.Entry<String, String> entry :attributes.entrySet() ) {
				if(newAttributesMap.containsKey(entry.getValue())) {
					attributesResultMap.replace(entry.getKey(), newAttributesMap.get(entry.getValue()));
				}
			}

			return attributesResultMap;

		}else {
			// With no input files the original map is returned as it is.
			return attributes;
		}

	}


}
