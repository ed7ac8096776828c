/*
 * Handles audit custom attributes for a command-line client over HTTP. A GET writes the custom
 * attributes that AuditSessionHandler reports, one per line. A POST only proceeds when the user
 * agent passes UserAgentUtil.isUserAgentEmCli. It then decodes parameters as UTF-8, records the
 * original request URL in the session and logs the user in through the login adapter. For the
 * custAttrib path it also reads the posted attributes, saves them over a pooled connection, caches
 * them in the session and redirects to a URL found in the session. The HTTP session is the state
 * these steps share.
 */
package oracle.sysman.emCLI;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.UIXServlet;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.CheckUtil;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.http.UserAgentUtil;
import oracle.sysman.emdrep.audit.AuditCustomAttribute;
import oracle.sysman.emdrep.audit.AuditServiceImpl;
import oracle.sysman.emdrep.audit.AuditSessionHandler;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMCLIServlet extends UIXServlet
{
	/**
	 * Shared by log and log_err; log also echoes every message to standard output.
	 */
	private static Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emCLI.EMCLIServlet");
	/**
	 * Upper bound on the posted num_ca_attribs count; a larger count makes
	 * handleAuditCustomAttribs return false before any attribute parameter is read.
	 */
	private static final int MAX_CA_ATTRIBUTES = 3;
	
	private static final String NUM_CA_ATTRIBUTES = "num_ca_attribs";
  	/**
  	 * The zero-based attribute index is appended to each prefix, so a count of 2 reads ca_name_0
  	 * and ca_name_1, and likewise for the other three prefixes.
  	 */
  	private static final String CA_NAME_PREFIX = "ca_name_";
  	private static final String CA_DISP_NAME_PREFIX = "ca_disp_name_";
  	private static final String CA_MANDATORY_PREFIX = "ca_mandatory_";
  	private static final String CA_VALUE_PREFIX = "ca_value_";
  	
  	/**
  	 * Session key under which doPost stores the full request URL, query string included, before
  	 * the login call.
  	 */
  	public static String EMCLI_ORG_URL_ATTR = "oracle.sysman.emCLI.EMCLIServlet.emcli_org_url_attr";
  		
  	public static final String REDIRECT_URL_PROPERTY = "redirectURL";

  	
  	public static final String REDIRECT_URL_ATTRIBUTE = "EM_redirectURL";
  			
	//Constructor
	public EMCLIServlet()
	{	
	}
	
	/**
	 *  status of the process
	 */
	private int m_status;

	{
		m_status = 254;  // higher number or -ve number , similar to exit code .
	}
	
	public void init() throws ServletException {
		log("Initializing EM CLI Servlet");
		//Call super class
		super.init();
			
		log("EM CLI Sevlet Initialized");
	}
	
	public void destroy() 
	{
		log("Destroying EM CLI Servlet");

		//Call super class
		super.destroy();

		log("Destroyed EM CLI Servlet");
	}
	
	/**
	 * Writes nothing unless AuditSessionHandler returns attributes. A Content-Type that fails
	 * CheckUtil validation is logged and raised as ServletException before any output.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException,
			ServletException
	{
		log("doGet(): Enter");
		log("Get in emcli servlet");
		
		//call the AuditSessionHandler to get the Custom attribs
		ArrayList attribs = AuditSessionHandler.getCustomAttributes();
		
		// validate the requested Content-Type before using it for the response
		if (request.getHeader("Content-Type") != null) 
		{
		try 
		{
	       		
                response.setContentType( CheckUtil.validateHTTPHeaderValue( request.getHeader("Content-Type") ) );
	       } 
		 catch(CheckFailedException c) 
		 {
	                
                log_err(c.getMessage());
                throw new ServletException(c.getMessage());
              }
		}

		
		// Taken after setContentType so that the validated type's charset can still apply to this
		// writer.
		PrintWriter pw = response.getWriter();
		
		AuditCustomAttribute aca = null;
		for(int i=0; i < attribs.size(); i++ )
		{
			aca = (AuditCustomAttribute) attribs.get(i);
			// Line format is name#displayName#flag, for example an attribute "dept" shown as
			// "Department" and required gives "dept#Department#1".
			String toPrint = aca.getCAName();
			toPrint += '#';
			toPrint += aca.getCADisplayName();
			toPrint += '#';
			int mandatory = aca.isCARequired() ? 1 : 0;  // java's boolean ternary operator
			String s = mandatory + "";
			toPrint += s;
			pw.println(toPrint);
			System.out.println("Writing: " + toPrint);
		}

		log("doGet(): Exit");
	}
	 
	/**
    * Post method which will map to our servlet. The login flow will happen here.
    * @param req
    * @param resp
    * @exception IOException
    * @exception ServletException
    */   
	public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException,
	 ServletException {		    
	    log("doPost() : Enter");
	    
	    //if EM CLI is not the user agent, throw an exception...
	    if (!UserAgentUtil.isUserAgentEmCli(req) )
		{
	    	throw new IOException ("User Agent is not EM CLI.");	    	
		}
	    
	    try {
	        // Must happen before the first getParameter or getLocale call, because the container
	        // fixes the parameter decoding once parameters are parsed; non-ASCII ca_value_N values
	        // depend on it.
	        req.setCharacterEncoding("UTF-8");
	    } catch (UnsupportedEncodingException ex) {
	        IOException ioex = new IOException ("IOException : doPost()");
	        ioex.initCause (ex);
	        throw ioex;
	    }
	    
	    log("Encoding type set to UTF-8");
	    
	    // Puts the response in byte-stream mode, so a later getWriter call on this response would
	    // throw IllegalStateException.
	    resp.getOutputStream();
	    
	    HttpSession session = null;
	    String path = null;
	    EMBaseLoginAdapterImpl adapter = null;
	    String username = null;
	    String org_url = null;
	    
	    Locale locale = req.getLocale();
	    log ("Locale is :" + locale.toString());	
	    // Creates a session when none exists, so the attributes set below always have a session to
	    // land in.
	    session = req.getSession();
	    session.getServletContext();	    

	    org_url = getURLString (req);
	    session.setAttribute(EMCLI_ORG_URL_ATTR, new String (org_url));
	    
	    // With context path "/em" and servlet path "/emcli/custAttrib" this gives
	    // "/em/emcli/custAttrib", the only value that triggers attribute handling below.
	    path = req.getContextPath() + req.getServletPath();
	    log ("Path is :" + path);
	    log ("Original url = :" + org_url);
	    
	    adapter = (EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl.instance();
	    // A null result means authentication did not succeed; the method then returns without
	    // writing to the response itself.
	    username = adapter.login (req, resp);  // get the username from the adapter
	    
	    log("Got the username = " + username);
	    
	    if (username == null)
	    {
	    	//user could not log
	    	log ("User is not logged in ");	    	
	    	return;
	    }	    
	        	    	    
	    if (path.equals( "/em/emcli/custAttrib" ) )
	    {
	    	log("Handling Custom Attribs");
	    	// On false the method returns with no redirect and without setting reqAttrSet.
	    	boolean res = handleAuditCustomAttribs( req, resp);
	    	if( !res )
	    	{
	    		log_err("Could Not set Audit Custom Attributes");
	    		return;
	    	}
	    	log("set the audit custom attribs");
	    	session.setAttribute( "reqAttrSet", "true");
	    	
	    	// redirect'em back to where they came from
	    
	    	String redirectURL = (String)session.getAttribute("emcli_custAttrib_redirectURL");	        
	        
	    	// With no stored URL the request ends with an empty response. Otherwise the URL is
	    	// escaped by EMEncodeUtil and then passed through encodeRedirectURL, which may add the
	    	// session id.
	    	if( redirectURL != null )
	    		resp.sendRedirect( resp.encodeRedirectURL (EMEncodeUtil.encodeRedirectURL(redirectURL) ));
	    	
	    	log("redirecting to the url : " + redirectURL );
	    }	 
	 }

	 /**
	 * handles the audit session definde audit custom attributes
	 * @param req HttpServletReauest
	 * @param resp HttpServletResponse
	 * @throws IOException
	 */
	private boolean handleAuditCustomAttribs( HttpServletRequest req,
			HttpServletResponse resp ) throws IOException 
	{
		
		log("handleCusotmAttribs() : Enter");
			
		HttpSession session = req.getSession();
		ServletContext context = session.getServletContext();
		AuditServiceImpl asm = new AuditServiceImpl();
		String auditSessGuid = null;
		
		if(asm.isAuditOn())
		{
			log("Audit is ON");
			auditSessGuid = (String)session.getAttribute("user_session_id_guid");
			if( auditSessGuid == null )
			{
				log("Got null user session id guid");
			}
			else
			{
				log("Got Non Null auditsession guid from session");
			}
		}
		
		boolean result = false;
		
		String num_attrib_string = req.getParameter(NUM_CA_ATTRIBUTES);
		log ("got num_attrib_string = " + num_attrib_string);
		// A count that is not a decimal integer makes parseInt throw, and the exception leaves
		// doPost unhandled.
		int num_attribs = Integer.parseInt ( new String ( num_attrib_string) );
		
		//sanity check
		if( num_attribs > MAX_CA_ATTRIBUTES )
		{
			return false;
		}
		
		ArrayList attrList = createList( req, num_attribs);
				
		ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
		// Reads the user name that the login step stored in the session.
		String trueUserName = LoginUtil.getUserName(session);				
		
		Connection conn = null;
		try
		{
			System.out.println("Trying to get the connection");
			conn = connSrv.getConnection(req, session, trueUserName, false);
			// The result of this save is what the method returns.
			result = AuditSessionHandler.saveCustomAttributes(session, conn, attrList);
			// The list is cached in the session whether or not the save reported success.
			session.setAttribute( "CUST_AUDIT_CACHE_KEY", attrList);
			System.out.println("done setting cust_audit_cache_key");
			System.out.println("session in emcli request handler = " + session);
		}
		catch( SQLException e )
		{
			log_err(e.getMessage());
		}
		finally
		{
			if ( req != null )
	         {        
	         	// Runs on both the success and the SQLException path, handing back the connection
	         	// bound to this request.
	         	ConnectionService.returnConnection( req );
	         }
			
		}
		
		log("handleCustomAttribs() : Exit");
		return result;
	}
	
	/**
	 * Builds one AuditCustomAttribute per index from the four prefixed parameters, keeping index
	 * order. For example, index 0 with ca_mandatory_0="1" yields a required attribute. A mandatory
	 * flag that is not an integer makes parseInt throw.
	 */
	private ArrayList createList( 
			HttpServletRequest req, int num_attribs )
	{
		log("createList() : enter");
		ArrayList list = new ArrayList();
		String ca_name = null;
		String ca_disp_name = null;
		String ca_mandatory = null;
		String ca_val = null;
		
		for(int i=0; i < num_attribs; i++)
		{
			ca_name = req.getParameter( CA_NAME_PREFIX + i );
			ca_disp_name = req.getParameter(CA_DISP_NAME_PREFIX + i);
			ca_mandatory = req.getParameter(CA_MANDATORY_PREFIX + i);			
			ca_val = req.getParameter(CA_VALUE_PREFIX + i );
			int isMand = Integer.parseInt( new String (ca_mandatory ) );
			log("Got custom attrib : " + ca_name + "#" + ca_disp_name + "#" + ca_mandatory + "#" + ca_val );
			AuditCustomAttribute aca = new AuditCustomAttribute( ca_name, ca_disp_name, isMand );
			// The value is not a constructor argument, so it is set separately.
			aca.setCAValue(ca_val);
			list.add(aca);
		}
		log("createList() : exit");
		return list;
	}
	
	/**
    * Method will return a URL string for a given request.  This method is used to construct an URL for redirecting the 
    * browser once the user has been authenticated.  This URL will simply be the request that originated prior to the login event.
    * @param request 
    * @return String that contains the URL string for the request
    */

    
   public String getURLString(HttpServletRequest request)
   {
   	
       log("getURLStrint() : Enter");
       
       // getRequestURL leaves out the query string, so it is appended here: ".../custAttrib" with
       // query "a=1" becomes ".../custAttrib?a=1".
       StringBuffer url = request.getRequestURL();
       
       String queryString = request.getQueryString();
       if(queryString != null)
       {
         url.append("?");
         url.append(queryString);
       }
       
       log("getURLString() : Exit");

       return url.toString();
   } 
   
   public void log( String msg )
   {
	   // Each message goes both to the logger at debug level and to standard output.
	   s_log.debug(msg);
	   System.out.println( msg );
   }
   
   private void log_err( String err_msg )
   {
	   // Error messages go only to the logger, not to standard output.
	   s_log.error( err_msg );
   }

}
