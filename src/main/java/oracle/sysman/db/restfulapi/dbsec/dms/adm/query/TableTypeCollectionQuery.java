package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.TableType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

/**
 * Implementation of the {@link CollectionQuery} class for the
 * table type reference end-point.
 */
public class TableTypeCollectionQuery extends CollectionQuery<TableType>
{
   /**
    * Creates a TableTypeCollectionQuery instance.
    *
    * @param pageList Contains at most one non-negative integer representing the page number, starting from 0.
    * @param limitList Contains at most one non-negative integer representing the limit.
    * @param sortList A list of strings representing the sort criteria.
    * @param queryParameters A MultivaluedMap instance holding all other query parameters.
    */
   public TableTypeCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList,
                                   MultivaluedMap<String, String> queryParameters)
   {
      // Paging, sorting and filter parsing are all handled by the base class init.
      init(pageList, limitList, sortList, queryParameters);
   }

   @Override
   protected String getQuery()
   {
      // One bind parameter, the ddrm_id. It lists the table types defined for that model along
      // with their comments.
      return "SELECT table_type, user_comment FROM sysman.db_ddrm_table_types WHERE ddrm_id = ?";
   }

   @Override
   protected List<SortElem> getDefaultSort()
   {
      return DEFAULT_SORT_LIST;
   }

   @Override
   protected TableType convertResultSetRow(ResultSet resultSet) throws SQLException
   {
      return TableType.fromResultSet(resultSet);
   }

   @Override
   protected Map<String, CollectionQuery.DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
   {
      return JSON_PROPERTY_TO_METADATA_MAP;
   }

   private static final List<SortElem> DEFAULT_SORT_LIST;
   static
   {
      List<SortElem> sortList = new ArrayList<>();
      // Results are ordered by table type name unless the caller asks for another sort.
      sortList.add(new SortElem("TABLE_TYPE", SortElem.Order.ASC));
      DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
   }

   private static final Map<String, CollectionQuery.DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
   static
   {
      JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(CollectionQuery
            .createJsonPropertyToDmsSqlColumnMetadataMap(TableType.class));
   }
}
