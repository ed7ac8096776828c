/*
 * Supplies the SQL text, default ordering, row conversion and JSON-property-to-column metadata
 * that the inherited CollectionQuery logic uses to list ADM definitions as AdmSummary beans. The
 * constructor hands the paging, limit, sort and query parameters to init. The overridden hooks
 * return the fixed query, shared read-only collections and one bean per result row. Both static
 * collections are built once at class load and shared by every instance.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.query;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.db.restfulapi.dbsec.dms.adm.bean.AdmSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.common.CollectionQuery;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SortElem;

/**
 * 
 * The collection query for ADM 
 *
 */
public class AdmCollectionQuery extends CollectionQuery<AdmSummary>{
	/**
	 * The default sort list
	 */
	private final static List<SortElem> DEFAULT_SORT_LIST;
	static {
            // Sorting by DDRM_ID ascending alone is the ordering returned when getDefaultSort is
            // asked.
            final List<SortElem> sortList = new ArrayList<SortElem>();
            sortList.add(new SortElem("DDRM_ID", SortElem.Order.ASC));
            // Wrapping the list as unmodifiable stops anyone holding the returned list from
            // changing the ordering shared by all instances.
            DEFAULT_SORT_LIST = Collections.unmodifiableList(sortList);
	}
        /**
         * Property name to query metadata map
         */
        private final static Map<String, DmsSqlColumnMetadata> JSON_PROPERTY_TO_METADATA_MAP;

        static {
            // The map is derived from the AdmSummary class, so its entries follow that bean's
            // definition, and it is read-only because every instance returns the same map.
            JSON_PROPERTY_TO_METADATA_MAP = Collections.unmodifiableMap(
                    createJsonPropertyToDmsSqlColumnMetadataMap(AdmSummary.class));
        }

	/**
	 * 
	 * Constructor
	 * 
	 * @param pageList
	 * @param limitList
	 * @param sortList
	 * @param queryParameters
	 */
	public AdmCollectionQuery(final List<String> pageList,
			final List<String> limitList, final List<String> sortList,
			final MultivaluedMap<String, String> queryParameters) {
		// The request parameters are passed unchanged to the inherited init, and no other state is
		// set here.
		init(pageList, limitList, sortList, queryParameters);
	}

	@Override
	protected String getQuery() {
		// Every join beyond the definitions table uses (+) outer joins, so a definition still
		// appears when its target, job history or job info row is absent. ADM_STATUS takes the job
		// info status for JOB_TYPE 1 or 2, while VERIFY_STATUS takes it only for JOB_TYPE 1. A
		// definition is kept when its source target is licensed for one of the two listed packs,
		// is associated with such a licensed target through app_composite_contains, or is no
		// longer present in MGMT_TARGETS. VERIFY_JOBS_COUNT leaves out job history rows whose
		// STATUS_INTERNAL is 4 or 5.
		return "SELECT ADMDefinitionEO.DDRM_ID, ADMDefinitionEO.DDRM_GUID, "
				+ "ADMDefinitionEO.NAME, ADMDefinitionEO.DDRM_OWNER, "
				+ "ADMDefinitionEO.USER_COMMENT, ADMDefinitionEO.DDRM_SRC_TGT_ID, "
				+ "MgmtTargetEO.TARGET_TYPE, MgmtTargetEO.TARGET_NAME, ADMDefinitionEO.FLAGS, "
				+ "decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,2,ADMJobInfoEO.STATUS,NULL) AS ADM_STATUS, "
				+ "decode(ADMJobInfoEO.JOB_TYPE,1,ADMJobInfoEO.STATUS,NULL) AS VERIFY_STATUS, "
				+ "ADMDefinitionEO.OPS_NAME, ADMDefinitionEO.APPSUITE_NAME, "
				+ "(SELECT COUNT(*) FROM sysman.DB_DDRM_APPLS where DB_DDRM_APPLS.DDRM_ID = ADMDefinitionEO.DDRM_ID) AS APPLICATIONS_COUNT, "
				+ "ADMDefinitionEO.CTIME, ADMDefinitionEO.MTIME, ADMDefinitionEO.EXECUTION_ID, MgmtJobEO.STATUS_INTERNAL, "
				+ "CASE WHEN MgmtJobEO.END_TIME IS NOT NULL THEN FROM_TZ(CAST(MgmtJobEO.END_TIME AS TIMESTAMP), MgmtJobEO.TIMEZONE_REGION) ELSE NULL END END_TIME, "
				+ "(SELECT COUNT(*) FROM sysman.DB_DDRM_JOB_INFO V, sysman.MGMT$JOB_EXECUTION_HISTORY H "
				+ "WHERE " 
				+ "ADMDefinitionEO.DDRM_ID=V.DDRM_ID AND V.JOB_ID=H.JOB_ID AND V.EXECUTION_ID=H.EXECUTION_ID AND "
				+ "H.STATUS_INTERNAL <> 4 AND H.STATUS_INTERNAL <> 5) AS VERIFY_JOBS_COUNT "
				+ "FROM sysman.DB_DDRM_DEFS ADMDefinitionEO, sysman.MGMT_TARGETS MgmtTargetEO, sysman.MGMT$JOB_EXECUTION_HISTORY MgmtJobEO, sysman.DB_DDRM_JOB_INFO ADMJobInfoEO "
				+ "WHERE ((ADMDefinitionEO.DDRM_SRC_TGT_ID IN ("
				+ "            SELECT l.target_guid FROM sysman.gc_licensed_targets l WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')"
				+ "            UNION"
				+ "            SELECT a.dest_me_guid FROM sysman.gc_assoc_instances a, sysman.gc_licensed_targets l"
				+ "                WHERE l.pack_name IN ('db_mas', 'db_lifecycle_mgmt')"
				+ "                    AND l.target_guid = a.source_me_guid AND a.assoc_type = 'app_composite_contains'"
				+ "        ))"
				+ "        OR (ADMDefinitionEO.DDRM_SRC_TGT_ID NOT IN (SELECT TARGET_GUID FROM sysman.MGMT_TARGETS)))"
				+ " AND "
				+ "ADMDefinitionEO.DDRM_SRC_TGT_ID=MgmtTargetEO.target_guid(+) AND ADMDefinitionEO.JOB_ID=MgmtJobEO.JOB_ID(+) AND ADMDefinitionEO.EXECUTION_ID=MgmtJobEO.EXECUTION_ID(+) AND "
				+ "ADMDefinitionEO.DDRM_ID=ADMJobInfoEO.DDRM_ID(+) AND ADMDefinitionEO.DDRM_SRC_TGT_ID=ADMJobInfoEO.TARGET_GUID(+) "
				+ "AND ADMDefinitionEO.JOB_ID=ADMJobInfoEO.JOB_ID(+) AND ADMDefinitionEO.EXECUTION_ID=ADMJobInfoEO.EXECUTION_ID(+) ";
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		return DEFAULT_SORT_LIST;
	}

	@Override
	protected AdmSummary convertResultSetRow(final ResultSet resultSet)
			throws SQLException {
		// Column reading for each row is left to AdmSummary.fromResultSet, so this query's select
		// list must supply the columns that method reads.
		return AdmSummary.fromResultSet(resultSet);
	}

        @Override
        protected Map<String, DmsSqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
            // Every instance returns the same unmodifiable map built in the static block.
            return JSON_PROPERTY_TO_METADATA_MAP;
        }
}
