package oracle.sysman.eml.pref;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class NotifRuleEvents implements Constants {
  private static final Category m_log = Category.getInstance(NotifRuleEvents.class);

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

    String returnUrl       = "";
    // The return URL points back to the page the event came from, so the rule detail page can
    // navigate back to it.
    String retPageName     = BajaUtil.getServletContextPath(context, page.getName());
    returnUrl = PageUtil.getDestination(retPageName, null, null);

    // The selected row index is appended to the column parameter names. For example, selected "2"
    // reads "notifRuleTable:notifRuleName:2".
    String selectedIndex   = event.getParameter("notifRuleTable:selected");
    String ruleName        = event.getParameter("notifRuleTable:notifRuleName:" + selectedIndex);
    String ruleOwner       = event.getParameter("notifRuleTable:notifRuleOwner:" + selectedIndex);

    if (m_log.isDebugEnabled()) {
      m_log.debug("selectedIndex: "  + selectedIndex);
      m_log.debug("ruleName: "       + ruleName);
      m_log.debug("ruleOwner: "      + ruleOwner);
      m_log.debug("returnUrl: "      + returnUrl);
    }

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
    HashMap cacheData = new HashMap();
    String mode = "MODE_CREATE";
    cacheData.put("MODE", mode);

    // The cache is reset before the new map is stored, so no data from an earlier rule is carried
    // into create mode. The only entry set is "MODE".
    NotifRule.setCachedObject(servletContext, context.getServletRequest().getSession(), "notifRuleCache", cacheData);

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

    return createEditNotifRule(context, page, event, "edit");

  }

  /**
   * Shared by the create-like and edit handlers; the mode argument is either "create" or "edit".
   * It loads the selected rule into the "notifRuleCache" and redirects to the general rule page,
   * or redisplays a page with an error message.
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

    // The ownership and privilege check is skipped in "create" mode, so any user may create a rule
    // modelled on another user's rule. Only editing someone else's rule without privileges leads
    // to the read-only confirmation page. currentOwner must not be null here, because equals is
    // called on it.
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

      // A null exception means getNotifRuleDetailData has filled the "notifRuleCache" entry, so
      // the cached map can be read and modified in place.
      if (ex == null) {
        HashMap cacheData = (HashMap) NotifRulesPref.getCachedObject(context, "notifRuleCache");
        if(mode.equals("create")){
          // In create-like mode the copied rule keeps all its settings except the name, which is
          // blanked so the user must enter a new one.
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

        updateMsg = nrb.getString("EDIT_RULE_DB_ERR");

        // Only SQL errors with known codes 20204, 20300 and 20221 get a specific message. Any
        // other exception falls back to the internal error text plus the exception message, and it
        // is logged at error level.
        if(ex instanceof SQLException) {
          int sqlCode = ((SQLException)ex).getErrorCode();

          if (m_log.isDebugEnabled()) {
            m_log.debug("sqlCode: " + sqlCode);
          }
          if (sqlCode == 20204) {
            // The owner is substituted as argument {0} of the message pattern, as in
            // MessageFormat.format(pattern, {"scott"}).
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

        // These request attributes are read by the page that doLoad renders. They are only set on
        // failure; a successful load returns the redirect above.
        request.setAttribute("updateSucceeded", "false");
        request.setAttribute("updateMessage", updateMsg);
        request.setAttribute("updateFailedMessage", updateMsgDetail);
      }
    }

    if (m_log.isDebugEnabled()) {
      m_log.debug("NotifRuleEvents.createEditNotifRule(): OUT");
    }

    return doLoad(context, newPage, event);
  }

  /**
   * Opens the confirmation dialogue for deleting the selected rule. The deletion itself happens in
   * deleteNotifRule, when the dialogue answer is "Yes".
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

    Page newPage = new Page("pref/notifRuleConfirmation");

    String selectedIndex   = event.getParameter("notifRuleTable:selected");
    String ruleName        = event.getParameter("notifRuleTable:notifRuleName:" + selectedIndex);
    String ruleOwner       = event.getParameter("notifRuleTable:notifRuleOwner:" + selectedIndex);    
    HttpServletRequest request = context.getServletRequest();
    // The owner name is exchanged for an id from the "NOTIF_USER_NAMES_CACHE" map, so the
    // confirmation page holds the id and not the name. deleteNotifRule resolves it back through
    // the same cache, so both handlers must use the same cache key.
    String ruleOwnerId = NotifRulesPref.convertUserNametoHash(request, "NOTIF_USER_NAMES_CACHE", ruleOwner);
    String publicRule      = event.getParameter("notifRuleTable:makePublicCheckbox:" + selectedIndex);

    newPage.setProperty("notifRuleName",    ruleName);
    newPage.setProperty("notifRuleOwner",   ruleOwnerId);
    newPage.setProperty("operation",        "delete");

    // Unlike createEditNotifRule, this check has no mode exemption. The confirmation page is
    // always shown, and hasPrivileges decides whether it offers deletion or only states that the
    // user cannot delete the rule.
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
    String ruleName   = PageUtil.getDecodedProperty(page, "notifRuleName");
    String ruleOwnerId  = PageUtil.getDecodedProperty(page, "notifRuleOwner");    
    // The owner is needed only for the error message of code 20204. The deletion works from the
    // page and event passed to deleteNotifRuleData.
    String ruleOwner = NotifRulesPref.resolveHashtoUserName(request, "NOTIF_USER_NAMES_CACHE", ruleOwnerId);
    if (m_log.isDebugEnabled()) {
      m_log.debug("ruleName: " + ruleName);
      m_log.debug("ruleOwner: " + ruleOwner);
    }

    // Any answer other than "Yes" sets no status attributes and just reloads the Configure Rules
    // page.
    if (event.getName().equals("Yes")) {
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
        // The rule name fills argument {0} of the success message pattern.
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
 
    String numOfRules = event.getParameter("notifRuleTable:length");

    // A missing length parameter is treated the same as an empty table. The trim allows for
    // whitespace around "0".
    if (numOfRules == null || numOfRules.trim().equals("0")) {
      request.setAttribute("noRules", Boolean.TRUE);
    }

    page.getName();
    Page newPage             = new Page("pref/assignDevicesToRules");
    String cacheName         = "assignDevicesToRules";
    
    
    if (m_log.isDebugEnabled()) {
      m_log.debug("resetting cache: " + cacheName);
    }           
 
    // Both assignment caches are cleared, so the page starts from the stored assignments and not
    // from edits left over from an earlier visit.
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
    Page newPage = new Page("pref/configNotifRules");

    String cacheName = "";

    // if this method processes the 'Cancel' button on Assign Devices or Assign Rules pages, then just reset the cache(s) for those operations
    if (pageName.equals("pref/assignDevicesToRules") || pageName.equals("pref/assignRulesToDevices")) {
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
      if (event.getName().equals("No")) {

        // fromPage must be set on the confirmation page, because equals is called on it directly.
        // A value other than "ruleView" or "deviceView" leaves cacheName as "" and newPage as
        // Configure Rules, and that empty cache name is still passed to resetCachedObject.
        String fromPage = page.getProperty("fromPage");

        // Coming from the rule view resets the devices-to-rules cache and switches to the
        // rules-to-devices page, and the reverse for the device view.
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

    // Every path that does not choose an assignment page ends here, redirecting to the incident
    // rules path instead of rendering configNotifRules.
    if(newPage.getName().equals("pref/configNotifRules")) {
      // redirect to the incident rules page instead of loading the Configure Rules page

      try {
        HttpServletResponse response = context.getServletResponse();   
        HttpServletRequest request = context.getServletRequest();
        // The response is written directly by the redirect.
        CoexistUtil.redirectPath("/em/faces/incidentRules", request, response);
      }
      catch(IOException e) {
        m_log.error("could not redirect to incident rules page", e);
      }

      // Returning null tells the caller there is no page to render, because the response has
      // already been sent. If the redirect failed, the error is only logged and null is still
      // returned.
      return null;    
    }

    return doLoad(context, newPage, event);
  }


}
