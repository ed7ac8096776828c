/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.KerberosSecurityJaxbElem: the settings of a security assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class KerberosSecurityJaxbElem
{
  private KerberosTokenType kerberosToken;
  private Wss11MsgSecurityType msgSecurity;
  private SecureConversationType secureConversation;

  public KerberosTokenType getKerberosToken()
  {
    return kerberosToken;
  }

  public void setKerberosToken(KerberosTokenType kerberosToken)
  {
    this.kerberosToken = kerberosToken;
  }

  public Wss11MsgSecurityType getMsgSecurity()
  {
    return msgSecurity;
  }

  public void setMsgSecurity(Wss11MsgSecurityType msgSecurity)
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
