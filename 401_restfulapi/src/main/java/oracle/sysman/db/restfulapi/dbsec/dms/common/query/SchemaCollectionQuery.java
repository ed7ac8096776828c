/*
 * Defines a paged, sortable listing of database user names from all_users for the shared
 * CollectionQuery logic. It supplies the SQL, default order, row conversion and JSON-property
 * metadata.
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

public class SchemaCollectionQuery extends CollectionQuery<Schema> {

  /**
   * Accounts flagged as Oracle-maintained are excluded; the query has no placeholders, so nothing
   * needs binding.
   */
  public final static String GET_ALL_QUERY = "SELECT username FROM all_users WHERE oracle_maintained = 'N'";

  private static final List<SortElem> DEFAULT_SORT_LIST;

  static {
    List<SortElem> sortList = new ArrayList<>();
    // Sorts by USERNAME, the only selected column; the list is unmodifiable because all instances
    // share it.
    sortList.add(new SortElem("USERNAME", SortElem.Order.ASC));
    DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
  }

  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

  static {
    JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(Schema.class));
  }

  public SchemaCollectionQuery(final List<String> pageList, final List<String> limitList,
      final List<String> sortList, final MultivaluedMap<String, String> queryParameters) {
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
  protected Schema convertResultSetRow(final ResultSet resultSet) throws SQLException {
    return Schema.fromResultSet(resultSet);
  }

  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }

}
