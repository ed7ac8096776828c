package oracle.sysman.emSDK.adfext.ctlr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.app.conf.FunctionalAreaDef;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cache.KeyAttribute;
import oracle.sysman.emSDK.model.cache.KeyAttributeList;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * KeyAttrUtil is a utility class intended for: <BR>
 * - computing the context object, a ContextObject for the current request. <BR>
 * - comparing context information and determining cache validity <BR>
 * - writing and reading context parameters to the keyAttrs map. <BR>
 */
public class KeyAttrUtil 
{
  private static Logger s_log = Logger.getLogger(KeyAttrUtil.class);

  /**
   * Request scoped attribute name for tracking initial page contexts. 
   */
  private static final String INIT_CONTEXT_COUNT_KEY = 
     "oracle_sysman_emSDK_adfext_ctlr_KeyAttrUtil_initCtxtCount";
 

  /**
   * Only static helpers live here; the class is never instantiated.
   */
  private KeyAttrUtil()
  {
  }

  /**
   * Build a ContextObject from the emObject data and request data. 
   * @param request is the http servlet request.
   * @param cachedObjects includes all of the page data objects (some of which may
   *                      be emObjects. 
   * @return co is the computed ContextObject.
   */
  static ContextObject buildContext(HttpServletRequest request, Collection<Object> cachedObjects)
  {
    ContextObject pageContext = new ContextObject();

    // Determine if IPMBean params should be used for all parameters, or only non-url params.
    boolean useIpm = inNavigation(request);
    if(s_log.isFineEnabled())
    {
      s_log.fine("Use ipmbean to build context: " + useIpm);
    }

    String targetName = null;
    String targetType = null; 
    String coexistBookMark = null;
    
    // Both branches can leave target, type and bookmark null: in navigation when there is no bean
    // or it has no params, and in an initial request when the url parameters are absent.
    if (useIpm) 
    {
      InterPageMessageBean ipmBean = getIpmBean(request);
      if(ipmBean != null  
        && ipmBean.getParams() != null)
      {
        Map<String, Object> map = ipmBean.getParams();
        // getStringValue yields null for non-String values, so a non-String "target" or "type" in
        // the bean counts as absent.
        targetName = getStringValue(map, "target");
        targetType = getStringValue(map, "type");
        coexistBookMark = getStringValue(map, "coexistBookMark");
      }    
    }
    else 
    {
      // In initial context get url params
      targetName = request.getParameter("target"); 
      targetType = request.getParameter("type"); 
      // The url bookmark parameter is "_em.coBM", while the bean carries the same value under
      // "coexistBookMark".
      coexistBookMark = request.getParameter("_em.coBM");
    }
    
    pageContext.setType(targetType);
    pageContext.setName(targetName);
    // The private overload re-evaluates inNavigation itself, so the param map and the name and
    // type come from the same source only while that test gives the same answer.
    buildContext(request, cachedObjects, pageContext.getParamMap());
    
    // This throws IllegalStateException when the view is the non-faces wrapper and no bookmark was
    // found, which fails the whole context build.
    String viewId = getLogicalViewId(coexistBookMark);
    
    // This must run after name and type are set, because the context type is derived from them.
    computePageContextType(viewId, pageContext); 
    return pageContext;
  }

  /**
   * Populate the ctxParamMap with the appropriate name and value pairs 
   * for parameters that are in the request for the specified emObjects. 
   * Two cases:
   * In an initial case (with no ipmessage), populate ctxParamMap from 
   * the request parameters. 
   * Otherwise, use IpmBean params to populate ctxParamMap.  
   * @param request is the http servlet request.
   * @param cachedObjects is the collection data objects from the pageData map.
   * @param ctxParamMap is a map, which is to be populated with from the 
   *                     input collection of emObjects. 
   */
  private static void buildContext(HttpServletRequest request,
                                             Collection<Object> cachedObjects,
                                             Map<String, Object> ctxParamMap)
  {
    if(request == null 
     || cachedObjects == null
     || ctxParamMap == null)
    {
      return;
    }

    boolean useIpmForAll = inNavigation(request);
    InterPageMessageBean ipmBean = getIpmBean(request);
  
    for(Iterator<Object> it = cachedObjects.iterator(); it.hasNext();) {
      Object obj = it.next();

      if(obj instanceof EMObject)
      {
        Class<?> c = obj.getClass();

        Map<Method, KeyInfo> attrMap = findKeyAttrs(c);

        for(Iterator<Method> ait = attrMap.keySet().iterator(); ait.hasNext();) {
          Method m = ait.next();
          String paramName = attrMap.get(m).paramName;

          // In an initial request only request-param attributes are read from the url, and
          // ipmb-only attributes still come from the peeked url message bean. In navigation every
          // attribute comes from the current bean.
          if (!useIpmForAll && attrMap.get(m).isRequestParam)
          {
            // In initial context use url params
            String val = request.getParameter(paramName);
            // A missing url parameter still stores a null entry, so every key attribute name is
            // always present in the map.
            ctxParamMap.put(paramName, val);
          }
          else 
          {
            Object val = null;
            if(ipmBean != null
              && ipmBean.getParams() != null)
            {
              val = ipmBean.getParams().get(paramName);
            }
            // Here too an entry is stored for every key attribute, holding null when there is no
            // bean or the bean lacks the parameter.
            ctxParamMap.put(paramName, val);
          }
        }//for each method
      }//if instanceof EMObject
    }//for each object
  } 

  /**
   * Compute and return the context object from the keyAttrs. 
   * @param keyAttrs is the key attributes map, which represents a context for 
   *                 a single EMObject.
   * @return co is the computed context object. 
   */
  static ContextObject buildContext(Map<String, Object> keyAttrs)
  {
    ContextObject co = new ContextObject();
    for(Iterator<Entry<String, Object>> it = keyAttrs.entrySet().iterator(); it.hasNext();)
    {
      Entry<String, Object> entry = it.next();
      String key = entry.getKey();
      Object val = entry.getValue();
      // "target" and "type" are reserved keys that become name and type. Every other entry, null
      // values included, goes into the param map.
      if("target".equals(key))
        co.setName((String)val);
      else if("type".equals(key))
        co.setType((String)val);
      else
        co.getParamMap().put(key, val);
    }

    // Unlike the request-based overload, the view id comes from CoexistUtil, not from the faces
    // view root and bookmark.
    String viewId = CoexistUtil.getLogicalViewId();

    computePageContextType(viewId, co);

    return co;
  }

  /**
   * Copy context (target, target name, and key attributes) from the source pageContext
   * to the dest keyAttrs. 
   * @param keyAttrs is the destination of the copy. 
   * @param cachedObjects is a collection, which includes objects 
   *                      whose key attributes are used in creating the context.
   * @param co is the source ContextObject for the copy.
   */
  static void copyContextToKeyAttrs(Map<String, Object> keyAttrs,
                                    Collection<Object> cachedObjects, 
                                    ContextObject co)
  {
    // Name and type are written even when null.
    keyAttrs.put("target", co.getName()); 
    keyAttrs.put("type", co.getType());

    for(Iterator<Object> oit = cachedObjects.iterator(); oit.hasNext();) {
      Object obj = oit.next();
      if(obj instanceof EMObject)
      {
        Class<?> c = obj.getClass();
        Map<Method, KeyInfo> attrMap = findKeyAttrs(c);

        for(Iterator<Method> ait = attrMap.keySet().iterator(); ait.hasNext();) {
          Method m = ait.next();
          // Only request-param attributes are copied. Ipmb-only attributes are left out of
          // keyAttrs and are also not compared in keyAttrsMatchContext.
          if (attrMap.get(m).isRequestParam)
          {
            String paramName = attrMap.get(m).paramName;
            keyAttrs.put(paramName, co.getParamMap().get(paramName));
          }
        }
      }
    }
  }

  /**
   * Copy context (target, target name, and key attributes) from 
   * the source pageContext to the dest keyAttrs. 
   * All parameters of the context are copied as they are. 
   * @param keyAttrs is the destination of the copy. 
   * @param co is the source ContextObject for the copy.
   */
  static void copyContextToKeyAttrs(Map<String, Object> keyAttrs, 
                                    ContextObject co)
  {
    keyAttrs.put("target", co.getName()); 
    keyAttrs.put("type", co.getType());
    // putAll runs last, so a param map entry named "target" or "type" overwrites the values just
    // written.
    keyAttrs.putAll(co.getParamMap());
  }

  /**
   * Make a determination if the current request can use the cached content. 
   * A corresponding pagecontext exists within the keyAttr info. The two 
   * contexts are compared and a determination of the cache validity is made 
   * on the basis of whether the context information matches or not.   
   * @param pcc is the PageCacheContainer, which holds the cached data. 
   * @return isCacheValid is true if the prior page context info matches the 
   *                      new context, false otherwise.
   */
  static boolean isCachedContextValid(PageCacheContainer pcc)
  {
    Map<String, Object> keyAttrs = CacheUtil.getKeyAttrsMap(pcc);
    ContextObject co = null;
    EMContext emContext = CacheUtil.getEMContext(pcc);
    if(emContext != null)
    {
      co = emContext.getPageContext();
    }

    // Only the EMObject instances among the page data values contribute key attributes.
    Collection<Object> cachedObjects = pcc.getPageData().values(); 
    boolean isCacheValid = co != null && keyAttrsMatchContext(keyAttrs, cachedObjects, co); 
 
    if(isCacheValid)
      s_log.fine("Cache is valid via keyAttrs");
    else
    {
      s_log.fine("Cache is invalid via keyAttrs");
      s_log.fine("keyAttrs: " + keyAttrs);
      s_log.fine("CtxtObj : " + co);
    }

    return isCacheValid;
  }

  /**
   * Compare the key attrs and context Objects. 
   * @return true if the keyAttrs match the co, false otherwise. 
   */
  private static boolean keyAttrsMatchContext(Map<String, Object> keyAttrs,
                                              Collection<Object> cachedObjects, 
                                              ContextObject co)
  {
      
    String name_ctx = co.getName();
    String type_ctx = co.getType();

    Object name_key = keyAttrs.get("target");
    Object type_key = keyAttrs.get("type");

    // equiv treats null as matching only null.
    if (!equiv(name_ctx, name_key))
      return false;

    if (!equiv(type_ctx, type_key))
      return false;

    for(Iterator<Object> oit = cachedObjects.iterator(); oit.hasNext();) {
      Object obj = oit.next();
      if(obj instanceof EMObject)
      {
        Class<?> c = obj.getClass();
        Map<Method, KeyInfo> attrMap = findKeyAttrs(c);

        for(Iterator<Method> ait = attrMap.keySet().iterator(); ait.hasNext();) {
          Method m = ait.next();
          if (attrMap.get(m).isRequestParam)
          {
            String paramName = attrMap.get(m).paramName;
            Object val_key = keyAttrs.get(paramName);
            Object val_ctx = co.getParamMap().get(paramName);

            // This is a symmetric comparison: equal values match, and so do two nulls. For
            // example, "a" against null is a mismatch. Only request-param attributes are compared.
            if ((val_key != null && !val_key.equals(val_ctx))
              || (val_ctx != null && !val_ctx.equals(val_key)))
              return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Make a determination if the current request can use the cached content. 
   * A corresponding pagecontext is computed from the request and cached data. 
   * The two contexts are compared and a determination of the cache validity 
   * is made on the basis of whether the context information matches or not.   
   * On a postback the cache is always treated as valid.
   * @param pcc is the PageCacheContainer, which holds the cached data. 
   * @param request is the HttpServletRequest
   * @return isCacheValid is true if the prior page context info matches the 
   *                      new context, false otherwise.
   */
  static boolean isCachedContextValid(PageCacheContainer pcc, HttpServletRequest request)
  {
    RequestContext requestContext = RequestContext.getCurrentInstance();

    // A postback skips the comparison and always reuses the cache.
    if(requestContext.isPostback())
      return true;

    Collection<Object> cachedObjects = pcc.getPageData().values(); 
    // The request context is built from the same cached objects, so both sides are checked against
    // the same set of key attributes.
    ContextObject requestCO = buildContext(request, cachedObjects);

    ContextObject cachedCO = null;
    EMContext emContext = CacheUtil.getEMContext(pcc);
    if(emContext != null)
    {
      cachedCO = emContext.getPageContext();
    }

    boolean isCacheValid = contextsEquiv(requestCO, cachedObjects, cachedCO); 
  
    if(isCacheValid)
      s_log.fine("Cache is valid");
    else
    {
      s_log.fine("Cache is invalid");
      s_log.fine("Prior context: " + cachedCO);
      s_log.fine("New   context: " + requestCO);
    }
    return isCacheValid;
  }

  /**
   * Compare contexts to determine if the two are equivalent. 
   * @param requestCO is the ContextObject for the current request.
   * @param cachedObjects is the collection of cachedObjects, which are 
   *        used in determining what key attributes should be in the context.
   * @param cachedCO is the prior ContextObject. 
   */
  private static boolean contextsEquiv(ContextObject requestCO, 
                                       Collection<Object> cachedObjects, 
                                       ContextObject cachedCO)
  {
    boolean areEquiv = true; 
  
    // A missing request context counts as equivalent, so the cache is kept.
    if(requestCO == null)
      return areEquiv;

    String tn_req = requestCO.getName(); 
    String tt_req = requestCO.getType(); 

    String tn_ctx = null; 
    String tt_ctx = null; 

    if(cachedCO != null)
    {
      tn_ctx = cachedCO.getName();
      tt_ctx = cachedCO.getType();
    }
    else
    {
      s_log.fine("pageContext is null in emContext");
    }

    // If request has target info, must match both.
    if(tn_req != null && !tn_req.equals(tn_ctx)
      || tt_req != null && !tt_req.equals(tt_ctx))
    {
      // There is no early return. The result stays false once set, and the parameter checks still
      // run.
      areEquiv = false;
    }
    // If page has target info, must match both.
    if(tn_ctx != null && !tn_ctx.equals(tn_req) 
      || tt_ctx != null && !tt_ctx.equals(tt_req))
    {
      areEquiv = false;
    }

    Map<String, Object> reqParamMap = requestCO.getParamMap(); 
    Map<String, Object> ctxParamMap = cachedCO != null ? cachedCO.getParamMap() : null;

    // With any of these null, only the target comparison decides.
    if(reqParamMap == null || cachedObjects == null || ctxParamMap == null)
      return areEquiv;

    for(Iterator<Object> oit = cachedObjects.iterator(); oit.hasNext();) {
      Object obj = oit.next();
      if(obj instanceof EMObject)
      {
        Class<?> c = obj.getClass();
        Map<Method, KeyInfo> attrMap = findKeyAttrs(c);
        for(Iterator<Method> ait = attrMap.keySet().iterator(); ait.hasNext();) {
          Method m = ait.next();
          // Unlike keyAttrsMatchContext, this compares all key attributes, ipmb-only ones
          // included.
          String paramName = attrMap.get(m).paramName;
          Object val_req = reqParamMap.get(paramName);
          Object val_ctx = ctxParamMap.get(paramName);
          if((val_req != null && !val_req.equals(val_ctx))
            || (val_ctx != null && !val_ctx.equals(val_req)))
          {
            areEquiv = false;
          }
        }
      }
    }
    return areEquiv;
  }

  /**
   * Obtain the ipmbean for the request. During navigation the current 
   * bean is used, otherwise the bean carried by the url message is peeked.
   * @return the supplied ipmbean or null if no such bean exists. 
   */
  private static InterPageMessageBean getIpmBean(HttpServletRequest request) 
  {
    InterPageMessageBean ipmBean = null;

    // This uses the same inNavigation test as the callers, so the bean source agrees with the
    // value source they chose.
    if(inNavigation(request))
    {
      ipmBean = InterPageMessageBean.getCurrentInstance();
    }
    else 
    {
      ipmBean = peekUrlIpmBean(request);
    }

    return ipmBean;
  }

  /**
   * Obtains the ipmbean from a url request, if it exists, without 
   * consuming the message.
   * @return null if the url ipmbean does not exist, else the bean.
   */
  private static InterPageMessageBean peekUrlIpmBean(HttpServletRequest request)
  {
    InterPageMessageBean ipmBean_url = null;

    // Peeking leaves the message in place so it can still be consumed later.
    InterPageMessage ipm = MessageManager.peekMessage(request); 
    if(ipm != null)
    {
      Object body = ipm.getBody();
      // Message bodies of any other type are ignored, and null is returned.
      if(body instanceof InterPageMessageBean)
        ipmBean_url = (InterPageMessageBean)body;
    }

    return ipmBean_url;
  }

  /**
   * Inject the key attributes from the context into the emObject. 
   * This uses introspection to use annotations to obtain the appropriate
   * setter methods for the key attributes.
   * @param ctxParamMap is the context whose values are injected. 
   * @param emObject is the object that receives the values. 
   */
  public static void injectKeyAttrs(Map<String, Object> ctxParamMap, EMObject emObject)
  {
    if(ctxParamMap == null || emObject == null)
      return;

    Class<?> c = emObject.getClass();
    Map<Method, KeyInfo> attrMap = findKeyAttrs(c);

    for(Iterator<Method> it = attrMap.keySet().iterator(); it.hasNext();) {
      Method m = it.next();
      String paramName = attrMap.get(m).paramName;

      try {
        // An absent entry passes null to the setter. Ipmb-only setters may take any single
        // parameter type, and an IllegalArgumentException from invoke on a mismatched value is not
        // caught here.
        m.invoke(emObject, ctxParamMap.get(paramName));
      }
      catch (InvocationTargetException e) {
        s_log.finer("Exception thrown when invoking method " 
            + c.getName() + "." + m.getName() + "()", e);
      } 
      catch (IllegalAccessException e) {
        s_log.finer("Unable to invoke method " 
            + c.getName() + "." + m.getName() + "()", e);
      }
    }//for each method
  } 


  /**
   * Introspect the class and its superclasses and determine the setter 
   * methods that are marked with the key attribute annotation.
   * Method instances are cached per class. 
   * @return map of the method instance to its key attribute info.
   */
  private static Map<Method,KeyInfo> findKeyAttrs(final Class<?> c) 
  {
    // A new map is built on every call, so callers never modify the cached per-class maps.
    Map<Method,KeyInfo> allAttrsMap = new HashMap<Method,KeyInfo>();

    Class<?> cls = c;

    // The walk ends at Object. It also ends for interfaces, whose superclass is null.
    while(cls != null && cls != Object.class) {
      Map<Method, KeyInfo> am = findCachedDeclaredKeyAttrs(cls);
      // Method keys differ by declaring class, so a superclass setter and its override can both be
      // present, and both are then invoked.
      allAttrsMap.putAll(am);
      cls = cls.getSuperclass();
    }
    return allAttrsMap;
  }

  private static Map<Method, KeyInfo> findCachedDeclaredKeyAttrs(final Class<?> c) 
  {
    // Check-then-put is not atomic. Two threads may both introspect the same class, and the later
    // put replaces the earlier with an identical map.
    Map<Method, KeyInfo> attrMap = classMap.get(c);
    if (attrMap == null) {
      attrMap = findDeclaredKeyAttrs(c);
      classMap.put(c, attrMap);
    }
    return attrMap;
  }

  /**
   * Introspect the class into a map, which associates key attributes 
   * and the method instances used to set the key attributes on the object. 
   */
  private static Map<Method, KeyInfo> findDeclaredKeyAttrs(final Class<?> c) 
  {
    // This map is cached and shared across threads. Keys and values are never null here, which
    // ConcurrentHashMap requires.
    Map<Method, KeyInfo> attrMap = new ConcurrentHashMap<Method, KeyInfo>();

    /* Introspect the annotations of the class and confirm that:
     *  (a) each key attribute specified by annotation name has 
     *      an associated annotated setter method, 
     *  (b) the method takes a single paramater in it's signature
     *      (a String for request params),
     *  (c) the associated method name is annotated only once. 
     */

    if(c.isAnnotationPresent(KeyAttributeList.class)) 
    {
      final String[] additionalKeys = c.getAnnotation(KeyAttributeList.class).keyAttributes();

      for(String key: additionalKeys) 
      {
        // For example, the key "hostName" gives "setHostName". An empty key makes substring throw
        // StringIndexOutOfBoundsException.
        final String methodName = "set" 
          + key.substring(0, 1).toUpperCase() + key.substring(1);

        // Only methods declared directly on c are searched, never inherited ones.
        Method m = findAnnotatedMethod(c, methodName);
        if(m != null)
        {
          Class<?>[] types = m.getParameterTypes();
          if(types.length == 1)
          {
            final String requestParam = 
              m.getAnnotation(KeyAttribute.class).requestParam();
            final String ipmbParam = 
              m.getAnnotation(KeyAttribute.class).ipmbParam();

            // Determine the associated parameter map name and whether the 
            // method is associated with the request param or the ipmbParam.
            //
            // One may use either the request param or the ipmbParam. 
            // The latter is used when there is no url param equivalent, i.e.
            // when the only link between the key attribute and the parameter 
            // is through the ipmb.

            if(ipmbParam != null && ipmbParam.length() > 0)
            {
              KeyInfo info = new KeyInfo(ipmbParam, false);
              attrMap.put(m, info);
            }
            else if (requestParam != null 
                 && requestParam.length() > 0
                 && String.class.equals(types[0]))
            {
              KeyInfo info = new KeyInfo(requestParam, true);
              attrMap.put(m, info);
            }
            else {
              s_log.finer("Method is not correctly annotated: "
                  + c.getName() + "." + methodName);
            }
          }
          else  {
            // This branch is also reached for setters taking no parameter.
            s_log.finer("Method takes more than one param: "
                    + c.getName() + "." + methodName);
          }
        }
        else {
          s_log.finer("Unable to find annotated method "
              + c.getName() + "." + methodName);
        }
      }//for each Keyattr in notation
    }
    return attrMap;
  }


  /**
   * Search and find the method methodName in class c. 
   * If exacty one occurance is marked by the annotation, it is returned. 
   * Otherwise return null. 
   */
  private static Method findAnnotatedMethod(Class<?> c, String methodName)
  {
    Method result = null;
    int count = 0;

    if(methodName == null)
      return null;

    // Overloads share a name, so two annotated overloads of the same setter make the result null.
    Method[] methods = c.getDeclaredMethods();
    for(Method m: methods)
    {
      if(methodName.equals(m.getName())
         && m.isAnnotationPresent(KeyAttribute.class))
      {
        result = m; 
        count++;
      }
    }
    if(count > 1)
    { 
      result = null;
      s_log.finer("Annotated Method " 
        + c.getName() + "." + methodName
          + "() is declared more than once.");
    }
    return result;
  }

  /**
   * The class variable classMap is used to cache information. 
   */
  private static Map<Class<?>, Map<Method, KeyInfo>> classMap =
       new ConcurrentHashMap<Class<?>, Map<Method, KeyInfo>>();
 
  private static class KeyInfo 
  {
    private final String paramName; 
    private final boolean isRequestParam; 

    /**
     * A true flag means the value is read from the url parameter in initial requests.
     */
    public KeyInfo(String paramName, boolean isStringType)
    {
      this.paramName = paramName;
      this.isRequestParam = isStringType; 
    }
  }

  /**
   * Helper function to extract string value from the messagebody map.
   */
  private static String getStringValue(Map<String, Object> map, String key)
  {
    String result = null;
    Object val = map.get(key);
    if(val instanceof String)
      result = (String)val;
    return result;
  }

  /**
   * Increment the request scoped counter that tracks how often an 
   * initial context has been built within the current request. 
   */
  static void incInitCtxtCount()
  {
    int initCtxtCount = 0;

    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext ec = facesContext.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)ec.getRequest();

    initCtxtCount = getInitCtxtCount(request);
    
    // As a request attribute, the count starts over with each request. An attribute that is not an
    // Integer counts as 0.
    request.setAttribute(INIT_CONTEXT_COUNT_KEY, 
                         new Integer(initCtxtCount+1));
  }

  private static Integer getInitCtxtCount(HttpServletRequest request)
  {
    int initCtxtCount = 0;

    Object o = request.getAttribute(INIT_CONTEXT_COUNT_KEY);
    if(o instanceof Integer)
      initCtxtCount = ((Integer)o).intValue();

    return initCtxtCount;
  }

  /**
   * Check if the context is an initial request 
   * or a navigation request. If the faces view does 
   * not match the request uri, or more than one initial 
   * context has been built within this request, 
   * we are on a navigation request. 
   */
  private static boolean inNavigation(HttpServletRequest request)
  {
    // A count above 1 means incInitCtxtCount has run at least twice in this request.
    return (!EMViewUtil.doesViewMatchUri(request) 
           || getInitCtxtCount(request).intValue() > 1);
  }

  /**
   * For context object, we need to make a determination if 
   * we are in a target context or function context. 
   * Pages registered as function pages for the view pattern are 
   * always function type. Otherwise the context is function type 
   * when the target name or type is missing, else target type. 
   */
  private static void computePageContextType(String viewId, ContextObject co)
  {
    //strip the leading "/" before search 
    if(viewId != null && viewId.startsWith("/"))
      viewId = viewId.substring("/".length());

    ApplicationManager am = ApplicationManager.getInstance();
    FunctionalAreaDef faDef = am.getFunctionalAreaForViewPattern(viewId);

    String targetName = co.getName();
    String targetType = co.getType();

    // A view pattern with no functional area is handled like a non-function page. viewId may be
    // null here.
    if(faDef == null || faDef.isFunctionPage() == false) 
    {
      // Empty strings count as missing. For example, target "db1" with type "" gives "function".
      if(targetName == null 
        || targetType == null
        || targetName.equals("") 
        || targetType.equals(""))
      {
        co.setContextType("function");
      }
      else 
      {
        co.setContextType("target");
      }
    }
    else
    {
      // For specified function-pages, all pages are treated as function type. 
      co.setContextType("function");
    }
  }

  /**
   * Obtain the logical view id. When the viewRoot's viewId 
   * is '/sdk/nonFacesWrapper', the logical viewId is 
   * extracted from the coexist bookmark.
   */
  private static String getLogicalViewId(String coexistBookMark)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    String viewId = facesContext.getViewRoot().getViewId();
    
    if ("/sdk/nonFacesWrapper".equals(viewId)) 
    {
      if(coexistBookMark == null)
      {
        throw new IllegalStateException("coexistBookMark is null");
      }
      viewId = coexistBookMark;
      // The bookmark is normalized by these two CoexistUtil calls before it is used as the view
      // id.
      viewId = CoexistUtil.removeConsole(viewId); 
      viewId = CoexistUtil.removeQueAmpDol(viewId);
    }
    return viewId;
  }

  /**
   * Helper function to test that two objects are equivalent.   
   * That is both are null, or they are equal.
   */
  private static boolean equiv(Object first, Object second) 
  {
    // A null first argument equals only a null second.
    if(first != null) 
      return first.equals(second);
    else      
      return second == null;
  }
}
