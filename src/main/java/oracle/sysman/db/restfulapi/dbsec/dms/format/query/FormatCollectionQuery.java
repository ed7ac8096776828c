/*
 * Builds the paged, filtered and sorted SQL for listing masking formats and turns each result row
 * into a Format. Its overrides give CollectionQuery the base query, a paging wrapper that ranks by
 * format rather than by row, a count of distinct formats, a default sort and the
 * JSON-property-to-column map. The static map and sort list are built once and shared read-only by
 * every instance. The repository connection is kept so that row conversion can read more data for
 * each format.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.format.bean.Format;

public class FormatCollectionQuery extends CollectionQuery<Format> {

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    static {
        List<SortElem> sortList = new ArrayList<>();
        // Sorting by RULE_GUID and then ENTRY_ORDER keeps the entry rows of one format together
        // and in entry order.
        sortList.add(new SortElem("RULE_GUID", SortElem.Order.ASC));
        sortList.add(new SortElem("ENTRY_ORDER", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

        final Map<String, DmsSqlColumnMetadata> tempMap =
                createJsonPropertyToDmsSqlColumnMetadataMap(Format.class);

        // The isOracleDefined filter is mapped onto the Y/N column: "true" in any case becomes
        // "Y", and anything else, including "yes" or a null value, becomes "N".
        tempMap.put("isOracleDefined", new DmsSqlColumnMetadata("IS_SYS_DEFINED",
                SpecificType.BOOLEAN, userValue -> {
            if ("true".equalsIgnoreCase(userValue)) {
                return "Y";
            } else {
                return "N";
            }
        }));

        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(tempMap);
    }

    private final Connection repoConn;

    /**
     * The paging, limit and sort inputs go to init before the connection is stored;
     * convertResultSetRow later hands repoConn to Format.fromResultSet.
     */
    public FormatCollectionQuery(List<String> pageList, List<String> limitList,
                                 List<String> sortList, MultivaluedMap<String, String> queryParameters, Connection repoConn) {
        this.init(pageList, limitList, sortList, queryParameters);
        this.repoConn = repoConn;
    }

    @Override
    protected String getQuery() {
        return FormatQueries.GET_ALL_QUERY;
    }

    /**
     * The sort list is rendered by createOrderPart after the rank filter, so it only orders the
     * rows inside the chosen page and does not decide which formats fall on it.
     */
    @Override
    protected String createRawCollectionQuery(String rawBaseQuery, List<SortElem> sortList, int offset, int limit) {
        // Pages by a dense rank of FORMAT_UID over the filtered rows, not by row count. For
        // example, offset 20 and limit 10 select the matching rules ranked 21 to 30, with all of
        // their entries. The base query is wrapped whole, so its own clauses are not extended.
        return "SELECT * FROM (SELECT FILTERED.*, DENSE_RANK() OVER (ORDER BY FORMAT_UID) AS PAGE_RANK"
                + " FROM (SELECT * " + rawBaseQuery + ") FILTERED) " + SUBQUERY_TABLE_NAME + " WHERE "
                + "PAGE_RANK > " + offset + " AND PAGE_RANK <= " + (offset + limit) + ' ' +
                createOrderPart(sortList);
    }

    /**
     * Counting distinct RULE_GUID values counts formats, the same unit the paging ranks by, so
     * three formats with five entries between them give a total of 3, not 5.
     */
    @Override
    protected String createRawCountQuery(String rawBaseQuery) {
        return "SELECT COUNT(DISTINCT(RULE_GUID)) " + rawBaseQuery;
    }

    @Override
    protected List<SortElem> getDefaultSort() {
        return DEFAULT_SORT_LIST;
    }

    @Override
    protected Format convertResultSetRow(ResultSet resultSet) throws SQLException {
        return Format.fromResultSet(repoConn, resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }
}
