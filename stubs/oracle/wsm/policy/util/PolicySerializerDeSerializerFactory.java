/*
 * Stand-in for the web services manager's oracle.wsm.policy.util.PolicySerializerDeSerializerFactory: the factory of the policy documents' reader and writer (see PolicyDocuments for their form). Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.util;

import oracle.wsm.policy.parser.IPolicyReader;
import oracle.wsm.policy.parser.IPolicyWriter;

public class PolicySerializerDeSerializerFactory
{
  /** The reader of the documents; the kind of reader asked for doesn't change the form. */
  public static IPolicyReader getPolicyReader(int kind)
  {
    return new PolicyDocuments();
  }

  /** The writer of the documents; the kind of writer asked for doesn't change the form. */
  public static IPolicyWriter getPolicyWriter(int kind)
  {
    return new PolicyDocuments();
  }
}
