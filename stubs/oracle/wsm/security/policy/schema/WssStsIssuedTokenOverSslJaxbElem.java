/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.WssStsIssuedTokenOverSslJaxbElem: the settings of a security assertion (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class WssStsIssuedTokenOverSslJaxbElem
{
  private IssuedTokenType issuedToken;
  private RequireTlsType requireTls;
  private Wss11MsgSecurityType msgSecurity;
  private String trustVersion;
  private boolean requireAppliesTo;
  private boolean requireClientEntropy;
  private boolean requireServerEntropy;

  public IssuedTokenType getIssuedToken()
  {
    return issuedToken;
  }

  public void setIssuedToken(IssuedTokenType issuedToken)
  {
    this.issuedToken = issuedToken;
  }

  public RequireTlsType getRequireTls()
  {
    return requireTls;
  }

  public void setRequireTls(RequireTlsType requireTls)
  {
    this.requireTls = requireTls;
  }

  public Wss11MsgSecurityType getMsgSecurity()
  {
    return msgSecurity;
  }

  public void setMsgSecurity(Wss11MsgSecurityType msgSecurity)
  {
    this.msgSecurity = msgSecurity;
  }

  public String getTrustVersion()
  {
    return trustVersion;
  }

  public void setTrustVersion(String trustVersion)
  {
    this.trustVersion = trustVersion;
  }

  public boolean isRequireAppliesTo()
  {
    return requireAppliesTo;
  }

  public void setRequireAppliesTo(boolean requireAppliesTo)
  {
    this.requireAppliesTo = requireAppliesTo;
  }

  public boolean isRequireClientEntropy()
  {
    return requireClientEntropy;
  }

  public void setRequireClientEntropy(boolean requireClientEntropy)
  {
    this.requireClientEntropy = requireClientEntropy;
  }

  public boolean isRequireServerEntropy()
  {
    return requireServerEntropy;
  }

  public void setRequireServerEntropy(boolean requireServerEntropy)
  {
    this.requireServerEntropy = requireServerEntropy;
  }
}
