/*
 * Supplies the data objects behind the notification rule lists, the rule-to-device assignment
 * grids and the user preferences page, each built from request attributes, page properties,
 * session cache entries and mgmt_preferences stored procedures. Rule lists are loaded once into a
 * named session cache entry, then sorted and paged on each render through a per-page state map
 * from getPageState. The assignment pages build a root, parent and leaf tree, cache it, and on
 * later grid events write posted checkbox states back into cached leaves by their pipe-separated
 * row ids. Owner names in detail links are swapped for hashes kept in a session table.
 */
package oracle.sysman.eml.pref;

import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDatabaseMetaData;
import oracle.sysman.core.common.notification.Email;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class NotifRulesPref
  implements Constants
{
  /**
   * Device type codes as the repository reports them in the type column. getDeviceTypeDisplayName
   * gives labels to 2, 3, 4 and 9, and the email address rows treat format 1 as long and 5 as
   * short email.
   */
  public static final int LONG_EMAIL_DEVICE_TYPE = 1;
  public static final int PROGRAM_DEVICE_TYPE = 2;
  public static final int SNMP_DEVICE_TYPE = 3;
  public static final int PLSQL_DEVICE_TYPE = 4;
  public static final int SHORT_EMAIL_DEVICE_TYPE = 5;
  public static final int JAVA_CALLBACK_DEVICE_TYPE = 9;
  public static final int TICKET_DEVICE_TYPE = 10;
  public static final int PAGER_DEVICE_TYPE = 13;
  protected static final int MAX_COMPOSITE_KEYS = 5;
  /**
   * The same character joins the five parts of a leaf row id and the name and owner of an
   * embedded-mode type key, although that code writes the literal rather than this constant.
   */
  public static final String SEP = "|";
  protected static final String COMP_KEY_PART_VALUE_SEP = ";";
  protected static final String MGMT_METRICS_KEY_COLUMN_SEP = ";";
  protected static final String KEY_VALUE_SEP = ",";
  public static final String SELECT_METRIC_OBJECTS = "SELECT_METRIC_OBJECTS";
  public static final String DB_ERR_MSGS_ARRAY = "SMP_EMD_ERR_MSGS";
  /**
   * Request attribute names whose Boolean true value marks a password or email validation error.
   * pageErrorOccurred scans them in this order, and getUserPreferencesErrorData builds one
   * ErrorData per entry at the same index, so a new key needs a matching ErrorData and a larger
   * array there.
   */
  public static String[] errorPropertyKeyArray = { "showEmptyOldPwdError", "showInvalidOldPwdError", "showEmptyPwdError", "showInvalidPwdError", "showPwdTooLongError", "showPwdMismatchError", "invalidEmailAddressError", "showUserPwdCanNotSameError", "showPwdLengthLessError", "showPwdSyntexError", "showPwdAllSplatsError" };

  /**
   * Parallel arrays: the name at each index pairs with the value at the same index, so Critical is
   * 2, Warning 4 and Clear 8. Each value is a different power of two.
   */
  protected static String[] m_sevNames = { "Critical", "Warning", "Clear" };
  protected static String[] m_sevValues = { "2", "4", "8" };

  /**
   * Availability event names, index-aligned with m_availValues: the name at index i has value 2
   * raised to i + 1, for example MetricErrorStart at index 6 has 128 and BlackoutEnded at index 9
   * has 1024. shouldRenderAvailCheckBox and durationRuleEnabledAvailList pick entries by index, so
   * reordering this array changes their meaning.
   */
  protected static String[] m_availNames = { "Up", "Down", "HostUnreachableStart", "HostUnreachableEnd", "UnreachableStart", "UnreachableEnd", "MetricErrorStart", "MetricErrorEnd", "BlackoutStarted", "BlackoutEnded" };

  /**
   * Holds the entries at indexes 1, 2, 4, 6 and 8: Down, HostUnreachableStart, UnreachableStart,
   * MetricErrorStart and BlackoutStarted. It is filled during class initialization from
   * m_availNames, which is declared above it and so is already set.
   */
  protected static List durationRuleEnabledAvailList = Arrays.asList(new String[] { m_availNames[1], m_availNames[2], m_availNames[4], m_availNames[6], m_availNames[8] });
  protected static String[] m_availValues = { "2", "4", "8", "16", "32", "64", "128", "256", "512", "1024" };
  /**
   * These continue the power-of-two series past 1024, the largest availability value, as 2048,
   * 4096 and 8192, so none shares a bit with any entry of m_availValues.
   */
  protected static int RCA_VALUE = 2048;
  protected static int CA_SUCCEED_VALUE = 4096;
  protected static int CA_PROBLEM_VALUE = 8192;
  /**
   * View modes for the assignment grids. updateCheckBoxValues and updateCheckBoxValue take the
   * same numbers as viewMode, where 1 finds a parent by rule name and owner and 2 by device name
   * and type. The grid methods pass the literals 1 and 2 rather than these names.
   */
  protected static final int RULE_VIEW_MODE = 1;
  protected static final int DEVICE_VIEW_MODE = 2;
  protected static final String RULE_VIEW = "ruleView";
  protected static final String DEVICE_VIEW = "deviceView";
  protected static final String RESPONSE_METRIC_NAME = "Response";
  protected static final String STATUS_METRIC_COLUMN = "Status";
  /**
   * Node levels for createTreeNode's nodeType: 1 is the single root, 2 a group parent and 3 a
   * leaf. Only leaves get a checkbox and a five-part row id; the others get the row id "ignore".
   */
  private static final int ROOT_NODE_TYPE = 1;
  private static final int PARENT_NODE_TYPE = 2;
  private static final int LEAF_NODE_TYPE = 3;
  private static final int IGNORE = -1;
  /**
   * These three strings are the only expandKey values createTreeNode copies into a node's
   * "expandable" key. The builders pass "expanded" for the root, "collapsed" for parents and "no"
   * for leaves.
   */
  private static final String EXPANDED_KEY = "expanded";
  private static final String COLLAPSED_KEY = "collapsed";
  private static final String NO_KEY = "no";
  private static final int RULE_NAME_VALUE = 1;
  private static final int RULE_OWNER_VALUE = 2;
  private static final int DEVICE_NAME_VALUE = 3;
  private static final int DEVICE_TYPE_VALUE = 4;
  private static final int ASSIGN_VALUE = 5;
  private static final Category m_log = Category.getInstance(NotifRulesPref.class);

  /**
   * Returns the data for the rule list page: update banners, a header and title chosen by
   * privilege, and the rule rows with detail links, sorted and paged by prepareForDisplay. Rows
   * come from the session cache when present; otherwise they are read from
   * mgmt_preferences.get_notification_rules, filtered by the search text and, in embedded DB
   * console mode, by target type, and then cached. When the read fails, data carries node
   * "errNode" and errMsg and no rows.
   */
  public static DataObject getMyNotifRules(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getMyNotifRules(): IN");
    boolean bIsEmbeddedDB = false;

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData data = new DictionaryData();
    Page page = BajaRenderingContext.getPage(context);


    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    // This map is the same per-page state that prepareForDisplay reads, so its search text, sort
    // keys, navigation value and sorted flag carry over between requests of this session.
    HashMap pageState = getPageState(request, page.getName());
    GenDataObjectList list = null;
    String cacheName = "";
    boolean cachedDataAvailable = false;
    HashMap typeMap = new HashMap();

    // The signed-in user name decides below which rows allow the public flag to be changed, and it
    // fills the message for SQL error 20204.
    String currentOwner = getCurrentOwner(bajaContext);
    if (m_log.isDebugEnabled()) m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

    ServletContext svltContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    // The cached message is a two-element array: index 0 becomes updateMessage and index 1
    // updateSucceededMessage. Request attributes checked below are applied after it and can
    // replace these values.
    String[] createUpdateRuleMsg = (String[])NotifRule.getCachedObject(svltContext, request.getSession(), "CREATE_UPDATE_RULE_MSG");
    if (createUpdateRuleMsg != null) {
      data.put("updateSucceeded", "true");
      data.put("updateMessage", createUpdateRuleMsg[0]);
      data.put("updateSucceededMessage", createUpdateRuleMsg[1]);
    }
    // The create/update message is read once and then cleared, so it is shown on one page render
    // only.
    NotifRule.resetCachedObject(svltContext, request.getSession(), "CREATE_UPDATE_RULE_MSG");

    // updateSucceeded is a string attribute: "true" and "false" choose the success or failure
    // banner, and null or any other value leaves the banner keys as they are.
    String updateMsg = (String)request.getAttribute("updateSucceeded");
    if ((updateMsg != null) && (updateMsg.equals("true"))) {
      String msg1 = (String)request.getAttribute("updateSucceededMessage");
      if (msg1 == null) msg1 = "";
      String msg2 = (String)request.getAttribute("updateMessage");
      // A blank updateMessage falls back to the bundle default, for example a value of only spaces
      // becomes the UPDATE_SUCCEEDED_MSG text.
      if ((msg2 == null) || (msg2.trim().length() == 0)) msg2 = nrb.getString("UPDATE_SUCCEEDED_MSG");
      // A success banner is shown only when there is a detail message. A failure banner is shown
      // even with empty text.
      if (msg1.trim().length() > 0) {
        data.put("updateSucceeded", "true");
        data.put("updateMessage", msg2);
        data.put("updateSucceededMessage", msg1);
      }
    } else if ((updateMsg != null) && (updateMsg.equals("false"))) {
      String msg1 = (String)request.getAttribute("updateFailedMessage");
      if (msg1 == null) msg1 = "";
      String msg2 = (String)request.getAttribute("updateMessage");
      if ((msg2 == null) || (msg2.trim().length() == 0)) msg2 = nrb.getString("UPDATE_FAILED_MSG");
      data.put("updateSucceeded", "false");
      data.put("updateMessage", msg2);
      data.put("updateFailedMessage", msg1);
    }

    // Privilege chooses between the NOTIF_RULES_HDR and MY_NOTIF_RULES_HDR headers, and the same
    // header text is formatted into the page title.
    if (LoginUtil.isUserPrivileged(context)) {
      data.put("privilegedUser", "true");
      String hdrMsg = nrb.getString("NOTIF_RULES_HDR");
      data.put("notifRulesHeader", hdrMsg);
      data.put("title", MntrUtil.getFormattedPageTitle(request, hdrMsg));
      cacheName = "superNotifRuleCache";
    } else {
      data.put("privilegedUser", "false");
      String hdrMsg = nrb.getString("MY_NOTIF_RULES_HDR");
      data.put("notifRulesHeader", hdrMsg);
      data.put("title", MntrUtil.getFormattedPageTitle(request, hdrMsg));
      cacheName = "myNotifRuleCache";
    }
    DictionaryData cacheData = null;
    // Privileged and normal users use different cache names, so one cached list is never shown to
    // the other kind of user.
    cacheData = (DictionaryData)getCachedObject(bajaContext, cacheName);
    if (m_log.isDebugEnabled()) m_log.debug("OBJECT CACHE: in getMyNotifRules(), " + cacheName + ", " + cacheData);
    // The search filter only takes effect when the list is rebuilt. A cached list is returned
    // unfiltered until that cache entry is reset.
    if (cacheData == null)
    {
      // Null or whitespace-only search text means no filter, so every rule the procedure returns
      // is listed.
      String searchString = (String)pageState.get("searchString");
      boolean searching = (searchString != null) && (searchString.trim().length() > 0);

      // Upper-casing both the search text and each rule name makes the substring match
      // case-insensitive.
      if (searching) searchString = searchString.toUpperCase();

      // Removing "sorted" forces prepareForDisplay to sort the freshly loaded list again.
      pageState.remove("sorted");

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
      Exception ex = null;
      long startTime = 0L;
      long endTime = 0L;
      ResultSet result = null;
      ResultSet typeResult = null;

      list = new GenDataObjectList(true);
      try
      {
        String query = "";
        // The connection comes from the connection service for this request. It and the statement
        // are closed on both the error path and in the finally block.
        conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
        startTime = System.currentTimeMillis();

        // The privileged procedure form takes one more argument, which shifts every later
        // parameter and both cursor positions by one. The bind and getCursor steps below must take
        // the same branch as this one.
        if (LoginUtil.isUserPrivileged(context)) {
          query = "begin mgmt_preferences.get_notification_rules(?,?,?,?); end; ";
        }
        else {
          query = "begin mgmt_preferences.get_notification_rules(?,?,?); end; ";
        }

        stmt = (OracleCallableStatement)conn.prepareCall(query);
        if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);
        stmt.clearParameters();

        // -10 is the Oracle ref cursor type
        if (LoginUtil.isUserPrivileged(context)) {
          // The privileged call passes an empty first argument plus "ALL" and gets two cursors
          // back at positions 3 and 4. The normal call starts at "ALL" and gets them at 2 and 3.
          stmt.setString(1, "");
          stmt.setString(2, "ALL");
          stmt.registerOutParameter(3, -10);
          stmt.registerOutParameter(4, -10);
        } else {
          stmt.setString(1, "ALL");
          stmt.registerOutParameter(2, -10);

          stmt.registerOutParameter(3, -10);
        }

        // The boolean result of execute is only logged. Both cursors are read from the out
        // parameters in any case.
        boolean ignore = stmt.execute();
        if (m_log.isDebugEnabled()) m_log.debug("ignore: " + ignore);

        if (LoginUtil.isUserPrivileged(context)) {
          result = stmt.getCursor(3);
          typeResult = stmt.getCursor(4);
        } else {
          result = stmt.getCursor(2);
          typeResult = stmt.getCursor(3);
        }
        // Embedded DB console mode is read from the servlet context after the call, so the type
        // cursor is read only in that mode and is otherwise left unread until it is closed.
        ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
        bIsEmbeddedDB = EMServletUtil.isEmbeddedDBConsoleMode(servletContext);

        // In embedded DB console mode the target type of each rule decides whether it is listed
        if (bIsEmbeddedDB) {
          // Each rule's target type is keyed by "name|owner", the same key that isEmbeddedDBType
          // builds.
          while ((typeResult != null) && (typeResult.next())) {
            String ruleName = typeResult.getString(typeResult.findColumn("rule_name"));

            String ruleOwner = typeResult.getString(typeResult.findColumn("rule_owner"));

            String type = typeResult.getString(typeResult.findColumn("target_type"));
            typeMap.put(ruleName + "|" + ruleOwner, type);
          }
        }
        // Each rule row becomes one DictionaryData holding string values. A row skipped by the
        // search or type filter never reaches the list, so the list size equals the number of
        // rules shown.
        while ((result != null) && (result.next())) {
          DictionaryData oneRow = new DictionaryData();
          String ruleName = result.getString(result.findColumn("rule_name"));

          if (searching) {
            String ruleNameUpper = ruleName.toUpperCase();
            if (ruleNameUpper.indexOf(searchString) == -1) {
              continue;
            }
          }

          String ruleOwner = result.getString(result.findColumn("rule_owner"));

          // In embedded mode a rule with no type row, or with an excluded type, is dropped from
          // the list.
          if ((bIsEmbeddedDB) && (!isEmbeddedDBType(ruleName, ruleOwner, typeMap))) {
            continue;
          }
          String ruleDesc = result.getString(result.findColumn("rule_desc"));
          // rule_public is read as an int, so a SQL NULL arrives as 0 and the row shows as not
          // public.
          int rulePublic = result.getInt(result.findColumn("rule_public"));
          int emailAddrCount = result.getInt(result.findColumn("email_address_count"));

          String sendEmail = result.getString(result.findColumn("send_email"));

          if (ruleDesc == null) {
            ruleDesc = "";
          }

          // Any rule_public value other than 0 or 1 is treated as not public.
          if ((rulePublic != 0) && (rulePublic != 1))
            rulePublic = 0;
          String publicValue = "false";
          if (rulePublic == 0) {
            publicValue = "false";
          }
          else {
            publicValue = "true";
          }

          // Only the exact value "Y" turns email on; "N", "y", null or anything else give "false".
          sendEmail = "Y".equals(sendEmail) ? "true" : "false";

          if (m_log.isDebugEnabled()) m_log.debug("rule detail=" + ruleName + ", " + ruleOwner + ", " + rulePublic + ", " + emailAddrCount + ", " + sendEmail);

          oneRow.put("notifRuleName", ruleName);
          oneRow.put("notifRuleOwner", ruleOwner);
          oneRow.put("notifRuleDesc", ruleDesc);
          oneRow.put("publicChecked", publicValue);
          oneRow.put("sendEmail", sendEmail);
          // noEmailAddr is "true" when email_address_count is zero or less, for example 0 gives
          // "true" and 2 gives "false". A NULL count also reads as 0.
          oneRow.put("noEmailAddr", emailAddrCount > 0 ? "false" : "true");

          // Non-privileged users can change the public flag only on rules they own.
          if ((!currentOwner.equals(ruleOwner)) && (!LoginUtil.isUserPrivileged(context)))
          {
            oneRow.put("publicDisabled", new Boolean(true));
          }
          else {
            oneRow.put("publicDisabled", new Boolean(false));
          }

          // Building the link also records the owner's hash in the session name table, so the
          // detail page can map the hash back through resolveHashtoUserName.
          String ruleNameDest = getNotifRuleDetailPageDest(context, ruleName, ruleOwner);
          if (ruleNameDest == null) {
            ruleNameDest = "";
          }
          oneRow.put("notifRuleNameDest", ruleNameDest);

          list.addItem(oneRow);
        }

        endTime = System.currentTimeMillis();
      } catch (Exception e) {
        // The exception is kept in ex for the message built below, and the same text is logged
        // with its stack trace.
        ex = e;
        m_log.error(e.getMessage(), e);
        String errMsg = "";
        if ((e instanceof SQLException)) {
          int sqlCode = ((SQLException)e).getErrorCode();
          m_log.error("sqlCode: " + sqlCode);

          // Error 20204 gets its own message naming the current user. Every other error shows the
          // internal message with the exception text.
          if (sqlCode == 20204) {
            Object[] args = { currentOwner };
            String userDoesNotExistMsg = nrb.getString("USER_DOES_NOT_EXIST_ERR_MSG");
            errMsg = MessageFormat.format(userDoesNotExistMsg, args);
          } else {
            errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
          }
        } else {
          errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
        }
        // errNode tells the page to show the error region instead of the table. The rest of data,
        // such as the banners and header already put, is returned with it.
        data.put("errMsg", errMsg);
        data.put("node", "errNode");

        // Resources are closed here and again in finally. This relies on JDBCUtil.close tolerating
        // a second close.
        JDBCUtil.close(result);
        JDBCUtil.close(typeResult);
        JDBCUtil.close(conn, stmt);

        // Returning here skips addColumnHeaders, caching and paging, so a failed load leaves no
        // cache entry and the next request queries again.
        return data;
      }
      finally {
        JDBCUtil.close(result);
        JDBCUtil.close(typeResult);
        JDBCUtil.close(conn, stmt);
      }
      if (m_log.isDebugEnabled()) m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));
      // Columns and comparators are attached before caching, so a list taken from the cache later
      // already has the column set that prepareForDisplay sorts by.
      addColumnHeaders(bajaContext, page, data, list);
      // The list is wrapped under the "row" key, which the cache-hit branch below reads back with
      // selectValue.
      DictionaryData cachedData =new DictionaryData();
      cachedData.put("row", list);
      // Long.MAX_VALUE as the inactivity time keeps the list for the whole session until it is
      // reset.
      setCachedObject(bajaContext, cacheName, cachedData, 9223372036854775807L);
      if (m_log.isDebugEnabled()) m_log.debug("OBJECT CACHE: set cache " + cacheName + ", " + cachedData);
    }
    else {
      if (m_log.isDebugEnabled()) m_log.debug("\n\t\t\tObject found in cache ...\n");
      cachedDataAvailable = true;
      // A cache hit skips the database and the search filter and takes the list from the wrapper's
      // "row" entry.
      list = (GenDataObjectList)cacheData.selectValue(null, "row");
    }

    data.put("node", "okNode");
    // Sorting runs only when the page state has no "sorted" flag. That flag is removed above on
    // each reload, so a freshly loaded list is always sorted once.
    prepareForDisplay(bajaContext, page, data, list);

    data.put("row", list);
    // The column data comes from the ColumnInfo array set in addColumnHeaders.
    data.put("column", list.getColumnData());

    data.put("anchor", "table_top");
    // tableDestination points back to this page with the table_top fragment named just above, so
    // following it brings the view back to the top of the table.
    data.put("tableDestination", BajaUtil.getServletContextPath(bajaContext, PageUtil.getDestination(page.getName(), page.getProperties(), null)) + "#table_top");

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getMyNotifRules(): OUT");
    return data;
  }

  /**
   * Returns the data for the public rule list. It follows the same cache, search, sort and paging
   * flow as getMyNotifRules, but uses one cache entry, publicNotifRuleCache, for every user. It
   * reads no cached create or update message, does no embedded-mode filtering and sets no public
   * flag on rows.
   */
  public static DataObject getPublicNotifRules(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getPublicNotifRules(): IN");

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData data = new DictionaryData();
    Page page = BajaRenderingContext.getPage(context);

    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    HashMap pageState = getPageState(request, page.getName());
    GenDataObjectList list = null;
    // Privileged and normal users share this entry, since nothing in the public list depends on
    // privilege.
    String cacheName = "publicNotifRuleCache";
    boolean cachedDataAvailable = false;
    String hdrMsg = nrb.getString("PUBLIC_NOTIF_RULES_HDR");
    data.put("title", MntrUtil.getFormattedPageTitle(request, hdrMsg));

    String currentOwner = getCurrentOwner(bajaContext);
    if (m_log.isDebugEnabled()) m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

    String updateMsg = (String)request.getAttribute("updateSucceeded");
    if ((updateMsg != null) && (updateMsg.equals("true"))) {
      String msg1 = (String)request.getAttribute("updateSucceededMessage");
      if (msg1 == null) msg1 = "";
      String msg2 = (String)request.getAttribute("updateMessage");
      if ((msg2 == null) || (msg2.trim().length() == 0)) msg2 = nrb.getString("UPDATE_SUCCEEDED_MSG");
      if (msg1.trim().length() > 0) {
        data.put("updateSucceeded", "true");
        data.put("updateMessage", msg2);
        data.put("updateSucceededMessage", msg1);
      }
    } else if ((updateMsg != null) && (updateMsg.equals("false"))) {
      String msg1 = (String)request.getAttribute("updateFailedMessage");
      if (msg1 == null) msg1 = "";
      String msg2 = (String)request.getAttribute("updateMessage");
      if ((msg2 == null) || (msg2.trim().length() == 0)) msg2 = nrb.getString("UPDATE_FAILED_MSG");
      data.put("updateSucceeded", "false");
      data.put("updateMessage", msg2);
      data.put("updateFailedMessage", msg1);
    }

    DictionaryData cacheData = null;
    cacheData = (DictionaryData)getCachedObject(bajaContext, cacheName);
    if (m_log.isDebugEnabled()) m_log.debug("OBJECT CACHE: in getPublicNotifRules(), " + cacheName + ", " + cacheData);
    if (cacheData == null)
    {
      String searchString = (String)pageState.get("searchString");
      boolean searching = (searchString != null) && (searchString.trim().length() > 0);

      if (searching) searchString = searchString.toUpperCase();

      pageState.remove("sorted");

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
      list = new GenDataObjectList(true);
      Exception ex = null;
      long startTime = 0L;
      long endTime = 0L;
      ResultSet result = null;
      ResultSet typeResult = null;
      try
      {
        String query = "begin mgmt_preferences.get_notification_rules(?,?,?); end; ";
        if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);
        conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
        startTime = System.currentTimeMillis();

        stmt = (OracleCallableStatement)conn.prepareCall(query);
        stmt.clearParameters();
        // "PUBLIC" asks for public rules only. The type cursor at position 3 is fetched only so it
        // can be closed.
        stmt.setString(1, "PUBLIC");
        stmt.registerOutParameter(2, -10);

        stmt.registerOutParameter(3, -10);

        boolean ignore = stmt.execute();
        if (m_log.isDebugEnabled()) m_log.debug("ignore: " + ignore);

        result = stmt.getCursor(2);
        typeResult = stmt.getCursor(3);

        // Public rule rows get no publicChecked or publicDisabled key, which matches mode 3 of
        // addColumnHeaders, where there is no public column.
        while ((result != null) && (result.next()))
        {
          DictionaryData oneRow = new DictionaryData();
          String ruleName = result.getString(result.findColumn("rule_name"));

          if (searching) {
            String ruleNameUpper = ruleName.toUpperCase();
            if (ruleNameUpper.indexOf(searchString) == -1) {
              continue;
            }
          }

          String ruleOwner = result.getString(result.findColumn("rule_owner"));

          String ruleDesc = result.getString(result.findColumn("rule_desc"));

          int emailAddrCount = result.getInt(result.findColumn("email_address_count"));

          String sendEmail = result.getString(result.findColumn("send_email"));
          sendEmail = "Y".equals(sendEmail) ? "true" : "false";

          if (ruleDesc == null) {
            ruleDesc = "";
          }

          if (m_log.isDebugEnabled()) m_log.debug(ruleName + ", " + ruleOwner + ", " + emailAddrCount + ", " + sendEmail);

          oneRow.put("notifRuleName", ruleName);
          oneRow.put("notifRuleOwner", ruleOwner);
          oneRow.put("notifRuleDesc", ruleDesc);
          oneRow.put("sendEmail", sendEmail);
          oneRow.put("noEmailAddr", emailAddrCount > 0 ? "false" : "true");

          String ruleNameDest = getNotifRuleDetailPageDest(context, ruleName, ruleOwner);
          if (ruleNameDest == null) {
            ruleNameDest = "";
          }
          oneRow.put("notifRuleNameDest", ruleNameDest);

          list.addItem(oneRow);
        }

        endTime = System.currentTimeMillis();
      } catch (Exception e) {
        ex = e;
        m_log.error(e.getMessage(), e);
        // Unlike getMyNotifRules, every failure here, SQL or not, gets the internal error text
        // followed by the exception message. No SQL error code gets its own message.
        String errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
        data.put("errMsg", errMsg);
        data.put("node", "errNode");

        JDBCUtil.close(result);
        JDBCUtil.close(typeResult);
        JDBCUtil.close(conn, stmt);

        // As in the rule list method, the early return leaves nothing cached, so the next request
        // tries the database again.
        return data;
      } finally {
        JDBCUtil.close(result);
        JDBCUtil.close(typeResult);
        JDBCUtil.close(conn, stmt);
      }
      if (m_log.isDebugEnabled()) m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));
      addColumnHeaders(bajaContext, page, data, list);
      DictionaryData cachedData =new DictionaryData();
      cachedData.put("row", list);
      setCachedObject(bajaContext, cacheName, cachedData, 9223372036854775807L);
      if (m_log.isDebugEnabled()) m_log.debug("OBJECT CACHE: set cache " + cacheName + ", " + cachedData);
    }
    else {
      if (m_log.isDebugEnabled()) m_log.debug("\n\t\t\tObject found in cache ...\n");
      cachedDataAvailable = true;
      list = (GenDataObjectList)cacheData.selectValue(null, "row");
    }

    data.put("node", "okNode");
    prepareForDisplay(bajaContext, page, data, list);

    data.put("row", list);
    data.put("column", list.getColumnData());

    data.put("anchor", "table_top");
    data.put("tableDestination", BajaUtil.getServletContextPath(bajaContext, PageUtil.getDestination(page.getName(), page.getProperties(), null)) + "#table_top");

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getPublicNotifRules(): OUT ");
    return data;
  }

  /**
   * Builds the confirmation page for editing or deleting one rule. The rule name, owner,
   * hasPrivileges flag and operation are read decoded from page properties and echoed into data,
   * and together they decide which single message, if any, is added.
   */
  public static DataObject getNotifRuleInfoForEditDelete(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getNotifRuleInfoForEditDelete(): IN");

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    String ruleName = PageUtil.getDecodedProperty(page, "notifRuleName");
    String ruleOwner = PageUtil.getDecodedProperty(page, "notifRuleOwner");
    String hasPrivileges = PageUtil.getDecodedProperty(page, "hasPrivileges");
    String operation = PageUtil.getDecodedProperty(page, "operation");
    DictionaryData data = new DictionaryData();

    ResourceBundle crb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);
    Object[] args = null;

    if (m_log.isDebugEnabled()) {
      m_log.debug("ruleName: " + ruleName);
      m_log.debug("ruleOwner: " + ruleOwner);
      m_log.debug("hasPrivileges: " + hasPrivileges);
      m_log.debug("operation: " + operation);
    }
    data.put("notifRuleName", ruleName);
    data.put("notifRuleOwner", ruleOwner);
    data.put("hasPrivileges", hasPrivileges);
    data.put("operation", operation);

    data.put("browserTitle", "Oracle Enterprise Manager - Confirmation");
    data.put("title", MntrUtil.getFormattedPageTitle(request, crb.getString("CONFIRMATION")));

    // With privileges only a delete gets a message. Without them, delete and edit each get a
    // no-privilege message.
    if ((hasPrivileges != null) && (hasPrivileges.equals("true"))) {
      if ((operation != null) && (operation.equals("delete"))) {
        // MessageFormat fills placeholder 0 with the rule name. The no-privilege messages below
        // also fill placeholder 1 with the owner.
        args = new Object[] { ruleName };
        String deleteRuleConfMsg = nrb.getString("DELETE_RULE_CONF_MSG");
        data.put("deleteRuleConfMsg", MessageFormat.format(deleteRuleConfMsg, args));
      }
    } else if ((operation != null) && (operation.equals("delete"))) {
      args = new Object[] { ruleName, ruleOwner };
      String deleteRuleNoPrivMsg = nrb.getString("DELETE_RULE_NO_PRIV_MSG");
      data.put("deleteRuleNoPrivMsg", MessageFormat.format(deleteRuleNoPrivMsg, args));
    } else if ((operation != null) && (operation.equals("edit"))) {
      args = new Object[] { ruleName, ruleOwner };
      String editRuleNoPrivMsg = nrb.getString("EDIT_RULE_NO_PRIV_MSG");
      data.put("editRuleNoPrivMsg", MessageFormat.format(editRuleNoPrivMsg, args));
    }

    // A user without privileges who tries to edit is sent back to the rule detail page when a link
    // to it exists.
    if ((hasPrivileges != null) && (hasPrivileges.equals("false"))) {
      if ((operation != null) && (operation.equals("edit")))
      {
        // The link is rebuilt here with the owner hashed, the same way as on the list pages.
        String notifRuleDetailDest = getNotifRuleDetailPageDest(context, ruleName, ruleOwner);
        if ((notifRuleDetailDest != null) && (notifRuleDetailDest.trim().length() > 0)) {
          data.put("returnUrl", notifRuleDetailDest);
        }
      }
    }

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getNotifRuleInfoForEditDelete(): IN");
    return data;
  }

  /**
   * Builds the user preferences page: repository-user and expiry flags, the three password fields,
   * the email address rows with their formats, and the authentication type. Rows come from the
   * posted list after a validation error or after an add, delete or test action. They are added
   * from the duplicate lists when dup_list is set, and are otherwise read with
   * mgmt_preferences.get_user_pref_email.
   */
  public static DataObject getUserPreferencesData(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getUserPreferencesData(): IN");

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    BajaRenderingContext.getPage(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData data = new DictionaryData();

    String oldUserPwd = "";
    String userPwd = "";
    String userConfirmPwd = "";
    String userEmail = "";
    ArrayList userEmailList =new ArrayList();
    ArrayList emailFormatList =new ArrayList();
    Boolean testActionPerformed = null;
    Boolean addRowActionPerformed = null;
    Boolean deleteActionPerformed = null;
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ConnectionService connSrv = null;
    Exception ex = null;
    ResultSet emailResult = null;
    long startTime = 0L;
    long endTime = 0L;

    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    String currentOwner = getCurrentOwner(bajaContext);
    if (m_log.isDebugEnabled()) m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);
    // getRepositoryUser opens its own connection only to read the schema user name from the
    // connection metadata.
    String repositoryUser = getRepositoryUser(bajaContext);
    if (m_log.isDebugEnabled()) m_log.debug("Repository User : " + repositoryUser);
    // Comparing with the repository schema user ignores case. For the repository user the password
    // field always shows as masked.
    if (currentOwner.equalsIgnoreCase(repositoryUser)) {
      data.put("isRepositoryUser", "true");
      data.put("notRepositoryUser", "false");
    } else {
      data.put("isRepositoryUser", "false");
      data.put("notRepositoryUser", "true");
    }

    // Defaults for an account in good standing. The expired and grace period branches below
    // override some of these keys.
    data.put("expired", "false");
    data.put("showButtons", "true");
    data.put("showExpiryMessage", "false");
    data.put("passwordRequired", "no");

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    // An expired account must set a password. Buttons are hidden only when the user is not allowed
    // to change the password.
    if (sc.isAccountExpired())
    {
      data.put("expired", "true");
      data.put("showExpiryMessage", "true");
      data.put("passwordRequired", "yes");

      if (sc.isPreventChangePassword()) {
        data.put("expiryMessage", nrb.getString("PASSWORD_EXPIRE_SELF_MANAGED_MSG"));
        data.put("showButtons", "false");
      }
      else {
        data.put("expiryMessage", nrb.getString("PASSWORD_EXPIRE_MSG"));
      }

    }
    else if (sc.isAccountInGracePeriod())
    {
      data.put("showExpiryMessage", "true");

      if (sc.isPreventChangePassword()) {
        // Concatenating with "" turns the expiry date into its string form, so a null date is
        // shown as the text "null".
        Object[] args = { sc.getExpiryDate() + "" };
        String msg = nrb.getString("PASSWORD_EXPIRE_ON_DT_SELF_MANAGED_MSG");
        String errMsg = MessageFormat.format(msg, args);
        data.put("expiryMessage", errMsg);
      }
      else {
        Object[] args = { sc.getExpiryDate() + "" };
        String msg = nrb.getString("PASSWORD_EXPIRE_ON_DT_MSG");
        String errMsg = MessageFormat.format(msg, args);
        data.put("expiryMessage", errMsg);
      }
    }

    // preventChangePassword is set for every account state, unlike the expiry keys, which the
    // branches above set only when they apply.
    if (sc.isPreventChangePassword()) {
      data.put("preventChangePassword", "true");
    }
    else {
      data.put("preventChangePassword", "false");
    }
    String generalMsg = nrb.getString("GENERAL_HDR");
    data.put("title", MntrUtil.getFormattedPageTitle(request, generalMsg));

    // The revert link loads this same page, pref/userPreferences, without properties.
    String pageName = BajaUtil.getServletContextPath(bajaContext, "pref/userPreferences");
    String revertDest =PageUtil.getDestination(pageName, null, null);
    data.put("revertDest", revertDest);

    data.put("emailAddressInlineMsg", nrb.getString("EMAIL_ADDRESS_INLINE_MSG"));

    // This empty list stays as the result when the database read below finds no addresses or
    // fails, and it collects duplicate rows when no action supplied a posted list.
    GenDataObjectList list = new GenDataObjectList(false);
    boolean addRow = false;

    // After a validation error, the values the user typed and the posted address list are shown
    // again instead of reloading from the database.
    if (userPreferencesErrorOccurred(request)) {
      getUserPreferencesErrorData(context, data);
      // These attributes hold what the user typed. They are trimmed and shown again, and null
      // becomes "".
      oldUserPwd = (String)request.getAttribute("oldUserPwd");
      userPwd = (String)request.getAttribute("userPwd");
      userConfirmPwd = (String)request.getAttribute("userConfirmPwd");
      userEmail = (String)request.getAttribute("userEmail");

      if (oldUserPwd == null) oldUserPwd = ""; else
        oldUserPwd = oldUserPwd.trim();
      if (userPwd == null) userPwd = ""; else
        userPwd = userPwd.trim();
      if (userConfirmPwd == null)
        userConfirmPwd = ""; else
        userConfirmPwd = userConfirmPwd.trim();
      if (userEmail == null) userEmail = ""; else {
        userEmail = userEmail.trim();
      }
      if (m_log.isDebugEnabled()) m_log.debug("userEmail: " + userEmail);
      // The posted address list replaces the empty list, so the rows the user edited survive the
      // error redisplay.
      list = (GenDataObjectList)request.getAttribute("emailAddrList");
    } else {
      String updateValue = (String)request.getAttribute("updateSucceeded");
      if (m_log.isDebugEnabled()) m_log.debug("updateValue=" + updateValue);
      if ((updateValue != null) && (updateValue.equals("true"))) {
        String updateSucceededMsg = (String)request.getAttribute("updateSucceededMessage");
        if (updateSucceededMsg == null) updateSucceededMsg = "";
        data.put("showInfo", "true");
        data.put("updateSucceeded", "true");
        data.put("updateSucceededMessage", updateSucceededMsg);
      } else if ((updateValue != null) && (updateValue.equals("false"))) {
        String updateFailedMsg = (String)request.getAttribute("updateFailedMessage");
        if (updateFailedMsg == null) updateFailedMsg = "";
        String updateMsg = (String)request.getAttribute("updateMessage");
        // A blank failure message falls back to UPDATE_FAILED_MSG, while the detail text may stay
        // empty.
        if ((updateMsg == null) || (updateMsg.trim().length() == 0)) updateMsg = nrb.getString("UPDATE_FAILED_MSG");
        if (m_log.isDebugEnabled()) {
          m_log.debug("updateFailedMsg=" + updateFailedMsg);
          m_log.debug("updateMsg=" + updateMsg);
        }
        data.put("showErr", "true");
        data.put("updateSucceeded", "false");
        data.put("updateMessage", updateMsg);
        data.put("updateFailedMessage", updateFailedMsg);
      }

      // The mask replaces any real value, so no entered password is sent back to the page. userPwd
      // is still "" on this path, so it is masked only for the repository user.
      if ((userPwd.length() > 0) || (currentOwner.equalsIgnoreCase(repositoryUser)))
      {
        userPwd = "******";
      }
      if (oldUserPwd.length() > 0) {
        oldUserPwd = "******";
      }
      if (userConfirmPwd.length() > 0) {
        userConfirmPwd = "******";
      }

      String userEmailTest = (String)request.getAttribute("userEmail");
      if (m_log.isDebugEnabled()) m_log.debug("userEmailTest: " + userEmailTest);

      // The action flags are Boolean attributes. Null counts as not performed, and only a true
      // value triggers the branches below.
      testActionPerformed = (Boolean)request.getAttribute("testActionPerformed");
      if (m_log.isDebugEnabled()) m_log.debug("testActionPerformed: " + testActionPerformed);

      addRowActionPerformed = (Boolean)request.getAttribute("addRowActionPerformed");
      if (m_log.isDebugEnabled()) m_log.debug("addRowActionPerformed: " + addRowActionPerformed);

      deleteActionPerformed = (Boolean)request.getAttribute("deleteActionPerformed");
      if (m_log.isDebugEnabled()) m_log.debug("deleteActionPerformed: " + deleteActionPerformed);
      if ((addRowActionPerformed != null) && (addRowActionPerformed.booleanValue())) {
        addRow = true;
        data.put("showApplyMessage", "true");
        data.put("applyMessage", nrb.getString("ADD_EMAIL_MSG"));
      }

      boolean rowDeleted = false;
      if ((deleteActionPerformed != null) && (deleteActionPerformed.booleanValue())) {
        rowDeleted = true;
        data.put("showApplyMessage", "true");
        Boolean noSelectionForDeletion = (Boolean)request.getAttribute("noSelectionForDeletion");

        if ((noSelectionForDeletion != null) && (noSelectionForDeletion.booleanValue()))
          data.put("applyMessage", nrb.getString("REMOVE_EMAIL_NO_SELECTION_MSG"));
        else {
          data.put("applyMessage", nrb.getString("REMOVE_EMAIL_MSG"));
        }
      }

      // addFlag "N" means the rows have not been taken from the posted list. Only then, and only
      // without a duplicate list, are they read from the database.
      String addFlag = "N";
      ArrayList dupemailAddr =new ArrayList();
      ArrayList dupemailFormat =new ArrayList();

      // DUP_FORMAT holds Integer format codes and DUP_EMAIL the address strings, read by the same
      // index in the duplicate loop below.
      dupemailFormat = (ArrayList)request.getAttribute("DUP_FORMAT");
      dupemailAddr = (ArrayList)request.getAttribute("DUP_EMAIL");
      String dup_list = (String)request.getAttribute("dup_list");
      // Add, delete and test actions keep working on the posted list instead of re-reading the
      // database.
      if ((addRow) || (rowDeleted) || ((testActionPerformed != null) && (testActionPerformed.booleanValue())))
      {
        list = (GenDataObjectList)request.getAttribute("emailAddrList");
        // An added row starts empty, in long email format and selected. Its value is computed
        // before addItem, so it equals its own index.
        if (addRow)
        {
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("emailAddr", "");
          // The new row's value is its index in the list, for example "3" when three rows exist.
          oneRow.put("value", list.getLength() + "");
          oneRow.put("long", "true");
          oneRow.put("short", "false");
          oneRow.put("pager", "false");
          oneRow.put("selected", "true");
          list.addItem(oneRow);
        }

        addFlag = "Y";
        if (m_log.isDebugEnabled()) { m_log.debug("list.getLength()=" + list.getLength()); }
      }

      // A duplicate-list redisplay rebuilds the rows from the DUP_EMAIL and DUP_FORMAT attributes.
      // These must be set and the same length whenever dup_list is set.
      if (dup_list != null)
      {
        // Duplicate rows are appended to list, which is the posted list when an action was also
        // performed and the empty list otherwise. Their values restart at 0 in either case.
        for (int i = 0; i < dupemailAddr.size(); i++) {
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("emailAddr", (String)dupemailAddr.get(i));
          oneRow.put("value", i + "");
          oneRow.put("selected", "true");


          // Format 1 means long email, 5 means short email, and any other code is shown as pager.
          if (((Integer)dupemailFormat.get(i)).intValue() == 1) {
            oneRow.put("long", "true");
            oneRow.put("short", "false");
            oneRow.put("pager", "false");
          }
          else if (((Integer)dupemailFormat.get(i)).intValue() == 5) {
            oneRow.put("long", "false");
            oneRow.put("short", "true");
            oneRow.put("pager", "false");
          } else {
            oneRow.put("long", "false");
            oneRow.put("short", "false");
            oneRow.put("pager", "true");
          }

          list.addItem(oneRow);
        }
      } else if ((dup_list == null) && (addFlag.equals("N"))) {
        // Only a plain page load, with no action and no duplicate list, reads the saved addresses.
        connSrv = (ConnectionService)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
        try {
          String query = "begin mgmt_preferences.get_user_pref_email(?); end; ";

          if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);
          conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
          startTime = System.currentTimeMillis();

          stmt = (OracleCallableStatement)conn.prepareCall(query);
          stmt.clearParameters();

          stmt.registerOutParameter(1, -10);

          stmt.execute();


          emailResult = stmt.getCursor(1);

          // The column lookup runs before the null check on emailResult, so a null cursor throws
          // here and the error is only logged.
          int eaIndex = emailResult.findColumn("email_address");
          int etIndex = emailResult.findColumn("type");
          while ((emailResult != null) && (emailResult.next()))
          {
            String tmp = emailResult.getString(eaIndex);
            // Blank addresses are skipped, so the address list and the format list stay
            // index-aligned.
            if ((tmp != null) && (tmp.trim().length() != 0))
            {
              userEmailList.add(tmp);
              int emailType = emailResult.getInt(etIndex);
              emailFormatList.add(new Integer(emailType));
            }
          }

          userEmail = convertArrayListToString(userEmailList, ",");
          endTime = System.currentTimeMillis();
        } catch (Exception e) {
          // A failed read is only logged. Rows gathered before the failure are still shown, and
          // userEmail stays "" when the failure came before the join.
          ex = e;
          m_log.error(e.getMessage(), e);
        } finally {
          // The three-argument close releases the cursor, the statement and the connection
          // together.
          JDBCUtil.close(conn, stmt, emailResult);
        }

        // userEmailList and emailFormatList were filled together, so index i of one matches index
        // i of the other.
        for (int i = 0; i < userEmailList.size(); i++) {
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("emailAddr", (String)userEmailList.get(i));
          oneRow.put("value", i + "");
          oneRow.put("selected", "true");



          if (((Integer)emailFormatList.get(i)).intValue() == 1) {
            oneRow.put("long", "true");
            oneRow.put("short", "false");
            oneRow.put("pager", "false");
          }
          else if (((Integer)emailFormatList.get(i)).intValue() == 5) {
            oneRow.put("long", "false");
            oneRow.put("short", "true");
            oneRow.put("pager", "false");
          } else {
            oneRow.put("long", "false");
            oneRow.put("short", "false");
            oneRow.put("pager", "true");
          }

          list.addItem(oneRow);
        }

        if (m_log.isDebugEnabled()) {
          m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));
          m_log.debug("userEmail from repository: " + userEmail);
        }
      }
    }

    // The password values put here are the trimmed input after an error or the mask otherwise,
    // never text read from the database.
    data.put("userName", currentOwner);
    data.put("oldUserPwd", oldUserPwd);
    data.put("userPwd", userPwd);
    data.put("userConfirmPwd", userConfirmPwd);
    data.put("userEmail", userEmail);

    // authType is set only when external authentication is enabled. Otherwise the key is left out
    // of data.
    if (OSSOLogin.isExternAuthEnabled()) {
      String auth = OSSOLogin.getUserType(request, currentOwner);
      // A user type of "2" means single sign-on and gets a change-password link, "3" is an
      // external user, and anything else is treated as local.
      if (auth.equals("2")) {
        data.put("authType", "sso");
        // getRequestURL gives the URL without its query string, so the returnUrl passed to the
        // change-password link leads back to this page without the current parameters.
        String returnUrl = request.getRequestURL().toString();
        String link = OSSOLogin.getChangePasswordUrl(context, returnUrl);
        data.put("changeSsoPasswdLink", link);
      } else if (auth.equals("3")) {
        data.put("authType", "euser");
      } else {
        data.put("authType", "oms");
      }
    }

    data.put("emailAddresses", list);

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getUserPreferencesData(): OUT");
    return data;
  }

  /**
   * Tests each posted email address and reports the result per address in testFailedList. A
   * missing test type throws, an empty address list gives one error row, and an exception during
   * testing gives one error row with the internal message.
   */
  public static DataObject getTestEmailsData(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getTestEmailsData(): IN");

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    DictionaryData data = new DictionaryData();

    String testType = "";
    String userEmail = "";
    Exception ex = null;
    long startTime = 0L;
    long endTime = 0L;

    ResourceBundle crb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);
    String errorMsg = crb.getString("ERROR");
    String testResultsMsg = nrb.getString("TEST_RESULTS_MSG");

    GenDataObjectList errorList = new GenDataObjectList(false);
    DictionaryData rowData = new DictionaryData();
    int numFailures = 0;
    int numSucs = 0;

    // testType is only checked for presence. The data always reports "testEmailDevice", whatever
    // its value.
    testType = PageUtil.getDecodedProperty(page, "testType");
    // A missing test type is rejected with an exception instead of an error page.
    if ((testType == null) || (testType.trim().length() == 0)) {
      throw new RuntimeException("Incorrect test type for getting test emtp gateway data");
    }

    // The posted list is read as it is, and its rows decide which addresses are tested.
    GenDataObjectList emailAddrList = (GenDataObjectList)request.getAttribute("emailAddrList");
    if (m_log.isDebugEnabled()) m_log.debug("emailAddrList: " + emailAddrList);
    // The call returns three parts, read by position: index 0 the joined address text, 1 the
    // address array and 2 the format array of the same length.
    Object[] emailObjects = NotifRuleEvents.emailListToString(emailAddrList);
    userEmail = (String)emailObjects[0];
    String[] emailArray = (String[])emailObjects[1];
    String[] formatArray = (String[])emailObjects[2];

    if (m_log.isDebugEnabled()) {
      m_log.debug("testType: " + testType);
      m_log.debug("userEmails: " + userEmail);
    }
    data.put("testType", "testEmailDevice");
    data.put("userEmail", userEmail);

    // With no addresses no test is run, and a single error row is returned.
    if (emailArray.length == 0)
    {
      data.put("title", MntrUtil.getFormattedPageTitle(request, errorMsg));
      data.put("header", errorMsg);
      data.put("messageType", "error");
      data.put("testSucceeded", "false");
      rowData = new DictionaryData();
      rowData.put("errMsg", nrb.getString("NO_EMAIL_ADDRESS_SPECIFIED"));
      errorList.addItem(rowData);
      data.put("testFailedList", errorList);

      return data;
    }

    // There is one entry per tested address, "" on success, so its index lines up with emailArray
    // when the report rows are built.
    ArrayList errorMessages =new ArrayList();

    startTime = System.currentTimeMillis();
    Email em = null;
    try {
      em = Email.getInstance();
      for (int i = 0; i < emailArray.length; i++) {
        // formatArray must be index-aligned with emailArray. A null result means the test send
        // succeeded.
        String err = em.testEmailAddress(emailArray[i], formatArray[i], request);
        if (err == null) {
          numSucs++;
          errorMessages.add("");
        }
        else {
          numFailures++;
          errorMessages.add(err);
        }

      }

    }
    catch (Exception e)
    {
      // An exception stops the loop, so later addresses are not tested. The per-address results
      // already gathered are replaced by a single error row below.
      ex = e;
      m_log.error("Failed to test email: " + e.getMessage(), e);
    }

    // endTime is never set, so the logged duration is the negative start time.
    if (m_log.isDebugEnabled()) m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));

    if (ex != null) {
      if (m_log.isDebugEnabled()) m_log.debug("exception message: " + ex.getMessage());
      String errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
      data.put("title", MntrUtil.getFormattedPageTitle(request, errorMsg));
      data.put("header", errorMsg);
      data.put("messageType", "error");
      data.put("testSucceeded", "false");
      data.put("testMessage", nrb.getString("TEST_FAILED"));
      rowData = new DictionaryData();
      rowData.put("errMsg", errMsg);
      errorList.addItem(rowData);
      data.put("testFailedList", errorList);
    } else {
      data.put("title", MntrUtil.getFormattedPageTitle(request, testResultsMsg));
      data.put("header", testResultsMsg);
      data.put("messageType", "confirmation");
      // testSucceeded stays "false" here as well. Each address's result is reported in its own
      // row.
      data.put("testSucceeded", "false");
      int size = errorMessages.size();
      for (int i = 0; i < size; i++) {
        if (m_log.isDebugEnabled()) m_log.debug("errorMessage[" + i + "]: " + (String)errorMessages.get(i));
        String errMsg = (String)errorMessages.get(i);
        if (errMsg == null) errMsg = ""; else
          errMsg = errMsg.trim();
        if (errMsg.length() > 0) {
          String failedMsg = nrb.getString("TEST_FAILED_WITH_MSG");

          rowData = new DictionaryData();
          rowData.put("errMsg", emailArray[i] + ": " + failedMsg + ": " + "\"" + errMsg + "\"");
          errorList.addItem(rowData);
        } else {
          String succeededMsg = nrb.getString("TEST_SUCCEEDED");
          rowData = new DictionaryData();
          rowData.put("errMsg", emailArray[i] + ": " + succeededMsg + " - " + nrb.getString("TEST_MAIL_RECEIVED"));
          errorList.addItem(rowData);
        }
      }
      data.put("testFailedList", errorList);
    }
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getTestEmailsData(): OUT");
    return data;
  }

  /**
   * Builds the grid that assigns devices to rules, grouped by rule: a root, one parent per rule
   * and one leaf per rule-device pair with an assign checkbox. The tree is cached for the session.
   * Later requests return the cached data with a new grid proxy, after the posted checkbox changes
   * are folded in when the request is a grid event.
   */
  public static DataObject getAssignDevicesToRulesData(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getAssignDevicesToRulesData(): IN");

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    DictionaryData data = new DictionaryData();
    DictionaryData rootNode = new DictionaryData();
    DictionaryData parentNode = new DictionaryData();
    DictionaryData childNode = new DictionaryData();

    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);
    ResourceBundle crb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
    int numChildren = 0;
    String savedRuleName = "";
    String savedRuleOwner = "";
    String cacheName = "assignDevicesToRules";

    DictionaryData cacheData = null;
    ClientStateHGridDataProxy hGridProxy = null;
    // The grid posts its event, source, state, root and node as request parameters. root falls
    // back to _root when the plain name is absent.
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    if (root == null) root = request.getParameter("_root");
    String node = request.getParameter("node");
    int intIndex = getIntVal(node, -1);
    boolean hgridEvent = false;

    if (m_log.isDebugEnabled()) {
      m_log.debug("event: " + event);
      m_log.debug("source: " + source);
      m_log.debug("state: " + state);
      m_log.debug("root: " + root);
      m_log.debug("node: " + node);
    }

    // Each grid event builds the proxy from the posted client state: collapse all and expand all
    // with a fixed flag, focus from state and root, and expand with the node to open.
    if ("collapseAll".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("collapse all event trapped");
      hGridProxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else if ("expandAll".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("expand all event trapped");
      hGridProxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("focus".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("focus event trapped");
      hGridProxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expand".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("expand event trapped");

      hGridProxy = new ClientStateHGridDataProxy(state, root, node);
    } else {
      // Without a recognized event the proxy starts empty, which covers the first load and any
      // plain submit.
      hGridProxy = new ClientStateHGridDataProxy();
    }

    // Both the cached data and freshly built data get this proxy, so the posted grid state applies
    // either way.
    cacheData = (DictionaryData)getCachedObject(bajaContext, cacheName);
    hGridProxy.setBreadCrumbsEnabled(false);

    // On an expand, collapse or focus event the posted checkbox states are folded into the cached
    // tree first, so edits survive the grid redraw.
    if ((hgridEvent) && (cacheData != null)) {
      if (m_log.isDebugEnabled()) m_log.debug("cached devices config data available ...");
      updateCheckBoxValues(bajaContext, cacheData, 1);
    }

    // Cached data is returned as a whole with only the proxy swapped. The "okNode" put into the
    // local data is not part of what is returned.
    if (cacheData != null) {
      if (m_log.isDebugEnabled()) m_log.debug("cached devices config data available ...");
      cacheData.put("hGridProxy", hGridProxy);
      data.put("node", "okNode");
      return cacheData;
    }

    if (m_log.isDebugEnabled()) m_log.debug("cached devices config data not available ...");

    String hdrMsg = nrb.getString("ASSIGN_DEVICES_TO_RULES");
    data.put("title", MntrUtil.getFormattedPageTitle(request, hdrMsg));
    data.put("header", hdrMsg);

    String allRulesMsg = nrb.getString("ALL_RULES");
    // The root carries only the ALL_RULES label as its rule name. Empty strings, device type -1
    // and order 0 mark it as no real rule or device.
    rootNode = createTreeNode(bajaContext, allRulesMsg, "", "", "", "", "expanded", 1, -1, 0, false, "", 0, 0, 0, 0, 0);

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
    Exception ex = null;
    long startTime = 0L;
    long endTime = 0L;
    ResultSet result = null;
    int parentNodeOrder = 0;
    boolean hasData = false;
    try
    {
      String query = "";
      conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
      startTime = System.currentTimeMillis();

      if (LoginUtil.isUserPrivileged(context)) {
        query = "begin mgmt_preferences.get_assign_dev_to_rules_data(?,?,?); end; ";
      }
      else {
        query = "begin mgmt_preferences.get_assign_dev_to_rules_data(?,?); end; ";
      }

      stmt = (OracleCallableStatement)conn.prepareCall(query);
      if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);
      stmt.clearParameters();
      String ruleHeader = null;
      if (LoginUtil.isUserPrivileged(context)) {
        stmt.setString(1, "");
        // The second argument selects the view: 1 groups rows by rule here, and 2 groups them by
        // device in getAssignRulesToDevicesData.
        stmt.setInt(2, 1);
        // -10 is the Oracle ref cursor type. The privileged call takes an extra leading
        // empty-string argument, which moves the cursor to position 3.
        stmt.registerOutParameter(3, -10);
        // Privileged users get the header key that includes the owner, matching the owner shown in
        // their rule display names by createTreeNode.
        ruleHeader = nrb.getString("NOTIFICATION_RULE_NAME_OWNER_REPEAT");
      }
      else
      {
        stmt.setInt(1, 1);
        stmt.registerOutParameter(2, -10);
        ruleHeader = nrb.getString("NOTIFICATION_RULE_NAME_REPEAT");
      }

      data.put("ruleHeader", ruleHeader);
      // The execute result is only logged, and the rows come from the cursor.
      boolean ignore = stmt.execute();
      if (m_log.isDebugEnabled()) m_log.debug("ignore: " + ignore);
      if (LoginUtil.isUserPrivileged(context))
        result = stmt.getCursor(3);
      else {
        result = stmt.getCursor(2);
      }
      while ((result != null) && (result.next()))
      {
        hasData = true;
        String ruleName = result.getString(result.findColumn("rule_name"));

        String ruleOwner = result.getString(result.findColumn("owner"));
        // Flags from the cursor become the bundle's YES or NO text: 1 gives YES, and any other
        // value, including NULL read as 0, gives NO.
        int ruleRepeatInt = result.getInt(result.findColumn("repeat"));
        int ruleSetId = result.getInt(result.findColumn("ruleset_id"));
        int ruleId = result.getInt(result.findColumn("rule_id"));
        int ruleType = result.getInt(result.findColumn("rule_type"));
        int deviceSupportType = result.getInt(result.findColumn("supported_issue_types"));
        String ruleRepeatStr = null;
        if (1 == ruleRepeatInt)
        {
          ruleRepeatStr = crb.getString("YES");
        } else {
          ruleRepeatStr = crb.getString("NO");
        }

        String deviceName = result.getString(result.findColumn("device_name"));
        int deviceType = result.getInt(result.findColumn("type"));

        // Only is_dev_assigned equal to 1 marks the leaf as assigned. 0 or NULL leaves its
        // checkbox clear.
        int devAssigned = result.getInt(result.findColumn("is_dev_assigned"));
        int acceptRepeat = result.getInt(result.findColumn("support_repeats"));

        int deviceId = result.getInt(result.findColumn("device_id"));
        String repeatMsg = null;
        if (1 == acceptRepeat)
        {
          repeatMsg = crb.getString("YES");
        } else {
          repeatMsg = crb.getString("NO");
        }

        String deviceRepeat = repeatMsg;
        // A NULL device name becomes "". The row still groups and displays, but
        // updateCheckBoxValue drops any update whose device name is blank.
        if (deviceName == null) {
          deviceName = "";
        }

        // Email types get an empty label, so their display name reads like "name (  : Yes )".
        String deviceTypeDisplayName = getDeviceTypeDisplayName(bajaContext, deviceType);

        if (m_log.isDebugEnabled()) m_log.debug(ruleName + " - " + ruleOwner + " - " + deviceName + " - " + deviceType + " - " + deviceTypeDisplayName + " - " + devAssigned + " - " + deviceRepeat);

        boolean assign = false;
        if (devAssigned == 1)
        {
          assign = true;
        }
        // The cursor must come ordered by rule name and owner: a new parent starts each time the
        // pair changes. Unsorted rows would split one rule across several parents.
        if ((savedRuleName.equals(ruleName)) && (savedRuleOwner.equals(ruleOwner)))
        {
          childNode = createTreeNode(bajaContext, ruleName, ruleOwner, ruleRepeatStr, deviceName, deviceTypeDisplayName, "no", 3, deviceType, -1, assign, deviceRepeat, ruleSetId, ruleId, deviceId, ruleType, deviceSupportType);

          addChildToParent(parentNode, childNode);
        } else {
          // Parent order numbers start at 1 and grow by one with each new group.
          parentNodeOrder++;
          savedRuleName = ruleName;
          savedRuleOwner = ruleOwner;
          // A rule parent has no device name, no type label and device type -1, but it takes the
          // ids of the row that started its group.
          parentNode = createTreeNode(bajaContext, ruleName, ruleOwner, ruleRepeatStr, "", "", "collapsed", 2, -1, parentNodeOrder, false, "", ruleSetId, ruleId, deviceId, ruleType, deviceSupportType);

          addChildToParent(rootNode, parentNode);

          // The row that starts a group also becomes that group's first leaf, so every parent has
          // at least one child.
          childNode = createTreeNode(bajaContext, ruleName, ruleOwner, ruleRepeatStr, deviceName, deviceTypeDisplayName, "no", 3, deviceType, -1, assign, deviceRepeat, ruleSetId, ruleId, deviceId, ruleType, deviceSupportType);

          addChildToParent(parentNode, childNode);
        }
      }
      endTime = System.currentTimeMillis();
    } catch (Exception e) {
      ex = e;
      m_log.error(e.getMessage(), e);
      String errMsg = "";
      if ((e instanceof SQLException)) {
        int sqlCode = ((SQLException)e).getErrorCode();
        m_log.error("sqlCode: " + sqlCode);

        // Error 20221 gets the insufficient-privilege message with "SUPER_USER" as its argument.
        // Other SQL errors and all non-SQL errors show the internal message with the exception
        // text.
        if (sqlCode == 20221) {
          Object[] args = { "SUPER_USER" };
          String insufficientPrivErrMsg = nrb.getString("INSUFFICIENT_PRIV_ERR_MSG");
          errMsg = MessageFormat.format(insufficientPrivErrMsg, args);
        } else {
          errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
        }
      } else {
        errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
      }
      data.put("errMsg", errMsg);
      data.put("node", "errNode");

      // The failure path returns before caching, so a failed load is tried again on the next
      // request.
      JDBCUtil.close(conn, stmt, result);
      return data;
    } finally {
      JDBCUtil.close(conn, stmt, result);
    }
    if (m_log.isDebugEnabled()) m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));

    // The number of parents equals the number of distinct consecutive rule groups, for example
    // rows R1,R1,R2 give 2.
    numChildren = parentNodeOrder;
    if (m_log.isDebugEnabled()) m_log.debug("numChildren: " + numChildren);

    if (numChildren == 0) {
      // With no groups the alternate text depends on the noRules attribute: true selects
      // NO_NOTIF_RULES_DEFINED_MSG, and null or false selects NO_ADVANCED_CONFIG_MSG.
      Boolean noRules = (Boolean)request.getAttribute("noRules");
      if ((noRules != null) && (noRules.booleanValue()))
      {
        data.put("noRules", "true");
        data.put("altText", nrb.getString("NO_NOTIF_RULES_DEFINED_MSG"));
      }
      else {
        data.put("altText", nrb.getString("NO_ADVANCED_CONFIG_MSG"));
      }
      data.put("showMessage", "true");
    }
    // okNode is set even when there are no rules, so the page shows the alternate text rather than
    // an error.
    data.put("node", "okNode");
    // "nodes" is set only when at least one row came back, so an empty result shows the alternate
    // text instead of a tree.
    if (hasData) {
      data.put("nodes", rootNode);
    }

    data.put("hGridProxy", hGridProxy);

    // dataModified starts as "false". updateCheckBoxValues switches it to "true" in the cached
    // data when a posted box differs from its earlier state.
    data.put("dataModified", "false");

    // The view selector offers by rule and by device. This page marks byMethod as selected, and
    // getAssignRulesToDevicesData marks byDevice.
    GenDataObjectList viewBy = new GenDataObjectList(false);
    DictionaryData oneRow = new DictionaryData();
    oneRow.put("text", nrb.getString("VIEW_BY_RULE"));
    oneRow.put("value", "byMethod");
    oneRow.put("selected", "true");
    viewBy.addItem(oneRow);
    oneRow = new DictionaryData();
    oneRow.put("text", nrb.getString("VIEW_BY_DEVICE"));
    oneRow.put("value", "byDevice");
    oneRow.put("selected", "false");
    viewBy.addItem(oneRow);
    data.put("viewBy", viewBy);

    // The cache time is Long.MAX_VALUE, so the entry does not go stale on inactivity and lives
    // until it is reset or the session ends.
    setCachedObject(bajaContext, cacheName, data, 9223372036854775807L);
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getAssignDevicesToRulesData(): OUT");
    return data;
  }

  /**
   * Builds the same assignment grid grouped by device: parents are devices and leaves are the
   * rules under them. It calls the procedure with view value 2, shows localized rule labels when
   * the row names them, and passes view mode 2 when it folds posted checkbox changes into its own
   * cached tree.
   */
  public static DataObject getAssignRulesToDevicesData(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getAssignRulesToDevicesData(): IN");

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    DictionaryData data = new DictionaryData();
    DictionaryData rootNode = new DictionaryData();
    DictionaryData parentNode = new DictionaryData();
    DictionaryData childNode = new DictionaryData();

    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);
    ResourceBundle crb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
    int numChildren = 0;
    String savedDeviceName = "";
    int savedDeviceType = 0;
    String cacheName = "assignRulesToDevices";

    DictionaryData cacheData = null;
    ClientStateHGridDataProxy hGridProxy = null;
    String event = request.getParameter("event");
    String source = request.getParameter("source");
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    if (root == null) root = request.getParameter("_root");
    String node = request.getParameter("node");
    int intIndex = getIntVal(node, -1);
    boolean hgridEvent = false;

    if (m_log.isDebugEnabled()) {
      m_log.debug("event: " + event);
      m_log.debug("source: " + source);
      m_log.debug("state: " + state);
      m_log.debug("root: " + root);
      m_log.debug("node: " + node);
    }

    if ("collapseAll".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("collapse all event trapped");
      hGridProxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else if ("expandAll".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("expand all event trapped");
      hGridProxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("focus".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("focus event trapped");
      hGridProxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expand".equals(event)) {
      hgridEvent = true;
      if (m_log.isDebugEnabled()) m_log.debug("expand event trapped");
      hGridProxy = new ClientStateHGridDataProxy(state, root, node);
    } else {
      hGridProxy = new ClientStateHGridDataProxy();
    }

    // This view has its own cache entry, so switching views does not reuse the other view's tree
    // or its checkbox changes.
    cacheData = (DictionaryData)getCachedObject(bajaContext, cacheName);
    hGridProxy.setBreadCrumbsEnabled(false);

    if ((hgridEvent) && (cacheData != null)) {
      if (m_log.isDebugEnabled()) m_log.debug("cached devices config data available ...");
      updateCheckBoxValues(bajaContext, cacheData, 2);
    }

    if (cacheData != null) {
      if (m_log.isDebugEnabled()) m_log.debug("cached devices config data available ...");
      cacheData.put("hGridProxy", hGridProxy);
      data.put("node", "okNode");
      return cacheData;
    }

    String hdrMsg = nrb.getString("ASSIGN_RULES_TO_DEVICES");
    data.put("title", MntrUtil.getFormattedPageTitle(request, hdrMsg));
    data.put("header", hdrMsg);

    // Only privileged users get the rule owner column, matching the owner they see in rule display
    // names.
    if (LoginUtil.isUserPrivileged(context))
      data.put("showRuleOwner", "true");
    else {
      data.put("showRuleOwner", "false");
    }

    if (m_log.isDebugEnabled()) m_log.debug("cached devices config data not available ...");

    String allDevicesMsg = nrb.getString("ALL_DEVICES");
    // The device root carries the ALL_DEVICES label as its device name and has no rule.
    rootNode = createTreeNode(bajaContext, "", "", "", allDevicesMsg, "", "expanded", 1, -1, 0, false, "", 0, 0, 0, 0, 0);

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
    Exception ex = null;
    long startTime = 0L;
    long endTime = 0L;
    ResultSet result = null;
    int parentNodeOrder = 0;
    boolean hasData = false;
    try {
      String query = "";
      conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
      startTime = System.currentTimeMillis();

      if (LoginUtil.isUserPrivileged(context)) {
        query = "begin mgmt_preferences.get_assign_dev_to_rules_data(?,?,?); end; ";
      }
      else {
        query = "begin mgmt_preferences.get_assign_dev_to_rules_data(?,?); end; ";
      }

      stmt = (OracleCallableStatement)conn.prepareCall(query);
      if (m_log.isDebugEnabled()) m_log.debug("Query: " + query);
      stmt.clearParameters();

      // View value 2 asks the same procedure for rows grouped by device. The cursor position
      // depends on privilege, as in the rule view.
      if (LoginUtil.isUserPrivileged(context)) {
        stmt.setString(1, "");
        stmt.setInt(2, 2);
        stmt.registerOutParameter(3, -10);
      } else {
        stmt.setInt(1, 2);
        stmt.registerOutParameter(2, -10);
      }
      boolean ignore = stmt.execute();
      if (m_log.isDebugEnabled()) m_log.debug("ignore: " + ignore);
      if (LoginUtil.isUserPrivileged(context))
        result = stmt.getCursor(3);
      else {
        result = stmt.getCursor(2);
      }
      while ((result != null) && (result.next()))
      {
        hasData = true;
        String ruleName = result.getString(result.findColumn("rule_name"));
        // The rule set and rule labels come from resource bundles named in the row, with keys from
        // the nlsid columns, so each row may use a different bundle.
        String ruleSetNameNlsId = result.getString(result.findColumn("ruleset_name_nlsid"));

        String ruleSetRsc = result.getString(result.findColumn("rs_resource_bundle"));
        String ruleSetName = null;
        // A rule set label is looked up only when both the bundle name and the key are present and
        // non-empty.
        if ((ruleSetRsc != null) && (!ruleSetRsc.isEmpty()) && (ruleSetNameNlsId != null) && (!ruleSetNameNlsId.isEmpty() ))
        {
          ResourceBundle rsb = NLSUtil.getBundle(ruleSetRsc, request);
          ruleSetName = rsb.getString(ruleSetNameNlsId);
        }
        String ruleNameNlsId = result.getString(result.findColumn("rule_name_nlsid"));
        String ruleRsc = result.getString(result.findColumn("r_resource_bundle"));
        String ruleNameLabel = null;
        if ((ruleRsc != null) && (!ruleRsc.isEmpty()) && (ruleNameNlsId != null) && (!ruleNameNlsId.isEmpty() ))
        {
          ResourceBundle rb = NLSUtil.getBundle(ruleRsc, request);
          ruleNameLabel = rb.getString(ruleNameNlsId);
        }
        // Localized rule set and rule labels replace the raw rule name when both are available
        if ((ruleSetName != null) && (!ruleSetName.isEmpty()) && (ruleNameLabel != null) && (!ruleNameLabel.isEmpty()))
        {
          // The localized label also goes into the leaf's row id. Posted checkbox ids and the
          // cached leaf therefore both carry this label rather than the stored rule name, and they
          // still match.
          ruleName = ruleSetName + " (" + ruleNameLabel + ")";
        }

        String ruleOwner = result.getString(result.findColumn("owner"));
        int ruleType = result.getInt(result.findColumn("rule_type"));
        int deviceSupportType = result.getInt(result.findColumn("supported_issue_types"));
        int ruleRepeatInt = result.getInt(result.findColumn("repeat"));
        String ruleRepeatStr = null;
        if (1 == ruleRepeatInt)
        {
          ruleRepeatStr = crb.getString("YES");
        } else {
          ruleRepeatStr = crb.getString("NO");
        }

        String deviceName = result.getString(result.findColumn("device_name"));
        int deviceType = result.getInt(result.findColumn("type"));
        int devAssigned = result.getInt(result.findColumn("is_dev_assigned"));

        int acceptRepeat = result.getInt(result.findColumn("support_repeats"));

        int ruleSetId = result.getInt(result.findColumn("ruleset_id"));
        int ruleId = result.getInt(result.findColumn("rule_id"));

        String deviceRepeat = null;
        String repeatMsg = null;
        if (1 == acceptRepeat)
        {
          repeatMsg = crb.getString("YES");
        } else {
          repeatMsg = crb.getString("NO");
        }

        deviceRepeat = repeatMsg;

        int deviceId = result.getInt(result.findColumn("device_id"));
        if (deviceName == null) {
          deviceName = "";
        }

        String deviceTypeDisplayName = getDeviceTypeDisplayName(bajaContext, deviceType);

        if (m_log.isDebugEnabled()) m_log.debug(ruleName + " - " + ruleOwner + " - " + deviceName + " - " + deviceType + " - " + deviceTypeDisplayName + " - " + devAssigned);

        boolean assign = false;
        if (devAssigned == 1)
        {
          assign = true;
        }
        // Grouping needs the cursor ordered by device name and type, since a parent is started
        // whenever the pair changes.
        if ((savedDeviceName.equals(deviceName)) && (savedDeviceType == deviceType))
        {
          childNode = createTreeNode(bajaContext, ruleName, ruleOwner, ruleRepeatStr, deviceName, deviceTypeDisplayName, "no", 3, deviceType, -1, assign, deviceRepeat, ruleSetId, ruleId, deviceId, ruleType, deviceSupportType);

          addChildToParent(parentNode, childNode);
        } else {
          // Parent order counts device groups the same way the rule view counts rule groups.
          parentNodeOrder++;
          savedDeviceName = deviceName;
          savedDeviceType = deviceType;
          // The parent row carries the ids of the first child row in its group.
          parentNode = createTreeNode(bajaContext, "", "", "", deviceName, deviceTypeDisplayName, "collapsed", 2, deviceType, parentNodeOrder, false, deviceRepeat, ruleSetId, ruleId, deviceId, ruleType, deviceSupportType);

          addChildToParent(rootNode, parentNode);

          childNode = createTreeNode(bajaContext, ruleName, ruleOwner, ruleRepeatStr, deviceName, deviceTypeDisplayName, "no", 3, deviceType, -1, assign, deviceRepeat, ruleSetId, ruleId, deviceId, ruleType, deviceSupportType);

          addChildToParent(parentNode, childNode);
        }
      }
      endTime = System.currentTimeMillis();
    } catch (Exception e) {
      ex = e;
      m_log.error(e.getMessage(), e);
      String errMsg = "";
      if ((e instanceof SQLException)) {
        int sqlCode = ((SQLException)e).getErrorCode();
        m_log.error("sqlCode: " + sqlCode);

        if (sqlCode == 20221) {
          Object[] args = { "SUPER_USER" };
          String insufficientPrivErrMsg = nrb.getString("INSUFFICIENT_PRIV_ERR_MSG");
          errMsg = MessageFormat.format(insufficientPrivErrMsg, args);
        } else {
          errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
        }
      } else {
        errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
      }
      data.put("errMsg", errMsg);
      data.put("node", "errNode");

      JDBCUtil.close(conn, stmt, result);
      return data;
    } finally {
      JDBCUtil.close(conn, stmt, result);
    }
    if (m_log.isDebugEnabled()) m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime));

    // numChildren is the count of device groups, so zero means the cursor returned no rows.
    numChildren = parentNodeOrder;
    if (m_log.isDebugEnabled()) m_log.debug("numChildren: " + numChildren);

    if (numChildren == 0) {
      Boolean noRules = (Boolean)request.getAttribute("noRules");
      if ((noRules != null) && (noRules.booleanValue()))
      {
        data.put("noRules", "true");
        data.put("altText", nrb.getString("NO_NOTIF_RULES_DEFINED_MSG"));
      }
      else {
        data.put("altText", nrb.getString("NO_ADVANCED_CONFIG_MSG"));
      }
      data.put("showMessage", "true");
    }
    data.put("node", "okNode");
    if (hasData) {
      data.put("nodes", rootNode);
    }
    data.put("hGridProxy", hGridProxy);

    data.put("dataModified", "false");

    GenDataObjectList viewBy = new GenDataObjectList(false);
    DictionaryData oneRow = new DictionaryData();
    oneRow.put("text", nrb.getString("VIEW_BY_RULE"));
    oneRow.put("value", "byMethod");
    oneRow.put("selected", "false");
    viewBy.addItem(oneRow);
    oneRow = new DictionaryData();
    oneRow.put("text", nrb.getString("VIEW_BY_DEVICE"));
    oneRow.put("value", "byDevice");
    oneRow.put("selected", "true");
    viewBy.addItem(oneRow);

    data.put("viewBy", viewBy);
    setCachedObject(bajaContext, cacheName, data, 9223372036854775807L);
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getAssignRulesToDevicesData(): OUT");
    return data;
  }

  /**
   * Returns fixed confirmation texts: the CONFIRMATION title and header with the DATA_MODIFIED_MSG
   * message. Nothing is read from page properties or request attributes.
   */
  public static DataObject getAssignDataConfData(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getAssignDataConfData(): IN");

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    DictionaryData data = new DictionaryData();

    ResourceBundle crb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    data.put("title", MntrUtil.getFormattedPageTitle(request, crb.getString("CONFIRMATION")));
    data.put("header", crb.getString("CONFIRMATION"));
    data.put("confirmationMsg", nrb.getString("DATA_MODIFIED_MSG"));

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getAssignDataConfData(): OUT");
    return data;
  }

  /**
   * Builds the email deletion confirmation from three request attributes. emailAddrOnlyList and
   * emailFormatList are read in step by index into trailing-comma strings, and emailUsedList is
   * joined for display.
   */
  public static DataObject getConfirmData(RenderingContext context, String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getConfirmData(): IN");
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    DictionaryData data = new DictionaryData();

    ResourceBundle crb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);
    data.put("title", MntrUtil.getFormattedPageTitle(request, crb.getString("CONFIRMATION")));
    ArrayList emailUsedList = (ArrayList)request.getAttribute("emailUsedList");


    ArrayList emailAddrOnlyList = (ArrayList)request.getAttribute("emailAddrOnlyList");
    ArrayList emailFormatList = (ArrayList)request.getAttribute("emailFormatList");

    if (m_log.isDebugEnabled()) m_log.debug("emailAddrOnlyList=" + emailAddrOnlyList + " emailFormatList=" + emailFormatList);
    String emails = "";
    String emailsFormat = "";
    int length = 0;

    if (emailAddrOnlyList != null) {
      length = emailAddrOnlyList.size();
    }
    // emailFormatList must hold an Integer at each index of emailAddrOnlyList, since both are read
    // with the same i.
    for (int i = 0; i < length; i++)
    {
      // Each address and format ends with a comma, for example "a@x,b@y," with formats "1,5,".
      emails = emails + (String)emailAddrOnlyList.get(i) + ",";
      emailsFormat = emailsFormat + ((Integer)emailFormatList.get(i)).intValue() + ",";
    }

    if (m_log.isDebugEnabled()) m_log.debug("emails=" + emails + " emailsFormat=" + emailsFormat);
    // An empty or missing address list picks DELETE_EMAIL_MSG4, and any other count picks
    // DELETE_EMAIL_MSG2.
    if (length == 0) {
      data.put("deleteMsg", nrb.getString("DELETE_EMAIL_MSG4"));
    } else {
      data.put("deleteMsg", nrb.getString("DELETE_EMAIL_MSG2"));
    }
    data.put("userEmails", emails);
    data.put("userEmailsFormat", emailsFormat);

    String emailUsed = "";
    // emailUsedList must be set on the request. Unlike emailAddrOnlyList, it has no null check.
    length = emailUsedList.size();
    for (int i = 0; i < length; i++) {
      emailUsed = emailUsed + (String)emailUsedList.get(i);
      if (i < length - 1) emailUsed = emailUsed + ", ";
    }
    if (m_log.isDebugEnabled()) m_log.debug("emailUsed=" + emailUsed);
    data.put("emailUsed", emailUsed);

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.getConfirmData(): OUT");
    return data;
  }

  /**
   * Looks up a session-scoped entry by name through the CacheManager service. The list and grid
   * builders treat a null result as a miss, then rebuild and store the data.
   */
  public static Object getCachedObject(BajaContext bajaContext, String cacheName)
  {
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheNameToUse = cacheName;
    HttpSession session = bajaContext.getServletRequest().getSession();
    Object obj = cacheMgr.getCachedObject(session, cacheNameToUse);
    return obj;
  }

  /**
   * Stores an entry without an inactivity time. In this class only the list-of-values title is
   * stored this way.
   */
  public static void setCachedObject(BajaContext bajaContext, String cacheName, Object cacheData)
  {
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = bajaContext.getServletRequest().getSession();
    cacheMgr.setCachedObject(session, cacheName, cacheData);
  }

  /**
   * Stores an entry with the given inactivity time. Every call in this class passes
   * Long.MAX_VALUE.
   */
  public static void setCachedObject(BajaContext bajaContext, String cacheName, Object cacheData, long maxInactiveTime)
  {
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = bajaContext.getServletRequest().getSession();
    cacheMgr.setCachedObject(session, cacheName, cacheData, maxInactiveTime);
  }

  /**
   * Drops the named entry so the next getter call rebuilds it. For the rule lists this is what
   * makes new rules, edits and new search text appear.
   */
  public static void resetCachedObject(BajaContext bajaContext, String cacheName)
  {
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = bajaContext.getServletRequest().getSession();
    cacheMgr.resetCachedObject(session, cacheName);
  }

  /**
   * Splits stringValue and trims each piece. StringTokenizer treats each character of delimiter as
   * a separator and skips empty pieces, so " a, b,,a " with "," gives [a, b, a], or [a, b] when
   * duplicates are removed. A piece of only spaces is kept as "". Null or blank input, or a null
   * delimiter, gives an empty array.
   */
  public static String[] convertStringToStringArray(String stringValue, String delimiter, boolean eliminateDuplicates)
  {
    if ((stringValue == null) || (stringValue.trim().length() == 0) || (delimiter == null)) {
      return new String[0];
    }
    ArrayList stringList =new ArrayList();
    StringTokenizer tokens = new StringTokenizer(stringValue, delimiter);

    if (m_log.isDebugEnabled()) m_log.debug("delimiter: " + delimiter);
    String value = null;
    while ((tokens != null) && (tokens.hasMoreTokens()))
    {
      value = tokens.nextToken();

      value = value.trim();
      if (m_log.isDebugEnabled()) m_log.debug("value: " + value);

      boolean valueExists = stringList.contains(value);
      // Duplicates are matched after trimming and are case-sensitive. The first occurrence is
      // kept.
      if ((eliminateDuplicates) && (valueExists))
      {
        if (m_log.isDebugEnabled()) m_log.debug("duplicate value: " + value + " being eliminated ...");
      }
      else {
        stringList.add(value);
      }
    }
    String[] stringArray = new String[stringList.size()];
    stringList.toArray(stringArray);
    return stringArray;
  }

  /**
   * Joins the items with the delimiter between them and none after the last, for example {"a",
   * "b", "c"} with ";" gives "a; b; c". A null item appears as the text "null".
   */
  public static String convertStringArrayToString(String[] strArray, String delimiter)
  {
    if ((strArray == null) || (strArray.length == 0) || (delimiter == null)) {
      return "";
    }
    String strStr = "";
    // A single-character delimiter gets a space added, so "," joins items as "a, b".
    if (delimiter.length() == 1) delimiter = delimiter + " ";
    int size = strArray.length;
    for (int i = 0; i < size; i++) {
      strStr = strStr + strArray[i];
      if (i < size - 1) strStr = strStr + delimiter;
    }
    return strStr;
  }

  /**
   * Uses the same joining rule for a list. Each item is cast to String, so a non-String item
   * throws ClassCastException.
   */
  public static String convertArrayListToString(ArrayList items, String delimiter)
  {
    // Unlike the array version, a delimiter of only whitespace also gives "".
    if ((items == null) || (items.size() == 0) || (delimiter == null) || (delimiter.trim().length() == 0)) {
      return "";
    }
    String strStr = "";
    if (delimiter.length() == 1) delimiter = delimiter + " ";
    int size = items.size();
    for (int i = 0; i < size; i++) {
      strStr = strStr + (String)items.get(i);
      if (i < size - 1) strStr = strStr + delimiter;
    }
    return strStr;
  }

  /**
   * Marks data so a page hides its normal contents and shows the cache-loss header, message and
   * continue text, with restartDest set to continueDest.
   */
  public static void handleCachedDataLoss(BajaContext bajaContext, DictionaryData data, String continueDest)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.handleCachedDataLoss(): IN");
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    data.put("cacheLossOccurred", "true");
    data.put("showContents", "false");
    data.put("errHeader", nrb.getString("CACHE_ERR_HEADER_MSG"));
    data.put("errMsg", nrb.getString("CACHE_ERR_MSG"));
    data.put("continueMsg", nrb.getString("CACHE_ERR_CONTINUE_MSG"));
    data.put("restartDest", continueDest);
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.handleCachedDataLoss(): OUT");
  }

  /**
   * The result is compared with rule owners using equals, so case matters there, and with the
   * repository user ignoring case.
   */
  public static String getCurrentOwner(BajaContext bajaContext)
  {
    return LoginUtil.getUserName(bajaContext);
  }

  /**
   * Returns false for a null request or key array, or when no key's attribute is Boolean true. Key
   * order only decides which key ends the scan.
   */
  public static boolean pageErrorOccurred(HttpServletRequest request, String[] errorPropertyKeyArray) {
    if ((request == null) || (errorPropertyKeyArray == null)) {
      return false;
    }
    int size = errorPropertyKeyArray.length;
    for (int i = 0; i < size; i++) {
      Boolean errorPropValue = (Boolean)request.getAttribute(errorPropertyKeyArray[i]);

      if (m_log.isDebugEnabled()) m_log.debug(errorPropertyKeyArray[i] + ": " + errorPropValue);
      // The first key whose attribute is Boolean true counts as an error. Attributes of other
      // types cause a ClassCastException.
      if ((errorPropValue != null) && (errorPropValue.booleanValue())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Maps device type codes to bundle labels: 2 to OS_COMMAND_DEVICE, 3 to SNMP_DEVICE, 4 to
   * PLSQL_DEVICE and 9 to JAVA_CALLBACK_DEVICE, matching the constants at the top. The label
   * becomes part of each grid node's device display name.
   */
  public static String getDeviceTypeDisplayName(BajaContext bajaContext, int deviceType)
  {
    String deviceTypeDisplayName = "";
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    if (deviceType == 2)
      return nrb.getString("OS_COMMAND_DEVICE");
    if (deviceType == 3)
      return nrb.getString("SNMP_DEVICE");
    if (deviceType == 4)
      return nrb.getString("PLSQL_DEVICE");
    if (deviceType == 9) {
      return nrb.getString("JAVA_CALLBACK_DEVICE");
    }

    // Email types 1 and 5, as well as unknown types, get no display name.
    return "";
  }

  /**
   * Supplies the title of the metric key selection page from the SELECT_KEY_LOV_TITLE entry. When
   * that entry is blank, it uses the PAGE_LOADING text formatted into the SDK TITLE pattern.
   */
  public static DataObject getMetricKeyLOVPageTitle(RenderingContext context, String namespaceURI, String name)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    ServletContext svltContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
    String lovTitle = (String)NotifRule.getCachedObject(svltContext, request.getSession(), "SELECT_KEY_LOV_TITLE");
    DictionaryData data = new DictionaryData();

    // A missing title is replaced with a loading title that is cached in the session, so later
    // calls reuse it.
    if ((lovTitle == null) || (lovTitle.trim().length() == 0)) {
      ResourceBundle crb = NLSUtil.getBundle(oracle.sysman.resources.CommonResourceBundle.class.getName(), request);
      ResourceBundle sdkrb = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), request);
      String title = crb.getString("PAGE_LOADING");
      lovTitle = MessageFormat.format(sdkrb.getString("TITLE"), new Object[] { title });
      setCachedObject(bajaContext, "SELECT_KEY_LOV_TITLE", lovTitle);
    }
    data.put("title", lovTitle);
    return data;
  }

  /**
   * Applies the checkbox states posted with a grid event to the cached tree. For each posted row
   * index it reads the checked-box value or, when that is absent, the hidden assign value, then
   * splits the row id and passes the new state to updateCheckBoxValue. viewMode tells that method
   * whether parents are keyed by rule or by device.
   */
  protected static void updateCheckBoxValues(BajaContext bajaContext, DictionaryData cacheData, int viewMode) {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.updateCheckBoxValues(): IN");
    if ((bajaContext == null) || (cacheData == null)) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("data for update check box values is null");
        m_log.debug("NotifRulesPref.updateCheckBoxValues(): OUT");
      }
      return;
    }
    HttpServletRequest request = bajaContext.getServletRequest();
    String newCheckBoxValue = "true";
    // A missing or blank dataModified is read as "false", so the first real change sets it to
    // "true".
    String isHgridDirty = (String)cacheData.selectValue(null, "dataModified");
    if ((isHgridDirty == null) || (isHgridDirty.trim().length() == 0)) isHgridDirty = "false";

    String length = request.getParameter("HG:length");
    int lengthIntVal = getIntVal(length, -1);

    // HG:length is the number of posted grid rows. A missing or non-numeric value gives -1, so no
    // rows are processed.
    for (int i = 0; i < lengthIntVal; i++) {
      if (m_log.isDebugEnabled()) m_log.debug("processing for event row: " + i);
      // Rows are numbered from 0 to HG:length - 1, for example an HG:length of "3" processes
      // indexes 0, 1 and 2.
      String cbValue = request.getParameter("HG:assignCheckbox:" + i);
      String ruleName;
      String ruleOwner;
      String deviceName;
      String deviceType;
      // A checked box posts HG:assignCheckbox:i. Its fifth token is the state the row had before
      // this submit.
      if (cbValue != null) {
        ruleName = getRowIdValue(cbValue, 1);
        ruleOwner = getRowIdValue(cbValue, 2);
        deviceName = getRowIdValue(cbValue, 3);
        deviceType = getRowIdValue(cbValue, 4);
        String assignValue = getRowIdValue(cbValue, 5);
        newCheckBoxValue = "true";
        // The grid is marked modified only on a real change, here from unassigned to checked. Once
        // it is "true" it is never reset in this method.
        if ((isHgridDirty.equals("false")) && (assignValue.equals("false"))) {
          if (m_log.isDebugEnabled()) m_log.debug("\t\thgrid has been modified ...");
          cacheData.put("dataModified", "true");
        }
      } else {
        // Unchecked boxes are reported through the hidden "HG:assign" field
        cbValue = request.getParameter("HG:assign:" + i);
        // A missing hidden value is treated as empty and skipped, the same as "ignore", which root
        // and parent rows carry.
        if (cbValue == null) cbValue = "";
        if ((cbValue.equals("ignore")) || (cbValue.trim().length() == 0)) {
          if (m_log.isDebugEnabled()) m_log.debug("cbValue is ignore or empty, so continuing ...");
          continue;
        }
        ruleName = getRowIdValue(cbValue, 1);
        ruleOwner = getRowIdValue(cbValue, 2);
        deviceName = getRowIdValue(cbValue, 3);
        deviceType = getRowIdValue(cbValue, 4);
        String assignValue = getRowIdValue(cbValue, 5);
        newCheckBoxValue = "false";

        // An unchecked row whose earlier state was "true" counts as a change.
        if ((isHgridDirty.equals("false")) && (assignValue.equals("true"))) {
          if (m_log.isDebugEnabled()) m_log.debug("\t\thgrid has been modified ...");
          cacheData.put("dataModified", "true");
        }
      }

      if (m_log.isDebugEnabled()) m_log.debug("updating check box value for: " + ruleName + " - " + ruleOwner + " - " + deviceName + " - " + deviceType + " - " + newCheckBoxValue);
      // The new value is applied even when it matches the earlier state. Only the dataModified
      // flag depends on a change.
      updateCheckBoxValue(ruleName, ruleOwner, deviceName, deviceType, newCheckBoxValue, cacheData, viewMode);
    }

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.updateCheckBoxValues(): OUT");
  }

  /**
   * Parses strValue as a decimal int. Null, blank, non-numeric or out-of-range text all return
   * defaultValue, for example "12" gives 12 and "x" gives defaultValue.
   */
  protected static int getIntVal(String strValue, int defaultValue)
  {
    int intVal = defaultValue;
    try {
      intVal = Integer.parseInt(strValue);
    }
    catch (Exception e)
    {
      intVal = defaultValue;
    }

    return intVal;
  }

  /**
   * For example "***" gives true, while "**a" and "* *" give false.
   */
  protected static boolean isAllSplats(String text)
  {
    // This throws on null. An empty string is not all splats, because the pattern needs at least
    // one '*'.
    return text.matches("\\*+");
  }

  /**
   * Returns sortValue as a column index, falling back to the page default when sortValue is null
   * or not a number, for example null on publicNotifRules gives 1.
   */
  protected static int getSortColumn(String sortValue, BajaContext bajaContext, Page page)
  {
    int defaultColumnIndex = 1;
    // The default sort column is 0 only for non-privileged users on configNotifRules, whose table
    // has no owner column.
    if (page.getName().equals("pref/configNotifRules")) {
      if (LoginUtil.isUserPrivileged(bajaContext))
        defaultColumnIndex = 1;
      else
        defaultColumnIndex = 0;
    }
    else if (page.getName().equals("pref/publicNotifRules")) {
      defaultColumnIndex = 1;
    }
    int columnIndex = defaultColumnIndex;
    try {
      columnIndex = Integer.parseInt(sortValue);
    } catch (NumberFormatException e) {
      columnIndex = defaultColumnIndex;
    }
    return columnIndex;
  }

  /**
   * Only the exact text "ascending" gives true; null, "descending", "Ascending" and everything
   * else give false.
   */
  protected static boolean getSortState(String sortState) {
    boolean ascending = false;
    if (sortState == null) {
      return false;
    }
    if ("ascending".equals(sortState)) {
      ascending = true;
    }
    return ascending;
  }

  /**
   * Uses a host ping value of 0, so a host target gets "32" rather than "88".
   */
  protected static String getAvailRenderDefaultValue(String targetType)
  {
    return getAvailRenderDefaultValue(targetType, 0);
  }

  /**
   * Returns the default availability selection for a target type as a decimal sum of m_availValues
   * bits. Blank types and types not named below get "4", which is Down alone, and oracle_emrep
   * gets "0", which selects no events.
   */
  protected static String getAvailRenderDefaultValue(String targetType, int isHostpingSystemEnabled)
  {
    String availRenderDefaultValue = "";
    if ((targetType == null) || (targetType.trim().length() == 0)) {
      availRenderDefaultValue = "4";
      return availRenderDefaultValue;
    }

    // Defaults are availability bit sums from m_availValues: "88" is 8+16+64 and "32" is
    // UnreachableStart.
    if (targetType.equals("host")) {
      if (isHostpingSystemEnabled == 1)
        availRenderDefaultValue = "88";
      else
        availRenderDefaultValue = "32";
    }
    else if (targetType.equals("oracle_emd")) {
      availRenderDefaultValue = "32";
    }
    else if (targetType.equals("oracle_emrep")) {
      availRenderDefaultValue = "0";
    } else {
      availRenderDefaultValue = "4";
    }
    return availRenderDefaultValue;
  }

  /**
   * Builds the link to the rule detail page with the rule name, the hashed owner and a returnUrl
   * back to the current page, all passed as page properties.
   */
  private static String getNotifRuleDetailPageDest(RenderingContext context, String ruleName, String ruleOwner)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    String ruleDetailDest = "";
    String returnUrl = "";

    String retPageName = BajaUtil.getServletContextPath(bajaContext, page.getName());

    // The return address is the current page without properties.
    returnUrl = PageUtil.getDestination(retPageName, null, null);
    ArrayMap notifRuleMap = new ArrayMap(1);
    notifRuleMap.put("returnUrl", returnUrl);

    // The owner is passed in the URL as a hash. The name-to-hash pair is kept in the session so
    // resolveHashtoUserName can map it back.
    String ruleOwnerId = convertUserNametoHash(request, "NOTIF_USER_NAMES_CACHE", ruleOwner);
    notifRuleMap.put("notifRuleOwner", ruleOwnerId);
    notifRuleMap.put("notifRuleName", ruleName);
    String pageName = BajaUtil.getServletContextPath(bajaContext, "pref/notifRuleDetail");
    ruleDetailDest = PageUtil.getDestination(pageName, notifRuleMap, null);

    return ruleDetailDest;
  }

  /**
   * Returns false for a null request. Otherwise it reports whether any user preferences error key
   * is set.
   */
  private static boolean userPreferencesErrorOccurred(HttpServletRequest request)
  {
    if (request == null) {
      return false;
    }
    return pageErrorOccurred(request, errorPropertyKeyArray);
  }

  /**
   * When any error key is set, builds the eleven ErrorData entries, each pairing bundle texts for
   * a field label, a message and an action with names of page elements. ErrorUtil then puts the
   * details into data under errorData and errorOccurred.
   */
  private static void getUserPreferencesErrorData(RenderingContext context, DictionaryData data) {
    if ((context == null) || (data == null)) return;
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    if (!pageErrorOccurred(request, errorPropertyKeyArray)) return;

    // The order must match errorPropertyKeyArray one to one, 11 entries each, since ErrorUtil
    // pairs them by index.
    ErrorData[] errorDataObj = new ErrorData[11];
    String msg1 = nrb.getString("OLD_PASSWORD");
    String msg2 = nrb.getString("OLD_PASSWORD_EMPTY_ERR");
    String msg3 = nrb.getString("OLD_PASSWORD_EMPTY_ERR_ACTION");

    errorDataObj[0] = new ErrorData(false, msg1, msg2, "oldPwdAnchor", "oldUserpwd", "oldpwdInlineMsg", msg3, "oldPwdMsgType");

    msg1 = nrb.getString("OLD_PASSWORD");
    msg2 = nrb.getString("OLD_PASSWORD_INVALID_ERR");
    msg3 = nrb.getString("OLD_PASSWORD_INVALID_ERR_ACTION");

    errorDataObj[1] = new ErrorData(false, msg1, msg2, "oldPwdAnchor", "oldUserpwd", "oldPwdInlineMsg", msg3, "oldPwdMsgType");

    msg1 = nrb.getString("NEW_PASSWORD");
    msg2 = nrb.getString("PASSWORD_EMPTY_ERR");
    msg3 = nrb.getString("PASSWORD_EMPTY_ERR_ACTION");

    errorDataObj[2] = new ErrorData(false, msg1, msg2, "pwdAnchor", "userpwd", "pwdInlineMsg", msg3, "pwdMsgType");

    msg1 = nrb.getString("NEW_PASSWORD");
    msg2 = nrb.getString("PASSWORD_INVALID_ERR");
    msg3 = nrb.getString("PASSWORD_INVALID_ERR_ACTION");

    errorDataObj[3] = new ErrorData(false, msg1, msg2, "pwdAnchor", "userpwd", "pwdInlineMsg", msg3, "pwdMsgType");

    msg1 = nrb.getString("NEW_PASSWORD");
    msg2 = nrb.getString("PASSWORD_TOO_LONG_ERR");
    msg3 = nrb.getString("PASSWORD_TOO_LONG_ERR_ACTION");

    errorDataObj[4] = new ErrorData(false, msg1, msg2, "pwdAnchor", "userpwd", "pwdInlineMsg", msg3, "pwdMsgType");

    msg1 = nrb.getString("CONFIRM_PASSWORD");
    msg2 = nrb.getString("CONFIRM_PASSWORD_ERR");
    msg3 = nrb.getString("CONFIRM_PASSWORD_ERR_ACTION");

    errorDataObj[5] = new ErrorData(false, msg1, msg2, "confirmPwdAnchor", "confirmpwd", "confirmPwdInlineMsg", msg3, "confirmPwdMsgType");

    msg1 = nrb.getString("EMAIL_ADDRESS");
    msg2 = nrb.getString("EMAIL_ADDRESS_ERR");
    msg3 = nrb.getString("EMAIL_ADDRESS_ERR_ACTION");

    errorDataObj[6] = new ErrorData(false, msg1, msg2, "emailAddressPwdAnchor", "emailaddress", "emailAddressInlineMsg", msg3, "emailAddressMsgType");

    msg1 = nrb.getString("NEW_PASSWORD");
    msg2 = nrb.getString("PASSWORD_INVALID_DETAIL_MSG_ERR");
    msg3 = nrb.getString("USERNAME_PWD_CANNOT_SAME_ACTION");

    // Entries 7 to 10 share the new-password label and mostly the same message, and they differ in
    // their action texts, so the page tells these errors apart by the action.
    errorDataObj[7] = new ErrorData(false, msg1, msg2, "PwdAnchor", "userpwd", "pwdInlineMsg", msg3, "pwdMsgType");

    msg1 = nrb.getString("NEW_PASSWORD");
    msg2 = nrb.getString("PASSWORD_INVALID_DETAIL_MSG_ERR");
    msg3 = nrb.getString("PWD_LENGTH_ACTION");

    errorDataObj[8] = new ErrorData(false, msg1, msg2, "PwdAnchor", "userpwd", "pwdInlineMsg", msg3, "pwdMsgType");

    msg1 = nrb.getString("NEW_PASSWORD");
    msg2 = nrb.getString("PASSWORD_INVALID_DETAIL_MSG_ERR");
    msg3 = nrb.getString("PWD_SYNTAX_ACTION");

    errorDataObj[9] = new ErrorData(false, msg1, msg2, "PwdAnchor", "userpwd", "pwdInlineMsg", msg3, "pwdMsgType");

    msg1 = nrb.getString("NEW_PASSWORD");
    msg2 = nrb.getString("PASSWORD_INVALID_ERR");
    msg3 = nrb.getString("PWD_ALL_SPLATS_ACTION");

    errorDataObj[10] = new ErrorData(false, msg1, msg2, "PwdAnchor", "userpwd", "pwdInlineMsg", msg3, "pwdMsgType");

    ErrorUtil.getErrorData(data, request, errorPropertyKeyArray, errorDataObj, "errorData", "errorOccurred");
  }

  /**
   * Returns an empty array for a null context. Otherwise NotifRule builds the result with the
   * request's notification bundle.
   */
  protected static String[][] getAvailTextNamesHints(BajaContext bajaContext)
  {
    if (bajaContext == null) return new String[0][];
    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);
    return NotifRule.getAvailTextNamesHints(nrb);
  }

  /**
   * Finds the leaf for one rule-device pair in the cached tree and stores the new assign state and
   * a rebuilt row id on it. The parent is found by rule name and owner in view mode 1, or by
   * device name and type in mode 2, and the leaf inside it is then matched on all four values.
   */
  private static void updateCheckBoxValue(String ruleName, String ruleOwner, String deviceName, String deviceType, String newCheckBoxValue, DictionaryData cacheData, int viewMode)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.updateCheckBoxValue(): IN");
    // The update is dropped unless all five row-id parts are non-empty, so a row id with any blank
    // field is never written back to the cache.
    if ((cacheData == null) || (ruleName == null) || (ruleName.trim().length() == 0) || (ruleOwner == null) || (ruleOwner.trim().length() == 0) || (deviceName == null) || (deviceName.trim().length() == 0) || (deviceType == null) || (deviceType.trim().length() == 0) || (newCheckBoxValue == null) || (newCheckBoxValue.trim().length() == 0)) {
      if (m_log.isDebugEnabled()) m_log.debug("empty/invalid data, so returning ... ");
      return;
    }

    // This assumes the cached data holds a "nodes" root whose own "nodes" list holds the parents,
    // as built by the assign-devices and assign-rules pages.
    DictionaryData rootNode = (DictionaryData)cacheData.selectValue(null, "nodes");
    GenDataObjectList childNodesForRootNode = (GenDataObjectList)rootNode.selectValue(null, "nodes");
    DictionaryData parentNode = new DictionaryData();
    // size counts the parents under the root, one per rule or device group.
    int size = childNodesForRootNode.getLength();
    int i = 0;
    // The loop stops at the first matching parent. If none matches, parentNode is left as the last
    // parent in the list, and the child search then runs inside that parent.
    for (i = 0; i < size; i++) {
      parentNode = (DictionaryData)childNodesForRootNode.getItem(i);
      if (viewMode == 1) {
        String rName = (String)parentNode.selectValue(null, "ruleName");
        String rOwner = (String)parentNode.selectValue(null, "ruleOwner");
        if ((ruleName.equals(rName)) && (ruleOwner.equals(rOwner)))
        {
          if (m_log.isDebugEnabled()) m_log.debug("parent node found at index: " + i);
          break;
        }
      }
      else if (viewMode == 2) {
        String dName = (String)parentNode.selectValue(null, "deviceName");
        String dType = (String)parentNode.selectValue(null, "deviceType");
        // deviceType is compared as text. This works because createTreeNode stores it as its
        // decimal string, for example "3".
        if ((deviceName.equals(dName)) && (deviceType.equals(dType)))
        {
          if (m_log.isDebugEnabled()) m_log.debug("parent node found at index: " + i);
          break;
        }
      }
    }
    // If the list is empty, parentNode is still the fresh DictionaryData from above. Its "nodes"
    // value is then null, and getLength throws.
    GenDataObjectList childNodesForParentNode = (GenDataObjectList)parentNode.selectValue(null, "nodes");

    DictionaryData childNode =new DictionaryData();
    int size1 = childNodesForParentNode.getLength();
    // If no child matches, childNode is the last child looked at, so that child gets the new
    // value.
    for (int j = 0; j < size1; j++) {
      childNode = (DictionaryData)childNodesForParentNode.getItem(j);
      String rName = (String)childNode.selectValue(null, "ruleName");
      String rOwner = (String)childNode.selectValue(null, "ruleOwner");
      String dName = (String)childNode.selectValue(null, "deviceName");
      String dType = (String)childNode.selectValue(null, "deviceType");

      if ((ruleName.equals(rName)) && (ruleOwner.equals(rOwner)) && (deviceName.equals(dName)) && (deviceType.equals(dType)))
      {
        // Either way the loop ends here. The debug check only decides whether the found index is
        // logged.
        if (!m_log.isDebugEnabled()) break;
        m_log.debug("child node found at index: " + j); break;
      }

    }

    // The id is rebuilt in the same five-part form as createTreeNode, ending in the new box value,
    // so the next submit reports the current state.
    String id = ruleName + "|" + ruleOwner + "|" + deviceName + "|" + deviceType + "|" + newCheckBoxValue;

    childNode.put("assign", newCheckBoxValue);
    childNode.put("rowId", id);
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.updateCheckBoxValue(): OUT");
  }

  /**
   * Decides per target type which availability event checkboxes appear; a null type or name gives
   * false. For example, a host with ping value 0 gets UnreachableStart but not
   * HostUnreachableStart, oracle_emd gets only the Unreachable pair, and oracle_emrep gets none.
   */
  protected static boolean shouldRenderAvailCheckBox(String targetType, String availName, int isHostpingSystemValue)
  {
    if ((targetType == null) || (availName == null)) {
      return false;
    }
    if (targetType.equals("host")) {
      // For host targets, Unreachable and Blackout events are always offered, and HostUnreachable
      // only when host ping is enabled (value 1).
      if ((availName.equals(m_availNames[4])) || (availName.equals(m_availNames[5])) || (availName.equals(m_availNames[8])) || (availName.equals(m_availNames[9])))
      {
        return true;
      }

      if (((availName.equals(m_availNames[2])) || (availName.equals(m_availNames[3]))) && (isHostpingSystemValue == 1))
      {
        return true;
      }

      return false;
    }

    if (targetType.equals("oracle_emd")) {
      if ((availName.equals(m_availNames[4])) || (availName.equals(m_availNames[5])))
      {
        return true;
      }

      return false;
    }

    if (targetType.equals("oracle_emrep")) {
      return false;
    }

    // Types other than the three named ones get everything except the HostUnreachable pair.
    if ((availName.equals(m_availNames[2])) || (availName.equals(m_availNames[3])))
    {
      return false;
    }

    return true;
  }

  /**
   * type picks the field by position, 1 to 5. Any other value, a blank input, or a row id that
   * doesn't split into exactly five tokens gives "".
   */
  private static String getRowIdValue(String cbValue, int type)
  {
    if ((cbValue == null) || (cbValue.trim().length() == 0)) {
      if (m_log.isDebugEnabled()) m_log.debug("empty data, so returning ... ");
      return "";
    }
    // Row ids have the form ruleName|ruleOwner|deviceName|deviceType|assign
    StringTokenizer tokens = new StringTokenizer(cbValue, "|");

    // StringTokenizer drops empty tokens. A blank field such as "a||dev|3|true" therefore counts
    // as four tokens and is rejected.
    int numTokens = tokens.countTokens();
    if (numTokens != 5) {
      if (m_log.isDebugEnabled()) m_log.debug("invalid data, so returning ... ");
      return "";
    }

    // Tokens are read in order and the value is returned once the requested position is reached,
    // for example type 3 on "R1|SYS|d1|2|true" returns "d1".
    String value = null;
    try {
      value = tokens.nextToken();
    }
    catch (NoSuchElementException e)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NoSuchElementException exception for rule name value ");
      return "";
    }

    if (type == 1) {
      return value;
    }
    try {
      value = tokens.nextToken();
    }
    catch (NoSuchElementException e)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NoSuchElementException exception for rule owner value ");
      return "";
    }

    if (type == 2) {
      return value;
    }
    try {
      value = tokens.nextToken();
    }
    catch (NoSuchElementException e)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NoSuchElementException exception for device name value ");
      return "";
    }

    if (type == 3) {
      return value;
    }
    try {
      value = tokens.nextToken();
    }
    catch (NoSuchElementException e)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NoSuchElementException exception for device type value ");
      return "";
    }

    if (type == 4) {
      return value;
    }
    try {
      value = tokens.nextToken();
    }
    catch (NoSuchElementException e)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NoSuchElementException exception for assign value ");
      return "";
    }

    if (type == 5) {
      return value;
    }

    return "";
  }

  /**
   * Creates one grid node holding display fields, ids as decimal strings and an empty "nodes" list
   * that addChildToParent appends to. nodeType sets the display: the root shows plain names,
   * parents and leaves get the suffix form, and only leaves get a checkbox and a real row id.
   */
  private static DictionaryData createTreeNode(BajaContext bajaContext, String ruleName, String ruleOwner, String ruleRepeat, String deviceName, String deviceTypeDisplayName, String expandKey, int nodeType, int deviceType, int order, boolean assign, String deviceRepeat, int ruleSetId, int ruleId, int deviceId, int ruleType, int deviceSupportType)
  {
    DictionaryData data =new DictionaryData();
    GenDataObjectList childList =new GenDataObjectList(false);
    getCurrentOwner(bajaContext);
    HttpServletRequest request = bajaContext.getServletRequest();

    data.put("ruleName", ruleName);
    data.put("ruleOwner", ruleOwner);
    data.put("ruleRepeat", ruleRepeat);
    data.put("deviceName", deviceName);
    data.put("deviceTypeDisplayName", deviceTypeDisplayName);
    // Numbers are stored as strings, for example deviceType 2 becomes "2" and the root's -1
    // becomes "-1". updateCheckBoxValue compares these strings.
    data.put("deviceType", deviceType + "");
    data.put("order", order + "");
    data.put("nodeType", nodeType + "");
    data.put("deviceRepeat", deviceRepeat);
    data.put("ruleRepeat", ruleRepeat);
    data.put("ruleSetId", ruleSetId + "");
    data.put("ruleId", ruleId + "");
    data.put("deviceId", deviceId + "");
    data.put("ruleType", ruleType + "");
    data.put("deviceSupportType", deviceSupportType + "");
    // The icon path starts with the web application's context path, for example
    // "/app/images/warning.png" when the context path is "/app".
    data.put("setIcon", request.getContextPath() + "/images/warning.png");
    data.put("showPreNGIcon", "false");
    // Only non-root nodes get the "(owner : repeat)" suffix. Privileged users also see the owner,
    // and the other callers match on this.
    if (nodeType != 1) {
      if (LoginUtil.isUserPrivileged(bajaContext))
        data.put("ruleDisplayName", ruleName + " ( " + ruleOwner + " : " + ruleRepeat + " )");
      else {
        data.put("ruleDisplayName", ruleName + " ( " + ruleRepeat + " )");
      }
      // For example, device "d1" with label "SNMP" and repeat "Yes" gives "d1 ( SNMP : Yes )".
      data.put("deviceDisplayName", deviceName + " ( " + deviceTypeDisplayName + " : " + deviceRepeat + " )");

      // A supported_issue_types value of 1 turns on the pre-NG marker icon.
      if (deviceSupportType == 1) data.put("showPreNGIcon", "true"); 
    }
    else
    {
      data.put("ruleDisplayName", ruleName);
      data.put("deviceDisplayName", deviceName);
    }

    if (nodeType == 3) {
      data.put("showRuleName", "false");
      data.put("showDeviceName", "false");
      data.put("showCheckBox", "true");
    } else {
      data.put("showRuleName", "true");
      data.put("showDeviceName", "true");
      data.put("showCheckBox", "false");
    }

    if (nodeType == 3) {
      // Row id example: rule "R1", owner "SYSMAN", device "d1", type 2, assigned gives
      // "R1|SYSMAN|d1|2|true". A '|' inside any name breaks the five-token split that
      // getRowIdValue relies on.
      String id = ruleName + "|" + ruleOwner + "|" + deviceName + "|" + deviceType + "|";

      if (assign) {
        id = id + "true";
        data.put("assign", "true");
        data.put("rowId", id);
      } else {
        id = id + "false";
        data.put("assign", "false");
        data.put("rowId", id);
      }
    } else {
      // Root and parent rows carry "ignore", which updateCheckBoxValues skips when the value comes
      // back in the hidden field.
      data.put("assign", "ignore");
      data.put("rowId", "ignore");
    }

    // An expandKey other than "expanded", "collapsed" or "no" leaves "expandable" unset.
    if ((expandKey != null) && ((expandKey.equals("expanded")) || (expandKey.equals("collapsed")) || (expandKey.equals("no"))))
    {
      data.put("expandable", expandKey);
    }

    data.put("expandAll", "false");
    data.put("nodes", childList);

    return data;
  }

  /**
   * Appends childNode to the parent's child list and returns true. It returns false only when
   * either node is null.
   */
  private static boolean addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    if ((parentNode == null) || (childNode == null)) {
      return false;
    }
    // If the parent has no "nodes" list, the new list made below is never stored on the parent, so
    // the child is lost. Nodes from createTreeNode always have a list.
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if (childList == null) {
      childList = new GenDataObjectList(false);
    }
    childList.addItem(childNode);
    return true;
  }

  /**
   * Sets the table columns and their sort comparators on list for the page. The column positions
   * here are the indexes that sortValue and the default sort in prepareForDisplay refer to, so
   * reordering columns changes what a stored sort index sorts by.
   */
  private static void addColumnHeaders(BajaContext bajaContext, Page page, DictionaryData data, GenDataObjectList list)
  {
    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.addColumnHeaders(): IN");
    if (m_log.isDebugEnabled()) m_log.debug("page.getName(): " + page.getName());

    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), request);

    // request and the bundle are read before this null check, so a null bajaContext throws instead
    // of returning.
    if ((bajaContext == null) || (page == null) || (data == null) || (list == null)) {
      return;
    }
    int mode = 1;
    String pageName = page.getName();

    // Mode 1 shows five columns. Mode 2 drops the owner for non-privileged users, and mode 3 drops
    // the public flag for the public page.
    if (pageName.equals("pref/configNotifRules")) {
      if (LoginUtil.isUserPrivileged(bajaContext))
        mode = 1;
      else
        mode = 2;
    }
    else if (pageName.equals("pref/publicNotifRules")) {
      mode = 3;
    }

    if (mode == 1)
    {
      String nameLabel = nrb.getString("RULE_NAME");

      String ownerLabel = nrb.getString("RULE_OWNER");

      String descLabel = nrb.getString("RULE_DESCRIPTION");

      String publicLabel = nrb.getString("RULE_PUBLIC");

      String sendEmailLabel = nrb.getString("SEND_EMAIL");

      // Each comparator sorts by the row key it names, the same keys the list builders put on each
      // row.
      NamedStringComparator nameComparator = new NamedStringComparator("notifRuleName");
      NamedStringComparator ownerComparator = new NamedStringComparator("notifRuleOwner");
      NamedStringComparator descComparator = new NamedStringComparator("notifRuleDesc");
      NamedStringComparator publicComparator = new NamedStringComparator("publicChecked");

      NamedStringComparator sendEmailComparator = new NamedStringComparator("sendEmail");

      ColumnInfo[] columnInfoArray = new ColumnInfo[5];
      columnInfoArray[0] = new ColumnInfo(nameLabel, nameComparator, true);
      columnInfoArray[1] = new ColumnInfo(ownerLabel, ownerComparator, true);
      columnInfoArray[2] = new ColumnInfo(descLabel, descComparator, true);
      columnInfoArray[3] = new ColumnInfo(publicLabel, publicComparator, true);
      columnInfoArray[4] = new ColumnInfo(sendEmailLabel, sendEmailComparator, true);

      list.setColumnInfo(columnInfoArray);
    }
    else if (mode == 2)
    {
      String nameLabel = nrb.getString("RULE_NAME");

      String descLabel = nrb.getString("RULE_DESCRIPTION");

      String publicLabel = nrb.getString("RULE_PUBLIC");

      String sendEmailLabel = nrb.getString("SEND_EMAIL");

      NamedStringComparator nameComparator = new NamedStringComparator("notifRuleName");

      NamedStringComparator descComparator = new NamedStringComparator("notifRuleDesc");
      NamedStringComparator publicComparator = new NamedStringComparator("publicChecked");

      NamedStringComparator sendEmailComparator = new NamedStringComparator("sendEmail");

      // Mode 2 keeps the order of mode 1 without the owner, so the columns after name shift down
      // by one: description at 1, public at 2 and send email at 3.
      ColumnInfo[] columnInfoArray = new ColumnInfo[4];
      columnInfoArray[0] = new ColumnInfo(nameLabel, nameComparator, true);

      columnInfoArray[1] = new ColumnInfo(descLabel, descComparator, true);
      columnInfoArray[2] = new ColumnInfo(publicLabel, publicComparator, true);

      columnInfoArray[3] = new ColumnInfo(sendEmailLabel, sendEmailComparator, true);

      list.setColumnInfo(columnInfoArray);
    } else if (mode == 3)
    {
      String nameLabel = nrb.getString("RULE_NAME");

      String ownerLabel = nrb.getString("RULE_OWNER");

      String descLabel = nrb.getString("RULE_DESCRIPTION");

      String sendEmailLabel = nrb.getString("SEND_EMAIL");

      NamedStringComparator nameComparator = new NamedStringComparator("notifRuleName");
      NamedStringComparator ownerComparator = new NamedStringComparator("notifRuleOwner");
      NamedStringComparator descComparator = new NamedStringComparator("notifRuleDesc");

      NamedStringComparator sendEmailComparator = new NamedStringComparator("sendEmail");

      ColumnInfo[] columnInfoArray = new ColumnInfo[4];
      columnInfoArray[0] = new ColumnInfo(nameLabel, nameComparator, true);
      columnInfoArray[1] = new ColumnInfo(ownerLabel, ownerComparator, true);
      columnInfoArray[2] = new ColumnInfo(descLabel, descComparator, true);
      columnInfoArray[3] = new ColumnInfo(sendEmailLabel, sendEmailComparator, true);

      list.setColumnInfo(columnInfoArray);
    }

    if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.addColumnHeaders(): OUT"); 
  }

  /**
   * Sorts the list once after each reload, sets the visible window from the page state, and copies
   * the paging values and search text into data for the table controls.
   */
  private static void prepareForDisplay(BajaContext bajaContext, Page page, DictionaryData data, GenDataObjectList list)
  {
    HttpServletRequest request = bajaContext.getServletRequest();
    HashMap pageState = getPageState(request, page.getName());

    String sorted = (String)pageState.get("sorted");

    if ((sorted == null) || ("false".equals(sorted))) {
      // Default column 1 is the owner column for privileged users and on the public page. Column 0
      // is the name column for non-privileged users on configNotifRules, where there is no owner
      // column.
      int defSortValue = 1;
      String pageName = page.getName();
      if ((pageName.equals("pref/configNotifRules")) && 
        (!LoginUtil.isUserPrivileged(bajaContext)))
      {
        defSortValue = 0;
      }

      String sortValue = (String)pageState.get("sortValue");
      String sortState = (String)pageState.get("sortState");

      // A stored sortValue takes precedence over the page default, and its column index comes from
      // getSortColumn.
      if (sortValue != null) {
        int columnIndex = getSortColumn(sortValue, bajaContext, page);
        // The stored state is inverted, so "ascending" sorts descending. Each request toggles the
        // direction of the last sort.
        boolean ascending = !getSortState(sortState);
        // With no stored direction, the list's single-argument sort is used, which leaves the
        // direction to GenDataObjectList.
        if ((sortState != null) && (!"".equals(sortState.trim())))
          list.sort(columnIndex, ascending);
        else
          list.sort(columnIndex);
      }
      else
      {
        // Without a stored sort column, the list is sorted ascending by the page's default column.
        list.sort(defSortValue, true);
      }pageState.put("sorted", "true");
    }

    // A missing navValue starts at the first row, and "all" shows every row from index 0.
    String gotoStart = (String)pageState.get("navValue");
    if (gotoStart == null) gotoStart = "1";
    int startValue = 0;
    if ((gotoStart != null) && (!gotoStart.equals("all"))) {
      // navValue is 1-based. For example "11" gives start index 10, and an index past the list end
      // falls back to 0.
      startValue = Integer.parseInt(gotoStart) - 1;
      list.setShowAll(false);
    } else if (gotoStart.equals("all")) {
      list.setShowAll(true);
    }
    // The start is also reset when it equals the list maximum, for example navValue "21" on a list
    // whose maximum is 20 starts at 0.
    if (startValue >= list.getMax()) {
      startValue = 0;
    }
    list.setStart(startValue);

    // These values drive the paging controls: the block size, a fixed minimum of 1 and the list
    // maximum.
    data.put("blockSize", list.getBlockSize() + "");
    data.put("minValue", "1");
    data.put("maxValue", list.getMax() + "");
    // The page shows a 1-based start, so the stored 0-based start plus one is sent.
    data.put("value", list.getStart() + 1 + "");

    if (m_log.isDebugEnabled()) {
      m_log.debug("list showAll=" + list.getShowAll());
      m_log.debug("list start=" + list.getStart());
      m_log.debug("list gotoStart=" + gotoStart);
      m_log.debug("list startValue=" + startValue);
      m_log.debug("list blockSize=" + list.getBlockSize());
    }

    // The search text is echoed only when it is not blank, so the search field shows what filtered
    // the list.
    String searchString = (String)pageState.get("searchString");
    if ((searchString != null) && (searchString.trim().length() > 0))
      data.put("searchString", searchString);
  }

  /**
   * Returns the database user name of a connection from the connection service, read from JDBC
   * metadata. It returns "" when there is no connection, no metadata or a SQL error, and the
   * connection is closed in the finally block.
   */
  public static String getRepositoryUser(BajaContext bajaContext)
  {
    String reposUser = "";
    OracleConnection conn = null;
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.conn.ConnectionService");
    try
    {
      conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());

      if (conn != null)
      {
        OracleDatabaseMetaData metaData = (OracleDatabaseMetaData)conn.getMetaData();

        if (metaData != null)
        {
          reposUser = metaData.getUserName();
          // A failure to get the name leaves "", which the repository-user check treats as no
          // match.
          reposUser = reposUser == null ? "" : reposUser;
        }

      }

    }
    catch (SQLException ex)
    {
      m_log.error("Exception trying to obtain repository user name: " + ex.getMessage(), ex);
    }

    finally
    {
      JDBCUtil.close(conn);
    }
    return reposUser;
  }

  /**
   * Maps a hash from convertUserNametoHash back to the user name using the session table named
   * cacheStr. The table is created if it is missing, so the lookup never sees a null table.
   */
  protected static String resolveHashtoUserName(HttpServletRequest request, String cacheStr, String hashString)
  {
    String userName = null;
    Hashtable cacheData = getCachedObject(request, cacheStr);
    // The hash map lives inside a session Hashtable under USER_NAME_LIST. A hash not in it is
    // returned as is.
    HashMap userNameMap = (HashMap)cacheData.get("USER_NAME_LIST");
    if ((userNameMap != null) && (userNameMap.containsKey(hashString)))
    {
      userName = (String)userNameMap.get(hashString);
    }
    else {
      userName = hashString;
    }
    return userName;
  }

  // Maps a user name to its hash and remembers the pair so the hash can be resolved later
  protected static String convertUserNametoHash(HttpServletRequest request, String cacheStr, String userName)
  {
    // The table is created on first use, so cacheData is never null here. The name map inside it
    // is created below when it is missing.
    Hashtable cacheData = getCachedObject(request, cacheStr);
    HashMap userNameMap = (HashMap)cacheData.get("USER_NAME_LIST");
    String hashString = null;

    try
    {
      String[] sourceElements = new String[1];
      sourceElements[0] = userName;
      // If MD5 is not available, the plain user name is used as its own key.
      hashString = Verifier.getMD5String(sourceElements);
    }
    catch (NoSuchAlgorithmException nsae)
    {
      m_log.error(nsae.getMessage());
    }
    catch (Exception e) {
      m_log.error(e.getMessage());
    }
    if (hashString == null) {
      hashString = userName;
    }

    if (userNameMap == null) {
      userNameMap = new HashMap();
      cacheData.put("USER_NAME_LIST", userNameMap);
    }

    // Putting the same hash again overwrites one entry, so repeated links for an owner do not grow
    // the map.
    userNameMap.put(hashString, userName);
    return hashString;
  }

  /**
   * Looks up the session-scoped Hashtable that holds the user-name map. It reaches the
   * CacheManager through the session's servlet context, so it needs only a request and no
   * BajaContext.
   */
  private static Hashtable getCachedObject(HttpServletRequest request, String cacheString)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

    Hashtable cacheData = (Hashtable)cacheMgr.getCachedObject(session, cacheString);
    if (cacheData == null) {
      cacheData = new Hashtable();
      // A new empty table is stored right away, so later calls in the same session share the same
      // instance.
      cacheMgr.setCachedObject(session, cacheString, cacheData, 9223372036854775807L);
    }

    return cacheData;
  }

  /**
   * Returns the state map for one page of this session. Callers change it in place, for example by
   * removing "sorted", and later lookups in the session read the same map.
   */
  public static HashMap getPageState(HttpServletRequest request, String pageName)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();

    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // Each page keeps its own state map, keyed by page name plus a fixed suffix.
    String cacheString = pageName + "pageStateCacheName";
    // For example, page pref/publicNotifRules keeps its state under
    // "pref/publicNotifRulespageStateCacheName".
    HashMap cacheData = (HashMap)cacheMgr.getCachedObject(session, cacheString);
    if (cacheData == null) {
      cacheData = new HashMap();
      cacheMgr.setCachedObject(session, cacheString, cacheData, 9223372036854775807L);
    }

    return cacheData;
  }

  /**
   * Looks up the rule's target type in the map built from the type cursor, under the key
   * name|owner, and asks NotifRule.isExcludedEmDbType about it.
   */
  private static boolean isEmbeddedDBType(String name, String owner, HashMap map)
  {
    // A rule is shown only if it has a target type that is not excluded. A missing type entry
    // hides it.
    String tType = (String)map.get(name + "|" + owner);

    if ((null != tType) && (!NotifRule.isExcludedEmDbType(tType)))
    {
      return true;
    }

    return false;
  }
}
