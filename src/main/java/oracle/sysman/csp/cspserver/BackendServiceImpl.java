package oracle.sysman.csp.cspserver;

public class BackendServiceImpl implements BackendService
{

	/**
	 * Static, so the constructor overwrites one value shared by every instance: the last one built
	 * sets the name all of them return.
	 */
	private static String name = "BackendServiceImpl";

	protected BackendServiceImpl(String name)
	{
		this.name = name;
	}

	public String getServiceName()
	{
		return name;
	}

	public ServiceCapability getCapability()
	{
		return ServiceCapability.NOT_IMPLEMENTED;
	}
}
