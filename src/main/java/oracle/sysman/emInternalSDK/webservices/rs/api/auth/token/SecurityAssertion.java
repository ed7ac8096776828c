package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import java.util.Map;

import oracle.sysman.emInternalSDK.muws.common.api.credential.AliasCredential;

/**
 * The credentials that an authorization grant is made from: its grant type, the parameters it
 * sends, and the credentials that authenticate the grant request.
 */
public abstract class SecurityAssertion
{
  private String grantType;
  private String user;
  private String secret;
  private String scope;

  public SecurityAssertion()
  {
  }

  public SecurityAssertion(String grantType)
  {
    this.grantType = grantType;
  }

  public SecurityAssertion(String grantType, String user, String secret)
  {
    this.grantType = grantType;
    this.user = user;
    this.secret = secret;
  }

  public String getGrantType()
  {
    return grantType;
  }

  public abstract Map<String, String> getParameterMap() throws AuthException;

  public AliasCredential getAuthCredentials()
  {
    return null;
  }

  public String getScope()
  {
    return scope;
  }

  public void setScope(String scope)
  {
    this.scope = scope;
  }
}
