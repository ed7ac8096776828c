/*
 * Holds the string keys, page paths, event names and a few numeric settings used by the
 * track-and-compare pages. It is an interface that extends BaseConstants, so any class that
 * implements it sees both sets of names, and a name declared here hides one of the same name in
 * BaseConstants. Nothing here runs. The values matter only where other code uses them as map or
 * table keys, page names, event names or HTTP header parts. Path constants join a root such as
 * TRACK_ROOT or COMPARE_ROOT with a page name. Every String field except the wizard array is a
 * constant expression, so javac copies its value into each class that reads it, and changing a
 * value means recompiling those classes.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseConstants;

/**
 * The Constants Class that holds all constants that are used across all the pages of '
 * Track and Patch' .
 * 
 */

public interface Constants extends BaseConstants
{
  /**
   * Keys in this first group carry the full package name as a prefix. That means none of them can
   * equal any of the short keys declared further down, so both kinds can share one map without
   * colliding.
   */
  public static final String SNAPSHOTS_LIST = "oracle.sysman.eml.ecm.track.SNAPSHOTS_LIST"; // LIST
  // of
  // all
  // fetched
  // snapshots
  public static final String TARGETS_LIST = "oracle.sysman.eml.ecm.track.TARGETS_LIST"; // LIST of
  // all targets
  // fetched for
  // the home
  // directories
  // page
  public static final String TARGETS_UI_LIST = "oracle.sysman.eml.ecm.track.TARGETS_UI_LIST"; // LIST
  // of
  // all
  // targets
  // fetched
  // for
  // the
  // home
  // directories
  // page to show in UI
  public static final String SNAPSHOTS_VIEW_CONTROLLER_LIST = "oracle.sysman.eml.ecm.track.SNAPSHOTS_VIEW_CONTROLLER_LIST"; // list
  // of
  // all
  // snapshot
  // view
  // contollers
  public static final String SNAPSHOT_OBJECT = "oracle.sysman.eml.ecm.track.SNAPSHOT_OBJECT"; // Selected
  // snapshot
  public static final String MAPPING_OBJECTS = "oracle.sysman.eml.ecm.track.MAPPING_OBJECTS"; // LIST
  // of
  // hash
  // maps
  public static final String SECOND_SNAPSHOT_OBJECT = "oracle.sysman.eml.ecm.track.SECOND_SNAPSHOT_OBJECT"; // for
  // second
  // snapshot
  // in compare
  // snapshot
  // wizard
  public static final String NON_ORACLE_COMPARISON_SUMMARY_LIST = "oracle.sysman.eml.ecm.track.NON_ORACLE_COMPARISON_SUMMARY_LIST"; // Vendor
  // software
  // comparison
  // result
  // list
  public static final String COMPARISON_RESULTS = "oracle.sysman.eml.ecm.track.COMPARISON_KEY"; // LIST
  // of
  // comparison
  // results
  public static final String SNAPSHOT_SUBCOMPONENT = "oracle.sysman.eml.ecm.track.SNAPSHOT_SUBCOMPONENT";
  /**
   * The FIRST and SECOND forms differ from SNAPSHOT_SUBCOMPONENT only by the word inserted before
   * SUBCOMPONENT. All three are distinct keys, so they can be held side by side.
   */
  public static final String SNAPSHOT_FIRST_SUBCOMPONENT = "oracle.sysman.eml.ecm.track.SNAPSHOT_FIRST_SUBCOMPONENT";
  public static final String SNAPSHOT_SECOND_SUBCOMPONENT = "oracle.sysman.eml.ecm.track.SNAPSHOT_SECOND_SUBCOMPONENT";

  // For multi-snapshots comparison summary
  public static final String COMPARISON_SUMMARY_LIST1 = "oracle.sysman.eml.ecm.track.COMPARISON_SUMMARY_LIST1";
  /**
   * The three summary-list keys differ only in their trailing digit. Nothing derives these names
   * from a count, so a fourth list would need its own key declared here.
   */
  public static final String COMPARISON_SUMMARY_LIST2 = "oracle.sysman.eml.ecm.track.COMPARISON_SUMMARY_LIST2";
  public static final String COMPARISON_SUMMARY_LIST3 = "oracle.sysman.eml.ecm.track.COMPARISON_SUMMARY_LIST3";

  // For Multiple Snapshots comparison (higher level, drill-down to subcomponents)
  public static final String COMPARISON_RESULT_OBJECT = "oracle.sysman.eml.ecm.track.COMPARISON_RESULT_OBJECT";

  /**
   * The stored text ends in FIRST_SELECTED_TARGET_IDX, not in this field's name. Likewise,
   * COMPARISON_RESULTS above stores text ending in COMPARISON_KEY. Searching stored keys for the
   * field name will therefore miss both.
   */
  public static final String SELECTED_TARGET_IDX = "oracle.sysman.eml.ecm.track.FIRST_SELECTED_TARGET_IDX";
  public static final String SELECTED_TARGET_STARTIDX = "oracle.sysman.eml.ecm.track.SELECTED_TARGET_STARTIDX";
  public static final String SELECTED_TARGET = "oracle.sysman.eml.ecm.track.SELECTED_TARGET";

  // The value of this key is a string that indicates whether the actual refresh process(
  // refresh snapshot or update go st) needs need to be started or no.
  // This string contains two values.The first value is 'true' or 'false'; " true " indicates that
  // actual refreshing needs to be started and " false" indicates that the refresh needs to be
  // skipped.
  // The second value (only in the case that the first value is " false") indicates the snapshot
  // index whose capturing process need not be restarted.
  public static final String REFRESH_TARGET_LIST = "oracle.sysman.eml.ecm.track.REFRESH_TARGET_LIST";

  // Used when exporting or importing the InventoryComp object .
  public static final String INVENTORY_COMPS = "oracle.sysman.eml.ecm.track.INVENTORY_COMPS";
  /* Table Keys */
  public static final String SELECTED_INDEX = "selectedIndex";
  /**
   * A leading lower-case s makes "sselectedIndex" a separate key from "selectedIndex". The same s
   * prefix marks S_OKNODE and STARGETS_TABLE, while f and r prefixes give the other okNode
   * variants.
   */
  public static final String S_SELECTED_INDEX = "sselectedIndex";
  public static final String USER_NAME_KEY = "userName";
  public static final String TARGET_TYPE = "targetType";
  public static final String TARGET_NAME = "targetName";
  /**
   * Only TARGET_NAME has a 2 form here. CAPTURED_TIME and CAPTURED_TIME2 below use the same digit
   * suffix to give a second, distinct key.
   */
  public static final String TARGET_NAME2 = "targetName2";

  public static final String DESC = "description";

  // Values for IGNORE_UPI flag in the hash map in getRows method
  public static final String UPI = "upi";
  /**
   * NODE, OKNODE, ERRNODE and the prefixed okNode variants are all different strings, so one row
   * object can hold every one of them at once without one overwriting another.
   */
  public static final String NODE = "node"; // node - java bean node
  // to be added to the row
  // object
  public static final String OKNODE = "okNode"; // OK Node to be
  // added to each row
  // object
  public static final String S_OKNODE = "sokNode"; // OK Node to be
  // added to each row
  // object for second
  // snapshot details
  // page ****
  public static final String F_OKNODE = "fokNode"; // IcomeStatus
  // image to be
  // displayed for
  // first component
  public static final String R_OKNODE = "rokNode"; // IcomeStatus
  // image to be
  // displayed just
  // to the right of
  // the Record name
  // component name
  public static final String ERRNODE = "errNode"; // ErrorNode ****
  public static final String COMP_DESC = "compDescription";
  public static final String LOCATION = "location";
  public static final String HOME = "home";
  /**
   * HOME and HOME1 sit beside HOME_LOC and HOME1_LOC further down. All four values differ, so the
   * plain and the _LOC forms never overwrite each other in one map.
   */
  public static final String HOME1 = "home1";

  // Software Page
  public static final String COMP_INSTALL_LOC = "compInstallLocation";
  public static final String COMP_INSTALL_TIME = "compInstallTime";
  public static final String COMP_INSTALL_VERSION = "compInstallerVersion";
  public static final String COMP_LANGS = "compLanguages";
  public static final String COMP_MIN_DEINSTALL_VERSION = "compMinDeInstallerVersion";

  // Home Locations Page
  public static final String TIME_FOUND = "timeFound";
  public static final String PATCHES_FOUND = "patchesFound";
  public static final String ONEOFF_PATCHES_FOUND = "oneoffpatchesFound";
  public static final String IS_OHOME = "isOracleHome";
  public static final String IS_WLS_HOME = "isWLSHome";
  public static final String OHOME_TARGETS_HDR = "oraclehomeTargetsHdr";
  public static final String OHOME_TARGETS_TITLE = "oraclehomeTargetsTitle";

  // Home Directory Targets Page
  public static final String FULL_HOME_NAME = "fullHomeName";

  public static final String CAPTURED_TIME = "capturedTime";
  public static final String CAPTURED_TIME2 = "capturedTime2";
  public static final String HOME_NAME = "homeName";

  // Snapshot Details Page
  public static final String ORACLE_HOME_CENTRAL_INVENTORY = "oracleHomeCentralInventory";

  public static final String MIDDLEWARE_HOME = "middlewareHome";
  public static final String ORACLE_HOME_LOCATION = "oracleHomeLocation";

  // For incontext pages
  public static final String TRUE = "true";
  /**
   * TRUE and FALSE are Strings, not booleans. Tests against them need equals, because == compares
   * references and can be false for an equal string built at run time.
   */
  public static final String FALSE = "false";
  public static final String HEADER_TXT = "hTxt";
  /**
   * COMP_HELP_TXT0 is a separate key from COMP_HELP_TXT, not an indexed form of it. Only the
   * digit-0 variant exists here.
   */
  public static final String COMP_HELP_TXT0 = "compHelpText0";
  public static final String COMP_HELP_TXT = "compHelpText";
  public static final String INST_TYPE_HELP_TEXT = "instTypeHelpText";

  /* END Table Keys */

  /* Hash Map Keys */

  // row-- java bean in the Bean list

  public static final String ROW = "row";

  /**
   * These values are all lower case and differ from ROW's "row", so a patchset row, a patch row
   * and a plain row can sit in one map together.
   */
  public static final String PATCHSET_ROW = "patchsetrow";
  public static final String PATCH_ROW = "patchrow";

  // rows -- row in the row table

  public static final String ROWS = "rows";
  /**
   * ROW1 to ROW3 hold "row1" to "row3", built on ROW, not on ROWS. ROWS1 further down is "rows1",
   * so the two numbered families never clash.
   */
  public static final String ROW1 = "row1";
  public static final String ROW2 = "row2";
  public static final String ROW3 = "row3";

  public static final String COMPS_FOUND = "componentsFound";

  /* END Hash Map Keys */

  /* Click Events */

  public static final String ACTION = "action";

  public static final String COMP_KEY = "componentKey";

  // For Browse flow
  public static final String FIRST_COMP_INSTALL_TIME = "firstCompInstallTime";
  /**
   * Every FIRST_ key in this browse group has a SECOND_ counterpart further down with the same
   * tail. That holds for install time, name, location, products, row, selected index and sub
   * component, so a field added on one side needs its partner on the other.
   */
  public static final String FIRST_COMP_NAME = "firstCompName";
  public static final String FIRST_COMP_LOCATION = "firstCompLocation";
  public static final String FIRST_ORACLE_PRODUCTS = "firstOracleProducts";
  public static final String FIRST_ROW = "firstRow";
  public static final String FIRST_SELECTED_INDEX = "firstselectedIndex";
  public static final String FIRST_SUB_COMPONENT = "firstsubCompObject";

  // For Fetching multi hosts table info
  public static final String MULTI_HOST_TARGET_TABLE_SELECT_KEY = "multiListOfHostTargets:selected";

  /**
   * Each :selected key is its table name with ":selected" appended. For example,
   * "firstOracleProductsTable" becomes "firstOracleProductsTable:selected". The pairs are written
   * as separate literals, so renaming a table means editing both.
   */
  public static final String FIRST_ORACLE_PRODUCT_SELECTED = "firstOracleProductsTable:selected";
  public static final String FIRST_ORACLE_PRODUCT_TABLE = "firstOracleProductsTable";
  public static final String FIRST_VENDOR_PRODUCT_SELECTED = "firstVendorProductsTable:selected";
  public static final String FIRST_VENDOR_PRODUCT_TABLE = "firstVendorProductsTable";
  public static final String SECOND_VENDOR_PRODUCT_SELECTED = "secondVendorProductsTable:selected";
  public static final String SECOND_VENDOR_PRODUCT_TABLE = "secondVendorProductsTable";

  public static final String SECOND_COMP_INSTALL_TIME = "secondCompInstallTime";
  public static final String SECOND_COMP_NAME = "secondCompName";
  public static final String SECOND_COMP_LOCATION = "secondCompLocation";
  public static final String SECOND_ORACLE_PRODUCTS = "secondOracleProducts";
  public static final String SECOND_ROW = "secondRow";
  public static final String SECOND_SELECTED_INDEX = "secondselectedIndex";
  public static final String SECOND_SUB_COMPONENT = "secondsubCompObject";

  /**
   * The second-products pair follows the same rule: "secondOracleProductsTable" plus ":selected".
   */
  public static final String SECOND_ORACLE_PRODUCT_SELECTED = "secondOracleProductsTable:selected";
  public static final String SECOND_ORACLE_PRODUCT_TABLE = "secondOracleProductsTable";

  // END For Browse flow

  public static final String COMP_NAME = "compName";
  public static final String FROM_VERSION = "fromVersion";
  public static final String TO_VERSION = "toVersion";
  public static final String COMP_NAME1 = "compName1";
  public static final String COMP_DISPLAY_NAME = "compDisplayName";
  /**
   * The text "destination" is also held by ADVISORY_DESTINATION and PATCH_DESTINATION further
   * down. A map keyed by more than one of them holds a single entry, not three. P_DESTINATION,
   * COMP_DESTINATION and LOCATION_DESTINATION are distinct.
   */
  public static final String DESTINATION = "destination";
  public static final String P_DESTINATION = "pdestination";
  public static final String COMP_DESTINATION = "compdestination";
  public static final String LOCATION_DESTINATION = "locationDestination";
  public static final String DATE_LABEL = "datelabel";
  public static final String IS_COMPONENT = "isComponent";

  public static final String TO_FUNCTIONS_PAGE = "toFunctionsPage";

  public static final String TOTAL_SNAPSHOTS = "totalSnapshots";
  public static final String TO_SNAPSHOT_LIST_PAGE = "toSnapshotListPage";

  public static final String SUMMARY_HEADER = "summaryHeader";
  public static final String IS_CURRENT = "isCurrent";

  public static final String TO_UPDATE_INV_CACHE_WIZ = "toUpdateInventoryCacheWizard";
  public static final String UPDATE_INV_CACHE = "updateInventoryCache";

  public static final String SNAPSHOT_DETAILS_DESTINATION = "snapshotDetails";
  public static final String COMPARE_DETAILS_DESTINATION1 = "compareDetails1";
  public static final String COMPARE_DETAILS_DESTINATION2 = "compareDetails2";

  /**
   * NA further down holds the same "--". A cell filled through either constant looks the same, and
   * an equals test against either one matches both.
   */
  public static final String UI_SYMBOL_FOR_MISSING_ENTITY = "--";

  // to display the result while comparing vendor software 
  public static final String VENDOR_COMPARE_RESULT = "vendorCompareResult";
  public static final String VENDOR_FIRST_SUBCOMPONENT = "vendorFirstSubcomp";
  public static final String VENDOR_SECOND_SUBCOMPONENT = "vendorSecondSubcomp";
  

  // For Multiple snapshots comparase flow where second snapshot is also there as combo box

  public static final String COMPARE_RESULT1 = "compareResult1";
  public static final String COMPARE_RESULT2 = "compareResult2";
  /**
   * FIRST_SUBCOMP and SECOND_SUBCOMP each have forms suffixed 1 and 2, alongside COMPARE_RESULT1
   * and COMPARE_RESULT2. The unsuffixed forms are separate keys, not aliases of either numbered
   * one.
   */
  public static final String FIRST_SUBCOMP = "firstSubComponent";
  public static final String FIRST_SUBCOMP1 = "firstSubComponent1";
  public static final String FIRST_SUBCOMP2 = "firstSubComponent2";
  public static final String SECOND_SUBCOMP = "secondSubComponent";
  public static final String SECOND_SUBCOMP1 = "secondSubComponent1";
  public static final String SECOND_SUBCOMP2 = "secondSubComponent2";
  public static final String TABLE_TITLE = "tableTitle";

  // END For Multiple snapshots comparase flow where second snapshot is also there as combo box

  public static final String SHOW_TABLE1 = "showTable1";
  public static final String SHOW_TABLE2 = "showTable2";
  public static final String SHOW_TABLE3 = "showTable3";

  public static final String FILTERED = "filtered";
  public static final String LIST_TYPE = "list_type";

  public static final String FOUND_SNAPSHOTS = "foundSnapshots";
  public static final String ORACLE_HOME_INVENTORY_DEST = "oracleHomeInventoryDest";

  /*
   * for incontext pages to view the sub compoenent details retrieved after Compare sub flow.
   * Defined here as options can also be viewed directly from subcomponent list summary table right.
   */
  public static final String VIEW_SUBCOMP_VIA_HOST = "viewSubComponentViaHost";
  public static final String VIEW_ORACLESW = "viewOracleSW";
  public static final String VIEW_OHOME_TARGETS = "viewOHomeTargets";

  public static final String PATCH_HDR = "patchHdr";
  public static final String INST_TYPE_HDR = "instTypeHdr";
  public static final String PATCH_INFO = "patchInfo";
  public static final String PATCH_NAME = "patchName";
  public static final String PATCH_TYPE = "patchType";
  /**
   * Unlike the camel-case keys around it, this value is upper case and equal to the field name.
   * String comparison is case-sensitive, so it never matches a spelling such as "oneoffType".
   */
  public static final String ONEOFF_TYPE = "ONEOFF_TYPE";
  public static final String PATCH_VERSION = "patchVersion";
  public static final String PATCH_LOCATION = "patchLocation";
  public static final String PATCH_INSTALLTIME = "patchInstallTime";
  public static final String VERSIONED_PATCH_NAME = "versionedPatchName";
  public static final String VERSIONED_PATCH_VERSION = "verPatchVersion";
  public static final String ONEOFFPATCH_HDR = "oneoffpatchHdr";
  public static final String ONEOFFPATCH_INFO = "oneoffpatchInfo";
  public static final String ONEOFFPATCH_NAME = "oneoffpatchName";
  public static final String ONEOFFPATCH_UPI = "oneoffpatchUPI";
  public static final String ONEOFFPATCH_INSTALLTIME = "oneoffpatchInstallTime";
  public static final String ONEOFFPATCH_DESCRIPTION = "oneoffpatchDescription";

  public static final String COMP_VERSION = "compVersion";

  public static final String SNAPSHOT_TYPE = "snapshotType";
  public static final String SNAPSHOT_DATE = "snapshotCreationDate";
  public static final String SNAPSHOT_DESC = "snapshotDescription";

  public static final String LAUNCH_CAPTURE_WIZ = "launchCapture";
  public static final String LAUNCH_COMPARE_WIZ = "launchCompare";
  /**
   * LAUNCH_CAPTURE_WIZ_IN_CONTEXT and LAUNCH_COMPARE_WIZ_IN_CONTEXT are their base values with
   * "InContext" appended, so "launchCapture" becomes "launchCaptureInContext". The update event
   * and the two file-comparison events exist here only in their in-context form.
   */
  public static final String LAUNCH_CAPTURE_WIZ_IN_CONTEXT = "launchCaptureInContext";
  public static final String LAUNCH_UPDATE_WIZ_IN_CONTEXT = "launchUpdateInContext";
  public static final String LAUNCH_COMPARE_WIZ_IN_CONTEXT = "launchCompareInContext";
  public static final String LAUNCH_COMPARE_FILE_HC_IN_CONTEXT = "launchCompareFileToHCInContext";
  public static final String LAUNCH_COMPARE_FILE_FILE_IN_CONTEXT = "launchCompareFileToFileInContext";

  /**
   * The same :selected rule applies here, "componentsTable" plus ":selected". The snapshot list,
   * target list and stargetListTable pairs below follow it too.
   */
  public static final String COMPS_TABLE_SELECTED = "componentsTable:selected";
  public static final String COMPS_TABLE = "componentsTable";
  public static final String PATCH_TABLE = "ouipatchesTable";
  public static final String ONEOFFS_TABLE = "oneoffpatchesTable";
  public static final String INSTALL_TYPES_TABLE = "installTypesTable";
  public static final String FOUND_INSTALL_TYPE = "foundInstallType";

  public static final String SUMMARY_COMPS_TABLE = "subComponentsSummaryTable";
  public static final String SUMMARY_COMPS_TABLE1 = "subComponentsSummaryTable1";

  public static final String BLS_TABLE_SELECTED = "snapshotsListTable:selected";
  public static final String BLS_TABLE = "snapshotsListTable";

  public static final String TARGETS_TABLE_SELECTED = "targetListTable:selected";
  public static final String TARGETS_TABLE = "targetListTable";
  public static final String STARGETS_TABLE_SELECTED = "stargetListTable:selected";
  public static final String STARGETS_TABLE = "stargetListTable";
  /**
   * OHOME_TARGETS_PAGE further down holds the same "oracleHomeTargets". Because of that, an equals
   * test cannot tell this key from that page name.
   */
  public static final String ORACLEHOME_TARGETS = "oracleHomeTargets";
  public static final String ORACLEHOME_TARGETS_DEST = "ohometargetsdestination";

  /**
   * Despite the _SELECTED in the field name, the value is the bare table name with no ":selected"
   * suffix. This differs from the other *_SELECTED table keys in this interface.
   */
  public static final String COMPARE_RESULTS_SUMMARY_TABLE_SELECTED = "subComponentsComparisonSummaryTable";

  public static final String COMPARE_RESULTS_SUMMARY_COMPONENT_SELECTED = "compareResultsSummaryComponentSelected";
  public static final String COMPARE_RESULTS_ROW_NUMBER_SELECTED = "compareResultsSummaryRowNumberSelected";
  public static final String COMPARE_RESULTS_COMPONENT_NUMBER_SELECTED = "compareResultsSummaryComponentNumberSelected";
  public static final String VENDOR_SW_COMPARISON_SUMMARY_DATA = "vendorSwComparisonSummaryData";
  
  //Content Type and Content Disposition parameters for exporting click event 
  public static final String CONTENT_TYPE = "application/text; charset=UTF-8";
  /**
   * CONTENT_DISPOSITION is the standard HTTP header name, and DEFAULT_FILENAME is a value for that
   * header. "attachment" asks the browser to save the body instead of showing it, and the quoted
   * name export.xml is offered as the file name. CONTENT_TYPE above declares UTF-8 as the charset
   * of the exported text.
   */
  public static final String CONTENT_DISPOSITION = "Content-Disposition";
  public static final String DEFAULT_FILENAME = "attachment; filename=\"export.xml\"";
  
  public static final String DELETE_BY_ROW_VALUE = "deleteByRowValue";
  public static final String DELETE_ALL_SNAPSHOTS_EVENT = "deleteAllSnapshots";
  /**
   * BL_OBJECT stores "snapshotObject". SUB_COMPONENT stores "subCompObject", and
   * FIRST_SUB_COMPONENT and SECOND_SUB_COMPONENT earlier put "first" and "second" in front of that
   * same text.
   */
  public static final String BL_OBJECT = "snapshotObject";
  public static final String TARGET_OBJECT = "targetObject";
  public static final String SUB_COMPONENT = "subCompObject";
  public static final String FIRSTCOUNT_STATUS = "firstcountStatus";
  public static final String SECONDCOUNT_STATUS = "secondcountStatus";
  public static final String TL_COMP = "tlComp";
  public static final String FIRST_VALUE = "firstValue";
  public static final String SECOND_VALUE = "secondValue";

  /**
   * This is not the same key as COMPARISON_RESULT_OBJECT near the top, which carries the package
   * prefix. The two can hold different objects without clashing.
   */
  public static final String COMPARE_RESULT_OBJECT = "compareResultObject";

  public static final String ACTION_TYPE = "action_type";

  public static final String VIEW_SNAPSHOT = "view_snapshot";

  /**
   * These show_ values use underscores, while the *_EVENT names from SHOW_DETAILS_EVENT on use
   * camel case. "show_details" and "showDetails" are different strings, as are "show_dependees"
   * and "showDependees", so the two sets cannot be swapped.
   */
  public static final String SHOW_DETAILS = "show_details";
  public static final String SHOW_DEPENDEES = "show_dependees";
  public static final String SHOW_REFERENCERS = "show_referencers";
  public static final String SHOW_ALLDEPENDEES = "show_alldependees";
  public static final String SHOW_ALLREFERENCERS = "show_allreferencers";
  public static final String SHOW_ALL = "show_all";
  public static final String SHOW_TOPLEVEL = "show_toplevel";
  public static final String SHOW_PATCHSET_DETAILS = "show_patchsetdetails";
  public static final String SHOW_PATCH_DETAILS = "show_patchdetails";
  public static final String FIRST_TITLE = "firstTitle";
  public static final String SECOND_TITLE = "secondTitle";
  public static final String TITLE_STR = "title_str";
  public static final String DETAILS_TITLE_STR = "details_title_str";

  public static final String SHOW_DETAILS_EVENT = "showDetails";
  public static final String SHOW_PATCHDETAILS_EVENT = "showPatchDetails";
  public static final String SHOW_PATCHSET_PATCHES_EVENT = "showPatchsetPatches";
  public static final String SHOW_PATCHSETPATCH_DETAILS = "showPatchsetPatchDetails";
  public static final String SHOW_ONEOFF_DETAILS = "showoneoffDetails";
  public static final String SHOW_ONEOFF_DETAILS_EVENT = "showoneoffdetailsevent";
  public static final String SHOW_DEPENDENCIES = "showDependees";
  public static final String SHOW_PATCHEDCOMPONENT_DEPENDENCIES = "showPatchedComponentDependees";
  public static final String SHOW_DEPENDENCIES_FROM_SUMMARY_EVENT = "showDependeesFromSummaryPage";

  public static final String IMPORT_INV = "import_inv";
  public static final String IMPORT_FILE = "importFile";
  public static final String IMPORT_SNAPSHOT = "importSnapshot";
  public static final String SAVED_SNAPSHOT = "savedSnapshot";
  public static final String IMPORTED_SNAPSHOT = "importedSnapshot";
  public static final String CAPTURE_SNAPSHOT = "capture_snapshot";
  public static final String CAPTURE_MR_SNAPSHOT = "capture_mr_snapshot";

  public static final String KEY = "key";
  public static final String TOPLEVEL_KEY = "toplevel_key";
  public static final String PATCH_KEY = "patchkey";

  public static final String IMPORTED_FILENAME = "importedFilename";
  public static final String FILENAME = "filename";

  public static final String NA = "--";

  public static final String TARGET_PAGE_PROPERTY = "target";
  public static final String TARGET_TYPE_PAGE_PROPERTY = "type";

  public static final String DATABASE_TYPE = "oracle_database";

  public static final String VIEWSNAPSHOT = "viewSnapshot";
  public static final String VIEWSNAPSHOTS = "viewSnapshots";
  public static final String NOT_YET_CAPTURED = "not_yet_captured";
  public static final String IS_CAPTURED = "isCaptured";

  public static final String OS_PATCHES_INVENTORY_PAGE = "osPatchesInventory";
  public static final String ORACLE_PATCHES_INVENTORY_PAGE = "oraclePatchesInventory";
  public static final String ORACLE_HOMES_LIST_PAGE = "OracleHomesList";
  public static final String IMPORT_INV_PAGE = "impInventory";
  public static final String MULTI_SNAPSHOT_COMPARISON_SUMMARY_PAGE = "multipleSnapshotComparisonSummaryPage";
  public static final String MULTI_SNAPSHOT_COMPARISON_ORACLE_SUMMARY_PAGE = "multipleSnapshotComparisonOracleSummaryPage";
  public static final String VENDOR_SW_COMPARISON_SUMMARY_PAGE = "vendorSwComparisonSummaryPage";
  public static final String OHOME_TARGETS_PAGE = "oracleHomeTargets";
  public static final String COMPARE_PRODUCTS_PAGE = "compareOracleProducts";
  public static final String COMP_ORA_PRODUCTS_PAGE = "listOfOracleProductsOnBothHostsForComparison";
  /**
   * This page name already contains two folder levels. Joined with TRACK_ROOT below, it gives
   * "ecm/track/cc/hccompare/compareSelectedVendorProducts".
   */
  public static final String COMPARE_VENDOR_PRODUCTS_PAGE = "cc/hccompare/compareSelectedVendorProducts";
  public static final String COMPONENT_INSTALLATIONS_PAGE = "InstalledComponent";
  public static final String INSTANCE_INSTALLATIONS_PAGE = "InstancesPerComponent";

  public static final String CAPTURE_SITEMAP = "captureSitemap";

  public static final String UPDATE_WIZARD = "updateWiz_Targets";
  public static final String COMPARE_WIZARD = "compareWiz_SelectFTarget";
  public static final String COMPARE_CS_WIZARD = "compareWiz_SelectSTarget";
  public static final String COMPARE_FILE_CS_WIZARD = "compareWiz_SelectSFile";

  public static final String HIST_FILESYSTEMS_PAGE = "historyFileSystems";
  public static final String HIST_HOST_CONFIG_PAGE = "historyHostConfig";

  public static final String COMP_WIZ_SEL_FIRST_TARGET = "compareWizardSelectFirstTarget";
  public static final String COMP_WIZ_SEL_SECOND_TARGET = "compareWizardSelectSecondTarget";
  public static final String COMP_WIZ_SEL_SECOND_FILE = "compareWizardSelectSecondFile";
  public static final String COMP_RES_SUMMARY_PAGE = "snapshotComparisonSummaryPage";

  // PATH

  public static final String ROOT = "console/";
  /**
   * Each root ends in a slash and does not start with one, so joining a root and a page name gives
   * a relative path with exactly one separator. Each root is a full literal, not built from
   * ECM_ROOT, so changing ECM_ROOT alone moves no other root. ROOT is not used by any path built
   * here.
   */
  public static final String ECM_ROOT = "ecm/";
  public static final String TRACK_ROOT = "ecm/track/";
  public static final String EXPORT_ROOT = "ecm/track/export/";
  public static final String HIST_ROOT = "ecm/track/history/";
  public static final String UPDATE_ROOT = "ecm/track/update/";
  public static final String CAPTURE_ROOT = "ecm/track/capture/";
  public static final String COMPARE_ROOT = "ecm/track/compare/";
  public static final String COMP_HC_ROOT = "ecm/track/hc/compare/";

  public static final String EXPORT_INVENTORY = "exportInventory";
  public static final String EXPORT_INVENTORY_DATA = "exportInventoryData";

  public static final String FUNCTIONS_PAGE = "functions";

  /**
   * COMPARE_ROOT plus the page name gives "ecm/track/compare/snapshotComparisonSummaryPage". The
   * three COMP_WIZ_* paths that follow are joined the same way from their page names.
   */
  public static final String COMP_RES_SUMMARY_PAGE_PATH = COMPARE_ROOT
      + COMP_RES_SUMMARY_PAGE;
  public static final String COMP_WIZ_SEL_FIRST_TARGET_PATH = COMPARE_ROOT
      + COMP_WIZ_SEL_FIRST_TARGET;
  public static final String COMP_WIZ_SEL_SECOND_TARGET_PATH = COMPARE_ROOT
      + COMP_WIZ_SEL_SECOND_TARGET;
  public static final String COMP_WIZ_SEL_SECOND_FILE_PATH = COMPARE_ROOT
      + COMP_WIZ_SEL_SECOND_FILE;
  /**
   * These two give "ecm/track/history/historyFileSystems" and
   * "ecm/track/history/historyHostConfig". PAGE_HISTFILESYSTEMS and PAGE_HISTHOSTCONFIG further
   * down hold the same strings but are built from literals, so renaming a page name here leaves
   * those unchanged.
   */
  public static final String HIST_FILESYSTEMS_PAGE_PATH = HIST_ROOT
      + HIST_FILESYSTEMS_PAGE;
  public static final String HIST_HOST_CONFIG_PAGE_PATH = HIST_ROOT
      + HIST_HOST_CONFIG_PAGE;

  public static final String CAPTURE_SITEMAP_PAGE_PATH = TRACK_ROOT + CAPTURE_SITEMAP;
  public static final String COMPARE_PRODUCTS_PAGE_PATH = TRACK_ROOT + COMPARE_PRODUCTS_PAGE;
  /**
   * This path uses COMP_HC_ROOT and resolves to
   * "ecm/track/hc/compare/listOfOracleProductsOnBothHostsForComparison".
   * COMPARE_PRODUCTS_PAGE_PATH above sits directly under TRACK_ROOT as
   * "ecm/track/compareOracleProducts".
   */
  public static final String COMP_ORA_PRODUCTS_PAGE_PATH = COMP_HC_ROOT
      + COMP_ORA_PRODUCTS_PAGE;
  public static final String COMPARE_VENDOR_PRODUCTS_PAGE_PATH = TRACK_ROOT 
		  	+ COMPARE_VENDOR_PRODUCTS_PAGE;

  public static final String OS_PATCHES_INVENTORY_PAGE_PATH = TRACK_ROOT
      + OS_PATCHES_INVENTORY_PAGE;
  /**
   * The interim-patches path is built from ORACLE_PATCHES_INVENTORY_PAGE, so it resolves to
   * "ecm/track/oraclePatchesInventory".
   */
  public static final String INTERIM_PATCHES_INVENTORY_PAGE_PATH = TRACK_ROOT
      + ORACLE_PATCHES_INVENTORY_PAGE;
  public static final String ORACLE_HOMES_LIST_PAGE_PATH = TRACK_ROOT + ORACLE_HOMES_LIST_PAGE;
  /**
   * This resolves to "ecm/track/oracleHomeTargets". It ends in the same text as
   * ORACLEHOME_TARGETS, but as a path it never equals that bare key.
   */
  public static final String OHOME_TARGETS_PAGE_PATH = TRACK_ROOT + OHOME_TARGETS_PAGE;
  public static final String IMPORT_INV_PAGE_PATH = TRACK_ROOT + IMPORT_INV_PAGE;
  public static final String MULTI_SNAPSHOT_COMPARISON_SUMMARY_PAGE_PATH = TRACK_ROOT
      + MULTI_SNAPSHOT_COMPARISON_SUMMARY_PAGE;
  public static final String MULTI_SNAPSHOT_COMPARISON_ORACLE_SUMMARY_PAGE_PATH = TRACK_ROOT
      + MULTI_SNAPSHOT_COMPARISON_ORACLE_SUMMARY_PAGE;
  public static final String VENDOR_SW_COMPARISON_SUMMARY_PAGE_PATH = TRACK_ROOT
      + VENDOR_SW_COMPARISON_SUMMARY_PAGE;
  public static final String COMPONENT_INSTALLATIONS_PAGE_PATH = TRACK_ROOT
      + COMPONENT_INSTALLATIONS_PAGE;
  public static final String INSTANCE_INSTALLATIONS_PAGE_PATH = TRACK_ROOT
      + INSTANCE_INSTALLATIONS_PAGE;

  /**
   * UPDATE_WIZ_PATH is "ecm/track/update/updateWiz_Targets", and COMPARE_WIZ_PATH is
   * "ecm/track/compare/compareWiz_SelectFTarget".
   */
  public static final String UPDATE_WIZ_PATH = UPDATE_ROOT + UPDATE_WIZARD;
  public static final String COMPARE_WIZ_PATH = COMPARE_ROOT + COMPARE_WIZARD;

  /**
   * This differs from COMPARE_WIZ_PATH only in one letter, S in place of F. The file variant on
   * the next path ends in "compareWiz_SelectSFile" under the same compare root.
   */
  public static final String COMPARE_WIZ_CS_PATH = COMPARE_ROOT + COMPARE_CS_WIZARD;
  public static final String COMPARE_WIZ_FILE_FILE_CS_PATH = COMPARE_ROOT
      + COMPARE_FILE_CS_WIZARD;

  /**
   * EXPORT_ROOT plus the page name gives "ecm/track/export/exportInventory". EXPORT_INVENTORY_DATA
   * is not part of any path here.
   */
  public static final String EXPORT_INVENTORY_PATH = EXPORT_ROOT + EXPORT_INVENTORY;

  /**
   * These four values are upper case and start with TRACK_, so they differ from the lower-case
   * SEARCHNAME, TIMESTAMP_TYPE and TIMESTAMP keys below even where the words match.
   */
  public static final String S_SEARCHTARGETNAME = "TRACK_SEARCH_TARGET_NAME";
  public static final String S_FILTERTARGETNAME = "TRACK_FILTER_TARGET_NAME";
  public static final String S_FILTERTIMESTAMPTYPE = "TRACK_FILTER_TIMESTAMP_TYPE";
  public static final String S_FILTERTIMESTAMP = "TRACK_FILTER_TIMESTAMP";

  public static final String START_KEY = "start";
  public static final String MAX_VALUE_KEY = "max";
  public static final String SIZE_KEY = "size";

  /**
   * S_VALUE further down also holds "value", so the two names reach the same map entry.
   * START_VALUE and the Vendor sort keys are separate strings.
   */
  public static final String VALUE = "value";
  public static final String START_VALUE = "start_value";
  public static final String VENDOR_SORT_VALUE_KEY = "Vendorvalue";
  public static final String VENDOR_SORT_STATE_KEY = "Vendorstate";

  public static final String SEARCHNAME = "searchName";
  public static final String TIMESTAMP_TYPE = "timestampType";
  public static final String TIMESTAMP = "timestamp";

  public static final String OPTION = "option";
  /**
   * The F and S forms are the base text with a lower-case f or s in front. For example, OPTION's
   * "option" becomes "foption" and "soption". FNAME and SNAME apply the same rule to "name", and
   * the product-list pair to "productlist".
   */
  public static final String FOPTION = "foption";
  public static final String SOPTION = "soption";
  public static final String FNAME = "fname";
  public static final String SNAME = "sname";
  public static final String FPRODUCTLIST = "fproductlist";
  public static final String SPRODUCTLIST = "sproductlist";

  public static final String DATETYPELIST = "dateTypeList";
  /**
   * This text starts with a space, so appending it to a "yyyy-mm-dd" date gives "yyyy-mm-dd
   * 00:00:00.000000000". That is midnight with nine fraction digits, the layout
   * java.sql.Timestamp.valueOf reads. Without the leading space, the date and the time would run
   * together.
   */
  public static final String TIMESTAMP_APPEND_STR = " 00:00:00.000000000";

  public static final String S_STATUS = "status";
  public static final String S_FAILURE = "failure";
  public static final String S_SUCCESS = "success";
  /**
   * INSTALL_TYPE_NAME at the end of this interface also holds "name", as does the base of FNAME
   * and SNAME. A map keyed by S_NAME and INSTALL_TYPE_NAME together holds one entry.
   */
  public static final String S_NAME = "name";
  public static final String S_VALUE = "value";

  public static final String CAPTURE_UNSAVED_SNAPSHOT = "capture_unsaved_snapshot";

  public static final String HOST_DETAILS = "hostdetails";
  public static final String OSSW = "OSSW";
  public static final String HW = "HW";
  public static final String VIEWHWOSDETAILS = "viewHWOSDetails";
  public static final String SUMMARY_NAME = "summaryNameStr";
  public static final String SUMMARY_VALUE = "summaryValueStr";

  public static final String DETAILSLINK = "DetailsLink";

  public static final String THIRDPARTY_HEADER = "thirdPartyHdr";

  public static final String ROWS1 = "rows1"; // for summary table of 3rd Party SW comparison
  public static final String DETAILSLINK1 = "DetailsLink1";
  public static final String DETAILSLINKLBL = "detailsLinkLbl";
  public static final String DETAILSLINKLBL1 = "detailsLinkLbl1";

  /**
   * These four snapshot scopes are upper-case strings with no separators. OSSW plus "ONLY" equals
   * OSSW_ONLY, but HW plus "ONLY" does not equal HARDWARE_ONLY, which spells out HARDWARE.
   */
  public static final String FULL_SNAPSHOT = "FULLSNAPSHOT";
  public static final String ORACLE_ONLY = "ORACLEONLY";
  public static final String HARDWARE_ONLY = "HARDWAREONLY";
  public static final String OSSW_ONLY = "OSSWONLY";

  public static final String FIRST_COMPARE_FILE = "firstCompareFile";
  public static final String SECOND_COMPARE_FILE = "secondCompareFile";
  public static final String FIRST_COMPARE_TARGET = "firstCompareTarget";
  public static final String SECOND_COMPARE_TARGET = "secondCompareTarget";
  public static final String FIRST_COMPARE_TYPE = "firstCompareType";
  public static final String SECOND_COMPARE_TYPE = "secondCompareType";

  public static final String SUBCOMP_DISPLAY_NAME = "subcompName";
  public static final String HW_DETAILSLINK = "HWDetailsLink";
  public static final String OSSW_DETAILSLINK = "OSDetailsLink";

  public static final String FIRST_HDR = "firstHostHdr";
  public static final String SECOND_HDR = "secondHostHdr";

  public static final String HOST_TARGET_TYPE = "host";

  public static final String FONEOFFTABLE = "FONEOFFTABLE";

  public static final String SONEOFFTABLE = "SONEOFFTABLE";

  public static final String FILESTABLE = "FILESTABLE";
  public static final String BUGSTABLE = "BUGSTABLE";

  public static final String FILESAFFECTED = "filesAffected";
  public static final String BUGSFIXED = "bugsFixed";

  /**
   * ONEOFF_ITEM is the base, and the F and S items put an upper-case F or S in front, as
   * FONEOFFTABLE and SONEOFFTABLE above do. FONEOFFHDR and SONEOFFHDR below use a lower-case f or
   * s instead.
   */
  public static final String ONEOFF_ITEM = "ONEOFFITEM";
  public static final String FONEOFF_ITEM = "FONEOFFITEM";
  public static final String SONEOFF_ITEM = "SONEOFFITEM";
  public static final String CANBEROLLBACKABLE = "canberollbackable";
  public static final String ONEOFFHEADER = "oneoffHeader";
  public static final String FIRST_ONEOFFS = "first_oneoffs";
  public static final String SECOND_ONEOFFS = "second_oneoffs";
  public static final String SHOW_FIRST_ONEOFFS = "showFirstOneOffs";
  public static final String SHOW_SECOND_ONEOFFS = "showSecondOneOffs";
  public static final String FONEOFFHDR = "foneoffHdr";
  public static final String SONEOFFHDR = "soneoffHdr";

  public static final String HOME_LOC = "homeLoc";
  public static final String HOME1_LOC = "home1Loc";

  public static final String HISTOSKERNELDEST = "HistOSKernelDest";
  public static final String HISTOSCOMPDEST = "HistOSCompDest";
  public static final String HISTOSPATCHESDEST = "HistOSPatchDest";
  public static final String HISTHARDWAREDEST = "HistHardwareDest";
  public static final String HISTORACLESOFTWAREDEST = "HistOracleSoftwareDest";
  public static final String HISTORACLEOTHERDEST = "HistOracleOtherDest";
  public static final String HISTFILESYSTEMSDEST = "HistFileSystemsDest";
  public static final String HISTHOSTCONFIGDEST = "HistHostConfigDest";

  /**
   * The first six history pages append "history/..." to TRACK_ROOT instead of using HIST_ROOT.
   * Both routes give the prefix "ecm/track/history/", for example
   * "ecm/track/history/historyOSKernel", but changing HIST_ROOT would move only the last two.
   */
  public static final String PAGE_HISTOSKERNEL = TRACK_ROOT + "history/historyOSKernel";
  public static final String PAGE_HISTOSCOMP = TRACK_ROOT + "history/historyOSComponents";
  public static final String PAGE_HISTOSPATCH = TRACK_ROOT + "history/historyOSPatches";
  public static final String PAGE_HISTORACLESOFTWARE = TRACK_ROOT + "history/historyOracleSoftware";
  public static final String PAGE_HISTORACLEOTHER = TRACK_ROOT + "history/historyOracleOther";
  public static final String PAGE_HISTHARDWARE = TRACK_ROOT + "history/historyOracleHardware";
  public static final String PAGE_HISTFILESYSTEMS = HIST_ROOT + "historyFileSystems";
  public static final String PAGE_HISTHOSTCONFIG = HIST_ROOT + "historyHostConfig";

  public static final String VIEW_CONFIG_MODES = "viewModes";
  public static final String VIEW_CONFIG_MODE = "viewConfigMode";
  public static final String SET_CONFIG_MODE = "setConfigMode";
  public static final String SELECTED_VIEW_CONFIG_MODE = "selectedViewConfigMode";
  public static final String VIEW_FUNCTIONS_PAGE_MODE = "viewFunctionsPageMode";

  /**
   * The three enterprise view modes are the strings "0", "1" and "2", not ints. They need equals
   * for comparison, or Integer.parseInt to turn them into 0, 1 or 2.
   */
  public static final String VIEW_ENTERPRISE_ORACLE_SW = "0";
  public static final String VIEW_ENTERPRISE_OPERATINGSYS = "1";
  public static final String VIEW_ENTERPRISE_HW = "2";

  public static final String TASK_PAGE_MODE_HDR = "taskPageModeHeader";

  public static final String VENDOR_NAME = "vendorName";
  public static final String VENDOR_INSTALL_LOCATION = "vendorLocation";
  public static final String VENDOR_INSTALL_TIME = "vendorInstallTime";

  /**
   * These are plain int constants, also inlined by javac wherever they are read. The smaller size
   * of 10 is the one named for multiple tables.
   */
  public static final int SINGLE_TABLE_BLOCK_SIZE = 25;
  public static final int MULTIPLE_TABLE_BLOCK_SIZE = 10;

  public static final String OS = "os";
  public static final String OS_VERSION = "osVersion";
  public static final String OS_PATCHLEVEL = "patchlevel";
  public static final String OS_PATCHNAME = "osPatchName";
  /**
   * Each OS patch has six paired installed and not-installed keys: a count, a link and a details
   * key for each side. The interim-patch and bug groups below repeat the same six-key pattern,
   * each with its own name and show key.
   */
  public static final String OS_PATCHINST_COUNT = "osPatchInstCount";
  public static final String OS_PATCHNOTINST_COUNT = "osPatchNotInstCount";
  public static final String OS_PATCHES_INST_LINK = "osPatchesInstDest";
  public static final String OS_PATCHES_NOTINST_LINK = "osPatchesNotInstDest";
  public static final String SHOW_OSPATCH_DETAILS = "showosPatchDetails";
  public static final String INSTALLED_OSPATCH_DETAILS = "instOSPatchDetails";
  public static final String NOTINSTALLED_OSPATCH_DETAILS = "notInstOSPatchDetails";
  public static final String SHOWNOTINSTLINK = "showNotInstDestLink";
  public static final String SHOWINSTLINK = "showInstDestLink";

  public static final String COMPONENT = "component";
  /**
   * COMPONENT_VERSION holds just "version", while COMP_VERSION earlier holds "compVersion", so the
   * two are separate keys despite their similar names.
   */
  public static final String COMPONENT_VERSION = "version";
  public static final String INTERIM_PATCHNAME = "interimPatchName";
  public static final String INTERIM_PATCHINST_COUNT = "interimPatchInstCount";
  public static final String INTERIM_PATCHNOTINST_COUNT = "interimPatchNotInstCount";
  public static final String INTERIM_PATCHES_INST_LINK = "interimPatchesInstDest";
  public static final String INTERIM_PATCHES_NOTINST_LINK = "interimPatchesNotInstDest";
  public static final String SHOW_INTERIMPATCH_DETAILS = "showinterimPatchDetails";
  public static final String INSTALLED_INTERIMPATCH_DETAILS = "instInterimPatchDetails";
  public static final String NOTINSTALLED_INTERIMPATCH_DETAILS = "notInstInterimPatchDetails";

  public static final String BUGNAME = "bugName";
  public static final String BUGINST_COUNT = "bugInstCount";
  public static final String BUGNOTINST_COUNT = "bugNotInstCount";
  public static final String BUGS_INST_LINK = "bugsInstDest";
  public static final String BUGS_NOTINST_LINK = "bugsNotInstDest";
  public static final String SHOW_BUG_DETAILS = "showbugDetails";
  public static final String INSTALLED_BUG_DETAILS = "instBugDetails";
  public static final String NOTINSTALLED_BUG_DETAILS = "notInstBugDetails";

  public static final String SNAPSHOT_GUID_PROPERTY = "snapshotguid";

  public static final String VERSIONED_PATCH_FOUND = "versionedPatchFound";
  /**
   * These values start with an upper-case letter, unlike PATCHSET_NAME's "patchsetName". Map keys
   * are case-sensitive, so "PatchSetFound" and "patchSetFound" would be two different entries.
   */
  public static final String PATCHSET_FOUND = "PatchSetFound";
  public static final String PATCHSET_NAME = "patchsetName";
  public static final String PATCHSET_INSTALL_TIME = "PatchSetInstallTime";

  public static final String DEPENDS_ON_HDR = "dependsOnHdr";
  public static final String USED_BY_HDR = "usedByHdr";

  public static final String DEPENDS_ON_HELPTXT = "dependsHelpText";
  public static final String USED_BY_HELPTXT = "usedByHelpText";

  public static final String DEPENDS_ON_TABLE = "dependscomponentsTable";
  public static final String HEADER_STR = "headerStr";

  // HW / OS / ORACLE 
  public static final String SYSTEM_CONFIG = "systemConfig";
  public static final String HW_PROVIDER = "hardwareProvider";
  public static final String NUMBER_OF_CPUS = "numberofCpus";
  public static final String MEMORY = "memory";
  public static final String DISPLAY_TYPE = "displayType";
  public static final String ERROR_MSG = "errorMsg";
  public static final String ERROR_LINK = "errorLink";
  public static final String HW_RELATED_LINK = "hwRelatedLink";
  public static final String HW_RELATED_LINK_DEST = "hwRelatedLinkDest";
  public static final String HW_WARNING_LBL = "hwwarningLabel";
  public static final String HW_WARNINGS = "hwWarnings";
  public static final String HW_WARNING_LINK = "hwWarningLink";
  public static final String HW_WARNING_IMAGE = "hwWarningImage";
  public static final String HW_DISPLAY = "hardwareDisplay";

  public static final String OS_RELATED_LINK = "osRelatedLink";
  public static final String OS_RELATED_LINK_DEST = "osRelatedLinkDest";
  public static final String OS_WARNING_LBL = "oswarningLabel";
  public static final String OS_WARNINGS = "osWarnings";
  public static final String OS_WARNING_LINK = "osWarningLink";
  public static final String OS_WARNING_IMAGE = "osWarningImage";
  public static final String OS_DISPLAY = "osDisplay";
  public static final String OS_ROWS = "osRows";
  public static final String ORACLESW_DISPLAY = "oracleSoftwareDisplay";
  public static final String WARNINGS_MSG = "warningMsg";
  public static final String ORACLE_WARNINGS = "oracleWarnings";
  public static final String ORACLE_WARNING_LINK = "oracleWarningLink";
  public static final String ORACLE_WARNING_IMAGE = "oracleWarningImage";
  public static final String OTHERSW_DISPLAY = "otherSoftwareDisplay";
  public static final String OTHERSW_ROWS = "otherSoftwareRows";

  public static final String OTHERSW_WARNINGS = "otherSWWarnings";
  public static final String OTHERSW_WARNING_LINK = "otherSWWarningsLink";
  public static final String OTHERSW_WARNING_IMAGE = "otherSWWarningImage";

  public static final String PATCHSET_PATCHES_TABLE = "patchsetpatchesTable";

  public static final String COMPONENT_BLOCKS = "componentblocks";

  /**
   * The field name says refresh, but the stored text is "doCapture". Any match on the text itself
   * has to use that value.
   */
  public static final String DOREFRESH = "doCapture";

  public static final String VENDOR_DETAILS_LINK = "vendorDetailsLink";
  public static final String LAUNCH_MULTI_HOSTS_COMPARISON_WIZARD = "launchMultiHostsComparisonWizard";
  public static final String MULTI_SNAPSHOTS_COMPARISON_CASE_FLAG = "multiSnapshotsComparisonCaseFlag";

  public static final String PAGE_TABLE_NAME = "pageTableName";
  public static final String PAGEHEADER = "pageHeader";
  public static final String PAGETITLE = "pageTitle";

  public static final String COMPAREMSG = "compareMsg";
  public static final String ROWSELECTCOUNTTIP = "rowSelectCountTip";
  public static final String HOSTNAME = "hostName";
  public static final String HOSTNAMELIST = "hostNameList";
  public static final String SCHEDDATE = "schedDate";
  public static final String JOBNAME = "jobName";
  public static final String JOBDESC = "jobDesc";

  public static final String S_CALLEDFROM = "calledFrom";
  public static final String GET_REVIEW_DATA_EVENT = "getReviewData";

  public static final String GET_SCHEDULE_DATA_EVENT = "getScheduleData";
  /**
   * S_PAGE_HOST and S_PAGE_SECONDHOST are the same strings as COMP_WIZ_SEL_FIRST_TARGET_PATH and
   * COMP_WIZ_SEL_SECOND_TARGET_PATH. They are built from the same two constants, so the pairs stay
   * equal when either changes.
   */
  public static final String S_PAGE_HOST = COMPARE_ROOT + COMP_WIZ_SEL_FIRST_TARGET;
  public static final String S_PAGE_SECONDHOST = COMPARE_ROOT
      + COMP_WIZ_SEL_SECOND_TARGET;
  /**
   * The remaining wizard pages sit under TRACK_ROOT plus "compareWizard/", not under COMPARE_ROOT.
   * For example, this one resolves to "ecm/track/compareWizard/compareWiz_ComparisonHosts", so the
   * wizard draws its pages from two folders.
   */
  public static final String S_PAGE_COMPARISONHOSTS = TRACK_ROOT
      + "compareWizard/compareWiz_ComparisonHosts";
  public static final String S_PAGE_MULTHOSTS = TRACK_ROOT
      + "compareWizard/compareWiz_AddMultHosts";
  public static final String S_PAGE_SCHEDULE = TRACK_ROOT
      + "compareWizard/compareWiz_Schedule";
  public static final String S_PAGE_REVIEW = TRACK_ROOT
      + "compareWizard/compareWiz_Review";

  /**
   * The array holds four page paths in this order: first host, comparison hosts, schedule, review.
   * Index 0 is "ecm/track/compare/compareWizardSelectFirstTarget" and index 3 is the review page.
   * The trailing comma adds no element. S_PAGE_SECONDHOST and S_PAGE_MULTHOSTS are not in it.
   * Being an array, it is not a constant expression and is not inlined.
   */
  public static final String S_WIZARDCOMPARESEQ[] = { S_PAGE_HOST,
      S_PAGE_COMPARISONHOSTS, S_PAGE_SCHEDULE,
      S_PAGE_REVIEW, };

  public static final String GET_MULTI_LIST_OF_HOST_TARGETS_EVENT_NAME = "getMultiListOfHostTargets";

  public static final String MULTI_LIST_OF_HOST_TARGETS_UI_TABLE_NAME = "multiListOfHostTargets";
  public static final String LIST_OF_HOST_TARGETS_MULTISEL_UI_TABLE_NAME = "listOfHosts_multiSel";
  public static final String LIST_OF_HOST_TARGETS_REMOVED = "listOfHostsRemoved";
  /**
   * Being negative, ALLHOSTS can never coincide with any zero-based index or count, which are
   * never below zero.
   */
  public static final int ALLHOSTS = -1;

  public static final String PATCH_ADV_HDR = "patchAdvisoriesHdr";
  public static final String PATCH_ADV_PATCHES_HDR = "patchAdvisoryPatchesHdr";

  public static final String PATCH_ADV_TABLE = "patchAdvisoriesTable";
  public static final String PATCH_ADVPATCHES_TABLE = "patchAdvisoryPatchesTable";

  public static final String ADVISORY_NAME = "advisoryName";
  public static final String ADVISORY_DESTINATION = "destination";
  public static final String ADVISORY_IMPACT = "advisoryImpact";
  public static final String ADVISORY_ABSTRACT = "advisoryAbstract";
  public static final String PATCH_LIST = "patchList";

  public static final String HOMES_IMPACTED = "homesImpacted";

  public static final String PRODUCT_NAME = "productName";
  public static final String RELEASE = "release";
  public static final String PLATFORM = "platform";

  public static final String PATCH = "patch";
  public static final String PATCH_GUID = "guid";
  public static final String PATCH_DESTINATION = "destination";

  public static final String ADVISORY_LIST = "advisoryList";

  public static final String PATCH_ADV_WARNING = "patchadvwarning";
  public static final String PATCH_ADV_WARNING_DESC = "warningdesc";
  public static final String AFFECTEDHOMES_MULTISEL_TABLE = "affectedHomes_multiSel";

  /* NOTE : BLANK SPACES in the below two lines are important on both sides of the pattern !! */
  public static final String ESCAPE_STRING = " {escape '#'} ";
  /**
   * ESCAPE_STRING uses the JDBC escape syntax naming '#' as the escape character for a LIKE
   * pattern, and ESCAPE_CHAR is that same character. The two must change together. The surrounding
   * spaces keep the clause from fusing with the text before or after it, as in "name LIKE 'a#_%'"
   * followed by " {escape '#'} ".
   */
  public static final String ESCAPE_CHAR = "#";

  public static final String SAVE_HOSTCONFIGDEST = "saveHostConfigDest";
  public static final String RETURNURL = "returnUrl";
  public static final String SAVED_TO_REPOS_TIME = "saveToReposTS";

  public static final String CREATOR = "creator";
  public static final String SAVED_CONFIG_DEST = "savedConfigDest";
  public static final String COMPARE_CONFIG_DEST = "compareConfigDest";
  public static final String ADD_MW_HOME_LIST_DEST = "addMwHomeListDest";
  public static final String COMPARE_MUTLTIPLE_CONFIG_DEST = "compareMultipleConfigDest";

  public static final String EXCEPTION_EVENT = "exception";

  /**
   * INSTALL_TYPE_NAME repeats the "name" held by S_NAME, so those two reach the same map entry.
   * The nameId and descId keys are unique in this interface.
   */
  public static final String INSTALL_TYPE_NAME = "name";
  public static final String INSTALL_TYPE_NAME_ID = "nameId";
  public static final String INSTALL_TYPE_DESC_ID = "descId";
}
