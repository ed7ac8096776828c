/*
 * Lists the namespaces defined in dba_context as Namespace resources, one per row, with namespace
 * ascending as the default sort.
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
import oracle.sysman.db.restfulapi.dbsec.audit.resource.Namespace;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Collection filter for Namepspace list
 * 
 */
public class NamespaceCollectionQuery extends CollectionQuery<Namespace> {

	private EMConnection targetConnection;

	public NamespaceCollectionQuery(ServletContext servletContext, List<String> pageList, List<String> limitList,
			List<String> sortList, MultivaluedMap<String, String> queryParameters, Connection targetConnection) {
		super(servletContext);
		// The cast fails with ClassCastException for any Connection that is not an EMConnection.
		// init must follow super and receives the request's page, limit, sort and query parameter
		// lists.
		this.targetConnection = (EMConnection) targetConnection;
		init(pageList, limitList, sortList, queryParameters);
	}
	
	@Override
	protected String getQuery() {
		return "select NAMESPACE from dba_context";
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortList = new ArrayList<SortElem>();
		// The default sort key names the single column the query selects.
		sortList.add(new SortElem("namespace", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected Namespace convertResultSetRow(ResultSet resultSet) throws SQLException {
		// JDBC matches column labels without regard to case, so "namespace" reads the NAMESPACE
		// column. Links are cleared before the resource is returned.
		Namespace resource = new Namespace(resultSet.getString("namespace"));
		resource.unsetLinks();
		return resource;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return createJsonPropertyToSqlColumnMetadataMap(Namespace.class);
	}
}
