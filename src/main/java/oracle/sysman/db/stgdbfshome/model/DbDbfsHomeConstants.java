/*
 * Collects string constants for the DBFS home model: keys that name a filesystem's settings and
 * its LOB storage options, the values each option can take, image paths for feature support and
 * job results, mount property names, and text prefixes for size and count entries. Every member is
 * an implicitly static final String, so the interface carries no state and any class can read its
 * values by name.
 */
package oracle.sysman.db.stgdbfshome.model;

/**
 *
 * Constants 
 */

public interface DbDbfsHomeConstants {  
  public static final String FS_NAME = "fsName"; 
  public static final String FS_SCHEMA = "fsSchema";  
  public static final String FS_TBSP = "fsTbsp";
  public static final String FS_MOUNT = "fsMount";
// LobParams
  public static final String FS_LOB_TYPE = "fsLobType";
  public static final String FS_LOB_TYPE_BASIC = "fsLobTypeBasic";
  public static final String FS_LOB_TYPE_SECURE = "fsLobTypeSecure";
  public static final String FS_LOB_COMP = "fsLobComp";
  /**
   * Shares the value "NONE" with FS_LOB_ENCR_NONE, so a stored value alone does not tell which
   * option it belongs to; compare it together with its key.
   */
  public static final String FS_LOB_COMP_NONE = "NONE";
  public static final String FS_LOB_COMP_LOW = "Low";
  public static final String FS_LOB_COMP_MEDIUM = "Medium";
  public static final String FS_LOB_COMP_HIGH = "High";
  public static final String FS_LOB_DUP = "fsLobDup";
  public static final String FS_LOB_DUP_KEEP = "fsLobDupKeep";
  public static final String FS_LOB_DUP_DEDUP = "fsLobDupDedup";
  public static final String FS_LOB_ENCR = "fsLobEncr";
  public static final String FS_LOB_ENCR_NONE = "NONE";
  /**
   * The string values differ from the constant names: FS_LOB_ENCR_3DES168 holds "ENCR_168". Match
   * on the constant, not on text built from its name.
   */
  public static final String FS_LOB_ENCR_3DES168 = "ENCR_168";
  public static final String FS_LOB_ENCR_AES128 = "ENCR_128";
  public static final String FS_LOB_ENCR_AES192 = "ENCR_192";
  public static final String FS_LOB_ENCR_AES256 = "ENCR_256";
  public static final String FS_LOB_CACHE = "fsLobCache";
  public static final String FS_LOB_COL_NAME = "fsLobColName";
  public static final String FS_LOB_TABLE_NAME = "fsLobTableName";
  public static final String FS_LOB_LOGGING = "fsLobLogging";
  public static final String FS_LOB_RET = "fsLobRetention";
  public static final String FS_LOB_RET_VAL = "fsLobRetentionVal";
  public static final String FS_LOB_RET_VAL_UNIT = "fsLobRetentionValUnit";
  
  public static final String FS_FEATURE_SUPPORTED_IMAGE = "/images/true.gif";
  public static final String FS_FEATURE_NOT_SUPPORTED_IMAGE = "/images/false.gif";
  public static final String JOB_SUCCESS_IMAGE = "/images/checkmark_ena.png";
  public static final String JOB_FAILURE_IMAGE = "/images/error.png"; 

//Keys for Mount Properties table
  public static final String FS_MOUNT_PROP_PRINCIPAL = "principal";
  public static final String FS_MOUNT_PROP_OWNER = "owner";
  public static final String FS_MOUNT_PROP_ACL = "acl";
  public static final String FS_MOUNT_PROP_ASOF = "asof";
  public static final String FS_MOUNT_PROP_READ_ONLY = "read_only";
//The following properties are returned by the SFS / FUSE layer:
  public static final String FS_MOUNT_PROP_FEATURE_GETATTR = "feature_getattr_view";
  
//Prefixes and symbols for table data
  public static final String TBSP_BLOCK_SIZE = "Tablespace Block Size="; 
  public static final String TOTAL_SIZE = "Total Size (B)=";
  public static final String FREE_SIZE = "Free or Unused Size (B)=";
  public static final String NUM_FILES = "Number of Files=";
  public static final String NUM_DIRS = "Number of Directories=";
  public static final String NUM_LINKS = "Number of Links=";
  public static final String NUM_REFS = "Number of References=";
  
}
