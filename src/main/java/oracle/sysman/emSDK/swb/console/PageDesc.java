/*
 * Describes each console page by its URL, help topic and two flags that mark it as a detail page,
 * a dialog, or both, and keeps every descriptor in one static map keyed by its PageId. The
 * constructor puts each new descriptor into that map, so building a descriptor also registers it.
 * The static block at the end fills the map for the listed pages when the class is first
 * initialised. Callers then use getPageDesc to find a page's descriptor, and that call starts
 * class initialisation first, so the table is already full.
 */
package oracle.sysman.emSDK.swb.console;

import java.util.HashMap;
import java.util.Map;

public class PageDesc {
  /**
   * Declared above the static block because static members initialise in textual order, and the
   * constructors called from that block write here. PageId does not override equals or hashCode,
   * so keys match by identity: only the same PageId instance finds its entry.
   */
  final static private Map<PageId,PageDesc> PAGES = new HashMap<PageId, PageDesc>();
  
  private PageId m_pageId;
  private String m_url;
  private String m_helpTopic;
  /**
   * Set by addDetailPage and addDialogIdPage; when both flags are false the entry comes from
   * addTopPage.
   */
  private boolean m_isDetailPage;
  private boolean m_isDialog;

  /**
   * Registration happens inside the constructor, so a second descriptor for the same id replaces
   * the first in PAGES, because HashMap.put overwrites; the last one built wins.
   */
  public PageDesc(PageId pageId, String url, String topic, boolean detailPageFlag, boolean dialogFlag) {
    m_pageId = pageId;
    m_url = url;
    m_helpTopic = topic;
    m_isDetailPage = detailPageFlag;
    m_isDialog = dialogFlag;
    PAGES.put(pageId, this);
  }

  public PageId getPageId() {return m_pageId;}
  public String getUrl() {return m_url;}
  public boolean isDetailPage() {return m_isDetailPage;}
  public boolean isDialog() {return m_isDialog;}
  public String getHelpTopic() {return m_helpTopic;}

  /**
   * Returns null for an id that was never registered, such as a PageId created at runtime with new
   * PageId().
   */
  public static PageDesc getPageDesc(PageId pageId) {
    return PAGES.get(pageId);
  }

  /**
   * The four factories differ only in the flags they pass as (detail, dialog): top is (false,
   * false), detail is (true, false), dialog is (false, true) and dialogId is (true, true). Each
   * one registers the descriptor through the constructor and returns it.
   */
  public static PageDesc addTopPage(PageId pageId, String url, String helpTopic) {
    return new PageDesc(pageId, url, helpTopic, false, false);
  }
  public static PageDesc addDetailPage(PageId pageId, String url, String helpTopic) {
    return new PageDesc(pageId, url, helpTopic, true, false);
  }
  public static PageDesc addDialogPage(PageId pageId, String url, String helpTopic) {
    return new PageDesc(pageId, url, helpTopic, false, true);
  }
  public static PageDesc addDialogIdPage(PageId pageId, String url, String helpTopic) {
    return new PageDesc(pageId, url, helpTopic, true, true);
  }
  
  // Registers the descriptor of every known page
  static {
    // URLs are stored exactly as written, whether a short name like homeProblems or a path that
    // begins with a slash.
    addTopPage(PageId.HOME_TAB_PROBLEMS, "homeProblems", "oemdba_consens_suppworkbench_page");
    addTopPage(PageId.HOME_TAB_CHECKERS, "homeCheckers", "oemdba_consens_suppworkbench_page");
    addTopPage(PageId.HOME_TAB_PACKAGES, "homePackages", "oemdba_consens_suppworkbench_page");
    addTopPage(PageId.ADV_SEARCH, "advsearch", "oemdba_consens_suppworkbench_advanced_search_page");
    addDialogIdPage(PageId.PACKAGE_PROBLEMS, "packageProblem", "HELP_PACKAGE_PROBLEMS");
    addDialogPage(PageId.CREATE_USER_REPORTED_PROBLEM, "createUrp", "oemdba_consens_suppworkbench_create_problem_page");
    addDetailPage(PageId.PRB_TAB_INCIDENTS, "prbIncidents", "oemdba_consens_suppworkbench_problem_details_page");
    addDetailPage(PageId.PRB_TAB_ACTLOGS, "prbActLogs", "oemdba_consens_suppworkbench_problem_details_page");
    addTopPage(PageId.PROBLEM_KEY_LOOKUP, "prbKeyLookup", "");
    addDialogIdPage(PageId.PRB_RELATED_PROBLEMS, "prbRelatedProblems", "oemdba_consens_suppworkbench_problem_details_topology_page");
    // Some URLs carry their own query string, such as event=doLoad, and it is kept unchanged as
    // part of the stored URL.
    addDialogIdPage(PageId.PRB_VIEW_ASSESSMENTS, "/swb/hm/runDetailFindings?event=doLoad", "HELP_PRB_VIEW_ASSESSMENTS");
    addDialogIdPage(PageId.PRB_RUN_FURTHER_ASSESSMENT, "/swb/hm/runAssessments?event=doLoad", "HELP_PRB_RUN_FURTHER_ASSESSMENT");
    addDialogIdPage(PageId.PRB_PACKAGE, "prbPackage", "oemdba_consens_suppworkbench_package_mode_page");
    addDialogIdPage(PageId.PRB_ADV_PACKAGE, "prbAdvPackage", "oemdba_consens_suppworkbench_custom_packaging_page");
    addDialogIdPage(PageId.PRB_QUICK_PACKAGE, "quickPackage", "oemdba_consens_suppworkbench_quick_packaging_wizard");
    addDialogIdPage(PageId.PRB_SEL_PACKAGE, "prbSelPkg", "oemdba_consens_suppworkbench_packages_page");
    addDetailPage(PageId.INC_TAB_CHECKERS, "incCheckers", "oemdba_consens_suppworkbench_incident_details_page");
    addDetailPage(PageId.INC_TAB_DUMPS, "incDumps", "oemdba_consens_suppworkbench_incident_details_page");
    addDetailPage(PageId.INC_TAB_USERACT, "incUserActions", "oemdba_consens_suppworkbench_incident_details_page");
    addDialogIdPage(PageId.TRACE, "trace", "oemdba_consens_suppworkbench_contents_page");
    addTopPage(PageId.INC_FILE_DOWNLOAD, "download", "");
    addDetailPage(PageId.PKG_TAB_INCIDENTS, "pkgIncidents", "oemdba_consens_suppworkbench_package_details_page");
    addDetailPage(PageId.PKG_TAB_DUMPS, "pkgDumps", "oemdba_consens_suppworkbench_package_details_page");
    addDetailPage(PageId.PKG_TAB_ACTLOGS, "pkgActLogs", "oemdba_consens_suppworkbench_package_details_page");
    addDialogIdPage(PageId.PKG_ADDITIONAL_DUMPS, "pkgAddDumps", "oemdba_consens_suppworkbench_additional_dumps_page");
    addDialogIdPage(PageId.PKG_PHYSICAL_FILES, "pkgPhysicalFiles", "oemdba_consens_suppworkbench_viewsend_upload_files_page");
    addDialogIdPage(PageId.PKG_ADD_PROBLEMS, "pkgAddProblems", "oemdba_consens_suppworkbench_add_problems_page");
    addDialogIdPage(PageId.PKG_REMOVE_PROBLEMS, "pkgRemoveProblems", "oemdba_consens_suppworkbench_exclude_problems_page");
    addDialogIdPage(PageId.PKG_ADD_INCIDENTS, "pkgAddIncidents", "oemdba_consens_suppworkbench_add_incidents_page");
    addDialogIdPage(PageId.PKG_ADD_DUMPS, "pkgAddFiles", "HELP_PKG_ADD_DUMPS");
    addDialogIdPage(PageId.PKG_ADD_EXTFILE, "pkgAddExtFile", "oemdba_consens_suppworkbench_add_external_files_page");
    addDialogIdPage(PageId.PKG_COPYOUT, "pkgCopyOut", "oemdba_consens_suppworkbench_copy_out_files_page");
    addDialogIdPage(PageId.PKG_COPYIN, "pkgCopyIn", "oemdba_consens_suppworkbench_copy_in_files_page");
    // Shares both URL and help topic with PKG_TAB_INCIDENTS but differs in flags; this works
    // because the map is keyed by id, not by URL.
    addDialogIdPage(PageId.PKG_FINALIZE, "pkgIncidents", "oemdba_consens_suppworkbench_package_details_page");
    addDialogIdPage(PageId.PKG_MANIFEST, "pkgManifest", "oemdba_consens_suppworkbench_package_manifest_page");
    addDialogIdPage(PageId.PKG_GENERATE, "pkgGenerate", "oemdba_consens_suppworkbench_generate_upload_page");
    addDialogIdPage(PageId.PKG_UPLOAD, "pkgUpload", "oemdba_consens_suppworkbench_upload_page");
    addDetailPage(PageId.PKG_REMOTE_PACKAGES, "pkgRemotePackages", "oemdba_consens_suppworkbench_correlated_packages_page");
    addDialogPage(PageId.IPS_CONFIG, "ipsConfig", "oemdba_consens_suppworkbench_view_incident_config_page");
    addDialogPage(PageId.EDIT_IPS_CONFIG, "editIpsConfig", "oemdba_consens_suppworkbench_view_incident_config_page");
    addDialogIdPage(PageId.RUN_USER_ACTION, "runUserAction", "oemdba_consens_suppworkbench_run_action_page");
    addDialogIdPage(PageId.UA_ICON_KEY, "uaIconKeys", "");
    addDialogPage(PageId.CONFIRMATION, "confirmation", "");
    addDialogPage(PageId.ERROR, "/swb/error", "");
    addDialogPage(PageId.INTERNAL_ERROR, "/error", "HELP_INTERNAL_ERROR");
    addTopPage(PageId.CHECKER_CENTRAL, "/swb/hm/checkerCentral", "");
    addTopPage(PageId.ADRPROF_HOME, "adrProfileHome", "oemdba_consens_suppworkbench_adr_profile");
    addDialogIdPage(PageId.ADRPROF_ADD, "adrAddProfile", "oemdba_consens_suppworkbench_add_adr");
    addDialogIdPage(PageId.YESNO_CONFIRM, "confirm", "HELP_CONFIRM");
  }
}
