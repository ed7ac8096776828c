/*
 * Builds the SQL that lists each host associated with a self-service zone together with its latest
 * Load metric value for the requested metric. The outer joins keep hosts that have no value. The
 * zone-name bind placeholder is added only when the target type is non-null and not oracle_cloud,
 * the same test ZoneMembersUtilDataStore uses before binding it.
 */
package oracle.sysman.cfw.admin.model.rsrcprov.zone.members.utilization;

public class ZoneMembersUtilQueryManager
{

  public static String getHostPerfQuery(String targetType, ZoneMembersUtilMetric perfMetric)
  {
    String sql = "SELECT h.target_guid,  perf.value as metric_value "+
                 " FROM GC_ASSOC_INSTANCES asoc, mgmt_targets z, mgmt_targets h, gc_metric_values_latest perf "+
                 " WHERE asoc.dest_me_guid = h.target_guid " +
                 "   AND h.target_type = 'host' " +
                 "   AND asoc.source_me_guid = z.target_guid " +
                 "   AND z.target_type = 'self_service_zone' " +
                 "   AND asoc.assoc_type = 'application_contains' " +
                 "   AND h.target_guid = perf.entity_guid(+) " +
                 "   AND perf.metric_group_name(+) = 'Load' " +
                 "   AND perf.metric_column_name(+) = " ;
    
    StringBuilder query = new StringBuilder(sql);
    
    if(ZoneMembersUtilMetric.CPU_UTIL.equals(perfMetric))
    {
      query.append("'").append("cpuUtil").append("'");
    }
    else if(ZoneMembersUtilMetric.MEMORY_UTIL.equals(perfMetric))
    {
      query.append("'").append("memUsedPct").append("'");
    }
    else
    {
      // Any other metric, including null, yields null instead of a query.
      return null;
    }
    
    if(targetType != null && !targetType.equals("oracle_cloud"))
    {
      query.append(" and z.TARGET_NAME = ? ");
    }
    
    return query.toString();
  }
}
