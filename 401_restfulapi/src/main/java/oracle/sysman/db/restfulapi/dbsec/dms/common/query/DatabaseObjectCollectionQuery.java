/*
 * Defines a paged, sortable listing of the names of tables and views owned by one schema, for the
 * shared CollectionQuery logic. A constructor flag decides whether plain views are listed or only
 * editioning views alongside tables.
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
   * Tables carry a constant 'Y' in editioning_view so a single filter can keep them. UNION merges
   * the two sources and drops duplicate rows. The one placeholder is the owner.
   */
  private static final String GET_ALL_QUERY = "SELECT name "
      + "FROM ( "
      + "    SELECT owner, table_name AS name, 'Y' AS editioning_view FROM all_tables"
      + "    UNION "
      + "    SELECT owner, view_name, editioning_view FROM all_views "
      + ") WHERE owner = ?";

  /**
   * The added filter keeps every table and only editioning views; e.g. a schema with table T1,
   * editioning view EV and plain view V yields T1 and EV.
   */
  private static final String GET_ALL_QUERY_EXCLUDE_NON_EDITIONING_VIEWS = GET_ALL_QUERY + " AND editioning_view = 'Y'";

  private static final List<SortElem> DEFAULT_SORT_LIST;

  static {
    List<SortElem> sortList = new ArrayList<>();
    sortList.add(new SortElem("NAME", SortElem.Order.ASC));
    DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
  }

  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

  static {
    JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(DatabaseObject.class));
  }

  private final boolean areNonEditioningViewsIncluded;

  public DatabaseObjectCollectionQuery(final boolean areNonEditioningViewsIncluded, final List<String> pageList,
      final List<String> limitList, final List<String> sortList, final MultivaluedMap<String, String> queryParameters) {
    // Assigned before init runs, so the flag is already set if init reaches getQuery.
    this.areNonEditioningViewsIncluded = areNonEditioningViewsIncluded;
    init(pageList, limitList, sortList, queryParameters);
  }

  @Override
  protected String getQuery() {
    // true lists every table and view; false drops views whose editioning_view is not 'Y'.
    return areNonEditioningViewsIncluded ? GET_ALL_QUERY : GET_ALL_QUERY_EXCLUDE_NON_EDITIONING_VIEWS;
  }

  @Override
  protected List<SortElem> getDefaultSort() {
    return DEFAULT_SORT_LIST;
  }

  @Override
  protected DatabaseObject convertResultSetRow(final ResultSet resultSet) throws SQLException {
    return DatabaseObject.fromResultSet(resultSet);
  }

  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }

}
