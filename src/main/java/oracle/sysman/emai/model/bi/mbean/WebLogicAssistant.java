package oracle.sysman.emai.model.bi.mbean;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.InstanceModel;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.model.bi.impl.JmxUtil;
import oracle.sysman.emai.rsc.bi.BILogMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * Gives links into the WebLogic console rather than managing MBean settings, so it has no MBean
 * attributes to load or save.
 */
public class WebLogicAssistant extends Assistant
{
	/** Domain name string. */
	private static final String DOMAIN_NAME = "wlsDomain";

	/** Domain bean name */
	private static final String DOMAIN_BEAN_NAME = "com.bea:Name=" + DOMAIN_NAME + ",Type=Domain";

	/** Logger. */
	private static Logger logger = Logger.getLogger(WebLogicAssistant.class,
			BILogMsg.class.getName());

	/** WLS console URL. */
	private String consoleURL = null;

	/** WLS security URL. */
	private String securityURL = null;

	/** WLS Servers tab URL. */
	private String serverURL = null;

	/** WLS General tab URL. */
	private String generalURL = null;

	/**
	 * Constructs an instance with required members.
	 *
	 * @throws ModelException
	 *             on instantiation error
	 */
	public WebLogicAssistant(InstanceModel instanceModel, JmxUtil jmxUtil, TargetInstance target)
			throws ModelException
	{
		// No MBean name is passed, unlike the SecurityAssistant constructor.
		super(instanceModel, jmxUtil, target);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeSettings() throws ModelException
	{
		// Nothing to do here, Assistant doesn't point to a MBean attribute
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void save() throws ModelException
	{
		// Nothing to do here, Assistant doesn't point to a MBean attribute
	}

	/**
	 * Returns URL to WLS console.
	 *
	 * If URL is unable to be retrieved, empty string is returned.
	 *
	 * @return URL of home URL of WLS domain
	 */
	public String getUrlToWebLogicDomain()
	{
		// A failed lookup caches the empty string as well, so an error is never retried on this
		// instance.
		if (consoleURL != null)
		{
			// already discovered by an earlier call, reuse the result
			return consoleURL;
		}
		try
		{
			MBeanServerConnection mbeanServerCon = getJmxUtil().getMBeanServerConnection();
			ObjectName domainBean = getJmxUtil().createObjectName(DOMAIN_BEAN_NAME);

			// Use public API to discover URL to console.
			consoleURL = WLSConsoleIntegration.getDomainHomeURL(mbeanServerCon, domainBean,
					DOMAIN_NAME);
			logger.finer("Retrieved WLS console URL: " + consoleURL);
		}
		catch (Exception e)
		{
			// Any failure, including connection errors, is logged and turned into an empty URL
			// instead of propagating.
			logger.warning("EM-02687", e);

			// quietly ignore, return empty string
			consoleURL = "";
		}

		return consoleURL;
	}

	/**
	 * Returns URL to the security tab which configures security domain of WLS.
	 *
	 * If URL is unable to be retrieved, empty string is returned.
	 *
	 * @return URL of WLS domain security tab
	 */
	public String getUrlToWebLogicSecurity()
	{
		// Same caching rule as the console URL: success or empty string is kept for the life of
		// the object.
		if (securityURL != null)
		{
			// already discovered by an earlier call, reuse the result
			return securityURL;
		}

		try
		{
			MBeanServerConnection mbeanServerCon = getJmxUtil().getMBeanServerConnection();

			ObjectName domainRuntimeService = getDomainRuntimeService(mbeanServerCon);
			// Walks DomainRuntimeService to DomainConfiguration to SecurityConfiguration; a null
			// at any step throws and yields the empty URL.
			ObjectName domainConfiguration = (ObjectName) getJmxUtil().getAttribute(domainRuntimeService, "DomainConfiguration");
			ObjectName securityConfiguration = (ObjectName) getJmxUtil().getAttribute(domainConfiguration, "SecurityConfiguration");

			securityURL = WLSConsoleIntegration.getSecurityProviderHomeUrl(mbeanServerCon, securityConfiguration);
			logger.finer("Retrieved WLS security URL: " + securityURL);
		}
		catch (Exception e)
		{
			logger.warning("EM-02687", e);

			// quietly ignore, return empty string
			securityURL = "";
		}

		return securityURL;
	}


	/**
	 *
	 * Finds the DomainRuntimeService MBean registered with the MBean server, it does not do config changes, but used to query particular
	 * config values.
	 * @param conn reference to an MBeanServerConnection
	 * @return ObjectName of DomainRuntimeService
	 * @throws Exception if unable to find DomainRuntimeService
	 */

	public static ObjectName getDomainRuntimeService(MBeanServerConnection conn) throws Exception
	{
		Map<String,String> props = new HashMap<String,String>();

		props.put("Name", "DomainRuntimeService");
		props.put("Type", "weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
		// Queries the "com.bea" domain for the bean whose Name and Type keys both match.
		ObjectName domainRuntimeService = JMXUtil.queryObjectName(conn, "com.bea", props);

		return domainRuntimeService;
	}

	/**
	 * Returns URL to the servers tab which configures servers in WLS.
	 *
	 * If URL is unable to be retrieved, empty string is returned.
	 *
	 * @return URL of WLS servers tab
	 */
	public String getUrlToWebLogicServers()
	{
		// Cached like the other URLs, including the empty string after a failure.
		if (serverURL != null)
		{
			// already discovered by an earlier call, reuse the result
			return serverURL;
		}

		try
		{
			MBeanServerConnection mbeanServerCon = getJmxUtil().getMBeanServerConnection();

			String page = "CoreServerServerTablePage";
			// A null context asks for the page without pointing it at a particular bean.
			String[] context = null;

			serverURL = WLSConsoleIntegration.getModuleUrlInWLS(mbeanServerCon, page, context);
			logger.finer("Retrieved WLS servers URL: " + serverURL);
		}
		catch (Exception e)
		{
			logger.warning("EM-02687", e);

			// quietly ignore, return empty string
			serverURL = "";
		}

		return serverURL;
	}

	/**
	 * Returns URL to the general tab which configures the Administrator server of WLS.
	 *
	 * If URL is unable to be retrieved, empty string is returned.
	 *
	 * @return URL of WLS General tab
	 */
	public String getUrlToWebLogicGeneralTab()
	{
		if (generalURL != null)
		{
			// already discovered by an earlier call, reuse the result
			return generalURL;
		}
		try
		{
			MBeanServerConnection mbeanServerCon = getJmxUtil().getMBeanServerConnection();

			String page = "ServerConfigGeneralTabPage";
			// These page and context values are not passed on; the URL comes from getServerHomeURL
			// for the server named "AdminServer".
			String[] context = { "com.bea.console.handles.JMXHandle", "com.bea:Name=AdminServer,Location=AdminServer,Type=Server" };

			// The server name is fixed, so this targets only an admin server called "AdminServer".
			generalURL = WLSConsoleIntegration.getServerHomeURL(mbeanServerCon, null, "AdminServer");
			logger.finer("Retrieved WLS general tab URL: " + generalURL);
		}
		catch (Exception e)
		{
			logger.warning("EM-02687", e);

			// quietly ignore, return empty string
			generalURL = "";
		}

		return generalURL;
	}
}
