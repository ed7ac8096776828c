/*
 * Gives each console page a small integer identity. Every construction takes the next value of a
 * static counter and records itself in a static number-to-id map, so numbers start at 1 and follow
 * declaration order. The named constants are simply the first instances created, and getPage maps
 * a stored number back to the same object.
 */
package oracle.sysman.emSDK.swb.console;

import java.util.HashMap;
import java.util.Map;

public class PageId {
  /**
   * Both statics must stay above the constants: static fields initialise in textual order, and
   * each constant's constructor writes into this map and bumps the counter, which would otherwise
   * still be null and unset.
   */
  private static Map<Integer, PageId> m_pages = new HashMap<Integer, PageId>();
  private static int PAGE_COUNTER = 0;
  
  /**
   * Numbered from 1 in the order listed, so HOME_TAB_PROBLEMS is 1, HOME_TAB_CHECKERS is 2 and
   * YESNO_CONFIRM is 49. Inserting a constant shifts the number of every one after it.
   */
  public static PageId HOME_TAB_PROBLEMS = new PageId();
  public static PageId HOME_TAB_CHECKERS = new PageId();
  public static PageId HOME_TAB_PACKAGES = new PageId();
  public static PageId ADV_SEARCH = new PageId();
  public static PageId PACKAGE_PROBLEMS = new PageId();
  public static PageId CREATE_USER_REPORTED_PROBLEM = new PageId();
  public static PageId PROBLEM_KEY_LOOKUP = new PageId();
  public static PageId PRB_TAB_INCIDENTS = new PageId();
  public static PageId PRB_TAB_ACTLOGS = new PageId();
  public static PageId PRB_RELATED_PROBLEMS = new PageId();
  public static PageId PRB_VIEW_ASSESSMENTS = new PageId();
  public static PageId PRB_RUN_FURTHER_ASSESSMENT = new PageId();
  public static PageId PRB_PACKAGE = new PageId();
  public static PageId PRB_ADV_PACKAGE = new PageId();
  public static PageId PRB_QUICK_PACKAGE = new PageId();
  public static PageId PRB_SEL_PACKAGE = new PageId();
  public static PageId INC_TAB_CHECKERS = new PageId();
  public static PageId INC_TAB_DUMPS = new PageId();
  public static PageId INC_TAB_USERACT = new PageId();
  public static PageId TRACE = new PageId();
  public static PageId INC_FILE_DOWNLOAD = new PageId();
  public static PageId PKG_TAB_INCIDENTS = new PageId();
  public static PageId PKG_TAB_DUMPS = new PageId();
  public static PageId PKG_TAB_ACTLOGS = new PageId();
  public static PageId PKG_ADDITIONAL_DUMPS = new PageId();
  public static PageId PKG_PHYSICAL_FILES = new PageId();
  public static PageId PKG_ADD_PROBLEMS = new PageId();
  public static PageId PKG_REMOVE_PROBLEMS = new PageId();
  public static PageId PKG_ADD_INCIDENTS = new PageId();
  public static PageId PKG_ADD_DUMPS = new PageId();
  public static PageId PKG_ADD_EXTFILE = new PageId();
  public static PageId PKG_COPYOUT = new PageId();
  public static PageId PKG_COPYIN = new PageId();
  public static PageId PKG_FINALIZE = new PageId();
  public static PageId PKG_MANIFEST = new PageId();
  public static PageId PKG_GENERATE = new PageId();
  public static PageId PKG_UPLOAD = new PageId();
  public static PageId PKG_REMOTE_PACKAGES = new PageId();
  public static PageId IPS_CONFIG = new PageId();
  public static PageId EDIT_IPS_CONFIG = new PageId();
  public static PageId RUN_USER_ACTION = new PageId();
  public static PageId UA_ICON_KEY = new PageId();
  public static PageId CONFIRMATION = new PageId();
  public static PageId ERROR = new PageId();
  public static PageId INTERNAL_ERROR = new PageId();
  public static PageId CHECKER_CENTRAL = new PageId();
  public static PageId ADRPROF_HOME = new PageId();
  public static PageId ADRPROF_ADD = new PageId();
  public static PageId YESNO_CONFIRM = new PageId();

  private int m_pageNumber;

  /**
   * Pre-increment makes the first number 1, not 0; any extra instance built later takes the next
   * number and is added to the map as well.
   */
  public PageId() {
    m_pageNumber = ++PAGE_COUNTER;
    m_pages.put(m_pageNumber, this);
  }

  /**
   * Returns null for a number no instance holds, for example 0 or any value above the count of
   * instances created.
   */
  public static PageId getPage(int pageNumber) {
    return m_pages.get(pageNumber);
  }

  /**
   * Returns the live registry itself, not a copy, so callers see later additions, and any change
   * they make affects getPage.
   */
  public static Map<Integer, PageId> getPages() {
    return m_pages;
  }
  /**
   * The 1-based number given at construction, unrelated to any enum ordinal.
   */
  public int ordinal() {
    return m_pageNumber;
  }
}
