/*
 * When the console runs without a repository, this command turns the page's target into a
 * JavaScript window.open call for an administration console page; otherwise it returns the parent
 * navigation result unchanged. It reads the target name and type and requires a per-request MBean
 * connection. It then picks a URL builder by target type: a WebLogic server, cluster, domain or
 * deployment, or a WebSphere console reached through the cell instance. Failed deployment or
 * WebSphere lookups are logged and leave the URL empty, so the window is opened with an empty URL.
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
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/**
 * Class to handle click on Navigation details for WebLogic Server and similar targets.
 */
public class WLServerConsoleMenuCommand extends EMNavigationMenuCommand
{
	private static final Logger s_log = Logger.getLogger(WLServerConsoleMenuCommand.class);

	@Override
	public EMMenuCommandResult execute(EMContext emContext)
	{
		// The parent result is computed first in both modes; only the repositoryless branch adds
		// JavaScript to it.
		EMMenuCommandResult cmdResult = super.execute(emContext);

		boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

		if (isRepolessMode)
		{
			ContextObject pageContext = emContext.getPageContext();
			String targetName = pageContext.getName();
			String targetType = pageContext.getType();

			// The connection is checked before any type is examined, so a null connection throws
			// even for WebSphere types, whose branches never use it.
			MBeanServerConnection conn = PerRequestMASConnection.getInstance().getMasConn();
			if (conn == null)
			{
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to get WebLogic Server MBean connection"), null);
			}
			// The display name feeds the server, cluster and domain lookups, while the full target
			// name is kept for TargetManager and deployment lookups.
			String targetDisplayName = WLSUtils.extractDisplayName(targetName);
			// This is the default window name; WebSphere paths replace it with "wasWin" only when
			// a cell instance is found.
			String winName =  "ASTool_s_newWindowName4WlsControl";
			// The empty value remains when no branch matches the type, no cell is found, or a
			// lookup throws.
			String consoleUrl = "";

			if ("weblogic_j2eeserver".equals(targetType))
			{
				consoleUrl = WLSConsoleIntegration.getServerHomeURL(conn, targetDisplayName);
			}
			else if ("weblogic_cluster".equals(targetType))
			{
				consoleUrl = WLSConsoleIntegration.getClusterHomeURL(conn, targetDisplayName);
			}
			else if ("j2ee_application".equals(targetType))
			{
				try
				{
					TargetInstance inst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
					String serverType = ModelUtil.getDeploymentServerType(inst);
					// The type of the server hosting the deployment decides the console: WebSphere
					// through its cell, WebLogic through the deployment's config MBean name; any
					// other server type leaves the URL empty.
					if ("websphere_j2eeserver".equals(serverType))
					{
						TargetInstance cellInst = WebSphereServerHomeModel.getCellInstanceForTarget(inst);
						if (cellInst != null)
						{
							consoleUrl = DiscoveryUtil.getWASConsoleHomeURL(cellInst);
							winName = "wasWin";
						}
					}
					else if ("weblogic_j2eeserver".equals(serverType))
					{
						String configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(targetName, targetType);
						consoleUrl = WLSConsoleIntegration.getDeploymentHomeURL(conn, configObjectName);
					}
				}
				catch (Exception e)
				{
					s_log.severe("Error getting Console URL for target: " + targetName + " type: " + targetType, e);
				}
			}
			else if ("j2ee_application_cluster".equals(targetType) || "j2ee_application_domain".equals(targetType))
			{
				try
				{
					String configObjectName = TargetInfoViewUtil.getAppDeploymentConfigObjectName(targetName, targetType);
					consoleUrl = WLSConsoleIntegration.getDeploymentHomeURL(conn, configObjectName);
				}
				catch (Exception e)
				{
					s_log.severe("Error getting Console URL for target: " + targetName + " type: " + targetType, e);
				}

			}
			else if ("weblogic_domain".equals(targetType))
			{
				// For example, a display name "base_domain" gives
				// "com.bea:Name=base_domain,Type=Domain".
				String beanName = "com.bea:Name=" + targetDisplayName + ",Type=Domain";
				ObjectName domainBean = JMXUtil.createObjectName(beanName);
				consoleUrl =  WLSConsoleIntegration.getDomainHomeURL(conn, domainBean, targetDisplayName);
			}
			else if ("websphere_j2eeserver".equals(targetType) || "websphere_cell".equals(targetType) || "websphere_cluster".equals(targetType))
			{
				try
				{
					TargetInstance inst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
					TargetInstance cellInst = WebSphereServerHomeModel.getCellInstanceForTarget(inst);
					if (cellInst != null)
					{
						consoleUrl = DiscoveryUtil.getWASConsoleHomeURL(cellInst);
						winName = "wasWin";
					}
				}
				catch (Exception e)
				{
					s_log.severe("Error getting WebSphere Console URL for target: " + targetName + " type: " + targetType, e);
				}
			}

			// With no URL found, this yields window.open('', 'ASTool_s_newWindowName4WlsControl').
			cmdResult.setJsCode("window.open('" + consoleUrl + "', '" + winName + "')");
		}
		return cmdResult;
	}
}
