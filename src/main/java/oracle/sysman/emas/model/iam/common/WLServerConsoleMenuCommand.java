/*
 * Builds the result of a menu action that opens the WebLogic Server console home page of the
 * current target's deployment in a browser window. It takes the target name and type from the page
 * context and gets a per-request MBean server connection. It then resolves the deployment's config
 * object name, asks for the console URL, and adds JavaScript that opens that URL to the result
 * returned by the parent command.
 */
package oracle.sysman.emas.model.iam.common;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/**
 * Menu item that opens the WebLogic Server console page of the target's deployment
 */
public class WLServerConsoleMenuCommand extends EMNavigationMenuCommand {
	
	private static final LoggerWrapper m_log =LoggerWrapper.getLogger(WLServerConsoleMenuCommand.class);
	
	
	public WLServerConsoleMenuCommand() {
		super();
	}
	
	public EMMenuCommandResult execute(EMContext emContext) {
		// The parent's result is kept and only gains the script, so whatever the parent command
		// set on it is returned too.
		EMMenuCommandResult cmdResult = super.execute(emContext);
		ContextObject pageContext = emContext.getPageContext();

		String targetName = pageContext.getName();
		String targetType = pageContext.getType();

		// Get MAS MBeanServer connection
		MBeanServerConnection conn = PerRequestMASConnection.getInstance().getMasConn();
		// Without a connection no lookup is tried, and the command fails at once with an
		// EMSystemException.
		if ( conn == null )
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to get WebLogic Server MBean connection"), null);

		String wlConsoleUrl = "";

		// Ask the WLS console integration for the deployment home URL
		try {
			String configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(targetName, targetType);
			wlConsoleUrl = WLSConsoleIntegration.getDeploymentHomeURL(conn, configObjectName);
		} catch(EMSystemException e) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to contact WebLogic Server MBean"), null);
		} catch(Exception e) {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to contact WebLogic Server MBean"), null);
		}

		// window.open with the name 'wlWin' reuses that browser window if it is already open, so
		// repeated clicks load the page into one window.
		cmdResult.setJsCode("window.open('" + wlConsoleUrl + "', 'wlWin')");

		return cmdResult;
	}
	
	
}
