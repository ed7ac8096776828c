/*
 * Holds a username and password and hands them to a RestfulClient, which registers a filter that
 * adds a Basic Authorization header to its requests. The pair comes from the constructor or the
 * setters, or is reloaded from a site's endpoint auth parameters when the site configuration
 * changes.
 */
package oracle.sysman.core.common.globalemfwk.model.auth;

import java.io.Serializable;

import oracle.sysman.core.common.globalemfwk.model.emconnect.clients.restful.RestfulClient;
import oracle.sysman.core.common.globalemfwk.model.sites.EMSite;
import oracle.sysman.emInternalSDK.core.globalem.model.auth.CredentialProvider;
import oracle.sysman.emInternalSDK.core.globalem.model.clients.FederationClient;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/**
 * Basic Http username and password authentication
 */

public class BasicUserAuthProvider extends CredentialProvider implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String            username         = null;
  private String            password         = null;

  public BasicUserAuthProvider()
  {
  }

  public BasicUserAuthProvider(String username, String password)
  {
    super();

    this.username = username;
    this.password = password;
  }

  @Override
  public void injectCreds(FederationClient client)
  {
    // Clients of any other type are left untouched, so they get no credentials.
    if (client instanceof RestfulClient)
    {
      ((RestfulClient) client).register(username, password);
    }
  }

  @Override
  public void siteConfigChanged(Site ep)
  {
    // Assumes the site is an EMSite; any other Site type throws ClassCastException. Changing the
    // fields here does not alter a filter already registered by injectCreds, because that filter
    // keeps its own copy of the pair.
    EMSite emSite = (EMSite) ep;
    this.username = emSite.getEndPoint().getAuthParam("username");
    this.password = emSite.getEndPoint().getAuthParam("password");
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
