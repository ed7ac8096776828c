/*
 * Decides whether the current user may modify a target. It maps the current ADF view id to the
 * roles that page requires and asks WLSCheckRoleUtil to check those roles against the target.
 * Views not listed in the static table require "Admin". isWLSCPages reports whether the current
 * view id contains "-wlsc-".
 */
package oracle.sysman.as.wlsc.ui.view.authorization;

import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AuthHelper {
    public AuthHelper() {
        super();
    }
    
    private static final Logger s_log =
        Logger.getLogger(AuthHelper.class);      
        
    /**
     * Each row holds an exact view id and a comma-separated role list. Lookup takes the first
     * match, so the repeated JMS row changes nothing. The trailing comma in the first row still
     * yields a two-element row.
     */
    private static String[ ][ ] viewRolesMap =
        {    {"/as-jdbc-datasourceDetails", "Admin,Deployer",},    
             {"/as/jdbc/datasourcesMain", "Admin,Deployer"},
             {"/as-wlsc-jdbc-MultiDSConfig", "Admin,Deployer"},    
             {"/as-wlsc-jms-server-JMSServer", "Admin,Deployer"},
             {"/as-wlsc-jms-CreateJmsSessionpool", "Admin,Deployer"},   
             {"/as-wlsc-osgifrmwrks-OsgiFrmWrks", "Admin,Deployer"},  
             {"/as-wlsc-app-deployment-config-EarApp", "Admin,Deployer"},  
             {"/as-wlsc-app-deployment-config-WebApp", "Admin,Deployer"},   
             {"/as-wlsc-app-deployment-config-Connector", "Admin,Deployer"},   
             {"/as-wlsc-app-deployment-config-connector-OutBndConnConfig", "Admin,Deployer"},  
             {"/as-wlsc-app-deployment-config-EJBApp", "Admin,Deployer"},  
             {"/as-wlsc-app-deployment-config-JDBC", "Admin,Deployer"},
             {"/as-wlsc-app-deployment-config-JMS", "Admin,Deployer"},
             {"/as-wlsc-app-deployment-config-JMS", "Admin,Deployer"},
             {"/as-wlsc-app-deployment-config-Coherence", "Admin,Deployer"}
        };
        
     /**
      * componentID is not used; only the view id selects the roles. For "/as/jdbc/datasourcesMain"
      * the result is "Admin,Deployer". An unlisted id, or a null one (equals returns false), gives
      * "Admin".
      */
     private static String _getRequiredRoles(String viewID, String componentID) {   

        for (int i = 0; i < viewRolesMap.length; i++) {
           if ( viewRolesMap[i][0].equals(viewID) ) {
               return viewRolesMap[i][1];
           }
        }       
        
        // default is for ADMIN
        return "Admin";
    }   
    
    /**
     * Passes a null component id, which the role lookup ignores anyway.
     */
    public static boolean isAuthorizedToModify(String targetName, String targetType) throws Exception {
        return isAuthorizedToModify(targetName, targetType, null);
    }
    
    
    /**
     * The role string goes to checkTargetRole as is, and any exception it throws reaches the
     * caller.
     */
    public static boolean isAuthorizedToModify(String targetName, String targetType, String compId) throws Exception {
        String viewID = AdfUtil.viewId();
        String requirdRoles = _getRequiredRoles(viewID, compId);
     
        
        return WLSCheckRoleUtil.checkTargetRole(targetName, targetType, requirdRoles);
    }
    
    public static boolean isWLSCPages() {
        String viewID = AdfUtil.viewId();
        
        // A null view id gives false. For example, "/as-wlsc-jms-server-JMSServer" gives true and
        // "/as/jdbc/datasourcesMain" gives false.
        return  (viewID != null && viewID.indexOf("-wlsc-") != -1);
    }
    
  
}
