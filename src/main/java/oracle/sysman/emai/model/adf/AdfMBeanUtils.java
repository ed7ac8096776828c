package oracle.sysman.emai.model.adf;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.view.util.TargetInfoViewUtil;

/**
 * Static helpers that build JMX object names for a target's ADF and MDS MBeans and check whether
 * any match on the per-request MAS connection.
 */
public class AdfMBeanUtils {
	
	private static String TARGET_PROPERTY_CELL_NAME = "cellName";
	private static String TARGET_PROPERTY_NODE_NAME = "nodeName";
	private static String TARGET_PROPERTY_SERVER_NAMES = "ServerNames";

	// ADF Config MBean
	public static final String ADFCONFIG_MBEAN_NAME = "ADFConfig";
	public static final String ADFCONFIG_MBEAN_TYPE = "ADFConfig";
	
	// ADF Connections MBean
	public static final String ADFCONNECTION_MBEAN_NAME = "ADFConnections";
	public static final String ADFCONNECTION_MBEAN_TYPE = "ADFConnections";

	// MDS Config MBean
	public static final String MDSCONFIG_MBEAN_NAME = "MDSAppConfig";
	/**
	 * The MDS config MBean shares the ADFConfig type and differs only by name.
	 */
	public static final String MDSCONFIG_MBEAN_TYPE = "ADFConfig";
	
	// MDS Runtime MBean
	public static final String MDSRT_MBEAN_NAME = "MDSAppRuntime";
	public static final String MDSRT_MBEAN_TYPE = "MDSAppRuntime";

	// BC Config MBean
	public static final String BCCONFIG_MBEAN_TYPE = "oracle.bc4j.mbean.config";

	private static final Logger _adfLog = Logger.getLogger(AdfMBeanUtils.class);

	/**
	 * Checks if the ADFConfig MBean is found for the targetName and targetType.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return true if the respective mbean is found else false
	 */
	public static boolean isAdfConfigMBeanFound(String targetName, String targetType) {
		return doesMbeanExist(getObjectName(ADFCONFIG_MBEAN_NAME, ADFCONFIG_MBEAN_TYPE,
				targetName, targetType));
	}
	
	/**
	 * Checks if the ADFConnection MBean is found for the targetName and targetType.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return true if the respective mbean is found else false
	 */
	public static boolean isAdfConnectionMBeanFound(String targetName, String targetType) {
		return doesMbeanExist(getObjectName(ADFCONNECTION_MBEAN_NAME, ADFCONNECTION_MBEAN_TYPE,
				targetName, targetType));
	}
	
	/**
	 * Checks if the BCConfig MBean is found for the targetName and targetType.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return true if the respective mbean is found else false
	 */
	public static boolean isBCConfigMBeanFound(String targetName, String targetType) {
		// The BC config MBean is matched by type alone, so no name key is put into the pattern.
		return doesMbeanExist(getObjectName(null, BCCONFIG_MBEAN_TYPE,
				targetName, targetType));
	}
	
	/**
	 * Checks if the MDSAppConfig MBean is found for the targetName and targetType.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return true if the respective mbean is found else false
	 */
	public static boolean isMDSConfigMBeanFound(String targetName, String targetType) {
		return doesMbeanExist(getObjectName(MDSCONFIG_MBEAN_NAME, MDSCONFIG_MBEAN_TYPE,
				targetName, targetType));
	}
	
	/**
	 * Checks if the MDSAppRuntime MBean is found for the targetName and targetType.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return true if the respective mbean is found else false
	 */
	public static boolean isMDSRuntimeMBeanFound(String targetName, String targetType) {
		return doesMbeanExist(getObjectName(MDSRT_MBEAN_NAME, MDSRT_MBEAN_TYPE,
				targetName, targetType));
	}
	
	/**
	 * Checks if the ADF MBeans are found.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return true if the respective mbean is found else false
	 */
	public static boolean isAdfApp(String targetName, String targetType) {			
		// Short-circuits on the first MBean found, so later queries run only when earlier ones
		// find nothing.
		return isAdfConfigMBeanFound(targetName, targetType)
				|| isAdfConnectionMBeanFound(targetName, targetType)
				|| isBCConfigMBeanFound(targetName, targetType)
				|| isMDSConfigMBeanFound(targetName, targetType)
				|| isMDSRuntimeMBeanFound(targetName, targetType);
	}


	/**
	 * Checks whether the mbean queried exists.
	 * 
	 * @param objectName Object name of the MBean to be queried
	 * @return true if the MBean exists else false
	 */
	private static boolean doesMbeanExist(ObjectName objectName) {
		// Any query failure is logged at fine level and reported as not found, so a connection
		// error reads the same as an absent MBean.
		MBeanServerConnection conn = PerRequestMASConnection.getInstance()
				.getMasConn();
		
		boolean isMbeanExist = false;
		try {
			Set<ObjectName> objSet = JMXUtil.queryObjectNames(conn, objectName);
			// A null or empty result set both mean the MBean does not exist.
			if (null != objSet && objSet.size() > 0) {
				isMbeanExist = true;
			}
		} catch (Exception emasExp) {
			_adfLog.fine("Error getting ADF app modules", emasExp);
		}
		return isMbeanExist;
	}
	
	/**
	 * The appName property read first is overwritten by the simple app name, so only the second
	 * lookup decides the result; any exception yields null.
	 */
	private static String getAppName(String targetName, String targetType) {
		try {
			String appID =  TargetUtil.getTargetProperty("appName", targetName, targetType);
			appID = TargetInfoViewUtil.getSimpleAppName(targetName, targetType);
			return appID;
		} catch (Exception e) {
			_adfLog.fine("ADFMBeanUtils getAppName():" + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Builds a pattern with keys name (when given), type, Application, the platform location keys
	 * and, when set, ApplicationVersion.
	 */
	public static ObjectName getObjectName(String name, String type, String targetName, String targetType) {
		String appID = getAppName(targetName, targetType);
		TargetInstance targetInstance = null;
		try {
			TargetManager targetManager = TargetManager.getInstance();
			// On failure targetInstance stays null and no location keys are added.
			targetInstance = targetManager.getTargetInstance(targetName, targetType);
		} catch(Exception e) {
			_adfLog.fine("ADFMBeanUtils getLocation error" + e.getMessage());
		}

		// The version comes from the current target instance, not from the targetName and
		// targetType passed in.
		String appVersion = TargetUtil.currentTargetInstance().getProperty("appVersion");
		Map<String, String> mbeanProps = new HashMap<String, String>();
		
		if (name != null) {
			mbeanProps.put("name", name);
		}
        mbeanProps.put("type", type);
		mbeanProps.put("Application", appID);
		addPlatformLocationAttributes(targetInstance, mbeanProps);
		if (appVersion != null) {
			mbeanProps.put("ApplicationVersion", appVersion);
		}
		
		ObjectName obj = JMXUtil.createObjectName(mbeanProps);
		
		return obj;
	}

	/**
	 * Returns the text before the first comma, the whole string when there is no comma, and null
	 * for null input or a leading comma. Example: "s1,s2" gives "s1", ",s2" gives null.
	 */
	public static String getFirstServerName(String serverNames) {
		String loc = null;
		if (null == serverNames) {
			return loc;
		}
		
        int i = serverNames.indexOf(",");
        if (i == -1)  {
            loc = serverNames;
        } 
        else {
        	if(i > 0) {
        		loc = serverNames.substring(0, i);
        	}
        }
		return loc;
	}
	
	/**
	 * Add the Location Attributes. Specific for WLS / WAS / JBoss
	 * @param targetInstance
	 * @param mbeanProps
	 */
	public static void addPlatformLocationAttributes(TargetInstance targetInstance, Map<String, String> mbeanProps)
	{   
		String strServerType = null;
		String serverNames = null;
		String serverName = null;
		if (targetInstance != null) {
			strServerType = targetInstance.getProperty("serverType");
			serverNames = targetInstance.getProperty (TARGET_PROPERTY_SERVER_NAMES);
			serverName = getFirstServerName (serverNames);
		}
		
		// A null server type falls through to the Location branch, so a missing target instance
		// still adds Location with a null server name.
		if (null != strServerType && !"weblogic".equals(strServerType))
	    {
	        if ("websphere".equals(strServerType))
	        {    
	        	String cell = targetInstance.getProperty(TARGET_PROPERTY_CELL_NAME);
	        	String node = targetInstance.getProperty(TARGET_PROPERTY_NODE_NAME);
	        	if(cell != null) {
	        		mbeanProps.put("cell", cell);
	        	}
	        	if(node != null) {
	        		mbeanProps.put("node",node);
	        	}
	        	// process is put even when serverName is null, unlike cell and node.
	        	mbeanProps.put("process", serverName);
	        }
	        else if (!"jboss".equals(strServerType))
	        {
	          _adfLog.finest("unknown server type found for " + targetInstance.toString());	         
	        }
	    } else {
	        mbeanProps.put("Location", serverName);
	    }
	}
}
