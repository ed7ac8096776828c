/*
 * String constants for the saved-patches UI: separator characters, request parameter names paired
 * with a patch-detail view id, the scoped key and bean name for the saved-patches page model, a
 * popup id, a resource bundle base name with its delete-patch message keys, and four message
 * severity levels.
 */
package oracle.sysman.core.patch.ui.swlib.constants;

public interface UIConstants {
	
  public static final String S_POUND         		   = "#";
  public static final String S_COMMA         		   = ",";
  public static final String S_TAB                     = "\t";
  public static final String S_UNDERLINE               = "_";
  public static final String EMPTY_STR       		   = "";
  
  public static final String PATCH_DETAILS_VIEW_ID     = "PatchDetail";
  public static final String P_PATCH_ID                = "patchId";
  public static final String P_RELEASE_ID              = "releaseId";
  public static final String P_PLATFORM_ID             = "platformId";
  public static final String P_LANGUAGE_ID             = "languageId";
  
  /**
   * The viewScope. prefix makes this a scoped lookup key for the page model, whereas
   * SAVED_PATCHES_VIEW_BEAN below is a bare bean name with no scope.
   */
  public static final String SAVED_PATCHES_PAGE_MODEL  = "viewScope.core_patching_saved_patches_pageModel";
  public static final String SAVED_PATCHES_VIEW_BEAN   = "core_patching_saved_patches_viewBean";
  
  public static final String POPUP_CONFIRM_ID          = "confirmPopup";
  /**
   * SavedPatchesPageModel.getUpgradeJobRunningMsg passes this same bundle name as its own literal,
   * so renaming the bundle means changing both places.
   */
  public static final String COREPATCHINGUI_RESOURCE_BUNDLE    = "oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg";
  public static final String RB_DELETE_PATCH_QUES_ID           = "DELETE_PATCH_QUES_ID";
  public static final String RB_DELETE_PATCH_POST_QUES_ID      = "DELETE_PATCH_POST_QUES_ID";
  public static final String RB_DELETE_PATCH_QUES1             = "DELETE_PATCH_QUES1";
  public static final String RB_DELETE_PATCH_SUC_MSG           = "DELETE_PATCH_SUC_MSG";
  public static final String RB_DELETE_PATCH_FAILED_MSG        = "DELETE_PATCH_FAILED_MSG";
  
  public static final String MSG_LEVEL_INFO            = "info";
  public static final String MSG_LEVEL_CONFIRMATION    = "confirmation";
  public static final String MSG_LEVEL_WARNING         = "warning";
  public static final String MSG_LEVEL_ERROR           = "error";
}
