/*
 * Lists database users as schemas for a collection request, from a single-column query on
 * dba_users with no bind. The constructor passes paging, limit, sort and query parameters to the
 * inherited init; the overrides return that query, an ascending sort on USERNAME, a Schema
 * converter and a property map built once from Schema.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Schema;

/**
 * Class to handle GET requests for schemas in a common service
 *
 */
public class SchemaCollectionQuery extends CollectionQuery<Schema> {

    /**
     * No WHERE clause, so every user in dba_users is a candidate row.
     */
    public static final String GET_ALL_QUERY = "SELECT username FROM dba_users";

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
    static {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("USERNAME", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        // Unmodifiable and static, so all instances share one map.
        JSON_PROPERTY_TO_METADATA_MAP =
                Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(Schema.class));
    }

    /**
     * Creates a new SchemaCollectionQuery
     *
     */
    public SchemaCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
            MultivaluedMap<String, String> queryParameters) {
        init(pageList, limitList, sortList, queryParameters);
    }

    @Override
    protected String getQuery() {
        return GET_ALL_QUERY;
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        return DEFAULT_SORT_LIST;
    }

    @Override
    protected Schema convertResultSetRow(ResultSet resultSet) throws SQLException {
        return Schema.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
