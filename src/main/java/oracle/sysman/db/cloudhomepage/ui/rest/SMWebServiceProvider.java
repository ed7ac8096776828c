package oracle.sysman.db.cloudhomepage.ui.rest;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

/**
 * SMWebServiceProvider is the web service provider implementation for EndPoints protected by
 * Service Matrix.
 */
public class SMWebServiceProvider implements WebServiceProvider
{

	private String siteName;
	private String serviceName;
	private String identityDomain;
	private ServiceProvider smServiceProvider;
	private String endPointTemplate;
	private String resolvedEndPoint;

	/**
	 * Returns the ServiceProvider object.
	 *
	 * @return ServiceProvider
	 */
	@Override
	public ServiceProvider getServiceProvider()
	{
		// Return null, if service matrix doesn't have proper values.
		if (serviceName == null || serviceName.trim().equals(""))
		{
			return null;
		}
		if (identityDomain == null || identityDomain.trim().equals(""))
		{
			return null;
		}

		if (smServiceProvider == null)
		{
			return null;
		}

		// The stored provider object itself is filled in with defaults, so every later call and
		// every holder of the reference sees them.
		if (smServiceProvider.getRestMethod() == null)
		{
			smServiceProvider.setRestMethod(RestConstants.REST_METHOD_GET);
		}

		if (smServiceProvider.getPath() == null)
		{
			smServiceProvider.setPath("");
		}

		if (smServiceProvider.getQueryParams() == null)
		{
			smServiceProvider.setQueryParams((MultivaluedMap) new MultivaluedMapImpl());
		}

		if (smServiceProvider.getGetMediaType() == null)
		{
			smServiceProvider.setGetMediaType(MediaType.APPLICATION_JSON_TYPE);
		}

		if (smServiceProvider.getPostMediaType() == null)
		{
			smServiceProvider.setPostMediaType(MediaType.APPLICATION_JSON_TYPE);
		}

		if (smServiceProvider.getProtocol() == null)
		{
			smServiceProvider.setProtocol("http");
		}

		// With no end point there is nothing to substitute, but the defaults above have already
		// been applied.
		if (smServiceProvider.getEndPoint() == null || smServiceProvider.getEndPoint().trim().equals(""))
		{
			return smServiceProvider;
		}

		String ep = smServiceProvider.getEndPoint();
		if (!ep.equals(resolvedEndPoint))
		{
			endPointTemplate = ep;
		}
		ep = endPointTemplate;
		// replaceAll treats the token as a regular expression and the replacement as a replacement
		// pattern, so a "$" or "\" in the identity domain or service name changes the result.
		ep = replaceString("--IDENTITY_DOMAIN--", ep, identityDomain);
		ep = replaceString("--SERVICE_NAME--", ep, serviceName);
		// The placeholders are substituted from the kept original end point, so later changes to
		// identityDomain or serviceName are reflected in the stored end point.
		resolvedEndPoint = ep;
		smServiceProvider.setEndPoint(ep);

		return smServiceProvider;
	}

	/**
	 * Set the siteName that is the target's key in EM.
	 *
	 * @param siteName
	 */
	public void setSiteName(String siteName)
	{
		this.siteName = siteName;
	}

	/**
	 * Get the siteName that is the target's key in EM.
	 *
	 * @return String
	 */
	public String getSiteName()
	{
		return siteName;
	}

	/**
	 * Set the smServiceProvider object.
	 *
	 * @param smsp
	 */
	public void setSmServiceProvider(ServiceProvider smsp)
	{
		smServiceProvider = smsp;
		resolvedEndPoint = null;
	}

	/**
	 * Set the serviceName.
	 *
	 * @param serviceName
	 */
	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	/**
	 * Get the serviceName.
	 *
	 * @return String
	 */
	public String getServiceName()
	{
		return serviceName;
	}

	/**
	 * Set the identityDomain.
	 *
	 * @param identityDomain
	 */
	public void setIdentityDomain(String identityDomain)
	{
		this.identityDomain = identityDomain;
	}

	/**
	 * Get the identityDomain.
	 *
	 * @return String
	 */
	public String getIdentityDomain()
	{
		return identityDomain;
	}

	/**
	 * Replace the search String(reg) from actual String with replaceWith string.
	 *
	 * @param reg       - Search string
	 * @param actual    - Actual string to be searched and replaced.
	 * @param replaceWith - String to be used in place of search string.
	 *
	 * @return String
	 */
	private String replaceString(String reg, String actual, String replaceWith)
	{
		// Returns the input unchanged when the search string is absent; actual must not be null.
		if (actual.contains(reg))
		{
			actual = actual.replaceAll(reg, replaceWith);
		}
		return actual;
	}

}
