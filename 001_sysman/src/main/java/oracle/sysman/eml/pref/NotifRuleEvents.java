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
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
   * Page event handlers for the notification rule pages.
   */
  public class NotifRuleEvents implements Constants
  {
    private static final Category m_log = Category.getInstance(NotifRuleEvents.class);

    private static final String EMAIL_ADDRESSES_SOURCE = "emailAddresses";
    private static final String EMAIL_ADDR = "emailAddr";
    private static final String EMAIL_FORMAT = "format";
    private static final String SELECTED = "selected";
    private static final String DEL_CACHE = "DEL_CACHE";
    private static final String DEL_CONFIRM_CACHE = "DEL_CONFIRM_CACHE";
    private static final String CLEAR_ALERT="CLEAR_ALERT";
    private static final String RULES_URL = "/em/faces/incidentRules";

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
        // The rule cache is dropped only on a plain page load with no named event, so sort, goto
        // and update events that reuse doLoad keep the user's unsaved checkbox edits.
        if ((event == null || event.getName() == null) &&
            (curPageName.equals("pref/configNotifRules") ||
             curPageName.equals("pref/publicNotifRules")))
        {
          clearCachedRulesData(context, page);
        }
      }

      MessageData msgData = new MessageData();

      // Only the detail and confirmation pages name required parameters; for other pages params
      // stays null and the check is made with no required names.
      boolean error = PageUtil.checkParams(page,
                             params, msgData);

      if (error)
      {
        Page errorPage = new Page("error");
        UIEventResult errResult = new UIEventResult(errorPage);
        errResult.setDataProvider(msgData.toDataProvider());
        result = errResult;
      }
      else
      {
        setupHelp(context, page);
        result = new EventResult(page);
      }

      if (m_log.isDebugEnabled()) m_log.debug("NotifRulesPref.doLoad: OUT");
      return result;
    }

    public static EventResult doNull(BajaContext context,
                                     Page page,
                                     PageEvent event)
    {
      HttpSession session = context.getServletRequest().getSession();
      setupHelp(context, page);
      // Leaving the page through a null event drops any pending email deletion list and its cache.
      session.removeAttribute("delEmailList");
      NotifRulesPref.resetCachedObject(context, DEL_CACHE);
      return  new EventResult(page);
    }

    public static EventResult doSort(BajaContext context,
                                     Page page,
                                     PageEvent event)
                                     throws Throwable
    {
      if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doSort(): IN");
      String sortValue = event.getParameter("value");
      String sortState = event.getParameter("state");
      // Checkbox edits are saved into the cache before sorting so they survive the table being
      // redrawn in the new order.
      getUserInput(context, page, event);
      
      HashMap pageState = NotifRulesPref.getPageState(context.getServletRequest(),
                                                      page.getName());
      
      pageState.put("sortState",  sortState);
      pageState.put("sortValue",  sortValue);
      // "sorted" is set to "false" so the data provider re-sorts the cached rows with the new
      // state and value on the next render.
      pageState.put("sorted",  "false");
      
      if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doSort(): OUT");
      return doLoad(context, page, event);
  }
    
    public static EventResult doGotoForTable(BajaContext context,
                                   Page page,
                                   PageEvent event)
   {
       if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doGotoForTable(): IN");
       EventResult result = null;
       String strValue = event.getParameter("value");
       HashMap pageState = NotifRulesPref.getPageState(context.getServletRequest(),
                                                          page.getName());
       // The navigation value is stored before the edits are saved so the next render shows the
       // requested range of rows.
       pageState.put("navValue", strValue);
       getUserInput(context, page, event);
    
       if (m_log.isDebugEnabled()) m_log.debug("strValue="+strValue);
       if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.doGotoForTable(): OUT");
       return doLoad(context, page, event);
    }

    public static EventResult doSearch(BajaContext context,
                                       Page page,
                                       PageEvent event)
    {
     
      String search  = event.getParameter("searchString");
      if (m_log.isDebugEnabled()) m_log.debug("searchString="+search);
      HashMap pageState = NotifRulesPref.getPageState(context.getServletRequest(),
                                                      page.getName());

      // A blank or whitespace-only search string removes the filter instead of searching for
      // spaces.
      if (search!=null && search.trim().length()>0)
      {
        pageState.put("searchString", search);
      }
      else
      {
        pageState.remove("searchString");
      }
      
      // The cached rules are dropped so the next render reloads them with the new filter applied.
      clearCachedRulesData(context, page);
      
      return new EventResult(page);
    }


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
      String curPageName = page.getName();
      if (curPageName.equals("pref/configNotifRules"))
      {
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

    public static EventResult updateNotifRulesOverviewData(BajaContext context,
                                                      Page page,
                                                      PageEvent event)
    {
      if (m_log.isDebugEnabled()) m_log.debug("NotifRuleEvents.updateNotifRulesOverviewData(): IN");
      HttpServletRequest request = context.getServletRequest();

      ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);

      Page newPage = page;

      DictionaryData cacheData = getUserInput(context, page, event);

      // With no cached rule data nothing is sent to the database and no update result attributes
      // are set on the request.
      if (cacheData==null)
      {
        if (m_log.isDebugEnabled()) m_log.debug("no rules to update data for ...");
      }
      else
      {
        GenDataObjectList list = (GenDataObjectList)cacheData.selectValue(null, "row");
        int allSize = list.getMax();
        if (m_log.isDebugEnabled()) m_log.debug("allSize: "+allSize);

        // submit the updated rules for processing in db
        String currentOwner = NotifRulesPref.getCurrentOwner(context);
        if (m_log.isDebugEnabled()) m_log.debug("CURRENT USER NAME FROM SESSION: "+currentOwner);

        // Passed to the update as a number: 1 for a privileged user, 0 otherwise.
        int privilegedUser = 0;
        if (LoginUtil.isUserPrivileged(context))
        {
          privilegedUser = 1;
        }

        String [] ruleNamesArray = new String[allSize];
        String [] ruleOwnersArray = new String[allSize];
        int [] publicCBIntArray = new int[allSize];
        int [] emailCBIntArray = new int[allSize];

        // Builds four parallel arrays indexed by row, one entry per cached rule, with checkboxes
        // coded as 1 for "true" and 0 otherwise; for example a public rule without email gives 1
        // and 0 at its index.
        for (int i=0; i< allSize; i++)
        {
            DictionaryData oneRow = (DictionaryData)list.getActualItem(i);

            ruleNamesArray[i] = (String)(oneRow.selectValue(null, "notifRuleName"));

            ruleOwnersArray[i] = (String)(oneRow.selectValue(null, "notifRuleOwner"));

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

        // The update reports failure by returning the exception instead of throwing it; null means
        // success.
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
            // The known database error codes 20204, 20300 and 20302 map to translated messages;
            // any other code shows the raw database message and is logged as an error.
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
            errMsg = "Internal error.\n"+ex.getMessage();
            m_log.error("Unexpected error happened while updating rule overview data: ",ex);
          }
          // The page reads these request attributes to choose between the success and failure
          // message.
          request.setAttribute("updateSucceeded", "false");
          request.setAttribute("updateMessage", updateMsg);
          request.setAttribute("updateFailedMessage", errMsg);
        }
        else
        {
          request.setAttribute("updateSucceeded", "true");
          request.setAttribute("updateMessage", nrb.getString("UPDATE_SUCCEEDED_MSG"));
          request.setAttribute("updateSucceededMessage", nrb.getString("UPDATE_SUCCEEDED_MSG"));
        }

        // All caches that could show the changed rules are cleared for this user whether or not
        // the update succeeded, so the page reloads the state actually stored.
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
      // Goes back through doLoad; because an event is present, the caches are not cleared a second
      // time there.
      return doLoad(context, newPage, event);
    }

    // copies the checkbox states of the visible table rows into the cached rule data
    private static DictionaryData getUserInput(BajaContext context,
                                               Page page,
                                               PageEvent event)
    {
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

      // An empty cache name is used when the page is neither rules page; the cached object is then
      // expected to be null and the method returns null.
      DictionaryData cacheData = (DictionaryData)NotifRulesPref.getCachedObject(context, cacheName);

      if (cacheData==null)
      {
        return null;
      }

      GenDataObjectList list = (GenDataObjectList)cacheData.selectValue(null, "row");

      String lengthStr = event.getParameter("notifRuleTable:length");
      if (m_log.isDebugEnabled()) m_log.debug("lengthStr="+lengthStr);
      // Throws NumberFormatException when the "notifRuleTable:length" parameter is missing or not
      // numeric, so every caller (sort, goto, update) requires the table to have been posted with
      // the request.
      int visibleSize = Integer.parseInt(lengthStr);

      for (int i=0; i<visibleSize; i++)
      {
        String ruleName = event.getParameter("notifRuleTable:notifRuleName:"+i);
        // Rows with an empty or missing rule name are skipped and their cached checkbox values
        // left as they were.
        if (ruleName!=null && ruleName.length()!=0)
        {
          String publicValue= event.getParameter("notifRuleTable:makePublicCheckbox:"+i);
          // An unchecked HTML checkbox posts no value, so anything other than "true", including
          // null, is stored as "false" to keep the cached row in step with the screen.
          if (!"true".equals(publicValue))  publicValue = "false";

          String sendEmail = event.getParameter("notifRuleTable:emailCheckbox:"+i);

          if (!"true".equals(sendEmail))  sendEmail = "false";

          // Row i of the posted table is matched to list.getItem(i), while the update loop reads
          // rows with getActualItem(i); the checkbox states land on the right rule only if the two
          // indexings agree for the visible range.
          DictionaryData oneRow = (DictionaryData)list.getItem(i);

          oneRow.put("publicChecked", publicValue);
          oneRow.put("sendEmail", sendEmail);
        }
      }
      return cacheData;
    }
  }
