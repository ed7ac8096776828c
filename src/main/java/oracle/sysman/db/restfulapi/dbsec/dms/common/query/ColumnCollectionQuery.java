/*
 * Lists the columns of one table or editioning view on a target database for a paged, sorted
 * collection request. The constructor hands page, limit, sort and query-parameter lists to the
 * inherited init, and the overrides give CollectionQuery the static SQL, a default sort on
 * COLUMN_NAME, a Column row converter and a property-to-column map built once per class.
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
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Column;

/**
 * Class to handle GET requests for columns
 *
 */
public class ColumnCollectionQuery extends CollectionQuery<Column> {

    /**
     * Two binds, owner then table or view name; owner filters but is not returned. UNION ALL keeps
     * duplicates, and a name matching no table or view yields no rows.
     */
    public static final String GET_ALL_QUERY =
            "SELECT name, column_name FROM (" +
                    "     SELECT owner, table_name AS name, column_name AS column_name FROM dba_tab_columns" +
                    "     UNION ALL" +
                    "     SELECT owner, view_name AS name, view_column_name AS column_name FROM dba_editioning_view_cols " +
                    ") " +
                    "WHERE owner = ? AND name = ?";

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
    static {
        List<SortElem> sortList = new ArrayList<>();
        // The sort key matches the column_name alias selected by GET_ALL_QUERY.
        sortList.add(new SortElem("COLUMN_NAME", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        // Built from Column once at class load and made unmodifiable, so every instance shares it.
        JSON_PROPERTY_TO_METADATA_MAP =
                Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(Column.class));
    }

    /**
     * Creates a new ColumnCollectionQuery
     */
    public ColumnCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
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
    protected Column convertResultSetRow(ResultSet resultSet) throws SQLException {
        return Column.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
