package oracle.sysman.eml.sec.audit;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.navigation.CoexistUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emdrep.audit.AuditCustomAttribute;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class handles events from customAttrMain and customeAttPref pages.
 * It also provides data to be used in rendering the associated pages.
 */

public class CustomAuditAttrHandler
{

	/************************************************
	 **** ATTRIBUTES FOR getParams()             ****
	 ************************************************/
	//parameter names
	private final static String REDIRECT_URL_PROPERTY = "redirectURL";
	private final static String MODE_KEY = "mode";
	private final static String LOGIN_MODE = "loginMode";
	private final static String PREF_MODE = "prefMode";
	private final static String SHOW_SUBMIT_KEY = "showSubmit";
	private final static String SHOW_PREF_BUTTONS = "showPrefButtons";
	public final static String TRUE = "true";
	public final static String CUST_AUDIT_CACHE_KEY = "CUST_AUDIT_CACHE_KEY";
	public final static String CUST_ATTR_NAME = "custAttrName";
	public final static String CUST_ATTR_DISP_NAME = "custAttrDispName";
	public final static String CUST_ATTR_REQUIRED = "custAttrReq";
	public final static String CUST_ATTR_VALUE = "custAttrValue";
	public final static String CUST_ATTR_DESC = "custAttrDesc";
	public final static String CUST_ATTR_TIP = "custAttrTip";
	public final static String CUST_ATTRIBUTES = "custAttributes";
	public final static String SHOW_APPLY_CONF_MSG = "showApplyConfMsg";
	public final static String SHOW_GEN_ERROR = "showGenError";
	public final static String SHOW_COMP_ERR_MSG = "showCompErrMsg";
	public final static String ERR_COMP_MSG = "errorCompMsg";
	public final static String ERR_COMP_DET_MSG = "errorCompDetMsg";
	public final static String ERR_COMP_DEST = "errorCompDest";
	public final static String COMP_ERR_LIST = "errorCompList";
	public final static String CUST_ATTR_MSG_TYPE = "msgType";
	public final static String CUST_ATTR_MSG = "msg";
	
	// Name of request Attribute key.
	public final static String REQ_ATTR_SET   = "reqAttrSet";
	
	/**
	 * The longest custom attribute value that is accepted, in characters.
	 * validateAndSaveCustomAttr rejects anything longer, and the same number is shown in the
	 * COMP_LENGTH_ERROR message.
	 */
	public static final int MAX_LENGTH = 4000;
	
   private static final Category m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUDIT, CustomAuditAttrHandler.class);
	
	/**
	 * @param context Rendering context  (BajaRenderingContext)
	 * @param id  Tag ID (e.g. customAttributes)
	 * @param componentDefinition Component definition (e.g. name=customAttributes)
	 * @return DataObject
	 * 
	 * This method returns parameters for rendering the page.  It determines which mode the page
	 * is in - preference or login mode, and populates dictionary keys accordingly.
	 */
	public static DataObject getParams(RenderingContext context, String id, String componentDefinition)
	{		
		DictionaryData data = new DictionaryData();
      	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page page = BajaRenderingContext.getPage(context);
		HttpServletRequest request = bajaContext.getServletRequest();
        HttpSession session=request.getSession();
        
        // Get the page Name
        String pageName = page.getName();
       
        // The page name picks the mode. Only customAttrMain is login mode, and every other page
        // name is treated as preference mode.
        if ("sec/audit/customAttrMain".equals(pageName))  // In Login Mode 
        {
        	data.put(MODE_KEY, LOGIN_MODE);
            data.put(SHOW_SUBMIT_KEY, TRUE);
            data.put(SHOW_PREF_BUTTONS, "false");
            
        }
        else  // In Preference Mode 
        {
        	data.put(MODE_KEY, PREF_MODE);
            data.put(SHOW_SUBMIT_KEY, "false");
            data.put(SHOW_PREF_BUTTONS, TRUE);
        }
        
        // The apply, save and validation steps report to the renderer through request attributes.
        // Only whether each attribute is present matters here, not its value.
        String showConfMsg = (String)request.getAttribute(SHOW_APPLY_CONF_MSG);
        if ( showConfMsg != null)
        {
        	data.put(SHOW_APPLY_CONF_MSG, TRUE);
        }
        
        // Show Generic Save Attribute error Message
        String showGenErrMsg = (String)request.getAttribute(SHOW_GEN_ERROR);
        if ( showGenErrMsg != null)
        {
        	data.put(SHOW_GEN_ERROR, TRUE);
        }
        
        // Check if Component Validation error exist.
        ArrayList  compErrList =    (ArrayList)request.getAttribute(COMP_ERR_LIST);
        if ( compErrList != null && compErrList.size() > 0 )
        {
        	populateErrorComponentList(request, data, compErrList);
        } 	
        
        /*
         * The custom attributes are taken from EMSecurityContext; only when it has
         * none yet are they read from AuditSessionHandler.
         */       
        boolean firstTime = false; // flag for first time renderring.
        // The security context holds the working list of custom attributes between requests. If it
        // holds none yet, this is the first render, and the list is loaded from
        // AuditSessionHandler.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();         
        ArrayList list = sc.getCustomAttributes();  
        // list will be non-null if this is not the first time page is rendered.
        if ( list ==null )
        {
        	firstTime = true;
        	
        	// For the first time we refer to AuditSessionHandler.
        	list = AuditSessionHandler.getCustomAttributes();
        	// When no custom attributes are defined, the page renders without the custAttributes
        	// entry and nothing is cached.
        	if ( list == null )
        		return data;
        }//end of check for first time.
        
       
        GenDataObjectList dataList = new GenDataObjectList(false); 
        ResourceBundle rb = NLSUtil.getBundle(CustomAuditAttrResourceBundle.class.getName(),request);
        // iterate through the custom attribute array
        for (int i =0; i < list.size();i++)
        {
        	AuditCustomAttribute customAttr = (AuditCustomAttribute)list.get(i);
        	if ( customAttr != null)
        	{
        		DictionaryData custAttrdata = new DictionaryData();
        		// A null name, display name, value or description becomes "" so that the page
        		// always gets a string.
        		custAttrdata.put(CUST_ATTR_NAME, customAttr.getCAName()==null?"":customAttr.getCAName());
	            custAttrdata.put(CUST_ATTR_DISP_NAME, customAttr.getCADisplayName()==null?"":customAttr.getCADisplayName());
	            custAttrdata.put(CUST_ATTR_VALUE, customAttr.getCAValue()==null?"":customAttr.getCAValue());
	            // CUST_ATTR_DESC is filled from the display name, not from getCADescription. The
	            // description goes to CUST_ATTR_TIP instead.
	            custAttrdata.put(CUST_ATTR_DESC, customAttr.getCADisplayName()==null?"":customAttr.getCADisplayName());
	            custAttrdata.put(CUST_ATTR_TIP, customAttr.getCADescription() ==null?"":customAttr.getCADescription());
	            if ( customAttr.isCARequired() )
	            	custAttrdata.put(CUST_ATTR_REQUIRED, "yes");
	            else
	            	custAttrdata.put(CUST_ATTR_REQUIRED, "no");
	            
	            // Set Error Message
	            if ( compErrList != null )
	            {
	            	// A row is marked as an error when its attribute name matches an entry in the
	            	// rejected list. That entry needs a non-null name, because getCAName().equals
	            	// is called on it.
	            	for (int j =0; j < compErrList.size();j++)
	                {
	                	AuditCustomAttribute errCustomAttr = (AuditCustomAttribute)compErrList.get(j);
	                	if (errCustomAttr!=null && errCustomAttr.getCAName().equals(customAttr.getCAName()))
	                	{
	                		custAttrdata.put(CUST_ATTR_MSG_TYPE, "error");
	                		custAttrdata.put(CUST_ATTR_MSG, rb.getString("COMP_ERR_INST_MSG"));
	                	}
	                }//end for loop
	            }//end if list non-null
	           
	            dataList.addItem(custAttrdata);
        	}//end checking if customerAtr is non-null
        }//end for loop
        			        
        // if first time cache it in session under CUST_AUDIT_CACHE_KEY
        if ( firstTime == true )
        {
            // The loaded list is stored in the session and in the security context only on the
            // first render. Later renders and saves then work on this same list object.
            session.setAttribute(CUST_AUDIT_CACHE_KEY,list);
            //populate EMSecurityContext with custom Attributes.
            sc.setCustomAttributes(list);
        }        
        data.put(CUST_ATTRIBUTES, dataList);

        return data;
	}

	/**
	 * Builds one summary row for each rejected attribute. Each row's link target is "#" plus the
	 * attribute name, so the attribute must have a name. Every row gets the same length message,
	 * for example MAX_LENGTH 4000 fills {0} with "4000".
	 */
	private static void populateErrorComponentList(HttpServletRequest request, DictionaryData data, 	ArrayList list)
	{
		data.put(SHOW_COMP_ERR_MSG, TRUE);
		ResourceBundle rb = NLSUtil.getBundle(CustomAuditAttrResourceBundle.class.getName(),request);
		// Populate only the component which had an error.
		GenDataObjectList errCompList = new GenDataObjectList(false); 
        // iterate through the custom attribute array
        for (int i =0; i < list.size();i++)
        {
        	AuditCustomAttribute customAttr = (AuditCustomAttribute)list.get(i);
        	// populate component error list
    		DictionaryData compData = new DictionaryData();
    		compData.put(ERR_COMP_MSG, customAttr.getCADisplayName());
    		
    		// Set error detail message 
    		String detMsg = MessageFormat.format(rb.getString("COMP_LENGTH_ERROR"), MAX_LENGTH+"");
    		compData.put(ERR_COMP_DET_MSG, detMsg );
    		compData.put(ERR_COMP_DEST, "#" + customAttr.getCAName() );
    		errCompList.addItem(compData);
        }
        data.put(COMP_ERR_LIST, errCompList);	 
    
	}

	/**
	 * Handles the submit event: validates and saves the custom attributes and,
	 * on success, redirects to the requested or home URL.
	 * 
	 * @param context BajaContext
	 * @param page 	Page
	 * @param event PageEvent
	 * @return EventResult
	 */
	public static EventResult doSubmit(BajaContext context, Page page, PageEvent event)
		throws Throwable
	{
		HttpServletRequest request = context.getServletRequest();
		HttpSession session = request.getSession();
		HttpServletResponse response = context.getServletResponse();
		setHelpTopics(context, page);
	

		boolean valid = validateAndSaveCustomAttr(context);
		if ( valid)
		{
			// extract the "redirectURL" parameter from the request
			String redirectURL = request.getParameter(REDIRECT_URL_PROPERTY);
			// Only a path on this server is kept. It must start with "/", must not start with
			// "//", and must not contain a backslash. Any other redirectURL is dropped and the
			// fallbacks below are used instead.
			if (redirectURL != null && !isLocalPath(redirectURL))
			{
				redirectURL = null;
			}
			if (redirectURL == null)
			{
				redirectURL = (String) session.getAttribute("EM_redirectURL");
			}
			
			// no "redirectURL" parameter found in the request
			if (redirectURL == null)
			{
				redirectURL = ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getHomeUrl(request);
			} else {
				// The bare "/em" or "/em/" is replaced by the home URL from the login adapter.
				if ( redirectURL.equals("/em") || redirectURL.equals("/em/")) 
					redirectURL = ((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getHomeUrl(request);

			}

			CoexistUtil.redirectPath(redirectURL, request, response);

			
			/*
			 * The redirectPath call above does not actually do the redirect.
			 * We do it here.
			 */
			Page redirectPage = RedirectUtils.getResponseCompletePage();
			// Returns the response-complete page so that the framework does not render another
			// page after the redirect.
			return new EventResult(redirectPage);	
		}
		else
		{
			return new EventResult(page); // return the same page
		}

	}
	
	/**
	 * Handle the events associated with the page customAttrPref.  
	 * 
	 * @param context BajaContext
	 * @param page 	Page
	 * @param event PageEvent
	 * @return EventResult
	 */
	public static EventResult doRevert(BajaContext context, Page page, PageEvent event)
		throws Throwable
	{
		
		setHelpTopics(context, page);
	
		return new EventResult(page); // return the same page
	}

	/**
	 * Validates the data in the custom Attributes fields and finally updates the 
	 * database with the valid information.
	 * 
	 * 
	 * @param context
	 * @param page
	 * @param event
	 * @return EventResult
	 * @throws java.lang.Throwable
	 */
	public static EventResult doApply(BajaContext context, Page page, PageEvent event)	throws Throwable
	{
		HttpServletRequest request = context.getServletRequest();
		
		setHelpTopics(context, page);
		// Validate field lengths and Update Database Accordingly 
		boolean valid = validateAndSaveCustomAttr(context);
		if ( valid)
           request.setAttribute(SHOW_APPLY_CONF_MSG, TRUE);
		return new EventResult(page); // return the same page
	}
	
	/**
	 * This method updates database with the fields in Request.
	 * 
	 * 
	 * @param context
	 * @return Status flag
	 */
	private static boolean validateAndSaveCustomAttr(BajaContext context)
	{
		// Every value is checked first and nothing is saved until all of them pass. Values that
		// pass are still written into the shared list straight away, so an attribute that fails
		// leaves the earlier ones already changed in memory.
		boolean success = true;
		HttpServletRequest request = context.getServletRequest();
		HttpSession session=request.getSession();
		context.getServletResponse();
		
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();         
		ArrayList list = sc.getCustomAttributes();  
		ArrayList compErrList = new ArrayList();		
		if ( list != null )
		{
			// iterate through the custom attribute array
			for (int i =0; i < list.size();i++)
			{
				AuditCustomAttribute customAttr = (AuditCustomAttribute)list.get(i);
				if ( customAttr != null)
				{
					// When a field is missing from the request, getParameter returns null, and
					// that null is stored as the attribute's value.
					String value = request.getParameter(customAttr.getCAName());
					if ( value != null && value.length() > MAX_LENGTH )
						compErrList.add(customAttr);
					else
						customAttr.setCAValue(value);
				}
			}
		}// end if check to see non-null
		
		// If any value is too long, the rejected attributes go into a request attribute for
		// getParams to render, and the method returns false without touching the database.
		if ( compErrList.size() > 0 )
		{
			request.setAttribute(COMP_ERR_LIST, compErrList);
			return false;
		}
		
					
		// get a conenction
    	ServletContext svltCtx = (ServletContext) context.getService(ServletContext.class, null);
    	// Get ConnectionService
    	ConnectionService connSrv =
    		(ConnectionService) ServiceUtil.getService(svltCtx, ConnectionService.class.getName());    	
    	OracleConnection conn = null;
		try
		{
			
			// Save the Custom attributes to the repository
	    	conn = (OracleConnection) connSrv.getConnection(request);
	    	// A false result, without an exception, means the repository save failed. The generic
	    	// error is shown for that case. REQ_ATTR_SET is recorded in the session only when the
	    	// save succeeds.
	    	success = AuditSessionHandler.saveCustomAttributes(conn,list);
			// If the attributes was not succesfuly saved put in a generic error meesge.
			if ( success == false )
                request.setAttribute(SHOW_GEN_ERROR, TRUE);
			else
			   session.setAttribute(REQ_ATTR_SET, "true");
		}
		catch (SQLException exception)
		{
			m_log.error("Exception saving custom attributes",exception);
			success = false;
            request.setAttribute(SHOW_GEN_ERROR, TRUE);
            return success;
		}
		finally
		{
			// Runs on every path, including the early return in the catch, so the connection is
			// always closed.
			JDBCUtil.close(conn);
		}		   
       
		
		return success;
	}
	
	/**
	 * Handles a null event; submits the page if the Enter key was pressed.
	 * 
	 * @param context BajaContext
	 * @param page 	Page
	 * @param event PageEvent
	 * @return EventResult
	 */
	public static EventResult doNull(BajaContext context, Page page, PageEvent event)
		throws Throwable
	{
		HttpServletRequest request = context.getServletRequest();
        request.getSession();    
        setHelpTopics(context, page);
        
        // resume processing an Enter key hit on login page
        String enterKeyPressed = request.getParameter("enterKey");
        // The parameter enterKey=true counts as pressing the submit button, so the page goes
        // through doSubmit with the same event.
        if ((enterKeyPressed != null) && (enterKeyPressed.equals("true")))
        {
        	// force submit pressed
        	return doSubmit(context, page, event);
        }
        else
        {
        	return new EventResult(page); // return the same page
        }  
	}
	
    private static boolean isLocalPath(String url)
    {
        return url.startsWith("/") && !url.startsWith("//")
            && url.indexOf('\\') < 0;
    }

    private static void setHelpTopics(BajaContext context, Page page)
    {
        // Get the page Name
        String pageName = page.getName();
       
        if ("sec/audit/customAttrMain".equals(pageName))  // In Login Mode 
        {
        	Help.setHelpTopic(context, "oem_admin_cs_custom_audit_attr_main");
        }
        else if ( "sec/audit/customAttrPref".equals(pageName))
        {
        	Help.setHelpTopic(context, "oem_admin_cs_custom_audit_attr_pref");
        }
    }
	/**
	 *  This method returns the help destination for the login page help id.
	 *  
	 * @param renderingContext  RenderingContext
	 * @param helpDestination  String
	 * @param name String
  	 * @return DataObject Data Object holding the Login page help destination.
	 */
	public static DataObject getHelpDestination(RenderingContext renderingContext, String helpDestination, String name)
	{
		String theUrl = null;
		
		// The rendering context is cast directly to BajaRenderingContext, so any other kind of
		// RenderingContext throws ClassCastException here.
		BajaRenderingContext _bajaContext = (BajaRenderingContext) renderingContext;
		BajaRenderingContext.getBajaContext(renderingContext);
		ServletContext servletContext = _bajaContext.getServletContext();
		
		// Get Configuration & HelpProvider.
		Configuration config = (Configuration)servletContext.getAttribute("ORACLE_HELP");
		OracleHelpProvider provider = (OracleHelpProvider)config.getProperty(Configuration.HELP_PROVIDER);
				
		// Find the Help Id corresponding to the specified Key.
		theUrl = (String)provider.selectHelpTopicsValue(renderingContext,"oem_admin_cs_custom_audit_attr_main");

		DictionaryData data = new DictionaryData();
		data.put("helpDest", theUrl);
		return data;

	}
    
	/**
	 * This method determines if all required values for custom attributes were set
	 * in in the current Login session.
	 * 
	 * @param session http session
	 * @return boolean
	 */
	public static boolean isAllReqCustAttrSet(HttpSession session)
	{
		// The result is false when the security context has no list at all. It is also false when
		// any required attribute's value is null or only whitespace. A list with no required
		// attributes gives true.
		boolean reqAttrSet = true;
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();          
        ArrayList list = sc.getCustomAttributes(); 
        if (list != null )
        {
	        // iterate through the custom attribute array
	        for (int i =0; i < list.size();i++)
	        {
	        	AuditCustomAttribute customAttr = (AuditCustomAttribute)list.get(i);
	        	if ( customAttr != null && customAttr.isCARequired())
	        	{
	        		if ( customAttr.getCAValue() == null || customAttr.getCAValue().trim().equals(""))
	        		{
	        			reqAttrSet = false;
                		break;
	        		}
	        	}//end if checking required
	        }//end for loop
        }
        else
        {
        	reqAttrSet = false;
        }
		
		return reqAttrSet;
	}
}// end of class CustomAuditAttrHandler
