/*
 * Lists every SQL Firewall allow list through the generic collection query and reads each row into
 * a SqlFirewallAllowList. It names the view, sorts by user name ascending by default, and changes
 * the JSON-to-column map so that boolean values for the three text-backed flags become the text
 * the view stores.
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

public class SqlFirewallAllowListsCollection extends CollectionQuery<SqlFirewallAllowList> {
    
    public SqlFirewallAllowListsCollection(ServletContext servletContext) {
        super(servletContext);
    }

    @Override
    protected String getQuery() {
        // Returns only the view name, with no ? placeholder, unlike the per-user collections.
        return "DBA_SQL_FIREWALL_ALLOW_LISTS";
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortlist = new ArrayList<>();
        sortlist.add(new SortElem(SqlFirewallAllowList.ID_SQL_COLUMN, SortElem.Order.ASC));
        return sortlist;
    }

    @Override
    protected SqlFirewallAllowList convertResultSetRow(ResultSet resultSet) throws SQLException {
        return SqlFirewallAllowList.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return getCustomJsonPropertyToSqlColumnMetadataMap();
    }

    /**
     * Starts from the map built from the annotations, keyed by lowercased JSON property name. It
     * replaces three entries, keeping each column name and type and adding a converter.
     */
    private Map<String, SqlColumnMetadata> getCustomJsonPropertyToSqlColumnMetadataMap() {
        Map<String, SqlColumnMetadata> map = createJsonPropertyToSqlColumnMetadataMap(SqlFirewallAllowList.class);
        // "true" in any case gives "ENABLED"; anything else, such as "false" or "yes", gives
        // "DISABLED".
        Function<String, String> boolToStr = (boolVal) -> {
            if (boolVal.equalsIgnoreCase("true")) {
                return "ENABLED";
            }
            return "DISABLED";
        };

        // "true" in any case gives "Y"; any other text gives "N", matching the Y/N columns.
        Function<String, String> boolToStrYN = (boolVal) -> {
            if (boolVal.equalsIgnoreCase("true")) {
                return "Y";
            }
            return "N";
        };
        // Relies on the annotation-built map holding this key.
        SqlColumnMetadata old = map.get("isenabled");
        map.put("isenabled", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStr));

        old = map.get("istoplevelonly");
        map.put("istoplevelonly", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStrYN));

        old = map.get("isblocked");
        map.put("isblocked", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStrYN));

        return map;
    }
}
