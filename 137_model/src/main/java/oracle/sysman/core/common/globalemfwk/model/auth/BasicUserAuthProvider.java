/*
 * Holds a user name and password and hands them to REST clients as HTTP Basic Authentication. The
 * values come from the constructor or setters, or, when siteConfigChanged runs, from the
 * "username" and "password" auth parameters of the site's endpoint. injectCreds then attaches a
 * Jersey HTTPBasicAuthFilter built from the current values to a RestfulClient and leaves other
 * client types untouched.
 */
package oracle.sysman.core.common.globalemfwk.model.auth;

import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.io.Serializable;

import oracle.sysman.core.common.globalemfwk.model.emconnect.clients.restful.RestfulClient;
import oracle.sysman.core.common.globalemfwk.model.sites.EMSite;
import oracle.sysman.emInternalSDK.core.globalem.model.auth.CredentialProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/**
 * A CredentialProvider based on HTTP Basic Authentication
 */
public class BasicUserAuthProvider extends CredentialProvider implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	private String username;
	private String password;

	/**
	 * Both credentials stay null until the setters or siteConfigChanged fill them.
	 */
	public BasicUserAuthProvider()
	{

	}
	
	public BasicUserAuthProvider(String username, String password)
	{
		this.username = username;
		this.password = password;
	}

	/**
	 * The filter takes the strings held at call time, so a later reassignment of the fields does
	 * not change a client that has already been injected.
	 */
	@Override
	public void injectCreds(FederationClient client)
	{
		// This will set up a RestFul client to deliver HTTP Basic Auth
		// credentials for communicating with a site.
		if(client instanceof RestfulClient)
		{
			((RestfulClient) client).addBasicAuthFilter(new HTTPBasicAuthFilter(username, password));
		}
	}
	
	/**
	 * The Site is cast to EMSite, so any other Site type raises ClassCastException; both fields
	 * are overwritten together.
	 */
	@Override
	public void siteConfigChanged(Site site)
	{
		
		username = ((EMSite) site).getEndPoint().getAuthParam("username");
		password = ((EMSite) site).getEndPoint().getAuthParam("password");
	}
	

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getUsername()
	{
		return username;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getPassword()
	{
		return password;
	}


}
