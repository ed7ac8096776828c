package oracle.sysman.eml.pref;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.resources.NotifMsg;

/**
 * Base bean behind the notification rule create/edit sub pages. State is built lazily: getters
 * that need page data call the subclass's getRulePageData() when m_nodeValue is still null, so
 * each subclass must set m_nodeValue there or those getters will call it again on every access.
 */
public abstract class NotifRule

implements NotifRuleConstants

{

   /**
    * Constructor.
    *
    * @param pageInfo
    */
   public NotifRule(PageInfo pageInfo)
   {
      // The context and request are kept for the lifetime of this object; every cache lookup below
      // goes through them, so one instance serves a single request.
      m_context = pageInfo.getServletContext();
      m_request = pageInfo.getServletRequest();

      // The trailing slash lets callers append relative paths directly, e.g. a console path
      // "/console" becomes "/console/" and then "/console/pref/configNotifRules".
      m_contextPath = EMServletUtil.getContextPath(m_context) + "/";
      m_consoleServletPath = EMServletUtil.getConsoleServletPath(m_context) + "/";

      m_ruleMainPage = URLUtil.getURL(m_consoleServletPath + "pref/configNotifRules",
                                      null);

       // The bundle is chosen per request, so labels and messages follow the locale of the current
       // request rather than the server default.
       m_notifRB = NLSUtil.getBundle(NotifMsg.class.getName(), m_request);
   }

   /**
    * Get the node value.
    *
    * @return node value
    */
   public String getNodeValue()
   {
      // Lazy load: the first caller triggers getRulePageData(); later calls reuse the value it
      // set.
      if (m_nodeValue == null)
      {
         getRulePageData();
      }

      return m_nodeValue;
   }

   /**
    * Return if it is session cache lost
    *
    * @return true if session lost otherwise false
    */
   public boolean getCacheLost()
   {
      return m_cacheLost;
   }

   /**
    * Return if needs to show details data area, i.e the page body
    *
    * @return true if needs to show details data area otherwise false
    */
   public boolean getShowDetails()
   {
      return m_showDetails;
   }

   /**
    * Return if needs to hide details data area
    *
    * @return true if needs to hide details data area otherwise false
    */
   public boolean getHideDetails()
   {
      return !m_showDetails;
   }

   /**
    * Return message if need to hide details data area
    *
    * @return message
    */
   public String getNoDetailsMsg()
   {
      return m_noDetailsMsg;
   }

   /**
    * Getter for JSP if need to show validation errors.
    *
    * @return true if need to show validation errors otherwise false.
    */
   public boolean getShowValErr()
   {
      // Loading the page data first matters because getRulePageData() is where validation errors
      // are expected to be collected into m_valErrMsg.
      if (m_nodeValue == null)
      {
         getRulePageData();
      }

      // A null list and an empty list both mean no errors to show.
      return (m_valErrMsg != null) && (m_valErrMsg.size() > 0);
   }

   /**
    * Getter for validation errors data
    * @return ArrayList of HashMap containing validation errors data
    */
   public ArrayList getValErrData()
   {
      // Each error is a String[3] of label, long description and anchor; one map is built per
      // error for the JSP table. m_valErrMsg must not be null here, so callers check
      // getShowValErr() first.
      ArrayList errData = new ArrayList();

      for (int i=0; i<m_valErrMsg.size(); i++)
      {
         HashMap oneRow = new HashMap();

         String [] oneErr = (String [])m_valErrMsg.get(i);
         oneRow.put("text", oneErr[0]);
         oneRow.put("longDesc", oneErr[1]);
         String dest = oneErr[2];
         // A blank anchor gets no "destination" entry, so only errors tied to a field render as a
         // link, e.g. "ruleName" becomes "#ruleName".
         if ((dest != null) && (dest.trim().length() > 0))
         {
            oneRow.put("destination", "#" + dest);
         }

         errData.add(oneRow);
      }

      return errData;
   }

   /**
    * Getter for jsp for the message type
    * @return message type
    */
   public String getMsgType()
   {
      // Falls back to error when nothing set a type, and stores that value, so later getMsg()
      // calls see "error" as well.
      if (m_msgType == null)
      {
          //default to error
          m_msgType = "error";
      }

      return m_msgType;
   }

   /**
    * Getter for jsp
    * @return info message
    */
   public String getMsg()
   {
      String msg = "";
      // An explicit, non-blank message wins; otherwise only the error type gets the generic
      // correction text, and an info type with no message yields "".
      if (m_msg != null && m_msg.trim().length() > 0)
      {
         msg = m_msg;
      }
      else
      {
         // if type is error, we have some hard coded message.
         if ("error".equals(m_msgType))
         {
             msg = m_notifRB.getString("CORRECT_ERRORS_MSG");
         }
      }

      return msg;
   }

   /**
    * Getter for detail display
    *
    * @return true if details to show otherwise false
    */
   public boolean getShowContents()
   {
      if (m_nodeValue == null)
      {
         getRulePageData();
      }

      // Only the node value "okNode" shows the contents; "errNode", set when the session cache is
      // gone, hides them. m_nodeValue must be non-null after getRulePageData() or this throws.
      return (m_nodeValue.equals("okNode"));
   }

   /**
    * Table minimum value.
    *
    * @return  minimum number of rows to display
    */
   public int getMinValue()
   {
      return 1;
   }

   /**
    * Table block size. Defaults to 10
    *
    * @return  max number of rows to display
    */
   public int getBlockSize()
   {
      return TABLE_BLOCK_SIZE;
   }

   public boolean getEditMode()
   {
      // m_mode is null until initPageHeaderAndTitle() has read it from the cache, so this and
      // getCreateMode() throw if called before the title is built.
      return m_mode.equals(RULE_MODE_EDIT);
   }

   public boolean getCreateMode()
   {
      return m_mode.equals(RULE_MODE_CREATE);
   }

   /**
    * Getter for JSP to retrieve page headers and page title
    * @return page header
    */
   public String getCreateEditHeader()
   {
      return getTitle();
   }

   public String getTitle()
   {
      // Two-step fill: the subclass may set the header while loading its data; if it did not, the
      // header is built from the session cache.
      if (m_pageHeader == null)
      {
         getRulePageData();
      }

      if (m_pageHeader == null)
      {
         initPageHeaderAndTitle();
      }

      return m_pageHeader;
   }

   protected void initPageHeaderAndTitle()
   {
      // When the session cache is gone, the page is flagged as lost and switched to "errNode",
      // leaving the header and mode null.
      HashMap cacheData = (HashMap)getCachedObject(m_context, m_request.getSession(), NOTIF_RULE_CACHE_NAME);
      if (cacheData == null)
      {
         //session expired
         m_cacheLost = true;
         m_nodeValue = "errNode";

         return;
      }

      m_mode = (String)cacheData.get(RULE_MODE);

      String ruleName = (String)cacheData.get(RULE_GENERAL_NAME);
      // Create mode shows a fixed title; any other mode formats the rule name into the edit title,
      // e.g. a pattern "Edit {0}" with "MyRule" gives "Edit MyRule".
      if (m_mode.equals(RULE_MODE_CREATE))
      {
         m_pageHeader = m_notifRB.getString("CREATE_NOTIF_RULE");
      }
      else
      {
         Object[] args = new Object[] { ruleName };
         String editMsg = m_notifRB.getString("EDIT_NOTIF_RULE2");
         m_pageHeader = MessageFormat.format(editMsg, args);
      }
   }

   /**
    * Error message.
    *
    * @return error message if any
    */
   public String getErrorMessage()
   {
      return m_errMsg;
   }

   /**
    * URL to Rule main page.
    *
    * @return URL
    */
   public String getRuleMainPage()
   {
      return m_ruleMainPage;
   }

   /**
    * Retrieve tool tip for maximum allowed selection.
    *
    * @return tool tip
    */
   public String getSelObjMaxLenTip()
   {
      return m_selObjMaxLenTip;
   }

   /**
    * jsp bindings
    */
   public String getFormName()
   {
      // Column 2 of s_subTabs is the form name, so the index a subclass returns must lie within
      // 0..5.
      return s_subTabs[getPageIndex()][2];
   }

   public int getSelectedPageIndex()
   {
      return getPageIndex();
   }

   public ArrayList getSubTabs()
   {
      // Same cache-loss handling as the header; callers get null instead of a list in that case.
      HashMap cacheData = (HashMap)getCachedObject(m_context, m_request.getSession(), NOTIF_RULE_CACHE_NAME);
      if (cacheData == null)
      {
         //session expired
         m_cacheLost = true;
         m_nodeValue = "errNode";

         return null;
      }

      ArrayList subTabs = new ArrayList();

      for (int i=0; i<s_subTabs.length; i++)
      {
         HashMap oneRow = new HashMap();

         oneRow.put("tabName",m_notifRB.getString(s_subTabs[i][1]));

         // Gray out Jobs tab when it is duration rule 
         if( getIsDurationRule() && (i == 4) )
         {
            oneRow.put("grayOut", "true");
         }

         // Every tab submits the form of the current page, and only the event differs, e.g.
         // "switchTabToAvail", which lets the current page's input be handled before the switch.
         oneRow.put("onClickScript", "submitForm('" + s_subTabs[getPageIndex()][2] + "',1,{event:'" + SWITCH_TAB_EVENT_PREFIX + s_subTabs[i][3] + "'}, false); return false;");

         subTabs.add(oneRow);
      }

      return subTabs;
   }

   protected abstract int getPageIndex();

   protected abstract void getRulePageData();

   /**
    * Adds the common validation errors flagged on the request. Nothing is added unless
    * "validationFailed" is TRUE, and errors are appended to any already collected, so a subclass
    * may call this before or after its own checks.
    */
   protected void checkCommonErrors()
   {
      Boolean failed = (Boolean)m_request.getAttribute("validationFailed");
      if ((failed != null) && failed.booleanValue())
      {
         //validation failed, report errors
         if (m_valErrMsg == null)
         {
            m_valErrMsg = new ArrayList();
         }

         String internalError = (String)m_request.getAttribute("internalError");
         if ((internalError != null) && (internalError.trim().length() > 0))
         {
            // An internal error also replaces the page message and forces the error type, whereas
            // the other two checks only add rows.
            m_msg = m_notifRB.getString("ERROR_OCCURRED_MSG");

            m_msgType = "error";
            String[] error = new String[3];
            error[0] = m_notifRB.getString("INTERNAL_ERR_MSG");
            error[1] = internalError;
            error[2] = "";
            m_valErrMsg.add(error);
         }

         Boolean noSelectedItem = (Boolean)m_request.getAttribute("noSelectedItem");
         if ((noSelectedItem != null) && noSelectedItem.booleanValue())
         {
            String[] error = new String[3];
            // One row is shared by the four selectable sub pages, so its label joins their names
            // with commas.
            error[0] = m_notifRB.getString("AVAILABILITY") +
                       ", " + m_notifRB.getString("METRICS") +
                       ", " + m_notifRB.getString("POLICIES") +
                       ", " + m_notifRB.getString("JOBS");
            error[1] = m_notifRB.getString("NO_ITEM_SELECTED");
            error[2] = "";
            m_valErrMsg.add(error);
         }

         Boolean duplicateRuleName = (Boolean)m_request.getAttribute("duplicateRuleName");
         if ((duplicateRuleName != null) && duplicateRuleName.booleanValue())
         {
            String[] error = new String[3];
            error[0] = m_notifRB.getString("RULE_NAME");
            error[1] = m_notifRB.getString("RULE_NAME_DUPLICATE_ERR");
            error[2] = "";
            m_valErrMsg.add(error);
         }
      }
   }
   
   public boolean getIsDurationRule()
   {
      // Unlike the getters above, there is no null check on the cache here, so this throws once
      // the session cache is gone.
      HashMap cacheData = (HashMap)getCachedObject(m_context, m_request.getSession(), NOTIF_RULE_CACHE_NAME);
      Boolean durationSelected = (Boolean)cacheData.get(RULE_DUR_SELECTED);
      // Identity comparison with Boolean.TRUE only matches the canonical instance; a Boolean built
      // by other means compares false.
      return (durationSelected != null && durationSelected == Boolean.TRUE);
   }

   /**
    * Get data saved in the session based cache
    *
    * @param context            the servlet context
    * @param session            the http session
    * @param cacheName          the name of the cache
    * @return                   data in the cache
    */
   protected static Object getCachedObject(ServletContext context, HttpSession session, String cacheName)
   {
      // Any null argument reads as an empty cache, which the callers above treat as a lost
      // session.
      if (context == null || session == null || cacheName == null)
      {
         return null;
      }

      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

      return cacheMgr.getCachedObject(session, cacheName);
   }

   /**
    * Save data in the session based cache
    *
    * @param context            the servlet context
    * @param session            the http session
    * @param cacheName          the name of the cache
    * @param cacheData          data to save in the cache
    */
   protected static void setCachedObject(ServletContext context, HttpSession session, String cacheName, Object cacheData)
   {
      // Long.MAX_VALUE is passed as the inactive time, i.e. no practical expiry limit beyond what
      // the cache manager itself applies.
      setCachedObject(context, session, cacheName, cacheData, Long.MAX_VALUE);
   }

   /**
    * Save data in the session based cache
    *
    * @param context            the servlet context
    * @param session            the http session
    * @param cacheName          the name of the cache
    * @param cacheData          data to save in the cache
    * @param maxInactiveTime    max inactive time of cache
    */
   protected static void setCachedObject(ServletContext context, HttpSession session, String cacheName, Object cacheData, long maxInactiveTime)
   {
      // Storing null is silently ignored, so this cannot be used to clear an entry;
      // resetCachedObject is the way to do that.
      if (context == null || session == null || cacheName == null || cacheData == null)
      {
         return;
      }

      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

      cacheMgr.setCachedObject(session, cacheName, cacheData, maxInactiveTime);
   }

   /**
    * Reset cache with new data
    *
    * @param context            the servlet context
    * @param session            the http session
    * @param cacheName          the name of the cache
    */
   protected static void resetCachedObject(ServletContext context, HttpSession session, String cacheName)
   {
      if (context == null || session == null || cacheName == null)
      {
         return;
      }

      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

      cacheMgr.resetCachedObject(session, cacheName);
   }

   /**
    * Return metric severity source target availability text names and hints.
    *
    * @return String[][] sevTextNamesHints containing severity source target availability text names and hints
    */
   protected static String[][] getAvailTextNamesHints(ResourceBundle nrb)
   {
      // Three parallel rows indexed alike: short labels, full hints, and an error flag stored as a
      // "true"/"false" string. All three rows must keep the same length and order.
      String sevTextNamesHints[][] =
             {
                {
                   nrb.getString("TARGET_UP_SHRT_MSG"),
                   nrb.getString("TARGET_DOWN_SHRT_MSG"),
                   nrb.getString("TARGET_HOST_UNREACHABLE_START_SHRT_MSG"),
                   nrb.getString("TARGET_HOST_UNREACHABLE_END_SHRT_MSG"),
                   nrb.getString("TARGET_UNREACHABLE_START_SHRT_MSG"),
                   nrb.getString("TARGET_UNREACHABLE_END_SHRT_MSG"),
                   nrb.getString("TARGET_METRIC_ERROR_START_SHRT_MSG"),
                   nrb.getString("TARGET_METRIC_ERROR_END_SHRT_MSG"),
                   nrb.getString("TARGET_BLACKOUT_STARTED_SHRT_MSG"),
                   nrb.getString("TARGET_BLACKOUT_ENDED_SHRT_MSG")
                },

                {
                   nrb.getString("TARGET_UP"),
                   nrb.getString("TARGET_DOWN"),
                   nrb.getString("TARGET_HOST_UNREACHABLE_START"),
                   nrb.getString("TARGET_HOST_UNREACHABLE_END"),
                   nrb.getString("TARGET_UNREACHABLE_START"),
                   nrb.getString("TARGET_UNREACHABLE_END"),
                   nrb.getString("TARGET_METRIC_ERROR_START"),
                   nrb.getString("TARGET_METRIC_ERROR_END"),
                   nrb.getString("TARGET_BLACKOUT_STARTED"),
                   nrb.getString("TARGET_BLACKOUT_ENDED")
                },

                //flag whether it errors
                {
                   "false",
                   "false",
                   "true",
                   "true",
                   "true",
                   "true",
                   "true",
                   "true",
                   "false",
                   "false"
                }
             };

      return sevTextNamesHints;
   }

   /**
    * Check whether the given type of database is one of non-embedded db's
    *
    * @param type          the type of the db
    * @return              true if excluded; false otherwise
    */
   protected static boolean isExcludedEmDbType(String type)
   {
      // A linear scan suits the one-entry table; a null type throws.
      for (int i=0; i<s_nonEmbeddedDBType.length; i++)
      {
         if (type.equals(s_nonEmbeddedDBType[i]))
         {
            return true;
         }
      }

      return false;
   }

/////////////////////////
// static data members //
/////////////////////////

   protected final static String RESPONSE_METRIC_NAME = "Response";

   protected final static String STATUS_METRIC_COLUMN = "Status";

   // Event prefix for when a tab is clicked
   protected final static String SWITCH_TAB_EVENT_PREFIX = "switchTabTo";

   /**
    * Non-final, so any change here affects every page sharing this class.
    */
   protected static int TABLE_BLOCK_SIZE = 10;

   // Sequence of sub tabs: relative URL, label key, form name and event suffix
   protected static final String[][] s_subTabs = {{"notif/ruleGeneral", "GENERAL", "ruleGeneral", "General"},
                                            {"notif/ruleAvail", "AVAILABILITY", "ruleAvail", "Avail"},
                                            {"notif/ruleMetrics", "METRICS", "ruleMetrics", "Metrics"},
                                            {"notif/rulePolicies", "POLICIES", "rulePolicies", "Policies"},
                                            {"notif/ruleJobs", "JOBS", "ruleJobs", "Jobs"},
                                            {"notif/ruleMethods", "ACTIONS", "ruleMethods", "Methods"}};

   //non-embedded db target types
   protected static String[] s_nonEmbeddedDBType = {"oracle_emrep"};

   //cache value check box info
   protected static String[] s_metricCheckBoxCacheID = {"METRIC_CRITICAL",
                                                        "METRIC_WARNING",
                                                        "METRIC_CLEAR",
                                                        "METRIC_SUCCEED_ON_CRITICA",
                                                        "METRIC_PROBLEM_ON_CRITICAL",
                                                        "METRIC_SUCCEED_ON_WARNING",
                                                        "METRIC_PROBLEM_ON_WARNING"};
   /**
    * The three s_metricCheckBox arrays are parallel: entry i of the cache IDs, field names and
    * message keys describe the same check box, so all three must change together.
    */
   protected static String[] s_metricCheckBoxName = {"critical",
                                                     "warning",
                                                     "clear",
                                                     "succeedOnCritical",
                                                     "problemOnCritical",
                                                     "succeedOnWarning",
                                                     "problemOnWarning"};
   protected static String[] s_metricCheckBoxMsgID = {"CRITICAL",
                                                      "WARNING",
                                                      "CLEAR",
                                                      "SUCCEEDED",
                                                      "PROBLEM",
                                                      "SUCCEEDED",
                                                      "PROBLEM"};

   /**
    * Parallel arrays, like the metric ones: same index, same check box.
    */
   protected static String[] s_policyCheckBoxCacheID = {"POLICY_VIOLATION",
                                                        "POLICY_CLEAR",
                                                        "POLICY_SUCCEED_ON_VIOLATION",
                                                        "POLICY_PROBLEM_ON_VIOLATION"};
   protected static String[] s_policyCheckBoxName = {"violation",
                                                     "clear",
                                                     "succeedOnViolation",
                                                     "problemOnViolation"};
   protected static String[] s_policyCheckBoxMsgID = {"VIOLATION",
                                                      "CLEAR",
                                                      "SUCCEEDED",
                                                      "PROBLEM"};

   /**
    * Parallel arrays; here the cache IDs and the message keys are the same strings.
    */
   protected static String[] s_jobCheckBoxCacheID = {"JOB_SCHEDULED",
                                                     "JOB_STARTED",
                                                     "JOB_SUSPENDED",
                                                     "JOB_SUCCEEDED",
                                                     "JOB_PROBLEM",
                                                     "JOB_ACTIONREQUIRED"};
   protected static String[] s_jobCheckBoxName = {"scheduled",
                                                  "started",
                                                  "suspended",
                                                  "succeeded",
                                                  "problem",
                                                  "actionrequired"};
   protected static String[] s_jobCheckBoxMsgID = {"JOB_SCHEDULED",
                                                   "JOB_STARTED",
                                                   "JOB_SUSPENDED",
                                                   "JOB_SUCCEEDED",
                                                   "JOB_PROBLEM",
                                                   "JOB_ACTIONREQUIRED"};

//////////////////////////
// member data members //
//////////////////////////

   protected ServletContext m_context = null;

   protected HttpServletRequest m_request = null;

   protected String m_contextPath = null;
   protected String m_consoleServletPath = null;

   protected String m_nodeValue = null;

    //error msg
   protected String m_errMsg = null;

   //normal msg or error msg
   protected String m_msg = null;

   //message type: info or error
   protected String m_msgType = null;

   //session cache lost
   protected boolean m_cacheLost = false;

   //user input validation errors
   protected ArrayList m_valErrMsg = null;

   //rule create or edit mode
   protected String m_mode = null;

   //page header
   protected String m_pageHeader = null;

   //tool tip for maximum allowed selection
   protected String m_selObjMaxLenTip = null;

   //main notification rule url
   protected String m_ruleMainPage = null;

   //flag to show details data area, otherwise show the message area
   protected boolean m_showDetails = true;

   //message for hiding details data area
   protected String m_noDetailsMsg = "";

   //notification rule resource bundle
   protected ResourceBundle m_notifRB = null;
}
