/*
 * Declares the key names and fixed values that clone components use for Oracle Home parameters,
 * upload types, software library map keys, archive naming and bundle names. As interface fields
 * they are implicitly public, static and final, so the repeated modifiers add nothing, and any
 * class implementing the interface can use the names unqualified. Many values equal constants in
 * CloneConstantsInternalSDK, and a key only matches across both classes while the strings stay
 * identical.
 */
package oracle.sysman.emInternalSDK.core.clonecomponents.service.consts;

public interface CloneOhCompConstants
{

  
  /**
   * Plain keys such as "homeSpace" and "aruid" match S_HOMESPACE and S_ARU_ID, while keys carrying
   * the NAME_ prefix, like CP_HOME_LOCATION, have no plain twin in CloneConstantsInternalSDK.
   */
  public static final String                CP_CLONER_STG_CNT                 = "clonerStageCount";                        
  public static final String                CP_HOME_SPACE                     = "homeSpace";                               
  public static final String                CP_ARU_ID                         = "aruid";                                   
  public static final String                CP_HOMEKIND                       = "homeKind";                                
  public static final String                CP_CRED_REFERENCE                 = "NAME_credentialReference";                
  public static final String                CP_HOME_LOCATION                  = "NAME_HomeLocation";                       
  public static final String                CP_WRK_DIR                        = "NAME_WorkDir";                            
  public static final String                CP_EMD_URL                        = "emdURL";                                  
  public static final String                CP_PROD_INTERNAL_NAMES            = "productInternalNames";                    
  public static final String                CP_ARCHIVE_SPACE                  = "archSpace";                               
  public static final String                CP_PRODUCTS                       = "products";                                
  public static final String                CP_ADHOC_CLONABLE                 = "adHocClonable";                           
  public static final String                CP_PROD_VERSIONS                  = "productVersions";                         
  public static final String                CP_PLATFORM                       = "platform";                                
  /**
   * CP_PLATFORM_TYPE has no counterpart key in CloneConstantsInternalSDK, while CP_BIT_LENGTH
   * equals S_BITLENGTH.
   */
  public static final String                CP_PLATFORM_TYPE                  = "platformType";                            
  public static final String                CP_OUI_PLATFORM                   = "ouiPlatform";                             
  public static final String                CP_BIT_LENGTH                     = "bitLength";                                      
  public static final String                CP_CLONER_STAGE_SPACE             = "clonerStageSpace";                        
  public static final String                CP_HOSTNAME                       = "NAME_Hostname";                        
  public static final String                CP_EXCLUDES                       = "NAME_Excludes";                        
  public static final String                CP_SNAPSHOT_GUID                  = "snapshotGuid";                            
  public static final String                CP_OH_TGT_NAME                    = "ohTargetName";
  public static final String                CP_OH_TGT_GUID                    = "ohTargetGuid";
  public static final String                CP_OH_OUI_HOME_NAME               = "ouiHomeName";
  public static final String                CP_CLONE_VARIABLES                = "cloneVariables";
  /**
   * Declared final static rather than static final, which Java treats the same.
   */
  public final static String                CLONE_VARIABLE_NAME               = "cloneVariableName";
  public final static String                CLONE_VARIABLE_VALUE              = "cloneVariableValue";
  public static final String                CP_OH_ATTACHEMENTS                = "OHAttachments";
  public static final String                CP_ARCHIVE_FILE_PATH_ON_LOC       = "archiveFilePathOnLocation";
  public static final String                CP_STORAGE_PLUGIN_LOC_NAME        = "storagePluginLocName";
  public static final String                CP_STORAGE_PLUGIN                 = "storagePluginValue";
  /**
   * The value "installType" equals CloneConstantsInternalSDK.S_INSTALLTYPE.
   */
  public static final String                CP_INSTALL_TYPE                   = "installType";
  public static final String                EP_SOURCE_TYPE                    = "sourceType";
  /**
   * Value strings rather than key names, in the same mixed case as S_SRCTYPE_IOH and
   * S_SRCTYPE_SWLIB.
   */
  public static final String              REFERENCE_OH_UPLOAD_TYPE            = "ReferenceHome";
  public static final String              EXT_STORAGE_OH_UPLOAD_TYPE          = "ExternalStorage";
  public static final String              SU_OH_UPLOAD_TYPE                   = "SelfUpdate";
  /**
   * Destination-side keys and script keys all use the NAME_ prefix, like the source-side home and
   * work directory keys.
   */
  public static final String                CP_DEST_HOME_LOC                  = "NAME_DestHomeLocation";
  public static final String                CP_DEST_HOME_NAME                 = "NAME_DestHomeName";
  public static final String                CP_NAME_DEST_WRK_DIR              = "NAME_DestWorkDir";
  public static final String                CP_PRE_SCRIPTS                    = "NAME_Prescripts";
  public static final String                CP_ROOT_SCRIPTS                   = "NAME_Rootscripts";
  public static final String                CP_POST_SCRIPTS                   = "NAME_Postscripts";
  public static final String                CP_POST_SCRIPT_AS_ROOT            = "NAME_PostscriptAsRoot";
  public static final String                CP_PRE_SCRIPT_AS_ROOT             = "NAME_PrescriptAsRoot";
  /**
   * The same three subtype strings as in CloneConstantsInternalSDK, so changing only one copy
   * leaves two fields with the same name and different values.
   */
  public static final String                S_SUBTYPE_DB                = "SUB_SUB_OracleDB";
  public static final String                S_SUBTYPE_AS                = "SUB_SUB_OracleAS";
  public static final String                S_SUBTYPE_CRS               = "SUB_SUB_OracleCRS";

  public static final String                SWLIB_MAP_KEY_REFHOME             = "cloneSubTypeRefHomeMapKey";
  public static final String                SWLIB_MAP_KEY_EXTSTORAGE          = "cloneSubTypeExtStorageMapKey";
  public static final String                SWLIB_MAP_KEY_CREDSEGMENT_BEAN    = "cloneRefOhCredSegBeanKey";

  /**
   * Archive file name, folder name and content type; "application/zip" is the standard MIME type
   * for a .zip file, matching the homeArchive.zip name.
   */
  public static final String                CLONE_GI_FILE_NAME_IN_FS          = "homeArchive.zip";
  public static final String                CLONE_COMP_FOLDER_NAME            = "cloneComp";
  public static final String                CLONE_BINARY_CONTENT_TYPE         = "application/zip";

  /**
   * The fully qualified name of cloneCompsLogRBMsg, so ResourceBundle.getBundle with this string
   * loads that class. Renaming or moving the class without editing this string makes the lookup
   * throw MissingResourceException.
   */
  public static final String                CLONE_LOGGER_RESOURCE_BUNDLE       = "oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb.cloneCompsLogRBMsg";

  /**
   * A base name in the same dotted form, resolved by the same bundle lookup for UI text.
   */
  public static final String              CLONE_COMP_UI_BUNDLE            = "oracle.sysman.sdkImpl.core.clonecomponents.ui.rsc.SdkcoreClonecomponentsPublicUiMsg";
}
