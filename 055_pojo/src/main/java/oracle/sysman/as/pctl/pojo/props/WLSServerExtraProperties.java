/*
 * Builds the extra-properties string for a job that starts or stops a WebLogic admin or managed
 * server target. It reads job inputs from the inherited extraInput map and target properties
 * through the inherited connection. getExtraProperties picks a default script, the custom script
 * or node manager from the start/stop option. Blank properties of a managed server are filled from
 * its admin server target. Node manager details and a WLST location are added only when node
 * manager is chosen. Exceptions other than EMSystemException are wrapped in one.
 */
package oracle.sysman.as.pctl.pojo.props;

import java.io.File;
import java.sql.Connection;
import java.util.Map;

import oracle.sysman.as.pctl.pojo.util.PCSPojoConstants;
import oracle.sysman.as.pctl.pojo.util.PCSPojoSqlUtil;
import oracle.sysman.as.pctl.pojo.util.PCSPojoUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Builds target sepecific Extra Properties. This takes care of the
 * extraoroperties specific to WebLogic AdminServer or the Manged server.
 * 
 *
 */
public class WLSServerExtraProperties extends AbstractTargetProperties {

	public WLSServerExtraProperties(String target, String type, Connection connection) {
		super(target, type, connection);
	}

	@Override
	public String getExtraProperties() {
		// The three Boolean entries are unboxed into primitives, so each key must be present in
		// extraInput.
		String action = (String) extraInput.get(PCSPojoConstants.ACTION_ID);
		String startStopOption = (String) extraInput.get(PCSPojoConstants.START_STOP_OPTION);
		String customScript = (String) extraInput.get(PCSPojoConstants.CUSTOM_SCRIPT);
		boolean isNodeManagerConfigured = (Boolean) extraInput.get(PCSPojoConstants.NODE_MANAGER_CONFIGIURED);
		boolean isLocalAgentInstalled = (Boolean) extraInput.get(PCSPojoConstants.LOCAL_AGENT_INSTALLED);
		String javaOptions = (String) extraInput.get(PCSPojoConstants.JAVA_OPTIONS);
		boolean invokedFromAPI = (Boolean) extraInput.get(PCSPojoConstants.INVOKED_FROM);

		// The normalized action is compared below with the literals "start" and "shutdown".
		action = PCSPojoUtil.getActionIdForCoomand(action);

		// These checks only log an error; the method carries on and still builds the properties.
		if (PCSPojoConstants.VIA_ADMIN_SERVER.equals(startStopOption)) {
			if (!isNodeManagerConfigured)
				s_log.error("Node manager is not configured for target " + target + ":" + type);
		} else {
			if (!isLocalAgentInstalled)
				s_log.error("Local Agent is not configured for target " + target + ":" + type);
		}

		String objectName = getTargetProperty(conn, target, type, "ObjectName", true);
		// Commas become semicolons, so an object name such as "a=1,b=2" is written as "a=1;b=2".
		objectName = objectName.replace(",", ";");
		StringBuffer propBuff = new StringBuffer();
		appendPropertyValue(propBuff, "CompName", objectName);
		appendPropertyValue(propBuff, PCSPojoConstants.START_STOP_OPTION, startStopOption);

		// The custom script is kept as given unless the default-script option replaces it below.
		String startStopScript = customScript;

		try {
			// An admin server is its own admin target; a managed server looks up its admin server
			// so that blank properties can be read from it.
			boolean isAdminServer = ProcessControlHelper.isAdminServer(target, type, conn);
			String adminTarget = null;
			if (isAdminServer)
				adminTarget = target;
			else
				adminTarget = ProcessControlHelper.getAdminServerTargetName(target, type, conn);

			String oracleHome = getWlsPropertyValue(conn, target, type, adminTarget, "OracleHome");
			String mwHome = getWlsPropertyValue(conn, target, type, adminTarget, "MiddlewareHome");
			String weblogicHome = getWlsPropertyValue(conn, target, type, adminTarget, "WebLogicHome");
			String domainHome = getWlsPropertyValue(conn, target, type, adminTarget, "DOMAIN_HOME");
			String serviceURL = getWlsPropertyValue(conn, target, type, adminTarget, "serviceURL");
			String adminURL = getAdminURL(conn, adminTarget);
			String serverName = getTargetProperty(conn, target, type, "ServerNames", false);
			String os = getTargetProperty(conn, target, type, "orcl_gtp_os", false);
			// Only the node manager option sets this at first; the admin server option can set it
			// to true below.
			boolean useNodeManager = startStopOption.equals(PCSPojoConstants.VIA_NODE_MANAGER);
			if (startStopOption.equals(PCSPojoConstants.VIA_DEFAULT_SCRIPT)) {
				if (isAdminServer) {
					startStopScript = getAdminServerStartStopCommand(action, os, domainHome, adminURL);
				} else {
					startStopScript = getDefaultStartStopCommand(action, os, domainHome, serverName, adminURL);
				}
			} else if (startStopOption.equals(PCSPojoConstants.VIA_ADMIN_SERVER) && (invokedFromAPI)) { // check for
																										// API calls ONLY
				if (isAdminServer && !(action.equals("shutdown")))
					useNodeManager = true; // non-shutdown command for AdminServer, use NM instead
				else {
					// When the AdminServer is down, fall back to the node manager.
					if (ProcessControlHelper.isAdminServerDown(adminTarget, conn))
						useNodeManager = true;
				}
			}

			appendPropertyValue(propBuff, PCSPojoConstants.USE_NODE_MANAGER, String.valueOf(useNodeManager));
			if (useNodeManager) {
				Map<String, String> nmProps = PCSPojoSqlUtil.getNodeManagerProperties(target, type, conn);
				// An empty result fails the job here; the catch below rethrows this
				// EMSystemException unchanged.
				if (nmProps.isEmpty()) {
					String errorMessage = PCSPojoUtil.getMessage("NM_PROPS_MISSING_FOR_TARGET", new Object[] { target });
					LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
					throw new EMSystemException(MessageType.ERROR, conciseMesage, null, null);// no detailed message
				}
				appendPropertyValue(propBuff, "nmHost", nmProps.get("nmHost"));
				appendPropertyValue(propBuff, "nmPort", nmProps.get("nmPort"));
				appendPropertyValue(propBuff, "nmType", nmProps.get("nmType"));
				appendPropertyValue(propBuff, "machinename", nmProps.get("machinename"));
				// The domain name is the text after the last "/", e.g. "/u01/domains/base_domain"
				// gives "base_domain"; with no "/", lastIndexOf returns -1 and the whole string is
				// kept.
				appendPropertyValue(propBuff, "domainName", domainHome.substring(domainHome.lastIndexOf("/") + 1));
				String wlstloc = getWlstLocation(weblogicHome, isLocalAgentInstalled);
				appendPropertyValue(propBuff, PCSPojoConstants.WLST_LOC, wlstloc);
			}
			appendPropertyValue(propBuff, "domainHome", domainHome);
			appendPropertyValue(propBuff, "serviceURL", serviceURL);
			appendPropertyValue(propBuff, "WeblogicHome", weblogicHome);
			appendPropertyValue(propBuff, PCSPojoConstants.START_STOP_SCRIPT, startStopScript);
			appendPropertyValue(propBuff, "OracleHome", oracleHome);
			appendPropertyValue(propBuff, "MiddlewareHome", mwHome);
			appendPropertyValue(propBuff, "isAdminServer", String.valueOf(isAdminServer));
			// Spaces become "&", e.g. "-Xms512m -Xmx1g" is written as "-Xms512m&-Xmx1g"; null is
			// written as an empty value.
			appendPropertyValue(propBuff,PCSPojoConstants.JAVA_OPTIONS, (javaOptions==null?"":javaOptions.replaceAll(" ", "&")));
		} catch (Exception ee) {
			s_log.error("Failed to get default start/stop script WebLogic J2ee Server : " + ee.getMessage(), ee);
			// EMSystemException is rethrown as-is so its own message is kept; any other exception
			// is wrapped with a target-specific message and kept as the cause.
			if (ee instanceof EMSystemException)
				throw (EMSystemException) ee;
			else {
				String errorMessage = PCSPojoUtil.getMessage("WEBLOGIC_SERVER_PROPS_MISSING",
						new Object[] { target });
				LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
				throw new EMSystemException(MessageType.ERROR, conciseMesage, null, ee);
			}
		}
		s_log.debug("FusionMiddlewareProcessControl Job WLS Server Extra Target Properties: " + propBuff.toString());
		return propBuff.toString();
	}

	@Override
	public String getFlagType() {
		return "weblogic";
	}

	/**
	 * Returns the target's own property, or, when that is null or blank, the same property read
	 * for the admin target with the same target type.
	 */
	private String getWlsPropertyValue(Connection conn, String target, String type, String adminTarget,
			String propName) {
		String propValue = getTargetProperty(conn, target, type, propName, false);
		if (propValue == null || propValue.trim().equals(""))
			propValue = getTargetProperty(conn, adminTarget, type, propName, false);
		return propValue;
	}

	private String getAdminURL(Connection conn, String adminTarget) {
		String[] hostPortProtocol = ProcessControlHelper.getAdminServerHostPortProtocol(conn, adminTarget);
		String adminURL = hostPortProtocol[2] + "://" + hostPortProtocol[0] + ":" + hostPortProtocol[1];
		return adminURL;
	}

	/**
	 * Picks ".cmd" when os starts with "MSWin" or "Win", otherwise ".sh". Any action other than
	 * "start" yields the stop script, e.g. domainHome "/d" with "stop" gives
	 * "/d/bin/stopWebLogic.sh".
	 */
	private String getAdminServerStartStopCommand(String action, String os, String domainHome, String adminURL) {
		String fileExt = ".sh";

		if ((os != null && ((os.startsWith("MSWin")) || (os.startsWith("Win")))))
			fileExt = ".cmd";

		StringBuffer command = new StringBuffer(domainHome);
		command.append("/bin/");

		if (action.equals("start")) {
			command.append("startWebLogic");
		} else {
			command.append("stopWebLogic");
		}
		command.append(fileExt);
		return command.toString();
	}

	private String getDefaultStartStopCommand(String action, String os, String domainHome, String serverName,
			String adminURL) {
		String fileExt = ".sh";

		if ((os != null && ((os.startsWith("MSWin")) || (os.startsWith("Win")))))
			fileExt = ".cmd";

		if (action.equals("start"))
			return domainHome + "/bin/startManagedWebLogic" + fileExt + " " + serverName + " " + adminURL;
		else
			return domainHome + "/bin/stopManagedWebLogic" + fileExt + " " + serverName + " " + adminURL;
	}

	/**
	 * With a local agent, WLST comes from the target's WebLogic home. Without one, this JVM's
	 * system properties are used: "oracle.home" directly, else the parent of "weblogic.home" or
	 * "wls.home". For example, weblogic.home "/opt/wls/server" gives "/opt/wls/common/bin/".
	 */
	private String getWlstLocation(String weblogicHome, boolean isLocalAgentInstalled) {
		String wlstloc = weblogicHome + "/common/bin/";
		if (!isLocalAgentInstalled) {
			String omsOracleHome = System.getProperty("oracle.home");
			if (omsOracleHome == null) {
				omsOracleHome = System.getProperty("weblogic.home");
				if (omsOracleHome == null) {
					omsOracleHome = System.getProperty("wls.home");
				}
				omsOracleHome = new File(omsOracleHome).getParent();
			}
			wlstloc = omsOracleHome + "/common/bin/";
		}
		return wlstloc;
	}
}
