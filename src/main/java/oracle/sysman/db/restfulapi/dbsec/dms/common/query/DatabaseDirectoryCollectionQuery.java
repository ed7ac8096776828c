/*
 * Lists directory objects, name and path, from all_directories for a collection request. Unlike
 * the other collection queries here, its SQL has no WHERE clause and no bind, so every directory
 * visible to the connection is a candidate row. The constructor passes paging, limit, sort and
 * query parameters to the inherited init, and the overrides return the static query, the default
 * sort, a DatabaseDirectory converter and the shared property map.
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
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.DatabaseDirectory;

/**
 * Class to handle GET requests for directories in a common service
 *
 */
public class DatabaseDirectoryCollectionQuery extends CollectionQuery<DatabaseDirectory> {

    public static final String GET_ALL_QUERY =
            "SELECT directory_name, directory_path FROM all_directories";

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
    static {
        List<SortElem> sortList = new ArrayList<>();
        // Ascending by directory_name, the first selected column.
        sortList.add(new SortElem("DIRECTORY_NAME", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        // Built from DatabaseDirectory once at class load and shared, unmodifiable, by all
        // instances.
        JSON_PROPERTY_TO_METADATA_MAP =
                Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(DatabaseDirectory.class));
    }

    /**
     * Creates a new DatabaseDirectoryCollectionQuery
     *
     */
    public DatabaseDirectoryCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
            MultivaluedMap<String, String> queryParameters) {
        super.init(pageList, limitList, sortList, queryParameters);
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
    protected DatabaseDirectory convertResultSetRow(ResultSet resultSet) throws SQLException {
        return DatabaseDirectory.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
