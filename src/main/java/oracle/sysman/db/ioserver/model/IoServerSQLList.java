package oracle.sysman.db.ioserver.model;

public class IoServerSQLList {
  /**
   * SQL to get all the hosts in the cluster of the given ioserver,
   * with their node name and availability.
   * 1 - Input - ios target name
   * 2 - Input - ios target type
   * 3 - Input - local ios host name (excluded)
   */
  public static final String GET_ALL_HOST_IN_CLUSTER = 
  "select e4.entity_name, e4.emd_url, hascfg.node_name, " +
  "avail.current_status status from gc_manageable_entities e1,"                 +
  " gc_manageable_entities e2, gc_manageable_entities e3, "                     +
  "gc_manageable_entities e4, gc_manageable_entities e5, "                      +
  "gc_assoc_instances a1, gc_assoc_instances a2, "                              +
  "cm$mgmt_oracle_has_config hascfg, mgmt_current_availability avail "          +
  "where e1.entity_name= ? and e1.entity_type = ? and "                         +
  "e2.entity_name = e1.host_name and e2.entity_type = 'host' and "              +
  "a1.dest_me_guid = e2.entity_guid and a1.assoc_type= 'cluster_contains' and " +
  "a1.source_me_guid =e3.entity_guid and a2.source_me_guid = e3.entity_guid "   +
  "and a2.assoc_type='cluster_contains' and a2.dest_me_guid = e4.entity_guid "  +
  "and e5.host_name = e4.entity_name and e5.entity_type = 'has' and "           +
  "hascfg.cm_target_guid (+) = e5.entity_guid and "                             +
  "e4.entity_guid = avail.target_guid and e4.entity_name <> ?";

  /**
   * SQL to get the ios host name of the current ios server.
   * 1 - Input - ios target name
   * 2 - Input - ios target type
   */
  public static final String GET_CURRENT_HOST =
  "with node_details as "                                                       +
  "(select e2.host_name as host_name, hascfg.node_name as node_name "           +
  "from gc_manageable_entities e2, cm$mgmt_oracle_has_config hascfg "           +
  "where e2.entity_type  = 'has' and e2.entity_guid  = hascfg.cm_target_guid) " +
  "select e1.host_name, e1.emd_url, node_details.node_name, oh.property_value, sid.property_value "       +
  "from gc_manageable_entities e1, gc$target_properties oh, gc$target_properties sid, node_details "  +
  "where e1.entity_name = ? and e1.entity_type = ? and oh.target_guid = e1.entity_guid "                  +
  "and oh.property_name = 'OracleHome' and sid.target_guid = e1.entity_guid and sid.property_name = 'SID' "+
  "and e1.host_name  = node_details.host_name (+)";
    
  /**
  * SQL to get up to 5 clients of the given ioserver
  * with the average value of the given
  * disk performance metric.
  *
  * 1 - Input -
  *     ioServer target name
  * 2 - Input -
  *     metric column name
  */
public static final String TOP5_DG_PERF_BYCLIENT =
             "select client_name , val" +
  "   from ( select  src.entity_name client_name , " +
  " avg(data.value) val  from gc_assoc_instances ai," +
  " gc_manageable_entities src , gc_manageable_entities dest , " +
  "gc_metric_values_latest data ,  mgmt$target_properties tp \n" +
  " where ai.assoc_type = 'connects_through' "    +
  " and src.entity_guid = ai.source_me_guid " +
  "  and dest.entity_guid = ai.dest_me_guid " +
  "  and dest.entity_type = 'osm_ioserver' " +
  " and dest.entity_name = ? " +
  " and src.entity_type ='oracle_database'  " +
  "  and data.metric_group_name = 'IOServer_Disks_Performance' " +
  " and data.entity_type='osm_ioserver' " +
  " and data.entity_guid = dest.entity_guid " +
  " and data.metric_column_name =  ? " +
  " and tp.property_name = 'InstanceName' " + 
  " and tp.target_type = 'oracle_database' " + 
  " and tp.property_value = data.key_part_1 " + 
  " and tp.target_guid = src.entity_guid " + 
  " group by  src.entity_name order by val desc ) " +
  "    where rownum < 6  ";

  
  public static final String TOP5_DG_PERF = 
    "select disk_grp , value  from ( "+
    "select key_part_4 disk_grp , value from gc_metric_values_latest "+
    "where metric_group_name = 'IOServer_DiskGroup_Performance' "+
    "and entity_type='osm_ioserver'  "+
    "and entity_name= ? and metric_column_name =  ? order by value desc) "+
    "where rownum < 6 ";


   // Placeholder, not implemented.
  public static final String TOP5_VOLS_PERF = "";
    

  
   /**
  * SQL to get all the clients serviced by the given ioserver.
  * Columns: client name, client type, status, ioserver, host.
  */

  
  public static final String SERVICED_CLIENTS = 
  "select  " +
  " src1.entity_name source  , " +
  " decode(src1.entity_type, 'oracle_database' , 'Database' , '' , 'N/A'  ) " +
  "client_type ,avail.current_status status ,  " +
  " dest1.entity_name destination , host.entity_name host from " +
  " gc_assoc_instances a1, gc_manageable_entities src1 , gc_manageable_entities dest1 ,gc_assoc_instances a2, " +
  "gc_manageable_entities host ," +
  " mgmt_current_availability avail " +
  "where a1.assoc_type = 'connects_through' and " +
  "src1.entity_guid = a1.source_me_guid and dest1.entity_guid = a1.dest_me_guid and " +
  "dest1.entity_type = 'osm_ioserver' and dest1.entity_name = ? and " +
  "src1.entity_type ='oracle_database'  " +
  "and src1.entity_guid = a2.source_me_guid and host.entity_guid = a2.dest_me_guid  " +
  "and host.entity_type = 'host' and src1.entity_guid = avail.target_guid ";


   /**
  * SQL to get Oracle Home values for ios instance 
  *
   * 1 - Input - target name
   * 2 - Input - target type
   */
  public static final String INIT_ORACLE_HOME = 
    " select p.property_value, t.DISPLAY_NAME, t.TYPE_DISPLAY_NAME " +
    " from mgmt_target_properties p, mgmt_targets t " +
    " where t.target_name=? and t.target_type=? and " +
    "  t.target_guid = p.target_guid and p.property_name='OracleHome' ";

  /**
   * SQL to get the clusters containing the host of the given target.
   * 1 - Input - target name
   * 2 - Input - target type
   */
  public static final String INIT_CLUSTER = "select e3.entity_name from gc_manageable_entities e1, " +
                                            "   gc_manageable_entities e2, gc_assoc_instances a, gc_manageable_entities e3 " +
                                            "   where e1. entity_name = ? " +
                                            "    and e1.entity_type = ? " +
                                            "    and e2.entity_name = e1.host_name " +
                                            "    and a.dest_me_guid = e2.entity_guid " +
                                            "    and a.assoc_type='cluster_contains' " +
                                            "    and a.source_me_guid = e3.entity_guid ";

    /**
     * SQL to get the ASM cluster whose ASM instance exposes the given ioserver.
     * 1 - Input - ioserver target name
     */
    public static final String INIT_CLUSTER_ASM = "select e1.entity_name from gc_manageable_entities e1  " +
                                            ", gc_assoc_instances a1 " +
                                            ", gc_manageable_entities e2 " +
                                            ", gc_assoc_instances a2 " +
                                            ", gc_manageable_entities e3 " +
                                            "where e1.entity_type = 'osm_cluster' " +
                                            "and a1.source_me_guid = e1.entity_guid " +
                                            "and a1.assoc_type = 'cluster_contains' " +
                                            "and a1.dest_me_guid =  e2.entity_guid  " +
                                            "and e2.entity_type = 'osm_instance' " +
                                            "and a2.source_me_guid = e2.entity_guid " +
                                            "and a2.assoc_type = 'exposed_by' " +
                                            "and e3.entity_type = 'osm_ioserver' " +
                                            "and e3.entity_name = ? " + 
                                            "and a2.dest_me_guid = e3.entity_guid ";
                                          
   /**
  * SQL to get IOServer (osm_ioserver) Version
  */
   
  public static final String INIT_IOS_VERSION = 
    "select target_version from GC$GLOBAL_TARGET_PROPERTIES where target_type = 'osm_ioserver' " +
    " and target_name = ? ";
  


   /**
   * SQL to get the member ASM instances of the given ASM cluster.
   * TN - name of ASM cluster
   */
     public static final String MEMBER_ASM_INSTANCES = 
       "select asm.target_name, asm.host_name,asm.emd_url " +
       "from gc_assoc_instances a, mgmt_targets asm, mgmt_targets casm " +
       "where casm.target_name = :TN " +
       "and casm.target_type = 'osm_cluster' " +
       "and a.source_me_guid = casm.target_guid " +
       "and a.assoc_type = 'cluster_contains' " +
       "and a.dest_me_guid = asm.target_guid " +
       "and asm.target_type = 'osm_instance' ";

 
   /**
   * Query to get list of IOS instances of a cluster.
   * TN - cluster name
   * TT - instance target type
   */
   public static final String MEMBER_IOS_INSTANCES = "SELECT t4.entity_name, t4.host_name, " +
                                                     "t4.emd_url  FROM sysman.gc_manageable_entities t1,  " +
                                                     "sysman.gc_manageable_entities t2,  " +
                                                     "sysman.gc_manageable_entities t3,  " +
                                                     "sysman.gc_manageable_entities t4,  " +
                                                     "sysman.gc_assoc_instances a1,  " +
                                                     "sysman.gc_assoc_instances a2 " +
                                                     "WHERE t1.entity_name = :TN AND t1.entity_type = 'osm_cluster' " +
                                                     "AND t1.host_name = t2.entity_name " +
                                                     "AND t2.entity_guid = a1.dest_me_guid " +
                                                     "AND  a1.assoc_type = 'cluster_contains' " +
                                                     "AND  a1.source_me_guid = a2.source_me_guid " +
                                                     "AND  a2.assoc_type = 'cluster_contains' " +
                                                     "AND  a2.dest_me_guid = t3.entity_guid " +
                                                     "AND  t4.entity_type = :TT " +
                                                     "AND  t4.host_name = t3.entity_name " +
                                                     "AND t4.promote_status = 3";
}
