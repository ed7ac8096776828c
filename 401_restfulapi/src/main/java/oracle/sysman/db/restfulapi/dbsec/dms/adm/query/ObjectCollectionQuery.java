/*
 * Lists the objects of one application in a data model as summary rows, combining its tables and
 * views in one SQL union and serving them through CollectionQuery's paging, sorting and filtering.
 * The class supplies four overrides: the SQL text, a default sort, a row converter and a
 * JSON-property-to-column map. The constructor passes the raw page, limit, sort and filter
 * parameters to init. The static sort list and map are built once, wrapped unmodifiable, and
 * shared by every instance.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ObjectSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

public class ObjectCollectionQuery extends CollectionQuery<ObjectSummary> {
    /**
     * Takes two bind values in order: the ddrm_id, then the application short name. The mapping
     * subquery uses both to pick the association rows whose reference target matches the
     * definition's source target. Tables are tagged 'Table'; views are tagged 'Edition View' when
     * editioning_view is 'Y', else 'Other'. UNION drops duplicate rows, and the outer SELECT *
     * exposes the result under the first branch's aliases, such as OBJECT_NAME and AO_TYPE.
     */
    public static final String GET_ALL_SUMMARY_QUERY =
            "WITH mapping AS" +
            "     (SELECT c.ddrm_id, c.appl_short_name, c.schema_name" +
            "         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id" +
            "         WHERE c.ddrm_id = ? AND c.appl_short_name = ?)" +
            " SELECT * FROM (" +
            "    SELECT mapping.appl_short_name AS APPL_SHORT_NAME, t.table_name AS OBJECT_NAME," +
            "         t.table_type AS object_type," +
            "         'Table' AS ao_type," +
            "         t.ops_name," +
            "         t.user_comment," +
            "         mapping.schema_name" +
            "     FROM sysman.db_ddrm_tables t JOIN mapping ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name" +
            "     UNION" +
            "     SELECT mapping.appl_short_name, v.view_name," +
            "         v.view_type AS object_type," +
            "         decode(v.editioning_view,  'Y', 'Edition View', 'Other') AS ao_type," +
            "         v.ops_name," +
            "         v.user_comment," +
            "         mapping.schema_name" +
            "     FROM sysman.db_ddrm_views v JOIN mapping ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name)";

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    static {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("OBJECT_NAME", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

        // Entries come from ObjectSummary's properties. The put below adds or replaces the "type"
        // entry so that type filters go to the computed AO_TYPE column.
        Map<String, DmsSqlColumnMetadata> tempMap = createJsonPropertyToDmsSqlColumnMetadataMap(ObjectSummary.class);
        tempMap.put("type",
                new DmsSqlColumnMetadata("AO_TYPE", SpecificType.STRING,
                        userSpecifiedType -> {
                            ObjectSummary.ObjectType objectType = ObjectSummary.ObjectType.fromString(userSpecifiedType);
                            if (objectType == null) {
                                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
                                        "INVALID_ADM_OBJECT_TYPE", userSpecifiedType, Arrays.toString(ObjectSummary.ObjectType.values())));
                            }
                            return objectType.getValue();
                        }));
        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(tempMap);
    }

    public ObjectCollectionQuery(
            List<String> pageList,
            List<String> limitList,
            List<String> sortList,
            MultivaluedMap<String, String> queryParameters) {

        init(pageList, limitList, sortList, queryParameters);
    }

    @Override
    protected String getQuery() {
        return GET_ALL_SUMMARY_QUERY;
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        return DEFAULT_SORT_LIST;
    }

    @Override
    protected ObjectSummary convertResultSetRow(ResultSet resultSet) throws SQLException {
        return ObjectSummary.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }
}
