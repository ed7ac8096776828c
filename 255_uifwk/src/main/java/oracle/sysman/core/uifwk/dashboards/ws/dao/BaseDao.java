/*
 * Shared static helpers for dashboard DAOs: they build parameterized INSERT, UPDATE, list and
 * count SQL strings from table and column names, turn strings or JSON-serialized objects into
 * Clobs and free them, and map Booleans to 0 or 1. For listing, getListQuery adds an optional
 * display-name placeholder and an ORDER BY from getOrderByClause, which resolves sort labels
 * through SortCriteria. The pagination clause and getTotalQuery work on that query text. Bind
 * indexes follow column order, then any filter value.
 */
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
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base DAO class for Dashboards
 */
public class BaseDao {
    private static final Logger logger = Logger.getLogger(BaseDao.class);

    /**
     * Column constants are concatenated into SQL text rather than bound, so they must match real
     * column names exactly.
     */
    static final String COL_OWNER = "OWNER";
    static final String COL_DISPLAY_NAME = "DISPLAY_NAME";
    static final String COL_PROVIDER_ID = "PROVIDER_ID";
    static final String COL_PROVIDER_NAME = "PROVIDER_NAME";
    static final String COL_PROVIDER_VERSION = "PROVIDER_VERSION";
    static final String COL_CREATED_BY = "CREATED_BY";
    static final String COL_UPDATED_BY = "UPDATED_BY";
    static final String COL_TIME_CREATED = "TIME_CREATED";
    static final String COL_TIME_UPDATED = "TIME_UPDATED";
    static final String COL_DESCRIPTION = "DESCRIPTION";

    static final String COL_TYPE = "TYPE";
    static final String COL_SCREEN_IMAGE = "SCREEN_IMAGE";
    static final String COL_NLS = "NLS";
    static final String COL_UI_CONFIG = "UI_CONFIG";
    static final String COL_DATA_CONFIG = "DATA_CONFIG";
    static final String COL_PARAMETERS_CONFIG = "PARAMETERS_CONFIG";
    static final String COL_DRILLDOWN_CONFIG = "DRILLDOWN_CONFIG";
    static final String COL_FEATURES_CONFIG = "FEATURES_CONFIG";

    /**
     * Maps an API sort label to its column and default direction, e.g. "displayName" gives
     * DISPLAY_NAME with ASC and "timeCreated" gives TIME_CREATED with DESC.
     */
    enum SortCriteria {
        DISPLAY_NAME("displayName", COL_DISPLAY_NAME, "ASC"),
        TIME_CREATED("timeCreated", COL_TIME_CREATED, "DESC");

        /**
         * Filled once in the static block after all constants exist; keys are case-sensitive
         * labels.
         */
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

        /**
         * Returns null for any label other than the two defined ones.
         */
        public static SortCriteria valueOfLabel(String label) {
            return BY_LABEL.get(label);
        }
    }

    /**
     * Creates a new Clob from a given input string.
     *
     * @throws SQLException
     */
    protected static Clob createClob(Connection connection, String content)
        throws SQLException {
        // Null content returns null without allocating a Clob from the connection.
        Clob clobValue = null;

        if (content != null) {
            clobValue = connection.createClob();
            // Clob positions start at 1, so 1L writes the whole string from the beginning.
            clobValue.setString(1L, content);
        }

        return clobValue;
    }

    /**
     * Free the Clob object.
     */
    protected static void freeClob(Clob clob){
        // A null argument does nothing, and a failure to free is logged at finest and swallowed,
        // so this method never throws.
        if (clob != null) {
            try {
                clob.free();
            } catch (SQLException e) {
                logger.finest("SQLException in clob.free");
            }
        }
    }

    /**
     * Get a JsonUtil instance that omits null values and writes dates as ISO-8601 with
     * milliseconds and zone offset.
     */
    protected static JsonUtil getJsonMapper() {
        JsonUtil jsonUtil = JsonUtil.buildNonNullMapper();
        // XXX writes the zone as an offset like +05:30, or Z for UTC, and SSS always gives three
        // millisecond digits.
        jsonUtil.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        return jsonUtil;
    }

    /**
     * Creates a new Clob from a given input object. The object is serialized as JSON using JsonUtil.
     *
     * @throws SQLException
     * @throws IOException
     * @see JsonUtil
     */
    protected static Clob createClobFromJson(Connection connection, Object content)
        throws SQLException, IOException {
        Clob clobValue = null;

        if (content != null) {
            clobValue = connection.createClob();
            // A fresh mapper is built on each call, so serialization uses the non-null and date
            // settings above.
            clobValue.setString(1L, getJsonMapper().toUnescapedJson(content));
        }

        return clobValue;
    }

    protected static int booleanToInt(Boolean value) {
        // Null is treated the same as false.
        if (value == null) {
            return 0;
        }
        return value ? 1 : 0;
    }

    /**
     * Get a parameterized insert query that inserts into table columns.
     *
     * @param tableName Name of the table
     * @param columns Name of the columns
     */
    protected static String getCreateQuery(String tableName, String[] columns) {
        // One placeholder per column, e.g. table T with columns {A,B} gives "INSERT INTO T (A,B)
        // VALUES (?,?)".
        String[] params = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            params[i] = "?";
        }

        String query = String.format("INSERT INTO %s (%s) VALUES (%s)",
                tableName,
                String.join(",", columns),
                String.join(",", params));

        return query;
    }

    /**
     * Get a parameterized update query. The sql sets the given columns on the row whose
     * id column matches the last parameter.
     */
    protected static String getUpdateQuery(String tableName, String[] columns, String idColumn) {
        // E.g. {A,B} with id ID gives "UPDATE T SET A = ?,B = ? WHERE ID = ?", so the id binds at
        // index columns.length + 1.
        String[] params = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            params[i] = String.format("%s = ?", columns[i]);
        }

        return String.format("UPDATE %s SET %s WHERE %s = ?", tableName, String.join(",", params), idColumn);
    }

    /**
     * Build a parameterized select query over the given columns, optionally filtered by display
     * name and ordered by the requested sort field and order.
     */
    public static String getListQuery(String tableName, String[] columns, int startIndex, DashboardsListParams listParams) {
        StringBuilder queryBuilder = new StringBuilder("SELECT ").append(String.join(",", columns)).append(" FROM ")
                .append(tableName);

        String displayNameFilter = listParams.getFilterFieldValue("displayName");
        // The placeholder is added only for a non-empty filter, so callers must bind the filter
        // value only in that case.
        if (!StringUtil.isEmpty(displayNameFilter)) {
            queryBuilder.append(" WHERE ").append(COL_DISPLAY_NAME).append(" = ?");
        }

        String sortBy = listParams.getSortBy();
        // The enum constant's name is used verbatim as the SQL direction.
        String sortOrder = listParams.getSortOrder().name();
        queryBuilder.append(getOrderByClause(sortBy, sortOrder));

        return queryBuilder.toString();
    }

    protected static String getPaginationClause() {
        // Adds two binds after all others: the row offset first, then the number of rows.
        return " OFFSET ? ROWS FETCH NEXT ? ROWS ONLY";
    }

    protected static String getTotalQuery(String originalQuery) {
        // Counts the rows the given query returns by running it as a subquery, so it needs the
        // same bind values.
        StringBuilder queryBuilder = new StringBuilder("SELECT COUNT(*) FROM (");
        queryBuilder.append(originalQuery).append(")");
        return queryBuilder.toString();
    }

    protected static String getOrderByClause(String sortBy, String sortOrder) {
        SortCriteria sortByCrit;
        // An empty or null label falls back to TIME_CREATED. A label not in SortCriteria yields
        // null, and the getColumn call below then throws NullPointerException.
        if (StringUtil.isEmpty(sortBy)) {
            sortByCrit = SortCriteria.TIME_CREATED;
        } else {
            sortByCrit = SortCriteria.valueOfLabel(sortBy);
        }

        sortBy = sortByCrit.getColumn();
        // An empty direction takes the criterion's default. For example, ("displayName", "") gives
        // " ORDER BY DISPLAY_NAME ASC", and (null, null) gives " ORDER BY TIME_CREATED DESC".
        if (StringUtil.isEmpty(sortOrder)) {
            sortOrder = sortByCrit.getSortOrder();
        }

        StringBuilder queryBuilder = new StringBuilder(" ORDER BY ");
        queryBuilder.append(sortBy).append(" ").append(sortOrder);

        return queryBuilder.toString();
    }

}
