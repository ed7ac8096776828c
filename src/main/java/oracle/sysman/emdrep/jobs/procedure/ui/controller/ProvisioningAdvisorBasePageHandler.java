package oracle.sysman.emdrep.jobs.procedure.ui.controller;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.page.cfm.ConfirmationPageUtils;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.util.ResourceKey;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionManagerImpl;
import oracle.sysman.emdrep.jobs.procedure.ui.BreadCrumbBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PAFConfirmationPageData;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;

/**
	Abstract class to be ancestor class of various Provisioning Advisor page handlers.
	
	Base page handler to provide common functionality for all the Provisioning Advisor UI 
	handlers, e.g. composite and primitive operations handler, partial credentials handler
	template handler and jobs handler, etc.
	Each instance in general should handle only one page request.
	
	Instance in general should be used as object and should not be used
	as global-level variable since implementation may take member variables
	for some functions temporarily.
*/
public abstract class ProvisioningAdvisorBasePageHandler extends PageHandler
{
	private static final Logger s_log = 
        Logger.getLogger(ProvisioningAdvisorBasePageHandler.class);
	
	/**
	Warning message type. Value
	("warning") is to match with required values for the
	"messageType" attribute in MessageBoxBean.  */
	protected static final String MSG_TYPE_WARNING = "warning";
	
	/**
	Error message type. Value
	("error") is to match with required values for the
	"messageType" attribute in MessageBoxBean.  */
	protected static final String MSG_TYPE_ERROR = "error";
	
	
	/**
	Key used to store provisioning advisor main page message box node
	in request object.
	*/
	protected static final String MSG_BOX_NODE = "mainMessageBoxNode";
	
	/**
	Default constructor.
	*/
	protected ProvisioningAdvisorBasePageHandler()
	{
		if( s_log.isFinerEnabled() )
		{
			s_log.entering(this.getClass().getName(), "Default constructor", null);
		}
	}
	
	
    
    
    
    /**
		Returns whether the PageHandler can be accessed with the current user's privileges.
		@param request is the HTTP servlet request.
		@return is true if the current user has the Provisioning Advisor privileges
    */
    public boolean hasPrivileges(HttpServletRequest request)
        throws javax.servlet.ServletException
    {
		return PAUtil.hasPAFPrivileges(request);
    }
	
	/**
	Retrieve the confirmation page data from the page request object.
	@param request is the HTTP request object.
	@return the confirmation page data object.
	*/
	protected PAFConfirmationPageData getCPData(HttpServletRequest request)
	{
		PAFConfirmationPageData cpData = null;
		// The result is null when there is no inter-page message or when its body is some other
		// type.
		InterPageMessage interPageMessage = MessageManager.peekMessage(request);

		if(interPageMessage != null)
		{
		   Object messageBody = interPageMessage.getBody();
		   if(messageBody instanceof PAFConfirmationPageData)
		   {
			  cpData = (PAFConfirmationPageData) messageBody;
		   }
		}//end if

		return cpData;
	}//end getCPData()
	
	/**
	Obtain the saved data stored in the confirmation page data.
	@param request is the HTTP request object.
	@return the saved data in one array of strings.
	*/
	protected String[] getSavedDataFromCP(HttpServletRequest request)
	{
		PAFConfirmationPageData cpData = getCPData(request);
		String[] retString = null;
		// The result is null when there is no confirmation data or no saved data.
		if(cpData != null)
			retString = cpData.getSavedData();
		return retString;
	}//end getSavedDataFromCP()

	/**
	Remove the confirmation page data from the page request object.
	@param request is the HTTP request object.
	*/
	protected void removeCPData(HttpServletRequest request)
	{
		MessageManager.consumeMessage(request);
	}//end removeCPData()


	/**
	Get whether debug mode can be enabled.
	@param cpData is the confirmation page data returned from the confirmation page.
	@return true if the page should use debug mode for operation.
	*/
	protected boolean getCanDebugDP(PAFConfirmationPageData cpData)
	{
		if(cpData == null)
			return false;
		String debugValueResponse = cpData.getDebugChkBoxValue();
		boolean debugChkBoxOnUi = cpData.getShowDebugChkBox();
		boolean canDebug = false;

		//if the user wants to debug, then debug.  If no value came back and the debug
		//check box wasn't shown, then debug as well.
		if("debug".equals(debugValueResponse))
			canDebug = true;
		else if(debugValueResponse == null)
			canDebug = (debugChkBoxOnUi == false);

		return canDebug;
	}//end getCanDebugDP()

	/**
	Before navigating to a confirmation page, 
	this method should be called to generate a 
	confirmation page data object, store it into the
	page request object and get the forward to the
	confirmation page.
	@param questionText is the question text which should be asked by the confirmation page.
	@param returnURL is the URL of the page that should be forwarded to after the user responds to the confirmation page.
	@param selectedGlobalTabOrButton is the HTML id of the global tab/button which should be selected
	@param selectedGlobalHeader is the HTML id of the global header containing the selected global tab
	@param helpTopic is the Help topic that will be associated with the confirmation page
	@param request is the HTTP servlet request object.
	@return the page forward to forward to the confirmation page.
	*/
	protected PageForward getConfirmationPage(String questionText, String postQuestionText, String returnURL,
											String yesEventName, String noEventName,
											String selectedGlobalTabOrButton, String selectedGlobalHeader,
											String helpTopic, HttpServletRequest request)
	{
		return getConfirmationPage(questionText, postQuestionText, returnURL,
									yesEventName, noEventName,
									selectedGlobalTabOrButton, selectedGlobalHeader,
									helpTopic, request, null);
	}//end getConfirmationPage(request)

	/**
	Before navigating to a confirmation page, 
	this method should be called to generate a 
	confirmation page data object, store it into the
	page request object and get the forward to the
	confirmation page.
	@param questionText is the question text which should be asked by the confirmation page.
	@param returnURL is the URL of the page that should be forwarded to after the user responds to the confirmation page.
	@param selectedGlobalTabOrButton is the HTML id of the global tab/button which should be selected
	@param selectedGlobalHeader is the HTML id of the global header containing the selected global tab
	@param helpTopic is the Help topic that will be associated with the confirmation page
	@param request is the HTTP servlet request object.
	@param savedData is the data to be saved.  The user will not see this data; however, it will
	be available in his PageHandler 
	@return the page forward to forward to the confirmation page.
	*/
	protected PageForward getConfirmationPage(String questionText, String postQuestionText, String returnURL,
											String yesEventName, String noEventName,
											String selectedGlobalTabOrButton, String selectedGlobalHeader,
											String helpTopic, HttpServletRequest request, String[] savedData)
	{
		return getConfirmationPage(
				questionText, postQuestionText, 
				returnURL, 
				yesEventName, noEventName,
				selectedGlobalTabOrButton, selectedGlobalHeader,
				helpTopic, request, savedData, 
				false);
		
	}
	
	/**
	Before navigating to a confirmation page, 
	this method should be called to generate a 
	confirmation page data object, store it into the
	page request object and get the forward to the
	confirmation page.
	@param questionText is the question text which should be asked by the confirmation page.
	@param returnURL is the URL of the page that should be forwarded to after the user responds to the confirmation page.
	@param selectedGlobalTabOrButton is the HTML id of the global tab/button which should be selected
	@param selectedGlobalHeader is the HTML id of the global header containing the selected global tab
	@param helpTopic is the Help topic that will be associated with the confirmation page
	@param request is the HTTP servlet request object.
	@param savedData is the data to be saved.  The user will not see this data; however, it will
	be available in his PageHandler 
	@param showDebugChkBox whether or not the Confirmation Page should display the debug check box. 
	@return the page forward to forward to the confirmation page.
	*/
	protected PageForward getConfirmationPage(String questionText, String postQuestionText, String returnURL,
											String yesEventName, String noEventName,
											String selectedGlobalTabOrButton, String selectedGlobalHeader,
											String helpTopic, HttpServletRequest request, String[] savedData, boolean showDebugChkBox)
	{
		PAFConfirmationPageData cpData = null;

		return getConfirmationPage(
				questionText, postQuestionText, 
				returnURL,
				yesEventName, noEventName,
				selectedGlobalTabOrButton, selectedGlobalHeader,
				helpTopic, request, savedData, 
				showDebugChkBox, cpData);
	}//end getConfirmationPage(request, savedData)

	/**
	Before navigating to a confirmation page, 
	this method should be called to fill a 
	confirmation page data object, store it into the
	page request object and get the forward to the
	confirmation page. If the given data object is null,
	a new one is created.
	@param questionText is the question text which should be asked by the confirmation page.
	@param returnURL is the URL of the page that should be forwarded to after the user responds to the confirmation page.
	@param selectedGlobalTabOrButton is the HTML id of the global tab/button which should be selected
	@param selectedGlobalHeader is the HTML id of the global header containing the selected global tab
	@param helpTopic is the Help topic that will be associated with the confirmation page
	@param request is the HTTP servlet request object.
	@param savedData is the data to be saved.  The user will not see this data; however, it will
	be available in his PageHandler 
	@param showDebugChkBox whether or not the Confirmation Page should display the debug check box. 
	@param confirmationPageData Confirmation Page data object.
	@return the page forward to forward to the confirmation page.
	*/
	protected PageForward getConfirmationPage(String questionText, String postQuestionText, String returnURL,
											String yesEventName, String noEventName,
											String selectedGlobalTabOrButton, String selectedGlobalHeader,
											String helpTopic, HttpServletRequest request, String[] savedData, boolean showDebugChkBox,
											PAFConfirmationPageData confirmationPageData)
	{
		// A caller-supplied data object is reused and overwritten field by field. The
		// post-question text and saved data are set only when they are given, so values already in
		// a reused object stay if these arguments are null or empty.
		PAFConfirmationPageData cpData = confirmationPageData == null ? new PAFConfirmationPageData() : confirmationPageData;
		cpData.setQuestionText(questionText);
		if(postQuestionText != null && !postQuestionText.equals("")) {
			cpData.setPostQuestionText(postQuestionText);
		}
		cpData.setReturnURL(returnURL);
		cpData.setYesEventName(yesEventName);
		cpData.setNoEventName(noEventName);
		cpData.setSelectedGlobalTabOrButton(selectedGlobalTabOrButton);
		cpData.setSelectedGlobalHeader(selectedGlobalHeader);
		cpData.setHelpTopic(helpTopic);
		cpData.setShowDebugChkBox(showDebugChkBox);
		if(savedData != null)
			cpData.setSavedData(savedData);
			
		// The data has to be stored in the request before the forward is built. The confirmation
		// page reads it back through MessageManager, and getCPData peeks at it without consuming
		// it, so removeCPData must be called to drop it.
		cpData.storeData(request);

		PageForward pageForward = ConfirmationPageUtils.getPageForward(request, cpData);

		return pageForward;
	}//end getConfirmationPage(savedData)


	/**
	   Process the current request.
	   @param pageInfo is the page info.
	   @return the next page to go.
	*/
	protected PageForward prepareData(PageInfo pageInfo)
		throws ServletException, IOException
	{
		String thisClassName = getClass().getName();
		if( s_log.isFinerEnabled() )
		{
			s_log.entering(thisClassName, "prepareData", null);
		}
    	
		try
		{
			ServletContext context = pageInfo.getServletContext();
			HttpServletRequest request = pageInfo.getServletRequest();
			HttpSession session = request.getSession();
    		
			initializeHelpTopicLink(request);
			
			request.setAttribute("requestKey", thisClassName);
			request.setAttribute("header", 
				PAUtil.getPAResourceString(request, "PA_MAIN_PAGE_HDR"));
			
			// The breadcrumb bean is created in the session on first use, so url falls back to the
			// page name only when the bean has no latest destination.
			BreadCrumbBean bcBean = getBreadCrumbBean(request, true);
			
			// initialize 'refreshInfoRendered' if it is not set.
			if( request.getAttribute("refreshInfoRendered") == null)
			{
				request.setAttribute("refreshInfoRendered", Boolean.FALSE);
			}
			{
				// initialize 'refreshFeatureRendered' if it is not set.
				if( request.getAttribute("refreshFeatureRendered") == null )
				{
					request.setAttribute("refreshFeatureRendered", Boolean.FALSE);
				}
			}
			// initialize 'advancedViewLink' if it is not set.
			if( request.getAttribute("advancedViewLinkRendered") == null )
			{
				request.setAttribute("advancedViewLinkRendered", Boolean.FALSE);
			}
			
			// initialize refresh time options
			initializeRefreshTimeOptions(request);
			
			// set the currentURL property.
			String url = null;
			if( bcBean != null )
			{
				url = bcBean.getLatestURLDestination();
			}
			if( url == null )
			{
				url = "provisioningAdvisor";
			}
			request.setAttribute("currentURL", url);
			
			// Request attributes are set before delegating, so the superclass and the rendered
			// page can read them.
			return super.prepareData(pageInfo);
		}
		catch( ServletException t )
		{
			// caught and re-throw the top level exception.
			s_log.warning("Exception while handling the request.", t);
			// The root cause is logged separately because a ServletException's own stack may not
			// show the wrapped failure.
			s_log.warning("root cause:", t.getRootCause());
			throw t;
		}
	}
    
    protected Connection getConnection(PageInfo pageInfo)
        throws SQLException
   {
        ConnectionService connService = (ConnectionService) 
                   ServiceUtil.getService(pageInfo.getServletContext(),
                   ConnectionService.class.getName());
    
        return connService.getConnection(pageInfo.getServletRequest());
    }

	/**
	Override superclass to push exception handling code up one more level.
	*/
	public PageForward handleRequest(
		String path, 
		Map properties,
		Map queryParams,
		ServletContext context, 
		HttpServletRequest request, 
		HttpServletResponse response)
		throws IOException, ServletException
	{			
		if( s_log.isFinerEnabled() )
		{
		    s_log.entering(getClass().getName(), "handleRequest", null);
		}

		try
		{
            /*
             Make sure context is cleared at the end of processing.
             */
            ConnectionService connService = (ConnectionService) 
            ServiceUtil.getService(context,
                                   ConnectionService.class.getName());
            UserProvisionContext userCtx = null;
            try {
                Connection connection = connService.getConnection(request);
				/*
			     Set up the users Provisioning data context
				 */
                userCtx = new UserProvisionContext(connection, 
				                                   LoginUtil.getUserName(request));
			     ProvisioningRequest.setContext( userCtx );

                CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context,
                               "oracle.sysman.emSDK.svc.cache.CacheManager");
				
				PAFDepot.instance().setConnection(connection);
            }
            catch( SQLException err )
            {
                if( s_log.isFinestEnabled() )
                {
                    s_log.finest("Error while setting context.", err);
                }
                throw new ServletException("Error while setting context.", err);
            }
			PageForward nextPage;
			boolean succeeded = false;
			try {
			
				nextPage = super.handleRequest(path, properties, queryParams, context, request, response);
				succeeded = true;
			
			}
			catch( ServletException err )
			{
				if( s_log.isFinerEnabled() )
				{
					s_log.finer("failed to handleRequest", err);
				}
				// Wrapping the exception means callers see a new ServletException whose cause is
				// the original one, not the original exception itself.
				throw new ServletException(err);
			}
			finally {
				if(null != userCtx){
	                ResourceKey errKey = null;
	                Exception cleanupErr = null;
	              
	                try {
	                    Connection connection = 
	                       userCtx.getRepositoryConnection();
	                    if (succeeded && !userCtx.getRollbackOnly()) {
	                        connection.commit();
	                    }
	                    else {
	                        connection.rollback();
	                    }
	                    
	                }
	                catch( Exception err )
	                {
	                    if( s_log.isFinestEnabled() )
	                    {
	                        s_log.finest("Error while cleaning up context", err);
	                    }
	                    cleanupErr = err;
	                }
	                
	            	// The connection is returned first and then the depot reference is nulled, so
	            	// nothing left over from this request can reach a connection it no longer
	            	// owns. After userCtx.clear(), getRepositoryConnection on this context throws
	            	// ProvisionContextException.
	            	ConnectionService.returnConnection(request);
					PAFDepot.instance().setConnection(null);
	                userCtx.clear();
	                if (succeeded && cleanupErr != null) {
	                    throw new ServletException("Error while cleaning up context", cleanupErr);
	                }
				}

			}

			// A forward with a null path is only logged at finer level, not rejected. It is
			// returned to the caller as is.
			if( nextPage != null && nextPage.getPath() == null )
			{	
				if( s_log.isFinerEnabled() )
				{
					s_log.finer("Returning a nextPage with a null path!");
				}
			}
 
		    return nextPage;
		}
		catch( ServletException t )
		{
			if( s_log.isFinestEnabled() )
			{
				s_log.finest("Problem handling request", t);
			}
            
			throw t;
		}
	}
    
    public String getPageHeader(PageInfo pageInfo)
    {
		if( s_log.isFinerEnabled() )
		{
		    s_log.entering(getClass().getName(), "getPageHeader", null);
		}
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageHeader = PAUtil.getPAResourceString(request, "PA_DEPLOYMENT_PROCEDURES_LINK");
	    	
    	return pageHeader;
    }
    
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
		if( s_log.isFinerEnabled() )
		{
		    s_log.entering(getClass().getName(), "getNavigatorPath", null);
		}
    	// The order of the path entries is fixed: "functions" comes first, then "Provisioning
    	// Advisor".
    	Link[] paths = new Link[2];
    	paths[0] = new SelectionLink("functions");
    	paths[1] = new SelectionLink("Provisioning Advisor");
    	return paths;
    }
	
	///////////////////////////////////////////////////////////////////////////
    //////////////                                               //////////////
    ////////////// Helper methods related to error message popup //////////////
    //////////////                                               //////////////
    ///////////////////////////////////////////////////////////////////////////
    
    /**
		Show an error message box with the given message.
		@param request is the current page request object.
		@param headerID is the ID of message header value.
		@param messageID is the ID of message contents value.
    */
    protected static void showErrorMessage(HttpServletRequest request, String headerID, String messageID)
    {
    	showMessage(request, MSG_TYPE_ERROR, headerID, messageID);
    }
	
	/**
		Show an error message box with the given message.
		@param request is the current page request object.
		@param message is the localizable message to show in UI.
    */
    protected static void showErrorMessage(HttpServletRequest request, LocalizableString message)
    {
    	showMessageDirect(request, MSG_TYPE_ERROR, null, message.getLocalizedString(request));
    }

    /**
	    Show an error message box with the given message.
	    @param request is the current page request object.
	    @param header is the main header value to show in UI.
	    @param message is the message to show in UI.
    */
    protected static void showErrorMessageDirect(HttpServletRequest request, String header, String message)
    {
    	showMessageDirect(request, MSG_TYPE_ERROR, header, message);
    }

	/**
    Show an error message box with the given message.
    @param request is the current page request object.
    @param message is the message to show in UI.
    */
	protected static void showErrorMessageDirect(HttpServletRequest request, String message)
    {
        showMessageDirect(request, MSG_TYPE_ERROR, null, message);
    }
    
    /**
		Show an warning message box with the given message.
		@param request is the current page request object.
		@param headerID is the ID of message header value.
		@param messageID is the ID of message contents value.
	*/
    protected static void showWarningMessage(HttpServletRequest request, String headerID, String messageID)
    {
    	showMessage(request, MSG_TYPE_WARNING, headerID, messageID);
    }
	

	protected static void showConfirmationMessage(HttpServletRequest request, LocalizableString message)
	{
		showMessageDirect(request, "confirmation", null, message.getLocalizedString(request));
	}
    /**
		Show a confirmation message box with the given message.
		@param request is the current page request object.
		@param headerID is the ID of message header value.
		@param messageID is the ID of message contents value.
    */
    protected static void showConfirmationMessage(HttpServletRequest request, String headerID, String messageID)
    {
    	showMessage(request, "confirmation", headerID, messageID);
    }
    
   
    /**
   		Show a confirmation message box with the given message.
		@param request is the current page request object.
		@param header is the main header value to show in UI.
   		@param message is the message to show in UI.
    */
    protected static void showConfirmationMessageDirect(HttpServletRequest request, String header,
        String message)
    {
        showMessageDirect(request, "confirmation", header, message);
    }
	
	 /**
		Show an information message box with the given message.
		@param request is the current page request object.
		@param message is the main Localized String to show in UI.
	*/
    protected static void showInfoMessage(HttpServletRequest request, LocalizableString message)
    {
        showMessageDirect(request, "information", null, message.getLocalizedString(request));
    }
    
    /**
		Show a message box with the given type, header, and message.
		@param request is the HTTP request object used to create this instance.
		@param type is the type of message which should be shown:  "error", "warning", "confirmation" or "information".
		@param headerID is the ID the header value to display in the UI.
		@param messageID is the ID of the message contents value to display in the UI.
	*/
	private static void showMessage(HttpServletRequest request, String type, String headerID, String messageID)
	{
		// Both IDs are resolved through the PA resource bundle before the message is shown.
		String header = PAUtil.getPAResourceString(request, headerID);
		String message = PAUtil.getPAResourceString(request, messageID);
		
		showMessageDirect(request, type, header, message);
	}

    /**
		Show a message box with the given type, header, and message.
		@param request is the HTTP request object used to create this instance.
		@param type is the type of message which should be shown:  "error", "warning", "confirmation" or "information".
		@param header is the main header value to display in the UI.
		@param message is the message to display in the UI.
	*/
	private static void showMessageDirect(HttpServletRequest request, String type, String header, String message)
	{
		// There is one message box per request. Later calls overwrite the type, header and message
		// of the earlier box, so only the last message is shown.
		MessageBoxBean messageBox = 
			(MessageBoxBean)request.getAttribute(MSG_BOX_NODE);
		if( messageBox == null )
		{
			messageBox = new MessageBoxBean();
			request.setAttribute(MSG_BOX_NODE, messageBox);
		}
		messageBox.setMessageType(type);
		messageBox.setText(header);
		messageBox.setMessage(message);	
	}

	protected static void clearMessage(HttpServletRequest request)
	{
		request.setAttribute(MSG_BOX_NODE, null);
	}
	///////////////////////////////////////////////////////////////////////////

	///////////////////////////////////////////////////////////////////////////
    //////////////                                               //////////////
    ////////////// Helper methods related to bread crumb         //////////////
    //////////////                                               //////////////
    ///////////////////////////////////////////////////////////////////////////
	
	
	/**
	Get the breadcrumb bean object instance that is associated 
	with the given request object.
	@param request the page request object.
	@param isCreateIfNull indicates whether is create an new 
	breadcrumb instance if no instance is bound to the given 
	request.
	@return a BreadcrumbBean instance that is associated with 
	the given request or null.
	*/
	protected BreadCrumbBean getBreadCrumbBean(HttpServletRequest request, boolean isCreateIfNull)
	{
		// The bean lives in the session, but it is also copied into the request on every call,
		// even when it is null.
		HttpSession session = request.getSession();
		BreadCrumbBean bcBean = 
			(BreadCrumbBean)session.getAttribute("breadcrumb");
		if( bcBean == null && isCreateIfNull )
		{
			bcBean = new BreadCrumbBean();
			session.setAttribute("breadcrumb", bcBean);
		}
		request.setAttribute("breadcrumb", bcBean);
		return bcBean;
	}
	
	/**
	Set a breadcrumb with the given name and destination URL to
	current context session.
	@param request the request object.
	@param name the display name of the bread crumb item.
	@param destination is the URL that the breadcrumb should 
	take the user to and should be defined in the central nav
	model xml file.
	*/
	protected void setBreadCrumb(HttpServletRequest request, String name, String destination)
	{
		setBreadCrumb(request, name, destination, null);		
	}
	
	/**
	Set a breadcrumb with the given name and destination URL to
	current context session.
	@param request the request object.
	@param name the display name of the bread crumb item.
	@param destination is the URL that the breadcrumb should 
	take the user to and should be defined in the central nav
	model xml file.
	@param queryParams are the query parameters that should be 
	sent when navigating to the given destination URL.
	*/
	protected void setBreadCrumb(HttpServletRequest request, String name, String destination, Map queryParams)
	{
		setBreadCrumb(request, name, destination, queryParams, null);		
	}
	/**
	Set a breadcrumb with the given name and destination URL to
	current context session.
	@param request the request object.
	@param name the display name of the bread crumb item.
	@param destination is the URL that the breadcrumb should 
	take the user to and should be defined in the central nav
	model xml file.
	@param queryParams are the query parameters that should be 
	sent when navigating to the given destination URL.
	@param guid is the GUID associated with the bread crumb item.
	*/
	protected void setBreadCrumb(HttpServletRequest request, String name, String destination, Map queryParams, String guid)
	{
		// No crumb is pushed if the session has no breadcrumb bean yet. This method never creates
		// one.
		BreadCrumbBean bcBean = 
			getBreadCrumbBean(request, false);
		if( bcBean != null )
		{
			bcBean.smartPush(name, destination, queryParams, guid);
		}
	}
	///////////////////////////////////////////////////////////////////////////
	

	///////////////////////////////////////////////////////////////////////////
    //////////////                                               //////////////
    ////////////// Helper methods related to refresh feature     //////////////
    //////////////                                               //////////////
    ///////////////////////////////////////////////////////////////////////////		
	private void initializeRefreshTimeOptions(HttpServletRequest request)
	{
		// Each value is the refresh interval in seconds, for example "300" for five minutes;
		// "manual" means no auto refresh. A new HashMap is made for each option so the options do
		// not share one map.
		Vector options = new Vector();
		HashMap option = new HashMap();
		
		// option 1
		option.put("textKey", "PA_REFRESH_TIME_MANUAL_OPTION");
		option.put("value", "manual"); 
		options.addElement(option);

		// option 2
		option = new HashMap();
		option.put("textKey", "PA_REFRESH_TIME_THIRTY_SECONDS_OPTION");
		option.put("value", "30"); 
		options.addElement(option);

		// option 3
		option = new HashMap();
		option.put("textKey", "PA_REFRESH_TIME_ONE_MINUTE_OPTION");
		option.put("value", "60"); 
		options.addElement(option);
	
		// option 4
		option = new HashMap();
		option.put("textKey", "PA_REFRESH_TIME_FIVE_MINUTES_OPTION");
		option.put("value", "300"); 
		options.addElement(option);

		request.setAttribute("refreshTimeOptions", options);
	}
	
	/**
	   Handle the refresh time change event.
	 */
	protected void handleRefreshEvent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		
		String eventName = PAUtil.getEventToHandle(pageInfo, this.getClass());
		if( eventName != null && eventName.equals("refreshTimeChange") )
		{
			String refreshTime = PAUtil.getProperty(pageInfo, "refreshTimeChoice");
			// manually controls the refresh time option's selection here.
			if( "manual".equals(refreshTime) )
			{
				request.setAttribute("autoRefreshRendered", Boolean.FALSE);
			}
			
			request.setAttribute("statusRefreshTime", refreshTime);
			// The choice is kept in the session under a key that includes the concrete handler
			// class name. Each handler type therefore remembers its own refresh time, and
			// showRefreshFeature reads it back under the same key.
			String attrName = this.getClass().getName() + ".statusRefreshTime";
			session.setAttribute(attrName, refreshTime);
		}
	}
	
	/**
	Show the refresh time feature UI widgets.
	@param request is the current page request.
	@param showInfoOnly is whether to show the refresh time
	info area only without showing the range list.
	*/
	protected void showRefreshFeature(HttpServletRequest request, boolean showInfoOnly)
	{
		HttpSession session = request.getSession();	
		
		// show the refresh time info.
		request.setAttribute("refreshInfoRendered", Boolean.TRUE);
		
		if( !showInfoOnly )
		{
			// show the refresh time list
			request.setAttribute("refreshFeatureRendered", Boolean.TRUE);
			// A value set by handleRefreshEvent in this request takes precedence over the session
			// value. When neither exists, the refresh time defaults to "manual" with auto refresh
			// off.
			if( request.getAttribute("statusRefreshTime") == null )
			{
				String attrName = this.getClass().getName() + ".statusRefreshTime";
				Object refreshTime = session.getAttribute(attrName);
				if( refreshTime != null )
				{
					// if the refresh time is manual, we set autorefresh to false
					if( refreshTime.toString().equals("manual") ) 
					{
						request.setAttribute("autoRefreshRendered", Boolean.FALSE);
					}
					request.setAttribute("statusRefreshTime", refreshTime);
				}
				else
				{
					request.setAttribute("statusRefreshTime", "manual");
					// if there is no refresh time setting, just make sure it does not do auto refresh.
					request.setAttribute("autoRefreshRendered", Boolean.FALSE);					
				}
			}		
			// show an additional refresh button for manual refresh.
			request.setAttribute("refreshBtnRendered", Boolean.TRUE);
		}
	}
    
    //
    // Methods required for submitting a procedure to be run.
    //
    protected void submitProcedure(Connection conn, String procGUID, ConfigData data)
        throws ValidationException, PAFException
    {
        // The execution manager is bound to the caller's connection, so the caller decides when to
        // commit.
        ProcedureExecutionManagerImpl execMgr = ProcedureExecutionManagerImpl.instance(conn);
        execMgr.submitProcedure(procGUID, data);
    }

	///////////////////////////////////////////////////////////////////////////

	protected abstract void initializeHelpTopicLink(HttpServletRequest request);
	
	protected final void setHelpTopic(HttpServletRequest request, String topicID)
	{
		Help.setHelpTopic(request, topicID);
	}

    /**
     * This is the per-request provisioning context. It holds the connection and caller name until
     * clear() is called. The rollback flag is one-way: once set, it cannot be reset.
     */
    private static class UserProvisionContext implements ProvisionContext {
        private Connection _connection;
        private String     _principal;
        private boolean    _rollbackOnly;

        private UserProvisionContext(Connection connection,
                                     String principal) {
            _connection   = connection;
            _principal    = principal;
            _rollbackOnly = false;
        }

        private void clear() {
            _connection = null;
            _principal  = null;
        }


        /**
            Method for determining if a roll-back has been requested.

            @return true if roll-back condition has already been set.
         */
        private boolean getRollbackOnly() {
            return _rollbackOnly;
        }

        /**
            Invoked by a command to set a roll-back condition.
         */
        public void setRollbackOnly() {
            _rollbackOnly = true;
        }
        
        public Connection getRepositoryConnection()
        throws ProvisionContextException {
            // After clear(), or when built with a null connection, this throws rather than return
            // null.
            if (null == _connection) {
                throw new ProvisionContextException(ProvisionRsrc.MSG_NO_DATABASE_CONNECTION);
            }
            
            return _connection;
        }
        

        public String getCallerUsername() {
            return _principal;
        }
    }

}
