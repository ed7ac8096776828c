/*
 * Lists each object type that one schema owns in DBA_OBJECTS, for paging and sorting by the
 * superclass. The schema name given at construction is the only bind value. Both the row fetch and
 * the total count pass it in place of any values their callers supply. Each row becomes an
 * AuditPolicySchemaObjectType with its links unset.
 */
package oracle.sysman.db.restfulapi.schema.resource;

import java.math.BigInteger;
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

/**
 * Lists the types of the objects that one schema of the target database holds (DBA_OBJECTS). The schema name is bound as the query's first parameter.
 */
public class AuditPolicySchemaObjectTypeCollectionQuery extends CollectionQuery<AuditPolicySchemaObjectType> {
	private final String schemaName;

	public AuditPolicySchemaObjectTypeCollectionQuery(ServletContext servletContext, List<String> pageList,
			List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters,
			Connection targetConnection, String schemaName) {
		super(servletContext);
		this.schemaName = schemaName;
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		// DISTINCT returns each object type once, however many objects of that type the owner
		// holds. The owner is compared exactly.
		return "SELECT DISTINCT object_type FROM dba_objects WHERE owner = ?";
	}

	@Override
	public List<AuditPolicySchemaObjectType> getCollection(UriInfo uriInfo, Connection connection, Object... bindParams) throws SQLException {
		return super.getCollection(uriInfo, connection, schemaName);
	}

	@Override
	public BigInteger getTotal(Connection connection, Object... bindParams) throws SQLException {
		// The count binds the same schema name as the fetch, so the total and the page rows
		// describe the same owner.
		return super.getTotal(connection, schemaName);
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		List<SortElem> sortList = new ArrayList<>();
		// The sort key is the JSON property name, not the SQL column object_type.
		sortList.add(new SortElem("objectType", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected AuditPolicySchemaObjectType convertResultSetRow(ResultSet rs) throws SQLException {
		AuditPolicySchemaObjectType resource = AuditPolicySchemaObjectType.fromResultSet(rs);
		resource.unsetLinks();
		return resource;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		return createJsonPropertyToSqlColumnMetadataMap(AuditPolicySchemaObjectType.class);
	}
}
