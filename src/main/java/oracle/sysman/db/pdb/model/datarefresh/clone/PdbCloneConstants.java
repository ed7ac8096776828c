/*
 * Gathers the string keys and literal values shared by the PDB clone flow, in a class that cannot
 * be instantiated. The five wizard state keys pair with five fully qualified state class names.
 * These names are plain strings, so the compiler does not check them, and a moved or renamed state
 * class must be updated here by hand. The remaining groups are interview context keys, open-mode
 * text and icon paths, storage and logging clause words, deployment procedure names and name
 * prefixes, forwarding keys, and parameter keys.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone;

public class PdbCloneConstants
{
  public static final String SOURCE_DESTINATION_STATE = "SOURCE_DESTINATION_STATE";
  public static final String CONFIGURATION_STATE= "CONFIGURATION_STATE";
  public static final String POST_PROCESSING_STATE= "POST_PROCESSING_STATE";
  public static final String SCHEDULE_STATE= "SCHEDULE_STATE";
  public static final String REVIEW_STATE= "REVIEW_STATE";

  /**
   * Each value must spell an existing class's package and simple name exactly. A typo shows up
   * only at run time, when the string is used to find the class.
   */
  public static final String SOURCE_DESTINATION_CLASS_NAME= "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbSrcDestState";
  public static final String CONFIGURATION_CLASS_NAME= "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbConfigState";
  public static final String POST_PROCESSING_CLASS_NAME= "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbPostProcessingState";
  public static final String SCHEDULE_CLASS_NAME= "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbScheduleState";
  public static final String REVIEW_CLASS_NAME= "oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbReviewState";
  
  public static final String PDB_CLONE_FLOW_ID = "PDB_CLONE_FLOW_ID";
  public static final String INTERVIEW_CONTEXT = "INTERVIEW_CONTEXT";
  public static final String REF_TARGET_STATE = "REF_TARGET_STATE"; 
  
  /**
   * These hold a space where PDBStatusBean.Status constant names hold an underscore. Passing "READ
   * ONLY" to PDBStatusBean.setRequestedStatus(String) therefore matches no constant and yields
   * OPEN_READ_WRITE.
   */
  public static final String PDB_OPEN_READ_WRITE_MODE = "READ WRITE";
  public static final String PDB_OPEN_READ_ONLY_MODE = "READ ONLY";
  /**
   * These are the same paths that PDBStatusBean.getStateImageSource returns for the open states,
   * so changing one without the other shows two different icons for one state.
   */
  public static final String PDB_OPEN_READ_WRITE_IMG = "/images/database/pdb/pdb_open_rw.png";
  public static final String PDB_OPEN_READ_ONLY_IMG = "/images/database/pdb/pdb_open_ro.png";
  
  public static final String PREF_CRED_DISPLAY_STR = "Preferred Credentials";
  public static final String PDB_STORAGE_UNLIMITED = "UNLIMITED";
  public static final String PDB_STORAGE_LIMITED = "LIMITED";
  public static final String PDB_LOGGING = "LOGGING";
  public static final String PDB_NO_LOGGING = "NOLOGGING";
  public static final String PDB_FILESYSTEM_LIKE_LOGGING = "FILESYSTEM_LIKE_LOGGING";
  
  public static final String DP_NAME_CLONE_TO_ORACLE_CLOUD = "Clone_to_Oracle_Cloud";
  public static final String DP_NAME_CLONE_FROM_ORACLE_CLOUD = "Clone_from_Oracle_Cloud";
  public static final String DP_NAME_FULL_CLONE_PREFIX = "Create_Full_Clone_PDB";
  public static final String DP_NAME_TEST_MASTER_PREFIX = "Create_Test_Master_PDB";
  public static final String DP_NAME_SNAPSHOT_CLONE_PREFIX = "Create_Snapshot_Clone_PDB";
  /**
   * Equals the 'hybridagent' Type value written literally into the cloud and on-premise host
   * queries of PdbCloneSqlList, so the two must change together.
   */
  public static final String PAAS_AGENT_PROPERTY_VALUE = "hybridagent";
  public static final String PAAS_FWD_KEY = "oracle.sysman.db.pdb.hybridGatewayDetails";
  public static final String FWD_HOST = "host";
  public static final String FWD_CREDS = "creds";  
  public static final String FWD_LOC = "location";

  /**
   * Each key's value equals its own constant name, so a key reads the same in stored parameters
   * and in code.
   */
  public static final String CDB_HOST_NAME = "CDB_HOST_NAME";
  public static final String CDB_ORACLE_HOME_LOCATION = "CDB_ORACLE_HOME_LOCATION";
  public static final String CDB_ORACLE_HOME_VERSION = "CDB_ORACLE_HOME_VERSION";
  public static final String PDB_CLONE_CATEGORY = "PDB_CLONE_CATEGORY";
  public static final String PDB_CLONE_SRC_PDB = "PDB_CLONE_SRC_PDB";
  public static final String PDB_CLONE_SRC_CDB = "PDB_CLONE_SRC_CDB";
  public static final String PDB_CLONE_DEST_CDB = "PDB_CLONE_DEST_CDB";
  public static final String PDB_CLONE_ASM_INSTANCE_NAME = "PDB_CLONE_ASM_INSTANCE_NAME";
  public static final String PDB_CLONE_ALL_ASM_DISK_GROUPS = "PDB_CLONE_ALL_ASM_DISK_GROUPS";
  public static final String PDB_CLONE_ASM_SPARSE_DISK_GROUPS = "PDB_CLONE_ASM_SPARSE_DISK_GROUPS";
  public static final String PDB_CLONE_ASM_NON_SPARSE_DISK_GROUPS = "PDB_CLONE_ASM_NON_SPARSE_DISK_GROUPS";
  public static final String PDB_CLONE_IS_EXADATA_HOST = "PDB_CLONE_IS_EXADATA_HOST";
  
  public static final String PDB_CLONE_PRE_SCRIPT = "PDB_CLONE_PRE_SCRIPT";
  public static final String PDB_CLONE_POST_SCRIPT = "PDB_CLONE_POST_SCRIPT";
  public static final String PDB_CLONE_POST_SQL_SCRIPT = "PDB_CLONE_POST_SQL_SCRIPT";  
  
  public static final String PDB_CLONE_SCHEDULE = "PDB_CLONE_SCHEDULE";
  
  public static final String PDB_HOT_CLONEABLE = "PDB_HOT_CLONEABLE";
  
  private PdbCloneConstants(){
  }

}
