/*
 * Lists all SQL Firewall captures, one row per user, from DBA_SQL_FIREWALL_CAPTURES. Each row
 * becomes a SqlFirewallCapture, sorted by USERNAME ascending by default. The JSON-to-column map is
 * built from SqlFirewallCapture's annotations. Its two boolean entries are then rebuilt with
 * converters, so boolean values map to the text those columns hold.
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

public class SqlFirewallCapturesCollection extends CollectionQuery<SqlFirewallCapture> {

	public SqlFirewallCapturesCollection(ServletContext servletContext)
	{
		super(servletContext);
	}


	@Override
	protected String getQuery() {
		// Only the view name is returned here, whereas the capture log and users collections
		// return a full SELECT.
		return "DBA_SQL_FIREWALL_CAPTURES";
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortlist=new ArrayList<SortElem>();
		sortlist.add(new SortElem("USERNAME", SortElem.Order.ASC));
		return sortlist;
	}

	@Override
	protected SqlFirewallCapture convertResultSetRow(ResultSet resultSet) throws SQLException {
		return SqlFirewallCapture.fromResultSet(resultSet);
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		// A fresh map is built on every call.
		return this.getCustomJsonPropertyToSqlColumnMetadataMap();
	}

	private Map<String, SqlColumnMetadata> getCustomJsonPropertyToSqlColumnMetadataMap()
	{
		Map<String, SqlColumnMetadata> map=this.createJsonPropertyToSqlColumnMetadataMap(SqlFirewallCapture.class);

		// The two converters match what fromResultSet reads back. "true" in any case gives ENABLED
		// for STATUS and Y for TOP_LEVEL_ONLY; anything else gives DISABLED or N.
		Function<String, String> boolToStr=(boolVal)->{ if(boolVal.equalsIgnoreCase("true")) return "ENABLED"; else return "DISABLED"; };
		Function<String, String> boolToStrYN=(boolVal)->{ if(boolVal.equalsIgnoreCase("true")) return "Y"; else return "N"; };

		// Each replacement keeps the column name and type from the annotation-built entry and adds
		// only the converter, under the same lowercased key.
		SqlColumnMetadata old=map.get("isenabled");
		map.put("isenabled", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStr));
		old=map.get("istoplevelonly");
		map.put("istoplevelonly", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStrYN));
		return map;
	}
}
