/*
 * Lists summaries of the definitions that depend on one data model. It builds them from a union of
 * subset definitions and masking definitions that share a ddrm_id. CollectionQuery drives the
 * work, and this subclass supplies through its overrides the SQL text, a default sort, the
 * JSON-property-to-column map used for filtering, and the conversion of each result row into a
 * DependentSummary. The sort list and the map are built once in the static block and shared
 * read-only by every instance.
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

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.DependentSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * The query has two placeholders, one for each branch of the UNION, and both take the same
 * ddrm_id. The UNION also drops any row that is identical in both branches.
 */
public class DependentCollectionQuery extends CollectionQuery<DependentSummary>
{
  // The ddrm_id should be based on an input parameter
  public static final String GET_ALL_SUMMARY_QUERY =
      "SELECT ddrm_id, owner, name, 'Subset Definition' type, user_comment " +
      "    FROM sysman.db_dsm_defs WHERE ddrm_id = ? " +
      "UNION SELECT ddrm_id, ss_owner, ss_name, 'Masking Definition', description " +
      "    FROM sysman.mgmt_dm_scopespecs WHERE ddrm_id = ? ORDER BY ddrm_id ASC";

  private static final List<SortElem> DEFAULT_SORT_LIST;
  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
  static
  {
    // Set the default sorting
    List<SortElem> sortList = new ArrayList<SortElem>();
    // Sorting goes by type, then owner, then name, so subset definitions and masking definitions
    // stay grouped apart.
    sortList.add(new SortElem("TYPE", SortElem.Order.ASC));
    sortList.add(new SortElem("OWNER", SortElem.Order.ASC));
    sortList.add(new SortElem("NAME", SortElem.Order.ASC));
    DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

    // Create the "specific types" for the JSON properties that need/use them
    Map<String, DmsSqlColumnMetadata> tempMap = createJsonPropertyToDmsSqlColumnMetadataMap(DependentSummary.class);
    // put replaces any "type" entry the generated map already holds. The lambda turns the caller's
    // type text into the stored value. Text that fromString doesn't recognise raises
    // InvalidParameterException, with a message listing every DependentType value.
    tempMap.put("type", new DmsSqlColumnMetadata("TYPE", SpecificType.STRING, (userSpecifiedType) -> {
      DependentSummary.DependentType type = DependentSummary.DependentType.fromString(userSpecifiedType);
      if (type == null)
      {
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
            "INVALID_ADM_DEPENDENT_TYPE", userSpecifiedType, Arrays.toString(DependentSummary.DependentType.values())));
      }

      return type.getValue();
    }));
    // The wrap must come after the put, because the unmodifiable view rejects changes.
    JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(tempMap);
  }

  public DependentCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
      MultivaluedMap<String, String> queryParameters)
  {
    init(pageList, limitList, sortList, queryParameters);
  }

  @Override
  protected String getQuery()
  {
    return GET_ALL_SUMMARY_QUERY;
  }

  @Override
  protected List<SortElem> getDefaultSort()
  {
    return DEFAULT_SORT_LIST;
  }

  @Override
  protected DependentSummary convertResultSetRow(ResultSet resultSet) throws SQLException
  {
    return DependentSummary.fromResultSet(resultSet);
  }

  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
  {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }
}
