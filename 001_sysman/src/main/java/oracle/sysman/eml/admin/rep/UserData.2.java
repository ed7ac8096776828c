package oracle.sysman.eml.admin.rep;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * Builds the data objects for the user, privilege and object-privilege pages.
 */
public class UserData implements Constants, RepConstants
{
  private final static Category m_log = Category.getInstance(UserData.class);
  /**
   * Key under which this page flow's cached state is kept; it is also handed to PrivDataHandler,
   * PrivData and ObjectPrivController so they all read and write the same cache.
   */
  private static String cacheStr = "user_cache";
  
  /**
   * Builds the data for the user-type selection page from cached state, filling defaults for the
   * first visit and showing any error left by an earlier step.
   */
  public static DataObject selectUserType(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    DictionaryData data = new DictionaryData();

    HttpServletRequest request = bajaContext.getServletRequest();

    HttpSession session=request.getSession();
    
    Hashtable cacheData = getCachedObject(context);
    String isExAuth = (String)cacheData.get("isExAuth");
    String authType= (String)cacheData.get("authType");
    String operation = (String)cacheData.get("operation");

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    String result = PageUtil.getDecodedProperty(page, "updateResult");
    // errMsg contains all error messages encountered
    String errMsg = (String)cacheData.get("errMsg");
    if(m_log.isDebugEnabled()) m_log.debug( "selectUserType: isExAuth=" + isExAuth +
      ", authType=" + authType + ", operation=" + operation +
      ", result=" + result + ", errMsg=" + errMsg);

    if(errMsg==null)
      errMsg = "";

    String tmpErrMsg = init( bajaContext, page);

    // Append init's message only when it differs from the cached one, so a message already carried
    // in the cache is not shown twice.
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    }

    // Re-read the cache after init so the puts below go into the table as it stands after init has
    // run.
    cacheData = getCachedObject(context);

    // find out whether the oms is linked with a sso server or a euser account server
    String externAuth = OSSOLogin.getExternalAuthType();
    if(m_log.isDebugEnabled()) m_log.debug( "externAuth=" + externAuth);
    if(externAuth.equals("SSO"))
    {
      data.put("authType", "sso");
    }
    else
    {
      data.put("authType", "euser");
    }

    // Defaults for a first visit with nothing cached: external auth on, OMS authentication, and a
    // succeeded result.
    if(isExAuth == null) isExAuth = "true";
    if(authType == null) authType = "oms";
    if(result == null) result = "updateSucceeded";

    data.put("operation", operation);
    data.put("updateResult", result);

    data.put("isExAuth", isExAuth);
      data.put("authType", authType);

    // Any collected error forces updateFailed, whatever updateResult the page carried.
    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("selectUserType: errMsg="+errMsg);
      // Drop the error once it is put on the page, so the next render does not show it again.
      cacheData.remove("errMsg");

    }
    else
      data.put("updateResult", "updateSucceeded");

    // Write the chosen values back so the later steps of the flow see the defaults set above.
    cacheData.put("operation", operation);
    cacheData.put("isExAuth", isExAuth);
    cacheData.put("authType", authType);

    // Stored as the string "true" or "false", because the cache values here are read back as
    // Strings.
    String mappingSwitch = ConfigManager.getInstance().getBooleanProperty(
        "oracle.sysman.core.security.auth.enable_username_mapping",
        false).toString();
    cacheData.put(  "oracle.sysman.core.security.auth.enable_username_mapping", mappingSwitch);

    setCachedObject(bajaContext, cacheData);
    return data;

  }

  /**
   * Builds the system privilege table for step 2 of creating or editing a user.
   */
  public static DataObject getSystemPrivs(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    int i=0, j=0;

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    String pageName = page.getName();

    Hashtable cacheData = getCachedObject(context);

    String userName = (String)cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    String privName = "";
    String privDesc = "";

    DictionaryData data = new DictionaryData();

    // oldUser is used for "createLike"
    String oldUser = "";
    GenDataObjectList list = new GenDataObjectList(true);

    String errMsg = (String)cacheData.get("errMsg");
    if(errMsg==null)
    errMsg = "";

    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();
    String thisUser = LoginUtil.getUserName(session);

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    String inSession = (String)cacheData.get("inSession");
    // Without a user name and an inSession flag of exactly "true", the flow has no valid state, so
    // the user is redirected instead of being shown a page.
    if(userName == null || inSession == null || !("true".equals(inSession)))
    {
      redirectUponSessionExpiry( bajaContext, data);
      return data;
    }


    // Editing the account that is currently logged in is handled by getEditSelf
    if(userName!=null && userName.toUpperCase().equals(thisUser.toUpperCase()))
    {
      getEditSelf( bajaContext, data);
      data.put("operation", operation);
      data.put("userName", userName);
      return data;
    }

    String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    }
    // Re-read the cache, since init may have changed what it holds.
    cacheData = getCachedObject(context);

    // page header for edit/create page
    String header = null;
    // Any operation other than "edit" gets the create header, including "createLike".
    if (operation.equals("edit"))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_STEP_2_HEADER"), userName);
    }
    else  // "create" or "createLike"
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_STEP_2_HEADER"), userName);
    }
    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));

    if (operation.equals("createLike"))
    {
      oldUser = (String)cacheData.get("oldUser");
    }

    // We get field values from bean
    list = PrivDataHandler.getSystemPrivileges( bajaContext, cacheStr, "adminBean");
    // Tables page 25 rows at a time, starting at the first row.
    if(list != null)
    {
      list.setStart(0);
      list.setBlockSize(25);
    }

    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext, cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");

    // With more rows than one block, every row is shown at once; for example 30 privileges with a
    // block of 25 show all 30.
    if(list.getMax()> list.getBlockSize())
    {
      list.setShowAll(true);
      list.setStart(0);
    }
    
    ColumnInfo[] columInfo = PrivDataHandler.getSysPriivlegesColumnInfo(context,cacheData);
    list.setColumnInfo(columInfo);
    GenDataObjectList columnList =PrivDataHandler.getSysPriivlegesColumnHeaderList(context, cacheData);
    data.put("column", columnList);
    
    
    /*    --- Check if a previous sort operation was done on this page and re-apply it. 
     */
    String sortIdx=(String)cacheData.get("roleAdminSysPrivsTableSortIndex");
    // Only sort index "1" is re-applied; any other or missing index leaves the list in the order
    // it was returned.
    if("1".equals(sortIdx))
    	list.sort(1);
        
    data.put("row", list);
    return data;
  }
  
  /**
   * Builds the target privilege page for step 3, including search state, column flags and paging.
   */
  public static DataObject getUserTargetPrivs(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("Entry");
    }

    int i=0, j=0, k=0;

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    bajaContext.getServletRequest();
    String pageName = page.getName();

    DictionaryData data = new DictionaryData();

    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();
    String thisUser = LoginUtil.getUserName(session);

    
    /*    Vector displayTargetPrivileges: a partial target list that can be sent to browser
     */

    Hashtable cacheData = getCachedObject(context);

    String userName = (String) cacheData.get("userName");
    String operation = (String)cacheData.get("operation");
    String errMsg = (String)cacheData.get("errMsg");
    AdministratorBean adminBean = (AdministratorBean)cacheData.get("adminBean");

    String searchStr = (String)cacheData.get("searchStr");
    String typeChoice = (String)cacheData.get("typeChoice");

    if(searchStr == null)
    {
      searchStr = "";
    }

    if(typeChoice == null)
    {
      typeChoice = "";
    }

    // Coming back from the target selection page resets the search, so old search text and type
    // filters do not narrow the new list.
    if(cacheData.get("targetSelPageStatus")!=null && cacheData.get("targetSelPageStatus").equals("true")){
      cacheData.put("searchStatus",false);
      cacheData.put("searchStr","");
      cacheData.put("typeChoice","");
      searchStr = "";
      typeChoice = "";
      cacheData.put("targetSelPageStatus","false");
    }

    if(errMsg==null)
      errMsg = "";

    String inSession = (String)cacheData.get("inSession");

    if(userName == null || inSession == null || !("true".equals(inSession)))
    {
      redirectUponSessionExpiry( bajaContext, data);
      return data;
    }
    // Editing one's own account goes to the edit-self page instead of this step.
    if(userName != null && userName.toUpperCase().equals(thisUser.toUpperCase()))
    {
      getEditSelf( bajaContext, data);
      data.put("operation", operation);
      data.put("userName", userName);
      return data;
    }
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);



    String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    }
    cacheData = getCachedObject(context);

    if(userName != null ) data.put("userName", userName);
    if(operation != null ) data.put("operation", operation);


    String popupStr = PrivDataHandler.getTargetSelPopupString(cacheStr);

    data.put("popupString", popupStr);

    // the bean which HAS the needed data.
    cacheData.put("beanName", "adminBean");
    
    
    Vector selectedTargetPrivileges = null;
    
    
    // page header for target browse page
    String header = null;
    if ("edit".equals(operation))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_STEP_3_HEADER"), userName);
    }
    else  // "create" or "createLike" 
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_STEP_3_HEADER"), userName);
    }
    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
    data.put("node", "okNode");
    data.put("table", "okTable");

    if(adminBean!=null)
      selectedTargetPrivileges = adminBean.getTargetPrivileges();
  
    GenDataObjectList columnList = PrivData.getTargetPrivilegesHeaderList( bajaContext, cacheData, cacheStr);
    // Re-read the cache, since building the header list may change what it holds.
    cacheData = getCachedObject(bajaContext);

    data.put("column", columnList);

    GenDataObjectList columnFormatList = PrivData.getTargetPrivilegesFormatList( bajaContext, cacheData);
    data.put("columnFormats", columnFormatList);

    // Table actions are hidden only for the exact operation "View".
    if("View".equals(operation)){
      data.put("showtableactions","false");
    } else {
    data.put("showtableactions","true");
    }

    // Target Search Target Types Drop-down Button
    GenDataObjectList targetTypeList = PrivData.getTargetTypeList(context,typeChoice,cacheData,cacheStr);

    data.put("tgtSearchTypes", targetTypeList);
    
    if(selectedTargetPrivileges!=null && selectedTargetPrivileges.size()>=1){
      data.put("displayShuttle","hasData");
      data.put("batchPriv","hasData");
      int columns = PrivData.getColumnSize(bajaContext, cacheData);
      // Two columns are left out of the count before the render flags are set; for example 10
      // columns give 8, so tarPriRen1 to tarPriRen3 are set. tarPriRen5 is set however many
      // columns there are.
      columns = columns-2;
      for (i=1;i<=(columns-5);i++){
        data.put("tarPriRen"+new Integer(i).toString(),"true");
      }
      data.put("tarPriRen5","true");

      GenDataObjectList list = PrivData.getTargetPrivilegesList( bajaContext, page, cacheData, cacheStr, "adminBean");

      // Re-read the cache, since building the list may store displayTargets in it.
      cacheData = getCachedObject(bajaContext);
      Vector displayTargetPrivileges = null;

      displayTargetPrivileges = (Vector)cacheData.get("displayTargets");

      data.put("searchStr", searchStr);
      data.put("typeChoice", typeChoice);
      data.put("row", list);

      list.setStart(0);
      list.setBlockSize(25);

      // A go-to value from the request wins; otherwise the value saved from an earlier request is
      // used, so paging survives requests that do not send one.
      String val = page.getProperty("privTableValue");
      int start = 0;
      boolean showAll = false;

      if(val==null)
      {
        val = (String)cacheData.get("targetPrivGotoVal");
      }
      else
      {
        // keep the value for later requests
        cacheData.put("targetPrivGotoVal", val);
      }

      // "all" shows every row. Any other non-empty value is a 1-based row number, and text that is
      // not a number adds an error and leaves start at 0.
      if(val!=null && "all".equals(val))
        showAll = true;
      else if(val != null && val.length()>0)
      {
        try{
          start = Integer.parseInt(val);
        } catch(NumberFormatException e){
          errMsg += rb.getString("ERROR_NO_OPERATION");
          m_log.warn( "errMsg=" + errMsg + " " +
            "value" + "=" + val);
        }
      }

      if(list.getMax() > 0)
        data.put("showBatchAssignText", "true");
      else
        data.put("showBatchAssignText", "false");

      String privDisplayMode = (String)cacheData.get("privDisplayMode");

      if(privDisplayMode==null)
      {
        privDisplayMode = "default";
        cacheData.put("privDisplayMode", "default");
      }
      String advPrivMode = privDisplayMode.equals("default")? "false" : "true";
      data.put("advPrivMode", advPrivMode);

      data.put("onAdvCheckBoxClickAction", "submitForm('editUser',1,{'event':'togglePrivMode'})");

      // Shown when more targets matched than the 2000 rows the list holds, so the user knows rows
      // were left out.
      if(displayTargetPrivileges != null && displayTargetPrivileges.size() > 2000 && list.getMax() == 2000 )
      {
        data.put("showRowsCountExceeded","true");
        String info = MessageFormat.format(rb.getString("ROW_LIMIT_EXCEEDED_MSG"), displayTargetPrivileges.size());
        data.put("targetRowsExceededInfo",info);
      }

      // paging controls for the target privileges table
      if(list.getMax()> list.getBlockSize())
      {
        // Show-all takes priority over a go-to row and resets start to the first row.
        if(showAll)
        {
          list.setShowAll(true);
          start = 0;
        }
        else if(start>0){
          // Converts the 1-based row from the page to the list's 0-based start; for example "26"
          // starts at index 25, the second block of 25.
          list.setStart(start-1);
        }

        data.put("privTableBlockSize", "" + list.getBlockSize());
        data.put("privTableMinValue", "1");
        data.put("privTableMaxValue", "" + list.getMax());
        // Shown 1-based again so the page control matches what the user typed.
        data.put("privTableValue", "" + (list.getStart()+1));
      }
    }
    else
    {
      // With no target privileges selected, the shuttle and add-to-group regions are hidden and no
      // paging data is built.
      data.put("displayShuttle","noData");
      data.put("displayAddToGroup","noData");
    }

    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");

    if(m_log.isInfoEnabled())
    {
      m_log.info("exiting");
    }

    return data;
  }
  /**
   * Builds the object privilege page for a user being created or edited.
   */
  public static DataObject getUserObjects(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("getUserObjects:Entry");
    }

    int i=0, j=0, k=0;

    
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);

    bajaContext.getServletRequest();
    String pageName = page.getName();

    DictionaryData data = new DictionaryData();
    String result = "Incomplete parameters";
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();

      
    Hashtable cacheData = getCachedObject(context);
    
    String userName = (String)cacheData.get("userName");
    String operation= (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    
    ObjectPrivController.setCacheString(bajaContext,cacheStr);

    String errMsg = (String)cacheData.get("errMsg");
    if(errMsg==null)
      errMsg = "";
    
    
    String thisUser = LoginUtil.getUserName(session);

    String inSession = (String)cacheData.get("inSession");

    if(userName == null || inSession == null || !("true".equals(inSession)))
    {
      redirectUponSessionExpiry( bajaContext, data);
      return data;
    }

      
    
     String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    } 
    cacheData = getCachedObject(context);

    if(userName != null ) data.put("userName", userName);
    if(operation != null ) data.put("operation", operation);
    // Names the grantee for ObjectPrivController; oldGranteeName is set only for a non-blank old
    // user, as in createLike.
    if ( userName != null ) cacheData.put("granteeName", userName);
    String oldUserName = (String)cacheData.get("oldUser");
    if ( oldUserName != null && !oldUserName.trim().equals("") ) cacheData.put("oldGranteeName", oldUserName); 
     
    cacheData.put("beanName", "adminBean");
    // The page ObjectPrivController returns to after its own steps.
    cacheData.put("returnPageID" , "admin/rep/editUserObjectPrivs");
    
    // Saved before the controller calls below, which read these values from the cache.
    setCachedObject(bajaContext, cacheData);
        
    
    // page header for edit/create page
    String header = null;
    if ("edit".equals(operation))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_OBJECT_PRIV_HEADER"), userName);
    }
    else  // "create" or "createLike"
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_OBJECT_PRIV_HEADER"), userName);
    }

    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
    
    
    GenDataObjectList list = ObjectPrivController.getResourcePrivilegesList( bajaContext, page, cacheData, cacheStr, "adminBean");
    
    GenDataObjectList columnList = ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext, cacheData, cacheStr);
    
    cacheData = getCachedObject(bajaContext);
    
    data.put("column", columnList);
    data.put("row", list);
    String viewMode = (String) cacheData.get("viewModeProperty");
    // In view mode the empty-table text speaks of no object privileges; otherwise it speaks of no
    // security class.
    if ( viewMode != null && viewMode.trim().equals("true") ) {
    	data.put("alternateText", rb.getString("NO_OBJ_PRIVS"));
    } else {
    	data.put("alternateText", rb.getString("NO_SECURITY_CLASS"));
    }
        
    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");

    if(m_log.isInfoEnabled())
    {
      m_log.info("exiting");
    }

    return data;
  }
  
  /**
   * Read-only form of getUserObjects: it skips the session and old-user handling, and its
   * empty-table text always speaks of no object privileges.
   */
  public static DataObject viewUserObjects(RenderingContext context, String namespaceURI, String name)
  {
    if(m_log.isInfoEnabled())
    {
      m_log.info("viewUserObjects:Entry");
    }
    
    int i=0, j=0, k=0;
    
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page = BajaRenderingContext.getPage(context);
    
    bajaContext.getServletRequest();
    String pageName = page.getName();
    
    DictionaryData data = new DictionaryData();
    String result = "Incomplete parameters";
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session=request.getSession();
    
    
    Hashtable cacheData = getCachedObject(context);
    
    String userName = (String)cacheData.get("userName");
    String operation= (String)cacheData.get("operation");
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    
    ObjectPrivController.setCacheString(bajaContext,cacheStr);
    
    String errMsg = (String)cacheData.get("errMsg");
    if(errMsg==null)
      errMsg = "";
    
    
    String thisUser = LoginUtil.getUserName(session);
    
    String inSession = (String)cacheData.get("inSession");
    
    String tmpErrMsg = init( bajaContext, page);
    if(!tmpErrMsg.equals(errMsg))
    {
      errMsg += tmpErrMsg;
    } 
    cacheData = getCachedObject(context);
    
    if(userName != null ) data.put("userName", userName);
    if(operation != null ) data.put("operation", operation);
    if ( userName != null ) cacheData.put("granteeName", userName);
    
    cacheData.put("beanName", "adminBean");
        
    // page header for edit/create page
    String header = null;
    if ("edit".equals(operation))
    {
      header = MessageFormat.format(rb.getString("EDIT_USER_OBJECT_PRIV_HEADER"), userName);
    }
    else  // "create" or "createLike"
    {
      header = MessageFormat.format(rb.getString("CREATE_USER_OBJECT_PRIV_HEADER"), userName);
    }
    
    data.put("editHeader", header);
    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(),header));
    
    
    GenDataObjectList list = ObjectPrivController.getResourcePrivilegesList( bajaContext, page, cacheData, cacheStr, "adminBean");
    
    GenDataObjectList columnList = ObjectPrivController.getSecureResourceSummaryColumnHeaderList(bajaContext, cacheData, cacheStr);
    
    cacheData = getCachedObject(bajaContext);
    
    data.put("column", columnList);
    
    cacheData = getCachedObject(bajaContext);
    
    data.put("row", list);
    data.put("alternateText", rb.getString("NO_OBJ_PRIVS"));
       
    if(errMsg!=null && errMsg.length()>0){
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else
      data.put("updateResult", "updateSucceeded");
    
    if(m_log.isInfoEnabled())
    {
      m_log.info("exiting");
    }
    
    return data;
  }
  
}
