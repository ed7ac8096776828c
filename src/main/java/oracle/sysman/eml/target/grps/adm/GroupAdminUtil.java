/*
 * Builds, caches and tears down the view bean and group admin object behind group configuration
 * pages, and checks form input for those pages. getViewBean looks first in the request, then in
 * the session cache under a key made from the target type and name. On a miss it builds a new
 * admin object, loads an existing target over a connection from the connection service, fills in
 * default columns and dashboard preferences, caches the bean and stores both objects in request
 * attributes. getGrpAdmObj, and through it validateName and validateNumber, reuse the request
 * attribute so one request resolves the admin object once. removeBoth rebuilds the same key to
 * clean up and evict the entry, and the remaining helpers wrap the session cache, the connection
 * service and one stored-function call.
 */
package oracle.sysman.eml.target.grps.adm;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.rsc.target.grps.GroupsMsg;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This is a Group Configuration page related utility class
 */
public class GroupAdminUtil
{

  /**
   * Prefix of every view bean cache key; getViewBean and removeBoth append "?" and the type and,
   * when present, "&" and the target name, so both must build keys the same way or removal misses
   * the cached entry.
   */
  private static final String CACHE_KEY                 = "oracle.sysman.eml.grps.adm.GroupViewBean.cachekey";
  
  /**
   * Request attribute for the view bean of the current request; once it is set, getViewBean
   * returns it without consulting the session cache.
   */
  private static final String VIEWBEAN_KEY              = "viewBean";
  
  /**
   * Request attribute for the group admin object; getViewBean and getGrpAdmObj set it and
   * removeBoth clears it.
   */
  private static final String ADMIN_OBJECT_KEY          = "adminObject";
  
  private static final Category m_log                   = Category.getInstance(GroupAdminUtil.class);

  /**
   * 20 * 60 * 1000 = 1,200,000, the timeout savePageCache passes to the cache manager; view beans
   * cached by getViewBean use Long.MAX_VALUE instead.
   */
  private static final int      CACHE_TIMEOUT_VALUE     = 20 * 60 * 1000;

  /**
   * Get a viewBean object from the given request. 
   * 
   * The backing group admin object will be initialized, if not yet, and then be 
   * stored to the viewBean, which will be cached in the session context as well.
   * 
   * @param servletRequest,a normal http request
   * 
   * @return a viewBean to be cached
   */
  public static GroupViewBean getViewBean(ServletRequest servletRequest)
  {
    // The cast throws ClassCastException if the request is not an HTTP request.
    HttpServletRequest request = (HttpServletRequest) servletRequest;
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");
    String dyncGrpStr = request.getParameter("isDynamicGroup"); 

    // A missing parameter means not dynamic, and Boolean.parseBoolean is true only for "true" in
    // any case, so values such as "yes" or "1" also give false.
    boolean dynamicGrp = false;
    if(dyncGrpStr != null)
    {
      dynamicGrp = Boolean.parseBoolean(dyncGrpStr);
    }
    return getViewBean(request, targetName, targetType,dynamicGrp);
  }

  /**
   * This overload always treats the target as non-dynamic, so the group and redundancy-group
   * checks run when the bean is built.
   */
  public static GroupViewBean getViewBean(ServletRequest servletRequest, String targetName, String targetType)
  {
    return getViewBean(servletRequest,targetName,targetType,false);
  }
  /** -- the following function get a viewBean instance, return a cached one directly if possible
   *  -- it consults values of following request parameters:
   *  -- target/type/event/mbrType
   * 
   * @param request
   * @param targetName, the name of the target
   * @param targetType, the type of the target
   * @param isDynamicGroup, whether the target is a dynamic group
   * @return the view bean, possibly carrying an error
   */
  private static GroupViewBean getViewBean(ServletRequest servletRequest, String targetName, String targetType, boolean isDynamicGroup)
  {

    HttpServletRequest request = (HttpServletRequest) servletRequest;
    request.getPathInfo();
    
    // A bean already in request scope returns at once; the cache lookup and key building below are
    // skipped entirely.
    GroupViewBean viewBean = (GroupViewBean) request.getAttribute(VIEWBEAN_KEY);
    
    if (viewBean == null)
    {

      // without a target type no cache key can be built -- return a view bean carrying an error
      String cacheKey = null;
      // Explicit arguments take precedence over request parameters; when neither supplies a type,
      // an uncached bean carrying the ERRMSG_MISSINGPARAM error is returned and no request
      // attribute is set.
      if (targetType == null){
        targetType = request.getParameter("type");
        if(targetType == null){
          m_log.error("Cannot build cache key for view bean");
          viewBean = new GroupViewBean();
          ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), request);
          viewBean.setError(rb.getString("ERRMSG_MISSINGPARAM"), false);
          return viewBean;
        }
      }
      {
        // Example: type "composite" and target "g1" give CACHE_KEY + "?composite&g1"; with no
        // target name the key ends at the type, so every create page for that type shares one
        // entry within a session.
        cacheKey = CACHE_KEY + "?" + targetType;
        if (targetName == null){
          targetName = request.getParameter("target");
        }
        if(targetName != null){
          cacheKey += "&" + targetName;
        }      
      }
      
      HttpSession session = request.getSession();
      ServletContext context = session.getServletContext();
      CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());

      // check to see if the view has already been cached.
      viewBean = (GroupViewBean) cacheMgr.getCachedObject(session, cacheKey);

      if (viewBean == null)
      {
        // Cache miss: a fresh bean and admin object are built, initialized and cached below.
        viewBean = new GroupViewBean();
        GroupAdminObject grpAdmObj = new GroupAdminObject();

        // if the event parameter is set to CreateLike, the page is in create-like mode
        String createLikeMode = request.getParameter("event");
        // In create-like mode the source group is still loaded by name below, so its settings are
        // copied; the name itself is blanked only at the end, after caching.
        if (createLikeMode != null && createLikeMode.equals("CreateLike"))
        {
          grpAdmObj.setCreateLikeMode(true);
          grpAdmObj.checkCreatePropGroupPriv(request);
        }

        // targetType cannot be null here because the check above returns early, so this block runs
        // on every cache miss.
        if (targetType != null)
        {
          grpAdmObj.setTargetType(targetType);
          grpAdmObj.setSystem(TargetUtil.isSystem(request, targetType));
          // For dynamic groups skip the group check
          if (!isDynamicGroup)
          {          
            grpAdmObj.setGroup(TargetUtil.isGroup(request, targetType));
          }
          // For dynamic groups skip the redundancy group check
          if(!isDynamicGroup)
          {
            grpAdmObj.setRedundancyGroup(TargetUtil.isRedundancyGroup(request, targetType));
          }
          grpAdmObj.setDynamicGroup(isDynamicGroup);
        }

        // A target name means an existing target is edited, so its definition is loaded from the
        // repository.
        if (targetName != null)
        {
          grpAdmObj.setName(targetName);

          Exception ex = null;
          OracleConnection conn = null;
          try
          {
            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context,
                                                                                   ConnectionService.class.getName());
            // The connection is needed only for initialize and is closed in the finally block
            // whether or not initialize throws.
            conn = (OracleConnection) connSrv.getConnection(request);
            grpAdmObj.initialize(conn);
          }
          catch (AdminObjectException e)
          {
            ex = e;
          }
          catch (SQLException e)
          {
            ex = e;
          }
          finally
          { 
            JDBCUtil.close(conn);            
          }
          
          // Load failures are not rethrown; they become an error message on the view bean, which
          // is still built, cached and returned.
          if (ex != null)
          {
            // One level of wrapping is removed so that a SQLException carried inside an
            // AdminObjectException is matched by the error-code checks below.
            if (ex.getCause() != null)
            {
              ex = (Exception) ex.getCause();
            }
            // Error code 20206 maps to ERR_TARGET_DOES_NOT_EXIST, formatted with the localized
            // type label or, when none exists, the raw type name.
            if (ex instanceof SQLException && ((SQLException) ex).getErrorCode() == 20206)
            {
              ResourceBundle grb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);
              String typeDisplayString = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);
              typeDisplayString = (typeDisplayString == null) ? targetType : typeDisplayString;
              viewBean.setError(MessageFormat.format(grb.getString("ERR_TARGET_DOES_NOT_EXIST"), 
                                                       typeDisplayString), false);
            }
            else if (ex instanceof SQLException && ((SQLException) ex).getErrorCode() == 20221)
            {
              // Error code 20221 maps to the EDIT_THRESHOLDS_INSUFFICIENT_PRIV_ERROR_MSG message.
              ResourceBundle grb = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);              
              viewBean.setError(grb.getString("EDIT_THRESHOLDS_INSUFFICIENT_PRIV_ERROR_MSG"), false);
            }
            else
            {             
              // Any other failure shows ERR_GET_DATA_FROM_REPOS with the target name and exception
              // message, and is logged with its stack trace.
              ResourceBundle mntrBundle = MntrResourceBundle.getBundle(MntrResourceBundle.class.getName(), 
                                                          request.getLocale());
              viewBean.setError(MessageFormat.format(mntrBundle.getString("ERR_GET_DATA_FROM_REPOS"), 
                                                     targetName, ex.getMessage()), false);
              m_log.error("Group Admin Object cannot be initialized");
              m_log.error(ex.getMessage(), ex);
            }
          }


          // Columns are read even after a failed load; an empty list gets five default columns.
          List columnList = grpAdmObj.getColumns();

          // add the default columns if none are defined
          if (columnList.size() == 0)
          {
            // Defaults get display orders 0 to 4: targetName, typeName, status, alerts,
            // policyviolation, each abbreviated by the column controller for the request.
            GroupColumnInfo colInfo = new GroupColumnInfo();
            colInfo.setColumnType(3);
            colInfo.setPropertyName("targetName");
            colInfo.setDisplayOrder(0);
            colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
            grpAdmObj.addColumn(colInfo);

            colInfo = new GroupColumnInfo();
            colInfo.setColumnType(3);
            colInfo.setPropertyName("typeName");
            colInfo.setDisplayOrder(1);
            colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
            grpAdmObj.addColumn(colInfo);

            colInfo = new GroupColumnInfo();
            colInfo.setColumnType(3);
            colInfo.setPropertyName("status");
            colInfo.setDisplayOrder(2);
            colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
            grpAdmObj.addColumn(colInfo);

            colInfo = new GroupColumnInfo();
            colInfo.setColumnType(3);
            colInfo.setPropertyName("alerts");
            colInfo.setDisplayOrder(3);
            colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
            grpAdmObj.addColumn(colInfo);

            colInfo = new GroupColumnInfo();
            colInfo.setColumnType(3);
            colInfo.setPropertyName("policyviolation");
            colInfo.setDisplayOrder(4);
            colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
            grpAdmObj.addColumn(colInfo);
          }

          // Each dashboard preference is filled only when absent, so stored values survive; the
          // defaults are refresh time "1", view type "Full" and alert table "On".
          if (grpAdmObj.getPref("Dashboard_Refresh_Time") == null)
          {
            grpAdmObj.setPref("Dashboard_Refresh_Time", "1");
          }

          if (grpAdmObj.getPref("Dashboard_View_Type") == null)
          {
            grpAdmObj.setPref("Dashboard_View_Type", "Full");
          }

          if (grpAdmObj.getPref("Dashboard_Alert_Table") == null)
          {
            grpAdmObj.setPref("Dashboard_Alert_Table", "On");
          }

        }
        
        else
        {
          // Without a target name the page creates a new target: privilege is checked, only four
          // default columns are added (no policyviolation), preferences are set unconditionally
          // and the time zone is cleared.
          grpAdmObj.checkCreatePropGroupPriv(request);

          GroupColumnInfo colInfo = new GroupColumnInfo();
          colInfo.setColumnType(3);
          colInfo.setPropertyName("targetName");
          colInfo.setDisplayOrder(0);
          colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
          grpAdmObj.addColumn(colInfo);

          colInfo = new GroupColumnInfo();
          colInfo.setColumnType(3);
          colInfo.setPropertyName("typeName");
          colInfo.setDisplayOrder(1);
          colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
          grpAdmObj.addColumn(colInfo);

          colInfo = new GroupColumnInfo();
          colInfo.setColumnType(3);
          colInfo.setPropertyName("status");
          colInfo.setDisplayOrder(2);
          colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
          grpAdmObj.addColumn(colInfo);

          colInfo = new GroupColumnInfo();
          colInfo.setColumnType(3);
          colInfo.setPropertyName("alerts");
          colInfo.setDisplayOrder(3);
          colInfo.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(request, colInfo));
          grpAdmObj.addColumn(colInfo);

          grpAdmObj.setPref("Dashboard_Refresh_Time", "1");
          grpAdmObj.setPref("Dashboard_View_Type", "Full");
          grpAdmObj.setPref("Dashboard_Alert_Table", "On");

          grpAdmObj.setTimezone(null);

        }

        // an optional parameter selects the member target type to use
        String mbrType = request.getParameter("mbrType");
        if (mbrType != null)
        {
          grpAdmObj.setMemberTargetType(mbrType);
        }

        // The admin object is attached and the bean cached before init(request) runs; both request
        // attributes are set afterwards, so later calls in this request skip the cache.
        viewBean.setGroupAdminObject(grpAdmObj);
        // Long.MAX_VALUE is passed as the timeout, unlike page cache entries; the bean stays until
        // removeBoth evicts it.
        cacheMgr.setCachedObject(session, cacheKey, viewBean, Long.MAX_VALUE);
        viewBean.init(request);
        
        request.setAttribute(ADMIN_OBJECT_KEY, grpAdmObj);
        
        // store view bean to request scope
        request.setAttribute(VIEWBEAN_KEY, viewBean);

        // Blanking the name after initialize and caching keeps the copied definition while the
        // page starts with an empty name.
        if (createLikeMode != null && createLikeMode.equals("CreateLike"))
        {
          grpAdmObj.setName("");
        }
      }
      else
      {
        // On a cache hit only the admin object attribute is set; VIEWBEAN_KEY stays unset, so a
        // later getViewBean call in the same request reads the cache again.
        request.setAttribute(ADMIN_OBJECT_KEY, viewBean.getGroupAdminObject());
      }
      
    }

    return viewBean;
  }  
 
  /**
   * Get a group admin object backing specified request
   * 
   * It reuses the one stored in the request, if exist; otherwise, takes it 
   * from the view bean  
   * 
   * @param request
   * @return the group admin object
   * 
   * @see #getViewBean(ServletRequest)
   */
  public static GroupAdminObject getGrpAdmObj(ServletRequest request)
  {
    // The admin object is reused from the request when present; otherwise it is resolved through
    // the one-argument getViewBean, which reads type, target and isDynamicGroup from the request
    // parameters.
    GroupAdminObject grpAdmObj = (GroupAdminObject) request.getAttribute(ADMIN_OBJECT_KEY);
    if (grpAdmObj != null)
    {
      return grpAdmObj;
    }
    GroupViewBean viewBean = getViewBean(request);
    grpAdmObj = viewBean.getGroupAdminObject();
    request.setAttribute(ADMIN_OBJECT_KEY, grpAdmObj);

    // A null admin object is only logged and still returned, so callers must handle null.
    if (grpAdmObj == null)
    {
      m_log.error("Group Admin Object still be null !! ");
    }
    return grpAdmObj;
  }

  
  /**
   * Same lookup as above, but the bean is resolved with the given name and type and as a
   * non-dynamic group.
   */
  public static GroupAdminObject getGrpAdmObj(ServletRequest request, String targetName, String targetType)
  {
    GroupAdminObject grpAdmObj = (GroupAdminObject) request.getAttribute(ADMIN_OBJECT_KEY);
    if (grpAdmObj != null)
    {
      return grpAdmObj;
    }
    GroupViewBean viewBean = getViewBean(request, targetName, targetType);
    grpAdmObj = viewBean.getGroupAdminObject();
    request.setAttribute(ADMIN_OBJECT_KEY, grpAdmObj);

    if (grpAdmObj == null)
    {
      m_log.error("Group Admin Object still be null !! ");
    }
    return grpAdmObj;
  }
  
  /** -- the following function aims to destroy a viewBean instance
   *  -- 1) cleanup the backing group admin object, if necessary
   *  -- 2) remove it from the cache
   *  -- 3) remove the view bean and admin object from the request
   * @param servletRequest
   */
  public static void removeBoth(ServletRequest servletRequest)
  {
    // The key is built from the type and target request parameters only, the same way getViewBean
    // builds it when no explicit name and type are passed.
    HttpServletRequest request = (HttpServletRequest) servletRequest;
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());

    String cacheKey;
    
    String type = request.getParameter("type");
    String targetName = null;
    // With no type parameter an error is logged; the request attributes below are cleared either
    // way.
    if(type == null){
      m_log.error("Cannot build cache key for destroying view bean");
      cacheKey = "";
    }else{
      targetName = request.getParameter("target");
      cacheKey = CACHE_KEY + "?" + type;
      if(targetName != null){
        cacheKey += "&" + targetName;
      }      
    }
    
    // check to see if the view has already been cached.
    GroupViewBean viewBean = (GroupViewBean) cacheMgr.getCachedObject(session, cacheKey);
    if (viewBean != null)
    {
      GroupAdminObject grpAdmObj = viewBean.getGroupAdminObject();
      if (grpAdmObj != null)
      {
        // The admin object is cleaned up before its bean is evicted from the cache.
        grpAdmObj.cleanup();
      }
      cacheMgr.removeCachedObject(session, cacheKey);
    }
    
    request.removeAttribute(VIEWBEAN_KEY);
    request.removeAttribute(ADMIN_OBJECT_KEY);
  }
  


  /**
   * Paths starting with "/" and http or https URLs pass through unchanged; anything else is placed
   * under the console servlet path, for example "page.jsp" becomes that path + "/page.jsp" before
   * URLUtil.getURL.
   */
  public static String prependURL(ServletContext context, String url)
  {
    if ((url.charAt(0) == '/') || (url.startsWith("http://")) || (url.startsWith("https://")))
    {
      return url; // The url is already fully qualified
    }
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + url, null);
  }


  /**
   * The method validates the name of the group.
   * 
   * @param tgtName the name of the group
   * @return errorData containing the error message if the name is not valid 
   */
  public static ErrorData validateName(String tgtName, ServletRequest request)
  {
    // Returns null when the name is valid; otherwise the first failing check (empty, too long, bad
    // character) decides the error.
    ErrorData errorData = null;    
    GroupAdminObject grpAdmObj = getGrpAdmObj(request);
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(),(HttpServletRequest) request);
    ResourceBundle sdkUI = NLSUtil.getBundle(SDKUIMsg.class.getName(),(HttpServletRequest) request);
    String targetType = request.getParameter("type");
    String typeDisplayString = TargetMetricUtil.getLocalizedTargetTypeLabel((HttpServletRequest) request, targetType);
    typeDisplayString = (typeDisplayString == null) ? targetType: typeDisplayString;
    
    // If tgtName is empty or null
    if(tgtName == null || tgtName.trim().length() == 0) 
    {
      errorData= new ErrorData();
      errorData.setAnchorValue("tgtName" );
      // The heading depends on the object kind: system uses GROUP_ADMIN_COMPONENT, group uses
      // GROUP, and anything else, including a null admin object, uses DYNAMIC_GROUP.
      if (grpAdmObj != null && grpAdmObj.isSystem())
        errorData.setErrorMessageBoxText(grb.getString("GROUP_ADMIN_COMPONENT") + ":" + sdkUI.getString("NAME"));
      else if (grpAdmObj != null && grpAdmObj.isGroup())
        errorData.setErrorMessageBoxText(grb.getString("GROUP") + ":" + sdkUI.getString("NAME"));
      else
        errorData.setErrorMessageBoxText(grb.getString("DYNAMIC_GROUP") + ":" + sdkUI.getString("NAME"));        
        
      errorData.setErrorMessageBoxLongDesc(MessageFormat.format(grb.getString("GROUP_ADMIN_NAME_NULL"),
                            typeDisplayString));
      return errorData;
    }
    else if (tgtName.length() > 255) 
    {
      errorData= new ErrorData();
      errorData.setAnchorValue("tgtName" );
      errorData.setErrorMessageBoxText(sdkUI.getString("NAME"));
      errorData.setErrorMessageBoxLongDesc(grb.getString("GROUP_ADMIN_NAME_LENGTH"));
      return errorData;
    }     
    
    // check to see if there are any invalid characters
    // Allowed are letters, digits, space, hyphen(-), dot(.), colon(:), underscore(_)
    // and any non-ASCII character
    
    char [] tgtNameChars = tgtName.toCharArray();
    boolean invalidChar = false;
    // The scan stops at the first disallowed character, since one is enough to reject the name.
    for(int i=0;i<tgtNameChars.length;i++)
    {
      // Codes 48 to 58 cover the digits 0 to 9 and the colon, 65 to 90 are A to Z, 97 to 122 are a
      // to z, and anything above 127 is accepted; for example "prod 1.0" passes while "db/prod"
      // fails at the slash.
      if (!(tgtNameChars[i] == ' '          || 
            tgtNameChars[i] == '-'          || 
            tgtNameChars[i] == '.'          || 
            (tgtNameChars[i] >= 48 && tgtNameChars[i] <=58) || 
            tgtNameChars[i] == ':'           || 
            (tgtNameChars[i] >= 65 && tgtNameChars[i] <=90) || //  A - Z      
            tgtNameChars[i] == '_'           || 
            (tgtNameChars[i] >= 97 && tgtNameChars[i]<=122)  || // a - z
            tgtNameChars[i] > 127)) // unicode characters
      {
        invalidChar = true;
        break;
      }
    }
    
    if(invalidChar)
    {
      errorData= new ErrorData();
      errorData.setAnchorValue("tgtName" );
      errorData.setErrorMessageBoxText(sdkUI.getString("NAME"));
      errorData.setErrorMessageBoxLongDesc(grb.getString("GROUP_ADMIN_NAME_INVALID"));
    }
    
    return errorData;
  }
  
  public static String getDefaultColumnAbbr(GroupColumnInfo groupColumn, HttpServletRequest request)
  {    
    String abbreviation = null;   
    
    // Only column type 0 looks up a metadata label using the member target type, display name and
    // NLS id.
    if(groupColumn.getColumnType() == 0)
    {
      // Generate the abbreviations
      // Try to use the abbreviations specified in the metadata
      abbreviation = TargetMetricUtil.getLocalizedLabel(request,
                                                        groupColumn.getMemberTgtType(), 
                                                        groupColumn.getPropertyDisplayName (),
                                                        groupColumn.getPropertyDisplayNlsId ());
      
    }
    
    // Other column types, or a missing metadata label, fall back to the simple display name cut to
    // 64 characters, so a 70-character name keeps its first 64.
    if(abbreviation == null)
    {      
      // In case the metadata didn't have abbreviations, use the standard method
      String simpleName = GroupManageColumnController.getSimpleColumnDisplayName(request, groupColumn);
      abbreviation = (simpleName.length() > 64) ? simpleName.substring(0,64) : simpleName;                    
    }
    
    return abbreviation;
  }
  
  public static ErrorData validatePercentage(String statusCriterionValue, String fieldValue, ServletRequest request)
  {  
    // Returns null for a valid value; a blank value gives PERCENTAGE_EMPTY, a non-integer gives
    // INTEGER_ERROR, and an integer outside 1 to 100 gives PERCENTAGE_ERROR.
    ErrorData errorData = null;        
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(),(HttpServletRequest) request);
    
    //Check to see if the target status membership field is blank
    if (statusCriterionValue == null || statusCriterionValue.trim().length() == 0)
    {
      errorData= new ErrorData();
      errorData.setAnchorValue(fieldValue);
      errorData.setErrorMessageBoxText(grb.getString("GROUP_ADMIN_MEMBERSHIP") + ":" + grb.getString("AVAILABILITY_DEFINITION_HEADER"));
      errorData.setErrorMessageBoxLongDesc(grb.getString("PERCENTAGE_EMPTY"));
    }
    else
    {
      //Check to see if the target status membership field falls with in 1-100
      try
      {      
        // Integer.parseInt does not trim, so " 50" and "50.5" both reach the INTEGER_ERROR branch,
        // while "0" and "101" fail the range check.
        int percentage = Integer.parseInt(statusCriterionValue);
        if ((percentage <= 0) || (percentage > 100))
        {
          errorData= new ErrorData();
          errorData.setAnchorValue(fieldValue);
          errorData.setErrorMessageBoxText(grb.getString("GROUP_ADMIN_MEMBERSHIP") + ":" + grb.getString("AVAILABILITY_DEFINITION_HEADER"));           
          errorData.setErrorMessageBoxLongDesc(grb.getString("PERCENTAGE_ERROR"));        
        }
      }
      catch (NumberFormatException ex)
      {
        errorData= new ErrorData();
        errorData.setAnchorValue(fieldValue);
        errorData.setErrorMessageBoxText(grb.getString("GROUP_ADMIN_MEMBERSHIP") + ":" + grb.getString("AVAILABILITY_DEFINITION_HEADER"));           
        errorData.setErrorMessageBoxLongDesc(grb.getString("INTEGER_ERROR"));        
        m_log.error(ex.getMessage());
      }
    }
    return errorData;
  }
  
  public static ErrorData validateNumber(String statusCriterionValue, String fieldValue, ServletRequest request)
  {
    ErrorData errorData = null;    
    // The upper bound comes from the member count of the request's admin object.
    GroupAdminObject grpAdmObj = getGrpAdmObj(request);
    ResourceBundle grb = NLSUtil.getBundle(GroupsMsg.class.getName(),(HttpServletRequest) request);
    
    //Check to see if the target status membership field is blank
    if (statusCriterionValue == null || statusCriterionValue.trim().length() == 0)
    {
      errorData= new ErrorData();
      errorData.setAnchorValue(fieldValue);
      errorData.setErrorMessageBoxText(grb.getString("GROUP_ADMIN_MEMBERSHIP") + ":" + grb.getString("AVAILABILITY_DEFINITION_HEADER"));
      errorData.setErrorMessageBoxLongDesc(grb.getString("NUMBER_EMPTY"));
      
    }
     else
    {
       //Check to see if the target status membership field falls with in 1- total no of members
       int total_members = (grpAdmObj == null) ? 0 : grpAdmObj.getMembers().size();       
      try
      {   
        int number = Integer.parseInt(statusCriterionValue);        
        if ((number <= 0) || (number > total_members))
        {
          errorData= new ErrorData();
          errorData.setAnchorValue(fieldValue);
          errorData.setErrorMessageBoxText(grb.getString("GROUP_ADMIN_MEMBERSHIP") + ":" + grb.getString("AVAILABILITY_DEFINITION_HEADER"));           
          String longDesc = grb.getString("NUMBER_ERROR");
          // The SPECIFY_NUMBER hint is appended only when the group has more than one member; with
          // 5 members "6" fails and names 5 as the limit, while "5" passes.
          if (total_members > 1)
            longDesc += MessageFormat.format( grb.getString("SPECIFY_NUMBER"), String.valueOf(total_members));
          errorData.setErrorMessageBoxLongDesc(longDesc);       
        }
      }
      catch (NumberFormatException ex)
      {
        errorData= new ErrorData();
        errorData.setAnchorValue(fieldValue);
        errorData.setErrorMessageBoxText(grb.getString("GROUP_ADMIN_MEMBERSHIP") + ":" + grb.getString("AVAILABILITY_DEFINITION_HEADER"));           
        errorData.setErrorMessageBoxLongDesc(grb.getString("INTEGER_ERROR"));        
        m_log.error(ex.getMessage());
      }
    }
    return errorData;
  }
  
  /**
   * Unlike getViewBean, this does not close the connection; closing it is left to the caller.
   */
  public static final Connection getConnection(HttpServletRequest request) throws SQLException
  {
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(request.getSession()
                                                                           .getServletContext(),
                                                                           ConnectionService.class.getName());
    Connection connection = null;
    connection = connSrv.getConnection(request);
    return connection;
  }
  
  public static Object getPageCache(HttpServletRequest request, String cacheName)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(),
                                                                      CacheManager.class.getName());
    HttpSession session = request.getSession();
    // Page caches are session-scoped entries in the same cache manager, stored under caller-chosen
    // names.
    Object cachedObj = cacheManager.getCachedObject(session, cacheName);
    return cachedObj;
  }

  public static void savePageCache(HttpServletRequest request, Object object, String cacheName)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(),
                                                                      CacheManager.class.getName());
    // Page entries use CACHE_TIMEOUT_VALUE, not the Long.MAX_VALUE timeout used for view beans.
    cacheManager.setCachedObject(request.getSession(), cacheName, object, CACHE_TIMEOUT_VALUE);
  }

  public static void removePageCache(HttpServletRequest request, String cacheName)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(request.getSession().getServletContext(),
                                                                      CacheManager.class.getName());
    cacheManager.removeCachedObject(request.getSession(), cacheName);
  }
  
  /**
   * Calls em_group.get_sync_jobs_next_run_time on the execution-context connection and formats the
   * returned timestamp for the client locale in the JVM's default time zone.
   */
  public static String getNextJobSchedule ()
  {    
    String nextjobSchedule ="";
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try
    {    
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String sql = "{ ? = call em_group.get_sync_jobs_next_run_time()}" ;
          
      stmt = (OracleCallableStatement)conn.prepareCall(sql);

      stmt.registerOutParameter(1, OracleTypes.TIMESTAMP ); 
      stmt.execute();  
      
      Timestamp t = stmt.getTimestamp(1);            
      nextjobSchedule = NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(),t, TimeZone.getDefault().getID());            
    }
    catch ( Exception e ) 
    { 
     m_log.error("Exception occurred while getting dbms job schedule\n" + e.getMessage() );
    }    finally {         
      // Closes both the statement and the connection with the SDK's own JDBCUtil, not the JDBCUtil
      // imported at the top.
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn, stmt); 
    }
   return nextjobSchedule;
  }

}
