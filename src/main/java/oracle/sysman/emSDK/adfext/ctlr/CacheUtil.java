/*
 * Keeps a cache of EM objects for each page in the HTTP session through the CacheManager service,
 * keyed by CacheKeyGen.generateKey(). On a miss, getCachedDataForCurrentPage stores an empty
 * PageCacheContainer first. It then builds an EMContext from the request, creates the page-scoped
 * beans declared for the view, rebuilds the context from those objects, and stores it together
 * with a key-attribute map. The two validate methods compare the cached context with the request
 * or with the stored key attributes, and remove and rebuild the container on a mismatch. Either
 * way they record the page key in a request-scoped set that hasCacheBeenValidated reads. A
 * session-wide list of page keys is updated whenever a container is stored or removed.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.app.AppMgrUtil;
import oracle.sysman.core.app.perf.PerfUtil;
import oracle.sysman.emSDK.app.conf.EMObjectDef;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
*  CacheUtil
*
*  A utility class for reading/writing from/to the IPM cache. 
* <P>
*/
@SuppressWarnings({ "cast", "unchecked" })
public class CacheUtil
{

    static String IPM_BEAN_KEY = "_ipm_bean_key";

    private static final String PERSIST_IPM_BEAN = "oracle.sysman.emSDK.adfext.ctlr.PERSIST_IPM_BEAN";

    // Request-map attribute that holds the set of page keys already validated during the current
    // request.
    private static final String CACHE_VALIDATION_SET_KEY = "oracle_sysman_emSDK_adfext_ctlr_CacheUtil_cacheValidated";
    
    // Key under which each PageCacheContainer holds its key-attribute map; getKeyAttrsMap reads it
    // back.
    private static final String KEY_ATTRS = "keyAttrs";
    // Key under which each PageCacheContainer holds the page's EMContext; getEMContext reads it
    // back.
    private static final String EM_CONTEXT_PAGE_CACHE_KEY = "EM_CONTEXT_PAGE_CACHE_KEY";

    private static final Log4jLogger log = Log4jLogger.getLogger(CacheUtil.class);

    //
    // Constructor
    //
    private CacheUtil()
    {}

    /**
     *  Retrieve the cache for the current page.
     *  If there is no current cache, create an empty one.
     */
    public static PageCacheContainer getCachedDataForCurrentPage()
    {
        // A null key means no cache entry can be addressed for this page, so callers get null
        // rather than a container.
        Object key = CacheKeyGen.generateKey();
        if (key == null)
            return null;
        
        // On a miss a fresh container is built, and that build also stores it under the same key,
        // so the next call in this session finds it.
        PageCacheContainer cachedPageData = getPageCacheContainer(key);
        if (cachedPageData == null) {

            log.trace("CachePageData is null, key=" + key);
            
            RequestContext rContext = RequestContext.getCurrentInstance();
            if (rContext.isPostback()) {}

            cachedPageData = generateNewCache();
        }

        return cachedPageData;
    }
    
    // Rebuilds a container from a saved key-attribute map instead of the request;
    // validateCacheViaKeyAttrs uses it. The context is built once, before populateCache, so unlike
    // the request-based variant it is not refined from the newly created objects, and the given
    // map is stored back as the key attributes.
    private static void generateNewCache(Map<String,Object> keyAttrs) {
        PageCacheContainer pcc = new PageCacheContainer();
        
        // The container is stored before it is filled, so a lookup of the current page's cache
        // made while beans are created finds this container rather than a miss.
        setCachedDataForCurrentPage(pcc);

        EMContext emContext = generateNewEMContext(keyAttrs);

        populateCache(pcc, emContext); 
        
        pcc.put(EM_CONTEXT_PAGE_CACHE_KEY, emContext);
        
        // stash away the keyAttrs in the PageCacheContainer
        pcc.put(KEY_ATTRS, keyAttrs);
    }

    // Builds the cache in two passes. The first context, built from the request alone, decides
    // which bean definitions apply to the view. The second also draws on the EMObjects those
    // definitions produced. Key attributes are then derived from the final context, so the cache
    // can later be rebuilt without the request.
    private static PageCacheContainer generateNewCache() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ExternalContext ec = facesContext.getExternalContext();
  
        HttpServletRequest request = (HttpServletRequest)ec.getRequest();
        PageCacheContainer pcc = new PageCacheContainer();
        
        setCachedDataForCurrentPage(pcc);

        EMContext emContext;
        
        // generate the emContext with an empty EMObject Collection for the first pass..
        emContext = generateNewEMContext(request, null);

        // populate the cache with required ManagedBeans.
        populateCache(pcc, emContext); 

        // build the context again, this time with data from the EMObjects we instantiated above.
        Collection<Object> cachedObjects = pcc.getPageData().values();
        emContext = generateNewEMContext(request, cachedObjects);
        
        // stash away the emContext in the PageCacheContainer		
        pcc.put(EM_CONTEXT_PAGE_CACHE_KEY, emContext);
 
        // Filled by copyContextToKeyAttrs from the cached objects and the final page context;
        // validateCacheViaKeyAttrs later reads it to rebuild the page.
        Map<String,Object> keyAttrs = new HashMap<String,Object>();
        // stash away the keyAttrs in the PageCacheContainer
        pcc.put(KEY_ATTRS, keyAttrs);
        KeyAttrUtil.copyContextToKeyAttrs(keyAttrs, cachedObjects, emContext.getPageContext());
        
        return pcc;

    }

    // For each page-scoped definition returned for the current view and context, a bean is
    // created. A non-empty class name is instantiated by reflection; otherwise the name is
    // resolved through EL. Only results that are EMObjects are stored, under the bean name. The
    // page template model is always stored, both in the container and in the request map.
    private static void populateCache(PageCacheContainer pcc, EMContext emContext) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        String viewId = facesContext.getViewRoot().getViewId();

        List<EMObjectDef> emObjectDefs = AppMgrUtil.getEMObjectDefsForContext(viewId, emContext, true);
        
        for (EMObjectDef emObjectDef : emObjectDefs) {
            if (emObjectDef.isEmPageScoped()) {
                // add the ManagedBean to the cache and to the EL scope
                String mbName = emObjectDef.getName();
                String mbClassName = emObjectDef.getClassName();
                Object mbInstance = null;

                if (mbClassName != null && mbClassName.length() > 0) { 
                    try {
                        // perflog
                        PerfUtil.perfLogBegin("Instantiating " + mbClassName);
                        
                        // instantiate the ManagedBean class directly:
                        Class<?> cl = Class.forName(mbClassName);
                        // This needs an accessible no-argument constructor; any exception leaves
                        // mbInstance null, so the bean is simply left out of the cache.
                        mbInstance = cl.newInstance();  
                    }
                    catch (Exception e) {
                        log.debug("Unable to instantiate " + mbClassName, e);
                    }
                    finally {
                        // Called in finally so every perfLogBegin is paired with an end, even when
                        // instantiation fails.
                        PerfUtil.perfLogEnd();
                    }
                }
                else {
                    // There is no catch here, so an EL evaluation failure propagates out of
                    // populateCache, unlike a failure on the reflection path.
                    try {
                        // perflog the ManagedBean:
                        PerfUtil.perfLogBegin("Instantiating " + mbName);

                        // resolve the ManagedBean through EL
                        mbInstance = evaluateBareExpr(facesContext, mbName);   
                    }
                    finally {
                        PerfUtil.perfLogEnd();
                    }
                }
                
                // only add EMObjects to the cache:
                if (mbInstance instanceof EMObject)
                    pcc.put(mbName, mbInstance);
            }
        }
        
        PageTemplateModel ptm = EMObjectUtil.getPageTemplateModel(); 
        // The same model object goes into the page cache and into the request map, so it can be
        // reached through emPageScope or as a request attribute.
        pcc.put("sdk_pagetemplate_model", ptm); 
        ExternalContext ec = facesContext.getExternalContext();  
        Map<String, Object> m = ec.getRequestMap(); 
        m.put("sdk_pagetemplate_model", ptm);
        
        if (log.isTraceEnabled())
            log.trace("New cache generated: " + viewId + " : " + pcc.getPageData().keySet());

    }
    
    /**
     *  Return a new EMContext instance for this request.
     */
    private static EMContext generateNewEMContext(HttpServletRequest request, Collection<Object> cachedObjects)
    {
        EMContext emContext = new EMContext();
        
        // On the first pass of generateNewCache cachedObjects is null, so the context comes from
        // the request alone.
        ContextObject pageContext = KeyAttrUtil.buildContext(request, cachedObjects);
        emContext.setPageContext(pageContext);
        
        return emContext;
    }
    
    private static EMContext generateNewEMContext(Map<String, Object> keyAttrs) {
        EMContext emContext = new EMContext();
        // The page context is built purely from key attributes; no request is consulted.
        ContextObject pageContext = KeyAttrUtil.buildContext(keyAttrs);

        emContext.setPageContext(pageContext);


        return emContext;
    }    

    /**
     *  Validate the current request's EMContext against the 
     *  actual Context data within the app. If they don't tie,
     *  regenerate.
     */
    static void validateCache(HttpServletRequest request) {
        // This call may itself build a new container on a miss, which is then checked against the
        // request like any other.
        PageCacheContainer pcc = getCachedDataForCurrentPage();
        boolean invalidateCache = !KeyAttrUtil.isCachedContextValid(pcc, request);

        if (invalidateCache) {
            // The stale entry and its key in the session key list are dropped before the rebuild,
            // which stores the new container under the same page key.
            removeCachedDataForCurrentPage();
            pcc = generateNewCache();
        }
        
        // Both branches mark the page as validated, so hasCacheBeenValidated returns true for the
        // rest of this request.
        cacheHasBeenValidated();
    }

    /**
     *  Validate the cached EMContext via the stored keyAttrs.
     *  If they don't tie, regenerate the cache from those keyAttrs.
     *  Returns true if the cache was regenerated.
     */
    static boolean validateCacheViaKeyAttrs() {
        PageCacheContainer pcc = getCachedDataForCurrentPage();
        boolean invalidateCache = !KeyAttrUtil.isCachedContextValid(pcc);
        
        if (invalidateCache) {
        	// The key attributes are read from the old container before it is removed, because the
        	// rebuild depends on them.
        	Map<String,Object> keyAttrs = getKeyAttrsMap(pcc);

            removeCachedDataForCurrentPage();
        	
        	generateNewCache(keyAttrs);
        }
        
        cacheHasBeenValidated();
        
        return invalidateCache;
    }

    /**
     *  Returns the current PageCacheContainer
     */
    static PageCacheContainer getPageCacheContainer() {

        // Unlike getCachedDataForCurrentPage, a null key here is an error, and a missing container
        // comes back as null without a new one being built.
        Object key = CacheKeyGen.generateKey();
        if (key == null)
            throw new IllegalStateException("Cache key for current page is null");

        PageCacheContainer cachedPageData = getPageCacheContainer(key);

        return cachedPageData;

    }

    private static PageCacheContainer getPageCacheContainer(Object key) {

        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();

        // getSession(true) creates a session if none exists yet, so even a plain lookup can start
        // one.
        HttpSession sess = request.getSession(true);

        ServletContext sContext = sess.getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(sContext, CacheManager.class.getName());

        PageCacheContainer cachedPageData = (PageCacheContainer)cacheManager.getCachedObject(sess, key);

        return cachedPageData;

    }

    /**
     *  Sets the current PageCacheContainer
     */
    private static void setCachedDataForCurrentPage(PageCacheContainer cpd) {

        Object key = CacheKeyGen.generateKey();

        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
        HttpSession sess = request.getSession(true);

        ServletContext sContext = sess.getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(sContext, CacheManager.class.getName());

        cacheManager.setCachedObject(sess, key, cpd, Long.MAX_VALUE);
        // The key is also recorded in the session's key list, which is kept in step with the
        // containers that are stored.
        addPageCacheKey(sess, key);
    }

    /**
     *   Removes the cached data for the current page.
     *  
     */
    public static void removeCachedDataForCurrentPage() {

        Object key = CacheKeyGen.generateKey();

        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
        HttpSession sess = request.getSession(true);

        ServletContext sContext = sess.getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(sContext, CacheManager.class.getName());
        cacheManager.removeCachedObject(sess, key);
        removePageCacheKey(sess, key);
    }

    /**
     *  Returns a List containing all of the cache keys currently in the cache.
     */
    public static List getPageCacheKeys(HttpSession sess) {

        List cacheKeys;

        ServletContext sContext = sess.getServletContext();
        CacheManager cacheManager = (CacheManager)ServiceUtil.getService(sContext, CacheManager.class.getName());

        // The class-wide lock makes check-then-create atomic, so two concurrent requests in one
        // session cannot each store a separate key list.
        synchronized (CacheUtil.class) {
            cacheKeys = (List)cacheManager.getCachedObject(sess, CacheKeyGen.CACHE_KEYS_LIST_KEY);

            if (cacheKeys == null) {
                cacheKeys = new ArrayList();
                cacheManager.setCachedObject(sess, CacheKeyGen.CACHE_KEYS_LIST_KEY, cacheKeys, Long.MAX_VALUE);
            }
        }

        return cacheKeys;
    }

    private static void removePageCacheKey(HttpSession sess, Object key) {
        List cacheKeys = getPageCacheKeys(sess);

        // Edits lock on the list instance itself, so concurrent add and remove calls on the same
        // session's list do not interleave.
        synchronized (cacheKeys) {
            cacheKeys.remove(key);
        }
    }

    private static void addPageCacheKey(HttpSession sess, Object key) {
        List cacheKeys = getPageCacheKeys(sess);
        synchronized (cacheKeys) {
            // The contains check keeps each key in the list at most once when a page's cache is
            // stored again after a rebuild.
            if (!cacheKeys.contains(key))
                cacheKeys.add(key);
        }
    }
    

    private static Object evaluateBareExpr(FacesContext fc, String bareExpr) {
		
        // The name is wrapped as an EL expression, so "fooBean" becomes "#{fooBean}" and is
        // resolved as a plain Object by the application.
        return fc.getApplication().evaluateExpressionGet(fc, "#{" + bareExpr + "}", Object.class);

    }   

    /**
     *  Marks that the IPM Cache has been validated for the objects in the current
     *  request.
     *  <br>
     *  This would mark a passive validation.
     */
    private static void cacheHasBeenValidated() {
        Object key = CacheKeyGen.generateKey();
        // The set lives in the request map, so the mark lasts only for the current request and a
        // later request must validate again.
        getCacheValidationSet().add(key);
    }

    /**
     *  Has the cache already been validated for this request?
     */
    public static boolean hasCacheBeenValidated() {
        Object key = CacheKeyGen.generateKey();
        return getCacheValidationSet().contains(key);
    }

    private static Set<Object> getCacheValidationSet() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ExternalContext ec = facesContext.getExternalContext();
        // The set is created lazily, the first time it is needed within a request.
        if (!ec.getRequestMap().containsKey(CACHE_VALIDATION_SET_KEY))
            ec.getRequestMap().put(CACHE_VALIDATION_SET_KEY, new HashSet<Object>());

        return (Set<Object>)ec.getRequestMap().get(CACHE_VALIDATION_SET_KEY);
    }  
    
    static Map<String,Object> getKeyAttrsMap(PageCacheContainer pcc) {
    	// Returns the map stored by whichever generateNewCache variant built this container.
    	return (Map)pcc.get(KEY_ATTRS);
    }

	static EMContext getEMContext(PageCacheContainer pcc) {
		return (EMContext) pcc.get(EM_CONTEXT_PAGE_CACHE_KEY);
	}

}
