package oracle.sysman.emSDK.adfext.ctlr;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.adf.controller.faces.lifecycle.JSFLifecycle;
import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.adf.model.RegionBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichDocument;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.common.trace.console.ConsolePerfTracer;
import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.model.util.ModelUtil;
import oracle.sysman.core.model.util.NLSUtilImpl;
import oracle.sysman.core.model.util.TargetInstanceWrapper;
import oracle.sysman.core.uifwk.cdbpdb.ContextSwitchUtil;
import oracle.sysman.core.view.menu.MenuBarUIBean;
import oracle.sysman.core.view.taskflow.TaskflowUtil;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.conf.ViewDef;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.RegionParameter;
import oracle.sysman.emSDK.pagemodel.RegionParameterProvider;
import oracle.sysman.emSDK.pagemodel.RegionProcessFormValue;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.pagemodel.tmplobj.TemplateObjectCustomizationProcessing;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.perf.MBeanServerConnectionPerfMon;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.sec.auth.AuthUtils;
import oracle.sysman.sdkImpl.core.uifwk.ui.dashboard.PersonalizeBean;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.context.RequestContext;

//
// EMPagePhaseListener
//
// This class does the following:
//	* Set ConsolePerfTracer trace params for perf mon
//	* Detect and configure context changes
//	* Authorize access to target for access to page based on privileges
//	* Call methods on instances according to the managed bean scope 
//	  of the instance
//	* Call methods on EMObject instances to inject parameters (keys, etc)
//	* Process parameter passing between EM Objects
////////////////////////////////////////////////////////////////////////////////
public class EMPagePhaseListener implements PagePhaseListener
{
	// logger - initialized to the name of the class for logging
	private static final Log4jLogger s_log = Log4jLogger.getLogger(EMPagePhaseListener.class);

	private static final String TABLET_VIEW_ROOT_ATTR_KEY = TabletPhaseListener.class.getName();
  private static final String AUTOMATION_RESOURCE_INJECTION_VIEW_ROOT_ATTR_KEY = AutomationResourceInjectionPhaseListener.class.getName();
  
  private static final String SDK_REFRESH_PAGE_KEY = "SDK_REFRESH_PAGE";

	// AFTER PHASE HANDLING ROUTINE
	////////////////////////////////////////////////////////////////////////////
	public void afterPhase(PagePhaseEvent pagePhaseEvent) 
  {
		String phaseName = phaseName(pagePhaseEvent.getPhaseId());
		logPhaseName("aft", pagePhaseEvent.getPhaseId(), phaseName);
    
    // Once a redirect or block page has completed the response, no more phase work is done; the
    // statistic context that beforePhase may have started for this phase is ended here too.
    if(FacesContext.getCurrentInstance().getResponseComplete())
    {
      if(s_log.isTraceEnabled())
      {
        s_log.trace("EMPagePhaseListener#afterPhase short-circuiting due to response already committed");
      }
      MBeanServerConnectionPerfMon.endStatisticContext();
      return;
    }

    if (pagePhaseEvent.getPhaseId() == Lifecycle.INIT_CONTEXT_ID)
    {
      doPostInitContext();
    }
		else if (pagePhaseEvent.getPhaseId() == Lifecycle.PREPARE_MODEL_ID)
    {
      doPostPrepareModel();
    }
		else if (pagePhaseEvent.getPhaseId() == JSFLifecycle.JSF_APPLY_REQUEST_VALUES_ID)
    {
      doPostApplyRequestValues();
    }
		else if (pagePhaseEvent.getPhaseId() == JSFLifecycle.JSF_INVOKE_APPLICATION_ID)
    {
      doPostInvokeApplication();
    }
		else if (pagePhaseEvent.getPhaseId() == Lifecycle.PREPARE_RENDER_ID)
    {
      doPostPrepareRender();
    }
		else if (pagePhaseEvent.getPhaseId() == JSFLifecycle.JSF_RENDER_RESPONSE_ID)
    {
      doPostRenderResponse();
    }

    // This closes the statistic context opened in beforePhase for the same phase.
    MBeanServerConnectionPerfMon.endStatisticContext(); 
  }

	// POST-INITCONTEXT: AFTER INIT CONTEXT PHASE
	////////////////////////////////////////////////////////////////////////////
  private static void doPostInitContext()
  {
    log("doPostInitContext");
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    HttpServletResponse response = (HttpServletResponse)facesContext.getExternalContext().getResponse();
		
		if(s_log.isTraceEnabled())
    {
			RequestContext requestContext = RequestContext.getCurrentInstance();
			s_log.trace("isPostBack=" + requestContext.isPostback() + " isPartialRequest=" + requestContext.isPartialRequest(facesContext));
		}

    // Apply correct expiration to cached items
    applyExpirationToCache(request);
    
		// Validate cache (i.e. check key attrs, check if new cache should be generated)
		// Do nothing for returned no cache data; this is handled later on
		CacheUtil.validateCache(request);

    PageCacheContainer pageData = CacheUtil.getCachedDataForCurrentPage();

		// INJECT EMCONTEXT INTO VIEW HERE only on initial request (not postback)....

    // getting if anything in inter page cache (between taskflow/dialogs)
		InterPageMessageBean ipmBean_current = null;
		ipmBean_current = InterPageMessageBean.getCurrentInstance();
    if(s_log.isTraceEnabled())
    {
      s_log.trace("ipmBean_current: " + ipmBean_current);
    }
		
		log("doPostInitContext getting emContext from cache");
		EMContext emContext = CacheUtil.getEMContext(pageData);
		log("doPostInitContext emContext=" + emContext);
		logEMContext(emContext);
		EMContext.setCurrentEMContext(emContext);
    
    // Make ptm available for consumption on the page
    copyPtmToReqScope();

		// The refresh request moves from the inter-page message bean into this page's cache and is
		// removed from the bean, so it acts once and is read in the prepare model phase.
		copyRefreshPageFlag(ipmBean_current, pageData);
		
		RequestContext requestContext = RequestContext.getCurrentInstance();
		// Context is injected into EM objects only on the first request for a view; postbacks keep
		// what earlier requests injected, and changes are handled by detectContextChange.
		if(!requestContext.isPostback()) 
    {
		  log("doPostInitContext is NOT a postback. injecting context");
			injectContext();
		}
    else
		{
		  log("doPostInitContext is postback");
		}
    
    String viewId = AdfUtil.viewId();

		// Block access if not running in repository mode and a taskflow is being invoked
    // before the user is targetlogged in
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
	  if(securityContext != null)
    {
      EMTargetLoginService tls = securityContext.getTargetLoginService();
      // With no repository and no target login yet, task flow views are redirected to an error
      // page instead of being rendered.
      if(EMServletUtil.isEMRepositoryless() && tls.getTargetConnectionCount() == 0 && 
         TaskflowUtil.isTaskFlowViewID(viewId))
      {
        try
        {
          FacesContext.getCurrentInstance().getExternalContext().redirect("/em/faces/taskflowError");
          // After the redirect no privilege, page access or locale work is done; if the redirect
          // fails, processing goes on as normal.
          return;
        }
        catch(IOException e)
        {
          log("doPostInitContext IOexception catched " + e.getMessage());
          s_log.warn(e);
        }
      }
    }

		// The post-login page is left out of the minimum privilege check.
		if(viewId != null && !"/core-uifwk-postLoginFlow-postLoginPage".equals(viewId))
		{
			if(!AuthUtils.checkForMinimumPrivilege(viewId, request))
			{
				// When the minimum privilege check fails, page access and locale steps are
				// skipped.
				return;
			}
		}

		if(viewId != null && !EMServletUtil.isEMRepositoryless())
		{
			// Page access check for the current view
			AuthUtils.doPageAccessCheckProcessing(viewId, request, response);
		}

    // Apply the client locale to the view
    FacesContext.getCurrentInstance().getViewRoot().setLocale(NLSUtil.getClientLocale(request));
  }

	// DO TARGET AUTHORIZATION PROCESSING
	////////////////////////////////////////////////////////////////////////////
  private static boolean doTargetAuthProcessing()
	{
		FacesContext faces = FacesContext.getCurrentInstance();
    
		HttpServletRequest request = (HttpServletRequest)faces.getExternalContext().getRequest();
		HttpServletResponse response = (HttpServletResponse)faces.getExternalContext().getResponse();
		EMContext emContext = EMContext.getCurrentEMContext();
		logEMContext(emContext);
    String viewId = AdfUtil.viewId();
    
    // Skip processing for login and generic authz error
    if(viewId != null && !"/login".equals(viewId) && 
       !((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getFacesLoginViewId(request).equals(viewId) &&
			 !"/core-security-authz-genericPrivErr".equals(viewId))
    {
      AuthUtil.doTargetAuthProcessing(viewId, emContext, request, response);
    }
    
    // Returns true when authorization completed the response, for example by redirecting, so
    // callers stop.
    return faces.getResponseComplete();
	}
	
	// INJECT CONTEXT OBJECT INTO VIEW
	////////////////////////////////////////////////////////////////////////////
	private static void injectContext()
	{
    log("injectContext");
		List emObjects = EMObjectUtil.getAllEMObjectInstancesForCurrentView();

    for(Object iterObj : emObjects)
    {
      if(iterObj instanceof EMObject)
      {
        EMObject emObj = (EMObject) iterObj;
        setEMObjectContext(emObj);
        try 
        { 
          emObj.postActivate();
        } 
        catch(Exception ex)
        { 
          log("doPostInitContext Exception occured " + ex.getMessage());
          s_log.error("EMPagePhaseListener: Error - unable to invoke method", ex); 
        }
      }
    }
  }

  // APPLY EXPIRATION DIRECTIVES TO EXISTING CACHED DATA
  ///////////////////////////////////////////////////////////////////////////////
  private static void applyExpirationToCache(HttpServletRequest request)
  {
    // Apply correct expiration to cached items
    HttpSession sess = request.getSession(true);
    ServletContext sContext = sess.getServletContext();

    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(sContext, CacheManager.class.getName());
    List cacheKeys = CacheUtil.getPageCacheKeys(sess);
    List<Object> expiredCacheKeys = new ArrayList<Object>();
    String viewId = AdfUtil.viewId();
    
    // Skip expiration handling when this view is a dialog
    ViewDef v = ApplicationManager.getInstance().getViewDef(viewId);
    // Dialogs are skipped so opening one does not shorten the lifetime of the page that launched
    // it.
    if("/__ADFvDlg__".equals(viewId) || (v != null && v.isDialog()))
      return;

    // The key list is shared by the session's requests; CacheUtil changes it under its lock.
    List<Object> keys;
    synchronized (cacheKeys)
    {
      keys = new ArrayList<Object>(cacheKeys);
    }
    for(Object key: keys)
    {
      // Current page - extend expire time indefinitely
      if(((List)key).contains(viewId))
      {
        // The current page's cache entry is given an unlimited lifetime so it stays while the user
        // remains on the page.
        cacheManager.updateMaxAllowedTimeForCachedObject(sess, key, Long.MAX_VALUE); // don't expire whilst on the page
        continue;
      }
      
      // Other page cache data - shorten the expiry so it won't remain available
      // for the user after leaving the page.
      Object pageCache = cacheManager.getCachedObject(sess, key, false);
      if(pageCache == null)
      {
        // object expired -> remove
        expiredCacheKeys.add(key);
      }
      else if(pageCache instanceof PageCacheContainer)
      {
        // Cache data of other pages is cut to a 10000 ms (10 second) lifetime so it is gone
        // shortly after the user leaves them.
        cacheManager.updateMaxAllowedTimeForCachedObject(sess, key, 10000L); // expire quickly (10 seconds)
      }
    }

    // Remove stale cache keys that expired and were removed from the SDK cache above
    synchronized (cacheKeys)
    {
      cacheKeys.removeAll(expiredCacheKeys);
    }
  }

	// POST-PREPAREMODEL: AFTER PREPAREMODEL PHASE
	////////////////////////////////////////////////////////////////////////////
  private static void doPostPrepareModel()
  {
    // Reset the refresh page flag
    ModelUtil.setRegionRefreshFlag(false);

    // Set the display timezone from the page context
    setContextTimezone();
  }

	// POST-APPLYREQUESTVALUES: AFTER APPLYREQUESTVALUES PHASE
	///////////////////////////////////////////////////////////////////////////
  private static void doPostApplyRequestValues()
  {
		detectContextChange();
  }

	// POST-INVOKEAPPLICATION: AFTER INVOKE APPLICATION PHASE
	///////////////////////////////////////////////////////////////////////////
  private static void doPostInvokeApplication()
  {
		detectContextChange();
  }

	// DETECT CONTEXT CHANGE
	///////////////////////////////////////////////////////////////////////////
  private static void detectContextChange()
  {
		FacesContext faces = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)faces.getExternalContext().getRequest();
    
    // URL Responsive continuation requests may change the active viewId - in this case,
    // we need to check to see if the current page matches the requested path URL and
    // if not, skip discovery of a conext change
    if(!EMViewUtil.doesViewMatchUri(request))
    {
     return;
    }

    // Detect EMContext changes via change in emc_context param
		boolean newCacheGenerated = detectEmScopeContextChange();
		
    // Detect ViewScope change conditions via key attr change of populated variables
    boolean contextChangeDetected = ViewScopeUtil.detectViewScopeContextChange();

    // A new cache with no detected view scope change can happen when a continuation request
    // switched the view; pushing the EMContext into view scope and checking again lets the key
    // attribute comparison see the change.
    if(newCacheGenerated && !contextChangeDetected)
    {
      // URL Responsive continuation requests may have changed the active viewId and thus
      // changed the active EMContext. However, because view scope has not been cleaned,
      // the ViewScope change conditions may fail to detect. Here, we handle a case where 
      // EMContext has changed by force-propogating the EMContext change down to view scope
      // and w.r.t. the relevant key attributes for the current viewId.
      ViewScopeUtil.propagateEmContextChange();

      // Detect if any of the key attributes for the current viewId have undergone a change
      // after propagating the EMContext change above to viewscope.
      contextChangeDetected = ViewScopeUtil.detectViewScopeContextChange();
    }
    
    if(newCacheGenerated || contextChangeDetected)
    {
      // A true result means target authorization already completed the response, so the re-init
      // below must not run.
      if(EMPagePhaseListener.doTargetAuthProcessing())
      {
        return;
      }

      // Force the re-init for all EM Objects
      ModelUtil.initializeAllEMObjects(false);

      // Reload beans regardless of context change due to beans needing to
      // reload data if the data is not captured in a formal key attriubte
      ModelUtil.setBcRefreshFlag(true);

      // Reset customization processing flag
      PageTemplateModel ptm = EMObjectUtil.getPageTemplateModel();
      // Resetting the flag makes customizeTemplateObjects rerun all customizations for the new
      // context.
      ptm.setCustomized(false);
      customizeTemplateObjects();
    
      // Mark the page to be re-rendered
      EMViewUtil.addPageAsPartialTarget();
      
      // Wipe the previous children
      if (faces.getViewRoot() != null)
      {
        List<UIComponent> children = faces.getViewRoot().getChildren();
        // Retain the empty set to clear the children
        children.retainAll(Collections.EMPTY_LIST);
      }
    }
  }
  
	// DETECT EMCONTEXT CHANGE
	///////////////////////////////////////////////////////////////////////////
  private static boolean detectEmScopeContextChange()
  {
    log("detectEmScopeContextChange");
    // No cache found
    if(CacheUtil.getPageCacheContainer() == null)
    {
      return false;
    }
     
		boolean newCacheGenerated = CacheUtil.validateCacheViaKeyAttrs();
    
    if(newCacheGenerated)
    {
		  // Key attrs changed and re-init needed
			PageCacheContainer pageData = CacheUtil.getCachedDataForCurrentPage();
			EMContext emContext = CacheUtil.getEMContext(pageData);
		
			log("detectEmScopeContextChange emContext from cache=" + emContext);
			logEMContext(emContext);
			// Set the current emcontext in executionContext
			EMContext.setCurrentEMContext(emContext);
    
			// Run after the new EMContext is current, because setEMObjectContext reads the context
			// from the page cache.
			injectContext(); // Inject the new key attribute values on the page
		}
		
		return newCacheGenerated;
  }

	// AFTER PREPARERENDER PHASE
	////////////////////////////////////////////////////////////////////////////
  private void doPostPrepareRender()
  {
    List emObjects = EMObjectUtil.getAllEMObjectInstancesForCurrentView();
    // Maintain a list of page backing beans
    List<RegionParameterProvider> regionParameterProviders = new ArrayList<RegionParameterProvider>();
    
    Object emObj = null;
    Iterator i = emObjects.iterator();
    
    while(i.hasNext())
    {
      emObj = i.next();
      if(emObj instanceof RegionParameter)
      {
        try
        {
          injectRegionParameters(regionParameterProviders, emObj);
        }
        catch(NoSuchMethodException e)
        {
          s_log.debug(e);
        }
        catch(IllegalAccessException e)
        {
          s_log.debug(e);
        }
        catch(InvocationTargetException e)
        {
          s_log.debug(e);
        }
      }
      // One object may be both a parameter consumer and a provider; it is added after its own
      // injection, so it never feeds itself.
      if(emObj instanceof RegionParameterProvider)
      {
        regionParameterProviders.add((RegionParameterProvider) emObj);
      }
    }
    
    // Build the menus
    MenuBarUIBean menuBarUIBean = (MenuBarUIBean)AdfUtil.resolveVariable("sdk_menu_backing_bean");
    // Menus are built after region parameters are injected so they can use the injected values.
    menuBarUIBean.createMenus();
    
    // Reset the region refresh flag now that we are done rendering this page.
    ModelUtil.setRegionRefreshFlag(false);
  }
      
	// AFTER RENDERRESPONSE PHASE
	////////////////////////////////////////////////////////////////////////////
  private void doPostRenderResponse()
  {
    List emObjects = EMObjectUtil.getAllEMObjectInstancesForCurrentView();
    Iterator i = emObjects.iterator();
    Object iterObj = null;

        while(i.hasNext())
    {
      iterObj = i.next();
      if(iterObj instanceof EMObject)
      {
        EMObject emObj = (EMObject) iterObj;
        try 
        { 
          emObj.prePassivate();
        } 
        catch(Exception ex)
        { 
          s_log.debug("EMPagePhaseListener Error - unable to invoke method", ex); }
      }
    }
    
    FacesContext facesContext = FacesContext.getCurrentInstance();
    // Only the first RichDocument child's title is stored in view scope.
    for (UIComponent c : facesContext.getViewRoot().getChildren())
    {
      if (c instanceof RichDocument)
      {
        RichDocument doc = (RichDocument) c;
        AdfUtil.valueExpression("#{viewScope.sdkImpl_docTitle}", Object.class).setValue(facesContext.getELContext(), doc.getTitle());
        break;
      }
    }
    
    // Runs last, after the EM objects are passivated.
    EMCustomizationControl.write();
  }
        

	// BEFORE PHASE HANDLING ROUTINE
	////////////////////////////////////////////////////////////////////////////
  public void beforePhase(PagePhaseEvent pagePhaseEvent) 
  {
    log("beforePahse pagePhaseEvent.getPhaseID=" + pagePhaseEvent.getPhaseId());
		String phaseName = phaseName(pagePhaseEvent.getPhaseId());
		logPhaseName("bef", pagePhaseEvent.getPhaseId(), phaseName);
		
    if(FacesContext.getCurrentInstance().getResponseComplete())
    {
      if(s_log.isTraceEnabled())
      {
        s_log.trace("EMPagePhaseListener#beforPhase short-circuiting due to response already committed");
      }
      return;
    }

    // Started only after the response-complete check; afterPhase ends it.
    MBeanServerConnectionPerfMon.startStatisticContext("JMX summary for page: " + getPageUrl() + ", In phase " + phaseName); 

    if (pagePhaseEvent.getPhaseId() == Lifecycle.INIT_CONTEXT_ID)
    {
      doPreInitContext();
    }
    else if (pagePhaseEvent.getPhaseId() == Lifecycle.PREPARE_MODEL_ID)
    {
			doPrePrepareModel();
    }
		else if (pagePhaseEvent.getPhaseId() == JSFLifecycle.JSF_INVOKE_APPLICATION_ID)
		{
      doPreInvokeApplication();
    }
		else if (pagePhaseEvent.getPhaseId() == JSFLifecycle.JSF_RENDER_RESPONSE_ID)
		{
      doPreRenderResponse();
    }
  }

	// DOPREINITCONTEXT BEFORE INIT CONTEXT PHASE
	////////////////////////////////////////////////////////////////////////////
  private static void doPreInitContext()
	{
    // Counts init context passes; this runs before the context phase that reads key attributes.
    KeyAttrUtil.incInitCtxtCount();
    JDBCUtil.setEndToEndMetrics(AdfUtil.viewId());
  }
  
	// COPY PAGETEMPLATEMODEL FROM VIEW SCOPE TO REQUEST SCOPE
	////////////////////////////////////////////////////////////////////////////
  private static void copyPtmToReqScope()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    ExternalContext ec = facesContext.getExternalContext();    
    
    // Obtain the page template model from the view scope
    ec.getRequestMap().remove("sdk_pagetemplate_model");
    PageTemplateModel ptm = EMObjectUtil.getPageTemplateModel();
    if( ptm != null)
    {
      ec.getRequestMap().put("sdk_pagetemplate_model", ptm);
    }
  }
  
	// PREPREPAREMODEL BEFORE PREPAREMODEL PHASE
	////////////////////////////////////////////////////////////////////////////
  private static void doPrePrepareModel()
  {
		RequestContext requestContext = RequestContext.getCurrentInstance();
		FacesContext facesContext = FacesContext.getCurrentInstance();
    String viewId = facesContext.getViewRoot().getViewId();
    
    // If we are getting to a context switch wrapper page and this is NOT a postback, then
    // perform the context switch.
    if("/sdk/nonFacesWrapper".equals(viewId) && !requestContext.isPostback())
    {
      ContextSwitchUtil.applyContextSwitch();
    }
    
    ViewScopeUtil.prepareViewScope();
		
		// detect emcontext change and propagate to viewscope
		detectContextChange();
    
    // Verify license of target
    if(!EMPagePhaseListener.checkLicense())
    {
      return;
    }
    
    // Handle page cached refresh page flag
    boolean resetFlag = getRefreshPageFlag();
		// The flag read here is cleared from the cache, so only this request forces region refresh
		// and full re-init.
		if(resetFlag)
		{
			ModelUtil.setRegionRefreshFlag(true);
		}

    // Do target authorization
    if(EMPagePhaseListener.doTargetAuthProcessing())
    {
      return;
    }
    
    // Force the re-init for all EM objects when resetFlag is set
    ModelUtil.initializeAllEMObjects(resetFlag);
    
    // This must be done after all EM objects are initialized
    customizeTemplateObjects();
  }
  
	// CHECK IF CONTEXT HAS LICENSE
	////////////////////////////////////////////////////////////////////////////
  private static boolean checkLicense()
  { 
    log("checkLicense");
    EMContext emContext = EMContext.getCurrentEMContext();
    log("checkLicense emcontext=" + emContext);
    logEMContext(emContext);
    // emContext and its page context must not be null here.
    ContextObject pageContext = emContext.getPageContext();
    
    // Get information from page context to send to license checking utility
    String targetType = pageContext.getType();
    String targetName = pageContext.getName();
    Map<String, Object> ctxParamMap = pageContext.getParamMap();
    HashMap paramMap = new HashMap();
    if(ctxParamMap != null)
    {
      paramMap.putAll(ctxParamMap);
    }
    
    // The target type and name overwrite any "type" or "target" entries copied from the page
    // context parameters.
    paramMap.put("type", targetType);
    paramMap.put("target", targetName);
    
    String viewId = EMObjectUtil.getViewId();
    
    ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest req = (HttpServletRequest)ec.getRequest();
    Vector missingPack = new Vector();

    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    boolean isInitialRender = adfFacesContext.isInitialRender();

    if(!LicenseUtil.isLicensed(req, viewId, missingPack, paramMap, false, isInitialRender))
    {
      LicenseUtil.redirectToBlockPage(FacesContext.getCurrentInstance(), missingPack);
      return false;
    }
    
    return true;
  }
  
	// DOPREINVOKEAPPLICATION BEFORE INVOKE APPLICATION PHASE
	////////////////////////////////////////////////////////////////////////////
  private static void doPreInvokeApplication()
	{
    // callback to processFormValue() on all region EMObjects
    Object[] emObjectsArr = EMObjectUtil.getEMObjectInstancesForRegionsInCurrentView();
    
    if(emObjectsArr != null)
    {
      List emObjects = Arrays.asList(emObjectsArr);
      for(Object emObj : emObjects)
      {
        if(emObj instanceof RegionProcessFormValue)
        {
          try 
          {
            ((RegionProcessFormValue)emObj).processFormValue();
          } 
          catch(Exception e)
          { 
            log("Cache expired " + e.getMessage());
            s_log.debug("Cache expired" + e);
          }
        }   
      }
    }
  }
  
  private static void recordPersonalizationFlag()
  {
    // Personalization is turned on only when the page binding container has a region binding named
    // "pageeditorpanel".
    Boolean enable = Boolean.FALSE;
    Object binding = AdfUtil.resolveVariable("bindings");
    if(binding != null && binding instanceof DCBindingContainer)
    {
      DCBindingContainer bindings = (DCBindingContainer)binding;
      List<RegionBinding> regions = bindings.getRegionBindings();
      if (regions != null)
      {
        for(RegionBinding b : regions)
        {
          String name = b.getName();
          if (name.equals("pageeditorpanel"))
          {
            enable = Boolean.TRUE;
            break;
          }
        }
      }
    }
      
    if (enable)
    {
      PersonalizeBean bean = (PersonalizeBean)AdfUtil.resolveVariable("viewScope.sdkImpl_core_uifwk_personalize_bean");
      if (bean != null)
      {
        bean.setEnabled(true);
      }
    }
  }

	// DOPRERENDERRESPONSE BEFORE RENDER RESPONSE PHASE
	////////////////////////////////////////////////////////////////////////////
  private static void doPreRenderResponse()
	{
		ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest req = (HttpServletRequest)ec.getRequest();
		HttpServletResponse resp = (HttpServletResponse)ec.getResponse();
    
    // Prevent browser caching
    resp.setHeader("Cache-Control", "no-store, no-cache, must-revalidate, post-check=0, pre-check=0, max-age=0");
    resp.setDateHeader("Expires", 0);
    
    if(UserAgentUtil.isMobileRequest(req))
    {
      // Prevent clickjacking via frame inclusion
      // Only applies to mobile pages
      if(!AdfFacesContext.getCurrentInstance().isPartialRequest(FacesContext.getCurrentInstance()))
      {
        String param = ((ServletContext)ec.getContext()).getInitParameter("oracle.adf.view.rich.automation.ENABLED");
        
        String script;
        // With automation enabled the page is shown even inside a frame, because test tools load
        // it in an iframe.
        if(param != null && Boolean.parseBoolean(param))
        { 
          // Loading in an iframe when doing automation testing
           script = ("document.documentElement.style.visibility='visible'");
          AdfUtil.addScript(script);
        }
        else
        {
          // Prevent clickjacking via FRAME inclusion
          script = ("if (top != self) {top.location = self.location;} else {document.documentElement.style.visibility='visible'}");
          resp.setHeader("X-FRAME-OPTIONS", "DENY");
          AdfUtil.addScript(script);
        }
      }
    }

    addAutomationPageResourceInjectorPhaseListener();
    addTabletPhaseListener(req);
    recordPersonalizationFlag();
    setTraceParamsPreRenderResponse(req);

  }
  
  private static void setTraceParamsPreRenderResponse(HttpServletRequest req)
  {
    ConsolePerfTracer.setTraceParamsPreRenderResponse(req);
  }
  
	// CUSTOMIZETEMPLATEOBJECTS 
	////////////////////////////////////////////////////////////////////////////
	private static void customizeTemplateObjects()
	{
    PageTemplateModel ptm = EMObjectUtil.getPageTemplateModel();
    if(!ptm.isCustomized())
    {
      ApplicationManager am = ApplicationManager.getInstance();
      List emObjects = EMObjectUtil.getAllEMObjectInstancesForCurrentView();
      Iterator i = emObjects.iterator();
    
      // Call PageCustomizationProcessing method on all applicable EMObjects in view
      Object iterObj = null;
      while(i.hasNext())
      {
        iterObj = i.next();
        if(iterObj instanceof TemplateModelCustomization)
        {
          TemplateModelCustomization tmc = (TemplateModelCustomization) iterObj;
          try 
          {
            tmc.customizePageTemplateModel(ptm);
          } 
          catch(Exception ex)
          { 
            s_log.error("EMPagePhaseListener Error - unable to invoke method", ex); 
          }
        }
      }
      
      String viewId = AdfUtil.viewId();
      
      // Customize via view.xml customization item if one is specified
      ViewDef v = am.getViewDef(viewId);
      if(v != null)
      {
        String tmcExpr = v.getTemplateModelCustomization();
        if(tmcExpr != null)
        {
          Object o = AdfUtil.resolveVariable(tmcExpr);
          if(o instanceof TemplateModelCustomization)
          {
            TemplateModelCustomization tmc = (TemplateModelCustomization) o;
            try 
            {
              tmc.customizePageTemplateModel(ptm);
            } 
            catch(Exception ex)
            { 
              s_log.error("EMPagePhaseListener Error - unable to invoke method", ex); 
            }
          }
        }
      }
      
      List templateObjects = EMPagePhaseListener.getTemplateEMObjects();
      i = templateObjects.iterator();
      // Call PageCustomizationProcessing method on all applicable EMObjects in regions on page
      while(i.hasNext())
      {
        iterObj = i.next();
        if(iterObj instanceof TemplateObjectCustomizationProcessing)
        {
          TemplateObjectCustomizationProcessing tcp = (TemplateObjectCustomizationProcessing) iterObj;
          try 
          {
            tcp.processTemplateCustomizations(ptm);
          } 
          catch(Exception ex)
          { 
            s_log.error("EMPagePhaseListener Error - unable to invoke method", ex); 
          }
        }
      }
    }
    // The flag is set even when customization was skipped, and callers reset it to false before
    // calling to force a new customization pass.
    ptm.setCustomized(true);
  }
  
	// GET REFRESH PAGE FLAG IN PAGE CACHE
	////////////////////////////////////////////////////////////////////////////
  private static boolean getRefreshPageFlag()
	{
    boolean flag = false;
		PageCacheContainer pcc = CacheUtil.getCachedDataForCurrentPage();
		// The flag is read once and then cleared, so only one request sees a refresh; only the
		// string "true" counts as set.
		if(pcc != null)
		{
			Object value = pcc.get(SDK_REFRESH_PAGE_KEY);		
      flag = "true".equals(value);
			pcc.put(SDK_REFRESH_PAGE_KEY, null);
		}
		return flag;
  }

	// COPY REFRESH PAGE FLAG TO IN PAGE CACHE
	////////////////////////////////////////////////////////////////////////////
  private static void copyRefreshPageFlag(InterPageMessageBean ipmb, PageCacheContainer pcc)
	{
		if(ipmb != null)
		{
			if(ipmb.getParams() != null && ipmb.getParams().containsKey(SDK_REFRESH_PAGE_KEY))
		  {
				Object value = ipmb.getParams().get(SDK_REFRESH_PAGE_KEY);
        // pcc must not be null when the bean carries the refresh key.
        pcc.put(SDK_REFRESH_PAGE_KEY, value);
				ipmb.getParams().remove(SDK_REFRESH_PAGE_KEY);
			}
		}
  }

  // Log method
  ///////////////////////////////////////////////////////////////////////////////
	private static void log(String msg)
	{
		s_log.debug("diagpatch EMPagePhaseListener " + " " + msg);
	}

	// SET CONTEXT OBJECT INTO EMOBJECT AND SET KEY ATTRIBUTE VALUES
	////////////////////////////////////////////////////////////////////////////
	private static void setEMObjectContext(EMObject emObject)
	{
		FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
		HttpSession sess = request.getSession(true);
		
    EMServletUtil.getEMSecurityContext(sess);

		PageCacheContainer pageData = CacheUtil.getCachedDataForCurrentPage();
		log("setEMObjectContext getting emContext from cache");
		EMContext emContext = CacheUtil.getEMContext(pageData);
		log("setEMObjectContext emContext= " + emContext);
	
		String targetName = null;
		String targetType = null;
    Map<String,Object> ctxParamMap = null;
		
		// With no EMContext the target name, type and key attributes are injected as null.
		if(emContext != null)
		{
			ContextObject pageContext = emContext.getPageContext();						
			targetName = pageContext.getName();
			targetType = pageContext.getType();
      ctxParamMap = pageContext.getParamMap();
		}
		else
		{
			log("setEMObjectContext emContext in cache is NULL");
		}	

    emObject.setTargetName(targetName);
    emObject.setTargetType(targetType);
    KeyAttrUtil.injectKeyAttrs(ctxParamMap, emObject);
	}
	
	// GET EMOBJECTS IN TEMPLATE
	////////////////////////////////////////////////////////////////////////////
  private static List getTemplateEMObjects()
  {
    ApplicationManager appMgr = ApplicationManager.getInstance();
    String viewId = AdfUtil.viewId();
    List<String> emObjectNames = appMgr.getTemplateObjectExprs(viewId);

    // An empty list, not null, is returned so callers can iterate without checks.
    if(emObjectNames == null || emObjectNames.isEmpty())
      {
	  return new ArrayList();
      }

    ArrayList<Object> emObjects = new ArrayList<Object>();

    Iterator i = emObjectNames.iterator();
    while(i.hasNext())
    {
      String emObjectName = (String)i.next();
      Object emObjectInstance = AdfUtil.resolveVariable(emObjectName);
      // Unresolved expressions add null entries; the caller's instanceof check skips them.
      emObjects.add(emObjectInstance);
    }
    return emObjects;
  }
	
	/**
	 * Copies one property by bean convention: attribute "foo" calls getFoo() on source and
	 * setFoo(type) on target, where type is the getter's declared return type, which must match
	 * the setter's parameter exactly; null or empty input does nothing.
	 */
	private void passParameter(Object source, Object target, String attributeName) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
	  if((source == null) || (target == null) || (attributeName == null) || (attributeName.length() == 0))
	  {
	    return;
	  }
	  
	  String getMethodName = "get" + attributeName.substring(0,1).toUpperCase() + attributeName.substring(1);
	  String setMethodName = "set" + attributeName.substring(0,1).toUpperCase() + attributeName.substring(1);
	  Method m = source.getClass().getMethod(getMethodName, (java.lang.Class[])null);
	  Class returnType = m.getReturnType();
	  Object result = m.invoke(source, (java.lang.Object[])null);
	  m = target.getClass().getMethod(setMethodName, returnType);
	  m.invoke(target, result);
	}
	
	private void injectRegionParameters(List<RegionParameterProvider> parameterProviders, Object regionBean) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{	
	  String[] neededAttributeNames = ((RegionParameter) regionBean).getRegionParameterNames();
	  for(int i = 0; i < neededAttributeNames.length; ++i)
	  {
	    String attributeName =  neededAttributeNames[i];
	    boolean valueSet = false;
	    
	    // The first provider that publishes a name wins; later providers are not asked.
	    for(int j = 0; j < parameterProviders.size(); ++j)
	    {
	      RegionParameterProvider pageBean = parameterProviders.get(j);
	      String[] providedAttributeNames = pageBean.publishedParameterNames();
	      boolean matchFound = false;
	      
	      for(int k = 0; k < providedAttributeNames.length; ++k)
	      {
	        if(providedAttributeNames[k].equals(attributeName))
	        {
	          matchFound = true;
	          break;
	        }
	      }
	      if(matchFound)
	      {
	        passParameter(pageBean, regionBean, attributeName);
	        valueSet = true;
	        break;
	      }
	    }
	    if(!valueSet)
      {
        // A parameter with no provider is only logged and left unset.
        s_log.debug("Getter method for parameter " + attributeName + "not found");
      }
	  }
	}

	/**
	 * Unknown phase ids come back as their number in text.
	 */
	private String phaseName(int phaseId)
	{
    if(        phaseId == Lifecycle.INIT_CONTEXT_ID            ) { return "INIT_CONTEXT";
		} else if( phaseId == Lifecycle.PREPARE_MODEL_ID           ) { return "PREPARE_MODEL";
    } else if( phaseId == Lifecycle.VALIDATE_MODEL_UPDATES_ID  ) { return "VALIDATE_MODEL_UPDATES";
    } else if( phaseId == Lifecycle.METADATA_COMMIT_ID         ) { return "METADATA_COMMIT";
    } else if( phaseId == Lifecycle.PREPARE_RENDER_ID          ) { return "PREPARE_RENDER";
    } else if( phaseId == JSFLifecycle.JSF_RESTORE_VIEW_ID          ) { return "JSF_RESTORE_VIEW";
    } else if( phaseId == JSFLifecycle.JSF_APPLY_REQUEST_VALUES_ID  ) { return "JSF_APPLY_REQUEST_VALUES";
		} else if( phaseId == JSFLifecycle.JSF_PROCESS_VALIDATIONS_ID   ) { return "JSF_PROCESS_VALIDATIONS";
		} else if( phaseId == JSFLifecycle.JSF_UPDATE_MODEL_VALUES_ID   ) { return "JSF_UPDATE_MODEL_VALUES";
		} else if( phaseId == JSFLifecycle.JSF_INVOKE_APPLICATION_ID    ) { return "JSF_INVOKE_APPLICATION";
		} else if( phaseId == JSFLifecycle.JSF_RENDER_RESPONSE_ID       ) { return "JSF_RENDER_RESPONSE";
    }
		return ""+phaseId;
  }
    
	private static void logPhaseName(String prefix, int phaseId, String phaseName)
	{
			// The request method, URI and query are traced only before restore view, once per
			// request.
			if( phaseId == JSFLifecycle.JSF_RESTORE_VIEW_ID          )
      {
				if("bef".equals(prefix) && s_log.isTraceEnabled())
        {
          FacesContext context = FacesContext.getCurrentInstance();
          HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
          s_log.trace(request.getMethod() + " " + request.getRequestURI());
          s_log.trace(request.getQueryString());
					log("logPhaseName " + request.getMethod() + " " + request.getRequestURI());
					log("logPhaseName " + request.getQueryString());
        }
				if(s_log.isTraceEnabled())
        {
			    s_log.trace(prefix + " " + phaseName);
        }
      }
			else
			{
				String viewId = EMObjectUtil.getViewId();
			  if(s_log.isTraceEnabled())
        { 
          s_log.trace(prefix + " " + phaseName + " " + viewId); 
        }
      }
  }
	
    private static void logEMContext(EMContext emContext)
    {
        if (s_log.isTraceEnabled()) 
        {
            if(emContext != null) 
            {
                s_log.trace("emContext: " + emContext );
            }
            else 
            {
                s_log.trace("NullPointer: emContext is null"); 
            }
        }  
    }    
    
    
	private String getPageUrl() {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest httpReq = (HttpServletRequest)context.getExternalContext().getRequest();
		String pageUrl = "";
		// The query string is added only when present so the URL has no trailing "?".
		if(httpReq.getQueryString()!=null) {
			pageUrl = httpReq.getRequestURL().toString() + "?" + httpReq.getQueryString();		
		} else {
			pageUrl = httpReq.getRequestURL().toString();		
		}		
		
		log("getPageUrl = " + pageUrl);
		return pageUrl;
	}
    
	private static void setContextTimezone() 
    {
        EMExecutionContext execContext = EMExecutionContext.getExecutionContext();

        /* Get the target context to obtain the timezone of the target */
        EMContext emContext = EMContext.getCurrentEMContext();
        String contextType = null;
        String timezone = null;
        String targetName = null;
        String targetType = null;
    
        if( emContext != null )
        {
            ContextObject pageContext = emContext.getPageContext();	
                contextType = pageContext.getContextType();
            targetName = pageContext.getName();
            targetType = pageContext.getType() ;
                }

        /* Acquire the timezone from the target */
                if( "target".equals( contextType ) )
                {
            try
            {
                    timezone = TargetInstanceWrapper.getTargetTZRegion(targetName, targetType);
                                }
            catch( TargetException e)
                {
                s_log.trace( "unable to retrieve target to obtain timezone", e );
                }
                catch( Exception e )
                {
                s_log.trace( "unable to retrieve target timezone", e );
                }
            }
        
        /* Set the timezone of the ExecutionContext */
        /* Use the default timezone if the target timezone cannot be obtained */
        if( timezone != null)
        {
            execContext.setDisplayTZ( TimeZone.getTimeZone( timezone ) );
        }
        else
        {
            TimeZone tz = null;

            if( EMServletUtil.isC9ConsoleMode() )
            {
                String c9Timezone = NLSUtilImpl.getC9PresentationTimezone();
                if (c9Timezone != null)
                {
                    tz = TimeZone.getTimeZone( c9Timezone );
                }
            }

            if( tz == null )
            {
                tz = TimeZone.getDefault();
            }

            execContext.setDisplayTZ( tz );
        }
    }


	// ADD TABLET PHASE LISTENER IF THIS IS AN TABLET RENDERING
	////////////////////////////////////////////////////////////////////////////
  private static void addTabletPhaseListener(HttpServletRequest req) 
  {
    // Add the tablet phase listener 
    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    Map<String, Object> viewRootAttrs = viewRoot.getAttributes();
    // The marker is set whether or not the request is from a tablet, so the user agent is checked
    // only once per view root and the listener is never added twice.
    if (!viewRootAttrs.containsKey(TABLET_VIEW_ROOT_ATTR_KEY)) 
    {
      if(UserAgentUtil.isTabletRequest(req))
      {
        viewRoot.addPhaseListener(new TabletPhaseListener());
      }
      viewRootAttrs.put(TABLET_VIEW_ROOT_ATTR_KEY, Boolean.TRUE);
    }
  }

	// ADD AUTOMATION PAGE RESOURCE INJECTOR PHASE LISTENER IF AUTOMATION IS RUNNING
	////////////////////////////////////////////////////////////////////////////
  private static void addAutomationPageResourceInjectorPhaseListener() 
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    
    // Boolean.valueOf on a missing init parameter yields false, so the listener is only added when
    // the parameter is present and reads "true".
    if(!Boolean.valueOf(((ServletContext)facesContext.getExternalContext().getContext()).getInitParameter("oracle.adf.view.rich.automation.ENABLED")))
    {
      return;
    }    
    
    // Add the automation resource injection phase listener 
    UIViewRoot viewRoot = facesContext.getViewRoot();
    Map<String, Object> viewRootAttrs = viewRoot.getAttributes();
    // The view root attribute marks that the listener was added, so later render passes on the
    // same view do not register a second copy.
    if (!viewRootAttrs.containsKey(AUTOMATION_RESOURCE_INJECTION_VIEW_ROOT_ATTR_KEY)) 
    {
      viewRoot.addPhaseListener(new AutomationResourceInjectionPhaseListener());
      viewRootAttrs.put(AUTOMATION_RESOURCE_INJECTION_VIEW_ROOT_ATTR_KEY, Boolean.TRUE);
    }
  }
}
