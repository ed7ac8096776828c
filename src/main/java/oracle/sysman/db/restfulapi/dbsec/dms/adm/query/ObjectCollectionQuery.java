/*
 * Lists the tables and views of one application within one data model as ObjectSummary rows. The
 * SQL first narrows the target associations to that model and application. It then joins the table
 * and view catalogs against them and merges both through a UNION into object name, object type,
 * derived kind, ops name and comment. CollectionQuery runs the query, and this class provides
 * through its overrides the SQL, a default sort by object name, the filter map and the row
 * conversion, all held in shared read-only static fields.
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

/**
 * The two placeholders take the ddrm_id and then the application short name, in that order.
 * Wrapping the UNION in SELECT * FROM (...) turns aliases such as OBJECT_NAME and AO_TYPE into
 * plain columns of the outer query, which is what the default sort and the "type" filter refer to.
 */
public class ObjectCollectionQuery extends CollectionQuery<ObjectSummary>
{
  public static final String GET_ALL_SUMMARY_QUERY =
      "WITH mapping AS " +
      "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name " +
      "        FROM sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
      "        WHERE c.ddrm_id = ? AND c.appl_short_name = ?) " +
      "SELECT * FROM ( " +
      "   SELECT t.table_name AS object_name, " +
      "        t.table_type AS object_type, " +
      "        'Table' AS ao_type, " +
      "        t.ops_name, " +
      "        t.user_comment " +
      "    FROM sysman.db_ddrm_tables t JOIN mapping ON t.ddrm_id = mapping.ddrm_id AND t.as_name = mapping.appl_short_name " +
      "    UNION " +
      "    SELECT v.view_name AS object_name, " +
      "        v.view_type AS object_type, " +
      "        decode(v.editioning_view, " +
      " 'Y', 'Edition View', " +
      "'Other') AS ao_type, " + // This query generates the object type of 'Edition View' or 'Other'
      "        v.ops_name, " +
      "        v.user_comment " +
      "    FROM sysman.db_ddrm_views v JOIN mapping ON v.ddrm_id = mapping.ddrm_id AND v.as_name = mapping.appl_short_name)";

  private static final List<SortElem> DEFAULT_SORT_LIST;
  private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
  static
  {
    // Set the default sorting
    List<SortElem> sortList = new ArrayList<SortElem>();
    sortList.add(new SortElem("OBJECT_NAME", SortElem.Order.ASC));
    DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

    // Create the "specific types" for the JSON properties that need/use them
    Map<String, DmsSqlColumnMetadata> tempMap = createJsonPropertyToDmsSqlColumnMetadataMap(ObjectSummary.class);
    // The "type" filter targets AO_TYPE, the kind derived in the SQL ('Table', 'Edition View' or
    // 'Other'), not the raw object_type column. Text that fromString doesn't recognise raises
    // InvalidParameterException, with a message listing the ObjectType values.
    tempMap.put("type", new DmsSqlColumnMetadata("AO_TYPE", SpecificType.STRING, (userSpecifiedType) -> {
      ObjectSummary.ObjectType objectType = ObjectSummary.ObjectType.fromString(userSpecifiedType);
      if (objectType == null)
      {
        throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle(
            "INVALID_ADM_OBJECT_TYPE", userSpecifiedType, Arrays.toString(ObjectSummary.ObjectType.values())));
      }

      return objectType.getValue();
    }));
    // The wrap happens only after the put, because the unmodifiable view would reject the put.
    JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(tempMap);
  }

  public ObjectCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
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
  protected ObjectSummary convertResultSetRow(ResultSet resultSet) throws SQLException
  {
    return ObjectSummary.fromResultSet(resultSet);
  }

  @Override
  protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
  {
    return JSON_PROPERTY_TO_METADATA_MAP;
  }
}
