package oracle.sysman.emSDK.util.mtrx;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.metrics.MetricUnitsMsg;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.eml.ecm.snap.SnapNLSUtil;
import oracle.sysman.eml.rsc.target.EMSysMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class contains utility methods for extracting resource bundle names
 * and getting NLS strings for labels and messages from the apropriate
 * <i>Msg</i>.class files
 * 
 * All methods have two forms, <i>getXXXX(HttpServletRequest, ...)</i> which is preferred.
 * The second form assumes that
 * there is no pending request so the caller can access only the context. If the request
 * is available, the user should pass in the request.
 */
public class TargetMetricUtil
{
  static final private Category m_log = Category.getInstance(TargetMetricUtil.class);

  public static final String BUNDLE_NAME_SUFFIX_MSG = "Msg";
  public static final String BUNDLE_NAME_SUFFIX_EXT = "_Ext";
  public static final String EM_SYS_BUNDLE_PREFIX   = "EM__SYS__";
  public static final String METRIC_UNITS_BUNDLE_PREFIX = "EM_SYS_STANDARD";
  public static final String TARGET_TYPE            = "target_type";
  public static final String TARGET_TYPE_MAP        = "target_type_map_";
  private static final String NLS_TARGET_TYPE_MAP   = "oracle.sysman.emSDK.util.mtrx.nlsTargetTypeMap";
  private static final String CLASS_MISS_LIST       = "oracle.sysman.emSDK.util.mtrx.nlslookupClassMissList";
  private static final String REPOLESS_TARGET_LOGIN_TIME = "oracle.sysman.emSDK.util.mtrx.TargetMetricUtil.repolessTargetLoginTime";
  private static final String PARENT_TARGET_TYPE    = "PARENT_TARGET_TYPE";
  private static final String GET_TARGET_TYPES      = "BEGIN em_target.get_types_resource_bundles(?); END;";
  private static final String GET_TARGET_TYPE       = "BEGIN em_target.get_types_resource_bundle(?, ?); END;";
  /**
   * Process-wide cache of type maps keyed by target type, used only when a repository is present.
   * It is null until getTargetResourceBundle reads at least one row. _getTargetMap adds single
   * types to it, and removeTargetResourceBundleCache resets it to null.
   */
  private static ConcurrentHashMap m_ResourceBundleMap = null;
  private static final String RES_BUNDLE_CACHE      = "targetaccess_targetmetricutil_res_bundle_cache";
  private static final String EM_METRIC_VALUES = "EM_METRIC_VALUES";

  /**
   * Determines the package name of the resource bundle of any target type.
   * A servlet context must be available before calling this routine
   *
   * @param request HttpServletRequest, if available
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  public static String getPackageName(HttpServletRequest request, String targetType)
  {
    return _getPackageName(_getServletContext(request), request, targetType);
  }
  
  /**
   * Determines the package name of the resource bundle of any target type.
   * A servlet context must be available before calling this routine
   *
   * @param context ServletContext
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
   public static String getPackageName(ServletContext context, String targetType)
   {
     return _getPackageName(context, null, targetType);
   }
   
  /**
   * Determines the package name of the resource bundle of any target type.
   * The servlcet request will be retrieved from the FacesContext.
   *
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  public static String getPackageName(String targetType)
  {
    HttpServletRequest request = null;
    
    FacesContext ci = FacesContext.getCurrentInstance();
    if (ci != null)
    {       
      ExternalContext  ec = ci.getExternalContext();
      if (ec != null)
      {
          request = (HttpServletRequest)ec.getRequest();
      }
    }
        
    return getPackageName(request, targetType);
  }
  
  /**
   * Determines the package name of the resource bundle of any target type
   *
   * @param request HttpServletRequest
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  private static String _getPackageName(ServletContext context, HttpServletRequest request, String targetType)
  {
    if (targetType == null)
      return null;
    
    Map resourceMap = null;
    
    // In repository mode the map fetched here is replaced by m_ResourceBundleMap on the next line.
    // The call is still what fills that static map on a cold cache, because getResourceBundle can
    // reach getTargetResourceBundle.
    resourceMap = (request != null) ? getResourceBundle(request) : getResourceBundle(context);
    if(!EMServletUtil.isEMRepositoryless())
    {
      resourceMap = m_ResourceBundleMap;
    }
    if (resourceMap == null)
    {
      return null;
    }
    HashMap  typeMap = null;
    
    typeMap     = (HashMap)resourceMap.get(targetType);
    
    if(typeMap == null)
    {
      if(!EMServletUtil.isEMRepositoryless())
      {
        // _getTargetMap reads m_ResourceBundleMap once and returns null if that map has been
        // reset. In repository mode resourceMap, checked non-null above, is that same map.
        typeMap = _getTargetMap(context, request, targetType);
      }
      
      if(typeMap == null)
        return null;
    }
    
    String      packageName = (String)typeMap.get("resBundle");
    if (packageName == null)
    {
      return null;
    }
    
    return packageName;
  }
  
  /**
   * Returns the fully qualified name of the resource bundle for any target type.
   * This may or may not be <i><fully qualified class name>_Msg</i>, depending on the
   * contents of the specific resource bundle
   *
   * @param request HttpServletRequest, if available
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  public static String getGenResourceBundleName(HttpServletRequest request, String targetType)
  {
    return _getGenResourceBundleName(_getServletContext(request), request, targetType);
  }
  
  /**
   * Returns the fully qualified name of the resource bundle for any target type.
   * This may or may not be <i><fully qualified class name>_Msg</i>, depending on the
   * contents of the specific resource bundle
   *
   * @param context ServletContext
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  public static String getGenResourceBundleName(ServletContext context, String targetType)
  {
    return _getGenResourceBundleName(context, null, targetType);
  }
  
  /**
   * Returns the fully qualified name of the resource bundle for any target type.
   * This may or may not be <i><fully qualified class name>_Msg</i>, depending on the
   * contents of the specific resource bundle
   *
   * @param request HttpServletRequest, if available
   * @param context ServletContext, if available
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  private static String _getGenResourceBundleName(ServletContext context, HttpServletRequest request, String targetType)
  {
    String  packageName = _getPackageName(context, request, targetType);
    // A null package name is concatenated as the text "null". Otherwise, for example, package
    // "oracle.x" and type "host" give "oracle.x.hostMsg".
    return packageName + "." + targetType + BUNDLE_NAME_SUFFIX_MSG;
  }
  
  /**
   * Returns the name of the extended resource bundle for any target type.
   * Most targets do not have any extended strings, so the bundle may not exist. 
   *
   * @param request HttpServletRequest, if available
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  public static String getExtResourceBundleName(HttpServletRequest request, String targetType)
  {
    return _getExtResourceBundleName(_getServletContext(request), request, targetType);
  }
  
  /**
   * Returns the name of the extended resource bundle for any target type.
   * Most targets do not have any extended strings, so the bundle may not exist. 
   *
   * @param context ServletContext
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  public static String getExtResourceBundleName(ServletContext context, String targetType)
  {
    return _getExtResourceBundleName(context, null, targetType);
  }
  
  /**
   * Returns the name of the extended resource bundle for any target type.
   * Most targets do not have any extended strings, so the bundle may not exist. 
   *
   * @param request HttpServletRequest, if available
   * @param context ServletContext, if available
   * @param targetType the target type
   * @return the package name or null if uavailable
   */
  private static String _getExtResourceBundleName(ServletContext context, HttpServletRequest request, String targetType)
  {
    String packageName = _getPackageName(context, request, targetType);
    // Same pattern with "_Ext" inserted. For example, package "oracle.x" and type "host" give
    // "oracle.x.host_ExtMsg".
    return new StringBuilder().append(packageName).append(".").append(targetType).append(BUNDLE_NAME_SUFFIX_EXT).append(BUNDLE_NAME_SUFFIX_MSG).toString();
  }
  
  /**
   * Returns the fully qualified name of the resource bundle  of a target type which may provide strings
   * for this target type.
   * This may or may not be <i><fully qualified class name>_Msg</i>, depending on the
   * contents of the specific resource bundle
   *
   * @param request HttpServletRequest, if available
   * @param context ServletContext, if available
   * @param targetType the target type
   * @return the fully qualified name of the parent bundle, or null if there is no parent bundle.
   */
  private static String _getParentResourceBundleName(ServletContext context, HttpServletRequest request, String targetType)
  {
    if (targetType == null)
      return null;
    
    Map resourceMap = (request != null) ? getResourceBundle(request) : getResourceBundle(context);
    if(!EMServletUtil.isEMRepositoryless())
    {
      resourceMap = m_ResourceBundleMap;
    }
    if (resourceMap == null)
    {
        return null;
    }
    HashMap  typeMap     = (HashMap)resourceMap.get(targetType);
    if(typeMap == null)
    {
      if(!EMServletUtil.isEMRepositoryless())
      {
        typeMap = _getTargetMap(context, request, targetType);
      }
      
      if(typeMap == null)
        return null;
    }
    
    String  parentTargetType = (String)typeMap.get(PARENT_TARGET_TYPE);
    if (parentTargetType == null)
    {
      return null;
    }
    
    // The parent contributes its own generated bundle only. Its _Ext bundle and its own parent are
    // not followed.
    return _getGenResourceBundleName(context, request, parentTargetType);
  }
  
  /**
   * Gets a hash map whose keys are the target types known to EM and whose values are
   * the localized labels for the names of the target types.
   * 
   * @param request HttpServletRequest, if available
   *
   * @return HashMap with the localized target type labels
   */
  public static HashMap getLocalizedTargetTypeLabelMap(HttpServletRequest request)   
  {
    HashMap resourceMap = null;      
    if(EMServletUtil.isEMRepositoryless())
      resourceMap = getResourceBundle(request);
    else
    {
      // In repository mode the map is kept in the session under RES_BUNDLE_CACHE. On a miss it is
      // read fresh with noCache set, bypassing m_ResourceBundleMap. If that read fails, the method
      // returns null.
      if(request != null)
        resourceMap = (HashMap)request.getSession(false).getAttribute(RES_BUNDLE_CACHE);
      
      if(resourceMap == null)
      {
        try
        {
          resourceMap = getTargetResourceBundle(null, true, request);
          request.getSession(false).setAttribute(RES_BUNDLE_CACHE, resourceMap);
        }
        catch(Exception sqe)
        {
          if (m_log.isDebugEnabled())
            m_log.debug("error in getting connection", sqe);
        }       
      }
    }

    HashMap typeMap     = null;
    String  targetType  = null;
    String  nlsTargetType  = null;
    HashMap  nlsTargetTypeMap = new HashMap();
    
    if (resourceMap == null)
    {
      return null;
    }
    
    Set     typeSet    = resourceMap.keySet();
    Iterator       typeIterator = typeSet.iterator();
    
    while(typeIterator.hasNext())
    {
      // Keys of the result are the TARGET_TYPE values stored in each entry. Each label lookup also
      // fills the per-locale NLS cache as a side effect.
      typeMap     = (HashMap)resourceMap.get((String)typeIterator.next());
      targetType  = (String)typeMap.get(TARGET_TYPE);
      nlsTargetType = getLocalizedTargetTypeLabel(request, targetType);
      nlsTargetTypeMap.put(targetType, nlsTargetType);    
    }
    
    return nlsTargetTypeMap;
  }

  /**
   * Gets a hash map whose keys are the target types known to EM and whose values are
   * the localized labels for the names of the target types.
   * 
   * The servlet request for the request is retrieved from the FacesContext
   *
   * @return HashMap with the localized target type labels
   */  
  public static HashMap getLocalizedTargetTypeLabelMap()
  {
    HttpServletRequest request = null;
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc != null)
    {        
      ExternalContext  ec = fc.getExternalContext();
      if (ec != null)
      {
          request = (HttpServletRequest)ec.getRequest();
      }
    }
    
    return getLocalizedTargetTypeLabelMap(request);
  }
  
  
  /**
   * Gets the localized display label for a target type.
   * 
   * @param targetType the target metric category
   * @param request HttpServletRequest
   *
   * @return localized display label or target type
   */
  public static String getLocalizedTargetTypeLabel(HttpServletRequest request,  String targetType)
  {
    return _getLocalizedTargetTypeLabel(_getServletContext(request), _getLocale(request), request, targetType);
  } 

  /**
   * Gets the localized display label for a target type.
   * 
   * @param targetType the target metric category
   * @param context The ServletContext 
   * @param locale the request locale
   *
   * @return localized display label or target type
   */
  public static String getLocalizedTargetTypeLabel(ServletContext context, Locale locale, String targetType)
  {
    return _getLocalizedTargetTypeLabel(context, locale, null, targetType);
  } 

  /**
   * Gets the localized display label for a target type.
   * 
   * Do not use this method if the servlet request is available. 
   * The servlet request will be retrieved from the FacesContext
   * 
   * @param targetType the target metric category
   *
   * @return localized display label or target type
   */
  public static String getLocalizedTargetTypeLabel(String targetType)
  {
    // The locale is resolved before the Faces lookup. NoClassDefFoundError is caught so this works
    // where JSF or servlet classes are absent, falling back to a lookup with no context and no
    // request.
    Locale locale = _getLocale(null);
    
    try
    {
      FacesContext context = FacesContext.getCurrentInstance();
      if (context != null)
      {
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        if (request != null && request.getSession() != null)
        {
          ServletContext servletContext = request.getSession().getServletContext();
          return _getLocalizedTargetTypeLabel(servletContext, locale, request, targetType);
        }
        else
        {
          return _getLocalizedTargetTypeLabel(null, locale, null, targetType);
        }
      }
      else
      {
        return _getLocalizedTargetTypeLabel(null, locale, null, targetType);
      }        
    }
    catch (NoClassDefFoundError e)
    {
      return _getLocalizedTargetTypeLabel(null, locale, null, targetType);
    }
  } 
  
  /**
   * Gets the correct locale for a request. A locale in the EM Execution Context takes precedence
   * over a locale derived from the request
   * 
   * @param request The servlet request if available
   *
   * @return Locale
   */
  private static Locale _getLocale(HttpServletRequest request)
  {
    // A locale in the execution context wins. Otherwise it is derived from the request, taken from
    // FacesContext when none is passed. Without JSF or servlet classes the JVM default locale is
    // used.
    Locale locale = null;
    try
    {
      locale = EMExecutionContext.getExecutionContext().getLocale();
      if (locale == null)
      {
        if (request == null)
        {
          FacesContext context = FacesContext.getCurrentInstance();
          if (context != null)
          {
            request = (HttpServletRequest)context.getExternalContext().getRequest();
          }
        }
        
        locale  = NLSUtil.getClientLocale(request);
      }        
    }
    catch (NoClassDefFoundError e)
    {
      locale = Locale.getDefault();
    }
    return locale;
  }

  /**
   * Gets the localized display label for a target type given the paramMap
   * PLEASE DO NOT USE: meant for jstl usage
   * @param paramMap a parameter map with the constants target and type initialized.  The type value must be a string.
   * @return localized display label or the target type
   */
  public static String getLocalizedTargetTypeLabelByParamMap(Map<String,Object> paramMap)
  {
    String targetTypeLabel = "";
    // Returns "" rather than null when "target" or "type" is missing or "type" is not a String.
    if (paramMap.get("target")!= null && paramMap.get("type") != null && paramMap.get("type") instanceof String)
    {
      String targetType = (String) paramMap.get("type");
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      ServletContext servletContext = request.getSession().getServletContext();
      Locale locale = _getLocale(request);
      targetTypeLabel = _getLocalizedTargetTypeLabel(servletContext, locale, request, targetType);
    }
    return targetTypeLabel;
  }
  
  private static String _getLocalizedTargetTypeLabel(ServletContext context, Locale locale,
                                                     HttpServletRequest request,  String targetType)
  {
    if (targetType == null)
      return null;
    
    HashMap nlsTargetTypeMap  = getTargetTypeNLSMap(context, request);
    HashMap targetTypeMap     = null;
    String  nlsTargetType     = null;
    
    // Labels are cached per locale under TARGET_TYPE_MAP plus the locale string, for example
    // "target_type_map_en_US". The unlocalized display name is cached too when no bundle has the
    // id. Such a type is therefore not looked up again until invalidateTargetTypeNLSMap clears the
    // cache.
    if (nlsTargetTypeMap.get(TARGET_TYPE_MAP+locale.toString()) != null)
    {
      targetTypeMap = (HashMap)nlsTargetTypeMap.get(TARGET_TYPE_MAP+locale.toString());
      nlsTargetType = (String)targetTypeMap.get(targetType);
      if (nlsTargetType != null)
        return nlsTargetType;
    }
    else                
      targetTypeMap = new HashMap();
    
    Map resourceMap = (request != null) ? getResourceBundle(request) : getResourceBundle(context);
    if(!EMServletUtil.isEMRepositoryless())
    {
      resourceMap = m_ResourceBundleMap;
    }
    if (resourceMap == null)
    {
      return null;
    }
    
    HashMap  typeMap     = (HashMap)resourceMap.get(targetType);
    if (typeMap == null)
    {
      // Repository-less with a request: clearing the login stamp forces getResourceBundle to
      // rescan the targets. The session-cached map it returns is the same object that line 562
      // adds to.
      if ((request != null) && EMServletUtil.isEMRepositoryless(_getServletContext(request)))
      {
        // The cached map may be stale: force a rebuild and look the type up again
        
        invalidateCachedResourceMapRepoless(request); 
        resourceMap = getResourceBundle(request);
        if (resourceMap == null)
        {
          return null;
        }
        
        typeMap     = (HashMap)resourceMap.get(targetType);
        if (typeMap == null)
        {
          // This single-type map has no PARENT_TARGET_TYPE entry, so no parent bundle is tried for
          // a type found this way.
          typeMap = (HashMap)_getSingleTypeMapRepoless(targetType);
          if (typeMap == null)
            return null;
          
          resourceMap.put(targetType, typeMap);
        }
      }
      else if (EMServletUtil.isEMRepositoryless())
        return null;
      else
      {
        typeMap = _getTargetMap(context, request, targetType);    
        if(typeMap == null)
          return null;
      }
    }
    
    String      packageName     = (String)typeMap.get("resBundle");
    String      id              = (String)typeMap.get("typeNlsId");
    String      typeDisplayName = (String)typeMap.get("typeDisplayName");
    
    // Without an nlsid or package there is nothing to look up. The display name is returned and
    // not put into the NLS cache.
    if ((id == null) || (packageName == null))
      return typeDisplayName;
    
    HashMap       previousMissList  = getClassMissList(context, request);
    String        fullName          = packageName+"."+targetType+BUNDLE_NAME_SUFFIX_MSG;
    ResourceBundle bundle          = null;
    String        name              = null;

    // Bundle misses are remembered under the bundle name plus the locale, for example
    // "oracle.x.hostMsgen_US". Only a MissingResourceException marks a miss; a bundle that loads
    // but lacks the id is tried again on later calls.
    if (previousMissList.get(fullName + locale.toString()) == null)
    {
      try
      {
        bundle  = getBundle(fullName, targetType, locale);
      }
      catch(MissingResourceException mre)
      {
        previousMissList.put(fullName+locale.toString(), Boolean.TRUE);
      }
      
      if(bundle != null)
      {
        try
        {
          name = bundle.getString(id);
        }
        catch (Exception e)
        {
        }
      }    
    }
    
    // The fallback order is: the type's generated bundle, then its _Ext bundle, then the parent's
    // generated bundle. Each step runs only while no name has been found.
    if ((bundle == null) || (name == null))
    {
      fullName              = packageName+"."+targetType+BUNDLE_NAME_SUFFIX_EXT+BUNDLE_NAME_SUFFIX_MSG;
      
      if (previousMissList.get(fullName + locale.toString()) == null)
      {
        try
        {
          bundle  = getBundle(fullName, targetType, locale);
        }
        catch(MissingResourceException mre)
        {
          previousMissList.put(fullName+locale.toString(), Boolean.TRUE);
        }
        
        if(bundle != null)
        {
          try
          {
            name = bundle.getString(id);
          }
          catch (Exception e)
          {
          }
        }
      }
    }

    if ((bundle == null) || (name == null))
    {
	    fullName = _getParentResourceBundleName(context, request, targetType);
	    
	    if ((fullName != null) && (previousMissList.get(fullName + locale.toString()) == null))
	    {
	      try
	      {
	        bundle  = getBundle(fullName, targetType, locale);
	      }
	      catch(MissingResourceException mre)
	      {
	        previousMissList.put(fullName+locale.toString(), Boolean.TRUE);
	      }
	      if(bundle != null)
	      {
	        try
	        {
	          name = bundle.getString(id);
	        }
	        catch (Exception e)
	        {
	        }
	      }
	    }
    }
    
    if ((name == null) && m_log.isDebugEnabled())
    {
      m_log.debug("_getLocalizedTargetTypeLabel: Unable to find localized target type for "+targetType);
    }
    
    // Both caches are written back to the session in development mode, and to the servlet context
    // otherwise. With neither a request nor a context they are simply dropped.
    setClassMissList(context, request, previousMissList);
    nlsTargetType = (name != null) ? name : typeDisplayName;
    targetTypeMap.put(targetType, nlsTargetType);
    nlsTargetTypeMap.put(TARGET_TYPE_MAP+locale.toString(), targetTypeMap);
    setTargetTypeNLSMap(context, request, nlsTargetTypeMap);
    
    return nlsTargetType;
  }
  
  /**
   * Gets the single type map for the given target type  when the repository is not accessible
   * 
   * @return the type map, or null if no metadata exists for the target type
   */
  private static Map _getSingleTypeMapRepoless(String targetType)
  {
    TargetManager targetManager = TargetManager.getInstance();
    
    TargetMetadata metaData = targetManager.getNewestTargetMetadata(targetType);
    if (metaData == null)
      return null;

    Map       typeMap         = new HashMap();
    String    type            = metaData.getTargetType();
    String    typeDisplayName = metaData.getDisplayLabel();
    String    typeNlsId       = metaData.getLabelNLSID();
    String    typeRscBundle   = metaData.getResourceBundlePackage();  
   
    typeMap.put(TARGET_TYPE, type);
    typeMap.put("typeDisplayName", typeDisplayName);
    typeMap.put("typeNlsId", typeNlsId);
    typeMap.put("resBundle", typeRscBundle);
    
    return typeMap;
  } 
  
  /**
   * Gets the localized display label for a target type.
   * 
   * @param targetType target type
   * @param defaultLabel the unlocalized label
   * @param nlsId id to use for extracting the localized label
   * @return localized display label for a collection
   */
  public static String getLocalizedDisplayLabel(String targetType, String defaultLabel,
                                         String nlsId)
  {
    HttpServletRequest request    = null;
    ServletContext     context    = null;
    Locale             locale     = EMExecutionContext.getExecutionContext().getLocale();
   
    try
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      if (fc != null)
      {        
        request = (HttpServletRequest)fc.getExternalContext().getRequest();
        context = request.getSession().getServletContext();
      }
    }
    catch (NoClassDefFoundError e)
    {
    }

    if (locale == null)
      locale = _getLocale(request);

    if((request != null) && (context != null))
      return _getLocalizedLabel(context, locale, request, targetType, defaultLabel, nlsId);
    
    return _getLocalizedLabel(null, locale, null, 
                              targetType, defaultLabel, nlsId);
  }
  
    /**
     * Gets the localized display for all metrics of a target type.
     * 
     * @param targetType target type
     * @param defaultLabel the unlocalized label
	 * @param nlsid nlsid of the target type
     * 
     * @return localized display label for all metrics of a target type
     */
    public static String getLocalizedDisplayLabelAllMetrics(String targetType, String defaultLabel, String nlsid, String storageTableName) {
		String retVal = null;

		// An empty storage table or EM_METRIC_VALUES means no table-specific string is available,
		// so the plain nlsid lookup is used. Otherwise the display string for collection "*" of
		// that table is tried, and any exception falls back to the same lookup.
		if ((null == storageTableName) || (0 == storageTableName.length()) || storageTableName.equalsIgnoreCase(EM_METRIC_VALUES)) {
			return getLocalizedDisplayLabel(targetType, defaultLabel, nlsid);
		}

		try {
			retVal = SnapNLSUtil.getTableDisplayString(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
					targetType, "*", storageTableName);

			if (null != retVal) {
				return retVal;
			}

		} catch (Exception e1) {
			// DO NOTHING - FALL THROUGH TO BOTTOM
		}

		return getLocalizedDisplayLabel(targetType, defaultLabel, nlsid);
	}

    /**
     * Gets the localized display for a collection associated with a target type.
     *
     * @param targetType target type
     * @param defaultLabel the unlocalized label
     * @param nlsid nlsid of the target type
     * @param collectionName the collection name associated with the target type
     *
     * @return localized display label for all metrics of a target type
     */
    public static String getLocalizedDisplayLabelAllMetrics(String targetType, String defaultLabel, String nlsid, String collectionName, String storageTableName) {
		// An empty collection name, or no usable storage table, defers to the overload without a
		// collection, which applies the same storage-table rule again.
		if ((null == collectionName) || (0 == collectionName.length())) {
            // if collection name is null, return default behavior
            return getLocalizedDisplayLabelAllMetrics(targetType, defaultLabel, nlsid, storageTableName);
        }
		
		String retVal = null;

		if ((null == storageTableName) || (0 == storageTableName.length()) || storageTableName.equalsIgnoreCase(EM_METRIC_VALUES)) {
			return getLocalizedDisplayLabelAllMetrics(targetType, defaultLabel, nlsid, storageTableName);
		}

		try {
			retVal = SnapNLSUtil.getTableDisplayString(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(),
					targetType, collectionName, storageTableName);

			if (null != retVal) {
				return retVal;
			}
		} catch (Exception e1) {
			// DO NOTHING - FALLTHROUGH TO BOTTOM
		}

		return getLocalizedDisplayLabelAllMetrics(targetType, defaultLabel, nlsid, storageTableName);
	}

  /**
   * Gets the localized display for all metrics of a target type.
   * 
   * @param request HttpServletRequest
   * @param targetType target metric category
   * @param defaultLabel the unlocalized label
   * @param nlsid nlsid of the target type
   * @return localized display label for all metrics of a target type
   */
  public static String getLocalizedLabelAllMetrics(HttpServletRequest request, String targetType,
                                                   String defaultLabel,
                                          String nlsid, String storageTableName)
  {

    String retVal = null;

    if ((null == storageTableName) || (0 == storageTableName.length()) || storageTableName.equalsIgnoreCase(EM_METRIC_VALUES))
    {
      // If we don't know the storage name, backup to old behavior
      return getLocalizedLabel(request, targetType, defaultLabel, nlsid);
    }
    
    try
    {
      retVal = SnapNLSUtil.getTableDisplayString(_getConnection(_getServletContext(request), request), _getLocale(request), targetType, "*", storageTableName);

      if (null != retVal)
        return retVal;

    }
    catch(Exception e1)
    {
      // DO NOTHING - FALL THROUGH TO BOTTOM
    }

    // encountered problem above.  Back up to old behavior
    return getLocalizedLabel(request, targetType, defaultLabel, nlsid);    
  }

  /**
   * Gets the localized display for a collection associated with a target type.
   * 
   * @param request HttpServletRequest
   * @param targetType target metric category
   * @param defaultLabel the unlocalized label
   * @param nlsid nlsid of the target type
   * @param collectionName the collection name associated with the target type
   * @return localized display label for a collection associated with a target type
   */
  public static String getLocalizedLabelAllMetrics(HttpServletRequest request, String targetType,
                                                   String defaultLabel,
                                                   String nlsid, String collectionName, String storageTableName)
  {
    if ((null == collectionName) || (0 == collectionName.length()))
    {
      // if collection name is null, return default behavior
      return getLocalizedLabelAllMetrics(request, targetType, defaultLabel, nlsid, storageTableName);
    }

    String retVal = null;
    
    if ((null == storageTableName) || (0 == storageTableName.length()) || storageTableName.equalsIgnoreCase(EM_METRIC_VALUES))
    {
      // If we don't know the storage name, backup to old behavior
      return getLocalizedLabelAllMetrics(request, targetType, defaultLabel, nlsid, storageTableName);
    }
    
    try
    {
      retVal = SnapNLSUtil.getTableDisplayString(_getConnection(_getServletContext(request), request), _getLocale(request), targetType, collectionName, storageTableName);

      if (null != retVal)
        return retVal;
    }
    catch(Exception e1)
    {
      // DO NOTHING - FALLTHROUGH TO BOTTOM
    }

    // encountered problem above.  Back up to old behavior
    return getLocalizedLabelAllMetrics(request, targetType, defaultLabel, nlsid, storageTableName);    
  }

  /**
   * Gets the localized label for a target type.
   * 
   * @param targetType target metric category
   * @param defaultLabel the unlocalized label
   * @param nlsid nlsid of the target type
   * @return localized display label for a collection
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static String getLocalizedLabel(String targetType, String defaultLabel,
                                         String nlsid)
  {
    return getLocalizedDisplayLabel(targetType, defaultLabel, nlsid);
  }
  
    /**
     * Gets the localized display label for a target type.
     * 
     * @param request HttpServletRequest
     * @param targetType target metric category
     * @param defaultLabel the unlocalized label
     * @param nlsid nlsid of the target type
     * @return localized display label for a collection
     */
    public static String getLocalizedLabel(HttpServletRequest request,  String targetType, String label, String nlsId)
    {
        return _getLocalizedLabel(_getServletContext(request), _getLocale(request), request, targetType, label, nlsId);
    }

    /**
     * Gets the localized display label for a target type.  Pass in the context and the locale when the request is not available.  
     * If the request is available, pass it in to use the most recently touched connection.  
     * 
     * @param context ServletContext to use to get the DB connection
     * @param locale Locale to use to retreive the correct NLS string
     * @param targetType target metric category
     * @param defaultLabel the unlocalized label
     * @param nlsid nlsid of the target type
     * @return localized display label for a collection
     */
    public static String getLocalizedLabel(ServletContext context, Locale locale, String targetType, String label, String nlsId)
    {
        return _getLocalizedLabel(context, locale, null, targetType, label, nlsId);
    }

    /**
     * Gets the localized display label for a target type.  Only to be used when there is no request and the context is unknown
     * 
     * 
     * @param locale Locale to use to retreive the correct NLS string
     * @param targetType target metric category
     * @param defaultLabel the unlocalized label
     * @param nlsid nlsid of the target type
     * @return localized display label for a collection
     */
    public static String getLocalizedLabel(Locale locale, String targetType, String label, String nlsId)
    {
        return _getLocalizedLabel(null, locale, null, targetType, label, nlsId);
    }
    
    private static String _getLocalizedLabel(ServletContext context, Locale locale, HttpServletRequest request, String targetType, String label, String nlsId)
    {
        if (null == nlsId)
        {
            // without an nlsid there is nothing to look up
            return label;
        }        
        
        ResourceBundle bundle    = null;
        String        localizedLabel = null;
  
        // Case-insensitive test, like the metric-units test below. If the id is absent from these
        // shared bundles, the search continues in the target type's bundles.
        if (nlsId.toUpperCase().startsWith(EM_SYS_BUNDLE_PREFIX))
        {
            bundle = ResourceBundle.getBundle(EMSysMsg.class.getName(), locale);
            try
            {
                localizedLabel = bundle.getString(nlsId);
            }
            catch (Exception e)
            {
            }
  
            if (localizedLabel != null)
            {
                return localizedLabel;
            }
        }
  
        if (nlsId.toUpperCase().startsWith(METRIC_UNITS_BUNDLE_PREFIX))
        {
            // look up metric unit strings in the metric units bundle
            bundle = ResourceBundle.getBundle(MetricUnitsMsg.class.getName(), locale);
            try
            {
                localizedLabel = bundle.getString(nlsId);
            }
            catch (Exception e)
            {
            }
  
            if (localizedLabel != null)
            {
              return localizedLabel;
            }
        }
        
        String bundleName = _getGenResourceBundleName(context, request, targetType);
        HashMap previousMissList = getClassMissList(context, request);
        
        // Same three-step search and miss recording as for type labels. When nothing matches, the
        // caller's label is returned.
        if (previousMissList.get(bundleName + locale.toString()) == null)
        {
            try
            {
              bundle = getBundle(bundleName, targetType, locale);
            }
            catch(MissingResourceException mre)
            {
              previousMissList.put(bundleName + locale.toString(), Boolean.TRUE);
            }
  
            if(bundle != null)
            {
              try
              {
                localizedLabel = bundle.getString(nlsId);
              }
              catch(Exception e)
              {
              }
            }
        }
  
        if((bundle == null) || (localizedLabel == null))
        {
            bundleName = _getExtResourceBundleName(context, request, targetType);
            
            if (previousMissList.get(bundleName + locale.toString()) == null)
            {
                try
                {
                    bundle = getBundle(bundleName, targetType, locale);
                }
                catch(MissingResourceException mre)
                {
                    previousMissList.put(bundleName + locale.toString(), Boolean.TRUE);
                }
      
                if(bundle != null)
                {
                    try
                    {
                        localizedLabel = bundle.getString(nlsId);
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
        }
  
        if ((bundle == null) || (localizedLabel == null))
        {
            bundleName = _getParentResourceBundleName(context, request, targetType);
            
            if ((bundleName != null) && (previousMissList.get(bundleName + locale.toString()) == null))
            {
                try
                {
                    bundle = getBundle(bundleName, targetType, locale);
                }
                catch(MissingResourceException mre)
                {
                    previousMissList.put(bundleName + locale.toString(), Boolean.TRUE);
                }
      
                if(bundle != null)
                {
                    try
                    {
                        localizedLabel = bundle.getString(nlsId);
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
        }
  
        if ((localizedLabel == null) && m_log.isDebugEnabled())
        {
            m_log.debug("_getLocalizedLabel: Unable to find localized label for target type->" + targetType + " locale->" 
                        + locale.toString() + " nlsId->" + nlsId);
        }
  
        setClassMissList(context, request, previousMissList);  
  
        return (localizedLabel != null) ? localizedLabel : label;
  }

  /**
   * Gets the localized warning or critical severity message for a target type.
   * 
   * @param request HttpServletRequest
   * @param targetType target metric category
   * @param message the unlocalized message
   * @param message_nlsid nlsid of the message
   * @param message_params string tokenized message parameters that need to be filled in
   * @return localized severity message
   */
  public static String getLocalizedSeverityMessage(HttpServletRequest request, 
                                                  String targetType, 
                                                  String message, 
                                                  String message_nlsid, 
                                                  String message_params)
  {
    return _getLocalizedSeverityMessage(_getServletContext(request), _getLocale(request), request, targetType, message, message_nlsid, message_params);
  }

  /**
   * Gets the localized warning or critical severity message for a target type.
   * 
   * @param context ServletContext for the target type
   * @param locale locale for the target type
   * @param targetType target metric category
   * @param message the unlocalized message
   * @param message_nlsid nlsid of the message
   * @param message_params string tokenized message parameters that need to be filled in
   * @return localized severity message
   */
  public static String getLocalizedSeverityMessage(ServletContext context, Locale locale, String targetType, String message, String message_nlsid, String message_params)
  {
    return _getLocalizedSeverityMessage(context, locale, null, targetType, message, message_nlsid, message_params);
  }

  /**
   * Gets the localized warning or critical severity message for a target type.
   * 
   * Do not use this method if the servlet request is available. 
   * The servlet request will be retrieved from the FacesContext
   * 
   * @param targetType target metric category
   * @param message the unlocalized message
   * @param message_nlsid nlsid of the message
   * @param message_params string tokenized message parameters that need to be filled in
   * @return localized severity message
   */
  public static String getLocalizedSeverityMessage(String targetType,
                                                    String message,
                                                    String message_nlsid,
                                                    String message_params)
  {
      HttpServletRequest      fc = null;
      FacesContext ci = FacesContext.getCurrentInstance();
      if (ci != null)
      {        
          ExternalContext  ec = ci.getExternalContext();
          if (ec != null)
          {
              fc = (HttpServletRequest)ec.getRequest();
          }
      }
        
    return _getLocalizedSeverityMessage(_getServletContext(fc), _getLocale(fc), fc, targetType, message, message_nlsid, message_params);
  }
  
  /**  
   * Gets the localized warning or critical severity message for a target type.
   * 
   * @param request HttpServletRequest
   * @param targetType target metric category
   * @param message the unlocalized message
   * @param message_nlsid nlsid of the message
   * @param message_params string tokenized message parameters that need to be filled in
   * @return localized severity message
   */
  private static String _getLocalizedSeverityMessage(ServletContext context, Locale locale,
                                          HttpServletRequest request, 
                                          String targetType, 
                                          String message, 
                                          String message_nlsid, 
                                          String message_params)
  {    
    if (null == message_nlsid)
    {
      // if the nlsid is null, return the default message
      return message;
    }
    
    if(message_params == null)
      message_params = "";
    
    Exception                 ex                   = null;
    // The tokenizer is built with returnDelims set, so each "&" comes back as its own token. That
    // lets the loop below tell an empty parameter ("a&&b") from a plain separator.
    StringTokenizer pTokenizer = new StringTokenizer(message_params, "&", true);

    /*
      We need to handle the case where there are empty parameters (i.e. &&).  Parameters are separated
      by a  & and the & character needs to be encoded (%26) so it does not conflict with the parameter
      separator.
    */
    boolean lastCharIsADelim = message_params.endsWith("&");
    boolean firstCharIsADelim = message_params.startsWith("&");
    String param = null;
    String name = null;
    String nlsName = null;
    ArrayList argList = new ArrayList();
    ResourceBundle         agtBundle  = null;
    ResourceBundle         repBundle  = null;
    ResourceBundle         bundle  = null;
    boolean useEMSysBundle = false; 
	String previousToken = ""; 

    /* if this is an EMSysMsg string, then only load EMSysMsg bundle */
    if (message_nlsid.toUpperCase().startsWith(EM_SYS_BUNDLE_PREFIX))
    {
      try
      {
        bundle = ResourceBundle.getBundle(EMSysMsg.class.getName(), locale);
      }
      catch(MissingResourceException mre)
      {
        // Unlikely to occur, leave bundle as null
      }
    }
	
    // A null target type is accepted only when the EMSysMsg bundle loaded. Otherwise the
    // unlocalized message is returned as is.
    if (targetType == null && bundle == null)
    {
      if (m_log.isDebugEnabled())
        m_log.debug("_getLocalizedSeverityMessage: Missing target type");
      return message;
    }

    String agtBundleName = _getGenResourceBundleName(context, request, targetType);
    String repBundleName = _getExtResourceBundleName(context, request, targetType);
    String parentBundleName = _getParentResourceBundleName(context, request, targetType);
    HashMap previousMissList = getClassMissList(context, request);

    
    // Try to load the generated bundle
    if (previousMissList.get(agtBundleName + locale.toString()) == null)
    {
        try
        {
          agtBundle = getBundle(agtBundleName, targetType, locale);
        }
        catch(MissingResourceException mre)
        {
          previousMissList.put(agtBundleName + locale.toString(), Boolean.TRUE);
        }
    }
    
    // Try to load the external bundle
    if (previousMissList.get(repBundleName + locale.toString()) == null)
    {
        try
        {
          repBundle = getBundle(repBundleName, targetType, locale);
        }
        catch(MissingResourceException mre)
        {
          previousMissList.put(repBundleName + locale.toString(), Boolean.TRUE);
        }
    }

    // Try to load the parent bundle
    if ((parentBundleName != null) && (previousMissList.get(parentBundleName + locale.toString()) == null) && (repBundle == null) && (bundle == null))
    {
        try
        {
          repBundle = getBundle(parentBundleName, targetType, locale);
        }
        catch(MissingResourceException mre)
        {
          previousMissList.put(parentBundleName + locale.toString(), Boolean.TRUE);
        }
    }
    
    // With no bundle at all, the raw message is returned without substituting any parameters.
    if(agtBundle == null && repBundle == null && bundle == null)
    {
        if (m_log.isDebugEnabled())
            m_log.debug("_getLocalizedSeverityMessage: Unable to find bundle for target type ->" + targetType);
      return message;
    }
    
    /*
        Process the parameters for this severity message.  When we have a string that looks 
        like a message NLSID (i.e. EMX_LABEL;EMX_MESSAGE_PARAM ) then we look up the nls for 
        the NLSID and use that value as the parameter.
    */
	// The tokenizer returns the & delimiters too, so empty parameters can be detected
		while (pTokenizer.hasMoreTokens()) 
		{
			String id = null;
                       param = pTokenizer.nextToken();
			// Two "&" tokens in a row stand for one empty argument. For example, "a&&b" yields the
			// tokens a, &, &, b and the arguments [a, "", b]. Any other "&" is only a separator
			// and is skipped.
			if ("&".equals(previousToken) && "&".equals(param)) //For case like param1&&param1 where actual data should be only &
			{
				param = ""; // two successive & mean an empty parameter, so do not ignore it
			}
			else if("&".equals(param)) // for any other occurrence than 2 successive & just ignore it
			{
				previousToken = param;
				continue;
			}
			
			// previousToken is set to the parameter value itself, which is "" after an empty
			// argument. So with "a&&&b" the third "&" is treated as a plain separator, giving [a,
			// "", b].
			previousToken = param;
			int separator = param.indexOf(';');
			// Only a ';' after the first character splits "value;NLSID". The value is replaced by
			// the NLSID's localized text when a bundle has it, and otherwise kept. A ';' at
			// position 0 leaves the whole token as the value. The split happens before decoding,
			// so a value that must contain ';' has to arrive encoded as %3b.
			if (separator > 0)
			{
				name = param.substring(0, separator);
				id = param.substring(separator + 1, param.length());
			}
			else
				name = param;

                       name = decodeParameter(name);         
			if (id != null)
			{
				// First check in the generic bundle 
                        String paramName = null;
                        try
                        {
                            if(bundle != null)
                                paramName = bundle.getString(id); 
                        }
                        catch(Exception e)
                        {                           
                        }
                            
                        if(agtBundle != null && paramName == null)
                        {
                            try
                            {
                                paramName = agtBundle.getString(id);
                            }
                            catch(Exception e)
                            {                           
                            }
                        }
  
                        if(repBundle != null && paramName == null)
                        {
                            try
                            {
                                paramName = repBundle.getString(id);
                            }
                            catch(Exception e)
                            {                           
                            }
                        }

                        name = (paramName != null) ? paramName : name;
			}    
			

                    // Format numeric parameters for the locale
                    if ((name != null) && (name.trim().length() > 0))
                    {
                        name = NLSUtil.formatNumber(locale, name);
                    }
			argList.add(name);
		}
		// The tokenizer drops empty leading and trailing parameters (e.g. &param1&param2 or param1&param2&), so add them back
            if (lastCharIsADelim)
                argList.add("");
		// The tokenizer never produces an argument for a leading or trailing "&", so those are
		// added here. "&a" gives ["", a], "a&" gives [a, ""], a lone "&" gives ["", ""], and an
		// empty string gives no arguments at all.
		if (firstCharIsADelim)
			argList.add(0, "");
    // Try to get message from the generated bundle
    String msg = null;
    
    if (bundle != null)
    {
        try
        {
          msg = bundle.getString(message_nlsid);
        }
        catch(Exception e)
        {                           
        }
    }
    
    if ((agtBundle != null) && (msg == null))
    {
        try
        {
          msg = agtBundle.getString(message_nlsid);
        }
        catch (Exception e)
        {
        }
    }
    
    // Try to get message from the external bundle
    if ((repBundle != null) && (msg == null))
    {
        try
        {
          msg = repBundle.getString(message_nlsid);
        }
        catch (Exception e)
        {
        }
    }
    
    if (msg == null)
    {
        if(m_log.isDebugEnabled())
        m_log.debug("_getLocalizedSeverityMessage: Unable to find localized severity message for target type ->"+targetType + " message_nlsid -> " + message_nlsid + " message_params->" + message_params);
      return message;
    }    
    
    setClassMissList(context, request, previousMissList);
    
    // Substitute any parameters from the params list into the message
    return MessageFormat.format(msg, argList.toArray());
  }

  /**
   * Returns a localized ping status message
   * 
   * @param request HttpServletRequest
   * @param hostStatus - Integer code for target ping status
   * @param hostPingTS - Last First failover ping TS that is displayed to user thru UI
   * @param hostPingError - DB exception if any in last ping that is displayed to user thru UI
   * 
   * @return String - ping status message. 
   */
  public static String getLocalizedPingStatusStr(HttpServletRequest request, int hostStatus, 
                                        String hostPingTS, String hostPingError)
  {
      String localizedStatusStr = "";
      // get localized status message    
      ResourceBundle sysResourceBundle = NLSUtil.getBundle(EMSysMsg.class.getName(), request);
      // Only codes 0, 1 and 2 are known, and any other code yields null. The timestamp and error
      // text are appended directly, with no separator added here.
      switch(hostStatus)
      {
        case 0:
          localizedStatusStr = localizedStatusStr + sysResourceBundle.getString("EM__SYS_HOSTPING_STATUS_AGENT_UP");
          break;
        case 1:
          localizedStatusStr = localizedStatusStr + sysResourceBundle.getString("EM__SYS_HOSTPING_STATUS_HOST_UP") + hostPingTS;
          break;
        case 2:
          localizedStatusStr = localizedStatusStr + sysResourceBundle.getString("EM__SYS_HOSTPING_STATUS_HOST_UNRCH") + hostPingTS;
          if (hostPingError != null)
            localizedStatusStr = localizedStatusStr +  hostPingError;
          break;
        default:
          localizedStatusStr = null;
      }
      return localizedStatusStr ;
  }

  public static HashMap  getResourceBundleFromRep(HttpServletRequest request)
  {
    return getResourceBundle(request);
  }

  public static HashMap  getResourceBundleFromRep(ServletContext context)
  {
    return getResourceBundle(context);
  }

  public static HashMap getResourceBundle(HttpServletRequest request)  
  {
    if(EMServletUtil.isEMRepositoryless(_getServletContext(request)))
    {
      return _getResourceBundleRepoless(request);
    }
    else
    {
      return _getResourceBundleFromRep(_getServletContext(request), request);
    }
  }

  public static HashMap getResourceBundle(ServletContext context)  
  {
    if(EMServletUtil.isEMRepositoryless(context))
    {
      return _getResourceBundleRepoless(null);
    }
    else
    {
      return _getResourceBundleFromRep(context, null);
    }
  }

  public static HashMap getResourceBundle()  
  {
    HttpServletRequest request = null;
    FacesContext ci = FacesContext.getCurrentInstance();
    if (ci != null)
    {        
      ExternalContext  ec = ci.getExternalContext();
      if (ec != null)
      {
        request = (HttpServletRequest)ec.getRequest();
      }
    }
    return getResourceBundle(request);
  }

  /**
   * Returns the resource bundle map of target types resource bundle
   * 
   * @param request HttpServletRequest
   *
   * @return Map map containing target type metadata
   */
  private static HashMap _getResourceBundleFromRep(ServletContext context, HttpServletRequest request) 
  {
    // Repository path: the session cache is used when a request exists, otherwise the context
    // cache. Single-node mode returns null and caches nothing.
    HashMap resourceMap = _getCachedResourceMapRepo(request, context);
    
    if (resourceMap != null)
        return resourceMap;

    boolean                   isSingleNodeMode = EMServletUtil.isSingleNodeMode(context);
    if (isSingleNodeMode)
    {
        return null;
    }
    
    OracleCallableStatement stmt  = null;
    OracleConnection        conn  = null;
    ResultSet               result= null;
    Exception                 ex  = null;

    resourceMap = new HashMap();
    try
    {
        // With neither a context nor a request, conn stays null and getTargetResourceBundle opens
        // and closes a private connection itself.
        if(context != null || request != null)
        {
            conn  = _getConnection(context, request);
        }
        resourceMap   = getTargetResourceBundle(conn, false, request);
    }
    catch (SQLException e)
    {
        // If obtaining the connection throws, the empty map created above is cached and returned.
        // If getTargetResourceBundle returns null, that null is what gets stored.
        ex = e;
        if (m_log.isDebugEnabled())
            m_log.debug(e.getMessage());
    }
    finally
    {
        // The connection obtained here is closed on every path, including when it came from the
        // request.
        JDBCUtil.close(conn);
    }
    
    _setCachedResourceMapRepo(request, context, resourceMap);

    return resourceMap;
  }

  /**
   * Returns the resource bundle map of target types resource bundle.
   * This method will return the targetmeta data for all the targets the user is logged on to.
   * It will use the cache when applicable.
   * 
   *
   * @return Map map containing target type metadata
   */
  private static HashMap _getResourceBundleRepoless(HttpServletRequest request) 
  {
    // Repository-less path: the cached map is reused unless a target logon happened since it was
    // built. A rebuild keeps every existing entry and adds only types not yet in it, so types that
    // stop being visible are not removed.
    HashMap resourceMap = _getCachedResourceMapRepoless(request);    
    if (resourceMap == null)
    {
      resourceMap = new HashMap();      
    }
    else
    {
      if (!_doUpdateCachedResourceMapRepoless(request))
        return resourceMap;
    }

    Set<String> visitedSet = new HashSet<String>();    
    visitedSet.addAll(resourceMap.keySet());
    TargetManager targetManager = TargetManager.getInstance();    
    Collection<TargetInstance> targets = targetManager.getTargets();
    
    for(TargetInstance t : targets)
    {
      if (visitedSet.contains(t.getType()))
        continue;
      
      // A type is marked visited before its metadata is read, so a type without metadata is
      // checked once per rebuild, not once per instance.
      visitedSet.add(t.getType());

      TargetMetadata metaData = targetManager.getNewestTargetMetadata(t.getType());
      if(metaData == null)
        continue;

      
      HashMap typeMap         = new HashMap();
      String    targetType      = metaData.getTargetType();
      String    typeDisplayName = metaData.getDisplayLabel();
      String    typeNlsId       = metaData.getLabelNLSID();
      String    typeRscBundle   = metaData.getResourceBundlePackage();  
      String    parentTargetType  = metaData.getParentTargetType();

      typeMap.put(TARGET_TYPE, targetType);
      typeMap.put("typeDisplayName", typeDisplayName);
      typeMap.put("typeNlsId", typeNlsId);
      typeMap.put("resBundle", typeRscBundle);
      typeMap.put(PARENT_TARGET_TYPE, parentTargetType);

      resourceMap.put(targetType, typeMap);
    }

    _setCachedResourceMapRepoless(request, resourceMap);
    return resourceMap;
  }

  
  /**
   * Sets the cached resource bundle map of target types resource bundle
   * 
   * @param request HttpServletRequest
   * @param resourceMap Map map containing target type metadata
   */
  private static void _setCachedResourceMapRepo(HttpServletRequest request, ServletContext context, HashMap resourceMap)  
  {
    // The request's session takes precedence over the context. Repository and repository-less
    // modes share the "resBundleCache" attribute.
    if(request != null)
      request.getSession().setAttribute("resBundleCache", resourceMap);    
    else if(context != null)
      context.setAttribute("resBundleCache",       resourceMap);
  }

  /**
   * Force the cached resource bundle Map to be refreshed
   *
   * @param request HttpServletRequest
   * @param context ServletContext
   */
  public static void invalidateCachedResourceMapRepo(HttpServletRequest request, ServletContext context)
  {
    // The context must not be null. Both the context-wide and the session copy are cleared.
    context.setAttribute("resBundleCache", null);

    if(request != null)
      request.getSession().setAttribute("resBundleCache", null);
  }
  
  /**
   * Force the cached resource bundle Map to be refreshed
   *
   * @param request HttpServletRequest
   */
  private static void invalidateCachedResourceMapRepoless(HttpServletRequest request)
  {
    // Removing the login stamp makes _doUpdateCachedResourceMapRepoless return true on the next
    // call, which forces a rescan.
    if(request != null)
      request.getSession().setAttribute(REPOLESS_TARGET_LOGIN_TIME, null);
  }

  /**
   * Returns the cached resource bundle Map of target types resource bundle
   * 
   * @param request HttpServletRequest
   *
   * @return HashMap the resource bundle map of target types resource bundle
   */
  private static HashMap _getCachedResourceMapRepo(HttpServletRequest request, ServletContext context)  
  {
    HashMap resourceMap = null;
    
    if(request != null)
      resourceMap = (HashMap)request.getSession().getAttribute("resBundleCache");

    else if(context != null)
      resourceMap  =  (HashMap)context.getAttribute("resBundleCache");

    return resourceMap;
  }

  /**
   * Checks if the cache of target types resource bundle has to be updated.
   * Targets may beliogged on /off due to inputting credentials or session timeout of repo.
   * This changes which targets are visible to the current http session.
   * 
   * @param request HttpServletRequest
   *
   * @return true if the data needs to be updated. False otherwise 
   */
  private static boolean _doUpdateCachedResourceMapRepoless(HttpServletRequest request)  
  {
    // Returns false only when a stamp exists and no target logon has happened since it. A missing
    // request or stamp always triggers a rebuild.
    if(request != null)
    {
      Object obj =  request.getSession().getAttribute(REPOLESS_TARGET_LOGIN_TIME);
      if(obj != null && obj instanceof Long)
      {
        Long time = (Long)obj;
        if(EMTargetLoginService.isTargetLogonSince(request.getSession(), time))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      else
      {
        return true;
      }
    }
    return true; // By default return true as this is conservative.
  }
  
  
  /**
   * Sets the cached resource bundle Map of target types resource bundle
   * 
   * @param request HttpServletRequest
   * @param resourceMap Map map containing target type metadata
   */
  private static void _setCachedResourceMapRepoless(HttpServletRequest request, HashMap resourceMap)  
  {
    if(request != null)
    {
      // The stamp is recorded with the map, so later calls compare the login time against when
      // this map was built.
      request.getSession().setAttribute(REPOLESS_TARGET_LOGIN_TIME, EMTargetLoginService.getTargetLoginTime(request.getSession()));
      request.getSession().setAttribute("resBundleCache", resourceMap);
    }
  }

  
  /**
   * Returns the cached resource bundle Map of target types resource bundle
   * 
   * @param request HttpServletRequest
   *
   * @return HashMap the resource bundle map of target types resource bundle
   */
  private static HashMap _getCachedResourceMapRepoless(HttpServletRequest request)  
  {
    HashMap resourceMap = null;
    
    if(request != null)
      resourceMap = (HashMap)request.getSession().getAttribute("resBundleCache");

    return resourceMap;
  }
  
  /**
   * Returns the database connection
   * 
   * @param context ServletContext associated with the session
   * @param request HttpServletRequest associated with the user
   * 
   * @return A repository connection
   * @throws SQLException  thrown if repository connection fails
   */
  private static OracleConnection _getConnection(ServletContext context, HttpServletRequest request)
                                     throws SQLException
  {
    // A null context uses the ConnectionService singleton. A request gets its request-bound
    // connection; otherwise a private connection is opened.
    ConnectionService connSrv = null;
    if (context == null)
        connSrv = ConnectionService.getInstance();
    else
        connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    
    if (request != null)
        return (OracleConnection)connSrv.getConnection(request);
    
    return (OracleConnection)connSrv.getPrivateConnection();
  }

  
  /**
   * @param  context ServletContext associated with the session
   *
   * @return  boolean TRUE if we are running in development mode
   */  
  private static boolean isDevelopmentMode(ServletContext context)
  {      
      // is the value set in ConfigManager, if not default is FALSE

      ConfigManager cm = ConfigManager.getInstance(context);
      String devMode   = cm.getProperty("oracle.sysman.emSDK.svlt.developmentMode");
       
      if(devMode == null)
        return false;
      
      // Any letter case of "true" enables development mode, and a missing property means false.
      return "TRUE".equals(devMode.toUpperCase());
  }

  private static HashMap getClassMissList(ServletContext context, HttpServletRequest request)
  {
    HashMap previousMissList = null;
    
    // In development mode the miss list lives in the session, so misses expire with it. A session
    // with no list falls back to the context-wide list, which is shared by all users. Callers
    // change the returned map in place and write it back.
    if((request != null) && isDevelopmentMode(context))
      previousMissList = (HashMap)request.getSession().getAttribute(CLASS_MISS_LIST);
    
    if(previousMissList == null && context != null)
      previousMissList = (HashMap)context.getAttribute(CLASS_MISS_LIST);
    
    if(previousMissList == null)
      previousMissList  = new HashMap<String, Boolean>();

    return previousMissList;

  }

  private static void setClassMissList(ServletContext context, HttpServletRequest request, HashMap previousMissList)
  {
    if(previousMissList == null)
      return;
    
    if((request != null) && isDevelopmentMode(context))
    {
      request.getSession().setAttribute(CLASS_MISS_LIST, previousMissList);
      return;
    }

    if (context != null)
      context.setAttribute(CLASS_MISS_LIST, previousMissList);

  } 

  /**
   * Decodes only the three escapes the parameter format reserves: %26 to '&', %3b (lower case
   * only) to ';', and %25 to '%'. Any other escape is copied verbatim. Each escape is decoded
   * exactly once, so "a%26b%2525" becomes "a&b%25".
   */
  private static String decodeParameter(String  param)
  {
    int firstPercent = param.indexOf('%');
 
    if (firstPercent < 0)
      return param;
 
    int length = param.length();
    StringBuffer buffer = new StringBuffer(length);
 
    buffer.append(param);
    // Everything before the first '%' is kept unchanged by truncating the copy, and the loop then
    // starts at that '%'.
    buffer.setLength(firstPercent);
 
    for (int i = firstPercent; i < length; i++)
    {
      char ch = param.charAt(i);
 
      if (ch != '%')
        buffer.append(ch);
      else if (i+2 < length)
      {
        String encode = param.substring(i, i+3);
 
        if (encode.equals("%26"))
        {
          buffer.append('&');
          i += 2;
        }
        else if (encode.equals("%3b"))
        {
          buffer.append(';');
          i += 2;
        }
        else if (encode.equals("%25"))
        {
          buffer.append('%');
          i += 2;
        }
        else
          buffer.append(ch);
      }
      else
        buffer.append(ch);
    }
 
    return new String(buffer);
  }

  /**
   * getSession() with no argument creates a session when none exists.
   */
  private static ServletContext _getServletContext(HttpServletRequest request)
  {
    if(request == null)
      return null;
    
    return request.getSession().getServletContext();
  }
  
  /**
   * @param  context ServletContext associated with the session
   * 
   * @return HashMap targetTypeMap with set of target Names
   */  
  private static HashMap getTargetTypeNLSMap(ServletContext context, HttpServletRequest request)
  {
    HashMap targetTypeMap = null;

    // Same scoping rule as the miss list: session-scoped in development mode, context-wide
    // otherwise, and a fresh empty map when neither holds one.
    if((request != null) && isDevelopmentMode(context))
      targetTypeMap = (HashMap)request.getSession().getAttribute(NLS_TARGET_TYPE_MAP);
    
    if ((targetTypeMap == null) && (context != null))
      targetTypeMap = (HashMap)context.getAttribute(NLS_TARGET_TYPE_MAP);
    
    if (targetTypeMap == null)
      targetTypeMap = new HashMap();
    
    return targetTypeMap;
  }
  
  private static void setTargetTypeNLSMap(ServletContext context, HttpServletRequest request, HashMap nlsTargetTypeMap)
  {
    if(nlsTargetTypeMap == null)
      return;
    
    if((request != null) && isDevelopmentMode(context))
    {
      
      request.getSession().setAttribute(NLS_TARGET_TYPE_MAP, nlsTargetTypeMap);
      return;
    }

    if (context != null)
      context.setAttribute(NLS_TARGET_TYPE_MAP,nlsTargetTypeMap);

  } 
  
  /**
   * Force the cached localized target type strings Map to be refreshed
   *
   * @param context ServletContext 
   * @param request HttpServletRequest 
   */  
  public static void invalidateTargetTypeNLSMap(ServletContext context, HttpServletRequest request)
  {
    // The context must not be null. The session copy is cleared only in development mode, since
    // only then is one kept.
    context.setAttribute(NLS_TARGET_TYPE_MAP, null);
    
    if((request != null) && isDevelopmentMode(context))
    {      
      request.getSession().setAttribute(NLS_TARGET_TYPE_MAP, null);
      return;
    }    
  }
  
  
  private static ResourceBundle getBundle(String bundleName, String type, Locale locale)
  {
    // A package name beginning with "REPOS" means the strings come from the repository. The name
    // is rewritten per target type, for example "REPOS:mgmt_messages:host", before ProxyUtil loads
    // it.
    if (bundleName.startsWith("REPOS"))
    {
        bundleName = "REPOS:mgmt_messages:" + type;
    }
	
    return ProxyUtil.getBundle(bundleName, locale);
  }

  /**
   * Only the type's _Ext bundle is consulted, with no miss caching and no parent fallback. Any
   * failure, including a null id, yields the display name.
   */
  public static String getCLILocalizedTargetLabel(Locale locale, HashMap typeMap, String targetType)
  {
    String      packageName     = (String)typeMap.get("resBundle");
    String      id              = (String)typeMap.get("typeNlsId");
    String      typeDisplayName = (String)typeMap.get("typeDisplayName");    
    String        fullName          = packageName+"."+targetType+BUNDLE_NAME_SUFFIX_MSG;
    ResourceBundle bundle          = null;
    String        name              = null;

    fullName              = packageName+"."+targetType+BUNDLE_NAME_SUFFIX_EXT+BUNDLE_NAME_SUFFIX_MSG;

    try
    {
      if (fullName.startsWith("REPOS"))
      {
        fullName = "REPOS:mgmt_messages:" + targetType;
      }
      bundle  = ProxyUtil.getBundle(fullName, locale);
    }
    catch(Exception e)
    {
    }

    if(bundle != null)
    {
      try
      {
        name = bundle.getString(id);
      }
      catch (Exception e)
      {
      }
    }
    
    String nlsTargetType = (name != null) ? name : typeDisplayName;
 
    return nlsTargetType;
  }
  
  public static HashMap getTargetResourceBundle(OracleConnection conn)
  {
    return getTargetResourceBundle(conn, false, null);
  }
  
  /**
   * Synchronized with removeTargetResourceBundleCache, so concurrent cold loads and resets do not
   * interleave. With noCache false and a cache present, no database call is made.
   */
  private static synchronized HashMap getTargetResourceBundle(OracleConnection conn, boolean noCache, HttpServletRequest req)
  {
    OracleCallableStatement stmt                        = null;
    ResultSet               result                      = null;
    Exception               ex                          = null;
    boolean                 localconn                   = false;
    HashMap           resourceMap = null;
    
    try
    {
      if(!noCache && m_ResourceBundleMap != null)
      {
          // Callers get a copy, so changing the result never alters the shared cache.
          return new HashMap(m_ResourceBundleMap);
      }
      if (m_log.isDebugEnabled())
        m_log.debug("getTargetResourceBundle getting resource from cache ....");
      if (conn == null)
      {
        if (req != null)
          conn = (OracleConnection)ConnectionService.getInstance().getConnection(req);
        else
        {
          conn = (OracleConnection)ConnectionService.getInstance().getPrivateConnection();
          // Only a private connection opened here is closed here. A connection passed in, or one
          // bound to the request, is left open for its owner.
          localconn = true; // close locally
        }
      }
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_TYPES);
      stmt.clearParameters();
      stmt.registerOutParameter(1, OracleTypes.CURSOR);
      stmt.execute();
      result = (ResultSet)stmt.getCursor(1);
      resourceMap = new HashMap();
      if(result.next())  
      {
        // Columns are looked up by name once, on the first row. An empty cursor returns an empty
        // map and leaves the static cache null.
        int targetTypeColumnId    = result.findColumn(TARGET_TYPE);
        int typeDisplayNameColumnId = result.findColumn("type_display_name");
        int typeNlsIdColumnId     = result.findColumn("type_display_nlsid");
        int typeRscBundleColumnId   = result.findColumn("type_resource_bundle");
        int parentTargetTypeColumnId = result.findColumn("parent_target_type");

        do
        {
          HashMap typeMap         = new HashMap();
          String    targetType      = result.getString(targetTypeColumnId);
          String    typeDisplayName = result.getString(typeDisplayNameColumnId);
          String    typeNlsId       = result.getString(typeNlsIdColumnId);
          String    typeRscBundle   = result.getString(typeRscBundleColumnId);
          String    parentTargetType  = result.getString(parentTargetTypeColumnId);
          
          typeMap.put(TARGET_TYPE, targetType);
          typeMap.put("typeDisplayName", typeDisplayName);
          typeMap.put("typeNlsId", typeNlsId);
          typeMap.put("resBundle", typeRscBundle);
          typeMap.put(PARENT_TARGET_TYPE, parentTargetType);

          resourceMap.put(targetType, typeMap);
        }
        while(result.next());
        // The shared cache is replaced as a whole only after every row has been read, so readers
        // never see a partly filled map.
        m_ResourceBundleMap = new ConcurrentHashMap(resourceMap);
      }
    }
    catch(SQLException sqe)
    {
      ex = sqe;
      // ignore, take fallback
      if (m_log.isDebugEnabled())
        m_log.debug(sqe.getMessage(), sqe);
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(result);
      if(localconn)
        JDBCUtil.close(conn); // no longer needed
    }
    
    // Any SQL failure returns null instead of a partial map.
    if (ex != null)
    {
        return null;
    }
    
      return resourceMap;
  }
  /**
   * Retrieves the type map for a given target type from the repository and adds it to the cache
   * 
   * @param targetType target type
   * @param request HttpServletRequest
   * @return the type map if found and null if not
   */
  private static HashMap _getTargetMap(ServletContext context, HttpServletRequest request, String targetType)
  {
    // Returns null if m_ResourceBundleMap has been reset. Callers reach this only in repository mode
    // after checking that map.
    ConcurrentHashMap cache = m_ResourceBundleMap;
    if (cache == null)
      return null;
    if (cache.containsKey(targetType))
    {
      return (HashMap)cache.get(targetType);
    }
    if (m_log.isDebugEnabled())
        m_log.debug("_getTargetMap retreive targetMap from db and updating the cache for target : " + targetType);
    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;    
    try
    {
      if(context == null)
        context = _getServletContext(request);
        
      if(context == null)
      {
          if (request != null)
            conn = (OracleConnection)ConnectionService.getInstance().getConnection(request);
          else
            conn = (OracleConnection)ConnectionService.getInstance().getPrivateConnection();
      }
      else
            conn  = _getConnection(context, request);
      
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_TYPE);
      stmt.clearParameters();
      stmt.setString(1,targetType);
      stmt.registerOutParameter(2,OracleTypes.CURSOR);
      stmt.execute();
      result = (ResultSet)stmt.getCursor(2);
      if(result.next())  
      {
        HashMap typeMap  = new HashMap();
        typeMap.clear();
        // The type name returned by the repository becomes the cache key.
        targetType = result.getString(1);
        typeMap.put(TARGET_TYPE,targetType);
        typeMap.put("typeDisplayName", result.getString(2));
        typeMap.put("typeNlsId", result.getString(3));
        typeMap.put("resBundle", result.getString(4));
        typeMap.put(PARENT_TARGET_TYPE, result.getString(5));
        cache.put(targetType, typeMap);
        // A fresh copy of the grown static map replaces the session or context cache, so per-user
        // caches also see the new type.
        _setCachedResourceMapRepo(request, context,new HashMap(cache));
        if (m_log.isDebugEnabled())
            m_log.debug("_getTargetMap target map retrieved " + targetType);
        return typeMap;
      }
      else
        if (m_log.isDebugEnabled())
            m_log.debug("_getTargetMap target map not in repository for target : " + targetType);
    }
    catch(SQLException sqe)
    {      
        if (m_log.isDebugEnabled())
            m_log.debug(sqe.getMessage(), sqe);
        return null;
    }
    finally
    {
      // Closes the connection whatever its source, including one bound to the request.
      JDBCUtil.close(conn, stmt, result);
    }
    return null;
  }

  /**
   * Force the cached target type meta data to be refreshed
   * 
   */
  public static synchronized void removeTargetResourceBundleCache()
  {
    // Only the static map is cleared. Session and context caches keep their copies until
    // invalidateCachedResourceMapRepo is called.
    m_ResourceBundleMap = null;
  }
}
