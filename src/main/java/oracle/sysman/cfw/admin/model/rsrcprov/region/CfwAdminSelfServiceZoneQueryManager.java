/*
 * Builds the SQL that reads the latest Load metric value for each host associated with a named
 * self service zone, choosing the metric column from the given enum.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.region;

public class CfwAdminSelfServiceZoneQueryManager {


    static final String CPU_UTIL_COLUMN = "cpuUtil";
    static final String MEM_UTIL_COLUMN = "memUsedPct";

    /**
     * Method responsible for forming Query strings to get Host Performance details
     * @param perfMetric
     * @return
     */
    public static String getHostPerfQuery(CfwAdminSelfServiceZonePerfMetricEnum perfMetric) {
        // The (+) outer joins keep hosts that have no matching metric row, so those hosts come
        // back with a null metric_value; the column name is appended straight after this fragment.
        final String sql =
                "SELECT h.target_guid,  perf.value as metric_value " +
                        " FROM GC_ASSOC_INSTANCES asoc, mgmt_targets z, mgmt_targets h, gc_metric_values_latest perf " +
                        " WHERE asoc.dest_me_guid = h.target_guid " +
                        "   AND h.target_type = 'host' " +
                        "   AND asoc.source_me_guid = z.target_guid " +
                        "   AND z.target_type = 'self_service_zone' " +
                        "   AND asoc.assoc_type = 'application_contains' " +
                        "   AND h.target_guid = perf.entity_guid(+) " +
                        "   AND perf.metric_group_name(+) = 'Load' " +
                        "   AND perf.metric_column_name(+) = ";
        StringBuilder query = new StringBuilder(sql);

        if (CfwAdminSelfServiceZonePerfMetricEnum.CPU_UTIL.equals(perfMetric)) {
            query.append("'").append(CPU_UTIL_COLUMN).append("'");
        } else if (CfwAdminSelfServiceZonePerfMetricEnum.MEMORY_UTIL.equals(perfMetric)) {
            query.append("'").append(MEM_UTIL_COLUMN).append("'");
        } else {
            // Any other value, including null, yields a null query rather than SQL.
            return null;
        }
        // The single bind parameter is the zone target name, which the caller must set before
        // executing.
        query.append(" and z.TARGET_NAME = ? ");
        return query.toString();

    }

}
