/*
 * Supplies English message templates for the storage plugin's error messages, keyed by message id,
 * as a ListResourceBundle whose single table is returned by getContents. Each entry pairs a key
 * with a template whose numbered placeholders are filled in by java.text.MessageFormat when the
 * message is formatted with its arguments. A doubled single quote in a template prints as one
 * quote mark, so "The file ''{0}'' does not exist ... identified by ''{1}''." with the arguments
 * "a/b.zip" and "loc1" becomes "The file 'a/b.zip' does not exist ... identified by 'loc1'."
 * Lookups by key go through the standard ResourceBundle methods, which read this table rather than
 * any state of their own here.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.util.ListResourceBundle;

/**
 * Class <code>OMSStorageImplMsg</code> extends <code>ListResourceBundle</code> is used to retreive Message ID/Details for the specific messages.
 *
 */
public class OMSStorageImplMsg extends ListResourceBundle
{

    /**
     * The resource bundle contents holder
     */
    private static final String[][] CONTENTS = {
        {
            "ERR_RetrievingFEInputStream",
            "Error retrieving input stream for file entry ''{0}''."
        },
        {
            "ERR_FileSystemLayoutAccess",
            "The filesystem for the library is not correctly configured, or the directory ''{0}'' could not be accessed."
        },
        {
            "ERR_doesNotExist",
            "Storage ''{0}'' doesn't exist."
        },
        {
            "ERR_notInActive",
            "Storage ''{0}'' is not inactive. Only inactive storage can be activated."
        },
        {
            "ERR_notActive",
            "Storage ''{0}'' is not active. Only active storage can be deactivated."
        },
            
        {
            "ERR_partialPurge",
            "Purging of Software Library location [''{0}''] was partially completed. The following file(s) could not be deleted: \n\n ''{1}'' \n These file(s) may not be accessible or the user may not have the required delete permissions.\n See the logs for details."
        }, 
        {
            "ERR_purgeFailure", 
            "Purging of Software Library location [''{0}''] failed. The following file(s) could not be deleted:\n\n''{1}''\n These file(s) may not be accessible or the user may not have the required delete permissions.\n See the logs for details."
        },
        {
            "ERR_fileDoesNotExist",
            "The file ''{0}'' does not exist in the OMS Shared file system storage location identified by ''{1}''."
        },
        {
            "ERR_subdirNotReadable",
            "The subdirectory ''{0}'' under path ''{1}'' is not readable. Make sure all directories under path ''{2}'' are readable and writable by the OMS process."
        },
        {
            "ERR_subdirNotWritable",
            "The subdirectory ''{0}'' under path ''{1}'' is not writable. Make sure all directories under path ''{2}'' are readable and writable by the OMS process."
        },
        {
            "ERR_notSubdirButFile",
            "The entry ''{0}'' under path ''{1}'' should be a subdirectory but it is a file"
        },
        {
            "ERR_secMgrDeniesAccess",
            "While checking accessibility of subdirectories of path ''{0}'', Java security manager denies access."
        },
        {
            "ERR_notConfigured",
            "No OMS shared storage location has been configured."
        },
        {
            "ERR_notActive",
            "No active OMS shared storage location exists."
        },
        {
            "ERR_Activate",
            "Unexpected error while activating OMS Shared File System Storage location {0}."
        },
        {
            "ERR_Deactivate",
            "Unexpected error while deactivating OMS Shared File System Storage location {0}."
        },
        {
            "ERR_Purge",
            "Unexpected error while retrieving OMS Shared File System Storage locations for purge!"
        },
        {
            "ERR_NullSecurityContext",
            "Security context instance is null!"
        },
        {
            "ERR_NullCredService",
            "Credential service instance is null!"
        },
        {
            "ERR_SpaceValues",
            "Error in Space Values: TotalSpace {0} : FreeSpace {1}"
        },
        {
            "ERR_SetStatusMigrating",
            "Error setting the location to the migrating status"
        },
        
        {            
            "ERR_NoInactiveForMigrate", "Storage ''{0}'' is not inactive. Only inactive storage can be migrated." 
        },
        {       
            "ERR_NotActive", "OMS Shared Storage location ''{0}'' is not in active status. Storage location for which the file set is created must be in active status."
        },
        { 
            "ERR_NotActiveOrMigrating", "OMS Shared Storage location ''{0}'' is not in active or migrating status."
        },
        {
            "ERR_remoteFileGetLocCred", "There was an error reading a file from ''{0}'' identified by the location ''{1}'' using credential ''{2} ({3})'' that is associated with the location. Check if the directory has read permissions for user ''{3}''."
        },
        {
            "ERR_remoteFileGetPrefCred", "There was an error reading a file from ''{0}'' identified by the location ''{1}'' using credential ''{2} ({3})'' that is the preferred host credential for this OMS host. Check if the directory has read permissions for user ''{3}''."
        },
        {
            "ERR_remoteFileGetSpecCred", "There was an error reading a file from ''{0}'' identified by the location ''{1}'' using credential ''{2} ({3})''. Check if the directory has read permissions for user ''{3}''."
        },
    };

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents()
    {
        // ListResourceBundle reads this array of two-element rows, key first and message second,
        // to build its key lookup the first time a message is requested, so every row must keep
        // that order and hold a String in both positions.
        return CONTENTS;
    }

}
