package oracle.sysman.emSDK.core.mos;

/**
 * Names shared by the URL builders in MOSBasicHelper and the pages that read these parameters, so
 * changing a value breaks links on one side or the other.
 */
public final class MOSConst
{
  /* --- URL Query parameters --- */
  /** URL query parameter referencing an SR number when applicable. */
  public static final String PARAM_SR           = "sr";

  /** URL query parameter referencing event type. */
  public static final String PARAM_EVENT        = "event";

  /** URL query parameter referencing a desired patch classification. */
  public static final String PARAM_CLASSIFICATION = "class";

  /** URL query parameter referencing a desired language id. */
  public static final String PARAM_LANGUAGE_ID = "languageId";

  /** URL query parameter referencing a desired release id. */
  public static final String PARAM_RELEASE_ID = "releaseId";

  /** URL query parameter referencing a desired platform id. */
  public static final String PARAM_PLATFORM_ID = "platformId";

  /** URL query parameter referencing a desired patch id. */
  public static final String PARAM_PATCH_ID = "patchId";
  
  /** URL query parameter referencing a desired patch id */
  public static final String PARAM_PATCH = "patch";

  /* --- Event type --- */
  /** Event type specifying a request to create an SR. */
  public static final String EVENT_CREATE_SR    = "createSR";

  /** Event type specifying a request to view an SR. */
  public static final String EVENT_VIEW_SR      = "viewSR";

  /** Event type specifying a request to view a patch. */
  public static final String EVENT_VIEW_PATCH   = "viewPatch";

  /** Event type specifying a request to view patch recommendation. */
  public static final String EVENT_VIEW_PATCH_REC = "viewPatchRecommendations";
  
  /* --- Page names --- */

  /** Portal page name for MOS integration with methods to retrieve SRs. */
  public static final String PAGE_MOS           = "mos/index";

  /** Portal page name for MOS integration with methods to retrieve available patches. */
  public static final String PAGE_PATCH         = "mos/patch";
}
