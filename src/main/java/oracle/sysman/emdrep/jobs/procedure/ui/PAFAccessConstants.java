/*
 * Holds the string constants used by the access pages: a security-class key with its two class
 * values, cache and page-segment keys, relative return paths under paf, object property keys
 * paired with job and procedure column names, and edit-mode flag names.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

public interface PAFAccessConstants
{

  public final static String SECURITY_CLASS = "SECURITY_CLASS";

  public final static String SECURITY_CLASS_JOB = "JOB";

  public final static String SECURITY_CLASS_DP = "DP";

  public final static String ACCESS_PAGE_SEGMENT_CACHE_KEY = "Access_Page_Segment";

  public final static String ACCESS_PAGE_SEGMENT = "ACCESS_PAGE_SEGMENT";

  public final static String ACCESS_VIEW_CACHE = "ACCESS_VIEW_CACHE";

  public final static String ACCESS_PAGE_SEGMENT_NODE = "INCLUDING_PAGE_NODE_PAF";

  public final static String RETURN_URL_PROCEDURES_PAGE = "paf/provisioningAdvisor";

  public final static String RETURN_URL_INSTANCES_PAGE = "paf/instances";

  public final static String RETURN_URL_MAIN = "paf/access";

  /**
   * Points to the same path as RETURN_URL_MAIN, but climbs two directory levels first, so it
   * resolves from a page nested deeper than the main access page.
   */
  public final static String RETURN_URL_POPUP = "../../paf/access";

  public final static String OBJECT_DISPLAY_NAME = "PAF_OBJ_DISP_NAME";

  public final static String OBJECT_PROPERTY_1 = "OBJECT_GUID";

  public final static String OBJECT_PROPERTY_2 = "OBJECT_NAME";

  public final static String OBJECT_PROPERTY_COLUMN_1 = "OBJECT_GUID_COLUMN";

  public final static String OBJECT_PROPERTY_COLUMN_2 = "OBJECT_NAME_COLUMN";

  /**
   * The JOB_ and DP_ pairs line up with OBJECT_PROPERTY_COLUMN_1 and _2, one pair for each
   * security class value.
   */
  public final static String JOB_OBJECT_PROPERTY_COLUMN_1 = "JOB_ID";

  public final static String JOB_OBJECT_PROPERTY_COLUMN_2 = "JOB_NAME";

  public final static String DP_OBJECT_PROPERTY_COLUMN_1 = "LATEST_PROCEDURE_GUID";

  public final static String DP_OBJECT_PROPERTY_COLUMN_2 = "PROCEDURE_NAME";

  public final static String PAF_RETURN_URL = "PAF_RETURN_URL";

  public final static String EDIT_ACCESS = "editAccess";

  public final static String EDIT_MODE = "isEditMode";

  public final static String RESTRICTED_EDIT_MODE = "isRestrictedEditMode";

  public final static String ACCESS_PAGE_HEADER = "accessHeader";
}
