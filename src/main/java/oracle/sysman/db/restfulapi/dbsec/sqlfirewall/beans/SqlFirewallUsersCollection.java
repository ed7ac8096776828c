/*
 * Lists database users with their SQL Firewall state. It runs one grouped query over all_users
 * left-joined to the firewall views and turns each row into a SqlFirewallUser, with USER_ID
 * ascending as the default sort. The JSON-to-column map is built from SqlFirewallUser's
 * annotations. Its two boolean entries are then rebuilt with a converter, so booleans map to the
 * ENABLED/DISABLED text that fromResultSet reads.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.ServletContext;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;

public class SqlFirewallUsersCollection extends CollectionQuery<SqlFirewallUser> {
    public SqlFirewallUsersCollection(ServletContext servletContext) {
        super(servletContext);
    }

    /**
     * COUNT(DISTINCT ALLOWED_SQL_ID) skips NULLs, so a user with no allowed-SQL rows gets 0, and
     * the violation subquery also gives 0 when nothing matches. Both statuses must appear in GROUP
     * BY because they are selected without an aggregate.
     */
    @Override
    protected String getQuery() {
        // LEFT JOINs keep users without firewall data; joining several one-to-many views
        // multiplies rows, so violations are counted by their own subquery and COUNT(DISTINCT ...)
        // keeps the allowed SQL count from inflating.
        return "SELECT u.USER_ID, u.USERNAME, a.STATUS AS ALLOWLIST, c.STATUS AS CAPTURE, (SELECT COUNT(*) FROM DBA_SQL_FIREWALL_VIOLATIONS vc WHERE vc.USERNAME = u.USERNAME) AS VIOLATIONS, COUNT(DISTINCT ALLOWED_SQL_ID) AS ALLOWEDSQL FROM all_users u LEFT JOIN DBA_SQL_FIREWALL_ALLOW_LISTS a ON u.USERNAME = a.USERNAME LEFT JOIN DBA_SQL_FIREWALL_CAPTURES c ON u.USERNAME = c.USERNAME LEFT JOIN DBA_SQL_FIREWALL_VIOLATIONS v ON u.USERNAME = v.USERNAME LEFT JOIN DBA_SQL_FIREWALL_ALLOWED_SQL s ON u.USERNAME = s.USERNAME GROUP BY u.USER_ID, u.USERNAME, a.STATUS, c.STATUS";
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortlist = new ArrayList<SortElem>();
        // Sorts on USER_ID ascending.
        sortlist.add(new SortElem(SqlFirewallUser.ID_SQL_COLUMN, SortElem.Order.ASC));
        return sortlist;
    }

    @Override
    protected SqlFirewallUser convertResultSetRow(ResultSet resultSet) throws SQLException {
        return SqlFirewallUser.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        // A fresh map is built on every call.
        return this.getCustomJsonPropertyToSqlColumnMetadataMap();
    }

    private Map<String, SqlColumnMetadata> getCustomJsonPropertyToSqlColumnMetadataMap() {
        Map<String, SqlColumnMetadata> map = this.createJsonPropertyToSqlColumnMetadataMap(SqlFirewallUser.class);

        // "true" in any case gives "ENABLED"; "false" or any other text gives "DISABLED".
        Function<String, String> boolToStr = (boolVal) -> {
            if (boolVal.equalsIgnoreCase("true"))
                return "ENABLED";
            else
                return "DISABLED";
        };

        // Keys are lowercased JSON names. Each entry keeps its column and type and gains the
        // shared converter.
        SqlColumnMetadata old = map.get("isallowlistenabled");
        map.put("isallowlistenabled", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStr));

        old = map.get("iscaptureenabled");
        map.put("iscaptureenabled", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStr));

        return map;
    }
}
