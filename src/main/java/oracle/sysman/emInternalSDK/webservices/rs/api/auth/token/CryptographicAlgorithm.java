package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * Signing algorithms of a JSON Web Token, with their "alg" names.
 */
public enum CryptographicAlgorithm
{
  NONE("none"),
  HmacSHA256("HS256"),
  SHA256withRSA("RS256"),
  SHA256withECDSA("ES256");

  private String name;

  private CryptographicAlgorithm(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }
}
