/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.HttpSaml20BearerSecurityJaxbElem: the settings of a security assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class HttpSaml20BearerSecurityJaxbElem
{
  private HttpAuthHeaderType authHeader;
  private RequireTlsType requireTls;

  public HttpAuthHeaderType getAuthHeader()
  {
    return authHeader;
  }

  public void setAuthHeader(HttpAuthHeaderType authHeader)
  {
    this.authHeader = authHeader;
  }

  public RequireTlsType getRequireTls()
  {
    return requireTls;
  }

  public void setRequireTls(RequireTlsType requireTls)
  {
    this.requireTls = requireTls;
  }
}
