/*
 * Supplies the default English text for the Database Machine target's resource keys as a
 * ListResourceBundle. The static contents table pairs each key constant from oracle_dbmachineMsgID
 * with its label or description, and getContents hands that table to the ListResourceBundle
 * machinery, which builds its key lookup from it on first use. Rows fall into groups: target
 * properties and host members, Exadata Warehouse upload metrics and their backfill variant,
 * Database CPU Impact Score columns, and AHF security classes, privileges and role descriptions.
 * Many labels are paired with a matching _desc or _DESC description key. Because the class name
 * carries no locale suffix, ResourceBundle.getBundle treats it as the base bundle and falls back
 * to it when a locale-specific bundle lacks a key.
 */
package oracle.sysman.db.dbmachine.rsc;

import java.util.ListResourceBundle;

/**
 * A class defining resource strings.<br>
 */
public class oracle_dbmachineMsg extends ListResourceBundle
{

  /**
   * Returns contents of bundle.
   * 
   * @return Object[][] content of bundle.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle reads it when its
    // lookup table is first built, so every row needs a String key and a non-null value; a null in
    // either position makes that build throw NullPointerException. Texts come back exactly as
    // written, so the {0} in the SLOT row is left for the caller to substitute, for example with
    // MessageFormat, which turns an argument of 3 into "Slot 3". Adding a message means adding a
    // key constant to oracle_dbmachineMsgID and a row here that refers to it.
    return contents;
  }

  /**
   * Contents is a Object[][] array of Key-Value pair of resource strings.
   * Strings are defined as application defined constants.
   */
  static final Object[][] contents = {
      /* oracle_dbmachine target */
      {oracle_dbmachineMsgID.oracle_dbmachine, "Oracle Exadata Database Machine"},
      {oracle_dbmachineMsgID.dbmachineid, "Database Machine ID"},
      {oracle_dbmachineMsgID.is_supercluster, "Is SuperCluster?"},
      {oracle_dbmachineMsgID.is_availabilitymachine, "Is Recovery Appliance?"},
      {oracle_dbmachineMsgID.is_inExaFarm, "Is member of Exadata Private Cloud?"},
      {oracle_dbmachineMsgID.dbm_deploymenttype, "Database Machine Deployment Type"},

      {oracle_dbmachineMsgID.dbmachine_host_name, "Host Name"},
      {oracle_dbmachineMsgID.dbmachine_host_num, "Host Number"},

      {oracle_dbmachineMsgID.dbmachine_system_members, "Compute Node Hosts"},
      {oracle_dbmachineMsgID.dbmachine_system_members_desc,
          "This metric collects host members of Database Machine"},
      {oracle_dbmachineMsgID.dbmachine_compute_nodes, "Compute Nodes"},
      {oracle_dbmachineMsgID.SLOT, "Slot {0}"},

      // Exadata Warehouse support
      {oracle_dbmachineMsgID.xawh_data, "Data for Exadata Warehouse"},
      {oracle_dbmachineMsgID.xawh_data_desc, 
        "This metric uploads data for Exadata Warehouse."},
      {oracle_dbmachineMsgID.data_type, "Exadata Warehouse Data Type"},
      {oracle_dbmachineMsgID.data_type_desc, 
        "Collected data type to distinguish topology, metric metadata,"
        + " EM metrics data or fine grained metrics"},
      {oracle_dbmachineMsgID.file_name, "Data File Name"},
      {oracle_dbmachineMsgID.file_name_desc, "Exadata Warehouse data file name"},
      {oracle_dbmachineMsgID.file_size, "File Size"},
      {oracle_dbmachineMsgID.file_size_desc, "File size"},
      {oracle_dbmachineMsgID.metric_data, "Collected Metric Data"},
      {oracle_dbmachineMsgID.metric_data_desc, "Collected metric data"},
      
      // Exadata Warehouse Backfill Data support
      {oracle_dbmachineMsgID.xawh_backfill_data, "Backfill Data for Exadata Warehouse"},
      {oracle_dbmachineMsgID.xawh_backfill_data_desc, 
        "This metric uploads backfill data for Exadata Warehouse."},
      
      // Database CPU Impact Support
      
      {oracle_dbmachineMsgID.dbmachine_db_cpu_impact_scores, "Database CPU Impact Score"},
      {oracle_dbmachineMsgID.dbmachine_db_cpu_impact_scores_desc, "The Database CPU Impact Score is calculated using the same formula used by AHF Balance, using hourly metric rollup data."},
      {oracle_dbmachineMsgID.dbcpu_impct_guid_name, "DB Instance Target GUID"},
      {oracle_dbmachineMsgID.dbcpu_impct_db_guid_desc, "Database target GUID."},
      {oracle_dbmachineMsgID.dbcpu_impct_dbm_name, "Database Machine Target Name"},
      {oracle_dbmachineMsgID.dbcpu_impct_dbm_name_desc, "Database Machine target name."},
      {oracle_dbmachineMsgID.dbcpu_impct_cluster_name,"Cluster Target Name"},
      {oracle_dbmachineMsgID.dbcpu_impct_cluster_name_desc, "Cluster target name."},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_name,"Cluster Database Target Name"},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_name_desc, "Cluster Database target name."},
      {oracle_dbmachineMsgID.dbcpu_impct_db_name,"Database Target Name"},
      {oracle_dbmachineMsgID.dbcpu_impct_db_name_desc, "Database target name."},
      {oracle_dbmachineMsgID.dbcpu_impct_inst_cpu_count,"Instance CPU Count"},
      {oracle_dbmachineMsgID.dbcpu_impct_inst_cpu_count_desc, "Number of CPUs allocated to Database Instance."},
      {oracle_dbmachineMsgID.dbcpu_impct_machine_cpu_count,"Host CPU Count"},
      {oracle_dbmachineMsgID.dbcpu_impct_machine_cpu_count_desc, "Number of CPUs allocated to Host or Virtual Machine."},
      {oracle_dbmachineMsgID.dbcpu_impct_hostname,"Host Name"},
      {oracle_dbmachineMsgID.dbcpu_impct_hostname_desc, "Name of the Host where the Database Instance is running."},
      {oracle_dbmachineMsgID.dbcpu_impct_hostpartitioned,"Host Partitioned"},
      {oracle_dbmachineMsgID.dbcpu_impct_hostpartioned_desc, "Total CPU allocations of all instances is less than the host CPU count."},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_vul_hours,"Cluster Exposed Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_vul_desc, "Number of hours any of the databases in the cluster is exposed."},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_impacted_hours,"Cluster Impacted Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_impacted_desc, "Number of hours any of the databases in the cluster is impacted."},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_no_impact_hours,"Cluster Not Impacted Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_no_impact_desc, "Number of hours any of the databases in the cluster were not impacted."},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_pass_hours,"Cluster Pass Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_cls_pass_desc, "Number of hours any of the databases in the cluster had PASS status."},      
      {oracle_dbmachineMsgID.dbcpu_impct_rac_vul_hours,"Cluster Database Exposed Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_vul_desc, "Number of hours any of the databases in the cluster database were exposed. "},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_impacted_hours,"Cluster Database Impacted Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_impacted_desc, "Number of hours one or more instances of the cluster database were impacted."},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_no_impact_hours,"Cluster Database Not Impacted Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_no_impact_desc, "Number of hours none of the instances of the cluster database were impacted."},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_pass_hours,"Cluster Database Pass Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_rac_pass_desc, "Number of hours all instances of the cluster database had PASS status."},
      {oracle_dbmachineMsgID.dbcpu_impct_pass_hours,"Pass Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_pass_desc, "Number of hours the database had PASS status."},
      {oracle_dbmachineMsgID.dbcpu_impct_noimpact_hours,"Not Impacted Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_noimpact_desc, "Number of hours the database was not impacted."},
      {oracle_dbmachineMsgID.dbcpu_impct_vul_hours,"Exposed Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_vul_desc, "Number of hours the database was exposed. i.e., Database CPU usage was above guarantee."},
      {oracle_dbmachineMsgID.dbcpu_impct_impacted_hours,"Impacted Hours"},
      {oracle_dbmachineMsgID.dbcpu_impct_impacted_desc, "Number of hours database CPU usage was above guarantee while at the same time host CPU utilization was above 70%."},
      
      // Autonomous Health Framework installation details security class
      
      {oracle_dbmachineMsgID.AHF_BALANCE_CONFIG_SECURITY_CLASS,"EM AHF Configuration"},
      {oracle_dbmachineMsgID.AHF_BALANCE_CONFIG_DESC,"EM Autonomous Health Framework installation related security class to store AHF installation details, which provides read and full privileges on the configuration security object."},
      
      {oracle_dbmachineMsgID.AHF_BALANCE_CONFIG_READ,"Read AHF installation configuration information"},
      {oracle_dbmachineMsgID.AHF_BALANCE_CONFIG_READ_DESC, "This privilege allows the user to read data from EM Autonomous Health Framework configuration security object."},
      {oracle_dbmachineMsgID.AHF_BALANCE_CONFIG_FULL,"Read/Write AHF installation configuration information"},
      {oracle_dbmachineMsgID.AHF_BALANCE_CONFIG_FULL_DESC, "This privilege allows the user to read/write data from EM Autonomous Health Framework configuration security object."},
      
      {oracle_dbmachineMsgID.AHF_BALANCE_USER_CONFIG,"AHF installation user preferences"},
      {oracle_dbmachineMsgID.AHF_BALANCE_USER_CONFIG_DESC, "Database CPU Impact Advisor user use this security class to store the user preferences."},
      {oracle_dbmachineMsgID.AHF_BALANCE_USER_CONFIG_FULL,"Read/Write AHF Installation User Preferences"},
      {oracle_dbmachineMsgID.AHF_BALANCE_USER_CONFIG_FULL_DESC, "This privilege allows the user to read/write data into user preferences security object."},
      
      {oracle_dbmachineMsgID.AHF_BALANCE_VALID_CONFIG,"AHF installation configuration validity"},
      {oracle_dbmachineMsgID.AHF_BALANCE_VALID_CONFIG_DESC, "Autonomous Health Framework installation validity is managed using this security class."},
      {oracle_dbmachineMsgID.AHF_BALANCE_VALID_CONFIG_FULL,"Read/Write AHF Validity Information"},
      {oracle_dbmachineMsgID.AHF_BALANCE_VALID_CONFIG_FULL_DESC, "This privilege allows the user to read/write EM Autonomous Health Framework installation validity."},
      
      {oracle_dbmachineMsgID.EM_AHF_ADMIN_DESC, "Role has privileges to read, update, and validate EM Autonomous Health Framework installation settings."},
      {oracle_dbmachineMsgID.EM_AHF_USER_DESC, "Role has privileges to read, and validate  EM Autonomous Health Framework installation settings, and to read and update the user's own AHF configuration preferences."}
    

  };
}
