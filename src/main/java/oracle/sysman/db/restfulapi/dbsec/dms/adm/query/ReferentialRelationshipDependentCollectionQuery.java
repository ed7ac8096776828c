/*
 * Lists, for one ddrm_id, the dependent column groups that reference a given primary column group,
 * using one of two SQL statements chosen by a flag fixed at construction. getQuery picks the
 * statement by that flag, and convertResultSetRow passes the same flag to
 * ReferentialRelationshipDependent.fromResultSet, so the SQL and the row reader stay on the same
 * variant. Paging, sorting and filtering arguments go to the CollectionQuery base through init,
 * with REF_CG_ID ascending as the default order.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.ReferentialRelationshipDependent;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

/**
 * Implementation of the {@link CollectionQuery} class for the
 * referential relationship dependent end-point.
 */
public class ReferentialRelationshipDependentCollectionQuery extends CollectionQuery<ReferentialRelationshipDependent>
{
   /**
    * Binds three values in order: ddrm_id, the primary column group id, and a LIKE pattern on the
    * dependent group id. The mapping clause keeps associations whose reference target equals the
    * definition's source target and adds application names. Inside, row_number numbers each
    * dependent group's columns by col_position, CONNECT BY chains row 1 to 2 to 3 within a group,
    * and SYS_CONNECT_BY_PATH builds growing paths. For columns A then B the paths are ',A' and
    * ',A,B'; MAX keeps ',A,B' because a prefix sorts lower, and SUBSTR from position 2 yields
    * 'A,B'.
    */
   public static final String GET_ALL_DICTIONARY_BASED_SUMMARY_QUERY =
         "WITH mapping AS " +
         "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name, a.appl_name " +
         "     FROM sysman.db_ddrm_appls a, sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id " +
                  "AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
         "     WHERE c.ddrm_id = ? " +
                  "AND c.ddrm_id = a.ddrm_id " +
                  "AND c.appl_short_name = a.appl_short_name) " +
         "SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, " +
         "    appl_name ref_appl_name, schema_name ref_schema_name, " +
         "    ops_name, SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM ( " +
         "    SELECT rc.pri_cg_id, rc.pri_as_name, rc.pri_table_name, " +
               "        rc.ref_cg_id, rc.ref_as_name, rc.ref_table_name, " +
               "        rc.appl_name, rc.schema_name, cg.ops_name, cg.col_name, " +
               "        row_number() OVER (PARTITION BY rc.pri_table_name, rc.ref_cg_id " +
               "            order by rc.pri_table_name, rc.ref_cg_id, cg.col_position) row# " +
         "    FROM ( " +
         "        SELECT c.*, mapping.appl_name, mapping.schema_name " +
         "        FROM sysman.db_ddrm_ref_constraints c JOIN mapping ON c.ddrm_id = mapping.ddrm_id " +
                 "AND c.ref_as_name = mapping.appl_short_name     ) rc JOIN sysman.db_ddrm_col_grp cg " +
               "ON rc.ddrm_id = cg.ddrm_id AND rc.ref_cg_id = cg.grp_id " +
         "    WHERE rc.pri_cg_id = ? AND rc.ref_cg_id LIKE ? " +
         ") START WITH row#=1 CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 " +
         "GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, " +
                  "appl_name, schema_name, ops_name";

   /**
    * Takes the same three bind values in the same order as the dictionary statement, so either
    * statement can take the same arguments. Application names come from a UNION of db_ddrm_appls
    * and db_ddrm_app_ref_disc_tables. Constraints and column groups come from the
    * db_ddrm_app_ref_disc tables, and no ops_name column is selected or grouped.
    */
   public static final String GET_ALL_NON_DICTIONARY_BASED_SUMMARY_QUERY =
         "WITH mapping AS " +
         "    (SELECT c.ddrm_id, c.appl_short_name, c.schema_name, a.appl_name " +
         "     FROM ( " +
         "        SELECT ddrm_id, appl_short_name, appl_name FROM sysman.db_ddrm_appls " +
         "        UNION " +
         "        SELECT ddrm_id, as_name, appl_name FROM sysman.db_ddrm_app_ref_disc_tables " +
         "    ) a, sysman.db_ddrm_tgt_assocs c JOIN sysman.db_ddrm_defs d ON c.ddrm_id = d.ddrm_id " +
                 "AND c.ddrm_ref_tgt_id = d.ddrm_src_tgt_id " +
         "     WHERE c.ddrm_id = ? AND c.ddrm_id = a.ddrm_id AND c.appl_short_name = a.appl_short_name)" +
         " SELECT pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name," +
         "     appl_name ref_appl_name, schema_name ref_schema_name," +
         "     SUBSTR(MAX(SYS_CONNECT_BY_PATH(col_name, ',')), 2) column_list FROM (" +
         "     SELECT rd.pri_cg_id, rd.pri_as_name, rd.pri_table_name," +
               "         rd.ref_cg_id, rd.ref_as_name, rd.ref_table_name," +
               "         rd.appl_name, rd.schema_name, cg.col_name," +
               "         row_number() OVER (PARTITION BY rd.pri_table_name, rd.ref_cg_id" +
               "             order by rd.pri_table_name, rd.ref_cg_id, cg.col_position) row#" +
         "     FROM (" +
         "         SELECT d.*, mapping.appl_name, mapping.schema_name" +
         "         FROM sysman.db_ddrm_app_ref_disc d JOIN mapping ON d.ddrm_id = mapping.ddrm_id " +
                 "AND d.ref_as_name = mapping.appl_short_name     " +
               ") rd JOIN sysman.db_ddrm_app_ref_disc_col_grp cg " +
               "ON rd.ddrm_id = cg.ddrm_id AND rd.ref_cg_id = cg.grp_id" +
         "     WHERE rd.pri_cg_id = ? AND rd.ref_cg_id LIKE ? " +
         ") START WITH row#=1 CONNECT BY PRIOR ref_cg_id = ref_cg_id and PRIOR row# = row# -1 " +
         "GROUP BY pri_cg_id, pri_as_name, pri_table_name, ref_cg_id, ref_as_name, ref_table_name, " +
                  "appl_name, schema_name";

   private final boolean isDictionaryBased;

   /**
    * Creates a ReferentialRelationshipDependentCollectionQuery instance.
    *
    * @param pageList Contains at most one non-negative integer representing the page number, starting from 0.
    * @param limitList Contains at most one non-negative integer representing the limit.
    * @param sortList A list of strings representing the sort criteria.
    * @param queryParameters A MultivaluedMap instance holding all other query parameters.
    * @param isDictionaryBased Whether the dictionary based query is used.
    */
   public ReferentialRelationshipDependentCollectionQuery(List<String> pageList,
                                                          List<String> limitList,
                                                          List<String> sortList,
                                                          MultivaluedMap<String,String> queryParameters,
                                                          final boolean isDictionaryBased)
   {
      // Assigned before init is called, so getQuery and convertResultSetRow already see the
      // caller's choice if init reaches them.
      this.isDictionaryBased = isDictionaryBased;
      init(pageList, limitList, sortList, queryParameters);
   }

   @Override
   protected String getQuery()
   {
      return isDictionaryBased?GET_ALL_DICTIONARY_BASED_SUMMARY_QUERY:GET_ALL_NON_DICTIONARY_BASED_SUMMARY_QUERY;

   }

   @Override
   protected List<SortElem> getDefaultSort()
   {
      return DEFAULT_SORT_LIST;
   }

   @Override
   protected ReferentialRelationshipDependent convertResultSetRow(ResultSet resultSet) throws SQLException
   {
      // The flag is passed on because the two statements return different columns: only the
      // dictionary one selects ops_name.
      return ReferentialRelationshipDependent.fromResultSet(resultSet, isDictionaryBased);
   }

   @Override
   protected Map<String, CollectionQuery.DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
   {
      return JSON_PROPERTY_TO_METADATA_MAP;
   }

   /**
    * Used when the caller gives no sort; REF_CG_ID is a column both statements select, so the
    * default works for either variant.
    */
   private static final List<SortElem> DEFAULT_SORT_LIST;
   static
   {
      List<SortElem> sortList = new ArrayList<>();
      sortList.add(new SortElem("REF_CG_ID", SortElem.Order.ASC));
      // Wrapped unmodifiable because getDefaultSort returns this same list for every instance.
      DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
   }

   /**
    * Shared by all instances and by both variants, since one bean class serves both statements.
    */
   private static final Map<String, CollectionQuery.DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
   static
   {
      // Column metadata is built from ReferentialRelationshipDependent, the bean this query
      // returns. Sort and filter properties therefore resolve against that bean's mapping.
      JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(CollectionQuery
            .createJsonPropertyToDmsSqlColumnMetadataMap(ReferentialRelationshipDependent.class));
   }
}
