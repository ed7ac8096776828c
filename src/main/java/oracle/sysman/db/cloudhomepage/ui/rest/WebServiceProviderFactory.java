package oracle.sysman.db.cloudhomepage.ui.rest;

import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;

/**
 * WebServiceProviderFactory class returns the implemenation of WebServiceProvider object, which is used
 * in invoking the web service call.
 */
public final class WebServiceProviderFactory
{
	private static EMWebServiceProvider ewsp = null;

	private WebServiceProviderFactory()
	{
	}

	/**
	 * Returns the instance of EMWebServiceProvider object
	 *
	 * @param targetGuid
	 * @param endPoint
	 * @param restMethod
	 * @param payLoad
	 * @param targetName
	 * @param targetType
	 * @returns EMWebServiceProvider
	 *
	 */
	public static synchronized WebServiceProvider getEMWebServiceProvider(String targetGuid, String endPoint, RestMethod restMethod, String payLoad, String targetName, String targetType) throws Exception
	{
		ServiceProvider sp = null;
		EMSiteInfo info = null;
		EMWebServiceProvider ewsp = null;

		// A new provider instance is built for each call, so the object returned is not
		// mutated by later calls.
		if (ewsp == null)
		{
			ewsp = new EMWebServiceProvider();
			sp = new ServiceProvider();
			// The EM site details are looked up with this caller's target name.
			info = DbcsHomePageUtil.getEMSiteInfo(targetName);
			if (info == null || info.getHost() == null || info.getHost().trim().equals("")) {
				throw new Exception("Unable to get EM Url..");
			}
			sp.setProtocol(info.getProtocol());
			sp.setHost(info.getHost());
			sp.setPort(info.getPort());
			sp.setUser(info.getUserName());
			sp.setPassword(info.getPassword());
			ewsp.setEmServiceProvider(sp);
		}
		else
		{
			// getServiceProvider may return null, in which case the connection details are fetched
			// again.
			sp = ewsp.getServiceProvider();
			// No service provider available, so fetch the em details again.
			if (sp == null)
			{
				sp = new ServiceProvider();
				info = DbcsHomePageUtil.getEMSiteInfo(targetName);
				if (info == null || info.getHost() == null || info.getHost().trim().equals("")) {
					throw new Exception("Unable to get EM Url..");
				}
				sp.setProtocol(info.getProtocol());
				sp.setHost(info.getHost());
				sp.setPort(info.getPort());
				sp.setUser(info.getUserName());
				sp.setPassword(info.getPassword());
				ewsp.setEmServiceProvider(sp);
			}
		}

		// Per-call request values are set on this call's own provider.
		sp.setEndPoint(endPoint);
		sp.setPayLoad(payLoad);
		sp.setRestMethod(restMethod);
		ewsp.setTargetGuid(targetGuid);
		ewsp.setTargetName(targetName);
		ewsp.setTargetType(targetType);
		return ewsp;

	}

	/**
	 * Returns the instance of EMWebServiceProvider object.
	 *
	 * @param targetGuid
	 * @param endPoint
	 * @param restMethod
	 * @param payLoad
	 * @param targetName
	 * @returns EMWebServiceProvider
	 *
	 */
	public static synchronized WebServiceProvider getEMWebServiceProvider(String targetGuid, String endPoint, RestMethod restMethod, String payLoad, String targetName) throws Exception
	{
		// Passes a null target type.
		return getEMWebServiceProvider(targetGuid, endPoint, restMethod, payLoad, targetName, null);
	}
}
