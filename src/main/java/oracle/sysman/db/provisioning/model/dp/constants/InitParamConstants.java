/*
 * Names of database initialization parameters, held as string constants. They fall into three
 * groups: memory sizing values, general database settings, and file-location, cloning and wallet
 * settings. The class has no state or methods.
 */
package oracle.sysman.db.provisioning.model.dp.constants;

public class InitParamConstants {
  
  /**
   * Some values carry a double-underscore prefix, such as "__db_cache_size", and are distinct
   * strings from the names without the prefix. A lookup must use the exact value.
   */
  public static final String DB_BLOCK_SIZE         = "db_block_size";
  public static final String DB_CACHE_SIZE         = "__db_cache_size";
  public static final String JAVA_POOL_SIZE        = "__java_pool_size";
  public static final String LARGE_POOL_SIZE       = "__large_pool_size";
  public static final String PGA_AGGREGATE_TARGET  = "pga_aggregate_target";
  public static final String SGA_TARGET            = "sga_target";
  public static final String SHARED_IO_POOL_SIZE   = "__shared_io_pool_size";
  public static final String SHARED_POOL_SIZE      = "__shared_pool_size";
  public static final String STREADM_POOL_SIZE     = "__streams_pool_size";
  
  
  /**
   * Every value is a lowercase name. A case-sensitive comparison against these constants only
   * matches lowercase input.
   */
  public static final String COMPATIBLE                 = "compatible";
  public static final String DB_DOMAIN                  = "db_domain";
  public static final String DB_NAME                    = "db_name";
  public static final String DB_UNIQUE_NAME             = "db_unique_name";
  public static final String MEMORY_TARGET              = "memory_target";
  public static final String MEMORY_MAX_TARGET          = "memory_max_target";
  public static final String OPEN_CURSORS               = "open_cursors";
  public static final String PROCESSES                  = "processes";
  public static final String REMOTE_LOGIN_PASSOWRDFILE  = "remote_login_passwordfile";
  public static final String UNDO_TABLESPACE            = "undo_tablespace";
  public static final String UNDO_MANAGEMENT            = "undo_management";
  public static final String DB_RECOVERY_FILE_DEST      = "db_recovery_file_dest";
  public static final String DB_RECOVERY_FILE_DEST_SIZE = "db_recovery_file_dest_size";
  public static final String AUDIT_FILE_DEST            = "audit_file_dest";
  public static final String AUDIT_TRAIL                = "audit_trail";
  
  /**
   * The leading underscore is part of the value, as in "__oracle_base" and
   * "_no_recovery_through_resetlogs". Dropping it gives a different parameter name.
   */
  public static final String ORACLE_BASE              = "__oracle_base";
  public static final String DB_CREATE_FILE_DEST      = "db_create_file_dest";
  public static final String DIGNOSTIC_DEST           = "diagnostic_dest";
  public static final String CONTROL_FILES            = "control_files";
  public static final String NO_RECOVERY_THROUGH_RESETLOGS = "_no_recovery_through_resetlogs";
  public static final String CLONE_DB                 = "clonedb";
  public static final String WALLET_ROOT              = "wallet_root";
  public static final String TDE_CONFIGURATION        = "tde_configuration";
}
