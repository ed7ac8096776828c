/*
 * Holds the key strings under which DBConsolidationMsg stores each consolidation message, so
 * lookups can name a constant instead of a literal. Every constant's value equals its own name
 * except one alias. Each distinct value has a matching row in DBConsolidationMsg, so the two files
 * must change together.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

/**
 * The fields are compile-time constants, so classes that use them copy the value when they are
 * compiled. After changing a value, those classes must be recompiled and the matching
 * DBConsolidationMsg row renamed, or lookups miss and throw MissingResourceException.
 */
public class DBConsolidationMsgID
{
    public final static String JOB_SUBMITTED_SUCCESSFULLY = "JOB_SUBMITTED_SUCCESSFULLY";
    public final static String EMPTY_MAPPING = "EMPTY_MAPPING";
    public final static String TARGET_DOES_NOT_EXISTS =  "TARGET_DOES_NOT_EXISTS";
    public final static String SOURCE_DB_HOST_CRED_EMPTY = "SOURCE_DB_HOST_CRED_EMPTY";
    public final static String DEST_DB_HOST_CRED_EMPTY = "DEST_DB_HOST_CRED_EMPTY";
    public final static String SOURCE_DB_SYS_CRED_EMPTY = "SOURCE_DB_SYS_CRED_EMPTY";
    public final static String NOT_ENOUGH_SPACE_ERROR = "NOT_ENOUGH_SPACE_ERROR";
    public final static String INVALID_EXECUTION_MODE = "INVALID_EXECUTION_MODE";
    
    public final static String NOT_ENOUGH_SPACE_FS = "NOT_ENOUGH_SPACE_FS";
    public final static String NOT_ENOUGH_SPACE_ASM_DISK = "NOT_ENOUGH_SPACE_ASM_DISK";
    
    public final static String SWLIB_NOT_CONFIGURED="SWLIB_NOT_CONFIGURED";
    public final static String SWLIB_NOT_CONFIGURED_DETERMINE="SWLIB_NOT_CONFIGURED_DETERMINE";
    
    public final static String EMPTY_STORAGE_TYPE = "EMPTY_STORAGE_TYPE";
    
    public final static String NO_ARCHIVE ="NO_ARCHIVE"; 
    
    public final static String INTERNAL_ERROR = "INTERNAL_ERROR";
    public final static String INVALID_STORAGE_TYPE = "INVALID_STORAGE_TYPE";
    /**
     * This value is the same string as NOT_ENOUGH_SPACE_ASM_DISK, so looking it up returns the
     * disk-group space message with its four placeholders: disk group, target, required size and
     * available size.
     */
    public final static String NOT_ENOUGH_SPACE_INTERNAL_ERRORASM_DISK = "NOT_ENOUGH_SPACE_ASM_DISK";
    public final static String DISK_GROUP_NOT_PRESENT = "DISK_GROUP_NOT_PRESENT";
    public final static String EMPTY_FAST_RECOVERY_AREA = "EMPTY_FAST_RECOVERY_AREA";
    public final static String EMPTY_DATABASE_AREA = "EMPTY_DATABASE_AREA";
    
    public final static String ERROR_WHILE_CREATING_ASM_CONNECTION = "ERROR_WHILE_CREATING_ASM_CONNECTION";
    public final static String ERROR_WHILE_RETRIEVING_DISKGROUP = "ERROR_WHILE_RETRIEVING_DISKGROUP";
    public final static String ERROR_CONNECTION_SOURCE_DB = "ERROR_CONNECTION_SOURCE_DB";
    
    
    public final static String ERROR_QUERYING_TEMP_FILES = "ERROR_QUERYING_TEMP_FILES";
    public final static String ERROR_QUERYING_REDO_LOG_FILES = "ERROR_QUERYING_REDO_LOG_FILES";
    public final static String ERROR_QUERYING_CONTROL_FILES = "ERROR_QUERYING_CONTROL_FILES";
    public final static String ERROR_QUERYING_FRA_SIZE = "ERROR_QUERYING_FRA_SIZE";
    public final static String ERROR_QUERYING_FRA_FILE = "ERROR_QUERYING_FRA_FILE";
    public final static String ERROR_QUERYING_DATAFILES = "ERROR_QUERYING_DATAFILES";
    
    public final static String ERR_NOURL = "ERR_NOURL";
    public final static String ERR_NOCLIENT = "ERR_NOCLIENT";
    
    public final static String ERROR_FILE_CHECKING = "ERROR_FILE_CHECKING";
    
    public final static String NOT_ENOUGH_MEMORY = "NOT_ENOUGH_MEMORY";
    
    public final static String ASM_CRED_EMPTY = "ASM_CRED_EMPTY";
    public final static String NO_RUNNING_RAC_INSTANCE = "NO_RUNNING_RAC_INSTANCE";    
    
    public final static String CONNECTION_ACQUIRE_ERROR = "CONNECTION_ACQUIRE_ERROR";
    public final static String TABLESPACE_CHECK_ERROR = "TABLESPACE_CHECK_ERROR";
}
