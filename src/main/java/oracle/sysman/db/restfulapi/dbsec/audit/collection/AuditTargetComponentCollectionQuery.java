/*
 * Groups the rows of AUDITABLE_SYSTEM_ACTIONS by component and returns one AuditTargetComponent
 * per component, holding the names of that component's actions. The processResultSet override does
 * the grouping in a single pass. It relies on rows of the same component arriving next to each
 * other, as an ordering on component gives; the default sort is component ascending.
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
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditTargetComponent;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.commons.lang.StringUtils;

public class AuditTargetComponentCollectionQuery extends CollectionQuery<AuditTargetComponent> {
	private EMConnection targetConnection;

	public AuditTargetComponentCollectionQuery(ServletContext servletContext, List<String> pageList,
			List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters,
			Connection targetConnection) {
		super(servletContext);
		// The cast fails with ClassCastException for any Connection that is not an EMConnection.
		// init must follow super so the base class receives the request's lists.
		this.targetConnection = (EMConnection) targetConnection;
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		String sql = "SELECT component, name from AUDITABLE_SYSTEM_ACTIONS";
		return sql;
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortList = new ArrayList<>();
		sortList.add(new SortElem("component", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected AuditTargetComponent convertResultSetRow(ResultSet resultSet) throws SQLException {
		return null;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return createJsonPropertyToSqlColumnMetadataMap(AuditTargetComponent.class);
	}

	@Override
	protected List<AuditTargetComponent> processResultSet(UriInfo uriInfo, ResultSet rs) throws SQLException {
		// Example: rows (A,x), (A,y), (B,z) emit A with [x,y] when the B row is reached, and B
		// with [z] at the last row. A result with no rows gives an empty list.
		List<AuditTargetComponent> auditTargetComponentsList = new ArrayList<>();
		List<String> actionList = new ArrayList<>();
		String currentCompName = "";
		while (rs.next()) {
			// The first row seeds the current component, so the change check below does not fire
			// on it.
			if (StringUtils.isBlank(currentCompName)) {
				currentCompName = rs.getString("component");
			}
			// A changed component flushes the collected group. A fresh list is then started, so
			// the emitted object keeps its own actions.
			if (!currentCompName.equals(rs.getString("component"))) {
				AuditTargetComponent resourceObject = new AuditTargetComponent(currentCompName, actionList);
				resourceObject.unsetLinks();
				auditTargetComponentsList.add(resourceObject);
				actionList = new ArrayList<>();
				currentCompName = rs.getString("component");
			}
			actionList.add(rs.getString("name"));
			// The final group has no following row to trigger the flush above, so it is emitted
			// when the last row is read.
			if (rs.isLast()) {
				AuditTargetComponent resourceObject = new AuditTargetComponent(currentCompName, actionList);
				resourceObject.unsetLinks();
				auditTargetComponentsList.add(resourceObject);
			}
		}
		return auditTargetComponentsList;
	}
}
