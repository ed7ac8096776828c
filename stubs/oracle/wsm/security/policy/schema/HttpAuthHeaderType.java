/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.HttpAuthHeaderType: the HTTP header that carries the authentication of an HTTP assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class HttpAuthHeaderType
{
  private String name;
  private HttpAuthEnumType mechanism;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public HttpAuthEnumType getMechanism()
  {
    return mechanism;
  }

  public void setMechanism(HttpAuthEnumType mechanism)
  {
    this.mechanism = mechanism;
  }
}
