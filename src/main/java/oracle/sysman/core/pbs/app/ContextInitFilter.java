/*
 * Gates every request on the console initialization status that startup code stores in the servlet
 * context. A missing status, or a failed repository or connection-service check, ends the request
 * with a STATUS-OMS header, a reason header and a short HTML message. Plug-in and prerequisite
 * failures instead throw UnavailableException. Requests that pass go through chain, which logs in
 * as the loader for upload paths. The security context is cleared in every case once the request
 * ends.
 */
package oracle.sysman.core.pbs.app;

import java.io.IOException;
import java.text.MessageFormat;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.core.common.server.DisconnectedModeManager;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

import org.apache.log4j.Logger;

public class ContextInitFilter implements Filter {
  private static final Logger m_log = Logger.getLogger(ContextInitFilter.class); 

  /**
   * Set once in init; doFilter needs it to reach the servlet context.
   */
  private FilterConfig m_config = null;


  public void init(FilterConfig config) 
    throws ServletException {

    m_config = config; 
  }

  /**
   * Branches on the status string in context order. Only the null-status case consults the bypass
   * list. An unrecognised status, including "1", falls through to chain.
   */
  public void doFilter(ServletRequest req, ServletResponse res,  FilterChain chain) 
    throws IOException, ServletException
  {
	  try
	  {

    ServletContext ctxt = m_config.getServletContext();
    String ctxtInitStr = (String) ctxt.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");
    String ctxtInitErrorDetail = (String) ctxt.getAttribute("SERVLET_CTX_INIT_ERROR_DETAIL");
    String reqName = ((HttpServletRequest)req).getRequestURL().toString();
    String errMsg = "";
    final String requestURI = ((HttpServletRequest) req).getRequestURI();

    // No status - we're not on yet. Bail out unless the request bypasses the filter.
    
    // Lump all other incomplete context initialization problems into STATUS-OMS code 1
    
    
    if ((ctxtInitStr == null) && !DisconnectedModeManager.getInstance().byPassFilter(requestURI)) {
      // Before startup records any status, requests are refused with code 1 unless the path is on
      // the disconnected-mode bypass list.
      errMsg = "Context not fully initialized - rejecting request";

      if (m_log.isInfoEnabled()) {
        m_log.info(errMsg + ": " + reqName);
      }
      ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.INCOMPLETE_CONTEXT_INIT);
  	  ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, errMsg);
  	  ((HttpServletResponse)res).getWriter().write("<H3> " + errMsg + " </H3>");
      return;
    } 

    // Status "2" means the connection service reported a problem. The numeric reason code in the
    // context decides whether the request is still served.
    if (ContextInitFilter.INVALID_REPOS_VER.equals(ctxtInitStr)) {

      // Check the recorded connection service status - if it is valid, mark
      // the servlet context as initialized and continue processing the request.

      if (m_log.isInfoEnabled()) {
        m_log.info("Context not correctly initialized - verifying conn service");
      }
      ConnectionService connSvc = 
        (ConnectionService) ServiceUtil.getService(ctxt, ConnectionService.class.getName());

      // Requires an Integer under this attribute whenever the status is "2"; unboxing a missing
      // value throws NullPointerException.
      int connSvcStatus = ((Integer) ctxt.getAttribute("STATUS_OMS_FAILURE_REASON_CODE")).intValue();
      String connSvcErrMsg = (String) ctxt.getAttribute(ContextInitFilter.STATUS_OMS_FAILURE_REASON);

      if (connSvcStatus == 0) {
        if (m_log.isInfoEnabled()) {
          m_log.info("Connection service: valid - continuing request processing: " + reqName);
        }
        // Example: reason code 0 rewrites the status from "2" to "1". Later requests then match no
        // branch and fall straight through to chain.
        ctxt.setAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus", INCOMPLETE_CONTEXT_INIT);
        chain(req, res, chain);
        return;
      }
      else if (connSvcStatus == 11 ||
               connSvcStatus == 12 ||
               connSvcStatus == 13 ||
               connSvcStatus == 14) {
        // Codes 11 to 14 are sent back as the header value itself, and the stored reason text
        // stands in as the repository version.
        if (m_log.isInfoEnabled()) {
          m_log.info("Connection Service invalid (bad repos version) - rejecting request: " + reqName);
        }

        String omsVer = VersionUtil.getVersion("oracle.sysman.eml.app");
        errMsg = MessageFormat.format("Service is not initialized correctly. OMS version {0} is not compatible with repository version {1}.", 
            omsVer, connSvcErrMsg);
                
        ((HttpServletResponse)res).addHeader("STATUS-OMS", "" + connSvcStatus);
        if (m_log.isInfoEnabled()) {
          m_log.info("STATUS-OMS header set to: " + connSvcStatus);
        }
  	    ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, errMsg);
  	    ((HttpServletResponse)res).getWriter().write("<H3> " + errMsg + " </H3>");
        return;
      } 
    
      else if (connSvcStatus == 16) {
          // This message has no placeholders, so MessageFormat returns it unchanged.
          if (m_log.isInfoEnabled()) {
            m_log.info("Repository credentials are not available in credential store - rejecting request: " + reqName);
          }
          errMsg =  MessageFormat.format("Unable to retrive repository credentials from credential store. Verify that repository credentials are set in credential store.", 
                                          new Object[]{});
          if (m_log.isInfoEnabled()) {
            m_log.info("STATUS-OMS header set to: " + connSvcStatus);
          }
          ((HttpServletResponse)res).addHeader("STATUS-OMS", ""+ connSvcStatus);
          ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, errMsg);
          ((HttpServletResponse)res).getWriter().write("<H3> " + errMsg + " </H3>");
          return;
      }
        
      else if (connSvcStatus == 3) {
        // Reason code 3 is reported with header value "4", not "3".
        if (m_log.isInfoEnabled()) {
          m_log.info("Connection Service invalid (bad repos mode) - rejecting request: " + reqName);
        }
        String mode = "";
        if (EMServletUtil.isEnterpriseMode()) {
          mode = "CENTRAL";
        } else if (EMServletUtil.isEmbeddedDBConsoleMode()) {
          mode = "SYSAUX";
        } else {
          mode = "";
        }
        errMsg = MessageFormat.format("Service is not initialized correctly. OMS mode is {0}, repository mode is {1}.", 
                        mode, connSvcErrMsg); 

        ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.INVALID_REPOS_MODE);
        ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, errMsg);
        ((HttpServletResponse)res).getWriter().write("<H3> " + errMsg + " </H3>");
        return;
      }
      else if (connSvcStatus == 4) {
        // Reason code 4 is reported with header value "5".
        if (m_log.isInfoEnabled()) {
          m_log.info("Connection Service invalid (The Em Key is not configured properly. Run \"emctl status emkey\" for more details.) - rejecting request: " + reqName);
        }
        errMsg = "Service is not initialized correctly. The Em Key is not configured properly. Run \"emctl status emkey\" for more details.";
        ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.EM_KEY_ERROR);
        ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, errMsg);
        ((HttpServletResponse)res).getWriter().write("<H3> " + errMsg + " </H3>");
        return;
    }

      else /* All other service validation errors Start */
      {
    	  // Embedded console mode still serves requests whose URL does not contain "/em/upload".
    	  // Uploads, and every other mode, are refused with code 3.
    	  if (EMServletUtil.isEmbeddedDBConsoleMode()) {
    		  
    		  if( m_log.isInfoEnabled()) { m_log.debug("In the EmbeddedDBConsole: " + reqName); }

    		  // reqName is the full request URL, so the text is matched anywhere in it, host part
    		  // included.
    		  if(reqName.indexOf("/em/upload") == -1){
    			  if( m_log.isDebugEnabled()) {
    				  m_log.debug("Connection Service invalid - allowing request " + reqName);
    			  }
    			  chain(req, res, chain);
    			  return;
    		  }
    	  }
    	  if (m_log.isInfoEnabled()) {
    		  m_log.info("Connection Service invalid - rejecting request: " + reqName);
    	  }
    	  errMsg = "DB Connection service is invalid or temporarily unavailable";

    	  ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.INVALID_CONN_SVC);
    	  ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, errMsg);
    	  ((HttpServletResponse)res).getWriter().write("<H3> " + errMsg + " </H3>");
    	  return;
      } /* All other service validation errors End */
    }// Check for plug-in specific errors Start
    else if ("PLUGIN_UPGR_FAILED".equals(ctxtInitStr)) {
      // return 503 - indicating service unavailability The repsonse
      // carries the info message that could be conveyed to the user in
      // the UI - plugin upgrade failed.
      ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.STATUS_OMS_PLUGIN_UPGR_FAILED);
      // The second argument is the estimated seconds of unavailability.
      throw new UnavailableException("Last plug-in operation failed when attempting to upgrade a plug-in. Management Server is not functioning", 1);
    }
    else if ("PLUGIN_DEPLOY_IN_PROGRESS".equals(ctxtInitStr)) {
      // return 503 - indicating service unavailability The repsonse
      // carries the info message that could be conveyed to the user in
      // the UI - plugin deploy is in progress.
      ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.STATUS_OMS_PLUGIN_DEPLOY_IN_PROGRESS);
      throw new UnavailableException("Plug-in deployment is in progress. Server will be started automatically after plug-in deployment is complete", 1);
    }
    else if ("PLUGIN_MISMATCH_ERROR".equals(ctxtInitStr)) {
      // return 503 - indicating service unavailability The repsonse
      // carries the info message that could be conveyed to the user in
      // the UI - plugin mismatch detected.
      ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.STATUS_OMS_PLUGIN_MISMATCH_ERROR);
      throw new UnavailableException("Plug-in mismatch observed. Oracle Management Server is not functioning", 1);
    }// Check for plug-in specific errors End
    
    //*********************
    // Check for MTM Prereq Error - start
    //*********************    
    else if ("CTX_INIT_ERROR_MTM_PREREQ_FAILED".equals(ctxtInitStr)) {

	    ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.STATUS_OMS_MTM_PREREQ_FAILED);
	    ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, ctxtInitErrorDetail);
  	    // The failure detail comes from SERVLET_CTX_INIT_ERROR_DETAIL rather than from a fixed
  	    // message.
  	    throw new UnavailableException("Prerequisite failure, Oracle Management Server is not functioning", 1);
    }

    //*********************
    // Check for MTM Prereq Error - end
    //*********************  
    
    //*********************
    // Check for PBS Checkpoint  - start
    //*********************    
    else if ("3".equals(ctxtInitStr)) {
      // Here "3" is a context status value, compared as a string, and is answered with header 26;
      // it is not the INVALID_CONN_SVC header constant.
      errMsg = "PBS Service initialization failed due to error at checkpoint";
      ((HttpServletResponse)res).addHeader("STATUS-OMS", ContextInitFilter.STATUS_OMS_PBS_FAIL_CHKPT);
      ((HttpServletResponse)res).addHeader(ContextInitFilter.STATUS_OMS_FAILURE_REASON, errMsg);
      ((HttpServletResponse)res).getWriter().write("<H3> " + errMsg + " </H3>");
      return;
    }
    //*********************
    // Check for PBS Checkpoint  - End
    //*********************   
    
    
    

    chain(req, res, chain);
	  }
	  finally
	  {
		  // Runs on every exit path, including early returns and thrown UnavailableException, so a
		  // loader context set in chain cannot stay attached.
		  EMSecurityContext.clearSecurityContext((HttpServletRequest) req); 
	  }
  }

  /**
   * Builds the path as servlet path plus path info. Example: "/upload" and "/x" give "/upload/x",
   * which matches; "/uploads" does not.
   */
  private void chain(ServletRequest req, ServletResponse res, FilterChain chain)
    throws IOException, ServletException {
	  final String pathInfo = ((HttpServletRequest)req).getPathInfo();
	  final String reqPath = ((HttpServletRequest)req).getServletPath() + (pathInfo == null ? "" : pathInfo);
    if( reqPath.equals( "/upload" ) || reqPath.startsWith( "/upload/" ) )
    {
      EMSecurityContext sc = EMLoginService.doLoginForLoader();
      EMSecurityContext.setSecurityContext(sc);  //Set the security context
    }
    
    chain.doFilter(req, res);
  }

  /**
   * Holds no resources, so there is nothing to release.
   */
  public void destroy() { }

  //******************************************************************************************
  // String constants for checking status OMS Header values
  //******************************************************************************************
  public static final String STATUS_OMS_HEADER_NAME = "STATUS-OMS";
  public static final String STATUS_OMS_FAILURE_REASON = "STATUS_OMS_FAILURE_REASON";
  
  /**
   * Values sent in the STATUS-OMS header; some are declared for other code and never set by this
   * filter.
   */
  public static final String INCOMPLETE_CONTEXT_INIT = "1";
  public static final String INVALID_REPOS_VER = "2";
  public static final String INVALID_CONN_SVC = "3";
  //Don't change " ContextInitFilter.INVALID_REPOS_MODE "from 4 to any other value
  public static final String INVALID_REPOS_MODE = "4";
  public static final String EM_KEY_ERROR = "5";
  public static final String EM_REPOLESS_CONFIG_ERR = "6";  
  public static final String STATUS_OMS_PBS_ONLY_UP = "15";
  public static final String STATUS_OMS_PLUGIN_UPGR_FAILED = "17";
  public static final String STATUS_OMS_PLUGIN_DEPLOY_IN_PROGRESS = "18";
  public static final String STATUS_OMS_PLUGIN_MISMATCH_ERROR = "22";  
  public static final String STATUS_OMS_MTM_PREREQ_FAILED = "25";
  public static final String STATUS_OMS_PBS_FAIL_CHKPT = "26";
}
