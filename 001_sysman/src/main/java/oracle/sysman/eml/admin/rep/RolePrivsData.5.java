package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

public class RolePrivsData implements Constants, RepConstants {
  private static final Category           m_log = Category.getInstance(RolePrivsData.class);

  private static String cacheStr = "role_cache";


/**
 * Build data for role target privileges page
 *
 * @param context Rendering context
 * @param namespaceURI page namespace
 * @param name page name
 * @return data
 */
public static DataObject getRoleTargetPrivs(
  RenderingContext context, String namespaceURI, String name)
{
  if (m_log.isInfoEnabled())
  {
    m_log.info("entry");
  }

  int i = 0, j = 0, k = 0;
  String errMsg = "";
  BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

  Page page = BajaRenderingContext.getPage(context);

  // For NLS Support
  HttpServletRequest req      = bajaContext.getServletRequest();
  ResourceBundle     rb       = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

  DictionaryData     data     = new DictionaryData();
  String             pageName = page.getName();
  String             operation="";
  String             roleName = "";
  String             result   = "Incomplete parameters";
  String             updateResult      = PageUtil.getDecodedProperty(page,"updateResult");
  Hashtable          cacheData         = getCachedObject(bajaContext);
  Vector             selectedTargetPrivileges  = null;
  GenDataObjectList  targetTypeList    = null;
  RolesBean          rolesBean         = null;
  GenDataObjectList  privList          = null;
  String             targetTypeChoice = "", searchStr = "";
  GenDataObjectList  columnList        = null;
  GenDataObjectList  columnFormatList  = null;

  Vector             displayTargetPrivileges = null;
  String             errMsgTmp         = "";

// get cached search string if any
  searchStr = (String )cacheData.get("searchStr");
  targetTypeChoice = (String )cacheData.get("typeChoice");
  if ( searchStr == null ) searchStr = "";
  if ( targetTypeChoice == null ) targetTypeChoice = "";
// reset the cached search once the target select page status is flagged
  if ( cacheData.get("targetSelPageStatus") != null && cacheData.get("targetSelPageStatus").equals("true") ) {
    cacheData.put("searchStatus", false);
    cacheData.put("searchStr","");
    cacheData.put("typeChoice","");
    searchStr = "";
    targetTypeChoice = "";
    cacheData.put("targetSelPageStatus", "false");
  }

// retrieve the error message
  errMsg = (String)cacheData.get("errMsg");

  if ( errMsg == null ) errMsg = "";
  String inSession = (String )cacheData.get("inSession");
  // Any value other than "true", including a missing one, is treated as an expired session and
  // leads to a redirect.
  if ( inSession != null && "true".equals(inSession) ) {
// get bean
    errMsgTmp = init(bajaContext,page);
    // The text from init() is appended only when it differs from the cached message, so the same
    // error is not shown twice.
    if ( !errMsgTmp.equals(errMsg) ) errMsg = errMsg + errMsgTmp;

    // init() and the helpers below may replace the cached Hashtable, so it is read again after
    // each call; a stale reference would lose their changes.
    cacheData = getCachedObject(context);
    rolesBean = (RolesBean)cacheData.get("rolesBean");

    roleName = PageUtil.getDecodedProperty(page,"roleName");
    operation = PageUtil.getDecodedProperty(page,"operation");
    String typeChoice = PageUtil.getDecodedProperty(page,"typeChoice");

    // An empty request parameter falls back to the type choice stored in the cache.
    if ( typeChoice == null || typeChoice.equals("") ) {
      typeChoice = (String )cacheData.get("typeChoice");
    }

    data.put("roleName", roleName);
    data.put("operation", operation);

    String popupStr = PrivDataHandler.getTargetSelPopupString(cacheStr);
    data.put("popupString", popupStr);

    cacheData.put("beanName", "rolesBean");
    cacheData.put("roleNameSel", roleName);
    cacheData.put("operationSel", operation);
    targetTypeList = getTargetTypeList(context,typeChoice,cacheData);
//get the updated cacheData from getTargetTypeList()
    cacheData = getCachedObject(bajaContext);

    errMsgTmp = (String )cacheData.get("errMsg");
    // Helper errors are added to the message the same way, skipping text that was already
    // collected.
    if (  errMsgTmp != null && !errMsgTmp.equals(errMsg) ) errMsg = errMsg + errMsgTmp;

    data.put("tgt", targetTypeList);

    String header = null;
    if (  operation.equals("edit") ) {
      header = MessageFormat.format(
        rb.getString("EDIT_ROLE_STEP_4_HEADER"),
        new Object[]{roleName});
    }
    else {
      header = MessageFormat.format(
        rb.getString("CREATE_ROLE_STEP_4_HEADER"),
        new Object[]{roleName});
    }
    data.put("editHeader", header);
    data.put(
      "title",
        MntrUtil.getFormattedPageTitle(
          bajaContext.getServletRequest(),
            header));

    data.put("node", "okNode");
    data.put("table", "okTable");

    privList = new GenDataObjectList(true);
    selectedTargetPrivileges = rolesBean.getTargetPrivileges();


    columnList = getTargetPrivilegesHeaderList(bajaContext, cacheData);
    cacheData = getCachedObject(bajaContext);

    data.put("column", columnList);

    columnFormatList = PrivData.getTargetPrivilegesFormatList(bajaContext, cacheData);
    data.put("columnFormats", columnFormatList);
    cacheData = getCachedObject(bajaContext);

    if ("View".equals(operation)) {
      data.put("showtableactions", "false");
    }
    else {
      data.put("showtableactions", "true");
    }

//get target type list again here, for the search choice
    GenDataObjectList targetTypeSearchList = getTargetTypeList(context,targetTypeChoice,cacheData);
    data.put("tgtSearchTypes", targetTypeSearchList);

    if (  selectedTargetPrivileges == null ||  selectedTargetPrivileges.size() < 1 )
    {
      data.put("displayShuttle", "noData");
    }
    else {
      data.put("displayShuttle", "hasData");
      data.put("batchPriv", "hasData");

// build target privs table

      int columns = PrivData.getColumnSize(bajaContext,cacheData);

      // The column count is reduced by 2, and then the loop skips 5 more. With 10 columns, columns
      // becomes 8, and flags tarPriRen1 to tarPriRen3 are set. tarPriRen5 is always set, even when
      // the loop does not reach it.
      columns = columns - 2;
      for ( i =1; i <= columns - 5; i++) {
         data.put("tarPriRen" + new Integer(i).toString(), "true");
      }
      data.put("tarPriRen" + "5", "true");
      if (m_log.isDebugEnabled())
      {
        m_log.debug("columns=" + columns + " TAR_PRI_REN+MANAGE_TARGET_COL_STRING="
                  + "tarPriRen" + "5");
      }

      privList =
          PrivData.getTargetPrivilegesList(
            bajaContext, page,  cacheData,cacheStr, "rolesBean");

//for target row size validation
      displayTargetPrivileges = null;
      displayTargetPrivileges = (Vector)cacheData.get("displayTargets");

      data.put("searchStr", searchStr);
      data.put("typeChoice", targetTypeChoice);
      cacheData = getCachedObject(bajaContext);

      data.put("row", privList);

      String val = page.getProperty("privTableValue");
      int start = 0;
      boolean showAll = false;
      privList.setStart(0);
      privList.setBlockSize(25);

//null when not page crossing by pressing go button
        if ( val == null ) {
          val = (String )cacheData.get("targetPrivGotoVal");
        }
        else {
          cacheData.put("targetPrivGotoVal", val);
        }

      if ("all".equals(val)) {
        showAll = true;
      } else if (val != null && val.length() > 0) {
        // An unparsable position adds an error message and leaves start at 0, so the table shows
        // the first block.
        try {
          start = Integer.parseInt(val);
        } catch (NumberFormatException nf) {
          errMsg = errMsg + rb.getString("ERROR_NO_OPERATION");
          m_log.warn("errMsg="+errMsg+" "+"privTableValue"+"="+val);
        }

      }

      if ( privList.getMax() > 0 )
        data.put("showBatchAssignText", "true");
      else
        data.put("showBatchAssignText", "false");

      // The display mode is decided once and then kept in the cache, so later renders keep the
      // user's choice. The default becomes "advance" when the first displayed target already has
      // aggregate or member privileges.
      String privDisplayMode = (String)cacheData.get("privDisplayMode");
      if (privDisplayMode == null) {
        // Only reached when targets are selected, but displayTargetPrivileges comes from the cache
        // and is not checked for null or empty here; firstElement() throws if the vector is empty,
        // and the later null check at the row-limit test does not cover this line.
        if (((TargetPrivileges)(displayTargetPrivileges.firstElement())).getAggTargetPrivileges().size() > 0 ||
            ((TargetPrivileges)(displayTargetPrivileges.firstElement())).getMemberTargetPrivileges().size() > 0) {
          privDisplayMode = "advance";
          cacheData.put("privDisplayMode", "advance");
        } else {
          privDisplayMode = "default";
          cacheData.put("privDisplayMode", "default");
        }
      }

      String advPrivMode = (privDisplayMode.equals("default")) ? "false" : "true";

      data.put("advPrivMode", advPrivMode);

      data.put("onAdvCheckBoxClickAction", "submitForm('editRole',1,{'event':'togglePrivMode'})");

      // The row-limit notice is shown only when more than 2000 targets exist and the list was
      // filled to exactly 2000 rows. Both numbers must match the cap used when the list is built.
      if ((displayTargetPrivileges != null) &&
          (displayTargetPrivileges.size() > 2000 &&
          privList.getMax() == 2000)) {
        data.put("showRowsCountExceeded", "true");
        String info = MessageFormat.format(rb.getString("ROW_LIMIT_EXCEEDED_MSG"), new Object[] {
                                             new Integer(displayTargetPrivileges.size())});
        data.put("targetRowsExceededInfo", info);
      }

      // Paging fields are only set when rows exceed one block of 25. privTableValue is 1-based for
      // display and start is 0-based inside the list; for example, a value of "26" becomes start
      // 25, and the page shows "26" again.
      if (privList.getMax() > privList.getBlockSize()) {
        if (showAll) {
          start = 0;
          privList.setShowAll(true);
        } else
        if (start > 0) {
          privList.setStart(start - 1);
        }
        data.put("privTableBlockSize",  "" + privList.getBlockSize());
        data.put("privTableMinValue",   "1");
        data.put("privTableMaxValue",   "" + privList.getMax());
        data.put("privTableValue",      "" + (privList.getStart() + 1));
      }
    }

    if ( errMsg != null && errMsg.length() > 0 ) {
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      // The shown error is removed from the cache and the cache is saved, so the same message does
      // not appear on the next render.
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else {
      data.put("updateResult", "updateSucceeded");
    }
    return data;
  }
  else {
    // session expired
    redirectUponSessionExpiry(bajaContext,data);
    return data;
  }
}

/**
 * Returns data for role roles page
 *
 * @param context Rendering context
 * @param namespaceURI page namespace
 * @param name page name
 * @return DataObject (DictionaryData)
 */

public static DataObject getRoleRoles(
  RenderingContext context, String namespaceURI, String name)
{
  if (m_log.isInfoEnabled())
  {
    m_log.info("Entry");
  }

  BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

  Page page = BajaRenderingContext.getPage(context);
  String pageName = page.getName();

  // For NLS Support
  HttpServletRequest req      = bajaContext.getServletRequest();
  ResourceBundle     rb       = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

  String  roleName        = PageUtil.getDecodedProperty(page,"roleName");
  String  operation       = PageUtil.getDecodedProperty(page,"operation");
  DictionaryData   data = new DictionaryData();
  String errMsg = "";
  String  updateResult    = PageUtil.getDecodedProperty(page,"updateResult");
  Hashtable cacheData     = getCachedObject(context);
  String inSession =  (String )cacheData.get("inSession");

  String [][] selectedRoles = null;
  Vector availableRoles = null;
  DictionaryData rowData = null;
  GenDataObjectList aTargets = null;
  GenDataObjectList sTargets = null;
  String[]          thisRole = null;
  String errMsgTmp = "";

  int i, j;

  // retrieve the error message
  errMsg = (String)cacheData.get("errMsg");
  if ( errMsg == null ) errMsg = "";

  String sessionExpired = "false";

  if ( !"true".equals(inSession) ) {
        sessionExpired = "true";
  }
  else {
    errMsgTmp = init(bajaContext, page);
    if ( !errMsgTmp.equals(errMsg) ) errMsg = errMsg + errMsgTmp;

    // Any collected error is shown and then cleared from the cache, before the page data is built.
    if ( errMsg != null && errMsg.length() > 0 ) {
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg=" + errMsg);
      cacheData.remove("errMsg");
      setCachedObject(bajaContext,cacheData);
    }
    else {
      data.put("updateResult", "updateSucceeded");
    }
    cacheData = getCachedObject(context);

    String header = null;
    if (  operation.equals("edit") ) {
      header = MessageFormat.format(
        rb.getString("ROLE_PRIVS_ROLE_EDIT_HEADER"),
        new Object[]{roleName});
    }
    else {
      header = MessageFormat.format(
        rb.getString("ROLE_PRIVS_ROLE_CREATE_HEADER"),
        new Object[]{roleName});
    }

    data.put("editHeader", header);
    data.put( "title",
      MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

    selectedRoles = new String[0][2];

    /**
     * availRole looks like this:
     *  [i][0] = role name
     *  [i][1] = description
     */
    availableRoles = new Vector();

// get all available roles, caching them
    String[][] availRoles = (String[][])cacheData.get("availRole");
    if ( availRoles == null ) {
      availRoles = getAvailableRoles(bajaContext,cacheData);
       cacheData.put("availRole", availRoles);
       setCachedObject(bajaContext,cacheData);
      cacheData = getCachedObject(bajaContext);
    }

// get all roles selected for this role
   selectedRoles = (String [][])cacheData.get("roles");
    if (selectedRoles == null) {
      if (m_log.isInfoEnabled()){
        m_log.info("selectedRoles is null");
      }
    }
    else {
      if (m_log.isDebugEnabled()){
        for (i = 0; i < selectedRoles.length; i++) {
          m_log.debug("selected role from cache="+
          selectedRoles[i][0] + " " +
          selectedRoles[i][1]);
        }
      }
    }
    // Missing cached arrays are replaced with empty ones, so the loops below run zero times
    // instead of failing.
    if (selectedRoles == null) {
      selectedRoles = new String[0][2];
    }
    if (availRoles == null) {
      availRoles = new String[0][2];
    }

// for each availRoles, if availRoles[i][0] matches selectedRoles[j][0], then
// do not add them to the availableRoles Vector, otherwise, add them.
// availableRoles stores the list of available roles for assignment to the role

    for (i = 0; i < availRoles.length; i++){
      for (j = 0; j < selectedRoles.length; j++) {
        if (selectedRoles[j][0] != null) {
          if (selectedRoles[j][0].equals(availRoles[i][0])){
            break;
          }
        }
      }
      if (j >= selectedRoles.length && !roleName.equals(availRoles[i][0])  ) {
        if (m_log.isDebugEnabled()) { m_log.debug("Adding role "+availRoles[i][0]+" to available roles - description "+availRoles[i][1]); }
        availableRoles.addElement(availRoles[i]);
      }
      else {
        if (m_log.isDebugEnabled()) { m_log.debug("not adding role "+availRoles[i][0]+" j="+j+" roleName="+roleName); }
      }
    }

// then populate the screen fields for create or edit role.
    aTargets = new GenDataObjectList(false);
    sTargets = new GenDataObjectList(false);
    String isPrivateRole = (String)cacheData.get("isPrivateRoleBoolean");
    String sqlTrue = String.valueOf(1);
    for (i= 0; i < availableRoles.size(); i++ ) {
      rowData = new DictionaryData();
      thisRole = (String[]) availableRoles.elementAt(i);

      // don't put private roles in data.
      if ("false".equals(isPrivateRole) && sqlTrue.equals(thisRole[6])) {
        continue;
      }

      rowData.put("availRole", thisRole[0]);

      if ( thisRole[1] != null ) {
        if (m_log.isDebugEnabled()) { m_log.debug("decription for "+thisRole[0]+"="+thisRole[1]);
        }
        rowData.put("availDesc", thisRole[1]);
      }
      else {
        if (m_log.isDebugEnabled()) { m_log.debug("decription for "+thisRole[0]+" is null"); }
        rowData.put("availDesc", "");
      }

      aTargets.addItem(rowData);
    }

    for (i= 0; i < selectedRoles.length; i++ ) {
      // Selected entries with a null name are skipped. A null description is shown as an empty
      // string.
      if (selectedRoles[i][0] != null) {
        rowData = new DictionaryData();
        rowData.put("selRole", selectedRoles[i][0]);
        if (selectedRoles[i][1] != null) {
          if (m_log.isDebugEnabled()) { m_log.debug("decription for "+selectedRoles[i][0]+"="+selectedRoles[i][1]);
          }
          rowData.put("selDesc", selectedRoles[i][1]);
        }
        else {
          if (m_log.isDebugEnabled()) { m_log.debug("decription for "+selectedRoles[i][0]+" is null"); }
          rowData.put("selDesc", "");
        }
        sTargets.addItem(rowData);
      }
    }

    if (m_log.isInfoEnabled())
      m_log.info("aTargets.getLength = " + aTargets.getLength() + " sTargets.getlength=" + sTargets.getLength());

    // The shuttle is hidden only when both lists are empty.
    if ( aTargets.getLength() < 1 && sTargets.getLength() < 1 ) {
      data.put("displayShuttle", "noData");
    }
    else {
      data.put("displayShuttle", "hasData");

      data.put("availableRoles", aTargets);
      data.put("selectedRoles", sTargets);
    }
  }
  // The session check is repeated here, so an expired session always ends in the redirect, while a
  // valid session returns the filled data.
  if (  !"true".equals(inSession) ) {
        sessionExpired = "true";
  }
  else {
    sessionExpired = "false";
  }
  if ( sessionExpired.equals("true") ) {
    // session expired
    redirectUponSessionExpiry(bajaContext,data);
    return data;
  }
  return data;
}

/**
 * Returns data for role selection of steps for role page
 * @param context Rendering context
 * @param namespaceURI page namespace
 * @param name page name
 * @return DataObject (DictionaryData)
 */

public static DataObject getSteps(RenderingContext context, String namespaceURI, String name)
{
  BajaContext    bajaContext = BajaRenderingContext.getBajaContext(context);
  Page           page        = BajaRenderingContext.getPage(context);

  String pageName = page.getName();

  // For NLS Support
  HttpServletRequest req  = bajaContext.getServletRequest();
  ResourceBundle     rb   = NLSUtil.getBundle(AdminResourceBundle.class.getName(),req);

   DictionaryData data = new DictionaryData();
  // The cancel destination and the Summary label are set for every step; only the last step
  // replaces the label.
  String cancelDest = getCancelDest(bajaContext);
  data.put("cancelDestination", cancelDest);
  data.put("finishButtonText", rb.getString("SUMMARY"));

  // selectedIndex is 1-based and selectedItem is 0-based for the same step. The three
  // object-privilege pages all map to step 4.
  if (pageName.equals("admin/rep/rolePrivsSystem"))
  {
    data.put("selectedIndex", "1");
    data.put("selectedItem", "0");
  }

  else if (pageName.equals("admin/rep/rolePrivsRoles"))
  {
    data.put("selectedIndex", "2");
    data.put("selectedItem", "1");
  }

  else if (pageName.equals("admin/rep/rolePrivsTargetPriv"))
  {
    data.put("selectedIndex", "3");
    data.put("selectedItem", "2");
  }

  else if (pageName.equals("admin/rep/editRoleObjectPrivs"))
  {
    data.put("selectedIndex", "4");
    data.put("selectedItem", "3");
  }
  else if (pageName.equals("admin/rep/editObjectPrivs"))
  {
    data.put("selectedIndex", "4");
    data.put("selectedItem", "3");
  }
  else if (pageName.equals("admin/rep/editObjectPrivileges"))
  {
    data.put("selectedIndex", "4");
    data.put("selectedItem", "3");
  }

  else if (pageName.equals("admin/rep/rolePrivsUsers"))
  {
    data.put("selectedIndex", "5");
    data.put("selectedItem", "4");
  }

  else  // any other page is the summary page
  {
    data.put("selectedIndex", "6");
    data.put("selectedItem", "5");
    data.put("finishButtonText", rb.getString("FINISH"));
  }

  return data;
}
}
