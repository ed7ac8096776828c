/*
 * Lists permanent tablespaces with status, extent management and segment space management for a
 * collection request. The constructor passes paging, limit, sort and query parameters to the
 * inherited init, and the overrides supply the static query, a default sort on TABLESPACE_NAME, a
 * Tablespace converter and a property map built once from Tablespace.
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
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Tablespace;

/**
 * Class to handle GET requests for permanent tablespaces
 *
 */
public class TablespaceCollectionQuery extends CollectionQuery<Tablespace> {

    /**
     * Same columns as CommonQueries.GET_TABLESPACE_QUERY without its name bind, so rows here and
     * single lookups there both go through Tablespace.fromResultSet; contents = 'PERMANENT' drops
     * temporary and undo tablespaces.
     */
    public static final String GET_ALL_QUERY =
            "SELECT tablespace_name, status, extent_management, segment_space_management "
                    + "FROM user_tablespaces "
                    + "WHERE contents = 'PERMANENT'";

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
    static {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("TABLESPACE_NAME", SortElem.Order.ASC));
        // Wrapped unmodifiable because the list is static and shared by every instance.
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        JSON_PROPERTY_TO_METADATA_MAP =
                Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(Tablespace.class));
    }

    /**
     * Creates a new TablespaceCollectionQuery
     *
     */
    public TablespaceCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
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
    protected Tablespace convertResultSetRow(ResultSet resultSet) throws SQLException {
        return Tablespace.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
