package oracle.sysman.db.restfulapi.dbsec.dms.masking.query;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingRuleSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.utils.MaskingSQLs;

/**
 * Pages masking rules by their rule_order rank rather than by row offset, so one page can hold
 * several rows of the same rule.
 */
public class MaskingRuleCollectionQuery extends CollectionQuery<MaskingRuleSummary> {

  private static final List<SortElem> DEFAULT_SORT_LIST = Collections.emptyList();

  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP =
      Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(MaskingRuleSummary.class));

  private final Connection repoConn;

  /**
   * Initialize all collection parameters
   *
   * @param pageList            - The value passed to the page parameter in the API
   * @param limitList           - The value passed to the limit parameter in the API
   * @param sortList            - The value passed to the sort parameter in the API
   * @param queryParameters     - All the query parameters passed
   * @param repoConn            - Connection to the repository
   */
  public MaskingRuleCollectionQuery(
      List<String> pageList,
      List<String> limitList,
      List<String> sortList,
      MultivaluedMap<String, String> queryParameters,
      Connection repoConn) {

    init(pageList, limitList, sortList, queryParameters);
    this.repoConn = repoConn;
  }

  @Override
  protected MaskingRuleSummary convertResultSetRow(ResultSet resultSet) throws SQLException {
    // The repository connection is handed to the bean, which may run further queries per row.
    return MaskingRuleSummary.fromResultSet(repoConn, resultSet);
  }

  @Override
  protected String createRawCollectionQuery(
      String rawBaseQuery, List<SortElem> sortList, int offset, int limit) {

    // The base query may already end with its own WHERE; a WHERE that comes after the last ORDER
    // BY means the range is appended with AND. With offset 20 and limit 10 the range keeps
    // rule_order 21 through 30.
    String collectionQuery =
        "SELECT * "
            + rawBaseQuery
            + ' '
            + (rawBaseQuery.lastIndexOf("WHERE") > rawBaseQuery.lastIndexOf("ORDER BY")
            ? " AND " : " WHERE ")
            + "rule_order > " + offset + " AND rule_order <= " + (offset + limit)+ ' '
            + createOrderPart(sortList);

    return collectionQuery;
  }

  @Override
  protected String createRawCountQuery(String rawBaseQuery) {
    // Counts distinct rules, not rows, so the total matches the rule_order paging above.
    return "SELECT COUNT(DISTINCT(RULE_GUID)) " + rawBaseQuery;
  }

  @Override
  protected String getQuery() {
    return MaskingSQLs.GET_ALL_MASKING_RULES_QUERY;
  }

  @Override
  protected List<SortElem> getDefaultSort() {
    return DEFAULT_SORT_LIST;
  }

  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }
}
