/*
 * Provides a paged, sortable and filterable query over Application Data Model definitions by
 * plugging four hooks into the generic CollectionQuery. The constructor passes the raw page,
 * limit, sort and filter parameters to init. getQuery supplies the base SQL and getDefaultSort an
 * ascending DDRM_ID order. The JSON-property-to-column map resolves client property names, and
 * convertResultSetRow builds one AdmSummary per row. Both static collections are built once and
 * shared read-only by every instance.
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

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;

/**
 * A class for
 * querying & sorting/filtering a given list of Application Data Model
 */
public class AdmCollectionQuery extends CollectionQuery<AdmSummary> {

    /**
     * Shared across all instances, so it is wrapped unmodifiable below to stop any caller from
     * mutating the default order.
     */
    private static final List<SortElem> DEFAULT_SORT_LIST;

    static
    {
        List<SortElem> sortList = new ArrayList<>();
        sortList.add(new SortElem("DDRM_ID", SortElem.Order.ASC));
        DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
    }

    private static final Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

    static
    {
        // Starts from the mapping derived from AdmSummary and then replaces or adds the
        // applicationSuite entry with a custom value converter.
        Map<String, DmsSqlColumnMetadata> tempMap = createJsonPropertyToDmsSqlColumnMetadataMap(AdmSummary.class);

        // Filter values for applicationSuite are translated from the client-facing suite name to
        // its internal value before comparison with APPSUITE_NAME. An unknown name raises
        // InvalidParameterException, whose message lists every allowed suite.
        tempMap.put("applicationSuite", new DmsSqlColumnMetadata("APPSUITE_NAME", SpecificType.STRING, userSpecifiedType -> {
            AdmSummary.ApplicationSuite applicationSuite = AdmSummary.ApplicationSuite.fromString(userSpecifiedType);
            if (applicationSuite == null) {
                throw new InvalidParameterException(DMSUtils.getStringFromDmsResourceBundle("INVALID_APPLICATION_SUITE", userSpecifiedType, Arrays.toString(AdmSummary.ApplicationSuite.values())));
            }
            return applicationSuite.getInternalValue();
        }));

        // Frozen after construction so the map returned by getJsonPropertyToSqlColumnMetadataMap
        // cannot be altered by callers.
        JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(tempMap);
    }

    public AdmCollectionQuery(List<String> pageList, List<String> limitList,
                                     List<String> sortList, MultivaluedMap<String, String> queryParameters) {
        // init receives the parameters as lists, as they arrive from the request, so any
        // validation of them happens there rather than here.
        init(pageList, limitList, sortList, queryParameters);
    }

    @Override
    protected String getQuery() {
        // The (+) outer joins keep definitions that have no target, job or job-info row, and their
        // columns come back null. The target clause keeps an ADM only when it has no matching
        // target, or when its target is licensed for one of the listed packs or is contained in
        // such a target through app_composite_contains. ADM_STATUS takes the job status only for
        // JOB_TYPE 1 or 2, while VERIFY_STATUS takes it for type 1 only. VERIFY_JOBS_COUNT
        // excludes executions whose STATUS_INTERNAL is 4 or 5. END_TIME is attached to the job's
        // TIMEZONE_REGION.
        return "SELECT ADMDefinitionEO.DDRM_ID, " +
                "ADMDefinitionEO.DDRM_GUID, " +
                "ADMDefinitionEO.NAME, " +
                "ADMDefinitionEO.DDRM_OWNER, " +
                "ADMDefinitionEO.USER_COMMENT, " +
                "ADMDefinitionEO.DDRM_SRC_TGT_ID, " +
                "MgmtTargetEO.TARGET_TYPE, " +
                "MgmtTargetEO.TARGET_NAME, " +
                "ADMDefinitionEO.FLAGS, " +
                "decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,2,ADMJobInfoEO.STATUS,NULL) AS ADM_STATUS, " +
                "decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,NULL) AS VERIFY_STATUS, " +
                "ADMDefinitionEO.OPS_NAME, " +
                "ADMDefinitionEO.APPSUITE_NAME, " +
                "(SELECT COUNT(*) FROM sysman.DB_DDRM_APPLS where DB_DDRM_APPLS.DDRM_ID = ADMDefinitionEO.DDRM_ID) " +
                "AS APPLICATIONS_COUNT, " +
                "ADMDefinitionEO.CTIME, " +
                "ADMDefinitionEO.MTIME, " +
                "ADMDefinitionEO.EXECUTION_ID, " +
                "MgmtJobEO.STATUS_INTERNAL, " +
                // Only return END_TIME if it is not null
		"CASE WHEN " +
                "MgmtJobEO.END_TIME IS NOT NULL " + 
		"THEN FROM_TZ(CAST(MgmtJobEO.END_TIME AS TIMESTAMP), MgmtJobEO.TIMEZONE_REGION) " +
                "ELSE NULL " +
		"END END_TIME, " +
                // Verify Jobs Count
                "(SELECT COUNT(*) FROM sysman.DB_DDRM_JOB_INFO V, sysman.MGMT$JOB_EXECUTION_HISTORY H " +
                "WHERE ADMDefinitionEO.DDRM_ID=V.DDRM_ID AND " +
                "V.JOB_ID=H.JOB_ID AND " +
                "V.EXECUTION_ID=H.EXECUTION_ID AND " +
                "H.STATUS_INTERNAL <> 4 AND " +
                "H.STATUS_INTERNAL <> 5" +
                ") AS VERIFY_JOBS_COUNT " +
                "FROM sysman.DB_DDRM_DEFS ADMDefinitionEO, " +
                "sysman.MGMT_TARGETS MgmtTargetEO, " +
                "sysman.MGMT$JOB_EXECUTION_HISTORY MgmtJobEO, " +
                "sysman.DB_DDRM_JOB_INFO ADMJobInfoEO " +
                "WHERE ADMDefinitionEO.DDRM_SRC_TGT_ID=MgmtTargetEO.target_guid(+) " +
                "    AND (MgmtTargetEO.target_guid IS NULL " +
                "        OR (ADMDefinitionEO.DDRM_SRC_TGT_ID IN ( " +
                "            SELECT l.target_guid FROM sysman.gc_licensed_targets l WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt') " +
                "            UNION " +
                "            SELECT a.dest_me_guid FROM sysman.gc_assoc_instances a, sysman.gc_licensed_targets l " +
                "            WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt') " +
                "                AND l.target_guid = a.source_me_guid AND a.assoc_type = 'app_composite_contains' " +
                "        ))) " +

                "    AND ADMDefinitionEO.JOB_ID=MgmtJobEO.JOB_ID(+) " +
                "AND ADMDefinitionEO.EXECUTION_ID=MgmtJobEO.EXECUTION_ID(+) " +
                "    AND ADMDefinitionEO.DDRM_ID=ADMJobInfoEO.DDRM_ID(+) " +
                "AND ADMDefinitionEO.DDRM_SRC_TGT_ID=ADMJobInfoEO.TARGET_GUID(+) " +
                "    AND ADMDefinitionEO.JOB_ID=ADMJobInfoEO.JOB_ID(+) " +
                "AND ADMDefinitionEO.EXECUTION_ID=ADMJobInfoEO.EXECUTION_ID(+) ";
    }



    @Override
    protected List<SortElem> getDefaultSort() {
        // Returns the shared unmodifiable list rather than a copy.
        return DEFAULT_SORT_LIST;
    }

    @Override
    protected AdmSummary convertResultSetRow(ResultSet resultSet) throws SQLException {
        // Column-to-field mapping lives in AdmSummary, so a column added to getQuery must also be
        // read there.
        return AdmSummary.fromResultSet(resultSet);
    }

    @Override
    protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
        // Returns the same immutable map to every instance.
        return JSON_PROPERTY_TO_METADATA_MAP;
    }
}
