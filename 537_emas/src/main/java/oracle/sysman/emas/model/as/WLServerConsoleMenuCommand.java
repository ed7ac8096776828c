/*
 * Builds a menu action that, only when the management server runs without a repository, adds
 * browser script to open the WebLogic console home page for the current target in a named window.
 * It starts from the parent command's default result, reads the target's name and type from the
 * page context, gets a per-request MBean server connection, and picks a console URL by target
 * type. In any other mode, the parent's result is returned unchanged.
 */
package oracle.sysman.emas.model.as;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/** Menu command that opens the WebLogic Server Administration Console
 *  page for the current target.
 */
public class WLServerConsoleMenuCommand extends EMNavigationMenuCommand {

    /** Logger for this class.
     */
    private static final Logger s_log = Logger.getLogger( WLServerConsoleMenuCommand.class);


    // Override execute() to open the console in a named window.
    @Override
	public EMMenuCommandResult execute( EMContext emContext) {
    	
        // Call super to retrieve default execution action.
        EMMenuCommandResult cmdResult = super.execute(emContext);

        // Outside repositoryless mode, no window-opening script is added to the parent's result.
        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
        if(isRepolessMode)
        {
	       	/* Collect information for constructing the URL and window name for opening the WLS Console.
	       	 */
	        ContextObject pageContext = emContext.getPageContext();
	        String targetName = pageContext.getName();
	        String targetType = pageContext.getType();
	        MBeanServerConnection conn = PerRequestMASConnection.getInstance().getMasConn();
	        // Every branch below needs the connection, so a missing one aborts with an
	        // EMSystemException before any URL is built.
	        if (conn == null) {
	        	throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to get WebLogic Server MBean connection"), null);
	        }
	        // The server, cluster and domain lookups use this display name, while the application
	        // lookups use the full target name.
	        String targetDisplayName = WLSUtils.extractDisplayName(targetName);
	    
			String winName = "ASTool_s_newWindowName4WlsControl";
	    
			 // The URL stays empty for unmatched target types, for a failed application lookup, or
			 // for an application whose server type is not weblogic_j2eeserver. The script then
			 // still opens the named window, with an empty URL.
			 String consoleUrl = "";
			 if ("weblogic_j2eeserver".equals(targetType)) {
			     consoleUrl =  WLSConsoleIntegration.getServerHomeURL(conn, targetDisplayName);
			 } else if ("weblogic_cluster".equals(targetType)) {
			     consoleUrl =  WLSConsoleIntegration.getClusterHomeURL(conn, targetDisplayName);
			 } else if ("j2ee_application".equals(targetType)) {
			     // Need to determine the type of application (standalone server vs cluster)
			     try {
			         // For a j2ee_application, a deployment URL is built only when the
			         // deployment's server type is weblogic_j2eeserver.
			         TargetInstance inst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
			         String serverType = ModelUtil.getDeploymentServerType(inst);
			         if ("weblogic_j2eeserver".equals(serverType)) {
			             String configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(targetName, targetType);
			             consoleUrl =  WLSConsoleIntegration.getDeploymentHomeURL(conn, configObjectName);
			         }
			     } catch (Exception e) {
			         // The exception is logged and swallowed, so the command still returns a
			         // result with the empty URL.
			         s_log.severe("Error getting Console URL for target: " + targetName + " type: " + targetType, e);
			     }
			 } else if ("j2ee_application_cluster".equals(targetType) || "j2ee_application_domain".equals(targetType)) {
			     try {
			         String configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(targetName, targetType);
			         consoleUrl =  WLSConsoleIntegration.getDeploymentHomeURL(conn, configObjectName);
			     } catch (Exception e) {
			         s_log.severe("Error getting Console URL for target: " + targetName + " type: " + targetType, e);
			     }
			 } else if ("weblogic_domain".equals(targetType)) {
			     // Look up the domain MBean by its name
			     String beanName = "com.bea:Name="+targetDisplayName+",Type=Domain";
			     // For example, a display name of base_domain gives the object name
			     // com.bea:Name=base_domain,Type=Domain.
			     ObjectName domainBean = JMXUtil.createObjectName(beanName);
	   			 consoleUrl =  WLSConsoleIntegration.getDomainHomeURL(conn, domainBean, targetDisplayName);
			 }
	     	// Because the window name is fixed, a repeated invocation loads into the same browser
	     	// window instead of opening a new one each time.
	     	cmdResult.setJsCode( "window.open('"+consoleUrl+"', '"+winName+"')");
        }
		return cmdResult;
    }    

}
