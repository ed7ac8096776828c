package oracle.sysman.csp.cspserver;

public class BackendServiceImpl implements BackendService
{

	/**
	 * Per instance, so each service keeps the name it was constructed with.
	 */
	private String name = "BackendServiceImpl";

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
