package oracle.sysman.db.connectionmanager.util;

/**
 * 
 * CmanSqls Class
 * 
 * Description   : It consists of all the SQLs used by the framework.
 * 
 */
public class CmanSqls {
	
	/* Query to get Availability status of target */
	public static final String getCurrentStatus = 
		     "SELECT avail.CURRENT_STATUS cur_status FROM MGMT_TARGETS tgt, MGMT_CURRENT_AVAILABILITY avail \n" +
		     "WHERE tgt.TARGET_GUID = avail.TARGET_GUID (+) AND tgt.TARGET_NAME = ? AND tgt.TARGET_TYPE= ?";

    /* Query to get availbility percentage */
	public static final String getAvailPctSql = "{? = call MGMT_TARGET.get_avail_pct_value(?, ?, ?)}";
	
    /* Query to get Start Date */
	public static final String getStartDateSql = "SELECT mv.value FROM GC_METRIC_STR_VALUES_LATEST mv, MGMT_TARGETS mt \n" +
                                    			 "\t                                   WHERE mv.metric_group_name='General Status' \n" +
                                    		     "\t\t\t\t\t   AND mv.metric_column_name='startDate' \n" +
                                    			 "\t\t\t\t\t   AND mt.target_name = ? \n" +
                                    	         "\t\t\t\t\t   AND mt.target_type = ? \n" +
                                    	         "\t\t\t\t\t   AND mv.entity_guid(+) = mt.target_guid";

	/* Query to get TnsPing */
	public static final String getTNSPingSql = "SELECT mv.value FROM GC_METRIC_VALUES_LATEST mv, MGMT_TARGETS mt \n" +
                                               "\t                                   WHERE mv.metric_group_name='Response' \n" +
                                               "\t\t\t\t\t   AND mv.metric_column_name='tnsPing' \n" +
                                               "\t\t\t\t\t   AND mt.target_name = ? \n" +
                                               "\t\t\t\t\t   AND mt.target_type = ? \n" +
                                               "\t\t\t\t\t   AND mv.entity_guid(+) = mt.target_guid";

	/* Query to get Load Metrics estConns, refConns, activeConns */
	public static final String getLoadMetricSql = "SELECT \n" +
			                                      "             max(CASE WHEN (mv.metric_group_name='Load' AND mv.metric_column_name='estConns') THEN ROUND(mv.value,2) ELSE 0 END) estConns,\n" +
                                                  "\t\t  max(CASE WHEN (mv.metric_group_name='Load' AND mv.metric_column_name='refConns') THEN ROUND(mv.value,2) ELSE 0 END) refConns,\n" +
                                                  "\t\t  max(CASE WHEN (mv.metric_group_name='Load' AND mv.metric_column_name='activeConnsTotal') THEN ROUND(mv.value,2) ELSE 0 END) activeConns\n" +
                                                  "\t          FROM  GC_METRIC_VALUES_LATEST mv, MGMT_TARGETS mt \n" +
                                                  "\t\t  WHERE mt.target_name = ? \n" +
                                                  "\t\t  AND mt.target_type = ?\n" +
                                                  "\t\t  AND mv.entity_guid(+) = mt.target_guid";
	
	// Query to get count number of alerts with severity warning and critical
	public static final String getWarningAndCriticalCount = "SELECT NVL(sum(decode(violation_level, 20, 1, 0) ),0) as warning_count,\n" +
                                                            "                                                        NVL(sum(decode(violation_level, 25, 1, 0) ),0) as critical_count\n\t" +
                                                            "                                                     FROM mgmt_current_violation where target_guid = ?";

}
