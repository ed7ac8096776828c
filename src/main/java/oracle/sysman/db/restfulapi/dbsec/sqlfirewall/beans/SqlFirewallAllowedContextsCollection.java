/*
 * Lists one database user's allowed contexts (IP addresses, OS users and OS programs) as
 * SqlFirewallAllowedContext rows. The type given to the constructor selects a single view, or a
 * union of all three views when it is null. Each SELECT renames its value column to VALUE and adds
 * a literal TYPE, so every branch returns the same USERNAME, VALUE and TYPE columns.
 * SqlFirewallAllowedContext.fromResultSet reads those columns and maps TYPE back to the enum.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.beans;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;

public class SqlFirewallAllowedContextsCollection extends CollectionQuery<SqlFirewallAllowedContext> {

    /**
     * Null selects all three context types.
     */
    private SqlFirewallAllowedContext.AllowedContextType type = null;

    public SqlFirewallAllowedContextsCollection(ServletContext servletContext,
            SqlFirewallAllowedContext.AllowedContextType type) {
        super(servletContext);
        this.type = type;
    }

    @Override
    protected String getQuery() {
        // The union has three ? placeholders, one per SELECT, so the user name must be bound three
        // times; a single-type query has one. UNION also drops duplicate rows.
        if (type == null) {
             // upper on both sides makes the match ignore case, so "hr" finds rows stored for HR.
             return "SELECT USERNAME,IP_ADDRESS as VALUE, 'IP_ADDRESS' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_IP_ADDR WHERE upper(USERNAME) = upper(?) union "+
                 "SELECT USERNAME,OS_USER as VALUE, 'OS_USER' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_USER WHERE upper(USERNAME) = upper(?) union "+
                 "SELECT USERNAME,OS_PROGRAM as VALUE, 'OS_PROGRAM' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_PROG WHERE upper(USERNAME) = upper(?)";
        }

        switch (type) {
            case IP_ADDRESS:
                return  "SELECT USERNAME,IP_ADDRESS as VALUE, 'IP_ADDRESS' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_IP_ADDR WHERE upper(USERNAME) = upper(?)";
            case OS_USER:
                return "SELECT USERNAME,OS_USER as VALUE, 'OS_USER' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_USER WHERE upper(USERNAME) = upper(?)";
            case OS_PROGRAM:
                return "SELECT USERNAME,OS_PROGRAM as VALUE, 'OS_PROGRAM' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_PROG WHERE upper(USERNAME) = upper(?)";
            // Repeats the same three-view union as the null case.
            default:
                return  "SELECT USERNAME,IP_ADDRESS as VALUE, 'IP_ADDRESS' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_IP_ADDR WHERE upper(USERNAME) = upper(?) union "+
                        "SELECT USERNAME,OS_USER as VALUE, 'OS_USER' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_USER WHERE upper(USERNAME) = upper(?) union "+
                        "SELECT USERNAME,OS_PROGRAM as VALUE, 'OS_PROGRAM' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_PROG WHERE upper(USERNAME) = upper(?)";
        }
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortlist = new ArrayList<>();
        // Sorts by user name descending by default.
        sortlist.add(new SortElem(SqlFirewallAllowedContext.DEFAULT_SORT_COLUMN, SortElem.Order.DESC));
        return sortlist;
    }

    @Override
    protected SqlFirewallAllowedContext convertResultSetRow(ResultSet resultSet) throws SQLException {
        return SqlFirewallAllowedContext.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return createJsonPropertyToSqlColumnMetadataMap(SqlFirewallAllowedContext.class);
    }
}
