/*
 * Supplies the English text for database consolidation messages as a java.util resource bundle.
 * Each row of the contents array pairs a key string from DBConsolidationMsgID with its message,
 * and lookups such as getString(key) return that text. Many messages carry numbered placeholders
 * like {0} and {1}, which the bundle leaves as they are; a caller must fill them, for example with
 * java.text.MessageFormat. A key with no row makes getString throw MissingResourceException. The
 * job-submitted text ends in a colon and a space with no placeholder, so anything shown after it
 * must be appended by the caller.
 */
package oracle.sysman.cat.cpa.model.consolidation.rsc;

import java.util.ListResourceBundle;

/**
 * Locale variants follow the ResourceBundle naming rule, a sibling class named DBConsolidationMsg
 * plus a locale suffix, and lookups fall back to this base bundle when no variant matches the
 * requested locale.
 */
public class DBConsolidationMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it first needs its lookup table. It returns the shared
     * static array itself, not a copy, and a null key or value in any row makes that loading fail
     * with NullPointerException.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
    /**
     * Each row is {key, text}, and row order does not matter; if two rows used the same key, only
     * the later text would survive in the lookup table. Traced example: the
     * NOT_ENOUGH_SPACE_ASM_DISK row formatted with DATA, db1, 2048 and 1024 reads "Not enough
     * space on disk group DATA for target db1. Required Size: 2048 Available Size: 1024". The \n
     * sequences in the file-system and memory texts break those messages over several lines.
     * MessageFormat treats an apostrophe as a quote, so adding one to a pattern would change its
     * output.
     */
    static final Object[][] contents =  {
        {
            DBConsolidationMsgID.JOB_SUBMITTED_SUCCESSFULLY,
            "Migrate database deployment procedure submitted successfully: "
        },
        {
            DBConsolidationMsgID.SWLIB_NOT_CONFIGURED,
           "Error: Configure software library. Migration requires software library to be configured."
        },
        {
            DBConsolidationMsgID.SWLIB_NOT_CONFIGURED_DETERMINE,
           "Internal Error Occurred: Could not determine if software library is configured."
        },
        {
            DBConsolidationMsgID.EMPTY_MAPPING,
            "Error: Source destination mapping can not be empty."
        },
        {
            DBConsolidationMsgID.TARGET_DOES_NOT_EXISTS,
            "Error: Target with name {0} and type {1} does not exist."
        },
        {
            DBConsolidationMsgID.SOURCE_DB_HOST_CRED_EMPTY,
            "Error: Source db host credentials name can not be empty."
        },
        {
            DBConsolidationMsgID.DEST_DB_HOST_CRED_EMPTY,
            "Error: Destination host credentials name can not be empty."
        },
        {
            DBConsolidationMsgID.SOURCE_DB_SYS_CRED_EMPTY,
            "Error: Source DB SYSDBA credentials name can not be empty."
        },
        {
            DBConsolidationMsgID.ASM_CRED_EMPTY,
            "Error: ASM credentials name can not be empty."
        },
        {
            DBConsolidationMsgID.NOT_ENOUGH_SPACE_ERROR,
            "Error: Required space is not available at destination {0}. Required space {1}, Available Space {2}."
        },
        {
            DBConsolidationMsgID.INVALID_EXECUTION_MODE,
            "Error: Invalid execution mode {0} for consolidation type:{1}."
        },
        {
            DBConsolidationMsgID.EMPTY_STORAGE_TYPE,
            "Error: Database storage type can not be empty."
        },
        {
            DBConsolidationMsgID.INVALID_STORAGE_TYPE,
            "Error: Invalid storage type {0}."
        },
        {
            DBConsolidationMsgID.NOT_ENOUGH_SPACE_FS,
            "Error: Not enough storage space. \n Required  size(MB): {0}\n Available size(MB): {1}\n\n File List:\n{2}"
        },
        {
            DBConsolidationMsgID.NOT_ENOUGH_SPACE_ASM_DISK,
            "Not enough space on disk group {0} for target {1}. Required Size: {2} Available Size: {3}"
        },
        {
            DBConsolidationMsgID.DISK_GROUP_NOT_PRESENT,
            "Either disc group is not present or not mounted with name {0} at target {1}"
        },
        {
            DBConsolidationMsgID.ERROR_WHILE_CREATING_ASM_CONNECTION,
            "Error occurred while connecting asm instance at target {0} using credentials {1}:{2}"
        },
        {
            DBConsolidationMsgID.ERROR_WHILE_RETRIEVING_DISKGROUP,
        "Error occurred while retrieving disk group"
        },
        {
            DBConsolidationMsgID.ERROR_CONNECTION_SOURCE_DB,
            "Error occurred while connecting target {0} using named credential {1}."
        },
        {
            DBConsolidationMsgID.ERROR_QUERYING_TEMP_FILES,
            "Error occurred while temp log files"
        },
        {
            DBConsolidationMsgID.ERROR_QUERYING_REDO_LOG_FILES,
            "Error occurred while querying redo log files"
        },
        {
            DBConsolidationMsgID.ERROR_QUERYING_CONTROL_FILES,
            "Error occurred while querying control files"
        },
        {
            DBConsolidationMsgID.ERROR_QUERYING_FRA_SIZE,
            "Error occurred while fetching flash recovery size recovery"
        },
        {
            DBConsolidationMsgID.ERROR_QUERYING_FRA_FILE,
            "Error occurred while querying recovery file"
        },
        {
            DBConsolidationMsgID.ERROR_QUERYING_DATAFILES,
            "Error occurred while querying data files"
        },
        {
            DBConsolidationMsgID.INTERNAL_ERROR,
            "Internal Error: Please refer to the log files for details"
        },
        {
            DBConsolidationMsgID.EMPTY_FAST_RECOVERY_AREA,
            "Error: Fast recovery area can not be empty if storage type is ASM."
        },
        {
            DBConsolidationMsgID.EMPTY_DATABASE_AREA,
                "Error: Database area can not be empty if storage type is ASM."
        },
        {
            DBConsolidationMsgID.ERR_NOURL,
        "Error: Unable to retrieve the URL from repository.  Check the specified target name and its corresponding target type.  Other possible causes: remote EMD is not pointing to the web server, or remote target information has not been loaded."
        }, 
        {
            DBConsolidationMsgID.ERR_NOCLIENT,
        "Error: Unable to create a remote EMD client."
        },
        {
            DBConsolidationMsgID.ERROR_FILE_CHECKING,
        "Error occurred while checking file size on target {0}."
        },
        {
            DBConsolidationMsgID.NOT_ENOUGH_MEMORY,
        "Error: Not enough memory at host {0}. \n Required Memory: {1}MB\n Available Memory: {2}MB"
        },
        {
            DBConsolidationMsgID.NO_ARCHIVE,
        "Error: Source database is not in ARCHIVELOG mode. To migrate using physical standby method, make sure the database is in ARCHIVELOG mode."
        },
        {
            DBConsolidationMsgID.NO_RUNNING_RAC_INSTANCE,
            "Error: No running rac instance for rac db with name: {1}"
        },
        {
           DBConsolidationMsgID.CONNECTION_ACQUIRE_ERROR,
             "Exception occurred while creating a target db connection"
        },
        {
           DBConsolidationMsgID.TABLESPACE_CHECK_ERROR,
            "Exception occurred while checking existence of tablespace - {0}"
        }
   };
    
}
