package oracle.sysman.emSDK.aslm.gensvc.admin.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.viewpublishing.OldPageNavigationPreparer;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.gensvc.admin.ctrl.GenSvcCreationWizardHandler;

/**
 * This class serves the following purposes.<BR >
 * Manage the Management frameword integration.<BR >
 * Customizes and overrides the Delete Confirmation Data based on where the Service is being deleted.<BR >
 *    What I mean by from where is Services is being deleted is like <BR >
 *             From ActionMenu OR <BR >
 *             More Actions. <BR >
 */
public class GenSvcTargetConfigHandler extends TargetConfigHandler {

	/**
	 * Logger instance associated with this class
	 */
	private static final Logger m_log = Logger.getLogger(GenSvcTargetConfigHandler.class);

	/**
	 * The super call fixes the framework flag to false for every instance of this handler.
	 */
	public GenSvcTargetConfigHandler()
	{
	super(false);
	}

	/**
	 * This method sits between the Request coming from the EM Framework and us and handles the preparation of the parameters
	 * a UIX Page generally expects EM Framework to pass to redirect to UIX.
	 *  
	 * @param properties
	 * @param event
	 * @param request
	 * @return
	 */
	private HashMap prepareUIXParams(Map properties, String event, HttpServletRequest request) {

		HashMap eventProps = new HashMap();
		String returnUrl = (String)properties.get("returnUrl");
		if(returnUrl != null)
		{
		  eventProps.put("returnUrl",returnUrl );
		}
		String targetType = (String)properties.get("type");
		if(targetType != null)
		{
  		  eventProps.put("type",targetType );
		}
		String ctxType = (String)properties.get("ctxType");
		if(ctxType != null)
		{
  		  eventProps.put("ctxType",ctxType );
		}
		
		// Only ADD turns on wizard mode and resets the wizard state for this type; EDIT passes the
		// target name instead.
		if(event.equals("ADD"))
		{
		  eventProps.put("wizardMode","true");
		  //For add case, clear the Wizard Navigation Data so that the wizard starts afresh
		  GenSvcCreationWizardHandler.clearWizardNavigationData(request, targetType);				  
		}
		else if (event.equals("EDIT") )
		{
  		  String targetName = (String)properties.get("target");
		  if(targetName != null)
		  {
	  		  eventProps.put("target",targetName );
		  }
		}
		
		return eventProps;
	}

	/**
	 * This method prepares the return URL for the targetConfigHandler on whether the out of from EM Framework should redirect to a UIX Page or ADF Page.
	 * 
	 * @param properties - Holds the current context data basically
	 * @param event
	 * @param request
	 * @param isUixPg - This indicat the Event being generated is to redirect to a UIX Page or not
	 * @return
	 */
	private String preparePageForward(Map properties, String event, HttpServletRequest request, boolean isUixPg){
		if(isUixPg){
			return redirectURLFromUIX(properties, event, request);
		} else {
			return redirectURLFromADF(properties, event, request);
		}
	}

	/**
	 * This method prepares the redirect URL for EM Framework to redirect to a UIX Page and passes to it the parameters the UIX would expects.
	 * 
	 * @param properties - Holds the current context data basically
	 * @param event
	 * @param request
	 * @return
	 */
	private String redirectURLFromUIX(Map properties, String event, HttpServletRequest request) {
		// ADD goes to the creation wizard's first step; every other event goes to the monitoring
		// configuration page.
		HashMap eventProps = prepareUIXParams(properties,event, request);
		String url = null; 
		if(event.equals("ADD"))
		{
		  url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "gensvc/admin/gensvcCreateServiceStep1", null, eventProps, true);
		}
		else
		{
          url = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/" + "gensvc/view/gensvcMntrConfig", null, eventProps, true);
		}
		return url;
	}

	/**
	 * This method prepares the redirect URL for EM Framework to redirect to a ADF Page and passes to it the parameters the ADF Page would expects.
	 * 
	 * @param properties - Holds the current context data basically
	 * @param event
	 * @param request
	 * @return
	 */
	private String redirectURLFromADF(Map properties, String event, HttpServletRequest request) {
		// The result is a navigation outcome, not a URL; the destination travels in the inter-page
		// message bean parameters.
		String urlPath = null; 
		InterPageMessageBean ipmbean = InterPageMessageBean.getCurrentInstance();
		// When no current bean exists a new one is built, but nothing here registers it, so its
		// parameters may not reach the next page.
		if(ipmbean==null) {
			ipmbean = new InterPageMessageBean();
		}
	  	Map paramMap = ipmbean.getParams();		
		String returnUrl = (String)properties.get("returnUrl");
		if(returnUrl != null)
		{
	  		paramMap.put("returnUrl",returnUrl );
		}
		String targetType = (String)properties.get("type");
		if(targetType != null)
		{
  		  paramMap.put("type",targetType );
		}
		String ctxType = (String)properties.get("ctxType");
		if(ctxType != null)
		{
  		  paramMap.put("ctxType",ctxType );
		}
		
		// These keys tell the navigation layer to open an old-style JSP page at the path set
		// below.
		paramMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
		paramMap.put("sdk_navi_param_page_encoding", "JSP");
		
		// An event other than ADD or EDIT leaves no page path, so only the common parameters are
		// passed.
		if(event.equals("ADD"))
		{
  		  GenSvcCreationWizardHandler.clearWizardNavigationData(request, targetType);				  
		  paramMap.put("wizardMode","true");
		  urlPath = "/em/console/gensvc/admin/gensvcCreateServiceStep1";
		  paramMap.put("sdk_navi_param_oldpage_path", urlPath);
		  paramMap.put("event", "add");
		}
		else if (event.equals("EDIT"))
		{
   		  String targetName = (String)properties.get("target");
		  if(targetName != null)
		  {
		  		paramMap.put("target",targetName );
		  }
		  urlPath = "/em/console/gensvc/view/gensvcMntrConfig";
		  paramMap.put("sdk_navi_param_oldpage_path", urlPath);
		  paramMap.put("event", "edit");
		}
			
        // The refresh query parameters are handed to the old page for the way back to the home
        // page.
        paramMap.put(OldPageNavigationPreparer.SDK_NAVI_PARAM_QUERY_PARAMS, getQueryParams());
		return "navigateToLogicalActivity";
	}
	

	
	
	/*
	 * This overridden method, prepares the redirect URL for Add (Service Creation FLOW),
	 * to a UIX Page if the outcome comes from a UIX Page, otherwise to an ADF Page.
	 */
	@Override
	public String getAddURL(ServletContext context, ServletRequest request,
			Map properties) {
		//Get Whether it is from a UIX Page or ADF Page	
		boolean fromOutcomeUix = isOutcomeFromUix();
		HttpServletRequest req = (HttpServletRequest) request;
		return preparePageForward(properties, "ADD", req, fromOutcomeUix);
	}

	
	@Override
	public String getModifyURL(ServletContext context, ServletRequest request,
			Map properties) {
		//Get Whether it is from a UIX Page or ADF Page
		boolean fromOutcomeUix = isOutcomeFromUix();
		HttpServletRequest req = (HttpServletRequest) request;
		return preparePageForward(properties, "EDIT", req, fromOutcomeUix);
	}

	/**
	 * This method returns the Query Params that should be passed when we refer back to the home page from this page.
	 * @return Map
	 */
	public Map getQueryParams() {
		Map queryParams = new HashMap();
		String event = "refresh";
		queryParams.put("event", event);
		return queryParams;
	}
	
	
	
	@Override
	public Map getDeleteConfirmationData(final ServletContext pCtx, final ServletRequest pReq, final Map pProps) {

		final Map deleteConfirmData = super.getDeleteConfirmationData(pCtx, pReq, pProps);

		// Outside the action menu the confirmation popup is bound to a fixed component id; the
		// menu keeps the parent's id.
		final boolean fromOutcomeMenu = GenSvcUtil.isOutcomeFromMenu();
				
		// This assumes the parent data always has a CONFIRMATIONDATA entry; a missing entry fails
		// with a NullPointerException below.
		final ConfirmationData confirmationData = (ConfirmationData)deleteConfirmData.get("CONFIRMATIONDATA");
		
		if(!fromOutcomeMenu){
			confirmationData.setCompleteId("emT:svcRgn:confirmPopup");	
		}
		
		deleteConfirmData.put("CONFIRMATIONDATA", confirmationData);
		
		return deleteConfirmData;
		
	}
	/**
	 * This Method Checks if the Outcome Origination Page is a UIX Page or not.
	 * 
	 * @return boolean
	 */
	private boolean isOutcomeFromUix(){
		
	    // UIX is inferred only from an exception; a bean lookup that returns null still counts as
	    // ADF.
	    boolean isUix = false;
	    InterPageMessageBean ipmbean = null;
	    
	    try {
	    	ipmbean = InterPageMessageBean.getCurrentInstance();
	    } catch (Exception e){
			isUix = true;
			m_log.warning("Exception Occured while trying to get IPM Bean, Possible reason: Originating pg is UIX"+ e.getMessage());
	    }
	    
	    return isUix;
	}
	
	
	@Override
	public String getDeleteURL(ServletContext context, ServletRequest request,
			Map properties) {

		// Outside the action menu this returns null, so no delete URL is given and deletion goes
		// through the confirmation popup.
		final boolean fromOutcomeMenu = GenSvcUtil.isOutcomeFromMenu();
		if(fromOutcomeMenu)
			return super.getDeleteURL(context, request, properties);
		else {
			return null;
		}
	}

}
