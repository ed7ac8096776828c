/*
 * Page model for the Data Vault simulation summary page. Its only logic is getEMConnection, which
 * finds the current target and returns that target's database connection from the EM security
 * context. initializeData does nothing, so no data is loaded when the page model starts.
 */
package oracle.sysman.db.dv.ui.pagemodel.report.dv;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class DVSimulationSummaryPageModel extends EMObject {
    public DVSimulationSummaryPageModel() {
        
         
    }
    
    /**
     * The name and type come from this object, else the EM page context, else the "target" and
     * "type" request parameters. Null is returned when the security context gives no target
     * connection.
     */
    public EMConnection  getEMConnection()
    {
      String targetName = getTargetName();
      String targetType = getTargetType();
        if (targetName == null || targetType == null) {
          EMContext context = EMContext.getCurrentEMContext();
          if (context != null) {
              targetName = context.getPageContext().getName();
              targetType = context.getPageContext().getType();
          }
        }
      // Tried only when the name or type is still null after the page context lookup.
      if(targetName == null || targetType == null){

          FacesContext fcontext = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)fcontext.getExternalContext().getRequest();
            targetName= request.getParameter("target"); 
            targetType= request.getParameter("type");
        }

      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      EMTargetConnection targetConn = null;
      
            
      targetConn = secContext.getTargetConnection(targetName, targetType);
      if (targetConn != null) {
          return (EMConnection)targetConn.getConnection();
      }
      return null;
    }
    
    public void initializeData() {
    }
}
