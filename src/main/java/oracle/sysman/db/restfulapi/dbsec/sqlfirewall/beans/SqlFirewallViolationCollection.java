/*
 * Lists SQL Firewall violations by supplying the view name, a default sort, a row converter and a
 * JSON-to-column map to CollectionQuery. Each row becomes a bean through
 * SqlFirewallViolation.fromResultSet. The column map is the annotation-derived map, with
 * isTopLevel changed so filter values are written as Y/N.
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
import oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common.SQLFirewallQueries;

public class SqlFirewallViolationCollection extends CollectionQuery<SqlFirewallViolation> {

	@Override
	protected String getQuery() {
		return SQLFirewallQueries.SQL_GET_FIREWALLVIOLATIONS;
	}

	public SqlFirewallViolationCollection(ServletContext servletContext) {
		super(servletContext);
	}

	/**
	 * A new list is built on each call; sorting OCCURRED_AT in descending order puts the newest
	 * violations first.
	 */
	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortlist = new ArrayList<>();

		sortlist.add(new SortElem(SqlFirewallViolation.DEFAULT_SORT_COLUMN, SortElem.Order.DESC));

		return sortlist;
	}

	@Override
	protected SqlFirewallViolation convertResultSetRow(ResultSet resultSet) throws SQLException {
		return SqlFirewallViolation.fromResultSet(resultSet);
	}

    @Override
    protected Map<String, CollectionQuery.SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return getCustomJsonPropertyToSqlColumnMetadataMap();
    }

	private Map<String, CollectionQuery.SqlColumnMetadata> getCustomJsonPropertyToSqlColumnMetadataMap() {
		Map<String, CollectionQuery.SqlColumnMetadata> map = createJsonPropertyToSqlColumnMetadataMap(SqlFirewallViolation.class);

		// TOP_LEVEL stores Y/N, so "true" in any case becomes "Y" and any other text, including
		// "yes", becomes "N".
		Function<String, String> boolToStrYN = boolVal -> {
			if (boolVal.equalsIgnoreCase("true")) {
				return "Y";
			} else {
				return "N";
			}
		};
		// The entry under the lower-case key is replaced, keeping its column name and type and
		// adding the converter. If that key were absent, old would be null and the next line would
		// throw NullPointerException.
		SqlColumnMetadata old = map.get("istoplevel");
		map.put("istoplevel", new SqlColumnMetadata(old.getSqlColumnName(), old.getSpecificType(), boolToStrYN));
		return map;
	}


}
