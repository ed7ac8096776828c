package oracle.sysman.csp.cspserver;

import oracle.sysman.csp.common.ResourceID;
import oracle.sysman.csp.common.exception.CSPException;

/**
 * Subtype of CSPException that also records the service for which the startup
 * problem took place.
 * 
 */
public class StartupException extends CSPException
{

	/**
	 * Null when the problem is not tied to a particular service; only the one-argument constructor
	 * leaves it null.
	 */
	private ResourceID m_serviceNameKey;

	public StartupException(String message)
	{
		super(message);
		m_serviceNameKey = null;
	}

	public StartupException(ResourceID serviceNameKey, String message)
	{
		super(message);
		m_serviceNameKey = serviceNameKey;
	}

	public StartupException(ResourceID serviceNameKey, String message, Throwable cause)
	{
		super(message, cause);
		m_serviceNameKey = serviceNameKey;
	}

	public ResourceID getServiceNameKey()
	{
		return m_serviceNameKey;
	}

}
