/*
 * Defines the component layer's message keys as constants. Each constant is a CompImplRsrc built
 * from the exact key text to look up. All keys share one localizer, built once when the class
 * loads, and getMessageLocalizer hands it to the inherited ProvisionRsrc code. Callers pass these
 * constants around instead of raw strings, so renaming a constant is safe, but changing its quoted
 * text changes which bundle entry is read.
 */
package oracle.sysman.swlib.impl.component;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.util.MessageLocalizer;
import oracle.sysman.emSDK.swlib.util.ResourceKey;

/**
 * The resource keys of the component layer, resolved against ComponentImplProperties; a key that
 * bundle lacks falls back to the provisioning bundle. The log messages (INFO_) stand in the bundle
 * under the ERR_ prefix, as it holds them.
 */
public class CompImplRsrc extends ProvisionRsrc
{
  /**
   * The fully qualified class name serves as the bundle base name, so moving or renaming
   * ComponentImplProperties changes the bundle looked up.
   */
  private static final String RSRC_BUNDLE = ComponentImplProperties.class.getName();

  /**
   * Static fields are initialized in textual order, so this is set before any key below is built.
   * Moving it under the keys would leave it null for anything that reads it during their
   * construction. The class loader of ComponentImplProperties is passed along with the bundle name
   * and the provisioning localizer.
   */
  protected static final MessageLocalizer LOCALIZER =
    MessageLocalizer.createMessageLocalizer(PROVISION_LOCALIZER, RSRC_BUNDLE,
                                            ComponentImplProperties.class.getClassLoader());

  /**
   * The quoted text, not the constant name, is what is looked up, and lookup is case-sensitive.
   * From here on the casing of the text varies (for example "ERR_CompNotFound" beside
   * "ERR_dirNotFound"), so copy it exactly when adding a key.
   */
  public static final ResourceKey FLD_COMP_TYPE                         = new CompImplRsrc("FLD_CompType");
  public static final ResourceKey FLD_COMP_SUB_TYPE                     = new CompImplRsrc("FLD_CompSubType");
  public static final ResourceKey FLD_GUID                              = new CompImplRsrc("FLD_Guid");
  public static final ResourceKey FLD_VERSION                           = new CompImplRsrc("FLD_Version");
  /**
   * This key has no prefix at all; its text is just "none".
   */
  public static final ResourceKey SUBTYPE_NONE                          = new CompImplRsrc("none");
  public static final ResourceKey INFO_SAVED_DIRECTORY                  = new CompImplRsrc("ERR_SavedDirectory");
  public static final ResourceKey INFO_DELETED_COMPONENT                = new CompImplRsrc("ERR_DeletedComponent");
  public static final ResourceKey INFO_PURGED_COMPONENTS                = new CompImplRsrc("ERR_PurgedComponents");
  public static final ResourceKey INFO_DELETED_DIRECTORY                = new CompImplRsrc("ERR_DeletedDirectory");
  public static final ResourceKey ERR_ENTITY_MUST_HAVE_NAME             = new CompImplRsrc("ERR_EntityMustHaveName");
  public static final ResourceKey ERR_ENTITY_MUST_HAVE_PARENT           = new CompImplRsrc("ERR_EntityMustHaveParent");
  public static final ResourceKey ERR_ENTITY_MUST_HAVE_OWNER            = new CompImplRsrc("ERR_EntityMustHaveOwner");
  public static final ResourceKey ERR_NULL_URN                          = new CompImplRsrc("ERR_NullUrn");
  public static final ResourceKey ERR_COMP_NOT_FOUND                    = new CompImplRsrc("ERR_CompNotFound");
  public static final ResourceKey ERR_FOLDER_NOT_EMPTY                  = new CompImplRsrc("ERR_FolderNotEmpty");
  /**
   * The constant name and key text differ in case and wording, as in several later keys; match the
   * bundle entry, not the constant name.
   */
  public static final ResourceKey ERR_CANNOT_CREATE_COMP_IN_ORAOWN      = new CompImplRsrc("ERR_cannotCreateCompInOraown");
  public static final ResourceKey ERR_COMPONENT_STILL_REFERENCED        = new CompImplRsrc("ERR_ComponentStillReferenced");
  public static final ResourceKey ERR_NO_SUCH_REFERENCE                 = new CompImplRsrc("ERR_NoSuchReference");
  public static final ResourceKey ERR_INVALID_REF_TYPE                  = new CompImplRsrc("ERR_InvalidRefType");
  public static final ResourceKey ERR_INVALID_REF_SUBTYPE               = new CompImplRsrc("ERR_InvalidRefSubtype");
  public static final ResourceKey ERR_RETRIEVING_COMPONENT              = new CompImplRsrc("ERR_RetrievingComponent");
  public static final ResourceKey ERR_SAVING_COMPONENT                  = new CompImplRsrc("ERR_SavingComponent");
  public static final ResourceKey ERR_MOVING_COMPONENT                  = new CompImplRsrc("ERR_MovingComponent");
  public static final ResourceKey ERR_DELETING_COMPONENT                = new CompImplRsrc("ERR_DeletingComponent");
  public static final ResourceKey ERR_SETTING_DOCUMENT                  = new CompImplRsrc("ERR_SettingDocument");
  public static final ResourceKey ERR_COMPONENTS_NOT_ALLOWED_IN_ROOT    = new CompImplRsrc("ERR_ComponentsNotAllowedInRoot");
  public static final ResourceKey ERR_CREATING_FULL_DICTIONARY          = new CompImplRsrc("ERR_CreatingFullDictionary");
  public static final ResourceKey ERR_CREATING_FULL_PROPERTIES          = new CompImplRsrc("ERR_CreatingFullProperties");
  /**
   * Unlike ERR_SAVING_COMPONENT above, this text starts with a lowercase word after the prefix.
   */
  public static final ResourceKey ERR_SAVING_DIRECTORY                  = new CompImplRsrc("ERR_savingDirectory");
  public static final ResourceKey ERR_DUPLICATE_DIRECTORY_NAME          = new CompImplRsrc("ERR_dupDirectoryName");
  public static final ResourceKey ERR_DIR_NAME_CONTAINS_SP_CHARS        = new CompImplRsrc("ERR_spCharInDirectoryName");
  public static final ResourceKey ERR_DIRECTORY_NOT_FOUND               = new CompImplRsrc("ERR_dirNotFound");
  /**
   * The key text is "ERR_dirRetvl", not a spelled-out form of the constant name.
   */
  public static final ResourceKey ERR_DIRECTORY_RETRVL                  = new CompImplRsrc("ERR_dirRetvl");
  public static final ResourceKey ERR_PARENT_DIRECTORY_NOT_FOUND        = new CompImplRsrc("ERR_parentDirNotFound");
  public static final ResourceKey ERR_ENTITY_NAME_CONTAINS_SP_CHARS     = new CompImplRsrc("ERR_entityNameSpChar");
  public static final ResourceKey ERR_DUPLICATE_ENTITY_NAME             = new CompImplRsrc("ERR_dupEntityName");
  public static final ResourceKey ERR_ENTITY_NOT_FOUND                  = new CompImplRsrc("ERR_entityNotFound");
  /**
   * A separate bundle entry from ERR_ENTITY_NOT_FOUND; the two are not interchangeable.
   */
  public static final ResourceKey ERR_ENTITY_NOT_FOUND2                 = new CompImplRsrc("ERR_entityNotFound2");
  public static final ResourceKey ERR_PURGING_SWLIB                     = new CompImplRsrc("ERR_purgingSwlib");
  public static final ResourceKey ERR_ENCRYPTED_VAL_NULL                = new CompImplRsrc("ERR_encryptedValNull");
  public static final ResourceKey ERR_ENTITY_NOT_EXIST                  = new CompImplRsrc("ERR_entityNotExist");
  public static final ResourceKey ERR_GETTING_ALL_ENTITIES              = new CompImplRsrc("ERR_gettingAllEntities");
  public static final ResourceKey ERR_DATE_FORMAT                       = new CompImplRsrc("ERR_dateFormat");
  public static final ResourceKey ERR_GETTING_FOLDER_PATH               = new CompImplRsrc("ERR_gettingFolderPath");
  /**
   * The constant says WRITE_FILE while the text says writingFile.
   */
  public static final ResourceKey ERR_WRITE_FILE                        = new CompImplRsrc("ERR_writingFile");
  public static final ResourceKey ERR_PROCESSING_WALLET                 = new CompImplRsrc("ERR_processingWallet");
  public static final ResourceKey ERR_FILESYSTEM_LAYOUT                 = new CompImplRsrc("ERR_fileSystemLayout");
  public static final ResourceKey ERR_UNKNOWN                           = new CompImplRsrc("ERR_unknown");
  /**
   * The constant ends in _NULL but the text is just "ERR_daoContext".
   */
  public static final ResourceKey ERR_DAO_CONTEXT_NULL                  = new CompImplRsrc("ERR_daoContext");
  public static final ResourceKey ERR_FETCHING_TYPE_REG_CLASSES         = new CompImplRsrc("ERR_fetchingTypeRegClasses");
  /**
   * The constant and text name different things here; look up by "ERR_connFromContext".
   */
  public static final ResourceKey ERR_DAO_CONNECTION                    = new CompImplRsrc("ERR_connFromContext");
  public static final ResourceKey ERR_DAO_ATTACHMENT_DATA_NOT_FOUND     = new CompImplRsrc("ERR_attachmentDataFetchErr");
  public static final ResourceKey ERR_ORA_OWN_CANNOT_EDIT               = new CompImplRsrc("ERR_oracleOwnEntityCannotEdit");
  public static final ResourceKey ERR_ORA_OWN_CANNOT_DELETE             = new CompImplRsrc("ERR_oracleOwnEntityCannotDelete");
  public static final ResourceKey ERR_ORA_OWN_CANNOT_EDIT_CATEG         = new CompImplRsrc("ERR_oraOwnCategCannotEdit");
  public static final ResourceKey ERR_CANNOT_SAVE_ENT_PROPS             = new CompImplRsrc("ERR_cannotSaveEntProps");
  public static final ResourceKey ERR_TYPE_METADATA_NOT_FOUND           = new CompImplRsrc("ERR_typeMetadataNotFound");
  public static final ResourceKey ERR_CREATE_ENT_PROP_DICT              = new CompImplRsrc("ERR_createEntPropDict");
  public static final ResourceKey ERR_SINGLE_FILE_LIMIT                 = new CompImplRsrc("ERR_singleFileLimit");
  /**
   * The constant name mentions export, but the key text does not.
   */
  public static final ResourceKey ERR_EXPORT_NO_WALLET_PASSWORD         = new CompImplRsrc("ERR_walletPasswdBlank");
  public static final ResourceKey ERR_GRANT_PRIV_ON_ENT                 = new CompImplRsrc("ERR_grantPrivOnEntity");
  public static final ResourceKey ERR_GRANT_PRIV_ON_ENT_NOT_FOUND       = new CompImplRsrc("ERR_grantPrivOnEntityNotFound");
  public static final ResourceKey ERR_REVOKE_PRIV_ON_ENT                = new CompImplRsrc("ERR_revokePrivOnEntity");
  public static final ResourceKey ERR_REVOKE_PRIV_ON_ENT_NOT_FOUND      = new CompImplRsrc("ERR_revokePrivOnEntityNotFound");
  public static final ResourceKey ERR_DELETE_CALLBACK_FAILED            = new CompImplRsrc("ERR_deleteCallbackFailed");
  public static final ResourceKey ERR_DELETE_CALLBACK_EXCEP             = new CompImplRsrc("ERR_deleteCallbackExcep");
  /**
   * Keep this text character for character; any change, however small, points at a different
   * bundle entry.
   */
  public static final ResourceKey ERR_DELETE_ONLY_CONTR                 = new CompImplRsrc("ERR_deleteOnlyInContaier");
  /**
   * Two numbered keys share a base name; each resolves to its own entry.
   */
  public static final ResourceKey ERR_UNIQUE_ENT_DIR_NAME_IN_PARENTDIR1 = new CompImplRsrc("ERR_uniqueEntDirNameinParentDir1");
  public static final ResourceKey ERR_UNIQUE_ENT_DIR_NAME_IN_PARENTDIR2 = new CompImplRsrc("ERR_uniqueEntDirNameinParentDir2");
  public static final ResourceKey ERR_TYPE_DOESNT_EXIST                 = new CompImplRsrc("ERR_typeDoesntExist");
  public static final ResourceKey ERR_SUBTYPE_DOESNT_EXIST              = new CompImplRsrc("ERR_subtypeDoesntExist");
  public static final ResourceKey ERR_DUPL_CMD_LINE_ARGS                = new CompImplRsrc("ERR_dupCmdLineArgs");
  /**
   * The constant has no ERR_ prefix, but its key text does.
   */
  public static final ResourceKey COPY_TENANT_NOTSHARED                 = new CompImplRsrc("ERR_CopyTenantNotShared");
  /**
   * Four upgrade-location status keys share the "UPG_LOC_STAT_" prefix; their texts differ only
   * after it.
   */
  public static final ResourceKey UPGRADE_LOCATION_STATUS_NOT_STARTED   = new CompImplRsrc("UPG_LOC_STAT_notStarted");
  public static final ResourceKey UPGRADE_LOCATION_STATUS_DONE          = new CompImplRsrc("UPG_LOC_STAT_done");
  public static final ResourceKey UPGRADE_LOCATION_STATUS_ORA_ERROR     = new CompImplRsrc("UPG_LOC_STAT_oraError");
  public static final ResourceKey UPGRADE_LOCATION_STATUS_USER_ERROR    = new CompImplRsrc("UPG_LOC_STAT_userError");
  /**
   * The shell constants use key texts under the "SUB_" prefix.
   */
  public static final ResourceKey SHELL_PERL                            = new CompImplRsrc("SUB_Perl");
  public static final ResourceKey SHELL_BASH                            = new CompImplRsrc("SUB_Bash");
  /**
   * Named INSCRIPT, but the key text is "SUB_Exec".
   */
  public static final ResourceKey SHELL_INSCRIPT                        = new CompImplRsrc("SUB_Exec");

  /**
   * Makes the key of the given text; public, as a stored "className#key" id is turned back into
   * its key through this constructor.
   */
  public CompImplRsrc(String key)
  {
    // Only the key text is stored in the parent; translated text is obtained later through the
    // localizer this class returns.
    super(key);
  }

  /**
   * Overridden so that every key of this class, including ones built from stored ids, resolves
   * against the shared localizer instead of one chosen by ProvisionRsrc.
   */
  @Override
  protected MessageLocalizer getMessageLocalizer()
  {
    // Returns the same instance on every call; no per-key localizer is created.
    return LOCALIZER;
  }
}
