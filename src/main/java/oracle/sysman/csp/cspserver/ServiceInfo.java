/*
 * Describes one service entry from an XML element and creates its instance by reflection. The name
 * attribute serves as the class name, and also as the service name until instantiateService
 * replaces it with the name the new instance reports. Other attributes give the display-name
 * resource key, the backend service name and an optional minimum client version.
 */
package oracle.sysman.csp.cspserver;

import oracle.sysman.csp.common.ResourceID;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;

public class ServiceInfo
{
	private static Logger s_logger = Logger.getLogger(ServiceInfo.class, "resources/CommonMsg");

	private String m_ServiceName = null;

	private String m_ServiceClass = null;

	private Service m_Service = null;

	private String m_minClientVersion = null;

	private String m_ServiceNameKey = null;

	/**
	 * This default survives only the private constructor; the element constructor always
	 * overwrites it from the attribute.
	 */
	private String m_backendService = "CCR";

	// XML attributes
	private static final String NAME_ATTR = "name";

	private static final String UI_NAME_KEY_ATTR = "uiNameKey";

	private static final String BACKEND_SERVICE_ATTR = "backendService";

	private static final String MIN_CLIENT_VERSION_ATTR = "minClientVersion";

	public ServiceInfo(org.w3c.dom.Element elm)
	{
		m_ServiceClass = elm.getAttribute(NAME_ATTR);
		m_ServiceName = m_ServiceClass;
		m_ServiceNameKey = elm.getAttribute(UI_NAME_KEY_ATTR);
		m_backendService = elm.getAttribute(BACKEND_SERVICE_ATTR);
		m_minClientVersion = elm.getAttribute(MIN_CLIENT_VERSION_ATTR);
		// A blank or whitespace-only version is stored as null, so callers need to test only for
		// null.
		if (m_minClientVersion != null && (m_minClientVersion.trim()).equals(""))
		{
			m_minClientVersion = null;
		}
	}

	private ServiceInfo(String serviceClass, String serviceNameKey)
	{
		m_ServiceClass = serviceClass;
		m_ServiceName = serviceClass;
		m_ServiceNameKey = serviceNameKey;
	}

	public String getServiceName()
	{
		return m_ServiceName;
	}

	public ResourceID getServiceNameKey()
	{
		return new ResourceID("Common", m_ServiceNameKey);
	}

	public String getServiceClass()
	{
		return m_ServiceClass;
	}

	public Service getService()
	{
		return m_Service;
	}

	public String getBackendServiceName()
	{
		return m_backendService;
	}

	public String getMinClientVersion()
	{
		return m_minClientVersion;
	}

	/**
	 * Each call loads the class, builds a fresh instance through its no-argument constructor and
	 * replaces the cached service; nothing is reused.
	 */
	public Service instantiateService() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsatisfiedLinkError
	{

		Class sclass = Class.forName(m_ServiceClass);
		m_Service = (Service) sclass.newInstance();

		// Check what service name is reported
		m_ServiceName = m_Service.getServiceName();

		return m_Service;
	}
}
