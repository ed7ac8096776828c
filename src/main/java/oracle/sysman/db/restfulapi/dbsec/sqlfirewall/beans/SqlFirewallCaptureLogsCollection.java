/*
 * Lists capture log entries for a single user. It runs a parameterized query on
 * DBA_SQL_FIREWALL_CAPTURE_LOGS, turns each row into a SqlFirewallCaptureLog, and sorts by
 * SESSION_ID descending by default. The JSON-to-column map comes from the bean's annotations, with
 * a Y/N converter added for the top-level flag.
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

public class SqlFirewallCaptureLogsCollection extends CollectionQuery<SqlFirewallCaptureLog> {
    public SqlFirewallCaptureLogsCollection(ServletContext servletContext) {
        super(servletContext);
    }
    
    @Override
    protected String getQuery() {
        // The user name is matched case-insensitively by applying upper to both the column and the
        // bound value.
        return "SELECT * FROM DBA_SQL_FIREWALL_CAPTURE_LOGS WHERE upper(USERNAME) = upper(?)";
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        List<SortElem> sortlist = new ArrayList<SortElem>();
        // Highest session id comes first.
        sortlist.add(new SortElem(SqlFirewallCaptureLog.DEFAULT_SORT_COLUMN, SortElem.Order.DESC));
        return sortlist;
    }

    @Override
    protected SqlFirewallCaptureLog convertResultSetRow(ResultSet resultSet) throws SQLException {
        return SqlFirewallCaptureLog.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        Map<String, SqlColumnMetadata> map=this.createJsonPropertyToSqlColumnMetadataMap(SqlFirewallCaptureLog.class);
		// Maps boolean text to the Y/N stored in TOP_LEVEL: "true" or "TRUE" gives "Y", and
		// "false", "yes" or anything else gives "N".
		Function<String, String> boolToStrYN=(boolVal)->{ if(boolVal.equalsIgnoreCase("true")) return "Y"; else return "N"; };

		// Map keys are lowercased JSON names. The entry keeps its column and type and only gains
		// the converter.
		SqlColumnMetadata old=map.get("istoplevel");
		map.put("istoplevel", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStrYN));

		return map;
    }
}
