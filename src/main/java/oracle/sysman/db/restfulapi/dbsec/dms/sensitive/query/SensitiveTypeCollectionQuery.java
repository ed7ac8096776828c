package oracle.sysman.db.restfulapi.dbsec.dms.sensitive.query;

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
import oracle.sysman.db.restfulapi.dbsec.dms.sensitive.bean.SensitiveType;

/**
 * Class used to fetch a list of sensitive types.
 */
public class SensitiveTypeCollectionQuery extends CollectionQuery<SensitiveType>
{
  /** default sort specified by spec */
  private static final List<SortElem> DEFAULT_SORT_LIST;

  /** map for filter, sort, returned property */
  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

  /**
   * Built once at class load; both maps are wrapped unmodifiable, so every query instance shares
   * them and none can alter them.
   */
  static
  {
    // Add default sort
    List<SortElem> sortList = new ArrayList<>();
    // Sort by the TYPE_ID column keeps the paging order stable when the client gives no sort.
    sortList.add(new SortElem("TYPE_ID", SortElem.Order.ASC));
    DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

    // Add properties for filtering, sorting, and return
    Map<String, DmsSqlColumnMetadata> tempMap = createJsonPropertyToDmsSqlColumnMetadataMap(SensitiveType.class);
    // Overrides whatever the bean-derived map held for isOracleDefined, mapping it to
    // IS_SYS_DEFINED, which stores 'Y' or 'N'.
    tempMap.put("isOracleDefined", new DmsSqlColumnMetadata("IS_SYS_DEFINED", SpecificType.BOOLEAN, (userValue) -> {
      // Only "true" in any case maps to 'Y'; every other value, including "yes" or "1", filters as
      // 'N'.
      if ("true".equalsIgnoreCase(userValue))
        return "Y";
      else
        return "N";
    }));

    // Wrapped after the override above so the extra entry is included in the frozen map.
    JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(tempMap);
  }

  /**
   * Constructs a new collection query used to fetch a list of sensitive type objects
   * @param pageList list of values specified for the page query param
   * @param limitList list of values specified for the limit query param
   * @param sort list of values specified for the sort query param
   * @param queryParameters MultivaluedMap of any remaining query params
   */
  public SensitiveTypeCollectionQuery(List<String> pageList, List<String> limitList, List<String> sort, MultivaluedMap<String, String> queryParameters)
  {
    // Paging, sorting and filtering parameters are all handed to the base class; this class only
    // supplies the table-specific pieces.
    init(pageList, limitList, sort, queryParameters);
  }

  /**
   * Converts a row in the result set to a SensitiveType object
   * @param rs The result set of the query get executed on
   * @return the object representing a row of the ResultSet
   */
  @Override
  protected SensitiveType convertResultSetRow(ResultSet rs) throws SQLException
  {
    // Column reading is left to the bean, so it must match the columns returned by GET_ALL_QUERY.
    return SensitiveType.fromResultSet(rs);
  }

  /**
   * Return the query to get a list of sensitive types
   */
  @Override
  protected String getQuery()
  {
    // The query carries no WHERE or ORDER BY; filtering and sorting are added from the metadata
    // map and sort list.
    return SensitiveTypeQueries.GET_ALL_QUERY;
  }

  /**
   * Returns default sort for this query
   */
  @Override
  protected List<SortElem> getDefaultSort()
  {
    return DEFAULT_SORT_LIST;
  }

  /**
   * get map for filter, sort, returned property
   */
  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
  {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }

}
