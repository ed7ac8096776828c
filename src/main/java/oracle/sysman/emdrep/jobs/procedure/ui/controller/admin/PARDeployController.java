/*
 * Shows a PAR file that was uploaded and kept in the session, and deploys it after the user
 * confirms. prepareData sets the button flags, the grid proxy bean and the PAR tree data for the
 * page. When the software library is not set up, it also builds a link to the admin subtab.
 * handleEvent finds the event, refreshes the proxy bean and the wallet password on the PAR bean,
 * then runs a two-step deploy: "deploy" opens a confirmation page whose answers come back as
 * CONFIRM_PAR_DEPLOY_YES or CONFIRM_PAR_DEPLOY_NO, and only the yes answer deploys. Both methods
 * fetch the bean through getPARFileBean and send the user back to the install page when the
 * session holds no PAR file.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.controller.admin;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.HGridProxyBean;
import oracle.sysman.emdrep.jobs.procedure.ui.PARFileBean;
import oracle.sysman.emdrep.jobs.procedure.ui.controller.ProvisioningAdvisorBasePageHandler;
import oracle.sysman.emdrep.jobs.procedure.ui.util.PAUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.util.ProvisioningUtilUI;

import org.apache.log4j.Category;

public class PARDeployController extends ProvisioningAdvisorBasePageHandler
{

	/**
	 * Admin page path; it is appended to "/em/console/" to build the link for setting up the
	 * software library.
	 */
	private static final String PG_ADMIN = "provision/admin/admin";
	/**
	 * Sent as the value of the "event" parameter in that link.
	 */
	private static final String PROV_SUBTAB_EVENT_KEY = "provSubtabEvent";
	private static final String PROV_SUBTAB_KEY = "provSubtab";
	private static final Category LOGGER = Category.getInstance( PARDeployController.class );

	public PARDeployController()
	{
		super();
	}

	protected PageForward prepareData( PageInfo pageInfo ) throws ServletException, IOException
	{
		 HttpServletRequest  request    = pageInfo.getServletRequest();
		 HttpSession         session    = request.getSession();

		 // Runs before the PAR check, so the button flags are on the request even when the method
		 // returns early to the install page.
		 initializeRenderedAttributes( request );

         /**
          * Initialize proxy bean if not already initialized.
          */
         if ( request.getAttribute( "proxyBean" ) == null )
         {
           // A bean already on the request is kept with its grid state, for example the one
           // handleEvent stores after passing it the grid event.
           request.setAttribute( "proxyBean", new HGridProxyBean() );
         }

         request.setAttribute( "sideBarIndex", new Integer( 1 ) );
         
         /**
          * Get the parFileBean from session.
          * if it is null; go to error-handling code.
          */
         PARFileBean bean = getPARFileBean( request );
         // A missing bean and a bean without a file are both treated as an invalid PAR; the method
         // then returns the install page without calling super.prepareData.
         if( bean == null || bean.getPARFile() == null )
         {
             LOGGER.info( "PAR file not found" );
             showErrorMessage( request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR", "PA_ADMIN_INVALID_PAR_ERR_MSG" );
             return PAUtil.forwardPage( request, "paf/admin/procedureInstall" );
         }
         
         /**
          * Prepare the PAR data to be rendered
          */
         request.setAttribute( "parTreeData", bean.getTreeData( request ) );
         
         /**
          * If SWLIB_PATH property is not set; then give a link to set that.
          */
         if( ProvisioningUtilUI.isSwlibSetup( request ) == false)
         {
             request.setAttribute( "swlibPathNotFoundRendered", Boolean.TRUE );
             
             // For example, the base "/em/console/provision/admin/admin" is given the parameters
             // event=provSubtabEvent and provSubtab=LBL_SubtabAdmin by URLUtil.getURL.
             String pageURL    = "/em/console/" + PG_ADMIN;
             Hashtable  urlTable = new Hashtable();
             urlTable.put( "event", PROV_SUBTAB_EVENT_KEY);
             urlTable.put( "provSubtab", "LBL_SubtabAdmin");
             pageURL = URLUtil.getURL( pageURL, urlTable );
             
             // The built URL is passed as the argument of the translated message, so the displayed
             // text can carry the link.
             String text = PAUtil.PATranslate(request, "PA_SWLIB_PATH_MSG", pageURL );
             request.setAttribute( "swlibPathText", text );
         }
         else
         {
             // Set explicitly so the rendered flag always has a value, whichever branch runs.
             request.setAttribute( "swlibPathNotFoundRendered", Boolean.FALSE );
         }
         
		 // The base handler runs last, after all of this page's attributes are on the request.
		 return super.prepareData( pageInfo );
	}
	
	/**
     * Handle the events of this page.
     *
     * @param pageInfo     
     *
     * @return PageForward. 
     * 
     * @throws IOException 
     * @throws ServletException 
     */
	protected PageForward handleEvent( PageInfo pageInfo ) throws IOException, ServletException
	{
        HttpServletRequest  request    = pageInfo.getServletRequest();
        String              pageName    = pageInfo.getPath();
        HttpSession         session      = request.getSession();
        PageForward         pForward     = null;
        String              eventName    = null;
        String              oraWalletPwd = null;
        
        // Confirmation events arrive as a plain "event" request parameter.
        if ((request).getParameter( "event" )!=null &&
        	((request).getParameter( "event" ).equals( "CONFIRM_PAR_DEPLOY_YES" ) ||
        	 (request).getParameter( "event" ).equals( "CONFIRM_PAR_DEPLOY_NO" )))
        {
            // These two names are the yes and no events that the deploy branch hands to the
            // confirmation page, so they are read straight from the parameter.
            eventName = (request).getParameter( "event" );
        }
        else
        {
            // Any other event is resolved for this controller class; a null result skips all
            // handling and the method returns null.
            eventName = PAUtil.getEventToHandle( pageInfo, this.getClass() );
        }
        
        if( eventName != null )
        {
            /**
             * First update the Hgrid Proxy bean
             */
            HGridProxyBean hGridBean = null;
            // The proxy bean is reused from the request or created, given the event, and stored
            // back where prepareData looks for it before making a new one.
            hGridBean = (HGridProxyBean) request.getAttribute( "proxyBean" );
            if (hGridBean == null)
            {
                hGridBean = new HGridProxyBean();
            }

            hGridBean.handleHGridEvent(pageInfo);
            request.setAttribute("proxyBean", hGridBean);
            
            /**
             * Set oraWalletPwd
             */
            oraWalletPwd    = PAUtil.getProperty(pageInfo, "oraWalletPwdInput");
            // Put back on the request under its own name so the page can show the value that was
            // entered.
            request.setAttribute("oraWalletPwdValue", oraWalletPwd);

            /**
             * Get the parFileBean from session.
             * if it is null; go to error-handling code.
             */
            PARFileBean bean = getPARFileBean( request );
            // Same check as in prepareData: with no PAR bean or file, no event is handled and the
            // install page is returned.
            if( bean == null || bean.getPARFile() == null )
            {
                LOGGER.info( "PAR file not found" );
                showErrorMessage( request, "PA_ADMIN_INVALID_PAR_ERR_MSG_HDR", "PA_ADMIN_INVALID_PAR_ERR_MSG" );
                return PAUtil.forwardPage( request, "paf/admin/procedureInstall" );
            }
            // Only a non-empty value replaces the password, so a password entered with "deploy"
            // stays on the session bean when the confirmation request brings none.
            if(oraWalletPwd != null && oraWalletPwd.length() > 0)
            {
                bean.setPassword(oraWalletPwd);
            }
            
            if( eventName.equals("deploy") )
            {
                /**
                 * Before deploying check that SWLIB is setup
                 */
                if( ProvisioningUtilUI.isSwlibSetup( request ) == false)
                {
                    // Stops before any confirmation page is shown and returns null, with only the
                    // error message set.
                    showErrorMessage( request, "PA_SWLIB_CONFIG_ERR_MSG_HDR", "PA_SWLIB_CONFIG_ERR_MSG" );
                    return null;
                }
                
                /**
                 * Show confirmation dialog
                 */
                String 	questionText 		= PAUtil.getPAResourceString( request, "PA_ADMIN_CONFIRM_DEPLOY_MSG", bean.getFilename() );
                String 	postQuestionText 	= null;
                
                // The subtext is added only when the bean reports a conflict; otherwise null is
                // passed.
                if( bean.getHasConflict() )
                {
                	postQuestionText = PAUtil.getPAResourceString( request, "PA_ADMIN_CONFIRM_DEPLOY_SUBTEXT" );
                }
                // The confirmation page returns to this page's own path, so its yes and no events
                // come back to this handleEvent.
                String 	returnURL 			= "/em/console/" + pageName;
                String 	yesEventName		= "CONFIRM_PAR_DEPLOY_YES";
                String 	noEventName			= "CONFIRM_PAR_DEPLOY_NO";
                String 	selectedGlobalTabOrButton  = "functions";
                String 	selectedGlobalHeader 		= "Provisioning Advisor";
                String	helpTopic            = "paf_cs_confirmation_page";
                return ( getConfirmationPage( questionText, postQuestionText, returnURL, yesEventName,
                                noEventName, selectedGlobalTabOrButton, selectedGlobalHeader, helpTopic, request ) );
            }
            else if ( eventName.equals("CONFIRM_PAR_DEPLOY_YES") )
            {
            	// Taken before deploying, so the IOException handler can tell whether a wallet
            	// password was supplied.
            	String saveOraPwd = bean.getPassword();
            	try 
                {
                    /**
                     * First force upload the file and then Deploy.
                     */
                    bean.setForceUpload( true );
                    bean.deploy();
                    // After a successful deploy the bean's files are cleaned up and the session
                    // entry is cleared, so a later request to this page goes to the install page.
                    bean.cleanup();
                    session.setAttribute( "parFileBean", null );
                    /**
                     * goto provisioning Advisor page.
                     */
                    pForward = PAUtil.forwardPage( request, "paf/provisioningAdvisor" );
                    showConfirmationMessage( request, "PA_ADMIN_DEPLOY_CONF_MSG_HDR", "PA_ADMIN_DEPLOY_CONF_MSG" );
                } 
                catch ( IOException ioe )
                {
                    LOGGER.error( "Error while deploying PAR file", ioe );
                    String emsg = ioe.getMessage();
                    // An IOException whose message has "entities" after its first character is
                    // shown as a wallet password problem: an invalid-password message if a
                    // password was given, otherwise a message naming the file; any other
                    // IOException gets the generic deploy error.
                    if( emsg != null && emsg.indexOf("entities") > 0 )
                    {
                    	if( saveOraPwd != null && saveOraPwd.length() != 0)
                    	{
                    		showErrorMessage( request, "PA_ADMIN_DEPLOY_ERR_MSG_HDR", "PA_ORAWALLET_PWD_INVALID" );
                    	}
                    	else
                    	{
                    		String header = PAUtil.getPAResourceString( request, "PA_ADMIN_DEPLOY_ERR_MSG_HDR" );
                    		String msg = PAUtil.getPAResourceString( request, "PA_ORAWALLET_PWD_NULL",
                    													bean.getFilename());
                    		// Unlike showErrorMessage, which is given resource keys, this call
                    		// takes text that is already translated.
                    		showErrorMessageDirect( request, header, msg );
                    	}
                    }
                    else
                    {
	                    showErrorMessage( request, "PA_ADMIN_DEPLOY_ERR_MSG_HDR", "PA_ADMIN_DEPLOY_ERR_MSG" );
                    }
                } 
                catch ( SQLException sqle )
                {
                    LOGGER.error( "Error while deploying PAR file", sqle );
                    showErrorMessage( request, "PA_ADMIN_DEPLOY_ERR_MSG_HDR", "PA_ADMIN_DEPLOY_ERR_MSG" );
                } 
                catch( Exception ex )
                {
                    // Any other failure shows the exception's own message under the translated
                    // header; pForward stays null on every failure path.
                    String header = PAUtil.getPAResourceString( request, "PA_ADMIN_DEPLOY_ERR_MSG_HDR" );
                    String msg = ex.getMessage();
                    LOGGER.error( header, ex );
                    showErrorMessageDirect( request, header, msg );
                }
            }
            else if ( eventName.equals("CONFIRM_PAR_DEPLOY_NO") )
            {
                /**
                 * We do nothing here. We just stay on the page.
                 */
            }
            else if( eventName.equals("cancel") )
            {
                // Cleanup runs only when a file is present; the session entry is not cleared here,
                // unlike after a successful deploy.
                if( bean != null && bean.getPARFile() != null )
                {
                    bean.cleanup();
                }
                // A redirect, not a forward, to the install page.
                pForward = PAUtil.redirectPage( request, "paf/admin/procedureInstall" );
            }
        }
        
		// Null for no event, for CONFIRM_PAR_DEPLOY_NO, for unknown events and for a failed
		// deploy; otherwise the page chosen above.
		return pForward;
	}
	
    /**
     * Initialize attributes for h:outputText and h;commandButton based on existence of  "rendered="#{attr}" in JSPs
     * for this page.
     */
    private void initializeRenderedAttributes( HttpServletRequest request )
    {
        // Initialize button bar settings
        request.setAttribute( "pageButtonBarRendered", Boolean.TRUE );
        // Only the page button bar, Cancel and Deploy are rendered; every other button flag is
        // FALSE, so the JSP always finds a value.
        request.setAttribute( "viewBtnRendered", Boolean.FALSE );
        request.setAttribute( "editBtnRendered", Boolean.FALSE );
        request.setAttribute( "createLikeBtnRendered", Boolean.FALSE );
        request.setAttribute( "runBtnRendered", Boolean.FALSE );
        request.setAttribute( "cancelBtnRendered", Boolean.TRUE );
        request.setAttribute( "saveBtnRendered", Boolean.FALSE );
        request.setAttribute( "revertBtnRendered", Boolean.FALSE );
        request.setAttribute( "deleteBtnRendered", Boolean.FALSE );
        request.setAttribute( "stopBtnRendered", Boolean.FALSE );
        request.setAttribute( "abortBtnRendered", Boolean.FALSE );
        request.setAttribute( "pauseBtnRendered", Boolean.FALSE );
        request.setAttribute( "resumeBtnRendered", Boolean.FALSE );
        request.setAttribute( "retryBtnRendered", Boolean.FALSE );
        request.setAttribute( "deployBtnRendered", Boolean.TRUE );
        request.setAttribute( "doneBtnRendered", Boolean.FALSE );
        request.setAttribute( "debugBtnRendered", Boolean.FALSE );
        request.setAttribute( "saveAndCloseBtnRendered", Boolean.FALSE );
    }
    
    /**
     * Initialize the help footnote link for this page.
     */
    protected void initializeHelpTopicLink( HttpServletRequest request )
    {
        // Help topic for this deploy page; the confirmation page uses its own topic, set in
        // handleEvent.
        setHelpTopic( request, "paf_cs_par_deploy" );
    }
    
	/**
     * return the PARFileBean from session.
     * 
     * @param request                    
     * @return PARFileBean
     */
	protected static PARFileBean getPARFileBean( HttpServletRequest request )
	{
    	HttpSession 	session 	= request.getSession();
        PARFileBean		bean		= null;
        
        // The bean lives in the session across requests, so it is bound to the current request
        // before use.
        bean = (PARFileBean) session.getAttribute( "parFileBean" );
        if( bean != null )
        {
            bean.setRequestObject( request );
        }
        // Set even when the bean is null, so the page attribute never keeps a stale bean.
        request.setAttribute( "parFileBean", bean );
        
		return bean;
	}
}
