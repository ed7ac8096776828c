/*
 * Supplies a fixed table of texts for the common software library code, each stored under a string
 * key: error messages, job type labels, step names, quota labels and size units. As a
 * ListResourceBundle, the class hands the key/value pairs to the standard ResourceBundle
 * machinery, which answers lookups by key; nothing is computed here. Many texts are MessageFormat
 * patterns whose numbered placeholders the caller fills at format time. The only state is the
 * static array, and no call order is required: a bundle obtained from ResourceBundle.getBundle
 * under this class's fully qualified name can be queried at any time.
 */
package oracle.sysman.swlib.common;

import java.util.ListResourceBundle;

/**
 * Acts as the base bundle of its family. ResourceBundle.getBundle with the base name
 * oracle.sysman.swlib.common.CommonMsg falls back to this class when no more specific locale
 * variant matches, and a variant named with a locale suffix would have this class as its parent,
 * so any key it lacks is still answered here. getBundle must be able to instantiate the class
 * through a public no-argument constructor, which the implicit default constructor provides. A key
 * missing from the whole chain makes getString throw MissingResourceException rather than return
 * null.
 */
public class CommonMsg extends ListResourceBundle
{
  /**
   * Each row is a key followed by its text, and neither element may be null, or loading the table
   * throws NullPointerException. Several keys share identical texts, such as "Check operation
   * mode", which is harmless because lookup goes by key only. MessageFormat turns each doubled
   * apostrophe into one, so ERR_DuplicateLocationName with the argument "stage1" gives "A location
   * with the name 'stage1' exists." Placeholder numbers are argument positions, not positions in
   * the text: with ERR_credNotGlobal and the arguments ("/u01/lib", "loc1", "cred1"), the text
   * reads "The location 'loc1' with path '/u01/lib' has credential 'cred1'…", and in
   * ERR_RemoteFileCreateError the argument {3} appears twice.
   */
  private static final String[][] CONTENTS =
  {
    
    {"ERR_DuplicateLocationName", "A location with the name ''{0}'' exists."}, 
    
    {"ERR_DuplicateLocationPath", "A location with the path ''{0}'' exists."}, 
    
    {"ERR_HostPathExistsInAg", "A location with the path ''{0}'' on host ''{1}'' exists as an upload agent storage location."}, 
    
    {"ERR_HostPathExistsInExtAg", "A location with the path ''{0}'' on host ''{1}'' exists as an reference agent storage location."}, 
    
    {"ERR_DupLocPathInDiffStorageType", "A location with the path ''{0}'' is already configured for storage type ''{1}''."}, 
    
    {"ERR_StartsWithLocPathInDiffStorageType", "A location with path starting with ''{0}'' is already configured for storage type ''{1}''."}, 
    
    {"ERR_InvalidLocationName", "The location name ''{0}'' is not valid."}, 
    
    {"ERR_InvalidLocationPath", "The location path ''{0}'' is not valid."}, 
    
    {"ERR_InvalidLocationPathSyntax", "The location path ''{0}'' is not valid. Check whether the value specified is well-formed."}, 
    
    {"ERR_InvalidWinLocationPathSyntax", "Windows UNC path is not supported."}, 
    
    {"ERR_InvalidWinLocationPathSyntax2", "Specified Windows file system path ''{0}'' is not supported. Specify a path starting with the drive letter."}, 
    
    {"ERR_InvalidTempLocationPath", "The location path ''{0}'' is not allowed, specify another path."}, 
    
    {"ERR_InvalidLocationPathDirIssue", "The location path ''{0}'' identified by the location ''{1}'' is not a valid directory. Check if the directory exists or has appropriate read permissions."}, 
    
    {"ERR_LocalFileCreateError", "There was an error writing a file to ''{0}'' identified by the location ''{1}''. Check if the directory has write permissions for the OMS process owner or has sufficient free disk space."}, 
    
    {"ERR_LocalFileReadError", "There was an error reading a file from ''{0}'' identified by the location ''{1}''. Check if the directory has read permissions for the OMS process owner."}, 
    
    {"ERR_NoWritePermsForPath", "The path ''{0}'' identified by the location ''{1}'' does not have write permissions for the OMS process owner."}, 
    
    {"ERR_NoReadPermsForPath", "The path ''{0}'' identified by the location ''{1}'' does not have read permissions for the OMS process owner."}, 
    
    {"ERR_RemoteFileCreateError", "There was an error writing a file to ''{0}'' identified by the location ''{1}'' using credential ''{2} ({3})''. Check if the directory has write permissions for user ''{3}''."}, 
    
    {"ERR_RemoteFileGetError", "There was an error reading a file from ''{0}'' identified by the location ''{1}'' using credential ''{2} ({3})''. Check if the directory has read permissions for user ''{3}''."}, 
    
    {"ERR_LocalFileGetError", "There was an error reading a file from ''{0}'' identified by the location ''{1}''. Check if the directory has read permissions for the OMS process owner."}, 
    
    {"ERR_HttpUrlOpenError", "There was an error accessing ''{0}'' identified by the location ''{1}''. Check if the specified server is available and accessible."}, 
    
    {"ERR_PrefCredNotSet", "Normal preferred credentials are not set for following host(s): {0}."}, 
    
    {"ERR_PrefCredNotSetUi", "Unable to check for location accessibility because normal preferred credentials are not set for following OMS host(s): ''{0}'' "}, 
    
    {"ERR_UnableAccessLoc", "The following Oracle Management Agent(s) are unable to access the path ''{0}'' identified by the location ''{1}'' using their Normal preferred credentials or the credentials associated with the location: {2}."}, 
    
    {"ERR_credNotGlobal", "The location ''{1}'' with path ''{0}'' has credential ''{2}'' that is not global. Specify a credential of global scope."}, 
    
    {"ERR_credNotNamedCred", "The location ''{1}'' with path ''{0}'' has associated credential that is not a named credential. Specify a named credential."}, 
    
    {"ERR_UnableDelLastUploadLoc", "Unable to deactivate location ''{0}''. At least one upload file location must be active."}, 
    
    {"ERR_CredNotFound", "Unable to retrieve the named credential identified by ''{0}''. The credential may have been deleted."}, 
    
    {"ERR_NoViewPrivOnCred", "User ''{0}'' does not have privilege to view credential ''{1}''."}, 
    
    {"ERR_NoActiveDfltPluginLoc", "No active location configured for storage type ''{0}''."}, 
    
    {"ERR_InvalidHttpUrl", "''{0}'' is not a valid HTTP URL."}, 
    
    {"ERR_InvalidLocHost", "Location host name is not specified."}, 
    
    {"ERR_checkQuotaExhausted", "Disk space quota on location ''{0}'' is exhausted!"}, 
    
    {"LBL_StageJobtype", "Software Library File Stage"}, 
    
    {"LBL_UploadJobtype", "Software Library File Upload"}, 
    
    {"LBL_MigrateJobtype", "Software Library Migrate Storage"}, 
    
    {"LBL_ReconfigJobtype", "Software Library Reconfigure"},
    
    {"LBL_ImportJobtype", "Software Library Import"},
    
    {"LBL_ExportJobtype", "Software Library Export"},
    
    {"LBL_PurgePluginsJobtype", "Software Library Purge Plugins"},
    
    {"LBL_PurgeJobtype", "Software Library Purge"},
    
    {"LBL_RegisterMetadataJobtype", "Software Library Register Metadata"},
    
    {"LBL_RefreshLocationStatsJobtype", "Software Library Location Statistics Refresh"},
    
    {"LBL_FileTransferJobtype", "Software Library File Transfer"},
     
    {"SWLIB_LOCATIONS", "Software Library Locations"}, 
    
    {"LBL_SWLIB_LOCATIONS_MEMORY", "Software Library Location Disk Usage"}, 
    
    
    {"LBL_QUOTA_MANAGED_COMP", "Quota Managed Component for Software Library Locations"}, 
    
    {"LBL_QUOTA_MANAGED_ENTITY", "Quota Managed Entity for Software Library Location Disk Usage"}, 
    
    {"LBL_LOC_DISK_USG_UG", "Software Library Location Disk Usage Unit Group"},
    
    {"QUOTA_PK_LOC_NAME", "Location Name"},
    
    {"QUOTA_STORAGE_TYPE", "Storage Type"},
    
    {"QUOTA_TENANT_NAME", "Tenant Name"},
    
    {"LBL_STEP_setParams", "Set Parameters"}, 
    
    {"LBL_STEP_createSrcPathNonHost", "Create Source Path"}, 
    
    {"LBL_STEP_createSrcPathForHost", "Create Source Path"}, 
    
    {"LBL_STEP_stageHttpFileEntry", "Stage Http File Entry"}, 
    
    {"LBL_STEP_stageAgentFileEntry", "Stage OMS Agent File Entry"}, 
    
    {"LBL_STEP_stageExtAgentFileEntry", "Stage Reference Agent File Entry"}, 
    
    {"LBL_STEP_stageOmsFileEntry", "Stage OMS Shared File Entry"}, 
    
    {"LBL_STEP_createDirForMountNonHost", "Create Mount Directory"}, 
    
    {"LBL_STEP_mountStageNFSNonHost", "Mount NFS Location"}, 
    
    {"LBL_STEP_linkFileNonHost", "Link File"}, 
    
    {"LBL_STEP_unlinkFileNonHost", "Unlink File"}, 
    
    {"LBL_STEP_unmountNFSForNonHost", "Unmount NFS Location"}, 
    
    {"LBL_STEP_createDirForMountHost", "Create Mount Directory"}, 
    
    {"LBL_STEP_mountStageNFSForHost", "Mount NFS Location"}, 
    
    {"LBL_STEP_linkFileForHost", "Link File"}, 
    
    {"LBL_STEP_unlinkFileForHost", "Unlink File"}, 
    
    {"LBL_STEP_unmountNFSForHost", "Unmount NFS Location"}, 
    
    {"LBL_STEP_transferAll", "Process transfers from upload storage"}, 
    
    {"LBL_STEP_DFT", "Distributed File Transfer"}, 
    
    {"LBL_STEP_transferPrereq", "Prerequisite validations for file transfer"}, 
    
    {"LBL_STEP_adaptor", "Adaptor"}, 
    
    {"LBL_STEP_transferOperSwitch", "Check operation mode"}, 
    
    {"LBL_STEP_txfrOne", "Process file transfer"}, 
    
    {"LBL_STEP_wait", "Check for file transfer wait"}, 
    
    {"LBL_STEP_waitForCachePopulation", "Wait for cache population"}, 
    
    {"LBL_STEP_txfrAndFallbacks", "Process file transfer and fallbacks"}, 
    
    {"LBL_STEP_firstAttempt", "File transfer - first attempt"}, 
    
    {"LBL_STEP_doTxfr", "Perform file transfer"}, 
    
    {"LBL_STEP_successOfdoTxfr", "Record success of file transfer"}, 
    
    {"LBL_STEP_asyncHandleSuccessTxfr", "Record success of asynchronous file transfer"}, 
    
    {"LBL_STEP_errorOfdoTxfr", "Record failure of file transfer"}, 
    
    {"LBL_STEP_asyncHandleErrorTxfr", "Record failure of asynchronous file transfer"}, 
    
    {"LBL_STEP_fallback1AndAboveEo", "Process file transfer fallback on first attempt"}, 
    
    {"LBL_STEP_fallback1AndAboveSwitch", "Check for available fallbacks"}, 
    
    {"LBL_STEP_fallback1AndAbove", "Check for fallback of cache to target transfer"}, 
    
    {"LBL_STEP_fallback1", "Process fallback for cache to target transfer"}, 
    
    {"LBL_STEP_fallback1ToCache", "Populate fallback cache"}, 
    
    {"LBL_STEP_fallback1ToTgtDoTxfr", "Perform fallback transfer from cache to target"}, 
    
    {"LBL_STEP_fallback1ToCacheDoTxfr", "Perform fallback transfer from storage to cache"}, 
    
    {"LBL_STEP_errorOfFallback1ToCache", "Record failure of fallback transfer from storage to cache"}, 
    
    {"LBL_STEP_successOfFallback1ToCache", "Record success of fallback transfer from storage to cache"}, 
    
    {"LBL_STEP_errorOfFallback1ToTgt", "Record failure of fallback transfer from cache to target"}, 
    
    {"LBL_STEP_successOfFallback1ToTgt", "Record success of fallback transfer from cache to target"}, 
    
    {"LBL_STEP_fallback2ToTgtDoTxfr", "Perform fallback transfer from storage to target"}, 
    
    {"LBL_STEP_successOfFallback2ToTgt", "Record success of fallback transfer from storage to target"}, 
    
    {"LBL_STEP_errorOfFallback2ToTgt", "Record error of fallback transfer from storage to target"}, 
    
    {"LBL_STEP_fallback1ToTgt", "Cache to target transfer (fallback)"}, 
    
    {"LBL_STEP_fallback2ToTgt", "Storage to target transfer (fallback)"}, 

    {"LBL_STEP_stageHttpFiles", "Process file transfers from HTTP storage"}, 
    
    {"LBL_STEP_httpOperSwitch", "Check operation mode"}, 
    
    {"LBL_STEP_stageHTTPFileEntries", "Perform file transfer"}, 
    
    {"LBL_STEP_stageExagtFiles", "Process file transfers from Reference Agent storage"}, 
    
    {"LBL_STEP_exagtOperSwitch", "Check operation mode"}, 
    
    {"LBL_STEP_stageEXAGTFileEntries", "Perform file transfer"}, 
    
    {"LBL_STEP_nfsRequiredSwitch", "Process file transfers from NFS storage"}, 
    
    {"LBL_STEP_nfsOnlyIfRequired", "Check operation mode"}, 
    
    {"LBL_STEP_handleNfs", "Handle NFS operation"}, 
    
    {"LBL_STEP_nfsOperSwitch", "Check NFS operation mode"}, 
    
    {"LBL_STEP_mountAndLink", "Check NFS mount and link files"}, 
    
    {"LBL_STEP_mountNFSFileSets", "Perform NFS mount"}, 
    
    {"LBL_STEP_linkNFSFileEntries", "Link files"}, 
    
    {"LBL_STEP_unstageNFS", "Unlink files and unmount NFS"}, 
    
    
    {"LBL_STEP_summary", "Summary of file transfers"}, 
    
    
    {"LBL_STEP_PLUGINS_PURGE", "Plug-ins Software Library Purge"}, 
    
    {"ERR_InvalidContext", "Invalid context set, connection is null"}, 
    
    {"ERR_DeleteAudit", "Unexpected error while auditing 'Delete Software Library Entity' operation"}, 
    
    {"ERR_MoveAudit", "Unexpected error while auditing 'Move Software Library Entity' operation"}, 
    
    {"ERR_DeleteFolderAudit", "Unexpected error while auditing 'Delete Software Library Folder' operation"}, 
    
    {"ERR_AddLocAudit", "Unexpected error while auditing 'Add Software Library Storage' operation"}, 
    
    {"ERR_DelLocAudit", "Unexpected error while auditing 'Remove Software Library Storage' operation"}, 
    
    {"ERR_PurgeAudit", "Unexpected error while auditing 'Purge Software Library Storage' operation"}, 
    
    {"ERR_InitComponentType", "Exception occurred while fetching Subtype manager. Could not initialize Component types."}, 
    
    {"ERR_FileSizeNotMatchAfterUpload", "Upload of file ''{0}'' failed. Original file size is ''{1}'', size of uploaded file found to be ''{2}''."}, 
    
    {"ERR_TargetValidateError", "Unexpected error when validating target name ''{0}'' of type ''{1}''."}, 
    
    {"ERR_NoSuchTarget", "Target name ''{0}'' of type ''{1}'' not found. Either the target name is invalid or user does not have view privilege on the target."}, 
    
    {"ERR_InsuffSpaceToStg", "The space on the destination host ''{0}'' is not sufficient to stage the entity. Total size of files : ''{1}''. Available Disk Space : ''{2}''. Difference : ''{3}''"}, 
    
    {"ERR_StgDirNotExist", "The stage location ''{0}'' does not exist on host ''{1}'' or does not have write permissions for the user identified by credential ''{2}''."}, 
    
    {"ERR_StgFileNotReady", "The file ''{0}'' of entity ''{1}'' is not in READY status. Upload the file and try again."}, 
    
	{"ERR_StgFileEntryNotExist", "The entity ''{0}'' does not have a file entry ''{1}''."}, 
    
    {"ERR_SrcFCNotHavingValidLoc", "The source file set does not have a valid storage location."}, 
    
    {"ERR_cantGetCredFromRef", "Error retrieving credential from reference."}, 
    
    {"ERR_basicValidCred", "Error performing basic verification of credential."}, 
    
    {"ERR_credValidFail", "Verification of host credential ''{0}'' for target ''{1}'' of type ''{2}'' failed. Reason: ''{3}''."}, 
    
    {"ERR_credValidFailSimp", "Verification of host credential failed. Reason: ''{0}''."}, 
    
    {"LBL_bytes", "{0} Bytes"}, 
    
    {"LBL_kilobytes", "{0} KB"}, 
    
    {"LBL_megabytes", "{0} MB"}, 
    
    {"LBL_gigabytes", "{0} GB"}, 
    
    {"ERR_checksumMismatch", "Checksum mismatch, expected: ''{0}'' actual: ''{1}''."}, 
    
    {"ERR_PAASTGT_FOR_REFLOC_ERR", "Host target ''{0}'' is monitored by a hybrid agent. " +
"Configuring a host monitored by a hybrid agent as a reference agent location is disabled. " +
"Contact Oracle Support for details."}, 
  };

  /**
   * @see ListResourceBundle#getContents()
   */
  public Object[][] getContents()
  {
    // Returns the static table itself, so every call yields the same array instance.
    // ResourceBundle calls this method when it first needs its lookup data and copies the rows
    // into a map, and later getString or getObject calls consult that map. The order of rows in
    // the array therefore has no effect on which text a key returns. The size labels are also
    // formatted through MessageFormat, so LBL_megabytes with the Integer 2048 yields "2,048 MB"
    // under an English locale, because numeric arguments get locale number grouping.
    return CONTENTS;
  }
}
