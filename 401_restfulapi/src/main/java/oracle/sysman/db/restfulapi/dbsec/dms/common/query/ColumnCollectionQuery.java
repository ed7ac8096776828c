/*
 * Defines a paged, sortable listing of a table's column names from all_tab_columns. It feeds the
 * shared CollectionQuery logic its SQL, default order, row conversion and JSON-property metadata.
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

public class ColumnCollectionQuery extends CollectionQuery<Column> {

  /**
   * Two placeholders, owner and then table name, must be bound before it runs; only column_name is
   * selected.
   */
  public final static String GET_ALL_QUERY = "SELECT column_name FROM all_tab_columns WHERE owner = ? AND table_name = ?";

  private static final List<SortElem> DEFAULT_SORT_LIST;

  static {
    List<SortElem> sortList = new ArrayList<>();
    // The default order names COLUMN_NAME, the one column the query returns; the list is
    // unmodifiable because every instance shares it.
    sortList.add(new SortElem("COLUMN_NAME", SortElem.Order.ASC));
    DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
  }

  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

  static {
    // Built once per class from the Column bean and shared by all instances.
    JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(Column.class));
  }

  public ColumnCollectionQuery(final List<String> pageList, final List<String> limitList,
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
  protected Column convertResultSetRow(final ResultSet resultSet) throws SQLException {
    return Column.fromResultSet(resultSet);
  }

  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }

}
