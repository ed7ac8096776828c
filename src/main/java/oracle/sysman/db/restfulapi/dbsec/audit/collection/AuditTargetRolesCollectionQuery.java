/*
 * Lists database roles from DBA_ROLES as AuditTargetRole resources, leaving out roles whose
 * authentication type is GLOBAL. Each row becomes one resource, and the default sort is role
 * ascending.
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
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditTargetRole;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class AuditTargetRolesCollectionQuery extends CollectionQuery<AuditTargetRole> {
	private EMConnection targetConnection;

	public AuditTargetRolesCollectionQuery(ServletContext servletContext, List<String> pageList,
			List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters,
			Connection targetConnection) {
		super(servletContext);
		// The cast fails with ClassCastException for any Connection that is not an EMConnection.
		// init must follow super and receives the request's page, limit, sort and query parameter
		// lists.
		this.targetConnection = (EMConnection) targetConnection;
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		// Only roles with an AUTHENTICATION_TYPE other than GLOBAL are returned; password_required
		// is read alongside the role name.
		String sql = "SELECT role, password_required from DBA_ROLES WHERE AUTHENTICATION_TYPE != 'GLOBAL'";
		return sql;
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortList = new ArrayList<>();
		sortList.add(new SortElem("role", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected AuditTargetRole convertResultSetRow(ResultSet rs) throws SQLException {
		// Each row maps to one resource, and its links are cleared before it is returned.
		AuditTargetRole resource = AuditTargetRole.fromResultSet(rs);
		resource.unsetLinks();
		return resource;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return createJsonPropertyToSqlColumnMetadataMap(AuditTargetRole.class);
	}
}
