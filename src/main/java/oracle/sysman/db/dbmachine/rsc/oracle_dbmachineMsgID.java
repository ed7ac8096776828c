/*
 * Holds the lookup keys for the Database Machine message bundle as public String constants, each
 * one's text matching its field name apart from the one marked below. oracle_dbmachineMsg uses
 * these constants as the first element of each contents row. A lookup made with the constant
 * therefore always matches the row stored under it, whereas a hand-typed key must reproduce the
 * exact text. Because these are static final Strings set from literals, they are compile-time
 * constants that get copied into each class using them, so a changed value only takes effect in
 * classes that are recompiled.
 */
package oracle.sysman.db.dbmachine.rsc;

/**
 * A class defining resource keys. <br>
 */
public class oracle_dbmachineMsgID 
{
  /**
   * Bundle lookups compare keys with exact, case-sensitive string equality, so SLOT and the
   * upper-case AHF keys further down must be used with their case as written.
   */
  public final static String oracle_dbmachine = "oracle_dbmachine";
  public final static String dbmachineid      = "dbmachineid";
  public final static String is_supercluster  = "is_supercluster";
  public final static String dbm_deploymenttype  = "dbm_deploymenttype";
  public final static String dbmachine_host_name  = "dbmachine_host_name";
  public final static String dbmachine_compute_nodes  = "dbmachine_compute_nodes";
  public final static String dbmachine_host_num  = "dbmachine_host_num";
  /**
   * This key labels a metric, and the _desc key after it holds that metric's description text; the
   * same name-plus-description pairing recurs in the warehouse, CPU impact and AHF groups.
   */
  public final static String dbmachine_system_members  = "dbmachine_system_members";
  public final static String dbmachine_system_members_desc = "dbmachine_system_members_desc";
  /**
   * Its bundle text holds a {0} placeholder, so the looked-up string must be formatted with a slot
   * number before display, or the braces appear literally.
   */
  public final static String SLOT = "SLOT";
  public final static String is_availabilitymachine = "is_availabilitymachine";
  public final static String is_inExaFarm = "is_inExaFarm";
  
  // Exadata Warehouse
  public final static String xawh_data = "xawh_data";
  public final static String xawh_data_desc = "xawh_data_desc";
  /**
   * These warehouse column keys are plain words with no group prefix, so a key added to another
   * group must not reuse the same text, or the two rows would share one key.
   */
  public final static String data_type = "data_type";
  public final static String data_type_desc = "data_type_desc";
  public final static String file_name = "file_name";
  public final static String file_name_desc = "file_name_desc";
  public final static String file_size = "file_size";
  public final static String file_size_desc = "file_size_desc";
  public final static String metric_data = "metric_data";
  public final static String metric_data_desc = "metric_data_desc";

  // Exadata Warehouse Backfill Data
  public final static String xawh_backfill_data = "xawh_backfill_data";
  /**
   * The backfill key pair mirrors xawh_data and xawh_data_desc but names a separate metric with
   * its own label and description.
   */
  public final static String xawh_backfill_data_desc = "xawh_backfill_data_desc";
  
  
  // Database CPU Impact 
  public final static String dbmachine_db_cpu_impact_scores = "dbmachine_db_cpu_impact_scores";
  /**
   * The keys from here through dbcpu_impct_impacted_desc label the Database CPU Impact Score
   * metric and its columns, each column having a name key followed by a description key.
   */
  public final static String dbmachine_db_cpu_impact_scores_desc = "dbmachine_db_cpu_impact_scores_desc";
  public final static String dbcpu_impct_guid_name = "dbcpu_impct_guid_name";
  public final static String dbcpu_impct_db_guid_desc = "dbcpu_impct_db_guid_desc";
  public final static String dbcpu_impct_dbm_name = "dbcpu_impct_dbm_name";
  public final static String dbcpu_impct_dbm_name_desc = "dbcpu_impct_dbm_name_desc";
  public final static String dbcpu_impct_cluster_name = "dbcpu_impct_cluster_name";
  public final static String dbcpu_impct_cluster_name_desc = "dbcpu_impct_cluster_name_desc";
  public final static String dbcpu_impct_rac_name = "dbcpu_impct_rac_name";
  public final static String dbcpu_impct_rac_name_desc = "dbcpu_impct_rac_name_desc";
  public final static String dbcpu_impct_db_name = "dbcpu_impct_db_name";
  public final static String dbcpu_impct_db_name_desc = "dbcpu_impct_db_name_desc";
  public final static String dbcpu_impct_inst_cpu_count = "dbcpu_impct_inst_cpu_count";
  public final static String dbcpu_impct_inst_cpu_count_desc = "dbcpu_impct_inst_cpu_count_desc";
  public final static String dbcpu_impct_machine_cpu_count = "dbcpu_impct_machine_cpu_count";
  public final static String dbcpu_impct_machine_cpu_count_desc = "dbcpu_impct_machine_cpu_count_desc";
  public final static String dbcpu_impct_hostname = "dbcpu_impct_hostname";
  public final static String dbcpu_impct_hostname_desc = "dbcpu_impct_hostname_desc";
  public final static String dbcpu_impct_hostpartitioned = "dbcpu_impct_hostpartitioned";
  /**
   * The bundle refers to this field by this exact spelling, which differs from the key above, so
   * renaming it means editing both files together.
   */
  public final static String dbcpu_impct_hostpartioned_desc = "dbcpu_impct_hostpartioned_desc";
  // key string carries a suffix beyond the constant name
  public final static String dbcpu_impct_cls_vul_hours = "dbcpu_impct_cls_vul_hourspublic static final String ";
  public final static String dbcpu_impct_cls_vul_desc = "dbcpu_impct_cls_vul_desc";
  public final static String dbcpu_impct_cls_impacted_hours = "dbcpu_impct_cls_impacted_hours";
  public final static String dbcpu_impct_cls_impacted_desc = "dbcpu_impct_cls_impacted_desc";
  public final static String dbcpu_impct_cls_no_impact_hours = "dbcpu_impct_cls_no_impact_hours";
  public final static String dbcpu_impct_cls_no_impact_desc = "dbcpu_impct_cls_no_impact_desc";
  public final static String dbcpu_impct_cls_pass_hours = "dbcpu_impct_cls_pass_hours";
  public final static String dbcpu_impct_cls_pass_desc = "dbcpu_impct_cls_pass_desc";
  /**
   * The rac_ keys are the cluster database counterparts of the cls_ keys above, covering the same
   * four hour counts: exposed, impacted, not impacted and pass.
   */
  public final static String dbcpu_impct_rac_vul_hours = "dbcpu_impct_rac_vul_hours";
  public final static String dbcpu_impct_rac_vul_desc = "dbcpu_impct_rac_vul_desc";
  public final static String dbcpu_impct_rac_impacted_hours = "dbcpu_impct_rac_impacted_hours";
  public final static String dbcpu_impct_rac_impacted_desc = "dbcpu_impct_rac_impacted_desc";
  public final static String dbcpu_impct_rac_no_impact_hours = "dbcpu_impct_rac_no_impact_hours";
  public final static String dbcpu_impct_rac_no_impact_desc = "dbcpu_impct_rac_no_impact_desc";
  public final static String dbcpu_impct_rac_pass_hours = "dbcpu_impct_rac_pass_hours";
  public final static String dbcpu_impct_rac_pass_desc = "dbcpu_impct_rac_pass_desc";
  /**
   * These four hour-count pairs apply to a single database, without the cluster or cluster
   * database prefix.
   */
  public final static String dbcpu_impct_pass_hours = "dbcpu_impct_pass_hours";
  public final static String dbcpu_impct_pass_desc = "dbcpu_impct_pass_desc";
  public final static String dbcpu_impct_noimpact_hours = "dbcpu_impct_noimpact_hours";
  public final static String dbcpu_impct_noimpact_desc = "dbcpu_impct_noimpact_desc";
  public final static String dbcpu_impct_vul_hours = "dbcpu_impct_vul_hours";
  public final static String dbcpu_impct_vul_desc = "dbcpu_impct_vul_desc";
  public final static String dbcpu_impct_impacted_hours = "dbcpu_impct_impacted_hours";
  public final static String dbcpu_impct_impacted_desc = "dbcpu_impct_impacted_desc";
  
  // Autonomous Health Framework installation details security class
  public final static String AHF_BALANCE_CONFIG_SECURITY_CLASS = "AHF_BALANCE_CONFIG_SECURITY_CLASS";
  /**
   * The AHF groups each pair a security class key with privilege keys: the configuration class has
   * separate read and full privileges, while the user preference and validity classes define a
   * full privilege only.
   */
  public final static String AHF_BALANCE_CONFIG_DESC = "AHF_BALANCE_CONFIG_DESC";
  public final static String AHF_BALANCE_CONFIG_READ = "AHF_BALANCE_CONFIG_READ";
  public final static String AHF_BALANCE_CONFIG_READ_DESC = "AHF_BALANCE_CONFIG_READ_DESC";
  public final static String AHF_BALANCE_CONFIG_FULL = "AHF_BALANCE_CONFIG_FULL";
  public final static String AHF_BALANCE_CONFIG_FULL_DESC = "AHF_BALANCE_CONFIG_FULL_DESC";
  public final static String AHF_BALANCE_USER_CONFIG = "AHF_BALANCE_USER_CONFIG";
  public final static String AHF_BALANCE_USER_CONFIG_DESC = "AHF_BALANCE_USER_CONFIG_DESC";
  public final static String AHF_BALANCE_USER_CONFIG_FULL = "AHF_BALANCE_USER_CONFIG_FULL";
  public final static String AHF_BALANCE_USER_CONFIG_FULL_DESC = "AHF_BALANCE_USER_CONFIG_FULL_DESC";
  public final static String AHF_BALANCE_VALID_CONFIG = "AHF_BALANCE_VALID_CONFIG";
  public final static String AHF_BALANCE_VALID_CONFIG_DESC = "AHF_BALANCE_VALID_CONFIG_DESC";
  public final static String AHF_BALANCE_VALID_CONFIG_FULL = "AHF_BALANCE_VALID_CONFIG_FULL";
  public final static String AHF_BALANCE_VALID_CONFIG_FULL_DESC = "AHF_BALANCE_VALID_CONFIG_FULL_DESC";
  
  // Roles
  public final static String EM_AHF_ADMIN_DESC = "EM_AHF_ADMIN_DESC";
  /**
   * Only description keys are defined for the two AHF roles; this class defines no key for a
   * role's name.
   */
  public final static String EM_AHF_USER_DESC = "EM_AHF_USER_DESC";
}
