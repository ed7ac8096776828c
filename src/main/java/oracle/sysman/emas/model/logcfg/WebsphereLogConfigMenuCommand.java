/*
 * Decides whether the WebSphere logging configuration menu entry is enabled for the current
 * target. getMenuItem points the view-scoped log configuration model at the page's target and
 * stores the per-request MBean server connection in a field. It then probes two logging service
 * MBeans through isMbeanNameValid, which reads that field, so the connection must be set before
 * any probe.
 */
package oracle.sysman.emas.model.logcfg;

import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;

public class WebsphereLogConfigMenuCommand extends EMNavigationMenuCommand {
	private static Logger m_log = Logger.getLogger("oracle.sysman.emas.model.logcfg.WebsphereLogConfigMenuCommand",
			"oracle.sysman.emas.rsc.logcfg.LogConfigLogMsg");

	/**
	 * Assigned on each getMenuItem call and read by isMbeanNameValid, which therefore works only
	 * after getMenuItem has set it.
	 */
	MBeanServerConnection conn = null;

	@Override
	public EMMenuItem getMenuItem(final EMContext emContext) {
		final EMMenuItem wasLogConfigMenuItem = super.getMenuItem(emContext);
		final ContextObject pageContext = emContext.getPageContext();

		final String targetType = pageContext.getType();
		final String targetName = pageContext.getName();

		final LogConfigModel model = (LogConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_logcfg_LogConfigModel");
		model.setTargetType(targetType);
		model.setTargetName(targetName);

		conn = PerRequestMASConnection.getInstance().getMasConn();

		String mbeanName = null;
		try {
			final String deplymentServerType = ModelUtil.getDeploymentServerType(TargetManager.getInstance().getTargetInstance(
					targetName, targetType));

			// Servers reported as weblogic_j2eeserver get the menu item unchanged, with no MBean
			// probing.
			if ("weblogic_j2eeserver".equals(deplymentServerType))
				return wasLogConfigMenuItem;

			// Disable the menu item if either logging service MBean cannot be reached
			ObjectName wasConfigMbeanON = model.getLoggingServiceObjectName(true);
			// A null ObjectName from the model would throw here and end in the catch below.
			mbeanName = wasConfigMbeanON.toString();
			if (!isMbeanNameValid(mbeanName))
				wasLogConfigMenuItem.setDisabled(true);

			// The second name is checked even when the first has already disabled the item; either
			// failure alone disables it.
			wasConfigMbeanON = model.getLoggingServiceObjectName(false);
			mbeanName = wasConfigMbeanON.toString();
			if (!isMbeanNameValid(mbeanName))
				wasLogConfigMenuItem.setDisabled(true);

			return wasLogConfigMenuItem;
		} catch (final Exception ex) {
			// mbeanName holds the last name built, or null if the failure came before the first
			// one.
			m_log.severe("Failed to disable Menu Item due to wrong MBean name: " + mbeanName, ex);
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage("Failed to contact WebSphere Server MBean"), null);
		}

	}

	private boolean isMbeanNameValid(final String mbeanName) {
		ObjectName objectName;
		Set objectNames;

		// Null or blank names fail before any remote call.
		if (mbeanName == null || mbeanName.trim().length() == 0)
			return false;

		try {
			objectName = new ObjectName(mbeanName);

			if (objectName == null)
				return false;

			// Reading the objectName attribute confirms the MBean can be reached; any exception
			// here, including a malformed name rejected by the constructor above, returns false.
			conn.getAttribute(objectName, "objectName");
		} catch (final Exception e) {
			return false;
		}
		objectNames = JMXUtil.queryObjectNames(conn, objectName);

		if (objectNames == null)
			return false;

		// The name counts as valid only when the query finds at least one match.
		if (objectNames.size() >= 1)
			return true;
		else
			return false;

	}
}
