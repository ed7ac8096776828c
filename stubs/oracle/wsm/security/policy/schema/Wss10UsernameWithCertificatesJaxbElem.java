/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.Wss10UsernameWithCertificatesJaxbElem: the settings of a security assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class Wss10UsernameWithCertificatesJaxbElem
{
  private UsernameTokenType usernameToken;
  private Wss10X509TokenType x509Token;
  private Wss10MsgSecurityType msgSecurity;
  private SecureConversationType secureConversation;

  public UsernameTokenType getUsernameToken()
  {
    return usernameToken;
  }

  public void setUsernameToken(UsernameTokenType usernameToken)
  {
    this.usernameToken = usernameToken;
  }

  public Wss10X509TokenType getX509Token()
  {
    return x509Token;
  }

  public void setX509Token(Wss10X509TokenType x509Token)
  {
    this.x509Token = x509Token;
  }

  public Wss10MsgSecurityType getMsgSecurity()
  {
    return msgSecurity;
  }

  public void setMsgSecurity(Wss10MsgSecurityType msgSecurity)
  {
    this.msgSecurity = msgSecurity;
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
