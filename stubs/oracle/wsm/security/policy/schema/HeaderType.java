/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.HeaderType (security
 * policy schema): a SOAP header (by name and namespace) that a policy signs or encrypts. Not
 * served by any registry: only the members this project's code calls, written from its callers.
 */
package oracle.wsm.security.policy.schema;

public class HeaderType
{
  private String name;
  private String namespace;

  public String getName()
  {
    return name;
  }

  public String getNamespace()
  {
    return namespace;
  }
}
