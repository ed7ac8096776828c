package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;

/**
 * A request to send: the resource (with its method and parameters), its body, and the HTTP
 * authentication scheme of its credentials, when they are sent by one.
 */
public class AuthRequest
{
  private Resource resource;
  private String data;
  private HTTPAuthScheme authScheme;

  public AuthRequest(Resource resource, String data)
  {
    this.resource = resource;
    this.data = data;
  }

  public Resource getResource()
  {
    return resource;
  }

  public String getData()
  {
    return data;
  }

  public HTTPAuthScheme getAuthScheme()
  {
    return authScheme;
  }

  public void setAuthScheme(HTTPAuthScheme authScheme)
  {
    this.authScheme = authScheme;
  }
}
