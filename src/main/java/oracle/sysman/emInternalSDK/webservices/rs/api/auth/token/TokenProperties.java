package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

/**
 * How a token is found in an answer: its name, its carrier, and for a token in the content the
 * JSON path expression that fetches it.
 */
public class TokenProperties
{
  private String name;
  private TokenCarrier tokenCarrier = TokenCarrier.HEADER;
  private String tokenFetchExpr;

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public TokenCarrier getTokenCarrier()
  {
    return tokenCarrier;
  }

  public void setTokenCarrier(TokenCarrier tokenCarrier)
  {
    this.tokenCarrier = tokenCarrier;
  }

  public String getTokenFetchExpr()
  {
    return tokenFetchExpr;
  }

  public void setTokenFetchExpr(String tokenFetchExpr)
  {
    this.tokenFetchExpr = tokenFetchExpr;
  }
}
