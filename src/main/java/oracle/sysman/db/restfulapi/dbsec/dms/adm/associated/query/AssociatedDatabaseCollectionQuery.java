/*
 * Supplies the SQL, default sort, row conversion and JSON-to-column metadata that the
 * CollectionQuery base class uses to page, sort and filter the databases associated with one
 * definition. The constructor passes the paging, sorting and filtering inputs to the inherited
 * init. Every override returns a static constant built once at class load. GET_ALL_QUERY takes one
 * bind value, the ddrm_id, and is reused by AssociatedDatabaseQueries with a WHERE clause
 * appended.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

public class AssociatedDatabaseCollectionQuery extends CollectionQuery<AssociatedDatabase> {

    /**
     * The assocs block keeps association rows for the bound ddrm_id whose target is a supported
     * database type and is either a PDB inside a composite licensed for db_mas or
     * db_lifecycle_mgmt, or is itself licensed and not a CDB oracle_database. The job_info block
     * keeps job types 1 and 2 with their execution history. The LEFT JOIN keeps databases with no
     * job, giving null status columns, and a database with two matching jobs appears twice. The
     * query ends without a WHERE clause so callers can append one.
     */
    public static final String GET_ALL_QUERY =
        "WITH assocs AS ("
      + "    SELECT UNIQUE a.ddrm_id, a.ddrm_ref_tgt_id, t.target_type, t.type_display_name, t.target_name, t.display_name "
      + "       FROM sysman.db_ddrm_tgt_assocs a JOIN "
      + "( SELECT t.target_guid, t.target_type, t.type_display_name, t.target_name, t.display_name, t.owner FROM sysman.mgmt_targets t"
      + "    JOIN ("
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
      + "    ) lt ON t.target_guid = lt.target_guid"
      + " WHERE"
      + "    t.target_type IN ('oracle_database', 'rac_database', 'rac_instance',"
      + "                      'oracle_pdb', 'oracle_cloud_atp', 'oracle_cloud_adw')"
      + ") t ON a.ddrm_ref_tgt_id = t.target_guid "
      + "       WHERE a.ddrm_id = ?"

      + "),"
      + "job_info AS ("
      + "    SELECT i.job_type, i.ddrm_id, i.job_id, i.execution_id, i.status, i.target_guid, h.status_internal, h.end_time "
      + "   FROM sysman.db_ddrm_job_info i JOIN sysman.mgmt$job_execution_history h ON i.job_id = h.job_id AND i.execution_id = h.execution_id "
      + "   WHERE i.job_type in (1,2)"
      + ") "

      + "SELECT job_info.execution_id, adm_info.ddrm_ref_tgt_id, adm_info.target_type, adm_info.type_display_name, "
      + "   adm_info.target_name, adm_info.display_name, adm_info.flags, "
      + "   decode(adm_info.ddrm_ref_tgt_id, adm_info.ddrm_src_tgt_id, 'Y', 'N') is_source_database, "
      + "   job_info.status AS adm_status, job_info.status_internal, job_info.end_time "
      + "FROM (SELECT d.flags, d.ddrm_src_tgt_id, assocs.* FROM assocs JOIN sysman.db_ddrm_defs d ON assocs.ddrm_id = d.ddrm_id) adm_info "
      + "   LEFT JOIN job_info ON adm_info.ddrm_id = job_info.ddrm_id AND adm_info.ddrm_ref_tgt_id = job_info.target_guid"
    ;

    private static final List<SortElem> DEFAULT_SORT_LIST;

    static {
        final List<SortElem> sortList = new ArrayList<>();
        // DDRM_REF_TGT_ID is a column of the final select in GET_ALL_QUERY, so this sort key stays
        // valid only while that column is selected.
        sortList.add(new SortElem("DDRM_REF_TGT_ID", SortElem.Order.ASC));
        // Wrapped as unmodifiable because the same list is returned to every instance.
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
    }

    private static final Map<String, CollectionQuery.DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;
    static {
        // Built once from the AssociatedDatabase class and shared read-only by every query
        // instance.
        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(AssociatedDatabase.class));
    }

    public AssociatedDatabaseCollectionQuery(final List<String> pageList, final List<String> limitList, final List<String> sortList,
                                             final MultivaluedMap<String, String> queryParameters) {

        super();

        // Static fields are set at class load, before any constructor runs, so the overridden
        // getters already return their values if init calls them during construction.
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
    protected AssociatedDatabase convertResultSetRow(ResultSet resultSet) throws SQLException {
        // Each row is turned into an AssociatedDatabase by AssociatedDatabase.fromResultSet, so
        // the select list in GET_ALL_QUERY has to supply the columns it reads.
        return AssociatedDatabase.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }
}
