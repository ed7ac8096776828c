/*
 * Lists the applications of one ADM definition as a paged, sortable collection. It extends
 * CollectionQuery and passes the page, limit, sort and filter inputs to the inherited init. It
 * overrides hooks that supply the SQL text, a default sort on APPL_SHORT_NAME, row conversion
 * through Application.fromResultSet, and a JSON-property-to-column map built once from the
 * Application class.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.Application;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

public class ApplicationCollectionQuery extends CollectionQuery<Application> {
    /**
     * Same text as AdmQueries.GET_APPLICATION_QUERY without the short-name filter. The ddrm_id is
     * its only bind, and it has no ORDER BY.
     */
    public static final String GET_ALL_SUMMARY_QUERY = "WITH mapping as "
            + "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name"
            + "         FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id "
            + "AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id"
            + "         WHERE c.ddrm_id = ?)"
            + "SELECT a.appl_name, a.appl_short_name, m.schema_name, a.ops_name, a.user_comment "
            + "FROM mapping m JOIN sysman.db_ddrm_appls a ON m.ddrm_id = a.ddrm_id "
            + "AND m.appl_short_name = a.appl_short_name";

    /**
     * Built once in the static block and wrapped as unmodifiable, so every instance shares the
     * same list.
     */
    private static final List<SortElem> DEFAULT_SORT_LIST;
    /**
     * Derived from the Application class when the class loads and shared read-only by all
     * instances.
     */
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    static {
        List<SortElem> sortList = new ArrayList<>();
        // APPL_SHORT_NAME is a column returned by the query, so it can serve as the default sort
        // key.
        sortList.add(new SortElem("APPL_SHORT_NAME", SortElem.Order.ASC));

        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(Application.class));
    }

    public ApplicationCollectionQuery(List<String> pageList, List<String> limitList,
                                      List<String> sortList, MultivaluedMap<String, String> queryParameters) {
        // The constructor does nothing beyond handing every request input to the inherited init.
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
    protected Application convertResultSetRow(ResultSet resultSet) throws SQLException {
        // Each row carries appl_name, appl_short_name, schema_name, ops_name and user_comment from
        // the query above.
        return Application.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, CollectionQuery.DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }
}
