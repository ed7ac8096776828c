/*
 * Supplies a paged, sortable list of discovery job runs for one data model to the generic
 * CollectionQuery base, together with the number of columns each run found. The base class
 * receives the SQL, the default sort, the row converter and the JSON-property-to-column metadata
 * through overrides. The constructor passes the request's page, limit, sort and filter values to
 * init.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean.SensitiveColumnDiscoveryResult;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

public class SensitiveColumnDiscoveryResultCollectionQuery extends CollectionQuery<SensitiveColumnDiscoveryResult>
{
    /**
     * The only bind is ddrm_id. Left joins keep runs that have no history or job record, leaving
     * status, times or name null, and columns_count becomes 0 when a run found nothing. job_name
     * falls back to the name stored with the discovery rows. Start and end times are tagged with
     * their timezone region to give zoned timestamps. sens_disc counts over all data models, and
     * the join on ddrm_id narrows it.
     */
    public static final String GET_ALL_QUERY = "WITH job_info AS ("
            + "     SELECT ji.ddrm_id, ji.job_id, ji.execution_id, j.job_name, j.job_description, jeh.status_internal,"
            + "         CASE WHEN jeh.start_time IS NOT NULL THEN FROM_TZ(CAST(jeh.start_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END start_time,"
            + "         CASE WHEN jeh.end_time IS NOT NULL THEN FROM_TZ(CAST(jeh.end_time AS TIMESTAMP), jeh.timezone_region) ELSE NULL END end_time"
            + "     FROM sysman.db_ddrm_job_info ji LEFT JOIN sysman.mgmt$job_execution_history jeh"
            + "         ON ji.job_id = jeh.job_id AND ji.execution_id = jeh.execution_id"
            + "         LEFT JOIN sysman.mgmt$jobs j ON ji.job_id = j.job_id"
            + "     WHERE ji.job_type = 3 AND ji.ddrm_id = ? "
            + "), sens_disc AS ("
            + "     SELECT sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name, count(*) AS columns_count"
            + "     FROM sysman.db_ddrm_sensitive_disc sd"
            + "     GROUP BY sd.ddrm_id, sd.job_id, sd.execution_id, sd.job_name "
            + ") SELECT ji.job_id, ji.execution_id, NVL(ji.job_name, sd.job_name) AS job_name, ji.job_description,"
            + "     ji.status_internal, NVL(sd.columns_count, 0) AS columns_count, ji.start_time, ji.end_time FROM job_info ji LEFT JOIN sens_disc sd ON ji.ddrm_id = sd.ddrm_id"
            + "     AND ji.job_id = sd.job_id AND ji.execution_id = sd.execution_id";

    private static final List<SortElem> DEFAULT_SORT_LIST;
    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    /**
     * Built once when the class loads and wrapped as unmodifiable, because every instance returns
     * these same objects. When no sort is requested, runs are ordered by JOB_ID ascending.
     */
    static
    {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("JOB_ID", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);

        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(createJsonPropertyToDmsSqlColumnMetadataMap(SensitiveColumnDiscoveryResult.class));
    }

    public SensitiveColumnDiscoveryResultCollectionQuery(List<String> pageList, List<String> limitList, List<String> sortList, MultivaluedMap<String, String> queryParameters)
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
    protected SensitiveColumnDiscoveryResult convertResultSetRow(ResultSet resultSet) throws SQLException
    {
        return SensitiveColumnDiscoveryResult.fromResultSet(resultSet);

    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
    {
        return JSON_PROPERTY_TO_METADATA_MAP;
    }

}
