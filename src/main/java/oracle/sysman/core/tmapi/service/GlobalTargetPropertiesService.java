/*
 * Serves the REST operations on global target properties: a filtered, sorted and paged list;
 * reading one property and its valid values; and creating, updating and deleting user-defined
 * properties. Reads run prepared SQL against the target property tables. Writes call stored
 * procedures, and their failure codes, given either as a numeric out-parameter or as the
 * SQLException error code, become ApiException codes and message keys after a rollback.
 * createProperty and updateProperty chain several procedure calls, commit once at the end, and
 * then read the property again to return it. A shared, lazily loaded map from system property
 * names to message ids supplies localized display names, which the list query binds as an array so
 * it can filter and sort on them.
 */
package oracle.sysman.core.tmapi.service;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.tmapi.model.ApiLink;
import oracle.sysman.core.tmapi.model.CreateGlobalTargetPropertyPayload;
import oracle.sysman.core.tmapi.model.GlobalTargetPropertiesQueryCriteria;
import oracle.sysman.core.tmapi.model.GlobalTargetProperty;
import oracle.sysman.core.tmapi.model.GlobalTargetPropertySummary;
import oracle.sysman.core.tmapi.model.ItemsList;
import oracle.sysman.core.tmapi.model.OffsetLimitCriteria;
import oracle.sysman.core.tmapi.model.UpdateGlobalTargetPropertyPayload;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * One instance serves all callers. Its only mutable state is the message-id cache, so each request
 * gets its own connection and statements from the methods below.
 */
public class GlobalTargetPropertiesService{

	private static Logger logger = Logger.getLogger(GlobalTargetPropertiesService.class);
	public static final boolean SUPPORT_USED_VALUES = false;
	public static final String MODULE_ID = "TARGET";
	public static final String ACTION_GET_GTPS = "TARGET.GET_GTPS";
	public static final String ACTION_GET_GTP = "TARGET.GET_GTP";
	public static final String ACTION_GET_GTP_VALID_VALUES = "TARGET.GET_GTP_VALID_VALUES";
	public static final String ACTION_GET_GTP_VALUES = "TARGET.GET_GTP_VALUES";
	public static final String ACTION_POST_GTP = "TARGET.POST_GTP";
	public static final String ACTION_DELETE_GTP = "TARGET.DELETE_GTP";
	public static final String ACTION_PATCH_GTP = "TARGET.PATCH_GTP";
	/**
	 * Application error numbers raised by the stored procedures. They are compared with
	 * SQLException.getErrorCode() or with a numeric status out-parameter in the run methods and in
	 * deleteProperty.
	 */
	public static final int SQL_ERROR_INSUFFICIENT_PRIVILEGES = 20221;
	public static final int SQL_ERROR_TYPE_DOES_NOT_EXIST = 20504;
	public static final int SQL_ERROR_SYS_PROP_EXISTS = 20990;
	public static final int SQL_ERROR_TOO_MANY_PROPS = 20680;
	public static final int SQL_ERROR_ENUM_NOT_ENABLED = 20678;
	public static final int SQL_ERROR_PROP_DOES_NOT_EXIST = 20989;
	public static final int SQL_ERROR_VALUE_IN_USE = 20677;
	public static final int SQL_ERROR_VALUE_IN_USE_DYN = 20682;
	public static final int SQL_ERROR_VALUE_IN_USE_ADMIN = 20681;
	public static final int SQL_ERROR_NOTHING_TO_DELETE = 20676;
	/**
	 * Base path for self links and list hrefs. Ids are URL-encoded with RestfulUtil.encode before
	 * they are appended.
	 */
	public static final String GTP_API_PREFIX = "/em/api/globalTargetProperties";
	public final static int DEFAULT_LIMIT = 2000;
	/**
	 * Outer-joins every visible instance property with the array bound at the single placeholder,
	 * which holds name and localized text pairs. NVL falls back to property_display_name for names
	 * not in the array: a user property shown as "Cost Center" gets "Cost Center" as its localized
	 * name. The outer SELECT lets buildCriteriaSql append WHERE, ORDER BY and paging on the
	 * aliases name, display_name and localized_display_name.
	 */
	private static final String GET_PROPERTIES_SQL = 
			"SELECT name, display_name, localized_display_name, lov_type " +
					" FROM (SELECT p.property_name name, p.property_display_name display_name, NVL(l.value, p.property_display_name) localized_display_name, p.lov_type lov_type " +
					"          FROM mgmt_all_target_props p, " +
					"               (SELECT /* cardinality(lt, 10) */ name, value " +
					"                  FROM TABLE(CAST(? AS mgmt_namevalue_array)) lt) l " +
					"         WHERE p.property_name = l.name (+) " +
					"           AND p.property_type = 'INSTANCE' " +
					"           AND p.credential_flag = 0 " +
					"           AND p.hidden_flag = 0) ";
	/**
	 * Selects only system properties (system_flag = 1). Its rows fill the message-id cache.
	 */
	private static final String GET_SYSTEM_PROP_NLSIDS_SQL = 
			"SELECT property_name, property_display_nlsid " +
					"  FROM mgmt_all_target_props " +
					" WHERE credential_flag = 0 " +
					"   AND hidden_flag = 0 " +
					"   AND property_type = 'INSTANCE' " +
					"   AND system_flag = 1";
	/**
	 * Looks up one property by property_name, which the API uses as its id. getProperty reads the
	 * five columns by position: display name, message id, system flag, lov_type and column name.
	 */
	private static final String GET_PROPERTY_SQL = 
			"SELECT p.property_display_name, p.property_display_nlsid, p.system_flag, p.lov_type, p.prop_column_name " +
					"  FROM mgmt_all_target_props p " +
					" WHERE p.property_name = ? " +
					"   AND p.property_type = 'INSTANCE' " +
					"   AND p.credential_flag = 0 " +
					"   AND p.hidden_flag = 0 ";
	/**
	 * Takes three binds in this order: property name, offset and row count. getValues binds them
	 * in that same order.
	 */
	private static final String GET_VALID_VALUES_SQL = 
			"SELECT property_value " +
					"  FROM em_property_enum " +
					" WHERE property_name = ? " +
					" ORDER BY property_value ASC " +
					" OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	private static final String GET_VALUES_UDTP_SQL = 
			"SELECT DISTINCT property_value " +
					"  FROM mgmt_target_properties " +
					" WHERE property_name = ? " +
					"   AND property_type = 'INSTANCE' " +
					"   AND property_value IS NOT NULL " +
					" ORDER BY property_value " +
					" OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	private static final String GET_VALUES_ORCL_SQL = 
			"SELECT DISTINCT COLUMN_NAME " +
					"  FROM em_global_target_properties " +
					" WHERE COLUMN_NAME IS NOT NULL " +
					" ORDER BY COLUMN_NAME ASC " +
					" OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	/**
	 * Matches on display name and returns property_name. createProperty uses it both to reject a
	 * taken name and to read back the id after the insert.
	 */
	private static final String CHECK_PROPERTY_EXIST_SQL = 
			"SELECT property_name " +
					"  FROM mgmt_all_target_props " +
					" WHERE property_display_name = ?";
	/**
	 * The procedure takes the property id, 1 or 0 to turn validation on or off, and a numeric
	 * status out-parameter in which a non-zero value means failure.
	 */
	private static final String USE_VALID_VALUES_SQL = 
			"BEGIN em_properties.toggle_validation_for_property(?, ?, ?); END;";
	/**
	 * Created eagerly when the class loads. The private constructor below stops any other instance
	 * being made.
	 */
	private static GlobalTargetPropertiesService instance
	= new GlobalTargetPropertiesService();
	/**
	 * Stays null until the first successful load and is then replaced as a whole map. It is
	 * volatile so that callers testing it for null outside the synchronized loader see the
	 * finished map.
	 */
	private volatile HashMap<String, String> systemPropertiesNLSIds = null;

	private GlobalTargetPropertiesService(){

	}

	public static GlobalTargetPropertiesService getInstance(){
		return instance;
	}

	/**
	 * Being synchronized, together with the null re-check, means the query runs once even if
	 * several threads find the cache empty together. A failed load leaves the field null, so the
	 * next call tries again.
	 */
	private synchronized void populateSystemGlobalPropertiesNLSIds(
			Connection conn) throws ApiException{
		if(systemPropertiesNLSIds == null){
			final HashMap<String, String> nlsIds = new HashMap<String, String>();
			PreparedStatement stmt = null;
			ResultSet rset = null;
			try{
				stmt = conn.prepareStatement(GET_SYSTEM_PROP_NLSIDS_SQL);
				stmt.setFetchSize(100);
				rset = stmt.executeQuery();
				while(rset.next()){
					String name = rset.getString(1);
					String nlsid = rset.getString(2);
					// System properties without a message id are left out of the map. Their
					// localized name then falls back to property_display_name in the list query.
					if(nlsid != null){
						nlsIds.put(name, nlsid);
					}
				}
				// The field is assigned only after the loop finishes, so no reader ever sees a
				// half-filled map.
				systemPropertiesNLSIds = nlsIds;
			}
			catch(Exception ex){
				logger.severe("error checking for MAP target existance", ex);
				throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
			}
			finally{
				JDBCUtil.close(stmt, rset);
			}
		}
	}

	/**
	 * Returns an Java array suitable for binding into a cursor for an
	 * oracle UDTP containing names and values.
	 * The value column is the user facing GTP name, which may be the
	 * localized MAP name for a system property.
	 * 
	 * @param conn
	 * @param locale
	 * @return
	 * @throws ApiException
	 */
	private Array getLocalizedPropertyDisplayNamesArray(Connection conn, Locale locale)
			throws ApiException{
		// Fills the cache on first use. After that the cached map is iterated directly without
		// locking.
		if(systemPropertiesNLSIds == null){
			populateSystemGlobalPropertiesNLSIds(conn);
		}
		// The bundle is chosen by the caller's locale. ResourceBundle.getString throws
		// MissingResourceException when a key is absent, and the SQLException handler below does
		// not catch that.
		ResourceBundle bundle = ResourceBundle.getBundle(EMSysMsg.class.getName(),
				locale);
		// Builds one row per cached entry, with the property name in column 0 and the localized
		// text in column 1. Row order follows HashMap iteration, which has no effect because the
		// query joins on name.
		String[][] elements = new String[systemPropertiesNLSIds.size()][2];
		int i = 0;
		for(Map.Entry<String, String> entry : systemPropertiesNLSIds.entrySet()){
			elements[i][0] = entry.getKey();
			elements[i][1] = bundle.getString(entry.getValue());
			++i;
		}
		try{
			// The type name must match the CAST target in GET_PROPERTIES_SQL, or the query fails
			// when it is bound.
			return JDBCUtil.getArray(conn, "MGMT_NAMEVALUE_ARRAY", elements);
		}
		catch(SQLException ex){
			logger.severe("Error creating SQL array", ex);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
	}

	/**
	 * Resolves a single message id straight from the bundle. The cache load only ensures the map
	 * exists and plays no part in this lookup.
	 */
	private String getLocalizedPropertyDisplayName(final Connection conn, final Locale locale, final String nlsid)throws ApiException {
		if(systemPropertiesNLSIds == null){
			populateSystemGlobalPropertiesNLSIds(conn);
		}
		final ResourceBundle bundle = ResourceBundle.getBundle(
				EMSysMsg.class.getName(), locale);
		final String value = bundle.getString(nlsid);

		return value;
	}

	/**
	 * A null list passes, and so does an empty one. Any null element, or one longer than 256
	 * characters, rejects the whole list.
	 */
	private void checkValidValues(List<String> values) throws ApiException{
		if(values != null){
			for(String value : values){
				if(value == null || value.length() > 256){
					throw new ApiException(ErrorCode.InvalidParameter,
							"INVALID_GTP_VALID_VALUE_ERROR");
				}
			}
		}
	}

	/**
	 * The name must contain non-blank text and be at most 64 characters long. The length counts
	 * the untrimmed string, so " a " has length 3.
	 */
	private void checkPropertyName(String name)throws ApiException {
		if(name == null || name.trim().isEmpty() || name.length() > 64){
			throw new ApiException(ErrorCode.InvalidParameter,
					"INVALID_GTP_NAME_ERROR");
		}
	}

	/**
	 * Turns each sort entry of the form field[:direction] into a column and a direction. Only
	 * fixed column names and the keywords ASC and DESC ever reach the SQL text.
	 */
	private String getOrderByClause(GlobalTargetPropertiesQueryCriteria criteria) throws ApiException{
		final StringBuilder clause = new StringBuilder();
		clause.append(" ORDER BY ");
		String sep = "";
		for(String sortField : criteria.getSort()){
			// The limit of 2 keeps any extra colons in the direction part. "name:desc:x" gives
			// "DESC:X", which matches neither keyword, so the request is rejected.
			String[] parts = sortField.split(":", 2);
			String direction = (parts.length == 1) ? "ASC" : parts[1].trim()
					.toUpperCase();
					boolean ascending = true;

					// Directions match by prefix, ignoring case. "name" alone or "name:asc" gives
					// ASC; "name:d" gives DESC; "name:" leaves an empty string, which prefixes
					// "ASCENDING" and so gives ASC.
					if("ASCENDING".startsWith(direction)){
						direction = " ASC";
					}
					else if("DESCENDING".startsWith(direction)){
						direction = " DESC";
					}
					else{
						throw new ApiException(ErrorCode.InvalidParameter,
								"UNSUPPORTED_SORT_DIRECTION_ERROR");
					}

					String column;
					String field = parts[0].trim();

					// The API field "name" sorts by the stored display name, while "displayName"
					// sorts by the localized text from the joined array.
					if(field.equals("name")){
						column = "display_name";
					}
					else if(field.equals("displayName")){
						column = "localized_display_name";
					}
					else{
						throw new ApiException(ErrorCode.InvalidParameter,
								"UNSUPPORTED_SORT_FIELD_ERROR");
					}

					clause.append(sep).append(column).append(direction);

					// The separator is empty only for the first sort entry. Two entries produce,
					// for example, " ORDER BY display_name ASC,localized_display_name DESC".
					sep = ",";
		}

		return clause.toString();
	}

	/**
	 * The limit must lie between 1 and RestfulUtil.getMaxNumRows(), and the offset must not be
	 * negative. A limit over the maximum is reported first, carrying the maximum as its argument.
	 */
	private void checkOffsetLimit(int offset, int limit) throws ApiException{
		final int maxNumRows = RestfulUtil.getMaxNumRows();
		if(limit > maxNumRows){
			throw new ApiException(ErrorCode.LimitExceeded, "LIMIT_EXCEEDED_ERROR",
					new Integer(maxNumRows));
		}
		if(limit <= 0){
			throw new ApiException(ErrorCode.InvalidParameter,
					"LIMIT_LESS_THAN_ZERO_ERROR");
		}
		if(offset < 0){
			throw new ApiException(ErrorCode.InvalidParameter,
					"INVALID_PAGE_TOKEN_ERROR");
		}
	}

	/**
	 * Adds the bind values to bindVars in placeholder order: the localized-name array used inside
	 * GET_PROPERTIES_SQL, then whatever the name and displayName clauses add, then offset and
	 * limit + 1. getProperties binds them by position, so reordering these steps would misalign
	 * the binds.
	 */
	private String buildCriteriaSql(Connection conn,
			GlobalTargetPropertiesQueryCriteria criteria, List<Object> bindVars)
					throws ApiException, SQLException{
		// A missing limit defaults to 20 and a missing offset to 0. The binds further down use
		// these same values.
		final int limit = (criteria.getLimit() == null) ? 20 : criteria
				.getLimit();
				final int offset = (criteria.getOffset() == null) ? 0 : criteria.getOffset();
				// Validates paging before any database work, including building the array.
				checkOffsetLimit(offset, limit);

				StringBuilder sql = new StringBuilder(GET_PROPERTIES_SQL);

				// Must stay the first bind, because its placeholder comes first in the base SQL.
				bindVars.add(getLocalizedPropertyDisplayNamesArray(conn, criteria.getLocale()));

				String clause;
				String sep = " WHERE ";

				// An empty clause means there is nothing to filter on for that field. The first
				// non-empty clause is prefixed with WHERE and the second with AND.
				clause = RestfulUtil.getClause("display_name", criteria.getName(),
						criteria.getNameMatches(), "OR", bindVars);
				if(!clause.isEmpty()){
					// there's something to filter by
					sql.append(sep).append(clause);
					sep = " AND ";
				}

				clause = RestfulUtil.getClause("localized_display_name", criteria.getDisplayName(),
						criteria.getDisplayNameMatches(), "OR", bindVars);
				if(!clause.isEmpty()){
					// there's something to filter by
					sql.append(sep).append(clause);
					sep = " AND ";
				}

				// Build order by section
				sql.append(getOrderByClause(criteria));

				// Finally do the pagination
				sql.append(" OFFSET ? ROWS FETCH NEXT ? ROWS ONLY");
				// With offset 40 and limit 20 the binds are 40 and 21. The extra row only signals
				// that a next page exists.
				bindVars.add(new Integer(offset));
				bindVars.add(new Integer(limit + 1)); // have to return
				// limit + 1 rows to
				// determine
				// nextToken, we'll
				// remove last one
				// before returning
				// list

				return sql.toString();
	}

	/**
	 * Sets the new offset on the object returned by criteria.copy() and encodes that object as the
	 * opaque page token.
	 */
	private String getPageToken(GlobalTargetPropertiesQueryCriteria criteria,
			int offset) throws ApiException{
		GlobalTargetPropertiesQueryCriteria crit = criteria.copy();
		crit.setOffset(offset);
		try{
			return GlobalTargetPropertiesQueryCriteria.encodePage(crit);
		}
		catch(Exception ex){
			logger.severe("Can not encode criteria", ex);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
	}

	/**
	 * A token for a values page carries only the new offset and the same limit.
	 */
	private String getPageToken(OffsetLimitCriteria criteria, int offset)
			throws ApiException{
		OffsetLimitCriteria crit = new OffsetLimitCriteria(offset,
				criteria.getLimit());
		try{
			return OffsetLimitCriteria.encodePage(crit);
		}
		catch(Exception ex){
			logger.severe("Can not encode criteria", ex);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
	}

	/**
	 * Returns null when no visible instance property has this name. Callers turn that null into
	 * InstanceNotFoundException or an internal error.
	 */
	private GlobalTargetProperty getProperty(final Connection conn, final Locale locale, final String id) throws ApiException{

		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			stmt = conn.prepareStatement(GET_PROPERTY_SQL);
			stmt.setFetchSize(100);
			stmt.setString(1, id);
			rset = stmt.executeQuery();
			if(!rset.next()){
				return null;
			}
			GlobalTargetProperty prop = new GlobalTargetProperty();
			prop.setId(id);
			prop.setName(rset.getString(1));
			// Only a system property (non-zero flag) that has a message id gets a localized
			// display name. Every other property shows its stored display name.
			if(rset.getInt(3) != 0){
				final String nlsid = rset.getString(2);
				final String displayName = nlsid == null ? null : getLocalizedPropertyDisplayName(conn, locale, nlsid);

				prop.setDisplayName(displayName == null ? prop.getName() : displayName);
			}
			else{
				prop.setDisplayName(prop.getName());
			}
			int lovType = rset.getInt(4);
			// A lov_type of 1 or 2 counts as validation enabled. Only then is a validValues link
			// added.
			prop.setHasValidValuesEnabled((lovType == 1) || (lovType == 2));
			prop.setColumnName(rset.getString(5));
			Map<String, ApiLink> links = new HashMap<String, ApiLink>();
			links.put("self", new ApiLink(GTP_API_PREFIX + "/" + RestfulUtil.encode(id)));
			if(prop.getHasValidValuesEnabled()){
				links.put("validValues", new ApiLink(GTP_API_PREFIX + "/" + RestfulUtil.encode(id) + "/validValues"));
			}
			prop.setLinks(links);
			return prop;
		}
		catch(SQLException ex){
			logger.severe("Error in getting global target property", ex);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally{
			JDBCUtil.close(stmt, rset);
		}

	}

	/**
	 * The criteria's locale must be set and must equal the caller's current locale, because the
	 * localized names bound into the query come from the criteria's locale.
	 */
	public ItemsList<GlobalTargetPropertySummary> getProperties(final HttpServletRequest request, final GlobalTargetPropertiesQueryCriteria criteria) throws ApiException{
		if ((criteria.getLocale() == null) || !criteria.getLocale().equals(EMExecutionContext.getExecutionContext().getLocale())){
			throw new ApiException(ErrorCode.InvalidParameter, "CLIENT_LOCALE_CHANGED_ERROR");
		}
		final Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_GTPS);
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{

			List<Object> bindVars = new ArrayList<Object>(); // will contain all
			// the bind
			// variables, in
			// order
			String sql = buildCriteriaSql(conn, criteria, bindVars); // build the
			// SQL
			if(logger.isFineEnabled()){
				logger.fine(RestfulUtil.createLog("Running SQL to get list of global target properties", sql, bindVars));
			}
			stmt = conn.prepareStatement(sql);
			stmt.setFetchSize(100);
			int i = 1;
			// JDBC parameters are 1-based, so the index starts at 1 and follows the list order.
			for(Object bindVar : bindVars){
				// set the bind parameters
				stmt.setObject(i++, bindVar);
			}
			rset = stmt.executeQuery();
			List<GlobalTargetPropertySummary> items = new ArrayList<GlobalTargetPropertySummary>();
			// Reads up to limit + 1 rows: id from property_name, name from display_name and
			// displayName from the localized text.
			while(rset.next()){
				int col = 1;
				GlobalTargetPropertySummary prop = new GlobalTargetPropertySummary();
				prop.setId(rset.getString(col++));
				prop.setName(rset.getString(col++));
				prop.setDisplayName(rset.getString(col++));
				prop.setLinks(RestfulUtil.getLinks("self",
						new ApiLink(GTP_API_PREFIX + "/"
								+ RestfulUtil.encode(prop.getId()))));
				items.add(prop);
			}

			// These defaults must stay the same as those in buildCriteriaSql, or the page
			// arithmetic would differ from what was queried.
			int offset = (criteria.getOffset() == null) ? 0 : criteria.getOffset();
			int limit = (criteria.getLimit() == null) ? 20 : criteria.getLimit();

			String selfToken = getPageToken(criteria, offset);
			String prevToken = null;
			String nextToken = null;

			// The previous offset is clamped at zero. Offset 10 with limit 20 gives 0, and offset
			// 40 with limit 20 gives 20.
			if(offset > 0){
				prevToken = getPageToken(criteria,
						(offset - limit) < 0 ? 0 : (offset - limit));
			}

			// When 21 rows come back for limit 20, the row at index 20 is dropped and the next
			// token points at offset + limit, for example 60 for offset 40.
			if(items.size() > limit){
				items.remove(limit);
				nextToken = getPageToken(criteria, offset + limit);
			}
			return new ItemsList<GlobalTargetPropertySummary>(items, GTP_API_PREFIX, selfToken,
					prevToken, nextToken, null);
		}
		catch(SQLException ex){
			logger.severe("Error in getting global target properties", ex);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally{
			JDBCUtil.close(stmt, rset);
		}

	}

	public GlobalTargetProperty getProperty(
			final HttpServletRequest request,
			final String id
			) throws ApiException, InstanceNotFoundException{
		EMSecurityContext.getSecurityContext();
		final Connection conn = RestfulUtil.getConnection(MODULE_ID, ACTION_GET_GTP);
		final Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		GlobalTargetProperty prop = getProperty(conn, locale, id);
		if(prop == null){
			throw new InstanceNotFoundException();
		}
		return prop;
	}

	/**
	 * Binds the id only when it is given, so SQL without a name placeholder receives just offset
	 * and limit + 1. Returns up to limit + 1 values. SQLException reaches the caller, and the
	 * statement is still closed.
	 */
	private List<String> getValues(Connection conn, String id, int offset,
			int limit, String sql) throws ApiException, SQLException{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try{
			List<String> result = new ArrayList<String>();
			stmt = conn.prepareStatement(sql);
			stmt.setFetchSize(100);
			int i = 1;
			if(id != null){
				stmt.setString(i++, id);
			}
			stmt.setInt(i++, offset);
			stmt.setInt(i++, limit + 1);
			rset = stmt.executeQuery();
			while(rset.next()){
				result.add(rset.getString(1));
			}
			return result;
		}
		finally{
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Returns 404 when the property is absent, and RelatedResourceNotAuthorizedOrNotFound when its
	 * validation is off. Paging then follows getProperties, but uses the criteria's offset and
	 * limit directly, with no defaults.
	 */
	public ItemsList<String> getValidValues(final HttpServletRequest request,
			final String id, OffsetLimitCriteria criteria) throws ApiException,
			InstanceNotFoundException, SQLException{
		EMSecurityContext.getSecurityContext();
		final Connection conn = RestfulUtil.getConnection(MODULE_ID,
				ACTION_GET_GTP_VALID_VALUES);
		final Locale locale = EMExecutionContext.getExecutionContext()
				.getLocale();
		GlobalTargetProperty prop = getProperty(conn, locale, id);
		if(prop == null){
			throw new InstanceNotFoundException();
		}
		if(!prop.getHasValidValuesEnabled()){
			throw new ApiException(
					ErrorCode.RelatedResourceNotAuthorizedOrNotFound,
					"PROPERTY_VALID_VALUES_NOT_ENABLED_ERROR");
		}
		// Fetches one extra value beyond the limit, which is dropped below after being used to
		// build the next-page token.
		List<String> items = getValues(conn, id, criteria.getOffset(),
				criteria.getLimit(), GET_VALID_VALUES_SQL);

		int offset = criteria.getOffset();
		int limit = criteria.getLimit();

		checkOffsetLimit(offset, limit);

		String selfToken = getPageToken(criteria, offset);
		String prevToken = null;
		String nextToken = null;

		if(offset > 0){
			prevToken = getPageToken(criteria,
					(offset - limit) < 0 ? 0 : (offset - limit));
		}

		if(items.size() > limit){
			// remove last which was only to determine next.
			items.remove(limit);
			nextToken = getPageToken(criteria, offset + limit);
		}

		return new ItemsList<String>(items, GTP_API_PREFIX + "/"
				+ RestfulUtil.encode(id) + "/validValues", selfToken, prevToken,
				nextToken, null);
	}

	/**
	 * Always logs and throws an internal error, whatever the arguments.
	 */
	public ItemsList<String> getUsedValues(final HttpServletRequest request,
			final String id, OffsetLimitCriteria criteria) throws ApiException,
			InstanceNotFoundException, SQLException{
		// used values are not supported
		logger.severe("Error called unsupported used values end-point",
				new Object[] {});
		throw new ApiException(ErrorCode.InternalServerError,
		"SEE_LOG_FILES_ERROR");
	}

	/**
	 * Runs a procedure to add the user defined property.
	 * 
	 * @param conn
	 * @param name
	 * @throws ApiException
	 */
	private void runAddProperty(Connection conn, String name) throws ApiException{
		OracleCallableStatement callableStmt = null;
		try{
			callableStmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN mgmt_properties.add_user_target_property(?,?,?); END;");
			callableStmt.clearParameters();
			callableStmt.setString(1, name);
			// The array parameter is bound as null. The name fills both the first and the third
			// argument.
			JDBCUtil.setArray(conn, callableStmt, 2, "SMP_EMD_STRING_ARRAY",
					(Object[][]) null);
			callableStmt.setString(3, name);
			callableStmt.execute();
		}
		catch(SQLException ex){
			// A privilege failure and an existing system property give the same NotAuthorized
			// response, so the caller cannot tell the two apart.
			if(ex.getErrorCode() == SQL_ERROR_INSUFFICIENT_PRIVILEGES
					|| ex.getErrorCode() == SQL_ERROR_SYS_PROP_EXISTS){
				RestfulUtil.rollback(conn);
				throw new ApiException(ErrorCode.NotAuthorized,
						"UNAUTHORIZED_OR_PROPERTY_ALREADY_EXIST_ERROR");
			}

			logger.severe("Error creating user global target property", ex);
			RestfulUtil.rollback(conn);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally{
			JDBCUtil.close(callableStmt);
		}
	}

	/**
	 * Enables or disables validation for a property
	 * 
	 * @param conn
	 * @param id
	 *          - The id of the property to change validation for.
	 * @param enable
	 *          - True to enable, false disable
	 * @throws ApiException
	 */
	private void runEnableValidValues(final Connection conn, final String id, final boolean enable) throws ApiException{

		OracleCallableStatement callableStmt = null;
		try{
			callableStmt = (OracleCallableStatement) conn
					.prepareCall(GlobalTargetPropertiesService.USE_VALID_VALUES_SQL);
			callableStmt.setString(1, id);
			callableStmt.setInt(2, enable ? 1 : 0);
			// The procedure reports failure through this status rather than by raising an error,
			// so it is checked after execute.
			callableStmt.registerOutParameter(3, Types.NUMERIC);
			callableStmt.execute();
			final int errorCode = callableStmt.getInt(3);
			if(errorCode != 0){
				logger.severe("Error enabling valied values, error code is "
						+ errorCode, new Object[] {});
				RestfulUtil.rollback(conn);
				throw new ApiException(ErrorCode.InternalServerError,
				"SEE_LOG_FILES_ERROR");
			}
		}
		catch(SQLException ex){
			logger.severe("Error enabling valied values", ex);
			RestfulUtil.rollback(conn);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally{
			JDBCUtil.close(callableStmt);
		}
	}

	/**
	 * Adds the valid values to the property. Any duplicates will be rejected by
	 * the database.
	 * 
	 * @param conn
	 * @param id
	 *          - The id of the property to add valid values to.
	 * @param values
	 *          - The list of values to add. Values must be 256 characters long or
	 *          less.
	 * @throws ApiException
	 */
	private void runAddValidValues(Connection conn, String id, List<String> values) throws ApiException{
		OracleCallableStatement callableStmt = null;
		try{
			callableStmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN em_properties.add_valid_property_values(?, ?, ?); END;");
			callableStmt.clearParameters();
			String[] elements = values.toArray(new String[values.size()]);
			// The type name must match the procedure's collection parameter. Every element has
			// already passed checkValidValues in the public callers.
			Array validValues = JDBCUtil.getArray(conn, "MGMT_MAX_STRING_TABLE",
					elements);
			callableStmt.setString(1, id);
			callableStmt.setArray(2, validValues);
			callableStmt.registerOutParameter(3, Types.NUMERIC);
			callableStmt.execute();
			final int returnCode = callableStmt.getInt(3);
			// The rollback happens before any mapping, so every non-zero status undoes the work on
			// this connection that has not been committed.
			if(returnCode != 0){
				RestfulUtil.rollback(conn);
				if(returnCode == SQL_ERROR_ENUM_NOT_ENABLED){
					throw new ApiException(ErrorCode.InvalidParameter,
					"INVALID_GTP_PARAMETER_NOT_ENABLED");
				}
				else if(returnCode == SQL_ERROR_TOO_MANY_PROPS){
					// shouldn't get into here
					logger.severe("Error setting global target properties valid values, too many props qualify for operation",
							new Object[] {});
					throw new ApiException(ErrorCode.InternalServerError,
					"SEE_LOG_FILES_ERROR");
				}
				else{
					// shouldn't get into here
					logger.severe("Error setting global target properties valid values, return code = "
							+ returnCode, new Object[] {});
					throw new ApiException(ErrorCode.InternalServerError,
					"SEE_LOG_FILES_ERROR");
				}
			}
		}
		catch(SQLException ex){
			RestfulUtil.rollback(conn);
			if(ex.getErrorCode() == 1){
				// constraint violation
				throw new ApiException(ErrorCode.InvalidParameter,
				"PROPERTY_VALID_VALUE_EXISTS");
			}

			logger.severe("Error adding valid values", ex);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally{
			JDBCUtil.close(callableStmt);
		}
	}

	private void runRemoveValidValues(final Connection conn, final String id, final List<String> values) throws ApiException{
		OracleCallableStatement callableStmt = null;
		try{
			callableStmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN  em_properties.delete_valid_property_values(?,?,?,?,?,?); END;");
			callableStmt.clearParameters();
			String[] elements = values.toArray(new String[values.size()]);
			Array validValues = JDBCUtil.getArray(conn, "MGMT_MAX_STRING_TABLE",
					elements);
			callableStmt.setString(1, id);
			callableStmt.setArray(2, validValues);
			callableStmt.registerOutParameter(3, Types.NUMERIC);
			// Every out-parameter of the procedure must be registered for the call to run. Only
			// the status in position 6 is read.
			callableStmt.registerOutParameter(4, Types.ARRAY,
			"MGMT_MEDIUM_STRING_ARRAY");
			callableStmt.registerOutParameter(5, Types.VARCHAR);
			callableStmt.registerOutParameter(6, Types.NUMERIC);
			callableStmt.execute();
			final int returnCode = callableStmt.getInt(6);
			if(returnCode != 0){
				RestfulUtil.rollback(conn);
				// Known statuses become InvalidParameter with a specific message key.
				// Too-many-props and unknown statuses are logged and reported as internal errors.
				switch(returnCode){
				case SQL_ERROR_NOTHING_TO_DELETE:
					throw new ApiException(ErrorCode.InvalidParameter,
					"PROPERTY_VALID_VALUE_NOT_EXISTS");
				case SQL_ERROR_VALUE_IN_USE:
					throw new ApiException(ErrorCode.InvalidParameter,
					"PROPERTY_VALID_VALUE_IN_USE");
				case SQL_ERROR_ENUM_NOT_ENABLED:
					throw new ApiException(ErrorCode.InvalidParameter,
					"INVALID_GTP_PARAMETER_NOT_ENABLED");
				case SQL_ERROR_TOO_MANY_PROPS:
					// shouldn't get into here
					logger.severe("Error setting global target properties valid values, too many props qualify for operation",
							new Object[] {});
					throw new ApiException(ErrorCode.InternalServerError,
					"SEE_LOG_FILES_ERROR");
				case SQL_ERROR_VALUE_IN_USE_DYN:
					throw new ApiException(ErrorCode.InvalidParameter,
					"PROPERTY_VALID_VALUE_IN_USE_DYN");
				case SQL_ERROR_VALUE_IN_USE_ADMIN:
					throw new ApiException(ErrorCode.InvalidParameter,
					"PROPERTY_VALID_VALUE_IN_USE_ADMIN");
				default:
					// shouldn't get into here
					logger.severe("Error deleting global target properties valid values, error code = "
							+ returnCode, new Object[] {});
					throw new ApiException(ErrorCode.InternalServerError,
					"SEE_LOG_FILES_ERROR");
				}
			}
		}
		catch(SQLException ex){
			logger.severe("Error deleting valid values", ex);
			RestfulUtil.rollback(conn);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally{
			JDBCUtil.close(callableStmt);
		}
	}

	/**
	 * Validates the payload, rejects a display name already in use, adds the property, reads back
	 * its id, optionally turns on validation and adds values, then commits once. A failure in a
	 * later step rolls back inside the run method that failed, before the commit below.
	 */
	public GlobalTargetProperty createProperty(
			final HttpServletRequest request,
			final CreateGlobalTargetPropertyPayload payload) throws ApiException,
			SQLException{
		EMSecurityContext.getSecurityContext();
		final Connection conn = RestfulUtil.getConnection(MODULE_ID,
				ACTION_POST_GTP);
		final Locale locale = EMExecutionContext.getExecutionContext()
				.getLocale();
		// valid values may only be given when validation is enabled
		if((payload.getHasValidValuesEnabled() == null || payload
						.getHasValidValuesEnabled() == false) && payload
						.getValidValues() != null && !payload.getValidValues().isEmpty()){
			throw new ApiException(ErrorCode.InvalidParameter,
			"INVALID_GTP_PARAMETER_NOT_ENABLED");
		}
		checkValidValues(payload.getValidValues());
		checkPropertyName(payload.getName());
		// A non-null result means a property with this display name already exists.
		String exists = RestfulUtil.runSingleRowSql(conn, CHECK_PROPERTY_EXIST_SQL, payload.getName());
		if(exists != null){
			throw new ApiException(ErrorCode.NotAuthorizedOrResourceAlreadyExists,
			"UNAUTHORIZED_OR_PROPERTY_ALREADY_EXIST_ERROR");
		}
		runAddProperty(conn, payload.getName());
		String id = RestfulUtil.runSingleRowSql(conn, CHECK_PROPERTY_EXIST_SQL,
				payload.getName());
		if(id == null){
			// something is wrong, the property was just created.
			logger.severe("Error reading id in create global target property",
					new Object[] {});
			RestfulUtil.rollback(conn);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		// Validation is turned on before values are added, because runAddValidValues maps
		// SQL_ERROR_ENUM_NOT_ENABLED to an error for a property without it.
		if(payload.getHasValidValuesEnabled() != null
				&& payload.getHasValidValuesEnabled()){
			runEnableValidValues(conn, id, true);
		}
		if(payload.getValidValues() != null && !payload.getValidValues().isEmpty()){
			runAddValidValues(conn, id, payload.getValidValues());
		}
		conn.commit();

		// Reads the property again after the commit, so the response reflects the stored flag and
		// carries its links.
		GlobalTargetProperty prop = this.getProperty(conn, locale, id);
		if(prop == null){
			// something is wrong. shouldn't get here.
			logger.severe("Error retrieving newly created global target property",
					new Object[] {});
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		return prop;
	}

	/**
	 * Works out the effective validation state as the payload's flag or, when that is null, the
	 * property's current state. It rejects copying while disabled, copying combined with any
	 * remove list (even an empty one), adding or removing while disabled, and any value present in
	 * both lists; for example, add [a, b] with remove [b] fails.
	 */
	private void runUpdatePropertyChecks(
			final UpdateGlobalTargetPropertyPayload payload,
			final GlobalTargetProperty prop) throws ApiException{
		final boolean copy = payload.getIsCopyValidValuesFromTargets() == null ? false
				: payload.getIsCopyValidValuesFromTargets();
				final boolean enabled = payload.getHasValidValuesEnabled() == null ? prop
						.getHasValidValuesEnabled() : payload.getHasValidValuesEnabled();

						if(copy && !enabled){
							throw new ApiException(ErrorCode.InvalidParameter,
							"INVALID_GTP_PARAMETER_NOT_ENABLED");
						}
						if(copy && payload.getRemoveValidValues() != null){
							throw new ApiException(ErrorCode.InvalidParameter,
							"INVALID_GTP_PARAMETER_COPY_REMOVE");
						}
						if((payload.getAddValidValues() != null || payload.getRemoveValidValues() != null)
								&& !enabled){
							throw new ApiException(ErrorCode.InvalidParameter,
							"INVALID_GTP_PARAMETER_NOT_ENABLED");
						}
						checkValidValues(payload.getAddValidValues());
						checkValidValues(payload.getRemoveValidValues());
						if(payload.getAddValidValues() != null
								&& payload.getRemoveValidValues() != null){
							Set<String> set = new HashSet<String>();
							set.addAll(payload.getAddValidValues());
							set.retainAll(payload.getRemoveValidValues());
							if(!set.isEmpty()){
								throw new ApiException(ErrorCode.InvalidParameter,
								"INVALID_GTP_PARAMETER_ADD_REMOVE");
							}
						}
	}

	/**
	 * A missing property, raised as SQL_ERROR_PROP_DOES_NOT_EXIST, becomes
	 * InstanceNotFoundException. Any non-zero status becomes an internal error after a rollback.
	 */
	private void runCopyValidValuesFromTargets(final Connection conn, final String id) throws InstanceNotFoundException, ApiException{
		CallableStatement callableStmt = null;
		try{
			callableStmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN em_properties.copy_from_targets_gtp_vals(?, ?, ?); END;");
			callableStmt.setString(1, id);
			callableStmt.registerOutParameter(2, Types.ARRAY,
			"MGMT_NAMEVALUE_ARRAY");
			callableStmt.registerOutParameter(3, Types.NUMERIC);
			callableStmt.execute();

			final int errorCode = callableStmt.getInt(3);
			if(errorCode != 0){
				RestfulUtil.rollback(conn);
				if(errorCode == SQL_ERROR_TOO_MANY_PROPS){
					// too many properties qualify for this operation.
					logger.severe("Error setting global target properties valid values, too many props qualify for operation",
							new Object[] {});
					throw new ApiException(ErrorCode.InternalServerError,
					"SEE_LOG_FILES_ERROR");
				}
				logger.severe("Error copying values from target, error code = "
						+ errorCode, new Object[] {});
				throw new ApiException(ErrorCode.InternalServerError,
				"SEE_LOG_FILES_ERROR");
			}
		}
		catch(SQLException ex){
			RestfulUtil.rollback(conn);
			if(ex.getErrorCode() == SQL_ERROR_PROP_DOES_NOT_EXIST){
				throw new InstanceNotFoundException();
			}
			else{
				logger.severe("Error copying valid values from targets", ex);
				throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
			}
		}
		finally{
			JDBCUtil.close(callableStmt);
		}
	}

	/**
	 * Applies either the copy-from-targets step or an explicit enable/disable, then the additions,
	 * then the removals, and commits once. Because of the checks, when copying is requested the
	 * payload flag is null or true, so skipping the explicit toggle loses nothing.
	 */
	public GlobalTargetProperty updateProperty(
			final HttpServletRequest request, final String id,
			final UpdateGlobalTargetPropertyPayload payload)
					throws ApiException, InstanceNotFoundException, SQLException{
		EMSecurityContext.getSecurityContext();
		final Connection conn = RestfulUtil.getConnection(MODULE_ID,
				ACTION_PATCH_GTP);
		final Locale locale = EMExecutionContext.getExecutionContext()
				.getLocale();
		GlobalTargetProperty prop = this.getProperty(conn, locale, id);
		if(prop == null){
			throw new InstanceNotFoundException();
		}

		this.runUpdatePropertyChecks(payload, prop);

		CallableStatement callableStmt = null;
		if(payload.getIsCopyValidValuesFromTargets() != null
				&& payload.getIsCopyValidValuesFromTargets()){
			this.runCopyValidValuesFromTargets(conn, id);
			prop.setHasValidValuesEnabled(true);
		}
		else if(payload.getHasValidValuesEnabled() != null){
			this.runEnableValidValues(conn, id, payload.getHasValidValuesEnabled()); // change
			// only
			// if
			// requested
		}

		// Runs after the enable toggle, so one request can turn validation on and add values.
		if(payload.getAddValidValues() != null
				&& !payload.getAddValidValues().isEmpty()){
			this.runAddValidValues(conn, id, payload.getAddValidValues());
		}
		// Runs after the additions. The checks have already ruled out any value being both added
		// and removed.
		if(payload.getRemoveValidValues() != null
				&& !payload.getRemoveValidValues().isEmpty()){
			this.runRemoveValidValues(conn, id, payload.getRemoveValidValues());
		}

		conn.commit(); // Commit at the end

		prop = this.getProperty(conn, locale, id);
		if(prop == null){
			// something is wrong. shouldn't get here.
			logger.severe("Error retrieving newly created global target property",
					new Object[] {});
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}

		return prop;
	}

	/**
	 * Looks up the property first, so an unknown id gives 404 before any procedure runs. The
	 * procedure receives the display name, not the id.
	 */
	public void deleteProperty(final HttpServletRequest request, final String id)throws ApiException, InstanceNotFoundException {
		EMSecurityContext.getSecurityContext();
		final Connection conn = RestfulUtil.getConnection(MODULE_ID,
				ACTION_DELETE_GTP);
		final Locale locale = EMExecutionContext.getExecutionContext()
				.getLocale();
		GlobalTargetProperty prop = this.getProperty(conn, locale, id);
		if(prop == null){
			throw new InstanceNotFoundException();
		}
		OracleCallableStatement callableStmt = null;
		try{
			callableStmt = (OracleCallableStatement) conn
					.prepareCall("BEGIN mgmt_properties.remove_user_target_property(?,?,?,?,?,?,?); END;");
			callableStmt.clearParameters();
			int i = 1;
			callableStmt.setString(i++, prop.getName());
			callableStmt.setString(i++, "INSTANCE");
			JDBCUtil.setArray(conn, callableStmt, i++, "SMP_EMD_STRING_ARRAY", (Object[][]) null);
			callableStmt.registerOutParameter(i++, Types.INTEGER);
			callableStmt.registerOutParameter(i++, Types.VARCHAR);
			callableStmt.registerOutParameter(i++, Types.VARCHAR);
			callableStmt.registerOutParameter(i++, Types.ARRAY,
			"SMP_EMD_STRING_ARRAY");
			callableStmt.execute();
			// The status is the first out-parameter, in position 4. Positions 5 to 7 are
			// registered only so the call can run.
			final int errorCode = callableStmt.getInt(4);
			if(errorCode != 0){
				// shouldn't get into here
				logger.severe("Error deleting user global target property, error code = "
						+ errorCode, new Object[] {});
				RestfulUtil.rollback(conn);
				throw new ApiException(ErrorCode.InternalServerError,
				"SEE_LOG_FILES_ERROR");
			}

		}
		catch(SQLException ex){
			// A privilege failure and a missing property both give NotAuthorized with the same
			// message key.
			if(ex.getErrorCode() == SQL_ERROR_INSUFFICIENT_PRIVILEGES
					|| ex.getErrorCode() == SQL_ERROR_PROP_DOES_NOT_EXIST){
				RestfulUtil.rollback(conn);
				throw new ApiException(ErrorCode.NotAuthorized,
						"UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR");
			}

			logger.severe("Error creating user global target property", ex);
			RestfulUtil.rollback(conn);
			throw new ApiException(ErrorCode.InternalServerError, "SEE_LOG_FILES_ERROR");
		}
		finally{
			JDBCUtil.close(callableStmt);
		}
	}
}
