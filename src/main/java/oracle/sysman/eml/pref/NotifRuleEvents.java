package oracle.sysman.eml.pref;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.StringTokenizer;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.servlet.http.HttpServletResponse;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import java.io.IOException;
import javax.servlet.ServletContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.sysman.connector.common.data.NotificationDAO;
import oracle.sysman.core.common.notification.DeviceManager;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.admin.rep.AdminUtil;

/**
   * Page event handlers for the notification rule pages.
   */
  public class NotifRuleEvents implements Constants
  {
    /**
     * Shared log4j category of the handlers; each debug line is guarded by isDebugEnabled, so the
     * string concatenations, including the loops that print whole arrays, run only when debug
     * logging is on.
     */
    private static final Category m_log = Category.getInstance(NotifRuleEvents.class);

    private static final String EMAIL_ADDRESSES_SOURCE = "emailAddresses";
    private static final String EMAIL_ADDR = "emailAddr";
    private static final String EMAIL_FORMAT = "format";
    private static final String SELECTED = "selected";
    /**
     * Name of the session cache that holds the addresses picked for deletion under the key
     * DEL_USER; doNull resets it, handleEmailAddrEvents fills it and tryUpdateUserPref reads it
     * when the preferences are saved.
     */
    private static final String DEL_CACHE = "DEL_CACHE";
    /**
     * Second cache holding the same DEL_USER map, kept for the delete confirmation page: doNull
     * leaves it alone, so confirmUpdate can still read the addresses after the first save attempt,
     * and confirmUpdate resets it when it is done.
     */
    private static final String DEL_CONFIRM_CACHE = "DEL_CONFIRM_CACHE";
    private static final String CLEAR_ALERT="CLEAR_ALERT";
    /**
     * The incident rules path; cancelAssignData and doAssignData redirect to the same path,
     * written there as a literal, instead of loading the configure rules page.
     */
    private static final String RULES_URL = "/em/faces/incidentRules";

    /**
     * Last step shared by many handlers: checks that the page carries its required properties and
     * answers with either an error page holding the messages or the page itself with its help
     * topic set. Only the rule detail page (rule name and owner) and the assignment confirmation
     * page (fromPage) have required properties; for every other page params stays null.
     */
    public static EventResult doLoad(BajaContext context,
                                     Page page,
                                     PageEvent event)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.doLoad: IN");
      EventResult result = null;
      String[] params = null;
      String curPageName = page.getName();
      if (curPageName.equals("pref/notifRuleDetail"))
      {
        params = new String[]{"notifRuleName", "notifRuleOwner"};
      }
      else if (curPageName.equals("pref/assignDataConfirmation"))
      {
        params = new String[]{"fromPage"};
      }
      else
      {
        // A plain load of the configure or public rules page, with no event or an event without a
        // name, drops the cached rule list so the table is read again from the repository. Named
        // events such as sort, goto or a save keep it, so checkbox states that getUserInput copied
        // into the cache are not lost before the page renders.
        if ((event == null || event.getName() == null) &&
            (curPageName.equals("pref/configNotifRules") ||
             curPageName.equals("pref/publicNotifRules")))
        {
          clearCachedRulesData(context, page);
        }
      }

      MessageData msgData = new MessageData();

      // PageUtil.checkParams looks at the listed properties of the page and fills msgData; a true
      // result sends the error page instead of the requested one.
      boolean error = PageUtil.checkParams(page,
                             params, msgData);

      if (error)
      {
        // The error page gets msgData as its data provider, so it renders the messages collected
        // by the parameter check.
        Page errorPage = new Page("error");
        UIEventResult errResult = new UIEventResult(errorPage);
        errResult.setDataProvider(msgData.toDataProvider());
        result = errResult;
      }
      else
      {
        // The help topic is set only on the success path; setupHelp leaves an empty topic for
        // pages it does not list.
        setupHelp(context, page);
        result = new EventResult(page);
      }

      if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.doLoad: OUT");
      return result;
    }

    /**
     * Shows the page again without the parameter check of doLoad. Before that it drops the session
     * attribute delEmailList and the DEL_CACHE cache, so addresses chosen for deletion in an
     * earlier round are not sent by a later save; DEL_CONFIRM_CACHE is kept for confirmUpdate.
     */
    public static EventResult doNull(BajaContext context,
                                     Page page,
                                     PageEvent event)
    {
      // getSession() without an argument creates the session when there is none, so the removal
      // below always has a session to work on.
      HttpSession session = context.getServletRequest().getSession();
      setupHelp(context, page);
      session.removeAttribute("delEmailList");
      NotifRulesPref.resetCachedObject(context, DEL_CACHE);
      return  new EventResult(page);
    }

    /**
     * Stores the column and direction of a table sort in the page state that NotifRulesPref keeps
     * under the page name, and resets the sorted flag there to "false" next to the new values.
     */
    public static EventResult doSort(BajaContext context,
                                     Page page,
                                     PageEvent event)
                                     throws Throwable
    {
      if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doSort(): IN");
      String sortValue = event.getParameter("value");
      String sortState = event.getParameter("state");
      // Runs before the state changes so the checkbox states of the rows on screen are first
      // copied into the cached rule list; its return value is not needed here, only that effect on
      // the cache.
      getUserInput(context, page, event);
      
      HashMap pageState = NotifRulesPref.getPageState(context.getServletRequest(),
                                                      page.getName());
      
      pageState.put("sortState",  sortState);
      pageState.put("sortValue",  sortValue);
      pageState.put("sorted",  "false");
      
      if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doSort(): OUT");
      // doLoad sees the named sort event and therefore keeps the cached rules, which still hold
      // the copied checkbox values.
      return doLoad(context, page, event);
  }
    
    /**
     * Stores the table range the user moved to (the value parameter) as navValue in the page
     * state, next to the sort and search values, copies the visible checkbox states into the cache
     * and reloads the page, keeping the cached rule list.
     */
    public static EventResult doGotoForTable(BajaContext context,
                                   Page page,
                                   PageEvent event)
   {
       if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doGotoForTable(): IN");
       EventResult result = null;
       String strValue = event.getParameter("value");
       HashMap pageState = NotifRulesPref.getPageState(context.getServletRequest(),
                                                          page.getName());
       pageState.put("navValue", strValue);
       getUserInput(context, page, event);
    
       if (m_log.isDebugEnabled()) m_log.debug("strValue="+strValue);
       if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doGotoForTable(): OUT");
       return doLoad(context, page, event);
    }

    /**
     * Keeps the search string in the page state when it has any non-blank character and removes it
     * otherwise; the stored value is the parameter as sent, so "  db1 " is kept with its spaces,
     * while "   " removes the key.
     */
    public static EventResult doSearch(BajaContext context,
                                       Page page,
                                       PageEvent event)
    {
     
      String search  = event.getParameter("searchString");
      if (m_log.isDebugEnabled()) m_log.debug("searchString="+search);
      HashMap pageState = NotifRulesPref.getPageState(context.getServletRequest(),
                                                      page.getName());

      if (search!=null && search.trim().length()>0)
      {
        pageState.put("searchString", search);
      }
      else
      {
        pageState.remove("searchString");
      }
      
      // The cached rule list was built for the previous search string, so it is dropped and the
      // next load builds it again with the new one.
      clearCachedRulesData(context, page);
      
      // Returns the page directly rather than through doLoad, so no parameter check and no help
      // setup happen on this path.
      return new EventResult(page);
    }


    /**
     * Removes the search string from the page state and drops the cached rule list so the page is
     * built again without the filter.
     */
    public static EventResult clearSearch(BajaContext context,
                                          Page page,
                                          PageEvent event)
    {
      HashMap pageState = NotifRulesPref.getPageState(context.getServletRequest(),
                                                      page.getName());

      pageState.remove("searchString");
      
      clearCachedRulesData(context, page);
      
      return new EventResult(page);
    }
    
    // invalidate the cached rule data of the current rules page
    private static void clearCachedRulesData(BajaContext context, Page page)
    {
      // Picks the cached rule list that the current rules page uses and resets it; other pages are
      // left alone. The names must stay the same as those in getUserInput, since one reads and the
      // other invalidates the same entry.
      String curPageName = page.getName();
      if (curPageName.equals("pref/configNotifRules"))
      {
        // On the configure rules page a privileged user works on superNotifRuleCache and any other
        // user on myNotifRuleCache; the public rules page uses publicNotifRuleCache for everyone.
        if (LoginUtil.isUserPrivileged(context))
        {
          NotifRulesPref.resetCachedObject(context, "superNotifRuleCache");
        }
        else
        {
          NotifRulesPref.resetCachedObject(context, "myNotifRuleCache");
        }
      }
      else if (curPageName.equals("pref/publicNotifRules"))
      {
        NotifRulesPref.resetCachedObject(context, "publicNotifRuleCache");
      }
    }

    /**
     * Saves the Public and Send Email checkboxes of every rule in the cached list, not only the
     * rows on screen: getUserInput first merges the visible rows' checkbox values into the cache,
     * then all cached rows go to the repository in one call as four parallel arrays. The outcome
     * becomes request attributes, the rule caches are reset and the same page is loaded again.
     */
    public static EventResult updateNotifRulesOverviewData(BajaContext context,
                                                      Page page,
                                                      PageEvent event)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.updateNotifRulesOverviewData(): IN");
      HttpServletRequest request = context.getServletRequest();

      ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

      Page newPage = page;

      // Brings the submitted checkbox values of the visible rows into the cache before the arrays
      // are built; rows on other table ranges keep the values the cache already held.
      DictionaryData cacheData = getUserInput(context, page, event);

      // With no cached list (never loaded on this page, or expired) nothing is saved and the page
      // is simply loaded again with no message.
      if (cacheData==null)
      {
        if (m_log.isDebugEnabled()) m_log.debug("no rules to update data for ...");
      }
      else
      {
        // The cache keeps the rule rows as a GenDataObjectList under "row", the same list
        // getUserInput has just updated.
        GenDataObjectList list = (GenDataObjectList)cacheData.selectValue(null, "row");
        // getMax gives the count of all cached rows, which sizes the four arrays; index i below
        // describes the same rule in all four.
        int allSize = list.getMax();
        if (m_log.isDebugEnabled()) m_log.debug("allSize: "+allSize);

        // submit the updated rules for processing in db
        String currentOwner = NotifRulesPref.getCurrentOwner(context);
        if (m_log.isDebugEnabled()) m_log.debug("CURRENT USER NAME FROM SESSION: "+currentOwner);

        // 1 for a privileged user, else 0; passed on to updateOverviewData together with the
        // current owner.
        int privilegedUser = 0;
        if (LoginUtil.isUserPrivileged(context))
        {
          privilegedUser = 1;
        }

        String [] ruleNamesArray = new String[allSize];
        String [] ruleOwnersArray = new String[allSize];
        int [] publicCBIntArray = new int[allSize];
        int [] emailCBIntArray = new int[allSize];

        // getActualItem(i) walks the cached rows by position, including those outside the range
        // shown on screen.
        for (int i=0; i< allSize; i++)
        {
            DictionaryData oneRow = (DictionaryData)list.getActualItem(i);

            ruleNamesArray[i] = (String)(oneRow.selectValue(null, "notifRuleName"));

            ruleOwnersArray[i] = (String)(oneRow.selectValue(null, "notifRuleOwner"));

            // Only the exact string "true" counts as checked; null or any other value gives 0.
            // getUserInput writes "true" or "false" for the visible rows.
            if ("true".equals((String)(oneRow.selectValue(null, "publicChecked"))))
            {
              publicCBIntArray[i] = 1;
            }
            else
            {
              publicCBIntArray[i] = 0;
            }

            if ("true".equals((String)(oneRow.selectValue(null, "sendEmail"))))
            {
              emailCBIntArray[i] = 1;
            }
            else
            {
              emailCBIntArray[i] = 0;
            }
        }

        if (m_log.isDebugEnabled())
        {
          for (int i=0; i< allSize; i++)
          {
              m_log.debug(ruleNamesArray[i]+", "+ruleOwnersArray[i]+", "+publicCBIntArray[i]+", "+emailCBIntArray[i]);
          }
        }

        // updateOverviewData does not throw; it returns the exception it caught, or null after a
        // commit, so the error messages are chosen here.
        Exception ex = updateOverviewData(context, currentOwner, privilegedUser, ruleNamesArray, ruleOwnersArray, publicCBIntArray, emailCBIntArray);

        String updateMsg = "";
        if (ex != null)
        {
          updateMsg = nrb.getString("UPDATE_RULE_OVERVIEW_DB_ERR");
          String errMsg = "";
          if (ex instanceof SQLException)
          {
            int sqlCode = ((SQLException)ex).getErrorCode();
            if (m_log.isDebugEnabled()) m_log.debug("sqlCode: "+sqlCode);
            // The repository's error codes 20204, 20300 and 20302 select
            // USERS_DO_NOT_EXIST_ERR_MSG, RULES_DO_NOT_EXIST_ERR_MSG and
            // INVALID_RULE_DATA_ERR_MSG; any other SQL code shows the driver's message after a
            // fixed "Internal error." text and is written to the error log.
            if (sqlCode == 20204)
            {
              errMsg = nrb.getString("USERS_DO_NOT_EXIST_ERR_MSG");
            }
            else if (sqlCode == 20300)
            {
              errMsg = nrb.getString("RULES_DO_NOT_EXIST_ERR_MSG");
            }
            else if (sqlCode == 20302)
            {
              errMsg = nrb.getString("INVALID_RULE_DATA_ERR_MSG");
            }
            else
            {
              errMsg = "Internal error.\n"+((SQLException)ex).getMessage();
              m_log.error("Unexpected error happened while updating rule overview data: ",ex);
            }
          }
          else
          {
            // Failures that are not SQL exceptions get the same internal error text and are logged
            // as well.
            errMsg = "Internal error.\n"+ex.getMessage();
            m_log.error("Unexpected error happened while updating rule overview data: ",ex);
          }
          // The page reads these three request attributes to show either the failure header with
          // its detail or, below, the success message; they live only for this request.
          request.setAttribute("updateSucceeded", "false");
          request.setAttribute("updateMessage", updateMsg);
          request.setAttribute("updateFailedMessage", errMsg);
        }
        else
        {
          // On success updateMessage and updateSucceededMessage both carry UPDATE_SUCCEEDED_MSG.
          request.setAttribute("updateSucceeded", "true");
          request.setAttribute("updateMessage", nrb.getString("UPDATE_SUCCEEDED_MSG"));
          request.setAttribute("updateSucceededMessage", nrb.getString("UPDATE_SUCCEEDED_MSG"));
        }

        // The caches are reset whether the save worked or not, so the reload shows what the
        // repository holds rather than the submitted checkboxes. For a privileged user the super,
        // SNMP and program rule caches are reset; for others the own and public lists, since a
        // changed Public checkbox changes what the public list shows.
        if (LoginUtil.isUserPrivileged(context))
        {
          if (m_log.isDebugEnabled()) m_log.debug("resetting cache: superNotifRuleCache");
          NotifRulesPref.resetCachedObject(context, "superNotifRuleCache");
          if (m_log.isDebugEnabled()) m_log.debug("resetting cache: snmpNotifRuleCache");
          NotifRulesPref.resetCachedObject(context, "snmpNotifRuleCache");
          if (m_log.isDebugEnabled()) m_log.debug("resetting cache: programNotifRuleCache");
          NotifRulesPref.resetCachedObject(context, "programNotifRuleCache");
        }
        else
        {
          if (m_log.isDebugEnabled()) m_log.debug("resetting cache: myNotifRuleCache");
          NotifRulesPref.resetCachedObject(context, "myNotifRuleCache");
          if (m_log.isDebugEnabled()) m_log.debug("resetting cache: publicNotifRuleCache");
          NotifRulesPref.resetCachedObject(context, "publicNotifRuleCache");
        }
      }

      if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.updateNotifRulesOverviewData(): OUT");
      // Loads the same page; its named event means doLoad does not reset the cache again, which
      // was already reset above.
      return doLoad(context, newPage, event);
    }

    // copies the checkbox states of the visible table rows into the cached rule data
    private static DictionaryData getUserInput(BajaContext context,
                                               Page page,
                                               PageEvent event)
    {
      // Copies the Public and Send Email checkbox values of the rows shown in notifRuleTable into
      // the matching rows of the cached rule list and returns that cache, or null when there is
      // none. The cache name is chosen as in clearCachedRulesData: by page and, on the configure
      // page, by privilege.
      String cacheName = "";

      String pageName = page.getName();

      if (pageName.equals("pref/configNotifRules"))
      {
        if (LoginUtil.isUserPrivileged(context))
        {
          cacheName = "superNotifRuleCache";
        }
        else
        {
          cacheName = "myNotifRuleCache";
        }
      }
      else if (pageName.equals("pref/publicNotifRules"))
      {
        cacheName = "publicNotifRuleCache";
      }

      if (m_log.isDebugEnabled()) m_log.debug("cacheName: "+cacheName);

      // The cache is a DictionaryData whose "row" entry is the rule list; without it there is
      // nothing to copy into.
      DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, cacheName);

      if (cacheData==null)
      {
        return null;
      }

      GenDataObjectList list = (GenDataObjectList)cacheData.selectValue(null, "row");

      // notifRuleTable:length is the number of rows the table showed; it must be present and
      // numeric, since parseInt throws NumberFormatException on null or other text.
      String lengthStr = event.getParameter("notifRuleTable:length");
      if (m_log.isDebugEnabled()) m_log.debug("lengthStr="+lengthStr);
      int visibleSize = Integer.parseInt(lengthStr);

      for (int i=0; i<visibleSize; i++)
      {
        String ruleName = event.getParameter("notifRuleTable:notifRuleName:"+i);
        // Rows without a rule name in the request are skipped, so their cached values stay as they
        // were.
        if (ruleName!=null && ruleName.length()!=0)
        {
          String publicValue= event.getParameter("notifRuleTable:makePublicCheckbox:"+i);
          // A checkbox that is not checked sends no parameter, so anything other than "true", null
          // included, is stored as "false"; e.g. a box the user cleared arrives as null and
          // becomes "false".
          if (!"true".equals(publicValue))  publicValue = "false";

          String sendEmail = event.getParameter("notifRuleTable:emailCheckbox:"+i);

          if (!"true".equals(sendEmail))  sendEmail = "false";

          // Table row i is taken as row i of the cached list through getItem, so the visible rows
          // and the list must be in the same order and on the same range.
          DictionaryData oneRow = (DictionaryData)list.getItem(i);

          oneRow.put("publicChecked", publicValue);
          oneRow.put("sendEmail", sendEmail);
        }
      }
      return cacheData;
    }


  /**
   * Describes the action to be taken when the OK button is pressed on the
   * user preferences page.  This method gets the new user preferences data
   * (user password and email addresses) from the user preferences page and
   * stores it.
   *
   * @param context The BajaContext object in which the current request is being handled
   * @param page The Page that called this method
   * @param event The PageEvent event object that gets passed into this method
   *
   * @return The event result back from the doLoad or doNull method
   */
  public static EventResult updateUserPreferencesData(BajaContext context,
      Page page, PageEvent event)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateUserPreferencesData(): IN");

    HttpServletRequest request = context.getServletRequest();
    // The response is used only on the path where an expired account's password is changed and the
    // user is redirected.
    HttpServletResponse response = context.getServletResponse();;
    HttpSession session = request.getSession();
    // The preferences page is the target of every path of this handler except the delete
    // confirmation page for addresses still in use.
    Page newPage = new Page("pref/userPreferences");
    boolean shouldUpdate = true;  // for updating the user preferences
    Exception ex = null;

    ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

    // current user name from session
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if (m_log.isDebugEnabled())
      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

    //get repository user name
    String repositoryUserName = NotifRulesPref.getRepositoryUser(context);

    if (m_log.isDebugEnabled()) 
    {
      m_log.debug("Repository User : " + repositoryUserName);
    } 

    // When the signed-in name equals the repository user, ignoring case, updatePass is false: the
    // password checks are skipped and tryUpdateUserPref sends 0 as its password flag.
    boolean updatePass = true;

    if (currentOwner.equalsIgnoreCase(repositoryUserName))
    {
      updatePass = false;
    }

    String oldUserPwd = event.getParameter("oldUserPwd");
    String userPwd = event.getParameter("userPwd");
    String userConfirmPwd = event.getParameter("userConfirmPwd");
    String userEmail = "";
    boolean dup_flag = false;
    String dup_list = "";

    /** Take care of the email address list **/
    String lengthStr = event.getParameter("emailAddresses:length");
    int length = 0;

    // A missing or empty row count means there are no address rows; parseInt throws on any
    // non-numeric value.
    if (lengthStr != null && lengthStr.length() > 0)
      length = Integer.parseInt(lengthStr);

    if (m_log.isDebugEnabled())
      m_log.debug("length=" + length);

    ArrayList emailAddrOnlyList = new ArrayList();
    ArrayList emailFormatList = new ArrayList();
    HashSet parsedEmailAddrs = new HashSet();

    // The rows rebuilt here are put back on the request so the page can show the table again, one
    // row per address after splitting.
    GenDataObjectList emailAddrList = new GenDataObjectList();

    // k numbers the rebuilt rows; since one text box can yield several rows, k counts addresses,
    // not table rows, and becomes each row's value.
    int k = 0;

    for (int i=0; i<length; i++)
    {
      String emailAddr = event.getParameter("emailAddresses:emailAddr:" + i);
      String formatVal = event.getParameter("emailAddresses:format:" + i);
      String selectedVal = event.getParameter("emailAddresses:selected:" + i);

      if (m_log.isDebugEnabled())
        m_log.debug("emailAddr=" + emailAddr + " formatVal=" + formatVal);

      // Blank rows are skipped entirely, so an empty text box adds neither a row nor an address.
      if (emailAddr != null && emailAddr.trim().length() > 0)
      {
        // Double check if one textbox has more than one email addresses ...
        emailAddr = emailAddr.trim();

        StringTokenizer tokens = new StringTokenizer(emailAddr, ", ;");

        while (tokens != null && tokens.hasMoreTokens())
        {
          String item = tokens.nextToken();

          // Make sure there is no duplications in one textbox and among textboxes.
          if (!parsedEmailAddrs.contains(item.toUpperCase()))
          { 
            parsedEmailAddrs.add(item.toUpperCase());
          }
          else 
          {
            dup_list = dup_list.concat(item);
            dup_list = dup_list.concat(";");
            dup_flag = true;
            request.setAttribute("dup_list", dup_list);
          }

          boolean result = true;;
          // Verify the email address format using Java Mail API ...
          try
          {
            // The InternetAddress constructor parses the token and validate() checks it further; a
            // failure in either raises AddressException, which marks the token invalid.
            InternetAddress emailIntAddr = new InternetAddress(item);
            emailIntAddr.validate();     
          } 
          catch (AddressException aex)
          {
            result = false;
          }

          // Show "Invalid email address" message ...
          if (!result)
          {
            // The first invalid address ends the handler: the message names that address and
            // doNull shows the preferences page again. emailAddrList is not set on this path, and
            // the DUP_ lists hold only the addresses of earlier text boxes.
            request.setAttribute("updateFailedMessage", nrb.getString("EMAIL_ADDRESS_ERR") + item);
            request.setAttribute("updateSucceeded", "false");
            return doNull(context, newPage, event);
          }

          // The address is accepted here even when it is a duplicate; duplicates are refused as a
          // whole after the loop.
          emailAddrOnlyList.add(item);

          DictionaryData oneRow = new DictionaryData();
          oneRow.put("emailAddr", item);

          // The format choice "0", "1" or "2" sets exactly one of the long, short and pager flags
          // of the row and adds 1, 5 or 13 to emailFormatList, the number sent to the repository;
          // a missing or other value sets none of the flags and adds no number.
          if (formatVal != null && formatVal.equals("0"))
          {
            emailFormatList.add(new Integer(1));
            oneRow.put("long", "true");
            oneRow.put("short", "false");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("1"))
          {
            emailFormatList.add(new Integer(5));
            oneRow.put("long", "false");
            oneRow.put("short", "true");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("2"))
          {
            emailFormatList.add(new Integer(13));
            oneRow.put("long", "false");
            oneRow.put("short", "false");
            oneRow.put("pager", "true");
          }

          // selectedVal holds the index of the chosen table row, so every address split from that
          // text box is marked selected.
          if (selectedVal != null && selectedVal.equals(i + ""))
            oneRow.put("selected", "true");
          else
            oneRow.put("selected", "false");

          // value is k as a string, the row's position in the rebuilt list.
          oneRow.put("value", k + "");
          emailAddrList.addItem(oneRow);
          k++;

          if (userEmail.trim().length() == 0)
            userEmail = item;
          else
            userEmail = userEmail + ", " + item;
        } // inner while()

      } // if()

    // Set on every pass of the outer loop, so after the loop they hold the complete lists; with no
    // rows at all they are never set.
    request.setAttribute("DUP_FORMAT", emailFormatList);
    request.setAttribute("DUP_EMAIL", emailAddrOnlyList);
    } // outer for()

    // Reject the update when duplicate entries were found ....
    if (dup_flag)
    {
      String dup = (String) request.getAttribute("dup_list");
      if (dup!=null)
      {
        int pos = dup_list.lastIndexOf(";");
        dup=dup.substring(0,pos);
      }
      Object [] args = new Object[]{dup};
      
      // EMAIL_DEVICE_NAME_DUP_ERR receives the list of duplicates as its argument {0}.
      request.setAttribute("updateFailedMessage", MessageFormat.format(nrb.getString("EMAIL_DEVICE_NAME_DUP_ERR"), args));
      request.setAttribute("updateSucceeded", "false");
      return doNull(context, newPage, event);
    }

    request.setAttribute("emailAddrList", emailAddrList);

    if (m_log.isDebugEnabled())
      m_log.debug("userEmail=" + userEmail);

    // The arrays for the repository call are built from the two parallel lists, index by index.
    length = emailAddrOnlyList.size();

    // When no rows were entered both arrays are empty and the repository receives an empty address
    // list.
    String[] userEmailAddresses = new String[length];
    int[] userEmailFormats = new int[length];

    for (int i=0; i<length; i++)
    {
      userEmailAddresses[i] = (String) emailAddrOnlyList.get(i);
      userEmailFormats[i] = ((Integer) emailFormatList.get(i)).intValue();
    }

    /** Check if pwd/confirm pwd is required **/

    if (OSSOLogin.isExternAuthEnabled())
    {
      // With external authentication, user types "2" and "3" from OSSOLogin.getUserType get the
      // same placeholder in both password fields and updatePass cleared, so the password checks
      // are skipped and tryUpdateUserPref's password flag is 0; other types go through the checks.
      String type = OSSOLogin.getUserType(request, currentOwner);

      if (type != null && (type.equals("2") || type.equals("3")))
      {
        userPwd = "dummy";
        userConfirmPwd = "dummy";
        updatePass = false;  // no need to update password for these user types
      }
    }

    /**
     * Normalize the passwords and email address (null to empty, trimmed)
     */
    if (m_log.isDebugEnabled())
    {
       m_log.debug("user email from event parameter: " + userEmail);
    }

    // The three password fields and the address text are trimmed, and null becomes empty, before
    // validation; the same trimmed values are used for the update.
    if (oldUserPwd == null)
      oldUserPwd = "";
    else
      oldUserPwd = oldUserPwd.trim();

    if (userPwd == null)
      userPwd = "";
    else
      userPwd = userPwd.trim();

    if (userConfirmPwd == null)
      userConfirmPwd = "";
    else
      userConfirmPwd = userConfirmPwd.trim();

    if (userEmail == null)
      userEmail = "";
    else
      userEmail = userEmail.trim();

    /** Check if any errors occurred in the user preference panel  **/
    if (NotifRuleEvents.userPreferencesErrorOccurred(updatePass,
                                                     context,
                                                     oldUserPwd, userPwd,
                                                     userConfirmPwd,
                                                     userEmail, currentOwner))
    {
      // The validation sets one request flag per problem it finds (empty, mismatching or invalid
      // passwords, a bad address), and shouldUpdate false stops the save; the page then shows all
      // the flags at once.
      shouldUpdate = false;
    }

    ArrayList emailUsedList = null;

    // The save runs only when validation found nothing; otherwise the request gets the refill
    // values below.
    if (shouldUpdate)
    {
      /**
       * Do the actual update of the user preferences
       */
      String[] retValues = new String[1];
      retValues[0] = "false";

      try
      {
        // An account that has expired or is in its grace period can only change its password:
        // modify_password runs and the address list is not saved on that path.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        boolean expired = sc.isAccountExpired()||sc.isAccountInGracePeriod();

        if(expired)
        {
           modify_password(context, currentOwner, userPwd);
        }
        else
        {
          // For other accounts tryUpdateUserPref saves password and addresses in one call; a
          // non-empty returned list names addresses still used by rules, which leads to the delete
          // confirmation page below.
          emailUsedList = tryUpdateUserPref(context, currentOwner, userPwd,
                userConfirmPwd, userEmailAddresses, userEmailFormats,
                retValues, updatePass);
        }
        //refresh expiry data
        refreshExpiryData();

        // After an expired account's password change the user goes to the URL saved in the
        // session, which is removed first so it is used once, or to the console root when
        // AuditSessionHandler.showCustomAttributePage() holds. The handler still continues and
        // returns a page after sending the redirect.
        if(expired)
        {
           //After the password change of an expired account, redirect to the saved URL if any
           String redirectURL = (String)session.getAttribute("EM_redirectURL");
           if(redirectURL!=null)
           {
             session.removeAttribute("EM_redirectURL");
             response.sendRedirect(response.encodeRedirectURL(redirectURL));
           }
           else if(AuditSessionHandler.showCustomAttributePage())
           {
             //If session does not have a redirect URL; redirect to home
             response.sendRedirect(response.encodeRedirectURL("/em"));
           }
        }
      }
      catch (Exception e)
      {
        // Any failure of the update, the expiry refresh or the redirect lands here and is reported
        // below; SQL errors are told apart by their code.
        ex = e;
      }

      if (m_log.isDebugEnabled())
      {
        m_log.debug("emailUsedList=" + emailUsedList + " ex=" + ex);
        m_log.debug("retValues[0]=" + retValues[0]);
      }

      // ex is null only when every step in the try finished, including the expiry refresh and any
      // redirect.
      if (ex == null)
      {
        // Addresses in use by rules send the user to pref/delEmailConfirm with the address and
        // format lists on the request; confirmUpdate then resubmits them, reading the deletions
        // from DEL_CONFIRM_CACHE, which doNull leaves in place.
        if (emailUsedList != null && emailUsedList.size() > 0)
        {
          newPage = new Page("pref/delEmailConfirm");

          if (m_log.isDebugEnabled())
          {
            m_log.debug("emailUsedList=" + emailUsedList);
            m_log.debug("emailAddrOnlyList=" + emailAddrOnlyList +
                " emailFormatList=" + emailFormatList);
          }

          request.setAttribute("emailUsedList", emailUsedList);
          request.setAttribute("emailAddrOnlyList", emailAddrOnlyList);
          request.setAttribute("emailFormatList", emailFormatList);

          if (m_log.isDebugEnabled())
            m_log.debug("NotifRuleEvents.updateUserPreferencesData(): OUT");

          return doNull(context, newPage, event);
        }

        String updateSucceededMsg = nrb.getString("PREF_DATA_UPDATED_MSG");

        // retValues[0] stays "false" unless tryUpdateUserPref reports a gateway, so the
        // expired-account path, which does not call it, also adds GATEWAY_NOT_SETUP_MSG to the
        // success text.
        if (retValues[0].equals("false"))
        {
          // inform the user that the gateway is not set up
          updateSucceededMsg += nrb.getString("GATEWAY_NOT_SETUP_MSG");
        }

        if (m_log.isDebugEnabled())
        {
          m_log.debug("updateSucceededMsg=" + updateSucceededMsg);
        }

        // The page shows the success text from updateSucceededMessage.
        request.setAttribute("updateSucceeded", "true");
        request.setAttribute("updateSucceededMessage", updateSucceededMsg);
      }
      else
      {
        // something went wrong ...
        String errMsg = "";

        if (ex instanceof SQLException) // if it's a SQL exception
        {
          // Code 988 gets PASSWORD_INVALID_ERR; every other code gets INTERNAL_ERR_MSG followed by
          // the driver's message and is logged as an error.
          int sqlCode = ((SQLException) ex).getErrorCode();

          if (m_log.isDebugEnabled())
            m_log.debug("sqlCode: " + sqlCode + ", exception message: " +
                ex.getMessage());

          if (sqlCode == 988) // if user password is not correct
            errMsg = nrb.getString("PASSWORD_INVALID_ERR");
          else
          {
            errMsg = nrb.getString("INTERNAL_ERR_MSG") + '\n' + ex.getMessage();
            m_log.error("Unexpected error happened while saving user " +
                "preferences (email addresses): ", ex);
          }
        }
        else
        {
          if (m_log.isDebugEnabled())
            m_log.debug("exception message: " + ex.getMessage());

          errMsg = nrb.getString("INTERNAL_ERR_MSG") + '\n' + ex.getMessage();
          m_log.error("Unexpected error happened while saving user " +
              "preferences (email addresses): ", ex);
        }

        // On failure the page shows updateFailedMessage; the table rows set on the request earlier
        // let it show the entered addresses again.
        request.setAttribute("updateSucceeded", "false");
        request.setAttribute("updateFailedMessage", errMsg);
      }
    }
    else
    {
      /**
       * Put these values into the request so that the page can be
       * filled up again
       */
      if (m_log.isDebugEnabled())
        m_log.debug("Setting the error conditions and user pref value " +
            "to the http servlet request ...");

      // When validation failed the password fields go back empty and the address field keeps the
      // text joined from the accepted addresses.
      request.setAttribute("oldUserPwd", "");
      request.setAttribute("userPwd", "");
      request.setAttribute("userConfirmPwd", "");
      request.setAttribute("userEmail", userEmail);
    }

    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateUserPreferencesData(): OUT");

    // doLoad checks no parameters for the preferences page, sets its help topic and returns it.
    return doLoad(context, newPage, event);
  }

  /**
   * Handles the add rows, delete and test events of the email address list
   * on the user preferences page.
   *
   * @param context The BajaContext object in which the current request is being handled
   * @param page The Page that called this method
   * @param event The PageEvent event object that gets passed into this method
   *
   * @return The event result back from the doLoad method
   */
  public static EventResult handleEmailAddrEvents(BajaContext context,
                                                  Page page,
                                                  PageEvent event)
  {
    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.handleEmailAddrEvents(): IN");

    Page newPage = page;
    HttpServletRequest request = context.getServletRequest();
    HttpSession session = context.getServletRequest().getSession();

    NLSUtil.getBundle(NotifMsg.class.getName(), request);

    /** For email addresses **/
    String lengthStr = event.getParameter("emailAddresses:length");

    // to get CacheManager
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");

    // emailAddrDel accumulates across the loop: for each selected address on a delete, the whole
    // trimmed text of its box plus ";" is added, and the session's delEmailList gets the full
    // accumulated string appended each time, so entries repeat; tryUpdateUserPref and
    // confirmUpdate split the list on ";" and keep each value once.
    String emailAddrDel = "";
    String deletedEmail = "";
    String delimiter = ";";
    int length = 0;

    // As in updateUserPreferencesData, a missing or empty count gives no rows.
    if (lengthStr != null && lengthStr.length() > 0)
      length = Integer.parseInt(lengthStr);

    String emailsTest = "";
    boolean selectedForRemove = false;

    GenDataObjectList emailAddrList = new GenDataObjectList(false);

    if (m_log.isDebugEnabled())
      m_log.debug("length=" + length);

    int k = 0;

    // One pass per table row; each address token becomes one rebuilt row, except repeats within
    // the same box and, on a delete event, the addresses of the selected row.
    for (int i=0; i<length; i++)
    {
      String emailAddr = event.getParameter("emailAddresses:emailAddr:" + i);
      String formatVal = event.getParameter("emailAddresses:format:" + i);
      String selectedVal = event.getParameter("emailAddresses:selected:" + i);

      if (m_log.isDebugEnabled())
        m_log.debug("emailAddr=" + emailAddr + " formatVal=" + formatVal +
            " selectedVal=" + selectedVal);

      // Created anew for every row, so here repeats are dropped only within one text box; the same
      // address in two boxes stays twice, unlike updateUserPreferencesData, which compares across
      // boxes.
      HashSet parsedEmailAddrs = new HashSet();

      if (emailAddr != null && emailAddr.trim().length() > 0)
      {
        // Double check if one textbox has more than one email addresses ...
        emailAddr = emailAddr.trim();

        StringTokenizer tokens = new StringTokenizer(emailAddr, ", ;");

        while (tokens != null && tokens.hasMoreTokens())
        {
          String item = tokens.nextToken();

          // Skip duplicates within one textbox.
          if (!parsedEmailAddrs.contains(item.toUpperCase()))
            parsedEmailAddrs.add(item.toUpperCase());
          else
            continue;

          // Same row layout as updateUserPreferencesData: emailAddr, the three format flags,
          // selected and a running value; no numeric format is kept since nothing is saved here.
          DictionaryData oneRow = new DictionaryData();
          oneRow.put("emailAddr", item);

          if (formatVal != null && formatVal.equals("0"))
          {
            oneRow.put("long", "true");
            oneRow.put("short", "false");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("1"))
          {
            oneRow.put("long", "false");
            oneRow.put("short", "true");
            oneRow.put("pager", "false");
          }
          else if (formatVal != null && formatVal.equals("2"))
          {
            oneRow.put("long", "false");
            oneRow.put("short", "false");
            oneRow.put("pager", "true");
          }

          // The selected radio value is the index of the chosen table row, so every address of
          // that box counts as selected.
          if (selectedVal != null && selectedVal.equals(i + ""))
          {
            oneRow.put("selected", "true");

            // Add selected addresses to the delEmailList session variable to pass to deletion hand-off processing page.
            if (event.getName().equals("delete")==true)
            {
               // Append the delimiter to prepare for deletion.
               emailAddrDel = emailAddrDel.concat(emailAddr);
               emailAddrDel = emailAddrDel.concat(delimiter);

               String tempDelList = (String) session.getAttribute("delEmailList"); 
               if (tempDelList != null)
               { 
                   // Retrieve delimited list from the session and concatenate to new items.
                   session.setAttribute("delEmailList", tempDelList.concat(emailAddrDel));
               }
               else 
               {
                   session.setAttribute("delEmailList", emailAddrDel);
               }
               // continue also skips k++, so the rows that remain are numbered from 0 without
               // gaps; e.g. deleting the second of three rows gives values 0 and 1.
               selectedForRemove = true;
               // deleted rows are left out of the list
               continue;
            }
            else if (event.getName().equals("testEmails") == true)
            {
               // For a test, the selected addresses are joined with ", " as in userEmail; the row
               // stays in the list marked selected.
               if (emailsTest.length() == 0)
                 emailsTest = item;
               else
                 emailsTest = emailsTest + ", " + item;
            }
          }
          else
            oneRow.put("selected", "false");

          oneRow.put("value", k + "");
          emailAddrList.addItem(oneRow);
          k++;
        }
      }
    }

    // After a delete the whole session list is stored under DEL_USER in both DEL_CACHE and
    // DEL_CONFIRM_CACHE, as one shared map, after resetting both; Long.MAX_VALUE is the lifetime
    // passed to setCachedObject. Nothing is deleted in the repository until the preferences are
    // saved.
    if (selectedForRemove) 
    {
      deletedEmail = (String) session.getAttribute("delEmailList");

      // Save selected addresses for deletion into a new cache.
      NotifRulesPref.resetCachedObject(context, "DEL_CACHE");
      NotifRulesPref.resetCachedObject(context, "DEL_CONFIRM_CACHE");
      HashMap cacheData = new HashMap();
      cacheData.put("DEL_USER", deletedEmail);
      NotifRulesPref.setCachedObject(context, "DEL_CACHE", cacheData, Long.MAX_VALUE);
      NotifRulesPref.setCachedObject(context, "DEL_CONFIRM_CACHE", cacheData, Long.MAX_VALUE);
    }

    // The rebuilt list lets the page show the table with deleted rows gone and the remaining rows
    // renumbered.
    request.setAttribute("emailAddrList", emailAddrList);

    if (event.getName().equals("addRows"))
    {
      // To let the data loader know that "Add Rows" action is triggered
      request.setAttribute("addRowActionPerformed", Boolean.TRUE);
    }
    else if (event.getName().equals("delete"))
    {
      // to let the data loader know that "Delete" action is triggered
      request.setAttribute("deleteActionPerformed", Boolean.TRUE);

      if (m_log.isDebugEnabled())
        m_log.debug("selectedForRemove=" + selectedForRemove);

      if (!selectedForRemove) // nothing was selected for deletion
      {
        // The page reads this flag to tell the user that no address was chosen for deletion.
        request.setAttribute("noSelectionForDeletion", Boolean.TRUE);
      }
    }
    else if (event.getName().equals("testEmails")) // need to show a different page
    {
      // Testing leaves this page for testResults with testType testEmailDevice; doLoad checks no
      // parameters for it.
      newPage = new Page("testResults");
      newPage.setProperty("testType", "testEmailDevice");
    }

    if (m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.handleEmailAddrEvents(): OUT");

    return doLoad(context, newPage, event);
  }



  /**
   * Event handler that shows the details of the rule selected in the rules table.
   * This method prepares the rule detail page for the selected rule.
   */


  // ***********************************************************************
  // Event Handlers for Configure Rules Page **************************************
  // ***********************************************************************


  public static EventResult viewNotifRule(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.viewNotifRule(): IN");
    }

    // The return URL points back at the current page, so the detail page can lead back and
    // isPrefPage can tell preference pages from configuration pages.
    String returnUrl       = "";
    String retPageName     = BajaUtil.getServletContextPath(context, page.getName());
    returnUrl = PageUtil.getDestination(retPageName, null, null);

    // notifRuleTable:selected holds the chosen row's index, which picks that row's hidden name and
    // owner parameters.
    String selectedIndex   = event.getParameter("notifRuleTable:selected");
    String ruleName        = event.getParameter("notifRuleTable:notifRuleName:" + selectedIndex);
    String ruleOwner       = event.getParameter("notifRuleTable:notifRuleOwner:" + selectedIndex);

    if (m_log.isDebugEnabled()) {
      m_log.debug("selectedIndex: "  + selectedIndex);
      m_log.debug("ruleName: "       + ruleName);
      m_log.debug("ruleOwner: "      + ruleOwner);
      m_log.debug("returnUrl: "      + returnUrl);
    }

    // doLoad requires exactly these two properties on the detail page, so the detail page is shown
    // only with a rule name and owner.
    Page newPage = new Page("pref/notifRuleDetail");
    newPage.setProperty("notifRuleName", ruleName);
    newPage.setProperty("notifRuleOwner", ruleOwner);
    newPage.setProperty("returnUrl", returnUrl);

    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.viewNotifRule(): OUT");
    }

    return doLoad(context, newPage, event);
  }

  /**
   * Event handler that starts the creation of a new notification rule.
   * This method resets the rule cache and redirects to the general rule page in create mode.
   */
  public static EventResult createNewNotifRule(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.createNewNotifRule(): IN");
    }

    //RESET BEANS
    NotifRulesPref.resetCachedObject(context, "notifRuleCache");

    //INITIALIZE
    ServletContext servletContext   = (ServletContext) context.getService(ServletContext.class, null);
    // The editor starts from a cache that holds only MODE_CREATE; NotifRule.setCachedObject stores
    // it under notifRuleCache through the servlet context and session.
    HashMap cacheData = new HashMap();
    String mode = "MODE_CREATE";
    cacheData.put("MODE", mode);

    NotifRule.setCachedObject(servletContext, context.getServletRequest().getSession(), "notifRuleCache", cacheData);

    // The editor lives under the console servlet path at notif/ruleGeneral and is reached by a
    // redirect rather than by loading a page here.
    String consoleServletPath   = EMServletUtil.getConsoleServletPath(servletContext) + "/";
    String url = URLUtil.getURL(consoleServletPath + "notif/ruleGeneral", null);

    if (m_log.isDebugEnabled()) {
      m_log.debug("consoleServletPath=" +consoleServletPath );
      m_log.debug("url="+url);
    }

    return new EventResult(RedirectUtils.getRedirectPage(url)); //redirect
  }

  /**
   * Event handler that creates a new rule based on the rule selected in the rules table.
   * This method resets the rule cache and loads the selected rule in create mode.
   */
  public static EventResult createLikeNotifRule(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.createLikeNotifRule(): IN");
    }
    //RESET BEANS

    NotifRulesPref.resetCachedObject(context, "notifRuleCache");

    // "create" loads the selected rule as an edit would, but then clears its name and marks create
    // mode, so the editor starts from a copy.
    return createEditNotifRule(context, page, event, "create");

  }

  /**
   * Event handler that edits the rule selected in the rules table.
   * This method resets the rule cache and loads the selected rule in edit mode.
   */
  public static EventResult editNotifRule(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.editNotifRule(): IN");
    }
    //RESET BEANS
    NotifRulesPref.resetCachedObject(context, "notifRuleCache");

    // "edit" loads the selected rule and marks the cache MODE_EDIT.
    return createEditNotifRule(context, page, event, "edit");

  }

  /**
   * Shared by create-like and edit. A non-privileged user who does not own the rule gets the
   * confirmation page saying the rule cannot be changed; create-like skips that check since it
   * leaves the source rule alone. Otherwise getNotifRuleDetailData in editMode rebuilds
   * notifRuleCache from the repository and the user is redirected to the editor; a failure returns
   * to the configure page with a message.
   */
  private static EventResult createEditNotifRule(BajaContext context, Page page, PageEvent event, String mode){
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.createEditNotifRule(): IN");
    }
    HttpServletRequest request = context.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if (m_log.isDebugEnabled()) {
      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);
    }

    String selectedIndex   = event.getParameter("notifRuleTable:selected");
    String ruleName        = event.getParameter("notifRuleTable:notifRuleName:" + selectedIndex);
    String ruleOwner       = event.getParameter("notifRuleTable:notifRuleOwner:" + selectedIndex);

    if (m_log.isDebugEnabled()) {
      m_log.debug("selectedIndex: "  + selectedIndex);
      m_log.debug("ruleName: "       + ruleName);
      m_log.debug("ruleOwner: "      + ruleOwner);
    }

    Page newPage;

    if (!currentOwner.equals(ruleOwner) && !LoginUtil.isUserPrivileged(context) && !mode.equals("create")) {
      // the current user neither owns the rule nor is privileged: display a confirmation dialogue
      // telling that the current user cannot modify this rule

      newPage = new Page("pref/notifRuleConfirmation");

      newPage.setProperty("notifRuleName",  ruleName);
      newPage.setProperty("notifRuleOwner", ruleOwner);
      newPage.setProperty("hasPrivileges",  "false");
      newPage.setProperty("operation",      "edit");
    } else {
      // Retrieve the details of the rule that was just selected.
      Exception ex = getNotifRuleDetailData(context,
        null,
        ruleName,
        ruleOwner,
        null, //return url
        "editMode");

      if (ex == null) {
        // editMode has just stored a HashMap under notifRuleCache, so the cast holds on this path;
        // the keys set here are the only difference between edit and create-like.
        HashMap cacheData = (HashMap) NotifRulesPref.getCachedObject(context, "notifRuleCache");
        if(mode.equals("create")){
          // The copy gets an empty name so the user has to name the new rule.
          cacheData.put("GENERAL_NAME",  ""); //NAME 
          cacheData.put("MODE", "MODE_CREATE"); //mode
        }else {
          cacheData.put("MODE", "MODE_EDIT"); //mode
        }

        //REDIRECT
        ServletContext servletContext   = (ServletContext) context.getService(ServletContext.class, null);

        String consoleServletPath = EMServletUtil.getConsoleServletPath(servletContext)+ "/";
        String url = URLUtil.getURL(consoleServletPath + "notif/ruleGeneral", null);
        return new EventResult(RedirectUtils.getRedirectPage(url));
      }
      else {
        // We failed to retrieve the rule detail data for some reason.

        newPage = new Page("pref/configNotifRules");
        String updateMsg = "";
        String updateMsgDetail = "";

        // 20204 fills the message with the owner, 20300 with the rule name, and 20221 fills
        // INSUFFICIENT_PRIV_ERR_MSG with "SUPER_USER"; other failures show the internal error text
        // with the driver's message and are logged.
        updateMsg = nrb.getString("EDIT_RULE_DB_ERR");

        if(ex instanceof SQLException) {
          int sqlCode = ((SQLException)ex).getErrorCode();

          if (m_log.isDebugEnabled()) {
            m_log.debug("sqlCode: " + sqlCode);
          }
          if (sqlCode == 20204) {
            Object[] args = {ruleOwner};
            String userDoesNotExistMsg = nrb.getString("USER_DOES_NOT_EXIST_ERR_MSG");
            updateMsgDetail = MessageFormat.format(userDoesNotExistMsg, args);

          } else if (sqlCode == 20300) {
            Object[] args = {ruleName};
            String ruleDoesNotExistMsg = nrb.getString("RULE_DOES_NOT_EXIST_ERR_MSG");
            updateMsgDetail = MessageFormat.format(ruleDoesNotExistMsg, args);

          } else if (sqlCode == 20221) {
            Object[] args = {"SUPER_USER"};
            String insufficientPrivErrMsg = nrb.getString("INSUFFICIENT_PRIV_ERR_MSG");
            updateMsgDetail = MessageFormat.format(insufficientPrivErrMsg, args);
          } else {
            updateMsgDetail = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
            m_log.error("Unexpected error happened while retrieving notification rule data (" + ruleName + "): ", ex );
          }
        } else {
          updateMsgDetail = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
          m_log.error("Unexpected error happened while retrieving notification rule data (" + ruleName + "): ", ex );
        }

        request.setAttribute("updateSucceeded", "false");
        request.setAttribute("updateMessage", updateMsg);
        request.setAttribute("updateFailedMessage", updateMsgDetail);
      }
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.createEditNotifRule(): OUT");
    }

    // The denial and failure paths end here; the success path returned with the redirect.
    return doLoad(context, newPage, event);
  }

  /**
   * Opens the delete confirmation dialogue for the chosen row; the dialogue page gets the rule
   * name, operation "delete" and hasPrivileges, which is "false" for a non-privileged user who is
   * not the owner, so the dialogue only explains the refusal.
   */
  public static EventResult confirmDelete(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.confirmDelete(): IN");
    }
    String currentOwner = NotifRulesPref.getCurrentOwner(context);

    if (m_log.isDebugEnabled()) {
      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);
      m_log.debug("event.getName(): " + event.getName()); // the name of the event that was fired
    }

    // The dialogue page is the result in both cases; hasPrivileges decides whether it offers the
    // delete.
    Page newPage = new Page("pref/notifRuleConfirmation");

    String selectedIndex   = event.getParameter("notifRuleTable:selected");
    String ruleName        = event.getParameter("notifRuleTable:notifRuleName:" + selectedIndex);
    String ruleOwner       = event.getParameter("notifRuleTable:notifRuleOwner:" + selectedIndex);    
    HttpServletRequest request = context.getServletRequest();
    // The owner goes to the page as a hash from NotifRulesPref.convertUserNametoHash over
    // NOTIF_USER_NAMES_CACHE, not as the name; deleteNotifRule and deleteNotifRuleData turn it
    // back with resolveHashtoUserName and the same cache name.
    String ruleOwnerId = NotifRulesPref.convertUserNametoHash(request, "NOTIF_USER_NAMES_CACHE", ruleOwner);
    // Read only for the debug log.
    String publicRule      = event.getParameter("notifRuleTable:makePublicCheckbox:" + selectedIndex);

    newPage.setProperty("notifRuleName",    ruleName);
    newPage.setProperty("notifRuleOwner",   ruleOwnerId);
    newPage.setProperty("operation",        "delete");

    if (!currentOwner.equals(ruleOwner) && !LoginUtil.isUserPrivileged(context)) {
      // the current user neither owns the rule nor is privileged: the confirmation dialogue
      // tells that the current user cannot delete this rule
      newPage.setProperty("hasPrivileges", "false");
    } else {
      // the current user may delete the rule: display the delete confirmation dialogue

      newPage.setProperty("hasPrivileges", "true");
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug("selectedIndex: " + selectedIndex);
      m_log.debug("ruleName: " + ruleName);
      m_log.debug("ruleOwner: " + ruleOwner);
      m_log.debug("publicRule: " + publicRule);
      m_log.debug("NotifRuleEvents.confirmDelete(): OUT");
    }

    return doLoad(context, newPage, event);
  }


  /**
   * Event handler for the Confirm Delete dialogue: deletes the rule when the answer is "Yes".
   */
  public static EventResult deleteNotifRule(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.deleteNotifRule(): IN");
    }

    HttpServletRequest request = context.getServletRequest();
    ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

    Page newPage = new Page("pref/configNotifRules");
    // Name and hashed owner come back from the confirmation page's properties; the owner is
    // resolved to a name for the error messages.
    String ruleName   = PageUtil.getDecodedProperty(page, "notifRuleName");
    String ruleOwnerId  = PageUtil.getDecodedProperty(page, "notifRuleOwner");    
    String ruleOwner = NotifRulesPref.resolveHashtoUserName(request, "NOTIF_USER_NAMES_CACHE", ruleOwnerId);
    if (m_log.isDebugEnabled()) {
      m_log.debug("ruleName: " + ruleName);
      m_log.debug("ruleOwner: " + ruleOwner);
    }

    // Only the answer "Yes" deletes; any other answer loads the configure rules page with no
    // message.
    if (event.getName().equals("Yes")) {
      // deleteNotifRuleData reads the same page properties again and resets the rule caches
      // itself, so the configure page shows the list without the rule.
      Exception ex = deleteNotifRuleData(context, page, event);
      
      if (ex != null) {
        String updateMsg       = "";
        String updateMsgDetail = "";

        updateMsg = nrb.getString("DELETE_RULE_DB_ERR");

        if(ex instanceof SQLException) {
          int sqlCode = ((SQLException)ex).getErrorCode();

          if (m_log.isDebugEnabled()) {
            m_log.debug("sqlCode: " + sqlCode);
          }
          // 20204 fills the message with the owner, 20300 with the rule name, and 20221 with
          // "SUPER_USER"; anything else shows the internal error text and is logged.
          if (sqlCode == 20204) {
            Object[] args = {ruleOwner};
            String userDoesNotExistMsg = nrb.getString("USER_DOES_NOT_EXIST_ERR_MSG");
            updateMsgDetail = MessageFormat.format(userDoesNotExistMsg, args);

          } else if (sqlCode == 20300) {
            Object[] args = {ruleName};
            String ruleDoesNotExistMsg = nrb.getString("RULE_DOES_NOT_EXIST_ERR_MSG");
            updateMsgDetail = MessageFormat.format(ruleDoesNotExistMsg, args);

          } else if (sqlCode == 20221) {
            Object[] args = {"SUPER_USER"};
            String insufficientPrivErrMsg = nrb.getString("INSUFFICIENT_PRIV_ERR_MSG");
            updateMsgDetail = MessageFormat.format(insufficientPrivErrMsg, args);
          } else {
            updateMsgDetail = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
            m_log.error("Unexpected error happened while deleting notification rule data (" + ruleName + "): ", ex );
          }
        } else {
          updateMsgDetail = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
          m_log.error("Unexpected error happened while deleting notification rule data (" + ruleName + "): ", ex );
        }

        request.setAttribute("updateSucceeded", "false");
        request.setAttribute("updateMessage", updateMsg);
        request.setAttribute("updateFailedMessage", updateMsgDetail);
      } else {
        request.setAttribute("updateSucceeded", "true");
        request.setAttribute("updateMessage", nrb.getString("CONFIRMATION"));              
        // The success text gets the rule name as its argument.
        request.setAttribute("updateSucceededMessage", MessageFormat.format(nrb.getString("DELETE_NOTIF_RULE_SUCCESS_MSG"), ruleName));
      }
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.deleteNotifRule(): OUT");
    }

    return doLoad(context, newPage, event);
  }

  /**
   * Event handler that opens the Assign Devices To Rules page.
   * This method resets the assignment caches and prepares the page for display.
   */
  public static EventResult assignDevices(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.assignDevices(): IN");
    }

    HttpServletRequest request = context.getServletRequest();
 
    // A missing or "0" row count of the rules table marks the request with noRules for the
    // assignment page.
    String numOfRules = event.getParameter("notifRuleTable:length");

    if (numOfRules == null || numOfRules.trim().equals("0")) {
      request.setAttribute("noRules", Boolean.TRUE);
    }

    page.getName();
    // The devices-to-rules view is the first one shown.
    Page newPage             = new Page("pref/assignDevicesToRules");
    String cacheName         = "assignDevicesToRules";
    
    
    if (m_log.isDebugEnabled()) {
      m_log.debug("resetting cache: " + cacheName);
    }           
 
    // Both assignment caches are reset so each view starts from the repository's current
    // assignments rather than from an earlier unsaved visit.
    NotifRulesPref.resetCachedObject(context, cacheName);

 
    cacheName = "assignRulesToDevices";

    if (m_log.isDebugEnabled()) {
      m_log.debug("resetting cache: " + cacheName);
    }           

 
    NotifRulesPref.resetCachedObject(context, cacheName);

    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.assignDevices(): OUT");
    }

    return doLoad(context, newPage, event);
  }

  /**
   * Event handler for 'Cancel' on the Assign Devices To Rules and Assign Rules To Devices pages
   * and for 'No' on the Assign Data Confirmation dialog.
   * 'Cancel' resets both assignment caches; 'No' resets the cache of the view the user came from
   * and returns to the other assignment page. When the target is the Configure Rules page,
   * the user is redirected to the incident rules page instead.
   */
  public static EventResult cancelAssignData(BajaContext context, Page page, PageEvent event) {
    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.cancelAssignData(): IN");
    }

    String pageName = page.getName();
    // The configure rules page is the default target, which the end of the handler turns into a
    // redirect.
    Page newPage = new Page("pref/configNotifRules");

    String cacheName = "";

    // if this method processes the 'Cancel' button on Assign Devices or Assign Rules pages, then just reset the cache(s) for those operations
    if (pageName.equals("pref/assignDevicesToRules") || pageName.equals("pref/assignRulesToDevices")) {
      // Cancel on either assignment page throws away the changes of both views; other events on
      // these pages only redirect.
      if (event.getName().equals("Cancel")) {
        cacheName = "assignDevicesToRules";
        if (m_log.isDebugEnabled()) {
          m_log.debug("resetting cache: " + cacheName);
        }           
        NotifRulesPref.resetCachedObject(context, cacheName);

        cacheName = "assignRulesToDevices";
        if (m_log.isDebugEnabled()) {
          m_log.debug("resetting cache: " + cacheName);
        }           
        NotifRulesPref.resetCachedObject(context, cacheName);
      }

    // if this method processes the 'No' button on Assign Data Confirmation dialog, then reset the matching cache and
    // go to the assignment page chosen by the 'fromPage' property
    } else if (pageName.equals("pref/assignDataConfirmation")) {
      // Only No is handled for the confirmation page here; the Yes answer is handled in
      // doAssignData.
      if (event.getName().equals("No")) {

        String fromPage = page.getProperty("fromPage");

        // fromPage names the view whose changes are dropped: "ruleView" resets
        // assignDevicesToRules and opens assignRulesToDevices, "deviceView" the other way round,
        // so the user lands on the view they asked to switch to, without the unsaved changes.
        if (fromPage.equals("ruleView")) {
          cacheName = "assignDevicesToRules";
          newPage = new Page("pref/assignRulesToDevices"); 
        } else if (fromPage.equals("deviceView")) {
          cacheName = "assignRulesToDevices";
          newPage = new Page("pref/assignDevicesToRules");
        }
        if (m_log.isDebugEnabled()) {
          m_log.debug("resetting cache: " + cacheName);
        }           
        NotifRulesPref.resetCachedObject(context, cacheName);
      }
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.cancelAssignData(): OUT");
    }

    // The configure rules page is never rendered from here; CoexistUtil.redirectPath sends the
    // incident rules path instead and the handler returns null as its event result. An IOException
    // is only logged.
    if(newPage.getName().equals("pref/configNotifRules")) {
      // redirect to the incident rules page instead of loading the Configure Rules page

      try {
        HttpServletResponse response = context.getServletResponse();   
        HttpServletRequest request = context.getServletRequest();
        CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
      }
      catch(IOException e) {
        m_log.error("could not redirect to incident rules page", e);
      }

      return null;    
    }

    return doLoad(context, newPage, event);
  }





	/**
	 * Updates the assignments done for a particular selected value
	 * @param bajaContext
	 * @param page
	 * @param event
	 * @return EventResult
	 */
	public static EventResult doAssignData(BajaContext bajaContext, Page page, PageEvent event)
	{
		// Saves the assignment checkboxes of one view after merging the submitted values into its
		// cache, or, on a view switch with changes, asks for confirmation first. The view comes
		// from the page, or from fromPage on the confirmation page, and selects the cache name,
		// the viewMode passed to updateCheckBoxValues and the error texts. After a save both
		// caches are reset and the result is the redirect to the incident rules page or the other
		// view.
		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.doAssignData(): IN");
		}
		Page newPage = page;

		String updateMsgForCacheErr = "";
		String errMsgForCacheErr = "";
		String updateMsgForDbErr = "";
		String errMsg = "";
		String cacheName = "";
		// 1 for the devices-to-rules view and 2 for the rules-to-devices view, the value
		// updateCheckBoxValues receives.
		int viewMode = 1;
		HttpServletRequest request = bajaContext.getServletRequest();
		HttpServletResponse response = bajaContext.getServletResponse();
		ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);
		String assignDataConfPageProp = "";
		boolean isAssignDataConfPage = false;

		if (page.getName().equals("pref/assignDataConfirmation"))
		{
			isAssignDataConfPage = true;
			// The confirmation page carries fromPage, the view the changes were made in; a missing
			// value becomes "" and matches neither view.
			assignDataConfPageProp = (String) page.getProperty("fromPage");
			if (assignDataConfPageProp == null)
				assignDataConfPageProp = "";
		}

		if (page.getName().equals("pref/assignDevicesToRules")
				|| (isAssignDataConfPage && assignDataConfPageProp.equals("ruleView")))
		{
			viewMode = 1;
			cacheName = "assignDevicesToRules";
			updateMsgForCacheErr = nrb.getString("ASSIGN_DEVICES_TO_RULES_DB_ERR");
			errMsgForCacheErr = nrb.getString("ASSIGN_DEVICES_TO_RULES_ERR_MSG");
			updateMsgForDbErr = nrb.getString("ASSIGN_DEVICES_TO_RULES_DB_ERR");
		}
		else if (page.getName().equals("pref/assignRulesToDevices")
				|| (isAssignDataConfPage && assignDataConfPageProp.equals("deviceView")))
		{
			viewMode = 2;
			cacheName = "assignRulesToDevices";
			updateMsgForCacheErr = nrb.getString("ASSIGN_RULES_TO_DEVICES_DB_ERR");
			errMsgForCacheErr = nrb.getString("ASSIGN_RULES_TO_DEVICES_ERR_MSG");
			updateMsgForDbErr = nrb.getString("ASSIGN_RULES_TO_DEVICES_DB_ERR");
		}

		// After a confirmed switch the next page is the view the user asked for, the one other
		// than fromPage.
		if (isAssignDataConfPage)
		{
			if (assignDataConfPageProp.equals("ruleView"))
			{
				newPage = new Page("pref/assignRulesToDevices");
			}
			else if (assignDataConfPageProp.equals("deviceView"))
			{
				newPage = new Page("pref/assignDevicesToRules");
			}

		}

		// The cache of the view the data belongs to; on the confirmation page that is the view
		// named by fromPage.
		DictionaryData cacheData = (DictionaryData) NotifRulesPref.getCachedObject(bajaContext, cacheName);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("cacheData==null: " + ((cacheData == null) ? "true" : "false"));
		}

		/*
		 * we can come to this page if the cache has expired, while the userPrefs data
		 * may be still valid - so we first check if the cache exist and then we go
		 * for further processing
		 */
		if (cacheData == null)
		{
			// Without the cache there are no checkbox values to save, so failure messages are set
			// and the page the request came from is reloaded, replacing the view chosen above.
			request.setAttribute("updateSucceeded", "false");
			request.setAttribute("updateMessage", updateMsgForCacheErr);
			request.setAttribute("updateFailedMessage", errMsgForCacheErr);
			newPage = page;
			return doLoad(bajaContext, newPage, event);
		}

		// Merges the submitted checkbox values into the cache before deciding, so both the save
		// and a later confirmation use them.
		NotifRulesPref.updateCheckBoxValues(bajaContext, cacheData, viewMode);
		// A missing or blank dataModified counts as "true", so with the key absent Ok always saves
		// and viewBy always asks for confirmation.
		String dataModified = (String) cacheData.selectValue(null, "dataModified");
		if (dataModified == null || dataModified.trim().length() == 0)
			dataModified = "true"; // we will always update

		if (page.getName().equals("pref/assignDevicesToRules"))
		{
			if (event.getName().equals("Ok"))
			{
				// Ok sends the user toward the configure rules page, which the end of the handler
				// replaces with the incident rules redirect.
				newPage = new Page("pref/configNotifRules");
				if (!dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying config notif rules page");
					}
					if (!newPage.getName().equals("pref/configNotifRules"))
					{
						return doLoad(bajaContext, newPage, event);
					}
					else
					{
						try
						{
							CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
						}
						catch (IOException e)
						{
							m_log.error("could not redirect to incident rules page", e);
						}
					}
				}

			}
			else if (event.getName().equals("viewBy"))
			{
				// Switching views with changes goes to the confirmation page with fromPage
				// ruleView; nothing is saved yet.
				if (dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("data has been modifed, displaying confirmation page");
					}
					newPage = new Page("pref/assignDataConfirmation");
					newPage.setProperty("fromPage", "ruleView");
					return doLoad(bajaContext, newPage, event);
				}
				else
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying assign rules to devices page");
					}
					// A missing noRules parameter, or "true", marks the request with noRules for
					// the next view.
					String noRules = event.getParameter("noRules");
					if (noRules == null || noRules.trim().equals("true"))
					{
						request.setAttribute("noRules", Boolean.TRUE);
					}

					// Switching without changes saves nothing and opens the other view directly.
					newPage = new Page("pref/assignRulesToDevices");
					return doLoad(bajaContext, newPage, event);
				}
			}
		}
		else if (page.getName().equals("pref/assignRulesToDevices"))
		{
			if (event.getName().equals("Ok"))
			{
				newPage = new Page("pref/configNotifRules");
				if (!dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying config notif rules page");
					}
					if (!newPage.getName().equals("pref/configNotifRules"))
					{
						return doLoad(bajaContext, newPage, event);
					}
					else
					{
						try
						{
							CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
						}
						catch (IOException e)
						{
							m_log.error("could not redirect to incident rules page", e);
						}
					}
				}
			}
			else if (event.getName().equals("viewBy"))
			{
				// Same as in the other view, with fromPage deviceView on the confirmation page.
				if (dataModified.equals("true"))
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("data has been modifed, displaying confirmation page");
					}
					newPage = new Page("pref/assignDataConfirmation");
					newPage.setProperty("fromPage", "deviceView");
					return doLoad(bajaContext, newPage, event);
				}
				else
				{
					if (m_log.isDebugEnabled())
					{
						m_log
								.debug("data has not been modifed, no update to be done, displaying assign devices to rules page");
					}

					String noRules = event.getParameter("noRules");
					if (noRules == null || noRules.trim().equals("true"))
					{
						request.setAttribute("noRules", Boolean.TRUE);
					}

					newPage = new Page("pref/assignDevicesToRules");
					return doLoad(bajaContext, newPage, event);
				}
			}
		}
		else if (page.getName().equals("pref/assignDataConfirmation"))
		{
			// On the confirmation page Yes with changes falls through to the save; the next page
			// was chosen from fromPage above.
			if (event.getName().equals("Yes"))
			{
				if (dataModified.equals("true"))
				{
					// we continue to update
				}
				else
				{
					if (m_log.isDebugEnabled())
					{
						m_log.debug("data has not been modifed, no update to be done, displaying the next page");
					}
					if (!newPage.getName().equals("pref/configNotifRules"))
					{
						return doLoad(bajaContext, newPage, event);
					}
					else
					{
						try
						{
							CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
						}
						catch (IOException e)
						{
							m_log.error("could not redirect to incident rules page", e);
						}
					}
				}
			}
		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("page name: " + page.getName());
			m_log.debug("viewMode: " + viewMode);
			m_log.debug("cacheName: " + cacheName);
			m_log.debug("viewMode: " + viewMode);
		}

		// saveAssignData fills the three slots with comma-joined names the repository could not
		// assign: devices, rules and users in that order; "" means none.
		String[] retValues = new String[3];
		retValues[0] = "";
		retValues[1] = "";
		retValues[2] = "";
		// The save uses the cache of the view the changes came from; saveAssignData resets that
		// cache too.
		Exception ex = saveAssignData(bajaContext, cacheName, retValues);
		if (m_log.isDebugEnabled())
		{
			m_log.debug("retValues[0]: " + retValues[0]);
			m_log.debug("retValues[1]: " + retValues[1]);
			m_log.debug("retValues[2]: " + retValues[2]);
		}

		if (ex == null)
		{
			String updateSucceededMsg = "";
			// Each non-empty slot adds its message, separated by a newline from what came before;
			// e.g. {"d1,d2", "", "u1"} gives NO_DEVICES_FOR_ASSIGN_ERR_MSG with "d1,d2", a newline
			// and NO_USERS_FOR_ASSIGN_ERR_MSG with "u1". For slot 0 the message is still empty, so
			// no newline is added.
			if (retValues[0].trim().length() > 0)
			{
				if (updateSucceededMsg.trim().length() > 0)
				{
					updateSucceededMsg = updateSucceededMsg + "\n";
				}
				Object args[] = { retValues[0] };
				String nonAvailMsg = nrb.getString("NO_DEVICES_FOR_ASSIGN_ERR_MSG");
				updateSucceededMsg = updateSucceededMsg + MessageFormat.format(nonAvailMsg, args);
			}

			if (retValues[1].trim().length() > 0)
			{
				if (updateSucceededMsg.trim().length() > 0)
				{
					updateSucceededMsg = updateSucceededMsg + "\n";
				}
				Object args[] = { retValues[1] };
				String nonAvailMsg = nrb.getString("NO_RULES_FOR_ASSIGN_ERR_MSG");
				updateSucceededMsg = updateSucceededMsg + MessageFormat.format(nonAvailMsg, args);
			}

			if (retValues[2].trim().length() > 0)
			{
				if (updateSucceededMsg.trim().length() > 0)
				{
					updateSucceededMsg = updateSucceededMsg + "\n";
				}
				Object args[] = { retValues[2] };
				String nonAvailMsg = nrb.getString("NO_USERS_FOR_ASSIGN_ERR_MSG");
				updateSucceededMsg = updateSucceededMsg + MessageFormat.format(nonAvailMsg, args);
			}

			// On success the page shows the joined messages, which stay empty when everything was
			// assigned.
			request.setAttribute("updateSucceeded", "true");
			request.setAttribute("updateSucceededMessage", updateSucceededMsg);
		}
		else
		{
			errMsg = "";
			if (ex instanceof java.sql.SQLException)
			{
				int sqlCode = ((java.sql.SQLException) ex).getErrorCode();
				if (m_log.isDebugEnabled())
				{
					m_log.debug("sqlCode: " + sqlCode);
				}
				// 20302 gets INVALID_RULE_DATA_ERR_MSG; every other failure shows the internal
				// error text with the driver's message and is logged.
				if (sqlCode == 20302)
				{
					errMsg = nrb.getString("INVALID_RULE_DATA_ERR_MSG");
				}
				else
				{
					errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
					m_log.error("Unexpected error happened while assigning devices to notification rules.", ex);
				}
			}
			else
			{
				errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
				m_log.error("Unexpected error happened while assigning devices to notification rules.", ex);
			}
			request.setAttribute("updateSucceeded", "false");
			request.setAttribute("updateMessage", updateMsgForDbErr);
			request.setAttribute("updateFailedMessage", errMsg);
		}

		// Both caches are reset after the save whatever its outcome, so either view next starts
		// from the repository.
		cacheName = "assignDevicesToRules";

		if (m_log.isDebugEnabled())
		{
			m_log.debug("resetting cache: " + cacheName);
		}
		NotifRulesPref.resetCachedObject(bajaContext, cacheName);

		cacheName = "assignRulesToDevices";

		if (m_log.isDebugEnabled())
		{
			m_log.debug("resetting cache: " + cacheName);
		}
		NotifRulesPref.resetCachedObject(bajaContext, cacheName);

		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.doAssignData(): OUT");
		}

		// Ending on the configure page means a redirect to the incident rules page and a null
		// event result.
		if (newPage.getName().equals("pref/configNotifRules"))
		{
			try
			{
				CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
			}
			catch (IOException e)
			{
				m_log.error("could not redirect to incident rules page", e);
			}
			return null;
		}

		return doLoad(bajaContext, newPage, event);

	}

	public static DataObject getNotifRuleDetailData(RenderingContext context, String namespaceURI, String name)
	{
		// Data provider of the read-only rule detail page: takes the rule name and hashed owner
		// from the page, resolves the owner, and fills a new DictionaryData through the private
		// getNotifRuleDetailData in readOnlyMode. Success adds updateSucceeded "true"; failure
		// adds updateFailed "true" with a header and a detail text.
		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.getNotifRuleDetailData() calling getNotifRuleDetailData : IN");
		}
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

		HttpServletRequest request = bajaContext.getServletRequest();
		ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

		Page page = BajaRenderingContext.getPage(context);
		String ruleName = PageUtil.getDecodedProperty(page, "notifRuleName");
		String ruleOwnerId = PageUtil.getDecodedProperty(page, "notifRuleOwner");
		String ruleOwner = NotifRulesPref.resolveHashtoUserName(request, "NOTIF_USER_NAMES_CACHE", ruleOwnerId);

		String returnUrl = PageUtil.getDecodedProperty(page, "returnUrl");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("page name: " + page.getName());
			m_log.debug("ruleName: " + ruleName);
			m_log.debug("ruleOwner: " + ruleOwner);
			m_log.debug("returnUrl: " + returnUrl);
		}
		DictionaryData data = new DictionaryData();
		// The private overload returns its exception rather than throwing, so the page gets a data
		// object in both cases.
		Exception ex = getNotifRuleDetailData(bajaContext, data, ruleName, ruleOwner, returnUrl, "readOnlyMode");

		if (ex == null)
		{
			data.put("updateSucceeded", "true");
			data.put("updateSucceededMessage", "");
		}
		else
		{
			if (m_log.isDebugEnabled())
			{
				m_log.debug("Exception occured");
			}
			String updateMsg = nrb.getString("VIEW_RULE_DB_ERR");
			String errMsg = "";

			if (ex instanceof java.sql.SQLException)
			{

				int sqlCode = ((java.sql.SQLException) ex).getErrorCode();
				if (m_log.isDebugEnabled())
				{
					m_log.debug("sqlCode: " + sqlCode);
				}
				// 20204 names the owner and 20300 the rule; other codes and failures that are not
				// SQL exceptions show the internal error text and are logged.
				if (sqlCode == 20204)
				{
					Object args[] = { ruleOwner };
					String userDoesNotExistMsg = nrb.getString("USER_DOES_NOT_EXIST_ERR_MSG");
					errMsg = MessageFormat.format(userDoesNotExistMsg, args);
				}
				else if (sqlCode == 20300)
				{
					Object args[] = { ruleName };
					String ruleDoesNotExistMsg = nrb.getString("RULE_DOES_NOT_EXIST_ERR_MSG");
					errMsg = MessageFormat.format(ruleDoesNotExistMsg, args);
				}
				else
				{
					errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
					m_log
							.error("Unexpected error happened while retrieving notification rule ("
									+ ruleName + "): ", ex);
				}
			}
			else
			{
				errMsg = nrb.getString("INTERNAL_ERR_MSG") + "\n" + ex.getMessage();
				m_log.error("Unexpected error happened while retrieving notification rule (" + ruleName
						+ "): ", ex);
			}

			data.put("updateFailed", "true");
			data.put("updateMessage", updateMsg);
			data.put("updateFailedMessage", errMsg);

		}

		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.getNotifRuleDetailData() calling getNotifRuleDetailData : OUT");
		}

		return data;
	}

	/**
	 * takes you to user preferences -> Email target setup page, when call from the
	 * test notification page
	 * @param context
	 * @param page
	 * @param event
	 * @return EventResult
	 */
	public static EventResult returnToEmailSetup(BajaContext context, Page page, PageEvent event)
	{
		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.returnToEmailSetup(): IN");
		}

		HttpServletRequest request = context.getServletRequest();
		Page newPage = new Page("pref/userPreferences");
		// userEmail here is the serialized list written by emailListToString,
		// "addr;format;selected;value" entries joined by ","; stringToEmailList turns it back into
		// table rows.
		String userEmail = event.getParameter("userEmail");

		if (m_log.isDebugEnabled())
		{
			m_log.debug("userEmail: " + userEmail);
		}
		// testActionPerformed tells the preferences page that it is shown again after a test.
		request.setAttribute("testActionPerformed", Boolean.TRUE);
		// The rebuilt rows put the address table back as it was before the test.
		request.setAttribute("emailAddrList", stringToEmailList(userEmail));

		if (m_log.isDebugEnabled())
		{
			m_log.debug("NotifRuleEvents.returnToEmailSetup(): OUT");
		}
		return doLoad(context, newPage, event);
	}


  /** log4j category */

  /**
   * DB updation routine to update assignments list.
   */
  private static Exception saveAssignData(BajaContext bajaContext, String cacheName, String[] retValues)
  {
    // Flattens the cached assignment tree into eight parallel arrays and writes them with
    // mgmt_preferences.update_assign_data, then copies the three OUT arrays, as comma-joined
    // strings, into retValues[0..2]. The tree is root "nodes", then parent nodes, then each
    // parent's "nodes" children, and each child is one rule-device pair. Returns the caught
    // exception or null; the cache is reset in either case.
    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.saveAssignData(): IN");

    // initialize array lists
    ArrayList ruleNameList      = new ArrayList();
    ArrayList ruleOwnerList     = new ArrayList();
    ArrayList deviceNameList    = new ArrayList();
    ArrayList deviceTypeList    = new ArrayList();
    ArrayList notifyList        = new ArrayList();
    ArrayList ruleSetIdList     = new ArrayList();
    ArrayList ruleIdList        = new ArrayList();
    ArrayList deviceIdList      = new ArrayList();
    DictionaryData childNode    = null;
    GenDataObjectList childNodesForParentNode = null;
    GenDataObjectList childNodesForRootNode   = null;
    DictionaryData parentNode   = null;

    // start and end time
    long startTime  = 0;
    long endTime    = 0;

    NotifRulesPref.getCurrentOwner(bajaContext);

    // nothing to save without a cache name
    if(cacheName == null)
    {
      if(m_log.isDebugEnabled())
        m_log.debug("empty data, so returning ...");
      return null;
    }
    if(m_log.isDebugEnabled())
      m_log.debug("cacheName: " + cacheName);

    // getting the data from cache
    DictionaryData cacheData = (DictionaryData) NotifRulesPref.getCachedObject(bajaContext, cacheName);
    // A cache that is gone returns null, which the caller reads as success.
    if(cacheData == null)
    {
      return null;
    }

    // getting child nodes from root node
    DictionaryData rootNode = (DictionaryData) cacheData.selectValue(null, "nodes");
    // Only the two levels below the root are read: parents, then each parent's children; a child's
    // own "nodes" are not looked at.
    childNodesForRootNode = (GenDataObjectList) rootNode.selectValue(null, "nodes");

    // getLength gives the number of parent nodes under the root.
    int size1 = childNodesForRootNode.getLength();

    for(int i=0; i < size1; i++)
    {
      parentNode = (DictionaryData) childNodesForRootNode.getItem(i);
      childNodesForParentNode = (GenDataObjectList) parentNode.selectValue(null, "nodes");

      int size2 = childNodesForParentNode.getLength();

      String ruleName       = null;
      String ruleOwner      = null;
      String deviceName     = null;
      String deviceType     = null;
      String checkBoxValue  = null;
      String ruleSetId      = null;
      String ruleId         = null;
      String deviceId       = null;

      // read attributes from each node
      for(int j=0; j < size2; j++)
      {
        childNode       = (DictionaryData) childNodesForParentNode.getItem(j);
        ruleName        = (String)  childNode.selectValue(null, "ruleName");
        ruleOwner       = (String)  childNode.selectValue(null, "ruleOwner");
        deviceName      = (String)  childNode.selectValue(null, "deviceName");
        deviceType      = (String)  childNode.selectValue(null, "deviceType");
        checkBoxValue   = (String)  childNode.selectValue(null, "assign");
        ruleSetId      = (String)  childNode.selectValue(null, "ruleSetId");
        ruleId         = (String)  childNode.selectValue(null, "ruleId");
        deviceId         = (String)  childNode.selectValue(null, "deviceId");

        if(m_log.isDebugEnabled())
          m_log.debug(ruleName + " - " + ruleOwner + " - " + deviceName + " - " + deviceType + " - " + checkBoxValue);

        // All eight lists grow by one per child, in tree order, so index i is the same pair in
        // every array sent below.
        ruleNameList.add(ruleName);
        ruleOwnerList.add(ruleOwner);
        deviceNameList.add(deviceName);
        deviceTypeList.add(deviceType);
        notifyList.add(checkBoxValue);
        ruleSetIdList.add(ruleSetId);
        ruleIdList.add(ruleId);
        deviceIdList.add(deviceId);
      }
    }

    // array list convert to arrays
    String[]  ruleSetIdArray     = new String[ruleSetIdList.size()];
    ruleSetIdList.toArray(ruleSetIdArray);
    String[]  ruleIdArray     = new String[ruleIdList.size()];
    ruleIdList.toArray(ruleIdArray);
    String[]  deviceIdArray     = new String[deviceIdList.size()];
    deviceIdList.toArray(deviceIdArray);
    String[]  ruleNameArray     = new String[ruleNameList.size()];
    ruleNameList.toArray(ruleNameArray);
    String[]  ruleOwnerArray    = new String[ruleOwnerList.size()];
    ruleOwnerList.toArray(ruleOwnerArray);
    String[]  deviceNameArray   = new String[deviceNameList.size()];
    deviceNameList.toArray(deviceNameArray);

    // device types as int values
    int[] deviceTypeIntArray  = new int[deviceTypeList.size()];
    int size = deviceTypeList.size();
    for(int i=0; i<size; i++)
    {
      // Device types are turned into ints through NotifRulesPref.getIntVal, with 2 as its second
      // argument.
      deviceTypeIntArray[i] =
            NotifRulesPref.getIntVal((String) deviceTypeList.get(i), 2);
    }

    // from boolean to int to send to database
    int[] notifyIntArray    = new int[notifyList.size()];
    int size2 = notifyList.size();
    for(int i=0; i<size2; i++)
    {
      String assignValue = (String)notifyList.get(i);
      // The assign value "true" becomes 1 and any other string 0.
      if(assignValue.equals("true"))
      {
        notifyIntArray[i] = 1 ;
      }
      else
      {
        notifyIntArray[i] = 0 ;
      }
    }


    // local variables for JDBC operations
    OracleConnection       conn   = null;
    OracleCallableStatement stmt  = null;
    // The connection service hands out the repository connection for this request; it is closed in
    // finally.
    ConnectionService connSrv     = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Exception ex            = null;
    String errMsg           = "";
    boolean transactionDone = false;
    ARRAY array             = null;

    try
    {
      // building the query
      String query = "begin mgmt_preferences.update_assign_data(?,?,?,?,?,?,?,?,?,?,?); end; ";

      if(m_log.isDebugEnabled())
        m_log.debug("Query: " + query);

      // getting connection
      conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());

      // Timing is used only for the debug message after the call.
      startTime = System.currentTimeMillis();

      // creating the statement
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      // reset any previous states
      stmt.clearParameters();

      // binding the parameters to database sql statement
      ArrayDescriptor desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      // Parameters 1 to 3 are string arrays (rule names, owners, device names), 4 and 5 integer
      // arrays (device types, assign flags), and 6 to 8 the string ids bound to the integer array
      // type; the order must match the procedure's parameter list.
      ARRAY           newArray = new ARRAY(desc, conn, ruleNameArray);
      stmt.setARRAY(1, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleOwnerArray);
      stmt.setARRAY(2, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      newArray = new ARRAY(desc, conn, deviceNameArray);
      stmt.setARRAY(3, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, deviceTypeIntArray);
      stmt.setARRAY(4, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, notifyIntArray);
      stmt.setARRAY(5, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleSetIdArray);
      stmt.setARRAY(6, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleIdArray);
      stmt.setARRAY(7, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, deviceIdArray);
      stmt.setARRAY(8, newArray);


      // register for OUT parameters
      stmt.registerOutParameter(9, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(10, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(11, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");

      stmt.execute();
      // The commit comes before the OUT arrays are read; transactionDone is set only at the end of
      // the try, so any failure up to there leads to the rollback in finally.
      conn.commit();

      // the OUT arrays hold strings; each one is joined into a comma separated string
      array           = stmt.getARRAY(9);
      // The OUT array's Java form is taken as String[] and joined with ","; e.g. {"d1", "d2"}
      // gives "d1,d2".
      String[] nonAvailDevicesArray = (String[]) array.getArray();
      // convert string array to a string
      String nonAvailDevicesStr     = NotifRulesPref.convertStringArrayToString(nonAvailDevicesArray, ",");
      retValues[0] = nonAvailDevicesStr;

      array           = stmt.getARRAY(10);
      String[] nonAvailRulesArray   = (String[]) array.getArray();
      // convert string array to a string
      String nonAvailRulesStr       = NotifRulesPref.convertStringArrayToString(nonAvailRulesArray, ",");
      retValues[1] = nonAvailRulesStr;

      array           = stmt.getARRAY(11);
      String[] nonAvailUsersArray   = (String[]) array.getArray();
      // convert string array to a string
      String nonAvailUsersStr       = NotifRulesPref.convertStringArrayToString(nonAvailUsersArray, ",");
      retValues[2] = nonAvailUsersStr;

      if(m_log.isDebugEnabled())
      {
        m_log.debug("retValues[0]: " + retValues[0]);
        m_log.debug("retValues[1]: " + retValues[1]);
        m_log.debug("retValues[2]: " + retValues[2]);
      }



      endTime = System.currentTimeMillis();
      transactionDone = true;
    }
    catch(Exception e)
    {
      ex = e;
    }
    finally
    {
      // The rollback runs on any failure, then JDBCUtil.close releases the statement and
      // connection.
      if(!transactionDone)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }

      // do the JDBC connection and statement cleanup
      JDBCUtil.close(conn, stmt);
    }

    if(m_log.isDebugEnabled())
      m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime) + "");

    // clear off the cache
    if(m_log.isDebugEnabled())
      m_log.debug("data written to repository, so clearing off the cache ...");
    // The cache is reset after every attempt, successful or not, so the next view reloads from the
    // repository.
    NotifRulesPref.resetCachedObject(bajaContext, cacheName);

    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.saveAssignData(): OUT");
    return ex;
  }

  /**
   * Deletion of rule from repository
   */
  private static Exception deleteNotifRuleData(BajaContext bajaContext, Page page, PageEvent event)
  {
    // Deletes one rule through mgmt_preferences: a privileged user calls
    // delete_notification_rule_priv with name and owner, anyone else delete_notification_rule with
    // the name only. The name and hashed owner come from the page properties. Returns the caught
    // exception or null, and resets notifRuleCache and the list caches either way.
    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.deleteNotifRuleData(): IN");

    // extract the details from the page using the parameters
    // that were set for the link.
    String ruleName   = PageUtil.getDecodedProperty(page, "notifRuleName");
    String ruleOwnerId  = PageUtil.getDecodedProperty(page, "notifRuleOwner");

    HttpServletRequest request   = bajaContext.getServletRequest();
    String ruleOwner    = NotifRulesPref.resolveHashtoUserName(request, "NOTIF_USER_NAMES_CACHE", ruleOwnerId);

    // start and end time
    long startTime  = 0;
    long endTime    = 0;

    if(m_log.isDebugEnabled())
    {
      m_log.debug("ruleName: " + ruleName);
      m_log.debug("ruleOwner: " + ruleOwner);
    }

    // current user name
     String currentOwner = NotifRulesPref.getCurrentOwner(bajaContext);

     if(m_log.isDebugEnabled())
      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

    // local variables for JDBC operations
    OracleConnection       conn   = null;
    OracleCallableStatement stmt  = null;
    ConnectionService connSrv     = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Exception ex            = null;
    String errMsg           = "";
    boolean transactionDone = false;

    try
    {
      String query = "";

      // getting connection
      conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());

      startTime = System.currentTimeMillis();

      // separate procedure calls for privileged users and others
      if(LoginUtil.isUserPrivileged(bajaContext))       // chose the private privileged procedure call
      {
        // Both procedures are called in an anonymous block and take only bound values.
        query = "begin mgmt_preferences.delete_notification_rule_priv(?,?); end; ";
      }
      else                                  // chose for others
      {
        // building the query
        query = "begin mgmt_preferences.delete_notification_rule(?); end; ";      
      }

      // creating the statement
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      if(m_log.isDebugEnabled())
        m_log.debug("Query: " + query);

      // reset any previous states
      stmt.clearParameters();

      // binding the parameters to database sql statement
      if(LoginUtil.isUserPrivileged(bajaContext))       // for privileged users
      {
        // When a privileged user deletes a rule of their own, "" is sent as the owner instead of
        // the name.
        if(currentOwner.equals(ruleOwner))              // if the current user, clearing the rule owner
        {
          ruleOwner = "";                          // empty rule owner in case of the current user
        }

        // procedure call for privileged users
        stmt.setString(1, ruleName);                   // set RULE_NAME
        stmt.setString(2, ruleOwner);                  // set RULE_OWNER
      }
      else                  // for others
      {
        // procedure call for non-privileged users
        stmt.setString(1, ruleName);                   // set RULE_NAME
      }

      // execute query and commit
      stmt.execute();
      // Commit right after execute; transactionDone is set only after the commit, so a failed
      // commit also rolls back.
      conn.commit();

      endTime = System.currentTimeMillis();
      transactionDone = true;
    }
    catch(Exception e)
    {
      ex = e;
    }
    finally
    {
      if(!transactionDone)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }

      // do the JDBC connection and statement cleanup
      JDBCUtil.close(conn, stmt);
    }

    if(m_log.isDebugEnabled())
    {
      m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime) + "");
    }

    // clear off the cache
    if(m_log.isDebugEnabled())
      m_log.debug("clearing off the cache ...");

    // The editor cache and the rule lists are reset whatever the outcome; privileged users' lists
    // are in superNotifRuleCache, others' in the own and public caches.
    NotifRulesPref.resetCachedObject(bajaContext, "notifRuleCache");

    if(LoginUtil.isUserPrivileged(bajaContext))      // reset out of user specific caches
    {
      if(m_log.isDebugEnabled())
        m_log.debug("resetting cache: superNotifRuleCache");
      // clearing an out of user specific caches
      NotifRulesPref.resetCachedObject(bajaContext, "superNotifRuleCache");
    }
    else                                    // clear both public and myRules caches
    {
      if(m_log.isDebugEnabled())
        m_log.debug("resetting cache: myNotifRuleCache");
      NotifRulesPref.resetCachedObject(bajaContext, "myNotifRuleCache");
      if(m_log.isDebugEnabled())
        m_log.debug("resetting cache: publicNotifRuleCache");
      NotifRulesPref.resetCachedObject(bajaContext, "publicNotifRuleCache");
    }


    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.deleteNotifRuleData(): OUT");
    return ex;
  }



  /**
   * DB updation routine to update overview records
   */
  private static Exception updateOverviewData(BajaContext bajaContext, String currentOwner, int privilegedUser,
                  String[] ruleNamesArray, String[] ruleOwnersArray, int[] publicCBIntArray, int[] emailCBIntArray)
  {
    // Binds rule names, owners, public flags and email flags as four parallel arrays to
    // mgmt_preferences.update_rule_overview_data and commits; returns null on success, or the
    // exception it caught after rolling back.
    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateOverviewData(): IN");

    // start and end time
    long startTime  = 0;
    long endTime    = 0;

    // local variables for JDBC operations
    OracleConnection        conn  = null;
    OracleCallableStatement stmt  = null;
    ConnectionService connSrv     = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Exception ex            = null;
    String errMsg           = "";
    int retValue            = 0;
    int isEmailSetup        = 0;
    int isTrapSetup         = 0;
    boolean transactionDone = false;

    // data collected from UI
    if(m_log.isDebugEnabled())
    {
      // The debug loop walks all four arrays by the length of the first; the caller builds them
      // with one length.
      for(int i=0; i<ruleNamesArray.length; i++)
      {
        m_log.debug(ruleNamesArray[i] + ", " + ruleOwnersArray[i] + ", " + publicCBIntArray[i] + ", " + emailCBIntArray[i]);
      }
    }

    try
    {
      // building the query
      String query = "begin mgmt_preferences.update_rule_overview_data(?,?,?,?); end; ";

      if(m_log.isDebugEnabled())
        m_log.debug("Query: " + query);

      // getting connection
      conn = (OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());

      startTime = System.currentTimeMillis();

      // creating the statement
      stmt = (OracleCallableStatement) conn.prepareCall(query);

      // reset any previous states
      stmt.clearParameters();

      // binding the parameters to database sql statement
      ArrayDescriptor desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      // Parameters 1 and 2 are string arrays, 3 and 4 integer arrays of 0 or 1.
      ARRAY           newArray = new ARRAY(desc, conn, ruleNamesArray);
      stmt.setARRAY(1, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
      newArray = new ARRAY(desc, conn, ruleOwnersArray);
      stmt.setARRAY(2, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, publicCBIntArray);
      stmt.setARRAY(3, newArray);

      desc    = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
      newArray = new ARRAY(desc, conn, emailCBIntArray);
      stmt.setARRAY(4, newArray);

      stmt.execute();
      conn.commit();

      endTime = System.currentTimeMillis();
      transactionDone = true;

    }
    catch(Exception e)
    {
      ex = e;
    }
    finally
    {
      if(!transactionDone)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }

      // do the JDBC connection and statement cleanup
      JDBCUtil.close(conn, stmt);
    }

    if(m_log.isDebugEnabled())
      m_log.debug("No.of milliseconds for executing query: " + (endTime - startTime) + "");

    if(m_log.isDebugEnabled())
      m_log.debug("NotifRuleEvents.updateOverviewData(): OUT");

    return ex;                        // returns null in a success case
  }

	  public static EventResult confirmUpdate
	    (BajaContext context, Page page, PageEvent event)
	  {
	    // Second step after the delete confirmation page: resubmits the address list, carried in
	    // userEmails and userEmailsFormat as two comma lists, with the deletions kept in
	    // DEL_CONFIRM_CACHE, to mgmt_preferences.update_user_pref_data. The password parameter
	    // gets a fixed placeholder and its flag 0, so only addresses change. The result becomes
	    // request messages, the cache is reset and doNull shows the preferences page.
	    if (m_log.isDebugEnabled())
	      m_log.debug("NotifRuleEvents.confirmUpdate(): IN");
	    
	    HttpSession session = context.getServletRequest().getSession();
	    HttpServletRequest request = context.getServletRequest();
	    Page newPage = new Page("pref/userPreferences");
	    Exception ex = null; 
	    ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);
	    
	    

	    // retrieving the current owner's name
	    String currentOwner = NotifRulesPref.getCurrentOwner(context);
	    if (m_log.isDebugEnabled())
	      m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);

	    ArrayList emailAddrList = new ArrayList();
		ArrayList emailFormatList = new ArrayList();
		String emails = event.getParameter("userEmails");
		String format = event.getParameter("userEmailsFormat");
		if (m_log.isDebugEnabled())
		       m_log.debug("emails=" + emails + " format=" + format);
		StringTokenizer st1 = new StringTokenizer(emails,",");
		StringTokenizer st2 = new StringTokenizer(format,",");
		while(st1 != null && st1.hasMoreTokens() && st2 != null && st2.hasMoreTokens()) {
			emailAddrList.add(st1.nextToken());
			emailFormatList.add(st2.nextToken());
		}
		int length = emailAddrList.size();
		String[] emailAddresses = new String[length];
		int[] emailFormats = new int[length];
		for(int i = 0; i < length; i++) {
			emailAddresses[i] = (String)emailAddrList.get(i);
			// Each format token must be a whole number; parseInt runs before the try, so a
			// non-numeric token throws out of the handler instead of becoming a page message.
			emailFormats[i] = Integer.parseInt((String)emailFormatList.get(i));
		}
				
		
	    

	    OracleConnection conn =null;
	    OracleCallableStatement stmt = null;
	    ConnectionService connSrv =
	      (ConnectionService)
	      ServiceUtil.getService(context, ConnectionService.class.getName());
	    boolean transactionDone = false;
	    int result = 0;
	    int isGatewaySetup = 0;
	    long startTime = 0; 
	    long endTime =0;
	    ArrayList stringList = new ArrayList();
	    String delemail = "";
	    try
	    {
	    	

	    	
	      // Nine parameters: user name, password placeholder, password flag, address and format
	      // arrays, the deletion array, and three integer OUTs.
	      String query = "begin mgmt_preferences.update_user_pref_data(?,?,?,?,?,?,?,?,?); end; ";
	      if (m_log.isDebugEnabled())
	        m_log.debug("Query: " + query);

	      conn =
	      (OracleConnection)connSrv.getConnection(context.getServletRequest());
	      startTime = System.currentTimeMillis();

	      CacheManager cacheManager = 
	        (CacheManager)
	        ServiceUtil.getService(context,
	                               "oracle.sysman.emSDK.svc.cache.CacheManager");
	      // The deletions are read straight from the cache manager for this session; a missing
	      // cache or key gives no deletions.
	      HashMap cacheData =
	        (HashMap)cacheManager.getCachedObject(session, "DEL_CONFIRM_CACHE");
	      if (cacheData != null)
	        delemail = (String)cacheData.get("DEL_USER");
	      if (delemail == null)
	        delemail = "";
	      // collect the distinct addresses to delete
	      StringTokenizer tokens = new StringTokenizer(delemail, ";");
	      // Entries are split on ";", trimmed and each kept once in their first order; e.g.
	      // "a;b;a;" gives [a, b].
	      while (tokens != null && tokens.hasMoreTokens()) {
	        String value = tokens.nextToken();
	        value = value.trim();
	        boolean valueExists = stringList.contains(value);
	        if (valueExists)
	          continue;
	        else
	          stringList.add(value);
	      }
	      // The distinct deletions become the string array bound as parameter 6.
	      String[] stringArray = new String[stringList.size()];
	      stringList.toArray(stringArray);
	      stmt =  (OracleCallableStatement)conn.prepareCall(query);
	      
	      
	      if (m_log.isDebugEnabled())
	        m_log.debug("Updating user's pref data");
	      stmt.clearParameters();
	      // Parameter 3 is the flag that tryUpdateUserPref fills with its should-update-password
	      // value; 0 here leaves the password as it is.
	      stmt.setString(1, currentOwner);
	      stmt.setString(2,"******");
	      stmt.setInt(3, 0);
	      ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conn);
	      ARRAY newArray = new ARRAY(desc,conn, emailAddresses);	      
		  stmt.setARRAY(4,newArray);

		  desc = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY",conn);
	      newArray = new ARRAY(desc,conn, emailFormats);	      
		  stmt.setARRAY(5,newArray);

		  desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conn);
	      newArray = new ARRAY(desc,conn, stringArray);	      
		  stmt.setARRAY(6,newArray);

		  stmt.registerOutParameter(7, Types.INTEGER);
		  stmt.registerOutParameter(8, Types.INTEGER);
		  stmt.registerOutParameter(9, Types.INTEGER);

	      stmt.execute();
	      // OUT 7 tells whether a gateway is set up; 0 adds GATEWAY_NOT_SETUP_MSG to the success
	      // text. OUT 8 and 9 are registered for the call but not read.
	      isGatewaySetup = stmt.getInt(7);
	      
	      conn.commit();
	      endTime = System.currentTimeMillis();
	      transactionDone = true;
	    }
	    catch(Exception e) {
	        ex = e;
	      }
	    finally
	    {
	      if(!transactionDone)
	      {
	        JDBCUtil.forceTransactionRollback(conn);
	      }
	      JDBCUtil.close(conn, stmt);
	    }

	    if (m_log.isDebugEnabled()) {
	      m_log.debug("No.of milliseconds for executing query: " +
	               (endTime - startTime));
	      m_log.debug("NotifRuleEvents.confirmUpdate(): OUT");
	    }
	    
	    if (ex == null) {
	      String updateSucceededMsg = nrb.getString("PREF_DATA_UPDATED_MSG");  
	      if (isGatewaySetup == 0) {  
	      	updateSucceededMsg +=  nrb.getString("GATEWAY_NOT_SETUP_MSG") ;
	      }
		  request.setAttribute("updateSucceeded","true");
	      request.setAttribute("updateSucceededMessage",
	                           updateSucceededMsg);
	    } else {
	      String errMsg =
	        nrb.getString("INTERNAL_ERR_MSG") +
	        "\n" + ex.getMessage();
	      m_log.error("Unexpected error happened while deleting user preferences (" +
	               currentOwner + "): " ,  ex);

	      request.setAttribute("updateSucceeded","false");
	      request.setAttribute("updateFailedMessage",
	                           errMsg);
	    }
	    // The confirmation cache is reset after both outcomes; doNull then clears DEL_CACHE and
	    // delEmailList too.
	    NotifRulesPref.resetCachedObject(context,"DEL_CONFIRM_CACHE");
	    

	    return doNull(context,newPage,event);
	  
	  }

	private static ArrayList tryUpdateUserPref(BajaContext bajaContext,
			String userName, String userPwd,
			String userConfirmPwd, String[] emailAddresses,
			int[] emailFormats,String[] retValues,boolean updatePass)
			throws Exception {
		// Saves the password, when asked, and the address list in one call to
		// mgmt_preferences.try_update_user_pref, with the deletions from DEL_CACHE. Unlike most
		// helpers here it throws, and the caller reports the error. OUT 7 sets retValues[0] to
		// "true" or "false" for the gateway, OUT 10 tells whether the update was done, and when it
		// was not, cursor 11 names the addresses still in use, which are returned.
		if (m_log.isDebugEnabled())
			m_log.debug("NotifRuleEvents.tryUpdateUserPrefData(): IN");

		OracleConnection conn = null;
		OracleCallableStatement stmt = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil
				.getService(bajaContext, ConnectionService.class.getName());
		HttpServletRequest request = bajaContext.getServletRequest();
		
		
		ResultSet result = null;
		ArrayList stringList = new ArrayList();
		String errMsg ="";
		boolean transactionDone = false;
		// The integer flag bound as parameter 3.
		int shouldUpdatePwd = 0;
		int isGatewaySetup = 0;
		int isOperationDone = 0;
		ArrayList emailUsedList = new ArrayList();
		long startTime = 0;
		long endTime = 0;
		String delemail = "";
		HttpSession session = bajaContext.getServletRequest().getSession();
		if (userPwd == null)
			userPwd ="";
		else
			userPwd = userPwd.trim();
		if (userConfirmPwd == null)
			userConfirmPwd ="";	
		else
			userConfirmPwd = userConfirmPwd.trim();
		// The password flag is 1 only when updatePass holds and the trimmed password is non-empty;
		// e.g. an empty field with updatePass true still sends 0.
		if (updatePass) {
			if (userPwd.length() >0)
				shouldUpdatePwd = 1;
		}
		else
			shouldUpdatePwd = 0;
	   
		if (m_log.isDebugEnabled()) {
			if (shouldUpdatePwd == 1)
				m_log.debug("Will update user's password ... ");
			else
				m_log.debug("Will not update user's password ... ");
		}
		
		
		try {

			CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
					bajaContext,
					"oracle.sysman.emSDK.svc.cache.CacheManager");
			HashMap cacheData = (HashMap) cacheManager.getCachedObject(session,
					"DEL_CACHE");
			if (cacheData != null)
				delemail = (String) cacheData.get("DEL_USER");
			// The pending delete list in the session is removed before the call; the deletions
			// sent are those kept in DEL_CACHE.
			session.removeAttribute("delEmailList");
			if (delemail == null)
				delemail = "";
			// Same splitting as in confirmUpdate: ";"-separated, trimmed, each value kept once.
			StringTokenizer tokens = new StringTokenizer(delemail, ";");
			while (tokens != null && tokens.hasMoreTokens()) {
				String value = tokens.nextToken();
				value = value.trim();
				boolean valueExists = stringList.contains(value);
				if (valueExists)
					continue;
				else
					stringList.add(value);
			}
			
			String[] stringArray = new String[stringList.size()];
			stringList.toArray(stringArray);

			// Eleven parameters: name, password, password flag, addresses, formats, deletions,
			// four integer OUTs and a cursor.
			String query = "begin mgmt_preferences.try_update_user_pref(?,?,?,?,?,?,?,?,?,?,?); end; ";
			if (m_log.isDebugEnabled())
				m_log.debug("Query: " + query);
			conn = (OracleConnection) connSrv.getConnection(bajaContext
					.getServletRequest());
			startTime = System.currentTimeMillis();
			
			stmt = (OracleCallableStatement) conn.prepareCall(query);

			if (m_log.isDebugEnabled())
				m_log.debug("Updating user's pref data");
			stmt.clearParameters();
			stmt.setString(1, userName);
			stmt.setString(2, userPwd);
			// Parameter 2 carries the password even when the flag is 0.
			stmt.setInt(3, shouldUpdatePwd);
			ArrayDescriptor desc = ArrayDescriptor.createDescriptor(
					"SMP_EMD_STRING_ARRAY", conn);
			ARRAY newArray = new ARRAY(desc, conn, emailAddresses);
			stmt.setARRAY(4, newArray);

			desc = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY",
					conn);
			newArray = new ARRAY(desc, conn, emailFormats);
			stmt.setARRAY(5, newArray);

			
			desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY",conn);
			newArray = new ARRAY(desc,conn, stringArray);	      
			stmt.setARRAY(6,newArray);

			stmt.registerOutParameter(7, Types.INTEGER);
			stmt.registerOutParameter(8, Types.INTEGER);
			stmt.registerOutParameter(9, Types.INTEGER);
			stmt.registerOutParameter(10, Types.INTEGER);
			stmt.registerOutParameter(11, OracleTypes.CURSOR);
			
			stmt.execute();
			isOperationDone = stmt.getInt(10);
			isGatewaySetup = stmt.getInt(7);
			if (isGatewaySetup == 1) {
				retValues[0] = "true";
			}
			else {
				retValues[0] = "false";
			}
			result = stmt.getCursor(11);
			// when the update was not done, collect the addresses still in use
			if (isOperationDone == 0) { 	          
				// Rows with a null device name are skipped; the caller opens the delete
				// confirmation page when the returned list is non-empty.
				int dnIdx = result.findColumn("device_name");
				while (result != null && result.next())
				{

					String deviceName = result.getString(dnIdx);
					if (deviceName != null){ 
						emailUsedList.add(deviceName);				
					}
				}
			}	
			// The commit happens whether or not OUT 10 reported the update as done.
			conn.commit();
			endTime = System.currentTimeMillis();
			transactionDone = true;
		}
		finally {
			if (!transactionDone) {
				JDBCUtil.forceTransactionRollback(conn);
			}
			// The cursor is closed together with the statement and connection.
			JDBCUtil.close(conn, stmt, result);
		}
		
		if (m_log.isDebugEnabled()) {
			m_log.debug("No.of milliseconds for executing query: "
					+ (endTime - startTime));
			m_log.debug("NotifRuleEvents.tryUpdateUserPref(): OUT");
		}
		return emailUsedList;

	}
	
    private static void modify_password(BajaContext bajaContext,
                                        String userName,
                                        String userPwd) throws Exception {
      // Changes only the password through mgmt_user.modify_user(name, password) and commits; the
      // caller uses it for expired accounts. Any exception is rethrown, with the rollback done in
      // finally.
      if (m_log.isDebugEnabled())
        m_log.debug("NotifRuleEvents.modify_password(): IN");

      OracleConnection conn = null;
      OracleCallableStatement stmt = null;
      ConnectionService connSrv =
        (ConnectionService)ServiceUtil.getService(bajaContext,
                                                  ConnectionService.class.getName());

      ResultSet result = null;
      boolean transactionDone = false;
      int shouldUpdatePwd = 0;
      long startTime = 0;
      long endTime = 0;

      try {
        // modify_user takes only the name and the new password.
        String query = "begin mgmt_user.modify_user(?,?); end;";
        if (m_log.isDebugEnabled())
          m_log.debug("Query: " + query);

        conn =
        (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
        startTime = System.currentTimeMillis();

        stmt = (OracleCallableStatement)conn.prepareCall(query);

        if (m_log.isDebugEnabled())
          m_log.debug("Updating user's pref data");
        stmt.clearParameters();
        stmt.setString(1, userName);
        stmt.setString(2, userPwd);
        stmt.execute();

        conn.commit();
        endTime = System.currentTimeMillis();
        transactionDone = true;
      } catch (Exception e) {
        throw e;
      } finally {
        if (!transactionDone) {
          JDBCUtil.forceTransactionRollback(conn);
        }
        JDBCUtil.close(conn, stmt, result);
      }

      if (m_log.isDebugEnabled()) {
        m_log.debug("No.of milliseconds for executing query: " +
                 (endTime - startTime));
        m_log.debug("NotifRuleEvents.modfy_password(): OUT");
      }
    }
	 



    /**
     * Reads the details of a notification rule from the repository. In
     * read-only mode the page data is filled for the detail page; in edit
     * mode the cached rule object used by the rule editor is rebuilt.
     * 
     * @param bajaContext
     * @param data
     * @param ruleName
     * @param ruleOwner
     * @param returnUrl
     * @param mode
     * @return the exception raised while reading the rule, or null
     */
    private static Exception getNotifRuleDetailData(BajaContext bajaContext, 
                                                    DictionaryData data, 
                                                    String ruleName, 
                                                    String ruleOwner, 
                                                    String returnUrl, 
                                                    String mode) {
        // All eleven result sets come from one call of get_notification_rule_details and are read
        // fully before the mode decides what to build; finally closes them all. Edit mode passes a
        // null data object, so data is written only in read-only mode.
        if (m_log.isDebugEnabled())
            m_log.debug("NotifRuleEvents.getNotifRuleDetailData(): IN");

        //Declarations~~~>
        int allTargetsCount = 0;
        int visibleTargetsCount = 0;
        int allJobsCount = 0;
        int visibleJobsCount = 0;
        // Turns false when a target row has neither a component nor a visible name; it decides,
        // together with the list size, whether the rule covers all targets of its type.
        boolean allTargetsVisible = true;
        String selectMode = "";
        ArrayList selectedTargets = null;
        ArrayList displayNames = null;
        String sevRenderMode = "";
        String availRenderMode = "";
        String ruleDesc = "";
        String ruleRepeat = "false";
        Boolean ruleDurationSelected = Boolean.FALSE;
        String ruleDurationAck = "false";
        int ruleDurationInterval = 0;
        String globalRepeat = null;
        String globalRepeatFrequency = null;
        String globalRepeatCount = null;
        int repeatFrequencyInt = 0;
        int repeatCountInt = 0;
        String targetType = "";
        String publicRule = "";
        String targetTypeDisplayName = "";
        String[] targetNamesArray = null;
        String[] targetTypesArray = null;
        String[] typeDisplayNames = null;
        String[] metricNamesArray = null;
        String[] metricNameLabelsArray = null;
        String[] metricColumnsArray = null;
        String[] metricColumnLabelsArray = null;
        String[] metricKeyColumnsArray = null;
        String[] keyValuesArray = null;
        Integer[] wantCriticalAlerts = null;
        Integer[] wantWarningAlerts = null;
        Integer[] wantClearAlerts = null;
        Integer[] wantWarningSucceededArray = null;
        Integer[] wantWarningProblemsArray = null;
        Integer[] wantCriticalSucceededArray = null;
        Integer[] wantCriticalProblemsArray = null;
        String[] policyNamesArray = null;
        String[] policyLabelArray = null;
        String[] policyCategoryArray = null;
        String[] categoryLabelArray = null;
        String[] policySevArray = null;
        Integer[] wantPolicyViolationsArray = null;
        Integer[] wantPolicyClearsArray = null;
        Integer[] wantPolicyJobSucceedArray = null;
        Integer[] wantPolicyJobProblemArray = null;
        HashMap policyLabelMap = new HashMap();
        String[] jobNamesArray = null;
        String[] jobOwnerArray = null;
        String[] jobTypesArray = null;
        Integer[] jobTypeCategoriesArray = null;
        Integer[] wantJobScheduledArray = null;
        Integer[] wantJobStartedArray = null;
        Integer[] wantJobSuspendedArray = null;;
        Integer[] wantJobSucceedArray = null;
        Integer[] wantJobProblemArray = null;
        Integer[] wantJobActionRequiredArray = null;
        HashMap metricLabelMap = new HashMap();
        HashMap selectedKeyValueMap = new HashMap();
        HashMap compositeKeyMap = new HashMap();
        HashMap keyColumnMap = new HashMap();
        HashMap renderableKeyColMap = new HashMap();
        // The availability flags stay 0 unless the targets cursor has a row.
        int wantTargetUp = 0;
        int wantTargetDown = 0;
        int wantTargetUnreachableStart = 0;
        int wantTargetUnreachableEnd = 0;
        int wantTargetHostUnreachableStart = 0;
        int wantTargetHostUnreachableEnd = 0;
        int wantTargetMetricErrorStart = 0;
        int wantTargetMetricErrorEnd = 0;
        int wantTargetBlackoutStarted = 0;
        int wantTargetBlackoutEnded = 0;
        int succeedOnDown = 0;
        int problemOnDown = 0;
        int ignoreRCA = 0;
        int isHostpingSystemValue = 0;
        String emailAddress = "";
        String[] emailAddressArray = null;
        String[] ruleEmailDeviceUserArray = null;
        String[] ruleEmailDeviceAddressArray = null;
        String[] ruleDeviceNameArray = null;
        String[] ruleDeviceDescArray = null;
        String[] ruleDeviceTypeArray = null;
        String[] ruleDeviceRepeatImgArray = null;
        String[] userPrefEmailAddressArray = null;
        HashMap deviceNameDescMap = new HashMap();
        HashMap deviceNameRepeatMap = new HashMap();
        ArrayList deviceList = new ArrayList();
        ArrayList emailAddressList = new ArrayList();
        ArrayList userEmailAddrList = new ArrayList();
        Boolean clearAlertSelected = Boolean.FALSE;
        ArrayList tempList1 = null;
        ArrayList tempList2 = null;
        ArrayList tempList3 = null;
        ArrayList tempList4 = null;
        ArrayList tempList5 = null;
        ArrayList tempList6 = null;
        ArrayList tempList7 = null;
        ArrayList tempList8 = null;
        ArrayList tempList9 = null;
        ArrayList tempList10 = null;
        ArrayList tempList11 = null;
        ArrayList tempList12 = null;
        ArrayList tempList13 = null;
        long startTime = 0l;
        long endTime = 0l;
        HttpServletRequest request = bajaContext.getServletRequest();
        ResourceBundle crb = 
            NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
        ResourceBundle nrb = 
            NLSUtil.getBundle(NotifMsg.class.getName(), request);
        ResourceBundle srb = 
            NLSUtil.getBundle(SDKUIMsg.class.getName(), 
                              request);
        String currentOwner = NotifRulesPref.getCurrentOwner(bajaContext);
        //<~~~~~Declarations
        if (m_log.isDebugEnabled()) {
            m_log.debug("rule name: " + ruleName);
            m_log.debug("rule owner: " + ruleOwner);
            m_log.debug("CURRENT USER NAME FROM SESSION: " + currentOwner);
        }
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        ConnectionService connSrv = 
            (ConnectionService)ServiceUtil.getService(bajaContext, 
                                                      ConnectionService.class.getName());
        ResultSet result1 = null;
        ResultSet result2 = null;
        ResultSet result3 = null;
        ResultSet result4 = null;
        ResultSet result5 = null;
        ResultSet result6 = null;
        ResultSet result7 = null;
        ResultSet result8 = null;
        ResultSet result9 = null;
        ResultSet result10 = null;
        ResultSet result11 = null;
        // In read-only mode the header, page title and the pref/conf switch go into data before
        // the query, so they are there even when the query fails; "pref" is chosen when returnUrl
        // points at a rule or preference page.
        if (mode.equals("readOnlyMode")) {
            Object[] args = { ruleName };
            String viewMsg = nrb.getString("VIEW_NOTIF_RULE_HDR");
            viewMsg = MessageFormat.format(viewMsg, args);
            data.put("notifRuleDetailHeader", 
                     MessageFormat.format(viewMsg, args));
            data.put("title", 
                     MntrUtil.getFormattedPageTitle(request, viewMsg));
            if (isPrefPage(returnUrl))
                data.put("prefOrConf", "pref");
            else
                data.put("prefOrConf", "conf");
        }
        try {
            // Four IN parameters (rule name, owner, language, country) and eleven cursor OUT
            // parameters.
            String query = "begin mgmt_preferences.get_notification_rule_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end; ";
            if (m_log.isDebugEnabled()) {
                m_log.debug("Query: " + query);
            }
            conn = (OracleConnection)connSrv.getConnection(bajaContext.getServletRequest());
            startTime = System.currentTimeMillis();
            stmt = (OracleCallableStatement)conn.prepareCall(query);

            Locale locale = NLSUtil.getClientLocale(request);
            String language = locale.getLanguage();
            String country = locale.getCountry();
            if (m_log.isDebugEnabled()) {
                m_log.debug("language=" + language);
                m_log.debug("country=" + country);
            }
            // An empty country is sent as a single space; e.g. a locale with language "fr" only
            // sends "fr" and " ".
            if (country == null || country.length() == 0)
                country = " ";

            // The hostping value is read on the same connection before the main call; it later
            // decides which availability rows are shown and goes into the editor cache.
            isHostpingSystemValue = 
                    NotifRuleGeneral.getHostpingValueFromRepo(conn);
            stmt.clearParameters();
            stmt.setString(1, ruleName);
            stmt.setString(2, ruleOwner);
            stmt.setString(3, language);
            stmt.setString(4, country);
            //ref cursor out parameters
            stmt.registerOutParameter(5, -10);
            stmt.registerOutParameter(6, -10);
            stmt.registerOutParameter(7, -10);
            stmt.registerOutParameter(8, -10);
            stmt.registerOutParameter(9, -10);
            stmt.registerOutParameter(10, -10);
            stmt.registerOutParameter(11, -10);
            stmt.registerOutParameter(12, -10);
            stmt.registerOutParameter(13, -10);
            stmt.registerOutParameter(14, -10);
            stmt.registerOutParameter(15, -10);
            stmt.execute();
            //Get the cursor~~~>
            result1 = stmt.getCursor(5);
            // The OUT positions map to the result sets this way: 5 general properties, 6 targets,
            // 7 metrics, 8 composite keys, 9 policies, 10 jobs, 11 email notifyees, 12 rule
            // devices, 13 the user's own addresses, 14 all devices, 15 the metrics index.
            result2 = stmt.getCursor(6);
            result3 = stmt.getCursor(7);
            result8 = stmt.getCursor(8);
            result9 = stmt.getCursor(9);
            result10 = stmt.getCursor(10);
            result4 = stmt.getCursor(11);
            result5 = stmt.getCursor(12);
            result6 = stmt.getCursor(13);
            result7 = stmt.getCursor(14);
            result11 = stmt.getCursor(15);
            //<~~~Get the cursor
            //Get the rule general properties~~~>
            for (int count = 0; 
                 result1 != null && result1.next() && count < 1; count++) {
                // Only the first row of the general cursor is read; with no row the rule keeps the
                // defaults declared above.
                ruleDesc = 
                        result1.getString(result1.findColumn("rule_desc"));
                if (ruleDesc == null)
                    ruleDesc = "";
                // rule_public 1 gives "true", anything else "false".
                int pVal = 
                    result1.getInt(result1.findColumn("rule_public"));
                if (pVal == 1)
                    publicRule = "true";
                else
                    publicRule = "false";
                //Get ruleRepeat and repeat frequency+count
                int ruleRepeatInt = 
                    result1.getInt(result1.findColumn("rule_repeat"));
                if (ruleRepeatInt == 1)
                    ruleRepeat = "true";
                else
                    ruleRepeat = "false";
                // A 0 in the repeat frequency or count later means the rule uses the global repeat
                // settings.
                repeatFrequencyInt = 
                        result1.getInt(result1.findColumn("repeat_frequency"));
                repeatCountInt = 
                        result1.getInt(result1.findColumn("repeat_count"));
                //Get the rule duration and interval
                int tmpInt = 0;
                // The duration selected and acknowledged flags count as set only for 1; the
                // interval is kept as read.
                tmpInt = 
                        result1.getInt(result1.findColumn("rule_duration"));
                if (tmpInt == 1)
                    ruleDurationSelected = Boolean.TRUE;
                else 
                    ruleDurationSelected = Boolean.FALSE;
                ruleDurationInterval = 
                        result1.getInt(result1.findColumn("rule_duration_interval"));
                tmpInt = 
                        result1.getInt(result1.findColumn("rule_duration_ack"));
                if (tmpInt == 1)
                    ruleDurationAck = "true";
                else 
                    ruleDurationAck = "false";
                //Global repeat settings for the read-only view
                if (mode.equals("readOnlyMode")) {
                    // Global repeat settings are read only for the read-only view; in edit mode
                    // the three global values stay null when they go into the cache.
                    Map repeatSettingMap = 
                        DeviceManager.getGlobalRepeatSettings(conn);
                    if (repeatSettingMap != null) {
                        Integer intObj = null;
                        intObj = 
                                (Integer)repeatSettingMap.get("REPEAT_ENABLED");
                        // REPEAT_ENABLED 1 gives "true", 0 "false", and a missing value "".
                        if (intObj != null && intObj.intValue() == 1)
                            globalRepeat = "true";
                        else if (intObj != null && 
                                 intObj.intValue() == 0)
                            globalRepeat = "false";
                        else
                            globalRepeat = "";
                        intObj = 
                                (Integer)repeatSettingMap.get("REPEAT_FREQUENCY");
                        if (intObj != null) {
                            globalRepeatFrequency = intObj.toString().trim();
                        } else
                            globalRepeatFrequency = "";
                        intObj = 
                                (Integer)repeatSettingMap.get("REPEAT_COUNT");
                        if (intObj != null) {
                            globalRepeatCount = intObj.toString().trim();
                        } else
                            globalRepeatCount = "";
                    } else if (repeatSettingMap == null) {
                        globalRepeat = "";
                        globalRepeatFrequency = "";
                        globalRepeatCount = "";
                    }
                    if (m_log.isDebugEnabled())
                        m_log.debug("getGlobalRepeatSettings:: repeatSettingMap=" + 
                                    repeatSettingMap);
                }

                //Get target
                targetType = 
                        result1.getString(result1.findColumn("target_type"));
                // The type label prefers the localized label, then the repository's display name,
                // then the type name itself.
                if (targetType == null) {
                    targetType = "";
                    targetTypeDisplayName = "";
                } else {
                    targetTypeDisplayName = 
                            result1.getString(result1.findColumn("type_display_name"));
                    //localize
                    String localizedType = 
                        TargetMetricUtil.getLocalizedTargetTypeLabel(request, 
                                                                     targetType);
                    targetTypeDisplayName = 
                            localizedType != null ? localizedType : targetTypeDisplayName;
                    if (targetTypeDisplayName == null) {
                        targetTypeDisplayName = targetType;
                    }
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("ruleDesc: " + ruleDesc);
                m_log.debug("publicRule: " + publicRule);
                m_log.debug("targetType: " + targetType);
                m_log.debug("targetTypeDisplayName: " + 
                            targetTypeDisplayName);
                m_log.debug("Repeat enabled-> ruleRepeat: " + ruleRepeat);
                m_log.debug("Duration selected-> ruleDurationSelected: " + 
                            ruleDurationSelected);
                m_log.debug("Duration value (min) -> ruleDurationInterval: " + 
                            ruleDurationInterval);
                m_log.debug("Duration Unacknowledged -> ruleDurationAck: " + 
                            ruleDurationAck);
                m_log.debug("getting targets related data");
            }
            //<~~~Get the rule general properties
            //Get targets data~~~>
            boolean gotAvail = false;
            selectedTargets = new ArrayList();
            displayNames = new ArrayList();
            // Each target row yields "name|type" entries, split again after the loop. A row with a
            // component adds the component, a row with a visible name adds the target itself, and
            // a row with neither adds nothing and clears allTargetsVisible.
            while (result2 != null && result2.next()) {
                String targetName = 
                    result2.getString(result2.findColumn("target_name"));
                String compTargetName = 
                    result2.getString(result2.findColumn("comp_target_name"));
                String compTargetType = 
                    result2.getString(result2.findColumn("comp_target_type"));
                String compTypeDisplayName = 
                    result2.getString(result2.findColumn("comp_type_display_name"));
                String visibleTargetName = 
                    result2.getString(result2.findColumn("visible_target_name"));
                // The counts are read on every row, so the values of the last row are the ones
                // used.
                allTargetsCount = result2.getInt("targets_count");
                visibleTargetsCount = 
                        result2.getInt("visible_targets_count");
                if (m_log.isDebugEnabled()) {
                    m_log.debug("allTargetsCount=" + allTargetsCount);
                    m_log.debug("visibleTargetsCount=" + 
                                visibleTargetsCount);
                    m_log.debug("visibleTargetName=" + visibleTargetName);
                }
                // A "%" name stands for all targets of the rule's type and is listed with the
                // type's label.
                if ("%".equals(targetName)) {
                    selectedTargets.add(targetName + '|' + targetType);
                    displayNames.add(targetTypeDisplayName);
                }
                if (compTargetName != null && 
                    compTargetName.trim().length() > 0) {
                    selectedTargets.add(compTargetName + '|' + 
                                        compTargetType);
                    displayNames.add(compTypeDisplayName);
                }
                else if (visibleTargetName != null && 
                         visibleTargetName.length() > 0) {
                    selectedTargets.add(targetName + '|' + targetType);
                    displayNames.add(targetTypeDisplayName);
                } else
                    allTargetsVisible = false;
                //availability settings are read from the first row only
                if (!gotAvail) {
                    // Values other than 0 or 1 become 1 for each flag normalized below.
                    wantTargetUp = 
                            result2.getInt(result2.findColumn("want_target_up"));
                    if (wantTargetUp != 0 && wantTargetUp != 1) {
                        //default value is true
                        wantTargetUp = 1;
                    }
                    wantTargetDown = 
                            result2.getInt(result2.findColumn("want_target_down"));
                    if (wantTargetDown != 0 && wantTargetDown != 1) {
                        //default value is true
                        wantTargetDown = 1;
                    }
                    wantTargetUnreachableStart = 
                            result2.getInt(result2.findColumn("want_target_unreachable_start"));
                    if (wantTargetUnreachableStart != 0 && 
                        wantTargetUnreachableStart != 1) {
                        //default value is true
                        wantTargetUnreachableStart = 1;
                    }
                    wantTargetUnreachableEnd = 
                            result2.getInt(result2.findColumn("want_target_unreachable_end"));
                    if (wantTargetUnreachableEnd != 0 && 
                        wantTargetUnreachableEnd != 1) {
                        //default value is true
                        wantTargetUnreachableEnd = 1;
                    }
                    wantTargetHostUnreachableStart = 
                            result2.getInt(result2.findColumn("want_target_hostunrch_start"));
                    if (wantTargetHostUnreachableStart != 0 && 
                        wantTargetHostUnreachableStart != 1) {
                        //default value is true
                        wantTargetHostUnreachableStart = 1;
                    }
                    wantTargetHostUnreachableEnd = 
                            result2.getInt(result2.findColumn("want_target_hostunrch_end"));
                    if (wantTargetHostUnreachableEnd != 0 && 
                        wantTargetHostUnreachableEnd != 1) {
                        //default value is true
                        wantTargetHostUnreachableEnd = 1;
                    }
                    wantTargetMetricErrorStart = 
                            result2.getInt(result2.findColumn("want_target_metric_err_start"));
                    wantTargetMetricErrorEnd = 
                            result2.getInt(result2.findColumn("want_target_metric_err_end"));
                    if (wantTargetMetricErrorEnd != 0 && 
                        wantTargetMetricErrorEnd != 1) {
                        //default value is true
                        wantTargetMetricErrorEnd = 1;
                    }
                    wantTargetBlackoutStarted = 
                            result2.getInt(result2.findColumn("want_target_blackout_start"));
                    if (wantTargetBlackoutStarted != 0 && 
                        wantTargetBlackoutStarted != 1) {
                        //default value is true
                        wantTargetBlackoutStarted = 1;
                    }
                    wantTargetBlackoutEnded = 
                            result2.getInt(result2.findColumn("want_target_blackout_end"));
                    if (wantTargetBlackoutEnded != 0 && 
                        wantTargetBlackoutEnded != 1) {
                        //default value is true
                        wantTargetBlackoutEnded = 1;
                    }
                    ignoreRCA = 
                            result2.getInt(result2.findColumn("ignore_rca"));
                    if (ignoreRCA != 0 && ignoreRCA != 1) {
                        //default value is true
                        ignoreRCA = 1;
                    }
                    gotAvail = true;
                }
            } //TARGETS_CURSOR
            //Collect the target name and type
            targetNamesArray = new String[selectedTargets.size()];
            targetTypesArray = new String[selectedTargets.size()];
            typeDisplayNames = new String[displayNames.size()];
            for (int k = 0; k < selectedTargets.size(); k++) {
                String targetNameType = (String)selectedTargets.get(k);
                int sep = targetNameType.indexOf("|");
                targetNamesArray[k] = targetNameType.substring(0, sep);
                targetTypesArray[k] = targetNameType.substring(sep + 1);
            }
            //<~~~Get targets data
            displayNames.toArray(typeDisplayNames);

            if (m_log.isDebugEnabled()) {
                m_log.debug("wantTargetUp: " + wantTargetUp);
                m_log.debug("wantTargetDown: " + wantTargetDown);
                m_log.debug("wantTargetUnreachableStart: " + 
                            wantTargetUnreachableStart);
                m_log.debug("wantTargetHostUnreachableStart: " + 
                            wantTargetHostUnreachableStart);
                m_log.debug("wantTargetUnreachableEnd: " + 
                            wantTargetUnreachableEnd);
                m_log.debug("wantTargetHostUnreachableEnd: " + 
                            wantTargetHostUnreachableEnd);
                m_log.debug("wantTargetMetricErrorStart: " + 
                            wantTargetMetricErrorStart);
                m_log.debug("wantTargetMetricErrorEnd: " + 
                            wantTargetMetricErrorEnd);
                m_log.debug("wantTargetBlackoutStarted: " + 
                            wantTargetBlackoutStarted);
                m_log.debug("wantTargetBlackoutEnded: " + 
                            wantTargetBlackoutEnded);
                m_log.debug("ignoreRCA: " + ignoreRCA);
                m_log.debug("getting metrics index related data");
            }

            //buffering the METRICS_INDEX_CURSOR
            while (result11 != null && result11.next()) {
                // Builds three maps keyed "type|metric|column": the localized column label, the
                // key column, and whether the key part may be shown; Response/Status rows are
                // skipped because the metrics cursor reads that metric for the corrective action
                // on down. In the renderable map a 0 from any row wins: rows 1 then 1 leave 1,
                // rows 1 then 0 or 0 then 1 leave 0.
                String mnName = result11.getString("metric_name");
                String mnLabel = result11.getString("metric_label");
                String mnLabelNLSId = 
                    result11.getString("column_label_NLSID");
                String mcName = result11.getString("metric_column");
                String mcLabel = result11.getString("column_label");
                String mcLabelNLSId = 
                    result11.getString("metric_label_NLSID");
                String keyColumn = result11.getString("key_column");
                int isRenderable = result11.getInt("is_renderable");

                //skip the availability metric
                if (mnName.equals("Response") && mcName.equals("Status")) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("response metric found, skipping ...");
                    }
                    continue;
                }
                //localize the metric column label
                mcLabel = 
                        TargetMetricUtil.getLocalizedLabel(request, targetType, 
                                                           mcLabel, 
                                                           mcLabelNLSId);
                // A label that cannot be found falls back to the column name.
                if (mcLabel == null || mcLabel.trim().length() == 0)
                    mcLabel = mcName;
                if (keyColumn == null || keyColumn.trim().length() == 0)
                    keyColumn = "";

                // The same "type|metric|column" key is used by metricLabelMap and keyColumnMap,
                // and later by the editor cache's label map.
                String metricIdWithTypeStr = 
                    targetType + '|' + mnName + '|' + mcName;
                metricLabelMap.put(metricIdWithTypeStr, mcLabel);
                keyColumnMap.put(metricIdWithTypeStr, keyColumn);

                //Find the renderable key column. (i.e. the key part should be exposed)
                Integer oldValue = 
                    (Integer)renderableKeyColMap.get(metricIdWithTypeStr);
                if (oldValue != null && isRenderable != 0)
                    continue;
                renderableKeyColMap.put(metricIdWithTypeStr, 
                                        new Integer(isRenderable));

            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("renderableKeyColMap=" + renderableKeyColMap);
            }
            //<~~~Get rule metrics index data
            //Get the composite key data
            //find the key part columns
            int[] keyPartIndex = new int[5];
            // The five key part columns are located once, by name, before the rows are read.
            for (int i = 0; i < 5; i++) {
                keyPartIndex[i] = 
                        result8.findColumn("key_part" + (i + 1) + "_value");
            }
            while (result8 != null && result8.next()) {
                String metricName = 
                    result8.getString(result8.findColumn("metric_name"));
                String metricColumn = 
                    result8.getString(result8.findColumn("metric_column"));
                String keyValue = 
                    result8.getString(result8.findColumn("key_value"));
                //skip the availability metric
                if (metricName.equals("Response") && 
                    metricColumn.equals("Status")) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("response metric found, skipping ...");
                    }
                    continue;
                }
                boolean isCompositeKey = false;
                String[] keyPartValue = new String[5];
                // A key counts as composite when any of its five parts is non-blank; blank parts
                // become "".
                for (int i = 0; i < 5; i++) {
                    keyPartValue[i] = result8.getString(keyPartIndex[i]);
                    if (keyPartValue[i] == null || 
                        keyPartValue[i].trim().length() == 0) {
                        keyPartValue[i] = "";
                    } else
                        isCompositeKey = true;
                }
                if (m_log.isDebugEnabled())
                    m_log.debug(metricName + " " + metricColumn + " " + 
                                keyPartValue);
                if (isCompositeKey) {
                    String item = 
                        targetType + '|' + metricName + '|' + metricColumn + 
                        '|' + keyValue;
                    // Keyed "type|metric|column|key value", which the metrics loop rebuilds to
                    // find the parts.
                    compositeKeyMap.put(item, keyPartValue);
                }
            }
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            tempList4 = new ArrayList();
            tempList5 = new ArrayList();
            tempList6 = new ArrayList();
            tempList7 = new ArrayList();
            tempList8 = new ArrayList();
            tempList9 = new ArrayList();
            tempList10 = new ArrayList();
            tempList11 = new ArrayList();
            tempList12 = new ArrayList();
            tempList13 = new ArrayList();
            //Get metrics data~~~>
            while (result3 != null && result3.next()) {
                // One row per selected metric column and key value; each want flag is reduced to 0
                // or 1.
                String metricName = 
                    result3.getString(result3.findColumn("metric_name"));
                String metricColumn = 
                    result3.getString(result3.findColumn("metric_column"));
                String metricNameLabel = 
                    result3.getString(result3.findColumn("metric_label"));
                String metricColumnLabel = 
                    result3.getString(result3.findColumn("column_label"));
                String metricKeyColumn = 
                    result3.getString(result3.findColumn("key_column"));
                String keyValue = 
                    result3.getString(result3.findColumn("key_value"));
                String metricNameLabelNLSId = 
                    result3.getString(result3.findColumn("metric_label_nlsid"));
                String metricColumnLabelNLSId = 
                    result3.getString(result3.findColumn("column_label_nlsid"));
                //Localize metric name and column
                metricNameLabel = 
                        TargetMetricUtil.getLocalizedLabel(bajaContext.getServletRequest(), 
                                                           targetType, 
                                                           metricNameLabel, 
                                                           metricNameLabelNLSId);
                metricColumnLabel = 
                        TargetMetricUtil.getLocalizedLabel(bajaContext.getServletRequest(), 
                                                           targetType, 
                                                           metricColumnLabel, 
                                                           metricColumnLabelNLSId);
                if (metricNameLabel == null) {
                    metricNameLabel = metricName;
                }
                if (metricColumnLabel == null) {
                    metricColumnLabel = metricColumn;
                }

                //the response metric carries the corrective action settings on down
                if (metricName.equals("Response") && 
                    metricColumn.equals("Status")) {
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("response metric found");
                    }
                    // The Response/Status row is not listed as a metric; its critical job flags
                    // become the corrective action settings on down.
                    succeedOnDown = 
                            result3.getInt("want_critical_job_succeeded");
                    problemOnDown = 
                            result3.getInt("want_critical_job_problems");
                    continue;
                }

                int wantClears = 
                    result3.getInt(result3.findColumn("want_clears"));
                if (wantClears != 0) {
                    wantClears = 1;
                }
                int wantWarnings = 
                    result3.getInt(result3.findColumn("want_warnings"));
                if (wantWarnings != 0) {
                    wantWarnings = 1;
                }
                int wantCriticals = 
                    result3.getInt(result3.findColumn("want_critical_alerts"));
                if (wantCriticals != 0) {
                    wantCriticals = 1;
                }
                int wantWarningSucceeded = 
                    result3.getInt(result3.findColumn("want_warning_job_succeeded"));
                if (wantWarningSucceeded != 0) {
                    wantWarningSucceeded = 1;
                }
                int wantWarningProblems = 
                    result3.getInt(result3.findColumn("want_warning_job_problems"));
                if (wantWarningProblems != 0) {
                    wantWarningProblems = 1;
                }
                int wantCriticalSucceeded = 
                    result3.getInt(result3.findColumn("want_critical_job_succeeded"));
                if (wantCriticalSucceeded != 0) {
                    wantCriticalSucceeded = 1;
                }
                int wantCriticalProblems = 
                    result3.getInt(result3.findColumn("want_critical_job_problems"));
                if (wantCriticalProblems != 0) {
                    wantCriticalProblems = 1;
                }
                int keyColumnCount = 
                    result3.getInt(result3.findColumn("num_Keys"));

                tempList1.add(metricName);
                tempList2.add(metricColumn);
                tempList3.add(metricNameLabel);
                tempList4.add(metricColumnLabel);
                tempList5.add(metricKeyColumn);
                tempList6.add(new Integer(wantClears));
                tempList7.add(new Integer(wantWarnings));
                tempList8.add(new Integer(wantCriticals));
                tempList9.add(new Integer(wantWarningSucceeded));
                tempList10.add(new Integer(wantWarningProblems));
                tempList11.add(new Integer(wantCriticalSucceeded));
                tempList12.add(new Integer(wantCriticalProblems));
                tempList13.add(keyValue);

                String item = 
                    targetType + '|' + metricName + '|' + metricColumn;

                // For a metric with several key columns whose parts were found, the key value
                // shown becomes the parts of the renderable key columns joined by ";"; e.g. key
                // columns "a;b", parts "x" and "y", only b renderable, give "y". With no
                // renderable part the value becomes null. keyValuesArray keeps the value read
                // before this change.
                if (keyColumnCount > 1) {
                    String[] keyPartValue = 
                        (String[])compositeKeyMap.get(item + '|' + 
                                                      keyValue);
                    if (keyPartValue != null) {
                        // The key column text is split on ";" and walked for num_Keys entries,
                        // each position matching the key part at the same index.
                        String[] keyCols = metricKeyColumn.split(";");
                        ArrayList kvlist = new ArrayList();
                        String kpvs = null;
                        for (int j = 0;  j < keyColumnCount; j++) {
                            Integer isRenderable = 
                                (Integer)renderableKeyColMap.get(targetType + 
                                                                 '|' + 
                                                                 metricName + 
                                                                 '|' + 
                                                                 keyCols[j]);
                            if (isRenderable != null && 
                                isRenderable.intValue() == 1) {
                                if (kpvs == null)
                                    kpvs = keyPartValue[j];
                                else
                                    kpvs += ";" + keyPartValue[j];
                            }

                        }
                        if (m_log.isDebugEnabled())
                            m_log.debug("keyValue=" + keyValue + " kpvs=" + 
                                        kpvs);
                        keyValue = kpvs;
                    }
                }

                // selectedKeyValueMap holds, per metric column, a map from the seven flags written
                // as digits to the key values with those flags; e.g. critical and warning alerts
                // only give "1100000". Rows with equal flags merge their key values with ",", so
                // "k1" and "k2" become "k1,k2" and show as one row.
                HashMap severityMap = 
                    (HashMap)selectedKeyValueMap.get(item);
                if (severityMap == null) {
                    severityMap = new HashMap();
                    selectedKeyValueMap.put(item, severityMap);
                }
                //Handling duplicated key columns:
                // key built from the severity flags, values are the key values
                int[] severityArray = 
                { wantCriticals, wantWarnings, wantClears, wantCriticalSucceeded, 
                  wantCriticalProblems, wantWarningSucceeded, 
                  wantWarningProblems };
                String severityKey = "";
                for (int j = 0; j < severityArray.length; j++)
                    severityKey += severityArray[j];
                if (m_log.isDebugEnabled()) {
                    m_log.debug("severityKey=" + severityKey + " severityArray=" + 
                                severityArray);
                }
                Object[] severityValues = 
                    (Object[])severityMap.get(severityKey);
                if (severityValues == null) {
                    // The stored entry keeps the key values together with the flags that define
                    // them.
                    severityValues = new Object[] { keyValue, severityArray };
                    severityMap.put(severityKey, severityValues);
                } else {
                    String keyValueList = (String)severityValues[0];
                    keyValueList += "," + keyValue;
                    severityValues[0] = keyValueList;
                }
            } //<~~~~Get metrics data
            // The arrays are parallel, one index per metric row read above.
            metricNamesArray = new String[tempList1.size()];
            tempList1.toArray(metricNamesArray);
            metricColumnsArray = new String[tempList2.size()];
            tempList2.toArray(metricColumnsArray);
            metricNameLabelsArray = new String[tempList3.size()];
            tempList3.toArray(metricNameLabelsArray);
            metricColumnLabelsArray = new String[tempList4.size()];
            tempList4.toArray(metricColumnLabelsArray);
            metricKeyColumnsArray = new String[tempList5.size()];
            tempList5.toArray(metricKeyColumnsArray);
            wantClearAlerts = new Integer[tempList6.size()];
            tempList6.toArray(wantClearAlerts);
            wantWarningAlerts = new Integer[tempList7.size()];
            tempList7.toArray(wantWarningAlerts);
            wantCriticalAlerts = new Integer[tempList8.size()];
            tempList8.toArray(wantCriticalAlerts);
            wantWarningSucceededArray = new Integer[tempList9.size()];
            tempList9.toArray(wantWarningSucceededArray);
            wantWarningProblemsArray = new Integer[tempList10.size()];
            tempList10.toArray(wantWarningProblemsArray);
            wantCriticalSucceededArray = new Integer[tempList11.size()];
            tempList11.toArray(wantCriticalSucceededArray);
            wantCriticalProblemsArray = new Integer[tempList12.size()];
            tempList12.toArray(wantCriticalProblemsArray);
            keyValuesArray = new String[tempList13.size()];
            tempList13.toArray(keyValuesArray);

            if (m_log.isDebugEnabled()) {
                m_log.debug("metricNamesArray.length: " + 
                            metricNamesArray.length);
                m_log.debug("getting policy related data");
            }
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            tempList4 = new ArrayList();
            tempList5 = new ArrayList();
            tempList6 = new ArrayList();
            tempList7 = new ArrayList();
            tempList8 = new ArrayList();
            tempList9 = new ArrayList();
            // One row per policy; the violation level is turned into a label by
            // getNLSSeverityLabel and the want flags are reduced to 0 or 1.
            while (result9 != null && result9.next()) {
                String policyName = 
                    result9.getString(result9.findColumn("policy_name"));
                String policyNlsID = 
                    result9.getString(result9.findColumn("policy_label_nlsid"));
                String policyLabel = 
                    result9.getString(result9.findColumn("policy_label"));
                int policyType = 
                    result9.getInt(result9.findColumn("policy_type"));
                String category = 
                    result9.getString(result9.findColumn("category_name"));
                String categoryLabel = 
                    result9.getString(result9.findColumn("category_label"));
                String policySev = 
                    result9.getString(result9.findColumn("violation_level"));
                //localize severity
                policySev = getNLSSeverityLabel(policySev, srb);

                if (m_log.isDebugEnabled()) {
                    m_log.debug("policyName=" + policyName);
                    m_log.debug("policyNlsID=" + policyNlsID);
                    m_log.debug("policyLabel=" + policyLabel);
                    m_log.debug("policyType=" + policyType);
                    m_log.debug("category=" + category);
                    m_log.debug("categoryLabel=" + categoryLabel);
                    m_log.debug("policySev=" + policySev);
                }
                // A policy without a category gets a single space as category and category label.
                if (category == null) {
                    category = " ";
                    categoryLabel = " ";
                }
                int wantPolicyViolation = 
                    result9.getInt(result9.findColumn("want_policy_violations"));
                if (wantPolicyViolation != 0) {
                    wantPolicyViolation = 1;
                }
                int wantPolicyClear = 
                    result9.getInt(result9.findColumn("want_policy_clears"));
                if (wantPolicyClear != 0) {
                    wantPolicyClear = 1;
                }
                int wantPolicyJobSucceed = 
                    result9.getInt(result9.findColumn("want_policy_job_succeeded"));
                if (wantPolicyJobSucceed != 0) {
                    wantPolicyJobSucceed = 1;
                }
                int wantPolicyJobProblem = 
                    result9.getInt(result9.findColumn("want_policy_job_problems"));
                if (wantPolicyJobProblem != 0) {
                    wantPolicyJobProblem = 1;
                }
                tempList1.add(policyName);
                tempList2.add(new Integer(wantPolicyViolation));
                tempList3.add(new Integer(wantPolicyClear));
                tempList4.add(new Integer(wantPolicyJobSucceed));
                tempList5.add(new Integer(wantPolicyJobProblem));
                tempList6.add(category);
                tempList7.add(policyLabel);
                tempList8.add(categoryLabel);
                tempList9.add(policySev);
            } //Get policy data
            policyNamesArray = new String[tempList1.size()];
            tempList1.toArray(policyNamesArray);
            wantPolicyViolationsArray = new Integer[tempList2.size()];
            tempList2.toArray(wantPolicyViolationsArray);
            wantPolicyClearsArray = new Integer[tempList3.size()];
            tempList3.toArray(wantPolicyClearsArray);
            wantPolicyJobSucceedArray = new Integer[tempList4.size()];
            tempList4.toArray(wantPolicyJobSucceedArray);
            wantPolicyJobProblemArray = new Integer[tempList5.size()];
            tempList5.toArray(wantPolicyJobProblemArray);
            policyCategoryArray = new String[tempList6.size()];
            tempList6.toArray(policyCategoryArray);
            policyLabelArray = new String[tempList7.size()];
            tempList7.toArray(policyLabelArray);
            categoryLabelArray = new String[tempList8.size()];
            tempList8.toArray(categoryLabelArray);
            policySevArray = new String[tempList9.size()];
            tempList9.toArray(policySevArray);

            if (m_log.isDebugEnabled()) {
                m_log.debug("policyNamesArray.length(): " + 
                            policyNamesArray.length);
                m_log.debug("getting rule jobs data");
            }
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            tempList4 = new ArrayList();
            tempList5 = new ArrayList();
            tempList6 = new ArrayList();
            tempList7 = new ArrayList();
            tempList8 = new ArrayList();
            tempList9 = new ArrayList();
            tempList10 = new ArrayList();
            // Job rows fill ten parallel lists.
            while (result10 != null && result10.next()) {
                // The counts keep the values of the last row read, including the row that ended
                // the loop; read-only mode shows their difference.
                allJobsCount = result10.getInt("jobs_count");
                visibleJobsCount = result10.getInt("visible_jobs_count");
                //Only the jobs visible to the user are read; reading stops
                //at the first row without visible jobs
                if (visibleJobsCount != 0) {
                    String jobName = 
                        result10.getString(result10.findColumn("job_name"));
                    String jobOwner = 
                        result10.getString(result10.findColumn("job_owner"));
                    String jobType = 
                        result10.getString(result10.findColumn("job_type"));
                    int jobTypeCategory = 
                        result10.getInt("job_type_category");
                    int wantJobScheduled = 
                        result10.getInt(result10.findColumn("want_job_scheduled"));
                    if (wantJobScheduled != 0) {
                        wantJobScheduled = 1;
                    }
                    int wantJobStarted = 
                        result10.getInt(result10.findColumn("want_job_running"));
                    if (wantJobStarted != 0) {
                        wantJobStarted = 1;
                    }
                    int wantJobSucceed = 
                        result10.getInt(result10.findColumn("want_job_succeeded"));
                    if (wantJobSucceed != 0) {
                        wantJobSucceed = 1;
                    }
                    int wantJobSuspended = 
                        result10.getInt(result10.findColumn("want_job_suspended"));
                    if (wantJobSuspended != 0) {
                        wantJobSuspended = 1;
                    }
                    int wantJobProblem = 
                        result10.getInt(result10.findColumn("want_job_problems"));
                    if (wantJobProblem != 0) {
                        wantJobProblem = 1;
                    }

                    int wantJobActionRequired = 
                        result10.getInt(result10.findColumn("want_job_action_required"));
                    if (wantJobActionRequired != 0) {
                        wantJobActionRequired = 1;
                    }

                    tempList1.add(jobName);
                    tempList2.add(jobOwner);
                    tempList3.add(jobType);
                    tempList4.add(new Integer(wantJobScheduled));
                    tempList5.add(new Integer(wantJobStarted));
                    tempList6.add(new Integer(wantJobSucceed));
                    tempList7.add(new Integer(wantJobSuspended));
                    tempList8.add(new Integer(wantJobProblem));
                    tempList9.add(new Integer(jobTypeCategory));
                    tempList10.add(new 
                                   Integer(wantJobActionRequired));
                } else {
                    break;
                }
            }
            jobNamesArray = new String[tempList1.size()];
            tempList1.toArray(jobNamesArray);
            jobOwnerArray = new String[tempList2.size()];
            tempList2.toArray(jobOwnerArray);
            jobTypesArray = new String[tempList3.size()];
            tempList3.toArray(jobTypesArray);
            wantJobScheduledArray = new Integer[tempList4.size()];
            tempList4.toArray(wantJobScheduledArray);
            wantJobStartedArray = new Integer[tempList5.size()];
            tempList5.toArray(wantJobStartedArray);
            // The lists were filled with succeeded in list 6 and suspended in list 7, so the two
            // arrays are taken from them crosswise.
            wantJobSuspendedArray = new Integer[tempList7.size()];
            tempList7.toArray(wantJobSuspendedArray);
            wantJobSucceedArray = new Integer[tempList6.size()];
            tempList6.toArray(wantJobSucceedArray);
            wantJobProblemArray = new Integer[tempList8.size()];
            tempList8.toArray(wantJobProblemArray);
            wantJobActionRequiredArray = new Integer[tempList10.size()];
            tempList10.toArray(wantJobActionRequiredArray);
            jobTypeCategoriesArray = new Integer[tempList9.size()];
            tempList9.toArray(jobTypeCategoriesArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("jobNamesArray.length: " + 
                            jobNamesArray.length);
                m_log.debug("getting rule email notifyees data");
            }
            //Get the email notify list for the template
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            /* tempList2 is notifyee array; tempList3 is email address array*/
            while (result4 != null && result4.next()) {
                // Notifyees and their addresses go into two parallel arrays; the current user's
                // addresses are also kept apart, which decides METHODS_SEND_EMAIL in the editor.
                String notifyeeName = 
                    result4.getString(result4.findColumn("email_notifyee"));
                String notifyeeAddress = 
                    result4.getString(result4.findColumn("email_address"));
                // Null addresses become "" so the arrays hold no nulls.
                if (notifyeeAddress == null)
                    notifyeeAddress = "";
                if (currentOwner.equals(notifyeeName))
                    emailAddressList.add(notifyeeAddress);
                tempList2.add(notifyeeName);
                tempList3.add(notifyeeAddress);
            }
            emailAddressArray = new String[emailAddressList.size()];
            emailAddressList.toArray(emailAddressArray);
            ruleEmailDeviceUserArray = new String[tempList2.size()];
            tempList2.toArray(ruleEmailDeviceUserArray);
            ruleEmailDeviceAddressArray = new String[tempList3.size()];
            tempList3.toArray(ruleEmailDeviceAddressArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("getting rule devices data");
            }
            //Get the device name-desc-type for the template
            tempList1 = new ArrayList();
            tempList2 = new ArrayList();
            tempList3 = new ArrayList();
            clearAlertSelected = Boolean.FALSE;
            ArrayList deviceRepeatImgs = new ArrayList();
            // Devices of the rule; the pseudo device CLEAR_STATELESS_ALERT is not listed and only
            // sets the clear alert flag.
            while (result5 != null && result5.next()) {
                String deviceName = 
                    result5.getString(result5.findColumn("device_name"));
                String deviceDescription = 
                    result5.getString(result5.findColumn("device_description"));
                int deviceType = 
                    result5.getInt(result5.findColumn("type"));
                int acceptRepeats = 
                    result5.getInt(result5.findColumn("support_repeats"));
                String deviceTypeDisplayName = 
                    NotifRulesPref.getDeviceTypeDisplayName(bajaContext, 
                                                            deviceType);
                if (deviceName == null)
                    deviceName = "";
                if (deviceDescription == null)
                    deviceDescription = "";
                if (deviceTypeDisplayName == null)
                    deviceTypeDisplayName = "";

                // CLEAR_STATELESS_ALERT is matched by name; here and in the all-devices cursor it
                // is left out of every list.
                if ("CLEAR_STATELESS_ALERT".equals(deviceName)) {
                    //filtered out Clear Alert (set flag to true)
                    clearAlertSelected = Boolean.TRUE;
                    continue;
                }
                tempList1.add(deviceName);
                tempList2.add(deviceDescription);
                tempList3.add(deviceType + "");
                String repeatMsg = null;
                // The repeat column shows the common bundle's YES or NO.
                if (1 == acceptRepeats)
                    repeatMsg = crb.getString("YES");
                else
                    repeatMsg = crb.getString("NO");
                deviceRepeatImgs.add(repeatMsg);
            }
            ruleDeviceNameArray = new String[tempList1.size()];
            tempList1.toArray(ruleDeviceNameArray);
            ruleDeviceDescArray = new String[tempList2.size()];
            tempList2.toArray(ruleDeviceDescArray);
            ruleDeviceTypeArray = new String[tempList3.size()];
            tempList3.toArray(ruleDeviceTypeArray);
            ruleDeviceRepeatImgArray = new 
                                       String[deviceRepeatImgs.size()];
            deviceRepeatImgs.toArray(ruleDeviceRepeatImgArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("getting user pref email address data");
            }
            //Get the email address for the template
            while (result6 != null && result6.next()) {
                // The current user's own addresses, null turned into "", become EMAIL_ADDR_LIST in
                // the editor cache.
                String prefEmailAddress = 
                    result6.getString(result6.findColumn("email_address"));
                if (prefEmailAddress == null)
                    prefEmailAddress = "";
                userEmailAddrList.add(prefEmailAddress);
            }
            userPrefEmailAddressArray = 
                    new String[userEmailAddrList.size()];
            userEmailAddrList.toArray(userPrefEmailAddressArray);
            if (m_log.isDebugEnabled()) {
                m_log.debug("getting all devices list data");
            }
            //get the list of devices
            tempList1 = new ArrayList();
            // All devices, keyed "name|type", give the editor its description and repeat maps and
            // its full device list.
            while (result7 != null && result7.next()) {
                String deviceName = 
                    result7.getString(result7.findColumn("device_name"));
                String deviceDescription = 
                    result7.getString(result7.findColumn("device_description"));
                int deviceType = 
                    result7.getInt(result7.findColumn("type"));
                String deviceTypeDisplayName = 
                    NotifRulesPref.getDeviceTypeDisplayName(bajaContext, 
                                                            deviceType);
                int acceptRepeats = 
                    result7.getInt(result7.findColumn("support_repeats"));
                if (deviceName == null)
                    deviceName = "";
                if (deviceDescription == null)
                    deviceDescription = "";
                if (deviceTypeDisplayName == null)
                    deviceTypeDisplayName = "";
                if (m_log.isDebugEnabled()) {
                    m_log.debug(deviceName + " - " + deviceDescription + 
                                " - " + deviceType + " - " + 
                                deviceTypeDisplayName + " - " + 
                                (deviceName.equals("CLEAR_STATELESS_ALERT") ?
                                 "Skipped" : "Included"));
                }
                if (deviceName.equals("CLEAR_STATELESS_ALERT")) {
                    continue;
                }
                // The description and repeat text are keyed "name|type", the same form as the
                // editor's selected devices list.
                deviceNameDescMap.put(deviceName + "|" + deviceType, 
                                      deviceDescription);
                String repeatMsg = null;
                if (1 == acceptRepeats)
                    repeatMsg = crb.getString("YES");
                else
                    repeatMsg = crb.getString("NO");
                deviceNameRepeatMap.put(deviceName + "|" + deviceType, 
                                        repeatMsg);
                deviceList.add(deviceName + "|" + deviceType);
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("targetType: " + targetType);
                m_log.debug("targetTypeDisplayName: " + 
                            targetTypeDisplayName);
                for (int i = 0; i < targetNamesArray.length; i++)
                    m_log.debug("targetNamesArray[" + i + "]: " + 
                                targetNamesArray[i] +
                                " targetTypesArray[" + i + "]: " + 
                                targetTypesArray[i]);

                for (int i = 0; i < metricNamesArray.length; i++)
                    m_log.debug(i + 
                                ": metricName:metricCol:           " + 
                                metricNamesArray[i] + ":" + 
                                metricColumnsArray[i]);
                for (int i = 0; i < metricNameLabelsArray.length; i++)
                    m_log.debug(i + 
                                ": metricNameLabel:metricColLabel: " + 
                                metricNameLabelsArray[i] + ":" + 
                                metricColumnLabelsArray[i]);
                for (int i = 0; i < emailAddressArray.length; i++)
                    m_log.debug("emailAddressArray[" + i + "]: " + 
                                emailAddressArray[i]);
                for (int i = 0; i < ruleEmailDeviceUserArray.length; i++)
                    m_log.debug("ruleEmailDeviceUserArray[" + i + "]: " + 
                                ruleEmailDeviceUserArray[i]);
                for (int i = 0; i < ruleEmailDeviceAddressArray.length; 
                     i++)
                    m_log.debug("ruleEmailDeviceAddressArray[" + i + "]: " + 
                                ruleEmailDeviceAddressArray[i]);
                for (int i = 0; i < ruleDeviceNameArray.length; i++)
                    m_log.debug("ruleDeviceNameArray[" + i + "]: " + 
                                ruleDeviceNameArray[i]);
                for (int i = 0; i < ruleDeviceDescArray.length; i++)
                    m_log.debug("ruleDeviceDescArray[" + i + "]: " + 
                                ruleDeviceDescArray[i]);
                for (int i = 0; i < ruleDeviceTypeArray.length; i++)
                    m_log.debug("ruleDeviceTypeArray[" + i + "]: " + 
                                ruleDeviceTypeArray[i]);
                for (int i = 0; i < ruleDeviceRepeatImgArray.length; i++)
                    m_log.debug("ruleDeviceRepeatImgArray[" + i + "]: " + 
                                ruleDeviceRepeatImgArray[i]);
                for (int i = 0; i < userPrefEmailAddressArray.length; 
                     i++)
                    m_log.debug("userPrefEmailAddressArray[" + i + "]: " + 
                                userPrefEmailAddressArray[i]);
            }
            endTime = System.currentTimeMillis();
            // Only read-only mode passes a data object, so the ticketing flag is set only there.
            boolean showTicketingSection = 
                NotificationDAO.showTicketingSection(conn);
            if (data != null) {
                if (showTicketingSection) {
                    data.put("showTicketingSection", "true");
                } else {
                    data.put("showTicketingSection", "false");
                }
            }
        }
        catch (Exception e) {
            // The exception is returned to the caller; finally closes each result set and then the
            // statement and connection. Nothing is committed since the call only reads.
            if (m_log.isDebugEnabled())
                m_log.debug("Exception occurred");
            return e;
        }
        finally {
            JDBCUtil.close(result1);
            JDBCUtil.close(result2);
            JDBCUtil.close(result3);
            JDBCUtil.close(result4);
            JDBCUtil.close(result5);
            JDBCUtil.close(result6);
            JDBCUtil.close(result7);
            JDBCUtil.close(result8);
            JDBCUtil.close(result9);
            JDBCUtil.close(result10);
            JDBCUtil.close(result11);
            JDBCUtil.close(conn, stmt);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("No.of milliseconds for executing query: " + 
                        (endTime - startTime));

        //All targets selected? (selection mode)
        String selectAll = "all";
        // The rule covers all targets of its type when no target is listed and no row was left
        // out, or when the only target is "%"; e.g. ["%"] gives "all", while an empty list after a
        // row with neither component nor visible name gives "individual".
        if ((targetNamesArray.length == 0 && allTargetsVisible) || 
            (targetNamesArray.length == 1 && 
             targetNamesArray[0].trim().equals("%"))) {
            selectMode = "0";
            selectAll = "all";
        } else {
            selectMode = "1";
            selectAll = "individual";
        }

        if (m_log.isDebugEnabled()) {
            m_log.debug("selectMode: " + selectMode);
            m_log.debug("sevRenderMode: " + sevRenderMode);
            m_log.debug("mode: " + mode);
        }

        //Availability RENDER MODE
        int renderValue = 1;
        // The availability flags become one bit mask that the editor and the read-only table test:
        // 1 is always set, then up 2, down 4, host unreachable start 8 and end 0x10, unreachable
        // start 0x20 and end 0x40, metric error start 0x80 and end 0x100, blackout start 0x200 and
        // end 0x400, and the NotifRulesPref bits. E.g. up and down only, with ignoreRCA 1, give
        // 1|2|4 = 7, stored as "7".
        if (wantTargetUp == 1) {
            renderValue |= 2;
        }
        if (wantTargetDown == 1) {
            renderValue |= 4;
        }
        if (wantTargetHostUnreachableStart == 1) {
            renderValue |= 8;
        }
        if (wantTargetHostUnreachableEnd == 1) {
            renderValue |= 0x10;
        }
        if (wantTargetUnreachableStart == 1) {
            renderValue |= 0x20;
        }
        if (wantTargetUnreachableEnd == 1) {
            renderValue |= 0x40;
        }
        if (wantTargetMetricErrorStart == 1) {
            renderValue |= 0x80;
        }
        if (wantTargetMetricErrorEnd == 1) {
            renderValue |= 0x100;
        }
        if (wantTargetBlackoutStarted == 1) {
            renderValue |= 0x200;
        }
        if (wantTargetBlackoutEnded == 1) {
            renderValue |= 0x400;
        }
        if (succeedOnDown == 1) {
            renderValue |= NotifRulesPref.CA_SUCCEED_VALUE;
        }
        if (problemOnDown == 1) {
            renderValue |= NotifRulesPref.CA_PROBLEM_VALUE;
        }

        //RCA for service
        if (ignoreRCA == 0) {
            // The RCA bit is set when the rule does not ignore root cause analysis.
            renderValue |= NotifRulesPref.RCA_VALUE;
        }

        availRenderMode = renderValue + "";
        if (m_log.isDebugEnabled()) {
            m_log.debug("availRenderMode: " + availRenderMode);
            m_log.debug("mode: " + mode);
        }
        //Building the object
        if (mode.equals("editMode")) {
            // Edit mode replaces notifRuleCache with a new map in the layout the rule editor
            // reads.
            if (m_log.isDebugEnabled()) {
                m_log.debug("Inside EDIT_MODE_PROPERTY");
            }
            // The old editor cache is reset before the new map is stored.
            NotifRulesPref.resetCachedObject(bajaContext, 
                                             "notifRuleCache");
            //Create and populate the cached object
            HashMap cacheData = new HashMap();
            // NotifRuleGeneral.setHostpingValue writes the hostping value into the new map.
            NotifRuleGeneral.setHostpingValue(isHostpingSystemValue, 
                                              cacheData);

            cacheData.put("OWNER", ruleOwner);
            cacheData.put("GENERAL_NAME", ruleName);
            cacheData.put("GENERAL_DESC", ruleDesc);
            cacheData.put("GENERAL_PUBLIC", publicRule);
            cacheData.put("GENERAL_TYPE", targetType);
            cacheData.put("GENERAL_ALL", selectAll);
            //Repeat and global repeat
            cacheData.put("REPEAT_ENABLED", 
                          new Boolean(ruleRepeat));
            //Using the global repeat
            if (repeatFrequencyInt == 0 || repeatCountInt == 0) {
                // Either a zero frequency or a zero count means the global repeat: the rule's
                // frequency and count fields then take the global values; e.g. frequency 0 and
                // count 3 uses the global settings.
                cacheData.put("GLOBAL_REPEAT_SELECTION", 
                              Boolean.TRUE);
                cacheData.put("REPEAT_FREQUENCY", 
                              globalRepeatFrequency);
                cacheData.put("REPEAT_COUNT", globalRepeatCount);
                cacheData.put("GLOBAL_REPEAT_ENABLED", 
                              globalRepeat);

                cacheData.put("GLOBAL_REPEAT_FREQUENCY", 
                              globalRepeatFrequency);
                cacheData.put("GLOBAL_REPEAT_COUNT", 
                              globalRepeatCount);
            }
            //Overriding the global repeat
            else {
                cacheData.put("GLOBAL_REPEAT_SELECTION", 
                              Boolean.FALSE);
                cacheData.put("REPEAT_FREQUENCY", 
                              new Integer(repeatFrequencyInt).toString());
                cacheData.put("REPEAT_COUNT", 
                              new Integer(repeatCountInt).toString());
                cacheData.put("GLOBAL_REPEAT_ENABLED", 
                              globalRepeat);
                cacheData.put("GLOBAL_REPEAT_FREQUENCY", 
                              globalRepeatFrequency);
                cacheData.put("GLOBAL_REPEAT_COUNT", 
                              globalRepeatCount);
            }

            //Put in the Duration and the corresponding check value
            cacheData.put("RULE_DUR_SELECTED", 
                          ruleDurationSelected);
            cacheData.put("RULE_DUR_INTERVAL", 
                          new Integer(ruleDurationInterval));
            cacheData.put("RULE_DUR_ACK", 
                          new Boolean(ruleDurationAck));
            if (m_log.isDebugEnabled()) {
                m_log.debug("Duration Selection : " + 
                            ruleDurationSelected + " " + 
                            ruleDurationInterval + " " + ruleDurationAck);
            }
            //Targets render object
            if (!selectAll.equals("all")) {
                // The targets map is stored only for an individual selection; "all" needs none.
                HashMap typeSelectedTargetsMap = new HashMap();
                typeSelectedTargetsMap.put(targetType, selectedTargets);
                cacheData.put("TYPE_SELECTED_TARGETS_MAP", 
                              typeSelectedTargetsMap);
            }
            //Availability rendering object
            HashMap typeSelectedAvailMap = new HashMap();
            // The availability mask is stored per target type as the string built above.
            typeSelectedAvailMap.put(targetType, availRenderMode);
            cacheData.put("TYPE_SELECTED_AVAIL_MAP", typeSelectedAvailMap);
            //Metrics render objects
            ArrayList selectedMetrics = new ArrayList();
            HashMap metricSelectedObjectsMap = new HashMap();
            HashMap metricKeyColMap = new HashMap();
            int size = metricNamesArray.length;

            // One editor row per distinct "metric|column|key values", where the key values are the
            // merged list for that row's flags; a merged row met again from a later metric row is
            // skipped.
            for (int i = 0; i < size; i++) {
                String metricNameColumn = 
                    metricNamesArray[i] + '|' + metricColumnsArray[i];
                HashMap severityMap = 
                    (HashMap)selectedKeyValueMap.get(targetType + '|' + 
                                                     metricNameColumn);
                int[] severityArray = 
                { wantCriticalAlerts[i], wantWarningAlerts[i], wantClearAlerts[i], 
                  wantCriticalSucceededArray[i], wantCriticalProblemsArray[i], 
                  wantWarningSucceededArray[i], wantWarningProblemsArray[i] };
                String severityKey = "";
                for (int j = 0; j < severityArray.length; j++)
                    severityKey += severityArray[j];
                if (m_log.isDebugEnabled()) {
                    m_log.debug("severityKey=" + severityKey + " severityArray=" + 
                                severityArray);
                }
                // The entry is found under the same flag digits that the metrics loop used for
                // this row, so it is there for every row in the arrays.
                Object[] severityValues = 
                    (Object[])severityMap.get(severityKey);
                String keyValues = (String)severityValues[0];
                //Show one row for each distinct value of severities.
                String metricNameColumnKeyVal = metricNameColumn;
                // Rows with "%" key values show without a key suffix; e.g. "CPU|Load" with "%"
                // stays "CPU|Load", while "k1,k2" makes it "CPU|Load|k1,k2".
                if (!"%".equals(keyValues))
                    metricNameColumnKeyVal += '|' + keyValues;
                if (!selectedMetrics.contains(metricNameColumnKeyVal)) {
                    selectedMetrics.add(metricNameColumnKeyVal);
                    //add the metric label map
                    metricLabelMap.put(targetType + '|' + 
                                       metricNameColumn, 
                                       metricColumnLabelsArray[i]);
                    //add the metric Key Column map
                    metricKeyColMap.put(targetType + '|' + 
                                        metricNameColumn, 
                                        metricKeyColumnsArray[i]);
                    //Add the metric objects here.
                    HashMap metricConfig = new HashMap();
                    metricSelectedObjectsMap.put(targetType + '|' + 
                                                 metricNameColumnKeyVal, 
                                                 metricConfig);
                    String keyValuesField = keyValues;
                    // Empty or missing key values mean all objects: the field gets "%" and the
                    // choice "all".
                    if (keyValuesField == null || 
                        keyValuesField.length() == 0)
                        keyValuesField = "%";
                    metricConfig.put("METRIC_KEY_VALUES_FIELD", 
                                     keyValuesField);
                    if (keyValuesField.equals("%"))
                        metricConfig.put("METRIC_KEY_VALUES_CHOICE", 
                                         "all");
                    else
                        metricConfig.put("METRIC_KEY_VALUES_CHOICE", 
                                         "select");
                    // The checkbox ids of NotifRule.s_metricCheckBoxCacheID take the flags in
                    // severityArray order: critical, warning, clear, critical succeeded, critical
                    // problems, warning succeeded, warning problems.
                    for (int j = 0; 
                         j < NotifRule.s_metricCheckBoxCacheID.length; 
                         j++)
                        metricConfig.put(NotifRule.s_metricCheckBoxCacheID[j], 
                                         severityArray[j] == 
                                         1 ? "true" : "false");
                }
            }
            // Metric maps go into the cache only when the rule selects a metric.
            if (selectedMetrics.size() > 0) {
                HashMap typeSelectedMetricsMap = new HashMap();
                typeSelectedMetricsMap.put(targetType, 
                                           selectedMetrics);
                cacheData.put("TYPE_SELECTED_METRICS_MAP", 
                              typeSelectedMetricsMap);
                //Put the metric map
                cacheData.put("METRIC_LABEL_MAP", metricLabelMap);
                //Put the metric-key column, target-type map
                cacheData.put("METRIC_KEY_COLUMN_MAP", metricKeyColMap);
                //Add the metric selected objects into the cache
                cacheData.put("METRIC_SELECTED_OBJECTS_MAP", 
                              metricSelectedObjectsMap);
                cacheData.put("RENDERABLE_KEY_COLUMN_MAP", 
                              renderableKeyColMap);
            }
            //Policies render objects
            ArrayList selectedPolicies = new ArrayList();
            HashMap policySelectedObjectsMap = new HashMap();
            HashMap policyCategoryMap = new HashMap();
            HashMap categoryLabelMap = new HashMap();
            HashMap policySevMap = new HashMap();

            int size1 = policyNamesArray.length;
            // Each policy gets its label, category, category label, severity and four checkbox
            // values, keyed "type|policy".
            for (int i = 0; i < size1; i++) {
                String policyName = policyNamesArray[i];
                selectedPolicies.add(policyName);
                policyLabelMap.put(targetType + '|' + policyName, 
                                   policyLabelArray[i]);
                policyCategoryMap.put(targetType + '|' + policyName, 
                                      policyCategoryArray[i]);
                categoryLabelMap.put(targetType + '|' + 
                                     policyCategoryArray[i], 
                                     categoryLabelArray[i]);
                //policy severity data for the cached object
                policySevMap.put(targetType + '|' + policyName, 
                                 policySevArray[i]);
                HashMap policyConfig = new HashMap();
                policySelectedObjectsMap.put(targetType + '|' + 
                                             policyName, policyConfig);
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[0], 
                                 wantPolicyViolationsArray[i].intValue() == 
                                 1 ? "true" : "false");
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[1], 
                                 wantPolicyClearsArray[i].intValue() == 
                                 1 ? "true" : "false");
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[2], 
                                 wantPolicyJobSucceedArray[i].intValue() == 
                                 1 ? "true" : "false");
                policyConfig.put(NotifRule.s_policyCheckBoxCacheID[3], 
                                 wantPolicyJobProblemArray[i].intValue() == 
                                 1 ? "true" : "false");
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("policyLabelMap=" + policyLabelMap);
            }
            if (selectedPolicies.size() > 0) {
                HashMap typeSelectedPoliciesMap = new HashMap();
                typeSelectedPoliciesMap.put(targetType, 
                                            selectedPolicies);
                cacheData.put("TYPE_SELECTED_POLICIES_MAP", 
                              typeSelectedPoliciesMap);
                cacheData.put("POLICY_LABEL_MAP", policyLabelMap);
                //Add the policy selected objects into the cache
                cacheData.put("POLICY_SELECTED_OBJECTS_MAP", 
                              policySelectedObjectsMap);
                //Add the policy category map
                cacheData.put("POLICY_CATEGORY_MAP", policyCategoryMap);
                //Add the category label map
                cacheData.put("CATEGORY_LABEL_MAP", categoryLabelMap);
                //Add the policy severity map
                cacheData.put("POLICY_SEVERITY_MAP", policySevMap);
            }
            //Jobs render objects
            ArrayList selectedJobs = new ArrayList();
            ArrayList multiTaskJobTypes = new ArrayList();

            HashMap jobSelectedObjectsMap = new HashMap();

            int size2 = jobNamesArray.length;
            // Jobs are keyed "name|type|owner"; the types of category 3 are collected and stored
            // as MULTI_TASK_JOB_TYPES when any exist.
            for (int i = 0; i < size2; i++) {
                //job type category 3 is a multi-task job type
                if (jobTypeCategoriesArray[i].intValue() == 3) {
                    multiTaskJobTypes.add(jobTypesArray[i]);
                }
                String job = 
                    jobNamesArray[i] + '|' + jobTypesArray[i] + '|' + 
                    jobOwnerArray[i];
                selectedJobs.add(job);
                HashMap jobConfig = new HashMap();
                jobSelectedObjectsMap.put(targetType + '|' + job, 
                                          jobConfig);
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[0], 
                              wantJobScheduledArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[1], 
                              wantJobStartedArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[2], 
                              wantJobSuspendedArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[3], 
                              wantJobSucceedArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[4], 
                              wantJobProblemArray[i].intValue() == 
                              1 ? "true" : "false");
                jobConfig.put(NotifRule.s_jobCheckBoxCacheID[5], 
                              wantJobActionRequiredArray[i].intValue() == 
                              1 ? "true" : "false");
            }
            if (selectedJobs.size() > 0) {
                HashMap typeSelectedJobsMap = new HashMap();
                typeSelectedJobsMap.put(targetType, selectedJobs);
                //Put the job object into object tree
                cacheData.put("TYPE_SELECTED_JOBS_MAP", 
                              typeSelectedJobsMap);
                //Add the job selected objects into the cache
                cacheData.put("JOB_SELECTED_OBJECTS_MAP", 
                              jobSelectedObjectsMap);
                if (multiTaskJobTypes.size() > 0) {
                    cacheData.put("MULTI_TASK_JOB_TYPES", 
                                  multiTaskJobTypes);
                }
            }
            //Devices (Email)
            cacheData.put("METHODS_SEND_EMAIL", 
                          new Boolean(emailAddressArray.length != 0));
            // Email sending is marked on when the current user's address is among the notifyees;
            // the user's own addresses go in as the list to choose from.
            cacheData.put("EMAIL_ADDR_LIST", 
                          userEmailAddrList);
            // Selected devices are "name|type" strings in the order the rule cursor gave them.
            ArrayList selectedDevices = new ArrayList();
            int size3 = ruleDeviceNameArray.length;
            for (int i = 0; i < size3; i++) {
                selectedDevices.add(ruleDeviceNameArray[i] + "|" + 
                                    ruleDeviceTypeArray[i]);
            }
            cacheData.put("METHODS_SELECTED_DEVICES", 
                          selectedDevices);
            cacheData.put("METHODS_CLEAR_ALERT", 
                          clearAlertSelected);
            cacheData.put("DEVICE_NAME_DESC_MAP", 
                          deviceNameDescMap);
            cacheData.put("RULE_DEVICE_DEVICE_REPEAT_MAP", 
                          deviceNameRepeatMap);
            //All the devices
            cacheData.put("DEVICE_LIST", deviceList);
            // The rebuilt cache is stored with Long.MAX_VALUE as its lifetime.
            NotifRulesPref.setCachedObject(bajaContext, 
                                           "notifRuleCache", cacheData, 
                                           Long.MAX_VALUE);
        } else if (mode.equals("readOnlyMode")) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Inside READ_ONLY_MODE_PROPERTY");
            }
            // Read-only mode: the values go into data as localized display text.
            data.put("notifRuleName", ruleName);
            data.put("notifRuleOwner", ruleOwner);
            data.put("notifRuleDesc", ruleDesc);
            //Put publicRule
            String nlsYes = crb.getString("YES");
            String nlsNo = crb.getString("NO");
            // The public flag shows as the common bundle's YES or NO.
            if (publicRule.trim().equals("true"))
                data.put("publicRule", nlsYes);
            else
                data.put("publicRule", nlsNo);
            // The repeat text is Yes or No followed by whether the global setting is used or
            // overridden, with the same zero rule as edit mode.
            if (ruleRepeat.trim().equals("true")) {
                if (repeatFrequencyInt == 0 || repeatCountInt == 0)
                    data.put("REPEAT_ENABLED", 
                             nlsYes + " (" + 
                             nrb.getString("USING_GLOBAL_REPEAT") + ")");
                else
                    data.put("REPEAT_ENABLED", 
                             nlsYes + " (" + 
                             nrb.getString("OVERRIDING_GLOBAL_REPEAT") + 
                             ")");
            } else {
                if (repeatFrequencyInt == 0 || repeatCountInt == 0)
                    data.put("REPEAT_ENABLED", 
                             nlsNo + " (" + 
                             nrb.getString("USING_GLOBAL_REPEAT") + ")");
                else
                    data.put("REPEAT_ENABLED", 
                             nlsNo + " (" + 
                             nrb.getString("OVERRIDING_GLOBAL_REPEAT") + 
                             ")");
            }
            //Setting the Duration values
            if (ruleDurationSelected)
                data.put("RULE_DUR_SELECTED", nlsYes);
            else
                data.put("RULE_DUR_SELECTED", nlsNo);
            data.put("RULE_DUR_INTERVAL", 
                     new Integer(ruleDurationInterval));
            if (ruleDurationAck.equals("true"))
                data.put("RULE_DUR_ACK", nlsYes);
            else
                data.put("RULE_DUR_ACK", nlsNo);

            // Duration text: DUR_RO_NOT_SELECTED, or a message with the interval and unit that
            // NotifRuleDuration.getIntervalUnit derives, in its unacknowledged form when the ack
            // flag is set.
            String addlText = "";
            if (!ruleDurationSelected)
                addlText = nrb.getString("DUR_RO_NOT_SELECTED");
            else {
                data.put("renderDur", "true");
                //Find the interval string and units
                HashMap intUnit = 
                    NotifRuleDuration.getIntervalUnit(new Integer(ruleDurationInterval), 
                                                      request);
                String unitLabel = (String)intUnit.get("UNITSTR");
                Object[] msgParams = 
                { "" + intUnit.get("INTERVAL"), unitLabel };
                if (ruleDurationAck.equals("true"))
                    addlText = MessageFormat.format(nrb.getString("DUR_RO_SELECTED_UNACK"), 
                                                    msgParams);
                else
                    addlText = MessageFormat.format(nrb.getString("DUR_RO_SELECTED"), 
                                                    msgParams);
            }
            data.put("ADDL_SEL_TEXT", addlText);

            // The global repeat state shows as ENABLED, NOT_ENABLED, or the raw value when it is
            // neither.
            if (globalRepeat.trim().equals("true")) {
                data.put("GLOBAL_REPEAT_ENABLED", 
                         nrb.getString("ENABLED"));
                data.put("REPEAT_ENABLE_RULE_TIP", 
                         nrb.getString("REPEAT_ENABLE_RULE_TIP"));
            } else if (globalRepeat.trim().equals("false")) {
                data.put("GLOBAL_REPEAT_ENABLED", 
                         nrb.getString("NOT_ENABLED"));
                data.put("REPEAT_ENABLE_RULE_TIP", 
                         nrb.getString("REPEAT_ENABLE_RULE_TIP_1"));
            } else {
                data.put("GLOBAL_REPEAT_ENABLED", globalRepeat);
                data.put("REPEAT_ENABLE_RULE_TIP", 
                         nrb.getString("REPEAT_ENABLE_RULE_TIP_1"));
            }
            if (repeatFrequencyInt == 0 || repeatCountInt == 0) {
                data.put("GLOBAL_REPEAT_SELECTION", 
                         nrb.getString("USING_GLOBAL_REPEAT"));
                data.put("REPEAT_FREQUENCY", globalRepeatFrequency);
                data.put("REPEAT_COUNT", globalRepeatCount);
                data.put("GLOBAL_REPEAT_FREQUENCY", 
                         globalRepeatFrequency);
                data.put("GLOBAL_REPEAT_COUNT", globalRepeatCount);
            } else {
                data.put("GLOBAL_REPEAT_SELECTION", 
                         nrb.getString("OVERRIDING_GLOBAL_REPEAT"));
                data.put("REPEAT_FREQUENCY", 
                         new Integer(repeatFrequencyInt).toString());
                data.put("REPEAT_COUNT", 
                         new Integer(repeatCountInt).toString());
                data.put("GLOBAL_REPEAT_FREQUENCY", 
                         globalRepeatFrequency);
                data.put("GLOBAL_REPEAT_COUNT", globalRepeatCount);
            }
            if (clearAlertSelected)
                data.put("CLEAR_ALERT", nlsYes);
            else
                data.put("CLEAR_ALERT", nlsNo);
            if (m_log.isDebugEnabled()) {
                m_log.debug("Setting availability states for: " + 
                            targetType);
            }
            //Availability states of the target type
            ArrayList row = new ArrayList();
            // A row for each availability state that applies to the target type; a state shows Yes
            // when all the bits of its value are set in the mask, e.g. mask 7 and value 4 give 7 &
            // 4 = 4, so Yes.
            String[][] availTextNamesHints = 
                NotifRulesPref.getAvailTextNamesHints(bajaContext);
            String[] availTextNames = availTextNamesHints[0];
            for (int i = 0; 
                 i < NotifRulesPref.m_availNames.length; i++) {
                //Filter the availability states that apply to the target type
                if (NotifRulesPref.shouldRenderAvailCheckBox(targetType, 
                                                             NotifRulesPref.m_availNames[i], 
                                                             isHostpingSystemValue)) {
                    ArrayMap oneRow = new ArrayMap(4, 4);
                    // The label comes from NotifRulesPref.getAvailTextNamesHints, whose row 0
                    // holds the names in m_availNames order.
                    oneRow.put("availName", availTextNames[i]);
                    int value = 
                        Integer.decode(NotifRulesPref.m_availValues[i]);
                    int res = renderValue & value;
                    if (res == value)
                        oneRow.put("availValue", nlsYes);
                    else
                        oneRow.put("availValue", nlsNo);
                    if (m_log.isDebugEnabled())
                        m_log.debug("availTextNames[" + i + "]=" + 
                                    availTextNames[i] + ":res=" + res + 
                                    ":value=" + value);
                    row.add(new DictionaryData(oneRow));
                    //display corrective action settings right after down availability
                    if (i == 1) {
                        // Corrective action text: PROBLEM, SUCCEEDED, both joined by ", ", or No.
                        String onDown = null;
                        if (problemOnDown == 1) {
                            onDown = nrb.getString("PROBLEM");
                        }
                        if (succeedOnDown == 1) {
                            if (onDown == null)
                                onDown = nrb.getString("SUCCEEDED");
                            else
                                onDown += ", " + 
                                          nrb.getString("SUCCEEDED");
                        }
                        //get corresponding nls text
                        if (onDown == null) {
                            onDown = nlsNo;
                        }
                        oneRow = new ArrayMap(4, 4);
                        oneRow.put("availName", 
                                   nrb.getString("CORRECTIVE_ACTION_ON_DOWN"));
                        oneRow.put("availValue", onDown);
                        row.add(new DictionaryData(oneRow));
                    }
                    //display root cause analysis settings for services
                    if (i == 1 && TargetUtil.isService(request, 
                                                       targetType)) {
                        // For a service, when the state at index 1 shows Yes, a root cause row
                        // follows: SEND_NOTIF_IMMEDIATELY when the RCA bit is clear, WAIT_FOR_RCA
                        // when it is set.
                        if (res == value) {
                            oneRow = new ArrayMap(4, 4);
                            oneRow.put("availName", 
                                       nrb.getString("ROOT_CAUSE_ANALYSIS"));
                            if ((renderValue & NotifRulesPref.RCA_VALUE) == 0) {
                                oneRow.put("availValue", 
                                           nrb.getString("SEND_NOTIF_IMMEDIATELY"));
                            } else {
                                oneRow.put("availValue", 
                                           nrb.getString("WAIT_FOR_RCA"));
                            }
                            row.add(new DictionaryData(oneRow));
                        }
                    }
                }
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("Done setting availability states");
            }
            // The rows become an ArrayDataSet for the availability table.
            DataObject rowArray[] = new DataObject[row.size()];
            rowArray = (DataObject[])row.toArray(rowArray);
            data.put("availStates", 
                     new ArrayDataSet(rowArray));
            // With no applicable state the page shows a message naming the target type.
            if (row.size() == 0) {
                data.put("showNoAvailStates", "true");
                Object[] args = { targetTypeDisplayName };
                data.put("noAvailStatesMsg", 
                         MessageFormat.format(nrb.getString("NO_AVAIL_STATES_FOR_TARGET_TYPE"), 
                                              args));
            }

            //Show the target type and the targets
            if (targetType != null && targetType.length() > 0)
                data.put("targetType", 
                         targetTypeDisplayName);
            else
                data.put("targetType", 
                         nrb.getString("TARGET_TYPE_EMPTY_ERR"));

            // All targets of the type: the label names the type, or an error text when the rule
            // has no type.
            if (selectMode.equals("0")) { //target mode -all of type
                data.put("allTargetsSelected", "true");
                if (targetType != null && targetType.length() > 0) {
                    data.put("targetSelectLabel", 
                             nrb.getString("ALL_TARGETS_OF_TYPE"));
                    data.put("targetType2", 
                             targetTypeDisplayName);
                } else {
                    data.put("targetSelectLabel", 
                             nrb.getString("TARGETS_EMPTY_ERR"));
                    data.put("targetType2", "");
                }
            } else { //target mode -selected from list of type
                data.put("allTargetsSelected", "false");

                //Show the targets list
                GenDataObjectList targetList = 
                    new GenDataObjectList(false);
                // Targets of the rule's own type are shown by name; others as "name (type label)",
                // the label localized, else the repository's, else the type.
                for (int i = 0; i < targetNamesArray.length; i++) {
                    String tName = targetNamesArray[i];
                    String tType = targetTypesArray[i];
                    if (tType.equals(targetType)) {
                        DictionaryData tData = new DictionaryData();
                        tData.put("available", 
                                  tName);
                        targetList.addItem(tData);
                    } else {
                        //localize the type
                        String localizedType = 
                            TargetMetricUtil.getLocalizedTargetTypeLabel(request, 
                                                                         tType);
                        String tDisplayName = 
                            localizedType != null ? localizedType : 
                            typeDisplayNames[i];
                        if (tDisplayName == null) {
                            //If type is invalid
                            tDisplayName = tType;
                        }
                        DictionaryData tData = new DictionaryData();
                        tData.put("available", 
                                  tName + 
                                  " (" + tDisplayName + ")");
                        targetList.addItem(tData);
                    }
                }
                // The target list goes into data only for an individual selection.
                data.put("selectedTargets", targetList);
                //display number of invisible targets
                int noTgtPrivCount = 
                    allTargetsCount - visibleTargetsCount;
                // Hidden targets are counted only for a non-privileged user who does not own the
                // rule; e.g. 5 targets, 3 visible, give "2".
                if (noTgtPrivCount > 0 && 
                    !LoginUtil.isUserPrivileged(bajaContext) && 
                    (!currentOwner.equals(ruleOwner))) {

                    String msg = null;
                    Object[] args = { noTgtPrivCount + "" };
                    data.put("showInvisibleTargetsMsg", "true");
                    msg = MessageFormat.format(nrb.getString("INVISIBLE_TARGETS"), 
                                               args);
                    data.put("invisibleTargetsMsg", msg);
                }
            }
            //The list of metrics
            GenDataObjectList metricList = 
                new GenDataObjectList(false);
            // Without metrics only the metricsSelected flag is set.
            if (metricNamesArray == null || 
                metricNamesArray.length == 0) {
                data.put("metricsSelected", "false");
            } else {
                data.put("metricsSelected", "true");

                ArrayList selectedMetrics = new ArrayList();
                int size = metricNamesArray.length;
                // Rows are merged as in edit mode; "%" or missing key values show ALL_OBJECTS when
                // the metric has a key column and NOT_APPLICABLE when it has none.
                for (int i = 0; i < size; i++) {
                    String metricNameColumn = 
                        metricNamesArray[i] + '|' + metricColumnsArray[i];
                    HashMap severityMap = 
                        (HashMap)selectedKeyValueMap.get(targetType + '|' + 
                                                         metricNameColumn);
                    int[] severityArray = 
                    { wantCriticalAlerts[i], wantWarningAlerts[i], wantClearAlerts[i], 
                      wantCriticalSucceededArray[i], 
                      wantCriticalProblemsArray[i], 
                      wantWarningSucceededArray[i], 
                      wantWarningProblemsArray[i] };
                    String severityKey = "";
                    for (int j = 0; j < severityArray.length; j++)
                        severityKey += severityArray[j];
                    if (m_log.isDebugEnabled()) {
                        m_log.debug("severityKey=" + severityKey + 
                                    " severityArray=" + severityArray);
                    }
                    Object[] severityValues = 
                        (Object[])severityMap.get(severityKey);
                    String keyValues = (String)severityValues[0];
                    //Show one row for each distinct value of severities.
                    String metricNameColumnKeyVal = 
                        metricNameColumn;
                    if (!"%".equals(keyValues))
                        metricNameColumnKeyVal += '|' + keyValues;
                    if (!selectedMetrics.contains(metricNameColumnKeyVal)) {
                        selectedMetrics.add(metricNameColumnKeyVal);
                        //Add the metric now
                        String element = 
                            metricColumnLabelsArray[i];
                        DictionaryData mData = new DictionaryData();
                        mData.put("available", 
                                  element);
                        String indexes = keyValues;
                        if (indexes == null || indexes.equals("%")) {
                            //If 'All Objects' selected and metric has no key columns
                            //Set the value to 'NA' instead of 'All Objects'
                            if (m_log.isDebugEnabled())
                                m_log.debug("metricKeyColumnsArray[i]=" + 
                                            metricKeyColumnsArray[i]);
                            if (metricKeyColumnsArray[i] != null && 
                                metricKeyColumnsArray[i].trim().length() > 
                                0) {
                                indexes = 
                                        nrb.getString("ALL_OBJECTS");
                            } else
                                indexes = 
                                        nrb.getString("NOT_APPLICABLE");
                        }
                        mData.put("selectedIndexes", 
                                  indexes);
                        // The severity text lists the set flags joined by ", " in the order
                        // critical, warning, clear; none gives "".
                        String severity = null;
                        if (severityArray[0] == 1) { //wantCriticalAlerts
                            if (severity == null)
                                severity = 
                                        nrb.getString("CRITICAL");
                            else
                                severity += ", " + 
                                            nrb.getString("CRITICAL");
                        }
                        if (severityArray[1] == 1) { //wantWarningAlerts
                            if (severity == null)
                                severity = 
                                        nrb.getString("WARNING");
                            else
                                severity += ", " + 
                                            nrb.getString("WARNING");
                        }
                        if (severityArray[2] == 1) { //wantClearAlerts
                            if (severity == null)
                                severity = nrb.getString("CLEAR");
                            else
                                severity += ", " + 
                                            nrb.getString("CLEAR");
                        }
                        if (severity == null)
                            severity = "";
                        mData.put("severity", severity);
                        //On critical
                        String onCritical = null;
                        // The critical and warning job texts list SUCCEEDED and PROBLEM in that
                        // order, joined by ", ".
                        if (severityArray[3] == 1) { //wantCriticalSucceededArray
                            if (onCritical == null)
                                onCritical = 
                                        nrb.getString("SUCCEEDED");
                            else
                                onCritical += ", " + 
                                              nrb.getString("SUCCEEDED");
                        }
                        if (severityArray[4] == 1) { //wantCriticalProblemsArray
                            if (onCritical == null)
                                onCritical = 
                                        nrb.getString("PROBLEM");
                            else
                                onCritical += ", " + 
                                              nrb.getString("PROBLEM");
                        }
                        if (onCritical == null)
                            onCritical = "";
                        mData.put("onCritical", 
                                  onCritical);
                        //On warning
                        String onWarning = null;
                        if (severityArray[5] == 1) { //wantWarningSucceededArray
                            if (onWarning == null)
                                onWarning = 
                                        nrb.getString("SUCCEEDED");
                            else
                                onWarning += ", " + 
                                             nrb.getString("SUCCEEDED");
                        }
                        if (severityArray[6] == 1) { //wantWarningProblemsArray
                            if (onWarning == null)
                                onWarning = 
                                        nrb.getString("PROBLEM");
                            else
                                onWarning += ", " + 
                                             nrb.getString("PROBLEM");
                        }
                        if (onWarning == null)
                            onWarning = "";
                        mData.put("onWarning", 
                                  onWarning);
                        metricList.addItem(mData);
                    }
                }
                data.put("selectedMetrics", metricList);
            }
            //The policies selected
            GenDataObjectList policyList = 
                new GenDataObjectList(false);
            // Without policies only the policiesSelected flag is set.
            if (policyNamesArray == null || 
                policyNamesArray.length == 0) {
                data.put("policiesSelected", "false");
            } else {
                data.put("policiesSelected", "true");
                int size = policyNamesArray.length;
                for (int i = 0; i < size; i++) {
                    String policy = policyNamesArray[i];
                    DictionaryData mData = new DictionaryData();
                    mData.put("available", 
                              policyLabelArray[i]);
                    mData.put("category", 
                              categoryLabelArray[i]);
                    mData.put("policySev", 
                              policySevArray[i]);
                    //Get severity
                    String severity = null;
                    // A violation shows with the policy's severity label in parentheses after
                    // VIOLATION.
                    if (wantPolicyViolationsArray[i].intValue() == 
                        1)
                    {
                        if (severity == null)
                            severity = 
                                    nrb.getString("VIOLATION") + 
                                    "(" + policySevArray[i] + 
                                    ")";
                        else
                            severity = 
                                    severity + ", " + 
                                    nrb.getString("VIOLATION") + 
                                    "(" + policySevArray[i] + 
                                    ")";
                    }
                    if (wantPolicyClearsArray[i].intValue() == 
                        1) {
                        if (severity == null)
                            severity = nrb.getString("CLEAR");
                        else
                            severity = 
                                    severity + ", " + 
                                    nrb.getString("CLEAR");
                    }
                    if (severity == null)
                        severity = "";
                    mData.put("severity", 
                              severity);
                    //Get on violation
                    String onViolation = null;
                    if (wantPolicyJobSucceedArray[i].intValue() == 
                        1) {
                        if (onViolation == null)
                            onViolation = 
                                    nrb.getString("SUCCEEDED");
                        else
                            onViolation += ", " + 
                                           nrb.getString("SUCCEEDED");
                    }
                    if (wantPolicyJobProblemArray[i].intValue() == 
                        1) {
                        if (onViolation == null)
                            onViolation = 
                                    nrb.getString("PROBLEM");
                        else
                            onViolation += ", " + 
                                           nrb.getString("PROBLEM");
                    }
                    if (onViolation == null)
                        onViolation = "";
                    mData.put("onViolation", 
                              onViolation);
                    policyList.addItem(mData);
                }
                data.put("selectedPolicies", policyList);
            }
            GenDataObjectList jobList = 
                new GenDataObjectList(false);

            //display number of invisible jobs
            int noJobPrivCount = allJobsCount - visibleJobsCount;
            // Hidden jobs are counted under the same conditions as hidden targets.
            if (noJobPrivCount > 0 && 
                !LoginUtil.isUserPrivileged(bajaContext) && 
                (!currentOwner.equals(ruleOwner))) {

                String msg = null;
                Object[] args = { noJobPrivCount + "" };
                data.put("showInvisibleJobsMsg", "true");
                msg = MessageFormat.format(nrb.getString("INVISIBLE_JOBS"), 
                                           args);
                data.put("invisibleJobsMsg", msg);
            }

            //The jobs selected
            if (jobNamesArray == null || jobNamesArray.length == 0) {
                data.put("jobsSelected", "false");
            } else {
                data.put("jobsSelected", "true");
                //Get the multi-task job type label from the jobs bundle
                ResourceBundle jtbundle = 
                    NLSUtil.getBundle(JobsResource.class.getName(), 
                                      request);
                String multiTaskJobTypeLabel = 
                    jtbundle.getString("MULTI_TASK_JOB_TYPE");

                int size = jobNamesArray.length;
                for (int i = 0; i < size; i++) {
                    // Job type label: "%" gives ALL_JOB_TYPES, category 3 the multi-task label
                    // from the jobs bundle, anything else the localized type.
                    String jobType = jobTypesArray[i];
                    String jobOwner = jobOwnerArray[i];
                    String jobTypeLabel = jobType;
                    if ("%".equals(jobType))
                        jobTypeLabel = 
                                nrb.getString("ALL_JOB_TYPES");
                    else if (jobTypeCategoriesArray[i].intValue() == 
                             3)
                        jobTypeLabel = multiTaskJobTypeLabel;
                    else
                        jobTypeLabel = 
                                JobUIUtil.getLocalizedJobTypeLabel(request, 
                                                                   jobType);
                    String jobOwnerLabel = jobOwner;
                    if ("%".equals(jobOwner))
                        jobOwnerLabel = 
                                nrb.getString("ALL_OWNERS");
                    DictionaryData mData = new DictionaryData();
                    mData.put("nameLabel", jobNamesArray[i]);
                    mData.put("typeLabel", jobTypeLabel);
                    mData.put("owner", jobOwnerLabel);
                    //Get job status
                    String jobStatus = null;
                    if (wantJobScheduledArray[i].intValue() == 1) { //want_job_scheduled
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_SCHEDULED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_SCHEDULED");
                    }
                    if (wantJobStartedArray[i].intValue() == 1) { //want_job_running
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_STARTED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_STARTED");
                    }
                    if (wantJobSuspendedArray[i].intValue() == 1) { //want_job_suspended
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_SUSPENDED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_SUSPENDED");
                    }
                    if (wantJobSucceedArray[i].intValue() == 1) { //want_job_succeeded
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_SUCCEEDED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_SUCCEEDED");
                    }
                    if (wantJobProblemArray[i].intValue() == 1) { //want_job_problems
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_PROBLEM");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_PROBLEM");
                    }
                    if (wantJobActionRequiredArray[i].intValue() == 
                        1) { //want_job_action_required
                        if (jobStatus == null)
                            jobStatus = 
                                    nrb.getString("JOB_ACTIONREQUIRED");
                        else
                            jobStatus += ", " + 
                                         nrb.getString("JOB_ACTIONREQUIRED");
                    }
                    if (jobStatus == null)
                        jobStatus = "";
                    mData.put("status", jobStatus);
                    jobList.addItem(mData);
                }
                data.put("selectedJobs", jobList);
            }
            //Send emails to
            if (ruleEmailDeviceUserArray.length == 0) {
                // Without notifyees the page shows NO_EMAIL_NOTIFYEES_FOR_RULE instead of the
                // list.
                data.put("hasNotifyees", "false");
                data.put("sendEmailMsg", 
                         nrb.getString("NO_EMAIL_NOTIFYEES_FOR_RULE"));
            } else {
                data.put("hasNotifyees", "true");
                data.put("sendEmailMsg", 
                         nrb.getString("SEND_EMAIL_MSG"));
                // Hashtable.contains compares values, which equal the keys here, so each non-blank
                // user is listed once.
                Hashtable userTable = new Hashtable();
                GenDataObjectList emailNotifyeeList = 
                    new GenDataObjectList(false);
                for (int i = 0; 
                     i < ruleEmailDeviceUserArray.length; i++) {
                    //Get the notify users
                    String userName = ruleEmailDeviceUserArray[i];
                    if (userName != null && 
                        userName.trim().length() > 0 && 
                        !userTable.contains(userName)) {
                        userTable.put(userName, userName);
                        DictionaryData nData = new DictionaryData();
                        nData.put("available", 
                                  userName);
                        emailNotifyeeList.addItem(nData);
                    }
                }
                data.put("notifyees", emailNotifyeeList);
            }
            //Devices (notification)
            GenDataObjectList ruleDevicesList = 
                new GenDataObjectList(false);
            // With no devices the ticketing device shows "None"; otherwise the last device of type
            // 10 becomes it and the rest form the device list.
            if (ruleDeviceNameArray.length == 0) {
                data.put("hasDevices", "false");
                data.put("notifDevices", ruleDevicesList);
                data.put("ticketingDevice", "None");
            } else {
                data.put("hasDevices", "true");
                for (int i = 0; 
                     i < ruleDeviceNameArray.length; i++) {
                    String deviceName = ruleDeviceNameArray[i];
                    String deviceDesc = ruleDeviceDescArray[i];
                    String deviceType = ruleDeviceTypeArray[i];
                    String deviceRepeat = 
                        ruleDeviceRepeatImgArray[i];
                    int deviceTypeIntVal = 0;
                    try {
                        // A type that is not a number gives 0 for the display name.
                        deviceTypeIntVal = 
                                Integer.parseInt(deviceType);
                    } catch (Exception e) {
                        deviceTypeIntVal = 0;
                    }
                    String deviceTypeDisplayName = 
                        NotifRulesPref.getDeviceTypeDisplayName(bajaContext, 
                                                                deviceTypeIntVal);
                    DictionaryData nData = new DictionaryData();
                    nData.put("deviceName", 
                              deviceName);
                    nData.put("deviceDesc", 
                              deviceDesc);
                    nData.put("deviceType", 
                              deviceType);
                    nData.put("typeDisplay", 
                              deviceTypeDisplayName);
                    nData.put("deviceRepeat", 
                              deviceRepeat);
                    //device type 10 is the ticketing device
                    if (Integer.parseInt(deviceType) != 
                        10)
                        ruleDevicesList.addItem(nData);
                    else
                        data.put("ticketingDevice", 
                                 deviceName);
                }
                data.put("notifDevices", ruleDevicesList);
            }
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exiting READ_ONLY_MODE_PROPERTY");
            }
        }
        if (m_log.isDebugEnabled())
            m_log.debug("NotifRuleEvents.getNotifRuleDetailData(): OUT");
        // null means the data was read and built.
        return null;
    }



  // logger

  private static boolean userPreferencesErrorOccurred(boolean validatePass, BajaContext bajaContext, String oldUserPwd, String userPwd, String userConfirmPwd, String userEmail, String username)
  {
    // Checks the preference fields and sets one request flag per problem instead of stopping at
    // the first, so the page can mark all of them; returns whether any was found. The address
    // check always runs; the password checks run only when validatePass holds and at least one
    // password field is non-empty.
    HttpServletRequest request = bajaContext.getServletRequest();

    if(oldUserPwd == null) oldUserPwd = "";
    if(userPwd == null) userPwd = "";
    if(userConfirmPwd == null) userConfirmPwd = "";
    if(userEmail == null) userEmail = "";

    boolean hasError = false;
    boolean success = false;

    // The address check runs only for non-blank text and sets invalidEmailAddressError.
    if((userEmail.trim().length() > 0) && userEmailErrorOccurred(userEmail))
    {
      hasError = true;
      request.setAttribute("invalidEmailAddressError", Boolean.TRUE);
    }

    // if user doesn't want to change password, no need to check any error
    if (!validatePass)
    {
      return hasError;
    }

    // Three empty password fields mean no password change.
    if(("".equals(oldUserPwd)) && ("".equals(userPwd)) && ("".equals(userConfirmPwd)))
    {
      return hasError;
    }

    // A blank old password sets its own flag and skips the credential check.
    if(oldUserPwd.trim().length() == 0)
    {
        hasError = true;
        request.setAttribute("showEmptyOldPwdError", Boolean.TRUE);
    }
    else
    {
    String errMsg = null;
    try
    {
      ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      // The old password is checked against the current user's credentials; a SQL error with code
      // 28001 counts as a valid old password, any other code as a wrong one.
      success = connSrc.validateCredential(NotifRulesPref.getCurrentOwner(bajaContext), oldUserPwd, "Normal");
    }
    catch(SQLException e)
    {
      // checking ORA-28001: the password has expired

      int errorCode = e.getErrorCode();

      if(errorCode != 28001)
      {
        errMsg = e.getMessage();

        success = false;
      }
      else
      {
        success = true;
      }
    }
    if(m_log.isDebugEnabled())
    {
      m_log.debug("success=" + success);
      m_log.debug("errMsg=" + errMsg);
    }


    if(!success)
    {
      hasError = true;
      request.setAttribute("showInvalidOldPwdError", Boolean.TRUE);
    }
    }

    // An empty new password is flagged; the checks below still run and may add further flags.
    if(userPwd.trim().length() == 0)
    {
      hasError = true;
      request.setAttribute("showEmptyPwdError", Boolean.TRUE);
    }

    // An all-splats password gets its own flag and skips the AdminUtil.verifyPassword check.
    if(NotifRulesPref.isAllSplats(userPwd))
    {
      hasError = true;
      request.setAttribute("showPwdAllSplatsError", Boolean.TRUE);
    }
    else
    {
      try
      {
        AdminUtil.verifyPassword(bajaContext, username, userPwd, null, 0);
      }
      catch(SQLException e)
      {
        int errorCode = e.getErrorCode();

        hasError = true;

        // The verifyPassword codes 20001, 20002 and 20003 select their own flags; any other SQL
        // code sets showInvalidPwdError.
        if(errorCode == 20001)
          request.setAttribute("showUserPwdCanNotSameError", Boolean.TRUE);
        else if(errorCode == 20002)
          request.setAttribute("showPwdLengthLessError", Boolean.TRUE);
        else if(errorCode == 20003)
          request.setAttribute("showPwdSyntexError", Boolean.TRUE);
        else
          request.setAttribute("showInvalidPwdError", Boolean.TRUE);
      }
    }

    // More than 32 characters is an error, counted on the trimmed value the caller passes.
    if(userPwd.length() > 32)
    {
      hasError = true;
      request.setAttribute("showPwdTooLongError", Boolean.TRUE);
    }

    // The new and confirmed passwords must match exactly, case included.
    if(!userPwd.equals(userConfirmPwd))
    {
      hasError = true;
      request.setAttribute("showPwdMismatchError", Boolean.TRUE);
    }
    return hasError;
  }


  private static boolean userEmailErrorOccurred(String userEmail)
  {
    if(userEmail == null) userEmail = "";
    if(m_log.isDebugEnabled())
      m_log.debug("userEmail: " + userEmail);

    if(userEmail.trim().length() > 0)
    {
      userEmail = userEmail.trim();

      if(userEmail.startsWith(",") || userEmail.endsWith(","))
        return true;

      // Only ";" separates parts here; commas and spaces do not.
      StringTokenizer tokens = new StringTokenizer(userEmail, ";");

      if(tokens.countTokens() > 1)
        return true;
    }

    return false;
  }


  /**
   * This method is used to convert the emails-specific data id list, which is of type GenDataObjectList,
   * to a String format.
   */
  protected static Object[] emailListToString(GenDataObjectList list)
  {
    String emails = "";
    ArrayList emailList = new ArrayList();
    ArrayList formatList = new ArrayList();
    String oneEmail;
    String selected, value;
    String shortFormat, longFormat, pagerFormat;

    if(m_log.isDebugEnabled())
      m_log.debug("list=" + list);

    String email;
    String format;
    int size;

    if(list != null)
    {
      size = list.getLength();

      if(m_log.isDebugEnabled())
        m_log.debug("size=" + size);

      for(int i=0; i<size; i++)
      {
        DictionaryData row = (DictionaryData)list.getItem(i);

        email = (String)row.selectValue(null, "emailAddr");
        longFormat = (String)row.selectValue(null, "long");
        shortFormat = (String)row.selectValue(null, "short");
        pagerFormat = (String)row.selectValue(null, "pager");
        selected = (String)row.selectValue(null, "selected");
        value = (String)row.selectValue(null, "value");

        format = null;
        // The row must carry the long, short and pager keys; when none is "true" the format stays
        // null and is written as "null".
        if(longFormat.equals("true"))
        {
          format = "long";
        }
        else if(shortFormat.equals("true"))
        {
          format = "short";
        }
        else if(pagerFormat.equals("true"))
        {
          format = "pager";
        }

        oneEmail = email + ";" + format + ";" + selected + ";" + value;

        if(m_log.isDebugEnabled())
          m_log.debug("oneEmail=" + oneEmail);

        if(emails.length() == 0)
          emails = oneEmail;
        else
          emails = emails  + "," + oneEmail;

        // extract the selected emails from the emails list
        if((selected != null) && selected.equals("true"))
        {
          emailList.add(email);
          formatList.add(longFormat);
        }
      }
    }

    if(m_log.isDebugEnabled())
      m_log.debug("emails=" + emails + " emailList.size()=" + emailList.size());

    // Three slots: the serialized string, the selected addresses, and those rows' long flags as
    // "true" or "false".
    Object[] obj = new Object[3];
    obj[0] = emails;

    // save the selected emails into obj[1]
    size = emailList.size();
    String[] emailArray = new String[size];
    for(int i=0; i<size; i++)
    {
      emailArray[i] = (String)emailList.get(i);
    }
    obj[1] = emailArray;

    // save the long-format flags of the selected emails into obj[2]
    size = formatList.size();
    String[] formatArray = new String[size];
    for(int i=0; i<size; i++)
    {
      formatArray[i] = (String)formatList.get(i);
    }
    obj[2] = formatArray;

    return obj;
  }


  /**
   * This method is used to convert the emails data String to the email list of type GenDataObjectList.
   */
  protected static GenDataObjectList stringToEmailList(String emails)
  {
    // Inverse of emailListToString: "," separates rows and ";" the four fields address, format,
    // selected and value. A format other than long, short or pager sets no flag; anything but
    // "true" counts as not selected.
    GenDataObjectList list = new GenDataObjectList(false);

    String format;

    if(m_log.isDebugEnabled())
      m_log.debug("stringToEmailList emails=" + emails);

    if((emails != null) && (emails.length() != 0))
    {
      StringTokenizer emailsToken = new StringTokenizer(emails, ",");

      while((emailsToken != null) && emailsToken.hasMoreTokens())
      {
        DictionaryData oneRow = new DictionaryData();

        // Each row is split into its four fields in order; a row with fewer fields throws
        // NoSuchElementException from nextToken.
        StringTokenizer tokens = new StringTokenizer(emailsToken.nextToken(), ";");

        // save the email
        oneRow.put("emailAddr", tokens.nextToken());

        // save the format
        format = tokens.nextToken();

        if(format != null && format.equals("long"))
        {
          oneRow.put("long", "true");
          oneRow.put("short", "false");
          oneRow.put("pager", "false");
        }
        else if(format != null && format.equals("short"))
        {
          oneRow.put("long", "false");
          oneRow.put("short", "true");
          oneRow.put("pager", "false");
        }
        else if(format != null && format.equals("pager"))
        {
          oneRow.put("long", "false");
          oneRow.put("short", "false");
          oneRow.put("pager", "true");
        }

        // save the selected or not
        String selected = tokens.nextToken();

        if(selected != null && selected.equals("true"))
          oneRow.put("selected", "true");
        else
          oneRow.put("selected", "false");

        // save the value
        oneRow.put("value", tokens.nextToken());

        // add this row to the list
        list.addItem(oneRow);
      }
    }

    return list;
  }

  public static boolean isPrefPage(String url)
  {
    // True when the URL contains one of the four preference or rule page names; the URL must not
    // be null.
    if(url.indexOf("pref/configNotifRules") != -1 ||
       url.indexOf("pref/publicNotifRules") != -1 ||
       url.indexOf("pref/userPreferences") != -1 ||
       url.indexOf("pref/customTab") != -1
    )
    {
      return true;
    }

    return false;
  }


  public static String getNLSSeverityLabel(String severity, ResourceBundle rb)
  {
    // Only the codes "25", "20" and "18" have labels; null or any other code gives "".
    String sevLabel = "";

    if (severity == null) return sevLabel;

    if (severity.equals("25"))
      // Critical
      sevLabel = rb.getString("SEV_CRITICAL");
    else if (severity.equals("20"))
      // Warning
      sevLabel = rb.getString("SEV_WARNING");
    else if (severity.equals("18"))
      // Information
      sevLabel = rb.getString("SEV_INFORMATIONAL");

    return sevLabel;
  }

  /**
   * This method is used to set the help topic for the current page.
   */
  private static void setupHelp(BajaContext context, Page page)
  {
    // Maps the page name to a help topic; both rule list pages share one topic, and any other page
    // gets "".
    String helpID = "";
    String curPageName = page.getName();

    if(m_log.isDebugEnabled())
      m_log.debug("setting help for page: " + curPageName);

    if(curPageName.equals("pref/configNotifRules"))
      helpID = "oem_admin_cs_notificationrules";
    else if(curPageName.equals("pref/publicNotifRules"))
      helpID = "oem_admin_cs_notificationrules";
    else if(curPageName.equals("pref/assignDevicesToRules"))
      helpID = "oem_admin_cs_assign_devices_rules";
    else if(curPageName.equals("pref/assignRulesToDevices"))
      helpID = "oem_admin_cs_assign_rule2device";
    else if(curPageName.equals("pref/notifRuleDetail"))
      helpID = "oem_admin_cs_view_rule";
    else if(curPageName.equals("pref/userPreferences"))
      helpID = "oem_admin_cs_pref_general";

    Help.setHelpTopic(context, helpID);
  }


  /**
   * This method is used to re-fetch user attributes so that the
   * expiry data is up to date.
   */
  private static void refreshExpiryData()
  {
    // Reloads the signed-in user's attributes so the expiry state reflects a just-changed
    // password; a SQL failure is only logged, so the save that called it is still reported as
    // done.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();

    try
    {
      sc.fetchUserAttribs();
    }
    catch(SQLException e)
    {
      m_log.error("Error", e);
    }
  }
  }
