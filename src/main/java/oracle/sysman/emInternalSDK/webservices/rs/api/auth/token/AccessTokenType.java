/*
 * Maps token types to their lowercase names and back: get looks a name up in a table filled once
 * when the enum loads, and toString returns the name.
 */
package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Types of access tokens, looked up case-insensitively by their names (the OAuth 2.0
 * "token_type" for a bearer token).
 */
public enum AccessTokenType
{
  OAUTH2_BEARER_TOKEN("bearer"),
  ORACLE_NIMBULA_TOKEN("nimbula"),
  ORACLE_IDC_TOKEN("idc"),
  WEB_SESSION_TOKEN("websession");

  private static final Map<String, AccessTokenType> lookup = new HashMap<String, AccessTokenType>();

  static
  {
    for (AccessTokenType t : EnumSet.allOf(AccessTokenType.class))
    {
      lookup.put(t.type, t);
    }
  }

  private String type;

  private AccessTokenType(String type)
  {
    this.type = type;
  }

  public static AccessTokenType get(String type)
  {
    // Null gives null instead of throwing; "Bearer" is lowercased to "bearer" and finds
    // OAUTH2_BEARER_TOKEN.
    return type == null ? null : lookup.get(type.toLowerCase());
  }

  @Override
  public String toString()
  {
    return type;
  }
}
