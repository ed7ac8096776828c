/*
 * Static helpers for a WSM policy console that find the WebLogic and Oracle J2EE config MBeans
 * behind a policy subject, read their attributes and classify subjects by stack type. For a
 * target, the server and application runtime names come from its TargetManager properties. They
 * are spliced into ObjectName pattern strings, which are resolved against the thread-local MBean
 * server connection from PolicyAccessUtil. Lookup failures are logged and swallowed: name lookups
 * yield empty strings and attribute reads yield null. The PolicySubjectInfo overloads unpack the
 * subject's names and return null when the subject is null.
 */
package oracle.sysman.emas.model.wsm.policy;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsm.WsmSubjectResourcePattern;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsm.policy.external.PolicyAccessUtil;
import oracle.sysman.emas.model.wsmmt.model.attachment.stack.PolicyStackTypeHandler;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * Util class for WSM policy console
 */
public class WSMPolicyUtil {
	public static final String CONFIRMATIONAN_YES = "yes";

	public static final String MBEAN_KEY_SERVER_LOCATION = "Location";
	public static final String MBEAN_KEY_NAME = "name";
	public static final String MBEAN_KEY_PORT = "port";
	/**
	 * ObjectName key properties are case-sensitive, so these two spellings are distinct keys and a
	 * lookup by one does not match the other.
	 */
	public static final String MBEAN_KEY_TYPE1 = "Type";
	public static final String MBEAN_KEY_TYPE2 = "type";
	public static final String MBEAN_KEY_J2EE_TYPE = "j2eeType";
	public static final String MBEAN_KEY_APP_RUNTIME = "ApplicationRuntime";

	public static final String MBEAN_KEY_APP = "Application";
	public static final String MBEAN_KEY_J2EEAPP = "J2EEApplication";

	public static final String TYPE_WSEE_PORT_RUNTIME = "WseePortRuntime";
	public static final String TYPE_WSEE_PORT_CONFIG_RUNTIME = "WseePortConfigurationRuntime";
	public static final String TYPE_JAXRS_APP_RUNTIME = "JaxRsApplicationRuntime";
	public static final String TYPE_DEFAULT_APP_RUNTIME = "DEFAULT";

	public static final String NONE_CONSTRAINT_EXPR = "None";

	public static final String MBEAN_J2EEE_CONFIG_PREFIX = "oracle.j2ee.config";

	public static final String OWSM_MBEAN_STARTWITH = "oracle.wsm.metadata";

	public static final String SOA_DOMAIN = "oracle.soa.config";

	public static final String TYPE_SCA_COMPOSITE = "SCAComposite";

	public static final String TYPE_POLICY_APP = "PolicyApplication";

	public static final String MBEAN_ATTR_CALLBACK = "callback";

	public static final String WSDL_ATTR_WSDL_URI = "WSDLURI";

	public static final String WSDL_ATTR_ADDRESS_URL = "AddressUrl";

	public static final String WSDL_ATTR_LOCATION = "Location";

	public static final String MBEAN_ATTR_SERVICE_NAME = "ServiceName";

	public static final String MBEAN_ATTR_PORT = "name";

	public static final String MBEAN_KEY_PORT_COMPOSITE_DATA = "Port";

	public static final String MBEAN_ATTR_PORT_NAME = "portName";
	public static final String KEY_NAMESPACE_URI = "namespaceURI";

	public static final int LENGTH_DESCRIPTION_TRUNCATE_AT = 30;

	public static enum PolicySetStatus {
		SECURE, UNSECURE, INVALID
	}

	/**
	 * Ranks policy category keys for ordering, with "ALL" at 0 ahead of every real category; the
	 * map is public, mutable and shared by every caller.
	 */
	public static Map<String, Integer> policyCategoryOrder = new HashMap<String, Integer>();
	static {
		policyCategoryOrder.put("ALL", 0);
		policyCategoryOrder.put("POL_CATEGORY_SECURITY", 1);
		policyCategoryOrder.put("POL_CATEGORY_MTOM", 2);
		policyCategoryOrder.put("POL_CATEGORY_WSRM", 3);
		policyCategoryOrder.put("POL_CATEGORY_ADDRESSING", 4);
		policyCategoryOrder.put("POL_CATEGORY_MANAGEMENT", 5);
		policyCategoryOrder.put("POL_CATEGORY_WSTX", 6);
		policyCategoryOrder.put("POL_CATEGORY_CONFIG", 7);
		policyCategoryOrder.put("POL_CATEGORY_WSSOAPJMS", 8);

	}

	/**
	 * Hands out the shared map itself, so a change made through the result is seen by every later
	 * caller.
	 */
	public static Map<String, Integer> getPolicyOrderMap() {
		return policyCategoryOrder;
	}

	/**
	 * Looks up the localized label for a category key in the WsmMsg bundle for the client locale;
	 * an empty or null key returns null, and a key absent from the bundle makes getString throw
	 * MissingResourceException.
	 */
	public static String getPolicyCategory(String categoryId) {
		String category = null;
		ResourceBundle wsmBundle = null;

		wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(),
				AdfUtil.getClientLocale());
		if (wsmBundle != null && !PolicyAccessUtil.isStringEmpty(categoryId)) {
			category = wsmBundle.getString(categoryId);
		}
		return category;
	}

	public static ObjectName getWebLogicWSPortMbean(String targetType,
			String targetName, String webServiceName, String subjectName) {
		// The trailing ",*" makes this a property-list pattern, so MBeans carrying extra keys
		// still match; the server name fills both ServerRuntime and Location, which means the
		// target is looked up twice.
		String queryString = "com.bea:ServerRuntime="
				+ getServerNameForJeeAppTarget(targetType, targetName)
				+ ",ApplicationRuntime="
				+ getAppRuntimeNameForJeeAppTarget(targetType, targetName)
				+ ",Location="
				+ getServerNameForJeeAppTarget(targetType, targetName)
				+ ",Type="
				+ TYPE_WSEE_PORT_RUNTIME
				+ ",WseeRuntime="
				+ webServiceName
				+ ",Name=" + subjectName + ",*";

		return Util.getObjectName(
				PolicyAccessUtil.getThreadLocalMasConn(), queryString);

	}

	/**
	 * Delegates to the four-argument lookup, passing its first two parameters through in the order
	 * they arrive.
	 */
	public static ObjectName getWebLogicWSPortMbean(String targetName,
			String targetType, PolicySubjectInfo policySubjectInfo) {

		ObjectName objectName = null;
		if (policySubjectInfo != null) {
			objectName = getWebLogicWSPortMbean(targetName, targetType,
					policySubjectInfo.getWebServiceName(),
					policySubjectInfo.getName());
		}
		return objectName;
	}

	/**
	 * Reads the target's "ServerNames" property; on any exception it logs at severe and returns an
	 * empty string, so callers still build a query, just with an empty server key such as
	 * "Location=,".
	 */
	public static String getServerNameForJeeAppTarget(String targeType,
			String targetName) {
		TargetInstance inst = null;
		String serverName = null;

		try {
			inst = TargetManager.getInstance().getTargetInstance(targetName,
					targeType);
			serverName = inst.getProperties().getValue("ServerNames");
		} catch (Exception e) {
			Util.getLogger().severe(
					"Not able to get server name for target" + targetName, e);
			return "";
		}
		return serverName;
	}

	/**
	 * Parses the target's "RuntimeObjectName" property as an ObjectName and returns its "Name"
	 * key. For example, "com.bea:Name=myApp,Type=ApplicationRuntime" yields "myApp". A malformed
	 * value or any other failure is logged at info and gives an empty string.
	 */
	public static String getAppRuntimeNameForJeeAppTarget(String targeType,
			String targetName) {
		TargetInstance inst = null;
		String appName = null;

		try {
			inst = TargetManager.getInstance().getTargetInstance(targetName,
					targeType);
			String runtimeObjectName = inst.getProperties().getValue(
					"RuntimeObjectName");

			ObjectName runtimeObject = new ObjectName(runtimeObjectName);
			appName = runtimeObject.getKeyProperty("Name");
		} catch (Exception e) {
			Util.getLogger().info(
					"Not able to get application name for target " + targetName,
					new Object[] { e });
			return "";
		}

		return appName;
	}

	/**
	 * The attribute must be a String, or the cast throws ClassCastException; a null attribute
	 * returns null.
	 */
	public static String getAttributeName(ObjectName objectName,
			String attrName) {
		String attributeName = null;
		Object attributeObject = getAttributeNameObject(objectName, attrName);
		if (attributeObject != null) {
			attributeName = (String) attributeObject;
		}
		return attributeName;
	}

	/**
	 * Returns null when the ObjectName is null, when no thread-local connection is set, or when
	 * getAttribute throws, in which case the failure is logged at info.
	 */
	public static Object getAttributeNameObject(ObjectName objectName,
			String attrName) {
		MBeanServerConnection masConn = null;

		Object attribute = null;
		masConn = PolicyAccessUtil.getThreadLocalMasConn();
		if (objectName != null && masConn != null) {
			try {
				attribute = masConn.getAttribute(objectName, attrName);
			} catch (Exception e) {
				Util.getLogger().info(
						"Getting attribtue name failed for attribtue ->"
								+ attrName, new Object[] { e });
			}

		}
		return attribute;
	}

	/**
	 * Builds the pattern over the thread-local connection; an empty or null pattern returns null
	 * without touching the connection.
	 */
	public static WsmSubjectResourcePattern getWsmSubjectResourcePattern(
			String resourcePattern) {
		WsmSubjectResourcePattern wsmSubjectResourcePattern = null;

		if (!PolicyAccessUtil.isStringEmpty(resourcePattern)) {

			wsmSubjectResourcePattern = new WsmSubjectResourcePattern(
					PolicyAccessUtil.getThreadLocalMasConn(), resourcePattern);

		}
		return wsmSubjectResourcePattern;
	}

	/**
	 * Returns the web service port config MBean, falling back to the
	 * provider port config MBean when none is found.
	 */
	public static ObjectName getWSPortMbean(String targetType,
			String targetName, String webServiceName, String subjectName,
			String appName) {
		ObjectName result = null;

		// The web service name is quoted in the pattern, so a value containing commas or equals
		// signs stays a single key value; this first query has no Application key.
		String queryString = "oracle.j2ee.config:J2EEApplication="
				+ getAppRuntimeNameForJeeAppTarget(targetType, targetName)
				+ ",Location="
				+ getServerNameForJeeAppTarget(targetType, targetName)
				+ ",type=WebServicesConfig.WebServiceConfig.WebServicePortConfig,wsconfigtype=WebServicePortConfig,WebServicesConfig.WebServiceConfig=\""
				+ webServiceName + "\",name=" + subjectName + ",*";

		result = Util.getObjectName(PolicyAccessUtil.getThreadLocalMasConn(),
				queryString);

		if (result == null) {
			// The fallback query adds Application=appName and switches the type and wsconfigtype
			// to ProviderPortConfig, while keeping the same quoted web service name and subject
			// name.
			queryString = "oracle.j2ee.config:J2EEApplication="
					+ getAppRuntimeNameForJeeAppTarget(targetType, targetName)
					+ ",Location="
					+ getServerNameForJeeAppTarget(targetType, targetName)
					+ ",Application="
					+ appName
					+ ",type=WebServicesConfig.ProviderConfig.ProviderPortConfig,wsconfigtype=ProviderPortConfig,WebServicesConfig.WebServiceConfig=\""
					+ webServiceName + "\",name=" + subjectName + ",*";

			result = Util.getObjectName(
					PolicyAccessUtil.getThreadLocalMasConn(), queryString);
		}

		return result;

	}

	public static ObjectName getWSPortMbean(String targetType,
			String targetName, PolicySubjectInfo policySubjectInfo) {
		ObjectName result = null;
		if (policySubjectInfo != null) {
			result = getWSPortMbean(targetType, targetName,
					policySubjectInfo.getWebServiceName(),
					policySubjectInfo.getName(),
					policySubjectInfo.getAppName());
		}
		return result;
	}

	/**
	 * Matches a client port by its WseePortConfigurationRuntime key, which holds the port name,
	 * and by the subject name in the Name key, under the target's server and application runtime.
	 */
	public static ObjectName getWebLogicClientPortMbean(String targetType,
			String targetName, String subjectName, String portName) {
		ObjectName result = null;

		String queryString = "com.bea:ServerRuntime="
				+ getServerNameForJeeAppTarget(targetType, targetName)
				+ ",ApplicationRuntime="
				+ getAppRuntimeNameForJeeAppTarget(targetType, targetName)
				+ ",Location="
				+ getServerNameForJeeAppTarget(targetType, targetName)
				+ ",Type=WseePortConfigurationRuntime,WseePortConfigurationRuntime="
				+ portName + ",Name=" + subjectName + ",*";

		result = Util.getObjectName(
				PolicyAccessUtil.getThreadLocalMasConn(), queryString);

		return result;

	}

	public static ObjectName getWebLogicClientPortMbean(String targetType,
			String targetName, PolicySubjectInfo policySubjectInfo) {
		ObjectName result = null;
		if (policySubjectInfo != null) {
			result = getWebLogicClientPortMbean(targetType, targetName,
					policySubjectInfo.getName(),
					policySubjectInfo.getPortName());
		}
		return result;
	}

	/**
	 * Unlike the port lookups, this pattern has no Location key: it matches a
	 * JaxRsApplicationRuntime by server, application runtime and subject name only.
	 */
	public static ObjectName getJaxRsApplicationMbean(String targetType,
			String targetName, String subjectName) {
		ObjectName result = null;

		String queryString = "com.bea:ServerRuntime="
				+ getServerNameForJeeAppTarget(targetType, targetName)
				+ ",ApplicationRuntime="
				+ getAppRuntimeNameForJeeAppTarget(targetType, targetName)
				+ ",Type=" + TYPE_JAXRS_APP_RUNTIME + ",Name=" + subjectName
				+ ",*";

		result = Util.getObjectName(
				PolicyAccessUtil.getThreadLocalMasConn(), queryString);

		return result;

	}

	public static ObjectName getJaxRsApplicationMbean(String targetType,
			String targetName, PolicySubjectInfo policySubjectInfo) {
		ObjectName result = null;
		if (policySubjectInfo != null) {
			result = getJaxRsApplicationMbean(targetType, targetName,
					policySubjectInfo.getName());
		}
		return result;
	}

	/**
	 * Tries the primary key first and falls back only when its value is null or empty. For
	 * example, on an ObjectName with "type=X" but no "Type" key, asking for "Type" with fallback
	 * "type" gives "X". A null ObjectName returns null.
	 */
	public static String getKeyPropertyWithFallBack(ObjectName mbeanObjectName,
			String attrKey, String fallBackAttrKey) {
		String attrValue = null;
		if (mbeanObjectName != null) {
			attrValue = mbeanObjectName.getKeyProperty(attrKey);
			attrValue = PolicyAccessUtil.isStringEmpty(attrValue) ? mbeanObjectName
					.getKeyProperty(fallBackAttrKey) : attrValue;
		}
		return attrValue;
	}

	/**
	 * Wraps an old-model policy in the new Policy type; a null input gives null instead of an
	 * empty Policy.
	 */
	public static Policy getPolicyFromOldWSMMTPolicy(
			oracle.sysman.emas.model.wsmmt.node.Policy oldWSMMTPolicy) {
		Policy policy = null;
		if (oldWSMMTPolicy != null) {
			policy = new Policy(oldWSMMTPolicy);
		}
		return policy;
	}

	/**
	 * getStackType never returns null, because it defaults to "NONE", so the equals call cannot
	 * fail on a null subject.
	 */
	public static boolean isOSBSubjectType(PolicySubjectInfo policySubjectInfo) {
		return getStackType(policySubjectInfo).equals("OSB");
	}

	/**
	 * The string overloads treat a null or empty stack type as no match rather than throwing.
	 */
	public static boolean isOSBSubjectType(String stackType) {
		boolean isOSBSubjectType = false;
		if (!PolicyAccessUtil.isStringEmpty(stackType)) {
			isOSBSubjectType = stackType.equals("OSB");
		}
		return isOSBSubjectType;
	}

	public static boolean isESSSubjectType(String stackType) {
		boolean isESSSubjectType = false;
		if (!PolicyAccessUtil.isStringEmpty(stackType)) {
			isESSSubjectType = stackType.equals("ESS");
		}
		return isESSSubjectType;
	}

	public static boolean isSOASubjectType(String stackType) {
		boolean isSOAubjectType = false;
		if (!PolicyAccessUtil.isStringEmpty(stackType)) {
			isSOAubjectType = stackType.equals("SOA");
		}
		return isSOAubjectType;
	}

	public static boolean isESSSubjectType(PolicySubjectInfo policySubjectInfo) {
		return getStackType(policySubjectInfo).equals("ESS");
	}

	public static boolean isSOASubjectType(PolicySubjectInfo policySubjectInfo) {
		return getStackType(policySubjectInfo).equals("SOA");
	}

	/**
	 * Works out the stack from the subject resource type name. Names starting with "SCA_" map to
	 * SOA, names in the OSB list map to OSB, and names in the ESS list map to ESS; anything else,
	 * and a null subject or pattern, stays "NONE".
	 */
	public static String getStackType(PolicySubjectInfo policySubjectInfo) {
		String stackType = "NONE";
		if (policySubjectInfo != null) {
			WsmSubjectResourcePattern wsmSubjectResourcePattern = policySubjectInfo
					.getWsmSubjectResourcePattern();
			String subjectType = null;
			if (wsmSubjectResourcePattern != null) {
				subjectType = wsmSubjectResourcePattern
						.getSubjectResourceType().getName();
			}
			if (!PolicyAccessUtil.isStringEmpty(subjectType)) {
				// SOA and OSB are recognized only outside repository mode, while the ESS check
				// runs in both modes; in repository mode an "SCA_" type therefore stays "NONE"
				// unless it is also in the ESS list.
				if (!WsmUtil.isRepositoryMode()
						&& subjectType
								.startsWith("SCA_"))
					stackType = "SOA";

				else if (!WsmUtil.isRepositoryMode()
						&& Arrays
								.asList(
										PolicyStackTypeHandler.OSB_STACK_SUBJECT_TYPES)
								.contains(subjectType))
					stackType = "OSB";

				else if (Arrays
						.asList(
								PolicyStackTypeHandler.ESS_STACK_SUBJECT_TYPES)
						.contains(subjectType))
					stackType = "ESS";

			}
		}
		return stackType;
	}

	/**
	 * A null or empty map returns null, the same as a missing key, so callers cannot tell these
	 * cases apart.
	 */
	public static OverridePropertyInfo getOverriddenPropertyInfo(
			Map<String, OverridePropertyInfo> overriddenProperties,
			String propertyKey) {
		OverridePropertyInfo overridePropertyInfo = null;
		if (overriddenProperties != null && !overriddenProperties.isEmpty()) {
			overridePropertyInfo = overriddenProperties.get(propertyKey);
		}
		return overridePropertyInfo;
	}

	/**
	 * A null map is silently ignored; an existing entry for the same key is replaced by Map.put.
	 */
	public static void addOverriddenPropertyInfo(
			Map<String, OverridePropertyInfo> overriddenProperties,
			String propertyKey, OverridePropertyInfo overridePropertyInfo) {
		if (overriddenProperties != null) {
			overriddenProperties.put(propertyKey, overridePropertyInfo);
		}
	}

	/**
	 * Passes straight through to AdfUtil; the boolean is forwarded as the flag that asks for an
	 * inline message rather than a dialog.
	 */
	public static void displayInlineMessage(AdfUtil.MESSAGE_TYPE type,
			String summaryMsg, String detailMsg, boolean requestInlineMsg) {
		AdfUtil.showMessageDialog(type, summaryMsg, detailMsg, requestInlineMsg);
	}

	/**
	 * The ObjectName constructor throws MalformedObjectNameException when the string is not a
	 * valid object name.
	 */
	public static ObjectName createConfigObjectName(String name)
			throws MalformedObjectNameException, IOException {
		return new ObjectName(name);
	}

}
