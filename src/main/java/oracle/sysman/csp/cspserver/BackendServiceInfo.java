/*
 * Holds a backend service entry read from an XML element's class and name attributes and creates
 * that class on demand. getService delegates to a synchronized lazy initializer, so concurrent
 * callers share one instance, and after creation the stored name becomes the one the instance
 * reports.
 */
package oracle.sysman.csp.cspserver;

import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Element;

public class BackendServiceInfo
{
	private static Logger s_logger = Logger.getLogger(BackendServiceInfo.class, "resources/CommonMsg");

	private String m_ServiceClass = null;

	private BackendService m_Service = null;

	private String m_ServiceName = null;

	public BackendServiceInfo(Element elm)
	{
		m_ServiceClass = elm.getAttribute("class");
		m_ServiceName = elm.getAttribute("name");
	}

	public String getServiceName()
	{
		return m_ServiceName;
	}

	public BackendService getService() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsatisfiedLinkError
	{
		return instantiateBackendService();
	}

	private synchronized BackendService instantiateBackendService() throws ClassNotFoundException, InstantiationException, IllegalAccessException,
			UnsatisfiedLinkError
	{

		// Created only on the first call; later calls return the cached instance.
		if (m_Service == null)
		{
			Class sclass = Class.forName(m_ServiceClass);
			m_Service = (BackendService) sclass.newInstance();

			// Check what service name is reported
			m_ServiceName = m_Service.getServiceName();
		}

		return m_Service;

	}
}
