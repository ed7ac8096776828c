/*
 * Builds SQL WHERE clauses by appending IN filters to a StringBuilder. Each method adds nothing
 * when the value list is null or empty, and the isFirst flag decides whether the clause starts
 * with " where " or " and ". appendFilterWithStringArray adds a single bind placeholder for a
 * collection-typed parameter, while appendColumnFilter and appendIntColumnFilter write the values
 * straight into the SQL.
 */
package oracle.sysman.db.metric.common;

import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class ECMUtil {
    private static Logger s_logger = Logger.getLogger(ECMUtil.class);
    public static final String COMPOSITE_TYPE = "composite";
    public static final String GEN_SYS = "generic_system";

    public static StringBuilder appendFilterWithStringArray(StringBuilder query, String columnName,
            List<String> columnValues,
            String tableAlias, boolean isFirst) {
        // Convenience overload that uses MGMT_TARGET_GUID_ARRAY as the collection type.
        return appendFilterWithStringArray(query, columnName, columnValues, tableAlias, "MGMT_TARGET_GUID_ARRAY",
                isFirst);
    }

    public static StringBuilder appendFilterWithStringArray(StringBuilder query, String columnName,
            List<String> columnValues,
            String tableAlias, String dataType, boolean isFirst) {
        if (columnValues != null && columnValues.size() > 0) {
            if (isFirst) {
                query.append(" where ");
            } else {
                query.append(" and ");
            }
            if (tableAlias != null) {
                query.append(tableAlias).append(".");
            }
            query.append(columnName);

            // Hints the optimizer to expect about 10 rows from the bound collection, however many
            // values are actually bound.
            int cardinality = 10; // key column has less value, use hinted card
                                  // to optimise

            query.append(" in (select /*+ cardinality(arr, " + cardinality + ") */  column_value from table "
                    + " (cast (?  as "
                    + dataType
                    + ")) arr) ");

        }
        return query;
    }

    /**
     * tableAlias is appended without a null check. For example, values ["a", "it's"] with alias t,
     * column c and isFirst true give " where t.c in ( 'a' ,'it''s' )".
     */
    public static void appendColumnFilter(List<String> colValues, StringBuilder query, String colName, String tableAlias,
            boolean isFirst) {
        if (colValues != null && colValues.size() > 0) {
            if (isFirst) {
                query.append(" where ").append(tableAlias).append(".").append(colName).append(" in ( ");
            } else {
                query.append(" and ").append(tableAlias).append(".").append(colName).append(" in ( ");
            }
            boolean multiple = false;
            for (int i = 0; i < colValues.size(); i++) {
                // escape embedded quotes so values stay string literals
                String value = String.valueOf(colValues.get(i)).replace("'", "''");
                if (multiple) {
                    query.append(" ,").append("'" + value + "'");
                } else {
                    query.append("'" + value + "'");
                }
                if (!multiple)
                    multiple = true;
            }

            query.append(" )");
        }
    }

    /**
     * Numbers are appended as they are, with no quotes. For example, [3, 7] gives " and t.c in ( 3
     * ,7 )" when isFirst is false.
     */
    public static void appendIntColumnFilter(List<Integer> colValues, StringBuilder query, String colName,
            String tableAlias, boolean isFirst) {
        if (colValues != null && colValues.size() > 0) {
            if (isFirst) {
                query.append(" where ").append(tableAlias).append(".").append(colName).append(" in ( ");
            } else {
                query.append(" and ").append(tableAlias).append(".").append(colName).append(" in ( ");
            }
            boolean multiple = false;
            for (int i = 0; i < colValues.size(); i++) {
                if (multiple) {
                    query.append(" ,").append(colValues.get(i));
                } else {
                    query.append(colValues.get(i));
                }
                if (!multiple)
                    multiple = true;
            }

            query.append(" )");
        }
    }

}
