/*
 * Lists the allowed SQL statements recorded for one user and reads each row into a
 * SqlFirewallAllowedSql. It sorts by allowed SQL id descending by default. It also rewrites the
 * isTopLevel entry of the JSON-to-column map so a JSON boolean is turned into the Y/N text stored
 * in TOP_LEVEL.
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

public class SqlFirewallAllowedSqlsCollection extends CollectionQuery<SqlFirewallAllowedSql> {
    
    public SqlFirewallAllowedSqlsCollection(ServletContext servletContext) {
        super(servletContext);
    }

    @Override
    protected String getQuery() {
        // SELECT * also returns ACCESSED_OBJECTS, which fromResultSet reads even though no
        // SqlColumn maps it; the single ? takes the user name, matched ignoring case.
        return "SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?)";
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortlist = new ArrayList<>();
        sortlist.add(new SortElem(SqlFirewallAllowedSql.DEFAULT_SORT_COLUMN, SortElem.Order.DESC));
        return sortlist;
    }

    @Override
    protected SqlFirewallAllowedSql convertResultSetRow(ResultSet resultSet) throws SQLException {
        return SqlFirewallAllowedSql.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        Map<String, SqlColumnMetadata> map = createJsonPropertyToSqlColumnMetadataMap(SqlFirewallAllowedSql.class);
        // "true" in any case gives "Y"; any other text, including "false", gives "N".
        Function<String, String> boolToStrYN = (boolVal) -> {
            if (boolVal.equalsIgnoreCase("true")) {
                return "Y";
            }
            return "N";
        };

        SqlColumnMetadata old = map.get("istoplevel");
        map.put("istoplevel", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStrYN));
        return map;
    }
}
