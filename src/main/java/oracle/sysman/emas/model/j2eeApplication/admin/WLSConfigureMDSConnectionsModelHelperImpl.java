/*
 * Resolves, for a WebLogic application target, the application name, version and server and the
 * matching MDS MBean names, all at construction, and serves them through the helper interface. The
 * constructor runs _init, which reads the application's object name from target properties and
 * queries that MBean for its name and version. It falls back to target properties for any missing
 * value, then queries for the MDS config and runtime beans. The getters only return what _init
 * stored, so when _init stops early the fields set later remain null. The pre- and post-action
 * hooks do nothing.
 */
package oracle.sysman.emas.model.j2eeApplication.admin;

import java.util.Iterator;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.mds.lcm.client.MDSAppInfo;
import oracle.mds.lcm.client.MetadataTransferManager;
import oracle.mds.lcm.client.TargetInfo;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class WLSConfigureMDSConnectionsModelHelperImpl implements
		ConfigureMDSConnectionsModelHelper {

	/**
	 * Logger
	 */
	private static final Logger s_log = Logger.getLogger(WLSConfigureMDSConnectionsModelHelperImpl.class);


	private String m_serverName;
	private String m_appName;
	private String m_appVersion;
	private ObjectName m_mdsCfgObjName;
	private ObjectName m_runtimeObjName;

	public WLSConfigureMDSConnectionsModelHelperImpl(
			MBeanServerConnection conn, String targetName,
			String targetType) throws Exception {
		_init(conn, targetName, targetType);

	}
	private boolean _init(MBeanServerConnection conn, String targetName,
			String targetType) throws Exception {
		try {
			String appObjectNameStr =
					TargetUtil.getTargetProperty("appObjectName", targetName,
							targetType);

			// appObjectName is preferred, and ObjectName is the fallback property. If both are
			// absent, the ObjectName constructor below throws and the exception reaches the
			// caller.
			if (appObjectNameStr == null)
				appObjectNameStr =
						TargetUtil.getTargetProperty("ObjectName", targetName,
								targetType);

			if (s_log.isFineEnabled()) {
				s_log.fine("appObjectNameStr = " + appObjectNameStr);
				s_log.fine("targetName = " + targetName);
				s_log.fine("targetType = " + targetType);
			}


			ObjectName appObjectName = new ObjectName(appObjectNameStr);

			// The server comes from the object name's Location key, so Location=server1 gives
			// server1. ServerNames is used only when that key is empty.
			m_serverName = appObjectName.getKeyProperty("Location");

			AttributeList atList =
					conn.getAttributes(appObjectName,
							new String[] { "ApplicationName", "VersionIdentifier" });
			// Only a list of exactly two attributes is used, read in request order as name then
			// version. Otherwise both stay null and fall back to target properties.
			if(atList != null && atList.size() == 2) {
				m_appName = (String)((Attribute)atList.get(0)).getValue();
				m_appVersion = (String)((Attribute)atList.get(1)).getValue();
			}

			if (m_appName == null || m_appName.length() == 0)
				m_appName = TargetUtil.getTargetProperty("appName", targetName, targetType);
			if (m_appVersion == null || m_appVersion.length() == 0)
				m_appVersion = TargetUtil.getTargetProperty("appVersion", targetName, targetType);
	
			// check server name
			if (m_serverName == null || m_serverName.length() == 0)
				m_serverName = TargetUtil.getTargetProperty("ServerNames", targetName, targetType);
	
			// The trailing ",*" makes this a JMX property-list pattern, so beans with extra keys
			// such as ApplicationVersion still match on Application and Location alone.
			String configMbeanName =
					MDS_CONFIG_MBEAN_NAME + ",Application=" + m_appName +
					",Location=" + m_serverName + ",*";
	
			Set configMbean =
					conn.queryNames(new ObjectName(configMbeanName), null);
	
			if (configMbean == null || configMbean.size() == 0) {
				if (s_log.isLoggable(Level.INFO))
					s_log.info("No MDS MBean found, Application does not use MDS");
				return false;
			}
	

			// With several candidates, the first one in set iteration order whose
			// ApplicationVersion equals or is contained in the app version is chosen, so for app
			// version 1.1 a candidate with version 1 also matches. A single candidate is taken
			// without any version check.
			if (configMbean.size() > 1) {
				// pick the mbean whose version matches the application version
				Iterator iter = configMbean.iterator();
				while (iter.hasNext()) {
					ObjectName oName = (ObjectName)iter.next();
					String appVersion = oName.getKeyProperty("ApplicationVersion");
					if (m_appVersion == null ||
							appVersion == null ||
							(!m_appVersion.contains(appVersion) && !m_appVersion.equals(appVersion))) {
						continue;
					} else {
						m_mdsCfgObjName = oName;
						break;
					}
				}
			} else
				m_mdsCfgObjName = (ObjectName)configMbean.iterator().next();
	
			// Null here means there were several candidates and none matched, so no config bean is
			// chosen and no runtime lookup happens.
			if (m_mdsCfgObjName == null) {
				if (s_log.isLoggable(Level.INFO))
					s_log.info("Found multiple mbeans matching the pattern. Do not know which one to use");
				return false;
			}
	
			// Runtime
			String runtimeMbeanName =
					MDS_APP_RUNTIME_MBEAN + ",Application=" + m_appName +
					",Location=" + m_serverName + ",*";
	
			Set appRuntimeMbean =
					conn.queryNames(new ObjectName(runtimeMbeanName), null);
	
			if (appRuntimeMbean == null || appRuntimeMbean.size() == 0) {
				if (s_log.isLoggable(Level.INFO))
					s_log.info("No MDS App Runtime MBean found, Application does not use MDS");
				return false;
			}
	
			// The runtime bean is chosen by the same version rule. If none matches,
			// m_runtimeObjName stays null and _init still returns true.
			if (appRuntimeMbean.size() > 1) {
				Iterator iter = appRuntimeMbean.iterator();
				while (iter.hasNext()) {
					ObjectName oName = (ObjectName)iter.next();
					String appVersion =
						oName.getKeyProperty("ApplicationVersion");
					if (m_appVersion == null ||
							appVersion == null ||
							(!m_appVersion.contains(appVersion) && !m_appVersion.equals(appVersion)))
						continue;
					else {
						m_runtimeObjName = oName;
						break;
					}
				}
			} else
				m_runtimeObjName =
						(ObjectName)appRuntimeMbean.iterator().next();
	
            
		} catch (Exception e) {
			throw e;
		}
		
		return true;
	}
	
	@Override
	public String getApplicationName() {
		return m_appName;
	}

	@Override
	public String getApplicationVersion() {
		return m_appVersion;
	}

	@Override
	public ObjectName getMDSAppConfigMBean() {
		return m_mdsCfgObjName;
	}

	@Override
	public ObjectName getMDSAppRuntimeMBean() {
		return m_runtimeObjName;
	}

	@Override
	public TargetInfo getTargetInfo() {
		// A new TargetInfo is built from the resolved server name on every call.
		return new TargetInfo(m_serverName);
	}

	@Override
	public MDSAppInfo getMDSAppInfo() {
		String appName = getApplicationName();
		String version = getApplicationVersion();

		// A blank or whitespace-only version selects the name-only constructor, so a version of "
		// " yields new MDSAppInfo(appName).
		if (version == null || version.trim().length() == 0)
			return new MDSAppInfo(appName);

		return new MDSAppInfo(appName, version);
	}

	@Override
	public MetadataTransferManager getMetadataTransferManager(
			MBeanServerConnection conn) {
		MetadataTransferManager.ASPlatform asPlatform = MetadataTransferManager.ASPlatform.WEBLOGIC;
		// Each call creates a new manager bound to the given connection and the WebLogic platform.
		// Nothing is cached.
		MetadataTransferManager mtm = new MetadataTransferManager(conn, asPlatform);
		return mtm;
	}

	/**
	 * Both hooks have empty bodies, so callers can invoke them unconditionally.
	 */
	@Override
	public void doPreAction() throws Exception {
	}

	@Override
	public void doPostAction() {
	}

}
