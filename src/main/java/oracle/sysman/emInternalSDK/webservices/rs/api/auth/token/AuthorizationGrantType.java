/*
 * Maps grant types to their grant_type strings and back: get reads a table filled once when the
 * enum loads, and toString returns the string that a request carries.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Ways to obtain an access token, named by their grant type (the OAuth 2.0 "grant_type" values
 * for the OAuth 2.0 grants).
 */
public enum AuthorizationGrantType
{
  OAUTH2_CLIENT_CREDENTIALS_GRANT("client_credentials"),
  OAUTH2_RESOURCE_OWNER_PASSWORD_CREDENTIALS_GRANT("password"),
  OAUTH2_JWT_BEARER_GRANT("urn:ietf:params:oauth:grant-type:jwt-bearer"),
  ORACLE_NIMBULA_AUTHORIZATION_GRANT("nimbula_authentication"),
  ORACLE_IDC_TOKEN_AUTHORIZATION_GRANT("idc_token_authentication"),
  WEB_SESSION_AUTHENTICATION("web_session_authentication");

  private static final Map<String, AuthorizationGrantType> lookup = new HashMap<String, AuthorizationGrantType>();

  static
  {
    for (AuthorizationGrantType t : EnumSet.allOf(AuthorizationGrantType.class))
    {
      lookup.put(t.grantType, t);
    }
  }

  private String grantType;

  private AuthorizationGrantType(String grantType)
  {
    this.grantType = grantType;
  }

  public static AuthorizationGrantType get(String grantType)
  {
    // Unlike AccessTokenType.get, the match is exact and case-sensitive: "password" finds the
    // resource owner grant, while "Password" or an unknown string gives null, as does null, since
    // no key is null.
    return lookup.get(grantType);
  }

  @Override
  public String toString()
  {
    return grantType;
  }
}
