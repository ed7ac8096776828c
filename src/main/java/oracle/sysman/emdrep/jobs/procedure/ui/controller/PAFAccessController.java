/*
 * Runs the permissions page for a procedure or job object. getAccessSegBean copies the object's
 * identity, return URL and edit mode from request properties into instance fields. It then builds
 * a new AccessPageSegmentBean or reuses one held in the session cache, and
 * populatePageSegmentBeans attaches that bean to each access segment. handleEvent dispatches on
 * the "event" parameter: OK saves privilege changes through handleOKEvent with commit or rollback,
 * Cancel clears the cache and redirects, and edit or view reloads the page. OK and Cancel read the
 * fields that an earlier page load filled in, and failed updates are turned into per-user messages
 * by getErrorMessages.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.core.provcommon.ui.beans.DictionaryData;
import oracle.sysman.emSDK.access.AccessPageSegmentBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.eml.admin.rep.AccessUpdateData;

import org.apache.log4j.Category;

public class
       PAFAccessController
  extends PageHandler
{

  private static final Category m_log = Category.getInstance( PAFAccessController.class );

  /**
   * Matched against the "event" request parameter in handleEvent.
   */
  private static final String OK_BUTTON_EVENT                 = "ct_ok";
  private static final String CANCEL_BUTTON_EVENT             = "ct_cancel";

  /**
   * Request attribute names the page reads; handleEvent resets both show flags to false at the
   * start of every request.
   */
  private static final String SHOW_ACCESS_PAGE_GRANT_INFO     = "showAccessPageGrantWarn";
  private static final String ACCESS_PAGE_GRANT_INFO          = "accessPageGrantWarn";

  private static final String SHOW_ACCESS_PAGE_ERROR          = "showAccessPageError";
  private static final String ACCESS_PAGE_ERROR               = "accessPageError";

  private static final String ACCESS_PAGE_ERROR_LIST          = "accessPageErrorList";
  private static final String ACCESS_PAGE_ERROR_TEXT          = "accessPageErrorText";

  /**
   * When the event is procObjEvent, the real action name is read from the objectAction parameter
   * instead.
   */
  private static final String OBJECT_ACTION                   = "objectAction";
  private static final String PROC_OBJ_EVENT                  = "procObjEvent";

  /**
   * These fields are filled only by getAccessSegBean and keep their values across requests on this
   * handler; handleOKEvent and the Cancel branch use m_objGuid, m_objName and m_basePageReturnURL
   * from the last load.
   */
  private String              m_secClass = null;
  private String              m_displayName = null;
  private String              m_objGuid = null;
  private String              m_objName = null;
  private String              m_guidColumn = null;
  private String              m_nameColumn = null;
  private String              m_basePageReturnURL = null;      
  private boolean             m_isEditMode = false;
  /**
   * Only ever true while m_isEditMode is true; getAccessSegBean forces it to false in view mode.
   */
  private boolean             m_restrictedEditMode = false;

/**
 * Checks OK and Cancel first, then remaps procObjEvent, then handles edit or view; any request
 * still without a forward goes to super.handleEvent.
 */
protected PageForward
            handleEvent(PageInfo pageInfo)
             throws ServletException, IOException
{

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    String returnURL = "";

    String eventName = request.getParameter("event");

    // Reset so the warning and error areas stay hidden unless a later branch of this request turns
    // them on.
    request.setAttribute(SHOW_ACCESS_PAGE_GRANT_INFO, false);
    request.setAttribute(SHOW_ACCESS_PAGE_ERROR, false);

    NLSUtil.getBundle(PAResourceBundle.class.getName(), request);

    PageForward pageForward = null;

    CacheManager cacheManager =
      (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // A failed update makes handleOKEvent return null, which falls through to super.handleEvent
    // below unless the event is also edit or view.
    if ( OK_BUTTON_EVENT.equals(eventName) )
    {
      pageForward = handleOKEvent(pageInfo);
    }

    if ( CANCEL_BUTTON_EVENT.equals(eventName) )
    {
      // Calls removeCache for the current object before leaving, so handleOKEvent later finds
      // nothing to save for it.
      AccessUpdateData.removeCache(request, m_objGuid, m_objName);
      String dest = m_basePageReturnURL;
      // The target joins context path, servlet path, "/" and the stored return URL, e.g. "/em" +
      // "/console" + "/" + "paf/instances".
      dest = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + 
                            dest, null, null, false);
      pageForward = new PageForward(dest, true);
    }

/****************************  Process the object flow *********************************/
    if (PROC_OBJ_EVENT.equals(eventName))
      eventName = request.getParameter(OBJECT_ACTION);

    // Compared without regard to case, after any procObjEvent remapping.
    if ( "editPermissions".equalsIgnoreCase( eventName )  ||  "viewPermissions".equalsIgnoreCase( eventName ) )
    {
      // The grant warning appears only in restricted edit mode; a DP security class gets the DP
      // text and any other class gets the job text.
      if (m_restrictedEditMode)
      {
        request.setAttribute(SHOW_ACCESS_PAGE_GRANT_INFO, true);

        String accessGrantWarnMessage = null;
        if ("DP".equalsIgnoreCase(m_secClass))
          accessGrantWarnMessage = PAUtil.getPAResourceString(request, "PA_ACCESS_GRANT_DP_WARN");
        else
          accessGrantWarnMessage = PAUtil.getPAResourceString(request, "PA_ACCESS_GRANT_JOB_WARN");

        request.setAttribute( ACCESS_PAGE_GRANT_INFO, accessGrantWarnMessage );       
      }
      // A null forward renders the access page itself and skips the pageForward check below.
      return null; //load the access page for further actions
    }

    if (pageForward == null)
    {
      return super.handleEvent( pageInfo );
    }

    return pageForward;
}

/**
 * Tags the first segment context with a fixed ref ID, which requires the base class to return at
 * least one context.
 */
protected PageSegmentContext[] instantiatePageSegmentContexts(String path,
                    HttpServletRequest request,
                    HttpServletResponse response) {
    PageSegmentContext[] pageSegmentContext = null;
    pageSegmentContext = super.instantiatePageSegmentContexts( path, request, response);
    pageSegmentContext[0].setRefID("INCLUDING_PAGE_NODE_PAF");
    return pageSegmentContext;
}

/**
 * A call is reentrant when the fields are already set and the request has no OBJECT_GUID property;
 * the fields are then kept and the stored access list is not reloaded. Any other call reads every
 * field again from the request.
 */
protected AccessPageSegmentBean
             getAccessSegBean(HttpServletRequest request, String cacheKey)
{
  HttpSession session = request.getSession();
  HashMap columnMap = new HashMap();
  boolean reentrant = (m_objGuid != null && m_objName != null && 
                      (PAUtil.getProperty(request, "OBJECT_GUID") == null) );

  if ( !reentrant )
  {
    m_secClass           = PAUtil.getProperty(request, "SECURITY_CLASS");
    m_objGuid            = PAUtil.getProperty(request, "OBJECT_GUID");
    m_objName            = PAUtil.getProperty(request, "OBJECT_NAME");
    m_guidColumn         = PAUtil.getProperty(request, "OBJECT_GUID_COLUMN");
    m_nameColumn         = PAUtil.getProperty(request, "OBJECT_NAME_COLUMN");
    m_displayName        = PAUtil.getProperty(request, "PAF_OBJ_DISP_NAME");
    m_basePageReturnURL  = PAUtil.getProperty(request, "PAF_RETURN_URL");

    // Only the string "TRUE", in any case, turns on edit mode; a missing property means view mode.
    m_isEditMode         = "TRUE".equalsIgnoreCase(PAUtil.getProperty(request, "isEditMode"));

    if (m_isEditMode)
    {
      m_restrictedEditMode = "TRUE".equalsIgnoreCase(PAUtil.getProperty(request, "isRestrictedEditMode"));
    } else
    {
      m_restrictedEditMode = false;
    }
  }

  // Keys are the object's GUID and name values, each mapped to the column that holds it.
  columnMap.put(m_objGuid, m_guidColumn);
  columnMap.put(m_objName, m_nameColumn);

  //Get the cache
  if (cacheKey == null)
    cacheKey = "Access_Page_Segment" + m_objGuid + m_objName;

  // The main URL goes to the bean's constructor; the popup URL, two levels up, is set on the
  // access view bean before returning.
  String retURLMain  = "paf/access";
  String retURLPopup = "../../paf/access";

  String headerStr = null;
  if (m_isEditMode)
  {
    headerStr = PAUtil.getPAResourceString(request, "PA_ACCESS_EDIT_PAGE_HEADER");
  } else
  {
    headerStr = PAUtil.getPAResourceString(request, "PA_ACCESS_VIEW_PAGE_HEADER");
  }

  // Appends the quoted display name, e.g. header + " 'MyJob' ".
  headerStr += " '" + m_displayName + "' ";

  request.setAttribute("accessHeader",  headerStr);
  
  CacheManager cacheMgr =
      (CacheManager) ServiceUtil.getService(session.getServletContext(), 
                                            "oracle.sysman.emSDK.svc.cache.CacheManager");
  HashMap cacheMap = (HashMap)cacheMgr.getCachedObject(session, cacheKey);
  AccessPageSegmentBean accessSegBean = null;
  
  try
  {
    // A missing or empty cache map leads to a new bean; otherwise the bean is taken from the
    // ACCESS_VIEW_CACHE entry, and if that entry is absent the calls below throw and the catch
    // wraps the error.
    if ( (cacheMap == null) || (cacheMap.size() == 0) )
    {
      cacheMap = new HashMap();

      accessSegBean = new AccessPageSegmentBean(m_secClass, 
                                                m_objGuid, 
                                                m_objName, 
                                                columnMap, 
                                                retURLMain);

      HashMap defaultPrivSelect = new HashMap();
      // Sets the default selected privilege key: the DP launch privilege for class "DP" (exact
      // case), and the job view privilege otherwise.
      if ( "DP".equals(m_secClass) )
        defaultPrivSelect.put("DEFNLSKEY","PA_LAUNCH_DP_PRIV_NAME");
      else
        defaultPrivSelect.put("DEFNLSKEY","PA_VIEW_JOB_PRIV_NAME");
      accessSegBean.setDefSelectedValues(defaultPrivSelect);
    } else
    {
      accessSegBean = (AccessPageSegmentBean)cacheMap.get("ACCESS_VIEW_CACHE");
    }

    // The privilege list is cleared on every call before getAccessParameters reads the request.
    accessSegBean.setPrivArrayList(new ArrayList());
    accessSegBean.getAccessParameters( request );
    // The stored access list is loaded only on a non-reentrant call, so edits already held in the
    // bean survive a reentrant call.
    if ( !reentrant )
      accessSegBean.getObjectAccessList( request );
    if ( m_isEditMode )
      accessSegBean.setMode( "edit" );    
  } catch (Exception e)
  {
                // Any failure is rethrown unchecked, with the security class in the message.
                throw new RuntimeException(
                        "Unable to initialize the AccessPageSegmentBean for Security Class:"
                                + m_secClass, e);
  }

  if (accessSegBean != null &&
      accessSegBean.getAccessViewBean() != null)
    accessSegBean.getAccessViewBean().setReturnURL(retURLPopup);
  return accessSegBean;
}

/**
 * Builds a bean with the default cache key for each ACCESS_PAGE_SEGMENT context; a failure is
 * printed and logged, and that segment is left without a bean.
 */
protected void populatePageSegmentBeans( HttpServletRequest request, boolean newSegments ) {

    PageSegmentContext[] psc = getPageSegmentContexts(request);

    if ( psc == null ) return;

    for ( int i = 0; i < psc.length; i++ ) {

      String pageSegmentType = psc[i].getPageSegmentType();

      if (pageSegmentType.equals("ACCESS_PAGE_SEGMENT")) {

        try {
            AccessPageSegmentBean accessPageSegmentBean =  getAccessSegBean(psc[i].getHttpServletRequest(), null);

            psc[i].getHttpServletRequest();
            psc[i].setPageSegmentBean(accessPageSegmentBean);

        } catch ( Exception e ) {
                System.out.println(e);
                m_log.info(e);
        }
      }
    }
    return;
  }

/**
 * Saves the cached bean's privilege changes and redirects to the stored return URL. With no cached
 * map or bean it redirects without saving. On failure it rolls back, sets the error attributes and
 * returns null.
 */
private PageForward
          handleOKEvent(PageInfo pageInfo)
{
  ServletContext    context       = pageInfo.getServletContext();
  HttpServletRequest request      = pageInfo.getServletRequest();
  HttpSession        session      = request.getSession();
  request.setAttribute(SHOW_ACCESS_PAGE_ERROR, false);

  CacheManager cacheMgr =
    (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
  // Must match the default key built in getAccessSegBean.
  String cacheName = "Access_Page_Segment" + m_objGuid + m_objName;

  HashMap cacheMap = (HashMap)cacheMgr.getCachedObject(session, cacheName);
  if (cacheMap != null)
  {
    AccessPageSegmentBean accessPageSegmentBean = 
      (AccessPageSegmentBean)cacheMap.get("ACCESS_VIEW_CACHE");
    if (accessPageSegmentBean != null)
    {
      ConnectionService connSrv = 
        (ConnectionService) ServiceUtil.getService(context, 
                      ConnectionService.class.getName());
      OracleConnection conn = null; 

      try
      {
        // The connection is tied to the request and given back through
        // ConnectionService.returnConnection with that same request.
        conn = (OracleConnection) connSrv.getConnection(request);
        accessPageSegmentBean.updatePrivs(conn, request);
        // The commit runs only after updatePrivs succeeds. On failure the changes are rolled back
        // and the connection is returned.
        conn.commit();
        ConnectionService.returnConnection(pageInfo.getServletRequest());
      } catch ( Exception e )
      {
        // Rollback and return are skipped if getConnection itself failed; a rollback failure is
        // only logged, and error reporting continues.
        if (conn != null)
        {
          try
          {
            conn.rollback();
          } catch ( Exception re )
          {
            m_log.info(re);
          }
          ConnectionService.returnConnection(pageInfo.getServletRequest());
        }
        System.out.println(e);
        m_log.info(e);

        String errorMessage = null;
        ArrayList<String> errorMessages = new ArrayList<String>();

        String exceptionMessage = e.getMessage();

        // An exception message containing ORA-20222 gets the
        // PA_ACCESS_GRANT_FULL_JOB_TO_ROLE_ERR_MSG text and no per-user list.
        if (exceptionMessage != null  &&  exceptionMessage.contains("ORA-20222"))
        {
          errorMessage = PAUtil.getPAResourceString(request, "PA_ACCESS_GRANT_FULL_JOB_TO_ROLE_ERR_MSG");
        } else
        {
          // In restricted edit mode a general message is shown, with per-user details built from
          // the bean's access data; otherwise the raw exception message is shown.
          if (m_isEditMode && m_restrictedEditMode)
          {
            errorMessage = PAUtil.getPAResourceString(request, "PA_ACCESS_GRANT_ERROR_MSG");

            HashMap accessDataMap = accessPageSegmentBean.getAccessDataMap();
            errorMessages = getErrorMessages(request, accessDataMap);
          } else
          {
            errorMessage = e.getMessage();
          }
        }

        request.setAttribute(ACCESS_PAGE_ERROR, errorMessage);
        request.setAttribute(SHOW_ACCESS_PAGE_ERROR, true);

        // Each message goes into its own DictionaryData row under accessPageErrorText, keeping the
        // list order.
        Vector accessPageErrorList = new Vector();
        for (int i = 0; i < errorMessages.size(); i++)
        {
          DictionaryData errorRowData = new DictionaryData();
          errorRowData.put(ACCESS_PAGE_ERROR_TEXT, errorMessages.get(i));

          // add to vector
          accessPageErrorList.insertElementAt(errorRowData, i);
        }

        request.setAttribute(ACCESS_PAGE_ERROR_LIST, accessPageErrorList);
        // Null tells handleEvent to fall through to super.handleEvent, so the user stays on the
        // access page with the errors.
        return null;
      }
    }
  }
  String dest = m_basePageReturnURL;
  dest = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + 
                        dest, null, null, false);
  // Runs only after a successful save or when there was nothing cached to save.
  AccessUpdateData.removeCache(request, m_objGuid, m_objName);
  return new PageForward(dest, true);
}

/**
 * Reads parallel lists from accessDataMap, where entry i of a user list pairs with entry i of the
 * matching privilege list. Builds at most six messages, in this order: new users, users revoked
 * from the highest level, users revoked from the middle level, then changed users grouped by their
 * previous level.
 */
private ArrayList<String>
          getErrorMessages(HttpServletRequest request, HashMap accessDataMap)
{
  ArrayList<String> errorMessages = new ArrayList<String>();
  int errorCount = 0;

  ArrayList newUserNameList = (ArrayList)accessDataMap.get("newUserNameList");
  ArrayList newPrivNameList = (ArrayList)accessDataMap.get("newPrivNameList");

  String dummyPriv = "DUMMY_PRIV";

  // Privilege levels from highest to lowest, with their resource keys. For DP the middle level is
  // DUMMY_PRIV, which matches only a privilege with that exact name, so DP effectively has two
  // levels.
  String highestPriv = "FULL_DP";
  String higherPriv  = dummyPriv;
  String lowestPriv  = "LAUNCH_DP";

  String highestPrivResID = "PA_FULL_DP_PRIV_NAME";
  String higherPrivResID  = dummyPriv;
  String lowestPrivResID  = "PA_LAUNCH_DP_PRIV_NAME";

  boolean isDP = "DP".equalsIgnoreCase(m_secClass);
  if (!isDP) //Job
  {
    highestPriv = "FULL_JOB";
    higherPriv  = "MANAGE_JOB";
    lowestPriv  = "VIEW_JOB";

    highestPrivResID = "PA_FULL_JOB_PRIV_NAME";
    higherPrivResID  = "PA_MANAGE_JOB_PRIV_NAME";
    lowestPrivResID  = "PA_VIEW_JOB_PRIV_NAME";
  }

  //Code for Newly added users
  //For Launch DP or "View job" we won't check newly added users/roles

  String newUserError = "";
  // New users granted the highest or middle level are joined into one message; the lowest level is
  // never reported. Job users A (FULL_JOB), B (VIEW_JOB) and C (MANAGE_JOB) give the
  // NEW_USR_ERR_JOB text followed by "A, C".
  for (int i = 0; i < newUserNameList.size(); i++)
  {
    String newPriv = (String)newPrivNameList.get(i);
    if (highestPriv.equalsIgnoreCase(newPriv) || 
        higherPriv.equalsIgnoreCase(newPriv))
    {
      if (errorCount == 0)
      {
        if (isDP)
          newUserError = PAUtil.getPAResourceString(request, "PAF_ACCESS_GRANT_NEW_USR_ERR_DP");
        else
          newUserError = PAUtil.getPAResourceString(request, "PAF_ACCESS_GRANT_NEW_USR_ERR_JOB");
      } else
        newUserError += ", ";
      errorCount++;

      String newUser = (String)newUserNameList.get(i);
      newUserError += newUser;
    }
  }
  // Added only if at least one new user matched.
  if (!"".equals(newUserError))
    errorMessages.add(newUserError);

  ArrayList revokedUserNameList = (ArrayList)accessDataMap.get("revokedUserNameList");
  ArrayList revokedPrivNameList = (ArrayList)accessDataMap.get("revokedPrivNameList");
  errorCount = 0;

  //Code for revoked users
  String revokeUserError = "";
  // Revoked users who held the highest level are listed after the PA_ACCESS_GRANT_REM_USR_ERR_FULL
  // text, separated by commas.
  for (int i = 0; i < revokedUserNameList.size(); i++)
  {
    String revokePriv = (String)revokedPrivNameList.get(i);
    if (highestPriv.equalsIgnoreCase(revokePriv))
    {
      if (errorCount == 0)
        revokeUserError = PAUtil.getPAResourceString(request, "PA_ACCESS_GRANT_REM_USR_ERR_FULL");
      else
        revokeUserError += ", ";
      errorCount++;
      String revokeUser = (String)revokedUserNameList.get(i);
      revokeUserError += revokeUser;
    }
  }
  if (!"".equals(revokeUserError))
    errorMessages.add(revokeUserError);

  // The string and counter are reset before the middle-level pass, which runs only for jobs, where
  // the middle level is MANAGE_JOB.
  revokeUserError = "";
  errorCount = 0;
  if (!isDP)
  {
    for (int i = 0; i < revokedUserNameList.size(); i++)
    {
      String revokePriv = (String)revokedPrivNameList.get(i);
      if (higherPriv.equalsIgnoreCase(revokePriv))
      {
        if (errorCount == 0)
          revokeUserError = PAUtil.getPAResourceString(request, "PA_ACCESS_GRANT_REM_USR_ERR_MANAGE");
        else
          revokeUserError += ", ";
        errorCount++;
        String revokeUser = (String)revokedUserNameList.get(i);
        revokeUserError += revokeUser;
      }
    }
  }
  if (!"".equals(revokeUserError))
    errorMessages.add(revokeUserError);

  //Code for changed user privileges
  errorCount = 0;
  String lowestOriginalPrivError = "";
  String higherOriginalPrivError = "";
  String highestOriginalPrivError = "";
  ArrayList<String> lowestPrivOriginalUserList  = new ArrayList<String>();
  ArrayList<String> higherPrivOriginalUserList  = new ArrayList<String>();
  ArrayList<String> highestPrivOriginalUserList = new ArrayList<String>();

  ArrayList changedUserNameList  = (ArrayList)accessDataMap.get("changedUserNameList");
  ArrayList changedPrivNameList  = (ArrayList)accessDataMap.get("changedPrivNameList");
  ArrayList previousUserNameList = (ArrayList)accessDataMap.get("previousUserNameList");
  ArrayList previousPrivNameList = (ArrayList)accessDataMap.get("previousPrivNameList");

  // Each changed user is put in a bucket by the previous privilege at the same index; a previous
  // privilege matching no level is dropped.
  for (int i = 0; i < changedUserNameList.size(); i++)
  {
    String originalPriv = (String)previousPrivNameList.get(i);
    String userName = (String)changedUserNameList.get(i);
    if (lowestPriv.equalsIgnoreCase(originalPriv))
      lowestPrivOriginalUserList.add(userName);
    else if (higherPriv.equalsIgnoreCase(originalPriv))
      higherPrivOriginalUserList.add(userName);
    else if (highestPriv.equalsIgnoreCase(originalPriv))
      highestPrivOriginalUserList.add(userName);
  }

  // Each non-empty bucket becomes the modify text plus the level's resource text, "': " and the
  // comma-joined users, e.g. the modify text, the view text, then "': A, B".
  String modificationErrorMsg = PAUtil.getPAResourceString(request, "PA_ACCESS_GRANT_ERR_MODIFY");
  if (lowestPrivOriginalUserList.size() > 0)
  {
    lowestOriginalPrivError = modificationErrorMsg + 
                              PAUtil.getPAResourceString(request, lowestPrivResID) + "': ";
    errorCount= 0;
    for (String username : lowestPrivOriginalUserList)
    {
      if (errorCount > 0)
        lowestOriginalPrivError += ", ";
      lowestOriginalPrivError += username;
      errorCount++;
    }
    errorMessages.add(lowestOriginalPrivError);
  }
  if (higherPrivOriginalUserList.size() > 0)
  {
    higherOriginalPrivError = modificationErrorMsg + 
                              PAUtil.getPAResourceString(request, higherPrivResID) + "': ";
    errorCount= 0;
    for (String username : higherPrivOriginalUserList)
    {
      if (errorCount > 0)
        higherOriginalPrivError += ", ";
      higherOriginalPrivError += username;
      errorCount++;
    }
    errorMessages.add(higherOriginalPrivError);
  }
  if (highestPrivOriginalUserList.size() > 0)
  {
    highestOriginalPrivError = modificationErrorMsg + 
                               PAUtil.getPAResourceString(request, highestPrivResID) + "': ";
    errorCount= 0;
    for (String username : highestPrivOriginalUserList)
    {
      if (errorCount > 0)
        highestOriginalPrivError += ", ";
      highestOriginalPrivError += username;
      errorCount++;
    }
    errorMessages.add(highestOriginalPrivError);
  }

  return errorMessages;
}

}
