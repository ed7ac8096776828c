package oracle.sysman.swlib.impl.storage.plugin;

import java.util.ListResourceBundle;

/**
 * Subclass of {@link ListResourceBundle} for the AgentStorage Impl component.
 */
public class AGENTStorageImplMsg extends ListResourceBundle
{
   /** Implements {@link java.util.ResourceBundle#getContents ResourceBundle.getContents()}. */
   public Object[][] getContents()
      { return CONTENTS; }

   /**
    * Defines the resource bundle's contents.
    */
   private static final String CONTENTS[][] =
   {
      {"ERR_RetrievingFEInputStream",     "Error retrieving input stream for file entry ''{0}''."},
      {"ERR_FileSystemLayoutAccess",      "The filesystem for the library is not correctly configured, or the directory {0} could not be accessed."},
      {"ERR_AgtOmsHostMismatch",          "Accessing OMS Agent Filesystem location ''{0}'' from a different host ''{1}'' is not supported outside the container. The hosts must match."},
      {"ERR_AgtHostLocNotAccessible",     "The OMS Agent Filesystem location ''{0}'' is not accessible to the OMS process owner. Check if the location exists and the OMS process owner has read/write permissions."},
      {"ERR_AgtLocCredNotAccessible",     "Unable to retrieve credential associated with the Software Library OMS Agent File System storage location ''{0}''. Reason: {1}"},
      {"ERR_AgtLocNoCredPriv",            "The credential associated with the Software Library OMS Agent File System storage location ''{0}'' is not accessible due to insufficient privileges. Ensure that user ''{1}'' is granted at least view privilege on the credential."},
      {"ERR_notConfigured",               "No OMS agent storage location has been configured."},
      {"ERR_notActive",                   "No active OMS agent storage location exists."},
      {"ERR_Activate",                    "Unexpected error while activating OMS Agent Storage location {0}."},
      {"ERR_Deactivate",                   "Unexpected error while deactivating OMS Agent Storage location {0}."},
      {"ERR_Purge",                       "Unexpected error while retrieving OMS Agent Storage locations for purge!"},
      {"ERR_LocationNotPresent",          "The agent storage location specified {0} does not exist!"},
      {"ERR_NullSecurityContext",         "Security context instance is null!"},
      {"ERR_NullCredService",             "Credential service instance is null!"},
      {"ERR_SpaceValues",                 "Error in Space Values: TotalSpace {0} : FreeSpace {1}"},
      {"ERR_SetStatusMigrating",          "Unable to initiate Migrate and Remove operation as the state of the location ''{0}'' has changed since the action was initiated. Reload the Administration page and try again."},
      {"ERR_NoInactiveForMigrate",        "OMS Agent Storage location ''{0}'' is in active status. Storage location being migrated must be in inactive status."},
      {"ERR_NotActive",                   "OMS Agent Storage location ''{0}'' is not in active status. Storage location for which the file set is created must be in active status."},
      {"ERR_NotActiveOrMigrating",        "OMS Agent Storage location ''{0}'' is not in active or migrating status."}
   };
}
