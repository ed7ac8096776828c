/*
 * Concrete element class for the group type that adds no fields, so all accessors and slot mapping
 * come from AdaGroupVoTypeTypeImpl. Its owner-document constructor names the node AdaGroupVoType
 * in the agentpush namespace.
 */
package oracle.sysman.core.agentpush.jaxb.deploystate;

public class AdaGroupVoTypeImpl extends AdaGroupVoTypeTypeImpl implements AdaGroupVoType
{

  public AdaGroupVoTypeImpl()
  {
    super();
  }

  public AdaGroupVoTypeImpl(
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super("AdaGroupVoType", "http://www.oracle.com/EnterpriseGridControl/agentpush", ownerDoc);
  }

  public AdaGroupVoTypeImpl(
    String name,
    String namespace,
    oracle.xml.parser.v2.XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public AdaGroupVoTypeImpl(
    oracle.xml.parser.v2.XMLElement node)
  {
    super(node);
  }

}
