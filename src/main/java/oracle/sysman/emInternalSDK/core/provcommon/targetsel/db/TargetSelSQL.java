/*
 * Gathers target-selection SQL text as constants on an interface, so a class can read them
 * directly or inherit them by implementing it. The cluster and RAC queries each bind one
 * parameter, the cluster or RAC database name, and return the same nine target columns, with NVL
 * giving cur_status 6 when the outer join to MGMT_CURRENT_AVAILABILITY finds no row.
 * PLATFORMS_QUERY carries a {0} placeholder that must be replaced by a list of platform ids before
 * the text is prepared. TARGET_PLATFORMS_QUERY reads only each host's current ll_host_config
 * snapshot and matches platforms by OS name and by address width against the platform bit-length
 * prefix.
 */
package oracle.sysman.emInternalSDK.core.provcommon.targetsel.db;

/**
 * Constant SQL Statements used by the Target Selection page.
 */
public interface TargetSelSQL
{
  
  /**
   * Get all the targets for the given 'cluster' target, for Fetching cluster_instances
   */
  public static final String SELECT_CLUSTER_INSTANCES_QUERY = "SELECT tgt.target_guid, tgt.target_name, tgt.target_type, tgt.type_display_name, tgt.display_name, tgt.host_name, " +
                                                              "tgt.emd_url, tgt.timezone_region, NVL( avail.current_status, 6) cur_status " +
                                                              "FROM MGMT_TARGETS  tgt, MGMT$TARGET_ASSOCIATIONS assoc, MGMT_CURRENT_AVAILABILITY avail " +
                                                              "WHERE assoc.assoc_def_name = 'cluster_instance' AND assoc.source_target_type = 'host' " +
                                                              "AND assoc.assoc_target_name =? " +
                                                              "AND assoc.assoc_target_type = 'cluster' AND assoc.source_target_name = tgt.target_name " +
                                                              "AND tgt.target_guid = avail.target_guid(+) ";
                           
  
  /**
   * Get all the targets for the given 'rac_database' target, for Fetching rac_instances
   */
  public static final String SELECT_RAC_INSTANCES_QUERY = "SELECT tgt.target_guid, tgt.target_name, tgt.target_type, tgt.type_display_name, tgt.display_name, tgt.host_name, " +
                                                          "tgt.emd_url, tgt.timezone_region, NVL( avail.current_status, 6) cur_status " +
                                                          "FROM MGMT_TARGETS  tgt, MGMT$TARGET_ASSOCIATIONS assoc, MGMT_CURRENT_AVAILABILITY avail " +
                                                          "WHERE assoc.assoc_def_name = 'contains' AND assoc.source_target_type = 'rac_database' " +
                                                          "AND assoc.source_target_name =? " +
                                                          "AND assoc.assoc_target_type = 'oracle_database' AND assoc.assoc_target_name = tgt.target_name " +
                                                          "AND tgt.target_guid = avail.target_guid(+) "; 
                                 
  /**
   * Get all the platforms
   */
  public static final String ALL_PLATFORMS_QUERY = "SELECT platform_id, platform_name FROM mgmt$aru_platforms ORDER BY platform_name";
  
  /**
   * Get the platforms by id
   */
  public static final String PLATFORMS_QUERY = "SELECT platform_id, platform_name FROM mgmt$aru_platforms WHERE platform_id IN ({0}) ORDER BY platform_name";
                          
  
  /**
   * Get all the platforms for existing targets
   */
  public static final String TARGET_PLATFORMS_QUERY = "SELECT DISTINCT aru_plat.platform_id tgt_platform_id, aru_plat.platform_name tgt_platform, "+
                          "os_summ.vendor_name tgt_vendor, os_summ.base_version tgt_version "+
                          "FROM GC$ECM_GEN_SNAPSHOT snap, MGMT$OS_SUMMARY os_summ, MGMT$ARU_PLATFORMS aru_plat, MGMT$TARGET_PROPERTIES host_tgt_prop "+
                          "WHERE os_summ.target_type = 'host' AND os_summ.target_name = snap.target_name "+
                          "AND snap.snapshot_type = 'll_host_config' AND snap.target_type = 'host' "+
                          "AND snap.is_current = 'Y' AND snap.snapshot_guid = os_summ.snapshot_guid "+
                          "AND host_tgt_prop.target_guid = os_summ.target_guid AND host_tgt_prop.property_name = 'OS' "+
                          "AND aru_plat.em_os_name = host_tgt_prop.property_value "+
                          "AND os_summ.address_length_in_bits LIKE aru_plat.em_os_bitlength || '%'";
  
  
  public static final String ALL_TARGETS_QUERY = "";
                           
  /**
   * This query is used to fetch the distinct target types.
   */
  public static final String ALL_TARGET_TYPES_QUERY = "SELECT distinct target_type, type_display_name FROM mgmt_targets WHERE is_group != 1";                
                           
                           
}
