/*
 * Server-side data providers and event handlers for the pages where an administrator views and
 * edits the class-scope and object-scope privileges a user or role holds on each secure resource
 * type. All state lives in a per-session Hashtable fetched through PrivData.getCachedObject under
 * a key string kept in the CacheManager. It holds the bean name, the UserModelBean with its map of
 * SecureResourceGrants per security class, grantee, operation, current type, selection, search,
 * sort, paging, return page and pending error message. Data providers read that table to build
 * DictionaryData rows for rendering, and event handlers change it and pick the next page. The
 * grants summary is loaded into the bean (populateSecureResourceGrantsSummary) and object data is
 * loaded lazily (getSecureObjectInfo) before the object tables read it. The selectedObjects vector
 * built by the batch, bulk, go-to and row-link paths is consumed and cleared by
 * updateEventHandler.
 */
package oracle.sysman.core.sec.authz.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.core.sec.authz.PrivilegePropertiesImpl;
import oracle.sysman.core.sec.authz.SecClassPropertiesImpl;
import oracle.sysman.core.sec.authz.SecurityClassMetadataManagerImpl;
import oracle.sysman.core.sec.factory.GenericBeanFactory;
import oracle.sysman.core.sec.tenancy.EMTenantTypeMetadataManager;
import oracle.sysman.core.sec.tenancy.services.IEMTenantMgr;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.admin.rep.PrivData;
import oracle.sysman.eml.admin.rep.PrivDataHandler;
import oracle.sysman.eml.admin.rep.RepConstants;
import oracle.sysman.eml.admin.rep.UserModelBean;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.SortVector;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Holds only static members; every handler works through the BajaContext it is given and the
 * session cache table, so instances carry no state.
 */
public class ObjectPrivController implements Constants, RepConstants
{
  /**
   * Logs entry and exit at info level, and logs every pending or parsing error message at warn
   * level.
   */
  private static final Category m_log = Category.getInstance(ObjectPrivController.class);

  public ObjectPrivController()
  {
  }

  /**
   * Records the object-table search text in the cache for getObjectScopePrivilegesList to filter
   * on. searchStatus turns false for a missing text, a blank text or the lone "%" wildcard, which
   * makes the table list every object. For example "db%" gives true and "  %  " gives false. The
   * selection is always dropped so the new filter starts with no checked rows, and the table is
   * written back even when the event is null.
   */
  public static EventResult searchTargets(BajaContext context, Page page, PageEvent event)
  {
    Hashtable cacheData = PrivData.getCachedObject(context, getCacheString(context));

    if (event != null)
    {
      String searchStr = event.getParameter("searchStr");

      // The blank and wildcard tests use the trimmed text, but the text stored below keeps the
      // spaces the user typed.
      if (searchStr == null || "".equals(searchStr.trim()) || "%".equals(searchStr.trim()))
        cacheData.put("searchStatus", Boolean.valueOf(false));
      else
        cacheData.put("searchStatus", Boolean.valueOf(true));

      // A missing parameter is stored as "" so later reads never get null from this key.
      if (searchStr == null)
        cacheData.put("searchStr", "");
      else
        cacheData.put("searchStr", searchStr);
    }
    cacheData.remove("selectedObjects");
    PrivData.setCachedObject(context, cacheData, getCacheString(context));
    return new EventResult(page);
  }

  /**
   * Resets the object-table search and selection by removing four cache keys. continueHandler and
   * cancelHandler call it while leaving the page so the next visit starts unfiltered. No
   * setCachedObject call follows the removals.
   */
  public static EventResult clearSearch(BajaContext context, Page page, PageEvent event)
  {
    Hashtable cacheData = PrivData.getCachedObject(context, getCacheString(context));
    cacheData.remove("searchStr");
    cacheData.remove("typeChoice");
    cacheData.remove("searchStatus");
    cacheData.remove("selectedObjects");
    return new EventResult(page);
  }

  /**
   * Adapts a RenderingContext to the BajaContext overload below.
   */
  private static void setCacheString(RenderingContext context, String cacheString)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    setCacheString(bajaContext, cacheString);
  }

  /**
   * Stores the session's cache key string through the CacheManager service with a Long.MAX_VALUE
   * lifetime argument. Every PrivData lookup in this class uses the value read back by
   * getCacheString as its key.
   */
  public static void setCacheString(BajaContext context, String cacheString)
  {
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
                              "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = context.getServletRequest().getSession();
    cacheMgr.setCachedObject(session, "cacheStringKey", cacheString, Long.MAX_VALUE);
  }

  /**
   * Rendering-side form of getCacheString, used by the data providers that receive a
   * RenderingContext.
   */
  public static String getCacheString(RenderingContext context)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    return getCacheString(bajaContext);
  }

  /**
   * Returns "" when no key string has been stored, so callers never pass null on to
   * PrivData.getCachedObject.
   */
  public static String getCacheString(BajaContext context)
  {
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context,
                              "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = context.getServletRequest().getSession();
    String cacheStr = (String)cacheMgr.getCachedObject(session, "cacheStringKey");
    if (cacheStr == null)
      return "";
    else
      return cacheStr;
  }

  /**
   * Loads, once per secure resource type, the per-object grants the grantee holds into the
   * SecureResourceGrants entry of the model bean. Its result is an empty DictionaryData, so its
   * only effect is that side effect. Loading happens only when the entry exists and its object
   * data is still null; cancelHandler sets it back to null to force a reload from the repository.
   */
  public static DataObject getSecureObjectInfo(RenderingContext context, String namespaceURI,
                                        String name)
  {
    if (m_log.isInfoEnabled())
      m_log.info("getSecureObjectInfo:Entry");

    int i = 0;
    int j = 0;
    int k = 0;
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page         page = BajaRenderingContext.getPage(context);
    HttpServletRequest req  = bajaContext.getServletRequest();
    DictionaryData     data = new DictionaryData();
    
    String pageName = page.getName();
    String result   = "Incomplete parameters";
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Hashtable cacheData = PrivData.getCachedObject(bajaContext, getCacheString(context));
    String userName     = (String)cacheData.get("granteeName");
    String operation    = (String)cacheData.get("operation");
    String beanName    = (String)cacheData.get("beanName");

    String secClassName = request.getParameter("secureResourceType");

    // In a create-like flow the grants are read from the source grantee (oldGranteeName), so the
    // new user or role starts with a copy of its object grants.
    if (operation != null && operation.trim().equals("createLike"))
      userName = (String)cacheData.get("oldGranteeName");

    // The type named by the request wins and is remembered in the cache; without it the type
    // chosen on an earlier request is used. Most handlers below resolve the type this way.
    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);

    Locale      locale       = req.getLocale();

    // Language and country of the request locale go to the model so names it returns can be
    // localized.
    Map<String,String> localeParams = new HashMap<String,String>();
    localeParams.put("LANG_CODE", locale.getLanguage());
    localeParams.put("COUNTRY_CODE", locale.getCountry());

    Vector permObjects = new Vector();
    // With no model bean, or no grants map yet, nothing is loaded and the method only returns the
    // empty data.
    if (modelBean != null && modelBean.getResourcePrivileges() != null)
    {
      SecureResourceGrants secureGrants = (SecureResourceGrants)modelBean.getResourcePrivileges().get(secClassName);
      // A null object list marks "not loaded"; an already loaded list, even an empty one, is left
      // untouched so in-memory edits are kept.
      if (secureGrants != null && secureGrants.getObjectData() == null)
      {
        try
        {
          EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
          Connection conn = EMSecurityContext.getConnection();
          SecureResourceModel secModel = new SecureResourceModel();
          SecureResourcePermission[] secPermResources = secModel.getSecureResourcePermission(conn, secClassName,
                                                            userName, localeParams);
          // Permissions without a SecureResource are dropped, so every stored entry has a resource
          // for the table code to read.
          for (i = 0; (secPermResources != null) && i < secPermResources.length; i++)
          {
            if (secPermResources[i].getSecureResource() != null)
                permObjects.add(secPermResources[i]);
          }
        }
        catch (Exception e)
        {
          System.out.println(e);
          m_log.info(e);
          throw new RuntimeException(e);
        }
        // The collected list, possibly empty, becomes the editable working copy for this type.
        secureGrants.setObjectData(permObjects);
        secureGrants.setVisited(true);
      }
    }
    return data;
  }

  /**
   * Builds the class-scope privileges page: header and title, role and wizard-step flags,
   * view-mode flag, table-action flag, the privilege rows and the pending error result. It first
   * calls getSecureObjectInfo so object data for the type is loaded before the page is shown.
   */
  public static DataObject getClassScopeResources(RenderingContext context, String namespaceURI,
                                           String name)
  {
    if(m_log.isInfoEnabled())
       m_log.info("getClassScopeResources:Entry");

    int i = 0;
    int j = 0;
    int k = 0;
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page        page        = BajaRenderingContext.getPage(context);
    //get the request context
    HttpServletRequest  req   = bajaContext.getServletRequest();
    DictionaryData      data  = new DictionaryData();
    String pageName = page.getName();
    String result   = "Incomplete parameters";
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Hashtable cacheData = PrivData.getCachedObject(bajaContext, getCacheString(context));
    String grantee      = (String)cacheData.get("granteeName");
    String operation    = (String)cacheData.get("operation");
    String beanName    = (String)cacheData.get("beanName");

    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);
    // Called for its side effect only: the object grants get loaded into the bean; the returned
    // object is discarded.
    DataObject dataObj = getSecureObjectInfo(context, namespaceURI, grantee);

    // A missing view-mode flag means the page is editable.
    String viewMode = (String) cacheData.get("viewModeProperty");

    if (viewMode == null)
    {
      viewMode = "false";
    }
    data.put("viewModeProperty", viewMode);

    // beanName must be in the cache; the equals call on it needs a non-null value.
    if (beanName.equals("rolesBean"))
      data.put("isRole", "true");
    else
      data.put("isRole", "false");

    // The wizard step train is shown only for the add, createLike and edit operations. For example
    // "view" or a null operation gives "na", and "edit" on the roles bean gives "role".
    if (operation == null || (!operation.equals("add")
            && !operation.equals("createLike") && !operation.equals("edit")))
      data.put("includeStepsNode", "na");
    else
    {
      if (beanName.equals("rolesBean"))
        data.put("includeStepsNode", "role");
      else
        data.put("includeStepsNode", "admin");
    }

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      request);

    // The pending error is read now but removed from the cache only at the end, after it has been
    // copied into the page data.
    String errMsg = (String)cacheData.get("errMsg");
    if (errMsg == null)
      errMsg = "";

    // The table is fetched again by the same key before the rest of the page is built.
    cacheData = PrivData.getCachedObject(bajaContext, getCacheString(context));
    if (grantee != null)
      data.put("granteeName", grantee);
    if (operation != null)
      data.put("operation", operation);

    // Title

    String header =  null;
    // edit picks the EDIT_ prefix, add and createLike pick CREATE_, and anything else, null
    // included, picks VIEW_. The grantee fills the {0} slot, and a type-specific suffix is
    // appended below.
    if ("edit".equals(operation))
    {
      if ("rolesBean".equals(beanName))
        header = MessageFormat.format(rb.getString("EDIT_ROLE"), grantee);
      else
        header = MessageFormat.format(rb.getString("EDIT_USER"), grantee);
    }
    else if ("add".equals(operation) || "createLike".equals(operation))
    {
      if ("rolesBean".equals(beanName))
        header = MessageFormat.format(rb.getString("CREATE_ROLE"), grantee);
      else
        header = MessageFormat.format(rb.getString("CREATE_USER"), grantee);
    }
    else
    {
      if ("rolesBean".equals(beanName))
        header = MessageFormat.format(rb.getString("VIEW_ROLE"), grantee);
      else
        header = MessageFormat.format(rb.getString("VIEW_USER"), grantee);
    }
    // The header shows the class's localized display name, or the raw class name when no metadata
    // exists for it.
    SecurityClassMetadataManagerImpl secManager =
      SecurityClassMetadataManagerImpl.getInstance();
    SecClassPropertiesImpl secProps = secManager.getSecurityClass(secClassName);

    String secClassHeaderName;
    if (secProps == null)
    {
      secClassHeaderName = secClassName;
    }
    else
    {
      secClassHeaderName = secProps.getSecClassDisplayName(request);
    }

    // In view mode the suffix reads as viewing privileges; otherwise it reads as managing them.
    if (viewMode.equals("true"))
    {
      header += MessageFormat.format(rb.getString("VIEW_OBJECT_PRIVILEGE_HEADER"),
                                     secClassHeaderName);
    }
    else
    {
      header += MessageFormat.format(rb.getString("MANAGE_OBJECT_PRIVILEGE_HEADER"),
                                     secClassHeaderName);
    }
    data.put("editHeader", header);

    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));
    // Row data comes from getClassScopePrivilegesList, which uses the same type and view-mode
    // rules.
    GenDataObjectList list = getClassScopePrivilegesList(bajaContext, page, cacheData,
                                      getCacheString(context), beanName);

    SecurityClassMetadataManagerImpl scManager =
    SecurityClassMetadataManagerImpl.getInstance();


    // The privilege-list selector is 3 for the roles bean, 2 for a user whose isSuper flag is
    // "true" after trimming, and 1 otherwise.
    String isSuperString = (String)cacheData.get("isSuper");
    PrivilegePropertiesImpl privProps[] = null;
    int type = 1;

    if (beanName.equals("rolesBean"))
      type = 3;
    else if (isSuperString == null || !isSuperString.trim().equals("true"))
      type = 1;
    else
      type = 2;
    privProps = scManager.getClassScopePrivilegesForUI(secClassName, type);

    // showtableactions is set only when the class has class-scope privileges for that selector,
    // and is "false" in the view operation or in view mode.
    if (privProps != null && privProps.length > 0)
    {
      if ("view".equals(operation))
      {
        data.put("showtableactions", "false");
      }
      else
      {
        viewMode = (String) cacheData.get("viewModeProperty");

        if (viewMode == null)
          viewMode = "false";

        if (viewMode.equals("true"))
          data.put("showtableactions", "false");
        else
          data.put("showtableactions", "true");
      }
    }

    data.put("row", list);

    // The pending error is shown once: it goes into the page data, is removed from the cache and
    // the table is written back, so the next render reports success.
    if (errMsg != null && errMsg.length() > 0)
    {
      data.put("updateResult","updateFailed");
      data.put("errMsg",errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      PrivData.setCachedObject(bajaContext, cacheData, getCacheString(context));
    }
    else
    {
      data.put("updateResult","updateSucceeded");
    }
    if (m_log.isInfoEnabled())
      m_log.info("exiting");
    return data;
  }


  /**
   * Returns one row per class-scope privilege offered for the grantee kind and tenant type, with
   * display name, description, internal name and a "true"/"false" selected flag. In view mode only
   * selected privileges are listed; for example, with privileges A, B and C offered and only B
   * granted, view mode shows just B. The list is empty when the grants map exists but has no entry
   * for the type.
   */
  public static GenDataObjectList getClassScopePrivilegesList(BajaContext bajaContext,
        final Page page, Hashtable cacheData, String cacheString, String beanName)
  {
    int i = 0;
    int j = 0;
    int k = 0;
    HttpServletRequest m_request = bajaContext.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      m_request);
    GenDataObjectList list    = new GenDataObjectList(true);

    // The model bean must be in the cache under beanName; it is dereferenced below without a null
    // check.
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    String viewMode = (String) cacheData.get("viewModeProperty");

    if (viewMode == null)
    {
      viewMode = "false";
    }

    HashMap objectPrivs = modelBean.getResourcePrivileges();
    boolean isEditable = true;
    String secClassName = m_request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    SecureResourceGrants secureObjects = null;
    // With no grants map at all, a fresh empty grants object is used, so every privilege is listed
    // unselected.
    if (objectPrivs != null)
    {
      secureObjects = (SecureResourceGrants)objectPrivs.get(secClassName);
    }
    else
    {
      secureObjects = new SecureResourceGrants();
    }

    if (secureObjects != null)
    {
      SecurityClassMetadataManagerImpl scManager =
        SecurityClassMetadataManagerImpl.getInstance();

      String isSuperString = (String)cacheData.get("isSuper");
      PrivilegePropertiesImpl privProps[] = null;
      int type = 1;

      if (beanName.equals("rolesBean"))
        type = 3;
      else if (isSuperString == null || !isSuperString.trim().equals("true"))
        type = 1;
      else
        type = 2;

      // The grantee's tenant comes from the cache, or from the logged-in user's tenant when none
      // is cached. Its type name narrows the privileges offered, and a lookup failure aborts
      // rendering unchecked.
      String tenantName = (String)cacheData.get("userTenantKey");

      if (tenantName == null) {
        tenantName = EMSecurityContext.getSecurityContext().getUserTenant();
      }

      String tenantTypeName;
      try {
        tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class)
          .getEMTenantByName(tenantName).getTypeName();
      }
      catch (EMSecLocalizedException e)
      {
        throw new RuntimeException(e);
      }

      privProps = scManager.getClassScopePrivilegesForUI(secClassName, type, tenantTypeName);
      SecClassPropertiesImpl secClassProps = scManager.getSecurityClass(secClassName);

      // The class's own bundle replaces the admin bundle; if it cannot be loaded, the error is
      // logged and the admin bundle is used again.
      try
      {
        rb = NLSUtil.getBundle(secClassProps.getResourceBundle(), m_request);
      }
      catch (Exception e)
      {
        m_log.error("Missing resource bundle Exception " + e.getMessage());
        m_log.warn("errMsg=" + e.getMessage());
        rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), m_request);
      }

      // Null entries in the metadata array are skipped rather than rendered as blank rows.
      for (i = 0; i < privProps.length; i++)
      {
        DictionaryData oneRow = new DictionaryData();
        if (privProps[i] != null)
        {
          String privName = privProps[i].getPrivName();
          oneRow.put("value",
          privProps[i].getPrivDisplayName(m_request));
          oneRow.put("priv_desc",
          privProps[i].getPrivDescription(m_request));
          oneRow.put("priv_name", privName);
          // Selection is tested against the class privileges currently held in the grants, which
          // updateClassScopePrivileges replaces on each submit.
          String selected = isSystemPrivilegeSelected(
          secureObjects.getClassPrivileges(), privName);
          oneRow.put("selected", selected);
          // Editable mode lists every privilege; view mode lists only those already granted.
          if (viewMode.equals("false") || (viewMode.equals("true") && selected.equals("true")))
          {
            list.addItem(oneRow);
          }
        }
      }
    }
    return list;
  }

  /**
   * Linear search of a vector of privilege names. It returns the string "true" or "false" because
   * table rows hold string values. A null vector, or a null or empty name, gives "false", and so
   * do null entries; for example ["VIEW","EDIT"] with "EDIT" gives "true".
   */
  private static String isPrivilegeSelected(Vector privs, String privName)
  {
    String result = "false";

    if (privs == null || privName == null || privName.length() < 1)
    {
      return result;
    }

    for (int i = 0; i < privs.size(); i++)
    {
      String priv = (String)privs.elementAt(i);

      if (privName != null && priv != null && priv.equals(privName))
      {
        result = "true";
        break;
      }
    }

    return result;
  }

 /**
  * Same search as isPrivilegeSelected, used for the class-scope privileges held in
  * SecureResourceGrants.
  */
 private static String isSystemPrivilegeSelected(Vector sysPrivs, String privName)
  {
    String result = "false";

    if (sysPrivs == null || privName == null || privName.length() < 1)
    {
      return result;
    }

    for (int i = 0; i < sysPrivs.size(); i++)
    {
      String sysPriv = (String)sysPrivs.elementAt(i);

      if (privName != null && sysPriv != null && sysPriv.equals(privName))
      {
        result = "true";
        break;
      }
    }

    return result;
  }


    /**
     * Looks up a bundle string with a fallback. A null bundle yields "" because dispLabel keeps
     * its initial value. A missing key throws MissingResourceException, which is caught and
     * replaced by defValue, and a null result is replaced by defValue too.
     */
    public static String getStringFromResourceBundle(ResourceBundle rb, String nlsId,
                                                     String defValue)
    {
      String dispLabel= "";
      try
      {
      if(rb!=null) {
          dispLabel=rb.getString(nlsId);
      }
      if(dispLabel==null) {
          dispLabel=defValue;
      }
      }
    catch(Exception e)
    {
      // Only reached from the getString call, which happens only when rb is non-null, so
      // rb.getClass is safe to call here.
      m_log.error("The resource bundle name= " +rb.getClass().toString()+" and the nls id= "+ nlsId +" and the default value passed = "+ defValue  + " the error message thrown is " + e.getMessage());
      dispLabel=defValue;
    }
    return dispLabel;
  }


  /**
   * Builds the page for editing object-level privileges on one or more selected objects. It shows
   * header and title, role flag and one row per object-scope privilege the grantee may receive,
   * with selected, disabled and included-privilege text per row. When reached from a row link, the
   * single object's current privileges are pre-checked; with several objects selected all rows
   * start unchecked.
   */
  public static DataObject getObjectPrivilegeList(RenderingContext context, String namespaceURI,
                                           String name)
  {
    if(m_log.isInfoEnabled())
       m_log.info("getObjectPrivilegeList:Entry");

    int i = 0;
    int j = 0;
    int k = 0;
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    Page        page        = BajaRenderingContext.getPage(context);
    HttpServletRequest  req = bajaContext.getServletRequest();
    DictionaryData      data   = new DictionaryData();
    String pageName = page.getName();
    String result   = "Incomplete parameters";
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Hashtable cacheData = PrivData.getCachedObject(bajaContext, getCacheString(context));
    String grantee      = (String)cacheData.get("granteeName");
    String operation    = (String)cacheData.get("operation");
    String beanName     = (String)cacheData.get("beanName");

    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
         if (beanName.equals("rolesBean"))
            data.put("isRole", "true");
         else
            data.put("isRole", "false");

    String errMsg = (String)cacheData.get("errMsg");
    if (errMsg == null)
      errMsg = "";
    GenDataObjectList list    = new GenDataObjectList(true);
    
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      request);

    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String header = null;
    // Only edit picks the EDIT_ prefix here; every other operation, view included, picks CREATE_.
    if ("edit".equals(operation))
    {
      if ("rolesBean".equals(beanName))
        header = MessageFormat.format(rb.getString("EDIT_ROLE"), grantee);
      else
        header = MessageFormat.format(rb.getString("EDIT_USER"), grantee);
    }
    else
    {
      if ("rolesBean".equals(beanName))
        header = MessageFormat.format(rb.getString("CREATE_ROLE"), grantee);
      else
        header = MessageFormat.format(rb.getString("CREATE_USER"), grantee);
    }

    // The grantee's tenant name comes from the cache with no fallback; the tenant lookups below
    // use it as is.
    String granteeTenantName = (String)cacheData.get("userTenantKey");

    SecurityClassMetadataManagerImpl secManager =
      SecurityClassMetadataManagerImpl.getInstance();
    SecClassPropertiesImpl secProps = secManager.getSecurityClass(secClassName);

    String secClassHeaderName;
    if (secProps == null)
    {
      secClassHeaderName = secClassName;
    }
    else
    {
      secClassHeaderName = secProps.getSecClassDisplayName(request);
    }

    header += MessageFormat.format(
    rb.getString("MANAGE_OBJECT_PRIVILEGE_HEADER"), secClassHeaderName);

    data.put("editHeader", header);

    data.put("title", MntrUtil.getFormattedPageTitle(bajaContext.getServletRequest(), header));

    // These parameters come from the URL built by getEditObjectPrivsUrl for a single-object edit.
    String objectName = request.getParameter("objectName");
    String objectType = request.getParameter("objectType");
    String objectGuid = request.getParameter("objectGuid");
    String objectOwner = request.getParameter("objectOwner");
    String objectTenantId = request.getParameter("objectTenantId");

    // A row link replaces the selection with that one object's permission entry, looked up in the
    // grants. objectGuid must be present whenever objectName and objectType are, since it is
    // dereferenced. The fixed id constant is excluded by this test.
    if (objectName != null && objectType != null && !objectGuid.equals("0000000000000000") &&
        modelBean != null && modelBean.getResourcePrivileges().get(secClassName) != null)
    {
      SecureResourceGrants secGrants = (SecureResourceGrants)
                                modelBean.getResourcePrivileges().get(secClassName);
      SecureResource secureObject = new SecureResource(secClassName, objectName, objectType,
                                                       objectGuid);
      SecureResourcePermission permObject = secGrants.getSecurePermissionObject(secureObject);
      Vector   selObjects = new Vector();
      selObjects.add(permObject);
      cacheData.put("selectedObjects", selObjects);
    }

    // The class's bundle replaces the admin bundle when metadata exists; a load failure is logged
    // and the admin bundle kept.
    SecClassPropertiesImpl secClassProps = new SecClassPropertiesImpl();

    if (secClassName != null)
      secClassProps = SecurityClassMetadataManagerImpl.getInstance().getSecurityClass(secClassName);

    if (secClassProps != null)
    {
      try
      {
        rb = NLSUtil.getBundle(secClassProps.getResourceBundle(), request);
      }
      catch (Exception e)
      {
        m_log.error("Missing Resource bundle Exception " + e.getMessage());
        m_log.warn("errMsg=" + e.getMessage());
      }
    }

    SecurityClassMetadataManagerImpl scManager =
      SecurityClassMetadataManagerImpl.getInstance();

    // Same selector rule as the class-scope page: 3 for roles, 2 for a super user, 1 otherwise,
    // with a private role overriding it to 4.
    String isSuperString = (String)cacheData.get("isSuper");

    PrivilegeProperties privProps[] = null;
    int type = 1;

    if (beanName.equals("rolesBean"))
      type = 3;
    else if (isSuperString == null || !isSuperString.trim().equals("true"))
      type = 1;
    else
      type = 2;

      String isPrivateRole = (String) cacheData.get("isPrivateRoleBoolean");
      if("true".equals(isPrivateRole)){
        type = 4;
      }

    // Pre-checked privileges come only from a selection of exactly one object; a bulk selection of
    // several leaves every row unchecked.
    Vector selObjects = (Vector)cacheData.get("selectedObjects");
    Vector selPrivs   = new Vector();
    if (selObjects != null && selObjects.size() == 1)
    {
      SecureResourcePermission permObject;
      permObject = (SecureResourcePermission)selObjects.get(0);
      if (permObject != null)
      {
        ArrayList tempList;
        tempList = permObject.getObjectPrivileges();
        for (i = 0; (tempList != null) && i < tempList.size(); i++)
        {
          selPrivs.add(tempList.get(i));
        }
      }
    }

    // Privileges allowed by the tenant relation between grantee and object; an empty list means no
    // restriction. Lookup failures abort rendering unchecked.
    List<PrivilegeProperties> applicablePrivileges;
    try
    {
      applicablePrivileges = getApplicablePrivileges(granteeTenantName, objectTenantId, secClassName);
    }
    catch (EMSecLocalizedException e)
    {
      throw new RuntimeException(e);
    }

    String tenantTypeName;
    try
    {
      tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class)
        .getEMTenantByName(granteeTenantName).getTypeName();
    }
    catch (EMSecLocalizedException e)
    {
      throw new RuntimeException(e);
    }

    // The offered privileges are cut down to the applicable ones when that list is non-empty, and
    // the applicable entry is the one kept. For example, offered [A,B,C] with applicable [B] shows
    // only B, while an empty applicable list shows A, B and C.
    privProps = scManager.getObjectScopePrivilegesForUI(secClassName, type, tenantTypeName);

    List<PrivilegeProperties> privsToDisplay = new ArrayList<PrivilegeProperties>();
    for (i = 0; (privProps != null) && i < privProps.length; i++)
    {
      String privName = privProps[i].getPrivName();
      if (!applicablePrivileges.isEmpty())
      {
        for (PrivilegeProperties applicablePrivs : applicablePrivileges)
        {
          if (applicablePrivs.getPrivName().equals(privName))
            privsToDisplay.add(applicablePrivs);
        }
      }
      else
      {
        privsToDisplay.add(privProps[i]);
      }
    }

    for (PrivilegeProperties privProp : privsToDisplay)
    {
      String privName = privProp.getPrivName();
      DictionaryData oneRow = new DictionaryData();
      oneRow.put("value", privProp.getPrivDisplayName(request.getLocale()));
      oneRow.put("priv_desc", privProp.getPrivDescription(request.getLocale()));
      oneRow.put("priv_name", privName);
      String selected = isPrivilegeSelected(selPrivs, privName);
      oneRow.put("selected", selected);
      // A row is disabled when isPrivilegeDisabled says the current user may not grant it on an
      // object owned by someone else.
      String isDisabled = isPrivilegeDisabled(privName, objectOwner);
      oneRow.put("disabled", isDisabled);
      // The first string covers privileges that directly include this one, the second the full
      // inclusion list, both rendered by PrivDataHandler.
      String includedPrivsString = PrivDataHandler.getIncludedPrivsString(request,privProp.getDirectIncludeInPrivs());
      String includedPrivsStringList = PrivDataHandler.getIncludedPrivsStringList(request,privProp.getIncludeInPrivs());
      oneRow.put("includedPrivsString", includedPrivsString);
      oneRow.put("includedPrivsStringList", includedPrivsStringList);
      list.addItem(oneRow);
    }

    data.put("row", list);

    // The pending error is shown once and then removed from the cache, as on the class-scope page.
    if (errMsg != null && errMsg.length() > 0)
    {
      data.put("updateResult","updateFailed");
      data.put("errMsg",errMsg);
      m_log.warn("errMsg="+errMsg);
      cacheData.remove("errMsg");
      PrivData.setCachedObject(bajaContext, cacheData, getCacheString(context));
    }
    else
    {
      data.put("updateResult","updateSucceeded");
    }
    if (m_log.isInfoEnabled())
       m_log.info("exiting");
    return data;
  }

  /**
   * Builds the object-scope table page: grantee and operation, the resource-selection popup
   * script, sortable column headers, the filtered and sorted rows, search text, action flags,
   * paging values and the row-limit notice. Rows come from getObjectScopePrivilegesList. The model
   * bean and the grants entry for the type must be present with loaded object data, as they are
   * dereferenced here.
   */
  public static DataObject getObjectScopeResources(final RenderingContext context,
                                  String namespaceURI,
                                  String name)
  {
    if (m_log.isInfoEnabled())
      m_log.info("getObjectScopeResources:Entry");
    int i = 0;
    int j = 0;
    int k = 0;
    BajaContext      bajaContext = BajaRenderingContext.getBajaContext(context);
    Page page =  BajaRenderingContext.getPage(context);
  
    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData data        = new DictionaryData();

    String pageName = page.getName();
    String result   = "Incomplete parameters";
    HttpServletRequest httpRequest = bajaContext.getServletRequest();
    HttpSession session = httpRequest.getSession();
    Hashtable cacheData = PrivData.getCachedObject(bajaContext, getCacheString(context));
    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    String userName     = (String)cacheData.get("granteeName");
    String operation    = (String)cacheData.get("operation");

    String secClassName = httpRequest.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String searchStr    = (String)cacheData.get("searchStr") ;
    if (searchStr == null)
       searchStr = "";

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      httpRequest);
    String errMsg = (String)cacheData.get("errMsg");
    if (errMsg == null)
      errMsg = "";

    cacheData = PrivData.getCachedObject(bajaContext, getCacheString(context));
    if (userName != null)
    data.put("granteeName", userName);
    // wizardMode becomes "true" for add, createLike and edit and is passed to the popup URL.
    String wizardMode = "false";
    if (operation != null)
    {
      data.put("operation", operation);
      if (operation.equals("add") || operation.equals("createLike") ||
                                     operation.equals("edit"))
        wizardMode = "true";
    }

    // The popup URL carries the cache key string so the popup works on the same session cache
    // table.
    String popupStr = getObjectSelPopupString(getCacheString(context), secClassName,
                                              wizardMode);
    data.put("popupString", popupStr);

    // The column headers show the sort state saved by doSort; their positions match the sort
    // columns used by sortObjectPrivsTable.
    GenDataObjectList columnHeaderList = getSecureObjectColumnHeaderList(bajaContext,
                                                   cacheData, getCacheString(context));
    data.put("column", columnHeaderList);

    GenDataObjectList list;
    list = getObjectScopePrivilegesList(bajaContext, page, cacheData, getCacheString(context),
                                        beanName);
    data.put("searchStr", searchStr);

    SecurityClassMetadataManagerImpl scManager =
    SecurityClassMetadataManagerImpl.getInstance();

    String isSuperString = (String) cacheData.get("isSuper");
    PrivilegeProperties privProps[] = null;
    int type = 1;

    // Same selector rule as elsewhere, with the private-role override to 4; this lookup uses the
    // variant without a tenant type.
    if (beanName.equals("rolesBean"))
      type = 3;
    else if (isSuperString == null || !isSuperString.trim().equals("true"))
      type = 1;
    else
      type = 2;

    String isPrivateRole = (String) cacheData.get("isPrivateRoleBoolean");
    if("true".equals(isPrivateRole)){
      type = 4;
    }

    privProps = scManager.getObjectScopePrivilegesForUI(secClassName, type);

    if (privProps != null && privProps.length > 0)
    {
      if ("view".equals(operation))
      {
        data.put("showtableactions", "false");
      }
      else
      {
        String viewMode = (String) cacheData.get("viewModeProperty");

        if (viewMode == null)
          viewMode = "false";

        if (viewMode.equals("true"))
          data.put("showtableactions", "false");
        else
        {
          data.put("showtableactions", "true");

          // The inconsistent-count tip appears only in editable mode and only for classes whose
          // metadata asks for it.
          if (scManager.isShowInconsistantObjectCountTip(secClassName))
            data.put("showInconsistantCountTip", "true");
        }
      }
    }
    cacheData = PrivData.getCachedObject(bajaContext, getCacheString(context));
    data.put("row", list);

    // show the table in pages of 25 rows
    list.setStart(0);
    list.setBlockSize(25);

    String val = page.getProperty("privTableValue");
    int start = 0;
    boolean showAll = false;
    if (val == null)
    {
      val = (String)cacheData.get("objectPrivGotoVal");
    }
    else
    {
      cacheData.put("objectPrivGotoVal", val);
    }

    if (val != null && "all".equals(val))
    {
      showAll = true;
    }
    else if (val != null && val.length() > 0)
    {
      try
      {
        start =  Integer.parseInt(val);
      }
      catch (NumberFormatException e)
      {
        errMsg += rb.getString("ERROR_NO_OPERATION");
        m_log.warn("errMsg="+errMsg + " " + "value" + "=" + val);
      }
    }

    HashMap objectPrivs = modelBean.getResourcePrivileges();

    SecureResourceGrants secureObjects = null;

    if (objectPrivs != null)
    {
      secureObjects = (SecureResourceGrants)objectPrivs.get(secClassName);
    }
    else
    {
      secureObjects = new SecureResourceGrants();
    }

    // The notice appears only when the type has more than 2000 objects and the list stopped at
    // exactly 2000 rows. For example, 2500 objects with no filter gives the message filled with
    // 2500.
    if (secureObjects != null && secureObjects.getObjectData().size() > 0)
    {
      Vector objects = secureObjects.getObjectData();
      if (objects !=  null && objects.size() > 2000 && (list.getMax() == 2000))
      {
        data.put("showRowsCountExceeded", "true");
        String info = MessageFormat.format(rb.getString("ROW_LIMIT_EXCEEDED_MSG"),
                                           Integer.valueOf(objects.size()));
        data.put("objectRowsExceededInfo", info);
      }
    }

    // Paging values are published only when the rows exceed one block; "all" resets the start to
    // 0.
    if (list.getMax() > list.getBlockSize())
    {
      if (showAll)
      {
        list.setShowAll(true);
        start = 0;
      }
      else if (start > 0)
      {
          list.setStart(start - 1);
      }

      data.put("privTableBlockSize",  "" + list.getBlockSize());
      data.put("privTableMinValue",  "1");
      data.put("privTableMaxValue",  "" + list.getMax());
      // The published value is 1-based, the inverse of the start - 1 conversion above.
      data.put("privTableValue",  "" + (list.getStart() + 1));


    }

    // The bulk button appears only when at least one row is listed.
    if (list.getMax() > 0)
      data.put("showBulkButton", "true");
    else
      data.put("showBulkButton", "false");
       
    // The pending error, including one added by the paging parse above, is shown once and then
    // removed from the cache.
    if (errMsg != null && errMsg.length() > 0)
    {
      data.put("updateResult", "updateFailed");
      data.put("errMsg", errMsg);
      m_log.warn("errMsg=" + errMsg);
      cacheData.remove("errMsg");
      PrivData.setCachedObject(bajaContext, cacheData, getCacheString(context));
    }
    else
    {
      data.put("updateResult", "updateSucceeded");
    }
    if (m_log.isInfoEnabled())
      m_log.info("exiting");
    return data;
  }

  /**
   * Returns a JavaScript window.open call that opens the resource-selection page in a fixed-size
   * popup. Only the type is URL-encoded; the cache name and wizard flag are inserted as given.
   */
  protected static String getObjectSelPopupString(String cacheName, String secClassName, String wizardMode)
  {
    String str = "window.open('/em/console/admin/rep/selectSecureResource?event=";
    str = str + "disptargets" + "&cache=" + cacheName + "&wizardMode=" + wizardMode + "&" + "secureResourceType" + "=" + encodeUrlParam(secClassName) + "'," ;

    str = str +"'AddTargetPopup','toolbar=no,location=no,directories=no,status=no,menubar=no,scrollbars=yes,resizable=yes,width=650,height=350')";
    return str;
  }

  /**
   * Encodes with UTF-8, which every Java platform must support, so the wrapped exception is not
   * expected; null is passed through as null.
   */
  private static String encodeUrlParam(String value)
  {
    if (value == null)
      return null;
    try
    {
      return URLEncoder.encode(value, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new RuntimeException(e);
    }
  }



  /**
   * Produces the object rows: sorts the grants' object data, filters by the cached search text and
   * builds one row per matching object. Each row holds name, type, localized type, owner, GUID,
   * selected flag, sorted privilege names and, when editable, the edit link, submit action and
   * icon. The model bean and the type's grants entry with loaded object data must be present.
   */
  public static GenDataObjectList getObjectScopePrivilegesList(BajaContext bajaContext,
        final Page page, Hashtable cacheData, String cacheString, String beanName)
  {
    int i = 0;
    int j = 0;
    int k = 0;
    HttpServletRequest m_request = bajaContext.getServletRequest();
    Locale locale                = m_request.getLocale();
    GenDataObjectList list    = new GenDataObjectList(true);
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      m_request);
    // The cumulative selection from getSelectedSecureResources, used to re-check rows across
    // paging and sorting.
    Vector   selVector = (Vector)cacheData.get("selectedObjects");
    String viewMode = (String) cacheData.get("viewModeProperty");

    if (viewMode == null)
    {
      viewMode = "false";
    }

    // Read from the cache but not used further in this method.
    SelectSecureResourceBean secureResources = (SelectSecureResourceBean)
                                   cacheData.get("objectSelector");


    HashMap objectPrivs = modelBean.getResourcePrivileges();
    boolean isEditable = true;
    String iconPath = ServletUtil.getContextPath(m_request, "images/edit_ena.png");
    String secClassName = m_request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    SecClassPropertiesImpl secClassProps = new SecClassPropertiesImpl();
    if (secClassName != null)
      secClassProps = SecurityClassMetadataManagerImpl.getInstance().getSecurityClass(secClassName);

    if (secClassProps != null)
    {
      try
      {
        rb = NLSUtil.getBundle(secClassProps.getResourceBundle(), m_request);
      }
      catch (Exception e)
      {
        m_log.error("Missing Resource bundle Exception " + e.getMessage());
        m_log.warn("errMsg=" + e.getMessage());
      }
    }

    SecureResourceGrants secureObjects = null;
    if (objectPrivs != null)
    {
      secureObjects = (SecureResourceGrants)objectPrivs.get(secClassName);
    }
    else
    {
      secureObjects = new SecureResourceGrants();
    }

    // Sorting happens before filtering, so the 2000-object limit below applies to the sorted
    // order.
    if (secureObjects != null && secureObjects.getObjectData().size() > 0)
    {
      Vector objects = secureObjects.getObjectData();
      objects = sortObjectPrivsTable(bajaContext, cacheData, cacheString, objects);

      // A missing searchStatus counts as true, which with an empty text still lists every object.
      boolean searchStatus;
      if(cacheData.get("searchStatus") == null)
        searchStatus = true;
      else
        searchStatus = ((Boolean)cacheData.get("searchStatus")).booleanValue();

      String searchStr     = (String)cacheData.get("searchStr");
      if (searchStr == null)
      {
        searchStr = "";
      }

      if (searchStr != null)
      {
        // '*' is accepted as a wildcard and treated like '%'.
        searchStr = searchStr.replace('*', '%');
      }
      final int CONTAINS_SEARCH = 0;
      final int STARTS_WITH_SEARCH = 1;
      final int ENDS_WITH_SEARCH = 2;
      final int LIKE_SEARCH = 3;
      int index;
      String searchStrSplit[];
      String name;
      int searchType = -1;

      // No '%' means contains, two or more mean the pattern branch, one at the end means
      // starts-with and one at the start means ends-with. A single '%' in the middle leaves the
      // type at -1, which falls to the pattern branch. For example "ORA%" is starts-with "ORA" and
      // "%DB" is ends-with "DB".
      if (searchStr.indexOf("%") < 0)
        searchType=CONTAINS_SEARCH;
      else if (searchStr.indexOf("%") != searchStr.lastIndexOf("%"))
        searchType=LIKE_SEARCH;
      else if (searchStr.endsWith("%"))
        searchType = STARTS_WITH_SEARCH;
      else if (searchStr.startsWith("%"))
        searchType = ENDS_WITH_SEARCH;

      // Both text and names are upper-cased so matching ignores case.
      searchStr = searchStr.toUpperCase();
      for (i = 0; i < objects.size(); i++)
      {
        DictionaryData oneRow = new DictionaryData();
        SecureResourcePermission permObject = (SecureResourcePermission) objects.elementAt(i);
        SecureResource secureObject = permObject.getSecureResource();
        // The limit counts objects examined, not rows kept, so at most the first 2000 sorted
        // objects can appear even when a filter rejects some of them.
        if (isEditable && i >= 2000)
        {
          // only return the first 2000 objects
          return list;
        }
        if (secureObject != null)
        {
          String objectName = secureObject.getObjectName();
          // Objects with a null or blank name are never listed.
          if (objectName != null && !objectName.trim().equals(""))
          {
            name = objectName.toUpperCase();
            searchStr = searchStr.toUpperCase();
            boolean searchVal = false;
            boolean selectStatus = false;
            if(searchStatus)
            {
               if (searchStr.equals(""))
               {
                  selectStatus = true;
               }
               else
               {
                  switch (searchType)
                  {
                  case CONTAINS_SEARCH:
                      if (name.indexOf(searchStr) >= 0)
                      {
                         selectStatus = true;
                      }
                      break;
                  case STARTS_WITH_SEARCH:
                      if (name.startsWith(searchStr.substring(0, searchStr.length() -1)))
                            selectStatus = true;
                      break;
                  case ENDS_WITH_SEARCH:
                      if (name.endsWith(searchStr.substring(1)))
                         selectStatus = true;
                      break;
                  default:
                      // Pattern match: the text is split on '%', keeping empty pieces. The name
                      // must start with the first piece, then each piece must be found after the
                      // end of the previous match, and the name must end with the last piece
                      // unless the pattern ends in '%'. For example "A%C%E" against "ABCDE" finds
                      // A at 0, C at 2 and E at 4, and the name ends with E, so it matches.
                      searchStrSplit = searchStr.replace('*', '%').split("%", -1);
                      index = 0;
                      searchVal = true;

                      // A failed prefix test leaves selectStatus false, so the object is skipped.
                      if (!name.startsWith(searchStrSplit[0]))
                          break;

                      for (j = 0; j < searchStrSplit.length; j++)
                      {
                        index = name.indexOf(searchStrSplit[j], index);
                        if (index < 0)
                        {
                          searchVal = false;
                          break;
                        }
                        else if (!searchStrSplit[j].equals(""))
                        {
                          index = index + searchStrSplit[j].length();
                        }
                      }
                      if (searchVal && !searchStr.endsWith("%"))
                      {
                        if (name.endsWith(searchStrSplit[searchStrSplit.length - 1]))
                          selectStatus = true;
                      }
                      else if (searchVal)
                        selectStatus = true;
                 }
               }
            }
            else
            {
              // With the search switched off every object with a name is listed.
              selectStatus = true;
            }

            String objectDispType;
            if (selectStatus)
            {
              // The locale codes are placed in the cache because getSecureResourceTypeInfo reads
              // them there when it first loads the type metadata.
              String langCode = locale.getLanguage();
              cacheData.put("LANG_CODE", langCode);
              String countryCode = locale.getCountry();
              cacheData.put("COUNTRY_CODE", countryCode);
              SecureResourceTypeInfo typeInfo = getSecureResourceTypeInfo(
              secureObject.getSecurityClassName(),
              secureObject.getObjectType(), cacheData);

              if (typeInfo != null)
              {
                objectDispType = typeInfo.getObjectTypeNlsedDisplayName(m_request);
              }
              else
              {
                objectDispType = null;
              }

              // Without localized metadata the raw object type is shown.
              if (objectDispType == null)
              {
                objectDispType = secureObject.getObjectType();
              }

              String objectType = secureObject.getObjectType();
              String objectGuid = secureObject.getObjectGuid();
              String objectOwner = secureObject.getObjectOwner();

              ArrayList privArray = permObject.getObjectPrivileges();
              String privString = "";

              oneRow.put("objectName", objectName);
              oneRow.put("objectType", objectType);
              oneRow.put("objectDispType", objectDispType);
              oneRow.put("objectOwner", objectOwner);

              // Checked state comes from the saved selection, compared with
              // SecureResourcePermission.isEqual.
              boolean selected = isSecureResourcePreviouslyAdded(selVector, permObject);

              oneRow.put("selected", selected + "");
              oneRow.put("objectGuid", secureObject.getObjectGuid());
              // Privilege names are mapped to display names, unknown names are skipped and the
              // rest sorted and joined with ", ". For example ["VIEW","EDIT"] shown as "View" and
              // "Edit" becomes "Edit, View".
              List<String> privNamesTranslated =
                      new ArrayList<String>(privArray.size());
              for (j = 0; (privArray != null) && j < privArray.size(); j++)
              {
                String privName = (String)privArray.get(j);

                 PrivilegePropertiesImpl privProps =
                    SecurityClassMetadataManagerImpl.getInstance().getPrivilege(
                      privName);

                if (privProps != null)
                {
                   String dispLabel=privProps.getPrivDisplayName(m_request);
                   privNamesTranslated.add(dispLabel);
                }
              }

                Collections.sort(privNamesTranslated);
               for (String  privNameTranslated : privNamesTranslated)
               {
                     if (privString.equals(""))
                       privString += privNameTranslated;
                     else
                       privString += ", " +privNameTranslated;
                }
              oneRow.put("SelVal", privString);

              // Edit links and the row submit action exist only outside view mode.
              if (viewMode.equals("false"))
              {
                String destUrl = getEditObjectPrivsUrl(objectName, objectType, objectGuid,
                                        objectOwner, secClassName, page, bajaContext,secureObject.getObjectTenantId());
                oneRow.put("destination", destUrl);
                String submitFormExpr = getEditTargetPrivsSubmitForm(secureObject);
                oneRow.put("onClickAction", submitFormExpr);

                if (isEditable)
                {
                  oneRow.put("canEditObjPrivs", "true");
                }
                else
                {
                  oneRow.put("canEditObjPrivs", "false");
                }

                oneRow.put("editpriv", iconPath);
              }
              list.addItem(oneRow);
            }
          }
        }
      }
    }
    return list;
  }

  /**
   * Returns a JavaScript submitForm call on the editUser form that fires
   * updateResourcesClassDataAndFwdReq. The object's name, type, GUID, owner, tenant id and class
   * are passed under the keys that handler reads back. Values are placed between single quotes as
   * they are.
   */
  public static String getEditTargetPrivsSubmitForm(SecureResource resourceObject)
  {
    String submitFormString = null;
    final String formName = "editUser";
    String objectName = resourceObject.getObjectName();
    String objectType = resourceObject.getObjectType();
    String objectGuid = resourceObject.getObjectGuid();
    String objectOwner = resourceObject.getObjectOwner();
    String secClassName = resourceObject.getSecurityClassName();
    String objectTenantId = resourceObject.getObjectTenantId();

    submitFormString = "submitForm('" + formName + "', true, " +
                       "{'event':'updateResourcesClassDataAndFwdReq','" + "object_name" + "':'" + objectName + "','" +
                                                 "object_type" + "':'" + objectType + "','" + "object_guid" + "':'" + objectGuid + "','"+
                                                 "objectOwner" + "':'" + objectOwner + "','" + "objectTenantId" + "':'" + objectTenantId + "','" +
                                                 "secureResourceType" + "':'" + secClassName + "'})";

    return submitFormString;
  }

  /**
   * Builds the URL of the single-object privilege page from the object's identity and class with
   * editType "single". Grantee and operation are added only when the current page is the user or
   * role target-privileges page; getObjectPrivilegeList reads these parameters back.
   */
  public static String getEditObjectPrivsUrl(String objectName, String objectType, String objectGuid,
                                       String objectOwner, String secClassName, Page page,
                                       BajaContext bajaContext, String objectTenantId)
  {
    Hashtable cacheData = PrivData.getCachedObject(bajaContext, getCacheString(bajaContext));
    HashMap propMap = new HashMap();
    propMap.put("editType", "single");
    propMap.put("objectName", objectName);
    propMap.put("objectType", objectType);
    propMap.put("objectGuid", objectGuid);
    propMap.put("objectOwner", objectOwner);
    propMap.put("objectTenantId", objectTenantId);
    propMap.put("secureResourceType", secClassName);
    String destUrl = null;

    if (page.getName().equals("admin/rep/editUserTargetPrivs"))
    {
      String userName     = (String)cacheData.get("granteeName");
      String operation    = (String)cacheData.get("operation");
      propMap.put("granteeName", userName);
      propMap.put("operation", operation);
    }
    else if (page.getName().equals("admin/rep/rolePrivsTargetPriv"))
    {
      String roleName = (String)cacheData.get("granteeName");
      String operation = (String)cacheData.get("operation");
      propMap.put("granteeName", roleName);
      propMap.put("operation", operation);
    }

    String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/editObjectPrivileges");
    destUrl = URLUtil.getURL(pageName, propMap);

    return destUrl;
  }


  /**
   * Sorts the security classes in place for the summary table, by description when the column
   * index is "1" and by display name otherwise. Each position i is compared with every later
   * position j and the two are swapped when out of order, using String.compareTo rather than a
   * locale collator. For example ascending "true" on [B, A] swaps to [A, B]. Any value other than
   * "true" or "false" leaves the order unchanged.
   */
  public static void sortSecureResources(BajaContext bajaContext,
                    SecClassPropertiesImpl[] secClassProps, String columnIndex, String ascending)
  {
    int i = 0;
    int j = 0;
    HttpServletRequest m_request = bajaContext.getServletRequest();
    String object1 = "";
    String object2 = "";
    if (secClassProps != null)
    {
      for (i = 0; i < secClassProps.length; i++)
      {
        for (j = i; j < secClassProps.length; j++)
        {
          if (secClassProps[i] != null && secClassProps[j] != null)
          {
            if (columnIndex.equals("1"))
            {
              object1 = secClassProps[i].getSecClassDescription(m_request);
              object2 = secClassProps[j].getSecClassDescription(m_request);
            }
            else
            {
              object1 = secClassProps[i].getSecClassDisplayName(m_request);
              object2 = secClassProps[j].getSecClassDisplayName(m_request);
            }
          }
          int comparator = object1.compareTo(object2);
          if ((ascending.equals("false") && comparator < 0) ||
             (ascending.equals("true") && comparator > 0))
          {
            SecClassPropertiesImpl temp = secClassProps[i];
            secClassProps[i] = secClassProps[j];
            secClassProps[j] = temp;
          }
        }
      }
    }
  }


  /**
   * Loads the grantee's grants summary (a map from security class to SecureResourceGrants) into
   * the model bean. It loads when the bean is not yet populated, when there is no operation, or
   * when the operation is "viewTargets", so those views always reread it. A create-like flow reads
   * the source grantee. Failures are logged and rethrown, and the model bean must be in the cache.
   */
  public static void populateSecureResourceGrantsSummary(Hashtable cacheData, String beanName) throws Exception
  {
    int i = 0;

    SecureResourceModel secModel;
    int j = 0;
    int k = 0;

    String userName     = (String)cacheData.get("granteeName");
    String operation    = (String)cacheData.get("operation");

    if (operation != null && operation.trim().equals("createLike"))
      userName = (String)cacheData.get("oldGranteeName");

    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    if (!modelBean.isResourcePrivsPopulated() || operation == null ||
           operation.trim().equals("viewTargets"))
    {
      try
      {
        Connection conn = null;
        HashMap resourcePrivs;
        EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        secModel = new SecureResourceModel();
        resourcePrivs = secModel.getSecureResourceGrantsSummary(conn, userName);
        modelBean.setResourcePrivileges(resourcePrivs);
        modelBean.setResourcePrivsPopulated(true);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        m_log.warn("errMsg=" + e.getMessage());
        throw e;
      }
    }
  }


  /**
   * Builds the summary table of security classes for the grantee. Each row holds the class name,
   * description, granted class privileges, count of object grants and a link to the
   * object-privileges page. On the read-only summary pages it sets viewModeProperty and
   * returnPageID in the cache, and it adds empty grants entries to the bean for classes that have
   * none. The list is not paged.
   */
  public static GenDataObjectList getResourcePrivilegesList(final BajaContext bajaContext,
        final Page page, Hashtable cacheData, String cacheString, String beanName)
  {

    int i = 0;
    int j = 0;
    int k = 0;
    HttpServletRequest m_request = bajaContext.getServletRequest();
    SecurityClassMetadataManagerImpl secManager = null;
    SecClassPropertiesImpl secClassProps[] = null;
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      m_request);
    GenDataObjectList list    = new GenDataObjectList(true);
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);

    String isSuperString = (String)cacheData.get("isSuper");
    int type = 1;

    // Same selector rule: 3 for roles, 2 for a super user, 1 otherwise, with a private role
    // overriding it to 4.
    if (beanName.equals("rolesBean"))
      type = 3;
    else if (isSuperString == null || !isSuperString.trim().equals("true"))
      type = 1;
    else
      type = 2;

    String isPrivateRole = (String) cacheData.get("isPrivateRoleBoolean");
    if("true".equals(isPrivateRole)){
      type = 4;
    }

    // The summary must be loaded before the bean's grants map is read below; a failure aborts
    // rendering unchecked.
    try
    {
      populateSecureResourceGrantsSummary(cacheData, beanName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      m_log.warn("errMsg=" + e.getMessage());
      throw new RuntimeException(e);
    }
    String sortColumnIndex = (String) cacheData.get("secResourceSummarySortIndex");
    String sortState = (String) cacheData.get("secResourceSummarySortAscending");

    // Without saved sort state, rows sort ascending by display name.
    if (sortColumnIndex == null)
      sortColumnIndex = "";
    if (sortState == null)
      sortState = "true";

    String editIconPath = ServletUtil.getContextPath(m_request, "images/edit_ena.png");
    String viewIconPath = ServletUtil.getContextPath(m_request, "images/view_ena.png");

    // The tenant comes from the cache or from the logged-in user, and its type selects which
    // classes are offered.
    String tenantName = (String) cacheData.get("userTenantKey");

    if (tenantName == null) {
      tenantName = EMSecurityContext.getSecurityContext().getUserTenant();
    }

    String tenantTypeName;
    try {
      tenantTypeName = GenericBeanFactory.getImpl(IEMTenantMgr.class)
        .getEMTenantByName(tenantName).getTypeName();
    }
    catch (EMSecLocalizedException e)
    {
      throw new RuntimeException(e);
    }

    secManager = SecurityClassMetadataManagerImpl.getInstance();
    secClassProps = secManager.getSecurityClassesForUI(type, tenantTypeName);
    HashMap resourcePrivs = modelBean.getResourcePrivileges();
    String pageName = BajaUtil.getServletContextPath(bajaContext, "admin/rep/editObjectPrivs");
    boolean isEditable = true;

    if (secClassProps != null && secClassProps.length > 0)
    {
          sortSecureResources(bajaContext, secClassProps, sortColumnIndex, sortState);
          for (i = 0; i < secClassProps.length; i++)
           {
             // The EM_CRED_VAULT class is listed only when the restricted-credential configuration
             // property is true.
             if (secClassProps[i].getSecClassName().equalsIgnoreCase("EM_CRED_VAULT"))
             {
               ConfigManager cfm =  ConfigManager.getInstance();
               if(!cfm.getBooleanProperty("oracle.sysman.core.security.creds.enable_restricted_credential", false))
                 continue;
             }

            DictionaryData oneRow = new DictionaryData();
            SecureResourceGrants secureGrants = null;
      // A class whose bundle cannot be loaded is left out of the table entirely.
      if (secClassProps[i] != null)
      {
        try
        {
          rb = NLSUtil.getBundle(secClassProps[i].getResourceBundle(),
            m_request);
        }
        catch (Exception e)
        {
          m_log.error("Missing Resource bundle Exception " + e.getMessage());
          m_log.warn("errMsg=" + e.getMessage());
          continue;
        }
      }
      if (resourcePrivs != null)
      {
        secureGrants = (SecureResourceGrants)resourcePrivs.get(
        secClassProps[i].getSecClassName());

        // A class the grantee holds nothing on gets an empty entry stored in the bean's map, so
        // later pages find grants for it. Without a map the entry is created only for this row.
        if (secureGrants == null)
        {
          secureGrants = new SecureResourceGrants();
          secureGrants.setSecurityClassName(secClassProps[i].getSecClassName());

          resourcePrivs.put(secClassProps[i].getSecClassName(), secureGrants);
        }
      }
      else
      {
        secureGrants = new SecureResourceGrants();
        secureGrants.setSecurityClassName(secClassProps[i].getSecClassName());
      }

      oneRow.put("secureResourceType", secClassProps[i].getSecClassDisplayName(m_request));

      String objectPrivsCountMsg = "-";
      String classPrivsListMsg = "-";
      PrivilegePropertiesImpl classScopeprivProps[] = null;
      PrivilegeProperties objectScopeprivProps[] = null;

      classScopeprivProps = secManager.getClassScopePrivilegesForUI(
      secClassProps[i].getSecClassName(), type);
      objectScopeprivProps = secManager.getObjectScopePrivilegesForUI(
      secClassProps[i].getSecClassName(), type);
                  // Class privileges show "NA" when the class offers none for this selector, "-"
                  // when none are held, and otherwise the display names joined with ", ". For
                  // example two known privileges give "Operator, View", and a list whose names are
                  // all unknown ends as "" and becomes "-".
                  if (classScopeprivProps != null && classScopeprivProps.length > 0)
                  {
        Vector classPrivs = secureGrants.getClassPrivileges();

        if (classPrivs == null ||  classPrivs.toString().trim().equals(""))
                      classPrivsListMsg = "-";
        else
        {
          Iterator itr = classPrivs.iterator();
          classPrivsListMsg = "";

          while (itr.hasNext())
          {
            String privName = (String)itr.next();
            PrivilegePropertiesImpl privProps =
              secManager.getPrivilege(privName);

            if (privProps != null)
            {
              classPrivsListMsg += privProps.getPrivDisplayName(m_request);
              classPrivsListMsg += ", ";
            }
          }

          if (classPrivsListMsg.equals("") ||  classPrivsListMsg.equals(", "))
            classPrivsListMsg = "-";
          else
            classPrivsListMsg = classPrivsListMsg.substring(0,
                                    classPrivsListMsg.length() - 2);
                      }
                  }
                  else
                  {
                  classPrivsListMsg = "NA";
                  }
     // The object grant count shows "NA" when the class has no object-scope privileges and "-"
     // when the count is zero.
     if (objectScopeprivProps != null && objectScopeprivProps.length > 0)
      {
        objectPrivsCountMsg =
        Integer.toString(secureGrants.getCountOfObjectData());

        if (objectPrivsCountMsg.equals("0"))
        {
          objectPrivsCountMsg = "-";
        }
      }
      else
      {
        objectPrivsCountMsg = "NA";
      }

      if (isEditable)
      {
        oneRow.put("canEditObjPrivs", "true");
      }
      else
      {
        oneRow.put("canEditObjPrivs", "false");
      }

      HashMap propMap = new HashMap();
      String destUrl = null;

      // View mode is cleared for each row and set again only for the four read-only pages, which
      // also record where handleOkEvent and continueHandler return.
      cacheData.remove("viewModeProperty");

      if (page.getName().equals("admin/rep/editUserObjectPrivs"))
      {
        String userName     = (String)cacheData.get("granteeName");
        String operation    = (String)cacheData.get("operation");

        propMap.put("granteeName", userName);
        propMap.put("operation", operation);
        propMap.put("secureResourceType", secureGrants.getSecurityClassName());
      }
      else if (page.getName().equals("admin/rep/editUserSummary"))
      {
        cacheData.put("viewModeProperty", "true");
        cacheData.put("returnPageID", "admin/rep/editUserSummary");
        propMap.put("secureResourceType", secureGrants.getSecurityClassName());
      }
      else if (page.getName().equals("admin/rep/viewUsers"))
      {
        cacheData.put("viewModeProperty", "true");
        cacheData.put("returnPageID", "admin/rep/viewUsers");
        propMap.put("secureResourceType", secureGrants.getSecurityClassName());
      }
      else if (page.getName().equals("admin/rep/editRoleObjectPrivs"))
      {
        String roleName = (String)cacheData.get("granteeName");
        String operation = (String)cacheData.get("operation");
        propMap.put("granteeName", roleName);
        propMap.put("operation", operation);
        propMap.put("secureResourceType", secureGrants.getSecurityClassName());
      }
      else if (page.getName().equals("admin/rep/rolePrivsSummary"))
      {
        cacheData.put("viewModeProperty", "true");
        cacheData.put("returnPageID", "admin/rep/rolePrivsSummary");
        propMap.put("secureResourceType", secureGrants.getSecurityClassName());
      }
      else if (page.getName().equals("admin/rep/viewRolePrivs"))
      {
        cacheData.put("viewModeProperty", "true");
        cacheData.put("returnPageID", "admin/rep/viewRolePrivs");
        propMap.put("secureResourceType", secureGrants.getSecurityClassName());
      }

              oneRow.put("listOfClassPrivsPerSecureClass", classPrivsListMsg);
      // "NA" counts are shown with the NO_APPLICABLE_GRANTS text; only a real count enables the
      // link.
      if(objectPrivsCountMsg != null && objectPrivsCountMsg.equals("NA"))
                    oneRow.put("countOfObjectPrivsPerSecureClass", NLSUtil.getBundle(AdminResourceBundle.class.getName(),
        m_request).getString("NO_APPLICABLE_GRANTS"));
      else
        oneRow.put("countOfObjectPrivsPerSecureClass", objectPrivsCountMsg);      
        if(objectPrivsCountMsg != null && !objectPrivsCountMsg.equals("NA") && !objectPrivsCountMsg.equals("-"))
                    oneRow.put("enableLinkOnCount", "true");
                else
                    oneRow.put("enableLinkOnCount", "false");
      oneRow.put("secureResourceDesc", secClassProps[i].getSecClassDescription(m_request));

      String operation = (String)cacheData.get("operation");
      // In add, createLike and edit flows the link carries wizardMode and the operation, if not
      // already present.
      if (operation != null && (operation.equals("add") || operation.equals("createLike") ||
                              operation.equals("edit")))
      {
        propMap.put("wizardMode", "true");
        if (!propMap.containsKey("operation"))
          propMap.put("operation", operation);
      }
      destUrl = URLUtil.getURL(pageName, propMap);

      oneRow.put("manageObjectUrl",destUrl);

      String viewMode = (String) cacheData.get("viewModeProperty");

      // In view mode only classes with some class privilege or object grant are listed, each with
      // a view icon; editable mode lists all with an edit icon.
      if (viewMode != null && viewMode.equals("true"))
      {
        oneRow.put("manageObjectPrivilege",viewIconPath);
        if ((classPrivsListMsg != null && !classPrivsListMsg.equals("-") && !classPrivsListMsg.equals("NA")) ||
            (objectPrivsCountMsg != null && !objectPrivsCountMsg.equals("-") && !objectPrivsCountMsg.equals("NA")))
              list.addItem(oneRow);
      }
      else
      {
          oneRow.put("manageObjectPrivilege",editIconPath);
          list.addItem(oneRow);
      }
    }
      }
      // The summary always shows every row in one block.
      list.setShowAll(true);
      return list;
    }



  /**
   * Builds the five summary-table column headers with their sortable state. The column whose index
   * matches the saved index is marked "ascending" when the saved flag is "true" and "descending"
   * otherwise, and all others show "yes". For example index "1" with flag "false" marks the
   * description column descending. A non-numeric index stores ERROR_NO_OPERATION in the cache and
   * marks no column.
   */
  public static GenDataObjectList getSecureResourceSummaryColumnHeaderList(
                BajaContext bajaContext, Hashtable cacheData, String cacheString)
  {
    GenDataObjectList columnList = new GenDataObjectList(false);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      bajaContext.getServletRequest());
    int i = 0;
    int j = 0;
    int sortInt = 0;
    String ascending = (String) cacheData.get("secResourceSummarySortAscending");

    if (ascending == null)
      ascending = "";
    String sortIndex = (String)cacheData.get("secResourceSummarySortIndex");

    if (sortIndex != null && sortIndex.length() >= 1)
    {
      try
      {
        sortInt = Integer.parseInt(sortIndex);
      }
      catch (NumberFormatException e)
      {
        String errMsg = rb.getString("ERROR_NO_OPERATION");
        cacheData.put("errMsg", errMsg);
        PrivData.setCachedObject(bajaContext, cacheData,
          getCacheString(bajaContext));
        m_log.warn("errMsg=" + errMsg + " sortIndex=" + sortIndex);
        sortInt = -1;
      }
    }
    else
    {
      sortInt = -1;
    }

    String viewMode = (String) cacheData.get("viewModeProperty");

    if (viewMode == null)
    {
      viewMode = "false";
    }

    String managePrivilege;

    // The last column's label depends on view mode.
    if (viewMode.equals("true"))
      managePrivilege = rb.getString("VIEW_PRIVILEGE");
    else
      managePrivilege = rb.getString("MANAGE_PRIVILEGE");
    String[] columnHeaders = { rb.getString("SECURE_RESOURCE_TYPE"),
                               rb.getString("SECURE_RESOURCE_DESC"),
                               rb.getString("LIST_OF_CLASS_PRIVS_PER_SECURE_CLASS"),
                               rb.getString("COUNT_OF_OBJECT_PRIVS_PER_SECURE_CLASS"),
                               managePrivilege};
    for (i = 0; i < columnHeaders.length; i++)
    {
      String[] dataKeys = {
        UIConstants.TEXT_ATTR.getAttributeName(),
        UIConstants.SORTABLE_ATTR.getAttributeName()
      };
      ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
      oneCol.put(dataKeys[0], columnHeaders[i]);
      String sortState = "yes";
      if (i == sortInt)
      {
        if (ascending.equals("true"))
        {
          sortState = "ascending";
        }
        else
        {
          sortState = "descending";
        }
      }
      oneCol.put(dataKeys[1], sortState);
      DictionaryData colData = new DictionaryData(oneCol);
      columnList.addItem(colData);
    }
    return columnList;
  }



  /**
   * Builds the four object-table column headers (name, type, owner, privileges) using the object
   * sort keys written by doSort. Positions 0 to 3 match the sort columns of sortObjectPrivsTable,
   * so a saved index of 2 marks the owner column. A non-numeric index stores an error and marks no
   * column.
   */
  public static GenDataObjectList getSecureObjectColumnHeaderList(
                                  BajaContext bajaContext, Hashtable cacheData, String cacheString)
  {
    GenDataObjectList columnList = new GenDataObjectList(false);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      bajaContext.getServletRequest());
    int i = 0;
    int j = 0;
    int sortInt = 0;
    String ascending = (String) cacheData.get("secResourceObjectSortAscending");
    String sortIndex = (String)cacheData.get("secResourceObjectSortIndex");

    if (ascending == null)
      ascending = "";
    if (sortIndex != null && sortIndex.length() >= 1)
    {
      try
      {
        sortInt = Integer.parseInt(sortIndex);
      }
      catch (NumberFormatException e)
      {
        String errMsg = rb.getString("ERROR_NO_OPERATION");
        cacheData.put("errMsg", errMsg);
        PrivData.setCachedObject(bajaContext, cacheData,
        getCacheString(bajaContext));
        m_log.warn("errMsg=" + errMsg + " sortIndex=" + sortIndex);
        sortInt = -1;
      }
    }
    else
    {
      sortInt = -1;
    }
    String[] columnHeaders = { rb.getString("NAME"), rb.getString("TYPE"),
                               rb.getString("OWNER"),
                               rb.getString("RESOURCE_PRIVILEGE")};
    for (i = 0; i < columnHeaders.length; i++)
    {
      String[] dataKeys = {
        UIConstants.TEXT_ATTR.getAttributeName(),
        UIConstants.SORTABLE_ATTR.getAttributeName()
      };
      ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
      oneCol.put(dataKeys[0], columnHeaders[i]);
      String sortState = "yes";
      if (i == sortInt)
      {
        if (ascending.equals("true"))
        {
          sortState = "ascending";
        }
        else
        {
          sortState = "descending";
        }
      }
      oneCol.put(dataKeys[1], sortState);
      DictionaryData colData = new DictionaryData(oneCol);
      columnList.addItem(colData);
    }
    return columnList;
  }

  /**
   * Reads the class-scope privileges table from the submitted event and replaces the class
   * privileges of the current type's grants with the checked ones. updateObjectData is then called
   * on the grants. Names are matched case-insensitively against the class's metadata and stored in
   * their metadata spelling. When the event has no objectClassScopePrivsTable:length, no rows are
   * read and the class privileges become an empty vector.
   */
  public static void updateClassScopePrivileges(BajaContext context, PageEvent event)
  {
    int        len = 0;
    HttpServletRequest request = context.getServletRequest();
    Hashtable cacheData = PrivData.getCachedObject(context, getCacheString(context));
    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    String lenStr = event.getParameter("objectClassScopePrivsTable:length");
    Vector selPrivs = new Vector();
    PageEventFlattenedDataSet clientData = new PageEventFlattenedDataSet(event, "objectClassScopePrivsTable");
    int [] selection = SelectionUtils.getSelectedIndices(clientData);

    // Rows are read by index from 0 to length - 1; the selected-index array only sizes the vector.
    if(lenStr != null)
      len = Integer.parseInt(lenStr);
    Vector selVect = new Vector(selection.length);
    int i;
    for (i = 0; i < len; i++)
    {
      Integer sel = new Integer(i);
      // A row counts as checked when its selected parameter is present at all, whatever its value.
      String privSel =  event.getParameter("objectClassScopePrivsTable:selected:" + sel.toString());
      String privName =  event.getParameter("objectClassScopePrivsTable:priv_name:" + sel.toString());
      selVect.add(new String[]{privSel, privName});
    }
    Iterator privIterator = selVect.iterator();
    final int PRIV_SEL_ID     = 0;
    final int PRIV_NAME_ID    = 1;
    while(privIterator.hasNext())
    {
      String [] privData = (String[])privIterator.next();
      String privSel     = privData[PRIV_SEL_ID];
      String privName    = privData[PRIV_NAME_ID];
      // Each submitted row is compared with every privilege of the class; the first
      // case-insensitive match supplies the stored name.
      PrivilegePropertiesImpl privProps[] =
        SecurityClassMetadataManagerImpl.getInstance().getPrivileges(
          secClassName);
      for (i = 0; privProps != null && i < privProps.length; i++)
      {
        String upperPrivName = privProps[i].getPrivName().toUpperCase();
        if (privName != null && privName.toUpperCase().equals(upperPrivName) &&
           privSel != null)
        {
          privName = privProps[i].getPrivName();
          selPrivs.add(privName);
          break;
        }
      }
    }
    if (modelBean != null && modelBean.getResourcePrivileges() != null)
    {
        SecureResourceGrants secureGrants = (SecureResourceGrants)modelBean.getResourcePrivileges().get(secClassName);
        if (secureGrants != null)
        {
          secureGrants.setClassPrivileges(selPrivs);
          secureGrants.updateObjectData();
       }
    }
  }


  /**
   * Saves class-scope edits, then moves to the recorded return page, with role name and operation
   * for the role object-privileges page, or stays on the current page. The type metadata memo is
   * dropped and the search reset so the next type starts fresh.
   */
  public static EventResult continueHandler(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
  {
    if (m_log.isInfoEnabled())
    m_log.info("entry");
    EventResult result = null;
    Page newPage;
    Hashtable cacheData = PrivData.getCachedObject(context, getCacheString(context));
    updateClassScopePrivileges(context, event);

    String returnUrl = (String) cacheData.get("returnPageID");
    if (returnUrl != null)
    {
      newPage = new Page(returnUrl);
      if (returnUrl.equals("admin/rep/editRoleObjectPrivs"))
      {
        String roleName = (String)cacheData.get("granteeName");
        String operation = (String)cacheData.get("operation");
        newPage.setProperty("roleName", roleName);
        newPage.setProperty("operation", operation);
      }
    }
    else
    {
      newPage = page;
    }

    cacheData.remove("secureResourceTypeMetaData");
    clearSearch(context, page, event);
    result = new EventResult(newPage);
    return result;
  }



  /**
   * Drops the type's in-memory object data so getSecureObjectInfo reloads it from the repository
   * next time, then returns like continueHandler without saving class-scope edits. For the role
   * object-privileges page the role name is read from the roleName cache key.
   */
  public static EventResult cancelHandler(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
  {
    if (m_log.isInfoEnabled())
    m_log.info("entry");
    EventResult result = null;
    Page newPage;
    HttpServletRequest request = context.getServletRequest();
    Hashtable cacheData        = PrivData.getCachedObject(context, getCacheString(context));
    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);

    if (modelBean != null && modelBean.getResourcePrivileges() != null)
    {
      SecureResourceGrants secureGrants = (SecureResourceGrants)
      modelBean.getResourcePrivileges().get(secClassName);

      if (secureGrants != null)
        secureGrants.setObjectData(null);
    }

    String returnUrl = (String) cacheData.get("returnPageID");
    if (returnUrl != null)
    {
      newPage = new Page(returnUrl);
      if (returnUrl.equals("admin/rep/editRoleObjectPrivs"))
      {
        String roleName = (String)cacheData.get("roleName");
        String operation = (String)cacheData.get("operation");
        newPage.setProperty("roleName", roleName);
        newPage.setProperty("operation", operation);
      }
    }
    else
      newPage = page;

    result = new EventResult(newPage);

    cacheData.remove("secureResourceTypeMetaData");
    clearSearch(context, page, event);
    return result;
  }


  /**
   * Removes the checked objects from the type's in-memory object data and returns to the
   * object-privileges page. With nothing checked it stores SELECT_ZERO_OBJECT_ERROR as the pending
   * error instead. The selection is always cleared afterwards.
   */
  public static EventResult removeSecureResources(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
  {
    if (m_log.isInfoEnabled())
    m_log.info("entry");
    EventResult result = null;
    HttpServletRequest request = context.getServletRequest();
    ResourceBundle     rb      = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    Hashtable cacheData        = PrivData.getCachedObject(context, getCacheString(context));

    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);

    if (modelBean != null &&  modelBean.getResourcePrivileges() != null)
    {
      SecureResourceGrants secureGrants = (SecureResourceGrants)
      modelBean.getResourcePrivileges().get(secClassName);
      if (secureGrants != null)
      {
        Vector privData = secureGrants.getObjectData();
        Vector selObjects = getSelectedSecureResources(context, event, privData, getCacheString(context));
        String errMsg     = "";
        // getSelectedSecureResources always returns a vector, so an empty selection takes this
        // branch.
        if (selObjects != null && selObjects.size() <= 0)
        {
          errMsg += rb.getString("SELECT_ZERO_OBJECT_ERROR");
          cacheData.put("errMsg", errMsg);
        }
        else
        {
          for (int i = 0; i < selObjects.size(); i++)
          {
            SecureResourcePermission permObject = (SecureResourcePermission) selObjects.elementAt(i);
            if (permObject != null)
            {
              // Removal uses the Vector's equals-based lookup on the permission objects taken from
              // that same vector.
              if (privData.contains(permObject))
                privData.removeElement(permObject);
            }
          }
        }
        cacheData.remove("selectedObjects");
      }
    }

    Page newPage = new Page("admin/rep/editObjectPrivs");
    result = new EventResult(newPage);
    return result;
  }

  /**
   * Replaces the privileges of each selected object with the chosen privileges the grantee may
   * receive. A privilege is added only when isPrivilegeDisabled returns "false" for the object's
   * owner. When grantee and object tenants share a type, no more checks apply. A DEFAULT grantee
   * is limited by the object tenant type's supported-from-tenant list, and a DEFAULT object by the
   * grantee tenant type's supported-from-root list; an empty list allows all. When the types
   * differ and neither is DEFAULT, nothing is added.
   */
  protected static void processPrivilegeSelection(Vector selSecureResources, Vector selPrivs,
            String granteeTenantName)
    throws EMSecLocalizedException
  {
    String privName;
    String objectOwner;
    SecureResourcePermission object;
    PrivilegePropertiesImpl privProps = null;

    IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);
    String granteeTenantType = tenantMgr.getEMTenantByName(granteeTenantName)
      .getTypeName();

    for (int i = 0; i < selSecureResources.size(); i++)
    {
      object = (SecureResourcePermission)selSecureResources.elementAt(i);
      // Previous privileges are cleared first, so the result is exactly the allowed subset of the
      // new choice.
      object.removeAllObjectPrivileges();
      objectOwner = object.getSecureResource().getObjectOwner();
      String objectTenantId = object.getSecureResource().getObjectTenantId();
      String objectTenantType = tenantMgr.getEMTenantById(objectTenantId).getTypeName();

      for (int j = 0; j < selPrivs.size(); j++)
      {
        privName = (String)selPrivs.elementAt(j);

        privProps = SecurityClassMetadataManagerImpl.getInstance().
              getPrivilege(privName);

        if (!granteeTenantType.equals(objectTenantType))
        {
          if ("DEFAULT".equals(granteeTenantType))
          {
            List<PrivilegeProperties> applicablePrivs = EMTenantTypeMetadataManager.getInstance()
              .getTenantTypeMetadata(objectTenantType).getSupportedPrivilegesFromTenant();
            if (applicablePrivs.isEmpty())
            {
              if ("false".equals(isPrivilegeDisabled(privName, objectOwner)))
              {
                object.addPrivilege(privName);
              }
            }
            // Only the list entry whose name equals the chosen privilege leads to an add; other
            // entries are skipped.
            for(PrivilegeProperties applicablePriv : applicablePrivs)
            {
              if (!applicablePriv.getPrivName().equals(privName))
              {
                continue;
              }
              else
              {
                if("false".equals(isPrivilegeDisabled(privName, objectOwner)))
                {
                  object.addPrivilege(privName);
                }
              }
            }
          }
          if ("DEFAULT".equals(objectTenantType))
          {
            List<PrivilegeProperties> applicablePrivs = EMTenantTypeMetadataManager.getInstance()
              .getTenantTypeMetadata(granteeTenantType).getSupportedPrivilegesFromRoot();
            if (applicablePrivs.isEmpty())
            {
              if ("false".equals(isPrivilegeDisabled(privName, objectOwner)))
              {
                object.addPrivilege(privName);
              }
            }
            for(PrivilegeProperties applicablePriv : applicablePrivs)
            {
              if (!applicablePriv.getPrivName().equals(privName))
              {
                continue;
              }
              else
              {
                if("false".equals(isPrivilegeDisabled(privName, objectOwner)))
                {
                  object.addPrivilege(privName);
                }
              }
            }
          }
        }
        else
        {
          if ("false".equals(isPrivilegeDisabled(privName, objectOwner)))
            object.addPrivilege(privName);
        }
      }
    }
  }

  /**
   * Collects the checked objects and, when there are any, stores them as the selection and opens
   * the privilege editor for them. With none checked it stores SELECT_ZERO_OBJECT_ERROR and
   * returns to the object-privileges page.
   */
  public static EventResult batchAssignSecureResources(BajaContext context, Page page,
                                                       PageEvent event) throws Throwable
  {
    if (m_log.isInfoEnabled())
    m_log.info("entry");
    EventResult result = null;
    HttpServletRequest request = context.getServletRequest();
    ResourceBundle     rb      = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    Hashtable cacheData        = PrivData.getCachedObject(context, getCacheString(context));

    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);

    if (modelBean != null &&  modelBean.getResourcePrivileges() != null)
    {
      SecureResourceGrants secureGrants = (SecureResourceGrants)
      modelBean.getResourcePrivileges().get(secClassName);
      if (secureGrants != null)
      {
        Vector privData = secureGrants.getObjectData();
        Vector selObjects = getSelectedSecureResources(context, event, privData, getCacheString(context));
        String errMsg     = "";
        if (selObjects != null && selObjects.size() <= 0)
        {
          errMsg += rb.getString("SELECT_ZERO_OBJECT_ERROR");
          cacheData.put("errMsg", errMsg);
          Page newPage = new Page("admin/rep/editObjectPrivs");
          result = new EventResult(newPage);
          return result;
        }
        cacheData.put("selectedObjects", selObjects);
      }
    }
    Page newPage = new Page("admin/rep/editObjectPrivileges");
    result = new EventResult(newPage);
    return result;
  }



  /**
   * Saves class-scope edits and redraws the same page.
   */
  public static EventResult updateResourcesClassData(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
  {
    if (m_log.isInfoEnabled())
    m_log.info("entry");
    updateClassScopePrivileges(context, event);
    return new EventResult(page);
  }


  /**
   * Saves class-scope edits, then redirects to the single-object editor with the values sent by
   * the submitForm script from getEditTargetPrivsSubmitForm.
   */
  public static EventResult updateResourcesClassDataAndFwdReq(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
  {
    if (m_log.isInfoEnabled())
    m_log.info("entry");
    updateClassScopePrivileges(context, event);
    String objectName     = event.getParameter("object_name");
    String objectType     = event.getParameter("object_type");
    String objectGuid     = event.getParameter("object_guid");
    String objectOwner    = event.getParameter("objectOwner");
    String secClassName   = event.getParameter("secureResourceType");
    String objectTenantId = event.getParameter("objectTenantId");
    String destUrl        = getEditObjectPrivsUrl(objectName, objectType, objectGuid,
                            objectOwner, secClassName, page, context,objectTenantId);
    Page newpage          = RedirectUtils.getRedirectPage(context, destUrl);
    return new EventResult(newpage);
  }

  /**
   * Selects every object of the type and opens the privilege editor, so updateEventHandler applies
   * one privilege choice to all of them. The selection refers to the grants' own object list.
   */
  public static EventResult bulkAssignSecureResources(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    EventResult result = null;
    HttpServletRequest request = context.getServletRequest();
    Hashtable cacheData        = PrivData.getCachedObject(context, getCacheString(context));
    updateClassScopePrivileges(context, event);

    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    if (modelBean != null && modelBean.getResourcePrivileges() != null)
    {
      SecureResourceGrants secureGrants = (SecureResourceGrants)
                             modelBean.getResourcePrivileges().get(secClassName);
      if (secureGrants != null)
      {
        Vector privData = secureGrants.getObjectData();
        cacheData.put("selectedObjects", privData);
      }
    }
    Page newPage = new Page("admin/rep/editObjectPrivileges");
    result = new EventResult(newPage);
    return result;
  }

  /**
   * Moves the object table to another row block: the requested value becomes the privTableValue
   * page property read by getObjectScopeResources. The rows checked on the page being left are
   * merged into the selection so they stay checked.
   */
  public static EventResult doGoTo(BajaContext context, Page page, PageEvent event)
                                          throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");

    String value = event.getParameter("value");
    if (value != null)
    {
      page.setProperty("privTableValue", value);
    }

    EventResult result = null;
    HttpServletRequest request = context.getServletRequest();
    Hashtable cacheData        = PrivData.getCachedObject(context, getCacheString(context));

    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    if (modelBean != null &&  modelBean.getResourcePrivileges() != null)
    {
      SecureResourceGrants secureGrants = (SecureResourceGrants)
                             modelBean.getResourcePrivileges().get(secClassName);
      if (secureGrants != null)
      {
        Vector privData = secureGrants.getObjectData();
        Vector selObjects = getSelectedSecureResources(context, event, privData, getCacheString(context));

        if (selObjects != null && selObjects.size() <= 0)
          result = new EventResult(page);
        else
          cacheData.put("selectedObjects", selObjects);
      }
    }
    result = new EventResult(page);
    return result;
  }

  /**
   * Merges the checkbox state of the object table on the current page into the cumulative
   * selection kept in the cache, and returns it. For each known object the first submitted row
   * matching by name and type, or by GUID, is consumed. A checked row adds the object if absent,
   * and an unchecked row removes it if present. Objects not shown on this page keep their earlier
   * state, and class-scope edits are saved first.
   */
  private static Vector getSelectedSecureResources(final BajaContext context, PageEvent event, Vector privData, String cacheStr)
  {
    int            i;
    int            len = 0;
    Hashtable cacheData   = PrivData.getCachedObject(context, cacheStr);
    Vector   selVector = (Vector)cacheData.get("selectedObjects");
    String lenStr = event.getParameter("roleAdminObjectPrivsTable:length");
    /* Set any privileges modifications */
    updateClassScopePrivileges(context, event);

    if (selVector == null)
      selVector = new Vector();
    PageEventFlattenedDataSet clientData = new PageEventFlattenedDataSet(event,
                                                        "roleAdminObjectPrivsTable");
    int [] selection = SelectionUtils.getSelectedIndices(clientData);

    if(lenStr != null)
      len = Integer.parseInt(lenStr);
    Vector selVect = new Vector(selection.length);
    for (i = 0; i < len; i++)
    {
      Integer sel = new Integer(i);
      String privSel =  event.getParameter("roleAdminObjectPrivsTable:selected:" + sel.toString());
      String objectName =  event.getParameter("roleAdminObjectPrivsTable:object_name:" + sel.toString());
      String objectType =  event.getParameter("roleAdminObjectPrivsTable:object_type:" + sel.toString());
      String objectDispType=  event.getParameter("roleAdminObjectPrivsTable:object_disp_type:" + sel.toString());
      String objectGuid =  event.getParameter("roleAdminObjectPrivsTable:object_guid:"+sel.toString());

      selVect.add(new String[]{privSel, objectName, objectType, objectGuid});
    }
    final int PRIV_SEL_ID     = 0;
    final int OBJECT_NAME_ID    = 1;
    final int OBJECT_TYPE_ID    = 2;
    final int OBJECT_GUID_ID    = 3;
    // Each matched row is removed from the submitted rows, so no row matches two objects; once
    // none remain the scan stops.
    for (i = 0; (privData != null) && i < privData.size(); i++)
    {
      SecureResourcePermission permObject = (SecureResourcePermission)privData.elementAt(i);

      if (selVect.size() == 0)
        break;
      Iterator it = selVect.iterator();
      while (it.hasNext())
      {
        String [] targetData = (String[])it.next();
        String privSel     = targetData[PRIV_SEL_ID];
        String objectName     = targetData[OBJECT_NAME_ID];
        String objectType     = targetData[OBJECT_TYPE_ID];
        String objectGuid     = targetData[OBJECT_GUID_ID];

        if ((permObject != null && objectName.equals(permObject.getSecureResource().getObjectName()) &&
           objectType.equals(permObject.getSecureResource().getObjectType())) ||
           objectGuid.equals(permObject.getSecureResource().getObjectGuid()))
        {
          boolean prevAdded = isSecureResourcePreviouslyAdded(selVector, permObject);
          if (!prevAdded && privSel != null)
          {
            selVector.add(permObject);
          }
          if (prevAdded && privSel == null)
          {
            selVector.remove(permObject);
          }
          it.remove();
          break;
        }
      }
    }
    cacheData.put("selectedObjects", selVector);
    return selVector;
  }

  /**
   * Reports whether an equal permission (by isEqual) is already in the selection; a null or empty
   * selection, or a null object, gives false.
   */
  protected  static boolean isSecureResourcePreviouslyAdded(Vector selVector, SecureResourcePermission permObject)
  {
    boolean result = false;
    String     compareName;
    String     compareType;
    SecureResourcePermission tempPermObject = null;
    if (selVector == null || selVector.size() == 0 || permObject == null)
      return result;

    compareName = permObject.getSecureResource().getObjectName();
    compareType = permObject.getSecureResource().getObjectType();
    for (int i = 0; i < selVector.size(); i++)
    {
      tempPermObject = (SecureResourcePermission)selVector.elementAt(i);

      if (tempPermObject != null && tempPermObject.isEqual(permObject))
      {
        result = true;
        break;
      }
    }
    return result;
  }


  /**
   * Discards the selection without changing any grants and returns to the object-privileges page.
   */
  public static EventResult cancelEventHandler(BajaContext context, Page page,
                                               PageEvent event) throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    EventResult result = null;

    Page newPage = new Page("admin/rep/editObjectPrivs");
    result = new EventResult(newPage);

    Hashtable cacheData = PrivData.getCachedObject(context, getCacheString(context));
    cacheData.remove("selectedObjects");

    return result;
  }

  /**
   * Applies the privileges checked in the editor to every selected object through
   * processPrivilegeSelection, then clears the selection, saves the cache and returns to the
   * object-privileges page. Checked names are matched case-insensitively against the class
   * metadata. When no privilege is checked, the selected objects keep their previous privileges
   * because processPrivilegeSelection is not called.
   */
  public static EventResult updateEventHandler(BajaContext context, Page page,
                                               PageEvent event) throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    EventResult result = null;
    int i;
    int len = 0;
    Page newPage = new Page("admin/rep/editObjectPrivs");

    HttpServletRequest request = context.getServletRequest();
    HttpSession session        = request.getSession();
    Hashtable cacheData        = PrivData.getCachedObject(context, getCacheString(context));

    String secClassName = request.getParameter("secureResourceType");

    if (secClassName == null)
      secClassName = (String) cacheData.get("secureResourceType");
    else
      cacheData.put("secureResourceType", secClassName);

    String beanName     = (String)cacheData.get("beanName");
    UserModelBean modelBean = (UserModelBean)cacheData.get(beanName);
    Vector selectedSecureResources = (Vector)cacheData.get("selectedObjects");

    String granteeTenantName = (String)cacheData.get("userTenantKey");

    if (modelBean != null && modelBean.getResourcePrivileges() != null)
    {
      SecureResourceGrants secureGrants = (SecureResourceGrants)
                              modelBean.getResourcePrivileges().get(secClassName);
      if (secureGrants != null)
      {
        String lenStr = event.getParameter("editObjectPrivsTable:length");
        Vector selPrivs = new Vector();
        PageEventFlattenedDataSet clientData = new PageEventFlattenedDataSet(event, "editObjectPrivsTable");
        int [] selection = SelectionUtils.getSelectedIndices(clientData);

        if(lenStr != null)
          len = Integer.parseInt(lenStr);
        Vector selVect = new Vector(selection.length);
        for (i = 0; i < len; i++)
        {
          Integer sel = new Integer(i);
          String privSel =  event.getParameter("editObjectPrivsTable:selected:" + sel.toString());
          String privName =  event.getParameter("editObjectPrivsTable:priv_name:" + sel.toString());
          selVect.add(new String[]{privSel, privName});
        }
        Iterator privIterator = selVect.iterator();
        final int PRIV_SEL_ID     = 0;
        final int PRIV_NAME_ID    = 1;
        while (privIterator.hasNext())
        {
          String [] privData = (String[])privIterator.next();
          String privSel     = privData[PRIV_SEL_ID];
          String privName     = privData[PRIV_NAME_ID];
          PrivilegePropertiesImpl privProps[] =
            SecurityClassMetadataManagerImpl.getInstance().getPrivileges(
              secClassName);
          for (i = 0; privProps != null && i < privProps.length; i++)
          {
            String upperPrivName = privProps[i].getPrivName().toUpperCase();
            // Each submitted row must carry a priv_name parameter, since it is upper-cased without
            // a null check.
            if (privName.toUpperCase().equals(upperPrivName) && privSel != null)
            {
              privName = privProps[i].getPrivName();
              selPrivs.add(privName);
              break;
            }
          }
        }
        if (selectedSecureResources != null && selectedSecureResources.size() > 0 &&
            selPrivs != null && selPrivs.size() > 0)
        {
          processPrivilegeSelection(selectedSecureResources, selPrivs, granteeTenantName);          
        }
      }
    }
    cacheData.remove("selectedObjects");
    result = new EventResult(newPage);
    PrivData.setCachedObject(context, cacheData, getCacheString(context));
    return result;
  }


  /**
   * Leaves view mode and returns to the recorded page, or to console/home when none is recorded.
   * The role summary and role view pages also receive the role name and operation.
   */
  public static EventResult handleOkEvent(BajaContext context, Page page,
                                                PageEvent event) throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    EventResult result = null;
    HttpServletRequest request = context.getServletRequest();
    HttpSession session        = request.getSession();
    Hashtable cacheData        = PrivData.getCachedObject(context, getCacheString(context));
    cacheData.remove("viewModeProperty");

    String returnUrl = (String) cacheData.get("returnPageID");
    if (returnUrl == null)
      returnUrl = "console/home";
    Page newPage = new Page(returnUrl);

    if (returnUrl.equals("admin/rep/rolePrivsSummary") ||
        returnUrl.equals("admin/rep/viewRolePrivs"))
    {
      String roleName = (String)cacheData.get("granteeName");
      String operation = (String)cacheData.get("operation");
      newPage.setProperty("roleName", roleName);
      newPage.setProperty("operation", operation);
    }

    result = new EventResult(newPage);
    return result;
  }


  /**
   * Records the object-table sort chosen by clicking a column header, for sortObjectPrivsTable. A
   * click on the column currently sorted ascending stores "false" and keeps the column. Any other
   * state stores the clicked column with "true", but only for the roleAdminObjectPrivsTable
   * source. For example clicking Owner with state "yes" saves index "2" ascending, and clicking it
   * again turns it descending.
   */
  public static EventResult doSort(BajaContext context, Page page, PageEvent event)
                                                            throws Throwable
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    Hashtable cacheData = PrivData.getCachedObject(context, getCacheString(context));
    PageUtil.decodePageProperties(page);
    EventResult result = null;
    String source    = event.getParameter("source");
    String sortValue = event.getParameter("value");

    String sortState = event.getParameter("state");
    String ascending = "true";
    if ("ascending".equals(sortState))
    {
      ascending = "false";
      cacheData.put("secResourceObjectSortAscending", ascending);
    }
    else
    {
      if (source.equals("roleAdminObjectPrivsTable"))
      {
        cacheData.put("secResourceObjectSortIndex", sortValue);
        cacheData.put("secResourceObjectSortAscending", ascending);
      }
    }
    PrivData.setCachedObject(context, cacheData, getCacheString(context));
    result = new EventResult(page);
    return result;
  }

  /**
   * Returns the permission objects reordered by the saved object-table sort. Each object becomes a
   * row of display name (or name), localized type, owner, joined privilege names and its original
   * position. Rows are sorted on the chosen column with Collator keys and reversed for a "false"
   * flag. Without saved sort state, or with a non-numeric index, column 0 (name) is used.
   */
  public static  Vector sortObjectPrivsTable(BajaContext context,Hashtable cacheData,String cacheString,Vector selectedObjectPrivileges)
                                                            
  {
      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                         context.getServletRequest());
      HttpServletRequest request = context.getServletRequest();
      Locale locale              = request.getLocale();
      String sortIndex = (String)cacheData.get("secResourceObjectSortIndex");
      String ascending = (String)cacheData.get("secResourceObjectSortAscending");
      int sortInt = 0;

      Hashtable objectMap;
      Vector    resultsVector;
      resultsVector = new Vector();
      objectMap = new Hashtable();
      if (sortIndex != null && sortIndex.length() > 0 && ascending != null)
      {
        try
        {
          sortInt = Integer.parseInt(sortIndex);
        }
        catch (NumberFormatException e)
        {
          String errMsg = rb.getString("ERROR_NO_OPERATION");
          cacheData.put("errMsg", errMsg);
          PrivData.setCachedObject(context, cacheData, cacheString);
          m_log.warn("errMsg="+errMsg+" sortIndex="+sortIndex);
        }
      }

      if (sortInt >= 0)
      {
        String[][] privilegesTable;
        int privilegesTableSize;
        int m;
        int n;
        String tempObjectNameString;
        String tempObjectTypeString;
        int i;
        privilegesTableSize = selectedObjectPrivileges.size();
        // The fifth cell holds the original position, used below as the key back to the permission
        // object.
        privilegesTable = new String[privilegesTableSize][5];
        for (m = 0; m < privilegesTableSize; m++)
        {
          SecureResourcePermission permObject =
             (SecureResourcePermission)selectedObjectPrivileges.elementAt(m);
          SecureResource secureObject        = permObject.getSecureResource();
      if (secureObject.getObjectDispName() == null)
       privilegesTable[m][0] = secureObject.getObjectName();
       else
       privilegesTable[m][0] = secureObject.getObjectDispName();

       String langCode = locale.getLanguage();
       cacheData.put("LANG_CODE", langCode);
       String countryCode = locale.getCountry();
       cacheData.put("COUNTRY_CODE", countryCode);
       SecureResourceTypeInfo typeInfo = getSecureResourceTypeInfo(
            secureObject.getSecurityClassName(),
                           secureObject.getObjectType(), cacheData);
       String objectType;
       if (typeInfo != null)
          objectType = typeInfo.getObjectTypeNlsedDisplayName(request);
       else
          objectType = null;

       if (objectType == null)
          objectType = secureObject.getObjectType();

            privilegesTable[m][1] = objectType;
            privilegesTable[m][2] = secureObject.getObjectOwner();

          ArrayList privileges = permObject.getObjectPrivileges();
          String privString = null;
          // Privilege names are joined with no separator because the string is only a sort key; no
          // privileges leave it null. For example ["EDIT","VIEW"] gives "EDITVIEW".
          for( n = 0; n < privileges.size(); n++)
          {
	       String privName = (String)privileges.get(n);
               if (privString == null)
                  privString = privName;
               else
                  privString += privName;
          }
          privilegesTable[m][3]=privString;
          privilegesTable[m][4] = String.valueOf(m);
          // Keying by position keeps objects with identical cell values distinct when mapping
          // back.
          objectMap.put(privilegesTable[m][4], permObject);
        }

    // Collation uses the JVM default locale, not the request locale.
    Collator coll = Collator.getInstance(Locale.getDefault());
    CollationKey[] keys = new CollationKey[privilegesTable.length];
    CollationKey nullKey = coll.getCollationKey("");
    for (i = 0 ; i < privilegesTable.length; i++)
    {
      // Collator returns a null key for a null cell, such as a missing owner; the empty-string key
      // stands in so every row has a key.
      keys[i] = coll.getCollationKey(privilegesTable[i][sortInt]);
      if (keys[i] == null)
         keys[i] = nullKey;
    }
    SortVector.quickSortItemsByCollKey(keys,privilegesTable);

            if (ascending != null && ascending.equals("true"))
            {
              if (m_log.isInfoEnabled())
                  m_log.info("Sorted ascending");
            }
    else if ("false".equals(ascending))
    {
      if (m_log.isInfoEnabled())
                 m_log.info("Sorted descending");

      int len = privilegesTable.length;

      // Descending order is the ascending result reversed in place; for 5 rows positions 0 and 4
      // swap, then 1 and 3, and row 2 stays.
      for (i = 0; i < len/2; i++)
      {
	String[] temp = privilegesTable[i];

	privilegesTable[i] = privilegesTable[len-1-i];
	privilegesTable[len-1-i] = temp;
      }
    }

    // The sorted rows are mapped back to permission objects through their saved positions.
    for (i=0;i<privilegesTable.length;i++)
     {
      tempObjectNameString = privilegesTable[i][0];
      tempObjectTypeString = privilegesTable[i][1];
      SecureResourcePermission permObject =
            (SecureResourcePermission)objectMap.get(privilegesTable[i][4]);
            resultsVector.add(permObject);
     }
    }
    return resultsVector;
}

  /**
   * Returns the localized type information for an object type, from a table memoized in the cache
   * under secureResourceTypeMetaData. The table is loaded on first use for the given class using
   * the LANG_CODE and COUNTRY_CODE values placed in the cache, and kept until continueHandler or
   * cancelHandler removes it. The memo is keyed by object type only, so it is reused for any class
   * until removed. An unknown type gives null, and callers then show the raw type.
   */
  public static SecureResourceTypeInfo getSecureResourceTypeInfo(String secClassName,
                                       String objectType, Hashtable cacheData)
  {
     Hashtable typeMetaData = (Hashtable)cacheData.get("secureResourceTypeMetaData");

     if (typeMetaData == null)
     {
       SecureResourceModel secModel = new SecureResourceModel();
       ArrayList<SecureResourceTypeInfo> secResourceTypesInfo =
                                         new ArrayList<SecureResourceTypeInfo>();
       typeMetaData = new Hashtable();
       try
       {
         EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
         Connection conn = EMSecurityContext.getConnection();
         String langCode = (String)cacheData.get("LANG_CODE");
         String countryCode = (String)cacheData.get("COUNTRY_CODE");
         Map<String, String> localeParams = new HashMap<String, String>();
         localeParams.put("LANG_CODE", langCode);
         localeParams.put("COUNTRY_CODE", countryCode);
         secResourceTypesInfo = secModel.getSecureResourceTypesInfo(conn, secClassName, localeParams);

         for (int i = 0; (secResourceTypesInfo != null) && i < secResourceTypesInfo.size(); i++)
         {
             SecureResourceTypeInfo typeInfo = secResourceTypesInfo.get(i);
             typeMetaData.put(typeInfo.getObjectType(), typeInfo);
         }
         cacheData.put("secureResourceTypeMetaData", typeMetaData);

       }
       catch (Exception e)
       {
         System.out.println(e);
         m_log.info(e);
       }
     }

     SecureResourceTypeInfo typeInfo = (SecureResourceTypeInfo)typeMetaData.get(objectType);
     return typeInfo;
  }


   /**
    * Returns "true" when the current user may not grant this privilege on the object: the
    * privilege is not granted to super users (flag 0), the object has an owner other than the
    * current user, and no privilege is required to grant it. Otherwise it returns "false". For
    * example flag 0, owner SCOTT, current user ADMIN and no required privilege gives "true". The
    * privilege must exist in the metadata, since its properties are dereferenced.
    */
   public static String isPrivilegeDisabled(String privName,String objectOwner)
   {
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      PrivilegeProperties privProps = EMSecurityContext.getSecClassManager().getPrivilege(privName);
      int isGrantToSU = privProps.getIsGrantedToSU();
      String privRequiredToGrant = privProps.getPrivRequiredToGrant();
      String currentEMUser = securityContext.getEMUser();
      if ( 0 == isGrantToSU && objectOwner != null && !currentEMUser.equals(objectOwner) && privRequiredToGrant == null )
         return "true";
      else
         return "false";
   }

  /**
   * Lists the privileges of the class allowed by the tenant relation between grantee and object;
   * an empty result means no restriction. A missing or empty object tenant id gives an empty list.
   */
  private static List<PrivilegeProperties>getApplicablePrivileges(String granteeTenantName,
    String objectTenantId,
    String secClassName)
      throws EMSecLocalizedException
  {
    List<PrivilegeProperties> applicablePrivs = new ArrayList<PrivilegeProperties>();

    if ((objectTenantId == null) || (objectTenantId.length() < 1)) {
      return applicablePrivs;
    }

    String tenantTypeName;

    IEMTenantMgr tenantMgr = GenericBeanFactory.getImpl(IEMTenantMgr.class);

    // A grantee in the tenant named EM_ROOT_TENANT, looking at an object from another tenant, is
    // limited to that tenant type's supported-from-tenant privileges of this class.
    if ("EM_ROOT_TENANT".equals(granteeTenantName))
    {
      if (!"0000000000000000".equals(objectTenantId)) {
        tenantTypeName = tenantMgr.getEMTenantById(objectTenantId).getTypeName();
        for (PrivilegeProperties privProp : EMTenantTypeMetadataManager.getInstance()
          .getTenantTypeMetadata(tenantTypeName).getSupportedPrivilegesFromTenant()) {
          if (secClassName.equals(privProp.getSecurityClass()))
            applicablePrivs.add(privProp);
        }
      }
    }
    else if ("0000000000000000".equals(objectTenantId)) {
      tenantTypeName = tenantMgr.getEMTenantByName(granteeTenantName).getTypeName();

      for (PrivilegeProperties privProp : EMTenantTypeMetadataManager.getInstance()
        .getTenantTypeMetadata(tenantTypeName).getSupportedPrivilegesFromRoot()) {
        if (secClassName.equals(privProp.getSecurityClass()))
          applicablePrivs.add(privProp);
      }
    }

    return applicablePrivs;
  }
}
