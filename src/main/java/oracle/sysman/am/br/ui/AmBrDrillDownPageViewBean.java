package oracle.sysman.am.br.ui;

import java.util.Hashtable;

import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.am.br.pojo.dao.session.JdbcConnectionInfo;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.emSDK.intg.IntegrationManager;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * A view bean whose phase listener sends the user to the target home page when the HTTP session
 * has no JDBC connection info.
 */
public class AmBrDrillDownPageViewBean 
{

    /**
     * Phase listener for target-specific pages: when no Am session is alive,
     * the browser is sent to the target's home page.
     */
    public void pageForward(PhaseEvent phaseEvent)
    {  
      FacesContext        facesContext = FacesContext.getCurrentInstance();
      HttpServletRequest  request      = (HttpServletRequest) 
                                            facesContext.getExternalContext().getRequest();

      // Check whether Am Session is alive. If not, redirect to target's home page.
      JdbcConnectionInfo connection = SessionConnectionInfoUtils.retrieveHttpSessionJdbcConnectionInfo();
      if( connection== null )
      {
        // The target and type come from the request. Without both there is no target home page
        // to go to, so no redirect is made.
        String  targetName = request.getParameter("target");
        String  targetType = request.getParameter("type");
        if (targetName == null || targetType == null)
        {
          return;
        }
        Hashtable  props = new Hashtable();  
        props.put("target", targetName);
        props.put("type", targetType);
        String url = IntegrationManager.getTargetHomepageURL(targetType, props);
                        
        if (url != null && url.length() > 0)
        {
          // Escape the URL so it cannot break out of the JavaScript string literal
          String safeUrl = url.replace("\\", "\\\\").replace("'", "\\'")
                              .replace("\r", "\\r").replace("\n", "\\n").replace("<", "\\x3C");
          String jscall = "window.location.href = \'" + safeUrl + "\'";
          ExtendedRenderKitService rks = Service.getRenderKitService(facesContext, 
                                                                     ExtendedRenderKitService.class);
          // The script runs on the client after the response is rendered. A null or empty URL adds
          // no script.
          rks.addScript(facesContext, jscall);
        }            
      }

    }
    
}
