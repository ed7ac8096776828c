package oracle.sysman.csp.cspserver;

/**
 * Base interface for all backend services
 * 
 */
public interface BackendService
{
	/**
	 * Name this backend reports; it may differ from the name attribute it was configured under.
	 */
	public String getServiceName();

	public ServiceCapability getCapability();
}
