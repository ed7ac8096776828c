/*
 * Supplies CollectionQuery with the SQL, a default sort on schema and a row converter. Paging,
 * sort and filter input go to the base class through init, and JSON properties are matched to
 * columns through a map built from AuditPolicySchema's SqlColumn annotations.
 */
package oracle.sysman.db.restfulapi.schema.resource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;

/**
 * Lists the schemas (users) of the target database with whether each still has a default
 * password (DBA_USERS_WITH_DEFPWD). The schemaContains and hasDefaultPassword query parameters
 * filter the list as conditions on the schema and hasDefaultPassword properties.
 */
public class AuditPolicySchemaCollectionQuery extends CollectionQuery<AuditPolicySchema> {

	public AuditPolicySchemaCollectionQuery(ServletContext servletContext, List<String> pageList,
			List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters,
			Connection targetConnection, String passwordFilter) {
		super(servletContext);
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		// The left outer join keeps every user: a user with a row in dba_users_with_defpwd gets
		// 'true' and any other gets 'false', so the flag is text. The unquoted alias comes back as
		// HAS_DEFAULT_PASSWORD, which fromResultSet reads.
		return "SELECT u.username, CASE WHEN d.username IS NULL THEN 'false' ELSE 'true' END has_default_password"
				+ " FROM dba_users u LEFT OUTER JOIN dba_users_with_defpwd d ON d.username = u.username";
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortList = new ArrayList<>();
		// Default order is the schema JSON property ascending, which the SqlColumn annotation ties
		// to USERNAME.
		sortList.add(new SortElem("schema", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected AuditPolicySchema convertResultSetRow(ResultSet rs) throws SQLException {
		AuditPolicySchema resource = AuditPolicySchema.fromResultSet(rs);
		resource.unsetLinks();
		return resource;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		// Built from AuditPolicySchema's annotations, so renaming a JsonProperty or SqlColumn
		// there changes this map.
		return createJsonPropertyToSqlColumnMetadataMap(AuditPolicySchema.class);
	}
}
