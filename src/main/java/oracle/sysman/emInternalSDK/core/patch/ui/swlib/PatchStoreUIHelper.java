package oracle.sysman.emInternalSDK.core.patch.ui.swlib;

/**
 * <code>PatchStoreUIHelper</code> is helper class for accessing string 
 * constants required by other interfaces.
 */
public class PatchStoreUIHelper
{
  /**
   * Eagerly created during class initialization, so every caller of instance() gets this same
   * object without locking.
   */
  private final static PatchStoreUIHelper instance = new PatchStoreUIHelper();

  /**
   * Private so the shared instance above is the only one.
   */
  private PatchStoreUIHelper()
  {
  }

  public static PatchStoreUIHelper instance()
  {
    return PatchStoreUIHelper.instance;
  }

  private static final String SAVED_PATCHES_VIEW_ID = "patch-swlib-saved-patches";

  /**
   * To get the constant string representing the view for Saved Patches.  
   * @return String representing the view ID for Saved Patches
   */
  public String getSavedPatchesViewID()
  {
    return SAVED_PATCHES_VIEW_ID;
  }


}
