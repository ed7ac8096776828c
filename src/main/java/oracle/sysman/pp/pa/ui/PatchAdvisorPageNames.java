package oracle.sysman.pp.pa.ui;

/**
 * A collection of page names in pa/ui directory. This class
 * defines page names as public static String variables. The pages
 * should be in pa/ui directory.
 */
public interface PatchAdvisorPageNames
{

  /**
   * Values are page paths relative to the pa/ui directory, for example "pa/ocm" for the OCM page;
   * changing a value moves the page every caller navigates to, so the string and the page location
   * must change together.
   */
  String ADVISOR_SEL_UPDT_COMPONENT_PAGE = "pa/selUpdtComponent";

   // OCM page
  String ADVISOR_OCM_PAGE  = "pa/ocm";
  
  // Search Software Components page 
  String ADVISOR_SEARCH_SOFT_COMP_PAGE = "pa/searchSoftComp";


  // Select OS page
  String OS_PATCHING_LINUX_SELECT_OS = "pa/ospatch/selOS";
  
  // Target selector search target page
  String TARGET_SELECTOR_SEARCH_TARGET_PAGE = "pa/targetSel/searchTarget";
  
  // pages for ULN Integration

  // ULN Channels home page
  String HOST_PATCH_ULN_CHANNELS_HOME_PAGE = "pa/ulnpatch/ulnChannelsHome";
  
  // ULN channel details page
  String HOST_PATCH_ULN_CHANNEL_DETAILS_PAGE = "pa/ulnpatch/ulnChannelDetails";

  // ULN add configuration file page
  String HOST_PATCH_ULN_CHANNEL_ADD_CFG_FILE_PAGE = "pa/ulnpatch/ulnChannelAddCfgFile";

  // ULN add package page
  String HOST_PATCH_ULN_CHANNEL_ADD_PKG_PAGE = "pa/ulnpatch/ulnChannelAddPkg";

  // ULN Wizard
  // Selection of cfg files
  String HOST_PATCH_ULN_CHANNEL_CFG_FILES_WIZ_SEL_CFG_FILES = "pa/ulnpatch/ulnCfgFilesWizSelCfgFiles";

  // Selection of hosts
  String HOST_PATCH_ULN_CHANNEL_CFG_FILES_WIZ_SEL_HOSTS = "pa/ulnpatch/ulnCfgFilesWizSelHosts";

  // Setting credentials
  String HOST_PATCH_ULN_CHANNEL_CFG_FILES_WIZ_SET_CREDS = "pa/ulnpatch/ulnCfgFilesWizSetCreds";

  // Setting pre and post scripts
  String HOST_PATCH_ULN_CHANNEL_CFG_FILES_WIZ_PRE_POST_SCRIPTS = "pa/ulnpatch/ulnCfgFilesWizPrePostScripts";

  // Review page
  String HOST_PATCH_ULN_CHANNEL_CFG_FILES_WIZ_REVIEW = "pa/ulnpatch/ulnCfgFilesWizReview";

  // Edit Configuration Files
  String HOST_PATCH_ULN_CHANNEL_EDIT_CFG_FILES = "pa/ulnpatch/ulnChannelEditCfgFiles";
  
  // Register Custom package channels page
  String HOST_PATCH_REG_CUSTOM_PKG_CHANNEL = "pa/ulnpatch/regCustomPkgChannel";

  // Create Custom package channels like an existing channel
  String HOST_PATCH_CREATE_LIKE_PKG_CHANNEL = "pa/ulnpatch/createLikePkgChannel";

  // Copy packages page
  String HOST_PATCH_COPY_PKGS = "pa/ulnpatch/copyPkgs";

  // pages for Configuration File channels
  
  // Host Patching Cfg File Channels home page
  String HOST_PATCH_CFG_FILE_CHANNELS_HOME_PAGE = "pa/ulnpatch/cfgFileChannels";
  
  // Host Patching Cfg File channel details page
  String HOST_PATCH_CFG_FILE_CHANNEL_DETAILS = "pa/ulnpatch/cfgFileChannelDetails";
  
  // Host Patching Cfg files import page
  String HOST_PATCH_IMPORT_CFG_FILES = "pa/ulnpatch/importCfgFiles";
  
  // Host Patching Cfg files upload page
  String HOST_PATCH_UPLOAD_CFG_FILES = "pa/ulnpatch/uploadCfgFiles";
  
  // Host Patching Cfg File creation page
  String HOST_PATCH_CFG_FILE_CREATE = "pa/ulnpatch/createCfgFileChannel";
  
  // Stage server destination selection page
  String STAGE_SERVER_DP  = "pa/ulnpatch/selStagingServer";
  
  /**
   * Configuration file details page; it sits under pa/ulnpatch like the channel pages, not under a
   * separate cfg directory.
   */
  String CFG_DETAILS_PAGE = "pa/ulnpatch/cfgFileDetails";

  //Delete page
  String DEL_PKG_CHN_PAGE = "pa/ulnpatch/delPkgChannel";
  //ULN add packages page
  String ADD_PKG_PAGE     = "pa/ulnpatch/addPkgs";

  // ULN remote file selector page
  String REM_RFS_PAGE = "pa/ulnpatch/ulnRemoteFileSelector";

  // ULN Advisories home page
  String ULN_ADV_PAGE = "pa/ulnpatch/ulnAdvisories";

  /**
   * ULN advisory details page, reached from the advisories home page above.
   */
  String ULN_ADV_DETAILS_PAGE = "pa/ulnpatch/ulnAdvisoryDetails";

  /**
   * Shared error page at the top of pa rather than under ulnpatch, so any flow here can route to
   * it.
   */
  String ERROR_PAGE = "pa/error";

}
