/*
 * Lists masking definitions as a paged, sortable, filterable collection. One Oracle SQL query
 * returns a row per definition with its latest job execution, its enabled column count and derived
 * status codes, and each row becomes a MaskingDfnOverview. The constructor hands page, limit, sort
 * and query parameters to the inherited init. The overrides supply the query text, a default sort
 * on SS_GUID and the map from JSON property names to SQL columns. The map is built from the
 * overview bean, with two status properties whose converters turn user-supplied status names into
 * internal codes and reject unknown names.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * Instances hold no state of their own here; the sort list and property map are static, built once
 * at class load and read-only afterwards.
 */
public class MaskingDfnCollectionQuery extends CollectionQuery<MaskingDfnOverview> {

    /**
     * Single-element sort list returned by getDefaultSort: the SS_GUID column, ascending.
     */
    private static final List<SortElem> DEFAULT_SORT_LIST;

    static {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("SS_GUID", SortElem.Order.ASC));
        // Wrapped as unmodifiable because every instance returns this same list object.
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
    }

    /**
     * Lookup from JSON property name to SQL column metadata, returned by
     * getJsonPropertyToSqlColumnMetadataMap.
     */
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    static {
        // The generated map must be mutable because two entries are put into it. Map.put replaces
        // any entry the bean already produced for these keys.
        Map<String, DmsSqlColumnMetadata> jsonPropertyToMetadataMap = createJsonPropertyToDmsSqlColumnMetadataMap(MaskingDfnOverview.class);
        // mostRecentJobStatus points at the status1 alias of the query. The lambda converts the
        // caller's status name into the internal code that column holds.
        jsonPropertyToMetadataMap.put("mostRecentJobStatus",
                new DmsSqlColumnMetadata("STATUS1", SpecificType.STRING, (String userSpecifiedStatus) -> {
                    // fromString returns null for a name it does not know, which becomes an
                    // InvalidParameterException whose message lists all JobStatus values as
                    // rendered by Arrays.toString.
                    MaskingDfnOverview.JobStatus jobStatus = MaskingDfnOverview.JobStatus.fromString(userSpecifiedStatus);
                    if (jobStatus == null) {
                        throw new InvalidParameterException(
                                DMSUtils.getStringFromDmsResourceBundle("INVALID_JOB_STATUS", userSpecifiedStatus,
                                        Arrays.toString(MaskingDfnOverview.JobStatus.values())));
                    }
                    // The internal status is returned as text, e.g. an internal status of 4
                    // becomes "4", to match the numeric codes produced by the status1 CASE.
                    return String.valueOf(jobStatus.getInternalStatus());
                }));

        // scriptStatus points at the script_status alias, with the same reject-or-convert pattern
        // applied to ScriptStatus names.
        jsonPropertyToMetadataMap.put("scriptStatus",
                new DmsSqlColumnMetadata("SCRIPT_STATUS", SpecificType.STRING, (String userSpecifiedStatus) -> {
                    MaskingDfnOverview.ScriptStatus scriptStatus = MaskingDfnOverview.ScriptStatus.fromString(userSpecifiedStatus);
                    if (scriptStatus == null) {
                        throw new InvalidParameterException(
                                DMSUtils.getStringFromDmsResourceBundle("INVALID_SCRIPT_STATUS", userSpecifiedStatus,
                                        Arrays.toString(MaskingDfnOverview.ScriptStatus.values())));
                    }
                    // Text form of the internal code, compared with the 0 to 3 values produced by
                    // the script_status CASE.
                    return String.valueOf(scriptStatus.getInternalStatus());
                }));

        // Frozen after both additions so the shared map cannot change between queries.
        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(jsonPropertyToMetadataMap);
    }

    /**
     * Setup happens entirely in init at construction; the static sort list and map are already
     * built before any instance exists.
     */
    public MaskingDfnCollectionQuery(List<String> pageList, List<String> limitList, List<String> sort,
            MultivaluedMap<String, String> queryParameters) {
        init(pageList, limitList, sort, queryParameters);
    }

    /**
     * Each result row becomes one MaskingDfnOverview whose constructor reads the columns selected
     * in getQuery, so the select list and that constructor must change together.
     */
    @Override
    protected MaskingDfnOverview convertResultSetRow(ResultSet rs) throws SQLException {
        return new MaskingDfnOverview(rs);
    }

    /**
     * Oracle (+) outer joins keep a definition from mgmt_dm_scopespecs even without jobs, column
     * counts or a target, but the db_ddrm_defs join is inner and drops definitions with no
     * matching ddrm_id. dm_jobs ranks executions per ss_guid by submission_ts descending, and seq
     * = 1 keeps only the latest. tc counts enabled columns, and nvl gives 0 when there are none.
     * The final filter keeps rows with no target, or with a listed database type that is a PDB
     * contained in a composite licensed for db_mas, or a db_mas-licensed target other than an
     * oracle_database marked CDB = YES.
     */
    @Override
    protected String getQuery() {
        // status1 and status2 are the same CASE, where the first true WHEN wins. With no
        // execution, a null full_script gives 1, script_date before modify_date gives 1 and after
        // it gives 2. Otherwise status_internal is paired with job_type, e.g. status 2 on a
        // DataMasking run gives 4. Equal dates with no execution, or an unlisted status or job
        // type, fall to 7. script_status is 3 when full_script and inline_mask are both set, 2 for
        // full_script only, 1 for inline_mask only, else 0. END_TIME attaches timezone_region
        // through FROM_TZ.
        return
                "SELECT " +
                        " ss.ss_name, " +
                        " ss.ss_owner, " +
                        " ss.source_id, " +
                        " ss.disable_logs, " +
                        " ss.refresh_stats, " +
                        " ss.drop_temp_tables, " +
                        " ss.parallel_degree, " +
                        " ss.pre_mask_script, " +
                        " ss.post_mask_script, " +
                        " ss.dm_flags, " +
                        " ddrm.name, " +
                        " ddrm.ddrm_id, " +
                        " t.target_type, " +
                        " ss.source_name, " +
                        " ss.description, " +
                        " ss.modify_date, " +
                        " ss.rat_compatible, " +
                        " ss.ensure_rat_compatible, " +
                        " ss.dsd_id, " +
                        " nvl(tc.column_cnt, " +
                        "     0) AS total_columns, " +
                        " CASE " +
                        "     WHEN ss.full_script IS NULL " +
                        "          AND exec.status_internal IS NULL THEN " +
                        "     1 " +
                        "     WHEN ss.script_date < ss.modify_date " +
                        "          AND exec.status_internal IS NULL THEN " +
                        "     1 " +
                        "     WHEN ss.script_date > ss.modify_date " +
                        "          AND exec.status_internal IS NULL THEN " +
                        "     2 " +
                        "     WHEN exec.status_internal = 5 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     2 " +
                        "     WHEN exec.status_internal = 2 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     8 " +
                        "     WHEN exec.status_internal = 1 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     9 " +
                        "     WHEN exec.status_internal = 4 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     10 " +
                        "     WHEN exec.status_internal = 3 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     10 " +
                        "     WHEN exec.status_internal = 5 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     13 " +
                        "     WHEN exec.status_internal = 2 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     12 " +
                        "     WHEN exec.status_internal = 1 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     11 " +
                        "     WHEN exec.status_internal = 4 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     14 " +
                        "     WHEN exec.status_internal = 3 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     14 " +
                        "     WHEN exec.status_internal = 5 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     3 " +
                        "     WHEN exec.status_internal = 2 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     4 " +
                        "     WHEN exec.status_internal = 1 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     5 " +
                        "     WHEN exec.status_internal = 4 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     6 " +
                        "     WHEN exec.status_internal = 3 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     6 " +
                        "     ELSE " +
                        "     7 " +
                        " END status1, " +
                        " CASE " +
                        "     WHEN exec.end_time IS NOT NULL THEN " +
                        "     FROM_TZ(CAST(exec.end_time AS TIMESTAMP), exec.timezone_region) " +
                        "     ELSE " +
                        "     NULL " +
                        " END END_TIME, " +
                        " ss.ss_guid, " +
                        " exec.timezone_region, " +
                        " job.job_name, " +
                        " exec.execution_id, " +
                        " CASE " +
                        "     WHEN ss.full_script IS NULL " +
                        "          AND exec.status_internal IS NULL THEN " +
                        "     1 " +
                        "     WHEN ss.script_date < ss.modify_date " +
                        "          AND exec.status_internal IS NULL THEN " +
                        "     1 " +
                        "     WHEN ss.script_date > ss.modify_date " +
                        "          AND exec.status_internal IS NULL THEN " +
                        "     2 " +
                        "     WHEN exec.status_internal = 5 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     2 " +
                        "     WHEN exec.status_internal = 2 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     8 " +
                        "     WHEN exec.status_internal = 1 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     9 " +
                        "     WHEN exec.status_internal = 4 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     10 " +
                        "     WHEN exec.status_internal = 3 " +
                        "          AND ( exec.job_type = 'DataMaskingScriptGeneration' ) THEN " +
                        "     10 " +
                        "     WHEN exec.status_internal = 5 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     13 " +
                        "     WHEN exec.status_internal = 2 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     12 " +
                        "     WHEN exec.status_internal = 1 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     11 " +
                        "     WHEN exec.status_internal = 4 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     14 " +
                        "     WHEN exec.status_internal = 3 " +
                        "          AND ( exec.job_type = 'MaskingDefinitionHealthCheckJob' ) THEN " +
                        "     14 " +
                        "     WHEN exec.status_internal = 5 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     3 " +
                        "     WHEN exec.status_internal = 2 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     4 " +
                        "     WHEN exec.status_internal = 1 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     5 " +
                        "     WHEN exec.status_internal = 4 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     6 " +
                        "     WHEN exec.status_internal = 3 " +
                        "          AND ( exec.job_type = 'DataMasking' " +
                        "             OR exec.job_type = 'AtSourceMasking' ) THEN " +
                        "     6 " +
                        "     ELSE " +
                        "     7 " +
                        " END  status2, " +
                        " dm_jobs.spa_task_name, " +
                        " dm_jobs.spa_task_owner, " +
                        " CASE " +
                        "     WHEN ss.full_script IS NOT NULL " +
                        "          AND ss.inline_mask IS NOT NULL THEN " +
                        "     3 " +
                        "     WHEN ss.full_script IS NOT NULL THEN " +
                        "     2 " +
                        "     WHEN ss.inline_mask IS NOT NULL THEN " +
                        "     1 " +
                        "     ELSE " +
                        "     0 " +
                        " END           script_status " +
                        "FROM   sysman.mgmt$jobs job, " +
                        "       sysman.mgmt$job_execution_history exec, " +
                        "       sysman.mgmt_dm_scopespecs ss, " +
                        "       sysman.mgmt_targets t, " +
                        "       sysman.db_ddrm_defs ddrm, " +
                        "       (SELECT ss_guid, " +
                        "               Count(column_name) AS column_cnt " +
                        "        FROM   sysman.mgmt_dm_ss_columns " +
                        "        WHERE  enable = 1 " +
                        "        GROUP  BY ss_guid) tc, " +
                        "       (SELECT ss_guid, " +
                        "               execution_id, " +
                        "               Row_number() over ( PARTITION BY ss_guid ORDER BY submission_ts DESC) AS seq, " +
                        "               spa_task_name, " +
                        "               spa_task_owner " +
                        "        FROM   sysman.mgmt_dm_job_executions) dm_jobs " +
                        "WHERE  job.job_id (+) = exec.job_id " +
                        "       AND exec.execution_id (+) = dm_jobs.execution_id " +
                        "       AND dm_jobs.ss_guid (+) = ss.ss_guid " +
                        "       AND dm_jobs.seq (+) = 1 " +
                        "       AND tc.ss_guid (+) = ss.ss_guid " +
                        "       AND ss.source_id = t.target_guid (+) " +
                        "       AND ddrm.ddrm_id = ss.ddrm_id " +
                        "       AND ( t.target_guid IS NULL " +
                        "              OR ( t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', 'oracle_pdb', " +
                        "                      'oracle_cloud_atp', 'oracle_cloud_adw') " +
                        "                   AND t.target_guid IN ((SELECT dest_me_guid AS target_guid " +
                        "                                          FROM   sysman.gc$assoc_instances a, " +
                        "                                              sysman.gc_licensed_targets glt, " +
                        "                                                  sysman.mgmt_targets t " +
                        "                                          WHERE  a.dest_me_guid = t.target_guid " +
                        "                                             AND t.target_type = 'oracle_pdb' " +
                        "                                             AND a.assoc_type =  'app_composite_contains' " +
                        "                                             AND a.source_me_guid = glt.target_guid " +
                        "                                             AND glt.pack_name =  'db_mas') " +
                        "                                         UNION " +
                        "                                         (SELECT target_guid AS target_guid " +
                        "                                          FROM   sysman.gc_licensed_targets glt " +
                        "                                          WHERE  glt.pack_name = 'db_mas' " +
                        "                                          AND    glt.target_guid NOT IN " +
                        "                                                ( " +
                        "                                                SELECT t.target_guid " +
                        "                                                   FROM   " +
                        "                                                   sysman.mgmt_targets t " +
                        "                                                   JOIN sysman.mgmt_target_properties c " +
                        "                                                    ON t.target_guid = c.target_guid " +
                        "                                                WHERE c.property_name = 'CDB' " +
                        "                                                  AND c.property_value = 'YES' " +
                        "                                                  AND t.target_type = 'oracle_database')))))";
    }

    /**
     * Hands back the shared SS_GUID ascending list; it is unmodifiable, so callers cannot alter
     * it.
     */
    @Override
    protected List<SortElem> getDefaultSort() {
        return DEFAULT_SORT_LIST;
    }

    /**
     * Hands back the shared, unmodifiable property map, including the two status converters.
     * Property names missing from it have no column mapping here.
     */
    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
