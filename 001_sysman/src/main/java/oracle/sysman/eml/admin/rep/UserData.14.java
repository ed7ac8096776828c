package oracle.sysman.eml.admin.rep;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.EMTenantTypeMetadataManager;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.authz.SecClassProperties;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class UserData implements Constants, RepConstants {
  static final private Category m_log = Category.getInstance(UserData.class);

  // cache related variables
  private static String cacheStr = "user_cache";

  // fields in the edit user page that are not editable when users edit themselves or a special administrator is edited
  private static final List<String> nonEditableFieldsForSelf = Arrays.asList("passwordProfile","isSuper");


  /**
   * Resolves the repository owner in a fixed order: session cache, then the page property, then
   * the servlet context attribute, and last the ConfigManager property. Only a non-null result is
   * cached, so when no source has a value, every call repeats the full lookup and returns null.
   */
  private static String getOwner(BajaContext context, Page page) {
    Hashtable cacheData = getCachedObject(context);

    String owner = (String)cacheData.get("repOwner");
    if (owner == null) {
      if (page != null) {
        owner = PageUtil.getDecodedProperty(page, "repOwner");
      }

      if (owner == null) {
        HttpServletRequest request = (HttpServletRequest) context.getServletRequest();
        HttpSession hSession = request.getSession();
        ServletContext scontext = hSession.getServletContext();

        // the first try is to get the owner from a system context attribute
        owner = (String) scontext.getAttribute("oracle.sysman.eml.mntr.emdRepUser");

        // if the system context attribute is not available, then try to get it from the config manager
        if (owner == null) {
          ConfigManager mgr = ConfigManager.getInstance(scontext);
          owner = mgr.getProperty("oracle.sysman.eml.mntr.emdRepUser");
        }
      }

      // Writing the owner back lets later requests in the same session skip the page and context
      // lookups.
      if (owner != null) {
        cacheData.put("repOwner", owner);
	setCachedObject(context, cacheData);
      }
    }

    return owner;
  }

  ///////////////////////////////////////////////////////////
  //
  // Event Handlers
  //
  ///////////////////////////////////////////////////////////
  public static EventResult removeSelectedTargets(BajaContext bcontext, Page p, PageEvent e) {
    PrivDataHandler.removeSelectedTargets(bcontext, p, e, cacheStr, "adminBean");

    return null; // do not do page refresh
  }
    
  public static EventResult editTargetPrivileges(BajaContext bcontext, Page p, PageEvent e) {
    Page newpage = null;
    HttpServletRequest request = (HttpServletRequest) bcontext.getServletRequest();
    HttpSession hSession = request.getSession();

    Hashtable cacheData = getCachedObject(bcontext);
    String userName = (String)cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    PrivDataHandler.editPrivileges(bcontext, p, e, cacheStr, "adminBean");

    String errMsg = (String)(cacheData.get("errMsg"));

    setCachedObject(bcontext, cacheData);

    // Any error left in the cache by editPrivileges keeps the user on this page, because the
    // EventResult then carries a null page.
    if (errMsg == null || errMsg.length() <= 0) { // no error, redirect to the target privileges page

      EditTargetPrivilegesBean privsBean = new EditTargetPrivilegesBean(1);
      privsBean.setType(10);

      Vector selTarget = (Vector)cacheData.get("selectedTargets");
      privsBean.setSelectedTargetsList(selTarget);

      // construct the return URL
      String returnUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "admin/rep/editUserTargetPrivs", null, null, true);

      // construct target priv page's URL
      String fwdUrl = "admin/rep/editTargetPrivs";
      String header = null;

      if ("edit".equals(operation)) {
        header = MessageFormat.format(rb.getString("EDIT_USER_STEP_3_HEADER"), userName);
      } else {
        header = MessageFormat.format(rb.getString("CREATE_USER_STEP_3_HEADER"), userName);
      }

      privsBean.setPageHeader(header);
      privsBean.setReturnUrl(returnUrl);

      // Create inter-page message
      MessageManager mm = MessageManager.getInstance(hSession);
      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(privsBean);
      // The bean travels to the next page as an inter-page message attached to the URL, not
      // through the session cache.
      fwdUrl = mm.appendToURL(fwdUrl, ipm);
      newpage = RedirectUtils.getRedirectPage(bcontext, new Page(fwdUrl));
      newpage.setProperty("updateResult", "updateFailed");
    }

    return new EventResult(newpage); // to be evaluated later
  }

  /**
   * This event handler sets the selected privilege mode and forward the request to the respective Target Privilege page.
   */
  public static EventResult updateTargetClassDataAndFwdReq(BajaContext context, Page p, PageEvent e) {

    HttpServletRequest request = (HttpServletRequest) context.getServletRequest();
    Hashtable cacheData = getCachedObject(context);

    // set the selected privileges to the selected targets
    PrivDataHandler.processSystemPrivileges(context, e, cacheStr, "adminBean");
    String targetName = e.getParameter("target_name");
    String targetType = e.getParameter("target_type");
    String destUrl = null;

    String privMode = e.getParameter("privMode");
    // Any other value, including a missing privMode, falls through to the target-level page.
    if ("MEMBER".equals(privMode)) {
      // get the member target level privileges page
      destUrl = PrivData.getEditMemberTargetPrivsUrl(targetName, targetType, p, request, cacheData);
    } else if ("AGGREGATE".equals(privMode)) {
      // get the aggregate level privileges page
      destUrl = PrivData.getEditAggTargetPrivsUrl(targetName, targetType, p, request, cacheData);
    } else {
      // get the target level privileges page.
      destUrl = PrivData.getEditTargetPrivsUrl(targetName, targetType, p, request, cacheData);
    }

    // get a redirect page
    Page newpage = RedirectUtils.getRedirectPage(context, destUrl);
    return new EventResult(newpage);
  }

  /**
   * This event handler sets the selected privilege mode for the targets under a selected target class.
   */
  public static EventResult updateTargetClassData(BajaContext context, Page p, PageEvent e) {
    PrivDataHandler.processSystemPrivileges(context, e, cacheStr, "adminBean");
    return new EventResult(p);
  }

  public static EventResult searchTargets(BajaContext context, Page p, PageEvent e) {

    Hashtable cacheData = getCachedObject(context);

    if (e != null) {
      String searchStr = (String)e.getParameter("searchStr");
      String typeChoice = (String)e.getParameter("typeChoice");

      // A search counts as performed when the search string or the type choice is non-blank. A
      // bare "%" search string does not count, even with a type chosen. For example, ("%", "host")
      // gives false, ("db%", null) gives true, and (null, "") gives false.
      if (((searchStr != null && !"".equals(searchStr.trim())) || (typeChoice != null && !"".equals(typeChoice.trim()))) 
	  && (searchStr == null || !"%".equals(searchStr.trim()))) {
        cacheData.put("searchStatus", true); // search performed
      } else {
        cacheData.put("searchStatus", false);
      }

      // Null parameters are stored as "" so the page always finds a string under these keys.
      if (searchStr == null) {
        cacheData.put("searchStr", "");
      } else {
        cacheData.put("searchStr", searchStr);
      }

      if (typeChoice == null) {
        cacheData.put("typeChoice", "");
      } else {
        cacheData.put("typeChoice", typeChoice);
      }
    }

    // reset data
    cacheData.remove("selectedTargets");
    cacheData.remove("displayTargets");

    setCachedObject(context, cacheData);

    return doNull(context, p, e);
  }

  public static EventResult clearSearch(BajaContext context, Page p, PageEvent e) {
    Hashtable cacheData = getCachedObject(context);

    // Removing these keys alone is enough to restore the unsearched state, because searchTargets
    // is the only place they are set.
    cacheData.remove("searchStr");
    cacheData.remove("typeChoice");
    cacheData.remove("searchStatus");

    // reset data
    cacheData.remove("selectedTargets");
    cacheData.remove("displayTargets");

    return doNull(context, p, e);
  }

  /**
   * This method actually sets selected privileges to all the selected targets
   */
  public static boolean processMultipleTargetPrivileges(String targetName, String targetType, HttpServletRequest request, Vector selectedPrivs, String privMode) {

    boolean result = false;
    HttpSession hSession = request.getSession();

    ServletContext context = hSession.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    Hashtable cacheData = (Hashtable)cacheMgr.getCachedObject(hSession, cacheStr);

    UserModelBean userModelBean = (UserModelBean)cacheData.get("adminBean");
    Vector selTarget = (Vector)cacheData.get("selectedTargets");

    if (targetName != null && targetType != null) {
      // process only one target's priv.
      Vector targets = null;
      targets = userModelBean.getTargetPrivileges();

      for (int i = 0; i < targets.size(); i++) {
        TargetPrivileges target = (TargetPrivileges)(targets.elementAt(i));

        if (targetName != null && targetType != null && targetName.equals(target.getTargetName()) && targetType.equals(target.getTargetType())) {
          // this is the target to be processed
          selTarget = new Vector();
          selTarget.add(target);
          break;
        }
      }
    }

    // now process the targets that have either been passed in or selected before
    if (selTarget != null && selectedPrivs != null) {
      PrivDataHandler.processPrivilegeSelection(selTarget, selectedPrivs, cacheData, request, privMode);
      result = true;
    }

    // reset data
    cacheData.remove("selectedTargets");
    return result;
  }

  /**
   * This method is called to handle any activity related to the Cancel button while editing or creating the
   * target privileges.
   */
  public static void processTargetPrivilegesCancelEvent(HttpServletRequest request) {

    HttpSession hSession = request.getSession();

    ServletContext context = hSession.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());
    Hashtable cacheData = (Hashtable)cacheMgr.getCachedObject(hSession, cacheStr);

    // Reset data
    if (cacheData != null) {
      cacheData.remove("selectedTargets");
    }
  }

  /**
   * Builds the view data for one password profile: the profile name, a title, and one entry per
   * PASSWORD resource, with the resource name mapped to its limit. On a SQL error, the entries
   * gathered so far are returned instead of an error.
   */
  public static DataObject getProfileData(RenderingContext rc, String namespaceURI, String name) {

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    BajaRenderingContext.getPage(rc);

    HttpServletRequest req = (HttpServletRequest) bajaContext.getServletRequest();
    DictionaryData data = new DictionaryData();

    getCachedObject(rc);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());

    ResultSet resultSet = null;
    PreparedStatement stmt = null;

    String profile = req.getParameter("profile");
    data.put("passwordProfile", profile);
    data.put("title", rb.getString("VIEW_PROFILE_HEADER"));

    String sql = "select resource_name, limit from dba_profiles where profile=? "+
    " and resource_type='PASSWORD'";

    String p = null;
    String v = null;
    try {
      ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      Connection conn = connSrc.getConnection(bajaContext.getServletRequest());

      stmt = (OraclePreparedStatement)conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, profile);
      resultSet = stmt.executeQuery(); // actually run the query
      while (resultSet.next() == true) { // fill the result set
        p = resultSet.getString(1);
        v = resultSet.getString(2);

	data.put(p, v);
      } // loop thru result set
    } catch (SQLException e) {
      return data;
    } finally {
      JDBCUtil.close(resultSet);
      JDBCUtil.close(stmt);
    } // end block

    return data;
  } // getProfileData

  ////////////////////////////////////////////////////////
  //
  // private methods
  //
  ////////////////////////////////////////////////////////
  
  ///////////////////////////////////////////////////////////////////////////
  // Session Expiry related methods
  // If session expires between invocations of this operation, then
  // store a timeout message and redirect to the main user admin page.
  ///////////////////////////////////////////////////////////////////////////
  private static void redirectUponSessionExpiry(BajaContext context, DictionaryData data) {
    Hashtable cacheData = getCachedObject(context);
    HttpServletRequest request = (HttpServletRequest)context.getServletRequest();
    HttpServletResponse response = (HttpServletResponse)context.getServletResponse();
    ServletContext svltContext = request.getSession().getServletContext();
    String errMsg = (String)cacheData.get("errMsg");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    errMsg = rb.getString("ADMIN_PAGE_TIMEOUT_MESSAGE");
    if (errMsg == null) {
      errMsg = "";
    }

    if (data != null) {
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
    }

    m_log.warn("errMsg=" + errMsg);
    cacheData.put("errMsg", errMsg);
    setCachedObject(context, cacheData);

    // now fwd to the main user admin page
    String consolePath = EMServletUtil.getConsoleServletPath(svltContext) + "/";
    String adminMainPage = consolePath + "admin/rep/userAdmin";

    // redirect user to the main user admin page
    try {
      // A redirect failure is only logged, so the caller carries on as if it had redirected.
      response.sendRedirect(adminMainPage);
    } catch (Exception exc) {
      m_log.error("Unexpected servletException when fwd-ing to " + adminMainPage + exc.getMessage());
    }
  } // redirectUponSessionExpiry



  /**
   * Returns a link to the database profile search page for the repository target. The link is
   * empty when the procedure returns no target name or the call fails.
   */
  private static String getManageProfileLink(BajaContext bajaContext) {
    String retVal = "";
    String targetName = "";
    String targetType = "";

    OracleCallableStatement stmt = null;

    m_log.debug("In getManageProfileLink");
    String sql = "begin em_user_model_ui.get_repos_target_name(?, ?); end;";

    try {
      ConnectionService connSrc = (ConnectionService)ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
      Connection conn = connSrc.getConnection(bajaContext.getServletRequest());
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.execute();

      targetName = stmt.getString(1);
      targetType = stmt.getString(2);

      if (targetName == null) {
        targetName = "";
      }

      if (targetType == null) {
        targetType = "";
      }

      // A missing target type is still linked, as an empty type parameter.
      if (targetName.length() != 0) {
        retVal = "/em/console/database/databaseObjectsSearch?event=search&otype=PROFILE&target=" + targetName + "&type=" + targetType;
      }
    } catch (SQLException e) {
      m_log.error("Error in getManageProfileLink : ", e);

      return retVal;
    } finally {
      JDBCUtil.close(stmt);
    } // end block

    return retVal;
  } // getManageProfileLink


  ////////////////////////////////////////////////////////
  // Method for bulk assigning a list of privileges to all the targets selected
  ////////////////////////////////////////////////////////

  public static EventResult bulkAssignPrivileges(BajaContext bcontext, Page p, PageEvent e) {

    Page newpage = null;
    HttpServletRequest request = (HttpServletRequest)bcontext.getServletRequest();
    HttpSession hSession = request.getSession();

    Hashtable cacheData = getCachedObject(bcontext);
    String userName = (String)cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    UserModelBean userModelBean = (UserModelBean)cacheData.get("adminBean");

    // The displayed targets are read before processSystemPrivileges runs, so the list used is the
    // one that was on screen.
    Vector privData = (Vector)(cacheData.get("displayTargets"));

    PrivDataHandler.processSystemPrivileges(bcontext, e, cacheStr, "adminBean");

    String errMsg = (String)(cacheData.get("errMsg"));

    // On an error, newpage stays null and the current page is re-rendered with the message left in
    // the cache.
    if (errMsg == null || errMsg.length() <= 0) {

      // The displayed list replaces the selection only when it is non-empty. Otherwise, any
      // earlier selection is what the privileges page receives.
      if (privData != null && privData.size() > 0) {
        cacheData.put("selectedTargets", privData);
      }

      // redirect to the target privileges page
      setCachedObject(bcontext, cacheData);

      EditTargetPrivilegesBean privsBean = null;

      privsBean = new EditTargetPrivilegesBean(1);
      privsBean.setType(10);

      Vector selTarget = (Vector)cacheData.get("selectedTargets");
      privsBean.setSelectedTargetsList(selTarget);

      // construct the return URL
      String returnUrl = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "admin/rep/editUserTargetPrivs", null, null, true);

      // construct target privileges page's URL
      String fwdUrl = "admin/rep/editTargetPrivs";

      String header = null;
      if ("edit".equals(operation)) {
        header = MessageFormat.format(rb.getString("EDIT_USER_STEP_3_HEADER"), userName);
      } else {
        header = MessageFormat.format(rb.getString("CREATE_USER_STEP_3_HEADER"), userName);
      }

      privsBean.setPageHeader(header);
      privsBean.setReturnUrl(returnUrl);

      // Create inter-page message
      MessageManager mm = MessageManager.getInstance(hSession);
      InterPageMessage ipm = new InterPageMessage();
      ipm.setBody(privsBean);
      fwdUrl = mm.appendToURL(fwdUrl, ipm);
      newpage = RedirectUtils.getRedirectPage(bcontext, new Page(fwdUrl));
      newpage.setProperty("updateResult", "updateFailed");
    }

    return new EventResult(newpage); // to be evaluated later
  }

  ///////////////////////////////////////////////////////////////////////////
  // This method toggles the privilege mode from Advanced to Default or vice-versa
  ///////////////////////////////////////////////////////////////////////////
  public static EventResult togglePrivMode(BajaContext context, Page p, PageEvent event) {
    Page newPage = p;
    Hashtable cacheData = getCachedObject(context);
    String privMode = (String)cacheData.get("privDisplayMode");
    // Any value other than "default", including no value yet, switches to "default", so the first
    // toggle from an unset mode shows the default view.
    if ("default".equals(privMode)) {
      cacheData.put("privDisplayMode", "advance");
    } else {
      cacheData.put("privDisplayMode", "default");
    }

    return new EventResult(newPage);
  }

  /**
   * Check if currentUser is the same users who would be edited
   */
  private static boolean isSelfEdit(final String userName, final String thisUser) {
    // compare the current user and the user to be edited name
    if (userName != null && userName.toUpperCase().equals(thisUser.toUpperCase())) {
      return true;
    }
    return false;
  }

  /**
   * Get special attributes for which view is changed, based on editUser
   */
  private static Map<String, Object> getUserAttributesForEdit(String editUser,final BajaContext context,final Page page) {
    Map<String,Object> map = new HashMap<String,Object>();
    String currentUser = LoginUtil.getUserName(context.getServletRequest().
                                                             getSession()).toUpperCase();
    editUser = editUser.toUpperCase();
    List<String> nonEditablePasswordAdmins = getSpecialAdministrators(context, page);

      // only when users edit themselves or a special administrator is being edited
      if (isSelfEdit(editUser, currentUser) || nonEditablePasswordAdmins.contains(editUser)) {
         // only for special administrators, set the [Password, Verify Password] as not editable
         if (nonEditablePasswordAdmins.contains(editUser)) {
             map.put("userPassword", true);
             map.put("verifyPassword", true);
         }

         // in either case the [Profile and Super Administrator] fields are not editable
         for (String fieldName : nonEditableFieldsForSelf) {
          map.put(fieldName, true);
         }
      }
    return map;
  }

  /**
   * The list holds exactly the repository owner. It is fixed-size, and it contains null when no
   * owner could be resolved.
   */
  private static List<String> getSpecialAdministrators(BajaContext context,Page page){
     String repOwner= getOwner(context, page);
      List<String> admins=Arrays.asList(repOwner);
      return admins;
  }

  /**
   * Check if the TARGET security class applies to the type of the given tenant
   */
  private static boolean isTargetSecClassApplicable(String tenantName) {
    // fall back to the tenant of the current user
    if (tenantName == null) {
      tenantName = EMSecurityContext.getSecurityContext().getUserTenant();
    }
    String tenantTypeName;
    try {
      tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class).getEMTenantByName(tenantName).getTypeName();
    } catch (EMSecLocalizedException e) {
      throw new RuntimeException(e);
    }
    List<SecClassProperties> applicableResources = EMTenantTypeMetadataManager.getInstance()
        .getTenantTypeMetadata(tenantTypeName).getApplicableResources();
    for (SecClassProperties secClass : applicableResources) {
      String secClassName = secClass.getSecClassName();
      // True as soon as any applicable resource class is named TARGET. The comparison is
      // case-sensitive.
      if ("TARGET".equals(secClassName)) {
        return true;
      }
    }
    return false;
  }

    /**
     * Reduces an Oracle error stack to the message text of its first line. It keeps what follows
     * the first colon after "ORA-", trimmed. For example, "ORA-01017: invalid
     * username/password\nORA-06512: ..." gives "invalid username/password". When the first line
     * has no "ORA-" or no colon after it, the whole input comes back unchanged, and null input
     * returns null.
     */
    public static String getErrorTextFromStack(String stackMsgTxt) {
    String tmpTxt;
    String outTxt = null;
    if (stackMsgTxt != null) {
      tmpTxt = stackMsgTxt.split("\n")[0];
      int indxOfOraTxt = tmpTxt.indexOf("ORA-");
      // The colon search starts after the "ORA-" position, so a colon earlier in the line is never
      // taken as the separator.
      int indxOfColon = (indxOfOraTxt > -1) ? tmpTxt.indexOf(":", indxOfOraTxt + 1) : -1;
      if (indxOfOraTxt > -1 && indxOfColon > -1) {
        outTxt = tmpTxt.substring(indxOfColon + 1);
        outTxt = outTxt.trim();
      }
    }

    return (outTxt != null) ? outTxt : stackMsgTxt;
  }

    /**
     * Returns the text inside each pair of double quotes, in order of appearance. For example,
     * 'grant "A" to "B" and ""' gives ["A", "B", ""]. Null or empty input returns null, while
     * input with no quoted text returns an empty array, so callers must handle both cases.
     */
    public static String[] getWordsInDoubleQuotes(String inputTxt) {
    String[] outTxtArr = null;
    if (inputTxt != null && !inputTxt.isEmpty()) {
      List<String> dataList= new ArrayList<String>();
      // The group excludes quote characters, so quotes pair up left to right and never nest. An
      // unmatched last quote is ignored.
      final Pattern pattern = Pattern.compile("\"([^\"]*)\"");
      Matcher matcher = pattern.matcher(inputTxt);
      while (matcher.find()) {
        dataList.add(matcher.group(1));
      }
      outTxtArr = dataList.toArray(new String[dataList.size()]);
    }
    return outTxtArr;
  }

  static class UserArrayComparator implements Comparator<Comparable[]> {
    private final int columnToSort;
    private final boolean ascending;

    public UserArrayComparator(int columnToSort, boolean ascending) {
      this.columnToSort = columnToSort;
      this.ascending = ascending;
    }

    /**
     * Compares only the chosen column, and both arrays must have that index. A null in that column
     * throws. Descending order negates the result, which is also how equal rows stay equal.
     */
    public int compare(Comparable[] c1, Comparable[] c2) {
      int cmp = c1[columnToSort].compareTo(c2[columnToSort]);
      return ascending ? cmp : -cmp;
    }
  }

} // end class
