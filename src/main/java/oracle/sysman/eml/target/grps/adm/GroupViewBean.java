/*
 * Builds the view model for the group administration pages. init reads the request parameters,
 * picks which tab links to show from the state of the GroupAdminObject set beforehand, sets
 * default paging attributes and computes the page header. toData then turns the tabs, the header,
 * any pending message and every stored attribute into one map for the page, and resets the message
 * state so each message is shown once. The set, clear and is methods for error, info and warning
 * hold the pending message between these calls, and pageURL resolves a tab name to its link
 * destination.
 */
package oracle.sysman.eml.target.grps.adm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.cabo.MapDataObject;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupUtil;

import org.apache.log4j.Category;

/**
  *  View bean for the group administration pages.
  */
public class GroupViewBean
{
  /**
   * Must be set through setGroupAdminObject before init, toData or getPageHeader(ServletRequest)
   * run, because all of them call it without a null check; destroy skips cleanup when it is null.
   */
  private GroupAdminObject groupAdminObject;
  private Link[] m_faintTabs;
  private String m_pageHeader;
  private boolean m_hasError = false;
  private boolean m_hasInfo;
  private boolean m_hasWarn;
  private boolean m_showContent = true ;
  private String m_errorMessage;
  private String m_infoMessage;
  private String m_warnMessage;
  /**
   * View attributes keyed by name; toData copies every entry into the map it returns, so a value
   * set here reaches the page under the same key.
   */
  private HashMap m_attributes  = new HashMap();
  /**
   * Holds one HashMap per error, with a "text" entry and, when the error carries an anchor, a
   * "destination" of "#" plus that anchor; clearError replaces it with a new empty list.
   */
  private ArrayList m_errorList = new ArrayList();

  private static final String ADMIN_OBJECT_KEY = "adminObject";
  private static final Category m_log =  Category.getInstance(GroupViewBean.class);

  public GroupViewBean()
  {
         m_hasInfo = false;
         m_hasWarn = false;
  }

  /**
   * Needs the GroupAdminObject already set. Each tab destination is the console servlet path plus
   * the tab name, with the entries of params as query parameters; the method then stores the
   * default attributes and the header.
   */
  public void init(HttpServletRequest request)
  {
    m_log.info("Initializing viewBean");
    // Step 1. Get the console application context and localization specifics
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    String consolePath = EMServletUtil.getConsoleServletPath(context) + "/"; //NOI18n

    NLSUtil.getBundle(GroupsMsg.class.getName(), request);

    // Step 2. Find out information from the request parameters
    String type = request.getParameter("type");
    String targetName = request.getParameter("target");
    String groupType = request.getParameter("groupType");

    //determine the group type from the target itself
    if (groupType == null || ""
            .equalsIgnoreCase(groupType)) {

      // groupType is derived here only when the request has none (null or empty): an admin group
      // gives "Admin", otherwise a dynamic group gives "Dynamic", otherwise "Normal". Below, only
      // the "Admin" value changes anything, by dropping the membership tab.
      boolean isAG = GroupUtil.isAdminGroup(targetName, type);

      if (isAG)
        {
          groupType = "Admin"; //NOI18N
        }
      else
        {
          if (GroupUtil.isDynamicGroup(targetName, type))
            {
              groupType = "Dynamic"; //NOI18N
            }
          else
            {
              groupType = "Normal"; //NOI18N
            }
        }
    }
    //if creating slightly different parameters are passed to faintTabs

    HashMap params = new HashMap();
    params.put("type", type);

    // While creating, the links carry only the type, so no tab points at a named target.
    if (!groupAdminObject.isCreating())
    {
      params.put("target", targetName);
    }

    Link membershipLink = new Link();
    membershipLink.setName("target/groups/admin/membership");

    // System targets label the membership tab with GROUP_ADMIN_COMPONENT; the textKey also becomes
    // the FireAction name in toData.
    if (groupAdminObject.isSystem())
    {
     membershipLink.setProperty("textKey", "GROUP_ADMIN_COMPONENT");
    }
    else
    {
      membershipLink.setProperty("textKey", "GROUP_GENERAL");
    }

    membershipLink.setProperty("bundleClass", GroupsMsg.class.getName());
    membershipLink.setDestination(URLUtil.getURL(consolePath + "target/groups/admin/membership", params));

    Link associationLink = new Link();
    associationLink.setName("target/groups/admin/association");
    associationLink.setProperty("textKey", "GROUP_ADMIN_ASSOCIATION");
    associationLink.setProperty("bundleClass", GroupsMsg.class.getName());
    associationLink.setDestination(URLUtil.getURL(consolePath + "target/groups/admin/association", params));

    Link chartLink = new Link();
    chartLink.setName("target/groups/admin/charts/chartsList");
    chartLink.setProperty("textKey", "GROUP_CHARTS");
    chartLink.setProperty("bundleClass", GroupsMsg.class.getName());
    chartLink.setDestination(URLUtil.getURL(consolePath + "target/groups/admin/charts/chartsList", params));

    Link columnLink = new Link();
    columnLink.setName("target/groups/admin/columns/columnsList");
    columnLink.setProperty("textKey", "GROUP_COLUMNS");
    columnLink.setProperty("bundleClass", GroupsMsg.class.getName());
    columnLink.setDestination(URLUtil.getURL(consolePath + "target/groups/admin/columns/columnsList", params));

    Link dashBoardLink = new Link();
    dashBoardLink.setName("target/groups/admin/dashboard");
    dashBoardLink.setProperty("textKey", "GROUP_DASHBOARD");
    dashBoardLink.setProperty("bundleClass", GroupsMsg.class.getName());
    dashBoardLink.setDestination(URLUtil.getURL(consolePath + "target/groups/admin/dashboard", params));

    Link accessTabLink = new Link();
    accessTabLink.setName("target/groups/admin/access");
    accessTabLink.setProperty("textKey", "GROUP_ACCESS");
    accessTabLink.setProperty("bundleClass", GroupsMsg.class.getName());
    accessTabLink.setDestination(URLUtil.getURL(consolePath + "target/groups/admin/access", params));

    // A system gets membership, association, charts, columns and dashboard. When isGroup or
    // isDynamicGroup holds, the tabs are charts, columns, dashboard and access, with membership
    // first unless groupType is "Admin". Any other object gets membership, charts and columns
    // only.
    if (groupAdminObject.isSystem())
    {
      m_faintTabs = new Link[] { membershipLink, associationLink, chartLink, columnLink, dashBoardLink};
    }
    else if (groupAdminObject.isGroup() || groupAdminObject.isDynamicGroup())
    {
      if ("Admin".equalsIgnoreCase(groupType))

      //No membership for Admin
        m_faintTabs = new Link[] { chartLink, columnLink, dashBoardLink, accessTabLink };
      else
        m_faintTabs = new Link[] { membershipLink, chartLink, columnLink, dashBoardLink, accessTabLink };
    }
    else
    {
      m_faintTabs = new Link[] { membershipLink, chartLink, columnLink};
    }

    //default attributes for the views
    this.setAttribute("startValue", "1");
    // Default paging for the lists starts at row "1" with blocks of "25", both kept as strings.
    this.setAttribute("blockSize", "25");
    setAttribute("displayError", new Boolean(false));

    // The returned header is not used here; the call stores it in m_pageHeader so that
    // getPageHeader() works before toData runs.
    getPageHeader(request);    //create page header
    String returnURL = request.getParameter("returnUrl");
    if (returnURL != null )
      setAttribute("returnUrl", returnURL);
  }

  /**
   * Returns the map for the page: "faintTabs", "header", "pageIndex" when the path names a tab,
   * and all attributes. Messages are chosen by priority: error, then info, then warning, so with
   * an error and an info both pending only the errors show. The message flags are cleared at the
   * end, so a second call with no new set calls shows nothing.
   */
  public Map toData(HttpServletRequest request)
  {
    HashMap sheetData = new HashMap();

    m_log.info("Entering toData method");
    m_log.info("Page error state : " + (m_hasError ? "yes" : "no"));

    m_log.info("Type is " + groupAdminObject.getTargetType());
    String pageName = request.getPathInfo();

    // getPathInfo starts with '/', so "/target/groups/admin/dashboard" becomes
    // "target/groups/admin/dashboard", the form used for the tab names.
    if ( pageName != null )
       pageName = pageName.substring(1); //strip '/'
    else
       pageName = "";
    //
    // Page index
    //
    ListDataObjectList tabList = new ListDataObjectList();

    for (int i=0; i<m_faintTabs.length; i++)
    {
      m_faintTabs[i].setLocale(request.getLocale());
      // For a non-Admin group, that dashboard path matches the fourth tab, so "pageIndex" is 3;
      // when no tab matches, "pageIndex" is left out of the map.
      if (pageName.equals(m_faintTabs[i].getName()))
      {
        sheetData.put("pageIndex", new Integer(i));
      }

      MapDataObject tab = new MapDataObject();
      tab.put(UIConstants.TEXT_ATTR.getAttributeName(), m_faintTabs[i].getText());
      tab.put(UIConstants.DESTINATION_ATTR.getAttributeName(), m_faintTabs[i].getDestination());
      // Each tab fires an event named after its textKey, such as GROUP_CHARTS.
      tab.put(UIConstants.PRIMARY_CLIENT_ACTION_ATTR.getAttributeName(),
              new FireAction(m_faintTabs[i].getProperty("textKey")));

      tabList.addItem(tab);
    }

    sheetData.put("faintTabs", tabList);

    //Put the header
    sheetData.put("header", this.getPageHeader(request));

    //Always set the message display to false in the begining
    setAttribute("displayMessage", new Boolean(false));

    //Page display
    setAttribute("errors", null);
    setAttribute("message", null);

    // "errors" receives the list of error maps, while info and warning go into "message" as one
    // string; "messageType" is written only when a message shows and is otherwise left as it was.
    if (isError())
    {
      setAttribute("displayMessage", Boolean.TRUE );
      setAttribute("errors", m_errorList);
      setAttribute("messageType", "error");
    }
    else if (isInfo())
    {
      setAttribute("displayMessage", Boolean.TRUE );
      setAttribute("message", m_infoMessage);
      setAttribute("messageType", "info");
    }
    else if (isWarn())
    {
      setAttribute("displayMessage", Boolean.TRUE );
      setAttribute("message", m_warnMessage);
      setAttribute("messageType", "warning");
    }
    else
    {
      setAttribute("displayMessage", Boolean.FALSE );
    }

    // Add the attributes to the sheet
    Set keySet = m_attributes.keySet();
    Iterator iter = keySet.iterator();

    while(iter.hasNext() )
    {
      Object key = iter.next();
      sheetData.put(key,m_attributes.get(key));
    }

    // Reset the message state once it has been handed to the view
    clearError();
    // These run after the attributes were copied, so the returned map keeps this render's message
    // while the bean's flags and message attributes are reset for the next request.
    clearInfo();
    clearWarn();
    m_log.info("Leaving toData method.");
    return sheetData;
  }
  public String getPageHeader()
  {
    return m_pageHeader;
  }

  /**
   * The request must be an HttpServletRequest, because of the casts. The type label is the
   * localized target type label, or the raw type when there is none. A privilege-propagating group
   * replaces it with PRIV_PROPAGATING_GROUP and a dynamic group with DYNAMIC_GROUP; the dynamic
   * check comes last, so it wins when both hold. While creating, the pattern is
   * GROUP_ADMIN_CREATE_HEADER with the label as {0}; otherwise it is CREATE_LIKE_HEADER or
   * GROUP_ADMIN_EDIT_HEADER, with the label as {0} and the target parameter as {1}.
   */
  public String getPageHeader(ServletRequest request)
  {
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(), (HttpServletRequest) request);
    String targetType = request.getParameter("type");
    String typeDisplayString = TargetMetricUtil.getLocalizedTargetTypeLabel((HttpServletRequest) request, targetType);

    // fall back to the raw target type when no label is found
    typeDisplayString = (typeDisplayString == null) ? targetType : typeDisplayString;

    if (groupAdminObject.isPrivPropagationEnabled())
      typeDisplayString = grb.getString("PRIV_PROPAGATING_GROUP");

    if (groupAdminObject.isDynamicGroup())
      typeDisplayString =grb.getString("DYNAMIC_GROUP");

    if(groupAdminObject.isCreating()){
     m_pageHeader = MessageFormat.format(grb.getString("GROUP_ADMIN_CREATE_HEADER"), typeDisplayString);
    }
    else if (groupAdminObject.isCreateLikeMode())
    {
     String targetName = request.getParameter("target");
     m_pageHeader = MessageFormat.format(grb.getString("CREATE_LIKE_HEADER"),
                                                             typeDisplayString,targetName);
    }
    else
     {
      String targetName = request.getParameter("target");
      m_pageHeader = MessageFormat.format(grb.getString("GROUP_ADMIN_EDIT_HEADER"),
                                                               typeDisplayString,targetName);
     }
     return m_pageHeader;
  }
  public Link[] getFaintTabs()
  {
    return this.m_faintTabs;
  }

  public void setGroupAdminObject(GroupAdminObject grpAdminObj)
  {
    this.groupAdminObject = grpAdminObj;
  }
  public GroupAdminObject getGroupAdminObject()
  {
    return this.groupAdminObject;
  }
  /**
   * Hands cleanup to the GroupAdminObject and does nothing when none was set.
   */
  public void destroy()
  {
      if (this.groupAdminObject != null )
      {
        this.groupAdminObject.cleanup();
      }
  }
  /**
   * With showContent false, only the flag and message are recorded, no entry joins the error list,
   * and showContent() reports false until clearError runs. With true, the message becomes an
   * error-list entry through setError(ErrorData). In both cases "errorMessage" is set to an empty
   * string.
   */
  public void setError(String ErrorMsg, boolean showContent)
  {
    m_hasError = true;
    m_showContent = showContent;
    m_errorMessage = ErrorMsg;
    setAttribute("errorMessage", "");
    if( showContent )  // Go back to the page,
    {
      ErrorData errorData = new ErrorData();
      errorData.setErrorMessageBoxText(ErrorMsg);
      errorData.setAnchorValue(null);
      this.setError(errorData);
    }
  }

  /**
   * Adds one error-list entry whose text joins fieldTag and longDesc with " - "; m_errorMessage
   * keeps only longDesc.
   */
  public void setError(String fieldTag, String longDesc)
  {
    m_hasError = true;
    m_showContent = true;
    m_errorMessage = longDesc;
    setAttribute("errorMessage", "");

    ErrorData errorData = new ErrorData();
    errorData.setErrorMessageBoxText(fieldTag);
    errorData.setErrorMessageBoxLongDesc(longDesc);
    errorData.setAnchorValue(null);
    this.setError(errorData);
  }

  public void setInfo(String infoMessage)
  {
    m_hasInfo = true;
    m_infoMessage = infoMessage;
  }
  public void setWarn(String warnMessage)
  {
    m_hasWarn = true;
    m_warnMessage = warnMessage;
  }
  /**
   * Appends to the list, so all errors set before the next toData show together; the entry text is
   * the box text, then " - ", then the long description.
   */
  public void setError(ErrorData errorData)
  {
    m_hasError = true;
    m_showContent = true;
    HashMap tmp = new HashMap();
    tmp.put("text", errorData.getErrorMessageBoxText()+" - "+ errorData.getErrorMessageBoxLongDesc());

    if (errorData.getAnchorValue() != null)
    {
      tmp.put("destination", "#" + errorData.getAnchorValue());
    }
    m_errorList.add(tmp);
  }

  public boolean isError()
  {
    return m_hasError;
  }

  public boolean isInfo()
  {
    return m_hasInfo;
  }
  public boolean isWarn()
  {
    return m_hasWarn ;
  }

  public String getErrorMessage()
  {
    return m_errorMessage;
  }

  public void setAttribute(Object key, Object value )
  {
    m_attributes.put(key, value );
  }

  public Object getAttribute(Object key)
  {
    return m_attributes.get(key);
  }

  public void clearInfo()
  {
    m_hasInfo = false;
    setAttribute("message", null);
    setAttribute("displayMessage", new Boolean(false));
  }

  public void clearWarn()
  {
    m_hasWarn = false;
    setAttribute("message", null);
    setAttribute("displayMessage", new Boolean(false));
  }

  /**
   * Also sets showContent back to true. It swaps in a new list rather than emptying the old one,
   * so a list already placed in a page map keeps its entries.
   */
  public void clearError()
  {
    m_hasError = false;
    m_showContent = true ;
    setAttribute("displayMessage", new Boolean(false));
    setAttribute("errors", null);

    //Empty the list
    this.m_errorList = new ArrayList();
  }

  public boolean showContent()
  {
      return m_showContent;
  }

  /**
   * Returns the destination of the first tab whose name equals pageName, such as
   * "target/groups/admin/access", or null when no shown tab has that name; init must have run
   * first, because m_faintTabs is built there.
   */
  public String pageURL(String pageName)
  {
    Link pageLink = null;

    for (int i=0; i<m_faintTabs.length; i++)
    {
      if (m_faintTabs[i].getName().equals(pageName))
      {
        pageLink = m_faintTabs[i];
        break;
      }
    }

    if (pageLink == null)
        return null;

    return pageLink.getDestination();
  }
}
