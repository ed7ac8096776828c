/*
 * Lists the system privileges in SYSTEM_PRIVILEGE_MAP as AuditSystemPrivilege resources, one per
 * row, with name ascending as the default sort.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.collection;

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
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditSystemPrivilege;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class AuditSystemPrivilegeCollectionQuery extends CollectionQuery<AuditSystemPrivilege> {
	private EMConnection targetConnection;

	public AuditSystemPrivilegeCollectionQuery(ServletContext servletContext, List<String> pageList,
			List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters,
			Connection targetConnection) {
		super(servletContext);
		// The cast requires an EMConnection; any other Connection type fails here with
		// ClassCastException. init runs after super and after the field is set, and it receives
		// the request's page, limit, sort and query parameter lists.
		this.targetConnection = (EMConnection) targetConnection;
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		String sql = "SELECT name, privilege, property from SYSTEM_PRIVILEGE_MAP";
		return sql;
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortList = new ArrayList<>();
		// The default sort key "name" matches a column the query selects.
		sortList.add(new SortElem("name", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected AuditSystemPrivilege convertResultSetRow(ResultSet rs) throws SQLException {
		// Each row maps to one resource, and its links are cleared before it is returned.
		AuditSystemPrivilege resource = AuditSystemPrivilege.fromResultSet(rs);
		resource.unsetLinks();
		return resource;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return createJsonPropertyToSqlColumnMetadataMap(AuditSystemPrivilege.class);
	}
}
