/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.WssSamlTokenBearerOverSslJaxbElem: the settings of a security assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class WssSamlTokenBearerOverSslJaxbElem
{
  private SamlTokenType samlToken;
  private RequireTlsType requireTls;
  private SecureConversationType secureConversation;

  public SamlTokenType getSamlToken()
  {
    return samlToken;
  }

  public void setSamlToken(SamlTokenType samlToken)
  {
    this.samlToken = samlToken;
  }

  public RequireTlsType getRequireTls()
  {
    return requireTls;
  }

  public void setRequireTls(RequireTlsType requireTls)
  {
    this.requireTls = requireTls;
  }

  public SecureConversationType getSecureConversation()
  {
    return secureConversation;
  }

  public void setSecureConversation(SecureConversationType secureConversation)
  {
    this.secureConversation = secureConversation;
  }
}
