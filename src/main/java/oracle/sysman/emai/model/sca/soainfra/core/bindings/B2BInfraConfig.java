/*
 * Binds the B2B configuration of one SOA target to a JMX MBean and moves the metrics-enable
 * setting between that MBean and a local field. The constructor resolves the MBean name once
 * through a federated wildcard query. After that, readConfig invokes getProperty to load the
 * setting and updateConfig invokes setPropertyValue to write it back, and both return early when
 * the target is down. The proxy host, proxy port, callout directory and payload-logging values
 * live only in fields here and are set and read through the accessors without any MBean call.
 */
package oracle.sysman.emai.model.sca.soainfra.core.bindings;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

/**
 <p>Description:
	This class is JMX Layer for B2B, used to manage attributes corresponding 
	to B2B.
 </p>
 */

public class B2BInfraConfig extends SCAEntityConfig
{	
	public static final String MBEAN_PACKAGE = "com.oracle";
	public static final String MBEAN_TYPE_VALUE = "b2b"; 
	public static final String MBEAN_NAME_VALUE = "B2BConfig"; 

	public static final String MBEAN_TYPE = "type"; 
	public static final String MBEAN_NAME = "name"; 

	public static final String ATTR_PROXY_HOST  = "soainfra.b2b.proxyHost"; 
	public static final String ATTR_PROXY_PORT  = "soainfra.b2b.proxyPort";
	public static final String ATTR_LOG_PAYLOAD = "soainfra.b2b.logPayload";
	public static final String ATTR_ENABLE_METRICS = "b2b.enableMetrics";
	public static final String ATTR_CALLOUT_DIR = "b2b.calloutDirectory";
	
	private String _targetType = null; 
	private String _targetName = null; 

	/**
	 * Resolved once in the constructor and then used by readConfig and updateConfig as the MBean
	 * to invoke.
	 */
	private final ObjectName    _b2bConfigObjectName;	

	public B2BInfraConfig(MBeanServerConnection masConn,
				String targetType,
				String targetName)
	{
		super(masConn);
		_targetType = targetType;
		_targetName = targetName;
		_b2bConfigObjectName = _getB2BConfigObjectName(masConn);
	}	

	private ObjectName  _getB2BConfigObjectName(MBeanServerConnection masConn)
	{
		try 
		{
			// The trailing * makes this a pattern that also matches names with extra key
			// properties, and the query runs on its federated form from WLSUtils.
			ObjectName localObjName = new ObjectName("oracle.as.soainfra.config:name=b2b,type=B2BConfig,*");

			Set<ObjectName> onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName),null);
			Iterator iter = onameSet.iterator();
			// With several matches the set's iteration order decides which name is taken; with
			// none, null is returned.
			if (!iter.hasNext()) return null;
			return (ObjectName) iter.next();
		} catch (Exception ex) 
		{
			System.out.println("Error creating the mbean object name for :" + ex);
			return null;
		}
	}

	public String getProxyHost() {
		return _proxyHost;
	}

	public String getProxyPort() {
		return _proxyPort;
	}

	public String getCalloutDir() {
		return _calloutDir;
	}

	public boolean getLogPayload() {
		return _logPayload;
	}

	public void setProxyHost(String proxyHost) {
		_proxyHost = proxyHost;
	}

	public void setProxyPort(String proxyPort) {
		_proxyPort = proxyPort;
	}

	public void setCalloutDir(String calloutDir) {
		_calloutDir = calloutDir;
	}

	public void setLogPayload(boolean logPayload) {
		_logPayload = logPayload;
	}

	public void setEnableMetrics(boolean   _enableMetrics) {
		this._enableMetrics = _enableMetrics;
	}

	public boolean getEnableMetrics() {
		return _enableMetrics;
	}

	protected void readConfig(){
		if (isCurrentTargetDown()) {
			return; // early exit
		}
		MBeanServerConnection masConn = getMasConn();
		try 
		{			
			// getProperty takes one String argument, the property key, so this signature array has
			// one entry matching the argument array.
			String params[] = { "java.lang.String" };		
			CompositeData basicProp = (CompositeData)JMXUtil.invokeOperation(
					masConn,
					_b2bConfigObjectName,
					"getProperty",
					new String[] { ATTR_ENABLE_METRICS },
					params);

			// The result is read as CompositeData whose value item is a String; a value of true or
			// TRUE sets the flag, and any other text, including null, gives false.
			_enableMetrics = new Boolean((String) basicProp.get("value")).booleanValue();

		}catch (Exception e) {

			e.printStackTrace();
			// Any failure, including a missing value item or an unexpected result type, reaches
			// callers as an unchecked IllegalStateException wrapping the cause.
			throw new IllegalStateException("Unable to read B2B configuration", e);
		}

		System.out.println("DEBUG: B2BInfraConfig....readConfig END");
	}

	protected void validateConfig() throws JMException, IOException {
	}

	/**
	 * 	Update configuration information maintained by this Common SOA entity.
	 * 
	 * @throws javax.management.JMException   - WLS MBeans exception
	 * @throws java.io.IOException            - Communication disruption exception
	 */
	protected void updateConfig() throws JMException, IOException
	{
		if (isCurrentTargetDown()) {
			return; // early exit
		}
		MBeanServerConnection masConn = getMasConn();

		String params[] = { "java.lang.String", "java.lang.String" };		
		// Writes the flag back as the text true or false, passed key first and value second to
		// match the two String parameter types.
		JMXUtil.invokeOperation(
				masConn,
				_b2bConfigObjectName,
				"setPropertyValue",
				new String[] { ATTR_ENABLE_METRICS,  new Boolean(_enableMetrics).toString()},
				params);
		System.out.println("DEBUG: B2BInfraConfig....updateConfig END");
	}
	
	/**
	 * Only _enableMetrics is loaded by readConfig and saved by updateConfig; these four keep their
	 * placeholder values until a setter runs.
	 */
	private String _proxyHost = "Not inited";
	private String _proxyPort = "Not inited";
	private boolean _logPayload = false;
	private String _calloutDir = "Not inited";
	private boolean _enableMetrics = false;

	
}
