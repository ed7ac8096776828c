package oracle.sysman.emas.model.iam.common;

/**
 * This class defines all of the IAM queries
 */
public class IAMSql 
{
    /**
     * Get the metrics of a particular target
     */
    public static final String GET_METRICS = 
        "SELECT tgtmet.metric_name, tgtmet.metric_column,  " +
        "NVL(cm.key_value,      ' ')" +
        ",  " +
        "NVL(TO_CHAR(cm.value), 'n/a')" + ", cm.collection_timestamp,  " +
        "NVL(cs.severity_code, 15)" + ",  " +  
        "NVL(th.warning_threshold, 'n/a')" + ", " +
        "NVL(th.critical_threshold, 'n/a')" + ",       " +
        "tgtmet.type_resource_bundle,        tgtmet.column_label_nlsid,       " +
        "tgtmet.column_label,       tgtmet.short_name_nlsid,       " +
        "tgtmet.short_name,       cs.message_nlsid,       cs.message " + 
        "FROM mgmt_current_metrics cm,       gc_metric_thresholds th,       " + 
        "mgmt_current_severity cs, " + 
        "(  SELECT tgt.target_guid, met.metric_guid, met.metric_name, met.metric_column,         " + 
        "mtt.type_resource_bundle, met.short_name_nlsid, met.short_name,         " + 
        "met.column_label, met.column_label_nlsid    FROM mgmt_targets tgt, mgmt_metrics met, mgmt_target_types mtt " + 
        "  WHERE tgt.target_type   = ?   AND   tgt.target_name   = ?" +
        "   AND (tgt.category_prop_1 = met.category_prop_1 OR " +
        "met.category_prop_1 = ' ')   AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ') " + 
        "  AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')   AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ') " + 
        "  AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')   AND tgt.type_meta_ver = met.type_meta_ver  " + 
        " AND tgt.target_type   = met.target_type   AND met.metric_column <> ' '   AND tgt.target_type = mtt.target_type) tgtmet " + 
        "WHERE tgtmet.target_guid = cm.target_guid(+)  AND tgtmet.metric_guid = cm.metric_guid(+)  AND tgtmet.target_guid = cs.target_guid(+)  " + 
        "AND tgtmet.metric_guid = cs.metric_guid(+)  AND tgtmet.target_guid = th.target_guid(+)  AND tgtmet.metric_guid = th.metric_guid(+)" +
        "  AND cs.key_value(+) = NVL(cm.key_value, ' ')  AND th.key_value(+) = NVL(cm.key_value, ' ')" ;
    
    /**
     * Get the metrics of a target without the Thresholds and Severity Information
     */
    public static final String GET_METRICS_NO_THRESHOLDS_SEVERITY = 
        "SELECT tgtmet.metric_name, tgtmet.metric_column,  " +
        "NVL(TO_CHAR(cm.value), 'n/a')" +    
        " , tgtmet.type_resource_bundle, tgtmet.type_display_nlsid  " +
        "FROM mgmt_current_metrics cm, (   SELECT tgt.target_guid, met.metric_guid, met.metric_name, met.metric_column,          " +
        "mtt.type_resource_bundle, mtt.type_display_nlsid    FROM mgmt_targets tgt, mgmt_metrics met, mgmt_target_types mtt   " +
        "WHERE tgt.target_type   = ?    AND   tgt.target_name   = ?   AND met.metric_name = ?   " +   
        " AND met.metric_column = ?   " +   
        " AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')   " +
        "AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')   " +
        "AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')   " +
        "AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')   " +
        "AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')   " +
        "AND tgt.type_meta_ver = met.type_meta_ver   AND tgt.target_type   = met.target_type   " +
        "AND met.metric_column <> ' '   AND tgt.target_type = mtt.target_type) tgtmet  " +
        "WHERE tgtmet.target_guid = cm.target_guid(+)  AND tgtmet.metric_guid = cm.metric_guid(+)" ;
    
    /**
     * Get the Events Count of a specific Target
     * */
    public static final String GET_EVENTS_COUNT =
       " SELECT severity_code, count(*) " +
       "FROM mgmt$events " +
       "WHERE target_type = ? " + 
       "AND target_name = ? " +
       "AND (severity_code = '25' " + 
       "OR severity_code = '20') " + 
       "AND open_flag = '1' AND suppressed = '0' " +
       "GROUP BY severity_code    ";
    
    /**
       * Get the Metric Errors of a target
       */
    public static final String GET_METRIC_ERRORS =  
        "  SELECT met.metric_name,       met.metric_column,       " +
        "cme.collection_timestamp,       cme.ERROR_MESSAGE,       mtt.type_resource_bundle," +
        "       met.metric_label_nlsid,       met.metric_label       FROM GC$METRIC_ERROR_CURRENT cme, " +
        "           mgmt_targets tgt, " +
        "           mgmt_metrics met, " +
        "           mgmt_target_types mtt" +
        "       WHERE tgt.target_type   = ?" +
        "       AND   tgt.target_name   = ?" +
        "       AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')" +
        "       AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')" +
        "       AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')" +
        "       AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')" +
        "       AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')" +
        "       AND tgt.type_meta_ver = met.type_meta_ver" +
        "       AND tgt.target_type   = met.target_type" +
        "       AND tgt.target_type = mtt.target_type" + 
        "       AND tgt.target_guid = cme.target_guid" +
        "       AND met.metric_guid = cme.metric_guid";
    
    /**
     * Get Target Resource Bundles
     */
    public static final String GET_TARGET_RESOURCEBUNDLES = 
        "SELECT mtt.type_resource_bundle, met.column_label_nlsid, met.column_label " +   
        "   FROM mgmt_targets tgt, mgmt_metrics met, mgmt_target_types mtt   WHERE tgt.target_type   = ?   " +   
        "AND   tgt.target_name   = ?   " +   
        "AND   met.metric_name   = ?   " +   
        "AND   met.metric_column = ?   " +   
        "AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')   " + 
        "AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')   " +   
        "AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')   " +   
        "AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')   " + 
        "AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')   "+   
        "AND tgt.type_meta_ver = met.type_meta_ver   "+   
        "AND tgt.target_type   = met.target_type   "+   
        "AND mtt.target_type   = tgt.target_type";

    // Get Metrics with History
    public static final String GET_METRICS_WITH_HISTORY = 
        "SELECT mmr.collection_timestamp, mmr.value  " +
        "  FROM mgmt_targets tgt, mgmt_metrics met,   " +  
        "       mgmt_metrics_raw mmr   WHERE tgt.target_type   = ?   " + 
        "AND   tgt.target_name   = ?   " +   
        "AND   met.metric_name   = ?   " +  
        "AND   met.metric_column = ?   " + 
        "AND (tgt.category_prop_1 = met.category_prop_1 OR met.category_prop_1 = ' ')   " + 
        "AND (tgt.category_prop_2 = met.category_prop_2 OR met.category_prop_2 = ' ')   "+  
        "AND (tgt.category_prop_3 = met.category_prop_3 OR met.category_prop_3 = ' ')   "+ 
        "AND (tgt.category_prop_4 = met.category_prop_4 OR met.category_prop_4 = ' ')   "+  
        "AND (tgt.category_prop_5 = met.category_prop_5 OR met.category_prop_5 = ' ')   "+ 
        "AND tgt.type_meta_ver = met.type_meta_ver   "+ 
        "AND tgt.target_type   = met.target_type   "+ 
        "AND mmr.target_guid   = tgt.target_guid   "+ 
        "AND mmr.metric_guid   = met.metric_guid   "+ 
        "AND mmr.key_value = ?   " +  
        "AND mmr.collection_timestamp >= ?   " +  
        "AND mmr.collection_timestamp <  ? " +  
        "  ORDER BY mmr.collection_timestamp";
    
    /**
     * Get the host of a target
     */
    public static final String GET_HOST_TARGET = " SELECT host_name, 'host' " +
        "  FROM mgmt_targets WHERE  target_name = ? " + 
        "   AND target_type = ?";
    /**
     * Get Current Availability of a target
     */
    public static final String GET_CURRENT_AVAILABILITY =  " SELECT mca.current_status, mca.start_collection_timestamp " +
        " FROM mgmt_current_availability mca, mgmt_targets tgt " +
        "WHERE tgt.target_type = ? " + 
        "  AND tgt.target_name = ? " + 
        "  AND tgt.target_guid = mca.target_guid";
    /**
     * Get associated target that uses assoc table
     */
    public static final String GET_ASSOC_TARGET = 
    		"SELECT mt.ENTITY_NAME "+
    		 "FROM GC$ASSOC_INSTANCES gc_assocs, "+
    		 "GC_MANAGEABLE_ENTITIES mt "+
    		"WHERE gc_assocs.SOURCE_ME_GUID = (SELECT ENTITY_GUID FROM GC_MANAGEABLE_ENTITIES WHERE ENTITY_NAME = ? AND ENTITY_TYPE = ?) "+
    		      "AND mt.ENTITY_TYPE = ? "+
    		      "AND gc_assocs.DEST_ME_GUID = mt.ENTITY_GUID "+
    		      "AND gc_assocs.ASSOC_TYPE = ?";
    /**
     * Get Dbsys target from database target
     */
    public static final String GET_DBSYS_TARGET = 
    		"SELECT me_dbsys.entity_name " +
    		"  FROM gc_manageable_entities me_db, gc_manageable_entities me_dbsys, gp_db_assoc_data db_assoc " +
    		" WHERE me_db.entity_type = 'oracle_database' " + 
    		"   AND me_db.entity_name = ? " + 
    		"   AND me_db.entity_guid = db_assoc.db_me_guid " + 
    		"   AND me_dbsys.entity_guid = db_assoc.dbsys_me_guid " +
    		"   AND me_dbsys.entity_type = 'oracle_dbsys' ";
    
    /**
     * Get Dbsys target from rac_database target
     */
    public static final String GET_RAC_DBSYS_TARGET = 
    		"SELECT me_dbsys.entity_name " +
    		"  FROM gc_manageable_entities me_db, gc_manageable_entities me_dbsys, gp_db_assoc_data db_assoc " +
    		" WHERE me_db.entity_type = 'rac_database' " +
    		"   AND me_db.entity_name = ? " +
    		"   AND me_db.entity_guid = db_assoc.db_me_guid " +
    		"   AND me_dbsys.entity_guid = db_assoc.dbsys_me_guid " +
    		"   AND me_dbsys.entity_type = 'oracle_dbsys' ";
    
    /**
     * Get the database target names matching two target property filters
     */
    public static final String GET_DB_TARGET_NAME = 
    		"select UNIQUE mt.target_name from mgmt_targets mt , mgmt_target_properties mtp , mgmt_target_properties mtp2 " +
    		" where mt.target_guid = mtp.target_guid " +
    		" AND mt.target_type = 'oracle_database' " +
    		" AND mt.target_guid = mtp2.target_guid " +
    		" AND mtp.property_name  = ? " + 
    		" AND mtp.property_value like ? "+
    		" AND mtp2.property_name = ? "+
    		" AND mtp2.property_value = ? ";
    
    /**
     * To know whether a database is a RAC or a SOIDB
     */
    public static final String IS_DB_A_RAC = 
    		" select t.target_type from mgmt$db_assoc_data db, mgmt_targets t where db.host_name= ? \n"+
    		" and db.db_name=t.target_name and t.target_type='rac_database'";
    
    /**
     * To get the RAC DB target name, given one of the node.
     */
    public static final String GET_DB_RAC_TARGET_NAME = 
    		"SELECT mt.target_name from gc_assoc_instances gc, mgmt_targets mt  "+
    		" WHERE gc.source_me_guid in( SELECT target_guid from mgmt_targets where target_type='oracle_dbsys' and target_name=( "+
    		"SELECT m1.target_name    FROM mgmt_targets m1  "+
    		" WHERE m1.target_guid=( select gc.dest_me_guid from mgmt_targets mt, gc_assoc_instances gc where mt.target_type= ?"+
    		" and gc.assoc_type='stores_on' and mt.target_guid= gc.source_me_guid and target_name= ? ) )"+
    		" ) and mt.target_guid=gc.dest_me_guid and mt.target_type='rac_database' and assoc_type='internal_contains'";
    
    /**
     * Get all the target names of a specific type
     */
    public static final String GET_TARGET_NAME = 
    		  "SELECT TARGET_NAME FROM mgmt$target WHERE target_type=?";
    
    /**
     * Get EMD URL of a given target
     */
    public static final String getEmdURL =
    		"SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
    
    /**
     * Get Top 3 IAM components based on cpu usage.
     */
    public static final String CPU_USAGE_IAM =
    		"  SELECT "+
    		"  * "+
    		"FROM "+
    		"  ( "+
    		"    SELECT "+
    		"      entity_name, "+
    		"      entity_type, "+
    		"      metric_group_name, "+
    		"      metric_column_name, "+
    		"      value AS cpu_usage "+
    		"    FROM "+
    		"      gc_metric_values_latest "+
    		"    WHERE "+
    		"      ( "+
    		"        ( "+
    		"          entity_type          = 'oracle_dsee' "+
    		"        AND metric_group_name  = 'DSEEServerResourceUsage' "+
    		"        AND metric_column_name = 'totalCpuUsage' "+
    		"        )) UNION "+
    		"          "+
    		"      SELECT "+
    		"      entity_name, "+
    		"      entity_type, "+
    		"      metric_group_name, "+
    		"      metric_column_name, "+
    		"      value AS cpu_usage "+
    		"    FROM "+
    		"      gc_metric_values_latest "+
    		"    WHERE "+
    		"      ( "+
    		"        ( "+
    		"          entity_type          = 'oracle_ldap' "+
    		"        AND metric_group_name  = 'LDAPserverResourceUsage' "+
    		"        AND metric_column_name = 'totalCpuUsage' "+
    		"        ) "+
    		"      )UNION "+
    		"      SELECT "+
    		"      entity_name, "+
    		"      entity_type, "+
    		"      metric_group_name, "+
    		"      metric_column_name, "+
    		"      value AS cpu_usage "+
    		"    FROM "+
    		"      gc_metric_values_latest "+
    		"    WHERE "+
    		"      ( "+
    		"        ( "+
    		"          entity_type          = 'oracle_oud_directory' "+
    		"        AND metric_group_name  = 'SystemResourceUsage' "+
    		"        AND metric_column_name = 'totalCpuUsage' "+
    		"        ) ) UNION "+
    		"      SELECT "+
    		"      entity_name, "+
    		"      entity_type, "+
    		"      metric_group_name, "+
    		"      metric_column_name, "+
    		"      value AS cpu_usage "+
    		"    FROM "+
    		"      gc_metric_values_latest "+
    		"    WHERE "+
    		"      ( "+
    		"        ( "+
    		"          entity_type IN ('oracle_eps_server', 'oracle_federation', "+
    		"          'oracle_oaam', 'oracle_oam', 'oracle_oim', 'oracle_ovd', 'oracle_apm' "+
    		"          ) "+
    		"        AND metric_group_name  = 'ResourceUsage' "+
    		"        AND metric_column_name = 'cpu.component' "+
    		"        ) "+
    		"      ) "+
    		"    ORDER BY "+
    		"      cpu_usage DESC "+
    		"  ) "+
    		"WHERE "+
    		"  cpu_usage >=0 and rownum <=3";
    /**
     * Get available component target info
     */
    public static final String COMPONENT_INFO_IAM = 
    		"SELECT "+
    		"   a.*, "+
    		"   b.aggregate_target_name, "+
    		"   b.aggregate_target_type "+
    		" FROM "+
    		"   ( "+
    		"   WITH "+
    		"     target_prop AS "+
    		"     ( "+
    		"       SELECT "+
    		"         target_guid, "+
    		"         target_type, "+
    		"         target_name, "+
    		"         display_name, "+
    		"         host_name "+
    		"       FROM "+
    		"         mgmt$target " +
            " , " +
    		"TABLE(?) r "+
    		"      WHERE "+
    		"         target_type = r.column_value "+
    		"     ) "+
    		"     , "+
    		"     prop AS "+
    		"     ( "+
    		"       SELECT "+
    		"         target_prop.target_guid AS guid, "+
    		"         tgt.property_value      AS target_version, "+
    		"         tgt.target_guid "+
    		"       FROM "+
    		"         target_prop "+
    		"       JOIN mgmt$target_properties tgt "+
    		"       ON "+
    		"         tgt.TARGET_GUID               = target_prop.target_guid "+
    		"       AND tgt.property_type           ='INSTANCE' "+
    		"       AND NLS_LOWER(tgt.property_name)='version' "+
    		"     ) "+
    		"     , "+
    		"     avail AS "+
    		"     ( "+
    		"       SELECT "+
    		"         avl.target_guid AS guid, "+
    		"         NVL(avl.current_status, 6) target_status "+
    		"       FROM "+
    		"         target_prop "+
    		"       JOIN MGMT_CURRENT_AVAILABILITY avl "+
    		"       ON "+
    		"         avl.target_guid = target_prop.target_guid "+
    		"     ) "+
    		"   SELECT "+
    		"     target_prop.target_guid target_guid, "+
    		"     target_prop.target_name target_name, "+
    		"     target_prop.display_name display_name, "+
    		"     target_prop.target_type target_type, "+
    		"     avail.target_status target_status, "+
    		"     target_prop.host_name host_name, "+
    		"     prop.target_version target_version "+
    		"   FROM "+
    		"     target_prop, "+
    		"     prop, "+
    		"     avail "+
    		"   WHERE "+
    		"     target_prop.target_guid = prop.guid "+
    		"   AND avail.guid            = target_prop.target_guid "+
    		"   )    a "+
    		" LEFT OUTER JOIN "+
    		"   ( "+
    		"     SELECT "+
    		"       t.aggregate_target_name, "+
    		"       t.aggregate_target_type, "+
    		"       t.member_target_guid AS guid "+
    		"     FROM "+
                "       mgmt$target_members" +
                 " t , TABLE(?) r1 " +
    		"    WHERE "+
    		"       aggregate_target_type = r1.column_value "+
    		"   )    b "+
    		" ON " +
    		"   a.target_guid = b.guid ";
    
}
