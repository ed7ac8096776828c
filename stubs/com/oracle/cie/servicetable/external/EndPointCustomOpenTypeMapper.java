/*
 * Stand-in for the domain's service table's com.oracle.cie.servicetable.external.EndPointCustomOpenTypeMapper, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package com.oracle.cie.servicetable.external;
import java.util.Properties;

import javax.management.openmbean.CompositeData;

public class EndPointCustomOpenTypeMapper
{
  /**
   * The end point of a lookup result: its plainURL, and its policies, each a composite of a
   * policyName and its properties as "key=value" texts.
   */
  public EndPoint from(CompositeData data)
  {
    final String plainURL = (String) data.get("plainURL");
    CompositeData[] items = (CompositeData[]) data.get("policies");
    final Policy[] policies = new Policy[items == null ? 0 : items.length];
    for (int i = 0; i < policies.length; i++)
    {
      Properties properties = new Properties();
      for (String property : (String[]) items[i].get("properties"))
      {
        int eq = property.indexOf('=');
        properties.setProperty(eq < 0 ? property : property.substring(0, eq), eq < 0 ? "" : property.substring(eq + 1));
      }
      policies[i] = new Policy((String) items[i].get("policyName"), properties);
    }
    return new EndPoint()
    {
      public Connection getConnection()
      {
        return new Connection()
        {
          public String getPlainURL()
          {
            return plainURL;
          }
        };
      }

      public Policy[] getPolicies()
      {
        return policies;
      }
    };
  }
}
