/*
 * Redirects the browser to the home page of the target named by the request's target and type
 * parameters. IntegrationManager builds the URL from the servlet context, the request and a map of
 * those two values. After the redirect, the response is marked complete.
 */
package oracle.sysman.emas.sdk.model;

import java.util.HashMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class gotoTargetHomeModel extends EMASObject {

   
   // Logger
   private static final Logger s_log = Logger.getLogger(gotoTargetHomeModel.class.getName());
    
    /**
     * Default constructor.
     */
    public gotoTargetHomeModel() {
        super();
    }

    
    /**
     * Any failure while building the URL or redirecting is logged and reported as a page message,
     * and the page goes on rendering without a redirect.
     */
    public void initializeData() {
		try {
			FacesContext feCtx 					= FacesContext.getCurrentInstance();  
		 	HttpServletRequest httpServletData 	= (HttpServletRequest)feCtx.getExternalContext().getRequest();
			final String targetName 			= httpServletData .getParameter("target");
			final String targetType 		  	= httpServletData .getParameter("type");
			
			ServletContext servletContext 		= httpServletData.getSession().getServletContext();
			
			// The map holds the same two request values under the keys target and type. Either
			// value is null when its parameter is absent.
			HashMap targetInfoMap = new HashMap();
			targetInfoMap.put("target",targetName);
			targetInfoMap.put("type",targetType);        
			String url = IntegrationManager.getTargetHomepageURL(servletContext, httpServletData, targetType, targetInfoMap);
			// When no URL can be built, whether null or empty, the redirect falls back to /em.
			if (url == null || url.length() == 0) {
				url = "/em";
			}
			   
			System.out.println("gotoTargetHomeModel:redirect url is " + url);
			FacesContext.getCurrentInstance().getExternalContext().redirect(url);
			// responseComplete tells JSF to skip its remaining lifecycle phases, so the page does
			// not render after the redirect has been sent.
			FacesContext.getCurrentInstance().responseComplete();
		} catch (Exception ex) {
			s_log.severe("gotoTargetHomeModel: unable to redirect to target home page", ex);
			FacesContext ctx = FacesContext.getCurrentInstance();
			// A message can only be queued when a FacesContext exists. If none exists, the failure
			// is only logged.
			if (ctx != null) {
				ctx.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR,
					"Unable to open the target home page.", ex.getMessage()));
			}
		}
    }
}
