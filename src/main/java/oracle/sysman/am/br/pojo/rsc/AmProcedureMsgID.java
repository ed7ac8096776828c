/*
 * Defines a flat set of String constants that other code can reference by symbol instead of typing
 * the literal text. Nearly every value is the exact spelling of its own field name, so a constant
 * and the text it carries read the same. The constants have no behaviour, shared state or call
 * order; most come in _NAME and _DESC pairs, while a few groups add an INITIALIZATION entry or
 * stand alone. As interface fields, each is implicitly public, static and final, and any class can
 * read them without implementing the interface.
 */
package oracle.sysman.am.br.pojo.rsc;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that uses it;
 * after changing a value here, those classes must be recompiled or they keep the old text.
 */
public interface AmProcedureMsgID
{
  /**
   * Field name and value match exactly, but renaming the field with a refactoring tool leaves the
   * quoted value unchanged, so both have to be edited together to keep them in step.
   */
  public static final String AMCT_NAME="AMCT_NAME";
  public static final String AMCT_DESC="AMCT_DESC";
  
  /**
   * Nothing in this interface links a _NAME key to its _DESC key except the shared prefix, so
   * adding or removing one half of a pair leaves the other untouched.
   */
  public static final String AMCT_COMPUTE_COPY_TO_TAPE_NAME = "AMCT_COMPUTE_COPY_TO_TAPE_NAME";
  public static final String AMCT_COMPUTE_COPY_TO_TAPE_DESC = "AMCT_COMPUTE_COPY_TO_TAPE_DESC";
  
  /**
   * These two keys have no _NAME or _DESC partner; only the PDB and PP suffixes tell them apart.
   */
  public static final String AMCT_COMPUTE_OUTPUT_MESSAGE_PDB = "AMCT_COMPUTE_OUTPUT_MESSAGE_PDB";
  public static final String AMCT_COMPUTE_OUTPUT_MESSAGE_PP = "AMCT_COMPUTE_OUTPUT_MESSAGE_PP";
  
  /**
   * Comparing these values with String.equals is case-sensitive, so AM_ADD_PDB_NAME and
   * am_add_pdb_name are different strings; extra padding before the equals sign does not change
   * the value.
   */
  public static final String AM_ADD_PDB_NAME   = "AM_ADD_PDB_NAME";
  public static final String AM_ADD_PDB_DESC   = "AM_ADD_PDB_DESC";
  
  public static final String AM_ADD_PDB_COMPUTE_ADD_PDB_NAME = "AM_ADD_PDB_COMPUTE_ADD_PDB_NAME";
  public static final String AM_ADD_PDB_COMPUTE_ADD_PDB_DESC = "AM_ADD_PDB_COMPUTE_ADD_PDB_DESC";
  
  public static final String AM_EDIT_PDB_NAME = "AM_EDIT_PDB_NAME";
  public static final String AM_EDIT_PDB_DESC = "AM_EDIT_PDB_DESC";
  
  public static final String AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME = "AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME";
  public static final String AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC = "AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC";
  
  /**
   * The AMREP block starts here, but later entries use the spelling AM_REP_, so a search for one
   * prefix does not find every key in this group.
   */
  public static final String AMREP_NAME = "AMREP_NAME";
  public static final String AMREP_DESC = "AMREP_DESC";
  
  public static final String AMREP_GET_DOWNSTREAM_DB_INFO_NAME = "AMREP_GET_DOWNSTREAM_DB_INFO_NAME";
  public static final String AMREP_GET_DOWNSTREAM_DB_INFO_DESC = "AMREP_GET_DOWNSTREAM_DB_INFO_DESC";
  
  public static final String AMREP_GET_UPSTREAM_DB_INFO_NAME = "AMREP_GET_UPSTREAM_DB_INFO_NAME";
  public static final String AMREP_GET_UPSTREAM_DB_INFO_DESC = "AMREP_GET_UPSTREAM_DB_INFO_DESC";
  
  /**
   * AMREP_INIT has no _NAME suffix while its partner is AMREP_INIT_DESC, so replacing _NAME with
   * _DESC in a key name would not reach this description.
   */
  public static final String AMREP_INIT = "AMREP_INIT";
  public static final String AMREP_INIT_DESC = "AMREP_INIT_DESC";
  
  public static final String AMREP_CONFIGURE_US_REP_NAME = "AMREP_CONFIGURE_US_REP_NAME";
  public static final String AMREP_CONFIGURE_US_REP_DESC = "AMREP_CONFIGURE_US_REP_DESC";
  
  public static final String AMREP_CONFIGURE_DS_REP_NAME = "AMREP_CONFIGURE_DS_REP_NAME";
  public static final String AMREP_CONFIGURE_DS_REP_DESC = "AMREP_CONFIGURE_DS_REP_DESC";
  
  public static final String AMREP_GET_CONFIGURE_AM_NAME="AMREP_GET_CONFIGURE_AM_NAME";
  public static final String AMREP_GET_CONFIGURE_AM_DESC="AMREP_GET_CONFIGURE_AM_DESC";
  
  public static final String AMREP_GET_CONFIGURE_DS_AM_NAME="AMREP_GET_CONFIGURE_DS_AM_NAME";
  public static final String AMREP_GET_CONFIGURE_DS_AM_DESC="AMREP_GET_CONFIGURE_DS_AM_DESC";  
  
  public static final String  AMREP_GET_CONF_WALLET_NAME="AMREP_GET_CONF_WALLET_NAME";
  public static final String  AMREP_GET_CONF_WALLET_DESC="AMREP_GET_CONF_WALLET_DESC";
  
  public static final String AMREP_CONF_REP_SERVER_NAME="AMREP_CONF_REP_SERVER_NAME";
  public static final String  AMREP_CONF_REP_SERVER_DESC="AMREP_CONF_REP_SERVER_DESC"; 
  
  /**
   * The downstream variant puts _DOWNSTREAM after _NAME and its description key ends in
   * _NAME_DOWNSTREAM_DESC, so it also falls outside a plain _NAME to _DESC mapping.
   */
  public static final String AMREP_CONF_REP_SERVER_NAME_DOWNSTREAM="AMREP_CONF_REP_SERVER_NAME_DOWNSTREAM";
  public static final String  AMREP_CONF_REP_SERVER_NAME_DOWNSTREAM_DESC="AMREP_CONF_REP_SERVER_NAME_DOWNSTREAM_DESC"; 
  
  /**
   * The upstream and downstream reevaluation keys differ only by US versus DS in the middle of the
   * name.
   */
  public static final String AM_REP_REEVAL_US_METRICS_NAME="AM_REP_REEVAL_US_METRICS_NAME";
  public static final String AM_REP_REEVAL_US_METRICS_DESC="AM_REP_REEVAL_US_METRICS_DESC";
  
  public static final String AM_REP_REEVAL_DS_METRICS_NAME="AM_REP_REEVAL_DS_METRICS_NAME";
  public static final String AM_REP_REEVAL_DS_METRICS_DESC="AM_REP_REEVAL_DS_METRICS_DESC";
  
  /**
   * DB_CREDS and HOST_CREDS, like AM_ADMIN_CREDS and AM_USER_CREDS further down, are name keys
   * without a _NAME suffix, each followed by a _DESC key.
   */
  public static final String DB_CREDS="DB_CREDS";
  public static final String DB_CREDS_DESC="DB_CREDS_DESC";
  
  public static final String HOST_CREDS = "HOST_CREDS";
  public static final String HOST_CREDS_DESC = "HOST_CREDS_DESC";
  
  public static final String AM_REMOVE_PDB_NAME = "AM_REMOVE_PDB_NAME";
  public static final String AM_REMOVE_PDB_DESC = "AM_REMOVE_PDB_DESC";
  
  public static final String AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME = "AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME";
  public static final String AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC = "AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC";
  
  public static final String AM_SUSPEND_PDB_NAME = "AM_SUSPEND_PDB_NAME";
  public static final String AM_SUSPEND_PDB_DESC = "AM_SUSPEND_PDB_DESC";
  
  public static final String AM_SUSPEND_PDB_COMPUTE_SUSPEND_PDB_NAME = "AM_SUSPEND_PDB_COMPUTE_SUSPEND_PDB_NAME";
  public static final String AM_SUSPEND_PDB_COMPUTE_SUSPEND_PDB_DESC = "AM_SUSPEND_PDB_COMPUTE_SUSPEND_PDB_DESC";
  
  public static final String AM_RESUME_PDB_NAME = "AM_RESUME_PDB_NAME";
  public static final String AM_RESUME_PDB_DESC = "AM_RESUME_PDB_DESC";
  
  public static final String AM_RESUME_PDB_COMPUTE_RESUME_PDB_NAME = "AM_RESUME_PDB_COMPUTE_RESUME_PDB_NAME";
  public static final String AM_RESUME_PDB_COMPUTE_RESUME_PDB_DESC = "AM_RESUME_PDB_COMPUTE_RESUME_PDB_DESC";
  
  public static final String CREATE_WALLET = "CREATE_WALLET";
  public static final String CREATE_WALLET_DESC = "CREATE_WALLET_DESC";
  
  /**
   * CREATE_WALLET_DS_DESC has no name key of its own; it is a second description beside
   * CREATE_WALLET_DESC, both under the one CREATE_WALLET key.
   */
  public static final String CREATE_WALLET_DS_DESC = "CREATE_WALLET_DS_DESC";
  
  /**
   * AM and AM_APPLICATION stand alone with no description key, and their values are exactly as
   * short as the field names.
   */
  public static final String AM = "AM";
  public static final String AM_APPLICATION = "AM_APPLICATION";
  
  /**
   * The only key in the interface whose name ends in _ERROR, with no name or description partner.
   */
  public static final String INVALID_ARGUMENTS_ERROR = "INVALID_ARGUMENTS_ERROR";
  
  public static final String AM_MANAGE_PDB_NAME    = "AM_MANAGE_PDB_NAME";
  public static final String AM_MANAGE_PDB_DESC    = "AM_MANAGE_PDB_DESC";
  
  public static final String AM_ADMIN_CREDS    = "AM_ADMIN_CREDS";
  public static final String AM_ADMIN_CREDS_DESC    = "AM_ADMIN_CREDS_DESC";
  
  public static final String AM_USER_CREDS="AM_USER_CREDS";
  public static final String AM_USER_CREDS_DESC="AM_USER_CREDS_DESC";
  
  public static final String RA_DB_INITIALIZATION_NAME     = "RA_DB_INITIALIZATION_NAME";
  public static final String RA_DB_INITIALIZATION_DESC     = "RA_DB_INITIALIZATION_DESC";

  public static final String MANAGE_PDB_BY_RA_NAME     = "MANAGE_PDB_BY_RA_NAME";
  public static final String MANAGE_PDB_BY_RA_DESC     = "MANAGE_PDB_BY_RA_DESC";
  
  /**
   * This group has one name key and two descriptions, UPDATE_PDB_INITIALIZATION_DESC and
   * UPDATE_PDB_BY_RA_DESC; the suspend and resume groups below have the same three-key shape but
   * list the INITIALIZATION entry last.
   */
  public static final String UPDATE_PDB_BY_RA_NAME     = "UPDATE_PDB_BY_RA_NAME";
  public static final String UPDATE_PDB_INITIALIZATION_DESC     = "UPDATE_PDB_INITIALIZATION_DESC";
  public static final String UPDATE_PDB_BY_RA_DESC     = "UPDATE_PDB_BY_RA_DESC";
  
  public static final String SUSPEND_PDB_BY_RA_NAME     = "SUSPEND_PDB_BY_RA_NAME";
  public static final String SUSPEND_PDB_BY_RA_DESC     = "SUSPEND_PDB_BY_RA_DESC";
  public static final String SUSPEND_PDB_INITIALIZATION_DESC     = "SUSPEND_PDB_INITIALIZATION_DESC";
  
  public static final String RESUME_PDB_BY_RA_NAME     = "RESUME_PDB_BY_RA_NAME";
  public static final String RESUME_PDB_BY_RA_DESC     = "RESUME_PDB_BY_RA_DESC";
  public static final String RESUME_PDB_INITIALIZATION_DESC     = "RESUME_PDB_INITIALIZATION_DESC";
  
  public static final String ADD_PROTECTED_DATABASE_NAME = "ADD_PROTECTED_DATABASE_NAME";
  public static final String ADD_PROTECTED_DATABASE_DESC = "ADD_PROTECTED_DATABASE_DESC";
  
  /**
   * The BUILD and EDIT grant-access pairs differ only in that one word.
   */
  public static final String PDB_BUILD_GRANT_ACCESS_NAME     = "PDB_BUILD_GRANT_ACCESS_NAME";
  public static final String PDB_BUILD_GRANT_ACCESS_DESC     = "PDB_BUILD_GRANT_ACCESS_DESC";

  public static final String PDB_EDIT_GRANT_ACCESS_NAME      = "PDB_EDIT_GRANT_ACCESS_NAME";
  public static final String PDB_EDIT_GRANT_ACCESS_DESC      = "PDB_EDIT_GRANT_ACCESS_DESC";

  public static final String UPDATE_EM_RA_TABLE_NAME  = "UPDATE_EM_RA_TABLE_NAME";
  public static final String UPDATE_EM_RA_TABLE_DESC  = "UPDATE_EM_RA_TABLE_DESC";

  public static final String INSERT_VPC_USER_TO_EM_NAME      = "INSERT_VPC_USER_TO_EM_NAME";
  public static final String INSERT_VPC_USER_TO_EM_DESC      = "INSERT_VPC_USER_TO_EM_DESC";

  /**
   * CREATE_MON_RA_TARGET and CREATE_MONITORING_TARGET are separate keys with separate values; the
   * shorter spelling is not an alias for the longer one.
   */
  public static final String CREATE_MON_RA_TARGET_NAME     = "CREATE_MON_RA_TARGET_NAME";
  public static final String CREATE_MON_RA_TARGET_DESC     = "CREATE_MON_RA_TARGET_DESC";
  
  public static final String CREATE_MONITORING_TARGET_NAME     = "CREATE_MONITORING_TARGET_NAME";
  public static final String CREATE_MONITORING_TARGET_DESC     = "CREATE_MONITORING_TARGET_DESC";

  public static final String AM_MANAGE_WRAPPER_NAME = "AM_MANAGE_WRAPPER_NAME";
  public static final String AM_MANAGE_WRAPPER_DESC = "AM_MANAGE_WRAPPER_DESC";
  
  public static final String PROTECTED_DB_BUILD_TARGET_LIST_NAME = "PROTECTED_DB_BUILD_TARGET_LIST_NAME";
  public static final String PROTECTED_DB_BUILD_TARGET_LIST_DESC = "PROTECTED_DB_BUILD_TARGET_LIST_DESC";


  public static final String RECOVERY_APPLIANCE_NAME = "RECOVERY_APPLIANCE_NAME";
  public static final String RECOVERY_APPLIANCE_DESC = "RECOVERY_APPLIANCE_DESC";


  public static final String ADD_PROTECTEDDB_DP_NAME     = "ADD_PROTECTEDDB_DP_NAME";
  public static final String ADD_PROTECTEDDB_DP_DESC     = "ADD_PROTECTEDDB_DP_DESC";
  
  /**
   * REEVALUATE_METRICS is its own pair, separate from the US and DS AM_REP_REEVAL keys above.
   */
  public static final String REEVALUATE_METRICS_NAME     = "REEVALUATE_METRICS_NAME";
  public static final String REEVALUATE_METRICS_DESC     = "REEVALUATE_METRICS_DESC";
  
  /**
   * From here the protection-policy descriptions are spelled _NAME_DESC, keeping the _NAME part,
   * unlike the plain _DESC keys earlier in the interface.
   */
  public static final String AM_MANAGE_PROTECTION_POLICY_DP_NAME     = "AM_MANAGE_PROTECTION_POLICY_DP_NAME";
  public static final String AM_MANAGE_PROTECTION_POLICY_DP_NAME_DESC     = "AM_MANAGE_PROTECTION_POLICY_DP_NAME_DESC";
  
  public static final String AM_MANAGE_ADMINISTRATION_OPERATION_DP_NAME     = "AM_MANAGE_ADMINISTRATION_OPERATION_DP_NAME";
  public static final String AM_MANAGE_ADMINISTRATION_OPERATION_DP_NAME_DESC     = "AM_MANAGE_ADMINISTRATION_OPERATION_DP_NAME_DESC";
  /**
   * Some assignments here are padded with tabs, and some have no space around the equals sign;
   * whitespace outside the quotes never affects the value.
   */
  public static final String AM_CREATE_PROTECTION_POLICY_NAME	=	"AM_CREATE_PROTECTION_POLICY_NAME";
  public static final String AM_CREATE_PROTECTION_POLICY_NAME_DESC	=	"AM_CREATE_PROTECTION_POLICY_NAME_DESC";
  public static final String AM_CREATE_PROTECTION_POLICIES_NAME	= "AM_CREATE_PROTECTION_POLICIES_NAME";
  public static final String AM_CREATE_PROTECTION_POLICIES_NAME_DESC="AM_CREATE_PROTECTION_POLICIES_NAME_DESC";
  public static final String AM_PROTECTION_POLICY_INITIALIZATION_NAME		=	"AM_PROTECTION_POLICY_INITIALIZATION_NAME";
  public static final String AM_PROTECTION_POLICY_INITIALIZATION_NAME_DESC		=	"AM_PROTECTION_POLICY_INITIALIZATION_NAME_DESC";
  public static final String AM_DELETE_PROTECTION_POLICY_NAME	= "AM_DELETE_PROTECTION_POLICY_NAME";
  public static final String AM_DELETE_PROTECTION_POLICY_NAME_DESC= "AM_DELETE_PROTECTION_POLICY_NAME_DESC";
  public static final String AM_DELETE_PROTECTION_POLICIES_NAME=	"AM_DELETE_PROTECTION_POLICIES_NAME";
  public static final String AM_DELETE_PROTECTION_POLICIES_NAME_DESC=	"AM_DELETE_PROTECTION_POLICIES_NAME_DESC";
  /**
   * The delete and edit groups each have an INITIALIZATION_NAME_DESC key with no matching
   * INITIALIZATION_NAME key; only the base AM_PROTECTION_POLICY_INITIALIZATION_NAME has one.
   */
  public static final String AM_DELETE_PROTECTION_POLICY_INITIALIZATION_NAME_DESC =	"AM_DELETE_PROTECTION_POLICY_INITIALIZATION_NAME_DESC";
  public static final String AM_EDIT_PROTECTION_POLICY_NAME= "AM_EDIT_PROTECTION_POLICY_NAME";
  public static final String AM_EDIT_PROTECTION_POLICY_NAME_DESC="AM_EDIT_PROTECTION_POLICY_NAME_DESC";
  public static final String AM_EDIT_PROTECTION_POLICIES_NAME= "AM_EDIT_PROTECTION_POLICIES_NAME";
  public static final String AM_EDIT_PROTECTION_POLICIES_NAME_DESC= "AM_EDIT_PROTECTION_POLICIES_NAME_DESC";
  public static final String AM_EDIT_PROTECTION_POLICY_INITIALIZATION_NAME_DESC= "AM_EDIT_PROTECTION_POLICY_INITIALIZATION_NAME_DESC";
  
  /**
   * WRAPPER1 and WRAPPER2 are distinct keys that differ only by the digit before _NAME or _DESC.
   */
  public static final String AM_ADD_PP_REPL_WRAPPER1_NAME="AM_ADD_PP_REPL_WRAPPER1_NAME";
  public static final String AM_ADD_PP_REPL_WRAPPER1_DESC="AM_ADD_PP_REPL_WRAPPER1_DESC";
  public static final String AM_ADD_PP_REPL_WRAPPER2_NAME="AM_ADD_PP_REPL_WRAPPER2_NAME";
  public static final String AM_ADD_PP_REPL_WRAPPER2_DESC="AM_ADD_PP_REPL_WRAPPER2_DESC";
  
  /**
   * Here the value differs from the field name: the field says MANAGE but the text reads
   * AM_PROCESS_REPL_SERVER_NAME, and the description carries AM_PROCESS_REPL_SERVER_DESC.
   * Comparisons see the value, so a text search for the MANAGE spelling will not find these
   * strings.
   */
  public static final String AM_MANAGE_REPL_SERVER_NAME="AM_PROCESS_REPL_SERVER_NAME";
  public static final String AM_MANAGE_REPL_SERVER_DESC="AM_PROCESS_REPL_SERVER_DESC";
  
  /**
   * The values spell SERVERS in the plural while both field names say SERVER, so the field names
   * and the text they hold differ here too.
   */
  public static final String AM_ADD_POLICIES_REPL_SERVER_US_RA_NAME="AM_ADD_POLICIES_REPL_SERVERS_US_RA_NAME";
  public static final String AM_ADD_POLICIES_REPL_SERVER_US_RA_DESC="AM_ADD_POLICIES_REPL_SERVERS_US_RA_DESC";
  
  public static final String AM_MANAGE_POLICIES_REPL_SERVER_NAME="AM_PROCESS_POLICIES_REPL_SERVER_NAME ";
  public static final String AM_MANAGE_POLICIES_REPL_SERVER_DESC="AM_PROCESS_POLICIES_REPL_SERVER_DESC";
  
  public static final String AM_ADD_POLICY_REPL_SERVER_NAME="AM_ADD_POLICY_REPL_SERVER_NAME";
  public static final String AM_ADD_POLICY_REPL_SERVER_DESC="AM_ADD_POLICY_REPL_SERVER_DESC";

  public static final String AM_ADD_PP_REPL_NAME="AM_ADD_PP_REPL_NAME";
  public static final String AM_ADD_PP_REPL_DESC="AM_ADD_PP_REPL_DESC";
  
  /**
   * The three add-protection-policy initialization pairs differ only by the RS or RA marker after
   * REPL, or by having none.
   */
  public static final String AM_REPL_ADD_PP_INITIALIZATION_NAME="AM_REPL_ADD_PP_INITIALIZATION_NAME";
  public static final String AM_REPL_ADD_PP_INITIALIZATION_DESC="AM_REPL_ADD_PP_INITIALIZATION_DESC";

  public static final String AM_REPL_RS_ADD_PP_INITIALIZATION_NAME="AM_REPL_RS_ADD_PP_INITIALIZATION_NAME";
  public static final String AM_REPL_RS_ADD_PP_INITIALIZATION_DESC="AM_REPL_RS_ADD_PP_INITIALIZATION_DESC";
  
  public static final String AM_REPL_RA_ADD_PP_INITIALIZATION_NAME="AM_REPL_RA_ADD_PP_INITIALIZATION_NAME";
  public static final String AM_REPL_RA_ADD_PP_INITIALIZATION_DESC="AM_REPL_RA_ADD_PP_INITIALIZATION_DESC";

  public static final String AM_CREATE_PP_DS_RA_DP_NAME="AM_CREATE_PP_DS_RA_DP_NAME";
  public static final String AM_CREATE_PP_DS_RA_DP_DESC="AM_CREATE_PP_DS_RA_DP_DESC";

  public static final String AM_ADD_PDB__DS_RA_NAME="AM_ADD_PDB__DS_RA_NAME";
  public static final String AM_ADD_PDB_DS_RA_DESC="AM_ADD_PDB_DS_RA_DESC";
  
  /**
   * The US_RA and DS_RA variants are separate pairs with otherwise identical spelling.
   */
  public static final String AM_ADD_PP_TO_REPL_SERVER_US_RA_NAME="AM_ADD_PP_TO_REPL_SERVER_US_RA_NAME";
  public static final String AM_ADD_PP_TO_REPL_SERVER_US_RA_DESC="AM_ADD_PP_TO_REPL_SERVER_US_RA_DESC";
  
  public static final String AM_ADD_PP_TO_REPL_SERVER_DS_RA_NAME="AM_ADD_PP_TO_REPL_SERVER_DS_RA_NAME";
  public static final String AM_ADD_PP_TO_REPL_SERVER_DS_RA_DESC="AM_ADD_PP_TO_REPL_SERVER_DS_RA_DESC";
  
  /**
   * The ALREADY_ADDED and DB_ADDED keys below are separate from the plain grant keys; the grant
   * groups are further told apart by a DS or US marker, or by having none.
   */
  public static final String AM_DS_GRANT_REPL_USER_DB_ACCESS_ALREADY_ADDED_NAME="AM_DS_GRANT_REPL_USER_DB_ACCESS_ALREADY_ADDED_NAME";
  public static final String AM_DS_GRANT_REPL_USER_DB_ACCESS_ALREADY_ADDED_DESC="AM_DS_GRANT_REPL_USER_DB_ACCESS_ALREADY_ADDED_DESC";
  
  public static final String AM_GRANT_REPL_USER_DB_ACCESS_NAME="AM_GRANT_REPL_USER_DB_ACCESS_NAME";
  public static final String AM_GRANT_REPL_USER_DB_ACCESS_DESC="AM_GRANT_REPL_USER_DB_ACCESS_DESC";
  
  public static final String AM_DS_GRANT_BACKUP_USER_DB_ACCESS_DB_ADDED_NAME="AM_DS_GRANT_BACKUP_USER_DB_ACCESS_DB_ADDED_NAME";
  public static final String AM_DS_GRANT_BACKUP_USER_DB_ACCESS_DB_ADDED_DESC="AM_DS_GRANT_BACKUP_USER_DB_ACCESS_DB_ADDED_DESC";
  
  public static final String AM_GRANT_BACKUP_USER_DB_ACCESS_NAME="AM_GRANT_BACKUP_USER_DB_ACCESS_NAME";
  public static final String AM_GRANT_BACKUP_USER_DB_ACCESS_DESC="AM_GRANT_BACKUP_USER_DB_ACCESS_DESC";
  
  public static final String AM_US_GRANT_REPL_USER_DB_ACCESS_NAME="AM_US_GRANT_REPL_USER_DB_ACCESS_NAME";
  public static final String AM_US_GRANT_REPL_USER_DB_ACCESS_DESC="AM_US_GRANT_REPL_USER_DB_ACCESS_DESC";
  
  /**
   * The archival-backup keys share one prefix across four pairs: the base pair, then
   * INITIALIZATION, PHASE and STEP pairs, each adding one word before _NAME or _DESC.
   */
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_NAME="AM_PDB_ARCHIVAL_BKUP_CREATE_NAME";
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_DESC="AM_PDB_ARCHIVAL_BKUP_CREATE_DESC";
  
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_INITIALIZATION_NAME="AM_PDB_ARCHIVAL_BKUP_CREATE_INITIALIZATION_NAME";
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_INITIALIZATION_DESC="AM_PDB_ARCHIVAL_BKUP_CREATE_INITIALIZATION_DESC";
  
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_PHASE_NAME="AM_PDB_ARCHIVAL_BKUP_CREATE_PHASE_NAME";
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_PHASE_DESC="AM_PDB_ARCHIVAL_BKUP_CREATE_PHASE_DESC";
  
  /**
   * Interface fields have no index or order, so where a constant sits in this file has no effect,
   * and a new pair can be added after this one without changing any other line here.
   */
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_STEP_NAME="AM_PDB_ARCHIVAL_BKUP_CREATE_STEP_NAME";
  public static final String AM_PDB_ARCHIVAL_BKUP_CREATE_STEP_DESC="AM_PDB_ARCHIVAL_BKUP_CREATE_STEP_DESC";

}
