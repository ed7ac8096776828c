/*
 * Backs the license agreement page: it reports whether the license has been accepted, records
 * acceptance and redirects, or logs the user off on rejection. Acceptance is saved through the
 * view-scoped LicenseAgrModel with the current user name. The user is then sent to a redirect
 * target chosen from a same-origin request parameter, then a session attribute, then the login
 * adapter's home URL. getLicensedAgr is a static check for request-level callers that caches a
 * positive answer in the session, so the database is only queried until the license is agreed.
 */
package oracle.sysman.core.view.license;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.model.license.LicenseAgrModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/** 
 * Backing bean for the license agreement page.
*/
public class LicenseAgrViewBean
{

    private static Log4jLogger m_log = Log4jLogger.getLogger(LicenseAgrViewBean.class);
    /**
     * Per-bean flag so the fetch-error banner is added at most once, even when the page evaluates
     * isLicenseAgr several times.
     */
    private boolean isErrorMsgAdded = false;
    /**
     * Name of the request parameter that may carry the page to return to after agreeing; it is
     * honoured only if isSameOriginUrl accepts it.
     */
    public static final String  REDIRECT_URL_PROPERTY = "redirectURL";
    /**
     * Source label recorded with the agreement in saveLicenseAgreement.
     */
    private static final String EM_CONSOLE_UI         = "EM Console UI"; 
    
    public LicenseAgrViewBean()
    {

    }

    public boolean isLicenseAgr()
    {
        LicenseAgrModel model = (LicenseAgrModel) EMObjectUtil.getEMObject("viewScope.emcore_lic_agr_model");
        // On a model fetch error the first call shows the banner and returns false; later calls
        // with the same error skip this block and fall through to model.isLicAgreed().
        if (model.isError() && !isErrorMsgAdded) {
              // License agreement fetch failed. Adding a message in the message
              // banner.
        
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                "oracle.sysman.eml.license.LicenseMsg", 
                                "LIC_AGREE_FETCH_ERROR", 
                                "LIC_AGREE_FETCH_ERROR", false);
                              isErrorMsgAdded = true; 
            return false;
        }
        return model.isLicAgreed(); 
    }

    /***
     * Saves the License Agreement property in the Database
     */
    public void handleAgree(ActionEvent event)
    {
       
      ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
      HttpServletRequest request = (HttpServletRequest)ec.getRequest();
      HttpServletResponse response = (HttpServletResponse)ec.getResponse();
      String userName = LoginUtil.getUserName(request);
      LicenseAgrModel model = (LicenseAgrModel) EMObjectUtil.getEMObject("viewScope.emcore_lic_agr_model");
      try {
            model.saveLicenseAgreement(userName, EM_CONSOLE_UI);
            HttpSession session = request.getSession();
            String redirectURL = request.getParameter(REDIRECT_URL_PROPERTY);
            // An off-site value is discarded rather than rejected, so the session attribute or
            // home URL is used instead, and agreeing still succeeds.
            if (redirectURL != null && !isSameOriginUrl(redirectURL, request))
            {
              redirectURL = null;
            }
            if (redirectURL == null)
            {
              redirectURL = (String)session.getAttribute("EM_redirectURL");
            }
            
            if (redirectURL == null)
            {
              redirectURL = (((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl
                .instance()).getHomeUrl(request));
            }

            // Redirect failures are only logged; the agreement has already been saved at this
            // point.
            try {
              ec.redirect(EMEncodeUtil.encodeRedirectURL(redirectURL));
            } catch (Exception exception) {
              m_log.error("Error redirecting to := " + redirectURL, exception);
            }
              
      } catch (SQLException e) {
            m_log.error("Error while Updating License Agreement Property in the Database " + e.getMessage(),e); 
            // SQL error code 1 gets the duplicate-value message; every other SQL failure gets the
            // generic update-error message.
            if(e.getErrorCode()==1){
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                  "oracle.sysman.eml.license.LicenseMsg", 
                                  "LIC_AGREE_DUP_VALUE", 
                                  "LIC_AGREE_DUP_VALUE", false);
            }else{
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, 
                                  "oracle.sysman.eml.license.LicenseMsg", 
                                  "LIC_AGREE_UPDATE_ERROR", 
                                  "LIC_AGREE_UPDATE_ERROR", false);
            }
      }
    }
    
    
    /**
     * Accepts relative URLs and absolute http/https URLs whose host equals the request's server
     * name, ignoring case; the port is not compared. Examples: "/em/console/home" has no scheme or
     * authority, so it returns true; "//other.host/x" and anything containing a backslash return
     * false before parsing; "mailto:a" returns false on the scheme test; unparseable input returns
     * false.
     */
    private static boolean isSameOriginUrl(String url, HttpServletRequest request)
    {
      String value = url.trim();
      if (value.startsWith("//") || value.indexOf('\\') >= 0)
      {
        return false;
      }
      try
      {
        URI uri = new URI(value);
        if (uri.getScheme() == null && uri.getRawAuthority() == null)
        {
          return true;
        }
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          && uri.getHost() != null
          && uri.getHost().equalsIgnoreCase(request.getServerName());
      }
      catch (URISyntaxException e)
      {
        return false;
      }
    }

    /**
     * Ends the console session through the login adapter, which performs its own redirect; any
     * failure is only logged.
     */
    public void handleReject(ActionEvent event)
    {
      HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance()
        .getExternalContext().getRequest();

      HttpServletResponse response = (HttpServletResponse)FacesContext
        .getCurrentInstance().getExternalContext().getResponse();
      
      try
      {
        ((EMBaseLoginAdapterImpl) EMBaseLoginAdapterImpl
          .instance()).gcLogoffAndRedirect();     
      } catch (Exception exception)
      {
        m_log.error("Error redirecting to logoff page", exception);
      }

    }

    public static boolean getLicensedAgr(HttpServletRequest request,ServletContext ctxt)
    {
        boolean licAgr = false;
        HttpSession session = request.getSession();
        Boolean value = (Boolean)session.getAttribute("licAgreed");
        // Only a missing session value triggers a lookup; any cached value means the license is
        // already agreed, because only true is ever stored.
        if(value==null){
            try{
               ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(ctxt, ConnectionService.class.getName()); 
               Connection conn = connSrv.getConnection(request);
               licAgr = LicenseAgrModel.getLicenseAgr(conn);
               // A negative answer is not cached, so each call queries again until the license is
               // agreed; a SQLException is logged and yields false.
               if(licAgr){
                  value = new Boolean(true);
                  synchronized(session){
                    session.setAttribute("licAgreed", value);  
                  }
               }
            }catch(SQLException sqlexception){
               m_log.error("Error getting license agreement information using getLicensedAgr",sqlexception);
            }
            return licAgr;    
        }
        return true;
    }

}
