/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.RequireTlsType: the transport security that an assertion requires (JAXB). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public class RequireTlsType
{
  private boolean mutualAuth;
  private boolean includeTimestamp;
  private AlgorithmSuiteEnumType algorithmSuite;

  public boolean isMutualAuth()
  {
    return mutualAuth;
  }

  public void setMutualAuth(boolean mutualAuth)
  {
    this.mutualAuth = mutualAuth;
  }

  public boolean isIncludeTimestamp()
  {
    return includeTimestamp;
  }

  public void setIncludeTimestamp(boolean includeTimestamp)
  {
    this.includeTimestamp = includeTimestamp;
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
