/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.ElementsType (security
 * policy schema): the XML elements (by XPath) that a policy signs or encrypts. Not served by any
 * registry: only the members this project's code calls, written from its callers.
 */
package oracle.wsm.security.policy.schema;

import java.util.ArrayList;
import java.util.List;

public class ElementsType
{
  private final List<Element> elements = new ArrayList<Element>();

  /** The live list of elements. */
  public List<Element> getElements()
  {
    return elements;
  }

  /** One element: its name, namespace and XPath value. */
  public static class Element
  {
    private String name;
    private String namespace;
    private String value;

    public String getName()
    {
      return name;
    }

    public String getNamespace()
    {
      return namespace;
    }

    public String getValue()
    {
      return value;
    }
  }
}
