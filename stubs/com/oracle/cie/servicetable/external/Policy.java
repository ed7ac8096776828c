/*
 * Stand-in for the domain's service table's com.oracle.cie.servicetable.external.Policy, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package com.oracle.cie.servicetable.external;
import java.util.Properties;

public class Policy
{
  private final String policyName;
  private final Properties properties;

  public Policy(String policyName, Properties properties)
  {
    this.policyName = policyName;
    this.properties = properties;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public Properties getProperties()
  {
    return properties;
  }
}
