package oracle.sysman.as.wlsc.model.env.rg;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;

/**
 *         Providing WLSC & FMW Console hopping links for resource group and resource group template.
 */
public class ResGroupModelUtils {

	/**
	 * Get a link to access the Resource Group object from FMW Cloud Controller.
	 *
	 * @param targetName
	 *            The resource group's target name
	 * @param targetType
	 *            The resource group's target type
	 * @param handle
	 *            The JMXHandle of the resource group in question.
	 * @return The url to the resource group details page in FMW Cloud Controller, or null if FMW Cloud Controller is not installed.
	 * @throws Exception
	 */
	public static String getResourceGroupFMWCUrl(String targetName, String targetType, JMXHandle handle) throws Exception {

		if (handle == null)
			return null;

		// A null handle gives null, which the hopping-link methods treat as "try the next
		// console".
		return getResourceGroupFMWCUrl(targetName, targetType, handle.getObjectName());
	}

	/**
	 * Get a link to access the Resource Group object from FMW Cloud Controller.
	 *
	 * @param targetName
	 *            The resource group's target name
	 * @param targetType
	 *            The resource group's target type
	 * @param rgMBean
	 *            The resource group MBean's ObjectName.
	 * @return The url to the resource group details page in FMW Cloud Controller, or null if FMW Cloud Controller is not installed.
	 * @throws Exception
	 */
	public static String getResourceGroupFMWCUrl(String targetName, String targetType, ObjectName rgMBean) throws Exception {

		// The ObjectName string is passed as the target path to the console URL builder.
		if (rgMBean == null)
			return null;

		// now it is the resource group fmwc jump
		Map<String, String> extraParams = new HashMap<String, String>();
		// Opens the detail view on its "RG" tab.
		extraParams.put("selectedTab", "RG");

		String viewID = "as-wlsc-env-rg-editRG";
		// Per the documented contract, null here means that console is not installed, and the
		// caller falls back to the administration console.
		String url = ConsoleUtils.getFWLConsoleUrl(viewID, targetName, targetType, rgMBean.toString(), extraParams);

		if (url == null)
			return null;

		return url;
	}

	/**
	 * Get a link to access the Resource Group object using the WebLogic Server Administration Console.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param handle
	 *            The JMXHandle of the resource group in question.
	 * @return The url to the resource group details page in the weblogic Administration Console, or null if WebLogic Service is not
	 *         reachable
	 * @throws Exception
	 */
	public static String getResourceGroupWLSCUrl(MBeanServerConnection runtimeConn, JMXHandle handle) throws Exception {
		if (handle == null)
			return null;
		// Callers cannot tell a null handle from an unreachable server, because both return null.
		return getResourceGroupWLSCUrl(runtimeConn, handle.getObjectName());
	}

	/**
	 * Get a link to access the Resource Group object using the WebLogic Server Administration Console.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param rgMBean
	 *            The resource group MBean's ObjectName.
	 * @return The url to the resource group details page in the weblogic Administration Console, or null if WebLogic Service is not
	 *         reachable
	 * @throws Exception
	 */
	public static String getResourceGroupWLSCUrl(MBeanServerConnection runtimeConn, ObjectName rgMBean) throws Exception {
		if (rgMBean == null)
			return null;

		String wlsConsoleUrl;

		// Partition groups and domain groups have different administration console pages, chosen
		// by the scope of the ObjectName.
		if (ScopeUtil.isPartitionResource(rgMBean)) {
			wlsConsoleUrl = ConsoleUtils.getWLSAdminConsoleUrl(runtimeConn, "PartitionResourceGroupConfigGeneral", rgMBean);
		}
		else {
			wlsConsoleUrl = ConsoleUtils.getWLSAdminConsoleUrl(runtimeConn, "ResourceGroupResourceGroupConfigGeneral", rgMBean);
		}

		return wlsConsoleUrl;
	}

	/**
	 * Get a hopping-out link to a resource group, it would try any external consoles which can provide management UI for resource
	 * group resources.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param handle
	 *            The JMXHandle of the resource group resources.
	 * @return the hopping out link
	 * @throws Exception
	 */
	public static String getResourceGroupHoppingLinkUrl(MBeanServerConnection runtimeConn, String targetName, String targetType,
			JMXHandle handle) throws Exception {

		// A null handle returns null without trying either console.
		if (handle == null)
			return null;

		return getResourceGroupHoppingLinkUrl(runtimeConn, targetName, targetType, handle.getObjectName());
	}

	/**
	 * Get a hopping-out link to a resource group, it would try any external consoles which can provide management UI for resource
	 * group resources.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param rgMBean
	 *            The resource group MBean's ObjectName.
	 * @return the hopping out link
	 * @throws Exception
	 */
	public static String getResourceGroupHoppingLinkUrl(MBeanServerConnection runtimeConn, String targetName, String targetType,
			ObjectName rgMBean) throws Exception {
		// Cloud Controller is preferred; the administration console link is built only when the
		// first one yields null. A null rgMBean makes both return null.
		String url = getResourceGroupFMWCUrl(targetName, targetType, rgMBean);
		if (url == null) {
			url = getResourceGroupWLSCUrl(runtimeConn, rgMBean);
		}
		return url;
	}

	/**
	 * Get a link to access the Resource Group Template object from FMW Cloud Controller.
	 *
	 * @param targetName
	 *            The resource group's target name
	 * @param targetType
	 *            The resource group's target type
	 * @param rgtMBean
	 *            The resource group template MBean's ObjectName.
	 * @return The url to the resource group template details page in FMW Cloud Controller, or null if FMW Cloud Controller is not
	 *         installed.
	 * @throws Exception
	 */
	public static String getResourceGroupTemplateFMWCUrl(String targetName, String targetType, ObjectName rgtMBean) throws Exception {

		if (rgtMBean == null)
			return null;

		// now it is the resource group template fmwc jump
		Map<String, String> extraParams = new HashMap<String, String>();
		// The template page also opens on the "RG" tab, the same value as for groups.
		extraParams.put("selectedTab", "RG");

		// Template pages use their own view ID, distinct from the resource group one.
		String viewID = "as-wlsc-env-rt-editRT";
		String url = ConsoleUtils.getFWLConsoleUrl(viewID, targetName, targetType, rgtMBean.toString(), extraParams);

		return url;
	}

	/**
	 * Get a link to access the Resource Group Template object from FMW Cloud Controller.
	 *
	 * @param targetName
	 *            The resource group's target name
	 * @param targetType
	 *            The resource group's target type
	 * @param handle
	 *            The JMXHandle of the resource group template in question.
	 * @return The url to the resource group template details page in FMW Cloud Controller, or null if FMW Cloud Controller is not
	 *         installed.
	 * @throws Exception
	 */
	public static String getResourceGroupTemplateFMWCUrl(String targetName, String targetType, JMXHandle handle) throws Exception {
		if (handle == null) {
			return null;
		}

		return getResourceGroupTemplateFMWCUrl(targetName, targetType, handle.getObjectName());
	}

	/**
	 * Get a link to access the Resource Group Template object using the WebLogic Server Administration Console.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param rgtMBean
	 *            The resource group template MBean's ObjectName.
	 * @return The url to the resource group template details page in the weblogic Administration Console, or null if WebLogic Service
	 *         is not reachable
	 * @throws Exception
	 */
	public static String getResourceGroupTemplateWLSCUrl(MBeanServerConnection runtimeConn, ObjectName rgtMBean) throws Exception {
		if (rgtMBean == null) {
			return null;
		}
		// Template pages exist at only one administration console scope, so no partition check is
		// needed, unlike for groups.
		return ConsoleUtils.getWLSAdminConsoleUrl(runtimeConn, "ResourceTemplateConfigGeneral", rgtMBean);
	}

	/**
	 * Get a link to access the Resource Group Template object using the WebLogic Server Administration Console.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param handle
	 *            The JMXHandle of the resource group template in question.
	 * @return The url to the resource group template details page in the weblogic Administration Console, or null if WebLogic Service
	 *         is not reachable
	 * @throws Exception
	 */
	public static String getResourceGroupTemplateWLSCUrl(MBeanServerConnection runtimeConn, JMXHandle handle) throws Exception {
		if (handle == null) {
			return null;
		}
		return getResourceGroupTemplateWLSCUrl(runtimeConn, handle.getObjectName());
	}

	/**
	 * Get a hopping out link to a resource group template, it return the link to FMW Cloud Controller if it can reach it, otherwise
	 * it will generate a link to the weblogic Administration Console.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param targetName
	 *            The resource group's target name
	 * @param targetType
	 *            The resource group's target type
	 * @param rgtMBean
	 *            The resource group template MBean's ObjectName.
	 * @return the hopping out link to a resource group template in FMW Cloud Controller or in the weblogic Administration Console
	 * @throws Exception
	 */
	public static String getResourceGroupTemplateHoppingLinkUrl(MBeanServerConnection runtimeConn, String targetName,
			String targetType, ObjectName rgtMBean) throws Exception {
		// Same fallback order as for groups: Cloud Controller first, then the administration
		// console.
		String url = getResourceGroupTemplateFMWCUrl(targetName, targetType, rgtMBean);
		if (url == null) {
			url = getResourceGroupTemplateWLSCUrl(runtimeConn, rgtMBean);
		}
		return url;
	}

	/**
	 * Get a hopping out link to a resource group template, it return the link to FMW Cloud Controller if it can reach it, otherwise
	 * it will generate a link to the weblogic Administration Console.
	 *
	 * @param runtimeConn
	 *            Handle to access the runtime engine (DomainRuntimeServiceMBean)
	 * @param targetName
	 *            The resource group's target name
	 * @param targetType
	 *            The resource group's target type
	 * @param jmxHandle
	 *            The JMXHandle of the resource group template in question.
	 * @return the hopping out link to a resource group template in FMW Cloud Controller or in the weblogic Administration Console
	 * @throws Exception
	 */
	public static String getResourceGroupTemplateHoppingLinkUrl(MBeanServerConnection runtimeConn, String targetName,
			String targetType, JMXHandle jmxHandle) throws Exception {
		// Checked up front so neither console is queried for a missing handle.
		if (jmxHandle == null) {
			return null;
		}
		String url = getResourceGroupTemplateFMWCUrl(targetName, targetType, jmxHandle.getObjectName());
		if (url == null) {
			url = getResourceGroupTemplateWLSCUrl(runtimeConn, jmxHandle.getObjectName());
		}
		return url;
	}

	/**
	 * Provide the hoping-out link hint message, indicating which system the link is going to jump to, FMWC or WLSC.
	 * 
	 * @param isFMWCAvailable
	 * @return the hint message.
	 */
	public static String getRgHoppingLinkHintMsg(boolean isFMWCAvailable) {
		if (isFMWCAvailable) {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "link.to.fwmc.rg");
		}
		else {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "link.to.wlsc.rg");
		}
	}

	/**
	 * Provide the hoping-out link hint message, indicating which system the link is going to jump to, FMWC or WLSC.
	 * 
	 * @param isFMWCAvailable
	 * @return the hint message.
	 */
	public static String getRgtHoppingLinkHintMsg(boolean isFMWCAvailable) {
		if (isFMWCAvailable) {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "link.to.fwmc.rt");
		}
		else {
			return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.rt.ResourceGroupMsg", "link.to.wlsc.rt");
		}
	}

}
