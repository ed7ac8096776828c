package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import java.util.Collections;
import java.util.Map;

/**
 * An access token: its name and value, its type, the refresh token and scope that came with it,
 * its lifetime in seconds (-1 when unknown) and any other fields of the token answer.
 */
public class AccessToken
{
  private String name;
  private String token;
  private String type;
  private String refreshToken;
  private String scope;
  private int lifetime;
  private Map<String, Object> properties;

  public AccessToken(String name, String token, String type, String refreshToken, String scope, int lifetime)
  {
    this(name, token, type, refreshToken, scope, lifetime, Collections.<String, Object>emptyMap());
  }

  public AccessToken(String name, String token, String type, String refreshToken, String scope, int lifetime,
                     Map<String, Object> properties)
  {
    this.name = name;
    this.token = token;
    this.type = type;
    this.refreshToken = refreshToken;
    this.scope = scope;
    this.lifetime = lifetime;
    this.properties = properties;
  }

  public String getName()
  {
    return name;
  }

  public String getToken()
  {
    return token;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getRefreshToken()
  {
    return refreshToken;
  }

  public String getScope()
  {
    return scope;
  }

  public int getLifetime()
  {
    return lifetime;
  }

  public Map<String, Object> getProperties()
  {
    return properties;
  }

  @Override
  public String toString()
  {
    // The token value itself is left out.
    return "AccessToken[name=" + name + ", type=" + type + ", lifetime=" + lifetime + "]";
  }
}
