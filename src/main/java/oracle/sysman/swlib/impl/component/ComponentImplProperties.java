/*
 * Supplies the user-facing texts of the software library as a list-based resource bundle: errors
 * for components, folders, binary storage, privileges and deletion, plus a few field labels,
 * status words and script subtype names. Each text is found by its exact string key. Texts with
 * {n} placeholders follow java.text.MessageFormat pattern syntax, so arguments fill them by index,
 * and a doubled single quote prints as one literal quote. The _en subclass reuses this same table,
 * so English lookups return these texts.
 */
package oracle.sysman.swlib.impl.component;

import java.util.ListResourceBundle;

/**
 * Base class of the bundle family. A locale lookup tries the suffixed classes first and falls back
 * to this one. For example, formatting ERR_DeletedComponent with "db.zip" and "Apps" yields:
 * Component 'db.zip' deleted from directory 'Apps' in the Software Library. UPG_LOC_STAT_oraError
 * and UPG_LOC_STAT_userError both map to "Error", so the shown text alone cannot tell those two
 * statuses apart.
 */
public class ComponentImplProperties extends ListResourceBundle
{
  /**
   * Pairs of key and text, read by the base class. Keys are case-sensitive, so mixed styles such
   * as ERR_SavingComponent and ERR_savingDirectory must be matched exactly. Placeholders are
   * positional, not ordered by where they appear. ERR_InvalidRefType prints argument 0, then 2,
   * then 1, so ("r1", "Job", "Script") reads: the reference 'r1' is set with a component of type
   * 'Script' but requires type 'Job'. ERR_entityNotFound shows only arguments 0 and 2.
   * Angle-bracketed log path parts contain no braces, so they print literally.
   */
  private static final Object[][] CONTENTS =
  {
    { "FLD_CompType","Component Type" }
    ,{ "FLD_CompSubType","Component Subtype" }
    ,{ "FLD_Guid","Library GUID" }
    ,{ "FLD_Version","Library Version" }
    ,{ "none","None" }
    ,{ "ERR_UpdatedComponent","Component ''{0}'' updated in directory ''{1}'' in the Software Library." }
    ,{ "ERR_CreatedNewComponent","New Component ''{0}'' created in directory ''{1}'' in the Software Library." }
    ,{ "ERR_SavedComponent","Component ''{0}'' saved in directory ''{1}'' in the Software Library." }
    ,{ "ERR_PurgedComponents","Deleted components purged from the Software Library." }
    ,{ "ERR_DeletedComponent","Component ''{0}'' deleted from directory ''{1}'' in the Software Library." }
    ,{ "ERR_SavedDirectory","Directory ''{0}'' saved in the Software Library." }
    ,{ "ERR_DeletedDirectory","Deleted directory with URN ''{0}'' from the Software Library." }
    ,{ "ERR_CannotAddChildToLibEntry", "You can only add a category, not a child, to a library entity." }
    ,{ "ERR_EntityMustHaveName", "You cannot create a library entity without a name." }
    ,{ "ERR_EntityMustHaveParent", "You cannot create the library entity ''{0}'' because you have not specified a parent category." }
    ,{ "ERR_EntityMustHaveOwner", "You cannot create the library entity ''{0}'' because the owner is not specified." }
    ,{ "ERR_UnexpectedUrn", "Expected URN ''{0}'' but received ''{1}''" }
    ,{ "ERR_NullUrn", "The URN is null." }
    ,{ "ERR_CompNotFound", "No component was found in the library for URN, ''{0}''." }
    ,{ "ERR_InvalidPath", "The specified field path ''{0}'' is incorrect." }
    ,{ "ERR_FolderNotEmpty", "The folder, ''{0}'', cannot be deleted because it is not empty." }
    ,{ "ERR_cannotCreateCompInOraown","Cannot create component ''{0}'' in folder ''{1}'' because the folder is Oracle owned." }
    ,{ "ERR_cannotCreateFldInOraown","Cannot create folder ''{0}'' in parent folder ''{1}'' because the parent folder is Oracle owned." }
    ,{ "ERR_ComponentStillReferenced", "The component ''{0}'' cannot be deleted because it is being referenced by other components, e.g., ''{1}''" }
    ,{ "ERR_DeleteTopLevelCat", "Top-level folders cannot be deleted." }
    ,{ "ERR_MissingDocument" ,"The component ''{0}'' is invalid in the library.  It has no document named ''{1}''." }
    ,{ "ERR_NoSuchReference","The component ''{0}'' has no reference with the ID ''{1}''." }
    ,{ "ERR_InvalidRefType","The reference ''{0}'' is set with a component of type ''{2}'', but the reference requires a component of type ''{1}''." }
    ,{ "ERR_InvalidRefSubtype","The reference ''{0}'' is set with a component of subtype ''{2}'', but the reference requires a component of subtype ''{1}''." }
    ,{ "ERR_RetrievingComponent", "There was an error retrieving the item identified by ''{0}'' by user ''{1}'' from the Software Library. Possibly the user doesn't have privilege to view the entity or folder." }
    ,{ "ERR_RetrievingBinaryData", "There was an error retrieving binary data for the item identified by ''{0}'' from the Software Library. Contact your administrator. You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_RetrievingBinaryData2", "There was an error retrieving binary data for the item identified by ''{0}'' from the Software Library.  Check the permissions of the Software Library Location(s) set by user in the administration page. Contact your administrator. You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_SavingBinaryData", "There was an error saving binary data for the item identified by ''{0}'' in the Software Library. Contact your administrator. Details are in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_SavingBinaryData2", "The filesystem for the library may not be correctly configured. There was an error saving binary data for the item identified by ''{0}'' in the Software Library. Contact your administrator.  Details are in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_ClearingBinaryData", "Error occurred while clearing binary data information for item identified by ''{0}'' in the database." }
    ,{ "ERR_NoArchiveSet", "No Software Library directory location has been configured. Could not save binary data for the item identified by ''{0}''." }
    ,{ "ERR_NoSpage", "No space left on any of the configured Software Library directory location. Could not save binary data for the item identified by ''{0}''." }
    ,{ "ERR_SavingComponent", "There was an error saving ''{0}'' below ''{1}'' in the Software Library.  Contact your administrator.  You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_MovingComponent", "There was an error moving ''{0}'' below ''{1}'' in the Software Library.  Contact your administrator.  You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_DeletingComponent", "There was an error deleting ''{0}'' below ''{1}'' in the Software Library. Contact your administrator. You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_SettingDocument", "There was an error creating the XML document ''{0}'' to be set in the Software Library." }
    ,{ "ERR_ComponentsNotAllowedInRoot", "You cannot create components directly below the root folder.  Create the ''{0}'' ''{1}'' below the ''{2}'' top-level category." }
    ,{ "ERR_CreatingFullDictionary", "There was an error creating the full property dictionary for ''{0}''." }
    ,{ "ERR_CreatingFullProperties", "There was an error creating the full set of configuration properties for ''{0}''." }
    ,{ "ERR_swlibLocNotAccessible", "Error retrieving binary file ''{0}'' for the item identified by ''{1}''. The Software Library directory location is not accessible from Oracle Management Service (OMS). Ensure that configured Software Library directory locations are accessible from all hosts running OMS in case of multiple Oracle Management Service setup." }
    ,{ "ERR_binaryFileNotAccessibleo", "Error retrieving binary file, ''{0}'', for the item identified by ''{1}''. Unable to read the binary file. Ensure that all configured Software Library directory locations have proper read permission." }
    ,{ "ERR_binaryFileNotPresent", "Error retrieving binary file ''{0}'' for the item identified by ''{1}''. File is not present in the Software Library directory location. Please check the upload status of the item identified by ''{2}''." }
    ,{ "ERR_imageNotDeletableAssignmentsReferring", "Error deleting the image ''{0}''. The following assignments that refer to this image can either not be cancelled or need the user to cancel them manually: ''{1}''." }
    ,{ "ERR_savingDirectory","Error saving directory ''{0}''. " }
    ,{ "ERR_dupDirectoryName", "A folder with name ''{0}'' already exists in the parent folder." }
    ,{ "ERR_spCharInDirectoryName", "The folder name cannot contain ''/'' character." }
    ,{ "ERR_dirNotFound", "The specified folder does not exist. It may have been deleted." }
    ,{ "ERR_dirRetvl", "Error retrieving the specified folder." }
    ,{ "ERR_parentDirNotFound", "The specified parent folder does not exist. It may have been deleted." }
    ,{ "ERR_entityNameSpChar", "The entity name cannot contain ''/'' character." }
    ,{ "ERR_dupEntityName", "An entity with the name ''{0}'' already exists in the ''{1}'' folder." }
    ,{ "ERR_entityNotFound","The entity revision ''{0}({2})'' is either deleted or user does not have view privilege on this entity revision anymore."}
    ,{ "ERR_entityNotFound2","The specified entity revision is either deleted or user does not have view privilege on that entity revision anymore."}
    ,{ "ERR_deletingDirectory","Error deleting directory with URN ''{0}''. "}
    ,{ "ERR_purgingSwlib", "Failed to purge all deleted items in the Software Library."}
    ,{ "ERR_RetrievingBinarySize", "There was an error retrieving binary size for the item identified by ''{0}'' from the Software Library. Contact your administrator. You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_purgingSwlib", "Failed to purge all deleted items in the software library."}
    ,{ "ERR_retrievingClearText", "Error occurred while retrieving clear text value for the encrypted key. You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log."}
    ,{ "ERR_encryptedValNull", "Given encrypted value is null."}
    ,{ "ERR_entityNotExist", "Could not retrieve library entity identified by ''{0}'' URN from Software Library."}
    ,{ "ERR_gettingAllEntities", "Error getting all entities from Software Library. Check log file for details."}
    ,{ "ERR_dateFormat", "Cannot export date into XML format."}
    ,{ "ERR_gettingFolderPath", "Error getting path of a Software Library folder."}
    ,{ "ERR_writingFile", "The filesystem for the library is not correctly configured, or the file ''{0}'' could not be written."}
    ,{ "ERR_processingWallet", "Exception occurred while processing Oracle Wallet."}
    ,{ "ERR_fileSystemLayout", "The filesystem for the library is not correctly configured, or the directory ''{0}'' could not be accessed."}
    ,{ "ERR_unknown", "An unknown internal error has occurred. See administrator or logs for details. Cause is \"''{0}''\"."}
    ,{ "ERR_exportEntities", "Error occurred while exporting Software Library Entities."}
    ,{ "ERR_daoContext", "Cannot query repository. Context is null."}
    ,{ "ERR_fetchingTypeRegClasses", "Error occurred while fetching type registry classes from repository."}
    ,{ "ERR_connFromContext", "Error occurred while fetching repository connection from provision context."}
    ,{ "ERR_attachmentDataFetchErr", "Error occurred while retrieving attachment data."}
    ,{ "ERR_oracleOwnEntityCannotEdit", "Cannot edit Oracle owned entity."}
    ,{ "ERR_oracleOwnEntityCannotDelete", "Cannot delete Oracle owned entity."}
    ,{ "ERR_oraOwnCategCannotEdit", "Cannot edit Oracle owned category."}
    ,{ "ERR_oraOwnCategCannotDelete", "Cannot delete Oracle owned category."}
    ,{ "ERR_delete_network_delete_assignment", "The Network cannot be deleted. Please delete all the Assignments associated with this Network before deleting it." }
    ,{ "ERR_cannotSaveEntProps", "There was an error in saving entity properties for entity ''{0}''."}
    ,{ "ERR_typeMetadataNotFound", "Type or subtype metadata was not found for ''{0}''."}
    ,{ "ERR_createEntPropDict", "Error creating entity property dictionary."}
    ,{ "ERR_singleFileLimit", "Error creating entity ''{0}''. Only one file is allowed to be associated with this entity."}
    ,{ "ERR_walletPasswdBlank", "''{0}'' entity has secret properties. Oracle Wallet password cannot be null."}
    ,{ "ERR_getPrivListForEntity", "Error retrieving list of users and the privileges granted on entity ''{0}''."}
    ,{ "ERR_grantPrivOnEntity", "Error granting ''{0}'' privilege on entity ''{1}'' to user ''{2}''."}
    ,{ "ERR_grantPrivOnEntityNotFound", "Error granting ''{0}'' privilege on entity ''{1}'' to user ''{2}''. Entity is either deleted or user does not have view privilege on the entity anymore."}
    ,{ "ERR_revokePrivOnEntity", "Error revoking ''{0}'' privilege on entity ''{1}'' from user ''{2}''."}
    ,{ "ERR_revokePrivOnEntityNotFound", "Error revoking ''{0}'' privilege on entity ''{1}'' from user ''{2}''. Entity is either deleted or user does not have view privilege on the entity anymore."}
    ,{ "ERR_deleteCallbackFailed", "Deletion of entity ''{0}'' failed with message : ''{1}''" }
    ,{ "ERR_deleteCallbackExcep", "Deletion of entity ''{0}'' failed. You can find a detailed report in the log file at <EM_INSTANCE_BASE>/em/<OMS_NAME>/sysman/log/emoms.log." }
    ,{ "ERR_deleteOnlyInContaier", "Deletion of entity ''{0}'' outside of OMS container. Entity deletion outside container is not supported." }
    // Labels - LocalizationStatus
    ,{ "UPG_LOC_STAT_done", "Done"}
    ,{ "UPG_LOC_STAT_notStarted", "Not started"}
    ,{ "UPG_LOC_STAT_oraError", "Error"}
    ,{ "UPG_LOC_STAT_userError", "Error"}
    ,{ "ERR_uniqueEntDirNameinParentDir1", "An entity with the name ''{0}'' already exists in the ''{1}'' folder. Within a folder, an entity and a folder cannot have the same name." }
    ,{ "ERR_uniqueEntDirNameinParentDir2", "A folder with the name ''{0}'' already exists in the ''{1}'' folder. Within a folder, an entity and a folder cannot have the same name." }
    ,{ "ERR_typeDoesntExist", "The type of the entity does not exist." }
    ,{ "ERR_subtypeDoesntExist", "The subtype of the entity does not exist." }
    ,{ "ERR_dupCmdLineArgs", "Duplicate property name for command line argument is not allowed." }
    ,{ "SUB_Perl","Perl" }
    ,{ "SUB_Bash","Bash" }
    ,{ "SUB_Exec","Defined in Script" }
    ,{ "ERR_CopyTenantNotShared", "Operation is not supported. The tenant usage mode in Software Library must be 'Shared'." }
  };

  /**
   * ListResourceBundle loads this table into a map on first lookup. A null key or value in any
   * pair makes that load throw NullPointerException. When a key occurs more than once, the later
   * pair replaces the earlier one. For example, the second ERR_purgingSwlib pair, with lowercase
   * "software library", is the text returned. A key absent here makes getString throw
   * MissingResourceException unless a parent bundle holds it.
   */
  public Object[][] getContents()
  {
    // Returns the shared array itself, not a copy. Changes made to it through this reference would
    // reach other callers of getContents, but not a lookup map the base class has already built.
    return CONTENTS;
  }
}
