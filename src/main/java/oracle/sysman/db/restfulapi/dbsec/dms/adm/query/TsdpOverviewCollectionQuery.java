/*
 * Lists the targets associated with one ddrm_id, together with their type, names, database version
 * and export time, and whether each is the definition's source database. Everything comes from a
 * single SQL statement with one bind value. The class supplies that statement, a default order of
 * DDRM_REF_TGT_ID ascending, the TsdpOverview row reader and the TsdpOverview property mapping to
 * the CollectionQuery base. The base receives the caller's paging, sort and filter arguments
 * through init.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.TsdpOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

/**
 * Implementation of the {@link CollectionQuery} class for the
 * TSDP overview end-point.
 */
public class TsdpOverviewCollectionQuery extends CollectionQuery<TsdpOverview>
{
   /**
    * The targets clause gathers licensed targets in two ways. It takes PDBs contained, through
    * 'app_composite_contains', in a source licensed for 'db_mas' or 'db_lifecycle_mgmt', plus
    * targets licensed for those packs directly, except oracle_database targets flagged CDB=YES.
    * The UNION drops duplicate GUIDs, and the outer filter keeps six database types. The only bind
    * value is ddrm_id in assocs, and an association whose target is outside that set yields no
    * row. is_source_database is 'Y' when the reference target equals the definition's source
    * target, else 'N'. Each scalar subquery gives null when nothing matches, and Oracle raises an
    * error if one finds more than one row.
    */
   public static final String GET_ALL_QUERY = "WITH targets AS "
         + "(    SELECT * FROM ( SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, "
         + "t.owner FROM sysman.mgmt_targets t    JOIN ("
         + "        SELECT dest_me_guid AS target_guid"
         + "        FROM sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t"
         + "        WHERE"
         + "                a.dest_me_guid = t.target_guid"
         + "            AND t.target_type = 'oracle_pdb'"
         + "            AND a.assoc_type = 'app_composite_contains'"
         + "            AND a.source_me_guid = glt.target_guid"
         + "            AND glt.pack_name IN ( 'db_mas', 'db_lifecycle_mgmt' )"
         + "        UNION"
         + "        SELECT target_guid AS target_guid"
         + "        FROM sysman.gc_licensed_targets glt"
         + "        WHERE"
         + "                glt.pack_name IN ('db_mas','db_lifecycle_mgmt')"
         + "            AND glt.target_guid NOT IN ("
         + "                SELECT t.target_guid "
         + "                FROM sysman.mgmt_targets t JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid"
         + "                WHERE "
         + "                        c.property_name = 'CDB' "
         + "                    AND c.property_value = 'YES'"
         + "                    AND t.target_type = 'oracle_database'"
         + "            )"
         + "    ) lt ON t.target_guid = lt.target_guid WHERE"
         + "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance',"
         + "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')"
         + " )),"
         + "assocs AS ("
         + "    SELECT a.ddrm_id, a.ddrm_ref_tgt_id, d.ddrm_src_tgt_id, d.mtime"
         + "        FROM sysman.db_ddrm_tgt_assocs a JOIN sysman.db_ddrm_defs d ON a.ddrm_id = d.ddrm_id"
         + "        WHERE a.ddrm_id = ? "
         + ") "
         + "SELECT UNIQUE a.ddrm_ref_tgt_id, t.target_type, t.type_display_name, t.target_name, t.display_name,"
         + "    decode(a.ddrm_ref_tgt_id, a.ddrm_src_tgt_id, 'Y', 'N') is_source_database,"
         + "    (SELECT tp.property_value FROM sysman.mgmt_target_properties tp"
         + "        WHERE tp.target_guid = a.ddrm_ref_tgt_id AND tp.property_name = 'DBVersion'"
         + "    ) db_version,"
         + "    (SELECT ti.last_action_time FROM sysman.db_ddrm_tsdp_info ti"
         + "        WHERE ti.ddrm_id = a.ddrm_id AND ti.target_guid = a.ddrm_ref_tgt_id AND ti.action_type = 1"
         + "    ) time_exported, "
         + "    mtime "
         + "FROM assocs a JOIN targets t ON a.ddrm_ref_tgt_id = t.target_guid";

   /**
    * Creates a TsdpOverviewCollectionQuery instance.
    *
    * @param pageList Contains at most one non-negative integer representing the page number, starting from 0.
    * @param limitList Contains at most one non-negative integer representing the limit.
    * @param sortList A list of strings representing the sort criteria.
    * @param queryParameters A MultivaluedMap instance holding all other query parameters.
    */
   public TsdpOverviewCollectionQuery(List<String> pageList,
                                      List<String> limitList,
                                      List<String> sortList,
                                      MultivaluedMap<String,String> queryParameters)
   {
      init(pageList, limitList, sortList, queryParameters);
   }

   @Override
   protected String getQuery()
   {
      return GET_ALL_QUERY;
   }

   @Override
   protected List<SortElem> getDefaultSort()
   {
      return DEFAULT_SORT_LIST;
   }

   @Override
   protected TsdpOverview convertResultSetRow(ResultSet resultSet) throws SQLException
   {
      return TsdpOverview.fromResultSet(resultSet);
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
      // DDRM_REF_TGT_ID is the first column the statement selects, so the default order works
      // without any caller sort.
      sortList.add(new SortElem("DDRM_REF_TGT_ID", SortElem.Order.ASC));
      // Made unmodifiable because every instance returns this same list from getDefaultSort.
      DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
   }

   private static final Map<String, CollectionQuery.DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
   static
   {
      // Sort and filter names resolve against TsdpOverview's mapping, so they must match
      // properties of that bean.
      JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(CollectionQuery
            .createJsonPropertyToDmsSqlColumnMetadataMap(TsdpOverview.class));
   }
}
