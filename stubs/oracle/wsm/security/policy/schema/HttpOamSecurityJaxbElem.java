/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.HttpOamSecurityJaxbElem: the settings of a security assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class HttpOamSecurityJaxbElem
{
  private HttpAuthHeaderType authHeader;

  public HttpAuthHeaderType getAuthHeader()
  {
    return authHeader;
  }

  public void setAuthHeader(HttpAuthHeaderType authHeader)
  {
    this.authHeader = authHeader;
  }
}
