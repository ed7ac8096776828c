/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.RequestSecurityTokenTemplateJaxbElem: the template of the token that an issued token assertion requests (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class RequestSecurityTokenTemplateJaxbElem
{
  private TokenEnumType tokenType;
  private KeytypeEnumType keyType;
  private AlgorithmSuiteEnumType algorithmSuite;

  public TokenEnumType getTokenType()
  {
    return tokenType;
  }

  public void setTokenType(TokenEnumType tokenType)
  {
    this.tokenType = tokenType;
  }

  public KeytypeEnumType getKeyType()
  {
    return keyType;
  }

  public void setKeyType(KeytypeEnumType keyType)
  {
    this.keyType = keyType;
  }

  public AlgorithmSuiteEnumType getAlgorithmSuite()
  {
    return algorithmSuite;
  }

  public void setAlgorithmSuite(AlgorithmSuiteEnumType algorithmSuite)
  {
    this.algorithmSuite = algorithmSuite;
  }
}
