/*
 * Lists tables and editioning views of one owner for a collection request, as name, type and base
 * table. The constructor passes paging, limit, sort and query parameters to the inherited init;
 * the overrides give back the static query, a default sort on NAME, a DatabaseObject converter and
 * the shared property map.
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
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.DatabaseObject;

public class DatabaseObjectCollectionQuery extends CollectionQuery<DatabaseObject> {

    /**
     * One bind, the owner. Tables get type 'Table' and a NULL base_table; editioning views get
     * 'Edition View' and the table they cover, so a table and its view both appear.
     */
    public static final String GET_ALL_QUERY =
            "SELECT name, type, base_table FROM ( "
                    + "    SELECT owner, table_name AS name, 'Table' AS type, NULL AS base_table FROM dba_tables "
                    + "    UNION ALL "
                    + "    SELECT owner, view_name AS name, 'Edition View' AS type, table_name AS base_table FROM dba_editioning_views"
                    + ") WHERE owner = ?";

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
    static {
        List<SortElem> sortList = new ArrayList<>();
        // Sorts on the name alias, so tables and views are mixed alphabetically.
        sortList.add(new SortElem("NAME", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        JSON_PROPERTY_TO_METADATA_MAP =
                Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(DatabaseObject.class));
    }

    public DatabaseObjectCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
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
    protected DatabaseObject convertResultSetRow(ResultSet resultSet) throws SQLException {
        return DatabaseObject.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
