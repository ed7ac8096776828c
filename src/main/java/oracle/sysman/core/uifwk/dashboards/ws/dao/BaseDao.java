package oracle.sysman.core.uifwk.dashboards.ws.dao;

import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;
import oracle.sysman.core.uifwk.dashboards.ws.util.StringUtil;
import oracle.sysman.core.uifwk.dashboards.ws.validation.constraints.DashboardsListParams;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class BaseDao {

	private static final Logger logger = Logger.getLogger(BaseDao.class);

	// ---------------------------- COLUMN NAMES -------------------------------
	/**
	 * Owner
	 */
	static final String COL_OWNER = "OWNER";

	/**
	 * Display name
	 */
	static final String COL_DISPLAY_NAME = "DISPLAY_NAME";

	/**
	 * Provider ID
	 */
	static final String COL_PROVIDER_ID = "PROVIDER_ID";

	/**
	 * Provider name
	 */
	static final String COL_PROVIDER_NAME = "PROVIDER_NAME";

	/**
	 * Provider version
	 */
	static final String COL_PROVIDER_VERSION = "PROVIDER_VERSION";

	/**
	 * Created by
	 */
	static final String COL_CREATED_BY = "CREATED_BY";

	/**
	 * Updated by
	 */
	static final String COL_UPDATED_BY = "UPDATED_BY";

	/**
	 * Time created
	 */
	static final String COL_TIME_CREATED = "TIME_CREATED";

	/**
	 * Time updated
	 */
	static final String COL_TIME_UPDATED = "TIME_UPDATED";

	/**
	 * Description
	 */
	static final String COL_DESCRIPTION = "DESCRIPTION";

	/**
	 * Type
	 */
	static final String COL_TYPE = "TYPE";

	/**
	 * Screen image
	 */
	static final String COL_SCREEN_IMAGE = "SCREEN_IMAGE";

	/**
	 * NLS
	 */
	static final String COL_NLS = "NLS";

	/**
	 * UI_CONFIG
	 */
	static final String COL_UI_CONFIG = "UI_CONFIG";

	/**
	 * DATA_CONFIG
	 */
	static final String COL_DATA_CONFIG = "DATA_CONFIG";

	/**
	 * COL_PARAMETERS_CONFIG
	 */
	static final String COL_PARAMETERS_CONFIG = "PARAMETERS_CONFIG";

	/**
	 * COL_DRILLDOWN_CONFIG
	 */
	static final String COL_DRILLDOWN_CONFIG = "DRILLDOWN_CONFIG";

	/**
	 * COL_FEATURES_CONFIG
	 */
	static final String COL_FEATURES_CONFIG = "FEATURES_CONFIG";

	/**
	 * These are Oracle error codes that subclasses can compare against the vendor code of an
	 * SQLException.
	 */
	static final int ORA_12899_ERROR_CODE = 12899;
	static final int ORA_17147_ERROR_CODE = 17147;
	static final int ORA_17041_ERROR_CODE = 17041;
	private static HashMap<String, String> m_mapColumnToParameter;

	static {
		// This maps database column names to request parameter names. It is built once and the
		// same mutable map is returned to every caller.
		m_mapColumnToParameter = new HashMap<String, String>() {
			{
				put("DESCRIPTION", "description");
				put("DISPLAY_NAME", "displayName");
				put("PROVIDER_ID", "providerId");
				put("PROVIDER_NAME", "providerName");
				put("PROVIDER_VERSION", "providerVersion");
				put("TYPE", "type");
				put("METADATA_VERSION", "metadataVersion");
				put("DASHBOARD_ID", "dashboardId");
				put("SAVED_SEARCH_ID", "savedSearchId");
				put("WIDGET_TEMPLATE", "widgetTemplate");
				put("WIDGET_VM", "widgetVM");
			}
		};
	}

	enum SortCriteria {
		/**
		 * Each label is the request field name and each column is the database column. The third
		 * value is the order used when the request gives none.
		 */
		DISPLAY_NAME("displayName", "DISPLAY_NAME", "ASC"), TIME_CREATED("timeCreated", "TIME_CREATED", "DESC");

		private static final Map<String, SortCriteria> BY_LABEL = new HashMap<>();

		static {
			for (SortCriteria e : values()) {
				BY_LABEL.put(e.label, e);
			}
		}

		private final String label;
		private final String column;
		private final String sortOrder;

		private SortCriteria(String label, String column, String sortOrder) {
			this.label = label;
			this.column = column;
			this.sortOrder = sortOrder;
		}

		public String getLabel() {
			return label;
		}

		public String getColumn() {
			return column;
		}

		public String getSortOrder() {
			return sortOrder;
		}

		public static SortCriteria valueOfLabel(String label) {
			return BY_LABEL.get(label);
		}
	}

	/*
	 * Utility method to create CLOB from given String
	 * 
	 * @param connection
	 * 
	 * @param content
	 * 
	 * @return
	 */
	protected static Clob createClob(Connection connection, String content) throws SQLException {
		Clob clobValue = null;
		// A null content yields a null Clob and opens no handle, so callers must handle a null
		// value when binding, and freeClob accepts null.
		if (content != null) {
			clobValue = connection.createClob();
			clobValue.setString(1, content);
		}
		return clobValue;
	}

	/**
	 * Utility method to free clob handle
	 * 
	 * @param clob the clob object
	 */
	protected static void freeClob(Clob clob) {
		try {
			if (clob != null) {
				clob.free();
			}
		} catch (SQLException e) {
			// A failure to free the handle is only logged, so cleanup never masks the caller's
			// result.
			logger.finest("SQLException in clob.free");
		}
	}

	/*
	 * Commit Transaction
	 */
	public static void commitTransaction() throws EMException {
		Connection connection = null;
		try {
			connection = EMExecutionContext.getExecutionContext().getConnection();
			connection.commit();
		} catch (SQLException e) {
			// The transaction is rolled back before the exception is raised, so a failed commit
			// leaves nothing pending on the shared context connection. The SQLException cause is
			// not kept.
			forceTransactionRollback();
			throw new EMException("Commit failed");
		}
	}

	/*
	 * Force Transaction Rollback
	 */
	public static void forceTransactionRollback() {
		Connection connection = null;
		try {
			connection = EMExecutionContext.getExecutionContext().getConnection();
			JDBCUtil.forceTransactionRollback(connection);
		} catch (SQLException e) {
			// ignore we are in rollback
		}
	}

	/**
	 * Preconfigure JsonUtil
	 */
	protected static JsonUtil getJsonMapper() {
		JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
		// Dates serialize as ISO-8601 with milliseconds and a zone offset, for example
		// 2020-01-02T03:04:05.678+01:00.
		jsonUtil.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
		return jsonUtil;
	}

	/**
	 * Convert JSON object to CLOB
	 * 
	 * @param connection DB connection
	 * @param content    JSON object
	 * @return Created CLOB
	 * @throws SQLException if error
	 */
	protected static Clob createClobFromJson(Connection connection, Object content)
			throws SQLException, IOException {
		Clob clobValue = null;
		if (content != null) {
			clobValue = connection.createClob();
			// Content is serialized with the mapper from getJsonMapper, which builds a fresh
			// mapper on each call.
			clobValue.setString(1, getJsonMapper().toUnescapedJson(content));
		}
		return clobValue;
	}

	/**
	 * Convert Boolean to int
	 * 
	 * @param value boolean value
	 * @return Integer representation of boolean value - or default when null
	 */
	protected static int booleanToInt(Boolean value) {
		// Null is stored as 0, the same as false, so the two cannot be told apart once written.
		if (value == null) {
			return 0;
		}
		return value ? 1 : 0;
	}

	/**
	 * Query generators for create, get those can be used with simple properties
	 * without explicit binding
	 * 
	 * @param tableName Table name
	 * @param columns   Columns
	 * @return Query
	 */

	protected static String getCreateQuery(String tableName, String[] columns) {
		// One "?" per column, so the caller binds values in column order. For example, columns
		// {A,B} give "INSERT INTO T (A,B) VALUES (?,?)".
		String[] params = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			params[i] = "?";
		}
		String query = String.format("INSERT INTO %s (%s) VALUES (%s)", tableName, String.join(",", columns),
				String.join(",", params));
		return query;
	}

	/**
	 * Query generators for update, those can be used with simple properties
	 * without explicit binding
	 * 
	 * @param tableName Table name
	 * @param columns   Columns
	 * @param idColumn  Id column
	 * @return Query
	 */
	protected static String getUpdateQuery(String tableName, String[] columns, String idColumn) {
		String[] params = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			// The values for the SET columns are bound first in column order, and the id is bound
			// last at index columns.length + 1.
			params[i] = columns[i] + " = ?";
		}
		return String.format("UPDATE %s SET %s WHERE %s = ?", tableName, String.join(",", params), idColumn);
	}

	/**
	 * Query generators for list, those can be used with simple properties
	 * without explicit binding
	 * 
	 * @param tableName  Table name
	 * @param columns    Columns
	 * @param startIndex Start index
	 * @param listParams List parameters
	 * @return Query
	 */
	public static String getListQuery(String tableName, String[] columns, int startIndex, DashboardsListParams listParams) {

		// build query
		StringBuilder queryBuilder = new StringBuilder("SELECT ").append(String.join(",", columns))
				.append(" FROM ").append(tableName);

		// Only a non-empty displayName filter adds a WHERE clause with one placeholder, so callers
		// must bind that value only when it is non-empty, and before any pagination values.
		String displayNameFilter = listParams.getFilterFieldValue("displayName");
		if (!StringUtil.isEmpty(displayNameFilter)) {
			queryBuilder.append(" WHERE ").append(COL_DISPLAY_NAME).append(" = ?");
		}
		// add sort criteria - default by time_created desc
		String sortBy = listParams.getSortBy();
		String sortOrder = listParams.getSortOrder().name();
		queryBuilder.append(getOrderByClause(sortBy, sortOrder));

		return queryBuilder.toString();
	}

	/**
	 * This adds two placeholders, offset then row count, and must come after the ORDER BY clause
	 * so that paging is stable.
	 */
	protected static String getPaginationClause() {
		return " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
	}

	protected static String getTotalQuery(String originalQuery) {
		StringBuilder queryBuilder = new StringBuilder("SELECT COUNT(*) FROM (");
		queryBuilder.append(originalQuery).append(")");
		return queryBuilder.toString();
	}

	protected static String getOrderByClause(String sortBy, String sortOrder) {

		SortCriteria sortByCrit;
		if (StringUtil.isEmpty(sortBy)) {
			sortByCrit = SortCriteria.TIME_CREATED;
		} else {
			// An unrecognized non-empty label returns null here, and the getColumn call below then
			// throws NullPointerException; only "displayName" and "timeCreated" resolve.
			sortByCrit = SortCriteria.valueOfLabel(sortBy);
		}
		sortBy = sortByCrit.getColumn();
		// An explicit sort order overrides the criterion's default. For example, sortBy
		// "displayName" with an empty order gives " ORDER BY DISPLAY_NAME ASC", and an empty
		// sortBy with "ASC" gives " ORDER BY TIME_CREATED ASC".
		if (StringUtil.isEmpty(sortOrder)) {
			sortOrder = sortByCrit.getSortOrder();
		}

		StringBuilder queryBuilder = new StringBuilder(" ORDER BY ");
		// The column and order are concatenated into the SQL text rather than bound, so the column
		// always comes from the enum, but sortOrder is inserted as given.
		queryBuilder.append(sortBy).append(" ").append(sortOrder);
		return queryBuilder.toString();

	}

	public static HashMap<String, String> getMapColumnToParameter() {
		return m_mapColumnToParameter;
	}

}
