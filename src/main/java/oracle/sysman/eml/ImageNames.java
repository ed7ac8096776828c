/*
 * Lists relative image paths, each with its file extension and no leading slash, mostly under
 * "images/" and, for comparison markers, under "ecm/images/compare/". As an interface it holds
 * only constants that are implicitly public, static and final, so a class can implement it to use
 * the names unqualified; being literals, their values are inlined into callers at compile time.
 * Several names resolve to the same file, so replacing one image file changes what every such name
 * shows.
 */
package oracle.sysman.eml;

/** 
* ImageNames contains the paths of the generic images.
*/
public interface ImageNames
{
  /**
   * The CIGAR_ names mix PNG and GIF files, so switching a format means editing the extension in
   * the constant as well as the file itself.
   */
  public static final String CIGAR_BASE = "images/bar_empty_border.png";
  public static final String CIGAR_OVERLAP = "images/bar_neutral_border.png";
  /**
   * Points at the same file as CIGAR_OVERLAP, so one of them needs its own path before the two can
   * look different.
   */
  public static final String CIGAR_VALUE = "images/bar_neutral_border.png";
  public static final String CIGAR_BREAK = "images/barbrk.gif";
  public static final String CIGAR_MARKER = "images/marker.gif";
  public static final String CIGAR_BLANK = "images/blank.gif";
  public static final String CIGAR_BORDER = "images/bar_border.png";
  /**
   * Same path as IMAGE_DOWN further below.
   */
  public static final String CIGAR_EXTRA = "images/bar_down.png";
  /**
   * Traffic light images
   */
  public  static final String TRAFFIC_GREEN = "images/trafficGreen.gif";
  /**
   * Each traffic light state is its own GIF, and all of them share the "images/traffic" file
   * prefix.
   */
  public  static final String TRAFFIC_YELLOW = "images/trafficYellow.gif";
  public  static final String TRAFFIC_RED = "images/trafficRed.gif";
  public  static final String TRAFFIC_BLACKOUT = "images/trafficBlack_out.gif";
  public  static final String TRAFFIC_UNMONITORED = "images/trafficUnmonitored.gif";

  /**
   *Used to represent a severity 
   */
  public static final String SEVERITY_OK = "images/ok.gif";
  /**
   * SEVERITY_CRITICAL_STATUS names a different file from SEVERITY_CRITICAL, so the two can differ
   * in appearance.
   */
  public static final String SEVERITY_WARNING = "images/warning.gif";
  public static final String SEVERITY_CRITICAL = "images/critical.gif";
  public static final String SEVERITY_CRITICAL_STATUS = "images/criticalind_status.gif";

  /**
   *Used to represent a status 
   */
  public static final String STATUS_UP = "images/up.gif";
  public static final String STATUS_DOWN = "images/down.gif";
  public static final String STATUS_UNKNOWN = "images/unknown.gif";
  public static final String STATUS_UNMONITORED = "images/unmonitored.gif";
  public static final String STATUS_BLACKOUT = "images/blackout.gif";


  public static final String CONFIRMATION_IMAGE = "images/confirmation.gif";
  public static final String WARNING_IMAGE = "images/confirmation.gif"; 
  public static final String PROCESSING_IMAGE = "images/tree_process.gif";     
  public static final String REFRESH = "images/refresh.gif";
  public static final String EYE_GLASSES = "images/eyeglasses.gif";
  public static final String EYE_GLASSES_DISABLED = "images/eyeglasses_disabled.gif";
  public static final String DETAILS_ICON = "images/smallTextDetails.gif";
  public static final String COLLECTION_ERR_IMAGE = "images/collectionError.gif";
  public static final String INLINE_HELP = "images/infoicon_active.gif";
  public static final String BULLSEYE_INLINESTATUS = "images/bullseye_inlinestatus.gif";


  /**
   * These comparison paths have "ecm/images/compare/" as their first elements instead of the
   * "images/" used by the rest.
   */
  public static final String EXISTS_NOT_CLICKABLE = "ecm/images/compare/trueind_status.gif";

  public static final String RHS_ONLY_NOT_CLICKABLE = "ecm/images/compare/exists_right_status.gif";

  public static final String LHS_ONLY_NOT_CLICKABLE = "ecm/images/compare/exists_left_status.gif";

  public static final String DIFFERENT_NOT_CLICKABLE = "ecm/images/compare/different_status.gif";

  /**
   * Of the comparison names, only DIFFERENT has a clickable form; its file ends in "_active" where
   * the non-clickable ones end in "_status".
   */
  public static final String DIFFERENT_CLICKABLE = "ecm/images/compare/different_active.gif";

  public static final String SAME_NOT_CLICKABLE = "ecm/images/compare/same_status.gif";

  public static final String DELETE_ENABLED = "images/deleteicon_enabled.gif";
  public static final String ADD_ENABLED = "images/addicon_enabled.gif";
  public static final String HISTORY_CHART_CRITICAL = "images/chart_critical.gif";
  public static final String HISTORY_CHART_WARNING = "images/chart_warning.gif";
  public static final String HISTORY_CHART_CLEAR = "images/chart_clear.gif";
  public static final String HISTORY_CHART_NO_DATA = "images/chart_no_data.gif";
  public static final String VIEW_REPORT = "images/view_report.gif";
  public static final String VIEW_ICON = "images/view_ovr.png";
  /**
   * Same file as UPDATE_ENABLED below, while NEW_VIEW_ICON and NEW_EDIT_ICON point at separate PNG
   * files.
   */
  public static final String EDIT_ICON = "images/updateicon_enabled.gif";
  public static final String NEW_VIEW_ICON = "images/view_ena.png";  
  public static final String NEW_EDIT_ICON = "images/edit_ena.png"; 
  public static final String EDIT_ICON_MULTIPLE = "images/updateiconmulti_enabled.gif";


  public static final String SYSDASH_WARNING = "images/sysdash_warning.gif";
  public static final String SYSDASH_CRITICAL = "images/sysdash_critical.gif";
  public static final String SYSDASH_NOTAPPL = "images/sysdash_notappl.gif";
  public static final String SYSDASH_CLEAR = "images/sysdash_clear.gif";
  public static final String SYSDASH_UNKNOWN = "images/sysdash_unknown.gif";
  public static final String SYSDASH_THRESH_NOTSET = "images/sysdash_mthreshold.gif";
  /**
   * Unlike its SYSDASH_ siblings, this value does not use the "sysdash_" file prefix.
   */
  public static final String SYSDASH_COLL_ERROR = "images/metricError.gif";

  /**
   * The three alert file names start with "a3", "a2" and "a1" in front of the "sysdash_" part.
   */
  public static final String SYSDASH_ALERT_DOWN = "images/a3sysdash_down.gif";
  public static final String SYSDASH_ALERT_CRITICAL = "images/a2sysdash_critical.gif";
  public static final String SYSDASH_ALERT_WARNING = "images/a1sysdash_warning.gif";

  /**
   * Same file as CIGAR_BLANK.
   */
  public static final String IMAGE_EMPTY = "images/blank.gif";
  public static final String IMAGE_DOWN    = "images/bar_down.png";
  public static final String IMAGE_UP       = "images/bar_up.png";
  public static final String IMAGE_ERROR    = "images/bar_metric_error.png";
  public static final String IMAGE_UNMONITORED = "images/bar_agent_down.png";
  /**
   * IMAGE_BLACKOUT is a PNG while IMAGE_BLACK is a GIF with the same base name "bar_blackout", so
   * they are two distinct files.
   */
  public static final String IMAGE_BLACKOUT = "images/bar_blackout.png";
  public static final String IMAGE_MAINT_BROWNOUT = "images/bar_maint_brownout.png";
  public static final String IMAGE_UNKNOWN  = "images/bar_unknown.png";
  public static final String IMAGE_GREY  = "images/bar_grey.gif";
  public static final String IMAGE_BLACK = "images/bar_blackout.gif";
  public static final String IMAGE_PERFPROB = "images/bar_perfprob.gif";
  public static final String IMAGE_NO      = "images/no.gif";
  public static final String IMAGE_HOST_UNREACHABLE = "images/bar_host_unreachable.png";

  /**
   * These file names use mixed case, so their casing has to match the stored files wherever lookup
   * is case-sensitive.
   */
  public static final String APPLICABLE_AND_LICENSED   = "images/ApplicableAndLicensed.gif";
  public static final String APPLICABLE_AND_NOT_LICENSED= "images/ApplicableAndNotLicensed.gif";
  public static final String TRUE = "images/true.gif";

  public static final String REMOVE_ENABLED = "images/remove_enabled.gif";
  public static final String REMOVE_DISABLED= "images/remove_disabled.gif";
  public static final String LOCAL= "images/local.gif";
  public static final String INHERITED= "images/inherited.gif";

  public static final String UPDATE_ENABLED = "images/updateicon_enabled.gif";


  public static final String OUT_OF_DATE_STATUS_INDICATOR = "images/outofdate_status.gif";
  public static final String UNAVAILABLE_INDICATOR = "images/unavailableind_status.gif";
  public static final String PROCESS_CHECK = "images/processCheck.gif";
  public static final String UNKNOWN_SMALL = "images/unknown13.gif";

  /**
   * Resolves to the same file as EYE_GLASSES, so either name shows the same icon.
   */
  public static final String EYEGLASSES = "images/eyeglasses.gif";
  public static final String PROCESS_ANIMATION = "images/process_animation.gif";
}
