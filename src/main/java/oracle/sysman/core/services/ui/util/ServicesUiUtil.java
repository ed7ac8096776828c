/*
 * Looks up localized UI message text for the current JSF request: getRscBundleMsg loads the
 * message bundle using the servlet request that getCurrentRequest takes from the active
 * FacesContext, so both must run inside a faces request.
 */
package oracle.sysman.core.services.ui.util;

import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ServicesUiUtil {
    
    private static final String RESOURCE_BUNDLE = "oracle.sysman.core.services.ui.CoreServicesUiMsg";
    
    public static String getRscBundleMsg(String msgID) {
        ResourceBundle rb =
            NLSUtil.getBundle(RESOURCE_BUNDLE, getCurrentRequest());
        return rb.getString(msgID);
    }
    
    public static HttpServletRequest getCurrentRequest()

      {
        ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
        // ExternalContext.getRequest returns Object, so this cast only holds when running in a
        // servlet container.
        HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
        return request;
      }
}
